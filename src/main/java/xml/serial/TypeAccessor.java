/*
 * Declared type of a slot plus annotation lookup; ArrayHandler uses only getType.
 */
package xml.serial;

import java.lang.annotation.Annotation;

public interface TypeAccessor {
  Class getType();
  
  Annotation getAnnotation(Class annotationType);
}
