package br.com.evravo.bpmn.service;

import br.com.evravo.bpmn.model.BpmnInstanciaVariavel;
import br.com.evravo.bpmn.model.Usuario;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Executa os passos BPMN, gravando as variáveis e as
 * informações de envio de cada passo.
 */
public class BpmnService implements IBpmnService {

	private Logger logger = Logger.getLogger(BpmnService.class.getName());

	private IBpmnInstanciaVariavelService instanciaVariavelService;
	private IBpmnInstanciaElementoService instanciaElementoService;
	private IBpmnInstanciaSendService instanciaSendService;
	private IBpmnInstanciaMarcadorLeituraService instanciaMarcadorLeituraService;
	/**
	 * One monitor per element id, created on first use and kept in the map. The ownership check
	 * and all writes below run under it.
	 */
	private final Map<Long, Object> locks = new ConcurrentHashMap<Long, Object>();

	public void setInstanciaVariavelService(IBpmnInstanciaVariavelService instanciaVariavelService) {
		this.instanciaVariavelService = instanciaVariavelService;
	}

	public void setInstanciaElementoService(IBpmnInstanciaElementoService instanciaElementoService) {
		this.instanciaElementoService = instanciaElementoService;
	}

	public void setInstanciaSendService(IBpmnInstanciaSendService instanciaSendService) {
		this.instanciaSendService = instanciaSendService;
	}

	public void setInstanciaMarcadorLeituraService(IBpmnInstanciaMarcadorLeituraService instanciaMarcadorLeituraService) {
		this.instanciaMarcadorLeituraService = instanciaMarcadorLeituraService;
	}

	@Override
	public void execute(Long instancia, Long elemento, Integer loopIteracao, Usuario usuario,
			Collection<BpmnInstanciaVariavel> ivs, Collection<BpmnInstanciaVariavel> ivsComponents, Boolean saveOnly) throws Exception {
		Collection<BpmnInstanciaVariavel> ivsToSave = new ArrayList<BpmnInstanciaVariavel>();
		if (ivs != null && !ivs.isEmpty()) {
			ivsToSave.addAll(ivs);
		}

		if (ivsComponents != null && !ivsComponents.isEmpty()) {
			ivsToSave.addAll(ivsComponents);
		} else {
			logger.info("Nenhum componente existente para salvar!");
		}

		logger.info("Executando passo BPMN... saveOnly=" + saveOnly);

		// Looked up before the lock. The same id is used for the check, the read marker and the
		// send record.
		Long idInstanciaElemento = instanciaElementoService.getByInstanciaAndElemento(instancia, elemento);

		/*
		 * Validação de segurança. Verifica se passo já foi assumido ou enviado
		 * por outro usuário.
		 */
		synchronized (locks.computeIfAbsent(elemento, id -> new Object())) {
			// The check runs inside the lock, so two requests for the same element in this process
			// cannot both pass it and both send.
			Boolean isAssumidoOrEnviado = isAssumidoOrEnviado(instancia, elemento, idInstanciaElemento, loopIteracao, usuario);
			if (isAssumidoOrEnviado) {
				throw new IllegalStateException("Passo já foi assumido ou enviado por outro usuário");
			}

			// If saving throws, the send record and the state update never run, so the step stays
			// unsent.
			if (!ivsToSave.isEmpty()) {
				logger.info(ivsToSave.size() + " variáveis para atualização. Atualizando...");
				instanciaVariavelService.saveOrUpdate(ivsToSave);
			} else {
				logger.info("Nenhuma variável para atualização.");
			}

			// saveOnly must not be null, and when sending, loopIteracao must not be null either,
			// since both are unboxed. With saveOnly only the variables are written. From the
			// second loop iteration on, the user's read marker is removed first.
			if (!saveOnly) {
				/*
				 * Em um loop, remove a marcação de lido do elemento para o
				 * usuário.
				 */
				if (loopIteracao > 1) {
					logger.info("Loop encontrado, removendo o marcador de lido...");
					instanciaMarcadorLeituraService.deleteForRead(usuario.getId(), idInstanciaElemento);
				}
				logger.info("Inserindo informações de envio...");
				instanciaSendService.insert(idInstanciaElemento, usuario.getId(), loopIteracao);
				logger.info("Atualizando situação do elemento BPMN... id=" + elemento);
				instanciaElementoService.updateToExecuteSI(instancia, elemento, usuario);
			}
		}
	}

	/**
	 * A responsible user other than the caller blocks execution. Without one, only an existing
	 * send for this loop iteration blocks it. Ids are compared as long values because responsavel
	 * is a Number.
	 */
	@Override
	public Boolean isAssumidoOrEnviado(Long instancia, Long elemento, Long instanciaElemento, Integer loopIteracao, Usuario usuario) {
		/*
		 * É verificado se o passo foi assumido por outro usuário. Neste caso,
		 * não é mais permitida a execução.
		 */
		Number responsavel = instanciaElementoService.getResponsavel(instancia, elemento);
		if (responsavel != null && responsavel.longValue() != usuario.getId().longValue()) {
			return Boolean.TRUE;	
		}

		/*
		 * É verificado também se o passo foi já enviado por outro usuário.
		 * Neste caso, também não é mais permitida a execução.
		 */
		return instanciaSendService.hasEnviado(instanciaElemento, loopIteracao);
	}
}
