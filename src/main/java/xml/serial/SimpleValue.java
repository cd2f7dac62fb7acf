/*
 * Writable single-value slot whose type is fixed at construction and whose value is null until
 * set; ArrayHandler.read returns one when a class attribute overrides a non-array type.
 */
package xml.serial;

class SimpleValue
  implements ValueAccessor {
  private Object value;
  
  private Class type;
  
  public SimpleValue(Class type) {
    this.type = type;
  }
  
  @Override
  public Class getType() {
    return type;
  }
  
  @Override
  public boolean isReadOnly() {
    return false;
  }
  
  @Override
  public Object getValue() {
    return value;
  }
  
  @Override
  public void setValue(Object value) {
    this.value = value;
  }
}
