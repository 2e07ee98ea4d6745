/*
 * Contract for saving a collection of filter actions in one call.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnAcaoFiltro;

import java.util.Collection;

public interface IBpmnAcaoFiltroService {
	
	void saveOrUpdate(Collection<BpmnAcaoFiltro> acoes);
	
}
