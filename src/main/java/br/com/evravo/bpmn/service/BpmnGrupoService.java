/*
 * Returns the groups the DAO associates with a user, adding no logic of its own.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnGrupoDao;
import br.com.evravo.bpmn.model.BpmnGrupo;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public class BpmnGrupoService implements IBpmnGrupoService{

	private IBpmnGrupoDao dao;
	
	public BpmnGrupoService(IBpmnGrupoDao dao) {
		this.dao = dao;
	}
	
	@Override
	public Collection<BpmnGrupo> getByUsuario(Usuario usuario) {
		return dao.getByUsuario(usuario);
	}

}
