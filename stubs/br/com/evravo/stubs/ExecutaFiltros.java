package br.com.evravo.stubs;

import br.com.evravo.lib.dao.jdbc.utils.ResultSetUtils;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Oracle stored procedure EXECUTA_FILTROS(usuario), which H2
 * cannot hold: OracleH2DataSource registers this method with CREATE ALIAS, so
 * that BpmnFiltroJdbcDao's "call EXECUTA_FILTROS(:usuario)" runs it. As the data
 * model describes: each active filter of the user, over the instances of the
 * user's boxes (trash left out), compares each rule's field with OPERANDO2, joins
 * the rules by OR or AND, and applies its actions to the matching instances, never
 * twice: M puts the marker on it, L marks its open elements as read by the user,
 * E sends it to the user's trash.
 */
public final class ExecutaFiltros {

	private static final String INSTANCIAS = "SELECT I.ID_INSTANCIA, I.DT_ALTERACAO A, U.LOGIN C, I.DT_CRIACAO D,"
			+ " P.DESCRICAO P, T.DESCRICAO G FROM BPMN_INSTANCIA I JOIN BPMN_VERSAO V ON V.ID_VERSAO = I.ID_VERSAO"
			+ " JOIN BPMN_PROCESSO P ON P.ID_PROCESSO = V.ID_PROCESSO LEFT JOIN USUARIOS U ON U.ID = I.ID_USUARIO"
			+ " LEFT JOIN TAB_ESTRUTURADA T ON T.COD_TABELA = 11003 AND T.ITEM_TABELA = P.GRUPO_ITEM"
			+ " WHERE (I.ID_USUARIO = ?1 OR EXISTS (SELECT 1 FROM BPMN_INSTANCIA_ELE IE WHERE IE.ID_INSTANCIA = I.ID_INSTANCIA"
			+ " AND (EXISTS (SELECT 1 FROM BPMN_INSTANCIA_SEND S WHERE S.ID_INSTANCIA_ELE = IE.ID_INSTANCIA_ELE AND S.ID_USUARIO = ?1)"
			+ " OR IE.SITUACAO = 'A' AND (IE.ID_USUARIO_RESP = ?1 OR IE.ID_USUARIO_RESP IS NULL AND EXISTS (SELECT 1"
			+ " FROM BPMN_PERMISSAO PE WHERE PE.ID_USUARIO = ?1 AND (PE.ID_ELEMENTO = IE.ID_ELEMENTO"
			+ " OR PE.ID_ELEMENTO IS NULL AND PE.ID_VERSAO = I.ID_VERSAO))))))"
			+ " AND NOT EXISTS (SELECT 1 FROM BPMN_INSTANCIA_EXC X WHERE X.ID_INSTANCIA = I.ID_INSTANCIA AND X.ID_USUARIO = ?1)"
			+ " ORDER BY I.ID_INSTANCIA";

	private static final String VALORES = "SELECT CASE V.TIPO_DADO WHEN 'N' THEN TO_CHAR(IV.FATOR_NUM)"
			+ " WHEN 'D' THEN TO_CHAR(IV.FATOR_DATA, 'DD/MM/YYYY') ELSE IV.FATOR_CHAR END VALOR"
			+ " FROM BPMN_INSTANCIA_VAR IV JOIN BPMN_VARIAVEL V ON V.ID_VARIAVEL = IV.ID_VARIAVEL"
			+ " WHERE IV.ID_INSTANCIA = ?1 AND V.NOME_VARIAVEL = ?2";

	private static final String AUDITORIA = ", COD_OPERADOR, DT_ALTERACAO, HR_ALTERACAO, CONCORRENCIA)";
	private static final String AUDITORIA_VALORES = ", ?2, CURRENT_DATE, LOCALTIMESTAMP(0), 0";

	private static final String MARCAR = "INSERT INTO BPMN_INSTANCIA_MARC (ID_INSTANCIA_MARC, ID_INSTANCIA, ID_USUARIO, ID_MARCADOR"
			+ AUDITORIA + " SELECT DBSM.SEQ_BPMN_INSTANCIA_MARC.NEXTVAL, ?1, ?2, ?3" + AUDITORIA_VALORES + " FROM DUAL WHERE NOT EXISTS"
			+ " (SELECT 1 FROM BPMN_INSTANCIA_MARC WHERE ID_INSTANCIA = ?1 AND ID_USUARIO = ?2 AND ID_MARCADOR = ?3)";

	private static final String LER = "INSERT INTO BPMN_INSTANCIA_LIDA (ID_INSTANCIA_LIDA, ID_INSTANCIA_ELE, ID_USUARIO" + AUDITORIA
			+ " SELECT DBSM.SEQ_BPMN_INSTANCIA_LIDA.NEXTVAL, IE.ID_INSTANCIA_ELE, ?2" + AUDITORIA_VALORES
			+ " FROM BPMN_INSTANCIA_ELE IE WHERE IE.ID_INSTANCIA = ?1 AND IE.SITUACAO = 'A' AND NOT EXISTS"
			+ " (SELECT 1 FROM BPMN_INSTANCIA_LIDA L WHERE L.ID_INSTANCIA_ELE = IE.ID_INSTANCIA_ELE AND L.ID_USUARIO = ?2)";

	private static final String EXCLUIR = "INSERT INTO BPMN_INSTANCIA_EXC (ID_INSTANCIA_EXC, ID_INSTANCIA, ID_USUARIO" + AUDITORIA
			+ " SELECT DBSM.SEQ_BPMN_INSTANCIA_EXC.NEXTVAL, ?1, ?2" + AUDITORIA_VALORES + " FROM DUAL WHERE NOT EXISTS"
			+ " (SELECT 1 FROM BPMN_INSTANCIA_EXC WHERE ID_INSTANCIA = ?1 AND ID_USUARIO = ?2)";

	private ExecutaFiltros() {
	}

	public static void executar(Connection connection, Long usuario) throws SQLException {
		List<Map<String, Object>> instancias = rows(connection, INSTANCIAS, usuario);
		for (Map<String, Object> filtro : rows(connection,
				"SELECT ID_FILTRO, IND_OR_AND FROM BPMN_FILTRO WHERE ID_USUARIO = ?1 AND IND_ATIVO = 'S' ORDER BY ID_FILTRO", usuario)) {
			Object id = filtro.get("ID_FILTRO");
			List<Map<String, Object>> regras = rows(connection,
					"SELECT CAMPO_OPERACAO, OPERADOR, OPERANDO1, OPERANDO2 FROM BPMN_REGRA_FILTRO WHERE ID_FILTRO = ?1", id);
			List<Map<String, Object>> acoes = rows(connection, "SELECT ACAO, ID_MARCADOR FROM BPMN_ACAO_FILTRO WHERE ID_FILTRO = ?1", id);
			boolean and = "A".equals(filtro.get("IND_OR_AND"));
			for (Map<String, Object> instancia : instancias) {
				if (!regras.isEmpty() && atende(connection, instancia, regras, and)) {
					for (Map<String, Object> acao : acoes) {
						String sql = "M".equals(acao.get("ACAO")) ? MARCAR : "L".equals(acao.get("ACAO")) ? LER : EXCLUIR;
						update(connection, sql, instancia.get("ID_INSTANCIA"), usuario, acao.get("ID_MARCADOR"));
					}
				}
			}
		}
	}

	private static boolean atende(Connection connection, Map<String, Object> instancia, List<Map<String, Object>> regras, boolean and)
			throws SQLException {
		for (Map<String, Object> regra : regras) {
			String campo = ((String) regra.get("CAMPO_OPERACAO")).trim();
			List<Object> valores = new ArrayList<Object>();
			if ("V".equals(campo)) {
				for (Map<String, Object> row : rows(connection, VALORES, instancia.get("ID_INSTANCIA"), regra.get("OPERANDO1"))) {
					valores.add(row.get("VALOR"));
				}
			} else {
				valores.add(instancia.get(campo));
			}
			boolean atendida = false;
			for (Object valor : valores) {
				atendida |= compara(valor, ((String) regra.get("OPERADOR")).trim(), (String) regra.get("OPERANDO2"));
			}
			if (atendida != and) {
				return atendida;
			}
		}
		return and;
	}

	/** Dates (dd/MM/yyyy) compare by day, numbers by value, text ignoring case. */
	private static boolean compara(Object valor, String operador, String operando) {
		if (valor == null || operando == null) {
			return false;
		}
		String texto = valor instanceof Date ? formato().format((Date) valor) : valor.toString();
		String a = texto.toLowerCase();
		String b = operando.toLowerCase();
		if ("CO".equals(operador) || "NC".equals(operador)) {
			return a.contains(b) == "CO".equals(operador);
		}
		if ("CC".equals(operador)) {
			return a.startsWith(b);
		}
		if ("TC".equals(operador)) {
			return a.endsWith(b);
		}
		int ordem = ordem(texto, operando);
		switch (operador) {
		case "FI": return ordem == 0;
		case "FD": return ordem != 0;
		case "MA": return ordem > 0;
		case "ME": return ordem < 0;
		case "GE": return ordem >= 0;
		default: return ordem <= 0;
		}
	}

	private static int ordem(String valor, String operando) {
		try {
			SimpleDateFormat formato = formato();
			return formato.parse(valor).compareTo(formato.parse(operando));
		} catch (ParseException e) {
			try {
				return new BigDecimal(valor).compareTo(new BigDecimal(operando));
			} catch (NumberFormatException n) {
				return valor.compareToIgnoreCase(operando);
			}
		}
	}

	private static SimpleDateFormat formato() {
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
		formato.setLenient(false);
		return formato;
	}

	private static List<Map<String, Object>> rows(Connection connection, String sql, Object... params) throws SQLException {
		try (PreparedStatement statement = prepare(connection, sql, params); ResultSet rs = statement.executeQuery()) {
			return ResultSetUtils.toList(rs);
		}
	}

	private static void update(Connection connection, String sql, Object... params) throws SQLException {
		try (PreparedStatement statement = prepare(connection, sql, params)) {
			statement.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
		PreparedStatement statement = connection.prepareStatement(sql);
		for (int i = 0; i < statement.getParameterMetaData().getParameterCount(); i++) {
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}
}
