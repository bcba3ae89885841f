package org.renvimex.datamodule.layouts;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of a project: views shown around (left, right, top, bottom) and over (overlay) the
 * views that use it.
 */
public class Layout {

    public String name = "";
    /**
     * Each side starts as its own LayoutInt, so no two sides share one.
     */
    public LayoutInt left = new LayoutInt();
    public LayoutInt right = new LayoutInt();
    public LayoutInt top = new LayoutInt();
    public LayoutInt bottom = new LayoutInt();
    /**
     * Empty by default; any number of overlays may be added.
     */
    public List<LayoutInt> overlay = new ArrayList<LayoutInt>();
}
