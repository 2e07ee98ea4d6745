/*
 * Passes each call on a user's excluded-instance records straight to the DAO: counting, paging,
 * bulk insertion and deletion.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaExcluidaDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BpmnInstanciaExcluidaService implements IBpmnInstanciaExcluidaService {

	private IBpmnInstanciaExcluidaDao dao;
	
	public BpmnInstanciaExcluidaService(IBpmnInstanciaExcluidaDao dao) {
		this.dao = dao;
	}
	
	@Override
	public Integer count(Long usuario) {
		return dao.count(usuario);
	}
	
	@Override
	public List<Map<String, Object>> get(Integer prevLastResult, Integer maxResults, Long usuario) {
		return dao.get(prevLastResult, maxResults, usuario);
	}
	
	@Override
	public void insertAll(List<Long> idsInstancia, Usuario usuario) {
		dao.insertAll(idsInstancia, usuario);
	}
	
	@Override
	public void delete(Collection<Long> idsInstancia, Usuario usuario) {
		dao.delete(idsInstancia, usuario);
		
	}

}
