package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.BpmnAcaoFiltro;

import java.util.Collection;

public interface IBpmnAcaoFiltroDao {

	void insert(BpmnAcaoFiltro filtro);

	void update(BpmnAcaoFiltro filtro);

	void deleteNotIn(Collection<Long> usuarios, Long filtroId);

	void deleteAll(Long filtroId);

}
