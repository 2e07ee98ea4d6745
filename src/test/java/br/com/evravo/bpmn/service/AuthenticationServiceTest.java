package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.service.IAuthenticationService.Status;
import br.com.evravo.bpmn.service.IAuthenticationService.UsuarioStatus;
import br.com.evravo.stubs.OracleH2DataSource;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig
class AuthenticationServiceTest {

	@Configuration
	@ImportResource("classpath:bpmn-context.xml")
	static class Config {
		@Bean
		DataSource dataSource() {
			return new OracleH2DataSource("demo-data.sql", "login-users.sql");
		}
	}

	@Autowired
	private IAuthenticationService authenticationService;

	@Test
	void webOrSiPasswordLogsIn() {
		UsuarioStatus web = authenticationService.authenticate("maria", "maria123");
		assertEquals(Status.UserOK, web.getStatus());
		assertEquals("Maria Silva", web.getUsuario().getNome());
		assertTrue(web.isUsingSenhaWeb());

		UsuarioStatus si = authenticationService.authenticate(" maria ", "si-maria");
		assertEquals(Status.UserOK, si.getStatus());
		assertFalse(si.isUsingSenhaWeb());
	}

	@Test
	void wrongPasswordsAreNotFoundUntilTheLoginIsLocked() {
		assertEquals(Status.UserNotFound, authenticationService.authenticate("ninguem", "joao123").getStatus());
		for (int i = 0; i < 5; i++) {
			assertEquals(Status.UserNotFound, authenticationService.authenticate("joao", "errada").getStatus());
		}
		assertEquals(Status.UserLocked, authenticationService.authenticate("joao", "joao123").getStatus());
	}

	@Test
	void inactiveUserAndPasswordNeverSetOrTooOld() {
		assertEquals(Status.UserInactive, authenticationService.authenticate("inativo", "maria123").getStatus());
		assertEquals(Status.MandatoryPasswordChange, authenticationService.authenticate("novo", "maria123").getStatus());
		assertEquals(Status.ExpiredPassword, authenticationService.authenticate("antigo", "maria123").getStatus());
	}
}
