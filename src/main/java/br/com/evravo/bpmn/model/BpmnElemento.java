/*
 * Entity with a description, a document flag and its instances, identified by the EntitySI id.
 * Instances are added through addInstanciaElemento, which creates the list on first use.
 */
package br.com.evravo.bpmn.model;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnElemento extends EntitySI {

    private String descricao;
    /**
     * Boxed, so getHasDocumento returns null when the flag was never set.
     */
    private Boolean hasDocumento;
    private Collection<BpmnInstanciaElemento> instanciaElementos;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Boolean getHasDocumento() {
        return hasDocumento;
    }

    public void setHasDocumento(Boolean hasDocumento) {
        this.hasDocumento = hasDocumento;
    }

    public Collection<BpmnInstanciaElemento> getInstanciaElementos() {
        return instanciaElementos;
    }

    public void setInstanciaElementos(Collection<BpmnInstanciaElemento> instanciaElementos) {
        this.instanciaElementos = instanciaElementos;
    }

    /**
     * Creates a LinkedList on the first add, so getInstanciaElementos returns null until the first
     * add or set. Duplicates are kept.
     */
    public void addInstanciaElemento(BpmnInstanciaElemento ie) {
        if (instanciaElementos == null) {
            instanciaElementos = new LinkedList<BpmnInstanciaElemento>();
        }
        instanciaElementos.add(ie);
    }

    /**
     * equals and hashCode both go by id.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsById(obj);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

}
