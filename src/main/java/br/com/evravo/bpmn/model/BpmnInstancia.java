/*
 * Represents one run of a BpmnVersao, with a Usuario and a Situacao that is either open or
 * concluded. Identity goes to EntitySI's equalsById and hashCodeById.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

public class BpmnInstancia extends EntitySI {

    private BpmnVersao versao;
    private Usuario usuario;
    private Situacao situacao;

    public BpmnVersao getVersao() {
        return versao;
    }

    public void setVersao(BpmnVersao versao) {
        this.versao = versao;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public Situacao getSituacao() {
        return situacao;
    }

    public void setSituacao(Situacao situacao) {
        this.situacao = situacao;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsById(obj);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

    /**
     * Aberta is stored as "A" and Concluida as "C"; this enum has no lookup from code back to
     * constant.
     */
    public enum Situacao implements StringEnum {

        Aberta("A"), Concluida("C");

        private final String value;

        private Situacao(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

}
