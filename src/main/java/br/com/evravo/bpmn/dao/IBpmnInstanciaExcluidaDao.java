/*
 * Declares per-user records of excluded instances: a count, a paged listing, bulk insert of
 * instance ids and bulk delete.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaExcluidaDao {

	Integer count(Long usuarioId);

	List<Map<String, Object>> get(Integer inicio, Integer quantidade, Long usuario);

	void insertAll(List<Long> instanciaIds, Usuario usuario);

	void delete(Collection<Long> instanciaIds, Usuario usuario);

}
