package org.renvimex.myscadaproject.download;

import java.awt.Color;
import java.util.LinkedList;
import java.util.List;

/**
 * One row of the merge tables: the user or recipe item, what happened to it on the device (type),
 * whether the user accepts the device's version, and the texts and colours of the row's cells.
 */
public class DataClass {

    public String name = "";
    public int type = 0;
    public boolean accept = false;
    /**
     * Item i of textColor is the colour of text i of textShow, so both lists are filled cell by
     * cell together.
     */
    public final List<String> textShow = new LinkedList<>();
    public final List<Color> textColor = new LinkedList<>();
}
