/*
 * Hooks that read type details from an XML node's attributes into a ValueAccessor or null, and
 * write them back onto the node; ArrayHandler's write always returns false.
 */
package xml.serial;

import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.xmlpull.v1.XmlPullParserException;

import xmlnode.AttributeMap;

public interface ValueHandler {
  ValueAccessor read(TypeAccessor accessor, AttributeMap node, Map session) throws ClassNotFoundException, XMLStreamException, XmlPullParserException;
  
  boolean write(TypeAccessor accessor, Object value, AttributeMap node, Map types);
}
