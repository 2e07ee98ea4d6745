/*
 * Declares retrieval of the institution parameter record, taking no arguments.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.ParInstituicao;

public interface IParInstituicaoService {
	
	ParInstituicao get();

}
