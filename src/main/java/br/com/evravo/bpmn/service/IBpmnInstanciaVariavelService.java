/*
 * Contract for saving instance variables and for loading or removing their attachments.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;

import java.util.Collection;
import java.util.Map;

public interface IBpmnInstanciaVariavelService {
	
	void saveOrUpdate(Collection<BpmnInstanciaVariavel> variaveis) throws Exception;
	
	/**
	 * Carrega o anexo da instância variável
	 * @param idInstanciaVar
	 */
	Map<String,Object> getAnexo(Long idInstanciaVar);
	
	/**
	 * Removal takes the variable, user and element ids and may throw a checked exception.
	 */
	void removerAnexo(Long instanciaVar, Long usuario, Long elemento) throws Exception;
	
}
