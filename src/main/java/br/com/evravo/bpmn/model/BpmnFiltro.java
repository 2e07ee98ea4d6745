/*
 * Describes a filter owned by a Usuario: a descricao, an ativo flag, a set of rules and a set of
 * actions, with OperadorLogico choosing how the rules combine. Equality and hash go to EntitySI's
 * equalsById and hashCodeById, so none of these fields affects them. OperadorLogico maps each
 * constant to the one-letter code stored for it, and enumOfValue maps a code back.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

import java.util.Collection;

public class BpmnFiltro extends EntitySI {

    private Usuario usuario;
    private String descricao;
    private OperadorLogico indOrAnd;
    private Boolean ativo;
    /**
     * Both collections stay null until set; no empty default is created here.
     */
    private Collection<BpmnRegraFiltro> regrasFiltro;
    private Collection<BpmnAcaoFiltro> acoesFiltro;

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public OperadorLogico getIndOrAnd() {
        return indOrAnd;
    }

    public void setIndOrAnd(OperadorLogico indOrAnd) {
        this.indOrAnd = indOrAnd;
    }

    public Boolean getAtivo() {
        return ativo;
    }

    public void setAtivo(Boolean ativo) {
        this.ativo = ativo;
    }

    public Collection<BpmnRegraFiltro> getRegrasFiltro() {
        return regrasFiltro;
    }

    public void setRegrasFiltro(Collection<BpmnRegraFiltro> regrasFiltro) {
        this.regrasFiltro = regrasFiltro;
    }

    public Collection<BpmnAcaoFiltro> getAcoesFiltro() {
        return acoesFiltro;
    }

    public void setAcoesFiltro(Collection<BpmnAcaoFiltro> acoesFiltro) {
        this.acoesFiltro = acoesFiltro;
    }

    @Override
    public boolean equals(Object o) {
        return equalsById(o);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

    /** IND_OR_AND: as regras do filtro se juntam por OR (basta uma) ou AND (todas). */
    public enum OperadorLogico implements StringEnum {

        Or("O"), And("A");

        private String value;

        private OperadorLogico(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Scans the two constants comparing getValue with the argument, so "A" gives And and "O"
         * gives Or, while null, lowercase "a" or any other code gives null instead of throwing.
         */
        public static OperadorLogico enumOfValue(String value) {
            for (OperadorLogico operador : values()) {
                if (operador.getValue().equals(value)) {
                    return operador;
                }
            }
            return null;
        }
    }

}
