package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnVariavel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnVariavelDao {

	Collection<BpmnVariavel> getInfo(Long id, Long versaoId, Collection<String> simples, Collection<Long> gridvariaveis);

	List<Map<String, Object>> getToAutocomplete(Integer versaoId, String search);

}
