/*
 * Declares directory access: the underlying LdapTemplate, lookup of a cn, and replacement of one
 * attribute.
 */
package br.com.evravo.bpmn.dao;

import org.springframework.ldap.core.LdapTemplate;

public interface ILdapDao {

	LdapTemplate getTemplate();

	String getCN(String searchName, String matching);

	void replaceAttribute(String cn, String name, Object value);

}
