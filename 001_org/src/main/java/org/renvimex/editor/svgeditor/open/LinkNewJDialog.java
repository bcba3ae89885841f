package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.Timer;

import objects.AttrOpen;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.objects.DataDiribetFilter;
import org.renvimex.datamodule.objects.NewWindowData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.CustomButton;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Open anim, show hide and area init state dialog.
 *
 */
public class LinkNewJDialog extends javax.swing.JDialog {
    /**
     * Initialized when the instance is created, before any constructor body runs, so configure and
     * rebuildTabs can read dialog and tab titles from it; a missing key throws
     * MissingResourceException.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle"); // NOI18N
    private Project project;
    /**
     * Null whenever project is null; only findAlarmCas reads it, so without a project the alarm
     * lookup yields null.
     */
    private ProjectData projectData = null;
    /**
     * Zero-based position counted only among alarms of the kind chosen by digit, and used only
     * when isobj is false; row 0 is the first alarm of that kind.
     */
    private int row = 0;
    private boolean digit;
    /**
     * Working list that callers read through getOpens: configure fills it with new AttrOpen
     * objects built from the input entries, rebuildTabs searches it for the data to preload into
     * each tab, and saveAndClose replaces it with the collected tab data. applyOpenData is given
     * the caller's list, not this one.
     */
    private List<AttrOpen> opens = null;
    /**
     * Area numbers that each become a tab when the active-areas radio is selected; a null or empty
     * list hides that radio. The reference is stored as given, not copied into a new list.
     */
    private List<Integer> areas = null;
    private boolean isobj = false;
    private boolean showLock = false;
    private boolean isLayout = false;
    /**
     * Stays true through all of configure, so item events fired while configure selects radios do
     * not trigger rebuilds; configure builds the tabs once itself and clears the flag as its last
     * step.
     */
    private boolean block = true; //block events set on load
    /**
     * Raised only by saveAndClose; it stays false when the dialog is cancelled or closed from the
     * window frame, so callers should check it before using getOpens.
     */
    public boolean set = false;
    /**
     * Passed to every LinkJPanel when tabs are built; changing it later affects only tabs built by
     * later rebuilds.
     */
    public boolean lock = false;
    private String view = "";
    /**
     * Dialog mode set by the constructors: 0 animation, 1 show/hide, 2 area init state, 3
     * shortcut. It picks the window title and is handed to each LinkJPanel, which also receives
     * title != 2 as a separate flag.
     */
    private int title;
    private String defConnection = "";
    private boolean isParView;
    /**
     * True only for the area init state constructor; it hides the this-view radio and makes
     * setUsed label the this tab with the ThisAA text.
     */
    private boolean isAA;
    private boolean alwaysActive = false;
    private boolean isScript = false;
    /**
     * Popup window title translations keyed by project translation key. applyNewWindowData
     * replaces this with the map from the loaded settings, and getDataNewWindow hands the same map
     * back, so edits made by editTranslations reach the saved NewWindowData.
     */
    private Map<String, List<String>> titleTrans = new HashMap<String, List<String>>();

    /**
     * Contructor animation.
     * @param project Project
     * @param open open attribute
     * @param lock lock
     * @param isLayout is layout
     * @param areas active areas
     * @param view view
     * @param defConnection default connection
     * @param isParView parent is view, parent is layout will be auto detected
     */
    public LinkNewJDialog(Project project, List<AttrOpen> open, boolean lock, boolean isLayout, ArrayList<Integer> areas, String view, String defConnection, boolean isParView) {
        // The dialog is modal and owned by the main window, so the caller's setVisible(true)
        // blocks until Set or Close disposes it.
        super(WindowManager.getDefault().getMainWindow(), true);
        // The components must exist before configure, which reads and changes their visibility and
        // selection.
        initComponents();
        this.view = view; //must be before configure!
        // Like view, defConnection is handed to every LinkJPanel that rebuildTabs creates inside
        // configure, so both must be assigned before the call.
        this.defConnection = defConnection;
        // Animation mode: row 0 with isobj true hides the alarm panel, the popup radio and the
        // lock display are enabled, title 0 picks the animation title, and isAA false keeps the
        // this-view radio visible.
        configure(project, 0, false, open, lock, true, isLayout, areas, true, true, 0, isParView, false);
    }
    
    /**
     * Area init state mode (title 2, isAA true). The this-view radio is hidden, and because no
     * areas are passed, the active-areas radio is hidden too; the popup radio is also off. That
     * leaves the global-areas radio as the only visible target choice when isLayout is true. The
     * this-view radio stays selected, though hidden, unless a stored entry points at a positive
     * global target.
     */
    public LinkNewJDialog(Project project, List<AttrOpen> open, boolean isLayout, String view, boolean isParView) {
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        this.view = view; //must be before configure!
        configure(project, 0, false, open, false, true, isLayout, null, false, false, 2, isParView, true);
    }
    
    /**
     * Contructor show / hide.
     * @param project Project
     * @param open open attribute
     * @param areas active areas
     */
    public LinkNewJDialog(Project project, List<AttrOpen> open, ArrayList<Integer> areas) {
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        // Show/hide mode without an alarm: isobj is true, so row -1 is never used for a lookup and
        // the alarm panel is hidden. The popup radio is shown without the lock display, and title
        // 1 picks the show/hide title.
        configure(project, -1, false, open, false, true, false, areas, true, false, 1, false, false);
    }    
    
    /**
     * Contructor show / hide.
     * @param project Project
     * @param open open attribute
     * @param areas active areas
     */
    public LinkNewJDialog(Project project, List<AttrOpen> open, ArrayList<Integer> areas, String view) {
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        this.view = view; 
        // Only this constructor sets isScript, and it does so before configure so that every
        // LinkJPanel built during configure already receives it; otherwise it matches the
        // show/hide constructor above and also keeps the given view.
        this.isScript= true;
        configure(project, -1, false, open, false, true, false, areas, true, false, 1, false, false);
    }
    
    /**
     * Contructor open shortcut.
     * @param project Project
     * @param open open attribute
     * @param areas active areas
     */
    public LinkNewJDialog(Project project, List<AttrOpen> open, boolean isLayout, ArrayList<Integer> areas) {
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        // Shortcut mode: the popup radio and lock display are off, title 3 picks the shortcut
        // title, and isLayout decides whether the global-areas radio and spinner are offered.
        configure(project, 0, false, open, false, true, isLayout, areas, false, false, 3, false, false);
    }   
    
    /**
     * Contructor show / hide. Digital alarm for cas used.
     * @param project Project
     * @param open open attribute
     */
    public LinkNewJDialog(Project project, int row, boolean digit, List<AttrOpen> open) {
        super(WindowManager.getDefault().getMainWindow(), true);
        initComponents();
        // The only mode with isobj false: the alarm panel stays visible and configure fills its
        // labels from the row-th digital or non-digital alarm. No areas are passed, so only the
        // this-view and popup radios remain.
        configure(project, row, digit, open, false, false, false, null, true, false, 1, false, false);
    }
    
    /**
     * Common configure.
     * @param project Project
     * @param row row number
     * @param digit is dig alarm
     * @param open open attr
     * @param lock is working lock
     * @param isobj is obj (else cas)
     * @param isLayout is layout
     * @param areas active areas
     * @param switchtoNewWindow enable switch to new window
     * @param showLock show lock
     * @param title title id
     * @param isParView parent is view, parent is area will be auto detected
     */
    private void configure(Project project, int row, boolean digit, List<AttrOpen> open, boolean lock, boolean isobj, boolean isLayout, List<Integer> areas, boolean switchtoNewWindow, boolean showLock, int title, boolean isParView, boolean isAA) {
        // Shared setup for all constructors, and its steps depend on each other in order. It
        // stores the fields, sets component visibility, picks the starting target radio from the
        // data, builds the tabs, applies the stored data to them, refreshes the dependent
        // controls, and only then clears block so that user actions start rebuilding tabs.
        this.project = project;
        if (project == null) {
            projectData = null;
        } else {
            projectData = project.getData();
        }

        this.row = row;
        this.digit = digit;
        // Each input entry is wrapped in a new AttrOpen held in a separate list, so adding or
        // removing entries here does not change the caller's list; the input list must not be
        // null.
        opens = new ArrayList<AttrOpen>();
        for (AttrOpen o : open) {
            opens.add(new AttrOpen(o));
        }
        this.lock = lock;
        this.isobj = isobj;
        this.isLayout = isLayout;
        this.areas = areas;   
        this.showLock = showLock;
        this.title = title;        
        this.isParView = isParView;
        this.isAA = isAA;
        // The debounce timer fires once per start; with repeats left on it would rebuild the tabs
        // every 1.5 seconds after the first spinner change.
        timer.setRepeats(false);
        
        Utility.setEditorIcon(this);

        // Reached only from the row/digit constructor. Any exception, including the one raised
        // when findAlarmCas finds no alarm and returns null, leaves the labels not yet set at
        // their initial text and blanks the tag label.
        if (!isobj) {
            try {
                ProjectData.alarmCAS alarm = findAlarmCas();
                jLabelID.setText(alarm.id + "");
                jLabelTag.setText(alarm.tag);
                jLabelAlias.setText(alarm.alias);
            } catch (Exception ex) {
                jLabelTag.setText("");
            }
        } else {
            // Object dialogs hide the alarm panel and subtract its preferred height from the
            // dialog size. For example, the 800x750 preferred size with a 100-pixel panel becomes
            // 800x650, which is also used as the minimum size.
            jPanelAlarm.setVisible(false);
            Dimension d = getPreferredSize();
            d.height -= jPanelAlarm.getPreferredSize().height;
            setPreferredSize(d);
            setMinimumSize(d);
            setSize(d);
        }
        
        // Each constructor passes one of these four values; any other value would leave the title
        // unset.
        switch(title) {
            case 0:
                setTitle(bundle.getString("TITLE-OPEN-ANIM"));
                break;
            case 1:
                setTitle(bundle.getString("TITLE-OPEN-ANIM-CAS"));
                break;
            case 2:
                setTitle(bundle.getString("TITLE-AREA-INIT-STATE"));
                break;
            case 3:
                setTitle(bundle.getString("TITLE-OPEN-SHORTCUT"));
                break;
        }

        
        // Radio visibility is set before the selection pass below, because that pass selects the
        // popup and area radios only when they are visible.
        jRadioButtonThisView.setVisible(!isAA);
        
        jRadioButtonPopup.setVisible(switchtoNewWindow);

        jRadioButtonGlobalActiveAreas.setVisible(isLayout);
        jSpinnerGlobalActiveAreas.setVisible(isLayout);
        
        // In layout dialogs the active-areas radio gets a different label, so this layout's areas
        // can be told apart from the global areas offered beside it.
        if (isLayout) {
            jRadioButtonActiveAreas.setText(bundle.getString("ThisActiveAreas"));
        }
        
        // Without areas there is nothing to build area tabs from, so the radio is hidden, which
        // also keeps the selection pass from choosing it.
        if (areas == null || areas.isEmpty()) {
            jRadioButtonActiveAreas.setVisible(false);
        }

        // Picks the starting target radio from the stored entries, and later entries override
        // earlier ones. A positive target means an area: in layouts, an entry with targetThisView
        // selects the active-areas radio, and any other selects the global-areas radio while
        // raising maxArea to the largest such target. A target of zero or below selects this view,
        // or the popup radio when newWindow is set and that radio is visible. For example, layout
        // entries targeting global areas 2 and 5 give maxArea 5, and the spinner then shows five
        // area tabs.
        int maxArea = 1;
        for (AttrOpen o : open) {
            if (o != null && o.openData != null && o.openData.target != null) {
                if (o.openData.target > 0) {
                    if (jRadioButtonActiveAreas.isVisible() || jRadioButtonGlobalActiveAreas.isVisible()) {
                        if (isLayout) {
                            if (o.openData.targetThisView) {
                                if (jRadioButtonActiveAreas.isVisible()) {
                                    jRadioButtonActiveAreas.setSelected(true);
                                }
                            } else {
                                if (o.openData.target > maxArea) {
                                    maxArea = o.openData.target;
                                }
                                jRadioButtonGlobalActiveAreas.setSelected(true);
                            }
                        } else {
                            if (jRadioButtonActiveAreas.isVisible()) {
                                jRadioButtonActiveAreas.setSelected(true);
                            }
                        }
                    }                    
                } else {
                    if (o.openData.newWindow == null) {
                        jRadioButtonThisView.setSelected(true);
                    } else {
                        if (jRadioButtonPopup.isVisible()) {
                            jRadioButtonPopup.setSelected(true);
                        }
                    }
                }
            }
        }
        // maxArea starts at 1, so the spinner is never set below its model minimum even with no
        // global entry; setValue fires a change event here, but block is still true, so no
        // debounce starts.
        if (jSpinnerGlobalActiveAreas.isVisible()) {
            jSpinnerGlobalActiveAreas.setValue(maxArea);
        }
        
        // Tabs are built from opens for whichever radio is now selected, then applyOpenData loads
        // the caller's entries into the tabs whose panel types match.
        rebuildTabs();
        
        applyOpenData(open);

        // The popup panel and the location and size controls follow the radios, which now reflect
        // the loaded data.
        updateLocationControls();
        updatePopupVisibility();
        // pack recomputes the size after the visibility changes above, including the hidden alarm
        // panel.
        pack();
        
        // From here on the radio item listeners and the spinner listener respond to the user.
        block = false;
    }
    
    /**
     * Before Set this is the working list built in configure; after Set it is the list collected
     * from the tabs. A cancelled dialog still returns the working list, so check set first.
     */
    public List<AttrOpen> getOpens() {
        return opens;
    }

    
    /**
     * Retitles every tab from its panel type and appends " *" when the panel reports isUsed;
     * rebuildTabs calls it after adding tabs, and being public it can also be called from outside.
     * Every tab must be a LinkJPanel for the cast to succeed. For area types the number after the
     * prefix is appended with a leading space, so a used panel of type "gaa4" is titled with the
     * Area text, a space, " 4" and " *".
     */
    public void setUsed() {
        for (int i=0;i<jTabbedPaneParams.getTabCount();i++) {
            LinkJPanel panel = (LinkJPanel) jTabbedPaneParams.getComponentAt(i);
            
            switch(panel.getPanelType()) {
                case "this":
                    if (isAA) {
                        // ThisAA replaces ThisView only in the area init state mode.
                        jTabbedPaneParams.setTitleAt(i, bundle.getString("ThisAA") + (panel.isUsed() ? " *" : ""));
                    } else {
                        jTabbedPaneParams.setTitleAt(i, bundle.getString("ThisView") + (panel.isUsed() ? " *" : ""));
                    }
                    break;
                case "popup":
                    jTabbedPaneParams.setTitleAt(i, bundle.getString("NewWindow") + (panel.isUsed() ? " *" : ""));
                    break;     
                default:
                    String postfix = "";
                    // The "aa" check comes first, but "gaa" types do not start with "aa", so each
                    // area type reaches exactly one branch; a type with neither prefix gets no
                    // number.
                    if (panel.getPanelType().startsWith("aa")) {
                        try {
                            postfix = " " + panel.getPanelType().substring(2);
                        } catch (Exception ex) {

                        }
                    } else if (panel.getPanelType().startsWith("gaa")) {
                        try {
                            postfix = " " + panel.getPanelType().substring(3);
                        } catch (Exception ex) {

                        }
                        
                    }
                    jTabbedPaneParams.setTitleAt(i, bundle.getString("Area") + " " + postfix + (panel.isUsed() ? " *" : ""));
                    break;            
            }          
        }        
    }
    
        
    /**
     * Walks the project alarm list, counting digital and non-digital alarms separately, and
     * returns the alarm whose position among its own kind equals row. For example, with alarms
     * [digital, non-digital, digital] and digit true, row 1 returns the third element, since the
     * digital counter goes 0 then 1. It returns null without project data or when row is past the
     * last alarm of that kind.
     */
    private ProjectData.alarmCAS findAlarmCas() {
        if (projectData != null) {
            int digitOffset = -1;
            int noneDigitOffset = -1;
            for (ProjectData.alarmCAS item : projectData.alarmyCAS.alarms) {
                //check row offset
                if (digit) {
                    if (item.digital) {
                        digitOffset++;
                        if (digitOffset == row) {
                            return item;
                        }
                    }
                } else {
                    if (!item.digital) {
                        noneDigitOffset++;
                        if (noneDigitOffset == row) {
                            return item;
                        }
                    }
                }
            }
        }

        return null;
    }
    
    /**
     * Apply object data to tabs.
     * @param openList data
     */
    private void applyOpenData(List<AttrOpen> openList) {
        // Loads each entry into every tab whose panel type matches its target: "this" takes
        // targets -1 or -2 without a new window, "popup" takes -1 with a new window, and "aaN" or
        // "gaaN" take target N. When several entries match one tab, dataFrom is called for each of
        // them in list order. The inner catch skips one tab on any error, such as a component that
        // is not a LinkJPanel or a suffix that is not a number, without stopping the rest.
        try {
            for (AttrOpen open : openList) {
                for (int i=0;i<jTabbedPaneParams.getTabCount();i++) {
                    try {
                        LinkJPanel panel = (LinkJPanel) jTabbedPaneParams.getComponentAt(i);

                        switch(panel.getPanelType()) {
                            case "this":
                                if (open.openData != null && open.openData.target != null && (open.openData.target == -1 || open.openData.target == -2) && open.openData.newWindow == null) {
                                    panel.dataFrom(open.openData);
                                }
                                break;
                            case "popup":
                                if (open.openData != null && open.openData.target != null && open.openData.target == -1 && open.openData.newWindow != null) {
                                    panel.dataFrom(open.openData);
                                }
                                break;     
                            default:
                                if (panel.getPanelType().startsWith("aa")) {
                                    // Comparing the Integer target with the int from parseInt
                                    // unboxes the target, so the comparison is by numeric value.
                                    if (open.openData != null && open.openData.target != null && open.openData.target == Integer.parseInt(panel.getPanelType().substring(2))) {
                                        panel.dataFrom(open.openData);
                                    }
                                } else if (panel.getPanelType().startsWith("gaa")) {
                                    if (open.openData != null && open.openData.target != null && open.openData.target == Integer.parseInt(panel.getPanelType().substring(3))) {
                                        panel.dataFrom(open.openData);
                                    }
                                }
                                break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        } catch (Exception ex) {
            // Reached only when something outside the per-tab handling fails, such as a null list.
            data.printStackTrace(ex);
        }
    }
    
    /**
     * Read values from tabs.
     * @return data new list
     */
    private List<AttrOpen> collectOpens() {
        // Builds one fresh AttrOpen per tab from the panel's current data, so the result holds
        // only targets that have a tab right now; switching radios before Set drops the entries of
        // the other target kinds. Tabs that return null data are left out, and an exception on one
        // tab is logged and that tab skipped.
        List<AttrOpen> result = new ArrayList<AttrOpen>();


        for (int i=0;i<jTabbedPaneParams.getTabCount();i++) {
            try {                
                LinkJPanel panel = (LinkJPanel) jTabbedPaneParams.getComponentAt(i);

                AttrOpen attr = new AttrOpen();
                // data2String returns the AttrOpenData object that becomes openData.
                attr.openData = panel.data2String();
                try {
                    // target mirrors openData.target as a string, for example 3 becomes "3"; when
                    // openData or its target is null, the exception is ignored and target keeps
                    // its initial value.
                    attr.target = attr.openData.target.toString();
                } catch (Exception ex) {

                }

                if (attr.openData != null) {
                    // Only the popup tab carries window settings, and they are read from the
                    // dialog's controls at this moment rather than from the panel.
                    if (panel.getPanelType().equalsIgnoreCase("popup")) {
                        attr.openData.newWindow = getDataNewWindow();
                    }
                    result.add(attr);
                }                
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }
        }

        return result;
    }
    
    /**
     * Find tags in string.
     * @param tags tags result
     * @param field field
     */
    public static void findTags(List<String> tags, String field) {
        // Adds the tag references found in one field to tags. A value starting with "=" is scanned
        // by data.findTags and every returned tag is added; any other value containing "@" is
        // added whole. Null, empty and other values add nothing, and duplicates are kept.
        if (field != null && !field.isEmpty()) {
            if (field.startsWith("=")) {
                List<String> result = data.findTags(field, false); 
                if (result != null && result.size() > 0) {
                    for (String item : result) {
                        tags.add(item);
                    }
                }
            } else if (field.contains("@")) {
                tags.add(field);
            }
        }
    }

    /**
     * Get all object tags.
     * @param data data
     * @return tags
     */
    public static List<String> getFilterTags(AttrOpenData data) {
        // Collects tag references from every text field of one open data in a fixed order: filter
        // time from, time to, time scale and limit, filter key values, alarm parameter text,
        // indexes, connections, and diribetGraphic filter values. Each null section is skipped, a
        // null data gives an empty list, and the same tag may appear several times.
        List<String> tags = new ArrayList<String>();

        if (data != null) {
            if (data.filter != null) {
                findTags(tags, data.filter.timeFrom);
                findTags(tags, data.filter.timeTo);
                findTags(tags, data.filter.timeScale);
                findTags(tags, data.filter.limit);
                
                if (data.filter.keys != null) {
                    for (ProjectData.datalogViewFilterKey f : data.filter.keys) {
                        findTags(tags, f.value);
                    } 
                }
            }        
            
            if (data.alarmsParam != null) {
                findTags(tags, data.alarmsParam.text);
            }
            
            if (data.indexes != null) {
                for (String item : data.indexes) {
                    findTags(tags, item);
                }
            }    
            
            if (data.connections != null) {
                for (String item : data.connections) {
                    findTags(tags, item);
                }
            }               
            
            if (data.diribetGraphic != null && data.diribetGraphic.filter != null) {
                for (DataDiribetFilter item : data.diribetGraphic.filter) {
                    findTags(tags, item.value);
                }
            }
        }
        
        return tags;
    }
    
    /**
     * Change data base references summary when changed object tag for open attributes.
     * @param project project
     * @param oldtag current tag
     * @param newtag tag will change
     * @param oldOpens old opens list
     * @param newOpens new opens list
     */
    public static void changeTagDBReferences(Project project, String oldtag, String newtag, List<AttrOpen> oldOpens, List<AttrOpen> newOpens) {
        // Passes every tag reference from each old entry to decreaseReference, then every one from
        // each new entry to increaseReference, both together with the old and new object tags. A
        // tag listed twice in one entry is passed twice. Both lists must be non-null, and the
        // project must have data.
        for (AttrOpen o : oldOpens) {
            List<String> tags = getFilterTags(o.openData);
            for (String t : tags) {
                project.getData().db.decreaseReference(t, oldtag, newtag);
            }
        }
        
        for (AttrOpen o : newOpens) {
            List<String> tags = getFilterTags(o.openData);
            for (String t : tags) {
                project.getData().db.increaseReference(t, oldtag, newtag);
            }
        }
    }

    /**
     * Update visibility new popup window elements
     */
    private void updatePopupVisibility() {
        // The popup settings panel shows only while the popup radio is selected; the radio
        // handlers run this after rebuildTabs.
        jPanelPopUp.setVisible(jRadioButtonPopup.isSelected());
    }
    
    /**
     * Rebuild all tabs.
     */
    private void rebuildTabs() {
        // Replaces all tabs according to the selected target radio. Only one branch runs, and if
        // none of the four radios is selected the pane stays empty. Tabs are preloaded from opens,
        // and each new LinkJPanel receives this dialog, the project and the dialog-wide flags,
        // with the row argument fixed at 0.
        jTabbedPaneParams.removeAll();

        if (jRadioButtonThisView.isSelected()) {
            AttrOpenData placeOpenData = null;
            for (AttrOpen open : opens) {
               // Unlike the area loops below, this loop has no break, so when several entries
               // qualify the last one supplies the preloaded data.
               if (open.openData != null && open.openData.target != null && (open.openData.target == -1 || open.openData.target == -2) && open.openData.newWindow == null) {
                   placeOpenData = open.openData;
               }
            }
            
            // title != 2 is false only in the area init state mode.
            LinkJPanel panel = new LinkJPanel(this, "this", project, 0, digit, placeOpenData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, title != 2, isScript);
            if (alwaysActive) {
                panel.setActive(true);
            }
            panel.setPreferredSize(new Dimension(100, 100));
            jTabbedPaneParams.addTab(bundle.getString("ThisView"), panel);
        } else if (jRadioButtonPopup.isSelected()) {
            AttrOpenData placeOpenData = null;
            for (AttrOpen open : opens) {
               if ( open.openData != null && open.openData.target != null && open.openData.target == -1 && open.openData.newWindow != null) {
                   placeOpenData = open.openData;
               }
            }
            
            LinkJPanel panel = new LinkJPanel(this,"popup", project, 0, digit, placeOpenData, lock, isobj, showLock, title, view, defConnection, isParView, isLayout, title != 2, isScript);
            if (alwaysActive) {
                panel.setActive(true);
            }
            panel.setPreferredSize(new Dimension(100, 100));    

            jTabbedPaneParams.addTab(bundle.getString("NewWindow"), panel);
            // Fills the popup location, size and style controls from the stored window settings.
            // With no stored popup entry, placeOpenData is null, the resulting exception is
            // ignored, and the controls keep their current values.
            try {
                applyNewWindowData(placeOpenData.newWindow);
            } catch (Exception ex) {

            }
        } else if (jRadioButtonActiveAreas.isSelected()) {
            // One tab per listed area in list order, each preloaded from the first entry whose
            // target equals the area number; intValue avoids comparing two Integer objects by
            // identity.
            if (areas != null) {
                boolean setActive = true;
                for (Integer area : areas) {
                    AttrOpenData placeOpenData = null;
                    for (AttrOpen open : opens) {
                       if (open.openData != null && open.openData.target != null && open.openData.target.intValue() == area.intValue()) {
                           placeOpenData = open.openData;
                           break;
                       }
                    }

                    LinkJPanel panel = new LinkJPanel(this, "aa" + area.toString(), project, 0, digit, placeOpenData, lock, isobj, showLock, title, view,  defConnection, isParView, isLayout, title != 2, isScript);
                    if (alwaysActive && setActive) {
                        setActive = false;
                        panel.setActive(true);
                    }
                    panel.setPreferredSize(new Dimension(100, 100));
                    jTabbedPaneParams.addTab(bundle.getString("Area") + " " + area.toString(), panel);
                }
            }
        } else if (jRadioButtonGlobalActiveAreas.isSelected()) {
            boolean setActive = true;
            
            // Builds tabs numbered 1 up to the spinner value, so the spinner bounds of 1 and 100
            // allow one to one hundred tabs; the cast holds because the spinner's number model was
            // created with int values.
            for (int area=1;area <= (Integer) jSpinnerGlobalActiveAreas.getValue(); area++) {
                AttrOpenData placeOpenData = null;
                for (AttrOpen open : opens) {
                   if (open.openData != null && open.openData.target != null && open.openData.target == area) {
                       placeOpenData = open.openData;
                       break;
                   }
                }

                LinkJPanel panel = new LinkJPanel(this, "gaa" + area, project, 0, digit, placeOpenData, lock, isobj, showLock, title, view,  defConnection, isParView, isLayout, title != 2, isScript);
                if (alwaysActive && setActive) {
                    setActive = false;
                    panel.setActive(true);
                }
                panel.setPreferredSize(new Dimension(100, 100));
                jTabbedPaneParams.addTab(bundle.getString("Area") + " " + area, panel);
            }
        }
        // Titles are set last, so each tab shows the used marker for its preloaded data.
        setUsed();
    }
    
    /**
     * Add new window data to UI.
     * @param data NewWindowData
     */
    private void applyNewWindowData(NewWindowData data) {
        // Location codes other than "def", "abs" and "rel" leave the location radios unchanged.
        // The size radio follows a precedence: a scale selects scaled even when width and height
        // are also set, width and height together select user-defined, and anything else selects
        // default. Each non-null numeric field is still loaded into its spinner, so switching the
        // size mode later shows the stored numbers.
        if (data != null) {
            switch(data.location) {
                case "def": jRadioButtonLocationDefault.setSelected(true); break;
                case "abs": jRadioButtonLocationAbsolute.setSelected(true); break;
                case "rel": jRadioButtonLocationRelative.setSelected(true); break;
            }
            if (data.left != null) {
                jSpinnerLeft.setValue(data.left);
            }
            if (data.top != null) {
                jSpinnerTop.setValue(data.top);
            }
            if (data.scale != null) {
                jRadioButtonSizeScaled.setSelected(true);
            } else if (data.width != null && data.height != null) {
                jRadioButtonSizeUserdef.setSelected(true);
            } else {
                jRadioButtonSizeDefault.setSelected(true);
            }
            if (data.scale != null) {
                jSpinnerScale.setValue(data.scale);
            }
            if (data.width != null) {
                jSpinnerWidth.setValue(data.width);
            }
            if (data.height != null) {
                jSpinnerHeight.setValue(data.height);
            }
            
            if (data.resizable != null) {
                 jCheckBoxResizable.setSelected(data.resizable);
            }
            jCheckBoxWinModal.setSelected(data.modal);
            jCheckBoxWinTopbar.setSelected(data.topBar);
            jCheckBoxWinClose.setSelected(data.closeButton);
            // Colour strings that are too short or lack a leading # fall back, through parseColor,
            // to white or black depending on the look and feel.
            jLabelWinTitleColor.setBackground(LinkNewJDialog.parseColor(data.titleColor));
            jLabelWinTextColor.setBackground(LinkNewJDialog.parseColor(data.textColor));
            jTextFieldWinTitle.setText(data.title);
            // The loaded map object itself is kept, so translation edits also change the map
            // referenced by this NewWindowData.
            titleTrans = data.titleTrans;
        }
    }
    
    /**
     * Save new window data from UI.
     * @return NewWindowData
     */
    public NewWindowData getDataNewWindow() {
        // Builds window settings from the controls alone. With the default location radio only
        // sizeType and the style fields are set, so location, left and top keep whatever
        // NewWindowData starts with. Width and height are stored only for userdef and scale only
        // for scaled, which is what applyNewWindowData later uses to restore the size radio.
        NewWindowData data = new NewWindowData();
            
        if (jRadioButtonLocationAbsolute.isSelected()) {
            data.location = "abs";
            data.left = (Integer) jSpinnerLeft.getValue();
            data.top = (Integer) jSpinnerTop.getValue();
        } else if (jRadioButtonLocationRelative.isSelected()) {
            data.location = "rel";
            data.left = (Integer) jSpinnerLeft.getValue();
            data.top = (Integer) jSpinnerTop.getValue();
        }

        if (jRadioButtonSizeScaled.isSelected()) {
            data.sizeType = "scaled";
            data.scale = (Integer) jSpinnerScale.getValue();
        } else if (jRadioButtonSizeUserdef.isSelected()) {
            data.sizeType = "userdef";
            data.width = (Integer) jSpinnerWidth.getValue();
            data.height = (Integer) jSpinnerHeight.getValue();
        } else {
            data.sizeType = "default";
        }

        data.resizable = jCheckBoxResizable.isSelected();
        data.modal = jCheckBoxWinModal.isSelected();
        data.topBar = jCheckBoxWinTopbar.isSelected();
        data.closeButton = jCheckBoxWinClose.isSelected();
        // Colours are stored as #RRGGBB strings taken from the swatch backgrounds; parseColor
        // reads them back in applyNewWindowData.
        data.titleColor = LinkNewJDialog.formatColor(jLabelWinTitleColor.getBackground());
        data.textColor = LinkNewJDialog.formatColor(jLabelWinTextColor.getBackground());
        data.title = jTextFieldWinTitle.getText();
        // The dialog's own map object is stored here, not a copy of it.
        data.titleTrans = titleTrans;
        
        return data;
    }
    
    /**
     * Update enabled location controls.
     */
    private void updateLocationControls() {
        // Left and top controls appear for absolute and relative location, scale controls only for
        // scaled size, and width and height controls only for user-defined size. setSelected does
        // not fire action events, so configure calls this once after loading data, and the radio
        // handlers call it on each click.
        boolean en = jRadioButtonLocationAbsolute.isSelected() || jRadioButtonLocationRelative.isSelected();
        
        jLabelLeft.setVisible(en);
        jLabelLeft1.setVisible(en);
        jLabelLeft2.setVisible(en);
        jSpinnerLeft.setVisible(en);
        jLabelTop.setVisible(en);
        jSpinnerTop.setVisible(en);
        
        jLabelScale.setVisible(jRadioButtonSizeScaled.isSelected());
        jSpinnerScale.setVisible(jRadioButtonSizeScaled.isSelected());

        jLabelWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jLabelWidth1.setVisible(jRadioButtonSizeUserdef.isSelected());
        jLabelWidth2.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerWidth.setVisible(jRadioButtonSizeUserdef.isSelected());
        jLabelHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
        jSpinnerHeight.setVisible(jRadioButtonSizeUserdef.isSelected());
    }

    private void chooseLabelColor(JLabel timeLabel) {
        // JColorChooser.showDialog returns null when cancelled, and the swatch then keeps its
        // colour; the swatch background is what getDataNewWindow saves.
        Color time = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ChooseColor"), timeLabel.getBackground());
        if (time != null) {
            timeLabel.setBackground(time);
        }        
    }
    
    /**
     * Parse color from html view.
     * @param color html (#000000) value
     * @return color
     */
    private static Color parseColor(String color) {
        // Defaults to ProjectData.colorWhite on a light look and feel and colorBlack otherwise. A
        // string of at least seven characters starting with # is read as three two-digit hex
        // pairs, and any further characters are ignored: "#FF8000" gives red 255, green 128, blue
        // 0. Non-hex characters in those positions throw NumberFormatException, and color must not
        // be null.
        boolean light = new Utility().isLaFLight(); 
        Color result = light ? ProjectData.colorWhite : ProjectData.colorBlack;
        
        if (color.length() >= 7 &&  color.startsWith("#")) {
            result = new Color(Integer.valueOf(color.substring(1, 3),16), Integer.valueOf(color.substring(3, 5),16), Integer.valueOf(color.substring(5, 7),16));
        }
        
        return result;
    }
    
    /**
     * Format color to sgteditor format
     * @param color color
     * @return html view
     */
    private static String formatColor(Color color) {
        // Always # followed by six uppercase hex digits, with alpha dropped: red 255, green 128,
        // blue 0 gives "#FF8000", which parseColor reads back to the same colour.
        return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
    } 
    
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttonGroupTarget = new javax.swing.ButtonGroup();
        buttonGroupView = new javax.swing.ButtonGroup();
        buttonGroupType = new javax.swing.ButtonGroup();
        buttonGroupLocation = new javax.swing.ButtonGroup();
        buttonGroupSize = new javax.swing.ButtonGroup();
        jPanelAlarm = new javax.swing.JPanel();
        jLabelTag = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabelID = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabelAlias = new javax.swing.JLabel();
        jButtonClose = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jPanelParams = new javax.swing.JPanel();
        jTabbedPaneParams = new javax.swing.JTabbedPane();
        jRadioButtonThisView = new javax.swing.JRadioButton();
        jRadioButtonPopup = new javax.swing.JRadioButton();
        jRadioButtonActiveAreas = new javax.swing.JRadioButton();
        jPanelPopUp = new javax.swing.JPanel();
        jPanelLocation = new javax.swing.JPanel();
        jRadioButtonLocationDefault = new javax.swing.JRadioButton();
        jRadioButtonLocationAbsolute = new javax.swing.JRadioButton();
        jRadioButtonLocationRelative = new javax.swing.JRadioButton();
        jLabelLeft = new javax.swing.JLabel();
        jSpinnerLeft = new javax.swing.JSpinner();
        jLabelTop = new javax.swing.JLabel();
        jSpinnerTop = new javax.swing.JSpinner();
        jLabelLeft1 = new javax.swing.JLabel();
        jLabelLeft2 = new javax.swing.JLabel();
        jPanelSize = new javax.swing.JPanel();
        jCheckBoxResizable = new javax.swing.JCheckBox();
        jRadioButtonSizeDefault = new javax.swing.JRadioButton();
        jRadioButtonSizeScaled = new javax.swing.JRadioButton();
        jRadioButtonSizeUserdef = new javax.swing.JRadioButton();
        jSpinnerScale = new javax.swing.JSpinner();
        jLabelWidth = new javax.swing.JLabel();
        jSpinnerWidth = new javax.swing.JSpinner();
        jLabelHeight = new javax.swing.JLabel();
        jSpinnerHeight = new javax.swing.JSpinner();
        jLabelScale = new javax.swing.JLabel();
        jLabelWidth1 = new javax.swing.JLabel();
        jLabelWidth2 = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldWinTitle = new javax.swing.JTextField();
        jButtonWinTranslation = new CustomButton("translation20");
        jPanel1 = new javax.swing.JPanel();
        jCheckBoxWinModal = new javax.swing.JCheckBox();
        jCheckBoxWinTopbar = new javax.swing.JCheckBox();
        jCheckBoxWinClose = new javax.swing.JCheckBox();
        jLabel5 = new javax.swing.JLabel();
        jLabelWinTitleColor = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        jLabelWinTextColor = new javax.swing.JLabel();
        jRadioButtonGlobalActiveAreas = new javax.swing.JRadioButton();
        jSpinnerGlobalActiveAreas = new javax.swing.JSpinner();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing from the window frame disposes the dialog without touching set, just like Close.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(750, 620));
        // configure shrinks this explicit preferred size when it hides the alarm panel.
        setPreferredSize(new java.awt.Dimension(800, 750));

        jPanelAlarm.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelAlarm.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelTag.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelID, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelID.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel4.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelAlias, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelAlias.text")); // NOI18N

        javax.swing.GroupLayout jPanelAlarmLayout = new javax.swing.GroupLayout(jPanelAlarm);
        jPanelAlarm.setLayout(jPanelAlarmLayout);
        jPanelAlarmLayout.setHorizontalGroup(
            jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAlarmLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jLabelID, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelAlias, javax.swing.GroupLayout.DEFAULT_SIZE, 585, Short.MAX_VALUE)
                    .addComponent(jLabelTag, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelAlarmLayout.setVerticalGroup(
            jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelAlarmLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jLabelID))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jLabelTag))
                .addGap(8, 8, 8)
                .addGroup(jPanelAlarmLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(jLabelAlias)))
        );

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        jTabbedPaneParams.setMinimumSize(new java.awt.Dimension(200, 200));
        jTabbedPaneParams.setPreferredSize(new java.awt.Dimension(200, 200));

        javax.swing.GroupLayout jPanelParamsLayout = new javax.swing.GroupLayout(jPanelParams);
        jPanelParams.setLayout(jPanelParamsLayout);
        jPanelParamsLayout.setHorizontalGroup(
            jPanelParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamsLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jTabbedPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );
        jPanelParamsLayout.setVerticalGroup(
            jPanelParamsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelParamsLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jTabbedPaneParams, javax.swing.GroupLayout.DEFAULT_SIZE, 409, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        buttonGroupType.add(jRadioButtonThisView);
        // This view is the initial target choice; configure keeps it unless the stored entries
        // select another radio, and in the area init state mode it may stay selected while hidden.
        jRadioButtonThisView.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonThisView, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonThisView.text")); // NOI18N
        jRadioButtonThisView.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonThisViewItemStateChanged(evt);
            }
        });

        buttonGroupType.add(jRadioButtonPopup);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonPopup, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonPopup.text")); // NOI18N
        jRadioButtonPopup.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonPopupItemStateChanged(evt);
            }
        });

        buttonGroupType.add(jRadioButtonActiveAreas);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonActiveAreas, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonActiveAreas.text")); // NOI18N
        jRadioButtonActiveAreas.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonActiveAreasItemStateChanged(evt);
            }
        });

        jPanelPopUp.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelPopUp.border.title"))); // NOI18N

        jPanelLocation.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelLocation.border.title"))); // NOI18N
        jPanelLocation.setMinimumSize(new java.awt.Dimension(253, 122));

        buttonGroupLocation.add(jRadioButtonLocationDefault);
        jRadioButtonLocationDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationDefault, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationDefault.text")); // NOI18N
        jRadioButtonLocationDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationDefaultActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationAbsolute);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationAbsolute, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationAbsolute.text")); // NOI18N
        jRadioButtonLocationAbsolute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationAbsoluteActionPerformed(evt);
            }
        });

        buttonGroupLocation.add(jRadioButtonLocationRelative);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonLocationRelative, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonLocationRelative.text")); // NOI18N
        jRadioButtonLocationRelative.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonLocationRelativeActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelLeft.text")); // NOI18N

        jSpinnerLeft.setModel(new javax.swing.SpinnerNumberModel());

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTop, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelTop.text")); // NOI18N

        jSpinnerTop.setModel(new javax.swing.SpinnerNumberModel());

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft1, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelLeft1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft2, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelLeft2.text")); // NOI18N

        javax.swing.GroupLayout jPanelLocationLayout = new javax.swing.GroupLayout(jPanelLocation);
        jPanelLocation.setLayout(jPanelLocationLayout);
        jPanelLocationLayout.setHorizontalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addComponent(jRadioButtonLocationDefault)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonLocationAbsolute))
                    .addGroup(jPanelLocationLayout.createSequentialGroup()
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelLeft)
                            .addComponent(jLabelTop))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelLeft2))
                            .addGroup(jPanelLocationLayout.createSequentialGroup()
                                .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, 90, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabelLeft1))))
                    .addComponent(jRadioButtonLocationRelative))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelLocationLayout.setVerticalGroup(
            jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelLocationLayout.createSequentialGroup()
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonLocationDefault)
                    .addComponent(jRadioButtonLocationAbsolute))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButtonLocationRelative)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelLeft)
                    .addComponent(jSpinnerLeft, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLeft1))
                .addGap(2, 2, 2)
                .addGroup(jPanelLocationLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTop)
                    .addComponent(jSpinnerTop, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelLeft2))
                .addGap(8, 8, 8))
        );

        jPanelSize.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanelSize.border.title"))); // NOI18N
        jPanelSize.setMinimumSize(new java.awt.Dimension(290, 164));
        jPanelSize.setPreferredSize(new java.awt.Dimension(290, 127));

        // Defaults for a new popup are resizable, with a top bar and close button, and not modal;
        // applyNewWindowData overwrites them when stored settings exist.
        jCheckBoxResizable.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxResizable, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxResizable.text")); // NOI18N

        buttonGroupSize.add(jRadioButtonSizeDefault);
        jRadioButtonSizeDefault.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeDefault, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeDefault.text")); // NOI18N
        jRadioButtonSizeDefault.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeDefaultActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeScaled);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeScaled, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeScaled.text")); // NOI18N
        jRadioButtonSizeScaled.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeScaledActionPerformed(evt);
            }
        });

        buttonGroupSize.add(jRadioButtonSizeUserdef);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonSizeUserdef, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonSizeUserdef.text")); // NOI18N
        jRadioButtonSizeUserdef.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButtonSizeUserdefActionPerformed(evt);
            }
        });

        // The scale spinner starts at 100, ranges from 1 to 300 and steps by 1.
        jSpinnerScale.setModel(new javax.swing.SpinnerNumberModel(100, 1, 300, 1));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWidth, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWidth.text")); // NOI18N

        // Width starts at 300 and height, below, at 200; each has a minimum of 100 and no maximum.
        jSpinnerWidth.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(300), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelHeight, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelHeight.text")); // NOI18N

        jSpinnerHeight.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(200), Integer.valueOf(100), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabelScale, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelScale.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWidth1, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWidth1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelWidth2, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWidth2.text")); // NOI18N

        javax.swing.GroupLayout jPanelSizeLayout = new javax.swing.GroupLayout(jPanelSize);
        jPanelSize.setLayout(jPanelSizeLayout);
        jPanelSizeLayout.setHorizontalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jRadioButtonSizeUserdef))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jRadioButtonSizeScaled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(jRadioButtonSizeDefault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(10, 10, 10)
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWidth)
                            .addComponent(jLabelHeight))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jSpinnerHeight, javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jSpinnerWidth, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWidth2)
                            .addComponent(jLabelWidth1)))
                    .addComponent(jCheckBoxResizable)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addComponent(jLabelScale)
                        .addGap(18, 18, 18)
                        .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelSizeLayout.setVerticalGroup(
            jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelSizeLayout.createSequentialGroup()
                .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addComponent(jRadioButtonSizeDefault, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonSizeUserdef)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jRadioButtonSizeScaled, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanelSizeLayout.createSequentialGroup()
                        .addComponent(jCheckBoxResizable)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelWidth)
                            .addComponent(jSpinnerWidth, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelWidth2))
                        .addGap(3, 3, 3)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabelHeight)
                            .addComponent(jSpinnerHeight, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelWidth1))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelSizeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(jSpinnerScale, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabelScale))))
                .addGap(8, 8, 8))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel1.text_1")); // NOI18N

        jTextFieldWinTitle.setText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jTextFieldWinTitle.text")); // NOI18N

        jButtonWinTranslation.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/translation20.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonWinTranslation, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonWinTranslation.text")); // NOI18N
        jButtonWinTranslation.setFocusPainted(false);
        jButtonWinTranslation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonWinTranslationActionPerformed(evt);
            }
        });

        jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jPanel1.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinModal, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinModal.text")); // NOI18N

        jCheckBoxWinTopbar.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinTopbar, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinTopbar.text")); // NOI18N

        jCheckBoxWinClose.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxWinClose, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jCheckBoxWinClose.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel5.text")); // NOI18N
        jLabel5.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel5.toolTipText")); // NOI18N

        // Initial swatch colours used when no stored settings are loaded; formatColor saves them
        // as they are unless the user picks others.
        jLabelWinTitleColor.setBackground(new java.awt.Color(28, 100, 140));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelWinTitleColor, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWinTitleColor.text")); // NOI18N
        jLabelWinTitleColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelWinTitleColor.setOpaque(true);
        jLabelWinTitleColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelWinTitleColorMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabel6.text_1")); // NOI18N

        jLabelWinTextColor.setBackground(new java.awt.Color(255, 255, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelWinTextColor, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jLabelWinTextColor.text")); // NOI18N
        jLabelWinTextColor.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jLabelWinTextColor.setOpaque(true);
        jLabelWinTextColor.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelWinTextColorMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBoxWinModal)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCheckBoxWinTopbar)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jCheckBoxWinClose))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelWinTitleColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jLabel6)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelWinTextColor, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jCheckBoxWinModal)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxWinTopbar)
                    .addComponent(jCheckBoxWinClose))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel5)
                    .addComponent(jLabelWinTitleColor, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6)
                    .addComponent(jLabelWinTextColor, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(20, 20, 20))
        );

        javax.swing.GroupLayout jPanelPopUpLayout = new javax.swing.GroupLayout(jPanelPopUp);
        jPanelPopUp.setLayout(jPanelPopUpLayout);
        jPanelPopUpLayout.setHorizontalGroup(
            jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addGap(9, 9, 9)
                .addComponent(jTextFieldWinTitle)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonWinTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addComponent(jPanelLocation, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelSize, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(6, 6, 6))
        );
        jPanelPopUpLayout.setVerticalGroup(
            jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPopUpLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonWinTranslation, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTextFieldWinTitle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addGroup(jPanelPopUpLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelLocation, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelSize, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 122, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // The location, size and style panels share one height.
        jPanelPopUpLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jPanel1, jPanelLocation, jPanelSize});

        buttonGroupType.add(jRadioButtonGlobalActiveAreas);
        org.openide.awt.Mnemonics.setLocalizedText(jRadioButtonGlobalActiveAreas, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jRadioButtonGlobalActiveAreas.text")); // NOI18N
        jRadioButtonGlobalActiveAreas.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jRadioButtonGlobalActiveAreasItemStateChanged(evt);
            }
        });

        // Global area count from 1 to 100, which bounds the gaa tabs that rebuildTabs creates.
        jSpinnerGlobalActiveAreas.setModel(new javax.swing.SpinnerNumberModel(1, 1, 100, 1));
        jSpinnerGlobalActiveAreas.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jSpinnerGlobalActiveAreas.toolTipText")); // NOI18N
        jSpinnerGlobalActiveAreas.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                jSpinnerGlobalActiveAreasStateChanged(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(LinkNewJDialog.class, "LinkNewJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelAlarm, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelPopUp, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanelParams, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonSet)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jRadioButtonThisView)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonPopup)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonActiveAreas)
                        .addGap(18, 18, 18)
                        .addComponent(jRadioButtonGlobalActiveAreas)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jSpinnerGlobalActiveAreas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonSet});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jPanelAlarm, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jRadioButtonThisView)
                    .addComponent(jRadioButtonPopup)
                    .addComponent(jRadioButtonActiveAreas)
                    .addComponent(jRadioButtonGlobalActiveAreas)
                    .addComponent(jSpinnerGlobalActiveAreas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPopUp, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jPanelParams, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonClose)
                        .addComponent(jButtonSet)))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog once here; configure packs again after changing visibility.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * opens is replaced and set is raised before dispose, so both are ready when the caller's
     * blocked setVisible call returns.
     */
    private void saveAndClose() {
        opens = collectOpens();
        set = true;
        dispose();  
    }    
    
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSetActionPerformed
        saveAndClose();
}//GEN-LAST:event_jButtonSetActionPerformed

    /**
     * Cancelling disposes without collecting: set stays false and opens keeps the working list
     * from configure.
     */
    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Item events arrive for both the deselected and the newly selected radio, so one switch runs
     * rebuildTabs more than once, and the last run sees the new selection; block suppresses all of
     * this during configure.
     */
    private void jRadioButtonThisViewItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonThisViewItemStateChanged
        if (!block) {
            rebuildTabs();        
            updatePopupVisibility();
        }
    }//GEN-LAST:event_jRadioButtonThisViewItemStateChanged

    private void jRadioButtonPopupItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonPopupItemStateChanged
        if (!block) {
            rebuildTabs();
            updatePopupVisibility();
        }
    }//GEN-LAST:event_jRadioButtonPopupItemStateChanged

    private void jRadioButtonActiveAreasItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonActiveAreasItemStateChanged
        if (!block) {
            rebuildTabs();
            updatePopupVisibility();
        }
    }//GEN-LAST:event_jRadioButtonActiveAreasItemStateChanged

    /**
     * The location and size radios use action events, which fire on user clicks but not on
     * setSelected calls, so selections made in applyNewWindowData do not refresh these controls by
     * themselves.
     */
    private void jRadioButtonLocationDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationDefaultActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonLocationDefaultActionPerformed

    private void jRadioButtonLocationAbsoluteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationAbsoluteActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonLocationAbsoluteActionPerformed

    private void jRadioButtonLocationRelativeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonLocationRelativeActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonLocationRelativeActionPerformed

    private void jRadioButtonSizeDefaultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeDefaultActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonSizeDefaultActionPerformed

    private void jRadioButtonSizeScaledActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeScaledActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonSizeScaledActionPerformed

    private void jRadioButtonSizeUserdefActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButtonSizeUserdefActionPerformed
        updateLocationControls();
    }//GEN-LAST:event_jRadioButtonSizeUserdefActionPerformed

    private void jButtonWinTranslationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonWinTranslationActionPerformed
        editTranslations();
    }//GEN-LAST:event_jButtonWinTranslationActionPerformed

    /**
     * Clicking a colour swatch opens the colour chooser for that swatch.
     */
    private void jLabelWinTitleColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelWinTitleColorMouseClicked
        chooseLabelColor(jLabelWinTitleColor);
    }//GEN-LAST:event_jLabelWinTitleColorMouseClicked

    private void jLabelWinTextColorMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jLabelWinTextColorMouseClicked
        chooseLabelColor(jLabelWinTextColor);
    }//GEN-LAST:event_jLabelWinTextColorMouseClicked

    private void jRadioButtonGlobalActiveAreasItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jRadioButtonGlobalActiveAreasItemStateChanged
        if (!block) {
            rebuildTabs();
            updatePopupVisibility();
        }
    }//GEN-LAST:event_jRadioButtonGlobalActiveAreasItemStateChanged

    /**
     * Debounces spinner edits. Each change while the global-areas radio is selected restarts the
     * 1.5 second timer, so stepping from 2 to 6 rebuilds the tabs once, after the last change,
     * rather than once per step. Changes made while another radio is selected only update the
     * value, which rebuildTabs reads once the global-areas radio is chosen.
     */
    private void jSpinnerGlobalActiveAreasStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_jSpinnerGlobalActiveAreasStateChanged
        if (!block && jRadioButtonGlobalActiveAreas.isSelected()) {
            if (timer.isRunning()) {
                timer.stop();
            }
            timer.start();
        }          
    }//GEN-LAST:event_jSpinnerGlobalActiveAreasStateChanged

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        showOnlineHelp();
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Opens the help page identified by the fixed id passed to openHelp.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("46");
    }

    /**
     * Aligns titleTrans with the project's translation keys before editing: keys the project no
     * longer has are removed, and missing keys are added with empty lists. Without a project the
     * key set is empty, so every entry is removed. The modal TranslationJDialog then edits the
     * map; on confirm titleTrans is cleared and refilled in place, so a NewWindowData sharing this
     * map sees the result.
     */
    private void editTranslations() {
        //edit translations
        Map<String, ?> all = new HashMap<String, List<String>>();
        if (project != null) {
            all = project.getData().translations;
        }
        
        // Removals are gathered first because removing from a HashMap while iterating its entry
        // set would throw ConcurrentModificationException.
        List<String> removes = new ArrayList<String>();
        
        for (Map.Entry e : titleTrans.entrySet()) {
            if (!all.containsKey(e.getKey())) {
                removes.add((String) e.getKey());
            }
        }
        
        for (String e : removes) {
            titleTrans.remove(e);
        }
        
        for (Map.Entry e : all.entrySet()) {
            if (!titleTrans.containsKey(e.getKey())) {
                titleTrans.put((String) e.getKey(), new ArrayList<String>());
            }
        } 
        
        TranslationJDialog dialog = new TranslationJDialog(WindowManager.getDefault().getMainWindow(), true, titleTrans, "popup");
        // The translation dialog is placed relative to the project window when that window is
        // found, and otherwise keeps its default position.
        TopComponent win = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (win != null) {
            dialog.setLocationRelativeTo(win.getRootPane());
        }
        
        dialog.setVisible(true);
        
        // A cancelled translation dialog leaves titleTrans as aligned above, including any keys
        // just added or removed.
        if (dialog.set) {
            titleTrans.clear();
            titleTrans.putAll(dialog.getTranslation());
        }
    }
    
    /**
     * Single-shot debounce timer (repeats are turned off in configure) that rebuilds the tabs on
     * the event dispatch thread 1.5 seconds after the last spinner change. As an instance field
     * initializer it exists before any constructor body runs, so configure can set it up.
     */
    private final Timer timer = new Timer(1500, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            rebuildTabs();
        }
    });
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroupLocation;
    private javax.swing.ButtonGroup buttonGroupSize;
    private javax.swing.ButtonGroup buttonGroupTarget;
    private javax.swing.ButtonGroup buttonGroupType;
    private javax.swing.ButtonGroup buttonGroupView;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonSet;
    private javax.swing.JButton jButtonWinTranslation;
    private javax.swing.JCheckBox jCheckBoxResizable;
    private javax.swing.JCheckBox jCheckBoxWinClose;
    private javax.swing.JCheckBox jCheckBoxWinModal;
    private javax.swing.JCheckBox jCheckBoxWinTopbar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabelAlias;
    private javax.swing.JLabel jLabelHeight;
    private javax.swing.JLabel jLabelID;
    private javax.swing.JLabel jLabelLeft;
    private javax.swing.JLabel jLabelLeft1;
    private javax.swing.JLabel jLabelLeft2;
    private javax.swing.JLabel jLabelScale;
    private javax.swing.JLabel jLabelTag;
    private javax.swing.JLabel jLabelTop;
    private javax.swing.JLabel jLabelWidth;
    private javax.swing.JLabel jLabelWidth1;
    private javax.swing.JLabel jLabelWidth2;
    private javax.swing.JLabel jLabelWinTextColor;
    private javax.swing.JLabel jLabelWinTitleColor;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanelAlarm;
    private javax.swing.JPanel jPanelLocation;
    private javax.swing.JPanel jPanelParams;
    private javax.swing.JPanel jPanelPopUp;
    private javax.swing.JPanel jPanelSize;
    private javax.swing.JRadioButton jRadioButtonActiveAreas;
    private javax.swing.JRadioButton jRadioButtonGlobalActiveAreas;
    private javax.swing.JRadioButton jRadioButtonLocationAbsolute;
    private javax.swing.JRadioButton jRadioButtonLocationDefault;
    private javax.swing.JRadioButton jRadioButtonLocationRelative;
    private javax.swing.JRadioButton jRadioButtonPopup;
    private javax.swing.JRadioButton jRadioButtonSizeDefault;
    private javax.swing.JRadioButton jRadioButtonSizeScaled;
    private javax.swing.JRadioButton jRadioButtonSizeUserdef;
    private javax.swing.JRadioButton jRadioButtonThisView;
    /**
     * rebuildTabs reads its value as the number of global area tabs.
     */
    private javax.swing.JSpinner jSpinnerGlobalActiveAreas;
    private javax.swing.JSpinner jSpinnerHeight;
    private javax.swing.JSpinner jSpinnerLeft;
    private javax.swing.JSpinner jSpinnerScale;
    private javax.swing.JSpinner jSpinnerTop;
    private javax.swing.JSpinner jSpinnerWidth;
    private javax.swing.JTabbedPane jTabbedPaneParams;
    private javax.swing.JTextField jTextFieldWinTitle;
    // End of variables declaration//GEN-END:variables

    
}
