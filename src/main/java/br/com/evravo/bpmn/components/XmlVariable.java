package br.com.evravo.bpmn.components;

/**
 * Variable named by a component's XML: its name and the id of the BPMN variable.
 */
public class XmlVariable {

	/**
	 * With a null id, XmlComponent.extractIds leaves the variable out and isSource and isTarget
	 * never match it.
	 */
	private Long id;
	private String name;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
