package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaMarcadorLeitura;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IBpmnInstanciaMarcadorLeituraService {
	
	void save(BpmnInstanciaMarcadorLeitura instanciaMarcadorLeitura);
	
	Map<Long, Long> getElementosLidos(Collection<Long> instanciaElementos, Long usuario);

	/**
	 * The user id comes first and the instance element second. BpmnService calls this from the
	 * second loop iteration on, removing the read marker.
	 */
	void deleteForRead(Long usuario, Long instanciaElemento);
	
	Collection<Long> saveAll(List<Long> instanciaElementos, Long usuario);
	
	Collection<Long> removeAll(Collection<Long> instanciaElementos, Long usuario);
	
	/**
	 * Informa se o elemento foi marcado como lido pelo usuário
	 * @param instanciaElementoMarcadorLeitura
	 * @return se foi ou não marcado
	 */
	Boolean isElementoLido(BpmnInstanciaMarcadorLeitura instanciaElementoMarcadorLeitura);
	
}
