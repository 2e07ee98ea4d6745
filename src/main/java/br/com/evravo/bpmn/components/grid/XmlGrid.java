/*
 * Holds a grid component's settings as parsed from XML: a display type, an optional key variable
 * and an ordered map of column variables keyed by variable name. XmlGridParser fills it through
 * setType, setKey and addColumn. Callers then read names and positions through extractNames,
 * getIndexColumn and isKey, and these three handle a missing key or an empty column map.
 */
package br.com.evravo.bpmn.components.grid;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.components.XmlVariable;
import br.com.evravo.lib.StringEnum;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class XmlGrid extends XmlComponent {
	private Type type;
	private XmlVariable key;
	private Map<String, XmlVariable> columns;

	public Type getType() {
		return type;
	}

	/**
	 * Matches on the one-letter code from getValue, not on the description: "R" gives Radio and
	 * "C" gives Check. Anything else, including "Radio" or an empty string, gives Simples. A null
	 * argument throws NullPointerException.
	 */
	public void setType(String type) {
		if (type.equals(Type.Radio.getValue())) {
			this.type = Type.Radio;
		} else if(type.equals(Type.Check.getValue())) {
			this.type = Type.Check;
		} else {
			this.type = Type.Simples;			
		}
	}

	public XmlVariable getKey() {
		return key;
	}
	
	public void setKey(XmlVariable key) {
		this.key = key;
	}

	public Map<String, XmlVariable> getColumns() {
		return columns;
	}
	
	public void setColumns(Map<String, XmlVariable> columns) {
		this.columns = columns;
	}
	
	/**
	 * The map is created on first use and keeps insertion order. A later column with the same name
	 * replaces the earlier one but keeps the earlier one's position.
	 */
	public void addColumn(XmlVariable column) {
		if(columns == null) {
			this.columns = new LinkedHashMap<String, XmlVariable>();
		}
		this.columns.put(column.getName(), column);
	}
	
	/**
	 * Column names come first, in map order, then the key's name. The set drops the key's name if
	 * a column already has it.
	 */
	public Collection<String> extractNames() {
		Collection<String> names = new LinkedHashSet<String>();
		if(columns != null && !columns.isEmpty()) {
			for(XmlVariable column : columns.values()){
				names.add(column.getName());
			}
		}
		if(key != null) {
			names.add(key.getName());
		}
		return names;
	}
	
	/**
	 * Gives the zero-based position in the map's iteration order: columns a, b, c give 2 for "c".
	 * Gives null when the name is absent or there are no columns.
	 */
	public Integer getIndexColumn(String name) {
		if(columns != null && !columns.isEmpty()) {
			Integer i = 0;
			for(XmlVariable column : columns.values()){
				if(column.getName().equals(name)) {
					return i;
				}
				i++;
			}
		}
		return null;
	}
	
	public Boolean isKey(String name) {
		return key != null && key.getName().equals(name);
	}
	
	/**
	 * valor is the code read from XML and matched by setType; descricao is what toString shows.
	 */
	public static enum Type implements StringEnum {
		Simples("S","Simples"), Radio("R","Radio"), Check("C", "Checkbox");
		private final String valor;
		private final String descricao;
		private Type(String valor, String descricao) {
			this.valor = valor;
			this.descricao = descricao;
		}
		public String getValue() {
			return valor;
		}
		@Override
		public String toString() {
			return descricao;
		}
	}	
}
