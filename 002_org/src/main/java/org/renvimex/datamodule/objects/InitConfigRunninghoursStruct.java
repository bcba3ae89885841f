/*
 * Holds the init data for one running-hours entry. The constructor sets only the name, and the
 * request ids, direction, type, tag limits and refresh value keep their defaults until set
 * directly.
 */
package org.renvimex.datamodule.objects;

/**
 *  class for comfortable store init data for table runninghours
 */
  public class InitConfigRunninghoursStruct
  {
    public String  name="";

    public Integer readReqID=-1;
    public Integer tableReqID=-1;
    public String  direction="up";
    public String  type="time";
    public Double  tagMin=0.0;
    public Double  tagMax=0.0;
    public Integer tagRefresh=1000;

    public InitConfigRunninghoursStruct(String name)
    {
        this.name=name;
    }
  }
