/*
 * Code table of field types: each public constant is an Integer code from 1 to 10, and getTabela
 * returns the table number 11002 given in the class comment. Equality and hashing defer to
 * TabEstruturada.
 */
package br.com.evravo.bpmn.model;

/**
 * Tabela de tipo de campo: 11002
 */
public class TipoCampo extends TabEstruturada {

  /** Texto */
  final static public Integer Edit = Integer.valueOf(1);
  final static public Integer Label = Integer.valueOf(2);
  final static public Integer Memo = Integer.valueOf(3);
  /** Combo */
  final static public Integer Combo = Integer.valueOf(4);
  final static public Integer ComboMultiSelecao = Integer.valueOf(5);
  final static public Integer Checkbox = Integer.valueOf(6);
  final static public Integer RadioGroup = Integer.valueOf(7);
  final static public Integer Anexo = Integer.valueOf(8);
  final static public Integer AutoComplete = Integer.valueOf(9);
  final static public Integer Grid = Integer.valueOf(10);

  @Override
  public Integer getTabela() {
    // This value is not in the small Integer cache, so the result may be a new object on each
    // call; compare it with equals, not ==.
    return Integer.valueOf(11002);
  }
  
  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }
  
  @Override
  public int hashCode() {
    return super.hashCode();
  }
  
}
