package br.com.evravo.lib.dao.jdbc.utils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.ColumnMapRowMapper;

public final class ResultSetUtils {

	/**
	 * @return true for 'S', false for any other value, null for null
	 */
	public static Boolean getBoolean(ResultSet rs, String column) throws SQLException {
		String value = rs.getString(column);
		// Trimmed, so a padded "S " reads true; a lower-case "s" reads false.
		return value != null ? "S".equals(value.trim()) : null;
	}

	/**
	 * @return the text of the column as a Long, null when it is null or blank
	 */
	public static Long getString2Long(ResultSet rs, String column) throws SQLException {
		String value = rs.getString(column);
		// " 42 " gives 42. Non-numeric text throws NumberFormatException.
		return value != null && !value.trim().isEmpty() ? Long.valueOf(value.trim()) : null;
	}

	/**
	 * @return the remaining rows of the result set, one map of column to value each
	 */
	public static List<Map<String, Object>> toList(ResultSet rs) throws SQLException {
		ColumnMapRowMapper mapper = new ColumnMapRowMapper();
		List<Map<String, Object>> rows = new LinkedList<Map<String, Object>>();
		// Row numbers start at 0 from the current cursor position; rows already passed are not
		// read.
		int i = 0;
		while (rs.next()) {
			rows.add(mapper.mapRow(rs, i++));
		}
		return rows;
	}
}
