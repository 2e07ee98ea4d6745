/*
 * Static string helpers: array membership, regex splitting, and building an attachment file name
 * from a "###"-separated value.
 */
package br.com.evravo.bpmn.web.tld;

import br.com.evravo.bpmn.utils.AnexoUtils;

import java.util.Arrays;
import java.util.List;

public class Functions {

	public static boolean contains(String[] strings, String string) {
		List<String> list = Arrays.asList(strings);
		return list.contains(string);
	}

	public static String fileNameAnexo(String fatorCharAnexo, Boolean considerarExtensao) {
		if (fatorCharAnexo != null && !fatorCharAnexo.isEmpty()) {
			// Expects at least three pieces, e.g. "x###report###pdf" gives "report" as the name
			// and "pdf" as the extension; the first piece is ignored.
			String[] pedacos = fatorCharAnexo.split("###");
			if (considerarExtensao) {
				return AnexoUtils.detectNameRealFile(pedacos[1]) + "." + pedacos[2];
			} else {
				return AnexoUtils.detectNameRealFile(pedacos[1]);
			}
		}
		return null;
	}

	public static String[] split(final String str, final String delimiter) {
		// The delimiter is a regular expression, so characters such as "." or "|" must be escaped.
		return str.split(delimiter);
	}

}
