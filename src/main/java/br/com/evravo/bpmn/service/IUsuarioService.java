/*
 * Declares user account operations: lookups by login, credentials, email or a stored key, and
 * checks for two separate passwords, a system one and a web one, covering match, forced change and
 * expiry. It also declares password and email updates. The password update has two overloads: one
 * writes directly by user id, and the other first verifies the old password against the user.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

import java.util.Date;
import java.util.Map;

public interface IUsuarioService {

	Usuario getByLogin(String username);

	Usuario getByCredentials(String username, String cleanPassword);

	Boolean isUsingSenha(Usuario usuario, String senhaClean);
	
	Boolean isObrigatoriaAlteracaoSenha(Usuario usuario);

	Boolean isUsingSenhaWeb(Usuario usuario, String senhaWebClean);
	
	Boolean isObrigatoriaAlteracaoSenhaWeb(Usuario usuario);

	Boolean isSenhaExpirada(Usuario usuario);
	
	Boolean isSenhaWebExpirada(Usuario usuario);

	Map<String, Object> getEmailByLoginOrEmail(String emailOrUsername);

	void updateKey(Long id, String key);

	Map<String, Object> getByKey(String key);
	
	void updatePasswordEndKey(Long idUsuario, String senhaClean, Boolean changeSI);

	Boolean isCurrentPassword(Usuario usuario, String senhaClean);
	
	/**
	 * Overload that verifies senhaAntiga against either stored password before delegating to the
	 * id-based update.
	 */
	void updatePasswordEndKey(Usuario usuario, String senhaAntiga, String novaSenhaClean, Boolean changeSI);

	Map<String, Date> getDataExpiracaoSenhas(Usuario usuario);

	void updateEmail(Usuario usuario);

}
