/*
 * Joins a BpmnInstancia, a BpmnMarcador and a Usuario in one record. Equality and hash go to
 * EntitySI's equalsById and hashCodeById, so the three references are left out of them.
 */
package br.com.evravo.bpmn.model;

public class BpmnInstanciaMarcador extends EntitySI {

    private BpmnInstancia instancia;
    private BpmnMarcador marcador;
    private Usuario usuario;

    public BpmnInstancia getInstancia() {
        return instancia;
    }

    public void setInstancia(BpmnInstancia instancia) {
        this.instancia = instancia;
    }

    public BpmnMarcador getMarcador() {
        return marcador;
    }

    public void setMarcador(BpmnMarcador marcador) {
        this.marcador = marcador;
    }

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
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
