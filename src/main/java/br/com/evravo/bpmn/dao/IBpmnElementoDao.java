/*
 * Declares per-element queries: current flow, document text, and counts of permissions and
 * restrictions.
 */
package br.com.evravo.bpmn.dao;

public interface IBpmnElementoDao {

	Integer getCurrentFlow(Long elementoId);

	String getDocumento(Long elementoId);

	Number getCountPermissao(Long idInstancia, Long idElemento, Long idUsuario, Long idVersao);

	Number getCountRestricoes(Long elementoId);

}
