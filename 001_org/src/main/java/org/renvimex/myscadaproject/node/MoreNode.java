/*
 * Presents one script-tree entry (a More) as a NetBeans node, taking its children, label and icon
 * from that entry. For entries in the Scripts category of a project whose type is
 * ProjectData.TypeProject and whose element is Timed or UserFiles, it adds script actions to the
 * context menu, an open action as the preferred action, script cookies and extra sheet properties.
 * Every other entry falls back to the AbstractNode defaults. The sheet reads its values through a
 * moreObj that wraps the same entry, and all texts come from the package's Bundle resource.
 */
package org.renvimex.myscadaproject.node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.action.AddScriptAction;
import org.renvimex.myscadaproject.action.CopyScriptAction;
import org.renvimex.myscadaproject.action.DeleteScriptAction;
import org.renvimex.myscadaproject.action.ImportScriptAction;
import org.renvimex.myscadaproject.action.OpenScriptAction;
import org.renvimex.myscadaproject.action.RenameScriptFileAction;
import org.renvimex.myscadaproject.cookie.AddScriptCookie;
import org.renvimex.myscadaproject.cookie.CopyScriptCookie;
import org.renvimex.myscadaproject.cookie.DeleteScriptCookie;
import org.renvimex.myscadaproject.cookie.ImportScriptCookie;
import org.renvimex.myscadaproject.cookie.OpenScriptCookie;
import org.renvimex.myscadaproject.cookie.PrepareDebugCookie;
import org.renvimex.myscadaproject.cookie.RenameScriptFileCookie;
import org.renvimex.myscadaproject.treeObjects.moreObj;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

public class MoreNode extends AbstractNode implements PropertyChangeListener {

    public More more;
    /**
     * Wrapper the property sheet reflects on; it stays null until createSheet runs, and each sheet
     * build replaces it with a fresh moreObj.
     */
    public moreObj obj;

    public MoreNode(More more) {
        // A leaf entry gets no children and any other entry gets a MoreChildren built from the
        // same entry, so getIsLeaf must not return null here.
        super(more.getIsLeaf().booleanValue() ? Children.LEAF : new MoreChildren(more));
        obj = null;
        this.more = more;

        // Only the display name carries the entry's name; the node's programmatic name is left
        // empty.
        setName("");
        setDisplayName(more.getName());
        // An empty icon path on the entry falls back to the icon of its sub-part.
        setIconBaseWithExtension(more.getIcon().isEmpty() ? more.getSubPart().getIcon() : more.getIcon());
    }

    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Builds the context menu for Timed or UserFiles entries in a project's Scripts category. It
     * puts the custom entries in front of the actions AbstractNode supplies: an open action, a
     * separator, the add, import, copy, delete and rename actions, and a closing separator. Any
     * other entry gets the inherited actions unchanged.
     */
    public Action[] getActions(boolean dd) {
        Action[] objs;
        Action[] nx;
        objs = super.getActions(dd);
        if (more.getProject().getType() == ProjectData.TypeProject && more.getCategoryName().equals("Scripts")) {
            if (more.getElementName().equals("Timed")) {
                // The null entries in this array are shown as menu separators.
                nx = (new Action[]{
                            new OpenScriptAction(new OpenScriptCookie(more.getProject(), more.getName(), "", "")),
                            null,
                            new AddScriptAction(new AddScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), bundle.getString("ELEMENT-UserFiles"))),
                            new ImportScriptAction(new ImportScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath())),
                            new CopyScriptAction(new CopyScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName())),
                            new DeleteScriptAction(new DeleteScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName())),
                            new RenameScriptFileAction(new RenameScriptFileCookie(null, more.getSubPart().getPart(), more.getSubPart(), more, more.getName())),
                            null
                        });
                // Joins the two arrays with the script actions first. For example, 8 custom
                // entries and 3 inherited ones give 11 slots, with 0–7 custom and 8–10 inherited.
                Action nex[] = new Action[objs.length + nx.length];
                System.arraycopy(nx, 0, nex, 0, nx.length);
                System.arraycopy(objs, 0, nex, nx.length, objs.length);
                return nex;
            }
            if (more.getElementName().equals("UserFiles")) {
                // Same layout as the Timed menu, except that the open cookie also carries the
                // element name and a second copy of the entry name.
                nx = (new Action[]{
                            new OpenScriptAction(new OpenScriptCookie(more.getProject(), more.getName(), more.getElementName(), more.getName())),
                            null,
                            new AddScriptAction(new AddScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), bundle.getString("ELEMENT-Timed"))),
                            new ImportScriptAction(new ImportScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath())),
                            new CopyScriptAction(new CopyScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName())),
                            new DeleteScriptAction(new DeleteScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName())),
                            new RenameScriptFileAction(new RenameScriptFileCookie(null, more.getSubPart().getPart(), more.getSubPart(), more, more.getName())),
                            null
                        });
                Action nex[] = new Action[objs.length + nx.length];
                System.arraycopy(nx, 0, nex, 0, nx.length);
                System.arraycopy(objs, 0, nex, nx.length, objs.length);
                return nex;
            }
        }

        return objs;
    }

    /**
     * The default (double-click) action opens the script by the path part/sub-part/path; for
     * example, part P, sub-part S and path a.js give P/S/a.js. Timed passes an empty element and
     * UserFiles passes its element name; any other entry uses the inherited action.
     */
    public Action getPreferredAction() {
        if (more.getProject().getType() == ProjectData.TypeProject && more.getCategoryName().equals("Scripts")) {
            if (more.getElementName().equals("Timed")) {
                return new OpenScriptAction(new OpenScriptCookie(more.getProject(), "", "", more.getPartName() + "/" + more.getSubPartName() + "/" + more.getPath()));
            }
            if (more.getElementName().equals("UserFiles")) {
                return new OpenScriptAction(new OpenScriptCookie(more.getProject(), "", more.getElementName(), more.getPartName() + "/" + more.getSubPartName() + "/" + more.getPath()));
            }
        }
        return super.getPreferredAction();
    }

    /**
     * Builds one properties set, labelled by the kind of entry, plus a parameters set, and puts
     * both into a default sheet.
     */
    protected Sheet createSheet() {

        // The label defaults to the entry name. A bundle text replaces it for Timed or UserFiles
        // entries in Scripts, and here these names are matched case-insensitively, unlike the
        // exact matches in the rest of the class.
        String elem = more.getName();
        try {
            if (more.getCategoryName().equalsIgnoreCase("Scripts")) {
                if (more.getElementName().equalsIgnoreCase("Timed")) {
                    if (more.getIsLeaf()) {
                        elem = bundle.getString("PART-Timed");
                    } else {
                        elem = bundle.getString("PART-TimedDir");
                    }
                }

                if (more.getElementName().equalsIgnoreCase("UserFiles")) {
                    // A UserFiles entry counts as a directory only if it is not a leaf and its
                    // name does not end in .js in any letter case; a non-leaf named Main.JS still
                    // gets the file label.
                    if ((!more.getIsLeaf()) && (!more.getName().toLowerCase().endsWith(".js"))) {
                        elem = bundle.getString("PART-UserFilesDir");
                    } else {
                        elem = bundle.getString("PART-UserFiles");
                    }
                }
            }
        } catch (Exception x) {
            // If a bundle lookup fails, for example on a missing key, the label goes back to the
            // plain entry name.
            elem = more.getName();
        }

        Sheet sheet = Sheet.createDefault();
        Sheet.Set popis = Sheet.createPropertiesSet();
        popis.setDisplayName(elem);
        popis.setShortDescription(elem + bundle.getString("-INFO"));
        popis.setName("set");

        Sheet.Set params = Sheet.createPropertiesSet();
        params.setDisplayName(bundle.getString("PARAMETERS"));
        params.setShortDescription(bundle.getString("PARAMETERS-FUNCTIONS"));
        params.setName("parameters");

        // A fresh wrapper is made on every sheet build, and the reflection properties below read
        // their values through it.
        obj = new moreObj(more);

        try {
            // Properties are added only for Timed or UserFiles entries in a project's Scripts
            // category, matched exactly; any other entry gets an empty properties set.
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if ((more.getElementName().equals("UserFiles")) || (more.getElementName().equals("Timed"))) {

                    // Read-write property: Reflection finds the getter and setter on moreObj from
                    // the property name "name", so edits in the sheet go to that wrapper.
                    PropertySupport.Reflection p = new PropertySupport.Reflection(obj, String.class, "name");
                    p.setName("name");
                    p.setDisplayName(bundle.getString("NAME"));
                    p.setShortDescription(elem + bundle.getString("'-NAME"));
                    popis.put(p);

                    // This and the following properties pass a null setter, so they are read-only
                    // and show the result of the named getter.
                    PropertySupport.Reflection p1 = new PropertySupport.Reflection(obj, String.class, "getLastModified", null);
                    p1.setName("lastModify");
                    p1.setDisplayName(bundle.getString("LAST-MODIFIED"));
                    p1.setShortDescription(bundle.getString("LAST-MODIFIED-DESCRIPTION"));
                    popis.put(p1);

                    PropertySupport.Reflection p3 = new PropertySupport.Reflection(obj, String.class, "getUserFilesType", null);
                    p3.setName("type");
                    p3.setDisplayName(bundle.getString("TYPE"));
                    p3.setShortDescription(bundle.getString("FILE'-TYPE"));
                    popis.put(p3);

                    PropertySupport.Reflection p4 = new PropertySupport.Reflection(obj, Integer.class, "getScriptCount", null);
                    p4.setName("scriptCount");
                    p4.setDisplayName(bundle.getString("NUMBER-OF-SCRIPTS"));
                    p4.setShortDescription(bundle.getString("NUMBER-OF-SCRIPTS"));
                    popis.put(p4);

                    PropertySupport.Reflection p5 = new PropertySupport.Reflection(obj, String.class, "getScriptSize", null);
                    p5.setName("scriptSize");
                    p5.setDisplayName(bundle.getString("SIZE-OF-SCRIPTS"));
                    p5.setShortDescription(bundle.getString("SIZE-OF-SCRIPTS"));
                    popis.put(p5);
                }
            }
        } catch (Exception ex) {
            // A reflection failure, such as a missing getter, is only logged. Properties put
            // before the failure stay in the set, and the sheet is still returned.
            data.printStackTrace(ex);
        }
        sheet.put(popis);
        // The parameters set is added with no properties in it.
        sheet.put(params);
        return sheet;
    }

    /**
     * Passes on any change event it receives as a property change of this node, keeping the
     * property name and both values.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
    }

    /**
     * Returns a new script cookie of the requested class for Timed or UserFiles entries in a
     * project's Scripts category. Any request not answered here goes to AbstractNode.
     */
    public Cookie getCookie(Class c) {
        if (c == OpenScriptCookie.class) {
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if (more.getElementName().equals("Timed")) {
                    // Entries showing the directory icon get no open cookie and fall through to
                    // the inherited lookup.
                    if (!more.getIcon().equals("org/renvimex/myscadaproject/icon/directory.png")) {
                        return new OpenScriptCookie(more.getProject(), "", "", more.getPartName() + "/" + more.getSubPartName() + "/" + more.getPath());
                    }
                } else {
                    if (more.getElementName().equals("UserFiles")) {
                        if (!more.getIcon().equals("org/renvimex/myscadaproject/icon/directory.png")) {
                            return new OpenScriptCookie(more.getProject(), "", more.getElementName(), more.getPartName() + "/" + more.getSubPartName() + "/" + more.getPath());
                        }
                    }
                }
            }
        } else if (c == AddScriptCookie.class) {
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if (more.getElementName().equals("Timed")) {
                    return new AddScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), bundle.getString("ELEMENT-Timed"));
                }
                if (more.getElementName().equals("UserFiles")) {
                    return new AddScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), bundle.getString("ELEMENT-UserFiles"));
                }
            }
        } else if (c == PrepareDebugCookie.class) {
            // Preparing a debug run needs only the project and a bundle label for the kind of
            // element.
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if (more.getElementName().equals("Timed")) {
                    return new PrepareDebugCookie(more.getProject(), bundle.getString("ELEMENT-Timed"));
                }
                if (more.getElementName().equals("UserFiles")) {
                    return new PrepareDebugCookie(more.getProject(), bundle.getString("ELEMENT-UserFiles"));
                }
            }
        } else if (c == ImportScriptCookie.class) {
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if ((more.getElementName().equals("UserFiles")) || (more.getElementName().equals("Timed"))) {
                    return new ImportScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath());
                }
            }
        } else if (c == CopyScriptCookie.class) {
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if ((more.getElementName().equals("UserFiles")) || (more.getElementName().equals("Timed"))) {
                    return new CopyScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName());
                }
            }
        } else if (c == DeleteScriptCookie.class) {
            if ((more.getProject().getType() == ProjectData.TypeProject) && (more.getCategoryName().equals("Scripts"))) {
                if ((more.getElementName().equals("UserFiles")) || (more.getElementName().equals("Timed"))) {
                    return new DeleteScriptCookie(more.getProject(), more.getElementName(), more.getPartName(), more.getSubPartName(), more.getPath(), more.getName());
                }
            }
        }
        return super.getCookie(c);
    }
    /**
     * Set for each instance after the superclass constructor returns and before the constructor
     * body runs, so the constructor and every method can use it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
}
