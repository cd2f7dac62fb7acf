package xml.serial;

/**
 * Mutable holder whose value starts as null. Type and index are fixed at construction.
 */
class IndexedValue
  implements ValueAccessor {
  private Object value;
  private Class type;
  private int index;
  
  public IndexedValue(Class paramClass, int paramInt) {
    type = paramClass;
    index = paramInt;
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
  public void setValue(Object paramObject) {
    value = paramObject;
  }
}
