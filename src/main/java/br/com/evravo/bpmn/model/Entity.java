/*
 * Base entity holding a Long id that can be assigned once. Its equals and hashCode throw, so each
 * subclass must override them, which the model classes here do through the id-based helpers.
 */
package br.com.evravo.bpmn.model;

import java.io.Serializable;

public class Entity implements Serializable {
	
	private Long id;
	
	protected Entity() {
  }
	
	public Long getId() {
    return id;
  }
	
	/**
	 * Once non-null, the id may only be set again to an equal value; changing it, or setting it
	 * back to null, throws IllegalStateException.
	 */
	public void setId(final Long id) throws IllegalStateException {
	  
    if (this.id != null) {
      if (!this.id.equals(id)) {
        throw new IllegalStateException("Can't change id from " + this.id + " to " + id);
      }
    }
    this.id = id;
  }

  @Override
  public boolean equals(Object obj) {
    throw new UnsupportedOperationException("equals() for " + getClass().getName()
					.concat(" not implemented, need business key"));
  }

  /**
   * Two entities without an id are equal only if they are the same instance, and obj must be of
   * this class or a subclass.
   */
  protected boolean equalsById(Object obj) {
    return this == obj || 
        obj != null 
      && getClass().isAssignableFrom(obj.getClass()) 
      && getId() != null
      && getId().equals(((Entity) obj).getId());
  }

  @Override
  public int hashCode() {
    throw new UnsupportedOperationException("hashCode() for " + getClass().getName()
					.concat(" not implemented, need business key"));
  }
  
  /**
   * Yields 0 while id is null, so the hash changes when an id is first set.
   */
  protected int hashCodeById() { return getId() != null ? getId().hashCode() : 0; }

  @Override
  public String toString() { return getClass().getName() + "[id=" + id + "]"; }
}
