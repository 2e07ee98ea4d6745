/*
 * Grants an indicator permission only when a configured flag is on, delegating to the version
 * service or the instance service depending on the caller's flag. The three collaborators are
 * injected through setters and must all be set before hasPermission is called.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

public class IndicadoresService implements IIndicadoresService {

	private IBpmnInstanciaService instanciaService;
	private IBpmnVersaoService versaoService;
	private Boolean indicadores;

	public void setInstanciaService(IBpmnInstanciaService instanciaService) {
		this.instanciaService = instanciaService;
	}

	public void setVersaoService(IBpmnVersaoService versaoService) {
		this.versaoService = versaoService;
	}

	public void setIndicadores(Boolean indicadores) {
		this.indicadores = indicadores;
	}

	@Override
	public boolean hasPermission(Long value, Usuario usuario, Boolean isVersao) {
		// The && short-circuits, so when indicadores is false neither service is queried; both
		// Boolean values are unboxed, so a null flag throws NullPointerException.
		return indicadores && (isVersao ? versaoService.hasPermission(value, usuario) : instanciaService.hasPermission(value, usuario));
	}

}
