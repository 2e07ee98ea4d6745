/*
 * Pairs an action with two char factors, an origin and a destination. Both factors depend on the
 * data type of the action's field. The first constructor derives both factors. The second derives
 * only the origin and takes the destination from the caller.
 */
package br.com.evravo.bpmn.web.step;

import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.TipoDado;

public class BpmnAcaoView { 
	
	private BpmnAcao acao;
	
	private String fatorCharOrigem;
	
	private String fatorCharDestino;
	
	public BpmnAcaoView(BpmnAcao acao) {
		this.acao = acao;
		
		// acao and its campo must be non-null, or this line throws.
		TipoDado tipoDado = acao.getCampo().getTipoDado();
		this.fatorCharOrigem = this.acao.getFirstFatorCharOrigem(tipoDado);
		this.fatorCharDestino = this.acao.getFirstFatorCharDestino(tipoDado);
			
	}
	
	public BpmnAcaoView(BpmnAcao acao, String fatorCharDestino) {
		this.acao = acao;
		this.fatorCharOrigem = this.acao.getFirstFatorCharOrigem(acao.getCampo().getTipoDado());
		// The destination is taken as given, so it may disagree with the field's data type.
		this.fatorCharDestino = fatorCharDestino;
		
	}

	public BpmnAcao getAcao() {
		return acao;
	}

	public void setAcao(BpmnAcao acao) {
		this.acao = acao;
	}

	public String getFatorCharOrigem() {
		return fatorCharOrigem;
	}

	public void setFatorCharOrigem(String fatorCharOrigem) {
		this.fatorCharOrigem = fatorCharOrigem;
	}

	public String getFatorCharDestino() {
		return fatorCharDestino;
	}

	public void setFatorCharDestino(String fatorCharDestino) {
		this.fatorCharDestino = fatorCharDestino;
	}
	
	
}
