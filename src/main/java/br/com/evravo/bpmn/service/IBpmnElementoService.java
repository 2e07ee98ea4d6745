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
	 * @param idInstancia id da instância.
	 * @param idElemento id do elemento.
	 * @param idUsuario id do usuário.
	 * @param idVersao id da versão.
	 * 
	 * @return true se existir
	 */
	Boolean hasPermissao(Long idInstancia, Long idElemento, Long idUsuario, Long idVersao);
	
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
