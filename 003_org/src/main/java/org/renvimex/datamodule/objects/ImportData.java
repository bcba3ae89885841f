/*
 * Holds one import row: a selection flag, alias, tag, data type, description and an optional
 * TagUnitNew, all with defaults.
 */
package org.renvimex.datamodule.objects;

import org.renvimex.datamodule.tagdb.TagUnitNew;

public class ImportData {
  
  public boolean selected = true;
  public String alias = "";
  public String tag = "";
  public String dataType = "";
  public String description = "";
  public TagUnitNew tun = null;

}
