/*
 * Contract for listing, counting and checking errors recorded for one instance.
 */
package br.com.evravo.bpmn.service;

import java.util.List;
import java.util.Map;

public interface IBpmnErrorInstanciaService {
	
	List<Map<String,Object>> getByInstancia(Long instancia);
	
	Integer countByInstancia(Long instancia);
	
	Boolean hasError(Long instancia);
	
}
