/*
 * Describes an API parameter by key, data type and a map of names per locale, which
 * DataDiribetParameter reads.
 */
package org.renvimex.datamodule.objects;

import java.util.Map;

public class DataDiribetAPIParameter {

  public String key = null;
  public Map<String, String> name = null;
  public String dataType = null;

  public DataDiribetAPIParameter() {
    
  }
  
}
