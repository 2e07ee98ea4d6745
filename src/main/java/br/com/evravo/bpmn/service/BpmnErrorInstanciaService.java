/*
 * Reads the error rows recorded against a process instance, either as raw rows or as a count.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnErrorInstanciaDao;

import java.util.List;
import java.util.Map;

public class BpmnErrorInstanciaService implements IBpmnErrorInstanciaService{
	
	private IBpmnErrorInstanciaDao dao;
	
	public BpmnErrorInstanciaService(IBpmnErrorInstanciaDao dao) {
		this.dao = dao;
	}
	
	@Override
	public List<Map<String, Object>> getByInstancia(Long instancia) {
		return dao.getByInstancia(instancia);
	}
	
	@Override
	public Integer countByInstancia(Long instancia) {
		return dao.countByInstancia(instancia);
	}
	
	@Override
	public Boolean hasError(Long instancia) {
		// The DAO count must be non-null here; any value above zero means the instance has errors.
		return dao.countByInstancia(instancia).intValue() > 0;
	}
}
