/*
 * Declares a count and a row listing of errors for one instance id.
 */
package br.com.evravo.bpmn.dao;

import java.util.List;
import java.util.Map;

public interface IBpmnErrorInstanciaDao {

	Integer countByInstancia(Long id);

	List<Map<String, Object>> getByInstancia(Long id);

}
