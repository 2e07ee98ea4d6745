/*
 * Loads the actions (field fills) of a process instance element for a user, either as model
 * objects or as counts. Each query method builds a named-parameter map and passes it with a
 * statement key to the inherited helpers. getByInstancia maps rows through build, while
 * getByInstanciaX maps them through buildX, which also reads display columns such as hint, mask
 * and size. Both mappers assemble an action with its element, field and field type. For
 * autocomplete fields they run one more query per row to fetch the stored label, value and key.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnAcaoDao;
import br.com.evravo.bpmn.dao.jdbc.utils.AutoCompleteSQLUtils;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnAutoComplete;
import br.com.evravo.bpmn.model.BpmnCampo;
import br.com.evravo.bpmn.model.BpmnElemento;
import br.com.evravo.bpmn.model.BpmnInstanciaElemento;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoCampo;
import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.lib.dao.jdbc.utils.ResultSetUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnAcaoJdbcDao extends JdbcDaoSupport implements IBpmnAcaoDao {

	protected BpmnAcaoJdbcDao(NamedParameterJdbcTemplate jdbcTemplate,
			Long idDefaultUser) throws Exception {
		super(jdbcTemplate, idDefaultUser);
	}

	@Override
	public Map<String, Object> getFatorClob(Long id) {
		// An immutable single-entry map, so only the id is bound for the "getFatorClob" statement.
		Map<String, Long> params = Collections.singletonMap("id", id);

		return queryForMap("getFatorClob", params);
	}

	@Override
	public Collection<BpmnAcao> getByInstancia(Long idInstancia,
			Long idElemento, Usuario user, Collection<String> situacoesLevarEmConsideracao) {
		Map params = new HashMap();

		params.put("usuario", user.getId());
		params.put("instancia", idInstancia);
		params.put("elemento", idElemento);
		
		// The caller's situation codes are bound as one collection parameter, which
		// NamedParameterJdbcTemplate expands into a list of values.
		params.put("situacoes", situacoesLevarEmConsideracao);
				
		// Grid and Edit field types are both bound here, while countByInstancia binds only Grid. A
		// count and a fetch for the same instance are therefore built from different type lists.
		Collection<Long> tiposCampoLevarEmConsideracao = new ArrayList<Long>();
		tiposCampoLevarEmConsideracao.add(TipoCampo.Grid.longValue());
		tiposCampoLevarEmConsideracao.add(TipoCampo.Edit.longValue());
		
		params.put("tiposCampo", tiposCampoLevarEmConsideracao);

		return query("getByInstancia", params, new RowMapper<BpmnAcao>() {
			public BpmnAcao mapRow(ResultSet rs, int i) throws SQLException {
				return build(rs);
			}
		});
	}
	/**
	 * Retorna as ações para preenchimento de uma instância
	 */
	@Override
	public Collection<BpmnAcao> getByInstanciaX(Long idInstancia,
			Long idElemento, Usuario user, Collection<String> situacoesLevarEmConsideracao) {
		Map params = new HashMap();

		params.put("usuario", user.getId());
		params.put("instancia", idInstancia);
		params.put("elemento", idElemento);
		
		params.put("situacoes", situacoesLevarEmConsideracao);
				
		// These are the same type values as in getByInstancia; only the statement key and the row
		// mapper differ between the two methods.
		Collection<Long> tiposDesconsiderar = new ArrayList<Long>();
		tiposDesconsiderar.add(TipoCampo.Grid.longValue());
		tiposDesconsiderar.add(TipoCampo.Edit.longValue());
	
		params.put("tiposCampo", tiposDesconsiderar);

		return query("getByInstanciaX", params, new RowMapper<BpmnAcao>() {
			public BpmnAcao mapRow(ResultSet rs, int i) throws SQLException {
				return buildX(rs);
			}
		});
	}

	@Override
	public Integer countByInstancia(Long idInstancia, Long idElemento,
			Usuario user) {
		Map params = new HashMap();

		params.put("usuario", user.getId());
		params.put("instancia", idInstancia);
		params.put("elemento", idElemento);
		
		Collection<Long> tiposCampoLevarEmConsideracao = new ArrayList<Long>();
		tiposCampoLevarEmConsideracao.add(TipoCampo.Grid.longValue());
		
		params.put("tiposCampo", tiposCampoLevarEmConsideracao);

		return queryForInt("countByInstancia", params);
	}

	/**
	 * Maps one row into an action. Its element holds a single instance element carrying the loop
	 * iteration, and its field carries the XML, description, checked and unchecked values and data
	 * type. Origin and destination variables are attached only when their ids are non-zero.
	 */
	private BpmnAcao build(ResultSet rs) throws SQLException {
		BpmnAcao acao = new BpmnAcao();

		acao.setId(rs.getLong("ID_ACAO"));
		acao.setSequencia(rs.getInt("SEQUENCIA"));

		BpmnInstanciaElemento ie = new BpmnInstanciaElemento();

		ie.setLoopIteracao(rs.getInt("LOOP_ITERACAO"));

		BpmnElemento elemento = new BpmnElemento();
		
		elemento.setId(rs.getLong("ID_ELEMENTO"));
		elemento.setDescricao(rs.getString("DESCRICAO_ELEMENTO"));
		elemento.setHasDocumento(ResultSetUtils.getBoolean(rs, "POSSUI_DOC"));
		elemento.addInstanciaElemento(ie);

		acao.setElemento(elemento);

		BpmnCampo campo = new BpmnCampo();
		
		campo.setXml(rs.getString("XML"));
		campo.setDescricao(rs.getString("DESCR_CAMPO"));
		campo.setValorChecked(rs.getString("VL_CHECKED"));
		campo.setValorUnchecked(rs.getString("VL_UNCHECKED"));
		campo.setTipoDado(rs.getString("TIPO_DADO"));

		TipoCampo tipoCampo = new TipoCampo();

		tipoCampo.setItem(rs.getInt("TIPO_CAMPO_ITEM"));
		campo.setTipoCampo(tipoCampo);
				
		// This flag decides both whether the lookup below runs and how the destination value is
		// stored further down.
		Boolean isAutocomplete =
				TipoCampo.AutoComplete.equals(campo.getTipoCampo().getItem());
		
		if(isAutocomplete) {
			// DADO_ORIGEM configures the lookup SQL built by AutoCompleteSQLUtils, and
			// DADO_DESTINO, converted to a Long, is bound as "pk". This costs one extra query for
			// every autocomplete row mapped.
			BpmnAutoComplete autoComplete = new BpmnAutoComplete(rs.getString("DADO_ORIGEM"));
			Map params = Collections.singletonMap("pk", ResultSetUtils.getString2Long(rs, "DADO_DESTINO"));
			Map<String, Object> stringObjectMap = 
				queryForMapFromSQL(AutoCompleteSQLUtils.buildToPopulate(autoComplete), params);
			// When the lookup returns no map, the field is left without an autocomplete object.
			if(stringObjectMap != null) {
				autoComplete.setValuePesquisa(stringObjectMap.get("label"));
				autoComplete.setValueRetorno(stringObjectMap.get("value"));
				autoComplete.setValuePk(stringObjectMap.get("pk"));
				campo.setAutoComplete(autoComplete);
			}
		}
		acao.setCampo(campo);
		
		//Tratando as variáveis de origem
		Long idOrigem = rs.getLong("ID_ORIGEM");
		// getLong returns 0 for SQL NULL and the result is autoboxed, so it is the zero test that
		// detects a row with no origin variable.
		if(idOrigem != null && idOrigem != 0l) {
			BpmnVariavel origem = new BpmnVariavel();

			origem.setId(idOrigem);
			origem.addInstanciaVariavel(rs.getString("DADO_ORIGEM"));
			origem.setVetor(ResultSetUtils.getBoolean(rs, "IND_VETOR_ORIGEM"));
			campo.setOrigem(origem);
		}

		//Tratando as variáveis de destino
		Long idDestino = rs.getLong("ID_DESTINO");		
		if(idDestino != null && idDestino != 0l) {
			BpmnVariavel destino = new BpmnVariavel();
	
			destino.setId(idDestino);
			
			// For autocomplete fields the destination holds the lookup key as a Long. For every
			// other type it holds the raw DADO_DESTINO string.
			if(isAutocomplete) {
				destino.addInstanciaVariavelToAutocomplete(
						ResultSetUtils.getString2Long(rs, "DADO_DESTINO"));
			} else {
				destino.addInstanciaVariavel(rs.getString("DADO_DESTINO"));
			}
			destino.setVetor(ResultSetUtils.getBoolean(rs, "IND_VETOR_DESTINO"));
			campo.setDestino(destino);
		}
		
		return acao;
	}
	
	@Override
	public Integer countByInstanciaX(Long idInstancia, Long idElemento, Usuario user) {
		Map params = new HashMap();

		params.put("usuario", user.getId());
		params.put("instancia", idInstancia);
		params.put("elemento", idElemento);

		// Counts with only Grid, as countByInstancia does; the statement key is the only
		// difference.
		Collection<Long> tiposDesconsiderar = new ArrayList<Long>();
		tiposDesconsiderar.add(TipoCampo.Grid.longValue());
		
		params.put("tiposCampo", tiposDesconsiderar);

		return queryForInt("countByInstanciaX", params);
	}

	/**
	 * Works like build but leaves out the field XML, and fills in the hint, read-only, required,
	 * mask, size, length, height and position columns. Unlike build, it always attaches origin and
	 * destination variables, using id 0 when the column is NULL.
	 */
	private BpmnAcao buildX(ResultSet rs) throws SQLException {
		BpmnAcao acao = new BpmnAcao();

		acao.setId(rs.getLong("ID_ACAO"));
		acao.setSequencia(rs.getInt("SEQUENCIA"));

		BpmnInstanciaElemento ie = new BpmnInstanciaElemento();

		ie.setLoopIteracao(rs.getInt("LOOP_ITERACAO"));

		BpmnElemento elemento = new BpmnElemento();
		
		elemento.setId(rs.getLong("ID_ELEMENTO"));
		elemento.setDescricao(rs.getString("DESCRICAO_ELEMENTO"));
		elemento.setHasDocumento(ResultSetUtils.getBoolean(rs, "POSSUI_DOC"));
		elemento.addInstanciaElemento(ie);

		acao.setElemento(elemento);

		BpmnCampo campo = new BpmnCampo();

		campo.setDescricao(rs.getString("DESCR_CAMPO"));
		campo.setHint(rs.getString("HINT_CAMPO"));
		campo.setReadonly(ResultSetUtils.getBoolean(rs, "IND_READONLY"));
		campo.setValorChecked(rs.getString("VL_CHECKED"));
		campo.setValorUnchecked(rs.getString("VL_UNCHECKED"));
		campo.setTipoDado(rs.getString("TIPO_DADO"));

		TipoCampo tipoCampo = new TipoCampo();

		tipoCampo.setItem(rs.getInt("TIPO_CAMPO_ITEM"));
		campo.setTipoCampo(tipoCampo);
		
		campo.setRequired(ResultSetUtils.getBoolean(rs, "IND_REQUIRED"));
		campo.setFieldMask(rs.getString("FIELD_MASK"));
		// getInt returns 0 for NULL, so an unset size, length or height reaches the field as 0.
		campo.setFieldSize(rs.getInt("FIELD_SIZE"));
		campo.setFieldLength(rs.getInt("FIELD_LENGTH"));
		campo.setFieldHeight(rs.getInt("FIELD_HEIGHT"));
		campo.setFieldPosition(rs.getString("FIELD_POSITION"));
		
		Boolean isAutocomplete =
				TipoCampo.AutoComplete.equals(campo.getTipoCampo().getItem());
		
		if(isAutocomplete) {
			BpmnAutoComplete autoComplete = new BpmnAutoComplete(rs.getString("DADO_ORIGEM"));
			Map params = Collections.singletonMap("pk", ResultSetUtils.getString2Long(rs, "DADO_DESTINO"));
			Map<String, Object> stringObjectMap = 
				queryForMapFromSQL(AutoCompleteSQLUtils.buildToPopulate(autoComplete), params);
			if(stringObjectMap != null) {
				autoComplete.setValuePesquisa(stringObjectMap.get("label"));
				autoComplete.setValueRetorno(stringObjectMap.get("value"));
				autoComplete.setValuePk(stringObjectMap.get("pk"));
				campo.setAutoComplete(autoComplete);
			}
		}
		acao.setCampo(campo);
		
		//Tratando as variáveis de origem
		BpmnVariavel origem = new BpmnVariavel();

		// There is no zero check here, so a row without an origin still yields a variable with id
		// 0 and whatever DADO_ORIGEM holds.
		origem.setId(rs.getLong("ID_ORIGEM"));
		origem.addInstanciaVariavel(rs.getString("DADO_ORIGEM"));
		origem.setVetor(ResultSetUtils.getBoolean(rs, "IND_VETOR_ORIGEM"));
		campo.setOrigem(origem);

		//Tratando as variáveis de destino
		BpmnVariavel destino = new BpmnVariavel();

		destino.setId(rs.getLong("ID_DESTINO"));
		if(isAutocomplete) {
			destino.addInstanciaVariavelToAutocomplete(
					ResultSetUtils.getString2Long(rs, "DADO_DESTINO"));
		} else {
			destino.addInstanciaVariavel(rs.getString("DADO_DESTINO"));
		}
		destino.setVetor(ResultSetUtils.getBoolean(rs, "IND_VETOR_DESTINO"));
		campo.setDestino(destino);
		
		return acao;
	}

}
