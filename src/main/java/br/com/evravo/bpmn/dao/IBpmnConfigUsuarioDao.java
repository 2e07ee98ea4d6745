/*
 * Declares storage of per-user settings addressed by user id and key. It covers save, update,
 * update by key, lookup of one entry and a listing of a user's entries as row maps.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnConfigUsuario;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnConfigUsuarioDao {

	void save(BpmnConfigUsuario configUsuario);

	void update(BpmnConfigUsuario configUsuario);

	BpmnConfigUsuario getByUsuarioAndKey(Long usuarioId, String chave);

	List<Map<String, Object>> getByUsuario(Usuario usuario);

	void updateByKey(BpmnConfigUsuario configUsuario);

}
