/*
 * Builds an Indicador for a reference id and group by calling geraMetricasBPMN on a SrvIndWizard
 * created for the stored ip.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.indicadores.Indicador;
import br.com.asten.com.indicadores.SrvIndWizard;
import br.ufsm.fatec.com.internal.RemoteComFactory;

public class IndicadoresCOMService extends COMService implements IIndicadoresCOMService {

	public IndicadoresCOMService(String ip) {
		super(ip);
	}

	@Override
	public Indicador get(Integer idReferencia, SrvIndWizard.GrupoIndicador grupo) {
		// The server object is built inline rather than through a getServidora method, again once
		// per call.
		SrvIndWizard servidora = new SrvIndWizard(new RemoteComFactory(getIp()));
		return servidora.geraMetricasBPMN(idReferencia, grupo);
	}
}
