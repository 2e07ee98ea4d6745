/*
 * Persists a process variable's value for an instance, either as scalar fields (text, number,
 * date, autocomplete id) or as an attachment with file bytes, name, extension and MIME type. Two
 * private builders produce the parameter maps. The scalar one sets every attachment key to null,
 * and the attachment one sets every scalar key to null. Insert and update both reuse these
 * builders, and the reads return single rows as column-name maps.
 */
package br.com.evravo.bpmn.dao.jdbc;

import br.com.evravo.bpmn.dao.IBpmnInstanciaVariavelDao;
import br.com.evravo.bpmn.model.BpmnAnexo;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.utils.FileUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

public class BpmnInstanciaVariavelJdbcDao extends JdbcDaoSupport implements IBpmnInstanciaVariavelDao {
	protected BpmnInstanciaVariavelJdbcDao(NamedParameterJdbcTemplate jdbcTemplate, Long defaultUser) throws Exception {
		super(jdbcTemplate, defaultUser);
	}
	@Override
	public void update(BpmnInstanciaVariavel iv) {
		update("update", getParamsToUpdate(iv));
	}
	@Override
	public void updateToAnexo(BpmnInstanciaVariavel iv) throws IOException {
		// An IOException while reading the attachment file reaches the caller before the update
		// runs.
		update("updateAnexo", getParamsToUpdateAnexo(iv));		
	}
	@Override
	public void insert(BpmnInstanciaVariavel iv) {
		// Insert reuses the update map, and the generated key becomes the variable's id.
		Long sequence = insert(getParamsToUpdate(iv));
		iv.setId(sequence);
	}
	@Override
	public void insertToAnexo(BpmnInstanciaVariavel iv) throws IOException {
		Long sequence = insert(getParamsToUpdateAnexo(iv));
		iv.setId(sequence);
	}
	@Override
	public void deleteAll(Long instancia, Long variavel) {
		Map params = new HashMap();
		params.put("instancia", instancia);
		params.put("variavel", variavel);
		update("deleteAll", params);
	}
	@Override
	public Map<String, Object> getAnexo(Long id) {
		// singletonMap gives an immutable one-entry map, which is enough for statements that bind
		// only id.
		Map<String, Long> params = Collections.singletonMap("id", id);
		return queryForMap("getAnexo", params);
	}
	@Override
	public Map<String, Object> getByInstanciaAndVariavel(Long idInstancia, Long idVariavel) {
		Map params = new HashMap();
		params.put("instancia", idInstancia);
		params.put("variavel", idVariavel);
		return queryForMap("getByInstanciaAndVariavel", params);
	}
	public Map<String, Object> getIdAutoComplete(Long idInstancia, Long idVariavel){
		Map params = new HashMap();
		params.put("instancia", idInstancia);
		params.put("variavel", idVariavel);
		return queryForMap("getIdAutoComplete", params);
	}
	@Override
	public void removeAnexo(Long instanciaVar, Long usuario, Long elemento) {
		Map params = new HashMap();
		params.put("instanciaVar", instanciaVar);
		params.put("usuario", usuario);
		params.put("elemento", elemento);
		update("delete", params);
	}
	/**
	 * The attachment keys are always present, as null, so one map serves both the insert and the
	 * update statement.
	 */
	private Map getParamsToUpdate(BpmnInstanciaVariavel iv){
		Map params = new HashMap();
		params.put("instancia", iv.getInstancia().getId());
		params.put("variavel", iv.getVariavel().getId());
		params.put("fatorchar", iv.getFatorChar());
		params.put("fatornum", iv.getFatorNum());
		params.put("fatordata", iv.getFatorData());
		params.put("idAutoCompletar", iv.getIdAutoCompletar());
		params.put("fatorblob", null);
		params.put("nomeAnexo", null);
		params.put("mimeAnexo", null);
		params.put("extensaoAnexo", null);
		return params;
	}
	private Map getParamsToUpdateAnexo(BpmnInstanciaVariavel iv) throws IOException{
		Map params = new HashMap();
		Long id = iv.getId();
		// The row id is added only when the variable already has one; a variable being inserted
		// has none, so the key is absent.
		if(id != null){
			params.put("instanciaVariavel", id);
		}
		params.put("instancia", iv.getInstancia().getId());
		params.put("variavel", iv.getVariavel().getId());
		params.put("fatorchar", null);
		params.put("fatornum", null);
		params.put("fatordata", null);
		// The variable must carry an attachment, and its file is read fully into memory as the
		// blob value.
		BpmnAnexo anexo = iv.getAnexo();
		params.put("nomeAnexo", anexo.getNomeAnexo());
		params.put("extensaoAnexo", anexo.getExtensaoAnexo());
		params.put("mimeAnexo", anexo.getMimeAnexo());
		params.put("fatorblob", FileUtils.getBytesFromFile(anexo.getFatorBinario()));
		return params;
	}
}
