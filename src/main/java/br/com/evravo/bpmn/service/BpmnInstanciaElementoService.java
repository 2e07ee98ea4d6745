/*
 * Tracks which user is responsible for a process instance element and lets a user claim or release
 * that element. Claiming and releasing both read the current responsible first and then write
 * through the DAO. The service also forwards an execution update and looks up the instance-element
 * id.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnInstanciaElementoDao;
import br.com.evravo.bpmn.model.Usuario;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class BpmnInstanciaElementoService implements IBpmnInstanciaElementoService{
	
	private Logger logger = Logger.getLogger(BpmnInstanciaElementoService.class.getName());
	
	private IBpmnInstanciaElementoDao dao;
	
	public BpmnInstanciaElementoService(IBpmnInstanciaElementoDao dao) {
		this.dao = dao;
	}

	
	@Override
	public Number getResponsavel(Long instancia, Long elemento) {
		// Returns null when there are no rows. With several rows, a warning is logged and the
		// first row is used. A null ID_USUARIO_RESP also yields null, which hasResponsavel reads
		// as "no responsible".
		List<Map<String, Object>> responsaveis = dao.getResponsaveis(instancia, elemento);
		
		if(responsaveis == null || responsaveis.isEmpty()) {
			return null;
		}else if(responsaveis.size() > 1) {
			logger.warn("Foi encontrado mais de um responsável para a instancia="+instancia+" e elemento="+elemento);
			logger.info("Retornando o primeiro responsável da lista...");
		}
		
		Object responsavel = responsaveis.iterator().next().get("ID_USUARIO_RESP");
		return (Number) responsavel;
	}
	
	@Override
	public Boolean hasResponsavel(Long instancia, Long elemento) {
		return getResponsavel(instancia, elemento) != null;
	}
	
	@Override
	public synchronized void assumirProcesso(Long instancia, Long elemento, Usuario usuario) {
		Number idUsuarioResp = getResponsavel(instancia,elemento);
		
		if(idUsuarioResp != null) {
			if(!usuario.getId().equals(idUsuarioResp.longValue())) {
				throw new IllegalStateException("processo já foi assumido por outro usuário="+idUsuarioResp);
			}
		} else {
			dao.updateResponsavel(instancia, elemento, usuario);
		}
	}
	
	@Override
	public void liberarProcesso(Long instancia, Long elemento, Usuario usuario) {
		Number idUsuarioResp = getResponsavel(instancia,elemento);
		// The release does nothing when nobody, or another user, holds the element. Only the
		// current responsible clears it to null.
		if(idUsuarioResp != null && usuario.getId().equals(idUsuarioResp.longValue()))	 {
			dao.updateResponsavel(instancia, elemento, null);
		}
	}
	
	@Override
	public void updateToExecuteSI(Long instancia, Long elemento, Usuario usuario) {
		if(instancia == null || elemento == null) {
			throw new IllegalArgumentException("identificador da instância e do elemento não podem ser nulos");
		}
		dao.updateToExecuteSI(instancia, elemento, usuario);
	}
	
	@Override
	public Long getByInstanciaAndElemento(Long instancia, Long elemento) {
		List<Map<String, Object>> results = dao.getByInstanciaAndElemento(instancia, elemento);
		if(results == null || results.isEmpty()) {
			return null;
		}
		
		Map<String, Object> next = results.iterator().next();
		// Returns the ID_INSTANCIA_ELE of the first row as a long, or null when there is no row.
		return ((Number) next.get("ID_INSTANCIA_ELE")).longValue();
	}
	
}
