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

	void delete(Long id, Long usuario, Long fluxoId);

	Integer isPermitidoDeletar(Long id, Long usuario, Long fluxoId);

	List<Map<String, Object>> getSteps(Long id, Usuario usuario);

	Integer count(Status status, Long usuario);

	List<Map<String, Object>> get(Status status, Integer inicio, Integer fim,
			Long usuario);

	List<Map<String, Object>> getTiposProcessosMenu(Long usuario);

	List<Map<String, Object>> getTiposProcessoToSearch(Integer inicio,
			Integer fim, Long usuario, Long processo, Long responsavel,
			Long elemento);

	List<Map<String, Object>> getCriadasUsuarioAtivas(Long usuario,
			Integer limite);

	Integer countTiposProcessoToSearch(Long usuario, Long processo,
			Long responsavel, Long elemento);

	List<Map<String, Object>> getTiposProcessoByVersion(Integer inicio,
			Integer fim, Long usuario, Long versao, Long usuarioId);

	Integer countTiposProcessoByVersion(Long usuario, Long versao,
			Long usuarioId);

	List<Map<String, Object>> getCalendario(Integer inicio, Integer fim,
			Long usuario, Date datainicio);

	List<Map<String, Object>> getLidas(Integer inicio, Integer fim, Long usuario);

	List<Map<String, Object>> getNaoLidas(Integer inicio, Integer fim,
			Long usuario);

	Integer countLidas(Long usuario);

	Integer countNaoLidas(Long usuario);

	Integer countCalendario(Long usuario, Date datainicio);

	Integer countByMarcador(Long usuario, Long marcador);

	List<Map<String, Object>> getByMarcador(Integer inicio, Integer fim,
			Long usuario, Long marcador);

	Map<String, Object> countAllUnread(Long usuario);

	byte[] getFluxoAnimate(Long id);

	Number countByPermission(Long id, Usuario usuario);

	Number getRaiz(Long id);

	boolean hasSubOrSup(Long id);

	List<Map<String, Object>> getHierarchy(Long id);

	public static enum Status {
		AtivasSemResponsavel, CriadasUsuario, AtivasResponsavelUsuario, EnviadasUsuario, Finalizadas
	}
}
