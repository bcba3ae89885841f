/*
 * Wraps one tag-database entry (a TreeTagUnit) as an explorer node that shows the tag or its alias
 * as its name and offers an editable property sheet. The constructor binds a fresh TagObj to the
 * unit, outline and project, and createSheet exposes that TagObj's fields as reflection or custom
 * properties named "_alias", "_tag", "_type" and so on. refreshProperties fires changes under
 * those same names so open sheets re-read the values. Each inner property class makes tags
 * matching the RunningHours "...@script" pattern read-only. getCookie hands out project-level
 * cookies only when the project type is 0.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.IntrospectionException;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.TagObj;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;
import org.renvimex.myscadaproject.cookie.ImportOpc2TagDBCookie;
import org.renvimex.myscadaproject.cookie.TagDbDocCookie;
import org.netbeans.swing.outline.Outline;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.BeanNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;

/**
 * The Class TagNode nastavuje parametry okna properties a samotne nastaveni
 * tagu
 */
public class TagNode extends BeanNode {

    /**
     * Localized labels for every property and combo entry; createSheet reloads it if it is still
     * null when called.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    /**
     * The wrapped unit; name, display name and the RunningHours read-only check all read its tag
     * or alias.
     */
    private final TreeTagUnit tagUnit;
    /**
     * When true the node is named by the unit's alias and its tooltip is the tag; when false the
     * two are swapped.
     */
    private boolean aliasMode = false;
    private final ChildFactory childFactory;
    /**
     * Editable model behind every sheet property; createSheet and the constructor both create it
     * if it is null, so each reuses one already assigned.
     */
    public TagObj obj;

    public TagNode(ChildFactory cF, TreeTagUnit unit, boolean aliasNode, Outline outline, Project prj) throws IntrospectionException {
        super(unit);
        this.childFactory = cF;
        this.tagUnit = unit;
        this.aliasMode = aliasNode;
        // Only creates a TagObj when none was assigned earlier, then binds whichever instance
        // exists to this unit, outline and project.
        if (obj == null) {
            obj = new TagObj();
        }
        obj.setTreeTagUnit(unit);
        obj.setOutline(outline);
        obj.setProject(prj);
        setDisplayName(aliasMode ? unit.getAlias() : unit.getTag());
        setShortDescription(aliasMode ? unit.getTag() : unit.getAlias());

        // Hides the set found under Sheet.PROPERTIES and each property in it, so they start out
        // hidden in the sheet.
        final Sheet.Set set = getSheet().get(Sheet.PROPERTIES);
        set.setHidden(true);
        for (final Node.Property property : set.getProperties()) {
            property.setHidden(true);
        }

    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    @Override
    public boolean canRename() {
        return true;
    }

    public void refreshProperties() {
        // Each name matches a property name given in createSheet; the fixed "" or 0 old value is
        // passed instead of the real previous value, which is not tracked.
        this.firePropertyChange("_alias", "",obj.getAlias());
        this.firePropertyChange("_tag", "",obj.getTag());
        this.firePropertyChange("_desc", "",obj.getDescription());
        this.firePropertyChange("_unit", "",obj.getUnit());
        this.firePropertyChange("_format", "",obj.getFormat());
        this.firePropertyChange("_engunit", "",obj.getEngunit());
        this.firePropertyChange("_writeScale", "",obj.getWriteScaleText());
        this.firePropertyChange("_type", "",obj.getType());
        this.firePropertyChange("_paramProperty", "",obj.getParameter());
        this.firePropertyChange("_usageCount", 0,obj.getUsageCount());
    }

    public void refresh() {
        // Compares exact classes, so a subclass of either factory, or any other factory type, is
        // not refreshed.
        if (childFactory.getClass().equals(ConnectionChildFactory.class)) {
            ((ConnectionChildFactory) childFactory).refresh();
        } else if (childFactory.getClass().equals(StringChildFactory.class)) {
            ((StringChildFactory) childFactory).refresh();
        }
    }

    public ChildFactory getChildFactory() {
        return childFactory;
    }

    public boolean getIsAlias() {
        return aliasMode;
    }

    @Override
    public TreeTagUnit getBean() {
        return tagUnit;
    }

    @Override
    public String getName() {
        if (aliasMode) {
            return tagUnit.getAlias();
        }
        return tagUnit.getTag();
    }

    @Override
    public void setName(String name) {
        // The old name is read before the unit changes, because getName reads the unit and would
        // otherwise return the new name.
        String oldName = getName();
        fireNameChange(oldName, name);
        // Renaming writes the alias in alias mode and the tag otherwise, matching what getName
        // returns.
        if (aliasMode) {
            tagUnit.setAlias(name);
        } else {
            tagUnit.setTag(name);
        }
    }

    @Override
    public String getDisplayName() {
        if (aliasMode) {
            return tagUnit.getAlias();
        }
        return tagUnit.getTag();
    }

    public TreeTagUnit getTreeTagUnit() {
        return tagUnit;
    }

    /**
     * Vraci akce uzlu: oddelovac a za nim posledni zdedenou akci.
     *
     * @return Action[]
     *
     */
    @Override
    public Action[] getActions(boolean context) {
        // Keeps only a separator (null) and the last inherited action; for 5 inherited actions the
        // result is {null, actions[4]}.
        Action[] actions = super.getActions(context);
        try {
            Action[] newActions = new Action[]{null};
            Action[] finalActions = new Action[2];
            System.arraycopy(newActions, 0, finalActions, 0, 1);
            // With no inherited actions the source index is -1, arraycopy throws, and the catch
            // below returns the empty inherited array.
            System.arraycopy(actions, actions.length - 1, finalActions, 1, 1);
            return finalActions;
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return actions;

    }

    /**
     * Tato metoda vytvari okno properties a nastavuje parmetry property
     * Description, engunit ...
     *
     * @return the sheet
     *
     */
    @Override
    protected Sheet createSheet() {
        if (obj == null) {
            obj = new TagObj();
        }
        if (bundle == null) {
            bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
        }
        // Starts from the default sheet and renames its properties set to "tagprop" with localized
        // labels.
        Sheet vysledek = Sheet.createDefault();
        Sheet.Set set = vysledek.get(Sheet.PROPERTIES);
        set.setDisplayName(bundle.getString("TAGPROPERTIES"));
        set.setShortDescription(bundle.getString("TAGPROPERTIES"));
        set.setName("tagprop");

        try {
            //Zde se nastavuji jenotlive polozky okenka Properties

            PropertySupport.Reflection repObj;
            // Alias, unit, format and parameter use GuardedReflectionProperty so they lock for
            // RunningHours script tags; description does not.
            repObj = new GuardedReflectionProperty(obj, String.class, "alias");
            repObj.setName("_alias");
            repObj.setDisplayName(bundle.getString("ALIAS"));
            repObj.setShortDescription(bundle.getString("ALIAS"));
            set.put(repObj);

            // The tag address gets its own property class with a custom editor instead of plain
            // reflection.
            TagAddressProperty tagProperty = new TagAddressProperty(obj);
            tagProperty.setName("_tag");
            tagProperty.setDisplayName(bundle.getString("TAG"));
            tagProperty.setShortDescription(bundle.getString("TAG"));
            set.put(tagProperty);

            repObj = new PropertySupport.Reflection(obj, String.class, "description");
            repObj.setName("_desc");
            repObj.setDisplayName(bundle.getString("DESCRIPTION"));
            repObj.setShortDescription(bundle.getString("DESCRIPTION"));
            set.put(repObj);

            repObj = new GuardedReflectionProperty(obj, String.class, "unit");
            repObj.setName("_unit");
            repObj.setDisplayName(bundle.getString("UNIT"));
            repObj.setShortDescription(bundle.getString("UNIT"));
            set.put(repObj);

            repObj = new GuardedReflectionProperty(obj, String.class, "format");
            repObj.setName("_format");
            repObj.setDisplayName(bundle.getString("FORMAT"));
            repObj.setShortDescription(bundle.getString("FORMAT"));
            set.put(repObj);

            // Passing null as the write method makes this getter-only at the reflection level;
            // changes go through EngUnitPropertyEditor, which receives the TagObj under the
            // TAG_OBJ key.
            repObj = new PropertySupport.Reflection(obj, String.class, "getEngunit", null);
            repObj.setName("_engunit");
            repObj.setDisplayName(bundle.getString("READSCALE"));
            repObj.setShortDescription(bundle.getString("READSCALE"));
            repObj.setPropertyEditorClass(EngUnitPropertyEditor.class);
            repObj.setValue(TagDialogPropertyEditor.TAG_OBJ, obj);
            set.put(repObj);

            // Same pattern as the engineering unit: read via getWriteScaleText, edited only
            // through WriteScalePropertyEditor with the TagObj attached.
            repObj = new PropertySupport.Reflection(obj, String.class, "getWriteScaleText", null);
            repObj.setName("_writeScale");
            repObj.setDisplayName(bundle.getString("WRITESCALE"));
            repObj.setShortDescription(bundle.getString("WRITESCALE"));
            repObj.setPropertyEditorClass(WriteScalePropertyEditor.class);
            repObj.setValue(TagDialogPropertyEditor.TAG_OBJ, obj);
            set.put(repObj);

            // Type uses a combo-box inplace editor supplied by TypeProperty.
            set.put(new TypeProperty(obj, bundle.getString("TYPE")));

            // Goes through the four-argument guarded constructor, which always passes null as the
            // write method; edits go through ParameterPropertyEditor.
            repObj = new GuardedReflectionProperty(obj, String.class, "getParameter", null);
            repObj.setName("_paramProperty");
            repObj.setDisplayName(bundle.getString("PARAMETER"));
            repObj.setShortDescription(bundle.getString("PARAMETER"));
            repObj.setPropertyEditorClass(ParameterPropertyEditor.class);
            repObj.setValue(TagDialogPropertyEditor.TAG_OBJ, obj);
            set.put(repObj);

            // Usage count has no write method and no custom editor, so it only displays.
            repObj = new PropertySupport.Reflection(obj, Integer.class, "getUsageCount", null);
            repObj.setName("_usageCount");
            repObj.setDisplayName(bundle.getString("USAGECOUNT"));
            repObj.setShortDescription(bundle.getString("USAGECOUNT"));
            set.put(repObj);

        } catch (NoSuchMethodException ex) {
            data.printStackTrace(ex);
        }
        vysledek.put(set);
        return vysledek;
    }

    @Override
    public Cookie getCookie(final Class type) {
        // Each cookie is offered only for project type 0; any other type, or any other cookie
        // class, falls through to the inherited lookup.
        if(type == AddTagsDbCookie.class)
        {
            if(obj.getProject().getType() == 0)
            {
                return new AddTagsDbCookie(obj.getProject());
            }
        }
        else if(type == TagDbDocCookie.class)
        {
            if(obj.getProject().getType() == 0)
            {
                return new TagDbDocCookie(obj.getProject());
            }
        }
        else if(type == ImportOpc2TagDBCookie.class)
        {
            if(obj.getProject().getType() == 0)
            {   
                // The OPC import cookie also requires TYPE_OPCUA among the known connection types
                // and at least one OPC connection in the project data.
                List<ProjectData.TypeDev> typyCon = Arrays.asList(ProjectData.typeConArray);                

                if(typyCon.contains(ProjectData.TYPE_OPCUA) && obj.getProject() != null && !obj.getProject().getData().getSpojeniOPC().isEmpty())
                {
                    return new ImportOpc2TagDBCookie(obj.getProject());
                }
            }
        }
        return super.getCookie(type);
    }
    
    /**
     * Reflection property that is read-only for RunningHours script tags.
     */
    final class GuardedReflectionProperty extends PropertySupport.Reflection {

        private TagNode owner;

        public GuardedReflectionProperty(TagObj instanceO, Class valueType, String method) throws NoSuchMethodException {
            super(instanceO, valueType, method);
            this.owner = TagNode.this;
        }

        /**
         * The methodeWrite argument is not used; the superclass always receives null as the write
         * method.
         */
        public GuardedReflectionProperty(TagObj instanceO, Class valueType, String methodeRead, String methodeWrite) throws NoSuchMethodException {
            super(instanceO, valueType, methodeRead, null);
            this.owner = TagNode.this;
        }

        @Override
        public final boolean canWrite() {

            // Matches names such as "RunningHours_Pump1.Motor.Count@script";
            // "RunningHours_Pump1.Count@script" does not match, because the pattern needs two
            // dot-separated parts before Count, LimitW or LimitE.
            if (owner.tagUnit.getTag().matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Property TAG (ADDRESS) editovana pres TagPropertyEditor.
     */
    final class TagAddressProperty extends PropertySupport.ReadWrite {

        private TagObj obj = null;
        private TagNode owner;

        /**
         * Metoda vraci hodnotu tagu
         *
         * @return value
         *
         */
        @Override
        public final Object getValue() {
            return obj.getTag();
        }

        public TagAddressProperty(TagObj o) {
            // The property is created under the name "Status"; createSheet then renames it to
            // "_tag" so refreshProperties can reach it.
            super("Status", String.class, bundle.getString("TAG"), bundle.getString("TAG-(ADDRESS)"));
            this.owner = TagNode.this;
            this.obj = o;
        }

        @Override
        public final void setValue(Object value) {
            //do nothing
            return;
        }

        /**
         * getHtmlDisplayName method vraci html nazev
         * policka TAG/ADDRESS
         *
         * @return bundle
         *
         */
        @Override
        public final String getHtmlDisplayName() {
            return owner.bundle.getString("HTML-TAG-(ADDRESS)");
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // Locked script tags get no TagPropertyEditor; other tags get a new editor on each
            // call, bound to the same TagObj.
            if (owner.tagUnit.getTag().matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                return null;
            } else {
                return new TagPropertyEditor(obj);
            }
        }

        @Override
        public final boolean canWrite() {
            if (owner.tagUnit.getTag().matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                return false;
            } else {
                return true;
            }
        }
    }// TagAddeessProperty

    /**
     * Tag type property stored directly in TagObj.setType and edited through a combo-box inplace
     * editor.
     */
    final class TypeProperty extends PropertySupport.ReadWrite<String> {

        private final TagObj obj;
        private TagNode owner;

        public TypeProperty(TagObj o, String name) {
            // The short description is the label twice, so a label "Type" gives "Type Type".
            super("_type", String.class, name, name + " " + name);
            this.owner = TagNode.this;
            this.obj = o;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            // A new editor is built on each call, so each one lazily creates its own combo.
            return new TypePropertyEditor(obj);
        }

        @Override
        public boolean canWrite() {
            // Same RunningHours script check as the other guarded properties.
            if (owner.tagUnit.getTag().matches("^RunningHours_.+\\..+\\.(Count|LimitW|LimitE)@script$")) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public void setValue(String t) {
            obj.setType(t);
        }

        @Override
        public String getValue() {
            return obj.getType();
        }

        /**
         * Property editor class for TypeProperty. Must implement
         * ExPropertyEditor in order to get support for inplace editing.
         */
        final class TypePropertyEditor extends PropertyEditorSupport
                implements ExPropertyEditor, InplaceEditor.Factory {

            private final TagObj obj;
            private InplaceEditor editor = null;
            private TypeProperty owner;

            /**
             * Creates a new instance of TypePropertyEditor
             *
             * @param instance
             */
            private TypePropertyEditor(TagObj instance) {
                super();
                owner = TypeProperty.this;
                this.obj = instance;
            }

            @Override
            public final String getAsText() {
                return (String) getValue();
            }

            @Override
            public final void setAsText(String string) {
                setValue(string);
            }

            @Override
            public final void attachEnv(PropertyEnv env) {
                // Registering itself as the inplace factory makes the sheet call getInplaceEditor
                // and show the combo in the cell.
                env.registerInplaceEditorFactory(this);
            }

            /**
             * Method for retrieving inplace editor.
             *
             * @return
             */
            @Override
            public final InplaceEditor getInplaceEditor() {
                // Created once per editor instance and reused for later edits.
                if (editor == null) {
                    editor = new TypeInplaceEditor(obj);
                }

                return editor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * Reprezenstace inplace editoru
             */
            final class TypeInplaceEditor implements InplaceEditor {

                private final JComboBox combo;
                /**
                 * Reference to PropertyEditor that this inplace editor belongs
                 * to.
                 */
                private PropertyEditor propertyEditor = null;
                private final TagObj obj;
                private PropertyModel model;
                private TypePropertyEditor owner;

                /**
                 * Creates a new instance of TypeInplaceEditor
                 *
                 * @param instance
                 */
                private TypeInplaceEditor(TagObj instance) {
                    super();
                    owner = TypePropertyEditor.this;
                    combo = new JComboBox();
                    this.obj = instance;
                    // The combo takes no focus and lists up to 20 entries before scrolling.
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new ActionListener() {

                        private TypePropertyEditor editor;
                        private TagObj tagObj;
                        private TypeInplaceEditor inplace;

                        {
                            inplace = TypeInplaceEditor.this;
                            editor = owner;
                            tagObj = obj;
                        }

                        @Override
                        public final void actionPerformed(ActionEvent e) {
                            try {
                                // Only a selection made while the popup is open is written, so
                                // items added and selected by reset or setValue do not trigger a
                                // write here.
                                if (inplace.combo.isPopupVisible() && inplace.combo.getSelectedItem() != null) {
                                    String tadKaId = inplace.combo.getModel().getSelectedItem().toString();
                                    tagObj.setType(tadKaId);
                                }
                            } catch (NullPointerException npE) {
                            }
                        }
                    });
                    // Fills the entries at once; no property editor is connected yet, so the
                    // selection step inside reset fails and is ignored.
                    reset(); //Naplneni pole hododtami
                }

                @Override
                public final void connect(PropertyEditor editor, PropertyEnv env) {
                    // Stores the sheet's editor first so reset can select its current value.
                    propertyEditor = editor;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    // Drops the editor and model references; the combo keeps its items until the
                    // next reset.
                    propertyEditor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    // Requests focus on the combo's parent, which must be a JComponent, before
                    // returning the selected item.
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object obj) {
                    // The combo is not editable, so a value missing from its list leaves the
                    // previous selection, and that previous item is what gets written to the
                    // TagObj.
                    combo.setSelectedItem(obj);
                    combo.repaint();
                    combo.updateUI();
                    this.obj.setType(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                @Override
                public final void reset() {
                    // Loads the bundle on each call, so the entries follow the current locale.
                    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
                    // After clearing, the first added item becomes selected by the default combo
                    // model until a current value is applied.
                    combo.removeAllItems();

                    combo.addItem(bundle.getString("VALUE"));
                    combo.addItem(bundle.getString("STRING"));

                    combo.addItem(bundle.getString("DATE"));
                    combo.addItem(bundle.getString("BOOLEAN"));
                    combo.addItem(bundle.getString("MULTIPLECHOICE"));
                    try {

                        // Throws while propertyEditor is null, as on first construction; the catch
                        // leaves the default first item selected.
                        String value = (String) this.propertyEditor.getValue();
                        if (value != null) {
                            combo.setSelectedItem(value);
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    // No extra key bindings are claimed by this editor.
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(PropertyModel propertyModel) {
                    this.model = propertyModel;
                }

                @Override
                public final boolean isKnownComponent(Component component) {
                    // Also accepts children of the combo, such as its arrow button, as part of
                    // this editor.
                    return component == combo || combo.isAncestorOf(component);
                }

                @Override
                public final void addActionListener(ActionListener listener) {
                }

                @Override
                public final void removeActionListener(ActionListener listener) {
                }
            }
        }
    }

}
