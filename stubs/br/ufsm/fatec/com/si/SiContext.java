/*
 * Stand-in for UFSM's SiContext (br.ufsm.fatec.com.si), which is not served by any
 * registry: the SI context (application, user, password, database alias, address)
 * of the current thread.
 */
package br.ufsm.fatec.com.si;

import br.ufsm.fatec.si.legacy.crypto.SiPassword;

public class SiContext {

	private static final ThreadLocal<SiContext> CURRENT = new ThreadLocal<SiContext>();

	private final int idAplicacao;
	private final int idUsuario;
	private final SiPassword senha;
	private final String aliasBanco;
	private final String ip;

	public SiContext(int idAplicacao, int idUsuario, SiPassword senha, String aliasBanco, String ip) {
		this.idAplicacao = idAplicacao;
		this.idUsuario = idUsuario;
		this.senha = senha;
		this.aliasBanco = aliasBanco;
		this.ip = ip;
	}

	public static SiContext getCurrentContext() {
		return CURRENT.get();
	}

	public static void setCurrentContext(SiContext context) {
		if (context == null) {
			CURRENT.remove();
		} else {
			CURRENT.set(context);
		}
	}

	public int getIdUsuario() {
		return idUsuario;
	}

	public SiPassword getSenha() {
		return senha;
	}
}
