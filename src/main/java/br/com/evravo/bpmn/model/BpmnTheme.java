/*
 * Maps the theme names "black" and "blue" to constants; valueOfTheme compares case-sensitively and
 * returns null for any other name, including null.
 */
package br.com.evravo.bpmn.model;

public enum BpmnTheme {
	
	Black("black"), Blue("blue");
	
	private String nome;
	
	BpmnTheme(String nome) { this.nome = nome; }
	
	public String getNome() {return nome; }
	
	public static BpmnTheme valueOfTheme(String nome) {
		if (BpmnTheme.Black.getNome().equals(nome)) return BpmnTheme.Black;
		if (BpmnTheme.Blue.getNome().equals(nome)) return BpmnTheme.Blue;
		return null;
	}
	
}
