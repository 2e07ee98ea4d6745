/*
 * Declares a single lookup of the institution parameters, taking no arguments.
 */
package br.com.evravo.bpmn.dao;

import br.com.evravo.bpmn.model.ParInstituicao;

public interface IParInstituicaoDao {

	ParInstituicao get();

}
