/*
 * Declares per-user links between instances and markers. It covers loading them for a set of
 * instances, listing rows filtered by both instances and markers, bulk save, and deletion by link
 * id or by marker, the latter returning an Integer.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnInstanciaMarcador;
import br.com.evravo.bpmn.model.BpmnMarcador;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaMarcadorDao {

	Collection<BpmnInstanciaMarcador> getMarcadores(Collection<Long> instancias, Long usuario);

	List<Map<String, Object>> getInstanciasAndMarcadores(
			Collection<Long> instancias, Collection<Long> marcadores,
			Long usuario);

	void saveAll(Collection<BpmnInstanciaMarcador> instanciaMarcador);

	void deleteByIdAndUsuario(Integer id, Long usuario);

	Integer deleteByMarcador(BpmnMarcador marcadorToDelete);

}
