/*
 * Stand-in for Asten's indicators server (br.com.asten.com.indicadores), which can't
 * be had here. It only compiles for now: its behaviour comes with the issue on
 * remote server services.
 */
package br.com.asten.com.indicadores;

import br.ufsm.fatec.com.internal.RemoteComFactory;

public class SrvIndWizard {

	public SrvIndWizard(RemoteComFactory factory) {
	}

	public Indicador geraMetricasBPMN(Integer idReferencia, GrupoIndicador grupo) {
		throw new UnsupportedOperationException("stand-in");
	}

	public enum GrupoIndicador {
		Versao, Instancia
	}
}
