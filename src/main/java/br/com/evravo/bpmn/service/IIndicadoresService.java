/*
 * Declares one permission check whose id denotes either a version or an instance.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

public interface IIndicadoresService {

	boolean hasPermission(Long value, Usuario usuario, Boolean isVersao);

}
