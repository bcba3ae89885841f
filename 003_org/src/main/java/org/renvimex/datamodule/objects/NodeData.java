/*
 * Holds the data of one node entry: tag, shown text, alias, type, description, number format,
 * path, offset, string length and a selection flag, plus an icon. Every constructor loads the tag
 * and dir icons through loadIcons. Only the eight-argument constructor assigns icon, setting it to
 * the tag icon.
 */
package org.renvimex.datamodule.objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.openide.util.ImageUtilities;

public class NodeData {

    public NodeData(){
        icon = null;
        loadIcons();
    }
    
    public NodeData(String tag, String show){
        this.tag = tag;
        this.show = show;
        loadIcons();
    }

    public NodeData(String tag, String show, Integer offset){
        this.tag = tag;
        this.show = show;
        this.offset = offset;
        loadIcons();
    }

    public NodeData(String tag, String show, String alias, String type, Integer str, String description, String format, String path) {
        this.tag = tag;
        this.show = show;
        this.alias = alias;
        this.type = type;
        this.stringLength = str;
        this.description = description;
        this.format = format;
        this.path = path;
        loadIcons();
        this.icon = this.tagIcon;
    }
    
    /**
     * Each icon is first tried as an SVG through the NetBeans ImageUtilities. If that throws, a
     * PNG from the class resources is used instead.
     */
    private void loadIcons() {
        try {
            tagIcon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/tag.svg"));
        } catch (Exception e) {
            tagIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/tag.png"));
        }

        try {
            dirIcon = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/dir.svg"));
        } catch (Exception e) {
            dirIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/dir.png"));
        }        
    }
    
    public String tag = "";
    public String show = "";
    public Integer showNo = null;
    public String alias = "";
    public String type = "";
    public String description = "";
    /**
     * The default number format is "#.#". stringLength and offset stay null unless a constructor
     * supplies them.
     */
    public String format = "#.#";
    public String path = "";
    public Integer offset = null;
    public Boolean selected = false;
    public Integer stringLength = null;
    private Icon tagIcon;
    private Icon dirIcon;
    /**
     * This initializer runs before any constructor body, while dirIcon is still null, so icon is
     * null except after the eight-argument constructor.
     */
    public Icon icon = dirIcon;
}
