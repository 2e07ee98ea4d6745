/*
 * Contract for logon authentication and password changes. authenticate reports its outcome as a
 * UsuarioStatus pairing the user with one Status value, and both updatePassword forms, one
 * checking the current password and one by logon only, may throw the JNDI AuthenticationException.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.Usuario;

import java.io.Serializable;

import javax.naming.AuthenticationException;

public interface IAuthenticationService {
	
	UsuarioStatus authenticate(String logon, String senha);
	void updatePassword(Usuario usuario, String senhaAtual, String novaSenha, Boolean changeSI) throws AuthenticationException;
	void updatePassword(String logon, String novaSenha, Boolean changeSI) throws AuthenticationException;
	
	public enum Status  { 
		UserOK, 
		UserNotFound, 
		UserInactive, 
		UserLocked, 
		MandatoryPasswordChange, 
		ExpiredPassword 
	};
	
	/**
	 * Serializable result of authenticate, holding the user, its Status and the usingSenhaWeb flag
	 * in plain mutable fields.
	 */
	public class UsuarioStatus implements Serializable {
		
		private Usuario usuario;
		private Status status;
		private Boolean usingSenhaWeb;
		
		public Usuario getUsuario() {
			return usuario;
		}
		public void setUsuario(Usuario usuario) {
			this.usuario = usuario;
		}
		public Status getStatus() {
			return status;
		}
		public void setStatus(Status status) {
			this.status = status;
		}
		public Boolean getUsingSenhaWeb() {
			return usingSenhaWeb;
		}
		/**
		 * Same value as getUsingSenhaWeb; both accessors return the Boolean field, which can be
		 * null.
		 */
		public Boolean isUsingSenhaWeb() {
			return usingSenhaWeb;
		}
		public void setUsingSenhaWeb(Boolean usingSenhaWeb) {
			this.usingSenhaWeb = usingSenhaWeb;
		}
		
	}
	
}
