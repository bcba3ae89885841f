/*
 * Builds the NetBeans property sheet for one selected SVG object. Its animObject bean, plus an
 * animComponent bean for components, is exposed through reflection-based and custom properties,
 * grouped into sets: general data, effects, access levels, each animation and command kind,
 * tooltips, translations, notes, component replacements and component data. createSheet decides
 * which sets appear from the object's visibility flags, whether a datalog component owns the node,
 * the current frame's time-machine state and typeComp, which narrows component data to one group.
 * The constructors register the node as a weak listener on its beans, and propertyChange re-fires
 * their events as node property changes so an open sheet refreshes. getCookie offers a save cookie
 * only while the SVG document or datalog is modified, and the nested property classes supply
 * combo-box in-place editors for access levels and touch visibility.
 */
package org.renvimex.editor.svgeditor.animations;

import org.apache.batik.anim.dom.SVGOMTextElement;
import org.apache.batik.anim.dom.SVGOMTitleElement;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.xml.XMLConstants;

import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.renvimex.datamodule.ListItemsClass;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.MultipleChoiceData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.editors.ActiveAreaInitPropertyEditor;
import org.renvimex.editor.svgeditor.editors.BarAnimationComboTypeEditor;
import org.renvimex.editor.svgeditor.editors.ColorAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.ComboCenterSetEditor;
import org.renvimex.editor.svgeditor.editors.ComboComponentEditor;
import org.renvimex.editor.svgeditor.editors.ComboComponentItemsListEditor;
import org.renvimex.editor.svgeditor.editors.EffectAdvancedPropertyEditor;
import org.renvimex.editor.svgeditor.editors.EffectBlinkingPropertyEditor;
import org.renvimex.editor.svgeditor.editors.EffectRotationPropertyEditor;
import org.renvimex.editor.svgeditor.editors.FontComponentEditor;
import org.renvimex.editor.svgeditor.editors.GetAnimParamEditor;
import org.renvimex.editor.svgeditor.editors.GetAnimTypeEditor;
import org.renvimex.editor.svgeditor.editors.MoveAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.OnTouchAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.ReferencePointAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAnimOpenPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditor2;
import org.renvimex.editor.svgeditor.editors.SetAnimPropertyEditor3;
import org.renvimex.editor.svgeditor.editors.SetAttrCompReplaceFillGradientPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAttrCompReplaceFillPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAttrCompTouchFillPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SetAttrCompTouchStrokePropertyEditor;
import org.renvimex.editor.svgeditor.editors.SliderAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.SoundAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.TextAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWrite;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWriteComponent;
import org.renvimex.editor.svgeditor.editors.propertiesTagSupportReadWriteComponentChart;
import org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogTopComponent;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.editor.svgeditor.svglib.propPropSupport;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.cookies.SaveCookie;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.WeakListeners;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGTextContentElement;

/**
 * Node with animObject as a bean and has sheet for animation properties
 */
public class animNode extends AbstractNode implements PropertyChangeListener {

    /**
     * The resource bundle containing translated strings for this class.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle"); // NOI18N

    /**
     * The animObject represented by this node.
     */
    public animObject obj = null;

    /**
     * The animComponent for this node.
     */
    public animComponent obj2 = null;

    /**
     * Controls whether to include markers for property categorization.
     */
    private final Boolean typeMarkers = true;

    /**
     * Index of the component property group to show, negative for all groups
     */
    public int typeComp = -1;

    /**
     * Counter for component properties.
     */
    public int countComp = 0;

    /**
     * Reference to the datalog component for aggregate operations.
     */
    private AggregateDatalogTopComponent datalogComponent = null;

    /**
     * Sheet set for "Get" animation properties.
     */
    public Sheet.Set animGet = null;

    /**
     * Sheet set for effect (blinking, rotation) properties.
     */
    public Sheet.Set effect = null;

    /**
     * Flag to show only component properties.
     */
    public Boolean showComponentPropsOnly = false;

    /**
     * The constructor
     * @param obj bean for proeprties
     * @param datalogComponent aggregate datalog component
     */
    public animNode(animObject obj, AggregateDatalogTopComponent datalogComponent) {
        // Builds a node for an object bean with a datalog component and no component bean. When
        // that component is non-null, saving goes to it, and createSheet leaves out the general,
        // animation, component-data and active-area sets, so the sheet holds only its default
        // empty set.
        super(new MyChildren());
        // The display name is the translated SETS text, as in the other bean constructors that
        // take no explicit name.
        setDisplayName(bundle.getString("SETS")); // NOI18N
        this.obj = obj;
        this.datalogComponent = datalogComponent;
        // WeakListeners.propertyChange wraps the node so the bean's listener list does not keep it
        // reachable. Bean events then arrive at propertyChange below for as long as the node
        // lives.
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        // Each constructor that receives a bean tags the node with myNodeType set to complex; the
        // no-argument root constructor does not.
        setValue("myNodeType", "complex");
    }

    /**
     * The constructor
     */
    public animNode() {
        // Root constructor: obj stays null and no listener is registered. createSheet dereferences
        // obj without a check, so a sheet can be built only for nodes created with a bean.
        super(new MyChildren());
        setDisplayName("Root"); // NOI18N
    }

    /**
     * The constructor
     * @param obj bean for proeprties
     * @param animComp bean with animation properties
     * @param typeComp type of comonents 
     * @param displayName name to be displayed
     */
    public animNode(animObject obj, animComponent animComp, int typeComp, String displayName) {
        // Builds a component node limited to one property group. typeComp 0 selects the general
        // component group, higher values index the group names collected from the attribute list,
        // and a negative value shows all groups. The caller supplies the display name.
        super(new MyChildren());
        setDisplayName(displayName);
        this.obj = obj;
        this.obj2 = animComp;
        this.typeComp = typeComp;
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        // The component bean is observed as well, so edits on either bean are re-fired as node
        // property changes.
        animComp.addPropertyChangeListener(WeakListeners.propertyChange(this, animComp));
        setValue("myNodeType", "complex");
    }

    /**
     * The constructor
     * @param obj bean for proeprties
     * @param animComp bean with animation properties
     */
    public animNode(animObject obj, animComponent animComp) {
        // Component node that shows every component group, because typeComp keeps its default of
        // -1.
        super(new MyChildren());
        setDisplayName(bundle.getString("SETS")); // NOI18N
        this.obj = obj;
        this.obj2 = animComp;
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        animComp.addPropertyChangeListener(WeakListeners.propertyChange(this, animComp));
        setValue("myNodeType", "complex");

    }

    /**
     * The constructor
     * @param obj bean for proeprties
     * @param animComp bean with animation properties
     * @param showComponentPropsOnly set to true if you want to disable showing animation properties
     */
    public animNode(animObject obj, animComponent animComp, Boolean showComponentPropsOnly) {
        // With showComponentPropsOnly true, createSheet drops the general, effect, access,
        // animation, command, note and replacement sets. It also titles the component set with the
        // PROPERTIES text instead of COMPONENT.
        super(new MyChildren());
        this.showComponentPropsOnly = showComponentPropsOnly;
        setDisplayName(bundle.getString("SETS"));
        this.obj = obj;
        this.obj2 = animComp;
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        animComp.addPropertyChangeListener(WeakListeners.propertyChange(this, animComp));
        setValue("myNodeType", "complex");

    }

    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Savable cookie for node
     */
    private final SaveCookie savableCookie = new SaveCookie() {
        @Override
        public void save() throws IOException {
            // Without a datalog component this node belongs to the SVG editor, so saving goes to
            // the active document; any failure there is passed on to the caller.
            if (datalogComponent == null) {
                try {
                    Editor.getEditor().saveActiveDocument();
                } catch (Exception ex) {
                    throw new IOException(ex);
                }
            } else {
                datalogComponent.saveDatalog(true);
            }

        }
    };

    /**
     * Read value for save document if is modified
     * @param type cookie type
     * @return cookie
     */
    @Override
    public Node.Cookie getCookie(Class type) {
        // Class.toString yields "class" or "interface" followed by the full name. The suffix test
        // therefore matches any requested type whose name ends in Savable, as well as SaveCookie
        // itself, and both get the same save cookie.
        if (type == SaveCookie.class || type.toString().endsWith("Savable")) {
            // For the SVG editor the cookie is offered only while the current handle reports
            // changes. A missing editor, handle or any other failure in that chain is swallowed,
            // and the lookup falls through to the default cookie below.
            if (datalogComponent == null) {
                try {
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().isModified()) {
                        return savableCookie;
                    }
                } catch (Exception ex) {
                }
            } else {
                // With a datalog component, that component's own modified flag alone decides
                // whether the save cookie is returned.
                if (datalogComponent.isModified()) {
                    return savableCookie;
                }
            }
        }
        // An unmodified document, or any cookie type other than a save type, goes to the normal
        // node lookup.
        return super.getCookie(type);
    }

    /**
     * Runs createSheet with creatingSheet set. That skips the general, animation, access, note and
     * replacement block but still walks the component data, so countComp, compSet1 and attribute
     * side effects such as the chart count are brought up to date. The sheet that comes back is
     * discarded.
     */
    public void makeCreateSheet() {
        creatingSheet = true;
        createSheet();
        // The flag is cleared right after, so later createSheet calls made by the node framework
        // build the full sheet again.
        creatingSheet = false;
    }

    /**
     * True only while makeCreateSheet is inside createSheet; read by the condition that guards the
     * general block.
     */
    private boolean creatingSheet = false;

    /**
     * Create sheet with animations properties
     * @return sheet
     */
    @Override
    protected Sheet createSheet() {
        // The default sheet already holds an empty set named properties. Sheet.put replaces a set
        // with an equal name, which matters for the sets merged in from propPropSupport further
        // down.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set set = Sheet.createPropertiesSet();
        // guiExt becomes true for a component whose descriptor is GUI_Ext; such objects get only
        // their component data and no general or animation sets.
        Boolean guiExt = false;
        // All building runs while holding the zamekSvgviewDrop object from the editor properties.
        // It cannot interleave with other code that synchronizes on that same object.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            // countComp is recounted from zero on each build. It is only incremented when typeComp
            // is 0 or more, where it ends as the number of properties placed in the selected group
            // set and its per-item copies.
            countComp = 0;
            // The descriptor is compared ignoring case. A false isComponentData, a null obj2, a
            // null component attribute or a null descriptor each leave guiExt false.
            if (obj.isComponentData && (obj2 != null) && (obj2.getAttrComponent() != null) && (obj2.getAttrComponent().desc != null) && obj2.getAttrComponent().desc.equalsIgnoreCase("GUI_Ext")) {
                guiExt = true;
            }
            Boolean timeMachine = false;
            // The time-machine flag is read from the current handle's SVG frame. When there is no
            // editor, handle or frame, the exception is swallowed and the flag stays false. When
            // it is true, most sets below are still built but not put on the sheet.
            try {
                timeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
            } catch (Exception ex) {
            }
            // compSet is the default home of component properties when all groups are shown
            // (typeComp below 0).
            Sheet.Set compSet = Sheet.createPropertiesSet();
            if (showComponentPropsOnly) {
                compSet.setDisplayName(bundle.getString("PROPERTIES"));
            } else {
                compSet.setDisplayName(bundle.getString("COMPONENT"));
            }
            compSet.setShortDescription(bundle.getString("COMPONENT-DATA"));
            compSet.setName("component");
            // myTYPE is a free value stored on each set; this method uses comp, effect, sets,
            // access, anim, rep and component, with comp plus the group index for single-group
            // views, to classify the sets it creates.
            compSet.setValue("myTYPE", "comp");
            // compSet1 is the one group set shown when typeComp is 0 or more. It stays null if no
            // attribute falls into that group, and then no component data is put on the sheet.
            Sheet.Set compSet1 = null;
            // Collects the per-item sets copied for the selected group in the object-type branch;
            // they are put on the sheet right after compSet1.
            LinkedList<Sheet.Set> setsList = new LinkedList<>();
            // The general, effect, access, animation, command, language, tooltip, note and
            // replacement sets are built only outside makeCreateSheet, for non-GUI_Ext objects,
            // when the node is not limited to component properties and no datalog component owns
            // it.
            if (!creatingSheet && !guiExt && !showComponentPropsOnly && datalogComponent == null) {
                set.setDisplayName(bundle.getString("GENERAL"));
                set.setShortDescription(bundle.getString("GENERAL-INFO"));
                set.setName("set");
                // typeMarkers is always true, so tabName is never set here or in the blocks below.
                // Each set is instead tagged with myTYPE, plus mySUBTYPE for the animation and
                // command sets.
                if (!typeMarkers) {
                    set.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                }
                //effects sheet
                effect = Sheet.createPropertiesSet();
                effect.setDisplayName(bundle.getString("EFFECT"));
                effect.setShortDescription(bundle.getString("EFFECT-DATA"));
                effect.setName("effect");
                if (!typeMarkers) {
                    effect.setValue("tabName", bundle.getString("EFFECT")); // NOI18N
                } else {
                    effect.setValue("myTYPE", "effect");
                }
                //sets sheet
                Sheet.Set sets = Sheet.createPropertiesSet();
                sets.setDisplayName(bundle.getString("SETS"));
                sets.setShortDescription(bundle.getString("SETS-DATA"));
                sets.setName("sets");

                if (!typeMarkers) {
                    sets.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    sets.setValue("myTYPE", "sets");
                }

                //access sheet
                Sheet.Set access = Sheet.createPropertiesSet();
                access.setDisplayName(bundle.getString("ACCESS"));
                access.setShortDescription(bundle.getString("ACCESS-DATA"));
                access.setName("access");

                if (!typeMarkers) {
                    access.setValue("tabName", bundle.getString("ACCESS")); // NOI18N
                } else {
                    access.setValue("myTYPE", "access");
                }


                //ROTATE ANIMATION
                Sheet.Set setRotateAnim = Sheet.createPropertiesSet();
                setRotateAnim.setDisplayName(bundle.getString("ROTATE-ANIMATION"));
                setRotateAnim.setShortDescription(bundle.getString("USE-THIS-ANIMATION-TO-ROTATE-OBJECTS-YOU-CAN-SET-CUSTOM-CENTER-OF-ROTATION-BY-DRAGING-THE-BLUE-DOT-IN-A-ROTATION-MODE-AND-THEN-BY-SELECTING-SET-ROTATION-CENTER"));
                setRotateAnim.setName("rotate");
                if (!typeMarkers) {
                    setRotateAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setRotateAnim.setValue("myTYPE", "anim");
                    setRotateAnim.setValue("mySUBTYPE", "rotate");
                }

                //OPACITY ANIMATION
                Sheet.Set setOpacityAnim = Sheet.createPropertiesSet();
                setOpacityAnim.setDisplayName(bundle.getString("VISIBILITY-ANIMATION"));
                setOpacityAnim.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                setOpacityAnim.setName("opacity");
                if (!typeMarkers) {
                    setOpacityAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setOpacityAnim.setValue("myTYPE", "anim");
                    setOpacityAnim.setValue("mySUBTYPE", "opacity");
                }
                //OPACITY2 ANIMATION
                Sheet.Set setOpacity2Anim = Sheet.createPropertiesSet();
                setOpacity2Anim.setDisplayName(bundle.getString("OPACITY-ANIMATION"));
                setOpacity2Anim.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                setOpacity2Anim.setName("opacity2");
                if (!typeMarkers) {
                    setOpacity2Anim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setOpacity2Anim.setValue("myTYPE", "anim");
                    setOpacity2Anim.setValue("mySUBTYPE", "opacity2");
                }

                //ZOOM ANIMATION
                Sheet.Set setZoomAnim = Sheet.createPropertiesSet();
                setZoomAnim.setDisplayName(bundle.getString("ZOOM-SCALE-ANIMATION"));
                setZoomAnim.setShortDescription(bundle.getString("ZOOM-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                setZoomAnim.setName("zoomScale");
                if (!typeMarkers) {
                    setZoomAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setZoomAnim.setValue("myTYPE", "anim");
                    setZoomAnim.setValue("mySUBTYPE", "zoomScale");
                }

                // ZOOM VISIBILITY ANIM
                Sheet.Set setZoomVisibility = Sheet.createPropertiesSet();
                setZoomVisibility.setDisplayName(bundle.getString("ZOOM-VISIBILITY-ANIMATION"));
                setZoomVisibility.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-ZOOM"));
                setZoomVisibility.setName("zoomVisibility");
                if (!typeMarkers) {
                    setZoomVisibility.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setZoomVisibility.setValue("myTYPE", "anim");
                    setZoomVisibility.setValue("mySUBTYPE", "zoomVisibility");
                }

                //CIRCLE SECTOR ANIMATION
                Sheet.Set setCircleSectorAnim = Sheet.createPropertiesSet();
                setCircleSectorAnim.setDisplayName(bundle.getString("CIRCLESECTOR-ANIMATION"));
                setCircleSectorAnim.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                setCircleSectorAnim.setName("circleSector");
                if (!typeMarkers) {
                    setCircleSectorAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setCircleSectorAnim.setValue("myTYPE", "anim");
                    setCircleSectorAnim.setValue("mySUBTYPE", "circleSector");
                }
                //BAR ANIMATION
                Sheet.Set setBarAnim = Sheet.createPropertiesSet();
                setBarAnim.setDisplayName(bundle.getString("SCALE-ANIMATION"));
                setBarAnim.setShortDescription(bundle.getString("HORIZONTALY-SCALE-OBJECTS-USEFULL-FOR-CREATION-OF-BAR-ANIMATIONS-ROTATE-OBJECT-TO-CHANGE-SCALE-DIRECTION"));
                setBarAnim.setName("Scale");
                if (!typeMarkers) {
                    setBarAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setBarAnim.setValue("myTYPE", "anim");
                    setBarAnim.setValue("mySUBTYPE", "scale");
                }
                //COLOR ANIMATION
                Sheet.Set setColorAnim = Sheet.createPropertiesSet();
                setColorAnim.setDisplayName(bundle.getString("COLOR-ANIMATION"));
                setColorAnim.setShortDescription(bundle.getString("CHANGE-FILL-OF-OBJECTS-BASE-ON-TAG-VALUE-YOU-CAN-SPECIFY-MORE-TAGS-UPPER-VALUES-HAVE-HIGHER-PRIORITY"));
                setColorAnim.setName("ColorAnimSheet");
                if (!typeMarkers) {
                    setColorAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setColorAnim.setValue("myTYPE", "anim");
                    setColorAnim.setValue("mySUBTYPE", "color");
                }
                //GET ANIMATION
                animGet = Sheet.createPropertiesSet();
                animGet.setDisplayName(bundle.getString("GET-ANIMATION"));
                animGet.setShortDescription(bundle.getString("SHOW-VALUE-OF-TAG-IN-A-TEXT-FIELD-SPECIFY-THE-FORMATING-IN-THE-TEXT-FIELD-FORMATTING-MEANS-TWO-LEADING-PLACES-ONE-DECIMAL-PLACE"));
                animGet.setName("GetAnimSheet");
                if (!typeMarkers) {
                    animGet.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    animGet.setValue("myTYPE", "anim");
                    animGet.setValue("mySUBTYPE", "get");
                }
                //TEXT ANIMATION
                Sheet.Set setTextAnim = Sheet.createPropertiesSet();
                setTextAnim.setDisplayName(bundle.getString("TEXT-ANIMATION"));
                setTextAnim.setShortDescription(bundle.getString("SHOW-DIFFERENT-TEXTS-BASED-ON-THE-TAG-VALUE-EG-1-VALVE-OPEN-2-VALVE-CLOSER-3-ERROR..."));
                setTextAnim.setName("TextAnimSheet");
                if (!typeMarkers) {
                    setTextAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setTextAnim.setValue("myTYPE", "anim");
                    setTextAnim.setValue("mySUBTYPE", "text");
                }

                //MOVE ANIMATION
                Sheet.Set setMoveAnim = Sheet.createPropertiesSet();
                setMoveAnim.setDisplayName(bundle.getString("MOVE-ANIMATION"));
                setMoveAnim.setShortDescription(bundle.getString("MOVE-OBJECTS-ALONG-A-PATH"));
                setMoveAnim.setName("MoveAnimSheet");
                if (!typeMarkers) {
                    setMoveAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setMoveAnim.setValue("myTYPE", "anim");
                    setMoveAnim.setValue("mySUBTYPE", "move");
                }
                //SOUND ANIMATION
                Sheet.Set setSoundAnim = Sheet.createPropertiesSet();
                setSoundAnim.setDisplayName(bundle.getString("SOUND-ANIMATION"));
                setSoundAnim.setShortDescription(bundle.getString("PLAY-SOUND"));
                setSoundAnim.setName("SoundAnimSheet");
                if (!typeMarkers) {
                    setSoundAnim.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    setSoundAnim.setValue("myTYPE", "anim");
                    setSoundAnim.setValue("mySUBTYPE", "sound");
                }

                //OPEN ANIMATION
                Sheet.Set setOpenAnim = Sheet.createPropertiesSet();
                setOpenAnim.setDisplayName(bundle.getString("OPEN-COMMAND"));
                setOpenAnim.setShortDescription(bundle.getString("CHANGE-SCREEN"));
                setOpenAnim.setName("OpenAnimSheet");
                if (!typeMarkers) {
                    setOpenAnim.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    setOpenAnim.setValue("myTYPE", "sets");
                    setOpenAnim.setValue("mySUBTYPE", "open");
                }

                //SETS ANIMATION
                Sheet.Set setSetAnim = Sheet.createPropertiesSet();
                setSetAnim.setDisplayName(bundle.getString("SET-COMMANDS"));
                setSetAnim.setShortDescription(bundle.getString("WRITE-DATA-INTO-PLC-YOU-CAN-SPECIFY-SEVERAL-WRITES-FOR-EACH-ACTION"));
                setSetAnim.setName("SetAnimSheet");
                if (!typeMarkers) {
                    setSetAnim.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    setSetAnim.setValue("myTYPE", "sets");
                    setSetAnim.setValue("mySUBTYPE", "set");
                }

                //ONTOUCH ANIMATION
                Sheet.Set setOnTouchAnim = Sheet.createPropertiesSet();
                setOnTouchAnim.setDisplayName(bundle.getString("ONTOUCH-COMMANDS"));
                setOnTouchAnim.setShortDescription(bundle.getString("ONTOUCH-SETTING"));
                setOnTouchAnim.setName("OnTouchAnimSheet");
                if (!typeMarkers) {
                    setOnTouchAnim.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    setOnTouchAnim.setValue("myTYPE", "sets");
                    setOnTouchAnim.setValue("mySUBTYPE", "onTouch");
                }

                //LOCK ANIMATION
                Sheet.Set setLockAnim = Sheet.createPropertiesSet();
                setLockAnim.setDisplayName(bundle.getString("LOCK-COMMANDS"));
                setLockAnim.setShortDescription(bundle.getString("LOCK-SETTING"));
                setLockAnim.setName("LockAnimSheet");
                if (!typeMarkers) {
                    setLockAnim.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    setLockAnim.setValue("myTYPE", "sets");
                    setLockAnim.setValue("mySUBTYPE", "lock");
                }
                //SLIDER ANIMATION
                Sheet.Set setSliderAnim = Sheet.createPropertiesSet();
                setSliderAnim.setDisplayName(bundle.getString("SLIDER-COMMANDS"));
                setSliderAnim.setShortDescription(bundle.getString("SLIDER-SETTING"));
                setSliderAnim.setName("SliderAnimSheet");
                if (!typeMarkers) {
                    setSliderAnim.setValue("tabName", bundle.getString("SETS")); // NOI18N
                } else {
                    setSliderAnim.setValue("myTYPE", "sets");
                    setSliderAnim.setValue("mySUBTYPE", "slider");
                }

                // Passing a property name makes PropertySupport.Reflection look up the bean's get
                // and set pair for id. The type entry passes a getter name with a null setter, so
                // it is read-only.
                try {
                    PropertySupport.Reflection<String> id = new PropertySupport.Reflection<String>(obj, String.class, "id");
                    id.setName("id");
                    id.setDisplayName("Id");
                    id.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    set.put(id);
                    PropertySupport.Reflection<String> svgtype = new PropertySupport.Reflection<String>(obj, String.class, "getType", null);
                    svgtype.setName("type");
                    svgtype.setDisplayName(bundle.getString("TYPEIS"));
                    svgtype.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT"));
                    set.put(svgtype);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                // The sheet holds this set object itself. Properties added to set afterwards, such
                // as the active-area init state and zoomable flag, therefore still show in it.
                sheet.put(set);
                try {
                    // The three effect properties are string bean properties, each edited through
                    // its own editor class for blinking, rotation and advanced effects.
                    PropertySupport.Reflection<String> effectBlinking = new PropertySupport.Reflection<String>(obj, String.class, "effectBlinking");
                    effectBlinking.setName("effectBlinking");
                    effectBlinking.setDisplayName(bundle.getString("EFFECT-BLINKING"));
                    effectBlinking.setShortDescription(bundle.getString("EFFECT-BLINKING-DESC"));
                    effectBlinking.setPropertyEditorClass(EffectBlinkingPropertyEditor.class);
                    effect.put(effectBlinking);
                    PropertySupport.Reflection<String> effectRotation = new PropertySupport.Reflection<String>(obj, String.class, "effectRotation");
                    effectRotation.setName("effectRotation");
                    effectRotation.setDisplayName(bundle.getString("EFFECT-ROTATION"));
                    effectRotation.setShortDescription(bundle.getString("EFFECT-ROTATION-DESC"));
                    effectRotation.setPropertyEditorClass(EffectRotationPropertyEditor.class);
                    effect.put(effectRotation);
                    PropertySupport.Reflection<String> effectAdvanced = new PropertySupport.Reflection<String>(obj, String.class, "effectAdvanced");
                    effectAdvanced.setName("effectAdvanced");
                    effectAdvanced.setDisplayName(bundle.getString("EFFECT-ADVANCED"));
                    effectAdvanced.setShortDescription(bundle.getString("EFFECT-ADVANCED-DESC"));
                    effectAdvanced.setPropertyEditorClass(EffectAdvancedPropertyEditor.class);
                    effect.put(effectAdvanced);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                // Both access properties are inner classes with combo in-place editors. The set is
                // left off the sheet in time-machine mode, as is everything gated by the same flag
                // below.
                access.put(new ViewAccessProperty(obj));
                access.put(new WriteAccessProperty(obj));
                if (!timeMachine) {
                    sheet.put(access);
                }
                // Each ACTIVE flag in the animation and command groups is a BooleanAnimProperty.
                // It uses the named getter and setter, and canWrite allows editing only while that
                // getter returns true.
                try {
                    //GET ANIMATION PROPERTIES
                    BooleanAnimProperty animGetA = new BooleanAnimProperty(obj, "getAnimGet", "setAnimGet");
                    animGetA.setName("animGet");
                    animGetA.setDisplayName(bundle.getString("ACTIVE"));
                    animGetA.setShortDescription(bundle.getString("GET-ANIMATION"));
                    animGet.put(animGetA);
                    // The tag is bound to the bean property attrGetTag through
                    // propertiesTagSupportReadWrite, the same way each animation's TAG entry is
                    // bound below.
                    propertiesTagSupportReadWrite rotateTag = new propertiesTagSupportReadWrite(obj, "attrGetTag");
                    rotateTag.setName("attrGetTag");
                    rotateTag.setDisplayName(bundle.getString("TAG"));
                    rotateTag.setShortDescription(bundle.getString("TAG"));
                    animGet.put(rotateTag);
                    // animGetType uses the bean's get and set pair with GetAnimTypeEditor. The
                    // parameter entry after it passes only a getter, so it is read-only apart from
                    // whatever its editor class does.
                    PropertySupport.Reflection<String> getType = new PropertySupport.Reflection<String>(obj, String.class, "animGetType");
                    getType.setName("animGetType");
                    getType.setDisplayName(bundle.getString("TYPEANIMGET"));
                    getType.setShortDescription(bundle.getString("TYPE-OF-TAG-VALUE-VALUE-IS-ANY-NUMERICAL-VALUE-SUCH-AS-INTEGER-FLOAT-BOOLEAN-STRING-IS-TEXT-TAG-SUPPORTED-ON-SOME-PLCS-ONLY-CHOOSE-VALUE-IF-YOU-ARE-UNSURE"));
                    getType.setPropertyEditorClass(GetAnimTypeEditor.class);
                    animGet.put(getType);
                    PropertySupport.Reflection<String> getParam = new PropertySupport.Reflection<String>(obj, String.class, "getAnimGetParam", null);
                    getParam.setName("animGetParam");
                    getParam.setDisplayName(bundle.getString("PARAMETER"));
                    getParam.setShortDescription(bundle.getString("PARAMETER-OF-TAG-VALUE"));
                    getParam.setPropertyEditorClass(GetAnimParamEditor.class);
                    animGet.put(getParam);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try {
                    //TEXT ANIMATION PROPERTIES
                    BooleanAnimProperty animText = new BooleanAnimProperty(obj, "getAnimText", "setAnimText");
                    animText.setName("animText");
                    animText.setDisplayName(bundle.getString("ACTIVE"));
                    animText.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setTextAnim.put(animText);
                    PropertySupport.Reflection<String> textSet = new PropertySupport.Reflection<String>(obj, String.class, "animTextSet");
                    textSet.setName("animTextSet");
                    textSet.setDisplayName(bundle.getString("TEXTS"));
                    textSet.setShortDescription(bundle.getString("EDIT-TEXT-ANIMATION"));

                    textSet.setPropertyEditorClass(TextAnimPropertyEditor.class);
                    setTextAnim.put(textSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                // The rotate group holds the active flag, the tag, the limits, a reverse flag, a
                // range, the centre-set command and both relative and absolute centre coordinates.
                try {
                    //ROTATE ANIMATION PROPERTIES
                    BooleanAnimProperty animRotateA = new BooleanAnimProperty(obj, "getAnimRotate", "setAnimRotate");
                    animRotateA.setName("animRotate");
                    animRotateA.setDisplayName(bundle.getString("ACTIVE"));
                    animRotateA.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setRotateAnim.put(animRotateA);
                    propertiesTagSupportReadWrite rotateTag = new propertiesTagSupportReadWrite(obj, "attrRotateTag");
                    rotateTag.setName("attrRotateTag");
                    rotateTag.setDisplayName(bundle.getString("TAG"));
                    rotateTag.setShortDescription(bundle.getString("TAG"));
                    setRotateAnim.put(rotateTag);

                    // For component objects each limit is a plain string bean property. For other
                    // objects it is a propertiesTagSupportReadWrite built with the animation's
                    // getter name and the MINIMUM or MAXIMUM label, and the same split repeats for
                    // every limit below.
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> rotateMin1 = new PropertySupport.Reflection<String>(obj, String.class, "attrRotateMinS"); //Min
                        rotateMin1.setName("attrRotateMin");
                        rotateMin1.setDisplayName(bundle.getString("MINIMUM"));
                        rotateMin1.setShortDescription(bundle.getString("MINIMUM"));
                        setRotateAnim.put(rotateMin1);
                    } else {
                        setRotateAnim.put(new propertiesTagSupportReadWrite(obj, "attrRotateMinS", "getAnimRotate", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> rotateMax1 = new PropertySupport.Reflection<String>(obj, String.class, "attrRotateMaxS");
                        rotateMax1.setName("attrRotateMax");
                        rotateMax1.setDisplayName(bundle.getString("MAXIMUM"));
                        rotateMax1.setShortDescription(bundle.getString("MAXIMUM"));
                        setRotateAnim.put(rotateMax1);
                    } else {
                        setRotateAnim.put(new propertiesTagSupportReadWrite(obj, "attrRotateMaxS", "getAnimRotate", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }
                    // Reverse is labelled as swapping minimum and maximum, and range is a Double
                    // bean property; both are used for every object kind.
                    PropertySupport.Reflection<Boolean> rotateReverse1 = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "attrRotateReverse");
                    rotateReverse1.setName("attrRotateReverse");
                    rotateReverse1.setDisplayName(bundle.getString("REVERSE"));
                    rotateReverse1.setShortDescription(bundle.getString("SWAP-MIN-MAX"));
                    setRotateAnim.put(rotateReverse1);
                    PropertySupport.Reflection<Double> rotateRange = new PropertySupport.Reflection<Double>(obj, Double.class, "attrRotateRange");
                    rotateRange.setName("attrRotateRange");
                    rotateRange.setDisplayName(bundle.getString("RANGE"));
                    rotateRange.setShortDescription(bundle.getString("RANGE"));
                    setRotateAnim.put(rotateRange);
                    // animRotateSet is edited through ComboCenterSetEditor, and the four centre
                    // entries after it hold offsets and absolute coordinates as Double bean
                    // properties.
                    PropertySupport.Reflection<String> rotateSet = new PropertySupport.Reflection<String>(obj, String.class, "animRotateSet");
                    rotateSet.setName("animRotateSet");
                    rotateSet.setDisplayName(bundle.getString("SET-CENTER"));
                    rotateSet.setShortDescription(bundle.getString("SET-CENTER-OF-ROTATION"));
                    rotateSet.setPropertyEditorClass(ComboCenterSetEditor.class);
                    setRotateAnim.put(rotateSet);

                    PropertySupport.Reflection<Double> rotateOffsetX1 = new PropertySupport.Reflection<Double>(obj, Double.class, "animRotateCenterX");
                    rotateOffsetX1.setName("animRotateCenterX");
                    rotateOffsetX1.setDisplayName(bundle.getString("CENTER-OFFSET-X"));
                    rotateOffsetX1.setShortDescription(bundle.getString("CENTER-OFFSET-X-TEXT"));
                    setRotateAnim.put(rotateOffsetX1);
                    PropertySupport.Reflection<Double> rotateOffsetY1 = new PropertySupport.Reflection<Double>(obj, Double.class, "animRotateCenterY");
                    rotateOffsetY1.setName("animRotateCenterY");
                    rotateOffsetY1.setDisplayName(bundle.getString("CENTER-OFFSET-Y"));
                    rotateOffsetY1.setShortDescription(bundle.getString("CENTER-OFFSET-Y-TEXT"));
                    setRotateAnim.put(rotateOffsetY1);

                    PropertySupport.Reflection<Double> rotateSetCenterX = new PropertySupport.Reflection<Double>(obj, Double.class, "animRotateCenterAbsX");
                    rotateSetCenterX.setName("animRotateCenterAbsX");
                    rotateSetCenterX.setDisplayName(bundle.getString("CENTER-X"));
                    rotateSetCenterX.setShortDescription(bundle.getString("CENTER-X-TEXT"));
                    setRotateAnim.put(rotateSetCenterX);
                    PropertySupport.Reflection<Double> rotateSetCenterY = new PropertySupport.Reflection<Double>(obj, Double.class, "animRotateCenterAbsY");
                    rotateSetCenterY.setName("animRotateCenterAbsY");
                    rotateSetCenterY.setDisplayName(bundle.getString("CENTER-Y"));
                    rotateSetCenterY.setShortDescription(bundle.getString("CENTER-Y-TEXT"));
                    setRotateAnim.put(rotateSetCenterY);

                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                // The visibility group (set named opacity) and the opacity group (opacity2) each
                // have their own active flag, tag and limits on separate bean properties.
                try {
                    BooleanAnimProperty animOpacityA = new BooleanAnimProperty(obj, "getAnimOpacity", "setAnimOpacity");
                    animOpacityA.setName("animOpacity");
                    animOpacityA.setDisplayName(bundle.getString("ACTIVE"));
                    animOpacityA.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setOpacityAnim.put(animOpacityA);

                    propertiesTagSupportReadWrite opacityTag = new propertiesTagSupportReadWrite(obj, "attrOpacityTag");
                    opacityTag.setName("attrOpacityTag");
                    opacityTag.setDisplayName(bundle.getString("TAG"));
                    opacityTag.setShortDescription(bundle.getString("TAG"));
                    setOpacityAnim.put(opacityTag);
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> opacityMin1 = new PropertySupport.Reflection<String>(obj, String.class, "attrOpacityMinS");
                        opacityMin1.setName("attrOpacityMin");
                        opacityMin1.setDisplayName(bundle.getString("MINIMUM"));
                        opacityMin1.setShortDescription(bundle.getString("MINIMUM"));
                        setOpacityAnim.put(opacityMin1);
                    } else {
                        setOpacityAnim.put(new propertiesTagSupportReadWrite(obj, "attrOpacityMinS", "getAnimOpacity", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> opacityMax1 = new PropertySupport.Reflection<String>(obj, String.class, "attrOpacityMaxS");
                        opacityMax1.setName("attrOpacityMax");
                        opacityMax1.setDisplayName(bundle.getString("MAXIMUM"));
                        opacityMax1.setShortDescription(bundle.getString("MAXIMUM"));
                        setOpacityAnim.put(opacityMax1);
                    } else {
                        setOpacityAnim.put(new propertiesTagSupportReadWrite(obj, "attrOpacityMaxS", "getAnimOpacity", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try {
                    BooleanAnimProperty animOpacity2A = new BooleanAnimProperty(obj, "getAnimOpacity2", "setAnimOpacity2");
                    animOpacity2A.setName("animOpacity2");
                    animOpacity2A.setDisplayName(bundle.getString("ACTIVE"));
                    animOpacity2A.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setOpacity2Anim.put(animOpacity2A);

                    propertiesTagSupportReadWrite opacityTag2 = new propertiesTagSupportReadWrite(obj, "attrOpacity2Tag");
                    opacityTag2.setName("attrOpacity2Tag");
                    opacityTag2.setDisplayName(bundle.getString("TAG"));
                    opacityTag2.setShortDescription(bundle.getString("TAG"));
                    setOpacity2Anim.put(opacityTag2);
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> opacity2Min1 = new PropertySupport.Reflection<String>(obj, String.class, "attrOpacity2MinS");
                        opacity2Min1.setName("attrOpacity2Min");
                        opacity2Min1.setDisplayName(bundle.getString("MINIMUM"));
                        opacity2Min1.setShortDescription(bundle.getString("MINIMUM"));
                        setOpacity2Anim.put(opacity2Min1);
                    } else {
                        setOpacity2Anim.put(new propertiesTagSupportReadWrite(obj, "attrOpacity2MinS", "getAnimOpacity2", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> opacity2Max1 = new PropertySupport.Reflection<String>(obj, String.class, "attrOpacity2MaxS");
                        opacity2Max1.setName("attrOpacity2Max");
                        opacity2Max1.setDisplayName(bundle.getString("MAXIMUM"));
                        opacity2Max1.setShortDescription(bundle.getString("MAXIMUM"));
                        setOpacity2Anim.put(opacity2Max1);
                    } else {
                        setOpacity2Anim.put(new propertiesTagSupportReadWrite(obj, "attrOpacity2MaxS", "getAnimOpacity2", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                // The zoom group adds a read-only reference point with its own editor and the
                // scale limits, besides the usual active flag, tag and min/max entries.
                try {
                    BooleanAnimProperty animZoomA = new BooleanAnimProperty(obj, "getAnimZoom", "setAnimZoom");
                    animZoomA.setName("animZoom");
                    animZoomA.setDisplayName(bundle.getString("ACTIVE"));
                    animZoomA.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setZoomAnim.put(animZoomA);

                    propertiesTagSupportReadWrite zoomTag = new propertiesTagSupportReadWrite(obj, "attrZoomTag");
                    zoomTag.setName("attrZoomTag");
                    zoomTag.setDisplayName(bundle.getString("TAG"));
                    zoomTag.setShortDescription(bundle.getString("TAG"));
                    setZoomAnim.put(zoomTag);

                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> zoomMin1 = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomMinS");
                        zoomMin1.setName("attrZoomMin");
                        zoomMin1.setDisplayName(bundle.getString("MINIMUM"));
                        zoomMin1.setShortDescription(bundle.getString("MINIMUM"));
                        setZoomAnim.put(zoomMin1);
                    } else {
                        setZoomAnim.put(new propertiesTagSupportReadWrite(obj, "attrZoomMinS", "getAnimZoom", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> zoomMax1 = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomMaxS");
                        zoomMax1.setName("attrZoomMax");
                        zoomMax1.setDisplayName(bundle.getString("MAXIMUM"));
                        zoomMax1.setShortDescription(bundle.getString("MAXIMUM"));
                        setZoomAnim.put(zoomMax1);
                    } else {
                        setZoomAnim.put(new propertiesTagSupportReadWrite(obj, "attrZoomMaxS", "getAnimZoom", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }
                    PropertySupport.Reflection<String> zoomPoint = new PropertySupport.Reflection<String>(obj, String.class, "getAttrZoomPoint", null);
                    zoomPoint.setName("attrZoomPoint");
                    zoomPoint.setDisplayName(bundle.getString("REFERENCE-POINT"));
                    zoomPoint.setShortDescription(bundle.getString("REFERENCE-POINT"));
                    zoomPoint.setPropertyEditorClass(ReferencePointAnimPropertyEditor.class);
                    setZoomAnim.put(zoomPoint);
                    // The scale limits use the String variants for components and Double for other
                    // objects; the wildcard type lets one variable hold either.
                    PropertySupport.Reflection<?> zoomScaleMin;
                    if (obj.isComponent) {
                        zoomScaleMin = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomScaleMinS");
                    } else {
                        zoomScaleMin = new PropertySupport.Reflection<Double>(obj, Double.class, "attrZoomScaleMin");
                    }
                    zoomScaleMin.setName("attrZoomScaleMin");
                    zoomScaleMin.setDisplayName(bundle.getString("SCALE-MINIMUM"));
                    zoomScaleMin.setShortDescription(bundle.getString("SCALE-MINIMUM"));
                    setZoomAnim.put(zoomScaleMin);
                    PropertySupport.Reflection<?> zoomScaleMax;
                    if (obj.isComponent) {
                        zoomScaleMax = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomScaleMaxS");
                    } else {
                        zoomScaleMax = new PropertySupport.Reflection<Double>(obj, Double.class, "attrZoomScaleMax");
                    }
                    zoomScaleMax.setName("attrZoomScaleMax");
                    zoomScaleMax.setDisplayName(bundle.getString("SCALE-MAXIMUM"));
                    zoomScaleMax.setShortDescription(bundle.getString("SCALE-MAXIMUM"));
                    setZoomAnim.put(zoomScaleMax);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                // Zoom visibility has no BooleanAnimProperty: its active flag is a plain Boolean
                // bean property, so it stays editable whatever its value. Its limits are labelled
                // as zoom percentages.
                try {
                  //ZOOM VISIBILITY PROPERTIES
                    PropertySupport.Reflection<Boolean> zoomVisibility = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "animZoomVisibility");
                    zoomVisibility.setName("animZoomVisibility");
                    zoomVisibility.setDisplayName(bundle.getString("ACTIVE"));
                    zoomVisibility.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setZoomVisibility.put(zoomVisibility);
                    PropertySupport.Reflection<?> zoomVisibilityMin;
                    if (obj.isComponent) {
                        zoomVisibilityMin = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomVisibilityMinS");
                    } else {
                        zoomVisibilityMin = new PropertySupport.Reflection<Double>(obj, Double.class, "attrZoomVisibilityMin");
                    }
                    zoomVisibilityMin.setName("attrZoomVisibilityMin");
                    zoomVisibilityMin.setDisplayName(bundle.getString("ZOOM-MINIMUM"));
                    zoomVisibilityMin.setShortDescription(bundle.getString("ZOOM-MINIMUM-PERCENT"));
                    setZoomVisibility.put(zoomVisibilityMin);
                    PropertySupport.Reflection<?> zoomVisibilityMax;
                    if (obj.isComponent) {
                        zoomVisibilityMax = new PropertySupport.Reflection<String>(obj, String.class, "attrZoomVisibilityMaxS");
                    } else {
                        zoomVisibilityMax = new PropertySupport.Reflection<Double>(obj, Double.class, "attrZoomVisibilityMax");
                    }
                    zoomVisibilityMax.setName("attrZoomVisibilityMax");
                    zoomVisibilityMax.setDisplayName(bundle.getString("ZOOM-MAXIMUM"));
                    zoomVisibilityMax.setShortDescription(bundle.getString("ZOOM-MAXIMUM-PERCENT"));
                    setZoomVisibility.put(zoomVisibilityMax);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                //ANIM CIRCLESECTOR PROPERTIES
                try {
                    // Circle sector has four limit and angle entries that follow the isComponent
                    // split, then reverse and isarc flags that are plain Boolean bean properties
                    // for every object kind.
                    BooleanAnimProperty animCircleSectorA = new BooleanAnimProperty(obj, "getAnimCircleSector", "setAnimCircleSector");
                    animCircleSectorA.setName("animCircleSector");
                    animCircleSectorA.setDisplayName(bundle.getString("ACTIVE"));
                    animCircleSectorA.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setCircleSectorAnim.put(animCircleSectorA);

                    propertiesTagSupportReadWrite scaleTag = new propertiesTagSupportReadWrite(obj, "attrCircleSectorTag");
                    scaleTag.setName("attrCircleSectorTag");
                    scaleTag.setDisplayName(bundle.getString("TAG"));
                    scaleTag.setShortDescription(bundle.getString("TAG"));
                    setCircleSectorAnim.put(scaleTag);
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> circleSectorMin1 = new PropertySupport.Reflection<String>(obj, String.class, "attrCircleSectorMinS");
                        circleSectorMin1.setName("attrCircleSectorMin");
                        circleSectorMin1.setDisplayName(bundle.getString("MINIMUM"));
                        circleSectorMin1.setShortDescription(bundle.getString("MINIMUM"));
                        setCircleSectorAnim.put(circleSectorMin1);
                    } else {
                        setCircleSectorAnim.put(new propertiesTagSupportReadWrite(obj, "attrCircleSectorMinS", "getAnimCircleSector", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> circleSectorMax1 = new PropertySupport.Reflection<String>(obj, String.class, "attrCircleSectorMaxS");
                        circleSectorMax1.setName("attrCircleSectorMax");
                        circleSectorMax1.setDisplayName(bundle.getString("MAXIMUM"));
                        circleSectorMax1.setShortDescription(bundle.getString("MAXIMUM"));
                        setCircleSectorAnim.put(circleSectorMax1);
                    } else {
                        setCircleSectorAnim.put(new propertiesTagSupportReadWrite(obj, "attrCircleSectorMaxS", "getAnimCircleSector", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> circleSectorAngleFrom = new PropertySupport.Reflection<String>(obj, String.class, "attrCircleSectorAngleFromS");
                        circleSectorAngleFrom.setName("attrCircleSectorAngleFrom");
                        circleSectorAngleFrom.setDisplayName(bundle.getString("ANGLE-FROM"));
                        circleSectorAngleFrom.setShortDescription(bundle.getString("ANGLE-FROM"));
                        setCircleSectorAnim.put(circleSectorAngleFrom);
                    } else {
                        setCircleSectorAnim.put(new propertiesTagSupportReadWrite(obj, "attrCircleSectorAngleFromS", "getAnimCircleSector", bundle.getString("ANGLE-FROM"), bundle.getString("ANGLE-FROM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> circleSectorAngleTo = new PropertySupport.Reflection<String>(obj, String.class, "attrCircleSectorAngleToS");
                        circleSectorAngleTo.setName("attrCircleSectorAngleTo");
                        circleSectorAngleTo.setDisplayName(bundle.getString("ANGLE-To"));
                        circleSectorAngleTo.setShortDescription(bundle.getString("ANGLE-To"));
                        setCircleSectorAnim.put(circleSectorAngleTo);
                    } else {
                        setCircleSectorAnim.put(new propertiesTagSupportReadWrite(obj, "attrCircleSectorAngleToS", "getAnimCircleSector", bundle.getString("ANGLE-To"), bundle.getString("ANGLE-To"), true));
                    }
                    PropertySupport.Reflection<Boolean> circleSectorReverse = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "reverseCircleSector");
                    circleSectorReverse.setName("reverseCircleSector");
                    circleSectorReverse.setDisplayName(bundle.getString("REVERSE"));
                    circleSectorReverse.setShortDescription(bundle.getString("REVERSE-CIRCLE-SECTOR-DESC"));
                    setCircleSectorAnim.put(circleSectorReverse);
                    PropertySupport.Reflection<Boolean> circleSectorIsarc = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "isarcCircleSector");
                    circleSectorIsarc.setName("isarcCircleSector");
                    circleSectorIsarc.setDisplayName(bundle.getString("ISARC"));
                    circleSectorIsarc.setShortDescription(bundle.getString("ISARC-CIRCLE-SECTOR-DESC"));
                    setCircleSectorAnim.put(circleSectorIsarc);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //ANIM SCALE PROPERTIES

                try {
                    // The Scale set is fed by the bar bean properties: attrScaleTag for the tag,
                    // attrBarMinS and attrBarMaxS for the limits, and attrBarTypeS, chosen with
                    // BarAnimationComboTypeEditor, for the type.
                    BooleanAnimProperty animBarA = new BooleanAnimProperty(obj, "getAnimScale", "setAnimScale");
                    animBarA.setName("animScale");
                    animBarA.setDisplayName(bundle.getString("ACTIVE"));
                    animBarA.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    setBarAnim.put(animBarA);

                    propertiesTagSupportReadWrite scaleTag = new propertiesTagSupportReadWrite(obj, "attrScaleTag");
                    scaleTag.setName("attrScaleTag");
                    scaleTag.setDisplayName(bundle.getString("TAG"));
                    scaleTag.setShortDescription(bundle.getString("TAG"));
                    setBarAnim.put(scaleTag);
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> barMin1 = new PropertySupport.Reflection<String>(obj, String.class, "attrBarMinS");
                        barMin1.setName("attrBarMin");
                        barMin1.setDisplayName(bundle.getString("MINIMUM"));
                        barMin1.setShortDescription(bundle.getString("MINIMUM"));
                        setBarAnim.put(barMin1);
                    } else {
                        setBarAnim.put(new propertiesTagSupportReadWrite(obj, "attrBarMinS", "getAnimBar", bundle.getString("MINIMUM"), bundle.getString("MINIMUM"), true));
                    }
                    if (obj.isComponent) {
                        PropertySupport.Reflection<String> barMax1 = new PropertySupport.Reflection<String>(obj, String.class, "attrBarMaxS");
                        barMax1.setName("attrBarMax");
                        barMax1.setDisplayName(bundle.getString("MAXIMUM"));
                        barMax1.setShortDescription(bundle.getString("MAXIMUM"));
                        setBarAnim.put(barMax1);
                    } else {
                        setBarAnim.put(new propertiesTagSupportReadWrite(obj, "attrBarMaxS", "getAnimBar", bundle.getString("MAXIMUM"), bundle.getString("MAXIMUM"), true));
                    }

                    PropertySupport.Reflection<String> barTypeMaxS = new PropertySupport.Reflection<String>(obj, String.class, "attrBarTypeS");
                    barTypeMaxS.setName("animBarTypeSet");
                    barTypeMaxS.setDisplayName(bundle.getString("TYPE"));
                    barTypeMaxS.setShortDescription(bundle.getString("TYPE"));
                    barTypeMaxS.setPropertyEditorClass(BarAnimationComboTypeEditor.class);
                    setBarAnim.put(barTypeMaxS);

                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try {
                    // The colour, move, on-touch and slider command lists are read-only getter
                    // properties with a dedicated editor class. The text, sound, open and set
                    // lists use full bean properties.
                    BooleanAnimProperty animColorA = new BooleanAnimProperty(obj, "getAnimColor", "setAnimColor");
                    animColorA.setName("animColor");
                    animColorA.setDisplayName(bundle.getString("ACTIVE"));
                    animColorA.setShortDescription(bundle.getString("COLOR-COMMAND"));
                    setColorAnim.put(animColorA);

                    PropertySupport.Reflection<String> colorSet = new PropertySupport.Reflection<String>(obj, String.class, "getAnimColorSet", null);
                    colorSet.setName("animColorSet");
                    colorSet.setDisplayName(bundle.getString("COLOR"));
                    colorSet.setShortDescription(bundle.getString("EDIT-COLOR-ANIMATION"));
                    colorSet.setPropertyEditorClass(ColorAnimPropertyEditor.class);
                    setColorAnim.put(colorSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try {
                    //MOVE ANIM
                    BooleanAnimProperty animMoveA = new BooleanAnimProperty(obj, "getAnimMove", "setAnimMove");
                    animMoveA.setName("animMove");
                    animMoveA.setDisplayName(bundle.getString("ACTIVE"));
                    animMoveA.setShortDescription(bundle.getString("MOVE-COMMAND"));
                    setMoveAnim.put(animMoveA);

                    PropertySupport.Reflection<String> moveSet = new PropertySupport.Reflection<String>(obj, String.class, "getAnimMoveSet", null);
                    moveSet.setName("animMoveSet");
                    moveSet.setDisplayName(bundle.getString("MOVE"));
                    moveSet.setShortDescription(bundle.getString("EDIT-MOVE-ANIMATION"));
                    moveSet.setPropertyEditorClass(MoveAnimPropertyEditor.class);
                    setMoveAnim.put(moveSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //SOUND ANIM
                try {
                    BooleanAnimProperty animSoundA = new BooleanAnimProperty(obj, "getAnimSound", "setAnimSound");
                    animSoundA.setName("animSound");
                    animSoundA.setDisplayName(bundle.getString("ACTIVE"));
                    animSoundA.setShortDescription(bundle.getString("SOUND-COMMAND"));
                    setSoundAnim.put(animSoundA);

                    PropertySupport.Reflection<String> soundSet = new PropertySupport.Reflection<String>(obj, String.class, "animSoundSet");
                    soundSet.setName("animSoundSet");
                    soundSet.setDisplayName(bundle.getString("SOUND"));
                    soundSet.setShortDescription(bundle.getString("EDIT-SOUND-ANIMATION"));
                    soundSet.setPropertyEditorClass(SoundAnimPropertyEditor.class);
                    setSoundAnim.put(soundSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //OPEN ANIM PROPERTIES
                try {
                    BooleanAnimProperty animOpenA = new BooleanAnimProperty(obj, "getAnimOpen", "setAnimOpen");
                    animOpenA.setName("animOpen");
                    animOpenA.setDisplayName(bundle.getString("ACTIVE"));
                    animOpenA.setShortDescription(bundle.getString("OPEN-COMMAND"));
                    setOpenAnim.put(animOpenA);
                    PropertySupport.Reflection<String> openSet = new PropertySupport.Reflection<String>(obj, String.class, "animSetOpen");
                    openSet.setName("attrSetOpen");
                    openSet.setDisplayName(bundle.getString("OPEN"));
                    openSet.setShortDescription(bundle.getString("OPEN-COMMAND"));
                    openSet.setPropertyEditorClass(SetAnimOpenPropertyEditor.class);
                    setOpenAnim.put(openSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //SET ANIM PROPERTIES
                try {
                    // The set-command group has three lists, for click, up and down, each with its
                    // own editor class, behind one active flag.
                    BooleanAnimProperty animSetA = new BooleanAnimProperty(obj, "getAnimSet", "setAnimSet");
                    animSetA.setName("animSet");
                    animSetA.setDisplayName(bundle.getString("ACTIVE"));
                    animSetA.setShortDescription(bundle.getString("SET-COMMAND"));
                    setSetAnim.put(animSetA);
                    PropertySupport.Reflection<String> clickSet = new PropertySupport.Reflection<String>(obj, String.class, "animSetClick");
                    clickSet.setName("attrSetClick");
                    clickSet.setDisplayName(bundle.getString("ON-CLICK"));
                    clickSet.setShortDescription(bundle.getString("ON-CLICK-COMMANDS"));
                    clickSet.setPropertyEditorClass(SetAnimPropertyEditor.class);
                    setSetAnim.put(clickSet);
                    PropertySupport.Reflection<String> upSet = new PropertySupport.Reflection<String>(obj, String.class, "animSetUp");
                    upSet.setName("attrSetUp");
                    upSet.setDisplayName(bundle.getString("ON-UP"));
                    upSet.setShortDescription(bundle.getString("ON-UP-COMMANDS"));
                    upSet.setPropertyEditorClass(SetAnimPropertyEditor2.class);
                    setSetAnim.put(upSet);
                    PropertySupport.Reflection<String> downSet = new PropertySupport.Reflection<String>(obj, String.class, "animSetDown");
                    downSet.setName("attrSetDown");
                    downSet.setDisplayName(bundle.getString("ON-DOWN"));
                    downSet.setShortDescription(bundle.getString("ON-DOWN-COMMANDS"));
                    downSet.setPropertyEditorClass(SetAnimPropertyEditor3.class);
                    setSetAnim.put(downSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try { //ONTOUCH animation
                    BooleanAnimProperty animOnTouchA = new BooleanAnimProperty(obj, "getAnimOnTouch", "setAnimOnTouch");
                    animOnTouchA.setName("animOnTouchIs");
                    animOnTouchA.setDisplayName(bundle.getString("ACTIVE"));
                    animOnTouchA.setShortDescription(bundle.getString("ONTOUCH-COMMANDS"));
                    setOnTouchAnim.put(animOnTouchA);

                    PropertySupport.Reflection<String> onTouchSet = new PropertySupport.Reflection<String>(obj, String.class, "getAnimOnTouchSet", null);
                    onTouchSet.setName("animOnTouchSet");
                    onTouchSet.setDisplayName(bundle.getString("ON-TOUCH"));
                    onTouchSet.setShortDescription(bundle.getString("ONTOUCH-COMMANDS"));
                    onTouchSet.setPropertyEditorClass(OnTouchAnimPropertyEditor.class);
                    setOnTouchAnim.put(onTouchSet);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
                try { //LOCK animation
                    // Lock is a plain Boolean bean property rather than a BooleanAnimProperty, so
                    // it can be toggled in either state.
                    PropertySupport.Reflection<Boolean> animLockA = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "animLock");
                    animLockA.setName("animLockIs");
                    animLockA.setDisplayName(bundle.getString("LOCK"));
                    animLockA.setShortDescription(bundle.getString("LOCK-COMMANDS"));
                    setLockAnim.put(animLockA);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //SLIDER ANIM PROPERTIES
                try {
                    BooleanAnimProperty animSliderA = new BooleanAnimProperty(obj, "getAnimSlider", "setAnimSlider");
                    animSliderA.setName("animSliderIs");
                    animSliderA.setDisplayName(bundle.getString("ACTIVE"));
                    animSliderA.setShortDescription(bundle.getString("ONTOUCH-COMMANDS"));
                    setSliderAnim.put(animSliderA);

                    PropertySupport.Reflection<String> animSliderSets = new PropertySupport.Reflection<String>(obj, String.class, "getAnimSliderSet", null);
                    animSliderSets.setName("animSliderSet");
                    animSliderSets.setDisplayName(bundle.getString("SLIDER"));
                    animSliderSets.setShortDescription(bundle.getString("SLIDER-COMMANDS"));
                    animSliderSets.setPropertyEditorClass(SliderAnimPropertyEditor.class);
                    setSliderAnim.put(animSliderSets);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }

                //ADD SETS
                if (obj.attrEffectVisible && !timeMachine) {
                    sheet.put(effect);
                }
                if (obj.attrGetVisible && !timeMachine) {
                    sheet.put(animGet);
                }
                if (obj.attrTextVisible && !timeMachine) {
                    sheet.put(setTextAnim);
                }
                if (obj.attrOpacityVisible && !timeMachine) {
                    sheet.put(setOpacityAnim);
                }
                if (obj.attrOpacity2Visible && !timeMachine) {
                    sheet.put(setOpacity2Anim);
                }
                if (obj.attrColorVisible && !timeMachine) {
                    sheet.put(setColorAnim);
                }
                if (obj.attrMoveVisible && !timeMachine) {
                    sheet.put(setMoveAnim);
                }
                if (obj.attrBarVisible && !timeMachine) {
                    sheet.put(setBarAnim);
                }
                if (obj.attrZoomVisible && !timeMachine) {
                    sheet.put(setZoomAnim);
                }
                if (obj.attrRotateVisible && !timeMachine) {
                    sheet.put(setRotateAnim);
                }
                if (obj.attrCircleSectorVisible && !timeMachine) {
                    sheet.put(setCircleSectorAnim);
                }
                if (obj.attrZoomVisibilityVisible && !timeMachine) {
                    sheet.put(setZoomVisibility);
                }
                if (obj.attrSoundVisible && !timeMachine) {
                    sheet.put(setSoundAnim);
                }
                if (obj.attrOpenVisible && !timeMachine) {
                    sheet.put(setOpenAnim);
                }
                if (obj.attrSetListVisible && !timeMachine) {
                    sheet.put(setSetAnim);
                }
                if (obj.attrOnTouchVisible && !timeMachine) {
                    sheet.put(setOnTouchAnim);
                }
                if (obj.attrLockVisible && !timeMachine) {
                    sheet.put(setLockAnim);
                }
                if (obj.attrSliderVisible && !timeMachine) {
                    sheet.put(setSliderAnim);
                }

                if (!timeMachine) {
                    sheet.put(sets);
                }
                //adds properties from propPropSupport, language and tooltip sets
                if (!obj.isActiveArea && datalogComponent == null) {
                    try {
                        // propPropSupport.getProps(true) supplies further sets. Each is put under
                        // its own name, so one that shares a name with an earlier set replaces it.
                        List<Sheet.Set> sets2 = propPropSupport.getProps(true);
                        for (Sheet.Set set1 : sets2) {
                            Sheet.Set set2 = set1;
                            // The supplied set whose display name equals the GENERAL text gets a
                            // read-only type property, labelled TYPE, added to it.
                            if (set2.getDisplayName().equalsIgnoreCase(bundle.getString("GENERAL"))) {
                                try {
                                    PropertySupport.Reflection<?> svgtype2 = new PropertySupport.Reflection<String>(obj, String.class, "getType", null);
                                    svgtype2.setName("type");
                                    svgtype2.setDisplayName(bundle.getString("TYPE"));
                                    svgtype2.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT"));
                                    set2.put(svgtype2);
                                } catch (NoSuchMethodException ex) {
                                    data.printStackTrace(ex);
                                }
                            }
                            sheet.put(set2);
                        }
                        // Language entries are offered only for text elements, detected by the
                        // element's class name ending in SVGOMTextElement.
                        if ((obj != null) && (obj.elementAkt != null) && (obj.elementAkt.getClass().toString().endsWith("SVGOMTextElement"))) {
                            Sheet.Set langSet = Sheet.createPropertiesSet();
                            langSet.setDisplayName(bundle.getString("LANGS"));
                            langSet.setShortDescription(bundle.getString("LANGSDESC"));
                            langSet.setName("langs");
                            // The translation list comes from the current frame's project. Without
                            // a project, or with a null translations map, no language set is added
                            // at all.
                            Project project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                            if (project != null) {
                                ProjectData projectData = project.getData();
                                if (projectData.translations != null) {
                                    for (Map.Entry<String, String> entry : projectData.translations.entrySet()) {
                                        String lang = entry.getKey();
                                        String translation = entry.getValue();
                                        try {
                                            // One entry per translation: for a map entry with key
                                            // en and value English, the property is named Langen
                                            // and displayed as English (en).
                                            PropertySupport.ReadWrite<String> lang1 = new PropertySupport.ReadWrite<String>("Lang" + lang, String.class, translation + " (" + lang + ")", translation) {

                                                @Override
                                                public String getValue() throws IllegalAccessException, InvocationTargetException {
                                                    String svgText = obj.getTranslationValue(lang);
                                                    return svgText;
                                                }

                                                @Override
                                                public void setValue(String val) throws IllegalAccessException, InvocationTargetException {
                                                    // The translation is written only when the new value
                                                    // differs from obj.getAttrTextS(). The refresher is
                                                    // started with the current buffered image before
                                                    // setTranslationValue runs.
                                                    if (!obj.getAttrTextS().equals(val)) {
                                                        animObject.AnimObjectRefresher refresher = new animObject.AnimObjectRefresher(obj, obj.getBufferedImage());
                                                        refresher.execute();
                                                        obj.setTranslationValue(val, lang);
                                                    }
                                                }
                                            };
                                            // The language code and its label are also stored on
                                            // the property as the named values lang and langDesc.
                                            lang1.setValue("lang", lang);
                                            lang1.setValue("langDesc", translation);
                                            langSet.put(lang1);
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                    sheet.put(langSet);
                                }
                            }
                        }
                        // Tooltip entries are offered for every element whose node name is not
                        // text, compared ignoring case.
                        if ((obj != null) && (obj.elementAkt != null) && (!obj.elementAkt.getNodeName().equalsIgnoreCase("text"))) {
                            Sheet.Set tooltipSet = Sheet.createPropertiesSet();
                            tooltipSet.setDisplayName(bundle.getString("TOOLTIP"));
                            tooltipSet.setShortDescription(bundle.getString("TOOLTIPDESC"));
                            tooltipSet.setName("tooltips");
                            // HasTooltip reports true exactly when obj has a tooltip text element.
                            PropertySupport.ReadWrite<Boolean> tooltip = new PropertySupport.ReadWrite<Boolean>("HasTooltip", Boolean.class, bundle.getString("HASTOOLTIP"), bundle.getString("HASTOOLTIP")) { // NOI18N
                                @Override
                                public Boolean getValue() throws IllegalAccessException, InvocationTargetException {
                                    Boolean val = false;
                                    if (obj.getTooltipSvgText() != null) {
                                        val = true;
                                    }
                                    return val;
                                }

                                @Override
                                public void setValue(Boolean arg0) throws IllegalAccessException, InvocationTargetException {
                                    // A null or false value removes the tooltip. True creates one
                                    // with the default text Tooltip text, but only when none
                                    // exists, so an existing text is kept.
                                    if (arg0 == null) {
                                        obj.setTooltipSvgText(null);
                                    } else if (arg0 == true) {
                                        if (obj.getTooltipSvgText() == null) {
                                            obj.setTooltipSvgText(obj.createSvgText("Tooltip text"));
                                        }
                                    } else {
                                        obj.setTooltipSvgText(null);
                                    }
                                }
                            };
                            tooltipSet.put(tooltip);
                            PropertySupport.ReadWrite<String> tooltip1 = new PropertySupport.ReadWrite<String>("TooltipText", String.class, bundle.getString("TOOLTIPText"), bundle.getString("TOOLTIPText")) { // NOI18N
                                @Override
                                public String getValue() throws IllegalAccessException, InvocationTargetException {
                                    // TooltipText shows an empty string when there is no tooltip,
                                    // otherwise the element's full text content.
                                    String val = "";
                                    if (obj.getTooltipSvgText() != null) {
                                        SVGTextContentElement textCon = obj.getTooltipSvgText();
                                        val = textCon.getTextContent();
                                    }
                                    return val;
                                }

                                @Override
                                public void setValue(String arg0) throws IllegalAccessException, InvocationTargetException {
                                    // Writing a text creates the tooltip element first when it is
                                    // missing, so setting text also switches HasTooltip to true.
                                    if (obj.getTooltipSvgText() == null) {
                                        obj.setTooltipSvgText(obj.createSvgText("Tooltip text"));
                                    }
                                    SVGTextContentElement textCon = obj.getTooltipSvgText();
                                    textCon.setTextContent(arg0);

                                }
                            };
                            tooltipSet.put(tooltip1);
                            //lang
                            Project project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                            // Without a project or translations, the tooltip set keeps only its
                            // two base entries.
                            if (project != null) {
                                ProjectData projectData = project.getData();
                                if (projectData.translations != null) {
                                    for (Map.Entry<String, String> entry : projectData.translations.entrySet()) {
                                        String lang = entry.getKey();
                                        String translation = entry.getValue();
                                        try {
                                            PropertySupport.ReadWrite<String> lang1 = new PropertySupport.ReadWrite<String>("LangTooltip" + lang, String.class, translation + " (" + lang + ")", translation) {

                                                @Override
                                                public String getValue() throws IllegalAccessException, InvocationTargetException {
                                                    String svgText = "";
                                                    // With no tooltip the language entry reads null.
                                                    // Otherwise it returns the trimmed text only when
                                                    // the element's xml:lang matches this language
                                                    // ignoring case, and an empty string in every other
                                                    // case.
                                                    if (obj.getTooltipSvgText() == null) {
                                                        return null;
                                                    }
                                                    SVGTextContentElement textCon = obj.getTooltipSvgText();
                                                    try {
                                                        // The language is read from the xml:lang attribute
                                                        // in the XML namespace; a failure to read it is
                                                        // swallowed and leaves the empty result.
                                                        Attr attLang = textCon.getAttributeNodeNS(XMLConstants.XML_NS_URI, "lang");
                                                        if ((attLang != null) && (attLang.getValue().equalsIgnoreCase(lang))) {
                                                            svgText = textCon.getTextContent().trim();
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                    return svgText;
                                                }

                                                @Override
                                                public void setValue(String val) throws IllegalAccessException, InvocationTargetException {
                                                    // Setting a language text does nothing while no
                                                    // tooltip exists; it never creates the first
                                                    // tooltip.
                                                    if (obj.getTooltipSvgText() == null) {
                                                        return;
                                                    }
                                                    SVGTextContentElement textCon = obj.getTooltipSvgText();
                                                    try {
                                                        Attr attLang = textCon.getAttributeNodeNS(XMLConstants.XML_NS_URI, "lang");
                                                        // A matching xml:lang only replaces the text content
                                                        // of the existing element.
                                                        if ((attLang != null) && (attLang.getValue().equalsIgnoreCase(lang))) {
                                                            textCon.setTextContent(val);
                                                        } else {
                                                            // A missing or different xml:lang creates a fresh
                                                            // text element tagged with this language and hands
                                                            // it to setTooltipSvgText. For example, editing the
                                                            // en entry on a tooltip tagged de installs a new en
                                                            // element.
                                                            SVGOMTextElement newText = (SVGOMTextElement) obj.createSvgText("");
                                                            newText.setTextContent(val);
                                                            newText.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", lang);
                                                            obj.setTooltipSvgText(newText);
                                                        }

                                                    } catch (Exception ex) {
                                                        // Any failure while checking the language falls back
                                                        // to the same new-element path as a mismatch.
                                                        SVGOMTextElement newText = (SVGOMTextElement) obj.createSvgText("");
                                                        newText.setTextContent(val);
                                                        newText.setAttributeNS(XMLConstants.XML_NS_URI, "xml:lang", lang);
                                                        obj.setTooltipSvgText(newText);
                                                    }

                                                }
                                            };
                                            lang1.setValue("lang", lang);
                                            lang1.setValue("langDesc", translation);
                                            tooltipSet.put(lang1);
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                }
                            }
                            sheet.put(tooltipSet);
                        }

                    } catch (Exception ex) {
                    }
                }

                // The note set is added whenever the general block runs, without the time-machine
                // check.
                Sheet.Set tagNote = Sheet.createPropertiesSet();
                tagNote.setDisplayName(bundle.getString("TAGnote"));
                tagNote.setShortDescription(bundle.getString("TAGnote"));
                tagNote.setName("tagnote");
                // description
                PropertySupport.ReadWrite<String> tagnote = new PropertySupport.ReadWrite<String>(bundle.getString("TAGnote"), String.class, bundle.getString("TAG"), bundle.getString("TAG")) {
                    @Override
                    public String getValue() throws IllegalAccessException, InvocationTargetException {
                        String note = "";
                        // Components read the note from their component attribute, giving an empty
                        // string when that attribute is missing; other objects use getNoteInfo.
                        if (obj.isComponent) {
                            if (obj.getAttrComponent() != null) {
                                note = obj.getAttrComponent().note;
                            }
                        } else {
                            note = obj.getNoteInfo();
                        }
                        return note;
                    }

                    @Override
                    public void setValue(String note) throws IllegalAccessException, InvocationTargetException {
                        // For components a null note is stored as an empty string, and nothing is
                        // stored when there is no component attribute. Other objects pass the
                        // value to setNoteInfo unchanged.
                        if (obj.isComponent) {
                            if (note == null) {
                                note = "";
                            }
                            if (obj.getAttrComponent() != null) {
                                obj.getAttrComponent().note = note;
                            }
                        } else {
                            obj.setNoteInfo(note);
                        }
                    }

                };
                tagNote.put(tagnote);
                sheet.put(tagNote);

                // Components also get a replacement set and an on-touch set; both are built even
                // in time-machine mode but only put on the sheet when it is off.
                if (obj.isComponent) {
                    Sheet.Set replacementComp = Sheet.createPropertiesSet();
                    replacementComp.setDisplayName(bundle.getString("REPLACEMENTS"));
                    replacementComp.setShortDescription(bundle.getString("REPLACEMENTS-FOR-TEXT-FILL-FONT-ETC"));
                    replacementComp.setName("ReplacementSheet");
                    if (!typeMarkers) {
                        replacementComp.setValue("tabName", bundle.getString("REP.")); // NOI18N
                    } else {
                        replacementComp.setValue("myTYPE", "rep");
                        replacementComp.setValue("mySUBTYPE", "rep");
                    }
                    //ONTOUCH
                    Sheet.Set onTouchComp = Sheet.createPropertiesSet();
                    onTouchComp.setDisplayName(bundle.getString("ON-TOUCH"));
                    onTouchComp.setShortDescription(bundle.getString("ON-TOUCH-DESC"));
                    onTouchComp.setName("OnTouchSheet");
                    if (!typeMarkers) {
                        onTouchComp.setValue("tabName", bundle.getString("REP.")); // NOI18N
                    } else {
                        onTouchComp.setValue("myTYPE", "rep");
                        onTouchComp.setValue("mySUBTYPE", "rep");
                    }
                    // The element type from obj.getType decides which replacement entries apply.
                    // Text gets text, font and font-size formulas; every type gets fill, stroke
                    // and three opacity formulas.
                    try { //common for all element
                        //get type
                        String type = obj.getType();
                        //common properies - font, fill, replace
                        if (type.equalsIgnoreCase("text")) {
                            PropertySupport.Reflection<String> repChange = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementText");
                            repChange.setName("attrCompRep");
                            repChange.setDisplayName(bundle.getString("TEXT"));
                            repChange.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-GIVEN-TEXT-BASED-ON-USER-INPUT"));
                            replacementComp.put(repChange);
                            PropertySupport.Reflection<String> repFont = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementFont");
                            repFont.setName("attrCompRepFont");
                            repFont.setDisplayName(bundle.getString("FONT"));
                            repFont.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SET-THE-FONT-SIZE-BASED-ON-USER-INPUT-RESULT-SHOULD-BE-INTEGER-TYPE"));
                            replacementComp.put(repFont);
                            PropertySupport.Reflection<String> repFontSize = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementFontSize");
                            repFontSize.setName("attrCompRepFS");
                            repFontSize.setDisplayName(bundle.getString("FONT-SIZE"));
                            repFontSize.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SET-THE-FONT-SIZE-BASED-ON-USER-INPUT-RESULT-SHOULD-BE-INTEGER-TYPE"));
                            replacementComp.put(repFontSize);
                        }
                        // Fill is a read-only getter property edited through
                        // SetAttrCompReplaceFillPropertyEditor. Stroke and the opacity entries are
                        // plain string bean properties.
                        PropertySupport.Reflection<String> repColor = new PropertySupport.Reflection<String>(obj, String.class, "getCompReplacementFill",null);
                        repColor.setName("attrCompRepFill");
                        repColor.setDisplayName(bundle.getString("FILL"));
                        repColor.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-SELECTED-ELEMENT-FILL-COLOR-BASED-ON-USER-INPUT"));
                        repColor.setPropertyEditorClass(SetAttrCompReplaceFillPropertyEditor.class);
                        replacementComp.put(repColor);
                        PropertySupport.Reflection<String> repStrokeColor = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementStroke");
                        repStrokeColor.setName("attrCompRepStroke");
                        repStrokeColor.setDisplayName(bundle.getString("STROKE"));
                        repStrokeColor.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-SELECTED-ELEMENT-STROKE-COLOR-BASED-ON-USER-INPUT"));
                        replacementComp.put(repStrokeColor);
                        PropertySupport.Reflection<String> repOpacity1 = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementOpacity1");
                        repOpacity1.setName("attrCompRepOpacity1");
                        repOpacity1.setDisplayName(bundle.getString("OPACITY-FORMULA"));
                        repOpacity1.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SHOW-AND-HIDE-SELECTED-ELEMENT"));
                        replacementComp.put(repOpacity1);
                        PropertySupport.Reflection<String> repOpacity2 = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementOpacity2");
                        repOpacity2.setName("attrCompRepOpacity2");
                        repOpacity2.setDisplayName(bundle.getString("OPACITY-MIN"));
                        repOpacity2.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-SET-MINIMUM-FOR-OPACITY-FORMULA-EVALUATION"));
                        replacementComp.put(repOpacity2);
                        PropertySupport.Reflection<String> repOpacity3 = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementOpacity3");
                        repOpacity3.setName("attrCompRepOpacity3");
                        repOpacity3.setDisplayName(bundle.getString("OPACITY-MAX"));
                        repOpacity3.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-SET-MAXIMUM-FOR-OPACITY-FORMULA-EVALUATION"));
                        replacementComp.put(repOpacity3);
                        //if gradient push gradsettings
                        try {
                            // A gradient fill replacement is added only when the element's fill
                            // resolves to a linear or radial gradient element, detected by class
                            // name. Any exception there is ignored and no gradient entry is added.
                            getStyleFromElement elementGrad = new getStyleFromElement(obj.elementAkt);

                            Element el = elementGrad.getFillElement();
                            if ((el != null) && ((el.getClass().toString().endsWith("SVGOMLinearGradientElement")) || (el.getClass().toString().endsWith("SVGOMRadialGradientElement")))) {
                                PropertySupport.Reflection<String> compRepGrad = new PropertySupport.Reflection<String>(obj, String.class, "getCompReplacementGradFill", null);
                                compRepGrad.setName("attrCompReplacementGradFill");
                                compRepGrad.setDisplayName(bundle.getString("GradFillReplace"));
                                compRepGrad.setShortDescription(bundle.getString("GradFillReplaceDesc"));
                                compRepGrad.setPropertyEditorClass(SetAttrCompReplaceFillGradientPropertyEditor.class);
                                replacementComp.put(compRepGrad);
                            }
                        } catch (Exception ex) {
                        }
                        //if NOT text compReplacementBorderWidth
                        if (!type.equalsIgnoreCase("text")) {
                            // Border width applies to every non-text element; border radius only
                            // to rect.
                            PropertySupport.Reflection<String> repBorderWidth = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementBorderWidth");
                            repBorderWidth.setName("animCompBorderWidthRep");
                            repBorderWidth.setDisplayName(bundle.getString("BORDER-WIDTH"));
                            repBorderWidth.setShortDescription(bundle.getString("BORDER-WIDTH-DESC"));
                            replacementComp.put(repBorderWidth);
                        }
                        //if RECT for round
                        if (type.equalsIgnoreCase("rect")) {
                            PropertySupport.Reflection<String> repBorderRadius = new PropertySupport.Reflection<String>(obj, String.class, "compReplacementBorderRadius");
                            repBorderRadius.setName("animCompBorderRadiusRep");
                            repBorderRadius.setDisplayName(bundle.getString("BORDER-RADIUS"));
                            repBorderRadius.setShortDescription(bundle.getString("BORDER-RADIUS-DESC"));
                            replacementComp.put(repBorderRadius);
                        }
                        //ON TOUCH
                        onTouchComp.put(new TouchVisibilityProperty(obj));
                        // The on-touch set starts with the visibility combo from
                        // TouchVisibilityProperty, then read-only fill and stroke entries with
                        // their own editors.
                        PropertySupport.Reflection<String> touchFill = new PropertySupport.Reflection<String>(obj, String.class, "getCompTouchFill", null);
                        touchFill.setName("attrCompTouchFill");
                        touchFill.setDisplayName(bundle.getString("FILL"));
                        touchFill.setShortDescription(bundle.getString("SET-FILL-COLOR-ON-TOUCH"));
                        touchFill.setPropertyEditorClass(SetAttrCompTouchFillPropertyEditor.class);
                        onTouchComp.put(touchFill);
                        PropertySupport.Reflection<String> touchStroke = new PropertySupport.Reflection<String>(obj, String.class, "getCompTouchStroke", null);
                        touchStroke.setName("attrCompTouchStroke");
                        touchStroke.setDisplayName(bundle.getString("STROKE"));
                        touchStroke.setShortDescription(bundle.getString("SET-STROKE-COLOR-ON-TOUCH"));
                        touchStroke.setPropertyEditorClass(SetAttrCompTouchStrokePropertyEditor.class);
                        onTouchComp.put(touchStroke);
                    } catch (NoSuchMethodException ex) {
                        data.printStackTrace(ex);
                    }
                    if (!timeMachine) {
                        sheet.put(replacementComp);
                        sheet.put(onTouchComp);
                    }
                }//if component
            }
            // Component data needs an object that is not an active area and no datalog component;
            // otherwise, with no datalog, the object is an active area and gets the coordinates
            // set instead.
            if (!obj.isActiveArea && datalogComponent == null) {
                // Component data is listed only for objects flagged isComponentData, and it is
                // read from obj2. If obj2 or its attribute list is null, the exception is printed
                // and compSet stays empty.
                if (obj.isComponentData) {
                    // Default values indexed by attribute type: type 2 gives Integer 3, type 3
                    // gives Double 3.0, type 4 gives ProjectData.colorRed, type 5 gives
                    // Boolean.TRUE, and the other indices up to 8 give empty strings.
                    Object[] array = new Object[]{"", "", 3, 3.0, ProjectData.colorRed, Boolean.TRUE, "", "", ""};
                    // Holds the group sets and per-item sets created while walking the attributes.
                    // Lookups by name reuse an existing set, so each name gets one set.
                    ArrayList<Sheet.Set> arrComponentComp = new ArrayList<>();

                    try {
                        // pocetAtr is the attribute count. With no attributes nothing is added,
                        // and the empty compSet is still put on the sheet when typeComp is below
                        // 0.
                        int pocetAtr = obj2.getAttrComponent().list.size();
                        if (pocetAtr > 0) {
                            // groupList maps typeComp to a group. Index 0 is the COMPONENT text,
                            // then group names in order of first appearance, then Items when
                            // needed; for example [COMPONENT, Colors, Items].
                            LinkedList<String> groupList = new LinkedList<String>();
                            groupList.add(bundle.getString("COMPONENT"));
                            String value = "";
                            boolean itemsList = false;
                            int minNoOfElements = 1;
                            // First pass: collects group names and the minimum element count, and
                            // notes whether any object-typed attribute lacks a group prefix.
                            for (int i = 0; i < pocetAtr; i++) {
                                AttrComponentInside atrInside = obj2.getAttrComponent().list.get(i);
                                if (ProjectData.componentVariableType[atrInside.type].equals("object")) {
                                    // An object-typed attribute without a *group;name prefix is
                                    // later moved into the Items group, so Items is appended to
                                    // groupList.
                                    if (!atrInside.name.matches("^\\*.+;.+")) {
                                        itemsList = true;
                                    }
                                } else if (ProjectData.componentVariableType[atrInside.type].equals("")) {
                                    // An untyped attribute named minNoOfElements sets the lower
                                    // bound for the object item count. A non-numeric value falls
                                    // back to 1.
                                    if (atrInside.variableName.equals("minNoOfElements")) {
                                        try {
                                            minNoOfElements = Integer.parseInt(atrInside.value);
                                        } catch (Exception ex) {
                                            minNoOfElements = 1;
                                        }
                                    }
                                }
                                String attrName = atrInside.name;
                                // Names like *Colors;Fill put the attribute in group Colors under
                                // display name Fill. Only the first semicolon splits, and a group
                                // already listed is not added twice.
                                if (attrName.matches("^\\*.+;.+")) {
                                    String[] split = atrInside.name.split(";", 2);
                                    if (split.length == 2) {
                                        String groupName = split[0].substring(1);
                                        if (!groupList.contains(groupName)) {
                                            groupList.add(groupName);
                                        }
                                    }
                                }
                            }
                            if (itemsList) {
                                if (!groupList.contains("Items")) {
                                    groupList.add("Items");
                                }
                            }
                            // When the first attribute is a combo, its current value is looked up
                            // so later attributes can be hidden by it through hideCombo.
                            AttrComponentInside comboAtr = obj2.getAttrComponent().list.get(0);
                            if (ProjectData.componentVariableType[comboAtr.type].equals("combo")) {
                                try {
                                    String comboValue = obj2.getV(0);
                                    // A value with a semicolon selects by key: for B;A=1,B=2 the
                                    // key is B and value becomes 2. Pairs without an equals sign
                                    // are skipped, and value stays empty if no key matches.
                                    if (comboValue.contains(";")) {
                                        String[] val1 = comboValue.split(";", 2);
                                        if (val1 != null && val1.length == 2) {
                                            String what = val1[0]; //co zaciatku
                                            String[] val2 = val1[1].split(",");
                                            if (val2 != null && val2.length > 0) {
                                                for (String val3 : val2) {
                                                    if (!val3.contains("=")) {
                                                        continue;
                                                    }
                                                    String[] val4 = val3.split("=", 2);
                                                    if (val4 != null && val4.length == 2) {
                                                        if (val4[0].equals(what)) {
                                                            value = val4[1];
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Without a semicolon the first pair wins: for A=1,B=2
                                        // value becomes 1. A first pair without an equals sign
                                        // leaves value empty.
                                        String[] val1 = comboValue.split(",");
                                        if (val1 != null && val1.length > 0) {
                                            String[] val2 = val1[0].split("=", 2);
                                            if (val2 != null && val2.length == 2) {
                                                value = val2[1];
                                            }
                                        }

                                    }
                                } catch (Exception ex) {
                                    data.printStackTrace(ex);
                                }
                            }
                            // currSet is where the next property goes when all groups are shown;
                            // it starts at compSet.
                            Sheet.Set currSet = compSet;
                            Sheet.Set currSet1 = null;
                            // typeComp 0 selects the COMPONENT group itself. Its set is created up
                            // front, named after that text and tagged comp0, so ungrouped
                            // attributes can go straight into it.
                            if (typeComp == 0) { //create typeset
                                String currGroupName = groupList.get(typeComp);
                                currSet1 = Sheet.createPropertiesSet();
                                currSet1.setDisplayName(currGroupName);
                                currSet1.setShortDescription(currGroupName);
                                currSet1.setName(currGroupName);
                                currSet1.setValue("myTYPE", "comp" + typeComp);
                                compSet1 = currSet1;
                            }
                            // comboItems remembers the items-list combo for a later object
                            // attribute; it is set only when that combo comes before the object
                            // attribute in the list.
                            AttrComponentInside comboItems = null;
                            for (int i = 0; i < pocetAtr; i++) {
                                AttrComponentInside propertyValue;
                                String attrName = obj2.getAttrComponent().list.get(i).name;
                                propertyValue = obj2.getAttrComponent().list.get(i);
                                // Ungrouped object attributes get the Items prefix here, matching
                                // the Items group added in the first pass.
                                if (ProjectData.componentVariableType[propertyValue.type].equals("object")) {
                                    if (!attrName.matches("^\\*.+;.+")) {
                                        attrName = "*Items;" + attrName;
                                    }
                                }
                                // Ungrouped attributes do not touch currSet or currSet1, so they
                                // join whichever set the previous attribute used. Only those
                                // before any grouped attribute land in compSet, or in the
                                // COMPONENT set when typeComp is 0.
                                if (attrName.matches("^\\*.+;.+")) {
                                    String[] split = attrName.split(";", 2);
                                    if (split.length == 2) {
                                        String groupName = split[0].substring(1);
                                        attrName = split[1];
                                        // On a group change the group's set is reused from
                                        // arrComponentComp or created with myTYPE comp and
                                        // registered there.
                                        if (currSet == null || !currSet.getName().equals(groupName)) { // vytvor novy compSet
                                            boolean vytvoril = false;
                                            for (Sheet.Set nodeArr : arrComponentComp) {
                                                if (nodeArr.getName().equals(groupName)) {
                                                    currSet = nodeArr;
                                                    vytvoril = true;
                                                    break;
                                                }
                                            }
                                            if (!vytvoril) {
                                                currSet = Sheet.createPropertiesSet();
                                                currSet.setName(groupName);
                                                currSet.setDisplayName(groupName);
                                                currSet.setShortDescription(groupName);
                                                currSet.setValue("myTYPE", "comp");
                                                arrComponentComp.add(currSet);
                                            }
                                        }
                                        // Outside the selected group currSet1 becomes null. For
                                        // typeComp above 0 the group at that index gets one set,
                                        // named after it and tagged comp plus the index. For
                                        // example, typeComp 1 with groupList [COMPONENT, Colors,
                                        // Items] keeps only the Colors attributes.
                                        if (currSet1 == null || compSet1 == null || !compSet1.getName().equals(groupName)) {
                                            currSet1 = null;
                                            if (typeComp > 0 && typeComp < groupList.size()) {
                                                if (groupList.get(typeComp).equals(groupName)) {
                                                    if (compSet1 != null && compSet1.getName().equals(groupName)) {
                                                        currSet1 = compSet1;
                                                    } else {
                                                        String currGroupName = groupList.get(typeComp);
                                                        currSet1 = Sheet.createPropertiesSet();
                                                        currSet1.setDisplayName(currGroupName);
                                                        currSet1.setShortDescription(currGroupName);
                                                        currSet1.setName(currGroupName);
                                                        currSet1.setValue("myTYPE", "comp" + typeComp);
                                                        compSet1 = currSet1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //hidden combo
                                Boolean visible = true;
                                // A hidden attribute is never shown. Otherwise a non-empty
                                // hideCombo, a semicolon list, shows it only when the combo value
                                // is one of the listed items; for hideCombo 1;3 and value 2 it is
                                // hidden.
                                if (propertyValue.hide) {
                                    visible = false;
                                } else if ((propertyValue.hideCombo != null) && (!propertyValue.hideCombo.isEmpty())) {
                                    String[] split = propertyValue.hideCombo.split(";");
                                    if (split != null && split.length > 0) {
                                        visible = false;
                                        for (String item : split) {
                                            if (item.equals(value)) {
                                                visible = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                // In a single-group view the first attribute, the selecting combo,
                                // is hidden once it has a value.
                                if (i == 0 && typeComp >= 0 && !value.isEmpty()) {
                                    visible = false;
                                }

                                // Hidden attributes, and attributes outside the selected group in
                                // a single-group view, get no property at all.
                                if (!visible || (typeComp >= 0 && currSet1 == null)) {
                                    continue;
                                }

                                // The attribute's type index is mapped through
                                // ProjectData.componentVariableType to a kind name; the empty kind
                                // adds nothing.
                                switch (ProjectData.componentVariableType[propertyValue.type]) {
                                    case "":
                                        break;
                                    case "tag":
                                        try {
                                            // Tag attributes use
                                            // propertiesTagSupportReadWriteComponent on obj2 with
                                            // the attribute index.
                                            propertiesTagSupportReadWriteComponent compTag = new propertiesTagSupportReadWriteComponent(obj2, i);
                                            compTag.setName(propertyValue.variableName);
                                            // An attribute with an empty name is shown by its
                                            // description; otherwise by its name without the group
                                            // prefix. Each kind below follows the same rule.
                                            if (propertyValue.name.isEmpty()) {
                                                compTag.setDisplayName(propertyValue.desc);
                                            } else {
                                                compTag.setDisplayName(attrName);
                                            }
                                            compTag.setShortDescription(propertyValue.desc);
                                            // With typeComp below 0 the property goes to currSet.
                                            // Otherwise it goes only into the selected group set
                                            // and is counted in countComp, and each kind below
                                            // places its property the same way.
                                            if (typeComp < 0) {
                                                currSet.put(compTag);
                                            } else {
                                                if (currSet1 != null) {
                                                    currSet1.put(compTag);
                                                    countComp ++;
                                                }
                                            }
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                        break;
                                    case "tag or value":
                                        try {
                                            String tagName = propertyValue.name;
                                            // The tag or value support gets the attribute name
                                            // without its group prefix; for *Colors;Level it
                                            // receives Level.
                                            if (tagName.matches("^\\*.+;.+$")) {
                                                tagName = tagName.substring(tagName.indexOf(";") + 1);
                                            }
                                            propertiesTagSupportReadWriteComponent compTag = new propertiesTagSupportReadWriteComponent(obj2, i, tagName, propertyValue.desc, true);
                                            compTag.setName(propertyValue.variableName);
                                            if (propertyValue.name.isEmpty()) {
                                                compTag.setDisplayName(propertyValue.desc);
                                            } else {
                                                compTag.setDisplayName(attrName);
                                            }
                                            compTag.setShortDescription(propertyValue.desc);
                                            if (typeComp < 0) {
                                                currSet.put(compTag);
                                            } else {
                                                if (currSet1 != null) {
                                                    currSet1.put(compTag);
                                                    countComp ++;
                                                }
                                            }
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                        break;
                                    case "combo":
                                        try {
                                            boolean comboItemsList = false;
                                            try {
                                                AttrComponentInside comboItemsAttr = obj2.getAttrComponentInside(i);
                                                // A combo whose variable name is myitemslist23,
                                                // ignoring case, gets the items-list editor, which
                                                // is given both beans. Any failure fetching that
                                                // attribute is ignored, and the plain combo editor
                                                // is used instead.
                                                if (comboItemsAttr.variableName.equalsIgnoreCase("myitemslist23")) {
                                                    comboItemsList = true;
                                                    comboItems = comboItemsAttr;
                                                }
                                            } catch (Exception ex) {
                                            }
                                            if (comboItemsList) {
                                                ComboComponentItemsListEditor node = new ComboComponentItemsListEditor(obj, obj2, i, 0);
                                                node.setName(propertyValue.variableName);
                                                if (propertyValue.name.isEmpty()) {
                                                    node.setDisplayName(propertyValue.desc);
                                                } else {
                                                    node.setDisplayName(attrName);
                                                }
                                                node.setShortDescription(propertyValue.desc);
                                                if (typeComp < 0) {
                                                    currSet.put(node);
                                                } else {
                                                    if (currSet1 != null) {
                                                        currSet1.put(node);
                                                        countComp ++;
                                                    }
                                                }
                                            } else {
                                                // The plain combo editor receives null for the
                                                // object bean and works on obj2 with the attribute
                                                // index.
                                                ComboComponentEditor node = new ComboComponentEditor(null, obj2, i, 0);
                                                node.setName(propertyValue.variableName);
                                                if (propertyValue.name.isEmpty()) {
                                                    node.setDisplayName(propertyValue.desc);
                                                } else {
                                                    node.setDisplayName(attrName);
                                                }
                                                node.setShortDescription(propertyValue.desc);
                                                if (typeComp < 0) {
                                                    currSet.put(node);
                                                } else {
                                                    if (currSet1 != null) {
                                                        currSet1.put(node);
                                                        countComp ++;
                                                    }
                                                }

                                            }
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                        break;
                                    case "font":
                                        try {
                                            // Font attributes use FontComponentEditor on obj2 with
                                            // the attribute index, placed like the other kinds.
                                            FontComponentEditor node = new FontComponentEditor(null, obj2, i, 0);
                                            node.setName(propertyValue.variableName);
                                            if (propertyValue.name.isEmpty()) {
                                                node.setDisplayName(propertyValue.desc);
                                            } else {
                                                node.setDisplayName(attrName);
                                            }
                                            node.setShortDescription(propertyValue.desc);
                                            if (typeComp < 0) {
                                                currSet.put(node);
                                            } else {
                                                if (currSet1 != null) {
                                                    currSet1.put(node);
                                                    countComp ++;
                                                }
                                            }
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                        break;
                                    case "object":
                                        // The object item count is raised to at least
                                        // minNoOfElements before anything else; for a count of 0
                                        // with a minimum of 2 it becomes 2.
                                        Integer chartCount = obj.getAttrChartCount();
                                        if (chartCount < minNoOfElements) {
                                            obj.setAttrChartCount(minNoOfElements);
                                            chartCount = obj.getAttrChartCount();
                                        }
                                        ArrayList<LinkedHashMap<String, List<String>>> translation = new ArrayList<>(); //text translation for items
                                        ArrayList<String> textsDef = new ArrayList<>();
                                        ArrayList<String> valuesDef = new ArrayList<>();
                                        // With an items-list combo, the item count and texts come
                                        // from the list its value names; the lists built here stay
                                        // empty otherwise.
                                        if (comboItems != null) {
                                            String value1 = comboItems.value;
                                            ListItemsClass items = new ListItemsClass();
                                            // The items are resolved through ListItemsClass
                                            // against the current frame's project.
                                            items.project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                                            LinkedHashMap<String, MultipleChoiceData> list = items.getListItems(value1);
                                            if (list != null) {
                                                Set<String> data1 = list.keySet();
                                                // The list's size overrides the count, including the
                                                // minimum, and each entry's text, key and
                                                // translation map are collected in list order.
                                                chartCount = data1.size();
                                                //collect texts, values and translations of the items
                                                for (String item : data1) {
                                                    MultipleChoiceData get = list.get(item);
                                                    String text = get.text;
                                                    translation.add(get.translation);
                                                    textsDef.add(text);
                                                    valuesDef.add(item);
                                                }
                                                obj.setAttrChartCount(chartCount);
                                                // Each item's first two attributes receive the text
                                                // and the key. For items 1=Open and 2=Closed, item 0
                                                // gets Open and 1, and item 1 gets Closed and 2.
                                                for (int i1 = 0; i1 < chartCount; i1++) {
                                                    AttrComponentListOnly attrComp = obj.getAttrComponentListOnly(i1);
                                                    attrComp.list.get(0).value = textsDef.get(i1);
                                                    attrComp.list.get(1).value = valuesDef.get(i1);
                                                }
                                            }
                                        }
                                        // The element count is an Integer bean property on obj,
                                        // placed like the other component properties.
                                        PropertySupport.Reflection<Integer> numberS = new PropertySupport.Reflection<Integer>(obj, Integer.class, "AttrChartCount");
                                        numberS.setName("chartCount");
                                        numberS.setDisplayName(bundle.getString("NUMBER-OF-ELEMENTS"));
                                        numberS.setShortDescription(bundle.getString("NUMBER-OF-ELEMENTS-CHANGE-THE-NUMBER-TO-DESIRED-VALUE"));
                                        if (typeComp < 0) {
                                            currSet.put(numberS);
                                        } else {
                                            if (currSet1 != null) {
                                                currSet1.put(numberS);
                                                countComp ++;
                                            }
                                        }
                                        // Each item gets its own set named by the item descriptor
                                        // and its one-based number, for example Series 1, reused
                                        // by name across builds within this call.
                                        for (int n = 0; n < chartCount; n++) {
                                            ArrayList<Object> variables = new ArrayList<>();
                                            try {
                                                AttrComponentListOnly attrComp = obj.getAttrComponentListOnly(n);
                                                //group set for this item
                                                String gname = attrComp.desc + " " + (n + 1);
                                                Sheet.Set currSet2 = null;
                                                boolean vytvoril2 = false;
                                                for (Sheet.Set nodeArr : arrComponentComp) {
                                                    if (nodeArr.getName().equals(gname)) {
                                                        currSet2 = nodeArr;
                                                        vytvoril2 = true;
                                                        break;
                                                    }
                                                }
                                                if (!vytvoril2) {
                                                    currSet2 = Sheet.createPropertiesSet();
                                                    currSet2.setName(gname);
                                                    currSet2.setDisplayName(gname);
                                                    currSet2.setShortDescription(gname);
                                                    currSet2.setValue("myTYPE", "comp");
                                                    arrComponentComp.add(currSet2);
                                                }
                                                if (currSet2 == null) {
                                                    currSet2 = currSet;
                                                }
                                                // In a single-group view, a copy set tagged comp
                                                // plus the index is created for the item when
                                                // currSet1 exists and is one of the listed groups;
                                                // it collects the same properties and goes into
                                                // setsList.
                                                Sheet.Set currSet9 = null;
                                                if (typeComp >= 0) {
                                                    for (int i9 = 0; i9 < groupList.size(); i9++) {
                                                        String currGroupNameX = groupList.get(i9);
                                                        if (currSet1 != null && currGroupNameX.equals(currSet1.getName())) {
                                                            currSet9 = Sheet.createPropertiesSet();
                                                            currSet9.setName(gname);
                                                            currSet9.setDisplayName(gname);
                                                            currSet9.setShortDescription(gname);
                                                            currSet9.setValue("myTYPE", "comp" + typeComp);

                                                            setsList.add(currSet9);
                                                        }
                                                    }
                                                }
                                                //END GROUPS SET
                                                for (int i2 = 0; i2 < attrComp.list.size(); i2++) {
                                                    Integer type = attrComp.list.get(i2).type;
                                                    AttrComponentInside atrInside = attrComp.list.get(i2);
                                                    Boolean hidden2 = attrComp.list.get(i2).hide;
                                                    if (type == 6) {
                                                        try { //COMBO IN TYPE OBJECT => GO IN BEHAVIOR AS IN TYPE COMBO
                                                            // Item combos use ComboComponentEditor with the
                                                            // object bean, the attribute index and the item
                                                            // index.
                                                            ComboComponentEditor node2 = new ComboComponentEditor(obj, null, i2, n);
                                                            node2.setName(atrInside.variableName);
                                                            if (atrInside.name.isEmpty()) {
                                                                node2.setDisplayName(atrInside.desc);
                                                            } else {
                                                                node2.setDisplayName(atrInside.name);
                                                            }
                                                            node2.setShortDescription(atrInside.desc);
                                                            variables.add(node2);
                                                            // Hidden item attributes are still created and kept
                                                            // in variables but are put in neither set.
                                                            if (!hidden2) {
                                                                currSet2.put(node2);
                                                                if (currSet9 != null) {
                                                                    currSet9.put(node2);
                                                                    countComp ++;
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            data.printStackTrace(ex);
                                                        }
                                                    } else if (type == 0) { //TAG
                                                        variables.add(new propertiesTagSupportReadWriteComponentChart(obj, i2, n));
                                                        // The entry just added is read back at index i2,
                                                        // which relies on variables holding one entry per
                                                        // earlier attribute of this item.
                                                        propertiesTagSupportReadWriteComponentChart var = (propertiesTagSupportReadWriteComponentChart) variables.get(i2);
                                                        var.setName(atrInside.variableName);
                                                        if (atrInside.name.isEmpty()) {
                                                            var.setDisplayName(atrInside.desc);
                                                        } else {
                                                            var.setDisplayName(atrInside.name);
                                                        }

                                                        var.setShortDescription(atrInside.desc);
                                                        if (!hidden2) {
                                                            currSet2.put(var);
                                                            if (currSet9 != null) {
                                                                currSet9.put(var);
                                                                countComp ++;
                                                            }

                                                        }
                                                    } else {
                                                        variables.add(new MyPropertySupportReadWriteChart(obj, i2, n, array[type]));
                                                        MyPropertySupportReadWriteChart var = (MyPropertySupportReadWriteChart) variables.get(i2);
                                                        var.setName(atrInside.variableName);
                                                        if (atrInside.name.isEmpty()) {
                                                            var.setDisplayName(atrInside.desc);
                                                        } else {
                                                            var.setDisplayName(atrInside.name);
                                                        }

                                                        var.setShortDescription(atrInside.desc);
                                                        if (!hidden2) {
                                                            currSet2.put(var);
                                                            if (currSet9 != null) {
                                                                currSet9.put(var);
                                                                countComp ++;
                                                            }
                                                            // Translatable item attributes get one language
                                                            // entry per project translation in the item set and
                                                            // in its copy.
                                                            Project project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                                                            if (project != null) {
                                                                if (atrInside.translate) {
                                                                    ProjectData projectData = project.getData();
                                                                    if (projectData.translations != null) {
                                                                        for (Map.Entry<String, String> entry : projectData.translations.entrySet()) {
                                                                            String lang = entry.getKey();
                                                                            String translation1 = entry.getValue();
                                                                            try {
                                                                                int index = i2;
                                                                                int index2 = n;
                                                                                // These language entries read null and ignore
                                                                                // writes; they carry the language, attribute index
                                                                                // and item index as named values.
                                                                                PropertySupport.ReadWrite<String> lang1 = new PropertySupport.ReadWrite<String>(atrInside.name + "Lang" + lang, String.class, atrInside.name + " (" + lang + ")", translation1) {

                                                                                    @Override
                                                                                    public String getValue() throws IllegalAccessException, InvocationTargetException {
                                                                                        return null;
                                                                                    }

                                                                                    @Override
                                                                                    public void setValue(String val) throws IllegalAccessException, InvocationTargetException {
                                                                                    }
                                                                                };
                                                                                lang1.setValue("lang", lang);
                                                                                lang1.setValue("index", index);
                                                                                lang1.setValue("index2", index2);
                                                                                currSet2.put(lang1);
                                                                                // With an items list, the first translation listed
                                                                                // for this language on the item is written into the
                                                                                // object through setTranslationValueInside during
                                                                                // the build.
                                                                                if (comboItems != null) {
                                                                                    LinkedHashMap<String, List<String>> trans = translation.get(index2);
                                                                                    if (trans != null) {
                                                                                        List<String> trans1 = trans.get(lang);
                                                                                        if (trans1 != null && trans1.size() > 0) {
                                                                                            String tranString = trans1.get(0);
                                                                                            obj.setTranslationValueInside(index, index2, tranString, lang);
                                                                                        }
                                                                                    }
                                                                                }
                                                                                if (currSet9 != null) {
                                                                                    currSet9.put(lang1);
                                                                                    countComp ++;
                                                                                }
                                                                            } catch (Exception ex) {
                                                                                data.printStackTrace(ex);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Exception ex) {
                                                data.printStackTrace(ex);
                                            }
                                        }
                                        break;
                                    default: // number, date, color and other values
                                        MyPropertySupportReadWrite comp = null;
                                        // Colour attributes use MyPropertySupportReadWriteColor,
                                        // and numbers, dates and other kinds use
                                        // MyPropertySupportReadWrite, both on obj2 with the type's
                                        // default from array.
                                        if (ProjectData.componentVariableType[propertyValue.type].equals("color")) {
                                            comp = new MyPropertySupportReadWriteColor(obj2, i, array[propertyValue.type]);
                                        } else {
                                            comp = new MyPropertySupportReadWrite(obj2, i, array[propertyValue.type]);
                                        }
                                        comp.setName(propertyValue.variableName);
                                        if (propertyValue.name.isEmpty()) {
                                            comp.setDisplayName(propertyValue.desc);
                                        } else {
                                            comp.setDisplayName(attrName);
                                        }
                                        comp.setShortDescription(propertyValue.desc);
                                        if (typeComp < 0) {
                                            currSet.put(comp);
                                        } else {
                                            if (currSet1 != null) {
                                                currSet1.put(comp);
                                                countComp ++;
                                            }
                                        }
                                        // The project lookup is guarded separately, so a missing
                                        // frame only skips the language entries for this
                                        // attribute.
                                        Project project = null;
                                        try {
                                            project = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                                        } catch (Exception ex) {
                                        }
                                        if (project != null) {
                                            if (propertyValue.translate) {
                                                ProjectData projectData = project.getData();
                                                if (projectData.translations != null) {
                                                    for (Map.Entry<String, String> entry : projectData.translations.entrySet()) {
                                                        String lang = entry.getKey();
                                                        String translation1 = entry.getValue();
                                                        try {
                                                            int index = i;
                                                            // Language entries are named from the attribute name
                                                            // plus Lang and the code, carry the attribute index,
                                                            // and read null while ignoring writes.
                                                            PropertySupport.ReadWrite<String> lang1 = new PropertySupport.ReadWrite<String>(propertyValue.name + "Lang" + lang, String.class, propertyValue.name + " (" + lang + ")", translation1) {

                                                                @Override
                                                                public String getValue() throws IllegalAccessException, InvocationTargetException {
                                                                    return null;
                                                                }

                                                                @Override
                                                                public void setValue(String val) throws IllegalAccessException, InvocationTargetException {
                                                                }
                                                            };
                                                            lang1.setValue("lang", lang);
                                                            lang1.setValue("index", index);
                                                            if (typeComp < 0) {
                                                                currSet.put(lang1);
                                                            } else {
                                                                if (currSet1 != null) {
                                                                    currSet1.put(lang1);
                                                                    countComp ++;
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            data.printStackTrace(ex);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }
                    // With all groups shown, compSet and every collected group and item set go on
                    // the sheet unless the time machine is on.
                    if (typeComp < 0) {
                        if (!timeMachine) {
                            sheet.put(compSet);
                            for (Sheet.Set nodeArr : arrComponentComp) {
                                sheet.put(nodeArr);
                            }
                        }
                    } else {
                        // In a single-group view only the selected group and its item copies are
                        // added, and this happens even in time-machine mode.
                        if (compSet1 != null) {
                            sheet.put(compSet1);
                            for (Sheet.Set aSetsList : setsList) {
                                sheet.put(aSetsList);
                            }
                        }
                    }
                } // componentData
            } else if (datalogComponent == null) { //nie je komponent, ale ActiveArea
                // Active areas get a coordinates set with position and size as Double bean
                // properties.
                Sheet.Set activeArea = Sheet.createPropertiesSet();
                activeArea.setDisplayName(bundle.getString("COORDINATES"));
                activeArea.setShortDescription(bundle.getString("COORDINATES"));
                activeArea.setName("AreaCoordinates");
                if (!typeMarkers) {
                    activeArea.setValue("tabName", bundle.getString("ANIM")); // NOI18N
                } else {
                    activeArea.setValue("myTYPE", "component");
                }
                try {

                    // The init state and zoomable flag are added to the general set object, so
                    // they appear only if that set was put on the sheet earlier in this build.
                    AreaValueProperty area = new AreaValueProperty(obj);
                    area.setPropertyEditorClass(ActiveAreaInitPropertyEditor.class);
                    set.put(area);
                    PropertySupport.Reflection<Boolean> activeAreaZoomable = new PropertySupport.Reflection<Boolean>(obj, Boolean.class, "areaZoomable");
                    activeAreaZoomable.setName("areaZoomable");
                    activeAreaZoomable.setDisplayName(bundle.getString("AREA-ZOOMABLE"));
                    activeAreaZoomable.setShortDescription(bundle.getString("AREA-ZOOMABLE-DESC"));
                    set.put(activeAreaZoomable);
                    PropertySupport.Reflection<Double> areaX = new PropertySupport.Reflection<Double>(obj, Double.class, "areaX");
                    areaX.setName("areaX");
                    areaX.setDisplayName(bundle.getString("HORIZONTAL-POSITION"));
                    areaX.setShortDescription(bundle.getString("X"));
                    activeArea.put(areaX);
                    PropertySupport.Reflection<Double> areaY = new PropertySupport.Reflection<Double>(obj, Double.class, "areaY");
                    areaY.setName("areaY");
                    areaY.setDisplayName(bundle.getString("VERTICAL-POSITION"));
                    areaY.setShortDescription(bundle.getString("Y"));
                    activeArea.put(areaY);
                    PropertySupport.Reflection<Double> areaW = new PropertySupport.Reflection<Double>(obj, Double.class, "areaW");
                    areaW.setName("areaW");
                    areaW.setDisplayName(bundle.getString("WIDTH"));
                    areaW.setShortDescription(bundle.getString("WIDTH"));
                    activeArea.put(areaW);
                    PropertySupport.Reflection<Double> areaH = new PropertySupport.Reflection<Double>(obj, Double.class, "areaH");
                    areaH.setName("areaH");
                    areaH.setDisplayName(bundle.getString("HEIGHT"));
                    areaH.setShortDescription(bundle.getString("HEIGHT"));
                    activeArea.put(areaH);
                    sheet.put(activeArea);
                } catch (NoSuchMethodException ex) {
                    data.printStackTrace(ex);
                }
            }
        }
        // The returned sheet is what the node framework shows. makeCreateSheet ignores it and
        // keeps only the side effects.
        return sheet;
    }

    /**
     * Refreshes cookies of this node
     */
    public void refreshCookies() {
        // Tells listeners that this node's cookies changed, so getCookie is asked again and can
        // start or stop offering the save cookie.
        fireCookieChange();
    }

    /**
     * Returns the last title child element of the current element
     * @return title element or null
     */
    final SVGOMTitleElement getTitleElement() {
        // Scans the direct children of the current element by class name. A later title element
        // replaces an earlier one, so the last one is returned, and null is returned when there is
        // none.
        SVGOMTitleElement titleElement = null;
        NodeList childNodes = obj.elementAkt.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getClass().toString().endsWith("SVGOMTitleElement")) {
                titleElement = (SVGOMTitleElement) childNodes.item(i);
            }
        }
        return titleElement;
    }

    /**
     * AreaValue property
     */
    private final class AreaValueProperty extends PropertySupport.Reflection<String> {

        private final animObject animObj;

        /**
         * Read-only property backed by getAreaValue, edited through the
         * ActiveAreaInitPropertyEditor set on it in createSheet.
         */
        public AreaValueProperty(animObject obj) throws NoSuchMethodException {
            super(obj, String.class, "getAreaValue", null);
            animObj = obj;
        }

        @Override
        public final String getHtmlDisplayName() {
            // The label is the INIT-STATE text in bold HTML, which the property sheet renders in
            // place of the plain display name.
            String name = "<html><b>" + bundle.getString("INIT-STATE") + "</b></html>";
            return name;
        }

    }

    /**
     * ViewAccess property
     */
    final class ViewAccessProperty extends PropertySupport.ReadWrite<String> {

        private final animObject animObj;

        public ViewAccessProperty(animObject obj) {
            // The property is named viewAccess, with the translated group text as display name and
            // the VIEW-ACCESS text as description.
            super("viewAccess", String.class, bundle.getString("VIEW-ACCESS-GROUP"), bundle.getString("VIEW-ACCESS"));
            animObj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // A new editor is created on each call, so each editor builds its own in-place combo
            // on first use.
            return new ViewAccessEditor(animObj);
        }

        @Override
        public final void setValue(String val) {
            String value = val;
            // The value goes straight to setAccessView; null is passed through unchanged.
            animObj.setAccessView(value);
        }

        @Override
        public final String getValue() {
            return animObj.getAccessView();
        }

        /**
         * Gives the nested editors access to the enclosing node, whose bundle they use for texts.
         */
        final animNode getAnimNode() {
            return animNode.this;
        }

        /**
         * Editor that shows ALL-ACCESS for a missing level and registers itself as the in-place
         * editor factory.
         */
        final class ViewAccessEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject animObj;

            private ViewAccessEditor(animObject obj) {
                owner = ViewAccessProperty.this;
                animObj = obj;
            }

            @Override
            public final String getAsText() {
                // A null level is displayed as the ALL-ACCESS text, while the stored value stays
                // null.
                String res = (String) getValue();
                if (res == null) {
                    return owner.getAnimNode().bundle.getString("ALL-ACCESS");
                }
                return res;
            }

            @Override
            public final void setAsText(String s) {
                setValue(s);
            }

            @Override
            public final void attachEnv(PropertyEnv env) {
                // Registering the factory makes the property sheet call getInplaceEditor instead
                // of using a text field.
                env.registerInplaceEditorFactory(this);
            }

            private ViewAccessProperty owner;

            private ViewAccessInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                // The in-place editor is created once per editor object and reused afterwards.
                if (inplaceEditor == null) {
                    inplaceEditor = new ViewAccessInplaceEditor(animObj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                // Only the in-place combo is offered; there is no custom editor dialog.
                return false;
            }

            final class ViewAccessInplaceEditor implements InplaceEditor {

                JComboBox<String> combo = new JComboBox<String>();
                private PropertyEditor propertyEditor = null;
                private final animObject animObj;

                private ViewAccessInplaceEditor(animObject obj) {
                    animObj = obj;
                    // The combo does not take focus itself and shows up to 20 rows before
                    // scrolling.
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    // After each selection the combo is repainted and focus goes back to its
                    // parent; a second listener, built from this editor and the object, is added
                    // after it.
                    combo.addActionListener(new java.awt.event.ActionListener() {
                        public final void actionPerformed(java.awt.event.ActionEvent evt) {
                            combo.repaint();
                            combo.updateUI();
                            ((JComponent) combo.getParent()).requestFocus();
                        }
                    });
                    combo.addActionListener(new animNode$1(this, obj));

                }

                @Override
                public final void connect(PropertyEditor value, PropertyEnv env) {
                    // connect must run before reset, since reset reads the current level from the
                    // editor stored here.
                    propertyEditor = value;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    //avoid memory leaks:
                    propertyEditor = null;
                    // clear drops the editor and model references so the reused combo keeps
                    // neither alive.
                    model = null;
                }

                /**
                 * Returns the combo's selection after repainting it and moving focus to its parent
                 * component.
                 */
                @Override
                public final Object getValue() {
                    // return the current value
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object o) {
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    // The selected level is written to the bean right away, as well as returned by
                    // getValue.
                    animObj.setAccessView(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    // The sheet may route typed text to this editor.
                    return true;
                }

                @Override
                public final void reset() {
                    // The combo is refilled from ProjectData.levelArray each time, then the
                    // current level is selected. A null level leaves the combo's default
                    // selection.
                    combo.removeAllItems();
                    for (String col : ProjectData.levelArray) {
                        combo.addItem(col);
                    }
                    String str = (String) propertyEditor.getValue();
                    if (str != null) {
                        combo.setSelectedItem(str);
                    }
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }
                /**
                 * The model is only stored and returned for the property sheet; it is cleared in
                 * clear.
                 */
                PropertyModel model;

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(PropertyModel prop) {
                    model = prop;
                }

                @Override
                public final boolean isKnownComponent(Component comp) {
                    // The combo and anything inside it count as part of this editor for focus
                    // handling.
                    return (comp == combo || combo.isAncestorOf(comp));
                }

                /**
                 * Action listeners from the sheet are not kept, so the sheet is not notified of
                 * selections through this path.
                 */
                @Override
                public final void addActionListener(ActionListener al) {
                }

                @Override
                public final void removeActionListener(ActionListener al) {
                }

            }

        }

    }

    /**
     * Mirrors ViewAccessProperty, but the level is read and written through getAccessWrite and
     * setAccessWrite, and the property is named writeAccess.
     */
    final class WriteAccessProperty extends PropertySupport.ReadWrite<String> {

        private final animObject animObj;

        public WriteAccessProperty(animObject obj) {
            super("writeAccess", String.class, bundle.getString("WRITE-ACCESS-GROUP"), bundle.getString("WRITE-ACCESS"));
            animObj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // A fresh write-access editor is returned on each call, with its own lazily built
            // combo.
            return new WriteAccessEditor(animObj);
        }

        @Override
        public final void setValue(String val) {
            String value = val;
            // The write level goes straight to setAccessWrite; null is passed through unchanged.
            animObj.setAccessWrite(value);
        }

        @Override
        public final String getValue() {
            return animObj.getAccessWrite();
        }

        final animNode getAnimNode() {
            return animNode.this;
        }

        /**
         * Same editor pattern as for view access: ALL-ACCESS shown for null, and a combo in-place
         * editor registered through attachEnv.
         */
        final class WriteAccessEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject animObj;

            private WriteAccessEditor(animObject obj) {
                owner = WriteAccessProperty.this;
                animObj = obj;
            }

            @Override
            public final String getAsText() {
                // A null write level is displayed as the ALL-ACCESS text while the stored value
                // stays null.
                String res = (String) getValue();
                if (res == null) {
                    return owner.getAnimNode().bundle.getString("ALL-ACCESS");
                }
                return res;
            }

            @Override
            public final void setAsText(String s) {
                setValue(s);
            }

            @Override
            public final void attachEnv(PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private WriteAccessProperty owner;

            private WriteAccessInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                // Created once on first request and reused for later sessions of this editor.
                if (inplaceEditor == null) {
                    inplaceEditor = new WriteAccessInplaceEditor(animObj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            final class WriteAccessInplaceEditor implements InplaceEditor {

                final JComboBox<String> combo = new JComboBox<String>();
                private PropertyEditor propertyEditor = null;
                private final animObject animObj;

                private WriteAccessInplaceEditor(animObject obj) {
                    animObj = obj;
                    // Not focusable and limited to 20 visible rows, like the view-access combo.
                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new java.awt.event.ActionListener() {
                        public final void actionPerformed(java.awt.event.ActionEvent evt) {
                            combo.repaint();
                            combo.updateUI();
                            ((JComponent) combo.getParent()).requestFocus();
                        }
                    });
                    combo.addActionListener(new animNode$3(this, obj));

                }

                @Override
                public final void connect(PropertyEditor value, PropertyEnv env) {
                    // Stores the editor before reset, which reads the current write level from it.
                    propertyEditor = value;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    //avoid memory leaks:
                    propertyEditor = null;
                    model = null;
                }

                @Override
                public final Object getValue() {
                    // return the current value
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object o) {
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    // The chosen level is written to the bean immediately through setAccessWrite.
                    animObj.setAccessWrite(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                @Override
                public final void reset() {
                    // Refilled from ProjectData.levelArray on each reset, with the current write
                    // level selected when it is not null.
                    combo.removeAllItems();
                    for (String col : ProjectData.levelArray) {
                        combo.addItem(col);
                    }
                    String str = (String) propertyEditor.getValue();
                    if (str != null) {
                        combo.setSelectedItem(str);
                    }
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }
                PropertyModel model;

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(PropertyModel prop) {
                    model = prop;
                }

                @Override
                public final boolean isKnownComponent(Component comp) {
                    return (comp == combo || combo.isAncestorOf(comp));
                }

                @Override
                public final void addActionListener(ActionListener al) {
                }

                @Override
                public final void removeActionListener(ActionListener al) {
                }

            }

        }

    }

    /**
     * Boolean property whose writability follows the current value of its own getter.
     */
    private final class BooleanAnimProperty extends PropertySupport.Reflection<Boolean> {

        private final animObject animObj;
        private final String methodName;

        /**
         * The getter name is kept so canWrite can call it again by reflection on the same bean.
         */
        public BooleanAnimProperty(animObject obj, String getter, String setter) throws NoSuchMethodException {
            super(obj, Boolean.class, getter, setter);
            animObj = obj;
            methodName = getter;
        }

        @Override
        public final boolean canWrite() {
            // Returns the getter's current result, so the flag is editable only while it is true.
            // Reflection failures are printed and leave the property writable.
            try {
                Method method = animObj.getClass().getMethod(methodName);
                Boolean ret = (Boolean) method.invoke(animObj);
                return ret;
            } catch (NoSuchMethodException ex) {
                data.printStackTrace(ex);
            } catch (SecurityException ex) {
                data.printStackTrace(ex);
            } catch (IllegalAccessException ex) {
                data.printStackTrace(ex);
            } catch (IllegalArgumentException ex) {
                data.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                data.printStackTrace(ex);
            }
            return true;
        }

    }

    /**
     * Property named attrCompTouchVisibility that reads and writes the touch visibility string on
     * the bean through a three-choice combo.
     */
    final class TouchVisibilityProperty extends PropertySupport.ReadWrite<String> {

        private final animObject animObj;

        public TouchVisibilityProperty(animObject obj) {
            super("attrCompTouchVisibility", String.class, bundle.getString("VISIBILITY"), bundle.getString("VISIBILITY-DESC"));
            animObj = obj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // A new editor is created on each call, each with its own in-place combo built on
            // first use.
            return new TouchVisibilityEditor(animObj);
        }

        @Override
        public final void setValue(String val) {
            String value = val;
            // The chosen text is passed to setOnTouchVisibility unchanged, including null.
            animObj.setOnTouchVisibility(value);
        }

        @Override
        public final String getValue() {
            return animObj.getOnTouchVisibility();
        }

        final animNode getAnimNode() {
            return animNode.this;
        }

        /**
         * Editor that shows NoChange for a missing value and registers itself as the in-place
         * editor factory.
         */
        final class TouchVisibilityEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject animObj;

            private TouchVisibilityEditor(animObject obj) {
                animObj = obj;
            }

            @Override
            public final String getAsText() {
                // A null visibility is displayed as the NoChange text while the stored value stays
                // null.
                String res = (String) getValue();
                if (res == null) {
                    return bundle.getString("NoChange");
                }
                return res;
            }

            @Override
            public final void setAsText(String s) {
                setValue(s);
            }

            @Override
            public final void attachEnv(PropertyEnv env) {
                env.registerInplaceEditorFactory(this);
            }

            private TouchVisibilityInplaceEditor inplaceEditor = null;

            @Override
            public final InplaceEditor getInplaceEditor() {
                // The in-place editor is built once and reused by later editing sessions of this
                // editor.
                if (inplaceEditor == null) {
                    inplaceEditor = new TouchVisibilityInplaceEditor(animObj);
                }
                return inplaceEditor;
            }

            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * Lets the in-place editor reach the enclosing property and, through it, the node's
             * bundle.
             */
            final TouchVisibilityProperty getProperty() {
                return TouchVisibilityProperty.this;
            }

            final class TouchVisibilityInplaceEditor implements InplaceEditor {

                final JComboBox<String> combo = new JComboBox<String>();
                private PropertyEditor propertyEditor = null;
                private final animObject animObj;

                private TouchVisibilityInplaceEditor(animObject obj) {
                    animObj = obj;
                    combo.setFocusable(false);
                    // The combo does not take focus itself and shows up to 20 rows.
                    combo.setMaximumRowCount(20);
                    combo.addActionListener(new java.awt.event.ActionListener() {
                        public final void actionPerformed(java.awt.event.ActionEvent evt) {
                            combo.repaint();
                            combo.updateUI();
                            ((JComponent) combo.getParent()).requestFocus();
                        }
                    });
                    combo.addActionListener(new animNode$2(this, obj));
                    // reset runs here before connect has supplied an editor. Reading the value
                    // then fails, and the catch leaves NoChange selected.
                    reset();

                }

                @Override
                public final void connect(PropertyEditor value, PropertyEnv env) {
                    // On connect the choices are rebuilt and the stored visibility, if any, is
                    // selected.
                    propertyEditor = value;
                    reset();
                }

                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                @Override
                public final void clear() {
                    //avoid memory leaks:
                    propertyEditor = null;
                    // Drops the editor and model so the reused combo holds neither between
                    // sessions.
                    model = null;
                }

                @Override
                public final Object getValue() {
                    // return the current value
                    combo.repaint();
                    combo.updateUI();
                    ((JComponent) combo.getParent()).requestFocus();
                    return combo.getSelectedItem();
                }

                @Override
                public final void setValue(Object o) {
                    // Selecting an item writes its text to the bean right away through
                    // setOnTouchVisibility.
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    animObj.setOnTouchVisibility(combo.getSelectedItem().toString());
                    ((JComponent) combo.getParent()).requestFocus();
                }

                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * The three choices are the NoChange, HideOnTouch and ShowOnTouch texts, with
                 * NoChange selected first. A stored value that matches none of them leaves
                 * NoChange selected.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    combo.addItem(getProperty().getAnimNode().bundle.getString("NoChange"));
                    combo.addItem(getProperty().getAnimNode().bundle.getString("HideOnTouch"));
                    combo.addItem(getProperty().getAnimNode().bundle.getString("ShowOnTouch"));
                    combo.setSelectedIndex(0);
                    try {
                        String str = (String) propertyEditor.getValue();
                        if (str != null) {
                            combo.setSelectedItem(str);
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                @Override
                public final PropertyEditor getPropertyEditor() {
                    return propertyEditor;
                }
                PropertyModel model;

                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                @Override
                public final void setPropertyModel(PropertyModel prop) {
                    model = prop;
                }

                @Override
                public final boolean isKnownComponent(Component comp) {
                    // Focus checks treat the combo and its descendants as part of this editor.
                    return (comp == combo || combo.isAncestorOf(comp));
                }

                @Override
                public final void addActionListener(ActionListener al) {
                }

                @Override
                public final void removeActionListener(ActionListener al) {
                }

            }

        }

    }

    @Override
    public void propertyChange(PropertyChangeEvent pce) {
        try {
            // Each bean event is re-fired on the node with the same name and values, so an open
            // property sheet updates; any exception during this is swallowed.
            firePropertyChange(pce.getPropertyName(), pce.getOldValue(), pce.getNewValue());
        } catch (Exception ex) {
        }

    }

}
