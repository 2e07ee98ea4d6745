/*
 * Stand-in for Asten's BPMN version report server (br.com.asten.com.calculo), which
 * can't be had here. It only compiles for now: its behaviour comes with the issue
 * on remote server services.
 */
package br.com.asten.com.calculo;

import br.ufsm.fatec.com.internal.RemoteComFactory;

public class ServidoraBPMNVersoes {

	public ServidoraBPMNVersoes(RemoteComFactory factory) {
	}

	public Object[] getRel(int idVersao) {
		throw new UnsupportedOperationException("stand-in");
	}
}
