/*
 * Declares filter storage per user: lookup, listing, insert, update returning an int, delete,
 * activation, and filtrar for a user id.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnFiltro;

import java.util.List;
import java.util.Map;

public interface IBpmnFiltroDao {
	List<Map<String, Object>> getFiltro(Long id, Long usuario);

	List<Map<String, Object>> getFiltrosByUsuario(Long usuarioId);

	void insert(BpmnFiltro filtro);

	int update(BpmnFiltro filtro);

	void filtrar(Long idUsuario);

	void ativarFiltro(BpmnFiltro filtro);

	void delete(BpmnFiltro filtro);
}
