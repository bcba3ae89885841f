package org.renvimex.editor.visu.extensions;

import org.renvimex.datamodule.objects.AttrOpenData;

/**
 * Settings of one active area of a view, kept as JSON in the renvimex:ActiveAreaData attribute of
 * the area's group: its number, position and size, stacking order, the group it lies in, and what
 * the area shows (openData; value holds the older "command||target" form).
 */
public class ActiveAreaData {

    public Integer id = 0;
    public Double x = 0D;
    public Double y = 0D;
    public Double width = 0D;
    public Double height = 0D;
    public Integer zindex = 1;
    public String parentid = "";
    public String value = "";
    public Boolean zoomable = false;
    public AttrOpenData openData = null;

    public ActiveAreaData() {
    }
}
