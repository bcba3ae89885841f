/*
 * Builds the NetBeans property sheet for one selected element of an SVG screen in the editor,
 * backed by an animObject and, for components, an animComponent. createSheet does the main work.
 * While holding a shared editor lock, it reads flags on the object and decides which property sets
 * to build: general, effect, access, each animation kind, replacements, tooltips, translations,
 * component variables, chart entries or active-area coordinates. It binds each property to getters
 * and setters on obj or obj2, mostly by reflection. The node listens weakly to both model objects
 * and re-fires their changes so the sheet refreshes, and it offers a save cookie while the current
 * screen or the aggregate component is modified. Nested property classes supply combo-box inplace
 * editors for access groups and on-touch visibility, plus a Boolean property whose editability
 * follows a getter on obj.
 */
package org.renvimex.editor.svgeditor.animations;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.apache.batik.anim.dom.SVGOMTitleElement;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.editors.ActiveAreaInitPropertyEditor;
import org.renvimex.editor.svgeditor.editors.BarAnimationComboTypeEditor;
import org.renvimex.editor.svgeditor.editors.ColorAnimPropertyEditor;
import org.renvimex.editor.svgeditor.editors.ComboCenterSetEditor;
import org.renvimex.editor.svgeditor.editors.ComboComponentEditor;
import org.renvimex.editor.svgeditor.editors.EffectPropertyEditor;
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
import org.renvimex.editor.svgeditor.editors.SetAttrCompReplaceFillGradientPropertyEditor1;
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
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Node representing single object on HMI screen
 */
public class animNode extends AbstractNode implements PropertyChangeListener {

    /**
     * Every display name and description in createSheet and in the nested editors is looked up
     * here by key. The nested editor classes reach it through getNode(), which returns the
     * enclosing node.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/animations/Bundle");
    /** animation object belonging to this node */
    public animObject obj = null;
    /** animation component belonging to this node */
    public animComponent obj2 = null;
    /**
     * Fixed to true. Each grouping branch in createSheet therefore tags its set with myTYPE and
     * mySUBTYPE values rather than a tabName value.
     */
    private final Boolean myTypeMode = true;
    /**
     * Only the script-editing constructor sets this. When it is non-null, getCookie asks this
     * component, not the current screen handle, whether anything needs saving. createSheet then
     * adds none of the general, animation, component or active-area sets.
     */
    private AggregateDatalogTopComponent aggregateComponent = null;
    /**show on simple component properties for editing - show only properties contained within component without access rights*/
    public Boolean showComponentPropsOnly = false;
    /**
     * getCookie hands out this cookie only while something is modified. Saving writes the object's
     * edits back through obj.saveData, so it relies on obj, which only the constructors taking an
     * animObject set.
     */
    private final SaveCookie saveCookie = new SaveCookie() {

        /** save changes in individual object for eventual save into file */
        @Override
        public void save() throws IOException {
            obj.saveData();
        }
    };
    /**
     * Holds one property set per chart entry built in createSheet. Every set in the list is put
     * into the sheet after the component folder sets, so later chart sets with the same name
     * replace earlier ones through Sheet.put.
     */
    private ArrayList<Sheet.Set> chartSets = new ArrayList();

    /**
     * root of properties tree
     */
    public animNode() {
        // The root node gets no model objects, so obj and obj2 stay null and no listeners are
        // registered on anything.
        super(new MyChildren());
        setDisplayName("Root");
    }

    /**
     * node for individual animation object
     *
     * @param obj
     * @param obj2
     */
    public animNode(animObject obj, animComponent obj2) {
        super(new MyChildren());
        setDisplayName(bundle.getString("SETS"));
        this.obj = obj;
        this.obj2 = obj2;
        // WeakListeners wraps this node so that obj and obj2 hold it only weakly and drop the
        // wrapper once the node is collected. While the node lives, their property changes arrive
        // in propertyChange, which re-fires them on the node.
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        obj2.addPropertyChangeListener(WeakListeners.propertyChange(this, obj2));
        // Stores a node attribute, not a property. Other code can read it with
        // getValue("myNodeType") to tell these animation nodes from the root node, which never
        // sets it.
        setValue("myNodeType", "complex");
    }

    /**
     * for editing associated scripts
     *
     * @param obj
     * @param aggregateComponent
     */
    public animNode(animObject obj, AggregateDatalogTopComponent aggregateComponent) {
        super(new MyChildren());
        setDisplayName(bundle.getString("SETS"));
        this.obj = obj;
        // Only this constructor sets aggregateComponent. obj2 stays null, so createSheet's GUI_Ext
        // test is skipped, and getCookie consults the aggregate component's modified flag instead
        // of the screen handle's.
        this.aggregateComponent = aggregateComponent;
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        setValue("myNodeType", "complex");
    }

    /**
     * Constructor with possibility to show just component properties in properties dialog
     *
     * @param obj
     * @param obj2
     * @param showComponentPropsOnly
     */
    public animNode(animObject obj, animComponent obj2, Boolean showComponentPropsOnly) {
        super(new MyChildren());
        // Stored before anything else, because createSheet reads this flag to title the component
        // set and to leave out the general, animation and replacement sets.
        this.showComponentPropsOnly = showComponentPropsOnly;
        setDisplayName(bundle.getString("SETS"));
        this.obj = obj;
        this.obj2 = obj2;
        obj.addPropertyChangeListener(WeakListeners.propertyChange(this, obj));
        obj2.addPropertyChangeListener(WeakListeners.propertyChange(this, obj2));
        setValue("myNodeType", "complex");
    }

    /**
     * Do not load help
     * @return null
     */
    @Override
    public HelpCtx getHelpCtx() {
        // Returns null instead of a HelpCtx, so the node supplies no help identifier to the IDE's
        // help lookup.
        return null;
    }

    /**
     * Offer save cookie when the current screen or the aggregate component is modified
     * @param type
     * @return
     */
    @Override
    public Cookie getCookie(Class type) {

        // Class.toString yields "interface " or "class " followed by the full name. This suffix
        // test therefore matches any requested type whose name ends with Savable, in any package,
        // as well as SaveCookie itself.
        if (type == SaveCookie.class || type.toString().endsWith("Savable")) {
            if (aggregateComponent == null) {
                try {
                    // Without an aggregate component, the modified flag of the editor's current
                    // handle decides. Any exception while reaching that handle is ignored, and the
                    // request falls through to the superclass lookup, so no save cookie is
                    // offered.
                    if (Editor.getEditor().getHandlesManager().getCurrentHandle().isModified()) {
                        return saveCookie;
                    }
                } catch (Exception ex) {
                }
            } else if (aggregateComponent.isModified()) {
                return saveCookie;
            }
        }
        // Other cookie types, and save requests while nothing is modified, use AbstractNode's
        // normal cookie lookup.
        return super.getCookie(type);
    }

    /**
     * create PropertySheet for animationObject and animationComponent
     *
     * @return
     */
    @Override
    protected Sheet createSheet() {
        // Sheet.createDefault gives the standard sheet. popertiesSet is the general set: it
        // receives id and type for ordinary objects and, for active areas, the initial-state and
        // zoomable properties near the end.
        Sheet sheet = Sheet.createDefault();
        Sheet.Set popertiesSet = Sheet.createPropertiesSet();
        Boolean isGuiExt = false;
        // The whole sheet is built while holding the editor's zamekSvgviewDrop object as a
        // monitor. Building cannot interleave with other code synchronized on that same object,
        // and the lock stays held through every reflective lookup and project translation read
        // below.
        synchronized (Editor.getEditor().getProperties().zamekSvgviewDrop) {
            // isGuiExt becomes true only for component data whose component descriptor has desc
            // equal to GUI_Ext, ignoring case. Such objects skip the general and animation sets
            // but still reach the component-variables section further down.
            if (obj.isComponentData && obj2 != null) {
                if (obj2.getAttrComponent() != null) {
                    if ((obj2.getAttrComponent().desc != null) && (obj2.getAttrComponent().desc.equalsIgnoreCase("GUI_Ext"))) {
                        isGuiExt = true;
                    }
                }
            }

            Boolean isTimeMachine = false;
            try {
                // The time-machine flag comes from the current handle's SVG frame, and any
                // exception leaves it false. When it is true, the access, effect, animation, SETS,
                // replacement and component-variable sets are left out. The general set, tag note,
                // style, language and tooltip sets, folder sets, chart sets and active-area
                // coordinates still go in.
                isTimeMachine = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isTimeMachine;
            } catch (Exception ex) {
            }
            //set with the component variables
            Sheet.Set popertiesSetComponent = Sheet.createPropertiesSet();
            // The title is PROPERTIES when only component properties are shown and COMPONENT
            // otherwise. The set's name "component" and its myTYPE value stay the same in both
            // cases.
            if (showComponentPropsOnly) {
                popertiesSetComponent.setDisplayName(bundle.getString("PROPERTIES"));
            } else {
                popertiesSetComponent.setDisplayName(bundle.getString("COMPONENT"));
            }
            popertiesSetComponent.setShortDescription(bundle.getString("COMPONENT-DATA"));
            popertiesSetComponent.setName("component");
            // A myTYPE value of "component" marks this set as the component group. The active-area
            // coordinate set later uses the same value.
            popertiesSetComponent.setValue("myTYPE", "component");

            // General, effect, access, animation, replacement, tooltip and language sets are built
            // only for ordinary objects: not GUI_Ext, not component-properties-only, and not
            // script editing. The component-variable and active-area handling after this block
            // does not depend on isGuiExt or showComponentPropsOnly.
            if ((!isGuiExt) && (!showComponentPropsOnly) && (aggregateComponent == null)) {
                popertiesSet.setDisplayName(bundle.getString("GENERAL"));
                popertiesSet.setShortDescription(bundle.getString("GENERAL-INFO"));
                popertiesSet.setName("set");
                // Every set below follows the same pattern as this one. With myTypeMode true, the
                // else branch records a myTYPE group (such as "anim" or "sets") and usually a
                // mySUBTYPE naming the animation.
                if (!myTypeMode) {
                    popertiesSet.setValue("tabName", bundle.getString("ANIM"));
                }

                // Sheet.put keys sets by their programmatic name, so each set created here needs a
                // distinct name. A second set with an existing name, for example "rotate", would
                // replace the first in the sheet instead of appearing beside it.
                Sheet.Set popertiesSetEffect = Sheet.createPropertiesSet();
                popertiesSetEffect.setDisplayName(bundle.getString("EFFECT"));
                popertiesSetEffect.setShortDescription(bundle.getString("EFFECT-DATA"));
                popertiesSetEffect.setName("effect");
                if (!myTypeMode) {
                    popertiesSetEffect.setValue("tabName", bundle.getString("EFFECT"));
                } else {
                    popertiesSetEffect.setValue("myTYPE", "effect");
                }

                Sheet.Set popertiesSetSets = Sheet.createPropertiesSet();
                popertiesSetSets.setDisplayName(bundle.getString("SETS"));
                popertiesSetSets.setShortDescription(bundle.getString("SETS-DATA"));
                popertiesSetSets.setName("sets");
                if (!myTypeMode) {
                    popertiesSetSets.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetSets.setValue("myTYPE", "sets");
                }

                Sheet.Set popertiesSetAccess = Sheet.createPropertiesSet();
                popertiesSetAccess.setDisplayName(bundle.getString("ACCESS"));
                popertiesSetAccess.setShortDescription(bundle.getString("ACCESS-DATA"));
                popertiesSetAccess.setName("access");
                if (!myTypeMode) {
                    popertiesSetAccess.setValue("tabName", bundle.getString("ACCESS"));
                } else {
                    popertiesSetAccess.setValue("myTYPE", "access");
                }

                Sheet.Set popertiesSetRotate = Sheet.createPropertiesSet();
                popertiesSetRotate.setDisplayName(bundle.getString("ROTATE-ANIMATION"));
                popertiesSetRotate.setShortDescription(bundle.getString("USE-THIS-ANIMATION-TO-ROTATE-OBJECTS-YOU-CAN-SET-CUSTOM-CENTER-OF-ROTATION-BY-DRAGING-THE-BLUE-DOT-IN-A-ROTATION-MODE-AND-THEN-BY-SELECTING-SET-ROTATION-CENTER"));
                popertiesSetRotate.setName("rotate");
                if (!myTypeMode) {
                    popertiesSetRotate.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetRotate.setValue("myTYPE", "anim");
                    popertiesSetRotate.setValue("mySUBTYPE", "rotate");
                }

                Sheet.Set popertiesSetOpacity = Sheet.createPropertiesSet();
                popertiesSetOpacity.setDisplayName(bundle.getString("VISIBILITY-ANIMATION"));
                popertiesSetOpacity.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                popertiesSetOpacity.setName("opacity");
                if (!myTypeMode) {
                    popertiesSetOpacity.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetOpacity.setValue("myTYPE", "anim");
                    popertiesSetOpacity.setValue("mySUBTYPE", "opacity");
                }

                // The second opacity set shares its short description key with the visibility set.
                // It differs only by its name "opacity2", its mySUBTYPE and the attrOpacity2
                // properties bound to it later.
                Sheet.Set popertiesSetOpacity2 = Sheet.createPropertiesSet();
                popertiesSetOpacity2.setDisplayName(bundle.getString("OPACITY-ANIMATION"));
                popertiesSetOpacity2.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                popertiesSetOpacity2.setName("opacity2");
                if (!myTypeMode) {
                    popertiesSetOpacity2.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetOpacity2.setValue("myTYPE", "anim");
                    popertiesSetOpacity2.setValue("mySUBTYPE", "opacity2");
                }

                Sheet.Set popertiesSetZoomScale = Sheet.createPropertiesSet();
                popertiesSetZoomScale.setDisplayName(bundle.getString("ZOOM-SCALE-ANIMATION"));
                popertiesSetZoomScale.setShortDescription(bundle.getString("ZOOM-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                popertiesSetZoomScale.setName("zoomScale");
                if (!myTypeMode) {
                    popertiesSetZoomScale.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetZoomScale.setValue("myTYPE", "anim");
                    popertiesSetZoomScale.setValue("mySUBTYPE", "zoomScale");
                }

                Sheet.Set popertiesSetZoomVisibility = Sheet.createPropertiesSet();
                popertiesSetZoomVisibility.setDisplayName(bundle.getString("ZOOM-VISIBILITY-ANIMATION"));
                popertiesSetZoomVisibility.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-ZOOM"));
                popertiesSetZoomVisibility.setName("zoomVisibility");
                if (!myTypeMode) {
                    popertiesSetZoomVisibility.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetZoomVisibility.setValue("myTYPE", "anim");
                    popertiesSetZoomVisibility.setValue("mySUBTYPE", "zoomVisibility");
                }

                Sheet.Set popertiesSetCircleSector = Sheet.createPropertiesSet();
                popertiesSetCircleSector.setDisplayName(bundle.getString("CIRCLESECTOR-ANIMATION"));
                popertiesSetCircleSector.setShortDescription(bundle.getString("HIDE-AND-SHOW-OBJECTS-BASED-ON-THE-TAG-VALUE"));
                popertiesSetCircleSector.setName("circleSector");
                if (!myTypeMode) {
                    popertiesSetCircleSector.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetCircleSector.setValue("myTYPE", "anim");
                    popertiesSetCircleSector.setValue("mySUBTYPE", "circleSector");
                }

                // The set named "Scale" carries mySUBTYPE "scale". Its properties, added later,
                // bind to attrScaleTag for the tag but to the attrBar accessors for range and
                // type.
                Sheet.Set popertiesSetScale = Sheet.createPropertiesSet();
                popertiesSetScale.setDisplayName(bundle.getString("SCALE-ANIMATION"));
                popertiesSetScale.setShortDescription(bundle.getString("HORIZONTALY-SCALE-OBJECTS-USEFULL-FOR-CREATION-OF-BAR-ANIMATIONS-ROTATE-OBJECT-TO-CHANGE-SCALE-DIRECTION"));
                popertiesSetScale.setName("Scale");

                if (!myTypeMode) {
                    popertiesSetScale.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetScale.setValue("myTYPE", "anim");
                    popertiesSetScale.setValue("mySUBTYPE", "scale");
                }

                Sheet.Set popertiesSetColor = Sheet.createPropertiesSet();
                popertiesSetColor.setDisplayName(bundle.getString("COLOR-ANIMATION"));
                popertiesSetColor.setShortDescription(bundle.getString("CHANGE-FILL-OF-OBJECTS-BASE-ON-TAG-VALUE-YOU-CAN-SPECIFY-MORE-TAGS-UPPER-VALUES-HAVE-HIGHER-PRIORITY"));
                popertiesSetColor.setName("ColorAnimSheet");

                if (!myTypeMode) {
                    popertiesSetColor.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetColor.setValue("myTYPE", "anim");
                    popertiesSetColor.setValue("mySUBTYPE", "color");
                }

                Sheet.Set popertiesSetGet = Sheet.createPropertiesSet();
                popertiesSetGet.setDisplayName(bundle.getString("GET-ANIMATION"));
                popertiesSetGet.setShortDescription(bundle.getString("SHOW-VALUE-OF-TAG-IN-A-TEXT-FIELD-SPECIFY-THE-FORMATING-IN-THE-TEXT-FIELD-FORMATTING-MEANS-TWO-LEADING-PLACES-ONE-DECIMAL-PLACE"));
                popertiesSetGet.setName("GetAnimSheet");

                if (!myTypeMode) {
                    popertiesSetGet.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetGet.setValue("myTYPE", "anim");
                    popertiesSetGet.setValue("mySUBTYPE", "get");
                }

                Sheet.Set popertiesSetText = Sheet.createPropertiesSet();
                popertiesSetText.setDisplayName(bundle.getString("TEXT-ANIMATION"));
                popertiesSetText.setShortDescription(bundle.getString("SHOW-DIFFERENT-TEXTS-BASED-ON-THE-TAG-VALUE-EG-1-VALVE-OPEN-2-VALVE-CLOSER-3-ERROR..."));
                popertiesSetText.setName("TextAnimSheet");

                if (!myTypeMode) {
                    popertiesSetText.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetText.setValue("myTYPE", "anim");
                    popertiesSetText.setValue("mySUBTYPE", "text");
                }

                Sheet.Set popertiesSetMove = Sheet.createPropertiesSet();
                popertiesSetMove.setDisplayName(bundle.getString("MOVE-ANIMATION"));
                popertiesSetMove.setShortDescription(bundle.getString("MOVE-OBJECTS-ALONG-A-PATH"));
                popertiesSetMove.setName("MoveAnimSheet");

                if (!myTypeMode) {
                    popertiesSetMove.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetMove.setValue("myTYPE", "anim");
                    popertiesSetMove.setValue("mySUBTYPE", "move");
                }

                Sheet.Set popertiesSetSound = Sheet.createPropertiesSet();
                popertiesSetSound.setDisplayName(bundle.getString("SOUND-ANIMATION"));
                popertiesSetSound.setShortDescription(bundle.getString("PLAY-SOUND"));
                popertiesSetSound.setName("SoundAnimSheet");

                if (!myTypeMode) {
                    popertiesSetSound.setValue("tabName", bundle.getString("ANIM"));
                } else {
                    popertiesSetSound.setValue("myTYPE", "anim");
                    popertiesSetSound.setValue("mySUBTYPE", "sound");
                }

                // The open, set-command, on-touch, lock and slider sets are grouped as "sets"
                // rather than "anim". Each has its own mySUBTYPE, such as "open" or "slider".
                Sheet.Set popertiesSetOpen = Sheet.createPropertiesSet();
                popertiesSetOpen.setDisplayName(bundle.getString("OPEN-COMMAND"));
                popertiesSetOpen.setShortDescription(bundle.getString("CHANGE-SCREEN"));
                popertiesSetOpen.setName("OpenAnimSheet");

                if (!myTypeMode) {
                    popertiesSetOpen.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetOpen.setValue("myTYPE", "sets");
                    popertiesSetOpen.setValue("mySUBTYPE", "open");
                }

                Sheet.Set popertiesSetCommand = Sheet.createPropertiesSet();
                popertiesSetCommand.setDisplayName(bundle.getString("SET-COMMANDS"));
                popertiesSetCommand.setShortDescription(bundle.getString("WRITE-DATA-INTO-PLC-YOU-CAN-SPECIFY-SEVERAL-WRITES-FOR-EACH-ACTION"));
                popertiesSetCommand.setName("SetAnimSheet");

                if (!myTypeMode) {
                    popertiesSetCommand.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetCommand.setValue("myTYPE", "sets");
                    popertiesSetCommand.setValue("mySUBTYPE", "set");
                }

                Sheet.Set popertiesSetOnTouch = Sheet.createPropertiesSet();
                popertiesSetOnTouch.setDisplayName(bundle.getString("ONTOUCH-COMMANDS"));
                popertiesSetOnTouch.setShortDescription(bundle.getString("ONTOUCH-SETTING"));
                popertiesSetOnTouch.setName("OnTouchAnimSheet");

                if (!myTypeMode) {
                    popertiesSetOnTouch.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetOnTouch.setValue("myTYPE", "sets");
                    popertiesSetOnTouch.setValue("mySUBTYPE", "onTouch");
                }

                Sheet.Set popertiesSetLock = Sheet.createPropertiesSet();
                popertiesSetLock.setDisplayName(bundle.getString("LOCK-COMMANDS"));
                popertiesSetLock.setShortDescription(bundle.getString("LOCK-SETTING"));
                popertiesSetLock.setName("LockAnimSheet");

                if (!myTypeMode) {
                    popertiesSetLock.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetLock.setValue("myTYPE", "sets");
                    popertiesSetLock.setValue("mySUBTYPE", "lock");
                }

                Sheet.Set popertiesSetSlider = Sheet.createPropertiesSet();
                popertiesSetSlider.setDisplayName(bundle.getString("SLIDER-COMMANDS"));
                popertiesSetSlider.setShortDescription(bundle.getString("SLIDER-SETTING"));
                popertiesSetSlider.setName("SliderAnimSheet");

                if (!myTypeMode) {
                    popertiesSetSlider.setValue("tabName", bundle.getString("SETS"));
                } else {
                    popertiesSetSlider.setValue("myTYPE", "sets");
                    popertiesSetSlider.setValue("mySUBTYPE", "slider");
                }

                try {
                    // Reflection with a bare property name resolves the bean accessors getId and
                    // setId on obj, so the id is editable. A missing accessor throws
                    // NoSuchMethodException, which the catch below logs.
                    final PropertySupport.Reflection p = new PropertySupport.Reflection(obj, String.class, "id");
                    p.setName("id");
                    p.setDisplayName("Id");
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSet.put(p);
                    // Passing an explicit getter name with a null setter name makes the property
                    // read-only. The object's type is shown from getType but cannot be edited
                    // here.
                    final PropertySupport.Reflection pt = new PropertySupport.Reflection(obj, String.class, "getType", null);
                    pt.setName("type");
                    pt.setDisplayName(bundle.getString("TYPEIS"));
                    pt.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT"));
                    popertiesSet.put(pt);
                } catch (NoSuchMethodException e) {
                    // A missing accessor is logged, and the rest of this try block is skipped. The
                    // set is still used with whatever properties were added before the failure.
                    // The same holds for every similar try block in this method.
                    data.printStackTrace(e);
                }
                // The general set is always put for ordinary objects, including in time-machine
                // mode, unlike most sets that follow.
                sheet.put(popertiesSet);

                try {
                    // ActiveProperty binds a Boolean to getEffectActive and setEffectActive.
                    // Through its canWrite, the checkbox is editable only while getEffectActive
                    // returns true at the moment the sheet asks.
                    final ActiveProperty p = new ActiveProperty(obj, "getEffectActive", "setEffectActive");
                    p.setName("effectSet");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("EFFECT-COMMAND"));
                    popertiesSetEffect.put(p);
                    // The effect string resolves to getEffect and setEffect on obj. It is edited
                    // through EffectPropertyEditor instead of a plain text field.
                    final PropertySupport.Reflection ptypes = new PropertySupport.Reflection(obj, String.class, "effect");
                    ptypes.setName("effects");
                    ptypes.setDisplayName(bundle.getString("EFFECTS"));
                    ptypes.setShortDescription(bundle.getString("EFFECTS-COMMANDS"));
                    ptypes.setPropertyEditorClass(EffectPropertyEditor.class);
                    popertiesSetEffect.put(ptypes);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }


                // Both access properties are nested classes below. Each shows a combo of the
                // project's access levels and writes the choice straight to obj. The set enters
                // the sheet only outside time-machine mode.
                popertiesSetAccess.put(new ViewAccessProperty(obj));
                popertiesSetAccess.put(new WriteAccessProperty(obj));
                if (isTimeMachine == false) {
                    sheet.put(popertiesSetAccess);
                }

                try {

                    // The Get animation gets an active flag, a tag bound to attrGetTag, a value
                    // type chosen through GetAnimTypeEditor, and a parameter. The parameter uses a
                    // getter-only Reflection, so the property itself has no setter.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimGet", "setAnimGet");
                    p.setName("animGet");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("GET-ANIMATION"));
                    popertiesSetGet.put(p);
                    // The tag property comes from propertiesTagSupportReadWrite, constructed with
                    // obj and the attribute name attrGetTag. Its name is set to the same string.
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj,
                            "attrGetTag");
                    ptagSupport.setName("attrGetTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetGet.put(ptagSupport);
                    final PropertySupport.Reflection ptype = new PropertySupport.Reflection(obj, String.class,
                            "animGetType");
                    ptype.setName("animGetType");
                    ptype.setDisplayName(bundle.getString("TYPEANIMGET"));
                    ptype.setShortDescription(bundle.getString("TYPE-OF-TAG-VALUE-VALUE-IS-ANY-NUMERICAL-VALUE-SUCH-AS-INTEGER-FLOAT-BOOLEAN-STRING-IS-TEXT-TAG-SUPPORTED-ON-SOME-PLCS-ONLY-CHOOSE-VALUE-IF-YOU-ARE-UNSURE"));
                    ptype.setPropertyEditorClass(GetAnimTypeEditor.class);
                    popertiesSetGet.put(ptype);

                    // Binding getAnimGetParam with a null setter makes the parameter read-only on
                    // the property. Its display and editing go through GetAnimParamEditor.
                    final PropertySupport.Reflection paramMode = new PropertySupport.Reflection(obj, String.class,
                            "getAnimGetParam", null);
                    paramMode.setName("animGetParam");
                    paramMode.setDisplayName(bundle.getString("PARAMETER"));
                    paramMode.setShortDescription(bundle.getString("PARAMETER-OF-TAG-VALUE"));
                    paramMode.setPropertyEditorClass(GetAnimParamEditor.class);
                    popertiesSetGet.put(paramMode);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {
                    // The text animation pairs an active flag with animTextSet, resolved to
                    // getAnimTextSet and setAnimTextSet and edited through TextAnimPropertyEditor.
                    final ActiveProperty p1 = new ActiveProperty(obj, "getAnimText", "setAnimText");
                    p1.setName("animText");
                    p1.setDisplayName(bundle.getString("ACTIVE"));
                    p1.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetText.put(p1);
                    final PropertySupport.Reflection propsTexts = new PropertySupport.Reflection(obj, String.class,
                            "animTextSet");
                    propsTexts.setName("animTextSet");
                    propsTexts.setDisplayName(bundle.getString("TEXTS"));
                    propsTexts.setShortDescription(bundle.getString("EDIT-TEXT-ANIMATION"));
                    propsTexts.setPropertyEditorClass(TextAnimPropertyEditor.class);
                    popertiesSetText.put(propsTexts);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }

                try {

                    // The rotate animation adds an active flag, a tag, a minimum and maximum, a
                    // reverse switch, a range, a center choice, center offsets and absolute center
                    // coordinates, in that order.
                    final ActiveProperty prot = new ActiveProperty(obj, "getAnimRotate", "setAnimRotate");
                    prot.setName("animRotate");
                    prot.setDisplayName(bundle.getString("ACTIVE"));
                    prot.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetRotate.put(prot);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj,
                            "attrRotateTag");
                    ptagSupport.setName("attrRotateTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetRotate.put(ptagSupport);
                    PropertySupport.Reflection pRotateMin;
                    // For component objects, the minimum and maximum bind to String properties
                    // with an S suffix, such as attrRotateMinS. Plain objects bind them to Double
                    // properties. The property name stays attrRotateMin in both cases, so the
                    // sheet entry has the same identity either way.
                    if (obj.isComponent) {
                        pRotateMin = new PropertySupport.Reflection(obj, String.class,
                                "attrRotateMinS");
                    } else {
                        pRotateMin = new PropertySupport.Reflection(obj, Double.class,
                                "attrRotateMin");
                    }
                    pRotateMin.setName("attrRotateMin");
                    pRotateMin.setDisplayName(bundle.getString("MINIMUM"));
                    pRotateMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetRotate.put(pRotateMin);
                    PropertySupport.Reflection pRotateMax;
                    if (obj.isComponent) {
                        pRotateMax = new PropertySupport.Reflection(obj, String.class,
                                "attrRotateMaxS");
                    } else {
                        pRotateMax = new PropertySupport.Reflection(obj, Double.class,
                                "attrRotateMax");
                    }
                    pRotateMax.setName("attrRotateMax");
                    pRotateMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pRotateMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetRotate.put(pRotateMax);
                    // The reverse flag, range, center choice and both pairs of center coordinates
                    // use the same property types for components and plain objects. Only the
                    // minimum and maximum switch to String.
                    final PropertySupport.Reflection pRotateReverse = new PropertySupport.Reflection(obj, Boolean.class,
                            "attrRotateReverse");
                    pRotateReverse.setName("attrRotateReverse");
                    pRotateReverse.setDisplayName(bundle.getString("REVERSE"));
                    pRotateReverse.setShortDescription(bundle.getString("SWAP-MIN-MAX"));
                    popertiesSetRotate.put(pRotateReverse);
                    final PropertySupport.Reflection pRotaiteRange = new PropertySupport.Reflection(obj, Double.class,
                            "attrRotateRange");
                    pRotaiteRange.setName("attrRotateRange");
                    pRotaiteRange.setDisplayName(bundle.getString("RANGE"));
                    pRotaiteRange.setShortDescription(bundle.getString("RANGE"));
                    popertiesSetRotate.put(pRotaiteRange);
                    // The center choice is a String edited through ComboCenterSetEditor. The
                    // offset pair animRotateCenterX/Y and the absolute pair animRotateCenterAbsX/Y
                    // are separate Double properties on obj.
                    final PropertySupport.Reflection pRotaiteSet = new PropertySupport.Reflection(obj, String.class,
                            "animRotateSet");
                    pRotaiteSet.setName("animRotateSet");
                    pRotaiteSet.setDisplayName(bundle.getString("SET-CENTER"));
                    pRotaiteSet.setShortDescription(bundle.getString("SET-CENTER-OF-ROTATION"));
                    pRotaiteSet.setPropertyEditorClass(ComboCenterSetEditor.class);
                    popertiesSetRotate.put(pRotaiteSet);
                    final PropertySupport.Reflection pRotaiteCenterX = new PropertySupport.Reflection(obj, Double.class,
                            "animRotateCenterX");
                    pRotaiteCenterX.setName("animRotateCenterX");
                    pRotaiteCenterX.setDisplayName(bundle.getString("CENTER-OFFSET-X"));
                    pRotaiteCenterX.setShortDescription(bundle.getString("CENTER-OFFSET-X-TEXT"));
                    popertiesSetRotate.put(pRotaiteCenterX);
                    final PropertySupport.Reflection pRotaiteCenterY = new PropertySupport.Reflection(obj, Double.class,
                            "animRotateCenterY");
                    pRotaiteCenterY.setName("animRotateCenterY");
                    pRotaiteCenterY.setDisplayName(bundle.getString("CENTER-OFFSET-Y"));
                    pRotaiteCenterY.setShortDescription(bundle.getString("CENTER-OFFSET-Y-TEXT"));
                    popertiesSetRotate.put(pRotaiteCenterY);
                    final PropertySupport.Reflection pRotaiteCenterAbsX = new PropertySupport.Reflection(obj, Double.class,
                            "animRotateCenterAbsX");
                    pRotaiteCenterAbsX.setName("animRotateCenterAbsX");
                    pRotaiteCenterAbsX.setDisplayName(bundle.getString("CENTER-X"));
                    pRotaiteCenterAbsX.setShortDescription(bundle.getString("CENTER-X-TEXT"));
                    popertiesSetRotate.put(pRotaiteCenterAbsX);
                    final PropertySupport.Reflection pRotaiteCenterAbsY = new PropertySupport.Reflection(obj, Double.class,
                            "animRotateCenterAbsY");
                    pRotaiteCenterAbsY.setName("animRotateCenterAbsY");
                    pRotaiteCenterAbsY.setDisplayName(bundle.getString("CENTER-Y"));
                    pRotaiteCenterAbsY.setShortDescription(bundle.getString("CENTER-Y-TEXT"));
                    popertiesSetRotate.put(pRotaiteCenterAbsY);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The visibility animation gets an active flag, a tag bound to attrOpacityTag,
                    // and a minimum and maximum. These switch to the String S-suffixed accessors
                    // for components, as with rotate.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimOpacity", "setAnimOpacity");
                    p.setName("animOpacity");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetOpacity.put(p);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj,
                            "attrOpacityTag");
                    ptagSupport.setName("attrOpacityTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetOpacity.put(ptagSupport);
                    PropertySupport.Reflection pOpacityMin;
                    if (obj.isComponent) {
                        pOpacityMin = new PropertySupport.Reflection(obj, String.class, "attrOpacityMinS");
                    } else {
                        pOpacityMin = new PropertySupport.Reflection(obj, Double.class, "attrOpacityMin");
                    }
                    pOpacityMin.setName("attrOpacityMin");
                    pOpacityMin.setDisplayName(bundle.getString("MINIMUM"));
                    pOpacityMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetOpacity.put(pOpacityMin);
                    PropertySupport.Reflection pOpacityMax;
                    if (obj.isComponent) {
                        pOpacityMax = new PropertySupport.Reflection(obj, String.class, "attrOpacityMaxS");
                    } else {
                        pOpacityMax = new PropertySupport.Reflection(obj, Double.class, "attrOpacityMax");
                    }
                    pOpacityMax.setName("attrOpacityMax");
                    pOpacityMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pOpacityMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetOpacity.put(pOpacityMax);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // This block mirrors the visibility block with attrOpacity2 and animOpacity2
                    // names. The distinct property names keep the two sets' entries separate when
                    // both appear.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimOpacity2", "setAnimOpacity2");
                    p.setName("animOpacity2");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetOpacity2.put(p);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj,
                            "attrOpacity2Tag");
                    ptagSupport.setName("attrOpacity2Tag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetOpacity2.put(ptagSupport);
                    PropertySupport.Reflection pOpacityMin;
                    if (obj.isComponent) {
                        pOpacityMin = new PropertySupport.Reflection(obj, String.class, "attrOpacity2MinS");
                    } else {
                        pOpacityMin = new PropertySupport.Reflection(obj, Double.class, "attrOpacity2Min");
                    }
                    pOpacityMin.setName("attrOpacity2Min");
                    pOpacityMin.setDisplayName(bundle.getString("MINIMUM"));
                    pOpacityMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetOpacity2.put(pOpacityMin);
                    PropertySupport.Reflection pOpacityMax;
                    if (obj.isComponent) {
                        pOpacityMax = new PropertySupport.Reflection(obj, String.class, "attrOpacity2MaxS");
                    } else {
                        pOpacityMax = new PropertySupport.Reflection(obj, Double.class, "attrOpacity2Max");
                    }
                    pOpacityMax.setName("attrOpacity2Max");
                    pOpacityMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pOpacityMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetOpacity2.put(pOpacityMax);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The zoom-scale animation has an active flag, a tag, a tag minimum and
                    // maximum, a read-only reference point, and a scale minimum and maximum. All
                    // four range values switch to String for component objects.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimZoom", "setAnimZoom");
                    p.setName("animZoom");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetZoomScale.put(p);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj, "attrZoomTag");
                    ptagSupport.setName("attrZoomTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetZoomScale.put(ptagSupport);
                    PropertySupport.Reflection pZoomMin;
                    if (obj.isComponent) {
                        pZoomMin = new PropertySupport.Reflection(obj, String.class, "attrZoomMinS");
                    } else {
                        pZoomMin = new PropertySupport.Reflection(obj, Double.class, "attrZoomMin");
                    }
                    pZoomMin.setName("attrZoomMin");
                    pZoomMin.setDisplayName(bundle.getString("MINIMUM"));
                    pZoomMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetZoomScale.put(pZoomMin);
                    PropertySupport.Reflection pZoomMax;
                    if (obj.isComponent) {
                        pZoomMax = new PropertySupport.Reflection(obj, String.class, "attrZoomMaxS");
                    } else {
                        pZoomMax = new PropertySupport.Reflection(obj, Double.class, "attrZoomMax");
                    }
                    pZoomMax.setName("attrZoomMax");
                    pZoomMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pZoomMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetZoomScale.put(pZoomMax);
                    // The reference point uses a getter-only Reflection on getAttrZoomPoint, so it
                    // has no setter on the property. ReferencePointAnimPropertyEditor presents the
                    // choice.
                    final PropertySupport.Reflection pZoomPoint = new PropertySupport.Reflection(obj, String.class, "getAttrZoomPoint", null);
                    pZoomPoint.setName("attrZoomPoint");
                    pZoomPoint.setDisplayName(bundle.getString("REFERENCE-POINT"));
                    pZoomPoint.setShortDescription(bundle.getString("REFERENCE-POINT"));
                    pZoomPoint.setPropertyEditorClass(ReferencePointAnimPropertyEditor.class);
                    popertiesSetZoomScale.put(pZoomPoint);
                    PropertySupport.Reflection pZoomScaleMin;
                    if (obj.isComponent) {
                        pZoomScaleMin = new PropertySupport.Reflection(obj, String.class, "attrZoomScaleMinS");
                    } else {
                        pZoomScaleMin = new PropertySupport.Reflection(obj, Double.class, "attrZoomScaleMin");
                    }
                    pZoomScaleMin.setName("attrZoomScaleMin");
                    pZoomScaleMin.setDisplayName(bundle.getString("SCALE-MINIMUM"));
                    pZoomScaleMin.setShortDescription(bundle.getString("SCALE-MINIMUM"));
                    popertiesSetZoomScale.put(pZoomScaleMin);
                    PropertySupport.Reflection pZoomScaleMax;
                    if (obj.isComponent) {
                        pZoomScaleMax = new PropertySupport.Reflection(obj, String.class, "attrZoomScaleMaxS");
                    } else {
                        pZoomScaleMax = new PropertySupport.Reflection(obj, Double.class, "attrZoomScaleMax");
                    }
                    pZoomScaleMax.setName("attrZoomScaleMax");
                    pZoomScaleMax.setDisplayName(bundle.getString("SCALE-MAXIMUM"));
                    pZoomScaleMax.setShortDescription(bundle.getString("SCALE-MAXIMUM"));
                    popertiesSetZoomScale.put(pZoomScaleMax);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    PropertySupport.Reflection pZoomActive;
                    // The zoom-visibility active flag is a plain Boolean Reflection on
                    // animZoomVisibility, not an ActiveProperty. Its editability therefore comes
                    // from the setter's presence, not from a getter's current value.
                    pZoomActive = new PropertySupport.Reflection(obj, Boolean.class, "animZoomVisibility");

                    pZoomActive.setName("animZoomVisibility");
                    pZoomActive.setDisplayName(bundle.getString("ACTIVE"));
                    pZoomActive.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetZoomVisibility.put(pZoomActive);

                    // The zoom-visibility minimum and maximum follow the same
                    // String-for-components rule as the other ranges, under the names
                    // attrZoomVisibilityMin and attrZoomVisibilityMax.
                    PropertySupport.Reflection pZoomVisibilityMin;
                    if (obj.isComponent) {
                        pZoomVisibilityMin = new PropertySupport.Reflection(obj, String.class, "attrZoomVisibilityMinS");
                    } else {
                        pZoomVisibilityMin = new PropertySupport.Reflection(obj, Double.class, "attrZoomVisibilityMin");
                    }
                    pZoomVisibilityMin.setName("attrZoomVisibilityMin");
                    pZoomVisibilityMin.setDisplayName(bundle.getString("ZOOM-MINIMUM"));
                    pZoomVisibilityMin.setShortDescription(bundle.getString("ZOOM-MINIMUM-PERCENT"));

                    popertiesSetZoomVisibility.put(pZoomVisibilityMin);
                    PropertySupport.Reflection pZoomVisibilityMax;
                    if (obj.isComponent) {
                        pZoomVisibilityMax = new PropertySupport.Reflection(obj, String.class, "attrZoomVisibilityMaxS");
                    } else {
                        pZoomVisibilityMax = new PropertySupport.Reflection(obj, Double.class, "attrZoomVisibilityMax");
                    }
                    pZoomVisibilityMax.setName("attrZoomVisibilityMax");
                    pZoomVisibilityMax.setDisplayName(bundle.getString("ZOOM-MAXIMUM"));
                    pZoomVisibilityMax.setShortDescription(bundle.getString("ZOOM-MAXIMUM-PERCENT"));
                    popertiesSetZoomVisibility.put(pZoomVisibilityMax);


                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The circle-sector animation has an active flag, a tag, a minimum and
                    // maximum, start and end angles (String for components, Double otherwise), and
                    // two Booleans for reverse and isarc that keep one type for all objects.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimCircleSector", "setAnimCircleSector");
                    p.setName("animCircleSector");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetCircleSector.put(p);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj, "attrCircleSectorTag");
                    ptagSupport.setName("attrCircleSectorTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetCircleSector.put(ptagSupport);
                    PropertySupport.Reflection pCircleSectorMin;
                    if (obj.isComponent) {
                        pCircleSectorMin = new PropertySupport.Reflection(obj, String.class, "attrCircleSectorMinS");
                    } else {
                        pCircleSectorMin = new PropertySupport.Reflection(obj, Double.class, "attrCircleSectorMin");
                    }
                    pCircleSectorMin.setName("attrCircleSectorMin");
                    pCircleSectorMin.setDisplayName(bundle.getString("MINIMUM"));
                    pCircleSectorMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetCircleSector.put(pCircleSectorMin);
                    PropertySupport.Reflection pCircleSectorMax;
                    if (obj.isComponent) {
                        pCircleSectorMax = new PropertySupport.Reflection(obj, String.class, "attrCircleSectorMaxS");
                    } else {
                        pCircleSectorMax = new PropertySupport.Reflection(obj, Double.class, "attrCircleSectorMax");
                    }
                    pCircleSectorMax.setName("attrCircleSectorMax");
                    pCircleSectorMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pCircleSectorMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetCircleSector.put(pCircleSectorMax);
                    PropertySupport.Reflection pCircleSectorAngleFrom;
                    if (obj.isComponent) {
                        pCircleSectorAngleFrom = new PropertySupport.Reflection(obj, String.class, "attrCircleSectorAngleFromS");
                    } else {
                        pCircleSectorAngleFrom = new PropertySupport.Reflection(obj, Double.class, "attrCircleSectorAngleFrom");
                    }
                    pCircleSectorAngleFrom.setName("attrCircleSectorAngleFrom");
                    pCircleSectorAngleFrom.setDisplayName(bundle.getString("ANGLE-FROM"));
                    pCircleSectorAngleFrom.setShortDescription(bundle.getString("ANGLE-FROM"));
                    popertiesSetCircleSector.put(pCircleSectorAngleFrom);
                    PropertySupport.Reflection pCircleSectorAngleTo;
                    if (obj.isComponent) {
                        pCircleSectorAngleTo = new PropertySupport.Reflection(obj, String.class, "attrCircleSectorAngleToS");
                    } else {
                        pCircleSectorAngleTo = new PropertySupport.Reflection(obj, Double.class, "attrCircleSectorAngleTo");
                    }
                    pCircleSectorAngleTo.setName("attrCircleSectorAngleTo");
                    pCircleSectorAngleTo.setDisplayName(bundle.getString("ANGLE-To"));
                    pCircleSectorAngleTo.setShortDescription(bundle.getString("ANGLE-To"));
                    popertiesSetCircleSector.put(pCircleSectorAngleTo);
                    PropertySupport.Reflection pCircleSectorReverse;
                    // reverseCircleSector resolves to the bean accessors for that name on obj.
                    // Like isarcCircleSector, it is always a Boolean.
                    pCircleSectorReverse = new PropertySupport.Reflection(obj, Boolean.class, "reverseCircleSector");
                    pCircleSectorReverse.setName("reverseCircleSector");
                    pCircleSectorReverse.setDisplayName(bundle.getString("REVERSE"));
                    pCircleSectorReverse.setShortDescription(bundle.getString("REVERSE-CIRCLE-SECTOR-DESC"));
                    popertiesSetCircleSector.put(pCircleSectorReverse);
                    PropertySupport.Reflection pCircleSectorIsarc;
                    pCircleSectorIsarc = new PropertySupport.Reflection(obj, Boolean.class, "isarcCircleSector");
                    pCircleSectorIsarc.setName("isarcCircleSector");
                    pCircleSectorIsarc.setDisplayName(bundle.getString("ISARC"));
                    pCircleSectorIsarc.setShortDescription(bundle.getString("ISARC-CIRCLE-SECTOR-DESC"));
                    popertiesSetCircleSector.put(pCircleSectorIsarc);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // Under the Scale set, the active flag uses getAnimScale and the tag uses
                    // attrScaleTag. The range uses attrBarMin and attrBarMax, and the type uses
                    // the String property attrBarTypeS for every object, registered under the name
                    // animBarTypeSet.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimScale", "setAnimScale");
                    p.setName("animScale");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("UNIQUE-ID-OF-OBJECT"));
                    popertiesSetScale.put(p);
                    final propertiesTagSupportReadWrite ptagSupport = new propertiesTagSupportReadWrite(obj, "attrScaleTag");
                    ptagSupport.setName("attrScaleTag");
                    ptagSupport.setDisplayName(bundle.getString("TAG"));
                    ptagSupport.setShortDescription(bundle.getString("TAG"));
                    popertiesSetScale.put(ptagSupport);
                    PropertySupport.Reflection pBarMin;
                    if (obj.isComponent) {
                        pBarMin = new PropertySupport.Reflection(obj, String.class, "attrBarMinS");
                    } else {
                        pBarMin = new PropertySupport.Reflection(obj, Double.class, "attrBarMin");
                    }
                    pBarMin.setName("attrBarMin");
                    pBarMin.setDisplayName(bundle.getString("MINIMUM"));
                    pBarMin.setShortDescription(bundle.getString("MINIMUM"));
                    popertiesSetScale.put(pBarMin);
                    PropertySupport.Reflection pBarMax;
                    if (obj.isComponent) {
                        pBarMax = new PropertySupport.Reflection(obj, String.class, "attrBarMaxS");
                    } else {
                        pBarMax = new PropertySupport.Reflection(obj, Double.class, "attrBarMax");
                    }
                    pBarMax.setName("attrBarMax");
                    pBarMax.setDisplayName(bundle.getString("MAXIMUM"));
                    pBarMax.setShortDescription(bundle.getString("MAXIMUM"));
                    popertiesSetScale.put(pBarMax);
                    // The type is edited through BarAnimationComboTypeEditor. Unlike the range
                    // values, it is a String property for both components and plain objects.
                    final PropertySupport.Reflection pBarType = new PropertySupport.Reflection(obj, String.class, "attrBarTypeS");
                    pBarType.setName("animBarTypeSet");
                    pBarType.setDisplayName(bundle.getString("TYPE"));
                    pBarType.setShortDescription(bundle.getString("TYPE"));
                    pBarType.setPropertyEditorClass(BarAnimationComboTypeEditor.class);
                    popertiesSetScale.put(pBarType);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }


                try {

                    // The color animation adds an active flag and a getter-only color definition
                    // from getAnimColorSet. With no setter on the property, the value is presented
                    // and edited through ColorAnimPropertyEditor.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimColor", "setAnimColor");
                    p.setName("animColor");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("COLOR-COMMAND"));
                    popertiesSetColor.put(p);
                    final PropertySupport.Reflection pcolor = new PropertySupport.Reflection(obj, String.class, "getAnimColorSet", null);
                    pcolor.setName("animColorSet");
                    pcolor.setDisplayName(bundle.getString("COLOR"));
                    pcolor.setShortDescription(bundle.getString("EDIT-COLOR-ANIMATION"));
                    pcolor.setPropertyEditorClass(ColorAnimPropertyEditor.class);
                    popertiesSetColor.put(pcolor);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The move animation follows the color pattern. The property bound to
                    // getAnimMoveSet has no setter and uses MoveAnimPropertyEditor.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimMove", "setAnimMove");
                    p.setName("animMove");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("MOVE-COMMAND"));
                    popertiesSetMove.put(p);
                    final PropertySupport.Reflection pcolor = new PropertySupport.Reflection(obj, String.class,
                            "getAnimMoveSet", null);
                    pcolor.setName("animMoveSet");
                    pcolor.setDisplayName(bundle.getString("MOVE"));
                    pcolor.setShortDescription(bundle.getString("EDIT-MOVE-ANIMATION"));
                    pcolor.setPropertyEditorClass(MoveAnimPropertyEditor.class);
                    popertiesSetMove.put(pcolor);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }

                try {

                    // The sound animation pairs an active flag with animSoundSet, a read-write
                    // String resolved to getAnimSoundSet and setAnimSoundSet and edited through
                    // SoundAnimPropertyEditor.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimSound", "setAnimSound");
                    p.setName("animSound");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("SOUND-COMMAND"));
                    popertiesSetSound.put(p);
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, String.class,
                            "animSoundSet");
                    pSet.setName("animSoundSet");
                    pSet.setDisplayName(bundle.getString("SOUND"));
                    pSet.setShortDescription(bundle.getString("EDIT-SOUND-ANIMATION"));
                    pSet.setPropertyEditorClass(SoundAnimPropertyEditor.class);
                    popertiesSetSound.put(pSet);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }

                try {

                    // The open command pairs an active flag with animSetOpen, resolved to
                    // getAnimSetOpen and setAnimSetOpen. It is registered under the name
                    // attrSetOpen.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimOpen", "setAnimOpen");
                    p.setName("animOpen");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("OPEN-COMMAND"));
                    popertiesSetOpen.put(p);
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, String.class,
                            "animSetOpen");
                    pSet.setName("attrSetOpen");
                    pSet.setDisplayName(bundle.getString("OPEN"));
                    pSet.setShortDescription(bundle.getString("OPEN-COMMAND"));
                    pSet.setPropertyEditorClass(SetAnimOpenPropertyEditor.class);
                    popertiesSetOpen.put(pSet);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }

                try {

                    // The set commands use three String properties for click, up and down. They
                    // are bound to animSetClick, animSetUp and animSetDown, registered as
                    // attrSetClick, attrSetUp and attrSetDown, and each has its own editor class.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimSet", "setAnimSet");
                    p.setName("animSet");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("SET-COMMAND"));
                    popertiesSetCommand.put(p);
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, String.class,
                            "animSetClick");
                    pSet.setName("attrSetClick");
                    pSet.setDisplayName(bundle.getString("ON-CLICK"));
                    pSet.setShortDescription(bundle.getString("ON-CLICK-COMMANDS")); // NOI18N
                    pSet.setPropertyEditorClass(SetAnimPropertyEditor.class);
                    popertiesSetCommand.put(pSet);
                    final PropertySupport.Reflection pSet2 = new PropertySupport.Reflection(obj, String.class,
                            "animSetUp");
                    pSet2.setName("attrSetUp");
                    pSet2.setDisplayName(bundle.getString("ON-UP"));
                    pSet2.setShortDescription(bundle.getString("ON-UP-COMMANDS")); // NOI18N
                    pSet2.setPropertyEditorClass(SetAnimPropertyEditor2.class);
                    popertiesSetCommand.put(pSet2);
                    final PropertySupport.Reflection pSet3 = new PropertySupport.Reflection(obj, String.class,
                            "animSetDown");
                    pSet3.setName("attrSetDown");
                    pSet3.setDisplayName(bundle.getString("ON-DOWN"));
                    pSet3.setShortDescription(bundle.getString("ON-DOWN-COMMANDS")); // NOI18N
                    pSet3.setPropertyEditorClass(SetAnimPropertyEditor3.class);
                    popertiesSetCommand.put(pSet3);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The on-touch block registers its active flag as animOnTouchIs. Its command
                    // list uses a getter-only Reflection on getAnimOnTouchSet with
                    // OnTouchAnimPropertyEditor.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimOnTouch", "setAnimOnTouch");
                    p.setName("animOnTouchIs");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("ONTOUCH-COMMANDS"));
                    popertiesSetOnTouch.put(p);
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, String.class,
                            "getAnimOnTouchSet", null);
                    pSet.setName("animOnTouchSet");
                    pSet.setDisplayName(bundle.getString("ON-TOUCH")); // NOI18N
                    pSet.setShortDescription(bundle.getString("ONTOUCH-COMMANDS")); // NOI18N
                    pSet.setPropertyEditorClass(OnTouchAnimPropertyEditor.class);
                    popertiesSetOnTouch.put(pSet);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {
                    // Lock is a single Boolean Reflection on animLock, with no ActiveProperty, so
                    // it stays editable whatever its current value.
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, Boolean.class,
                            "animLock");
                    pSet.setName("animLockIs");
                    pSet.setDisplayName(bundle.getString("LOCK"));
                    pSet.setShortDescription(bundle.getString("LOCK-COMMANDS"));
                    popertiesSetLock.put(pSet);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }
                try {

                    // The slider block registers its active flag as animSliderIs. Its settings use
                    // a getter-only Reflection on getAnimSliderSet with SliderAnimPropertyEditor.
                    final ActiveProperty p = new ActiveProperty(obj, "getAnimSlider", "setAnimSlider");
                    p.setName("animSliderIs");
                    p.setDisplayName(bundle.getString("ACTIVE"));
                    p.setShortDescription(bundle.getString("ONTOUCH-COMMANDS"));
                    popertiesSetSlider.put(p);
                    final PropertySupport.Reflection pSet = new PropertySupport.Reflection(obj, String.class,
                            "getAnimSliderSet", null);
                    pSet.setName("animSliderSet");
                    pSet.setDisplayName(bundle.getString("SLIDER")); // NOI18N
                    pSet.setShortDescription(bundle.getString("SLIDER-COMMANDS")); // NOI18N
                    pSet.setPropertyEditorClass(SliderAnimPropertyEditor.class);
                    popertiesSetSlider.put(pSet);
                } catch (NoSuchMethodException e) {
                    data.printStackTrace(e);
                }

                // Every animation set was filled regardless. From here, each joins the sheet only
                // when obj's matching Visible flag is true and time-machine mode is off. The flags
                // are read once, when this sheet is built.
                if (obj.attrEffectVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetEffect);
                }
                if (obj.attrGetVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetGet);
                }
                if (obj.attrTextVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetText);
                }

                if (obj.attrOpacityVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetOpacity);
                }
                if (obj.attrOpacity2Visible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetOpacity2);
                }
                if (obj.attrColorVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetColor);
                }
                if (obj.attrMoveVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetMove);
                }
                if (obj.attrBarVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetScale);
                }
                if (obj.attrZoomVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetZoomScale);
                }
                if (obj.attrRotateVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetRotate);
                }
                if (obj.attrCircleSectorVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetCircleSector);
                }
                if (obj.attrZoomVisibilityVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetZoomVisibility);
                }
                if (obj.attrSoundVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetSound);
                }
                if (obj.attrOpenVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetOpen);
                }
                if (obj.attrSetListVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetCommand);
                }
                if (obj.attrOnTouchVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetOnTouch);
                }
                if (obj.attrLockVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetLock);
                }
                if (obj.attrSliderVisible && (isTimeMachine == false)) {
                    sheet.put(popertiesSetSlider);
                }

                if (isTimeMachine == false) {
                    sheet.put(popertiesSetSets);
                }

                // For objects that are not active areas, this adds the style sets from
                // propPropSupport, then the language set, then the tooltip set. The whole block
                // sits in a try whose catch ignores everything, so a failure part-way keeps the
                // sets already put and drops the rest.
                if ((!obj.isActiveArea) && (aggregateComponent == null)) {
                    try {
                        // getProps(true) supplies ready-made Sheet.Sets, and each is put into the
                        // sheet. The one whose display name equals the GENERAL text also gets a
                        // read-only type property. Since Sheet.put replaces a set of the same
                        // name, a supplied set takes the place of any set with that name already
                        // in the sheet.
                        final ArrayList props = propPropSupport.getProps(true);
                        for (Object p : props) {
                            final Sheet.Set set = (Sheet.Set) p;
                            if (set.getDisplayName().equalsIgnoreCase(bundle.getString("GENERAL"))) {
                                try {
                                    // The type property added here is named "type" with the TYPE
                                    // label, while the node's own general set used the TYPEIS
                                    // label under the same property name.
                                    final PropertySupport.Reflection pt = new PropertySupport.Reflection(obj, String.class, "getType", null);
                                    pt.setName("type");
                                    pt.setDisplayName(bundle.getString("TYPE"));
                                    pt.setShortDescription(bundle.getString("TYPE-OF-THE-OBJECT"));
                                    set.put(pt);
                                } catch (NoSuchMethodException e) {
                                    data.printStackTrace(e);
                                }
                            }

                            sheet.put(set);
                        }
                        // The language set is built only when the runtime class name of elementAkt
                        // ends with SVGOMTextElement. The current project's translations map then
                        // drives one property per language.
                        if (obj != null && obj.elementAkt != null && obj.elementAkt.getClass().toString().endsWith("SVGOMTextElement")) {
                            Sheet.Set popertiesSetLangs = Sheet.createPropertiesSet();
                            popertiesSetLangs.setDisplayName(bundle.getString("LANGS"));
                            popertiesSetLangs.setShortDescription(bundle.getString("LANGSDESC"));
                            popertiesSetLangs.setName("langs");
                            // The project comes from the editor's current handle, not from obj.
                            // With no project, or no translations map, no language set is added.
                            final Project p = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                            ProjectData pd = null;
                            if (p != null) {
                                pd = p.getData();
                                HashMap translations = pd.translations;
                                if (translations != null) {
                                    for (Map.Entry me : (Set<Map.Entry>) translations.entrySet()) {
                                        String key = (String) me.getKey();
                                        String value = (String) me.getValue();
                                        try {
                                            // The property name is "Lang" plus the language key,
                                            // and the display name is the description followed by
                                            // the key in parentheses. For example, key "de" with
                                            // description "Deutsch" gives name "Langde" and label
                                            // "Deutsch (de)".
                                            final PropertySupport.ReadWrite p2 = new PropertySupport.ReadWrite<String>("Lang" + key, String.class, value + " (" + key + ")", value) {

                                                @Override
                                                public String getValue() {
                                                    // obj.joys maps language keys to this element's
                                                    // translated text. It is created on first use, so
                                                    // reading an object that has no translations returns
                                                    // "" instead of failing.
                                                    if (obj.joys == null) {
                                                        obj.joys = new HashMap();
                                                    }
                                                    // this.getValue("lang") reads the descriptor
                                                    // attribute stored just after construction, not the
                                                    // property's value. That lets one anonymous class
                                                    // serve every language.
                                                    String s = (String) obj.joys.get(this.getValue("lang"));
                                                    if (s == null) {
                                                        s = "";
                                                    }
                                                    return s;
                                                }

                                                @Override
                                                public void setValue(String val) {
                                                    if (obj.joys == null) {
                                                        obj.joys = new HashMap();
                                                    }
                                                    obj.joys.put(this.getValue("lang"), val);
                                                }
                                            };
                                            // The lang attribute must be set before the sheet
                                            // reads or writes the property, because both accessors
                                            // use it as the key into obj.joys. langDesc keeps the
                                            // description alongside.
                                            p2.setValue("lang", key);
                                            p2.setValue("langDesc", value);
                                            popertiesSetLangs.put(p2);

                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                    sheet.put(popertiesSetLangs);
                                }

                            }
                        }
                        // The tooltip set is built for elements whose node name is not "text",
                        // ignoring case. It holds an on/off switch, the tooltip text, and one
                        // translated text per project language.
                        if (obj != null && obj.elementAkt != null && !obj.elementAkt.getNodeName().equalsIgnoreCase("text")) {
                            Sheet.Set popertiesSetTooltip = Sheet.createPropertiesSet();
                            popertiesSetTooltip.setDisplayName(bundle.getString("TOOLTIP"));
                            popertiesSetTooltip.setShortDescription(bundle.getString("TOOLTIPDESC"));
                            popertiesSetTooltip.setName("tooltips");
                            // HasTooltip reports whether getTitleElement finds a title child, and
                            // any exception during that check reads as false. Writing true adds a
                            // title element and writing false removes one. Exceptions while
                            // writing are ignored.
                            final PropertySupport.ReadWrite<Boolean> p2 = new PropertySupport.ReadWrite<Boolean>("HasTooltip", Boolean.class, bundle.getString("HASTOOLTIP"), bundle.getString("HASTOOLTIP")) {

                                @Override
                                public Boolean getValue() {
                                    try {
                                        return getTitleElement() != null;
                                    } catch (Exception ex) {
                                    }
                                    return false;
                                }

                                @Override
                                public void setValue(Boolean val) {
                                    try {
                                        SVGOMTitleElement title = getTitleElement();
                                        // A title is created only when none exists, and removal
                                        // drops only the title that getTitleElement returns, which
                                        // is the last title child.
                                        if (val && title == null) {
                                            // The element is created in the SVG namespace.
                                            // Inserting it before the first child makes it the
                                            // first child; when the element has no children,
                                            // getFirstChild is null and insertBefore appends, per
                                            // DOM.
                                            Element newTitle = obj.elementAkt.getOwnerDocument().createElementNS("http://www.w3.org/2000/svg", "title");
                                            obj.elementAkt.insertBefore(newTitle, obj.elementAkt.getFirstChild());
                                        } else if (!val && title != null) {
                                            obj.elementAkt.removeChild(title);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            };
                            popertiesSetTooltip.put(p2);



                            // TooltipText reads and writes the text content of the title element.
                            // With no title, it reads "" and writes nothing, so HasTooltip must be
                            // switched on before any text is kept.
                            final PropertySupport.ReadWrite<String> p3 = new PropertySupport.ReadWrite<String>("TooltipText", String.class, bundle.getString("TOOLTIPText"), bundle.getString("TOOLTIPText")) {

                                @Override
                                public String getValue() {
                                    try {
                                        SVGOMTitleElement title = getTitleElement();
                                        if (title != null) {
                                            return title.getTextContent();
                                        }
                                    } catch (Exception ex) {
                                    }
                                    return "";
                                }

                                @Override
                                public void setValue(String val) {
                                    try {
                                        SVGOMTitleElement title = getTitleElement();
                                        if (title != null) {
                                            // setTextContent replaces all children of the title
                                            // with a single text node holding the new value, per
                                            // DOM.
                                            title.setTextContent(val);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            };
                            popertiesSetTooltip.put(p3);
                            // This reuses the project's translations, but tooltip translations are
                            // stored as attributes named "Lang" plus the language key on the title
                            // element rather than in obj.joys. Without a title element, nothing is
                            // stored.
                            final Project p = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                            ProjectData pd = null;
                            if (p != null) {
                                pd = p.getData();
                                HashMap translations = pd.translations;
                                if (translations != null) {
                                    for (Map.Entry me : (Set<Map.Entry>) translations.entrySet()) {
                                        String key = (String) me.getKey();
                                        String value = (String) me.getValue();
                                        try {
                                            // Names start with LangTooltip, so they cannot clash
                                            // with the element-text language properties. Those
                                            // live in a different set in any case.
                                            final PropertySupport.ReadWrite pLang = new PropertySupport.ReadWrite<String>("LangTooltip" + key, String.class, value + " (" + key + ")", value) {

                                                @Override
                                                public String getValue() {
                                                    String s = "";
                                                    try {
                                                        SVGOMTitleElement title = getTitleElement();
                                                        if (title != null) {
                                                            // For the key "de" this reads the title's "Langde"
                                                            // attribute. The null check turns any null result
                                                            // into "" before returning.
                                                            s = title.getAttribute("Lang" + this.getValue("lang"));
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                    if (s == null) {
                                                        s = "";
                                                    }
                                                    return s;
                                                }

                                                @Override
                                                public void setValue(String val) {
                                                    try {
                                                        SVGOMTitleElement title = getTitleElement();
                                                        if (title != null) {
                                                            title.setAttribute("Lang" + this.getValue("lang"), val);
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }
                                            };
                                            pLang.setValue("lang", key);
                                            pLang.setValue("langDesc", value);
                                            popertiesSetTooltip.put(pLang);

                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                    }
                                }

                            }
                            sheet.put(popertiesSetTooltip);
                        }
                    } catch (Exception ex) {
                    }
                }

                // The tag-note set is put even in time-machine mode. It holds one property whose
                // programmatic name is the TAGnote text.
                Sheet.Set popertiesSetRefresh = Sheet.createPropertiesSet();
                popertiesSetRefresh.setDisplayName(bundle.getString("TAGnote"));
                popertiesSetRefresh.setShortDescription(bundle.getString("TAGnote"));
                popertiesSetRefresh.setName("tagnote");
                // This property reads and writes the tag through obj's getAttrGetTag and
                // setAttrGetTag accessors. The Get animation block also binds a tag property under
                // the name attrGetTag.
                final PropertySupport.ReadWrite<String> p = new PropertySupport.ReadWrite<String>(bundle.getString("TAGnote"),
                        String.class, bundle.getString("TAG"), bundle.getString("TAG")) {

                    @Override
                    public String getValue() {
                        return obj.getAttrGetTag();
                    }

                    @Override
                    public void setValue(String s) {
                        obj.setAttrGetTag(s);
                    }
                };
                popertiesSetRefresh.put(p);
                sheet.put(popertiesSetRefresh);
                // Replacement and on-touch sets exist only for component objects. Both enter the
                // sheet together, and only outside time-machine mode.
                if (obj.isComponent) {
                    Sheet.Set popertiesSetRep = Sheet.createPropertiesSet();
                    popertiesSetRep.setDisplayName(bundle.getString("REPLACEMENTS"));
                    popertiesSetRep.setShortDescription(bundle.getString("REPLACEMENTS-FOR-TEXT-FILL-FONT-ETC"));
                    popertiesSetRep.setName("ReplacementSheet");
                    if (!myTypeMode) {
                        popertiesSetRep.setValue("tabName", bundle.getString("REP."));
                    } else {
                        popertiesSetRep.setValue("myTYPE", "rep");
                        popertiesSetRep.setValue("mySUBTYPE", "rep");
                    }

                    // The on-touch set shares myTYPE and mySUBTYPE "rep" with the replacement set.
                    // The two are told apart by their names, ReplacementSheet and OnTouchSheet.
                    Sheet.Set popertiesSetRep2 = Sheet.createPropertiesSet();
                    popertiesSetRep2.setDisplayName(bundle.getString("ON-TOUCH"));
                    popertiesSetRep2.setShortDescription(bundle.getString("ON-TOUCH-DESC"));
                    popertiesSetRep2.setName("OnTouchSheet");
                    if (!myTypeMode) {
                        popertiesSetRep2.setValue("tabName", bundle.getString("REP."));
                    } else {
                        popertiesSetRep2.setValue("myTYPE", "rep");
                        popertiesSetRep2.setValue("mySUBTYPE", "rep");
                    }

                    try {
                        // Text, font, font size, stroke and the three opacity entries bind to
                        // read-write String compReplacement properties. Their descriptions ask for
                        // a formula or variable.
                        final PropertySupport.Reflection pRep = new PropertySupport.Reflection(obj, String.class, "compReplacementText");
                        pRep.setName("attrCompRep");
                        pRep.setDisplayName(bundle.getString("TEXT"));
                        pRep.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-GIVEN-TEXT-BASED-ON-USER-INPUT"));
                        popertiesSetRep.put(pRep);
                        final PropertySupport.Reflection pRepFont = new PropertySupport.Reflection(obj, String.class, "compReplacementFont");
                        pRepFont.setName("attrCompRepFont");
                        pRepFont.setDisplayName(bundle.getString("FONT"));
                        pRepFont.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SET-THE-FONT-SIZE-BASED-ON-USER-INPUT-RESULT-SHOULD-BE-INTEGER-TYPE"));
                        popertiesSetRep.put(pRepFont);
                        final PropertySupport.Reflection pRepFontSize = new PropertySupport.Reflection(obj, String.class, "compReplacementFontSize");
                        pRepFontSize.setName("attrCompRepFS");
                        pRepFontSize.setDisplayName(bundle.getString("FONT-SIZE"));
                        pRepFontSize.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SET-THE-FONT-SIZE-BASED-ON-USER-INPUT-RESULT-SHOULD-BE-INTEGER-TYPE"));
                        popertiesSetRep.put(pRepFontSize);
                        // The fill replacement uses a getter-only Reflection on
                        // getCompReplacementFill. It is edited through
                        // SetAttrCompReplaceFillPropertyEditor rather than a setter.
                        final PropertySupport.Reflection pRepFill = new PropertySupport.Reflection(obj, String.class, "getCompReplacementFill", null);
                        pRepFill.setName("attrCompRepFill");
                        pRepFill.setDisplayName(bundle.getString("FILL"));
                        pRepFill.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-SELECTED-ELEMENT-FILL-COLOR-BASED-ON-USER-INPUT"));
                        pRepFill.setPropertyEditorClass(SetAttrCompReplaceFillPropertyEditor.class);
                        popertiesSetRep.put(pRepFill);
                        final PropertySupport.Reflection pRepStroke = new PropertySupport.Reflection(obj, String.class, "compReplacementStroke");
                        pRepStroke.setName("attrCompRepStroke");
                        pRepStroke.setDisplayName(bundle.getString("STROKE"));
                        pRepStroke.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-REPLACE-SELECTED-ELEMENT-STROKE-COLOR-BASED-ON-USER-INPUT"));
                        popertiesSetRep.put(pRepStroke);
                        final PropertySupport.Reflection pOpacity1 = new PropertySupport.Reflection(obj, String.class, "compReplacementOpacity1");
                        pOpacity1.setName("attrCompRepOpacity1");
                        pOpacity1.setDisplayName(bundle.getString("OPACITY-FORMULA"));
                        pOpacity1.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-TO-SHOW-AND-HIDE-SELECTED-ELEMENT"));
                        popertiesSetRep.put(pOpacity1);
                        final PropertySupport.Reflection pOpacity2 = new PropertySupport.Reflection(obj, String.class, "compReplacementOpacity2");
                        pOpacity2.setName("attrCompRepOpacity2");
                        pOpacity2.setDisplayName(bundle.getString("OPACITY-MIN"));
                        pOpacity2.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-SET-MINIMUM-FOR-OPACITY-FORMULA-EVALUATION"));
                        popertiesSetRep.put(pOpacity2);
                        final PropertySupport.Reflection pOpacity3 = new PropertySupport.Reflection(obj, String.class, "compReplacementOpacity3");
                        pOpacity3.setName("attrCompRepOpacity3");
                        pOpacity3.setDisplayName(bundle.getString("OPACITY-MAX"));
                        pOpacity3.setShortDescription(bundle.getString("ENTER-FORMULA-OR-VARIABLE-SET-MAXIMUM-FOR-OPACITY-FORMULA-EVALUATION"));
                        popertiesSetRep.put(pOpacity3);
                        try {
                            // A gradient fill replacement is added only when getStyleFromElement
                            // resolves the element's fill to a linear or radial gradient element,
                            // detected by runtime class name. If resolving throws, only this
                            // property is omitted.
                            getStyleFromElement gsfe = new getStyleFromElement(obj.elementAkt);
                            Element fillRect = gsfe.getFillElement();
                            if ((fillRect != null) && ((fillRect.getClass().toString().endsWith("SVGOMLinearGradientElement")) || (fillRect.getClass().toString().endsWith("SVGOMRadialGradientElement")))) {
                                final PropertySupport.Reflection pGradFill = new PropertySupport.Reflection(obj, String.class, "getCompReplacementGradFill", null);
                                pGradFill.setName("attrCompReplacementGradFill");
                                pGradFill.setDisplayName(bundle.getString("GradFillReplace"));
                                pGradFill.setShortDescription(bundle.getString("GradFillReplaceDesc"));
                                pGradFill.setPropertyEditorClass(SetAttrCompReplaceFillGradientPropertyEditor1.class);
                                popertiesSetRep.put(pGradFill);
                            }
                        } catch (Exception ex) {
                            //fill element could not be resolved, no gradient replacement
                        }

                        // The on-touch set holds a visibility combo from
                        // OnTouchVisibilityProperty, then fill and stroke colours. Both colours
                        // are getter-only properties with their own editors.
                        popertiesSetRep2.put(new OnTouchVisibilityProperty(obj));
                        final PropertySupport.Reflection pRepFill2 = new PropertySupport.Reflection(obj, String.class, "getCompTouchFill", null);
                        pRepFill2.setName("attrCompTouchFill");
                        pRepFill2.setDisplayName(bundle.getString("FILL"));
                        pRepFill2.setShortDescription(bundle.getString("SET-FILL-COLOR-ON-TOUCH"));
                        pRepFill2.setPropertyEditorClass(SetAttrCompTouchFillPropertyEditor.class);
                        popertiesSetRep2.put(pRepFill2);
                        final PropertySupport.Reflection pRepStroke2 = new PropertySupport.Reflection(obj, String.class, "getCompTouchStroke", null);
                        pRepStroke2.setName("attrCompTouchStroke");
                        pRepStroke2.setDisplayName(bundle.getString("STROKE"));
                        pRepStroke2.setShortDescription(bundle.getString("SET-STROKE-COLOR-ON-TOUCH"));
                        pRepStroke2.setPropertyEditorClass(SetAttrCompTouchStrokePropertyEditor.class);
                        popertiesSetRep2.put(pRepStroke2);
                    } catch (NoSuchMethodException e) {
                        // A missing accessor stops further additions to both replacement sets, but
                        // both sets are still put into the sheet below with what they already
                        // hold.
                        data.printStackTrace(e);
                    }

                    if (isTimeMachine == false) {
                        sheet.put(popertiesSetRep);
                        sheet.put(popertiesSetRep2);
                    }

                }
            }
            // Component variables are built for objects that are not active areas and outside
            // script editing, even for GUI_Ext and component-properties-only nodes. Active areas
            // take the else branch instead.
            if ((obj.isActiveArea == false) && (aggregateComponent == null)) {
                //component variables added to component properties
                if (obj.isComponentData) {
                    // OBJECTS gives, by attribute type code, the sample value passed to
                    // MyPropertySupportReadWrite and its chart and colour variants. Type 2 gives
                    // Integer 3, type 3 gives Double 3.0, type 4 gives Color.red, type 5 gives
                    // Boolean true, and the other codes give "". It has nine entries, indexes 0 to
                    // 8.
                    Object OBJECTS[] = {"", "", (int) 3, (double) 3, Color.red, true, "", "", ""};
                    ArrayList<Sheet.Set> componentsSets = new ArrayList();
                    try {
                        // obj2 and its component descriptor are dereferenced here, so a null obj2
                        // throws at once. The catch at the end of this section logs it.
                        Integer sizeList = obj2.getAttrComponent().list.size();
                        ArrayList temp = new ArrayList(); //this array will contain all individual atributes
                        // The minimum chart entry count defaults to 1 and is set by a type-9 entry
                        // whose variableName is minNoOfElements. A value of "3" gives 3, and a
                        // non-numeric value gives 1. If several such entries exist, the last one
                        // wins.
                        int minNumberOfException = 1;
                        for (int i = 0; i < sizeList; i++) { //check if we have the aidditional information about the minimum number of entries in chart
                            Integer type = obj2.getAttrComponent().list.get(i).type;
                            AttrComponentInside componentInside = obj2.getAttrComponent().list.get(i);
                            if (type == 9 && componentInside.variableName.equals("minNoOfElements")) {
                                try {
                                    minNumberOfException = Integer.parseInt(componentInside.value);
                                } catch (Exception ex) {
                                    //minimum value is 1 to make propErtySheet visible
                                    minNumberOfException = 1;
                                }
                            }
                        }
                        // Each component attribute is turned into one property, placed either in
                        // the component set or in the most recent folder set. Entries before the
                        // first folder header go into the component set.
                        for (int i = 0; i < sizeList; i++) { //components with more than one entry in chart
                            Integer type = obj2.getAttrComponent().list.get(i).type;
                            AttrComponentInside componentInside = obj2.getAttrComponent().list.get(i);
                            String varName = componentInside.name;
                            // A header named "*Axes;Label" splits into two parts, giving folder
                            // "Axes" and the label "Label" for the header entry itself. A header
                            // without exactly one semicolon, such as "*Axes", keeps its full name,
                            // star included, as both folder name and label. The header entry is
                            // then processed like any other entry.
                            if (componentInside.name.startsWith("*")) { //header of new folder
                                String folderNameSplit[] = componentInside.name.split(";");
                                String folderName = componentInside.name;
                                if (folderNameSplit.length == 2) { //header of new subfolder
                                    folderName = folderNameSplit[0].substring(1);
                                    varName = folderNameSplit[1];
                                }
                                final Sheet.Set popertiesSetComponent2 = Sheet.createPropertiesSet();
                                // The folder set's name is the folder name. Because Sheet.put
                                // replaces by name, two folders with the same name leave only the
                                // later one in the sheet.
                                popertiesSetComponent2.setName(folderName);
                                popertiesSetComponent2.setDisplayName(folderName);
                                popertiesSetComponent2.setShortDescription(folderName);
                                componentsSets.add(popertiesSetComponent2);
                            }
                            // Type-9 entries only carry the chart minimum read in the first pass,
                            // so they produce no property.
                            if (type == 9) { //skip information for number of minimum entries by doing nothing
                            } else {
                                if (type == 7) { //combo
                                    try {
                                        // Combo entries (type 7) use ComboComponentEditor with a
                                        // null first argument, obj2, the attribute index i and
                                        // entry 0. The label is desc when the entry's name is
                                        // empty, and varName otherwise.
                                        final ComboComponentEditor pcolor = new ComboComponentEditor(null, obj2, i, 0);
                                        pcolor.setName(componentInside.variableName);
                                        if (componentInside.name.isEmpty()) {
                                            pcolor.setDisplayName(componentInside.desc);
                                        } else {
                                            pcolor.setDisplayName(varName);
                                        }
                                        pcolor.setShortDescription(componentInside.desc);
                                        // temp keeps every property built in this loop, hidden
                                        // ones included. Only entries whose hide is false are
                                        // placed in a set.
                                        temp.add(pcolor);
                                        if (componentInside.hide == false) {
                                            if (componentsSets.size() > 0) {
                                                componentsSets.get(componentsSets.size() - 1).put(pcolor);
                                            } else {
                                                popertiesSetComponent.put(pcolor);
                                            }
                                        }
                                    } catch (Exception ex) {
                                        data.printStackTrace(ex);
                                    }
                                } else {
                                    if (type == 8) { //font
                                        try {
                                            // Font entries (type 8) follow the combo pattern with
                                            // FontComponentEditor, using the same label and
                                            // placement rules.
                                            final FontComponentEditor pcolor = new FontComponentEditor(null, obj2, i, 0);
                                            pcolor.setName(componentInside.variableName);
                                            if (componentInside.name.isEmpty()) {
                                                pcolor.setDisplayName(componentInside.desc);
                                            } else {
                                                pcolor.setDisplayName(varName);
                                            }
                                            pcolor.setShortDescription(componentInside.desc);
                                            temp.add(pcolor);
                                            if (componentInside.hide == false) {
                                                if (componentsSets.size() > 0) {
                                                    componentsSets.get(componentsSets.size() - 1).put(pcolor);
                                                } else {
                                                    popertiesSetComponent.put(pcolor);
                                                }
                                            }
                                        } catch (Exception ex) {
                                            data.printStackTrace(ex);
                                        }
                                    } else {
                                        if (type == 6) { //Chart -- this will slow down opening if this is too heavy
                                            // Chart entries (type 6) first raise the stored count
                                            // to the minimum. For example, a minimum of 3 with a
                                            // stored count of 1 calls setAttrChartCount(3) and
                                            // rereads the count, so sets "desc 1" to "desc 3" are
                                            // built.
                                            Integer chartCount = obj.getAttrChartCount();
                                            if (chartCount < minNumberOfException) {
                                                obj.setAttrChartCount(minNumberOfException);
                                                chartCount = obj.getAttrChartCount();
                                            }
                                            // The name AttrChartCount resolves to
                                            // getAttrChartCount and setAttrChartCount, the
                                            // accessors used just above. Editing the count changes
                                            // how many chart sets the next sheet build creates.
                                            final PropertySupport.Reflection chartNumber = new PropertySupport.Reflection(obj, Integer.class, "AttrChartCount");
                                            chartNumber.setName("chartCount");
                                            chartNumber.setDisplayName(bundle.getString("NUMBER-OF-ELEMENTS"));
                                            chartNumber.setShortDescription(bundle.getString("NUMBER-OF-ELEMENTS-CHANGE-THE-NUMBER-TO-DESIRED-VALUE"));
                                            if (componentsSets.size() > 0) {
                                                componentsSets.get(componentsSets.size() - 1).put(chartNumber);
                                            } else {
                                                popertiesSetComponent.put(chartNumber);
                                            }
                                            for (int u = 0; u < chartCount; u++) { //this will be done for each entry in chart
                                                ArrayList temp2 = new ArrayList(); //this array will contain all individual atributes
                                                // Each chart entry appends a new set to the
                                                // chartSets field and takes it back as the last
                                                // element. Its name, display name and description
                                                // are the list's desc followed by the 1-based entry
                                                // number.
                                                chartSets.add(Sheet.createPropertiesSet());
                                                Sheet.Set popertiesSetComponent3 = chartSets.get(chartSets.size() - 1);
                                                try {
                                                    final AttrComponentListOnly componentsChart = obj.getAttrComponentListOnly(u);
                                                    popertiesSetComponent3.setDisplayName(componentsChart.desc + " " + (u + 1));
                                                    popertiesSetComponent3.setShortDescription(componentsChart.desc + " " + (u + 1));
                                                    popertiesSetComponent3.setName(componentsChart.desc + " " + (u + 1));
                                                    // Inside a chart entry the type codes differ from
                                                    // the outer list. 6 means a combo, 0 a tag, and any
                                                    // other code a MyPropertySupportReadWriteChart built
                                                    // with OBJECTS[type2].
                                                    for (int j = 0; j < componentsChart.list.size(); j++) {
                                                        Integer type2 = componentsChart.list.get(j).type;
                                                        AttrComponentInside componentInside2 = componentsChart.list.get(j);
                                                        Boolean hide2 = componentsChart.list.get(j).hide;
                                                        if (type2 == 6) { //combo
                                                            try {
                                                                // For chart items, ComboComponentEditor receives obj
                                                                // instead of obj2, with the item index j and the
                                                                // chart entry u.
                                                                final ComboComponentEditor pcolor = new ComboComponentEditor(obj, null, j, u);
                                                                pcolor.setName(componentInside2.variableName);
                                                                if (componentInside2.name.isEmpty()) {
                                                                    pcolor.setDisplayName(componentInside2.desc);
                                                                } else {
                                                                    pcolor.setDisplayName(componentInside2.name);
                                                                }
                                                                pcolor.setShortDescription(componentInside2.desc);
                                                                temp2.add(pcolor);
                                                                if (hide2 == false) {
                                                                    popertiesSetComponent3.put(pcolor);
                                                                }
                                                            } catch (Exception ex) {
                                                                data.printStackTrace(ex);
                                                            }
                                                        } else if (type2 == 0) {
                                                            // temp2.get(j) relies on each earlier item of this
                                                            // chart list having added exactly one entry to
                                                            // temp2, so position j holds the property just
                                                            // created.
                                                            temp2.add(new propertiesTagSupportReadWriteComponentChart(obj, j, u));
                                                            final propertiesTagSupportReadWriteComponentChart pcolor = (propertiesTagSupportReadWriteComponentChart) temp2.get(j);
                                                            pcolor.setName(componentInside2.variableName);
                                                            if (componentInside2.name.isEmpty()) {
                                                                pcolor.setDisplayName(componentInside2.desc);
                                                            } else {
                                                                pcolor.setDisplayName(componentInside2.name);
                                                            }
                                                            pcolor.setShortDescription(componentInside2.desc);
                                                            if (hide2 == false) {
                                                                popertiesSetComponent3.put(pcolor);
                                                            }
                                                        } else {
                                                            // Non-combo, non-tag chart items get their sample
                                                            // value from OBJECTS by type. A type-3 item, for
                                                            // example, is created with Double 3.0.
                                                            temp2.add(new MyPropertySupportReadWriteChart(obj, j, u, OBJECTS[type2]));
                                                            final MyPropertySupportReadWriteChart pcolor = (MyPropertySupportReadWriteChart) temp2.get(j);
                                                            pcolor.setName(componentInside2.variableName);
                                                            if (componentInside2.name.isEmpty()) {
                                                                pcolor.setDisplayName(componentInside2.desc);
                                                            } else {
                                                                pcolor.setDisplayName(componentInside2.name);
                                                            }
                                                            pcolor.setShortDescription(componentInside2.desc);
                                                            if (hide2 == false) {
                                                                popertiesSetComponent3.put(pcolor);
                                                                // Visible chart items marked translate get one
                                                                // property per project language, named item name +
                                                                // "Lang" + key. Their values live in the item's
                                                                // langItem table.
                                                                Project pro = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                                                                ProjectData pdo = null;
                                                                if (pro != null) {
                                                                    if (componentInside2.translate) {
                                                                        pdo = pro.getData();
                                                                        HashMap translations = pdo.translations;
                                                                        if (translations != null) {
                                                                            for (Map.Entry me : (Set<Map.Entry>) translations.entrySet()) {
                                                                                String key = (String) me.getKey();
                                                                                String value = (String) me.getValue();
                                                                                try {
                                                                                    final PropertySupport.ReadWrite p2 = new PropertySupport.ReadWrite<String>(componentInside2.name + "Lang" + key, String.class, componentInside2.name + " (" + key + ")", value) {

                                                                                        @Override
                                                                                        public String getValue() {
                                                                                            String s = "";
                                                                                            try {
                                                                                                // The index2 and index attributes find the item
                                                                                                // again on every read and write, by chart entry and
                                                                                                // position within that entry. Any failure reads as
                                                                                                // "" and writes nothing.
                                                                                                AttrComponentInside item = obj.getAttrComponentListOnly((Integer) this.getValue("index2")).list.get((Integer) this.getValue("index"));
                                                                                                if (item.langItem != null) {
                                                                                                    s = (String) item.langItem.get(this.getValue("lang"));
                                                                                                }
                                                                                            } catch (Exception ex) {
                                                                                            }

                                                                                            if (s == null) {
                                                                                                s = "";
                                                                                            }
                                                                                            return s;
                                                                                        }

                                                                                        @Override
                                                                                        public void setValue(String val) {
                                                                                            try {
                                                                                                AttrComponentInside item = obj.getAttrComponentListOnly((Integer) this.getValue("index2")).list.get((Integer) this.getValue("index"));
                                                                                                if (item.langItem == null) {
                                                                                                    // langItem is created on the first write, so reading
                                                                                                    // an item that was never translated returns "".
                                                                                                    item.langItem = new Hashtable();
                                                                                                }
                                                                                                item.langItem.put(this.getValue("lang"), val);
                                                                                            } catch (Exception ex) {
                                                                                            }
                                                                                        }
                                                                                    };
                                                                                    // The three attributes must be set before the sheet
                                                                                    // uses the property, because both accessors read
                                                                                    // them to find the item and the language.
                                                                                    p2.setValue("lang", key);
                                                                                    p2.setValue("index", j);
                                                                                    p2.setValue("index2", u);
                                                                                    popertiesSetComponent3.put(p2);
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
                                                    // An exception inside one chart entry is logged and
                                                    // the loop moves on to the next entry. The set
                                                    // already appended to chartSets stays, with whatever
                                                    // it holds.
                                                    data.printStackTrace(ex);
                                                }
                                            }
                                        } else { // not addition of Chart
                                            // Other non-zero codes build a value property bound to
                                            // obj2 and index i. Type 4 uses the colour variant
                                            // with Color.red, and the rest use
                                            // MyPropertySupportReadWrite; type 5, for example,
                                            // passes Boolean true.
                                            if (type != 0) {
                                                if (type == 4) {
                                                    temp.add(new MyPropertySupportReadWriteColor(obj2, i, OBJECTS[type]));
                                                } else {
                                                    temp.add(new MyPropertySupportReadWrite(obj2, i, OBJECTS[type]));
                                                }
                                                // The last element of temp is the property just
                                                // added. Treating it as MyPropertySupportReadWrite
                                                // covers the colour variant as well.
                                                final MyPropertySupportReadWrite pcolor = (MyPropertySupportReadWrite) temp.get(temp.size() - 1);
                                                pcolor.setName(componentInside.variableName);
                                                if (componentInside.name.isEmpty()) {
                                                    pcolor.setDisplayName(componentInside.desc);
                                                } else {
                                                    pcolor.setDisplayName(varName);
                                                }
                                                pcolor.setShortDescription(componentInside.desc);
                                                if (componentInside.hide == false) {
                                                    if (componentsSets.size() > 0) {
                                                        componentsSets.get(componentsSets.size() - 1).put(pcolor);
                                                    } else {
                                                        popertiesSetComponent.put(pcolor);
                                                    }
                                                    // Visible translatable component items get
                                                    // per-language properties like chart items. Here the
                                                    // item is found in obj2's component list by index i,
                                                    // and the properties go into the same set as the
                                                    // item.
                                                    Project pro = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject();
                                                    ProjectData pd = null;
                                                    if (pro != null) {
                                                        if (componentInside.translate) {
                                                            pd = pro.getData();
                                                            HashMap translations = pd.translations;
                                                            if (translations != null) {
                                                                for (Map.Entry me : (Set<Map.Entry>) translations.entrySet()) {
                                                                    String key = (String) me.getKey();
                                                                    String value = (String) me.getValue();
                                                                    try {
                                                                        final PropertySupport.ReadWrite p2 = new PropertySupport.ReadWrite<String>(componentInside.name + "Lang" + key, String.class, componentInside.name + " (" + key + ")", value) {

                                                                            @Override
                                                                            public String getValue() {
                                                                                String s = "";
                                                                                try {
                                                                                    AttrComponentInside item = obj2.getAttrComponent().list.get((Integer) this.getValue("index"));
                                                                                    if (item.langItem != null) {
                                                                                        s = (String) item.langItem.get(this.getValue("lang"));
                                                                                    }
                                                                                } catch (Exception ex) {
                                                                                }

                                                                                if (s == null) {
                                                                                    s = "";
                                                                                }
                                                                                return s;
                                                                            }

                                                                            @Override
                                                                            public void setValue(String val) {
                                                                                try {
                                                                                    AttrComponentInside item = obj2.getAttrComponent().list.get((Integer) this.getValue("index"));
                                                                                    if (item.langItem == null) {
                                                                                        item.langItem = new Hashtable();
                                                                                    }
                                                                                    item.langItem.put(this.getValue("lang"), val);
                                                                                } catch (Exception ex) {
                                                                                }
                                                                            }
                                                                        };
                                                                        p2.setValue("lang", key);
                                                                        // Only index is stored here, because these items
                                                                        // come from obj2's single component list rather than
                                                                        // from a chart entry.
                                                                        p2.setValue("index", i);
                                                                        if (componentsSets.size() > 0) {
                                                                            componentsSets.get(componentsSets.size() - 1).put(p2);
                                                                        } else {
                                                                            popertiesSetComponent.put(p2);
                                                                        }
                                                                    } catch (Exception ex) {
                                                                        data.printStackTrace(ex);
                                                                    }


                                                                }
                                                            }
                                                        }

                                                    }
                                                }

                                            } else { //tag
                                                // Type 0 entries become tag properties from
                                                // propertiesTagSupportReadWriteComponent, bound to
                                                // obj2 and index i, with the same label and
                                                // placement rules.
                                                temp.add(new propertiesTagSupportReadWriteComponent(obj2, i));
                                                final propertiesTagSupportReadWriteComponent pcolor = (propertiesTagSupportReadWriteComponent) temp.get(temp.size() - 1);
                                                pcolor.setName(componentInside.variableName);
                                                if (componentInside.name.isEmpty()) {
                                                    pcolor.setDisplayName(componentInside.desc);
                                                } else {
                                                    pcolor.setDisplayName(varName);
                                                }
                                                pcolor.setShortDescription(componentInside.desc);
                                                if (componentInside.hide == false) {
                                                    if (componentsSets.size() > 0) {
                                                        componentsSets.get(componentsSets.size() - 1).put(pcolor);
                                                    } else {
                                                        popertiesSetComponent.put(pcolor);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception from this loop, such as a null obj2 or a null component
                        // descriptor, is logged. The sets built so far are still put below.
                        data.printStackTrace(ex);
                    }
                    // The component set is omitted in time-machine mode, but the folder sets and
                    // chart sets are put regardless.
                    if (isTimeMachine == false) {
                        sheet.put(popertiesSetComponent);
                    }
                    for (Sheet.Set pr : componentsSets) {
                        sheet.put(pr);
                    }
                    for (Sheet.Set pr : chartSets) {
                        sheet.put(pr);
                    }
                }
            } //end if not activeArea
            else { //active area coordinates and initial state

                // For active areas, the initial state (getter-only, edited through
                // ActiveAreaInitPropertyEditor) and the zoomable flag go into the general set. The
                // four coordinates get their own set. The general set reaches the sheet only if it
                // was put in the ordinary-object block earlier.
                if (aggregateComponent == null) {
                    final Sheet.Set popertiesSetActiveArea = Sheet.createPropertiesSet();
                    popertiesSetActiveArea.setDisplayName(bundle.getString("COORDINATES"));
                    popertiesSetActiveArea.setShortDescription(bundle.getString("COORDINATES"));
                    popertiesSetActiveArea.setName("AreaCoordinates");
                    if (!myTypeMode) {
                        popertiesSetActiveArea.setValue("tabName", bundle.getString("ANIM"));
                    } else {
                        popertiesSetActiveArea.setValue("myTYPE", "component");
                    }

                    try {
                        PropertySupport.Reflection pInitState = new PropertySupport.Reflection(obj, String.class, "getAreaValue", null);
                        pInitState.setName("areaValue");
                        pInitState.setDisplayName(bundle.getString("INIT-STATE"));
                        pInitState.setShortDescription(bundle.getString("INIT-STATE-DESC"));
                        pInitState.setPropertyEditorClass(ActiveAreaInitPropertyEditor.class);
                        popertiesSet.put(pInitState); //Put first set

                        PropertySupport.Reflection pInitZoomable = new PropertySupport.Reflection(obj, Boolean.class, "areaZoomable");
                        pInitZoomable.setName("areaZoomable");
                        pInitZoomable.setDisplayName(bundle.getString("AREA-ZOOMABLE"));
                        pInitZoomable.setShortDescription(bundle.getString("AREA-ZOOMABLE-DESC"));
                        popertiesSet.put(pInitZoomable); //Put first set

                        // The position and size are Double properties resolved to the bean
                        // accessors of areaX, areaY, areaW and areaH on obj.
                        final PropertySupport.Reflection areaX = new PropertySupport.Reflection(obj, Double.class, "areaX");
                        areaX.setName("areaX");
                        areaX.setDisplayName(bundle.getString("HORIZONTAL-POSITION"));
                        areaX.setShortDescription(bundle.getString("X"));
                        popertiesSetActiveArea.put(areaX);

                        final PropertySupport.Reflection areaY = new PropertySupport.Reflection(obj, Double.class, "areaY");
                        areaY.setName("areaY");
                        areaY.setDisplayName(bundle.getString("VERTICAL-POSITION"));
                        areaY.setShortDescription(bundle.getString("Y"));
                        popertiesSetActiveArea.put(areaY);

                        final PropertySupport.Reflection areaW = new PropertySupport.Reflection(obj, Double.class, "areaW");
                        areaW.setName("areaW");
                        areaW.setDisplayName(bundle.getString("WIDTH"));
                        areaW.setShortDescription(bundle.getString("WIDTH"));
                        popertiesSetActiveArea.put(areaW);

                        final PropertySupport.Reflection areaH = new PropertySupport.Reflection(obj, Double.class, "areaH");
                        areaH.setName("areaH");
                        areaH.setDisplayName(bundle.getString("HEIGHT"));
                        areaH.setShortDescription(bundle.getString("HEIGHT"));
                        popertiesSetActiveArea.put(areaH);

                        // The coordinate set is put only if all four accessors resolve. A missing
                        // one skips this put, and the catch below logs it.
                        sheet.put(popertiesSetActiveArea);
                    } catch (NoSuchMethodException e) {
                        data.printStackTrace(e);
                    }
                }
            }
        }
        // AbstractNode calls createSheet when the sheet is first needed and keeps the result. The
        // flags read here take effect only when a new sheet is created.
        return sheet;
    }

    /**
     * Notify listeners that the offered cookies changed
     */
    public void refreshCookies() {
        // fireCookieChange makes listeners call getCookie again, so the save cookie appears or
        // disappears once the modified state has changed.
        fireCookieChange();
    }

    /**
     * fire propertyChange event form model
     * @param evt
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            // The model's event is re-fired with the same name and values as a node property
            // change, so the property sheet reloads the matching entry. Any exception while firing
            // is ignored.
            firePropertyChange(evt.getPropertyName(), evt.getOldValue(), evt.getNewValue());
        } catch (Exception ex) {
        }

    }

    /**
     * Title child element of the current element, used for tooltips
     * @return last title child or null
     */
    private SVGOMTitleElement getTitleElement() {
        // Scans every child node and keeps the last one whose runtime class name ends with
        // SVGOMTitleElement. It returns null when there is none. obj.elementAkt must be non-null,
        // and each caller wraps the call in a try block.
        SVGOMTitleElement element = null;
        NodeList childNodes = obj.elementAkt.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getClass().toString().endsWith("SVGOMTitleElement")) {
                element = (SVGOMTitleElement) childNodes.item(i);
            }
        }
        return element;
    }

    /**
     * Write-access group property bound to obj's getAccessWrite and setAccessWrite. Its editor
     * swaps the text field for a combo of the project's access levels.
     */
    final class WriteAccessProperty extends PropertySupport.ReadWrite<String> {

        private final animObject target;

        public WriteAccessProperty(animObject aObj) {
            super("writeAccess", String.class, bundle.getString("WRITE-ACCESS-GROUP"),
                    bundle.getString("WRITE-ACCESS"));
            target = aObj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // Returns a fresh editor on every call. Each editor therefore builds its own inplace
            // combo.
            return new WriteAccessEditor(target);
        }

        @Override
        public final void setValue(String aString) {
            target.setAccessWrite(aString);
        }

        @Override
        public final String getValue() {
            return target.getAccessWrite();
        }

        /**
         * Property Editor for write access group.
         */
        final class WriteAccessEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject target;
            private InplaceEditor inplace = null;

            /**
             * Creates a new instance of Editor.
             *
             * @param aObj the bean we edit.
             */
            private WriteAccessEditor(final animObject aObj) {

                super();

                target = aObj;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final String getAsText() {

                final String s;

                s = (String) getValue();

                // An unset group (null value) shows the ALL-ACCESS text, not an empty cell.
                if (s == null) {
                    return (getNode().bundle.getString("ALL-ACCESS"));
                }

                return s;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final void setAsText(final String aString) {
                // PropertyEditorSupport.setValue stores the text and notifies the editor's
                // listeners. The property sheet then writes it through the property's setValue.
                this.setValue(aString);
            }

            /**
             * Property Environment to be used.
             */
            @Override
            public final void attachEnv(final PropertyEnv aEnv) {
                // Registering this editor as an inplace factory makes the property sheet use
                // WriteAccessInplace instead of its default text field.
                aEnv.registerInplaceEditorFactory(this);
            }

            /**
             * InplaceEditor to be used.
             */
            @Override
            public final InplaceEditor getInplaceEditor() {

                // The inplace combo is built once per editor and reused on later calls.
                if (inplace == null) {
                    inplace = new WriteAccessInplace(target);
                }

                return inplace;
            }

            /**
             * This editor does not provide a custom one.
             *
             * @return false
             */
            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * InplaceEditor for write access group.
             */
            final class WriteAccessInplace implements InplaceEditor {

                private PropertyEditor editor;
                private PropertyModel model;
                private final animObject target;
                final JComboBox combo;

                /**
                 * Creates a new instance of Inplace.
                 *
                 * @param aObj the bean we edit.
                 */
                private WriteAccessInplace(final animObject aObj) {

                    // The combo is not focusable and shows up to 20 rows. Choosing an entry acts
                    // at once through the listener below.
                    combo = new JComboBox();

                    editor = null;
                    target = aObj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);

                    combo.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            combo.repaint();
                            combo.updateUI();
                            // A selection writes the group straight to the animObject, without
                            // going through the property's setValue, then moves focus to the
                            // combo's parent container.
                            aObj.setAccessWrite(combo.getSelectedItem().toString());
                            combo.getParent().requestFocus();
                        }
                    });
                }

                /**
                 * Connect to the editor.
                 */
                @Override
                public final void connect(final PropertyEditor aEditor, final PropertyEnv aEnv) {
                    // reset reads the editor's value, so connect stores the editor first.
                    editor = aEditor;
                    reset();
                }

                /**
                 * Component for editiong.
                 */
                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                /**
                 * Clear the editor.
                 */
                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Current value.
                 */
                @Override
                public final Object getValue() {
                    // Reading the value also repaints the combo and moves focus to its parent
                    // before returning the selected entry.
                    combo.repaint();
                    combo.updateUI();
                    combo.getParent().requestFocus();
                    return combo.getSelectedItem();
                }

                /**
                 * Set the value.
                 */
                @Override
                public final void setValue(final Object o) {
                    // Setting the value also selects it in the combo and writes the selected entry
                    // straight to the target object.
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    target.setAccessWrite(combo.getSelectedItem().toString());
                    combo.getParent().requestFocus();
                }

                /**
                 * Allow user to enter his own text.
                 */
                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Reset the editor.
                 */
                @Override
                public final void reset() {
                    // Refills the combo from ProjectData.levelArray, then selects the editor's
                    // current value. A null value leaves the selection where refilling put it.
                    combo.removeAllItems();
                    final String s1[] = ProjectData.levelArray;
                    for (String s : s1) {
                        combo.addItem(s);
                    }

                    String o = (String) editor.getValue();

                    if (o != null) {
                        combo.setSelectedItem(o);
                    }
                }

                /**
                 * Key strokes.
                 */
                @Override
                public final KeyStroke[] getKeyStrokes() {
                    // An empty array: the editor claims no key strokes of its own.
                    return new KeyStroke[0];
                }

                /**
                 * Property editor.
                 */
                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                /**
                 * Property model.
                 */
                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                /**
                 * Set property model.
                 */
                @Override
                public final void setPropertyModel(final PropertyModel aModel) {
                    model = aModel;
                }

                /**
                 * Check for known component.
                 */
                @Override
                public final boolean isKnownComponent(final Component aComp) {
                    // Lets the property sheet treat the combo and anything inside it, such as its
                    // arrow button, as part of this editor.
                    return (aComp == combo) || combo.isAncestorOf(aComp);
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void addActionListener(final ActionListener ae) {
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void removeActionListener(final ActionListener ae) {
                }
            }
        }

        /**
         * Gives the nested editors access to the enclosing node, which they use for its bundle.
         */
        final animNode getNode() {
            return animNode.this;
        }
    }

    /**
     * View-access group property. It mirrors WriteAccessProperty but reads and writes obj's
     * getAccessView and setAccessView.
     */
    final class ViewAccessProperty extends PropertySupport.ReadWrite<String> {

        private final animObject target;

        public ViewAccessProperty(animObject aObj) {
            super("viewAccess", String.class, bundle.getString("VIEW-ACCESS-GROUP"),
                    bundle.getString("VIEW-ACCESS"));
            target = aObj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // Returns a fresh editor on every call, as the write-access property does.
            return new ViewAccessEditor(target);
        }

        @Override
        public final void setValue(String aString) {
            target.setAccessView(aString);
        }

        @Override
        public final String getValue() {
            return target.getAccessView();
        }

        /**
         * Property Editor for view access group.
         */
        final class ViewAccessEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject target;
            private InplaceEditor inplace = null;

            /**
             * Creates a new instance of Editor.
             *
             * @param aObj the bean we edit.
             */
            private ViewAccessEditor(final animObject aObj) {

                super();

                target = aObj;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final String getAsText() {

                final String s;

                s = (String) getValue();

                // An unset view group shows the ALL-ACCESS text.
                if (s == null) {
                    return (getNode().bundle.getString("ALL-ACCESS"));
                }

                return s;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final void setAsText(final String aString) {
                this.setValue(aString);
            }

            /**
             * Property Environment to be used.
             */
            @Override
            public final void attachEnv(final PropertyEnv aEnv) {
                // Registering the inplace factory makes the sheet show the ViewAccessInplace combo
                // for this property.
                aEnv.registerInplaceEditorFactory(this);
            }

            /**
             * InplaceEditor to be used.
             */
            @Override
            public final InplaceEditor getInplaceEditor() {

                // The combo is built once per editor and reused on later calls.
                if (inplace == null) {
                    inplace = new ViewAccessInplace(target);
                }

                return inplace;
            }

            /**
             * This editor does not provide a custom one.
             *
             * @return false
             */
            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * InplaceEditor for view access group.
             */
            final class ViewAccessInplace implements InplaceEditor {

                private PropertyEditor editor;
                private PropertyModel model;
                private final animObject target;
                JComboBox combo;

                /**
                 * Creates a new instance of Inplace.
                 *
                 * @param aObj the bean we edit.
                 */
                private ViewAccessInplace(final animObject aObj) {

                    // The same combo setup as the write-access editor: not focusable, up to 20
                    // rows, acting on every selection.
                    combo = new JComboBox();

                    editor = null;
                    target = aObj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);

                    combo.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            combo.repaint();
                            combo.updateUI();
                            // A selection writes the view group straight to the animObject, then
                            // moves focus to the combo's parent.
                            aObj.setAccessView(combo.getSelectedItem().toString());
                            combo.getParent().requestFocus();
                        }
                    });
                }

                /**
                 * Connect to the editor.
                 */
                @Override
                public final void connect(final PropertyEditor aEditor, final PropertyEnv aEnv) {
                    // The editor is stored before reset, which reads the editor's current value.
                    editor = aEditor;
                    reset();
                }

                /**
                 * Component for editiong.
                 */
                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                /**
                 * Clear the editor.
                 */
                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Current value.
                 */
                @Override
                public final Object getValue() {
                    combo.repaint();
                    combo.updateUI();
                    combo.getParent().requestFocus();
                    return combo.getSelectedItem();
                }

                /**
                 * Set the value.
                 */
                @Override
                public final void setValue(final Object o) {
                    // Setting the value selects it and writes the selected entry to the target
                    // object at once.
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    target.setAccessView(combo.getSelectedItem().toString());
                    combo.getParent().requestFocus();
                }

                /**
                 * Allow user to enter his own text.
                 */
                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Reset the editor.
                 */
                @Override
                public final void reset() {
                    // Uses the same level list as the write-access combo, so both groups offer
                    // identical choices.
                    combo.removeAllItems();
                    final String s1[] = ProjectData.levelArray;
                    for (String s : s1) {
                        combo.addItem(s);
                    }

                    String o = (String) editor.getValue();

                    if (o != null) {
                        combo.setSelectedItem(o);
                    }
                }

                /**
                 * Key strokes.
                 */
                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                /**
                 * Property editor.
                 */
                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                /**
                 * Property model.
                 */
                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                /**
                 * Set property model.
                 */
                @Override
                public final void setPropertyModel(final PropertyModel aModel) {
                    model = aModel;
                }

                /**
                 * Check for known component.
                 */
                @Override
                public final boolean isKnownComponent(final Component aComp) {
                    // The combo and its children count as part of the editor.
                    return (aComp == combo) || combo.isAncestorOf(aComp);
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void addActionListener(final ActionListener ae) {
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void removeActionListener(final ActionListener ae) {
                }
            }
        }

        /**
         * Lets the nested view-access editors reach the enclosing node's bundle.
         */
        final animNode getNode() {
            return animNode.this;
        }
    }

    /**
     * A Boolean reflection property for the "active" switches. Its writability follows a getter on
     * the object rather than the mere presence of a setter.
     */
    final class ActiveProperty extends PropertySupport.Reflection {

        private final animObject target;
        private final String methodName;

        public ActiveProperty(animObject aObj, String aMethodName, String aMethodName2) throws NoSuchMethodException {
            // The getter and setter are resolved by the given names. A missing one throws
            // NoSuchMethodException to the caller, and createSheet catches and logs it.
            super(aObj, Boolean.class, aMethodName, aMethodName2);
            target = aObj;
            methodName = aMethodName;
        }

        @Override
        public final boolean canWrite() {

            Method m;

            try {
                // Looks up the public no-argument getter by name on every call and unboxes its
                // result. The switch is editable exactly while the getter returns true.
                m = target.getClass().getMethod(methodName);
                return (((Boolean) m.invoke(target)).booleanValue());
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                data.printStackTrace(e);
            }

            // Reached only after a reflection failure has been logged. The property is then
            // reported as writable.
            return (true);
        }
    }

    /**
     * On-touch visibility property bound to obj's getOnTouchVisibility and setOnTouchVisibility.
     * Its editor offers three fixed choices in a combo.
     */
    final class OnTouchVisibilityProperty extends PropertySupport.ReadWrite<String> {

        private final animObject target;

        public OnTouchVisibilityProperty(animObject aObj) {
            super("attrCompTouchVisibility", String.class, bundle.getString("VISIBILITY"),
                    bundle.getString("VISIBILITY-DESC"));
            target = aObj;
        }

        @Override
        public final PropertyEditor getPropertyEditor() {
            // Returns a fresh editor on every call, each with its own inplace combo.
            return new OnTouchEditor(target);
        }

        @Override
        public final void setValue(String aString) {
            target.setOnTouchVisibility(aString);
        }

        @Override
        public final String getValue() {
            return target.getOnTouchVisibility();
        }

        /**
         * Property Editor for visibility on touch.
         */
        final class OnTouchEditor extends PropertyEditorSupport implements ExPropertyEditor, InplaceEditor.Factory {

            private final animObject target;
            private InplaceEditor inplace = null;

            /**
             * Creates a new instance of Editor.
             *
             * @param aObj the bean we edit.
             */
            private OnTouchEditor(final animObject aObj) {

                super();

                target = aObj;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final String getAsText() {

                final String s;

                s = (String) getValue();

                // A null value shows the NoChange text, matching the first entry of the combo.
                if (s == null) {
                    return (getNode().bundle.getString("NoChange"));
                }

                return s;
            }

            /**
             * Text form of this editor.
             */
            @Override
            public final void setAsText(final String aString) {
                this.setValue(aString);
            }

            /**
             * Property Environment to be used.
             */
            @Override
            public final void attachEnv(final PropertyEnv aEnv) {
                // Registering the inplace factory makes the sheet show the OnTouchInplace combo
                // for this property.
                aEnv.registerInplaceEditorFactory(this);
            }

            /**
             * InplaceEditor to be used.
             */
            @Override
            public final InplaceEditor getInplaceEditor() {

                // Built once per editor and reused on later calls.
                if (inplace == null) {
                    inplace = new OnTouchInplace(target);
                }

                return inplace;
            }

            /**
             * This editor does not provide a custom one.
             *
             * @return false
             */
            @Override
            public final boolean supportsCustomEditor() {
                return false;
            }

            /**
             * InplaceEditor for visibility on touch.
             */
            final class OnTouchInplace implements InplaceEditor {

                private PropertyEditor editor;
                private PropertyModel model;
                private final animObject target;
                final JComboBox combo;

                /**
                 * Creates a new instance of Inplace.
                 *
                 * @param aObj the bean we edit.
                 */
                private OnTouchInplace(final animObject aObj) {

                    // Same combo setup as the access editors, except that the choices are filled
                    // at once in this constructor.
                    combo = new JComboBox();

                    editor = null;
                    target = aObj;

                    combo.setFocusable(false);
                    combo.setMaximumRowCount(20);

                    combo.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(final ActionEvent ae) {
                            combo.repaint();
                            combo.updateUI();
                            // A selection writes the chosen text straight to the animObject's
                            // on-touch visibility.
                            aObj.setOnTouchVisibility(combo.getSelectedItem().toString());
                            combo.getParent().requestFocus();
                        }
                    });
                    // Called before any editor is connected. The three choices are added and
                    // NoChange is selected, then reading the null editor throws inside reset's
                    // try, so the selection stays on NoChange.
                    reset();
                }

                /**
                 * Connect to the editor.
                 */
                @Override
                public final void connect(final PropertyEditor aEditor, final PropertyEnv aEnv) {
                    // After connecting, reset runs again and can now select the stored value.
                    editor = aEditor;
                    reset();
                }

                /**
                 * Component for editiong.
                 */
                @Override
                public final JComponent getComponent() {
                    return combo;
                }

                /**
                 * Clear the editor.
                 */
                @Override
                public final void clear() {
                    editor = null;
                    model = null;
                }

                /**
                 * Current value.
                 */
                @Override
                public final Object getValue() {
                    // Reading the value also repaints the combo and moves focus to its parent.
                    combo.repaint();
                    combo.updateUI();
                    combo.getParent().requestFocus();
                    return combo.getSelectedItem();
                }

                /**
                 * Set the value.
                 */
                @Override
                public final void setValue(final Object o) {
                    // Setting the value selects it and writes the selected text to the target
                    // object at once.
                    combo.setSelectedItem(o);
                    combo.repaint();
                    combo.updateUI();
                    target.setOnTouchVisibility(combo.getSelectedItem().toString());
                    combo.getParent().requestFocus();
                }

                /**
                 * Allow user to enter his own text.
                 */
                @Override
                public final boolean supportsTextEntry() {
                    return true;
                }

                /**
                 * Reset the editor.
                 */
                @Override
                public final void reset() {
                    combo.removeAllItems();
                    // The three fixed choices come from the bundle in this order: NoChange,
                    // HideOnTouch, ShowOnTouch. The stored value is matched against these display
                    // texts.
                    combo.addItem(getNode().bundle.getString("NoChange"));
                    combo.addItem(getNode().bundle.getString("HideOnTouch"));
                    combo.addItem(getNode().bundle.getString("ShowOnTouch"));
                    combo.setSelectedIndex(0);
                    String o;
                    try {
                        // Selects the stored value when there is one. Any exception, including a
                        // not-yet-connected editor, is ignored and leaves NoChange selected.
                        o = (String) editor.getValue();

                        if (o != null) {
                            combo.setSelectedItem(o);
                        }
                    } catch (Exception ex) {
                    }
                }

                /**
                 * Key strokes.
                 */
                @Override
                public final KeyStroke[] getKeyStrokes() {
                    return new KeyStroke[0];
                }

                /**
                 * Property editor.
                 */
                @Override
                public final PropertyEditor getPropertyEditor() {
                    return editor;
                }

                /**
                 * Property model.
                 */
                @Override
                public final PropertyModel getPropertyModel() {
                    return model;
                }

                /**
                 * Set property model.
                 */
                @Override
                public final void setPropertyModel(final PropertyModel aModel) {
                    model = aModel;
                }

                /**
                 * Check for known component.
                 */
                @Override
                public final boolean isKnownComponent(final Component aComp) {
                    // The combo and its children count as part of the editor.
                    return (aComp == combo) || combo.isAncestorOf(aComp);
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void addActionListener(final ActionListener ae) {
                }

                /**
                 * Action listener.
                 */
                @Override
                public final void removeActionListener(final ActionListener ae) {
                }
            }
        }

        /**
         * Lets the on-touch editor reach the enclosing node's bundle for its choice texts.
         */
        final animNode getNode() {
            return animNode.this;
        }
    }
}
