package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnMapaNavegacaoDao {

	Integer countTaskUsuario(Long origemId, Long mapaId, Usuario usuario);

	Integer countTaskUsuarioByVersao(Long origemId, Long mapaId,
			Usuario usuario);

	Map<String, Object> getElementoOrigemAberto(Long origemId, Usuario usuario);

	List<Map<String, Object>> getElementosDestino(Long origemId,
			Long elementoOrigemId, Usuario usuario);

	Map<String, Object> getElementoDestinoAberto(Long origemId,
			Long elementoOrigemId, Usuario usuario);

	Map<String, Object> getStep(Long id, Long elementoId, Usuario usuario);

}
