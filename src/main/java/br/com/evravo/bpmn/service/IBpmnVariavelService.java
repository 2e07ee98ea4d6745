package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnVariavel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnVariavelService {

	Collection<BpmnVariavel> getInfo(Long id_instancia, Long id_versao,
			Collection<String> lista_variaveis, Collection<Long> ids_task);

	List<Map<String, Object>> getToAutocomplete(Integer bpmn_id_versao,
			String termo);

}
