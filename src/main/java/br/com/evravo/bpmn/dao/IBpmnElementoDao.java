package br.com.evravo.bpmn.dao;

public interface IBpmnElementoDao {

	Integer getCurrentFlow(Long elementoId);

	String getDocumento(Long elementoId);

	Number getCountPermissao(Long elementoId, Long steptempoId, Long flowatualId, Long usuariousuarioId);

	Number getCountRestricoes(Long elementoId);

}
