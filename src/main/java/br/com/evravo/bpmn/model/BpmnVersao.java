/*
 * A version holding a codigo string; equality and hash go to EntitySI's equalsById and
 * hashCodeById, not to codigo.
 */
package br.com.evravo.bpmn.model;

public class BpmnVersao extends EntitySI {

    private String codigo;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsById(obj);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

}
