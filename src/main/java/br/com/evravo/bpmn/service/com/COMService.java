/*
 * Base for the COM service classes, holding the ip their remote factories use.
 */
package br.com.evravo.bpmn.service.com;

public class COMService {

	private String ip;

	public COMService(String ip) {
		this.ip = ip;
	}

	/**
	 * @return The ip
	 */
	protected String getIp() {
		return ip;
	}
}
