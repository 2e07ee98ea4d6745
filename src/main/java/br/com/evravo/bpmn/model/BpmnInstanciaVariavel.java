/*
 * Entity for one variable's value within an instance, stored in the text, number or date slot that
 * fits, with an optional attachment and an autocomplete id. Identity comes from the EntitySI id.
 */
package br.com.evravo.bpmn.model;

import java.util.Date;

public class BpmnInstanciaVariavel extends EntitySI {

    /**
     * One slot per kind of value; nothing here enforces that only one is set. BpmnAcao reads
     * fatorChar from the first instance of a variable.
     */
    private String fatorChar;
    private Number fatorNum;
    private Date fatorData;
    private BpmnAnexo anexo;
    private BpmnInstancia instancia;
    private BpmnVariavel variavel;
    private Long idAutoCompletar;

    public String getFatorChar() {
        return fatorChar;
    }

    public void setFatorChar(String fatorChar) {
        this.fatorChar = fatorChar;
    }

    public Number getFatorNum() {
        return fatorNum;
    }

    public void setFatorNum(Number fatorNum) {
        this.fatorNum = fatorNum;
    }

    public Date getFatorData() {
        return fatorData;
    }

    public void setFatorData(Date fatorData) {
        this.fatorData = fatorData;
    }

    public BpmnInstancia getInstancia() {
        return instancia;
    }

    public void setInstancia(BpmnInstancia instancia) {
        this.instancia = instancia;
    }

    public BpmnVariavel getVariavel() {
        return variavel;
    }

    public void setVariavel(BpmnVariavel variavel) {
        this.variavel = variavel;
    }

    public BpmnAnexo getAnexo() {
        return anexo;
    }

    public void setAnexo(BpmnAnexo anexo) {
        this.anexo = anexo;
    }

    /**
     * True whenever an attachment object is present, whether or not it holds a file;
     * BpmnAnexo.hasFatorBinario checks the file itself.
     */
    public boolean hasAnexo() {
        return getAnexo() != null;
    }

    public Long getIdAutoCompletar() {
        return idAutoCompletar;
    }

    public void setIdAutoCompletar(Long idAutoCompletar) {
        this.idAutoCompletar = idAutoCompletar;
    }

    /**
     * Null and zero-length text both count as empty; text made only of spaces does not.
     */
    public Boolean isEmptyFatorChar() {
        return fatorChar == null || fatorChar.isEmpty();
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
