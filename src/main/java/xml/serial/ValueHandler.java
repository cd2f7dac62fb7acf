package xml.serial;

import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.xmlpull.v1.XmlPullParserException;

import xmlnode.AttributeMap;

/**
 * A handler may consume entries from the attribute map. ArrayHandler removes the attributes it
 * reads.
 */
public interface ValueHandler {
  ValueAccessor read(TypeAccessor paramTypeAccessor, AttributeMap paramAttributeMap, Map paramMap) throws ClassNotFoundException, XMLStreamException, XmlPullParserException;
  
  boolean write(TypeAccessor paramTypeAccessor, Object paramObject, AttributeMap paramAttributeMap, Map paramMap);
}
