/*
 * Declares storage of instance variable values. The Anexo variants of insert and update may throw
 * IOException, unlike the plain ones. Attachments are read by id and removed per instance
 * variable, user and element.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;

import java.io.IOException;
import java.util.Map;

public interface IBpmnInstanciaVariavelDao {

	void update(BpmnInstanciaVariavel variavel);

	void updateToAnexo(BpmnInstanciaVariavel variavel) throws IOException;

	void insert(BpmnInstanciaVariavel variavel);

	void insertToAnexo(BpmnInstanciaVariavel variavel) throws IOException;

	void deleteAll(Long instancia, Long variavel);

	Map<String, Object> getAnexo(Long id);

	Map<String, Object> getByInstanciaAndVariavel(Long idInstancia, Long idVariavel);

	void removeAnexo(Long instanciaVar, Long usuario, Long elemento);

}
