/*
 * Stores sends of a process-instance element and counts them per element and loop iteration, both
 * through the inherited named-statement helpers.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaSendDao;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.BpmnInstanciaSend;

import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaSendJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaSendDao {
	
	protected BpmnInstanciaSendJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	
	@Override
	public void insert(BpmnInstanciaSend instanciaSend) {
		Map params = new HashMap();
		BpmnInstanciaElemento ie = instanciaSend.getInstanciaElemento();
		params.put("instanciaElemento", ie.getId());
		params.put("usuario", instanciaSend.getUsuario().getId());
		// The iteration comes from the element itself, giving the same instanciaElemento and
		// iteracao pair of keys that count binds.
		params.put("iteracao", ie.getLoopIteracao());
		// The generated key is written back as the send's id.
		Long sequence = insert(params);
		instanciaSend.setId(sequence);
	}
	
	@Override
	public Integer count(Long instanciaElemento, Integer loopIteracao) {
		Map params = new HashMap();
		params.put("instanciaElemento", instanciaElemento);
		params.put("iteracao", loopIteracao);
		return queryForInt("count", params);
	}
}
