/*
 * Stand-in for Asten's BPMN calculation server (br.com.asten.com.calculo), which
 * can't be had here. It only compiles for now: its behaviour comes with the issue
 * on remote server services.
 */
package br.com.asten.com.calculo;

import br.ufsm.fatec.com.internal.RemoteComFactory;

public class ServidoraBPMNInstancia {

	public ServidoraBPMNInstancia(RemoteComFactory factory) {
	}

	public void execute(int idInstancia) {
		throw new UnsupportedOperationException("stand-in");
	}

	public void executeNoThread(int idInstancia) {
		throw new UnsupportedOperationException("stand-in");
	}

	public void executeEvent(int idInstancia, int idAcao, String evento) {
		throw new UnsupportedOperationException("stand-in");
	}

	public void executeRestricoes(int idInstanciaElemento) {
		throw new UnsupportedOperationException("stand-in");
	}
}
