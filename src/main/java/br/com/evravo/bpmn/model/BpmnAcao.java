/*
 * Entity linking a form field to an element, with a sequence number and an XmlComponent; identity
 * comes from the EntitySI id. Its origin and destination variables are read through the field.
 * getFirstFatorChar takes the text value of the first instance of such a variable and reworks it
 * through AnexoUtils for binary data.
 */
package br.com.evravo.bpmn.model;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.utils.AnexoUtils;

import java.util.Collection;

public class BpmnAcao extends EntitySI {

    private BpmnCampo campo;
    private BpmnElemento elemento;
    private Integer sequencia;

    private XmlComponent component;

    public BpmnCampo getCampo() {
        return campo;
    }

    public void setCampo(BpmnCampo campo) {
        this.campo = campo;
    }

    public BpmnElemento getElemento() {
        return elemento;
    }

    public void setElemento(BpmnElemento elemento) {
        this.elemento = elemento;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }

    /**
     * Returns null when no field is set, so callers need not check campo first; getDestino behaves
     * the same way.
     */
    public BpmnVariavel getOrigem() {
        return (campo != null) ? campo.getOrigem() : null;
    }

    public BpmnVariavel getDestino() {
        return (campo != null) ? campo.getDestino() : null;
    }

    public String getFirstFatorCharOrigem(TipoDado tipoDado) {
        return getFirstFatorChar(getOrigem(), tipoDado);
    }

    public String getFirstFatorCharDestino(TipoDado tipoDado) {
        return getFirstFatorChar(getDestino(), tipoDado);
    }

    public XmlComponent getComponent() {
        return component;
    }

    public void setComponent(XmlComponent component) {
        this.component = component;
    }

    /**
     * Returns null when the variable is null or has no instances. Otherwise it uses only the first
     * instance in iteration order, so with several instances the result depends on the
     * collection's order. For TipoDado.Binario the value passes through
     * AnexoUtils.mountFatorCharDestinoToBinario before being returned.
     */
    public String getFirstFatorChar(BpmnVariavel variavel, TipoDado tipoDado) {

        String fatorChar;

        if (variavel != null) {

            Collection<BpmnInstanciaVariavel> ivs = variavel.getInstanciasVariavel();

            if (ivs != null && !ivs.isEmpty()) {

                fatorChar = ivs.iterator().next().getFatorChar();

                if (tipoDado == TipoDado.Binario) {

                    fatorChar = AnexoUtils.mountFatorCharDestinoToBinario(fatorChar);

                }

                return fatorChar;

            }

        }

        return null;

    }

    public Boolean hasDestino() {
        return campo != null && campo.hasDestino();
    }

    /**
     * equals and hashCode both use the inherited id helpers, which keeps them consistent for sets
     * and maps.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsById(obj);
    }

    @Override
    public int hashCode() {
        return hashCodeById();
    }

}
