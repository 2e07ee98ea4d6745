/*
 * Declares user access: lookup by credentials or login, password validity days, and email lookup
 * by login or email. It also covers storing a key and looking up by key, and updating the email
 * and the passwords, with a changeSI flag passed beside the SI password.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.Usuario;
import br.ufsm.fatec.si.legacy.crypto.SiPassword;

import java.util.Map;

public interface IUsuarioDao {
	Usuario getByCredentials(String login, String senha);

	Integer getNumDiasValidadeSenha(Boolean isSenhaWeb);

	Map<String, Object> getNumDiasValidadeSenhas();

	Map<String, Object> getEmailByLoginOrEmail(String login);

	void updateKey(Long id, String key);

	Map<String, Object> getByKey(String key);

	void updatePasswordEndKey(Long idUsuario, SiPassword passwordWeb, Boolean changeSI,
			SiPassword passwordSI);

	Usuario getByLogin(String login);

	void updateEmail(Usuario usuario);

}
