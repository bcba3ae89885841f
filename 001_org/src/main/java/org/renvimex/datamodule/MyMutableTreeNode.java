package org.renvimex.datamodule;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node with a label and the code that belongs to it (script help tree).
 */
public class MyMutableTreeNode extends DefaultMutableTreeNode {

    public String code;

    public MyMutableTreeNode(String label, String code) {
        super(label);
        this.code = code;
    }
}
