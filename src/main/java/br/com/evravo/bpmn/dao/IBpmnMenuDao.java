/*
 * Declares menu queries: root and child entries, globally or per user, navigation rows for an id,
 * quick search, toolbar entries and an entry's icon bytes.
 */
package br.com.evravo.bpmn.dao;

import java.util.List;
import java.util.Map;

public interface IBpmnMenuDao {

	List<Map<String, Object>> getNavegacao(Long id);

	List<Map<String, Object>> getRaiz();

	List<Map<String, Object>> getChildren(Long id);

	List<Map<String, Object>> getBuscaRapida(String busca);

	List<Map<String, Object>> getBuscaRapidaUsuario(Long usuario, String busca);

	byte[] getIcon(Long id);

	List<Map<String, Object>> getRaizByUsuario(Long usuario);

	List<Map<String, Object>> getMenuToolBar(Long usuario);

	List<Map<String, Object>> getChildrenByUsuario(Long usuario, Long sup);

}
