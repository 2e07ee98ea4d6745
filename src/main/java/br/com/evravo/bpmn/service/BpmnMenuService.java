/*
 * Menu and navigation queries passed straight to the IBpmnMenuDao given at construction, with each
 * result returned unchanged and nothing cached or transformed.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnMenuDao;

import java.util.List;
import java.util.Map;

public class BpmnMenuService implements IBpmnMenuService {

	private IBpmnMenuDao dao;

	public BpmnMenuService(IBpmnMenuDao dao) {
		this.dao = dao;
	}

	@Override
	public List<Map<String, Object>> getNavegacao(Long id) {
		return dao.getNavegacao(id);
	}

	@Override
	public List<Map<String, Object>> getRaiz() {
		return dao.getRaiz();
	}

	@Override
	public List<Map<String, Object>> getChildren(Long sup) {
		return dao.getChildren(sup);
	}

	@Override
	public List<Map<String, Object>> buscaRapida(Long usuario, String term) {
		// A null usuario selects the DAO's term-only quick search, and any non-null id switches to
		// the per-user query, so callers pass null to search without user scoping.
		return usuario != null ? dao.getBuscaRapidaUsuario(usuario, term) : dao.getBuscaRapida(term);
	}

	@Override
	public List<Map<String, Object>> getRaizByUsuario(Long usuario) {
		return dao.getRaizByUsuario(usuario);
	}

	@Override
	public List<Map<String, Object>> getMenuToolBar(Long usuario) {
		return dao.getMenuToolBar(usuario);
	}

	@Override
	public List<Map<String, Object>> getChildrenByUsuario(Long usuario, Long sup) {
		return dao.getChildrenByUsuario(usuario, sup);
	}

	@Override
	public byte[] getIcon(Long id) {
		return dao.getIcon(id);
	}

}
