/*
 * Fetches the relation data for a BPMN version by passing the id, narrowed to int, to a
 * ServidoraBPMNVersoes that is built for the stored ip on each call.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.calculo.ServidoraBPMNVersoes;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class BpmnVersaoCOMService extends COMService implements IBpmnVersaoCOMService {

	public BpmnVersaoCOMService(String ip) {
		super(ip);
	}

	@Override
	public Object[] getRel(Long id) {
		ServidoraBPMNVersoes servidora = getServidora();
		return servidora.getRel(id.intValue());
	}

	/**
	 * @return The instance of {@link ServidoraBPMNVersoes}
	 */
	protected ServidoraBPMNVersoes getServidora() {
		return new ServidoraBPMNVersoes(new RemoteComFactory(getIp()));
	}
}
