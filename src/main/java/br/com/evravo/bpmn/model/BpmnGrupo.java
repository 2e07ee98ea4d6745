/*
 * Structured-table entity that holds a collection of processes, built up through addProcesso and
 * addAllProcessos into a list created on first use.
 */
package br.com.evravo.bpmn.model;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnGrupo extends TabEstruturada {

    private Collection<BpmnProcesso> processos;

    /**
     * Returns the same fixed code to TabEstruturada for every instance.
     */
    @Override
    public Integer getTabela() {
        return 11003;
    }

    public Collection<BpmnProcesso> getProcessos() {
        return processos;
    }

    public void setProcessos(Collection<BpmnProcesso> processos) {
        this.processos = processos;
    }

    public void addProcesso(BpmnProcesso processo) {
        if (processos == null) {
            processos = new LinkedList<BpmnProcesso>();
        }
        processos.add(processo);
    }

    /**
     * Creates the list if needed, then appends every given process; a null argument throws
     * NullPointerException from addAll. It shares the list with addProcesso, so the two calls can
     * be mixed.
     */
    public void addAllProcessos(Collection<BpmnProcesso> processos) {
        if (this.processos == null) {
            this.processos = new LinkedList<BpmnProcesso>();
        }
        this.processos.addAll(processos);
    }

    /**
     * Delegates to TabEstruturada; hashCode does the same, so the two stay paired.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
