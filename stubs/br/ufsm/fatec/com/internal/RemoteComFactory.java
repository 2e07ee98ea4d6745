/*
 * Stand-in for UFSM's RemoteComFactory (br.ufsm.fatec.com.internal), which is not
 * served by any registry: it only holds the address of the remote COM server.
 */
package br.ufsm.fatec.com.internal;

public class RemoteComFactory {

	private final String ip;

	public RemoteComFactory(String ip) {
		this.ip = ip;
	}

	public String getIp() {
		return ip;
	}
}
