/*
 * Answers queries about process elements and turns the DAO's permission and restriction counts
 * into true or false answers.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnElementoDao;

public class BpmnElementoService implements IBpmnElementoService {

	private IBpmnElementoDao dao;
	
	public BpmnElementoService(IBpmnElementoDao dao) {
		this.dao = dao;
	}
	
	@Override
	public Integer getCurrentFlow(Long id) {
		return dao.getCurrentFlow(id);
	}
	
	@Override
	public String getDocumento(Long id) {
		return dao.getDocumento(id);
	}

	@Override
	public Boolean hasPermissao(Long idInstancia, Long idElemento, Long idUsuario, Long idVersao) {
		// A null or zero count yields false and any positive count yields true; the restriction
		// check below follows the same rule.
		Number count = dao.getCountPermissao(idInstancia, idElemento, idUsuario, idVersao);
		return count != null && count.intValue() > 0;
	}
	
	@Override
	public Boolean hasRestricoes(Long idElemento) {
		Number count = dao.getCountRestricoes(idElemento);
		return count != null && count.intValue() > 0;
	}

}
