/*
 * Declares writes for a filter's rule rows, in the same shape as IBpmnAcaoFiltroDao: insert,
 * update, and delete of all rows or only of those not in a given id set.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnRegraFiltro;

import java.util.Collection;

public interface IBpmnRegraFiltroDao {

	void insert(BpmnRegraFiltro item);

	void update(BpmnRegraFiltro item);

	void deleteNotIn(Collection<Long> regras, Long filtroId);

	void deleteAll(Long filtroId);

}
