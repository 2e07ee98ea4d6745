/*
 * Declares marker storage: insert, update, listing by user, lookup of a user's markers among given
 * ids, and delete returning an Integer.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnMarcador;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnMarcadorDao {

	void insert(BpmnMarcador marcadorToSave);

	List<Map<String, Object>> getByUsuario(Long usuario);

	Collection<BpmnMarcador> findInByUsuario(Collection<Long> lista, Long usuario);

	Integer delete(BpmnMarcador marcadorToDelete);

	void update(BpmnMarcador marcadorToSave);

}
