/*
 * Declares the lookup of the groups linked to a given user.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnGrupo;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public interface IBpmnGrupoDao {

	Collection<BpmnGrupo> getByUsuario(Usuario usuario);

}
