package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaElementoDao {

	List<Map<String, Object>> getResponsaveis(Long instanciaElementoId,
			Long usuario);

	void updateResponsavel(Long responsavelId, Long usuario,
			Usuario usuarioLogado);

	void updateToExecuteSI(Long responsavelId, Long usuario,
			Usuario usuarioLogado);

	List<Map<String, Object>> getByInstanciaAndElemento(Long instanciaId,
			Long elemnentoId);

}
