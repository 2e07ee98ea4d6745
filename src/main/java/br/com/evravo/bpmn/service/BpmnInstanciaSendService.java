/*
 * Records that a user sent a process element instance in a given loop iteration, and answers
 * whether such a record exists.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaSendDao;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.BpmnInstanciaSend;
import br.com.evravo.bpmn.model.Usuario;

public class BpmnInstanciaSendService implements IBpmnInstanciaSendService {
	private IBpmnInstanciaSendDao dao;

	public BpmnInstanciaSendService(IBpmnInstanciaSendDao dao) {
		this.dao = dao;
	}

	/**
	 * Builds element and user objects that carry only their ids, to reference existing rows. Both
	 * ids are required; loopIteracao may be null and is passed through unchanged.
	 */
	@Override
	public BpmnInstanciaSend insert(Long idInstanciaElemento, Long idUsuario,
			Integer loopIteracao) {
		if ((idInstanciaElemento != null) && (idUsuario != null)) {
			BpmnInstanciaSend instanciaSend = new BpmnInstanciaSend();
			BpmnInstanciaElemento instanciaElemento = new BpmnInstanciaElemento();
			instanciaElemento.setId(idInstanciaElemento);
			instanciaElemento.setLoopIteracao(loopIteracao);
			instanciaSend.setInstanciaElemento(instanciaElemento);
			Usuario usuario = new Usuario();
			usuario.setId(idUsuario);
			instanciaSend.setUsuario(usuario);
			this.dao.insert(instanciaSend);

			return instanciaSend;
		}

		throw new IllegalArgumentException(
				"identificadores não podem ser nulos");
	}

	/**
	 * True when the DAO counts at least one send for the element and iteration.
	 */
	@Override
	public Boolean hasEnviado(Long instanciaElemento, Integer loopIteracao) {
		return this.dao.count(instanciaElemento, loopIteracao).intValue() > 0;
	}
}
