/*
 * Declares variable lookups: details for an instance and version narrowed by names and ids, and
 * autocomplete rows for a value, capped at maxResults.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnVariavel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnVariavelDao {

	Collection<BpmnVariavel> getInfo(Long instancia, Long idVersao, Collection<String> names, Collection<Long> ids);

	List<Map<String, Object>> getToAutocomplete(Integer maxResults, String value);

}
