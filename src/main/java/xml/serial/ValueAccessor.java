/*
 * Typed value slot that can be read, set and asked whether it is read-only.
 */
package xml.serial;

public interface ValueAccessor {
  Class getType();
  
  boolean isReadOnly();
  
  Object getValue();
  
  void setValue(Object value);
}
