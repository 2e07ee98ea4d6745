/*
 * Stores one per-user setting as a chave with either a text valor or a binary valorBlob, owned by
 * a Usuario. Equality and hash go to EntitySI's equalsById and hashCodeById, so chave and both
 * values play no part in them.
 */
package br.com.evravo.bpmn.model;

public class BpmnConfigUsuario extends EntitySI {

    private Usuario usuario;
    private String chave;
    private String valor;
    private byte[] valorBlob;

    public Usuario getUsuario() {
        return usuario;
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }

    public byte[] getValorBlob() {
        return valorBlob;
    }

    public void setValorBlob(byte[] valorBlob) {
        this.valorBlob = valorBlob;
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
