/*
 * Declares data access for actions: counts and lookups by instance id, element id and logged-in
 * user, with X variants taking the same arguments. It also declares a raw SQL query that takes a
 * parameter map and returns rows as column maps.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.lib.DataBase;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnAcaoDao {
	DataBase detectDatabase();

	Integer countByInstancia(Long idInstancia, Long idElemento, Usuario usuarioLogado);

	Map<String, Object> getFatorClob(Long id);

	List<Map<String, Object>> queryForListFromSQL(String instrucao, Map<String, Object> parametros);

	Collection<BpmnAcao> getByInstancia(Long idInstancia, Long idElemento, Usuario usuarioLogado, Collection<String> situacoes);

	Collection<BpmnAcao> getByInstanciaX(Long idInstancia, Long idElemento, Usuario usuarioLogado, Collection<String> situacoes);

	Integer countByInstanciaX(Long idInstancia, Long idElemento, Usuario usuarioLogado);
}
