/*
 * Adds the operator user, change date and a Long concorrencia value to the id-based entity. It
 * overrides neither equals nor hashCode, so those still throw unless a subclass overrides them.
 */
package br.com.evravo.bpmn.model;

import java.util.Date;

public class EntitySI extends Entity {


	private Usuario operador;
	private Date dataAlteracao;
	private Long concorrencia;

	public Usuario getOperador() {
	   return operador;
	}
	
	public void setOperador(Usuario operador) {
	   this.operador = operador;
	}
	
	public Date getDataAlteracao() {
	   return dataAlteracao;
	}
	
	public void setDataAlteracao(Date dataAlteracao) {
	   this.dataAlteracao = dataAlteracao;
	}
	
	public Long getConcorrencia() {
	   return concorrencia;
	}
	
	public void setConcorrencia(Long concorrencia) {
	   this.concorrencia = concorrencia;
	}
	

}
