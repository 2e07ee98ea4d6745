/*
 * Contract implemented by BpmnInstanciaCOMService for the four instance operations, each taking
 * Long ids.
 */
package br.com.evravo.bpmn.service.com;

public interface IBpmnInstanciaCOMService {

	void execute(Long idInstancia);

	void executeNoThread(Long idInstancia);

	void executeEvent(Long idInstancia, Long idAcao, String evento);

	void executeRestricoes(Long idInstanciaElemento);
}
