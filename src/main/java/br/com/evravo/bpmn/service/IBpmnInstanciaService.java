package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstancia;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Listings come in pairs. Each get* pages with inicio and quantidade, and the matching count*
 * returns the total for the same filters, which must be passed identically.
 */
public interface IBpmnInstanciaService {
	
	byte[] getFluxo(Long instancia);
	
	BpmnInstancia insert(Long idVersao);
	
	Map<String, Object> getProcesso(Long instancia);
	
	List<Map<String, Object>> getSteps(Long instancia, Usuario usuario);
	
	List<Map<String, Object>> getCriadasUsuarioAtivas(Long usuario, Integer limite);
	
	/**
	 * Conta as instancias ativas que estão sem responsável definido.
	 * @param usuario 
	 */
	Integer countAtivasSemResponsavel(Long usuario);
	
	/*
	 * Retorna se uma instancia esta aberta ou não
	 */
	Boolean isAberta(Long instancia);
	
	/**
	 * Retorna as instancias EM EXECUÇÃO, sem responsável definido, e que o usuário
	 * pode assumir.
	 * @param usuario 
	 */
	List<Map<String, Object>> getAtivasSemResponsavel(Integer inicio, Integer quantidade, Long usuario);
	
	Integer countCriadasUsuario(Long usuario);
	
	/**
	 * Informa se o usuário pode excluir a instância
	 */
	Boolean isPermitidoDeletar(Long idInstancia, Long idElemento, Long idUsuario);
	
	List<Map<String, Object>> getCriadasUsuario(Integer inicio, Integer quantidade, Long usuario);
	
	/**
	 * Conta as instancias EM EXECUÇÃO do usuário
	 * @param usuario 
	 */
	Integer countAtivasResponsavelUsuario(Long usuario);
	
	List<Map<String, Object>> getAtivasResponsavelUsuario(Integer inicio, Integer quantidade, Long usuario);
	
	/**
	 * Conta as instâncias enviadas pelo usuário
	 * @param usuario 
	 */
	Integer countEnviadasUsuario(Long usuario);
	
	List<Map<String, Object>> getEnviadasUsuario(Integer inicio, Integer quantidade, Long usuario);
	
	Integer countFinalizadas(Long usuario);
	
	void delete(Long idInstancia, Long idElemento, Long idUsuario);
	
	List<Map<String, Object>> getFinalizadas(Integer inicio, Integer quantidade, Long usuario);	
	
	List<Map<String, Object>> getTiposProcessosMenu(Long usuario);
	
	/**
	 * Argument order differs from the count. Here it is versao, flowElemento, processo, while
	 * countTiposProcessoToSearch takes processo, versao, flowElemento.
	 */
	List<Map<String, Object>> getTiposProcessoToSearch(Integer inicio, Integer quantidade, Long usuario, Long versao, Long flowElemento, Long processo);
	
	Integer countTiposProcessoToSearch(Long usuario, Long processo, Long versao, Long flowElemento);
	
	/**
	 * Here processo comes before versao, the same order as countTiposProcessoByVersion.
	 */
	List<Map<String, Object>> getTiposProcessoByVersion(Integer inicio, Integer quantidade, Long usuario, Long processo, Long versao);
	
	Integer countTiposProcessoByVersion(Long usuario, Long processo, Long versao);

    List<Map<String, Object>> getCalendario(Integer inicio, Integer quantidade, Long usuario, Date dataSelecionada);
    
    Integer countCalendario(Long usuario, Date dataSelecionada);
    
    List<Map<String, Object>> getByMarcador(Integer inicio, Integer quantidade, Long usuario, Long idMarcador);
    
    Integer countByMarcador(Long usuario, Long idMarcador);

    List<Map<String, Object>> getLidas(Integer inicio, Integer quantidade, Long idUsuario);
    
    List<Map<String, Object>> getNaoLidas(Integer inicio, Integer quantidade, Long idUsuario);
    
    Integer countLidas(Long idUsuario);
    
    Integer countNaoLidas(Long idUsuario);

    byte[] getFluxoAnimate(Long instancia);
    
    /**
     * Returns a map instead of a single number, unlike the other count methods.
     */
    Map<String, Object> countAllUnread(Long usuario);

    /**
     * 
     * Retorna se o usuário tem permissao para a versão do processo
     * 
     * @param instancia id da instância
     * @param usuario
     * 
     * @return true se existir
     */
    boolean hasPermission(Long instancia, Usuario usuario);

    /**
     * retorna o id da instância raíz NULL se não houver recebe um id de uma instância
     * @param instancia id da instância
     * @return
     */
	Long getRaiz(Long instancia);
	

	/**
	 * Verifica se possui instância raíz ou filha linkada
     * @param instancia id da instância
	 * @return
	 */
	boolean hasSubOrSup(Long instancia);

	/**
	 * Obtém a árvore de instâncias relacionadas
	 * @param instancia id da instância
	 */
	List<Map<String, Object>> getHierarchy(Long instancia);
}
