package br.com.evravo.lib.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A page of rows and the total count of rows of the query.
 */
public class MapPaging implements Serializable {

	/**
	 * count is the total rows of the query, not list.size(): a page of 10 may report 57.
	 */
	private final List<Map<String, Object>> list;
	private final Number count;

	public MapPaging(List<Map<String, Object>> list, Number count) {
		this.list = list;
		this.count = count;
	}

	public List<Map<String, Object>> getList() {
		return list;
	}

	public Number getCount() {
		return count;
	}
}
