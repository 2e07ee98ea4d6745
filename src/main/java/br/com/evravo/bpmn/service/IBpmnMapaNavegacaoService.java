/*
 * Contract for navigation-map queries about a user's tasks in an instance: task presence by
 * element, version or open state, open origin and destination elements, final-element checks and
 * step details.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

import java.util.Map;

public interface IBpmnMapaNavegacaoService {
	
	Boolean hasTaskUsuario(Long instancia, Long elemento, Usuario usuario);
	
	Boolean hasTaskUsuarioByVersao(Long versao, Long instancia, Usuario usuario);
	
	Boolean hasTaskUsuarioAberta(Long instancia, Long elemento, Usuario usuario);
	
	Number getElementoOrigemAberto(Long instancia, Usuario usuario);
	
	Boolean isElementoFinal(Long instancia, Long elemento, Usuario usuario);
	
	Number getElementoDestinoAberto(Long instancia, Long elemento, Usuario usuario);
	
	Map<String, Object> getStep(Long instanciaElemento, Long elemento, Usuario usuario);
	
}
