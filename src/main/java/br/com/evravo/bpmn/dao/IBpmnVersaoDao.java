/*
 * Declares per-version queries: process data, flow bytes and HTML map, flow by instance, versions
 * of a process, an eliminate value, and a permission count for a user.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public interface IBpmnVersaoDao {

	Map<String, Object> getProcesso(Long id);

	byte[] getFluxo(Long id);

	String getHtmlMap(Long id);

	byte[] getFluxoByInstancia(Long id);

	List<Map<String, Object>> getByProcesso(Long id);

	Number countByPermission(Long id, Usuario usuario);

	String getEliminate(Long id);

}
