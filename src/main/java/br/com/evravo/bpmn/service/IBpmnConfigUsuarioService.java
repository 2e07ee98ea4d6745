package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnConfigUsuario;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnConfigUsuarioService {
	
	void save(BpmnConfigUsuario configUsuario);
	
	void update(BpmnConfigUsuario configUsuario);
	
	/**
	 * updateByKey and saveOrUpdateByKey take key, value and user. getByUsuarioAndKey takes the
	 * user id first and the key second.
	 */
	void updateByKey(String chave, Object valor, Usuario usuario);

	BpmnConfigUsuario getByUsuarioAndKey(Long usuario, String chave);

	List<Map<String,Object>> getByUsuario(Usuario usuario);
	
	/**
	 * Grava ou atualiza uma chave de configuração do usuário.
	 * @param chave
	 * @param valor
	 * @param usuario
	 */
	void saveOrUpdateByKey(String chave, Object valor, Usuario usuario);

}
