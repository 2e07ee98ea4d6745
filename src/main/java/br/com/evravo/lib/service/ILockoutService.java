package br.com.evravo.lib.service;

/**
 * Counts the failed authentications of each login and locks it out.
 */
public interface ILockoutService {

	/**
	 * State is kept per exact login string, so all three calls must pass the login in the same
	 * form.
	 */
	boolean isLocked(String login);

	void registerAuthFailure(String login);

	void registerAuthSuccess(String login);

}
