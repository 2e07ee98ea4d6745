/*
 * Declares storage of sends, with a count per instance element and loop iteration.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstanciaSend;

public interface IBpmnInstanciaSendDao {

	void insert(BpmnInstanciaSend envio);

	Integer count(Long instanciaElemento, Integer loopIteracao);

}
