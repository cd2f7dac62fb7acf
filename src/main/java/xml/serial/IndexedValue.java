package xml.serial;

/**
 * Mutable holder whose value starts as null. Type and length are fixed at construction.
 */
class IndexedValue
  implements ValueAccessor {
  private Object value;
  private Class type;
  private int length;
  
  public IndexedValue(Class type, int length) {
    this.type = type;
    this.length = length;
  }
  
  @Override
  public Class getType() {
    return type;
  }
  
  /**
   * Always writable.
   */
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
