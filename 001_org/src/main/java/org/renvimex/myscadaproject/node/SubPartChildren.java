/*
 * Lists the files and folders of a script folder part, found in the folder named after the part
 * under its element's directory, as SubPart keys with one SubPartNode each.
 */
package org.renvimex.myscadaproject.node;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openide.nodes.Children;
import org.openide.nodes.Node;

/**
 * The files and folders inside a script folder part.
 */
public class SubPartChildren extends EntryChildren<SubPart> {

    private final Part part;

    public SubPartChildren(Part part) {
        this.part = part;
    }

    /** Re-reads the entries, e.g. after one was added, renamed or deleted. */
    @Override
    public void refreshEntries() {
        // Rebuilding through addNotify replaces the whole key list; SubPart keeps Object equality,
        // so every entry gets a new node.
        addNotify();
    }

    @Override
    protected void addNotify() {
        List<SubPart> list = new ArrayList<SubPart>();
        for (File f : PartChildren.entries(new File(PartChildren.elementDir(part.getElement()), part.getName()), false)) {
            // A folder gets the directory icon and is not a leaf, so its node can expand; a file
            // gets the editor icon.
            list.add(new SubPart(part, f.getName(), f.isDirectory() ? CategoryChildren.ICON + "directory.png" : CategoryChildren.ICON + "editor.png", !f.isDirectory()));
        }
        setKeys(list);
    }

    @Override
    protected Node[] createNodes(SubPart key) {
        return new Node[]{new SubPartNode(key)};
    }
}
