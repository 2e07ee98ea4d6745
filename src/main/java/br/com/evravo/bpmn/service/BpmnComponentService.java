/*
 * Loads the actions of an instance element, parses each action field's XML into a grid or input
 * component, and links process variables to the fields. The two public methods differ only in
 * which action query they call, and then share the private pipeline. The pipeline parses every
 * field first and gathers the variable ids and names referred to by all components. It then
 * fetches those variables in a single lookup and matches each variable against each component to
 * set origem, destino, key and grid columns on the field.
 */
package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.components.grid.XmlGrid;
import br.com.evravo.bpmn.components.parser.XmlComponentParser;
import br.com.evravo.bpmn.components.parser.XmlGridParser;
import br.com.evravo.bpmn.components.parser.XmlInputParser;
import br.com.evravo.bpmn.model.BpmnAcao;
import br.com.evravo.bpmn.model.BpmnCampo;
import br.com.evravo.bpmn.model.BpmnVariavel;
import br.com.evravo.bpmn.model.TipoCampo;
import br.com.evravo.bpmn.model.Usuario;

import java.io.ByteArrayInputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;

public class BpmnComponentService implements IBpmnComponentService{

	private Logger logger = Logger.getLogger(BpmnComponentService.class.getName());
	
	/**
	 * Both collaborators are injected through setters and must be set before either public method
	 * runs.
	 */
	private IBpmnAcaoService acaoService;
	
	private IBpmnVariavelService variavelService;
	
	public void setAcaoService(IBpmnAcaoService acaoService) {
		this.acaoService = acaoService;
	}
	
	public void setVariavelService(IBpmnVariavelService variavelService) {
		this.variavelService = variavelService;
	}
	
	@Override
	public Collection<BpmnAcao> getAcoesAndComponents(Long idInstancia, Long idVersao, Long idElemento, Usuario usuario) throws Exception {
		Collection<BpmnAcao> acoes = acaoService.getByInstancia(idInstancia, idElemento, usuario);
		return getAcoesAndComponents(idInstancia, idVersao, acoes);
	}
	
	@Override
	public Collection<BpmnAcao> getAcoesAndComponentesReadonly(Long idInstancia, Long idVersao, Long idElemento, Usuario usuario) throws Exception {
		Collection<BpmnAcao> acoes = acaoService.getByInstanciaReadonly(idInstancia, idElemento, usuario);
		return getAcoesAndComponents(idInstancia, idVersao, acoes);
	}
	
	/**
	 * Returns null when there are no actions or when none has XML. Otherwise it returns the
	 * actions that have XML, in HashMap order keyed by action id, so an action sharing an id with
	 * an earlier one replaces it.
	 */
	private Collection<BpmnAcao> getAcoesAndComponents(Long idInstancia, Long idVersao, Collection<BpmnAcao> acoes) throws Exception {
		if(acoes == null || acoes.isEmpty()) {
			return null;
		}
		
		// The sets drop ids and names repeated across actions, so the variable lookup receives
		// each one only once.
		Collection<Long> idsVariables = new LinkedHashSet<Long>();
		Collection<String> namesVariables = new LinkedHashSet<String>();
		
		Map<Long, BpmnAcao> mapAcoes = new HashMap<Long, BpmnAcao>();
		
		for(BpmnAcao acao : acoes) {
			String xml = acao.getCampo().getXml();
			
			if(logger.isDebugEnabled()) {
				logger.debug("XML do campo:");
				logger.debug(xml);
			}
			
			if(xml != null) {
		        // The XML string is encoded with the platform default charset before the parser
		        // reads it.
		        InputSource is = new InputSource(new ByteArrayInputStream(xml.getBytes()));
		        
		        // Grids contribute both variable names and ids, and inputs contribute ids only. An
		        // action of any other field type with XML is still kept in the result, but no
		        // component is parsed for it here.
		        if(TipoCampo.Grid.equals(acao.getCampo().getTipoCampo().getItem())) {
		        	XmlComponentParser parser = new XmlGridParser();
		        	XmlGrid grid = (XmlGrid) parser.parse(is);
	        		acao.setComponent(grid);
	        		
	        		namesVariables.addAll(grid.extractNames());
        			idsVariables.addAll(grid.extractIds());
		        }else if(TipoCampo.Edit.equals(acao.getCampo().getTipoCampo().getItem())) {
		        	XmlComponentParser parser = new XmlInputParser();
		        	XmlComponent edit = parser.parse(is);
		        	acao.setComponent(edit);
		        	
	        		idsVariables.addAll(edit.extractIds());
		        }
				
		        mapAcoes.put(acao.getId(), acao);
			}else {
				logger.info("Componente [idAcao="+acao.getId()+"] não possui XML!");
			}
		}
		
		if(mapAcoes.isEmpty()) {
			return null;
		}
		
		// The variable lookup is skipped when no component referred to any variable.
		if(!(idsVariables.isEmpty() && namesVariables.isEmpty())) {
			Collection<BpmnVariavel> variaveis = variavelService.getInfo(idInstancia, idVersao, namesVariables, idsVariables);
			
			if(variaveis != null) {
				logger.info(variaveis.size()+" variaveis encontradas...");
				
				for(BpmnAcao acao : mapAcoes.values()) {
					XmlComponent component = acao.getComponent();
					BpmnCampo campo = acao.getCampo();
					
					BpmnVariavel[] columnsGridToPush = null;
					
					// Columns are collected per action and pushed once, on the last variable,
					// after every variable has had the chance to fill its column slot; with three
					// variables the push happens when iteracaoVariaveis is 2.
					Integer countVariaveis = variaveis.size();
					Integer iteracaoVariaveis = 0;
					
					for(BpmnVariavel variavel : variaveis) {
						Long id = variavel.getId();
						String nome = variavel.getNome();
						if(component.isSource(id)) {
							campo.setOrigem(variavel);
						}
						if(component.isTarget(id)) {
							campo.setDestino(variavel);
						}
						
						if(component instanceof XmlGrid) {
							if(columnsGridToPush == null) {
								// The array has one slot per grid column. A slot stays null when
								// no fetched variable has that column's name, and a grid with zero
								// columns pushes nothing.
								columnsGridToPush = new BpmnVariavel[((XmlGrid)component).getColumns().size()];
							}
							
							Integer indexColumnGrid = ((XmlGrid)component).getIndexColumn(nome);
							if(indexColumnGrid != null) {
								columnsGridToPush[indexColumnGrid] = variavel;
							}
							
							if(((XmlGrid)component).isKey(nome)) {
								campo.setKey(variavel);
							}
							
							// columns are pushed to the field only after the last variable
							if(iteracaoVariaveis == (countVariaveis-1) && columnsGridToPush.length != 0) {
								campo.addVariaveisFromArray(columnsGridToPush);
							}
						}
						
						iteracaoVariaveis++;
					}
				}
			}
		}
		
		return mapAcoes.values();
	}
}
