/*
 * Manages a user's markers through the marker DAO. findInByUsuario indexes the markers it finds by
 * id, so BpmnInstanciaMarcadorService can look them up while linking them to instances.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnMarcadorDao;
import br.com.evravo.bpmn.model.BpmnMarcador;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BpmnMarcadorService implements IBpmnMarcadorService {
	private IBpmnMarcadorDao dao;

	public BpmnMarcadorService(IBpmnMarcadorDao dao) {
		this.dao = dao;
	}

	@Override
	public List<Map<String, Object>> getByUsuario(Long idUsuario) {
		return this.dao.getByUsuario(idUsuario);
	}

	/**
	 * Ids that are not found are absent from the map. If two markers share an id, the later one
	 * replaces the earlier.
	 */
	@Override
	public Map<Long, BpmnMarcador> findInByUsuario(Collection<Long> ids,
			Long idUsuario) {
		Collection<BpmnMarcador> marcadores = this.dao
				.findInByUsuario(ids, idUsuario);
		Map<Long, BpmnMarcador> mapMarcadores = new HashMap<>();

		for (BpmnMarcador m : marcadores) {
			mapMarcadores.put(m.getId(), m);
		}

		return mapMarcadores;
	}

	/**
	 * True when the DAO reports at least one deleted row.
	 */
	@Override
	public Boolean delete(BpmnMarcador marcador) {
		return this.dao.delete(marcador).intValue() > 0;
	}

	@Override
	public void insert(BpmnMarcador marcador) {
		this.dao.insert(marcador);
	}

	@Override
	public void update(BpmnMarcador marcador) {
		this.dao.update(marcador);
	}
}
