package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

/**
 * Every method takes a version id, except getFluxoByInstancia (instance id) and getByProcesso
 * (process id).
 */
public interface IBpmnVersaoService {

	// Obtém o processo associado a versão
	Map<String, Object> getProcesso(Long id);

	// Faz a leitura do arquivo de fluxo das versões de BPMN
	byte[] getFluxo(Long id);

	// Obtém o html do map para uma dada versão
	String getHtmlMap(Long id);

	// Faz a leitura do arquivo de fluxo da versão associada à instância
	byte[] getFluxoByInstancia(Long idInstancia);

	// Obtém as versões de um processo
	List<Map<String, Object>> getByProcesso(Long id);

	// Verifica se o usuário possui permissão para ver os dados de uma versão em
	// particular
	boolean hasPermission(Long versao, Usuario usuario);

	// Verifica se a versão de processo (BpmnVersao) em análise foi excluída ou
	// não
	boolean isEliminate(Long id);

}
