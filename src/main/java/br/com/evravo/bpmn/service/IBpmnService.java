package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;

public interface IBpmnService {

	void execute(Long idInstancia, Long idVersao, Integer idAcao,
			Usuario usuario,
			Collection<BpmnInstanciaVariavel> listaVariaveis,
			Collection<BpmnInstanciaVariavel> listaVariaveisAlteradas,
			Boolean confirm) throws Exception;

	Boolean isAssumidoOrEnviado(Long idTask, Long idInstancia,
			Long idUsuario, Integer permissao, Usuario user);

}
