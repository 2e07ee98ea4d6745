/*
 * User record with login, name, active flag, e-mail and two passwords, each held as an SiPassword
 * with its own change date. The String setters wrap a raw value in the matching SiPassword format,
 * Database for the normal password and DatabaseWeb for the web one. The Ofuscada getters read the
 * value back in that same format.
 */
package br.com.evravo.bpmn.model;

import br.ufsm.fatec.si.legacy.crypto.SiPassword;

import java.util.Date;

public class Usuario extends EntitySI  {

  private String login;
  private String nome;
  private Boolean ativo;
  private SiPassword senha;
  private Date dataAlteracaoSenha;
  private SiPassword senhaWeb;
  private Date dataAlteracaoSenhaWeb;
  private String email;

  public String getLogin() {
    return login;
  }

  public void setLogin(String login) {
    this.login = login;
  }

  public String getNome() {
    return nome;
  }

  public void setNome(String nome) {
    this.nome = nome;
  }

  public Boolean getAtivo() {
    return ativo;
  }
  
  /**
   * Unboxes ativo, so it throws NullPointerException when the flag was never set.
   */
  public boolean isAtivo(){
    return ativo;
  }

  public void setAtivo(Boolean ativo) {
    this.ativo = ativo;
  }
  
  /**
   * Only the exact string "A" marks the user active; any other value, including null or "a", sets
   * false rather than leaving the flag unset.
   */
  public void setAtivo(String ativoSt){
    this.ativo = "A".equals(ativoSt);
  }

  public SiPassword getSenha() {
    return senha;
  }
  
  /**
   * Returns null when no password is set instead of failing.
   */
  public String getSenhaOfuscada() {
    SiPassword senha = getSenha();
    return senha == null ? null : senha.getPassword(SiPassword.Format.Database);
  }

  public void setSenha(SiPassword senha) {
    this.senha = senha;
  }
  
  public void setSenha(String senha){
    setSenha(new SiPassword(senha,SiPassword.Format.Database));
  }

  public Date getDataAlteracaoSenha() {
    return dataAlteracaoSenha;
  }

  public void setDataAlteracaoSenha(Date dataAlteracaoSenha) {
    this.dataAlteracaoSenha = dataAlteracaoSenha;
  }

  public SiPassword getSenhaWeb() {
    return senhaWeb;
  }
  
  public String getSenhaWebOfuscada(){
    SiPassword senha = getSenhaWeb();
    return senha == null ? null : senha.getPassword(SiPassword.Format.DatabaseWeb);
  }

  public void setSenhaWeb(SiPassword senhaWeb) {
    this.senhaWeb = senhaWeb;
  }
  
  public void setSenhaWeb(String senha){
    setSenhaWeb(new SiPassword(senha,SiPassword.Format.DatabaseWeb));
  }

  public Date getDataAlteracaoSenhaWeb() {
    return dataAlteracaoSenhaWeb;
  }

  public void setDataAlteracaoSenhaWeb(Date dataAlteracaoSenhaWeb) {
    this.dataAlteracaoSenhaWeb = dataAlteracaoSenhaWeb;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public boolean equals(Object obj) {
    return equalsById(obj);
  }

  public int hashCode() {
    return hashCodeById();
  }
}
