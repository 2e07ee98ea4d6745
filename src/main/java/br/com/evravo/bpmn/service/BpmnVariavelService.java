/*
 * Variable lookups forwarded unchanged to an IBpmnVariavelDao: one returns variable info filtered
 * by instance, version, names and ids, and the other returns autocomplete suggestions capped by
 * maxResults.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnVariavelDao;
import br.com.evravo.bpmn.model.BpmnVariavel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BpmnVariavelService implements IBpmnVariavelService {

	private IBpmnVariavelDao dao;
	
	public BpmnVariavelService(IBpmnVariavelDao dao) {
		this.dao = dao;
	}

	@Override
	public Collection<BpmnVariavel> getInfo(Long instancia, Long idVersao, Collection<String> names, Collection<Long> ids) {
		return dao.getInfo(instancia, idVersao, names, ids);
	}

	@Override
	public List<Map<String, Object>> getToAutocomplete(Integer maxResults, String value) {
		return dao.getToAutocomplete(maxResults, value);
	}

}
