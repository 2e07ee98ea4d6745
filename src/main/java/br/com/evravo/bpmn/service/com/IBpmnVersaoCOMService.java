/*
 * Contract implemented by BpmnVersaoCOMService for getRel by version id.
 */
package br.com.evravo.bpmn.service.com;

public interface IBpmnVersaoCOMService {

	Object[] getRel(Long id);
}
