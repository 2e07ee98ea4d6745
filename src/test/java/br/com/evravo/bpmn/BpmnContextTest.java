/*
 * Base for integration tests: subclasses get the library's Spring context over an
 * OracleH2DataSource loaded with demo-data.sql and test-data.sql, and a request bound to the
 * thread before each test. @DirtiesContext drops the context after each test class, so data one
 * class changes does not reach the next class. Tests within one class share that context and its
 * data.
 */
package br.com.evravo.bpmn;

import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.service.IUsuarioService;
import br.com.evravo.bpmn.web.interceptor.UsuarioInterceptor;
import br.com.evravo.stubs.OracleH2DataSource;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/** The library's context on a new stand-in database (demo data and test data) for each test class. */
@SpringJUnitConfig(BpmnContextTest.Config.class)
@DirtiesContext
public abstract class BpmnContextTest {

	@Configuration
	@ImportResource("classpath:bpmn-context.xml")
	static class Config {
		@Bean
		DataSource dataSource() {
			return new OracleH2DataSource("demo-data.sql", "test-data.sql");
		}
	}

	@Autowired
	protected DataSource dataSource;
	@Autowired
	protected IUsuarioService usuarioService;
	protected JdbcTemplate sql;
	protected MockHttpServletRequest request;

	@BeforeEach
	void bindRequest() {
		sql = new JdbcTemplate(dataSource);
		// Each test gets a new request and so a new session, so a user stored by login in one test
		// is gone in the next.
		request = new MockHttpServletRequest();
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
	}

	/** Puts the user of that login in the session, as the web layer does after logging in. */
	protected Usuario login(String login) {
		// The user is fetched through the service by login alone, so this skips password checks
		// and any lockout counting.
		Usuario usuario = usuarioService.getByLogin(login);
		UsuarioInterceptor.set(request, usuario);
		return usuario;
	}
}
