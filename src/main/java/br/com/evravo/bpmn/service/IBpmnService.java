/*
 * Declares two operations keyed by instance id, element id, loop iteration and user: an execution
 * that takes two variable collections and a save-only flag and may throw, and a Boolean status
 * query.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public interface IBpmnService {

	void execute(Long instancia, Long elemento, Integer loopIteracao,
			Usuario usuario,
			Collection<BpmnInstanciaVariavel> ivs,
			Collection<BpmnInstanciaVariavel> ivsComponents,
			Boolean saveOnly) throws Exception;

	Boolean isAssumidoOrEnviado(Long instancia, Long elemento,
			Long instanciaElemento, Integer loopIteracao, Usuario usuario);

}
