package br.com.evravo.bpmn.components;

/**
 * Position of a component on the form: {@code <position><x>..</x><y>..</y></position>}.
 */
public class XmlPosition {

	/**
	 * Boxed, so an unset coordinate stays null rather than 0.
	 */
	private Integer x;
	private Integer y;

	public Integer getX() {
		return x;
	}

	public void setX(Integer x) {
		this.x = x;
	}

	public Integer getY() {
		return y;
	}

	public void setY(Integer y) {
		this.y = y;
	}
}
