/*
 * Declares insert, update and delete of a filter's action rows, including deleting the rows whose
 * ids are not in a given collection.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnAcaoFiltro;

import java.util.Collection;

public interface IBpmnAcaoFiltroDao {

	void insert(BpmnAcaoFiltro acao);

	void update(BpmnAcaoFiltro acao);

	void deleteNotIn(Collection<Long> ids, Long idFiltro);

	void deleteAll(Long filtroId);

}
