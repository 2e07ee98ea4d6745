/*
 * Builds SQL text for an autocomplete field from a semicolon-separated definition of table, label
 * column, value column and key column. buildToSearch produces a case-insensitive substring search
 * capped at a row count, and picks Oracle syntax or another dialect from the DataBase value.
 * buildToPopulate produces a lookup of one row by key. Both return text with named placeholders
 * (:value, :pk) that the caller must bind before running it.
 */
package br.com.evravo.bpmn.dao.jdbc.utils;

import br.com.evravo.bpmn.model.BpmnAutoComplete;
import br.com.evravo.lib.DataBase;

import java.util.Map;

public final class AutoCompleteSQLUtils {

    /**
     * Splits the "FATOR_CLOB" map entry on ';': index 0 is the table, 1 the label column, 2 the
     * value column and 3 the id column. Fewer than four parts throws
     * ArrayIndexOutOfBoundsException, and a missing entry throws NullPointerException. For
     * example, "T;NOME;COD;ID" selects NOME as label, COD as value and ID as idvalue from T.
     */
    public static String buildToSearch(DataBase dataBase, Map<String, Object> fatorClob, Integer maxResults) {

        StringBuilder sql = new StringBuilder();

        String[] fatorClobs = (((String) fatorClob.get("FATOR_CLOB")).split(";"));

        // Oracle wraps the ordered DISTINCT query in an outer select so that ROWNUM limits rows
        // after sorting. A ROWNUM in the inner query would cut rows before ORDER BY.
        if (DataBase.Oracle.equals(dataBase)) {

            sql.append("SELECT * FROM (SELECT DISTINCT ")
                .append(fatorClobs[1])
                .append(" AS label, ")
                .append(fatorClobs[2])
                .append(" AS value, ")
                .append(fatorClobs[3])
                .append(" AS idvalue ")
                .append(" FROM ")
                .append(fatorClobs[0])
                .append(" WHERE ")
                .append("LOWER( ")
                .append(fatorClobs[1])
                .append(" )")
                .append(" LIKE '%'||")
                .append(":value")
                .append("||'%'")
                .append(" ORDER BY ")
                .append(fatorClobs[1])
                .append(") WHERE ROWNUM <= ")
                .append(maxResults);

        } else {

            // Other databases use LCASE with a trailing LIMIT. The lowered column is compared with
            // :value as given, so the bound value must already be lowercase for the match to
            // ignore case.
            sql.append("SELECT DISTINCT ")
                .append(fatorClobs[1])
                .append(" AS label, ")
                .append(fatorClobs[2])
                .append(" AS value, ")
                .append(fatorClobs[3])
                .append(" AS idvalue ")
                .append(" FROM ")
                .append(fatorClobs[0])
                .append(" WHERE ")
                .append("LCASE( ")
                .append(fatorClobs[1])
                .append(" )")
                .append(" LIKE '%'||")
                .append(":value")
                .append("||'%'")
                .append(" ORDER BY ")
                .append(fatorClobs[1])
                .append(" LIMIT ")
                .append(maxResults);

        }

        return sql.toString();

    }

    /**
     * Reads the fields already parsed into BpmnAutoComplete instead of splitting again. The key
     * column is both selected as pk and compared in the WHERE clause through :pk.
     */
    public static String buildToPopulate(BpmnAutoComplete autoComplete) {

        StringBuilder sql = new StringBuilder();

        sql.append("SELECT ");
        sql.append(autoComplete.getPesquisa());
        sql.append(" AS label, ");
        sql.append(autoComplete.getRetorno());
        sql.append(" AS value, ");
        sql.append(autoComplete.getPk());
        sql.append(" AS pk ");
        sql.append(" FROM ");
        sql.append(autoComplete.getTabela());
        sql.append(" WHERE ");
        sql.append(autoComplete.getPk());
        sql.append(" = ");
        sql.append(":pk");

        return sql.toString();

    }

}
