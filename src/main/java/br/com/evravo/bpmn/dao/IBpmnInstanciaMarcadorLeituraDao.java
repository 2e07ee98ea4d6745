/*
 * Declares per-user read marks on elements. It covers single and bulk insert, lookup for a set of
 * elements as entities or as row maps, single and bulk delete, and a count for one given mark.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstanciaMarcadorLeitura;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaMarcadorLeituraDao {

	void insert(BpmnInstanciaMarcadorLeitura item);

	void insertAll(List<Long> elementos, Long usuario);

	Collection<BpmnInstanciaMarcadorLeitura> getByElementos(
			Collection<Long> elementos, Long usuario);

	void delete(Long usuario, Long elemento);

	void deleteAll(Collection<Long> elementosIds, Long usuario);

	Number countElementoLido(BpmnInstanciaMarcadorLeitura itemj);

	List<Map<String, Object>> getByElementosToMap(Collection<Long> elementos,
			Long usuario);

}
