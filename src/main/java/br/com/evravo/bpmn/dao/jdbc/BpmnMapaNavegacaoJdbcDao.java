/*
 * Answers navigation queries over process instances for one user. It counts the user's tasks on an
 * element or a version, finds the open origin or destination element, lists destination elements,
 * and fetches a step under a root. Each method binds its ids plus the user's id into a map and
 * runs the named statement through the inherited count, single-row or list helper.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnMapaNavegacaoDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnMapaNavegacaoJdbcDao extends JdbcDaoSupport implements IBpmnMapaNavegacaoDao {
	
	protected BpmnMapaNavegacaoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	
	@Override
	public Integer countTaskUsuario(Long instancia, Long elemento, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		// Only the user's id is bound, so usuario must be non-null; the same holds for every
		// method here.
		params.put("usuario", usuario.getId());
		return queryForInt("countTaskUsuario", params);
	}
	
	@Override
	public Integer countTaskUsuarioByVersao(Long versao, Long instancia, Usuario usuario) {
		Map params = new HashMap();
		params.put("versao", versao);
		params.put("instancia", instancia);
		params.put("usuario", usuario.getId());
		return queryForInt("countTaskUsuarioByVersao", params);
	}

	@Override
	public Map<String, Object> getElementoOrigemAberto(Long instancia, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("usuario", usuario.getId());
		return queryForMap("getElementoOrigemAberto", params);
	}

	@Override
	public List<Map<String, Object>> getElementosDestino(Long instancia, Long elemento, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		params.put("usuario", usuario.getId());
		// Unlike getElementoDestinoAberto, this returns all matching rows as a list instead of one
		// row map.
		return queryForList("getElementosDestino", params);
	}

	@Override
	public Map<String, Object> getElementoDestinoAberto(Long instancia, Long elemento, Usuario usuario) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("elemento", elemento);
		params.put("usuario", usuario.getId());
		return queryForMap("getElementoDestinoAberto", params);
	}

	@Override
	public Map<String, Object> getStep(Long raiz, Long idElemento, Usuario usuario) {
		Map params = new HashMap();
		// The root id goes under 'raiz' and the element under 'elemento'; swapping the arguments
		// would bind them the other way round.
		params.put("raiz", raiz);
		params.put("elemento", idElemento);
		params.put("usuario", usuario.getId());
		return queryForMap("getStep", params);
	}
}
