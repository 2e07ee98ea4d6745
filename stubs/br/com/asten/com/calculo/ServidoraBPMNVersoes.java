/*
 * Stand-in for Asten's BPMN version report server (br.com.asten.com.calculo), which
 * can't be had here and whose report is not rebuilt: each call is logged and kept
 * (ChamadasRemotas), and the answer only carries the version asked for.
 */
package br.com.asten.com.calculo;

import br.com.evravo.stubs.ChamadasRemotas;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class ServidoraBPMNVersoes {

	private final String ip;

	public ServidoraBPMNVersoes(RemoteComFactory factory) {
		this.ip = factory.getIp();
	}

	public Object[] getRel(int idVersao) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNVersoes", "getRel", idVersao);
		return new Object[] { idVersao };
	}
}
