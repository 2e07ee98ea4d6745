/*
 * Contract for an element's state within an instance: its responsible user, assuming and releasing
 * it, the updateToExecuteSI transition and resolving the instance-element id.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

public interface IBpmnInstanciaElementoService {
	
	void updateToExecuteSI(Long instancia, Long elemento, Usuario usuario);
	
	Number getResponsavel(Long instancia, Long elemento);
	
	void assumirProcesso(Long instancia, Long elemento, Usuario usuario);

	void liberarProcesso(Long instancia, Long elemento, Usuario usuario);

	Boolean hasResponsavel(Long instancia, Long elemento);
	
	/**
	 * Retorna o ID do elemento na instância
	 */
	Long getByInstanciaAndElemento(Long instancia, Long elemento);
	
}
