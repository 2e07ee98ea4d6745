/*
 * Stand-in for Asten's Records (br.com.asten.com.servidora.cdesp), which can't be
 * had here: the total count of a search and the result set of its page.
 */
package br.com.asten.com.servidora.cdesp;

import java.sql.ResultSet;

public class Records {

	private final Long count;
	private final ResultSet resultSet;

	public Records(Long count, ResultSet resultSet) {
		this.count = count;
		this.resultSet = resultSet;
	}

	public Long getCount() {
		return count;
	}

	public ResultSet getResultSet() {
		return resultSet;
	}
}
