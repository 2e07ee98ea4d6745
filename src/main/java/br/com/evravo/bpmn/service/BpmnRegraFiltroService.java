/*
 * Saves a filter's rule set as a full replacement. Stored rules of that filter whose ids are
 * absent from the submitted collection are deleted, then rules without an id are inserted and the
 * rest are updated through the DAO.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnRegraFiltroDao;
import br.com.evravo.bpmn.model.BpmnRegraFiltro;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnRegraFiltroService implements IBpmnRegraFiltroService {
	
	private IBpmnRegraFiltroDao dao;
	
	public BpmnRegraFiltroService(IBpmnRegraFiltroDao dao) {
		this.dao = dao;
	}
	
	@Override
	public void saveOrUpdate(Collection<BpmnRegraFiltro> regras) {
		// Deletion runs before saving, so it compares only ids already present; an empty
		// collection deletes nothing and leaves the filter's stored rules untouched.
		deleteNotIn(regras);
		
		for (BpmnRegraFiltro regra : regras) {
			if (regra.getId() == null) {
				dao.insert(regra);
			} else {
				dao.update(regra);
			}
		}
	}

	/*
	 * Remove todas as regras, do filtro, que não foram
	 * enviadas na coleção de regras.
	 */
	private void deleteNotIn(Collection<BpmnRegraFiltro> regras) {
		if (regras == null || regras.isEmpty()) {
			return;
		}
		
		// todas as regras tem o mesmo filtro
		Long idFiltro = regras.iterator().next().getFiltro().getId();
		
		Collection<Long> idsRegra = getIdsRegrasByCollection(regras);
		// If no submitted rule has an id, say two new rules, every stored rule of the filter is
		// deleted before those two are inserted.
		if (idsRegra.isEmpty()) {
			dao.deleteAll(idFiltro);
		} else {
			dao.deleteNotIn(idsRegra, idFiltro);
		}
		
	}
	
	private Collection<Long> getIdsRegrasByCollection(Collection<BpmnRegraFiltro> regras) {
		Collection<Long> idsRegras = new LinkedList<Long>();
		for (BpmnRegraFiltro regra : regras) {
			if (regra.getId() != null) {
				idsRegras.add(regra.getId());
			}
		}
		
		return idsRegras;
	}
	
}
