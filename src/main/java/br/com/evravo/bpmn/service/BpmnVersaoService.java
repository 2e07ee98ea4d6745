/*
 * Version queries delegated to an IBpmnVersaoDao; most return the DAO's data unchanged. The two
 * boolean checks convert DAO results and are cached in the ehcache cache named geral, so repeated
 * calls with equal arguments may skip the DAO.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnVersaoDao;
import br.com.evravo.bpmn.model.Usuario;

import com.googlecode.ehcache.annotations.Cacheable;

import java.util.List;
import java.util.Map;

public class BpmnVersaoService implements IBpmnVersaoService {
	
	private IBpmnVersaoDao dao;
	
	public BpmnVersaoService(IBpmnVersaoDao dao) {
		this.dao = dao;
	}

	@Override
	public Map<String, Object> getProcesso(Long id) {
		return dao.getProcesso(id);
	}

	@Override
	public byte[] getFluxo(Long id) {
		return dao.getFluxo(id);
	}

	@Override
	public String getHtmlMap(Long id) {
		return dao.getHtmlMap(id);
	}

	@Override
	public byte[] getFluxoByInstancia(Long idInstancia) {
		return dao.getFluxoByInstancia(idInstancia);
	}

	@Override
	public List<Map<String, Object>> getByProcesso(Long processo) {
		return dao.getByProcesso(processo);
	}
	
	@Override
	@Cacheable(cacheName = "geral")
	public boolean hasPermission(Long versao, Usuario usuario) {
		// Permission means a count above zero, so a count of 0 gives false.
		return dao.countByPermission(versao, usuario).intValue() > 0;
	}
	
	@Override
	@Cacheable(cacheName = "geral")
	public boolean isEliminate(Long id) {
		String eliminate = dao.getEliminate(id);
		
		// Only the exact flag "S" yields true; null, "s" or any other value gives false.
		return eliminate != null && eliminate.equals("S");
	}
	
}
