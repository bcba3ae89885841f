package org.renvimex.myscadaproject.node;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The files and folders below a sub-part folder (or below a deeper folder entry).
 */
public class MoreChildren extends EntryChildren<More> {

    private final SubPart subPart;
    private final String path;

    /** Children of a sub-part folder. */
    public MoreChildren(SubPart subPart) {
        this.subPart = subPart;
        this.path = "";
    }

    /** Children of a deeper folder entry. */
    public MoreChildren(More more) {
        this.subPart = more.getSubPart();
        this.path = more.getPath() + "/";
    }

    /** Re-reads the entries, e.g. after one was added, renamed or deleted. */
    @Override
    public void refreshEntries() {
        addNotify();
    }

    @Override
    protected void addNotify() {
        List<More> list = new ArrayList<More>();
        File dir = new File(new File(PartChildren.elementDir(subPart.getPart().getElement()), subPart.getPart().getName() + File.separator + subPart.getName()), path);
        for (File f : PartChildren.entries(dir, false)) {
            list.add(new More(subPart, path + f.getName(), f.isDirectory() ? CategoryChildren.ICON + "directory.png" : "", !f.isDirectory()));
        }
        setKeys(list);
    }

    @Override
    protected Node[] createNodes(More key) {
        return new Node[]{new MoreNode(key)};
    }
}
