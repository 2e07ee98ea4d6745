/*
 * Parses a plain component with only the shared rules, building an XmlComponent.
 */
package br.com.evravo.bpmn.components.parser;

import br.com.evravo.bpmn.components.XmlComponent;

public class XmlInputParser extends XmlComponentParser<XmlComponent> {

}
