/*
 * Parses a grid component into an XmlGrid: the shared component rules plus the grid's key, type
 * and column list.
 */
package br.com.evravo.bpmn.components.parser;

import br.com.evravo.bpmn.components.XmlVariable;
import br.com.evravo.bpmn.components.grid.XmlGrid;

import org.apache.commons.digester3.Digester;

public class XmlGridParser extends XmlComponentParser<XmlGrid> {

	@Override
	protected void configRules(Digester digester) {
		// The base rules register the root object-create, so an XmlGrid is on the stack when the
		// grid rules below fire.
		super.configRules(digester);

		String pattern;
		
		pattern = "component/grid/key";
		digester.addObjectCreate(pattern, XmlVariable.class);
		digester.addSetNestedProperties(pattern, new String[] { "nameVariable" }, new String[] { "name" });
		digester.addSetNext(pattern, "setKey");
		
		// The text of the type element is passed as the single String argument to setType, which
		// maps the code to a Type.
		pattern = "component/grid/type";
		digester.addCallMethod(pattern, "setType", 1,
				new String[] { "java.lang.String" });
		digester.addCallParam(pattern, 0);
		digester.addSetNestedProperties(pattern);
		
		// Each column element under columns/variable becomes an XmlVariable added through
		// addColumn, in document order.
		pattern = "component/grid/columns/variable/column";
		digester.addObjectCreate(pattern, XmlVariable.class);
		digester.addSetNestedProperties(pattern, new String[] { "nameVariable" }, new String[] { "name" });
		digester.addSetNext(pattern, "addColumn");
	}
}
