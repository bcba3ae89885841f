/*
 * Shows one connection of the tags database as a BeanNode, whose children come from a
 * StringChildFactory over the same TreeNode. Its property sheet has a name, edited through a combo
 * of visible connections other than "script", and a tag count that follows the top component's
 * filter. Choosing a new name rewrites the connection part of each collected tag name through
 * TreeEditor.changeTag, then rebuilds and reselects the tree. The change is refused as a whole if
 * any rewritten name is already in the database or UtilityDB reports datalog usages for it. The
 * node also supplies an add-tag action and, for projects of type 0, tag cookies.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.myscadaproject.UtilityDB;
import org.renvimex.myscadaproject.action.AddDbTagAction;
import org.renvimex.myscadaproject.cookie.AddDbTagCookie;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;
import org.renvimex.myscadaproject.cookie.ImportOpc2TagDBCookie;
import org.renvimex.myscadaproject.cookie.TagDbDocCookie;
import org.renvimex.tables.editors.TagCellEditor;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.BeanNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.windows.WindowManager;

public class ConnectionNode extends BeanNode {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    private final TreeNode<String> treeNode;
    private final ProjectData.spojeniAll bean;
    private final ConnectionChildFactory childFactory;
    private final boolean showTags;
    private final Outline outline;
    private final Project project;
    private final TagsDatabaseTopComponent topComponent;
    private String connName;

    public ConnectionNode(final ConnectionChildFactory childFactory, final TreeNode<String> treeNode,
            final ProjectData.spojeniAll bean, boolean showTags, final Outline outline, final Project project,
            final TagsDatabaseTopComponent topComponent) throws IntrospectionException {
        // The false argument makes the children synchronous, so StringChildFactory builds them on
        // the calling thread.
        super(bean, Children.create(new StringChildFactory(childFactory, treeNode, showTags, outline, project, topComponent), false));
        this.childFactory = childFactory;
        this.treeNode = treeNode;
        this.bean = bean;
        this.showTags = showTags;
        this.outline = outline;
        this.project = project;
        this.topComponent = topComponent;
        setDisplayName(this.bean.getAlias());
        // Display name and connName both start as the bean's alias; setConnName later changes both
        // but never the bean.
        this.connName = this.bean.getAlias();

        // Sheet.createDefault in createSheet adds an empty set named "properties", and this drops
        // it so only the "connection" set remains.
        getSheet().remove("properties");
    }

    public void refresh() {
        childFactory.refresh();
    }

    public ConnectionChildFactory getChildFactory() {
        return childFactory;
    }

    @Override
    public ProjectData.spojeniAll getBean() {
        return bean;
    }

    public TreeNode<String> getTreeNode() {
        return treeNode;
    }

    public String getConnName() {
        return connName;
    }

    /**
     * Walks the tree depth first, visiting subnodes before this node's own tags. Each kept tag
     * goes into tagsOut as tag to alias, in visit order, and a repeated tag name keeps the alias
     * seen last. With testFilter set, a filter of 1, 2 or 3 keeps tags whose alias, tag or unit
     * contains the filter text. A filter of 4 compares types, and 5 compares the usage count. A
     * filter of 0 or below, or above 5, keeps every tag.
     */
    private void collectTags(TreeNode<String> treeNode, LinkedHashMap<String, String> tagsOut, boolean testFilter) {
        if (treeNode != null) {
            if (treeNode.getChildCount() > 0) {
                for (TreeNode subNode : treeNode.getChildren()) {
                    collectTags(subNode, tagsOut, testFilter);
                }
            }

            if (treeNode.getTagsCount() > 0) {
                for (TreeTagUnit tagUnit : treeNode.getTags()) {
                    boolean add = true;
                    if (testFilter && topComponent.getFilter() > 0) {
                        switch (topComponent.getFilter()) {
                            case 1: {//Alias
                                add = tagUnit.getAlias().contains(topComponent.getFilterText());
                            }
                            break;
                            case 2: {//tag
                                add = tagUnit.getTag().contains(topComponent.getFilterText());
                            }
                            break;
                            case 3: {//unit
                                add = tagUnit.getUnit().contains(topComponent.getFilterText());
                            }
                            break;
                            case 4: {//type
                                // The tag type is offset by one, so a tag of type 2 passes only
                                // when getFilterType returns 3.
                                add = tagUnit.getType() + 1 == topComponent.getFilterType();
                            }
                            break;
                            case 5: {
                                try {
                                    // If the filter text is not an integer, parseInt throws and
                                    // add stays true, so the tag is kept.
                                    add = tagUnit.getUsageCount() == Integer.parseInt(topComponent.getFilterText());
                                } catch (Exception ex) {
                                }
                            }
                        }
                    }
                    if (add) {
                        tagsOut.put(tagUnit.getTag(), tagUnit.getAlias());
                    }
                }
            }
        }
    }

    /**
     * Backs the read-only tagsCount property, counting only the tags that pass the current filter;
     * any exception yields 0.
     */
    public Integer getTagsCount() {
        LinkedHashMap<String, String> tagsAliases = new LinkedHashMap<>();
        try {
            collectTags(treeNode, tagsAliases, true);
            return tagsAliases.size();
        } catch (Exception e) {
            return 0;
        }
    }

    public void setConnName(String connName) {
        // A blank name is ignored.
        if (connName.trim().isEmpty()) {
            return;
        }
        // The node named "script" is never renamed, and choosing the current name does nothing.
        if (!getDisplayName().equals("script") && !getDisplayName().equals(connName)) {

            LinkedHashMap<String, String> tagsAliases = new LinkedHashMap<>();
            // Collects every tag without the filter, so the rename covers tags hidden in the view.
            collectTags(treeNode, tagsAliases, false);

            List<String> tagsInDB = new ArrayList<>();
            List<String> tagsInDatalog = new ArrayList<>();
            Map<String, String> tagsAliases2 = new HashMap<>();
            for (Map.Entry<String, String> entry2 : tagsAliases.entrySet()) {
                String tagTmp = entry2.getKey();
                String[] parts = tagTmp.split("@");
                if (parts != null && parts.length >= 2) {
                    // The part before the first '@' is joined to the new name and any later parts
                    // are dropped. For example "T1@old" becomes "T1@plc2" and "a@b@c" becomes
                    // "a@plc2" for connName "plc2"; a name without '@' stays as it is.
                    tagTmp = parts[0] + "@" + connName;
                }
                // A rewritten name that already exists in the database blocks the rename, and
                // nothing is moved.
                if (project.getData().db.hasTag(tagTmp)) {
                    tagsInDB.add(tagTmp);
                } else {
                    // UtilityDB receives both the old name and the trimmed new one; any usage it
                    // returns blocks the rename.
                    Map<String, Set<TreeTagUnit>> usages = UtilityDB.testTagInDatalog(entry2.getKey(), tagTmp.trim(), project);
                    if (!usages.isEmpty()) {
                        tagsInDatalog.add(tagTmp);
                    } else {
                        // Only tags that pass both checks are queued, mapped from old name to new.
                        tagsAliases2.put(entry2.getKey(), tagTmp);
                    }
                }
            }

            // A database clash is reported before any datalog clash; only one message is shown.
            if (!tagsInDB.isEmpty()) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        bundle.getString("CHANGE-CONNECTION-ERROR-INFO"),
                        bundle.getString("CHANGE-CONNECTION-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            } else if (!tagsInDatalog.isEmpty()) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        bundle.getString("CHANGE-CONNECTION-ERROR-DATALOG-INFO"),
                        bundle.getString("CHANGE-CONNECTION-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            } else {
                // With no tags collected, the name and display name stay unchanged, so a
                // connection without tags cannot be renamed here.
                if (!tagsAliases2.isEmpty()) {
                    this.connName = connName;
                    setDisplayName(connName);
                    TreeEditor treeEditor = new TreeEditor(new TagCellEditor(), outline, this.project, showTags, topComponent);
                    for (Map.Entry<String, String> entry3 : tagsAliases2.entrySet()) {
                        // Each queued tag is handed to TreeEditor.changeTag as its old and new
                        // name.
                        treeEditor.changeTag(this.project, null, outline, 0, 0, entry3.getKey(), entry3.getValue(), false);
                    }
                    // The tree is rebuilt first, so selectConnection can find the node under its
                    // new name.
                    topComponent.switchTree();
                    topComponent.selectConnection(connName);
                    outline.requestFocus();
                }
            }
        }
    }

    @Override
    public Action[] getActions(boolean b) {
        // The menu becomes three entries: the add-tag action, a separator, and the last action
        // from BeanNode.
        Action[] oldActions = super.getActions(b);
        try {
            AddDbTagCookie cookie = new AddDbTagCookie(project);
            // The cookie takes the connection name current when the menu is built, so added tags
            // go to this connection.
            cookie.connection = connName;
            Action addTagAction = new AddDbTagAction(cookie);
            Action[] commonActions = {addTagAction, null};
            Action[] newActions = new Action[3];
            System.arraycopy(commonActions, 0, newActions, 0, 2);
            // With no inherited actions this copy throws, and the catch returns the inherited
            // array unchanged.
            System.arraycopy(oldActions, oldActions.length - 1, newActions, 2, 1);
            return newActions;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return oldActions;
    }

    @Override
    protected Sheet createSheet() {
        final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
        Sheet s = Sheet.createDefault();
        Sheet.Set ss = Sheet.createPropertiesSet();
        ss.setDisplayName(bundle.getString("CONNECTION"));
        ss.setShortDescription(bundle.getString("CONNECTION"));
        ss.setName("connection");
        try {
            NameProperty name = new NameProperty(bundle.getString("NAME"));
            ss.put(name);
            // The setter is null, so the tag count is read-only and is computed again each time it
            // is read.
            PropertySupport.Reflection result = new PropertySupport.Reflection(this, Integer.class, "getTagsCount", null);
            result.setName("tagsCount");
            result.setDisplayName(bundle.getString("TAGS-COUNT"));
            result.setShortDescription(bundle.getString("TAGS-COUNT"));
            ss.put(result);
        } catch (Exception e) {
            data.printStackTrace(e);
        }
        s.put(ss);
        return s;
    }

    @Override
    public Node.Cookie getCookie(Class type) {
        // Every cookie is offered only for projects of type 0; otherwise, or for other types,
        // BeanNode decides.
        if (type == AddTagsDbCookie.class) {
            if (project.getType() == 0) {
                return new AddTagsDbCookie(project);
            }
        } else if (type == TagDbDocCookie.class) {
            if (project.getType() == 0) {
                return new TagDbDocCookie(project);
            }
        } else if (type == ImportOpc2TagDBCookie.class) {
            if (project.getType() == 0) {
                List<ProjectData.TypeDev> typeConArray = Arrays.asList(ProjectData.typeConArray);
                // The OPC import is offered only when OPC UA is among the connection types and the
                // project has OPC connections.
                if (typeConArray.contains(ProjectData.TYPE_OPCUA) && project != null && !project.getData().getSpojeniOPC().isEmpty()) {
                    return new ImportOpc2TagDBCookie(project);
                }
            }
        }
        return super.getCookie(type);
    }

    /**
     * Reads connName and ignores setValue, because a rename goes through ComboInplaceEditor
     * calling setConnName directly.
     */
    final class NameProperty extends PropertySupport.ReadWrite<String> {

        public NameProperty(String name) {
            super("name", String.class, name, name);
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            return new NameEditor();
        }

        @Override
        public final boolean canWrite() {
            // The "script" connection's name is shown read-only.
            if (!connName.equals("script")) {
                return true;
            }
            return false;
        }

        @Override
        public final void setValue(String val) {
        }

        @Override
        public final String getValue() {
            return connName;
        }

        final class NameEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private InplaceEditor editor = null;

            private NameEditor() {
            }

            @Override
            public final String getAsText() {
                return (String) getValue();
            }

            @Override
            public final void setAsText(String val) {
                setValue(val);
            }

            @Override
            public final void attachEnv(PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            @Override
            public final InplaceEditor getInplaceEditor() {
                // One in-place editor is created lazily and reused for this NameEditor.
                if (editor == null) {
                    editor = new ComboInplaceEditor();
                }
                return editor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * An in-place editor that lists the project's visible connections, except "script", in
             * a combo box.
             */
            final class ComboInplaceEditor implements InplaceEditor {

                private final JComboBox combo = new JComboBox();
                private PropertyEditor propertyEditor = null;
                private PropertyModel model;

                private ComboInplaceEditor() {
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {

                        @Override
                        public final void actionPerformed(ActionEvent e) {
                            try {
                                // Only a selection made while the popup is open renames the node.
                                // Items added or selected in reset also fire action events, but
                                // they leave the name alone.
                                if (combo.isPopupVisible()) {
                                    if (combo.getSelectedItem() != null) {
                                        setConnName(combo.getModel().getSelectedItem().toString());
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    });
                    // At construction propertyEditor is still null, so reset only fills the list
                    // and leaves the first item selected.
                    reset();
                }

                @Override
                public void connect(PropertyEditor p, PropertyEnv env) {
                    propertyEditor = p;
                    // Refills the list and selects the value of the newly connected editor.
                    reset();
                }

                @Override
                public JComponent getComponent() {
                    return combo;
                }

                @Override
                public void clear() {
                    propertyEditor = null;
                    model = null;
                }

                @Override
                public Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public void setValue(Object o) {
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    // Setting a value renames the node at once through setConnName.
                    setConnName(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public boolean supportsTextEntry() {
                    return true;
                }

                @Override
                public void reset() {
                    combo.removeAllItems();
                    // The list is rebuilt from getSpojeNonHide each time, so connections added or
                    // hidden since the last reset are reflected.
                    for (ProjectData.spojeniAll spoj : project.getData().getSpojeNonHide()) {
                        if (!spoj.getAlias().equals("script")) {
                            combo.addItem(spoj.getAlias());
                        }
                    }
                    try {
                        // A null propertyEditor or a non-string value is swallowed, and the
                        // selection stays as it is.
                        String oldValue = (String) propertyEditor.getValue();
                        if (null != oldValue) {
                            combo.setSelectedItem(oldValue);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public KeyStroke[] getKeyStrokes() {
                    // No keystrokes are claimed, so the property sheet handles all keys.
                    return new KeyStroke[0];
                }

                @Override
                public PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }

                @Override
                public PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public void setPropertyModel(PropertyModel pm) {
                    model = pm;
                }

                @Override
                public boolean isKnownComponent(Component c) {
                    // A component belongs to this editor if it is the combo itself or sits inside
                    // it.
                    return c == combo || combo.isAncestorOf(c);
                }

                @Override
                public void addActionListener(ActionListener al) {
                }

                @Override
                public void removeActionListener(ActionListener al) {
                }
            }
        }
    }

}
