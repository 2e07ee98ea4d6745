/*
 * Contract for loading an element's actions within an instance for a user, in editable, read-only
 * and X variants, plus a check for open actions and an autocomplete lookup.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnAcaoService {
	
	 Collection<BpmnAcao> getByInstancia(Long instancia, Long elemento, Usuario usuario);
	 Boolean hasAcaoAberta(Long instancia, Long elemento, Usuario usuario);
	 List<Map<String,Object>> getToAutocomplete(Long acao, Integer maxResults, String value);
	 Collection<BpmnAcao> getByInstanciaReadonly(Long instancia, Long elemento, Usuario usuario);
	 Collection<BpmnAcao> getByInstanciaReadonlyX(Long instancia, Long elemento, Usuario usuario);
	 Collection<BpmnAcao> getByInstanciaX(Long instancia, Long elemento, Usuario usuario);
	 
}
