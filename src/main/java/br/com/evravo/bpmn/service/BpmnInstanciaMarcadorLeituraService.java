/*
 * Keeps per-user read markers on instance elements. It inserts markers only for elements not yet
 * marked, removes existing markers and reports which elements are marked. The bulk methods first
 * ask the DAO which ids already have a marker, then insert or delete just the difference and
 * return the ids they acted on.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaMarcadorLeituraDao;
import br.com.evravo.bpmn.model.BpmnInstanciaMarcadorLeitura;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BpmnInstanciaMarcadorLeituraService implements IBpmnInstanciaMarcadorLeituraService{

	private IBpmnInstanciaMarcadorLeituraDao dao;
	
	public BpmnInstanciaMarcadorLeituraService(IBpmnInstanciaMarcadorLeituraDao dao) {
		this.dao = dao;
	}
	
	@Override
	public void save(BpmnInstanciaMarcadorLeitura iml) {
		// Inserts only when the read count is zero, so saving the same marker a second time adds
		// no second row.
		if(!isElementoLido(iml)) {
			dao.insert(iml);
		}
	}

	@Override
	public Collection<Long> saveAll(List<Long> idsInstanciaElemento, Long idUsuario) {
		// For example, ids [1, 2, 3] with id 2 already read inserts and returns [1, 3]. If all ids
		// are read, nothing is inserted and an empty list is returned. An id repeated in the input
		// is added once for each occurrence.
		Map<Long, Long> ieLidasMap = getLidos(idsInstanciaElemento, idUsuario);
		List<Long> toSave = new LinkedList<Long>();
		for(Long idIe : idsInstanciaElemento) {
			if(!ieLidasMap.containsKey(idIe)) {
				toSave.add(idIe);
			}
		}
		
		if(!toSave.isEmpty()) {
			dao.insertAll(toSave, idUsuario);
		}
		return toSave;
	}
	
	@Override
	public Collection<Long> removeAll(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		// Only ids the DAO reports as read are deleted and returned, so unread ids in the input
		// are ignored.
		List<Map<String, Object>> ieLidas = dao.getByElementosToMap(idsInstanciaElemento, idUsuario);
		
		Collection<Long> toRemove = new LinkedList<Long>();
		for(Map<String, Object> map : ieLidas) {
			toRemove.add(((Number) map.get("ID_INSTANCIA_ELE")).longValue());
		}
		
		if(!toRemove.isEmpty()) {
			dao.deleteAll(toRemove, idUsuario);
		}
		
		return toRemove;
	}

	@Override
	public Map<Long, Long> getElementosLidos(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		Collection<BpmnInstanciaMarcadorLeitura> ims = dao.getByElementos(idsInstanciaElemento, idUsuario);
		// The map is used as a set and maps each read id to itself. It is empty, never null, when
		// nothing is read.
		Map<Long, Long> mapMarcadores = new HashMap<Long, Long>();
		if(ims != null && !ims.isEmpty()) {
			for(BpmnInstanciaMarcadorLeitura im : ims) {
				Long key = im.getInstanciaElemento().getId();
				mapMarcadores.put(key, key);
			}
		}
		return mapMarcadores;
	}
	
	@Override
	public void deleteForRead(Long idUsuario, Long idInstanciaElemento) {
		dao.delete(idUsuario, idInstanciaElemento);
		
	}
	
	@Override
	public Boolean isElementoLido(BpmnInstanciaMarcadorLeitura iml) {
		Number count = dao.countElementoLido(iml);
		return count.intValue() > 0;
	}
	
	private Map<Long, Long> getLidos(Collection<Long> idsInstanciaElemento, Long idUsuario) {
		List<Map<String, Object>> listLidas = dao.getByElementosToMap(idsInstanciaElemento, idUsuario);
		Map<Long, Long> map = new HashMap<Long, Long>();
		for(Map<String, Object> row : listLidas) {
			Long idIe = ((Number) row.get("ID_INSTANCIA_ELE")).longValue();
			if(!map.containsKey(idIe)) {
				map.put(idIe, idIe);
			}
		}
		return map;
	}
}
