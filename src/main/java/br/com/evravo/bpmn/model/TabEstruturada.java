/*
 * Base for items of a structured table: each subclass reports its table number through getTabela,
 * and each instance holds an item number and a descricao. Two items are equal when table and item
 * match, and descricao is ignored.
 */
package br.com.evravo.bpmn.model;

import java.io.Serializable;

/**
 * Item of a structured table (TAB_ESTRUTURADA): each subclass names its table.
 */
public abstract class TabEstruturada implements Serializable {

    private Integer item;
    private String descricao;

    public abstract Integer getTabela();

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TabEstruturada)) {
            return false;
        }
        TabEstruturada other = (TabEstruturada) o;
        // A null item equals nothing but itself, even another instance with the same table and a
        // null item; a null getTabela makes both equals and hashCode throw NullPointerException.
        return getTabela().equals(other.getTabela()) && item != null && item.equals(other.getItem());
    }

    @Override
    public int hashCode() {
        return 31 * getTabela().hashCode() + (item != null ? item.hashCode() : 0);
    }

}
