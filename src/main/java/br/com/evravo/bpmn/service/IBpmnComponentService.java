/*
 * Contract returning a step's actions with their components for an instance, version, element and
 * user, editable or read-only.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public interface IBpmnComponentService {
	
	Collection<BpmnAcao> getAcoesAndComponents(Long idInstancia, Long idVersao, Long idElemento, Usuario usuario) throws Exception;
	
	Collection<BpmnAcao> getAcoesAndComponentesReadonly(Long idInstancia, Long idVersao, Long idElemento, Usuario usuario) throws Exception;
	
}
