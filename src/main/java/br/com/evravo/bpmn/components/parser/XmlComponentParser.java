/*
 * Builds a component object from an XML document with Commons Digester. A concrete subclass fixes
 * the component class through its generic type argument, which the constructor reads by
 * reflection. configRules registers the element patterns. parse creates a fresh parser of the same
 * subclass, applies its rules to a new Digester and returns the object built for the root element.
 * XmlGridParser adds its own patterns after calling the base configRules.
 */
package br.com.evravo.bpmn.components.parser;

import br.com.evravo.bpmn.components.XmlComponent;
import br.com.evravo.bpmn.components.XmlPosition;
import br.com.evravo.bpmn.components.XmlVariable;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.apache.commons.digester3.Digester;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XmlComponentParser<T extends XmlComponent> {
	private Class<T> componentClass;

	/**
	 * Works only when the runtime class directly extends this one with a concrete class as type
	 * argument, as XmlGridParser does with XmlGrid. Otherwise the cast to ParameterizedType or to
	 * Class fails.
	 */
	@SuppressWarnings("unchecked")
	protected XmlComponentParser() {
		Type genericSuperclass = getClass().getGenericSuperclass();
		Type[] types = ((ParameterizedType) genericSuperclass).getActualTypeArguments();
		componentClass = (Class<T>) types[0];
	}

	protected void configRules(Digester digester) {
		String pattern;

		// The root element creates the component. Each setter rule below copies a child element's
		// text into the bean property of the same name.
		pattern = "component";
		digester.addObjectCreate(pattern, componentClass);
		
		digester.addBeanPropertySetter("component/height");
		digester.addBeanPropertySetter("component/maxlength");
		digester.addBeanPropertySetter("component/size");
		digester.addBeanPropertySetter("component/mask");
		digester.addBeanPropertySetter("component/required");
		digester.addBeanPropertySetter("component/readonly");
		digester.addBeanPropertySetter("component/description");
		digester.addBeanPropertySetter("component/hint");		

		pattern = "component/target";
		digester.addObjectCreate(pattern, XmlVariable.class);
		// The child element nameVariable fills the variable's name property. When the element
		// closes, setNext hands the finished variable to the component's setTarget.
		digester.addSetNestedProperties(pattern, new String[] { "nameVariable" }, new String[] { "name" });
		digester.addSetNext(pattern, "setTarget");

		pattern = "component/source";
		digester.addObjectCreate(pattern, XmlVariable.class);
		digester.addSetNestedProperties(pattern, new String[] { "nameVariable" }, new String[] { "name" });
		digester.addSetNext(pattern, "setSource");
		
		pattern = "component/position";
		digester.addObjectCreate(pattern, XmlPosition.class);
		// Every child element of position is copied into the XmlPosition property of the same
		// name.
		digester.addSetNestedProperties(pattern);
		digester.addSetNext(pattern, "setPosition");
	}

	public T parse(InputSource fileXml) throws IOException, SAXException,
			IllegalAccessException, InstantiationException {
		Digester digester = new Digester();
		// Needs a public no-argument constructor in the subclass; the new instance only supplies
		// the rules.
		XmlComponentParser<T> parser = getClass().newInstance();
		parser.configRules(digester);
		// Replaces any encoding set on the input source with the platform's default charset.
		fileXml.setEncoding(Charset.defaultCharset().toString());
		return digester.parse(fileXml);
	}
}
