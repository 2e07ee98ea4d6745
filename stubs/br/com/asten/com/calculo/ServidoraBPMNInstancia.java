/*
 * Stand-in for Asten's BPMN calculation server (br.com.asten.com.calculo), which
 * can't be had here and whose engine is not rebuilt: each call is only logged and
 * kept, with its arguments and the address it was made to (ChamadasRemotas).
 */
package br.com.asten.com.calculo;

import br.com.evravo.stubs.ChamadasRemotas;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class ServidoraBPMNInstancia {

	private final String ip;

	public ServidoraBPMNInstancia(RemoteComFactory factory) {
		this.ip = factory.getIp();
	}

	public void execute(int idInstancia) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNInstancia", "execute", idInstancia);
	}

	public void executeNoThread(int idInstancia) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNInstancia", "executeNoThread", idInstancia);
	}

	public void executeEvent(int idInstancia, int idAcao, String evento) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNInstancia", "executeEvent", idInstancia, idAcao, evento);
	}

	public void executeRestricoes(int idInstanciaElemento) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNInstancia", "executeRestricoes", idInstanciaElemento);
	}
}
