/*
 * Entity pairing a filter with a marker and an action, where Acao maps each action to a one-letter
 * stored code. Identity comes from the EntitySI id.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

public class BpmnAcaoFiltro extends EntitySI {

    private BpmnFiltro filtro;
    private BpmnMarcador marcador;
    private Acao acao;

    public BpmnFiltro getFiltro() {
        return filtro;
    }

    public void setFiltro(BpmnFiltro filtro) {
        this.filtro = filtro;
    }

    public BpmnMarcador getMarcador() {
        return marcador;
    }

    public void setMarcador(BpmnMarcador marcador) {
        this.marcador = marcador;
    }

    public Acao getAcao() {
        return acao;
    }

    public void setAcao(Acao acao) {
        this.acao = acao;
    }

    /**
     * Each constant carries the one-letter code returned by getValue; enumOfValue maps a code back
     * to its constant.
     */
    public enum Acao implements StringEnum {

        AplicarMarcador("M"), MarcarComoLida("L"), EnviarParaLixeira("E");

        private String value;

        private Acao(String value) {
            this.value = value;
        }

        @Override
        public String getValue() {
            return value;
        }

        /**
         * Searches the constants in order, comparing codes exactly. An unknown or null code, such
         * as "X", returns null instead of throwing.
         */
        public static Acao enumOfValue(String value) {
            for (Acao acao : values()) {
                if (acao.getValue().equals(value)) {
                    return acao;
                }
            }
            return null;
        }

    }

    /**
     * equals and hashCode both go by id, as in the other EntitySI subclasses.
     */
    @Override
    public boolean equals(Object o) {
        return equalsById(o);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

}
