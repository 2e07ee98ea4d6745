/*
 * Loads, saves, activates and deletes a user's filters, each of which is made of rules and
 * actions. Reading a filter turns the DAO's flat rows into a BpmnFiltro object graph: filter-level
 * columns come from the first row, and each row yields one rule and one action, both pointing back
 * to the filter. Saving writes the filter row first and then hands its rules and actions to their
 * own services, which are injected through setters.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.dao.IBpmnFiltroDao;
import br.com.evravo.bpmn.model.BpmnAcaoFiltro;
import br.com.evravo.bpmn.model.BpmnFiltro;
import br.com.evravo.bpmn.model.BpmnMarcador;
import br.com.evravo.bpmn.model.BpmnRegraFiltro;
import br.com.evravo.bpmn.model.Usuario;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class BpmnFiltroService implements IBpmnFiltroService {
	
	private IBpmnFiltroDao dao;
	
	private IBpmnRegraFiltroService regraFiltroService;
	
	private IBpmnAcaoFiltroService acaoFiltroService;
	
	public BpmnFiltroService(IBpmnFiltroDao dao) {
		this.dao = dao;
	}
	
	public void setRegraFiltroService(IBpmnRegraFiltroService regraFiltroService) {
		this.regraFiltroService = regraFiltroService;
	}
	
	public void setAcaoFiltroService(IBpmnAcaoFiltroService acaoFiltroService) {
		this.acaoFiltroService = acaoFiltroService;
	}
	
	@Override
	public BpmnFiltro getFiltro(Long idFiltro, Long idUsuario) {
		List<Map<String, Object>> filtros = dao.getFiltro(idFiltro, idUsuario);
		if(filtros == null || filtros.isEmpty())
			return null;
		return createObjectBpmnFiltro(filtros);
	}
	
	@Override
	public List<Map<String, Object>> getFiltrosByUsuario(Long idUsuario) {
		return dao.getFiltrosByUsuario(idUsuario);
	}

	@Override
	public void saveOrUpdate(BpmnFiltro filtro) {
		// A filter with an id is updated, and zero affected rows is reported as a missing
		// permission for this user. The exception aborts the save before any rule or action is
		// written. A filter without an id is inserted.
		if(filtro.getId() != null) {
			if(dao.update(filtro) == 0) {
				throw new IllegalStateException("Este usuário não tem permissão para alterar este filtro!");
			}
		} else {
			dao.insert(filtro);
		}
		
		regraFiltroService.saveOrUpdate(filtro.getRegrasFiltro());
		acaoFiltroService.saveOrUpdate(filtro.getAcoesFiltro());
	}
	
	@Override
	public void filtrar(Long idUsuario) {
		dao.filtrar(idUsuario);
	}
	
	@Override
	public void ativarFiltro(BpmnFiltro filtro) {
		dao.ativarFiltro(filtro);
	}
	
	@Override
	public void delete(BpmnFiltro filtro) {
		dao.delete(filtro);
	}
	
	/**
	 * Numeric id columns arrive as BigDecimal and are narrowed with longValue. IND_ATIVO equal to
	 * "S" means active, and any other value means inactive.
	 */
	private BpmnFiltro createObjectBpmnFiltro(List<Map<String, Object>> list) {
		BpmnFiltro filtro = new BpmnFiltro();
		Map<String, Object> map = list.iterator().next();
		filtro.setId(((BigDecimal)map.get("ID_FILTRO")).longValue());
		filtro.setDescricao((String)map.get("DESCRICAO"));
		filtro.setIndOrAnd(BpmnFiltro.OperadorLogico.enumOfValue((String)map.get("IND_OR_AND")));
		Usuario usuario = new Usuario();
		usuario.setId(((BigDecimal)map.get("ID_USUARIO")).longValue());
		filtro.setUsuario(usuario);
		filtro.setAtivo(map.get("IND_ATIVO").equals("S"));
		
		filtro.setAcoesFiltro(createCollectionAcoesFiltro(list, filtro));
		filtro.setRegrasFiltro(createCollectionRegrasFiltro(list, filtro));
		return filtro;
	}
	
	private Collection<BpmnRegraFiltro> createCollectionRegrasFiltro(List<Map<String, Object>> list, BpmnFiltro filtro) {
		Collection<BpmnRegraFiltro> regras = new LinkedHashSet<BpmnRegraFiltro>();
		// One rule is built per row, and LinkedHashSet keeps row order. Whether repeated rows
		// collapse into one rule depends on the rule's equality.
		for(Map<String, Object> regra : list) {
			regras.add(createObjectBpmnRegraFiltro(regra, filtro));
		}
		return regras;
	}

	private Collection<BpmnAcaoFiltro> createCollectionAcoesFiltro(List<Map<String, Object>> list, BpmnFiltro filtro) {
		Collection<BpmnAcaoFiltro> acoes = new LinkedHashSet<BpmnAcaoFiltro>();
		for(Map<String, Object> acao : list) {
			acoes.add(createObjectBpmnAcaoFiltro(acao, filtro));
		}
		return acoes;
	}

	private BpmnRegraFiltro createObjectBpmnRegraFiltro(Map<String, Object> map, BpmnFiltro filtro) {
		BpmnRegraFiltro regra = new BpmnRegraFiltro();
		regra.setId(((BigDecimal)map.get("ID_REGRA_FILTRO")).longValue());
		regra.setCampoOperacao(BpmnRegraFiltro.CampoOperacao.enumOfValue((String)map.get("CAMPO_OPERACAO")));
		regra.setFiltro(filtro);
		
		Object operando1 = map.get("OPERANDO1");
		// OPERANDO1 is set only when it is present, so a null column leaves the rule's default
		// untouched. OPERANDO2 is copied even when it is null.
		if(operando1 != null) {
			regra.setOperando1((String)operando1);	
		}
		
		regra.setOperando2((String)map.get("OPERANDO2"));
		regra.setOperacao(BpmnRegraFiltro.Operacao.enumOfValue((String)map.get("OPERADOR")));
		
		return regra;
	}
	
	private BpmnAcaoFiltro createObjectBpmnAcaoFiltro(Map<String, Object> map, BpmnFiltro filtro) {
		BpmnAcaoFiltro acao = new BpmnAcaoFiltro();
		acao.setId(((BigDecimal)map.get("ID_ACAO_FILTRO")).longValue());
		acao.setAcao(BpmnAcaoFiltro.Acao.enumOfValue((String)map.get("ACAO")));
		acao.setFiltro(filtro);
		
		BpmnMarcador marcador = new BpmnMarcador();
		// The marker is attached only when ID_MARCADOR is present; otherwise the action has no
		// marker.
		if(map.get("ID_MARCADOR") != null) {
			marcador.setId(((BigDecimal)map.get("ID_MARCADOR")).longValue());
			acao.setMarcador(marcador);
		}
		
		return acao;
	}
	
}
