/*
 * Authenticates users and changes their passwords in an LDAP directory through an injected DAO and
 * its template. A search filter is built from a configured pattern by replacing the token USERNAME
 * with the escaped login. A password change looks up the entry's name with that filter,
 * substitutes it for the token CN in a configured DN pattern, and replaces the configured password
 * attribute. The four string settings must be injected before any call.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.ILdapDao;

import javax.naming.AuthenticationException;

public class LdapService implements ILdapService {

	private String searchName;
	private String matchingAttributes;
	private String passwordAttribute;
	/**
	 * Every occurrence of the text CN in this pattern is replaced by the found name, so the
	 * pattern must contain CN only where that name belongs.
	 */
	private String cn;
	private ILdapDao dao;

	public LdapService(ILdapDao dao) {
		this.dao = dao;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setMatchingAttributes(String matchingAttributes) {
		this.matchingAttributes = matchingAttributes;
	}

	public void setPasswordAttribute(String passwordAttribute) {
		this.passwordAttribute = passwordAttribute;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	@Override
	public boolean authenticate(String username, String senhaClean) {
		String matching = getMatching(username);
		return dao.getTemplate().authenticate(searchName, matching,
				senhaClean);
	}

	@Override
	public void updatePassword(String username, String senhaAtual,
			String novaSenhaClean) throws AuthenticationException {
		// The current password is checked by an authenticate call before the unchecked overload
		// runs, and a failure raises AuthenticationException rather than returning false.
		if (authenticate(username, senhaAtual)) {
			updatePassword(username, novaSenhaClean);
		} else {
			throw new AuthenticationException("Autenticação falhou para o login="+username);
		}
	}

	@Override
	public void updatePassword(String username, String novaSenhaClean) throws AuthenticationException {
		String cnName = dao.getCN(searchName, getMatching(username));
		// A null result from getCN means no entry matched the filter, so nothing is written.
		if (cnName == null) {
			throw new AuthenticationException("login="+username+" não encontrado!");
		}
		dao.replaceAttribute(getCNName(cnName), passwordAttribute, novaSenhaClean);
	}

	private String getCNName(String cnName) {
		return this.cn.replace("CN", cnName);
	}

	private String getMatching(String username) {
		// Escaping is applied before substitution so the login cannot alter the filter's
		// structure; for the pattern (uid=USERNAME) and the login a*b, the filter becomes
		// (uid=a\2ab). A null username yields null, and replace then throws NullPointerException.
		return this.matchingAttributes.replace("USERNAME", escapeFilterValue(username));
	}

	// Escapa os caracteres especiais de filtro LDAP (RFC 4515)
	private static String escapeFilterValue(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		// Each input character is mapped once, so the backslashes introduced by earlier escapes
		// are never escaped again.
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\5c"); break;
			case '*': sb.append("\\2a"); break;
			case '(': sb.append("\\28"); break;
			case ')': sb.append("\\29"); break;
			case '\0': sb.append("\\00"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
