/*
 * A marker owned by a Usuario, with descricao and cor held as plain strings. Equality and hash go
 * to EntitySI's equalsById and hashCodeById, so changing descricao or cor leaves a marker's
 * identity unchanged.
 */
package br.com.evravo.bpmn.model;

public class BpmnMarcador extends EntitySI {

    private Usuario usuario;
    private String descricao;
    private String cor;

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

    public String getCor() {
        return cor;
    }

    public void setCor(String cor) {
        this.cor = cor;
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
