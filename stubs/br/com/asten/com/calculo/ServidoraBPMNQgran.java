/*
 * Stand-in for Asten's similarity search server (br.com.asten.com.calculo), which
 * can't be had here: a small working search over the database stand-in (the one
 * OracleH2DataSource created last, as the real server reads the application's
 * database). It gives the open instance elements of the instances whose text
 * values contain the term, ignoring case, and skips the degree of similarity and
 * the include flags of the real server.
 */
package br.com.asten.com.calculo;

import br.com.asten.com.servidora.cdesp.Records;
import br.com.evravo.stubs.ChamadasRemotas;
import br.com.evravo.stubs.OracleH2DataSource;
import br.ufsm.fatec.com.internal.RemoteComFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class ServidoraBPMNQgran {

	private static final String FROM = " FROM BPMN_INSTANCIA_ELE IE JOIN BPMN_INSTANCIA I ON I.ID_INSTANCIA = IE.ID_INSTANCIA"
			+ " JOIN BPMN_ELEMENTO E ON E.ID_ELEMENTO = IE.ID_ELEMENTO JOIN BPMN_VERSAO V ON V.ID_VERSAO = I.ID_VERSAO"
			+ " JOIN BPMN_PROCESSO P ON P.ID_PROCESSO = V.ID_PROCESSO WHERE IE.SITUACAO = 'A' AND EXISTS (SELECT 1"
			+ " FROM BPMN_INSTANCIA_VAR IV JOIN BPMN_VARIAVEL VA ON VA.ID_VARIAVEL = IV.ID_VARIAVEL"
			+ " WHERE IV.ID_INSTANCIA = I.ID_INSTANCIA AND VA.TIPO_DADO = 'A' AND LOWER(IV.FATOR_CHAR) LIKE ?)";

	private final String ip;

	public ServidoraBPMNQgran(RemoteComFactory factory) {
		this.ip = factory.getIp();
	}

	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults) {
		ChamadasRemotas.registrar(ip, "ServidoraBPMNQgran", "getBySimilaridade", termo, grau, firstResult, maxResults);
		String like = "%" + termo.toLowerCase() + "%";
		try (Connection connection = OracleH2DataSource.getUltimo().getConnection();
				PreparedStatement count = connection.prepareStatement("SELECT COUNT(*)" + FROM);
				PreparedStatement page = connection.prepareStatement("SELECT IE.ID_INSTANCIA_ELE, IE.ID_INSTANCIA, IE.ID_ELEMENTO,"
						+ " I.ID_VERSAO, P.DESCRICAO DESCRICAO_PROCESSO, E.DESCRICAO DESCRICAO_ELEMENTO" + FROM
						+ " ORDER BY IE.ID_INSTANCIA_ELE OFFSET ? ROWS FETCH NEXT ? ROWS ONLY")) {
			count.setString(1, like);
			Long total;
			try (ResultSet rs = count.executeQuery()) {
				rs.next();
				total = rs.getLong(1);
			}
			page.setString(1, like);
			page.setInt(2, firstResult);
			page.setInt(3, maxResults);
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			try (ResultSet rs = page.executeQuery()) {
				rows.populate(rs);
			}
			return new Records(total, rows);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public Records getBySimilaridade(String termo, Integer grau, Integer firstResult, Integer maxResults,
			Boolean includeTipoProcesso, Boolean includeGrupo, Boolean includeCriador, Boolean includeDataCriacao,
			Boolean includeVariaveis, Boolean includeExcluidos) {
		return getBySimilaridade(termo, grau, firstResult, maxResults);
	}
}
