package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.project.Project;

/**
 * An entry below a sub-part: a file or folder nested deeper in a script folder. The path is the
 * entry's path relative to the sub-part folder, ending with its name (for example "a/b/x.js").
 */
public class More {

    private final SubPart subPart;
    private final String path;
    private final String icon;
    private final Boolean isLeaf;

    public More(SubPart subPart, String path, String icon, boolean isLeaf) {
        this.subPart = subPart;
        this.path = path;
        this.icon = icon;
        this.isLeaf = isLeaf;
    }

    public SubPart getSubPart() {
        return subPart;
    }

    public Project getProject() {
        return subPart.getProject();
    }

    public String getCategoryName() {
        return subPart.getCategoryName();
    }

    public String getElementName() {
        return subPart.getElementName();
    }

    public String getPartName() {
        return subPart.getPart().getName();
    }

    public String getSubPartName() {
        return subPart.getName();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getIcon() {
        return icon;
    }

    public Boolean getIsLeaf() {
        return isLeaf;
    }
}
