package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;

import java.io.IOException;
import java.util.Map;

public interface IBpmnInstanciaVariavelDao {

	void update(BpmnInstanciaVariavel variavel);

	void updateToAnexo(BpmnInstanciaVariavel variavel) throws IOException;

	void insert(BpmnInstanciaVariavel variavel);

	void insertToAnexo(BpmnInstanciaVariavel variavel) throws IOException;

	void deleteAll(Long instanciaId, Long elementoId);

	Map<String, Object> getAnexo(Long variavelId);

	Map<String, Object> getByInstanciaAndVariavel(Long variavelAbaGridId, Long instanciaId);

	void removeAnexo(Long id, Long origemid, Long variavelId);

}
