package br.com.evravo.lib;

/**
 * Databases whose SQL dialect the DAOs know.
 */
public enum DataBase {

	/**
	 * Only these two; detectDatabase leaves any other product undetected (null).
	 */
	Oracle, DB2

}
