/*
 * Describes a variable with a name, description, data type, array flag and its instances. Helper
 * methods build an instance from a character value or an autocomplete id and append it, creating
 * the collection on first use. Equality and hashing go by id.
 */
package br.com.evravo.bpmn.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;

public class BpmnVariavel extends EntitySI {

	private String descricao;
	private Boolean vetor;
	private String nome;
	private TipoDado tipoDado;
	private Collection<BpmnInstanciaVariavel> instanciasVariavel;

	public String getDescricao() {
		return descricao;
	}
	
	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}
	public Boolean getVetor() {
		return vetor;
	}
	
	/**
	 * Returns the same Boolean as getVetor, so it can be null and needs a null check before
	 * unboxing.
	 */
	public Boolean isVetor(){
	  return vetor;
	}
	
	public void setVetor(Boolean vetor) {
		this.vetor = vetor;
	}
	
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public TipoDado getTipoDado() {
		return tipoDado;
	}
	
	public void setTipoDado(TipoDado tipoDado) {
		this.tipoDado = tipoDado;
	}

	/**
	 * Returns null until an instance is added or a collection is set.
	 */
	public Collection<BpmnInstanciaVariavel> getInstanciasVariavel() {
		return instanciasVariavel;
	}

	/**
	 * A null fatorChar is ignored and nothing is added; a null id in the autocomplete variant is
	 * ignored the same way.
	 */
	public void addInstanciaVariavel(String fatorChar){
    if(fatorChar != null){
      BpmnInstanciaVariavel iv = new BpmnInstanciaVariavel();
      iv.setFatorChar(fatorChar);
      addInstanciaVariavel(iv);
    }
  }
  
  public void addInstanciaVariavelToAutocomplete(Long idAutoComplete){
    if(idAutoComplete != null){
      BpmnInstanciaVariavel iv = new BpmnInstanciaVariavel();
      iv.setIdAutoCompletar(idAutoComplete);
      addInstanciaVariavel(iv);
    }
  }
  
  public void addInstanciaVariavel(BpmnInstanciaVariavel iv){
    // The collection type is fixed by whichever method creates it first: this one makes an
    // ArrayList, addAllInstanciaVariavel a LinkedList.
    if(instanciasVariavel == null) instanciasVariavel = new ArrayList<BpmnInstanciaVariavel>();
    instanciasVariavel.add(iv);
  }
  
  public void addAllInstanciaVariavel(Collection<BpmnInstanciaVariavel> ivs){
    if(instanciasVariavel == null) instanciasVariavel = new LinkedList<BpmnInstanciaVariavel>();
    instanciasVariavel.addAll(ivs);
  }
  
	public void setInstanciasVariavel(Collection<BpmnInstanciaVariavel> instanciasVariavel) {
		this.instanciasVariavel = instanciasVariavel;
	}
  
  public boolean equals(Object obj) {
    return equalsById(obj);
  }
	
  
  public int hashCode() {
    return hashCodeById();
  }
	
}
