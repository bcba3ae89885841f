/*
 * Holds the data for one tree entry: its tag, display text, metadata and icon. The icon depends on
 * the constructor used. The no-argument form sets it to null, the two- and three-argument forms
 * keep the folder icon from the field initializer, and the full form sets the tag icon.
 */
package org.renvimex.datamodule.objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class NodeData {

    public NodeData() {
        icon = null;
    }

    public NodeData(String tag, String show) {
        this.tag = tag;
        this.show = show;
    }

    public NodeData(String tag, String show, Integer offset) {
        this.tag = tag;
        this.show = show;
        this.offset = offset;
    }

    public NodeData(String tag, String show, String alias, String typ, Integer stringLength, String description, String format, String path) {
        this.tag = tag;
        this.show = show;
        this.alias = alias;
        type = typ;
        this.stringLength = stringLength;
        this.description = description;
        this.format = format;
        this.path = path;
        // Field initializers run before the constructor body, so tagIcon is already loaded here.
        icon = tagIcon;
    }
    /**
     * Each instance loads both images from the classpath.
     */
    private final Icon tagIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/tag.png"));
    private final Icon dirIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/dir.png"));

    public String tag = "";
    public String show = "";
    public Integer showNo = null;
    public String alias = "";
    public String type = "";
    public String description = "";
    public String format = "#.#";
    public String path = "";
    public Integer offset = null;
    public Boolean selected = false;
    public Integer stringLength = null;
    /**
     * This line runs after tagIcon and dirIcon are set because it comes later in the class.
     */
    public Icon icon = dirIcon;
}
