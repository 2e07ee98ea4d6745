package br.com.evravo.lib;

/**
 * Enum whose constants are stored in the database by a short code.
 */
public interface StringEnum {

	/**
	 * This is the short code written to the column; it must be unique within its enum.
	 */
	String getValue();

}
