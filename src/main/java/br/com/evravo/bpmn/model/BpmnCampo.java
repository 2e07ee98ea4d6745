/*
 * Describes a form field: its label, hint, data type and field type, layout sizes and mask,
 * checkbox values, and the variables it reads from (origem) and writes to (destino). It keeps the
 * raw fatorClob and xml text alongside a parsed BpmnAutoComplete, and these are set independently.
 * Variables can be added one at a time into a list created on the first add.
 */
package br.com.evravo.bpmn.model;

import java.util.Collection;
import java.util.LinkedList;

public class BpmnCampo {

    /**
     * The boxed Boolean fields may be null; only required has a null-safe accessor.
     */
    private String descricao;
    private String hint;
    private Boolean readonly;

    private TipoDado tipoDado;
    private TipoCampo tipoCampo;
    private BpmnVariavel origem;
    private BpmnVariavel destino;
    /**
     * Set independently of origem and destino; nothing here keeps these fields in step with each
     * other.
     */
    private BpmnVariavel key;
    private Collection<BpmnVariavel> variaveis;

    private String valorChecked;
    private String valorUnchecked;
    private Boolean required;
    private String fieldMask;

    /**
     * Layout numbers with no range checks; null means the value was never set.
     */
    private Integer fieldSize;
    private Integer fieldLength;
    private Integer fieldHeight;
    private String fieldPosition;

    /**
     * Kept as given; no setter here parses it into autoComplete, so callers who need the parsed
     * form must build a BpmnAutoComplete and set it.
     */
    private String fatorClob;
    private String xml;

    private BpmnAutoComplete autoComplete;

    public TipoCampo getTipoCampo() {
        return tipoCampo;
    }

    public void setTipoCampo(TipoCampo tipoCampo) {
        this.tipoCampo = tipoCampo;
    }

    public BpmnVariavel getOrigem() {
        return origem;
    }

    public void setOrigem(BpmnVariavel origem) {
        this.origem = origem;
    }

    public BpmnVariavel getDestino() {
        return destino;
    }

    /**
     * Null check on destino; BpmnAcao.hasDestino depends on it.
     */
    public Boolean hasDestino() {
        return destino != null;
    }

    public void setDestino(BpmnVariavel destino) {
        this.destino = destino;
    }

    public BpmnVariavel getKey() {
        return key;
    }

    public void setKey(BpmnVariavel key) {
        this.key = key;
    }

    public Collection<BpmnVariavel> getVariaveis() {
        return variaveis;
    }

    public void setVariaveis(Collection<BpmnVariavel> variaveis) {
        this.variaveis = variaveis;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * May return null, so callers that unbox it must check first, unlike isRequired.
     */
    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public TipoDado getTipoDado() {
        return tipoDado;
    }

    /**
     * Converts the code through TipoDado.enumOfValue and stores whatever that lookup returns,
     * including for an unknown code.
     */
    public void setTipoDado(String tipoDadoSt) {
        setTipoDado(TipoDado.enumOfValue(tipoDadoSt));
    }

    public void setTipoDado(TipoDado tipoDado) {
        this.tipoDado = tipoDado;
    }

    public String getValorChecked() {
        return valorChecked;
    }

    public void setValorChecked(String valorChecked) {
        this.valorChecked = valorChecked;
    }

    public String getValorUnchecked() {
        return valorUnchecked;
    }

    public void setValorUnchecked(String valorUnchecked) {
        this.valorUnchecked = valorUnchecked;
    }

    /**
     * A null flag counts as false, so a field with required unset is optional.
     */
    public boolean isRequired() {
        return required != null && required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public String getFieldMask() {
        return fieldMask;
    }

    public void setFieldMask(String fieldMask) {
        this.fieldMask = fieldMask;
    }

    public Integer getFieldSize() {
        return fieldSize;
    }

    public void setFieldSize(Integer fieldSize) {
        this.fieldSize = fieldSize;
    }

    public Integer getFieldLength() {
        return fieldLength;
    }

    public void setFieldLength(Integer fieldLength) {
        this.fieldLength = fieldLength;
    }

    public Integer getFieldHeight() {
        return fieldHeight;
    }

    public void setFieldHeight(Integer fieldHeight) {
        this.fieldHeight = fieldHeight;
    }

    public String getFieldPosition() {
        return fieldPosition;
    }

    public void setFieldPosition(String fieldPosition) {
        this.fieldPosition = fieldPosition;
    }

    public BpmnAutoComplete getAutoComplete() {
        return autoComplete;
    }

    public void setAutoComplete(BpmnAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    public String getFatorClob() {
        return fatorClob;
    }

    public void setFatorClob(String fatorClob) {
        this.fatorClob = fatorClob;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * Adds the elements in array order through addVariavel. A null array throws
     * NullPointerException; null elements are added as they are.
     */
    public void addVariaveisFromArray(BpmnVariavel[] variaveis) {
        for (BpmnVariavel variavel : variaveis) {
            addVariavel(variavel);
        }
    }

    /**
     * Creates a LinkedList on the first add, so getVariaveis returns null until something is added
     * or set. A collection passed to setVariaveis is used directly, so adding here changes the
     * caller's collection and fails if that collection does not support add.
     */
    public void addVariavel(BpmnVariavel variavel) {
        if (variaveis == null) {
            variaveis = new LinkedList<BpmnVariavel>();
        }
        variaveis.add(variavel);
    }

}
