/*
 * Wraps the DAO lookup of the institution record and turns a missing record into
 * IllegalStateException, so callers of get never receive null.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IParInstituicaoDao;
import br.com.evravo.bpmn.model.ParInstituicao;

public class ParInstituicaoService implements IParInstituicaoService {

	private IParInstituicaoDao dao;

	public ParInstituicaoService(IParInstituicaoDao dao) {
		this.dao = dao;
	}

	@Override
	public ParInstituicao get() {
		ParInstituicao instituicao = dao.get();
		if (instituicao == null) {
			throw new IllegalStateException("Instituição não encontrada");
		}
		return instituicao;
	}

}
