package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaMarcador;
import br.com.evravo.bpmn.model.BpmnMarcador;
import br.com.evravo.bpmn.model.Usuario;

import java.util.Collection;
import java.util.Map;

/**
 * Contém o controle dos marcadores nas instâncias do
 * processos BPMN
 *
 */
public interface IBpmnInstanciaMarcadorService {
	
	/**
	 * The result map is keyed by Long and holds a collection per key.
	 */
	Map<Long, Collection<BpmnInstanciaMarcador>> getMapMarcadoresInInstancias(Collection<Long> instancias, Long usuario);
	
	/**
	 * saveAll takes marker ids first, then instance ids, then the user.
	 */
	Map<Long, Collection<Map<String, Object>>> saveAll(Collection<Long> marcadores, Collection<Long> instancias, Usuario usuario);
	
	/**
	 * The id here is an Integer, while the other ids in this service are Long.
	 */
	void deleteByIdAndUsuario(Integer id, Long usuario);
	
	/**
	 * Remove o marcador da coleção de instâncias
	 * @param marcador
	 * @return retorna se houve alguma atualização ou não
	 */
	Boolean deleteByMarcador(BpmnMarcador marcador);
	
}
