/*
 * Serves process instances, mostly by forwarding to the instance DAO. On top of the DAO it checks
 * a few lookups for a null id, creates new instances as open and owned by the current user, turns
 * DAO counts into booleans and caches permission checks. Listing methods come in count/get pairs
 * selected by an IBpmnInstanciaDao.Status value. Each get takes prevLastResult and maxResults for
 * paging.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaDao;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.BpmnVersao;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.utils.ContextUtils;

import com.googlecode.ehcache.annotations.Cacheable;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BpmnInstanciaService implements IBpmnInstanciaService {
	private IBpmnInstanciaDao dao;

	public BpmnInstanciaService(IBpmnInstanciaDao dao) {
		this.dao = dao;
	}

	/**
	 * Returns the DAO's raw bytes for the instance's flow; getFluxoAnimate does the same for the
	 * animated variant.
	 */
	@Override
	public byte[] getFluxo(Long id) {
		return this.dao.getFluxo(id);
	}

	/**
	 * The new instance starts in situation Aberta and references its version by id only. Its owner
	 * comes from the current context user rather than from a parameter, so a current user must
	 * exist when this is called.
	 */
	@Override
	public BpmnInstancia insert(Long idVersao) {
		if (idVersao == null) {
			throw new IllegalArgumentException(
					"identificador da versão não pode ser nulo");
		}
		BpmnInstancia instancia = new BpmnInstancia();
		instancia.setSituacao(BpmnInstancia.Situacao.Aberta);
		BpmnVersao versao = new BpmnVersao();
		versao.setId(idVersao);
		instancia.setVersao(versao);
		Usuario usuario = new Usuario();
		usuario.setId(ContextUtils.getUsuarioCorrente().getId());
		instancia.setUsuario(usuario);
		this.dao.insert(instancia);

		return instancia;
	}

	/**
	 * A null id is rejected with IllegalArgumentException before the DAO is reached.
	 */
	@Override
	public Map<String, Object> getProcesso(Long id) {
		if (id == null) {
			throw new IllegalArgumentException(
					"identificador da instância não pode ser nulo");
		}

		return dao.getProcesso(id);
	}

	@Override
	public List<Map<String, Object>> getSteps(Long idInstancia, Usuario usuario) {
		if (idInstancia == null) {
			throw new IllegalArgumentException(
					"identificador da instância não pode ser nulo");
		}

		return dao.getSteps(idInstancia, usuario);
	}

	/**
	 * The instance counts as open only when the stored situation equals the value of
	 * Situacao.Aberta. A null or empty situation yields false.
	 */
	@Override
	public Boolean isAberta(Long instancia) {
		String situacao = this.dao.getSituacao(instancia);
		return (situacao != null) && (!situacao.isEmpty())
				&& (situacao.equals(BpmnInstancia.Situacao.Aberta.getValue()));
	}

	@Override
	public List<Map<String, Object>> getCriadasUsuarioAtivas(Long usuario,
			Integer maxResults) {
		return this.dao.getCriadasUsuarioAtivas(usuario, maxResults);
	}

	/**
	 * Each count method pairs with the get method for the same Status, so a list can show its
	 * total and fetch its rows page by page.
	 */
	@Override
	public Integer countAtivasSemResponsavel(Long usuario) {
		return this.dao.count(IBpmnInstanciaDao.Status.AtivasSemResponsavel,
				usuario);
	}

	@Override
	public List<Map<String, Object>> getAtivasSemResponsavel(
			Integer prevLastResult, Integer maxResults, Long usuario) {
		// prevLastResult and maxResults go straight to the DAO, which does the paging; neither is
		// checked here.
		return this.dao.get(IBpmnInstanciaDao.Status.AtivasSemResponsavel,
				prevLastResult, maxResults, usuario);
	}

	@Override
	public void delete(Long idInstancia, Long idElemento, Long idUsuario) {
		this.dao.delete(idInstancia, idElemento, idUsuario);
	}

	/**
	 * The DAO returns a count, and any positive count means deletion is allowed.
	 */
	@Override
	public Boolean isPermitidoDeletar(Long idInstancia, Long idElemento,
			Long idUsuario) {
		return this.dao.isPermitidoDeletar(idInstancia, idElemento, idUsuario)
				.intValue() > 0;
	}

	@Override
	public Integer countCriadasUsuario(Long usuario) {
		return this.dao.count(IBpmnInstanciaDao.Status.CriadasUsuario, usuario);
	}

	@Override
	public List<Map<String, Object>> getCriadasUsuario(Integer prevLastResult,
			Integer maxResults, Long usuario) {
		return this.dao.get(IBpmnInstanciaDao.Status.CriadasUsuario,
				prevLastResult, maxResults, usuario);
	}

	@Override
	public Integer countAtivasResponsavelUsuario(Long usuario) {
		return this.dao.count(
				IBpmnInstanciaDao.Status.AtivasResponsavelUsuario, usuario);
	}

	@Override
	public List<Map<String, Object>> getAtivasResponsavelUsuario(
			Integer prevLastResult, Integer maxResults, Long usuario) {
		return this.dao.get(IBpmnInstanciaDao.Status.AtivasResponsavelUsuario,
				prevLastResult, maxResults, usuario);
	}

	@Override
	public Integer countEnviadasUsuario(Long usuario) {
		return this.dao.count(IBpmnInstanciaDao.Status.EnviadasUsuario, usuario);
	}

	@Override
	public List<Map<String, Object>> getEnviadasUsuario(Integer prevLastResult,
			Integer maxResults, Long usuario) {
		return this.dao.get(IBpmnInstanciaDao.Status.EnviadasUsuario,
				prevLastResult, maxResults, usuario);
	}

	@Override
	public Integer countFinalizadas(Long usuario) {
		return this.dao.count(IBpmnInstanciaDao.Status.Finalizadas, usuario);
	}

	@Override
	public List<Map<String, Object>> getFinalizadas(Integer prevLastResult,
			Integer maxResults, Long usuario) {
		return this.dao.get(IBpmnInstanciaDao.Status.Finalizadas,
				prevLastResult, maxResults, usuario);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessosMenu(Long usuario) {
		return this.dao.getTiposProcessosMenu(usuario);
	}

	/**
	 * The count and get methods take these ids in a different order: processo, versao,
	 * flowElemento here, but versao, flowElemento, processo in getTiposProcessoToSearch. Each
	 * forwards its arguments in its own DAO method's order.
	 */
	@Override
	public Integer countTiposProcessoToSearch(Long usuario, Long processo,
			Long versao, Long flowElemento) {
		return dao.countTiposProcessoToSearch(usuario, processo, versao,
				flowElemento);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessoToSearch(
			Integer prevLastResult, Integer maxResults, Long usuario,
			Long versao, Long flowElemento, Long processo) {
		return dao.getTiposProcessoToSearch(prevLastResult, maxResults,
				usuario, versao, flowElemento, processo);
	}

	@Override
	public List<Map<String, Object>> getTiposProcessoByVersion(
			Integer prevLastResult, Integer maxResults, Long usuario,
			Long processo, Long versao) {
		return dao.getTiposProcessoByVersion(prevLastResult, maxResults,
				usuario, processo, versao);
	}

	@Override
	public Integer countTiposProcessoByVersion(Long usuario, Long processo,
			Long versao) {
		return dao.countTiposProcessoByVersion(usuario, processo, versao);
	}

	@Override
	public List<Map<String, Object>> getCalendario(Integer prevLastResult,
			Integer maxResults, Long usuario, Date dataAlteracao) {
		return dao.getCalendario(prevLastResult, maxResults, usuario,
				dataAlteracao);
	}

	@Override
	public List<Map<String, Object>> getByMarcador(Integer prevLastResult,
			Integer maxResults, Long idUsuario, Long idMarcador) {
		return dao.getByMarcador(prevLastResult, maxResults, idUsuario,
				idMarcador);
	}

	@Override
	public List<Map<String, Object>> getLidas(Integer prevLastResult,
			Integer maxResults, Long idUsuario) {
		return dao.getLidas(prevLastResult, maxResults, idUsuario);
	}

	@Override
	public List<Map<String, Object>> getNaoLidas(Integer prevLastResult,
			Integer maxResults, Long idUsuario) {
		return dao.getNaoLidas(prevLastResult, maxResults, idUsuario);
	}

	@Override
	public Integer countCalendario(Long usuario, Date dataAlteracao) {
		return dao.countCalendario(usuario, dataAlteracao);
	}

	@Override
	public Integer countByMarcador(Long idUsuario, Long idMarcador) {
		return dao.countByMarcador(idUsuario, idMarcador);
	}

	@Override
	public byte[] getFluxoAnimate(Long id) {
		return dao.getFluxoAnimate(id);
	}

	@Override
	public Map<String, Object> countAllUnread(Long idUsuario) {
		return dao.countAllUnread(idUsuario);
	}

	@Override
	public Integer countLidas(Long idUsuario) {
		return dao.countLidas(idUsuario);
	}

	@Override
	public Integer countNaoLidas(Long idUsuario) {
		return dao.countNaoLidas(idUsuario);
	}

	/**
	 * Results are stored in the ehcache cache named geral, keyed by the arguments including the
	 * Usuario. Repeated calls with equal arguments can therefore return a stored answer without
	 * querying the DAO.
	 */
	@Cacheable(cacheName = "geral")
	@Override
	public boolean hasPermission(Long instancia, Usuario usuario) {
		return dao.countByPermission(instancia, usuario).intValue() > 0;
	}

	/**
	 * The DAO may return any Number or null. It is converted to Long, and null is kept to mean no
	 * root.
	 */
	@Override
	public Long getRaiz(Long id) {
		Number raiz = dao.getRaiz(id);
		return raiz != null ? raiz.longValue() : null;
	}

	@Override
	public boolean hasSubOrSup(Long idInstancia) {
		return dao.hasSubOrSup(idInstancia);
	}

	@Override
	public List<Map<String, Object>> getHierarchy(Long id) {
		return dao.getHierarchy(id);
	}
}
