/*
 * Parses a semicolon-separated definition into the table, search column, return column and key
 * column used to build autocomplete SQL. It also carries the values found for those columns, which
 * callers set separately.
 */
package br.com.evravo.bpmn.model;

public class BpmnAutoComplete {

    private String tabela;
    private String pesquisa;
    private String retorno;
    private String pk;

    /**
     * Values for the columns named above; the constructor leaves them null until setters fill
     * them.
     */
    private Object valuePesquisa;
    private Object valueRetorno;
    private Object valuePk;

    /**
     * A null argument leaves every field null instead of failing. Otherwise exactly four parts are
     * required: "T;NOME;COD;ID" fills tabela T, pesquisa NOME, retorno COD and pk ID, while
     * "T;NOME;COD" throws IllegalArgumentException. String.split drops trailing empty parts, so
     * "T;NOME;COD;" also yields three parts and is rejected.
     */
    public BpmnAutoComplete(String fatorClob) {
        if (fatorClob != null) {

            String[] split = fatorClob.split(";");

            if (split == null || split.length != 4) {
                throw new IllegalArgumentException("fator clob não possui os 4 elementos necessários ao autocomplete");
            }

            setTabela(split[0]);
            setPesquisa(split[1]);
            setRetorno(split[2]);
            setPk(split[3]);
        }
    }

    public String getTabela() {
        return tabela;
    }

    public void setTabela(String tabela) {
        this.tabela = tabela;
    }

    public String getPesquisa() {
        return pesquisa;
    }

    public void setPesquisa(String pesquisa) {
        this.pesquisa = pesquisa;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public Object getValuePesquisa() {
        return valuePesquisa;
    }

    public void setValuePesquisa(Object valuePesquisa) {
        this.valuePesquisa = valuePesquisa;
    }

    public Object getValueRetorno() {
        return valueRetorno;
    }

    public void setValueRetorno(Object valueRetorno) {
        this.valueRetorno = valueRetorno;
    }

    public Object getValuePk() {
        return valuePk;
    }

    public void setValuePk(Object valuePk) {
        this.valuePk = valuePk;
    }

}
