/*
 * Models one filter rule: it points to its owning filter, names the field tested through
 * CampoOperacao and the comparison through Operacao, and keeps up to two operands as raw strings.
 * Both nested enums carry short string codes and map back from them with enumOfValue. Equality and
 * hashing go by id.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

public class BpmnRegraFiltro extends EntitySI{


	private BpmnFiltro filtro;
	private CampoOperacao campoOperacao;
	private String operando1;
	private String operando2;
	private Operacao operacao;
	

	public BpmnFiltro getFiltro() {
	   return filtro;
	}
	
	public void setFiltro(BpmnFiltro filtro) {
	   this.filtro = filtro;
	}
	public CampoOperacao getCampoOperacao() {
	   return campoOperacao;
	}
	
	public void setCampoOperacao(CampoOperacao campoOperacao) {
	   this.campoOperacao = campoOperacao;
	}
	
	public String getOperando1() {
	   return operando1;
	}
	
	public void setOperando1(String operando1) {
	   this.operando1 = operando1;
	}
	
	public String getOperando2() {
	   return operando2;
	}
	
	public void setOperando2(String operando2) {
	   this.operando2 = operando2;
	}
	
	public Operacao getOperacao() {
	   return operacao;
	}
	
	public void setOperacao(Operacao operacao) {
	   this.operacao = operacao;
	}

	/**
	 * Each constant carries a one-letter code; getValue returns it and enumOfValue maps it back.
	 */
	public enum CampoOperacao implements StringEnum {
		DataAlteracao("A"), 
		CriadoPor("C"), 
		DataCricao("D"), 
		Processo("P"), 
		GrupoProcesso("G"), 
		Variavel("V");
		
		private String value;
		
		CampoOperacao(String value) { this.value = value; }
		
		public String getValue(){ return this.value; }
		
		/**
		 * Scans the constants in declaration order and returns the first whose code equals value
		 * exactly; an unknown code or null yields null, so callers must handle a missing match.
		 */
		public static CampoOperacao enumOfValue(String value) {
			for (CampoOperacao campoOperacao : CampoOperacao.values()) {
				if (campoOperacao.getValue().equals(value)) {
					return campoOperacao;
				}
			}
			return null;
		}
	}
	
	public enum Operacao implements StringEnum{
		Contem("CO"), 
		NaoContem("NC"), 
		ForIgual("FI"), 
		ForDiferente("FD"), 
		ComecaCom("CC"), 
		TerminaCom("TC"), 
		ForMarior("MA"), 
		ForMenor("ME"), 
		ForMaiorOuIgual("GE"), 
		ForMenorOuIgual("LE");

		private String value;
		
		Operacao(String value) { this.value = value; }
		
		public String getValue(){ return this.value; }
		
		/**
		 * Same lookup over the two-letter codes: "FI" returns ForIgual, while "fi" or null returns
		 * null.
		 */
		public static Operacao enumOfValue(String value) {
			for (Operacao regra : Operacao.values()) {
				if (regra.getValue().equals(value)) {
					return regra;
				}
			}
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
	   return equalsById(o);
	}

	@Override
	public int hashCode() {
	   return hashCodeById();
	}
	
}
