/*
 * Entity for an element instance that carries a loop iteration number and is identified by id. Its
 * Situacao enum lists the instance states, each with a stored one-letter code and display text.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.lib.StringEnum;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnInstanciaElemento extends EntitySI {

    private Integer loopIteracao;

    public Integer getLoopIteracao() {
        return loopIteracao;
    }

    public void setLoopIteracao(Integer loopIteracao) {
        this.loopIteracao = loopIteracao;
    }

    @Override
    public boolean equals(Object o) {
        return equalsById(o);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

    /**
     * getValue returns the stored code and toString the display text, so printing Concluida shows
     * "Concluída" rather than "C". Liberada stores "L" and displays "Loop", not its constant name.
     */
    public enum Situacao implements StringEnum {

        Aberta("A", "Aberta"),
        Concluida("C", "Concluída"),
        Processada("P", "Processada"),
        Liberada("L", "Loop");

        private final String valor;
        private final String descricao;

        private Situacao(String valor, String descricao) {
            this.valor = valor;
            this.descricao = descricao;
        }

        @Override
        public String getValue() {
            return valor;
        }

        /**
         * Builds a new list on each call holding every code in declaration order: "A", "C", "P",
         * "L". Callers may modify it without affecting later calls.
         */
        public static Collection<String> getValues() {
            Collection<String> values = new LinkedList<String>();
            for (Situacao situacao : values()) {
                values.add(situacao.getValue());
            }

            return values;
        }

        @Override
        public String toString() {
            return descricao;
        }
    }

}
