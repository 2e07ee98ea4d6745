/*
 * Contract for saving a filter's complete rule collection in one call.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnRegraFiltro;

import java.util.Collection;

public interface IBpmnRegraFiltroService {
	
	void saveOrUpdate(Collection<BpmnRegraFiltro> regras);
	
}
