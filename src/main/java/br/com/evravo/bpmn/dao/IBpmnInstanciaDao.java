/*
 * Declares data access for process instances: stored flow bytes, process and situation lookups,
 * insert and delete, and many listings returned as row maps. The paged listings take inicio and
 * quantidade, and each has a count method with the same filters for the same user, so a caller can
 * size the pages.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaDao {

	byte[] getFluxo(Long id);

	void insert(BpmnInstancia instanciaToSave);

	Map<String, Object> getProcesso(Long id);

	String getSituacao(Long id);

	void delete(Long idInstancia, Long idElemento, Long idUsuario);

	Integer isPermitidoDeletar(Long idInstancia, Long idElemento, Long idUsuario);

	List<Map<String, Object>> getSteps(Long id, Usuario usuario);

	/**
	 * Status picks which listing count and get work on.
	 */
	Integer count(Status status, Long usuario);

	List<Map<String, Object>> get(Status status, Integer inicio, Integer quantidade,
			Long usuario);

	List<Map<String, Object>> getTiposProcessosMenu(Long usuario);

	/**
	 * The filter order differs from countTiposProcessoToSearch: versao, flowElemento, processo
	 * here against processo, versao, flowElemento there. These Long arguments must be matched by
	 * name, since the compiler cannot tell them apart.
	 */
	List<Map<String, Object>> getTiposProcessoToSearch(Integer inicio,
			Integer quantidade, Long usuario, Long versao, Long flowElemento,
			Long processo);

	/**
	 * Takes a limit instead of paging arguments and has no count counterpart.
	 */
	List<Map<String, Object>> getCriadasUsuarioAtivas(Long usuario,
			Integer limite);

	Integer countTiposProcessoToSearch(Long usuario, Long processo,
			Long versao, Long flowElemento);

	List<Map<String, Object>> getTiposProcessoByVersion(Integer inicio,
			Integer quantidade, Long usuario, Long processo, Long versao);

	Integer countTiposProcessoByVersion(Long usuario, Long processo,
			Long versao);

	List<Map<String, Object>> getCalendario(Integer inicio, Integer quantidade,
			Long usuario, Date dataAlteracao);

	List<Map<String, Object>> getLidas(Integer inicio, Integer quantidade, Long usuario);

	List<Map<String, Object>> getNaoLidas(Integer inicio, Integer quantidade,
			Long usuario);

	Integer countLidas(Long usuario);

	Integer countNaoLidas(Long usuario);

	Integer countCalendario(Long usuario, Date dataAlteracao);

	Integer countByMarcador(Long usuario, Long marcador);

	List<Map<String, Object>> getByMarcador(Integer inicio, Integer quantidade,
			Long usuario, Long marcador);

	Map<String, Object> countAllUnread(Long usuario);

	byte[] getFluxoAnimate(Long id);

	Number countByPermission(Long id, Usuario usuario);

	Number getRaiz(Long id);

	boolean hasSubOrSup(Long id);

	List<Map<String, Object>> getHierarchy(Long id);

	/**
	 * The five listing categories that count and get select between.
	 */
	public static enum Status {
		AtivasSemResponsavel, CriadasUsuario, AtivasResponsavelUsuario, EnviadasUsuario, Finalizadas
	}
}
