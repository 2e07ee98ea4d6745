/*
 * Authenticates a login and reports the outcome as a UsuarioStatus rather than by exception, and
 * also changes passwords. Depending on the LDAP flag, either the directory checks the password and
 * the user is then loaded by login, or a local credential lookup does both. The lockout service is
 * consulted first, told of a failure for locked or unknown logins, and told of success only when
 * every check passes. Each outcome goes through a handle method that sets the status and logs it.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;
import br.com.evravo.lib.service.ILockoutService;

import javax.naming.AuthenticationException;

import org.apache.log4j.Logger;

public class AuthenticationService implements IAuthenticationService {
		
		private Logger logger = Logger.getLogger(AuthenticationService.class.getName());
		
		private IUsuarioService usuarioService;
		private ILockoutService lockoutService;
		private ILdapService ldapService;
		/**
		 * Unboxed in authenticate and updatePassword, so it must be injected before either is
		 * called.
		 */
		private Boolean isLdapAuthentication;

		public void setUsuarioService(IUsuarioService usuarioService) {
			this.usuarioService = usuarioService;
		}
		
		public void setLockoutService(ILockoutService lockoutService){
			this.lockoutService = lockoutService;
		}
		
		public void setLdapService(ILdapService ldapService) {
			this.ldapService = ldapService;
		}
		
		public void setLdapAuthentication(Boolean ldapAuthentication) {
			this.isLdapAuthentication = ldapAuthentication;
		}

		@Override
		public UsuarioStatus authenticate(String login, String senha) {
			if (isLdapAuthentication) logger.info("Autenticando via LDAP...");
			// Trimmed before the lockout check and the lookups, so " abc" and "abc" share one
			// lockout record; a null login throws NullPointerException.
			login = login.trim();
			UsuarioStatus us = new UsuarioStatus();
		
			// Checked before any password check, so a locked login is refused even with the right
			// password, and the refused attempt is still recorded as a failure.
			if(lockoutService.isLocked(login)){
				return handleUserLocked(us,login);
			}
			
			if (isLdapAuthentication) {
					boolean result = ldapService.authenticate(login, senha);
					if (!result) return handleUserNotFound(us, login);
			}
			
			Usuario usuario;
			// With LDAP the directory has already accepted the password, so the local record is
			// loaded by login only.
			if (isLdapAuthentication) {
					usuario = usuarioService.getByLogin(login);
			} else {
					usuario = usuarioService.getByCredentials(login, senha);
			}
			if (usuario == null) {
					return handleUserNotFound(us,login);
			}
			
			us.setUsuario(usuario);
			
			if (!isLdapAuthentication) {
					// The web password is tested first, so a password matching both is treated as
					// the web one, and the change and expiry checks then use the web rules.
					if (usuarioService.isUsingSenhaWeb(usuario, senha)) {
							logger.info("Usando senha web");
							us.setUsingSenhaWeb(Boolean.TRUE);
							if(usuarioService.isObrigatoriaAlteracaoSenhaWeb(usuario)){
									return handleMandatoryPasswordChange(us);
							}
					} else {
							Boolean usingSenha = usuarioService.isUsingSenha(usuario, senha);
							// getByCredentials already accepted this password, so failing both
							// matches is an inconsistent state and throws instead of returning a
							// status.
							if(!usingSenha){
									throw new IllegalStateException("Senha não confere com nenhuma das senhas cadastradas para o login="+usuario.getLogin());
							}
							logger.info("Usando senha normal");
							us.setUsingSenhaWeb(Boolean.FALSE);
							if(usuarioService.isObrigatoriaAlteracaoSenha(usuario)){
									return handleMandatoryPasswordChange(us);
							}
					}
			}
			
			// Runs after the mandatory-change checks, so an inactive user who must change a
			// password gets MandatoryPasswordChange, not UserInactive.
			if(!usuario.isAtivo()){
					return handleUserInactive(us);
			}
			
			if (!isLdapAuthentication) {
					// Expiry is checked for whichever password was used; LDAP users skip it.
					Boolean expirada = us.isUsingSenhaWeb() ? usuarioService.isSenhaWebExpirada(usuario) : usuarioService.isSenhaExpirada(usuario);
					if(expirada){
							return handleExpiredPassword(us);
					}
			}
			
			return handleUserOK(us);
		}
	@Override
	public void updatePassword(String login, String senha, Boolean changeSI) throws AuthenticationException {
	    Usuario usuario = usuarioService.getByLogin(login);
	    if(usuario == null ){
	      throw new IllegalArgumentException("Usuário não encontrado para login="+login);
	    }
	    updatePassword(usuario,senha,changeSI);
	}
	
	
	/**
	 * Sets a new password without the old one, in the directory by login or locally by user id.
	 */
	public void updatePassword(Usuario usuario, String senha, Boolean changeSI) throws AuthenticationException {
	    if (isLdapAuthentication) {
	      ldapService.updatePassword(usuario.getLogin(), senha);
	    } else {
	      usuarioService.updatePasswordEndKey(usuario.getId(),senha,changeSI);        
	    }
	  }

	  
	@Override
	public void updatePassword(Usuario usuario, String senhaAntiga, String novaSenha, Boolean changeSI) throws AuthenticationException {
	    if (isLdapAuthentication) {
	      ldapService.updatePassword(usuario.getLogin(), senhaAntiga, novaSenha);
	    } else {
	      usuarioService.updatePasswordEndKey(usuario,senhaAntiga,novaSenha,changeSI);
	    }
	}
	  
	private UsuarioStatus handleUserLocked(UsuarioStatus us,String login){
		lockoutService.registerAuthFailure(login);
		us.setStatus(Status.UserLocked);
		handleLog(us,login);
		return us;
	}
	
	private UsuarioStatus handleUserNotFound(UsuarioStatus us,String login){
		lockoutService.registerAuthFailure(login);
		us.setStatus(Status.UserNotFound);
		handleLog(us,login);
		return us;
	}
	
	/**
	 * This and the next two outcomes record neither a failure nor a success with the lockout
	 * service.
	 */
	private UsuarioStatus handleMandatoryPasswordChange(UsuarioStatus us) {
		us.setStatus(Status.MandatoryPasswordChange);
		handleLog(us,null);
		return us;
	}
	
	private UsuarioStatus handleUserInactive(UsuarioStatus us) {
		us.setStatus(Status.UserInactive);
		handleLog(us,null);
		return us;
	}

	private UsuarioStatus handleExpiredPassword(UsuarioStatus us) {
		us.setStatus(Status.ExpiredPassword);
		handleLog(us,null);
		return us;
	}

	private UsuarioStatus handleUserOK(UsuarioStatus us) {
		// Registrar autenticacao OK
		lockoutService.registerAuthSuccess(us.getUsuario().getLogin());
		us.setStatus(Status.UserOK);
		handleLog(us,null);
		return us;
	}
	
	/**
	 * When login is null the user's own login is logged, so callers pass null only after
	 * setUsuario.
	 */
	private void handleLog(UsuarioStatus us,String login){
		login = login != null ? login : us.getUsuario().getLogin();
		switch (us.getStatus()) {
			   case UserLocked:
			      logger.warn("Login bloqueado: " + login);
			    break;
			   case UserNotFound:
			      logger.warn("Usuário e senha não encontrados para o login: " + login);
			      break;
			   case MandatoryPasswordChange:
			      logger.warn("Alteração de senha obrigatória: " + login);
			      break;
			   case UserInactive:
			      logger.warn("Usuário inativo: " + login);
			      break;
			   case ExpiredPassword:
			      logger.warn("Senha expirada: " + login);
			      break;
			   default:
			      if (logger.isDebugEnabled()) {
			         logger.debug("Usuário encontrado: " + login);
			      }
			   break;
		}
	}
}
