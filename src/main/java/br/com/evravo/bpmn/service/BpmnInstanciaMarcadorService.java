/*
 * Links markers (BpmnMarcador) to process instances for a user. It groups a user's existing links
 * by instance id, creates only the instance–marker pairs that are missing in one DAO batch, and
 * deletes links. saveAll first asks the DAO which pairs already exist and turns them into a
 * per-instance set of marker ids. It then resolves the requested markers through the marker
 * service, which must be injected with setMarcadorService before saveAll runs. The new links are
 * returned as plain maps grouped by instance id.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaMarcadorDao;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcador;
import br.com.evravo.bpmn.model.BpmnMarcador;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BpmnInstanciaMarcadorService implements
	IBpmnInstanciaMarcadorService {

	private IBpmnInstanciaMarcadorDao dao;
	/**
	 * Set after construction through setMarcadorService; saveAll dereferences it, so it must be
	 * present by then.
	 */
	private IBpmnMarcadorService marcadorService;

	public BpmnInstanciaMarcadorService(IBpmnInstanciaMarcadorDao dao) {
		this.dao = dao;
	}

	public void setMarcadorService(IBpmnMarcadorService marcadorService) {
		this.marcadorService = marcadorService;
	}

	/**
	 * Groups the DAO's links by the id of each link's instance, keeping DAO order within each
	 * group. An instance with no link gets no key at all, not an empty collection.
	 */
	@Override
	public Map<Long, Collection<BpmnInstanciaMarcador>> getMapMarcadoresInInstancias(
		Collection<Long> idsInstancia, Long idUsuario) {
		Collection<BpmnInstanciaMarcador> ims = dao.getMarcadores(idsInstancia,
			idUsuario);
		Map<Long, Collection<BpmnInstanciaMarcador>> mapInstanciaMarcadores = new HashMap<>();

		for (BpmnInstanciaMarcador im : ims) {
			Long key = im.getInstancia().getId();
			Collection<BpmnInstanciaMarcador> instanciaMarcadores = mapInstanciaMarcadores
				.get(key);

			if (instanciaMarcadores == null) {
				instanciaMarcadores = new LinkedList<>();
				mapInstanciaMarcadores.put(key, instanciaMarcadores);
			}

			instanciaMarcadores.add(im);
		}

		return mapInstanciaMarcadores;
	}

	@Override
	public Map<Long, Collection<Map<String, Object>>> saveAll(
		Collection<Long> idsMarcadores, Collection<Long> idsInstancias,
		Usuario usuario) {
		// Existing pairs, as instance id to the set of its marker ids, used to skip links that are
		// already stored.
		Map<Long, Map<Long, Long>> map = getMapInstanciaMarcadores(
			idsInstancias, idsMarcadores, usuario.getId());
		Collection<BpmnInstanciaMarcador> instanciasMarcador = new LinkedList<BpmnInstanciaMarcador>();
		// Only markers that the marker service returns get linked, so a requested id it does not
		// resolve is skipped without error.
		Map<Long, BpmnMarcador> mapMarcadores = marcadorService.findInByUsuario(
			idsMarcadores, usuario.getId());

		for (Long idInstancia : idsInstancias) {
			for (Long idMarcador : mapMarcadores.keySet()) {
				// Example: instances {1, 2}, markers {5, 6} and an existing pair (1, 5) lead to
				// the creation of (1, 6), (2, 5) and (2, 6).
				if ((map.containsKey(idInstancia))
					&& (map.get(idInstancia).containsKey(idMarcador)))
					continue;

				BpmnMarcador marcador = mapMarcadores.get(idMarcador);
				instanciasMarcador.add(create(idInstancia, marcador, usuario));
			}
		}

		// One batch call persists every new link; when nothing is missing it receives an empty
		// collection.
		dao.saveAll(instanciasMarcador);

		// Only the links created here are returned; pairs that already existed do not appear in
		// the result.
		return collectionInstanciaMarcadorToMap(instanciasMarcador);
	}

	@Override
	public void deleteByIdAndUsuario(Integer id, Long usuario) {
		dao.deleteByIdAndUsuario(id, usuario);
	}

	@Override
	public Boolean deleteByMarcador(BpmnMarcador marcador) {
		return dao.deleteByMarcador(marcador).intValue() > 0;
	}

	/**
	 * The instance is a new object carrying only its id, enough to reference it. The marker is the
	 * resolved object, so its description and colour are available for the response map.
	 */
	private BpmnInstanciaMarcador create(Long idInstancia,
		BpmnMarcador marcador, Usuario usuario) {
		BpmnInstanciaMarcador instanciaMarcador = new BpmnInstanciaMarcador();
		BpmnInstancia instancia = new BpmnInstancia();
		instancia.setId(idInstancia);
		instanciaMarcador.setMarcador(marcador);
		instanciaMarcador.setInstancia(instancia);
		instanciaMarcador.setUsuario(usuario);

		return instanciaMarcador;
	}

	/**
	 * Same grouping as getMapMarcadoresInInstancias, but each link is converted to a map for the
	 * caller.
	 */
	private Map<Long, Collection<Map<String, Object>>> collectionInstanciaMarcadorToMap(
		Collection<BpmnInstanciaMarcador> ims) {
		Map<Long, Collection<Map<String, Object>>> map = new HashMap<>();

		for (BpmnInstanciaMarcador im : ims) {
			Long key = im.getInstancia().getId();
			Collection<Map<String, Object>> maps = map.get(key);

			if (maps == null) {
				maps = new LinkedList<Map<String, Object>>();
				map.put(key, maps);
			}

			maps.add(instanciaMarcadorToMap(im));
		}

		return map;
	}

	/**
	 * Shape: idInstanciaMarc holds the link id as read after the DAO save, and marcador holds a
	 * nested map with idMarcador, descricao and cor.
	 */
	private Map<String, Object> instanciaMarcadorToMap(
		BpmnInstanciaMarcador im) {
		Map<String, Object> map = new HashMap<>();
		map.put("idInstanciaMarc", im.getId());

		Map<String, Object> mapMarcador = new HashMap<>();
		mapMarcador.put("idMarcador", im.getMarcador().getId());
		mapMarcador.put("descricao", im.getMarcador().getDescricao());
		mapMarcador.put("cor", im.getMarcador().getCor());

		map.put("marcador", mapMarcador);

		return map;
	}

	/**
	 * Each DAO row gives ID_INSTANCIA and ID_MARCADOR as a Number. Both are converted to long so
	 * the keys match the Long ids that saveAll looks up.
	 */
	private Map<Long, Map<Long, Long>> getMapInstanciaMarcadores(
		Collection<Long> idsInstancias, Collection<Long> idsMarcadores,
		Long idUsuario) {
		List<Map<String, Object>> result = dao.getInstanciasAndMarcadores(
			idsInstancias, idsMarcadores, idUsuario);
		Map<Long, Map<Long, Long>> instanciasMarcadas = new HashMap<>();

		for (Map<String, Object> map : result) {
			Long key = ((Number) map.get("ID_INSTANCIA")).longValue();
			Map<Long, Long> mapMarcador = instanciasMarcadas.get(key);

			if (mapMarcador == null) {
				mapMarcador = new HashMap<>();
				instanciasMarcadas.put(key, mapMarcador);
			}

			Long idMarcador = ((Number) map.get("ID_MARCADOR")).longValue();
			// The inner map serves as a set: key and value are both the marker id, so a repeated
			// row just overwrites itself.
			mapMarcador.put(idMarcador, idMarcador);
		}

		return instanciasMarcadas;
	}
}
