/*
 * Contract for menu data: navigation, root and child entries with and without user scoping, quick
 * search, toolbar menu and entry icons as bytes.
 */
package br.com.evravo.bpmn.service;

import java.util.List;
import java.util.Map;

public interface IBpmnMenuService {
	
	List<Map<String,Object>> getNavegacao(Long id);
	
	List<Map<String, Object>> getRaiz();
	
	List<Map<String, Object>> getChildren(Long sup);
	
	List<Map<String,Object>> buscaRapida(Long usuario, String term);
	
	List<Map<String, Object>> getRaizByUsuario(Long usuario);
	
	List<Map<String, Object>> getMenuToolBar(Long usuario);
	
	 List<Map<String, Object>> getChildrenByUsuario(Long usuario, Long pai);
	 
	 byte[] getIcon(Long id);

}
