/*
 * Carries nome, codigo and site as plain strings. With no equals or hashCode of its own, two
 * copies with the same values compare unequal.
 */
package br.com.evravo.bpmn.model;

import java.io.Serializable;

/**
 * Parâmetros da instituição (PAR_INSTITUICAO, uma linha).
 */
public class ParInstituicao implements Serializable {

    private String nome;
    private String codigo;
    private String site;

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

}
