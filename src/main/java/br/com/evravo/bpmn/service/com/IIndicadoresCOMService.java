/*
 * Contract implemented by IndicadoresCOMService that returns an Indicador for a reference id and
 * an indicator group.
 */
package br.com.evravo.bpmn.service.com;

import br.com.asten.com.indicadores.Indicador;
import br.com.asten.com.indicadores.SrvIndWizard;

public interface IIndicadoresCOMService {

	Indicador get(Integer idReferencia, SrvIndWizard.GrupoIndicador grupo);
}
