/*
 * Holds a parameter with its value, built from an API description for one locale.
 */
package org.renvimex.datamodule.objects;

public class DataDiribetParameter {
  public String key = null;
  public String name = null;
  public String dataType = null;
  public String value = "";
  
  public DataDiribetParameter() {
  }
  
  public DataDiribetParameter(DataDiribetAPIParameter par, String locale) {
    this.key = par.key;
    // The name for the given locale is used unless it is missing or empty, and then the "default"
    // entry is used; value keeps its initial empty string.
    String n = par.name.get(locale);
    if ((n == null) || (n.isEmpty())) n = par.name.get("default");
    this.name = n;
    this.dataType = par.dataType;
  }

}
