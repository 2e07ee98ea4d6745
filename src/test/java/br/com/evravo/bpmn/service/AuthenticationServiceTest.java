/*
 * Runs authentication against the seeded users and checks each status it can return: success, not
 * found, locked, inactive, forced change and expired password. It also checks that a password
 * change needs the current password and touches the SI password only when asked.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.service.IAuthenticationService.Status;
import br.com.evravo.bpmn.service.IAuthenticationService.UsuarioStatus;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class AuthenticationServiceTest extends BpmnContextTest {

	@Autowired
	private IAuthenticationService authenticationService;

	@Test
	void webOrSiPasswordLogsIn() {
		UsuarioStatus web = authenticationService.authenticate("maria", "maria123");
		assertEquals(Status.UserOK, web.getStatus());
		assertEquals("Maria Silva", web.getUsuario().getNome());
		assertTrue(web.isUsingSenhaWeb());

		// The login has surrounding spaces and the password is the SI one, so success shows the
		// login is trimmed and either password is accepted, with isUsingSenhaWeb telling which one
		// matched.
		UsuarioStatus si = authenticationService.authenticate(" maria ", "si-maria");
		assertEquals(Status.UserOK, si.getStatus());
		assertFalse(si.isUsingSenhaWeb());
	}

	@Test
	void wrongPasswordsAreNotFoundUntilTheLoginIsLocked() {
		// An unknown login and a wrong password both report UserNotFound, so the status does not
		// tell them apart.
		assertEquals(Status.UserNotFound, authenticationService.authenticate("ninguem", "joao123").getStatus());
		for (int i = 0; i < 5; i++) {
			assertEquals(Status.UserNotFound, authenticationService.authenticate("joao", "errada").getStatus());
		}
		// After five failures even the correct password gets UserLocked.
		assertEquals(Status.UserLocked, authenticationService.authenticate("joao", "joao123").getStatus());
	}

	@Test
	void aSuccessClearsTheFailures() {
		for (int round = 0; round < 2; round++) {
			// Four failures, one fewer than the lock needs, then a success; the second round
			// passes only if that success cleared the count, or the fifth failure in a row would
			// lock the login.
			for (int i = 0; i < 4; i++) {
				authenticationService.authenticate("maria", "errada");
			}
			assertEquals(Status.UserOK, authenticationService.authenticate("maria", "maria123").getStatus());
		}
	}

	@Test
	void inactiveUserAndPasswordNeverSetOrTooOld() {
		assertEquals(Status.UserInactive, authenticationService.authenticate("inativo", "maria123").getStatus());
		assertEquals(Status.MandatoryPasswordChange, authenticationService.authenticate("novo", "maria123").getStatus());
		assertEquals(Status.ExpiredPassword, authenticationService.authenticate("antigo", "maria123").getStatus());

		// With VALIDADE_SENHA_WEB null the old password is accepted, so a null validity turns
		// expiry off; the finally block restores the value because the class's other tests share
		// this data.
		sql.update("UPDATE PAR_INSTITUICAO SET VALIDADE_SENHA_WEB = NULL");
		try {
			assertEquals(Status.UserOK, authenticationService.authenticate("antigo", "maria123").getStatus());
		} finally {
			sql.update("UPDATE PAR_INSTITUICAO SET VALIDADE_SENHA_WEB = 90");
		}
	}

	@Test
	void passwordChangeNeedsTheOldOneAndChangesSiOnlyWhenAsked() throws Exception {
		Usuario troca = usuarioService.getByLogin("troca");
		assertEquals(Status.MandatoryPasswordChange, authenticationService.authenticate("troca", "maria123").getStatus());
		assertThrows(IllegalArgumentException.class,
				() -> authenticationService.updatePassword(troca, "errada", "nova123", false));

		authenticationService.updatePassword(troca, "maria123", "nova123", false);
		assertEquals(Status.UserNotFound, authenticationService.authenticate("troca", "maria123").getStatus());
		assertEquals(Status.UserOK, authenticationService.authenticate("troca", "nova123").getStatus());
		// Changing only the web password leaves the SI password as it was.
		assertFalse(usuarioService.isUsingSenha(usuarioService.getByLogin("troca"), "nova123"));

		// This overload takes the login and true, and also sets the SI password and records the
		// change date.
		authenticationService.updatePassword("troca", "outra456", true);
		Usuario depois = usuarioService.getByLogin("troca");
		assertTrue(usuarioService.isUsingSenha(depois, "outra456"));
		assertNotNull(depois.getDataAlteracaoSenha());
	}
}
