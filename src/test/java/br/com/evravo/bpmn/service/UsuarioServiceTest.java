/*
 * Checks account upkeep in the user service: finding a user by login or e-mail, the reset key that
 * lets a password be set once, and e-mail changes. It also checks the password expiry dates
 * derived from the institution's validity settings. The expiry test edits PAR_INSTITUICAO through
 * the inherited sql helper.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class UsuarioServiceTest extends BpmnContextTest {

	@Test
	void resetByKeySetsThePasswordAndClearsTheKey() {
		Map<String, Object> porEmail = usuarioService.getEmailByLoginOrEmail("joao@evravo.com.br");
		// The same ID must come back whether joao is looked up by e-mail or by login.
		assertEquals(usuarioService.getEmailByLoginOrEmail("joao").get("ID"), porEmail.get("ID"));
		Long id = ((Number) porEmail.get("ID")).longValue();

		usuarioService.updateKey(id, "chave-1");
		assertEquals("joao", usuarioService.getByKey("chave-1").get("LOGIN"));

		// Setting the password also clears the key, so getByKey for the old key is expected to
		// give null and the key cannot be used twice.
		usuarioService.updatePasswordEndKey(id, "nova-joao", false);
		assertNull(usuarioService.getByKey("chave-1"));
		assertTrue(usuarioService.isUsingSenhaWeb(usuarioService.getByLogin("joao"), "nova-joao"));
	}

	@Test
	void expiryIsTheChangeDatePlusTheValidityDaysAndNoneWithoutValidity() {
		Usuario maria = usuarioService.getByLogin("maria");
		Map<String, Date> expiracao = usuarioService.getDataExpiracaoSenhas(maria);
		// The test expects 180 days of validity for the main password and 90 for the web password,
		// each counted from its own change date.
		assertEquals(180, days(maria.getDataAlteracaoSenha(), expiracao.get("EXPIRACAO_SENHA")));
		assertEquals(90, days(maria.getDataAlteracaoSenhaWeb(), expiracao.get("EXPIRACAO_SENHA_WEB")));

		// Clearing only the web validity makes the web expiry null while the main one stays at
		// 180, so each expiry depends on its own column.
		sql.update("UPDATE PAR_INSTITUICAO SET VALIDADE_SENHA_WEB = NULL");
		expiracao = usuarioService.getDataExpiracaoSenhas(maria);
		assertEquals(180, days(maria.getDataAlteracaoSenha(), expiracao.get("EXPIRACAO_SENHA")));
		assertNull(expiracao.get("EXPIRACAO_SENHA_WEB"));
	}

	@Test
	void updateEmail() {
		Usuario maria = usuarioService.getByLogin("maria");
		maria.setEmail("maria.silva@evravo.com.br");
		usuarioService.updateEmail(maria);
		assertEquals("maria", usuarioService.getEmailByLoginOrEmail("maria.silva@evravo.com.br").get("LOGIN"));
	}

	/**
	 * Two hours are added before truncating to days. A gap slightly short of whole days, such as
	 * 179 days 23 hours across a daylight-saving change, then still counts as 180; without the
	 * margin toDays would give 179.
	 */
	private static long days(Date from, Date to) {
		return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime() + TimeUnit.HOURS.toMillis(2));
	}
}
