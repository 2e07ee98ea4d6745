package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaExcluidaService {
	
	Integer count(Long usuario);
	
	/**
	 * Paged by primeiro and quantidade, and count gives the total for the same user. insertAll
	 * takes a List, while delete takes any Collection.
	 */
	List<Map<String, Object>> get(Integer primeiro, Integer quantidade, Long usuario);
	
	void insertAll(List<Long> instancias, Usuario usuario);
	
	/**
	 * Delete em instâncias a partir de um conjunto de IDs das mesmas
	 * @param instancia as instâncias a serem deletadas
	 * @param usuario o usuário que está efetuando a exclusão
	 */
	void delete(Collection<Long> instancia, Usuario usuario);
	
}
