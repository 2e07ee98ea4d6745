/*
 * Declares navigation queries over an instance for a user: counts of the user's tasks by element
 * or by version, the open origin element, the destination elements of an element and the open one
 * among them, and a single step.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnMapaNavegacaoDao {

	Integer countTaskUsuario(Long instancia, Long elemento, Usuario usuario);

	Integer countTaskUsuarioByVersao(Long versao, Long instancia,
			Usuario usuario);

	Map<String, Object> getElementoOrigemAberto(Long instancia, Usuario usuario);

	List<Map<String, Object>> getElementosDestino(Long instancia,
			Long elemento, Usuario usuario);

	Map<String, Object> getElementoDestinoAberto(Long instancia,
			Long elemento, Usuario usuario);

	Map<String, Object> getStep(Long id, Long elementoId, Usuario usuario);

}
