/*
 * Holds the project id, prefix, designer version, project name and download date, each defaulting
 * to an empty string.
 */
package org.renvimex.datamodule.objects;

public class InitConfigSmallStruct {

  public String projId = "";
  public String prefix = "";
  public String designerVersion = "";
  public String projectName = "";
  public String downloadDate = "";
  public InitConfigSmallStruct() {};
}
