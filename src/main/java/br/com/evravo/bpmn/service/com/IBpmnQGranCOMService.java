/*
 * Contract implemented by BpmnQGranCOMService for similarity searches. The short getBySimilaridade
 * takes the term, grau and paging window. The long one adds six Boolean include flags.
 * getBySimilaridadeForPaging takes the same arguments, returns a MapPaging and may throw
 * SQLException while reading rows.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.servidora.cdesp.Records;
import br.com.evravo.lib.model.MapPaging;

import java.sql.SQLException;

public interface IBpmnQGranCOMService {

	Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults);

	Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults, Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador, Boolean includeDataCriacao,
			Boolean includeVariaveis, Boolean includeExcluidos);

	MapPaging getBySimilaridadeForPaging(String termo, Integer grau, Integer firstResult, Integer maxResults, Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador,
			Boolean includeDataCriacao, Boolean includeVariaveis, Boolean includeExcluidos) throws SQLException;

}
