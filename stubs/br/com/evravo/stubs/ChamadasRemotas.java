package br.com.evravo.stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Calls that reached the stand-ins of Asten's remote calculation server: each is
 * logged and kept (address, server, method and arguments), so that a caller can see
 * it arrived. The server's own work is not rebuilt.
 */
public final class ChamadasRemotas {

	private static final Logger logger = Logger.getLogger(ChamadasRemotas.class.getName());
	private static final List<String> chamadas = Collections.synchronizedList(new ArrayList<String>());

	private ChamadasRemotas() {
	}

	public static void registrar(String ip, String servidora, String metodo, Object... argumentos) {
		String chamada = ip + " " + servidora + "." + metodo + Arrays.deepToString(argumentos);
		logger.info("Chamada ao servidor remoto (substituto): " + chamada);
		chamadas.add(chamada);
	}

	public static List<String> getChamadas() {
		return new ArrayList<String>(chamadas);
	}
}
