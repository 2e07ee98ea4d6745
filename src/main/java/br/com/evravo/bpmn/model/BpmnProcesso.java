/*
 * Entity for a process with a description, notes and its versions, identified by id. Versions are
 * added one at a time into a list created on first use.
 */
package br.com.evravo.bpmn.model;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnProcesso extends EntitySI {

    private String descricao;
    private String observacao;
    private Collection<BpmnVersao> versoes;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Collection<BpmnVersao> getVersoes() {
        return versoes;
    }

    public void setVersoes(Collection<BpmnVersao> versoes) {
        this.versoes = versoes;
    }

    /**
     * Appends in call order to a LinkedList created on the first add, so getVersoes returns null
     * until a version is added or set. A collection passed to setVersoes is the one added to.
     */
    public void addVersao(BpmnVersao versao) {
        if (versoes == null) {
            versoes = new LinkedList<BpmnVersao>();
        }
        versoes.add(versao);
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
