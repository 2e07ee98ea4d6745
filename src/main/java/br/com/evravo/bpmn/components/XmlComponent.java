/*
 * Holds one form field read from its XML: how it looks (size, mask, hint, position, required and
 * read-only flags) and the two variables it binds, one it reads and one it writes. Callers find a
 * component by variable id through extractIds, isSource and isTarget. All three compare against
 * the ids of those two XmlVariable objects, and a missing variable or a missing id counts as no
 * match.
 */
package br.com.evravo.bpmn.components;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Component of a task form described by the XML of its field (BPMN_CAMPO.XML):
 * the variable it shows (source), the variable it writes (target) and its look.
 */
public class XmlComponent {

	private Integer height;
	private Integer maxlength;
	private Integer size;
	private String mask;
	/**
	 * Both flags start as FALSE, not null, so a component whose XML leaves them out reads as
	 * optional and editable; a setter can still store null.
	 */
	private Boolean required = Boolean.FALSE;
	private Boolean readonly = Boolean.FALSE;
	private String description;
	private String hint;
	private XmlVariable target;
	private XmlVariable source;
	private XmlPosition position;

	public Integer getHeight() {
		return height;
	}

	public void setHeight(Integer height) {
		this.height = height;
	}

	public Integer getMaxlength() {
		return maxlength;
	}

	public void setMaxlength(Integer maxlength) {
		this.maxlength = maxlength;
	}

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getMask() {
		return mask;
	}

	public void setMask(String mask) {
		this.mask = mask;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Boolean getReadonly() {
		return readonly;
	}

	public void setReadonly(Boolean readonly) {
		this.readonly = readonly;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public XmlVariable getTarget() {
		return target;
	}

	public void setTarget(XmlVariable target) {
		this.target = target;
	}

	public XmlVariable getSource() {
		return source;
	}

	public void setSource(XmlVariable source) {
		this.source = source;
	}

	public XmlPosition getPosition() {
		return position;
	}

	public void setPosition(XmlPosition position) {
		this.position = position;
	}

	/**
	 * @return the ids of the source and target variables
	 */
	public Collection<Long> extractIds() {
		// A LinkedHashSet keeps source before target and drops a duplicate, so a component that
		// reads and writes the same id 7 yields just [7]; with neither id set it yields an empty
		// set, never null.
		Collection<Long> ids = new LinkedHashSet<Long>();
		if (source != null && source.getId() != null) {
			ids.add(source.getId());
		}
		if (target != null && target.getId() != null) {
			ids.add(target.getId());
		}
		return ids;
	}

	public Boolean isSource(Long id) {
		// The comparison runs as id.equals(source id), so a null id or a null source gives false
		// instead of throwing; isTarget works the same way on target.
		return source != null && id != null && id.equals(source.getId());
	}

	public Boolean isTarget(Long id) {
		return target != null && id != null && id.equals(target.getId());
	}
}
