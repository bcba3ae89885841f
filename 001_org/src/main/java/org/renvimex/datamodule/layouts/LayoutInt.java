package org.renvimex.datamodule.layouts;

/**
 * One part of a layout (a panel at a side of the views, or an overlay): the svg file shown there
 * and how it is placed (stored with Gson in the project's layouts).
 */
public class LayoutInt {

    /** Name of the view shown in this part; null when the part is unused. */
    public String fileName = null;
    /**
     * These fields are wrapper types, so each one may hold null as well as its default, and
     * readers must allow for that.
     */
    public Boolean enabled = false;
    /** Scaled to the size of the views. */
    public Boolean scaled = true;
    /** Slides in over the views from a tab instead of taking its own space. */
    public Boolean sliding = false;
    /** Space between this part and the views. */
    public Double spacing = 0.0;
    /** Whether the tab of a sliding part takes the background of the view. */
    public Boolean background = false;
    public Integer sizeOfTab = 10;
    /** "#rrggbb"; null for the default colour. */
    public String colorOfTab = null;
    /**
     * 1.0 draws the tab fully opaque.
     */
    public Double opacityOfTab = 1.0;
}
