/*
 * Contract for a user's filters: loading one or all, saving, deleting, activating one and applying
 * filtering for a user.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnFiltro;

import java.util.List;
import java.util.Map;

public interface IBpmnFiltroService {
	
	BpmnFiltro getFiltro(Long id, Long usuario);
	List<Map<String, Object>> getFiltrosByUsuario(Long usuario);
	void saveOrUpdate(BpmnFiltro filtro);
	void filtrar(Long usuario);
	void ativarFiltro(BpmnFiltro filtro);
	void delete(BpmnFiltro filtro);
	
}
