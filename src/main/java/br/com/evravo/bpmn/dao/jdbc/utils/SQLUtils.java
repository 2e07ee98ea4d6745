/*
 * Rewrites INSERT and UPDATE statements so they also write the columns DT_ALTERACAO, HR_ALTERACAO,
 * COD_OPERADOR, CONCORRENCIA and ENDERECO_FISICO, and logs a query with its parameters at debug
 * level. prepareToUpdateSI sends the trimmed text down the INSERT path by its prefix; anything
 * else takes the UPDATE path. The added values are the literals FCURRENT_DATE and FCURRENT_TIME
 * plus named parameters from the PARAM_ constants, and the caller must bind those parameters.
 */
package br.com.evravo.bpmn.dao.jdbc.utils;

import java.util.Map;

import org.apache.log4j.Logger;

public final class SQLUtils {

    private static final Logger logger = Logger.getLogger(SQLUtils.class.getName());

    /**
     * Bind-parameter names referenced by the rewritten statements; callers must supply values
     * under these keys.
     */
    public static final String PARAM_COD_OPERADOR = "operador";
    public static final String PARAM_CONCORRENCIA = "concorrencia";
    public static final String PARAM_IP = "ip";

    /**
     * The prefix test is case-sensitive, so a statement starting with lowercase "insert" goes down
     * the UPDATE path. Columns must be appended before values because both methods write into the
     * same builder in order.
     */
    public static String prepareToUpdateSI(String sql) {

        StringBuilder sb = new StringBuilder();

        sql = sql.trim();

        if (sql.startsWith("INSERT")) {
            appendColumnsToInsert(sql, sb);
            appendValuesToInsert(sql, sb);
        } else {
            appendColumnsAndValuesToUpdate(sql, sb);
        }

        return sb.toString();

    }

    /**
     * The message is built only when debug is enabled, so it costs nothing otherwise.
     */
    public static void loggerQuery(String queryName, String sql, Map params) {
        if (logger.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            appendQueryAndParams(queryName, sql, params, sb);
            logger.debug(sb.toString());
        }
    }

    /**
     * Plain case-sensitive substring test for "DELETE " with its trailing space, matched anywhere
     * in the text.
     */
    public static Boolean isDelete(String sql) {
        return sql.contains("DELETE ");
    }

    /**
     * Keeps the text up to, but not including, the first ')', which must close the column list,
     * then appends the extra columns and closes it again. For example, "INSERT INTO T (A, B)
     * VALUES (:a, :b)" becomes "INSERT INTO T (A, B, DT_ALTERACAO, HR_ALTERACAO, COD_OPERADOR,
     * CONCORRENCIA, ENDERECO_FISICO )". With no ')', indexOf gives -1 and substring throws.
     */
    private static void appendColumnsToInsert(String sql, StringBuilder sb) {

        int i = sql.indexOf(")");
        String sqlColumns = sql.substring(0, i);
        sb.append(sqlColumns);
        sb.append(", DT_ALTERACAO");
        sb.append(", HR_ALTERACAO");
        sb.append(", COD_OPERADOR");
        sb.append(", CONCORRENCIA");
        sb.append(", ENDERECO_FISICO )");

    }

    /**
     * Takes the text from the first "VALUES" and drops the last ')' so the extra values fit before
     * it is closed again. For the example this appends " VALUES (:a, :b, FCURRENT_DATE,
     * FCURRENT_TIME, :operador, :concorrencia, :ip)". "VALUES" must be uppercase; otherwise
     * indexOf gives -1 and substring throws.
     */
    private static void appendValuesToInsert(String sql, StringBuilder sb) {

        int iValues = sql.indexOf("VALUES");
        String sqlValues = sql.substring(iValues);

        int i = sqlValues.lastIndexOf(")");
        sqlValues = sqlValues.substring(0, i);

        sb.append(" ").append(sqlValues);

        sb.append(", ").append("FCURRENT_DATE");
        sb.append(", ").append("FCURRENT_TIME");
        sb.append(", :").append(PARAM_COD_OPERADOR);
        sb.append(", :").append(PARAM_CONCORRENCIA);
        sb.append(", :").append(PARAM_IP).append(")");

    }

    /**
     * Splits at the first "WHERE" so the extra assignments land at the end of the SET list, before
     * the condition. Without a WHERE, the whole statement counts as the SET part. For example,
     * "UPDATE T SET A = :a WHERE ID = :id" becomes "UPDATE T SET A = :a , DT_ALTERACAO =
     * FCURRENT_DATE, ..., ENDERECO_FISICO = :ip WHERE ID = :id".
     */
    private static void appendColumnsAndValuesToUpdate(String sql, StringBuilder sb) {

        int i = sql.indexOf("WHERE");

        String sqlColumnsAndValues = (i != -1) ? sql.substring(0, i) : sql;

        sb.append(sqlColumnsAndValues);

        sb.append(", DT_ALTERACAO = ").append("FCURRENT_DATE");
        sb.append(", HR_ALTERACAO = ").append("FCURRENT_TIME");
        sb.append(", COD_OPERADOR = :").append(PARAM_COD_OPERADOR);
        sb.append(", CONCORRENCIA = :").append(PARAM_CONCORRENCIA);
        sb.append(", ENDERECO_FISICO = :").append(PARAM_IP);

        if (i != -1) {
            sb.append(" ").append(sql.substring(i, sql.length()));
        }

    }

    /**
     * Writes a header with the query name and text, then one key:value line per parameter in the
     * map's iteration order. A null or empty map skips the parameter block.
     */
    private static void appendQueryAndParams(String queryName, String sql, Map params, StringBuilder sb) {

        sb.append("\n\n")
            .append("***** EXECUTANDO QUERY... ")
            .append(queryName)
            .append(" *****")
            .append("\n")
            .append(sql);

        if (params != null && !params.isEmpty()) {

            sb.append("\n")
                .append("***** PARÂMETRO(S) DA QUERY... ")
                .append(queryName)
                .append(" *****");

            for (Object key : params.keySet()) {
                sb.append("\n")
                    .append(key)
                    .append(":")
                    .append(params.get(key));
            }

        }

        sb.append("\n\n");

    }

}
