/*
 * Stand-in for Asten's Indicador (br.com.asten.com.indicadores), which can't be had
 * here: the metrics the indicators server computes are not rebuilt; it only names
 * the version or instance they were asked for.
 */
package br.com.asten.com.indicadores;

public class Indicador {

	private final Integer idReferencia;
	private final SrvIndWizard.GrupoIndicador grupo;

	public Indicador(Integer idReferencia, SrvIndWizard.GrupoIndicador grupo) {
		this.idReferencia = idReferencia;
		this.grupo = grupo;
	}

	@Override
	public String toString() {
		return "Indicador " + grupo + " " + idReferencia;
	}
}
