package org.renvimex.myscadaproject;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.TreePath;

import com.jaltatro.cronMaker.swing.CronMakerWidget;

import org.renvimex.actions.GUIResourcesAction;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.MyMutableTreeNode;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * The Overview window (id overviewTopComponent): the help tree of the script functions with the
 * description of the selected one under it. The script editors ask it to show the help through the
 * client properties showjshelp, showjshelpview, showjshelpsss and showjshelpnode and bring it to
 * the front; a double-click on a function inserts its code at the caret of the active script
 * editor. Window > Overview opens and closes it.
 */
public final class overviewTopComponent extends TopComponent {

    /**
     * Each name is a client property that the script editors set to TRUE to ask for the help.
     */
    private static final String[] HELP_REQUESTS = {"showjshelp", "showjshelpview", "showjshelpsss", "showjshelpnode"};

    private final JTree tree;
    private final JLabel description = new JLabel();
    /** Set by a help request, so that the requestActive that follows it leaves the focus in the editor. */
    private boolean helpRequested = false;

    public overviewTopComponent() {
        setName(NbBundle.getMessage(GUIResourcesAction.class, "CTL_OverviewAction"));
        setLayout(new BorderLayout());
        HelpNode help = new HelpNode();
        tree = new JTree(help.createNodes());
        help.jHLP = description;
        help.createListeners(tree, null);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                // Only a double-click on a leaf MyMutableTreeNode inserts code. Clicks on branches
                // or on empty space do nothing here.
                if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof MyMutableTreeNode) {
                    MyMutableTreeNode node = (MyMutableTreeNode) path.getLastPathComponent();
                    if (node.isLeaf()) {
                        // A node with no code inserts its user object instead, which must then be
                        // a String.
                        CronMakerWidget.pasteTextIntoJSEditor(node.code == null || node.code.isEmpty() ? (String) node.getUserObject() : node.code);
                    }
                }
            }
        });
        description.setVerticalAlignment(SwingConstants.TOP);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(tree), new JScrollPane(description));
        // When the window is resized, the tree takes 70% of the extra height.
        split.setResizeWeight(0.7);
        add(split, BorderLayout.CENTER);
        PropertyChangeListener request = evt -> {
            // Only TRUE counts as a request. Clearing the property to null fires again, and this
            // check ignores that event.
            if (Boolean.TRUE.equals(evt.getNewValue())) {
                helpRequested = true;
                // cleared, so that the next request changes the property again
                putClientProperty(evt.getPropertyName(), null);
            }
        };
        for (String name : HELP_REQUESTS) {
            addPropertyChangeListener(name, request);
        }
    }

    /** After a help request the window only comes to the front (if it is open); else it is activated. */
    @Override
    public void requestActive() {
        // The flag is consumed by the first requestActive after a request. Later calls activate
        // the window as usual.
        if (helpRequested) {
            helpRequested = false;
            // A help request never opens a closed window; it only brings an open one to the front.
            if (isOpened()) {
                requestVisible();
            }
            return;
        }
        super.requestActive();
    }

    @Override
    protected void componentOpened() {
        // showOverview follows the open or closed state of this window.
        GlobalData.Data.showOverview = true;
    }

    @Override
    protected void componentClosed() {
        GlobalData.Data.showOverview = false;
    }

    @Override
    public int getPersistenceType() {
        // The window system stores this window even while it is closed, so its open state survives
        // a restart.
        return TopComponent.PERSISTENCE_ALWAYS;
    }

    @Override
    protected String preferredID() {
        // The window system keeps this window's saved state under this id. Changing it loses that
        // state.
        return "overviewTopComponent";
    }
}
