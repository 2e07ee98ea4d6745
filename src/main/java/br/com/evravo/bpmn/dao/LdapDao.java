/*
 * Implements ILdapDao over a Spring LdapTemplate given at construction. getCN runs a search and
 * keeps the first entry's cn. replaceAttribute sends one replace modification for one attribute.
 */
package br.com.evravo.bpmn.dao;

import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.ModificationItem;

import org.springframework.ldap.core.AttributesMapper;
import org.springframework.ldap.core.LdapTemplate;

public class LdapDao implements ILdapDao {
	private LdapTemplate template;
	
	public LdapDao(LdapTemplate template) {
		this.template = template;
	}

	@Override
	public LdapTemplate getTemplate() {
		return template;
	}

	@Override
	public String getCN(String searchName, String matching) {
		// searchName is the search base and matching the filter; each found entry maps to the
		// first value of its cn attribute.
		List cn = template.search(searchName, matching, new AttributesMapper() { 
			public Object mapFromAttributes(Attributes attrs) throws NamingException { 
				return attrs.get("cn").get(); 
			} 
		});
		// Returns null when nothing matches; with several matches only the first in result order
		// is used.
		return cn != null && !cn.isEmpty() ? (String) cn.iterator().next() : null;
	}

	@Override
	public void replaceAttribute(String cn, String name, Object value) {
		// A single REPLACE item sets the attribute to exactly this value, dropping any values it
		// held before; the cn argument is used as the entry's name.
		ModificationItem[] modificationItems = new ModificationItem[1]; 
		Attribute attr = new BasicAttribute(name, value);
		modificationItems[0] = new ModificationItem(DirContext.REPLACE_ATTRIBUTE, attr);
		template.modifyAttributes(cn, modificationItems);
	}

}
