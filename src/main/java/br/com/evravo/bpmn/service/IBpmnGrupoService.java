/*
 * Contract returning the groups associated with a given user.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnGrupo;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public interface IBpmnGrupoService {
	
	Collection<BpmnGrupo> getByUsuario(Usuario usuario);
	
}
