/*
 * Plain holder for a project's identity and download details; the strings start empty and
 * downloadDateMs stays null until assigned.
 */
package org.renvimex.datamodule.objects;

public class InitConfigSmallStruct {
    public InitConfigSmallStruct() {}

    public String projId = "";
    public String prefix = "";
    public String designerVersion = "";
    public String designerIP = "";
    public String projectName = "";
    public String downloadDate = "";
    public Long downloadDateMs = null;
}
