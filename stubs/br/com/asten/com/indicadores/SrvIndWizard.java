/*
 * Stand-in for Asten's indicators server (br.com.asten.com.indicadores), which can't
 * be had here and whose metrics are not rebuilt: each call is logged and kept
 * (ChamadasRemotas), and the Indicador it gives back only names what was asked for.
 */
package br.com.asten.com.indicadores;

import br.com.evravo.stubs.ChamadasRemotas;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class SrvIndWizard {

	private final String ip;

	public SrvIndWizard(RemoteComFactory factory) {
		this.ip = factory.getIp();
	}

	public Indicador geraMetricasBPMN(Integer idReferencia, GrupoIndicador grupo) {
		ChamadasRemotas.registrar(ip, "SrvIndWizard", "geraMetricasBPMN", idReferencia, grupo);
		return new Indicador(idReferencia, grupo);
	}

	public enum GrupoIndicador {
		Versao, Instancia
	}
}
