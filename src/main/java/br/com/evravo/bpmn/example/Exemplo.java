/*
 * Runs one scripted pass through the library from the command line and prints each result to
 * standard output. It builds a Spring context from bpmn-context.xml over an OracleH2DataSource
 * loaded with demo-data.sql, then logs in, counts the inbox twice and runs a similarity search.
 * The order is required: the dataSource singleton goes in before load and refresh, the request is
 * bound to the thread before authenticating, and the user is put on that request before
 * ContextUtils.getUsuarioCorrente can find it.
 */
package br.com.evravo.bpmn.example;

import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.bpmn.service.IAuthenticationService;
import br.com.evravo.bpmn.service.IBpmnInstanciaService;
import br.com.evravo.bpmn.service.com.IBpmnQGranCOMService;
import br.com.evravo.bpmn.service.IAuthenticationService.UsuarioStatus;
import br.com.evravo.bpmn.utils.ContextUtils;
import br.com.evravo.bpmn.web.interceptor.UsuarioInterceptor;
import br.com.evravo.lib.model.MapPaging;
import br.com.evravo.stubs.OracleH2DataSource;

import java.util.Map;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Exemplo: sobe o contexto do BPMN sobre o banco substituto (H2) com os dados de
 * demonstração, liga à thread uma requisição e uma sessão como a aplicação web
 * (MockHttpServletRequest faz o papel do container) e autentica um usuário.
 * Argumentos opcionais: login e senha (padrão: maria maria123).
 */
public class Exemplo {

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		// Only WARN and above reach the console, so the printed lines are not buried under startup
		// logging.
		Logger.getRootLogger().setLevel(Level.WARN);
		String login = args.length > 0 ? args[0] : "maria";
		String senha = args.length > 1 ? args[1] : "maria123";

		GenericXmlApplicationContext context = new GenericXmlApplicationContext();
		// It is registered before load and refresh, so beans in bpmn-context.xml that refer to
		// dataSource are wired to this instance.
		context.getBeanFactory().registerSingleton("dataSource", new OracleH2DataSource("demo-data.sql"));
		context.load("classpath:bpmn-context.xml");
		context.refresh();

		MockHttpServletRequest request = new MockHttpServletRequest();
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));

		UsuarioStatus status = context.getBean(IAuthenticationService.class).authenticate(login, senha);
		System.out.println("Status: " + status.getStatus());
		// Any other status skips all queries and goes straight to closing the context.
		if (status.getStatus() == IAuthenticationService.Status.UserOK) {
			UsuarioInterceptor.set(request, status.getUsuario());
			Usuario usuario = ContextUtils.getUsuarioCorrente();
			System.out.println("Usuário: " + usuario.getId() + " " + usuario.getLogin() + " (" + usuario.getNome()
					+ "), senha web: " + status.isUsingSenhaWeb());
			IBpmnInstanciaService instancias = context.getBean(IBpmnInstanciaService.class);
			System.out.println("Caixa de entrada: " + instancias.countAtivasSemResponsavel(usuario.getId())
					+ " sem responsável, " + instancias.countAtivasResponsavelUsuario(usuario.getId()) + " com o usuário");
			MapPaging busca = context.getBean(IBpmnQGranCOMService.class).getBySimilaridadeForPaging("cadeiras", 1, 0, 10,
					true, true, true, true, true, false);
			// get(0) expects at least one row; an empty page throws IndexOutOfBoundsException
			// before the search line is printed.
			Map<String, Object> passo = busca.getList().get(0);
			System.out.println("Busca por \"cadeiras\": " + busca.getCount() + " passo(s) aberto(s), o primeiro: "
					+ passo.get("DESCRICAO_ELEMENTO") + " da instância " + passo.get("ID_INSTANCIA"));
		}
		context.close();
	}
}
