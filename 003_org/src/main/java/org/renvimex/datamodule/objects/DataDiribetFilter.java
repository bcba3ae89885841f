/*
 * Holds a filter's name, value and alias, and the copy constructor and copy take all three from
 * another instance.
 */
package org.renvimex.datamodule.objects;

public class DataDiribetFilter {
  public String name = null;
  public String value = null;
  public String alias = null;
  
  public DataDiribetFilter() {};
  
  public DataDiribetFilter(DataDiribetFilter value) {
    this.copy(value);
  }
  
  public final void copy(DataDiribetFilter value) {
    this.name = value.name;
    this.value = value.value;
    this.alias = value.alias;
  }
}
