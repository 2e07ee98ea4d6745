/*
 * Declares directory authentication with a clear password and two password updates, one verifying
 * the current password first, both able to throw AuthenticationException.
 */
package br.com.evravo.bpmn.service;

import javax.naming.AuthenticationException;

public interface ILdapService {
	
	boolean authenticate(String username, String senhaClean);
	
	void updatePassword(String username, String senhaAtual, String novaSenhaClean) throws AuthenticationException;
	
	void updatePassword(String username, String novaSenhaClean) throws AuthenticationException;

}
