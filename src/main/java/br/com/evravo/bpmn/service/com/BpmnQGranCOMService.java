/*
 * Runs similarity searches through ServidoraBPMNQgran and, for paging, turns the returned Records
 * into a MapPaging of row maps. Both getBySimilaridade overloads pass their arguments straight
 * through. getBySimilaridadeForPaging calls the longer overload, reads its ResultSet into maps and
 * converts the id columns to Long.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.calculo.ServidoraBPMNQgran;
import br.com.asten.com.servidora.cdesp.Records;
import br.com.evravo.lib.dao.jdbc.utils.ResultSetUtils;
import br.com.evravo.lib.model.MapPaging;
import br.ufsm.fatec.com.internal.RemoteComFactory;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BpmnQGranCOMService extends COMService implements IBpmnQGranCOMService {

	public BpmnQGranCOMService(String ip) {
		super(ip);
	}

	@Override
	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults) {
		return getServidora().getBySimilaridade(termo, grau, firstResult, maxResults);
	}

	@Override
	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults, Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador, Boolean includeDataCriacao,
			Boolean includeVariaveis, Boolean includeExcluidos) {
		return getServidora().getBySimilaridade(termo, grau, firstResult, maxResults, includeTipoProcesso, includeGrupo, includeCriador, includeDataCriacao, includeVariaveis, includeExcluidos);
	}

	@Override
	public MapPaging getBySimilaridadeForPaging(String termo, Integer grau, Integer firstResult, Integer maxResults, Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador,
			Boolean includeDataCriacao, Boolean includeVariaveis, Boolean includeExcluidos) throws SQLException {
		// Returns null when nothing was found, that is null Records or a count of zero. A null
		// ResultSet yields a MapPaging with a null list, and an empty list yields a MapPaging with
		// that empty list, both carrying the count.
		Records records = getBySimilaridade(termo, grau, firstResult, maxResults, includeTipoProcesso, includeGrupo, includeCriador, includeDataCriacao, includeVariaveis, includeExcluidos);
		if (records != null && records.getCount().longValue() != 0L) {
			ResultSet rs = records.getResultSet();
			List<Map<String, Object>> maps = rs != null ? ResultSetUtils.toList(rs) : null;
			if (maps != null && !maps.isEmpty()) {
				List<Map<String, Object>> result = new LinkedList<Map<String, Object>>();
				// Each row map is changed in place. ID_INSTANCIA_ELE, ID_INSTANCIA, ID_ELEMENTO
				// and ID_VERSAO must hold numbers: a missing value throws NullPointerException and
				// a non-number throws ClassCastException. An Integer 42 becomes Long 42L.
				for (Map<String, Object> map : maps) {
					// Parse Long.
					map.put("ID_INSTANCIA_ELE", ((Number) map.get("ID_INSTANCIA_ELE")).longValue());
					map.put("ID_INSTANCIA", ((Number) map.get("ID_INSTANCIA")).longValue());
					map.put("ID_ELEMENTO", ((Number) map.get("ID_ELEMENTO")).longValue());
					map.put("ID_VERSAO", ((Number) map.get("ID_VERSAO")).longValue());
					result.add(map);
				}
				return (result.isEmpty()) ? null : new MapPaging(result, records.getCount());
			}
			return new MapPaging(maps, records.getCount());
		}
		return null;
	}

	/**
	 * @return The instance of {@link ServidoraBPMNQgran}
	 */
	protected ServidoraBPMNQgran getServidora() {
		// A new server object and RemoteComFactory are created for every call, built on the ip
		// from COMService.
		return new ServidoraBPMNQgran(new RemoteComFactory(getIp()));
	}
}
