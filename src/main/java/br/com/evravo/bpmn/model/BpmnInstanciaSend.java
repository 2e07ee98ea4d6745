/*
 * Pairs one BpmnInstanciaElemento with a Usuario and holds nothing else. It is a separate type
 * from the marker-reading record of the same shape, and its identity goes to EntitySI's equalsById
 * and hashCodeById.
 */
package br.com.evravo.bpmn.model;

public class BpmnInstanciaSend extends EntitySI {

    private BpmnInstanciaElemento instanciaElemento;
    private Usuario usuario;

    public BpmnInstanciaElemento getInstanciaElemento() {
        return instanciaElemento;
    }

    public void setInstanciaElemento(BpmnInstanciaElemento instanciaElemento) {
        this.instanciaElemento = instanciaElemento;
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
