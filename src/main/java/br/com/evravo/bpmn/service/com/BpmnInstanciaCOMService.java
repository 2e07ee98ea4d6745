/*
 * Forwards BPMN instance operations to a ServidoraBPMNInstancia bound to the ip held by
 * COMService. Each public method builds a fresh server object through getServidora and passes its
 * Long ids narrowed to int, so no server state is kept between calls.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.calculo.ServidoraBPMNInstancia;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class BpmnInstanciaCOMService extends COMService implements IBpmnInstanciaCOMService {

	public BpmnInstanciaCOMService(String ip) {
		super(ip);
	}

	@Override
	public void execute(Long idInstancia) {
		ServidoraBPMNInstancia servidora = getServidora();
		// intValue keeps only the low 32 bits, so an id above Integer.MAX_VALUE arrives altered,
		// and a null id throws NullPointerException here.
		servidora.execute(idInstancia.intValue());
	}

	@Override
	public void executeNoThread(Long idInstancia) {
		ServidoraBPMNInstancia servidora = getServidora();
		servidora.executeNoThread(idInstancia.intValue());
	}

	@Override
	public void executeEvent(Long idInstancia, Long idAcao, String evento) {
		ServidoraBPMNInstancia servidora = getServidora();
		servidora.executeEvent(idInstancia.intValue(), idAcao.intValue(), evento);
	}

	@Override
	public void executeRestricoes(Long idInstanciaElemento) {
		ServidoraBPMNInstancia servidora = getServidora();
		servidora.executeRestricoes(idInstanciaElemento.intValue());
	}

	/**
	 * @return The instance of {@link ServidoraBPMNInstancia}
	 */
	protected ServidoraBPMNInstancia getServidora() {
		return new ServidoraBPMNInstancia(new RemoteComFactory(getIp()));
	}
}
