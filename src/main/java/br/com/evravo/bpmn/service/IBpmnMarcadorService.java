package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnMarcador;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Contém o controle do CRUD relativo aos marcadores do processo BPMN.
 *
 */
public interface IBpmnMarcadorService {
	
	/**
	 * insert and update return nothing, and only delete reports an outcome, as a Boolean.
	 */
	void insert(BpmnMarcador marcador);
	
	List<Map<String, Object>> getByUsuario(Long usuario);
	
	/**
	 * Looks up several ids for one user in a single call.
	 */
	Map<Long, BpmnMarcador> findInByUsuario(Collection<Long> ids, Long usuario);
	
	/** 
	 * Marcador remove a si proprio, deletando os marcadores 
	 * @param marcador
	 */
	Boolean delete(BpmnMarcador marcador);
	
	void update(BpmnMarcador marcador);
	
}
