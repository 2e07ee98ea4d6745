/*
 * Answers task and navigation questions for a process instance and user from the navigation-map
 * DAO. It tells whether the user has a task, finds the open step and the open origin or
 * destination element, and checks whether an element leads to an end. getStep looks up the root of
 * the instance hierarchy through the instance service, which must be injected with
 * setInstanciaService first.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnMapaNavegacaoDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

public class BpmnMapaNavegacaoService implements IBpmnMapaNavegacaoService {

	private IBpmnMapaNavegacaoDao dao;
	private IBpmnInstanciaService instanciaService;

	public BpmnMapaNavegacaoService(IBpmnMapaNavegacaoDao dao) {
		this.dao = dao;
	}

	public void setInstanciaService(IBpmnInstanciaService instanciaService) {
		this.instanciaService = instanciaService;
	}

	@Override
	public Boolean hasTaskUsuario(Long instancia, Long elemento,
		Usuario usuario) {
		return dao.countTaskUsuario(instancia, elemento, usuario).intValue() > 0;
	}

	@Override
	public Boolean hasTaskUsuarioByVersao(Long versao, Long instancia,
		Usuario usuario) {
		return dao.countTaskUsuarioByVersao(versao, instancia, usuario).intValue() > 0;
	}

	/**
	 * A step counts as open only if it exists and has an ID_ELEMENTO value.
	 */
	@Override
	public Boolean hasTaskUsuarioAberta(Long instancia, Long idElemento,
		Usuario usuario) {
		Map<String, Object> step = getStep(instancia, idElemento, usuario);
		return step != null && step.get("ID_ELEMENTO") != null;
	}

	/**
	 * The step is searched under the root instance, not the given one, and the result is null when
	 * no root is found.
	 */
	@Override
	public Map<String, Object> getStep(Long instancia, Long idElemento,
		Usuario usuario) {
		Long raiz = instanciaService.getRaiz(instancia);

		if (raiz == null) {
			return null;
		}

		return dao.getStep(raiz, idElemento, usuario);
	}

	/**
	 * Null when the DAO returns no row; otherwise the ID_ELEM_ORIGEM column, which may itself be
	 * null.
	 */
	@Override
	public Number getElementoOrigemAberto(Long instancia, Usuario usuario) {
		Map<String, Object> map = dao.getElementoOrigemAberto(instancia,
			usuario);
		return map != null && !map.isEmpty() ? (Number) map
			.get("ID_ELEM_ORIGEM") : null;
	}

	/**
	 * Only the first destination row is inspected: the element is final when its TP_DESTINO_EL is
	 * the string E. No destinations yields false.
	 */
	@Override
	public Boolean isElementoFinal(Long instancia, Long elemento,
		Usuario usuario) {
		List<Map<String, Object>> destinos = dao.getElementosDestino(instancia,
			elemento, usuario);

		if (destinos != null && !destinos.isEmpty()) {
			Object tipoDestino = destinos.iterator().next().get("TP_DESTINO_EL");
			return tipoDestino != null && "E".equals(tipoDestino);
		}

		return Boolean.FALSE;
	}

	/**
	 * Same rule as getElementoOrigemAberto, reading the ID_ELEM_DESTINO column instead.
	 */
	@Override
	public Number getElementoDestinoAberto(Long idInstancia, Long idElemento,
		Usuario usuario) {
		Map<String, Object> map = dao.getElementoDestinoAberto(idInstancia,
			idElemento, usuario);
		return map != null && !map.isEmpty() ? (Number) map
			.get("ID_ELEM_DESTINO") : null;
	}
}
