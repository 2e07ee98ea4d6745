/*
 * Data-type codes for variables, each stored as a single letter.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

/**
 * Tipo do Dado usando na tabela {@link BpmnVariavel}
 */
public enum TipoDado implements StringEnum {
  
  Alfanumerico("A"), Numerico("N"), Data("D"), Binario("B");

  private String value;
  
  TipoDado(String value) { this.value = value; }

  public String getValue(){
    return this.value;
  }
  
  
  /**
   * Linear scan over the constants: "N" gives Numerico, while "n", null or any unknown code gives
   * null.
   */
  public static TipoDado enumOfValue(String value){
    for (TipoDado tipo : TipoDado.values()) {
      if (tipo.getValue().equals(value)) {
        return tipo;
      }
    }
    return null;
  }

}
