/*
 * Stand-in for Asten's similarity search server (br.com.asten.com.calculo), which
 * can't be had here. It only compiles for now: its behaviour comes with the issue
 * on remote server services.
 */
package br.com.asten.com.calculo;

import br.com.asten.com.servidora.cdesp.Records;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class ServidoraBPMNQgran {

	public ServidoraBPMNQgran(RemoteComFactory factory) {
	}

	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults) {
		throw new UnsupportedOperationException("stand-in");
	}

	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults,
			Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador, Boolean includeDataCriacao,
			Boolean includeVariaveis, Boolean includeExcluidos) {
		throw new UnsupportedOperationException("stand-in");
	}
}
