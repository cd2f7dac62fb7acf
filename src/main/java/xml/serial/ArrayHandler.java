package xml.serial;

import java.lang.reflect.Array;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

import org.xmlpull.v1.XmlPullParserException;

import xmlnode.AttributeMap;
import xmlnode.AttributeNode;

public class ArrayHandler
        implements ValueHandler {
   private final ClassResolver classResolver = new ClassResolver();
   private final String lengthAttribute;
   private final String classAttribute;

   /**
    * The length attribute is removed so later handlers never see it. If it is missing the length
    * is 0, and if it is non-numeric parseInt throws. For example, length="3" gives a length of 3.
    */
   private ValueAccessor readArrayValue(Class type, AttributeMap node) throws XMLStreamException, XmlPullParserException {
      int length = 0;
      AttributeNode attribute = node.remove(this.lengthAttribute);
      if (attribute != null) {
         length = Integer.parseInt(attribute.getValue());
      }
      return new IndexedValue(type, length);
   }

   /**
    * For a declared array, the class attribute is checked against the element type. A loaded class
    * must fit that type, otherwise ClassNotFoundException carries the path.
    */
   private Class readComponentType(TypeAccessor accessor, AttributeMap node)
           throws ClassNotFoundException, XMLStreamException, XmlPullParserException {
      AttributeNode classNode = node.remove(this.classAttribute);
      Class componentType = accessor.getType();

      if (componentType.isArray()) {
         componentType = componentType.getComponentType();
      }
      if (classNode != null) {
         String path = classNode.getValue();
         Class loaded = classResolver.load(path);
         if (!isCompatible(componentType, loaded)) {
            throw new ClassNotFoundException(path);
         }
         componentType = loaded;
      }
      return componentType;
   }

   /**
    * A primitive matches its wrapper. Array.get on a new int[1] yields an Integer, so Integer fits
    * int. void is excluded because Array.newInstance rejects it.
    */
   private static boolean isCompatible(Class expect, Class type) {
      if (expect.isAssignableFrom(type)) {
         return true;
      }
      if (expect.isPrimitive() && expect != void.class) {
         return Array.get(Array.newInstance(expect, 1), 0).getClass() == type;
      }
      return false;
   }

   /**
    * The length is written only when a length attribute name is set. The return value is the
    * element type of the given type, which write passes as the value's own.
    */
   private Class writeLength(Class itemType, Object array, AttributeMap node) {
      int length = Array.getLength(array);
      String lengthName = this.lengthAttribute;
      if (lengthName != null) {
         node.put(lengthName, String.valueOf(length));
      }
      return itemType.getComponentType();
   }

   /**
    * A declared array gives an IndexedValue holding the length. A class attribute that changes a
    * non-array type gives a SimpleValue. Otherwise the result is null.
    */
   @Override
   public ValueAccessor read(TypeAccessor accessor, AttributeMap node, Map session)
           throws ClassNotFoundException, XMLStreamException, XmlPullParserException {
      Class componentType = readComponentType(accessor, node);
      Class rawType = accessor.getType();
      if (rawType.isArray())
         return readArrayValue(componentType, node);
      if (rawType != componentType) {
         return new SimpleValue(componentType);
      }
      return null;
   }

   @Override
   public boolean write(TypeAccessor accessor, Object value, AttributeMap node, Map types) {
      Class actualType = value.getClass();
      Class rawType = accessor.getType();
      Class componentType = actualType;
      if (actualType.isArray()) {
         componentType = writeLength(actualType, value, node);
      }
      // the class attribute is only written when the runtime type differs from the declared one
      if (actualType != rawType) {
         // For arrays this is the value's element type.
         node.put(this.classAttribute, componentType.getName());
      }
      // Always returns false.
      return false;
   }

   /**
    * The first argument names the class attribute and the second names the length attribute.
    */
   public ArrayHandler(String classAttribute, String lengthAttribute) {

      this.lengthAttribute = lengthAttribute;
      this.classAttribute = classAttribute;
   }

   public ArrayHandler() {
      this("class", "length");
   }
}
