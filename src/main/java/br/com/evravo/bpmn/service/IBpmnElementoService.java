package br.com.evravo.bpmn.service;

public interface IBpmnElementoService {

	/**
	 * Busca o fluxo cadastrado para o elemento, que se encontra aberto
	 * @param flow ID do elemento
	 * @return retorno o fluxo
	 */
	Integer getCurrentFlow(Long flow);
	
	/**
	 * Retorna o ID do documento vinculado ao elemento
	 * @param flowID
	 * @return
	 */
	String getDocumento(Long flowID);
	
	/**
	 * Retorna true se o usuário tiver permissao 
	 * 
	 * @param id do elemento.
	 * @param id do usuário.
	 * @param id do maestro instance.
	 * @param id do maestro version.
	 * 
	 * @return true se existir
	 */
	Boolean hasPermissao(Long id, Long idUsuario, Long idInstance, Long idVersion);
	
	/**
	 * 
	 * Retorna verdadeiro se o elemento tiver restrições ou não.
	 * 
	 * @param id do elemento.
	 * 
	 * @return true se existir
	 */
	public Boolean hasRestricoes(Long id);
	
}
