/*
 * Persists the variable values of process instances, routing each value by whether its variable is
 * a vector and whether the value carries an attachment. A vector variable has its stored values
 * replaced. A non-vector attachment is inserted or updated depending on whether a row already
 * exists. Any other value is updated in place.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaVariavelDao;
import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.BpmnVariavel;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BpmnInstanciaVariavelService implements
	IBpmnInstanciaVariavelService {
	private IBpmnInstanciaVariavelDao dao;

	public BpmnInstanciaVariavelService(IBpmnInstanciaVariavelDao dao) {
		this.dao = dao;
	}

	/**
	 * Every item needs both an instance id and a variable id. A missing one aborts with
	 * IllegalStateException, after the earlier items in the collection were already written.
	 */
	@Override
	public void saveOrUpdate(Collection<BpmnInstanciaVariavel> ivs)
		throws Exception {
		// Vector variable ids whose old values were already deleted during this call.
		Map<Long, Boolean> vetoresJaRemovidos = new HashMap<>();

		for (BpmnInstanciaVariavel iv : ivs) {
			BpmnVariavel variavel = iv.getVariavel();
			Long idVariavel = variavel.getId();
			Long idInstancia = iv.getInstancia().getId();

			if ((idInstancia == null) || (idVariavel == null))
				throw new IllegalStateException(
					"identificador da instância e/ou da variável não podem ser nulos");
			// Example: three non-attachment values of vector variable 7 cause one deleteAll for
			// variable 7 followed by three inserts. Attachment values never trigger the delete and
			// are inserted alongside the existing ones.
			if (variavel.isVetor()) {
				boolean hasAnexo = iv.hasAnexo();
				Boolean hasRemocao = vetoresJaRemovidos.get(idVariavel);

				// existing vector values are cleared only once per variable
				if ((hasRemocao == null) && (!hasAnexo)) {
					this.dao.deleteAll(idInstancia, idVariavel);
					vetoresJaRemovidos.put(idVariavel, Boolean.TRUE);
				}

				if (!hasAnexo)
					this.dao.insert(iv);
				else
					this.dao.insertToAnexo(iv);
			} else if (iv.hasAnexo()) {
				// An existing row for the instance and variable turns the save into an update, and
				// its ID_INSTANCIA_VAR is copied onto the value. Otherwise the id is set to null
				// and a new attachment row is inserted.
				Map<String, Object> variaveisPersistentes = this.dao
					.getByInstanciaAndVariavel(idInstancia, idVariavel);
				Boolean isUpdate = (variaveisPersistentes != null)
					&& (!variaveisPersistentes.isEmpty());
				Long idInstanciaVariavel = null;

				if (isUpdate) {
					idInstanciaVariavel = ((Number) variaveisPersistentes
						.get("ID_INSTANCIA_VAR")).longValue();
				}

				iv.setId(idInstanciaVariavel);
				saveOrUpdateAnexo(iv, isUpdate);
			} else {
				// Plain non-vector values go through update on this path and are not inserted
				// here.
				this.dao.update(iv);
			}
		}
	}

	@Override
	public Map<String, Object> getAnexo(Long idInstanciaVar) {
		return this.dao.getAnexo(idInstanciaVar);
	}

	@Override
	public void removerAnexo(Long instanciaVar, Long usuario, Long elemento)
		throws Exception {
		this.dao.removeAnexo(instanciaVar, usuario, elemento);
	}

	private void saveOrUpdateAnexo(BpmnInstanciaVariavel iv, Boolean isUpdate)
		throws IOException {
		if (isUpdate)
			this.dao.updateToAnexo(iv);
		else
			this.dao.insertToAnexo(iv);
	}
}
