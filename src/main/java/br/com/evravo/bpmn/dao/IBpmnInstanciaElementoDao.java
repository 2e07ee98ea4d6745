/*
 * Declares access to the rows linking an instance to an element: listing them and their
 * responsaveis, and two updates that take the acting user.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaElementoDao {

	List<Map<String, Object>> getResponsaveis(Long instancia,
			Long elemento);

	void updateResponsavel(Long instancia, Long elemento,
			Usuario usuario);

	void updateToExecuteSI(Long instancia, Long elemento,
			Usuario usuario);

	List<Map<String, Object>> getByInstanciaAndElemento(Long instancia,
			Long elemento);

}
