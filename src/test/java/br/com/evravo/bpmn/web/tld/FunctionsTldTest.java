/*
 * Reads META-INF/bpmn.tld from the classpath and resolves each function element to a method, using
 * its class name and the parameter types in its signature. It then invokes the resolved methods. A
 * name, class or parameter type in the TLD that does not match the Java code makes Class.forName
 * or getMethod throw, so the test fails when the TLD and the code drift apart.
 */
package br.com.evravo.bpmn.web.tld;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Resolves each function of META-INF/bpmn.tld from its signature, as a JSP container does, and calls it. */
class FunctionsTldTest {

	@Test
	void theTldNamesTheThreeFunctions() throws Exception {
		Map<String, Method> funcoes = new HashMap<String, Method>();
		try (InputStream tld = getClass().getResourceAsStream("/META-INF/bpmn.tld")) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(tld).getElementsByTagName("function");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element funcao = (Element) nodes.item(i);
				Class<?> classe = Class.forName(text(funcao, "function-class"));
				String assinatura = text(funcao, "function-signature");
				// For a signature such as "boolean contains(java.lang.String[],
				// java.lang.String)", the name is the text between the first space and the opening
				// parenthesis. The return type must therefore be one word.
				String nome = assinatura.substring(assinatura.indexOf(' ') + 1, assinatura.indexOf('(')).trim();
				// A signature without parameters would give one empty type name, which
				// Class.forName rejects, so this parsing handles only functions with at least one
				// parameter.
				String[] tipos = assinatura.substring(assinatura.indexOf('(') + 1, assinatura.indexOf(')')).split(",");
				Class<?>[] parametros = new Class<?>[tipos.length];
				for (int p = 0; p < tipos.length; p++) {
					String tipo = tipos[p].trim();
					// Array types become JVM names: "java.lang.String[]" becomes
					// "[Ljava.lang.String;", which Class.forName accepts. A primitive such as
					// "boolean" or "int[]" would not resolve this way.
					parametros[p] = tipo.endsWith("[]") ? Class.forName("[L" + tipo.replace("[]", "") + ";") : Class.forName(tipo);
				}
				funcoes.put(text(funcao, "name"), classe.getMethod(nome, parametros));
			}
		}
		// invoke with a null target works only for static methods, as TLD functions must be.
		assertEquals(true, funcoes.get("contains").invoke(null, new String[] { "A", "B" }, "B"));
		// The two expected results differ only in the extension, so the boolean chooses whether
		// ".pdf" is appended.
		assertEquals("orcamento.pdf", funcoes.get("fileNameAnexo").invoke(null, "7###10122026_1030_orcamento###pdf", true));
		assertEquals("orcamento", funcoes.get("fileNameAnexo").invoke(null, "7###10122026_1030_orcamento###pdf", false));
		assertArrayEquals(new String[] { "a", "b" }, (String[]) funcoes.get("split").invoke(null, "a;b", ";"));
	}

	/**
	 * Takes the first element with that tag and trims its text, so whitespace around TLD values
	 * does not matter. A missing tag makes item(0) null and throws NullPointerException.
	 */
	private static String text(Element element, String tag) {
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
