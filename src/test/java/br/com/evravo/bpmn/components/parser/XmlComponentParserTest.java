/*
 * Checks that the two XML parsers turn a component fragment into the expected objects, and that
 * the lookup helpers on the result agree with the ids and names written in the XML. Each test
 * parses an inline string, so no file or Spring context is involved.
 */
package br.com.evravo.bpmn.components.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.components.grid.XmlGrid;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

class XmlComponentParserTest {

	@Test
	void inputComponentIsBoundToItsSourceAndTargetById() throws Exception {
		XmlComponent edit = new XmlInputParser().parse(new InputSource(new StringReader(
				"<component><description>Justificativa</description><hint>Por quê?</hint>"
				+ "<maxlength>200</maxlength><required>true</required>"
				+ "<source><id>10</id><nameVariable>motivo_ant</nameVariable></source>"
				+ "<target><id>11</id><nameVariable>motivo</nameVariable></target>"
				+ "<position><x>2</x><y>5</y></position></component>")));

		assertEquals("Justificativa", edit.getDescription());
		assertEquals(200, edit.getMaxlength());
		assertTrue(edit.getRequired());
		// readonly is absent from the fragment, so this checks that the FALSE default survives
		// parsing.
		assertFalse(edit.getReadonly());
		assertEquals("motivo", edit.getTarget().getName());
		assertEquals(5, edit.getPosition().getY());
		// Source 10 comes before target 11 because extractIds fills a LinkedHashSet in that order.
		assertEquals(Arrays.asList(10L, 11L), List.copyOf(edit.extractIds()));
		assertTrue(edit.isSource(10L));
		assertFalse(edit.isSource(11L));
		assertTrue(edit.isTarget(11L));
		// A null id never matches, even though a target is set.
		assertFalse(edit.isTarget(null));
	}

	@Test
	void gridComponentHasItsKeyTypeAndColumnsByName() throws Exception {
		XmlGrid grid = new XmlGridParser().parse(new InputSource(new StringReader(
				"<component><description>Itens</description>"
				+ "<target><id>20</id><nameVariable>itens</nameVariable></target>"
				+ "<grid><key><nameVariable>codigo</nameVariable></key><type>R</type><columns>"
				+ "<variable><column><nameVariable>codigo</nameVariable></column></variable>"
				+ "<variable><column><nameVariable>quantidade</nameVariable></column></variable>"
				+ "</columns></grid></component>")));

		assertEquals(XmlGrid.Type.Radio, grid.getType());
		assertTrue(grid.isKey("codigo"));
		assertFalse(grid.isKey("quantidade"));
		assertEquals(Arrays.asList("codigo", "quantidade"), List.copyOf(grid.getColumns().keySet()));
		// Columns keep their XML order, so quantidade, the second, has index 1; itens names only
		// the target variable, not a column, so its index is null.
		assertEquals(1, grid.getIndexColumn("quantidade"));
		assertNull(grid.getIndexColumn("itens"));
		assertEquals(Arrays.asList("codigo", "quantidade"), List.copyOf(grid.extractNames()));
		assertEquals(Arrays.asList(20L), List.copyOf(grid.extractIds()));
		assertTrue(grid.isTarget(20L));
	}
}
