/*
 * Contract recording a user's send of an instance element per loop iteration and checking whether
 * one exists.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaSend;

public interface IBpmnInstanciaSendService {
	
	BpmnInstanciaSend insert(Long instanciaElemento, Long usuario, Integer loopIteracao);
	
	Boolean hasEnviado(Long instanciaElemento, Integer loopIteracao);
	
}
