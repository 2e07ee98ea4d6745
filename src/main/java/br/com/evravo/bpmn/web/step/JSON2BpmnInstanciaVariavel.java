/*
 * Converts a JSON form submission into BpmnInstanciaVariavel records for one process instance, and
 * lists saved attachments the other way round. convert walks each entry's "dado" items, whether
 * plain values or nested arrays, and hands each one to create. create resolves the action by the
 * "variavel" id, sets the destination variable and the optional idRetorno, and stores the typed
 * value through setFator. Binary values name files under pathToFileInDisk. Empty or unresolvable
 * ones get an anexo with an empty File as a marker, which removeBinaryNotWillSave later drops.
 */
package br.com.evravo.bpmn.web.step;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnAnexo;
import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoDado;
import br.com.evravo.bpmn.utils.AnexoUtils;
import br.com.evravo.bpmn.utils.FileUtils;
import br.com.evravo.bpmn.utils.JSONUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public final class JSON2BpmnInstanciaVariavel {
	private static Logger logger = Logger.getLogger(JSON2BpmnInstanciaVariavel.class.getName());

	@SuppressWarnings("unchecked")
	public static Collection<BpmnInstanciaVariavel> convert(Long idInstancia, Map<Long, BpmnAcao> mapAcoes,
			String pathToFileInDisk, String json, DateFormat dateFormat) throws Exception {
		// Blank input gives null, while valid input that converts nothing gives an empty
		// collection.
		if (json == null || json.trim().isEmpty() || mapAcoes == null) {
			return null;
		}

		// Coloca a instância atual em cada instância de variável
		BpmnInstancia instancia = new BpmnInstancia();
		// One BpmnInstancia carrying only the id is shared by reference across all results.
		instancia.setId(idInstancia);

		Collection<BpmnInstanciaVariavel> ivs = new LinkedList<BpmnInstanciaVariavel>();

		
		// Os dados estão vindo no formato:
		// [{variavel: id, dado: [String|String[]]}]
		List<Map<String, Object>> jsonlist = JSONArray.fromObject(json);
		JSONArray values;
		for (Map<String, Object> map : jsonlist) {
			// "dado" must be a JSON array when present. Entries without it, or with an empty one,
			// add nothing.
			JSONArray dado = (JSONArray) map.get("dado");
			if (dado == null || dado.isEmpty()) {
				continue;
			}

			// Example: [{"variavel":7,"dado":["a",["b","c"]]}] yields three records for action 7,
			// with values "a", "b" and "c".
			for (Object valuesObj : dado) {
				// Pode vir subdocumentos [String, String[]]
				if (JSONUtils.isArray(valuesObj)) { 
					values = (JSONArray) valuesObj;
					if (values == null || values.isEmpty()) {
						continue;
					}

					for (Object value : values) {
						BpmnInstanciaVariavel iv = create(map, mapAcoes, pathToFileInDisk, value, dateFormat);
						// create returns null when the action id is not in mapAcoes. Such values
						// are skipped.
						if (iv == null) {
							continue;
						}

						iv.setInstancia(instancia);

						// Guarda no resultado final
						ivs.add(iv);
					}
				} else {
					BpmnInstanciaVariavel iv = create(map, mapAcoes, pathToFileInDisk, valuesObj, dateFormat);
					
					if (iv == null) {
						continue;
					}

					iv.setInstancia(instancia);

					// Guarda no resultado final
					ivs.add(iv);
				}
			}
		}

		return ivs;
	}
	
	
	/**
	 * Método que retorna todos os nomes de arquivos binarios já salvos
	 */
	public static Map<Long, BinariosToView> getAllCamposBinariosToView(Collection<BpmnInstanciaVariavel> ivs) throws Exception {
		// Returns null, not an empty map, for empty input.
		if (ivs == null || ivs.isEmpty()) {
			return null;
		}

		BpmnAnexo anexo;
		
		Map<Long, BinariosToView> binarios = new HashMap<Long, BinariosToView>();

		for (BpmnInstanciaVariavel iv : ivs) {
			anexo = iv.getAnexo();
			if (anexo == null || !anexo.hasFatorBinario()) {
				continue;
			}

			BinariosToView binariosToView = new BinariosToView();
			binariosToView.setIdInstanciaVar(iv.getId());
			// Each listed record must have its instance and variable set.
			binariosToView.setIdInstancia(iv.getInstancia().getId());
			binariosToView.setIdVariavel(iv.getVariavel().getId());
			binariosToView.setFileName(AnexoUtils.detectNameRealFile(anexo.getNomeAnexo()+"."+ anexo.getExtensaoAnexo()));
			binariosToView.setFileNameInDisk(anexo.getNomeAnexo()+"."+ anexo.getExtensaoAnexo());
			
			// Keyed by instance variable id, so a repeated id keeps only the last record.
			binarios.put(iv.getId(), binariosToView);
			
		}

		return binarios;
	}
	
	

	@SuppressWarnings("rawtypes")
	public static BpmnInstanciaVariavel create(Map map, Map<Long, BpmnAcao> mapAcoes, String pathToFileInDisk, Object value,
			DateFormat dateFormat) throws Exception {
		// Cria instância para salvar
		BpmnInstanciaVariavel iv = new BpmnInstanciaVariavel();

		// Destino
		long idDestino = JSONUtils.getLong(map, "variavel");
		BpmnAcao acao = mapAcoes.get(idDestino);
		if (acao == null) {
			logger.warn("Destino=" + idDestino + " não encontrado nas ações.");
			return null;
		}
		BpmnVariavel destino = acao.getCampo().getDestino();
		iv.setVariavel(destino);
		
		// idRetorno is optional and is set only when present and non-empty.
		if(map.get("idRetorno") != null && !map.get("idRetorno").toString().isEmpty()){
			iv.setIdAutoCompletar(JSONUtils.getLong(map, "idRetorno"));
		}

		// Dado
		String dadoSt = (value == null || value instanceof JSONNull) ? null : (String) value;
		
		// Campo binário sem valor: marca o anexo com um arquivo vazio
		if (acao.getCampo().getTipoDado() == TipoDado.Binario && (dadoSt == null || dadoSt.isEmpty())) {
			iv.setAnexo(new BpmnAnexo());
			// The empty File has length 0, which is what removeBinaryNotWillSave looks for.
			iv.getAnexo().setFatorBinario(new File(""));
			
			XmlComponent component = acao.getComponent();
			// "possuiAnexo" tells that a file is already stored, so the required flag is turned
			// off. This flag lives on the component if it is required, otherwise on the campo. The
			// change is made on the objects held in mapAcoes.
			if(component != null && component.getRequired() && map.containsKey("possuiAnexo")){
				// existe arquivo, então setar o required pra false para não ser validado
				component.setRequired(Boolean.FALSE);
				
			}else if(acao.getCampo().isRequired() && map.containsKey("possuiAnexo")){
				// existe arquivo, então setar o required pra false para não ser validado
				acao.getCampo().setRequired(Boolean.FALSE);
			}
			
		} 

		// Seta o dado correto
		TipoDado tipoDado = acao.getCampo().getTipoDado();
		// For an empty binary value, setFator does nothing, so the marker above stays.
		setFator(iv, tipoDado, dadoSt, pathToFileInDisk, dateFormat);

		return iv;
	}
	
	
	public static void removeBinaryNotWillSave(Collection<BpmnInstanciaVariavel> ivs) {
		if(ivs != null) {
			Collection<BpmnInstanciaVariavel> ivsRemove = new LinkedList<BpmnInstanciaVariavel>();

			for (BpmnInstanciaVariavel iv : ivs) {
				BpmnAnexo anexo = iv.getAnexo();
				// Campo binário sem valor: não será salvo
				if (anexo == null || anexo.getFatorBinario() == null || anexo.getFatorBinario().length() != 0l) {
					continue;
				}
				
				ivsRemove.add(iv);

			}	
			// Removal happens after the loop, so the collection is not modified while it is being
			// iterated.
			ivs.removeAll(ivsRemove);
		}
	}
	
	

	private static void setFator(BpmnInstanciaVariavel iv, TipoDado tipoDado, String dadoSt, String pathToFileInDisk,
			DateFormat dateFormat) throws Exception {

		switch (tipoDado) {
		case Alfanumerico:
			iv.setFatorChar(dadoSt);
			break;
		case Numerico:
			// A blank value becomes null. A non-numeric value throws NumberFormatException.
			iv.setFatorNum(getFatorNum(dadoSt));
			break;
		case Data:
			iv.setFatorData(getFatorData(dadoSt, dateFormat));
			break;
		case Binario:
			if (dadoSt != null && !dadoSt.isEmpty()) {
				// Returns null when the file is outside pathToFileInDisk or does not exist.
				File file = getFatorBinario(dadoSt, pathToFileInDisk);
				if (file == null) {
					// Arquivo inexistente ou fora da pasta: marca o anexo com um arquivo vazio, que não será salvo
					iv.setAnexo(new BpmnAnexo());
					iv.getAnexo().setFatorBinario(new File(""));
					break;
				}
				
				String mimeAnexo = FileUtils.detectMimeType(file);
				// The name and extension come from the submitted string, while the mime type comes
				// from the resolved file.
				Map<?, ?> infoFile = FileUtils.getInfoFile(dadoSt);
				
				BpmnAnexo bpmnAnexo = new BpmnAnexo();
				bpmnAnexo.setMimeAnexo(mimeAnexo);
				bpmnAnexo.setExtensaoAnexo((String) infoFile.get(FileUtils.EXTENSAO_FILE));
				bpmnAnexo.setNomeAnexo((String) infoFile.get(FileUtils.NOME_FILE));
				bpmnAnexo.setFatorBinario(file);
				iv.setAnexo(bpmnAnexo);
			}

			break;
		default:
			break;
		}

	}

	private static Date getFatorData(String dadoSt, DateFormat dateFormat) throws ParseException {
		// A null or blank value gives null. An unparseable value propagates a ParseException.
		if (dadoSt == null || !StringUtils.isNotBlank(dadoSt)) {
			return null;
		}
		return dateFormat.parse(dadoSt);
	}

	private static File getFatorBinario(String dadoSt, String pathToFileInDisk) throws IOException {
		
		File arquivoDeDisco = new File(pathToFileInDisk + "/" + dadoSt);

		String basePath = new File(pathToFileInDisk + "/").getCanonicalPath();
		// The trailing separator stops a sibling folder with the same prefix, such as
		// "/dados/up2", from passing as inside "/dados/up".
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		// Example: base "/dados/up" and value "../x.txt" resolve to "/dados/x.txt", which is
		// outside "/dados/up/", so the result is null.
		if (!arquivoDeDisco.getCanonicalPath().startsWith(basePath)) {
			return null;
		}

		if (arquivoDeDisco.exists()) {
			return arquivoDeDisco;
		}
		
		return null;
	}

	private static BigDecimal getFatorNum(String dadoSt) {
		// Surrounding spaces are trimmed, so "  12.50 " gives 12.50.
		return (dadoSt != null && StringUtils.isNotBlank(dadoSt.trim())) ? new BigDecimal(dadoSt.trim()) : null;
	}
}
