/*
 * Runs the authentication service with LDAP switched on, against a throwaway in-memory directory
 * that holds one person, maria, with her own directory password. The directory is built and
 * started inside the @DynamicPropertySource method, which runs before the Spring context is
 * created. That is also where the listening port becomes known, so ldap.url can be set from it.
 * The test checks that only the directory password is accepted and that both forms of
 * updatePassword change the directory entry. The server is shut down once all tests have run.
 */
package br.com.evravo.bpmn.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.evravo.bpmn.BpmnContextTest;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.service.IAuthenticationService.Status;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import javax.naming.AuthenticationException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** LDAP on: UnboundID's in-memory directory on localhost, the settings pointing at it. */
class LdapAuthenticationTest extends BpmnContextTest {

	private static InMemoryDirectoryServer ldap;

	@Autowired
	private IAuthenticationService authenticationService;

	@DynamicPropertySource
	static void startDirectory(DynamicPropertyRegistry settings) throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=evravo,dc=com,dc=br");
		// Port 0 lets the operating system choose a free port, which getListenPort reads back
		// later.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
		ldap = new InMemoryDirectoryServer(config);
		// Entries are added parent first, domain, then unit, then person, because the in-memory
		// server refuses an entry whose parent does not exist.
		ldap.add("dn: dc=evravo,dc=com,dc=br", "objectClass: domain", "dc: evravo");
		ldap.add("dn: ou=usuarios,dc=evravo,dc=com,dc=br", "objectClass: organizationalUnit", "ou: usuarios");
		ldap.add("dn: cn=Maria Silva,ou=usuarios,dc=evravo,dc=com,dc=br", "objectClass: inetOrgPerson",
				"cn: Maria Silva", "sn: Silva", "uid: maria", "userPassword: ldap-maria");
		ldap.startListening();
		// Spring calls these suppliers later, but the port is already fixed because startListening
		// ran first.
		settings.add("ldapAuthentication", () -> "true");
		settings.add("ldap.url", () -> "ldap://localhost:" + ldap.getListenPort());
	}

	@AfterAll
	static void stopDirectory() {
		// true also closes any client connections still open.
		ldap.shutDown(true);
	}

	@Test
	void theDirectoryChecksThePasswordAndKeepsTheChanges() throws Exception {
		// A password other than the directory's is expected to give UserNotFound, not a
		// wrong-password status.
		assertEquals(Status.UserNotFound, authenticationService.authenticate("maria", "maria123").getStatus());
		Usuario maria = authenticationService.authenticate("maria", "ldap-maria").getUsuario();
		assertEquals("Maria Silva", maria.getNome());

		// The form that takes the old password throws AuthenticationException when it is wrong.
		// The entry is left unchanged, so the next call with the right old password still
		// succeeds.
		assertThrows(AuthenticationException.class,
				() -> authenticationService.updatePassword(maria, "errada", "nova-ldap", false));
		authenticationService.updatePassword(maria, "ldap-maria", "nova-ldap", false);
		assertEquals(Status.UserOK, authenticationService.authenticate("maria", "nova-ldap").getStatus());

		// The form taking a login sets the password without the old one. For a login absent from
		// the directory, joao, it throws AuthenticationException.
		authenticationService.updatePassword("maria", "outra-ldap", false);
		assertEquals(Status.UserOK, authenticationService.authenticate("maria", "outra-ldap").getStatus());
		assertThrows(AuthenticationException.class, () -> authenticationService.updatePassword("joao", "x", false));
	}
}
