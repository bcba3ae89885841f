package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

import objects.EffectListTag;
import objects.EffectTag;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.CustomButton;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.controls.SliderJPanel;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.DividerJSplitPane;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.newLibrary.copyLibraryComponentDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.editor.svgeditor.newEffects.easing.easingCombo;
import org.renvimex.editor.svgeditor.newEffects.easing.easingHelpDialog;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.Exceptions;
import org.openide.util.ImageUtilities;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * Editor panel for effects. The left side browses effect files in two tabs: tab 0 reads from
 * data.getRenvimexEffDir() and tab 1 from data.getEffDir(). The right side edits the trigger, the
 * outputs, the timing and the keyframe table of the selected effect, then writes the result as an
 * EffectTag onto the chosen trigger elements.
 */
public class NewEffectsInternalPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");

    /**
     * True while the left side lists category folders, false while it lists the .eff files of one
     * folder (dir). Many index calculations depend on this: when it is false, slot 0 of labels is
     * the "Back" label.
     */
    private boolean isMenu = true;
    public File projectDir = null;

    private JDialog rodic;
    private final EmptyBorder emptyBorder = new EmptyBorder(5, 5, 5, 5);
    private final Border compound = BorderFactory.createLineBorder(new Color(75, 173, 221), 2);

    private EffectListTag effectsList = new EffectListTag();
    private final List<JLabel> arrayLabelTriggerItems = new ArrayList<>();
    private final List<JLabel> arrayLabelOutputItems = new ArrayList<>();
    private JLabel selectedTriggerItem = null;
    private JLabel selectedOutputItem = null;

    /**
     * While true, applyActionToTag leaves the effect tag alone. initMe sets it around programmatic
     * combo changes so that loading a stored tag does not overwrite its action codes.
     */
    private Boolean jComboBoxActionBlock = Boolean.FALSE;

    private final EffectLabelMouseListener myListener = new EffectLabelMouseListener();

    /**
     * Width of one library tile. refreshView uses iconSize + 20 per grid column, so a 420 px panel
     * gives 420 / 100 = 4 columns.
     */
    private final int iconSize = 80;
    /**
     * Width in pixels of the left browser while a folder is open. updateLayout moves the divider
     * here, and refreshView uses it for the column count instead of the full panel width.
     */
    private final int sizeOfLeftPanel = 420;
    /**
     * Initial content of a newly created .eff file. The first line is "duration;loop;preserve"
     * (1000 ms, one pass, preserve 0). The rest is the JSON keyframe data that setTable parses.
     */
    private final String textSvg = "1000;1;0\n { \n \"calls\": [\n[{\"fill\":\"#ff0000\"}, 0.5]]\n}";

    /**
     * Index into labels, comboStringsComp and comboImagesComp of the highlighted tile, or -1 for
     * none. When a folder is open, index 0 is the Back tile, so the first effect is at 1.
     * getFileName counts .eff files from 1 in that case so the two stay aligned.
     */
    public int selectedIndex = -1;
    private Icon[] comboImagesComp;
    private String[] comboStringsComp;
    private JLabel[] labels;

    /**
     * Name of the category folder currently open, relative to the effect root of the active tab.
     * save() strips "/All" from it before passing it to the copy dialog.
     */
    private String dir = "Buttons";

    private javax.swing.Timer timer1;
    private javax.swing.Timer timer2;
    private javax.swing.Timer timer3;

    public NewEffectsInternalPanel() {
        initComponents();
    }

    /**
     * Sizes the panel to exactly width x height. The editor stays hidden behind jLabelInit until
     * initMe is called. Requires a current SVG handle in the Editor, because the component check
     * below dereferences it without a null test.
     */
    public NewEffectsInternalPanel(int width, int height, JDialog rodic, File projectDir) {
        Dimension dim = new Dimension(width, height);
        setSize(dim);
        setPreferredSize(dim);
        setMinimumSize(dim);
        setMaximumSize(dim);

        this.projectDir = projectDir;
        this.rodic = rodic;
        initComponents();

        // Component frames hide the tag-browser button. updateActionFields applies the same rule
        // when switching to a tag trigger.
        Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
        if (isComponent) {
            jButtonTag.setVisible(false);
        } else {
            jButtonTag.setVisible(true);
        }

        jLabelName.setText("");
        // The order of these entries defines the action indexes used everywhere else: 0 click, 1
        // down, 2 up, 3 down-up, 4 mouseover, 5 tag, 6 tag-trigger. applyActionToTag and initMe
        // translate between these indexes and the stored action/actionType codes, so reordering
        // them breaks saved effects.
        jComboBoxAction.removeAllItems();
        jComboBoxAction.addItem(bundle.getString("ON-CLICK"));
        jComboBoxAction.addItem(bundle.getString("ON-DOWN"));
        jComboBoxAction.addItem(bundle.getString("ON-UP"));
        jComboBoxAction.addItem(bundle.getString("ON-DOWN-UP"));
        jComboBoxAction.addItem(bundle.getString("MOUSEOVER"));
        jComboBoxAction.addItem(bundle.getString("TAG"));
        jComboBoxAction.addItem(bundle.getString("TAG-TRIGGER"));

        ((easingCombo) jComboBoxEasing).initMe();

        // POKUD SE KLIKNE 2x NA SOUBOR DAT, TAK SE OTEVRE JEHO EDITACE
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                if (evt.getClickCount() == 2) {
                    JTable target = (JTable) evt.getSource();
                    jsonEffectDataTableModel tm = (jsonEffectDataTableModel) target.getModel();
                    int row = target.rowAtPoint(evt.getPoint());
                    tm.editRow(row);
                    setSlider();
                    target.setRowSelectionInterval(row, row);
                }
            }
        });

        jButtonDelete.setVisible(false);
        jButtonDuplicate.setVisible(false);

        // Divider at the full width collapses the parameter side, which matches the category
        // (menu) view.
        jSplitPaneMain.setDividerLocation(width);

        // Switching between the two library tabs always returns to the category list of that tab.
        ChangeListener changeListener4 = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent changeEvent) {
                int index = defaultPanel.getSelectedIndex();
                if (index == 0) {
                    isMenu = true;
                    refreshView(Boolean.FALSE, Boolean.FALSE);
                } else if (index == 1) {
                    isMenu = true;
                    refreshView(Boolean.TRUE, Boolean.FALSE);
                }
                refreshButtons();
            }
        };
        defaultPanel.addChangeListener(changeListener4);

        // The three timers are one-shot with a 10 ms delay and are handed to the slider. The
        // slider can then defer work to the event queue instead of running it inside its own mouse
        // handling. timer1 rebuilds the table model from its own JSON.
        timer1 = new javax.swing.Timer(10, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
                setTable(tm.getJSON());
            }
        });
        timer1.setRepeats(false);

        // timer2 runs after a marker is dragged. Slider times are in hundredths of a percent
        // (0..10000), while markerMovePos/markerMovePosNew are in percent, hence the factor 100.
        // Example: moving a marker from 30 to 45 replaces 3000 with 4500 in the set. Collecting
        // into a TreeSet keeps the times sorted and merges a drop onto an existing time into one
        // mark.
        timer2 = new javax.swing.Timer(10, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                TreeSet<Integer> marks = new TreeSet<>();
                for (Integer time : ((SliderJPanel) jPanelTimeAxe).getTimes()) {
                    if (time == (100 * ((SliderJPanel) jPanelTimeAxe).markerMovePos)) {
                        marks.add(100 * ((SliderJPanel) jPanelTimeAxe).markerMovePosNew);
                    } else {
                        marks.add(time);
                    }
                }
                ((SliderJPanel) jPanelTimeAxe).setTimes(marks);
                ((SliderJPanel) jPanelTimeAxe).markerMovePos = ((SliderJPanel) jPanelTimeAxe).markerMovePosNew;
                jPanelTimeAxe.repaint();
            }
        });
        timer2.setRepeats(false);

        // timer3 runs after the slider position changes and moves the selected keyframe to that
        // position (in percent).
        timer3 = new javax.swing.Timer(10, new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeTimeAt(((SliderJPanel) jPanelTimeAxe).position);
            }
        });
        timer3.setRepeats(false);

        ((SliderJPanel) jPanelTimeAxe).setTimers(timer1, timer2, timer3);

        jLabelInit.setVisible(true);
        jCheckBoxActive.setVisible(false);
        jSplitPaneMain.setVisible(false);
    }

    /**
     * Rebuilds the marks and tooltips of the time axis from the model rows. Rows with type < 10
     * are property changes and attach to the current time. A type 10 row starts a new section and
     * advances the time by table.time percent, scaled by 100. A type 11 row is the final section,
     * placed at the fixed slot 10200, beyond the 0..10000 range of ordinary marks.
     */
    public void setSlider() {
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        Map<Integer, String> map = new LinkedHashMap<>();
        Integer time = 0;
        for (int i = 0; i < tm.data.size(); i++) {
            jsonEffectDataTableModel.tableItem table = tm.data.get(i);
            if (table.type < 10) {
                String impactCust = map.get(time);
                if (impactCust == null) {
                    impactCust = "";
                }
                if (!impactCust.isEmpty()) {
                    impactCust += "<br>";
                }
                map.put(time, impactCust + table.property + ": " + table.value);
            } else if (table.type == 10) {
                // Example: sections of 25 and 50 give marks at 2500 and 7500. The running total is
                // clamped to 0..10000 so a faulty duration cannot push a mark off the axis.
                time += Double.valueOf((100 * table.time)).intValue();
                if (time < 0) {
                    time = 0;
                } else if (time > 10000) {
                    time = 10000;
                }
                // A null value marks a section boundary that has no property yet. The second loop
                // shows it as "NoEffect". A later property row at the same time replaces the null.
                map.put(time, null);

            } else if (table.type == 11) {
                time = 10200;
                map.put(time, null);
            }
        }
        TreeSet<Integer> intervals = new TreeSet<>();
        LinkedList<String> tiptexts = new LinkedList<>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            intervals.add(key);
            if (value.isEmpty()) {
                value = bundle.getString("NoEffect");
            }
            // The LinkedHashMap keeps section order, so tiptexts lines up with the sorted
            // intervals only while the times ascend. This holds because the clamped running total
            // never decreases.
            tiptexts.add("<html>" + value + "<br>" + "." + "</html>");
        }
        // The final slot is always present so the axis has an end mark, even when the data has no
        // type 11 row. Its tooltip is empty.
        if (!intervals.contains(10200)) {
            intervals.add(10200);
            tiptexts.add("");
        }

        ((SliderJPanel) jPanelTimeAxe).setTimes(intervals);
        ((SliderJPanel) jPanelTimeAxe).setTooltips(tiptexts);
        // Keeps an existing selection. It resets to the first mark only when there was none, or to
        // -1 when the axis is empty.
        if ((((SliderJPanel) jPanelTimeAxe).markerSelected < 0) || intervals.isEmpty()) {
            ((SliderJPanel) jPanelTimeAxe).markerSelected = (intervals.isEmpty()) ? -1 : 0;
        }
        ((SliderJPanel) jPanelTimeAxe).repaint();
    }

    /**
     * Recursively enables or disables every control under the given components to match
     * jCheckBoxActive. Only plain JPanel, JScrollPane, JTabbedPane and JSplitPane are descended
     * into, because the checks use exact class equality and subclasses are not recursed.
     */
    private void setComponentsEnabled(java.awt.Component[] components) {
        for (java.awt.Component component : components) {
            // Buttons lying below the type tabs, in the bottom row (save, apply, cancel, help),
            // are skipped so the dialog can still be applied or closed while the effect is
            // inactive. Applying with the box cleared is what turns the effect off.
            if (component.getClass().equals(javax.swing.JButton.class) && component.getLocation().y > (jTabbedPaneType.getLocation().y + jTabbedPaneType.getSize().height - jButtonApply.getSize().height - 20)) {
                continue;
            }
            component.setEnabled(jCheckBoxActive.isSelected());
            if (component.getClass().equals(javax.swing.JPanel.class)) {
                javax.swing.JPanel object = (javax.swing.JPanel) component;
                java.awt.Component[] components2 = object.getComponents();
                setComponentsEnabled(components2);
            } else if (component.getClass().equals(javax.swing.JScrollPane.class)) {
                javax.swing.JScrollPane object = (javax.swing.JScrollPane) component;
                try {
                    java.awt.Component[] components2 = object.getComponents();
                    setComponentsEnabled(components2);
                } catch (Exception e) {
                }
            } else if (component.getClass().equals(javax.swing.JTabbedPane.class)) {
                javax.swing.JTabbedPane object = (javax.swing.JTabbedPane) component;
                try {
                    java.awt.Component[] components2 = object.getComponents();
                    setComponentsEnabled(components2);
                } catch (Exception e) {
                }
            } else if (component.getClass().equals(javax.swing.JSplitPane.class)) {
                javax.swing.JSplitPane object = (javax.swing.JSplitPane) component;
                // Split panes do not report their halves through getComponents reliably for this
                // purpose, so left and right are visited explicitly. A null side would throw here.
                java.awt.Component component2;
                component2 = object.getLeftComponent();
                if (component2.getClass().equals(javax.swing.JPanel.class)) {
                    javax.swing.JPanel object2 = (javax.swing.JPanel) component2;
                    java.awt.Component[] components2 = object2.getComponents();
                    setComponentsEnabled(components2);
                } else if (component2.getClass().equals(javax.swing.JTabbedPane.class)) {
                    javax.swing.JTabbedPane object2 = (javax.swing.JTabbedPane) component2;
                    try {
                        java.awt.Component[] components2 = object2.getComponents();
                        setComponentsEnabled(components2);
                    } catch (Exception e) {
                    }
                }
                component2 = object.getRightComponent();
                if (component2.getClass().equals(javax.swing.JPanel.class)) {
                    javax.swing.JPanel object2 = (javax.swing.JPanel) component2;
                    java.awt.Component[] components2 = object2.getComponents();
                    setComponentsEnabled(components2);
                } else if (component2.getClass().equals(javax.swing.JTabbedPane.class)) {
                    javax.swing.JTabbedPane object2 = (javax.swing.JTabbedPane) component2;
                    try {
                        java.awt.Component[] components2 = object2.getComponents();
                        setComponentsEnabled(components2);
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * Data deletion is possible only while a table row is selected.
     */
    private void updateDataButtons() {
        int row = jTableData.getSelectedRow();
        jButtonDataDel.setEnabled(row >= 0);
    }

    private String getTableJson() {
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        String json = tm.getJSON();
        return json;
    }

    /**
     * Opens the tag database dialog for the current project and, unless it was cancelled, stores
     * the resolved tag and alias into the given tag. Returns true when the user cancelled, so the
     * caller must not apply. A null tag or a missing project returns false without a dialog. A
     * failure inside applyTagSets leaves tag unchanged.
     */
    private static boolean selectTag(EffectTag tag, String intag) {
        boolean saveCanceled = false;

        if (tag != null) {
            Project pr = data.getProject(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath().getAbsolutePath());
            if (pr != null) {
                saveCanceled = TagDatabaseDialog.showDialog(pr, intag);
                if (!saveCanceled) {
                    String tagModifiedConn = TagDatabaseDialog.tagModifiedConn;
                    try {
                        String[] aliases = TagDatabaseDialog.applyTagSets(pr, tagModifiedConn);
                        tag.tag = aliases[0];
                        tag.alias = aliases[1];
                    } catch (Exception e) {

                    }
                }
            }
        }
        return saveCanceled;
    }

    public void reset() {
        refreshZobraz();
        refreshButtons();
    }

    /**
     * The menu view gives the whole width to the browser and hides the controls that need a loaded
     * effect.
     */
    private void updateLayout() {
        if (this.isMenu) {
            jSplitPaneMain.setDividerLocation(getWidth());
        } else {
            jSplitPaneMain.setDividerLocation(sizeOfLeftPanel);
        }
        jCheckBoxActive.setVisible(!this.isMenu);
        jPanelTimeAxe.setVisible(!this.isMenu);
        jButtonMarkerAdd.setVisible(!this.isMenu);
        jButtonMarkerDel.setVisible(!this.isMenu);
    }

    /**
     * Sets the visibility, text and icon of the browser toolbar for the current tab and view. In
     * tab 1 the same two buttons mean "new category / delete category" in the menu view but "back
     * / new effect" inside a folder. Their handlers branch on isMenu the same way. Tab 0 has no
     * editing buttons.
     */
    private void refreshButtons() {
        updateLayout();
        int index = defaultPanel.getSelectedIndex();
        if (index == 0) {
            jButtonDelete.setVisible(false);
            jButtonDuplicate.setVisible(false);
            jButtonApply.setEnabled(true);
            jButtonSave.setEnabled(true);
            return;
        } else if (index == 1) {
            jButtonApply.setEnabled(true);
            jButtonSave.setEnabled(true);
            if (this.isMenu) {
                jButtonDelete.setVisible(false);
                jButtonDuplicate.setVisible(false);
                jButtonAddCategory.setText(bundle.getString("newCategory"));
                // Each icon first tries the SVG resource and falls back to the PNG when loading or
                // conversion throws.
                try {
                    jButtonAddCategory.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/Plus16.svg")));
                } catch (Exception ecx) {
                    jButtonAddCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png")));
                }
                jButtonDeleteCategory.setText(bundle.getString("deletecategory"));
                try {
                    jButtonDeleteCategory.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/editor/icon/delete24.svg")));
                } catch (Exception ecx) {
                    jButtonDeleteCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/delete24.png")));
                }
                jButtonDelete.setVisible(false);
            } else {
                jButtonDelete.setVisible(true);
                jButtonDuplicate.setVisible(true);

                jButtonAddCategory.setText(bundle.getString("back"));
                try {
                    jButtonAddCategory.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/hmi/icon/undo16.svg")));
                } catch (Exception ecx) {
                    jButtonAddCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/undo16.png")));
                }
                jButtonDeleteCategory.setText(bundle.getString("newcomponent"));
                try {
                    jButtonDeleteCategory.setIcon(ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/Plus16.svg")));
                } catch (Exception ecx) {
                    jButtonDeleteCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/Plus16.png")));
                }
                jButtonDelete.setVisible(true);
            }
        }
    }

    /**
     * Moves the selected keyframe to the given time in percent, then refreshes the spinner bounds
     * and buttons.
     */
    private void changeTimeAt(int time) {
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        tm.changeTime(time);
        updateMarkerControls();
    }

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    private void initComponents() {
        jPanel10 = new javax.swing.JPanel();
        jPanelEffects = new javax.swing.JPanel();
        jSplitPaneMain = new DividerJSplitPane();
        defaultPanel = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jButtonAddCategory = new CustomButton("Plus16");
        jButtonDeleteCategory = new org.renvimex.editor.buttons.CustomButton("delete24");
        jButtonDelete = new org.renvimex.editor.buttons.CustomButton("delete24");
        jButtonDuplicate = new org.renvimex.editor.buttons.CustomButton("tags");
        jPanel7 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanelParameters = new javax.swing.JPanel();
        jButtonSave = new org.renvimex.editor.buttons.CustomButton().Save();
        jButtonApply = new org.renvimex.editor.buttons.CustomButton("ok_24px");
        jLabelName = new javax.swing.JLabel();
        jButtonCancel = new org.renvimex.editor.buttons.CustomButton().Cancel();
        jTabbedPaneType = new javax.swing.JTabbedPane();
        jPanelTrigger = new javax.swing.JPanel();
        jComboBoxAction = new javax.swing.JComboBox<String>();
        jLabelTag = new javax.swing.JLabel();
        jTextFieldTag = new javax.swing.JTextField();
        jButtonTag = new javax.swing.JButton();
        jLabelMin = new javax.swing.JLabel();
        jSpinnerMin = new javax.swing.JSpinner();
        jTextFieldMin = new javax.swing.JTextField();
        jLabelMax = new javax.swing.JLabel();
        jSpinnerMax = new javax.swing.JSpinner();
        jTextFieldMax = new javax.swing.JTextField();
        jPanelInputs = new javax.swing.JPanel();
        jButtonInputAdd = new CustomButton("add_24px", "");
        jButtonInputDel = new org.renvimex.editor.buttons.CustomButton("delete24", "");
        jScrollPane6 = new javax.swing.JScrollPane();
        panelTriggerItems = new javax.swing.JPanel();
        jPanelOutputs = new javax.swing.JPanel();
        jButtonOutputAdd = new org.renvimex.editor.buttons.CustomButton("Plus16", "");
        jButtonOutputDel = new org.renvimex.editor.buttons.CustomButton("Minus16", "");
        jScrollPane5 = new javax.swing.JScrollPane();
        panelActionItems = new javax.swing.JPanel();
        jButtonOnlineHelp = new org.renvimex.editor.buttons.CustomButton().OnlineHelp();
        jPanelTiming = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jSpinnerTime = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerRepeat = new javax.swing.JSpinner();
        jCheckBoxInfinite = new javax.swing.JCheckBox();
        jPanel13 = new javax.swing.JPanel();
        jCheckBoxPreserveAttributes = new javax.swing.JCheckBox();
        jPanelTimeAxe = new SliderJPanel(true);
        jPanelEffectData = new javax.swing.JPanel();
        jButtonDataDel = new org.renvimex.editor.buttons.CustomButton().Del();
        jButtonDataAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jLabelEffectData1 = new javax.swing.JLabel();
        jSpinnerDataMsec = new javax.swing.JSpinner();
        jLabelEffectData2 = new javax.swing.JLabel();
        jSpinnerDataProc = new javax.swing.JSpinner();
        jLabelEffectData3 = new javax.swing.JLabel();
        jLabelEffectData4 = new javax.swing.JLabel();
        jComboBoxEasing = new org.renvimex.editor.svgeditor.newEffects.easing.easingCombo();
        jButtonEasingHelp = new javax.swing.JButton();
        jScrollPaneData = new javax.swing.JScrollPane();
        jTableData = new AlternateJTable();
        jButtonMarkerAdd = new org.renvimex.editor.buttons.CustomButton().Add();
        jButtonMarkerDel = new org.renvimex.editor.buttons.CustomButton().Del();
        jCheckBoxActive = new javax.swing.JCheckBox();
        jLabelInit = new javax.swing.JLabel();

        javax.swing.GroupLayout jPanel10Layout = new javax.swing.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setMinimumSize(new java.awt.Dimension(900, 637));
        setPreferredSize(new java.awt.Dimension(1000, 637));
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                onResized();
            }
        });

        jSplitPaneMain.setDividerLocation(400);
        jSplitPaneMain.setPreferredSize(new java.awt.Dimension(950, 718));

        defaultPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                defaultPanelPropertyChange(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 575, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 825, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(jPanel1);

        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jScrollPane1.TabConstraints.tabTitle"), jScrollPane1); // NOI18N

        jButtonAddCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddCategory, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonAddCategory.text")); // NOI18N
        jButtonAddCategory.setIconTextGap(1);
        jButtonAddCategory.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonAddCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCategoryActionPerformed(evt);
            }
        });

        jButtonDeleteCategory.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteCategory, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDeleteCategory.text")); // NOI18N
        jButtonDeleteCategory.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDeleteCategory.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jButtonDeleteCategoryAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonDeleteCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteCategoryActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonDuplicate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/tags.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDuplicate, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDuplicate.text")); // NOI18N
        jButtonDuplicate.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDuplicate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDuplicateActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel6Layout = new javax.swing.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonDeleteCategory, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jButtonDuplicate)
                .addGap(1, 1, 1)
                .addComponent(jButtonDelete)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAddCategory, jButtonDelete, jButtonDeleteCategory, jButtonDuplicate});

        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDeleteCategory, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDuplicate)
                    .addComponent(jButtonDelete))
                .addGap(0, 1, Short.MAX_VALUE))
        );
        jPanel6Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAddCategory, jButtonDelete, jButtonDeleteCategory, jButtonDuplicate});

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 575, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 780, Short.MAX_VALUE)
        );

        jScrollPane2.setViewportView(jPanel4);

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 507, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jSplitPaneMain.setLeftComponent(defaultPanel);

        jPanelParameters.setMinimumSize(new java.awt.Dimension(350, 200));
        jPanelParameters.setPreferredSize(new java.awt.Dimension(350, 575));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonSave.text")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonApply.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonApply, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonApply.text")); // NOI18N
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyChanges();
            }
        });

        jLabelName.setFont(new java.awt.Font("Lucida Grande", 0, 18)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelName, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelName.text")); // NOI18N

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jComboBoxAction.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onActionChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelTag.text")); // NOI18N

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                onTagFocusLost();
            }
        });
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onTagKeyPressed();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonTag.text")); // NOI18N
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openTagDialog();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMin, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelMin.text")); // NOI18N

        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMin.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                onMinSpinnerChanged();
            }
        });

        jTextFieldMin.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldMin.text")); // NOI18N
        jTextFieldMin.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onMinTextKeyPressed();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMax, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelMax.text")); // NOI18N

        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMax.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                onMaxSpinnerChanged();
            }
        });

        jTextFieldMax.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldMax.text")); // NOI18N
        jTextFieldMax.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                onMaxTextKeyPressed();
            }
        });

        javax.swing.GroupLayout jPanelTriggerLayout = new javax.swing.GroupLayout(jPanelTrigger);
        jPanelTrigger.setLayout(jPanelTriggerLayout);
        jPanelTriggerLayout.setHorizontalGroup(
            jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTriggerLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addGroup(jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelTag)
                    .addComponent(jLabelMin))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTriggerLayout.createSequentialGroup()
                        .addComponent(jTextFieldTag)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(jPanelTriggerLayout.createSequentialGroup()
                        .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextFieldMin, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelMax)
                        .addGap(3, 3, 3)
                        .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jTextFieldMax, javax.swing.GroupLayout.DEFAULT_SIZE, 164, Short.MAX_VALUE)
                        .addGap(32, 32, 32))))
            .addGroup(jPanelTriggerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jComboBoxAction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanelTriggerLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jSpinnerMax, jSpinnerMin});

        jPanelTriggerLayout.setVerticalGroup(
            jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTriggerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jComboBoxAction, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTag)
                    .addComponent(jTextFieldTag, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelTriggerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMin)
                    .addComponent(jTextFieldMin, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMax)
                    .addComponent(jTextFieldMax, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 34, Short.MAX_VALUE))
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanelTrigger.TabConstraints.tabTitle"), jPanelTrigger); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonInputAdd, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonInputAdd.text")); // NOI18N
        jButtonInputAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInputAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonInputDel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonInputDel.text")); // NOI18N
        jButtonInputDel.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jButtonInputDelAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonInputDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInputDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelTriggerItemsLayout = new javax.swing.GroupLayout(panelTriggerItems);
        panelTriggerItems.setLayout(panelTriggerItemsLayout);
        panelTriggerItemsLayout.setHorizontalGroup(
            panelTriggerItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 548, Short.MAX_VALUE)
        );
        panelTriggerItemsLayout.setVerticalGroup(
            panelTriggerItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 166, Short.MAX_VALUE)
        );

        jScrollPane6.setViewportView(panelTriggerItems);

        javax.swing.GroupLayout jPanelInputsLayout = new javax.swing.GroupLayout(jPanelInputs);
        jPanelInputs.setLayout(jPanelInputsLayout);
        jPanelInputsLayout.setHorizontalGroup(
            jPanelInputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelInputsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)
                .addGap(6, 6, 6)
                .addGroup(jPanelInputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonInputDel)
                    .addComponent(jButtonInputAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 36, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );
        jPanelInputsLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonInputAdd, jButtonInputDel});

        jPanelInputsLayout.setVerticalGroup(
            jPanelInputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelInputsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelInputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addGroup(jPanelInputsLayout.createSequentialGroup()
                        .addComponent(jButtonInputAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonInputDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanelInputsLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonInputAdd, jButtonInputDel});

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanelInputs.TabConstraints.tabTitle"), jPanelInputs); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOutputAdd, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOutputAdd.text")); // NOI18N
        jButtonOutputAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOutputAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOutputDel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOutputDel.text")); // NOI18N
        jButtonOutputDel.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jButtonOutputDelAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonOutputDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOutputDelActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout panelActionItemsLayout = new javax.swing.GroupLayout(panelActionItems);
        panelActionItems.setLayout(panelActionItemsLayout);
        panelActionItemsLayout.setHorizontalGroup(
            panelActionItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 548, Short.MAX_VALUE)
        );
        panelActionItemsLayout.setVerticalGroup(
            panelActionItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 183, Short.MAX_VALUE)
        );

        jScrollPane5.setViewportView(panelActionItems);

        javax.swing.GroupLayout jPanelOutputsLayout = new javax.swing.GroupLayout(jPanelOutputs);
        jPanelOutputs.setLayout(jPanelOutputsLayout);
        jPanelOutputsLayout.setHorizontalGroup(
            jPanelOutputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelOutputsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 509, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelOutputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOutputAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonOutputDel, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );
        jPanelOutputsLayout.setVerticalGroup(
            jPanelOutputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOutputsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelOutputsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 98, Short.MAX_VALUE)
                    .addGroup(jPanelOutputsLayout.createSequentialGroup()
                        .addComponent(jButtonOutputAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOutputDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jTabbedPaneType.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanelOutputs.TabConstraints.tabTitle"), jPanelOutputs); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openOnlineHelp();
            }
        });

        jPanelTiming.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanelTiming.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel1.text")); // NOI18N

        jSpinnerTime.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1000), Integer.valueOf(1), null, Integer.valueOf(100)));
        jSpinnerTime.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onTimeSpinnerChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel2.text")); // NOI18N

        jSpinnerRepeat.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxInfinite, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jCheckBoxInfinite.text")); // NOI18N

        javax.swing.GroupLayout jPanelTimingLayout = new javax.swing.GroupLayout(jPanelTiming);
        jPanelTiming.setLayout(jPanelTimingLayout);
        jPanelTimingLayout.setHorizontalGroup(
            jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimingLayout.createSequentialGroup()
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerTime, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jLabel3)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSpinnerRepeat, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxInfinite)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanelTimingLayout.setVerticalGroup(
            jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTimingLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addGroup(jPanelTimingLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinnerTime, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSpinnerRepeat, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxInfinite))
                .addGap(6, 6, 6))
        );

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel13.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPreserveAttributes, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jCheckBoxPreserveAttributes.text")); // NOI18N

        javax.swing.GroupLayout jPanel13Layout = new javax.swing.GroupLayout(jPanel13);
        jPanel13.setLayout(jPanel13Layout);
        jPanel13Layout.setHorizontalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel13Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxPreserveAttributes)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel13Layout.setVerticalGroup(
            jPanel13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel13Layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(jCheckBoxPreserveAttributes))
        );

        javax.swing.GroupLayout jPanelTimeAxeLayout = new javax.swing.GroupLayout(jPanelTimeAxe);
        jPanelTimeAxe.setLayout(jPanelTimeAxeLayout);
        jPanelTimeAxeLayout.setHorizontalGroup(
            jPanelTimeAxeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelTimeAxeLayout.setVerticalGroup(
            jPanelTimeAxeLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 50, Short.MAX_VALUE)
        );

        jPanelEffectData.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanelEffectData.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataDel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDataDel.text")); // NOI18N
        jButtonDataDel.setFocusPainted(false);
        jButtonDataDel.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDataDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteDataRow();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDataAdd, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDataAdd.text")); // NOI18N
        jButtonDataAdd.setFocusPainted(false);
        jButtonDataAdd.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonDataAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addDataRow();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEffectData1, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelEffectData1.text")); // NOI18N

        jSpinnerDataMsec.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(0), Integer.valueOf(0), null, Integer.valueOf(100)));
        jSpinnerDataMsec.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onDataMsecChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEffectData2, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelEffectData2.text")); // NOI18N

        jSpinnerDataProc.setModel(new javax.swing.SpinnerNumberModel(0, 0, 100, 1));
        jSpinnerDataProc.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                onDataProcChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEffectData3, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelEffectData3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelEffectData4, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelEffectData4.text")); // NOI18N

        jComboBoxEasing.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxEasing.setFocusable(false);
        jComboBoxEasing.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent evt) {
            }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent evt) {
                onEasingChanged();
            }
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent evt) {
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonEasingHelp, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonEasingHelp.text")); // NOI18N
        jButtonEasingHelp.setFocusable(false);
        jButtonEasingHelp.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonEasingHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openEasingHelp();
            }
        });

        jScrollPaneData.setBorder(null);

        jTableData.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jTableData.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTableData.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                onTableReleased();
            }
        });
        jTableData.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                onTableKeyReleased(evt);
            }
        });
        jScrollPaneData.setViewportView(jTableData);

        javax.swing.GroupLayout jPanelEffectDataLayout = new javax.swing.GroupLayout(jPanelEffectData);
        jPanelEffectData.setLayout(jPanelEffectDataLayout);
        jPanelEffectDataLayout.setHorizontalGroup(
            jPanelEffectDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEffectDataLayout.createSequentialGroup()
                .addGap(6, 6, 6)
                .addComponent(jLabelEffectData1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jSpinnerDataMsec, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelEffectData2)
                .addGap(18, 18, 18)
                .addComponent(jSpinnerDataProc, javax.swing.GroupLayout.PREFERRED_SIZE, 60, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelEffectData3)
                .addGap(18, 18, 18)
                .addComponent(jLabelEffectData4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jComboBoxEasing, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonEasingHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(jPanelEffectDataLayout.createSequentialGroup()
                .addComponent(jScrollPaneData)
                .addGap(1, 1, 1)
                .addGroup(jPanelEffectDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonDataAdd, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonDataDel, javax.swing.GroupLayout.Alignment.TRAILING)))
        );
        jPanelEffectDataLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDataAdd, jButtonDataDel});

        jPanelEffectDataLayout.setVerticalGroup(
            jPanelEffectDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEffectDataLayout.createSequentialGroup()
                .addGroup(jPanelEffectDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelEffectData1)
                    .addComponent(jSpinnerDataMsec, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEffectData2)
                    .addComponent(jSpinnerDataProc, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelEffectData3)
                    .addComponent(jLabelEffectData4)
                    .addComponent(jComboBoxEasing, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonEasingHelp))
                .addGap(1, 1, 1)
                .addGroup(jPanelEffectDataLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPaneData, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanelEffectDataLayout.createSequentialGroup()
                        .addGap(26, 26, 26)
                        .addComponent(jButtonDataAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDataDel)
                        .addContainerGap(81, Short.MAX_VALUE)))
            )
        );
        jPanelEffectDataLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonDataAdd, jButtonDataDel});

        org.openide.awt.Mnemonics.setLocalizedText(jButtonMarkerAdd, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonMarkerAdd.text")); // NOI18N
        jButtonMarkerAdd.setToolTipText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonMarkerAdd.toolTipText")); // NOI18N
        jButtonMarkerAdd.setFocusPainted(false);
        jButtonMarkerAdd.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonMarkerAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addMarker();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonMarkerDel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonMarkerDel.text")); // NOI18N
        jButtonMarkerDel.setToolTipText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonMarkerDel.toolTipText")); // NOI18N
        jButtonMarkerDel.setFocusPainted(false);
        jButtonMarkerDel.setMargin(new java.awt.Insets(2, 8, 2, 8));
        jButtonMarkerDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeMarker();
            }
        });

        javax.swing.GroupLayout jPanelParametersLayout = new javax.swing.GroupLayout(jPanelParameters);
        jPanelParameters.setLayout(jPanelParametersLayout);
        jPanelParametersLayout.setHorizontalGroup(
            jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParametersLayout.createSequentialGroup()
                .addGroup(jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelEffectData, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addComponent(jPanelTimeAxe, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addGroup(jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jButtonMarkerDel, javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jButtonMarkerAdd)))
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, jPanelParametersLayout.createSequentialGroup()
                        .addGap(5, 5, 5)
                        .addGroup(jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanelParametersLayout.createSequentialGroup()
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonSave)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonApply)
                                .addGap(18, 18, 18)
                                .addComponent(jButtonCancel)
                                .addGap(2, 2, 2))
                            .addComponent(jPanel13, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jPanelTiming, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jTabbedPaneType)
                            .addComponent(jLabelName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addGap(1, 1, 1))
        );
        jPanelParametersLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonSave});

        jPanelParametersLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonMarkerAdd, jButtonMarkerDel});

        jPanelParametersLayout.setVerticalGroup(
            jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelParametersLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jLabelName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPaneType, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jPanelTiming, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addGroup(jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanelTimeAxe, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanelParametersLayout.createSequentialGroup()
                        .addComponent(jButtonMarkerAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonMarkerDel)))
                .addGap(1, 1, 1)
                .addComponent(jPanelEffectData, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(1, 1, 1)
                .addComponent(jPanel13, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelParametersLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonCancel)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonSave)
                    .addComponent(jButtonApply))
                .addGap(5, 5, 5))
        );
        jPanelParametersLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonOnlineHelp, jButtonSave});

        jPanelParametersLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonMarkerAdd, jButtonMarkerDel});

        jSplitPaneMain.setRightComponent(jPanelParameters);

        javax.swing.GroupLayout jPanelEffectsLayout = new javax.swing.GroupLayout(jPanelEffects);
        jPanelEffects.setLayout(jPanelEffectsLayout);
        jPanelEffectsLayout.setHorizontalGroup(
            jPanelEffectsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEffectsLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(4, 4, 4))
        );
        jPanelEffectsLayout.setVerticalGroup(
            jPanelEffectsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelEffectsLayout.createSequentialGroup()
                .addGap(1, 1, 1)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 582, Short.MAX_VALUE))
        );

        jCheckBoxActive.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxActive, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jCheckBoxActive.text_1")); // NOI18N
        jCheckBoxActive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onActiveChanged();
            }
        });

        jLabelInit.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabelInit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInit, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelInit.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelEffects, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jCheckBoxActive)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addComponent(jLabelInit, javax.swing.GroupLayout.DEFAULT_SIZE, 1000, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jCheckBoxActive)
                .addGap(1, 1, 1)
                .addComponent(jLabelInit, javax.swing.GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanelEffects, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }

    /**
     * Apply: validates the sections, builds one EffectTag from the form and writes it to every
     * trigger element. It unregisters the tag references of the old effect and registers those of
     * the new one, then closes the dialog. With jCheckBoxActive cleared, it instead only marks the
     * current animation object's effect inactive.
     */
    private void applyChanges() {
        if (jCheckBoxActive.isSelected()) {
            Boolean el = getSelectedDurations();
            Boolean saveCanceled = Boolean.FALSE;
            EffectTag tag = getSelectedEffectTag();

            // Indexes 5 and 6 are the tag triggers. Their tag, min and max come from the text
            // fields and must be confirmed in the tag database dialog. Cancelling there aborts the
            // whole apply.
            if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
                tag.tag = this.jTextFieldTag.getText();
                tag.min = this.jTextFieldMin.getText();
                tag.max = this.jTextFieldMax.getText();
                saveCanceled = NewEffectsInternalPanel.selectTag(tag, this.jTextFieldTag.getText());
            }

            if ((el) && (!saveCanceled)) {
                String message = "";
                if (defaultPanel.getSelectedIndex() == 0) {
                    message = getFileName(Boolean.FALSE);
                } else {
                    message = getFileName(Boolean.TRUE);
                }
                // The stored effect name is the file name without its 4-character ".eff" suffix,
                // e.g. "Blink.eff" becomes "Blink". With no selected file, the name stays empty.
                if (message == null || (message.isEmpty())) {
                    message = "";
                } else {
                    File fil = new File(message);
                    String name = fil.getName();
                    name = name.substring(0, fil.getName().length() - 4);
                    message = name;
                }

                tag.effect = message;
                tag.duration = (Integer) (jSpinnerTime.getValue());
                tag.loop = (Integer) (jSpinnerRepeat.getValue());
                if (jCheckBoxPreserveAttributes.isSelected()) {
                    tag.preserve = "1";
                } else {
                    tag.preserve = "0";
                }
                // A loop of -1 is the stored form of "infinite". loadEffect turns it back into
                // repeat 1 plus the checkbox.
                if (jCheckBoxInfinite.isSelected()) {
                    tag.loop = -1;
                }
                tag.delay = 0;
                tag.data = getTableJson();

                EffectTag efTag = tag;
                NewEffectsInternalPanel panel = this;

                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                Set<Element> selected = handle.getSelection().getSelectedElements();
                // doplneni tagu  o ID vystupnich prvku
                EffectTag et = efTag;

                // Output IDs are joined with ";". The placeholder "ThisElement" is expanded into
                // the IDs of the selected elements only when the selection has other than exactly
                // one element. With a single element it stays as the literal placeholder.
                et.outputIDs = "";
                for (JLabel out : panel.arrayLabelOutputItems) {
                    if (out.getText().equalsIgnoreCase("thiselement")) {
                        if ((selected != null) && (selected.size() != 1)) {
                            for (Element el1 : selected) {
                                String eId = el1.getAttributeNS(null, "id");
                                if (et.outputIDs.isEmpty()) {
                                    et.outputIDs = eId;
                                } else {
                                    et.outputIDs = et.outputIDs + ";" + eId;
                                }
                            }
                            continue;
                        }
                    }
                    if (et.outputIDs.isEmpty()) {
                        et.outputIDs = out.getText();
                    } else {
                        et.outputIDs = et.outputIDs + ";" + out.getText();
                    }
                }
                // The panel keeps at most one effect per element. The list is replaced by the new
                // tag before applyActionToTag writes the action codes into it.
                panel.effectsList.list.clear();
                panel.effectsList.list.add(et);
                panel.applyActionToTag();

                SVGDocument svgDocument = (SVGDocument) handle.getCanvas().getDocument();
                for (JLabel trigger : panel.arrayLabelTriggerItems) {
                    Element elemTr = svgDocument.getElementById(trigger.getText());
                    animObject animManager = new animObject(handle);
                    animManager.isComponent = handle.getSVGFrame().isComponent();
                    animManager.reloadProject();
                    animManager.setElementAkt(elemTr, handle);

                    // Action "0" (tag trigger) holds references into the tag database. A tag
                    // starting with "=" is an expression whose tags are found with data.findTags.
                    // Otherwise the text is the tag itself. Old references are removed before the
                    // new effect replaces the element's list.
                    if ((animManager.effectListTag != null) && (animManager.effectListTag.list != null) && (animManager.effectListTag.list.size() > 0)) {
                        for (int i = 0; i < animManager.effectListTag.list.size(); i++) {
                            EffectTag eftag = animManager.effectListTag.list.get(i);
                            if (eftag.action.equalsIgnoreCase("0")) {
                                String ss = eftag.tag;
                                ArrayList<String> tdb = new ArrayList<>();
                                if (ss.startsWith("=")) {
                                    for (String s : data.findTags(ss, false)) {
                                        tdb.add(s);
                                    }
                                } else {
                                    tdb.add(ss);
                                }
                                if (tdb.size() > 0) {
                                    animManager.unregisterTagDBreferenceForTag(tdb);
                                }
                            }
                        }
                    }

                    // The same tag object is shared by all triggers. Its id is overwritten with
                    // each trigger before saveToSVG, so each element is saved with its own id.
                    for (EffectTag etag : panel.effectsList.list) {
                        etag.id = trigger.getText();
                    }

                    animManager.effectListTag = panel.effectsList;

                    if ((animManager.effectListTag != null) && (animManager.effectListTag.list != null) && (animManager.effectListTag.list.size() > 0)) {
                        for (int i = 0; i < animManager.effectListTag.list.size(); i++) {
                            EffectTag eftag = animManager.effectListTag.list.get(i);
                            if (eftag.action.equalsIgnoreCase("0")) {
                                String ss = eftag.tag;
                                ArrayList<String> tdb = new ArrayList<>();
                                if (ss.startsWith("=")) {
                                    for (String s : data.findTags(ss, false)) {
                                        tdb.add(s);
                                    }
                                } else {
                                    tdb.add(ss);
                                }
                                if (tdb.size() > 0) {
                                    animManager.registerTagDBreferenceForTag(tdb);
                                }
                            }
                        }
                    }
                    animManager.saveToSVG();
                    // Reloads the property view for the first selected element so the effect
                    // counts shown there match the saved SVG. Failures here do not stop the other
                    // triggers.
                    if ((selected != null) && (!selected.isEmpty())) {
                        try {
                            handle.getSVGFrame().getAnimObject().setElementAkt((Element) (selected.toArray())[0], handle);
                            Editor.getEditor().props.showCounts();
                        } catch (Exception e) {
                        }
                    }
                }

                rodic.setVisible(false);
                rodic.dispose();
            }
        } else {
            animObject animManager;
            svgviewTopComponent fr = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame();
            if ((animManager = fr.getAnimObject()) != null) {
                animManager.setEffectActive(Boolean.FALSE);
                fr.refreshProp();
                rodic.setVisible(false);
                rodic.dispose();
            }
        }
    }

    /**
     * Writes the current form as an .eff file. The format is "duration;loop;preserve" on the first
     * line, followed by the table JSON. In tab 1 it overwrites the selected user file in place.
     * Tab 0 files are not written back: the user picks a name and category, and the copy is stored
     * under data.getEffDir(). The view then switches to tab 1 with that copy selected.
     */
    void save() {
        if (defaultPanel.getSelectedIndex() == 1) {
            File efil = new File(getFileName(Boolean.TRUE));
            String stri = "";
            String preserve = "0";
            if (jCheckBoxPreserveAttributes.isSelected()) {
                preserve = "1";
            }
            Integer loop = (Integer) (jSpinnerRepeat.getValue());
            if (jCheckBoxInfinite.isSelected()) {
                loop = -1;
            }

            stri = stri + jSpinnerTime.getValue() + ";" + loop + ";" + preserve + "\n";
            stri += getTableJson();

            try {
                FileUtils.writeStringToFile(efil, stri, "UTF-8");
            } catch (IOException ex) {
                data.printStackTrace(ex);
            }
        } else if (defaultPanel.getSelectedIndex() == 0) {
            File outFile = new File(getFileName(Boolean.FALSE));
            String name = outFile.getName();
            // The copy dialog opens 30 px right of and below this panel's parent on screen.
            Point p = new Point(getParent().getLocationOnScreen().x + 30, getParent().getLocationOnScreen().y + 30);
            JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
            NewEffectsInternalPanel panel = this;
            copyLibraryComponentDialog newComp = new copyLibraryComponentDialog(frame, true, name, dir.replace("/All", ""), p);
            newComp.setVisible(true);
            if (newComp.outFile != null) {
                name = newComp.outFile.getName();
                File pathDir = new File(data.getEffDir());
                File aktualni = new File(pathDir, newComp.category);
                // The dialog returns a .svg-style name. The ".svg" is stripped from the target
                // name and outFile is built from it.
                outFile = new File(aktualni, name.replace(".svg", ""));

                String stri = "";
                String preserve = "0";
                Integer loop = (Integer) (panel.jSpinnerRepeat.getValue());
                if (jCheckBoxPreserveAttributes.isSelected()) {
                    preserve = "1";
                }
                if (jCheckBoxInfinite.isSelected()) {
                    loop = -1;
                }
                stri = stri + jSpinnerTime.getValue() + ";" + loop + ";" + preserve + "\n";
                stri += getTableJson();

                try {
                    FileUtils.writeStringToFile(outFile, stri, "UTF-8");
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
                defaultPanel.setSelectedIndex(1);
                dir = newComp.category;
                isMenu = false;
                refreshView(Boolean.TRUE, Boolean.FALSE);
                String newComponentFullName = newComp.outFile.getAbsolutePath();
                // Clears the previous highlight before searching for the new file. The search
                // starts at 1 because slot 0 is the Back tile. If the name is not found,
                // selectedIndex keeps its old value.
                if ((selectedIndex >= 0) && (labels.length > selectedIndex)) {
                    labels[selectedIndex].setBorder(emptyBorder);
                }
                String cc = newComp.outFile.getName().replace(".eff", "");
                for (int i = 1; i < labels.length; i++) {
                    if ((comboStringsComp[i] != null) && (comboStringsComp[i].equals(cc))) {
                        selectedIndex = i;
                        break;
                    }
                }
                if (labels.length > selectedIndex) {
                    labels[selectedIndex].setBorder(compound);
                }
                loadEffect();
            }
        }
    }

    /**
     * Saving is allowed only after every section passes getSelectedDurations.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        Boolean el = getSelectedDurations();
        if (el) {
            save();
        }
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        rodic.setVisible(false);
        rodic.dispose();
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void defaultPanelPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_defaultPanelPropertyChange
    }//GEN-LAST:event_defaultPanelPropertyChange

    private void onResized() {//GEN-FIRST:event_onResized
    updateLayout();}//GEN-LAST:event_onResized

    /**
     * In the menu view this creates a category folder under data.getEffDir(). The view refreshes
     * only when mkdirs actually created it, so an existing name or a failure changes nothing.
     * Inside a folder, the same button acts as "back".
     */
    private void jButtonAddCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddCategoryActionPerformed
        if (this.isMenu) {

            String title = bundle.getString("newCategory");
            String msg = bundle.getString("newCatMsg");
            String id2 = (String) (new OptionPaneDialogs().InputDialog(this, msg, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewCategory"));
            if ((id2 != null) && (id2.length() > 0)) {
                File fil = new File(data.getEffDir(), id2);
                if (fil.mkdirs()) {
                    refreshView(Boolean.TRUE, Boolean.FALSE);
                }
            }
        } else {
            isMenu = true;
            refreshView(Boolean.TRUE, Boolean.FALSE);
        }
    }//GEN-LAST:event_jButtonAddCategoryActionPerformed

    private void jButtonDeleteCategoryAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonDeleteCategoryAncestorAdded

    }//GEN-LAST:event_jButtonDeleteCategoryAncestorAdded

    /**
     * In the menu view: offers the category folders, sorted without regard to case, and deletes
     * the chosen one with all its files. Inside a folder: creates a new effect file from textSvg,
     * adding ".eff" when missing. An existing file of that name is overwritten.
     */
    private void jButtonDeleteCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteCategoryActionPerformed
        if (this.isMenu) {
            File dirt = new File(data.getEffDir());
            File[] readfile = dirt.listFiles();
            if (readfile != null) {
                if (readfile.length > 0) {
                    try {
                        Arrays.sort(readfile, new Comparator<File>() {
                            public int compare(File file1, File file2) {
                                return file1.getName().compareToIgnoreCase(file2.getName());
                            }
                        });
                    } catch (Exception error) {

                    }
                    int len = 0;
                    for (int i = 0; i < readfile.length; i++) {
                        File subPath = readfile[i];
                        if (subPath.isDirectory()) {
                            len++;
                        }
                    }
                    // Two passes, one to size the array and one to fill it. If there are entries
                    // but no folders, st is empty and st[0] throws.
                    String[] st = new String[len];
                    len = 0;
                    for (int i = 0; i < readfile.length; i++) {
                        File subPath = readfile[i];
                        if (subPath.isDirectory()) {
                            st[len] = subPath.getName();
                            len++;
                        }
                    }
                    String title = bundle.getString("deletecategory");
                    String msg = bundle.getString("deletecategorymsg");
                    String id2 = (String) (new OptionPaneDialogs().InputDialog(this, msg, title, JOptionPane.QUESTION_MESSAGE, null, st, st[0]));
                    if ((id2 != null) && (!id2.isEmpty())) {
                        for (int i = 0; i < readfile.length; i++) {
                            File subPath = readfile[i];
                            if ((subPath.isDirectory() && (subPath.getName().equals(id2)))) {
                                try {
                                    FileUtils.deleteDirectory(subPath);
                                } catch (IOException err) {

                                }
                                refreshView(Boolean.TRUE, Boolean.FALSE);
                                break;
                            }
                        }
                    }
                }
            }
        } else {

            String title = bundle.getString("titleNewComponentName");
            String msg = bundle.getString("msgNewComponentName");
            String id2 = (String) (new OptionPaneDialogs().InputDialog(this, msg, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewEffect"));
            if ((id2 != null) && (id2.length() > 0)) {
                if (!id2.toLowerCase().endsWith(".eff")) {
                    id2 = id2 + ".eff";
                }
                File pathDir = new File(data.getEffDir());
                File aktualni = new File(pathDir, dir);
                File outFile = new File(aktualni, id2);
                BufferedWriter bw = null;
                try {
                    OutputStream fout = new FileOutputStream(outFile);
                    OutputStream bout = fout;
                    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(bout, "UTF-8");
                    bw = new BufferedWriter(outputStreamWriter);

                    String content = textSvg;
                    bw.write(content, 0, content.length());
                    bw.flush();
                    refreshView(Boolean.TRUE, Boolean.FALSE);

                } catch (IOException err) {
                    data.printStackTrace(err);
                } finally {
                    try {
                        bw.close();
                    } catch (Exception err) {

                    }
                }
            }

        }
    }//GEN-LAST:event_jButtonDeleteCategoryActionPerformed

    /**
     * Deletes the selected user effect file (tab 1 only), then reloads the folder and reselects
     * its first effect.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        if (defaultPanel.getSelectedIndex() == 1) {
            NewEffectsInternalPanel panel = this;
            File outFile = new File(panel.getFileName(Boolean.TRUE));
            outFile.delete();
            panel.isMenu = false;
            panel.refreshView(Boolean.TRUE, Boolean.TRUE);
        }

    }//GEN-LAST:event_jButtonDeleteActionPerformed

    private void jButtonInputAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInputAddActionPerformed
        addInput();
    }//GEN-LAST:event_jButtonInputAddActionPerformed

    private void jButtonInputDelAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonInputDelAncestorAdded

    }//GEN-LAST:event_jButtonInputDelAncestorAdded

    private void jButtonInputDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInputDelActionPerformed
        removeInput();
    }//GEN-LAST:event_jButtonInputDelActionPerformed

    private void jButtonOutputAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOutputAddActionPerformed
        addOutput();
    }//GEN-LAST:event_jButtonOutputAddActionPerformed

    private void jButtonOutputDelAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonOutputDelAncestorAdded

    }//GEN-LAST:event_jButtonOutputDelAncestorAdded

    private void jButtonOutputDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOutputDelActionPerformed
        removeOutput();
    }//GEN-LAST:event_jButtonOutputDelActionPerformed

    /**
     * Pre-sets "infinite" per trigger type. Down-up (3), mouseover (4) and tag (5) normally run
     * continuously. Click, down, up and tag-trigger run once. The user may still change the
     * checkbox afterwards.
     */
    private void onActionChanged() {//GEN-FIRST:event_onActionChanged
        int ffType = jComboBoxAction.getSelectedIndex();
        if (ffType == 0) {
            jCheckBoxInfinite.setSelected(false);
        }
        if (ffType == 1) {
            jCheckBoxInfinite.setSelected(false);
        }
        if (ffType == 2) {
            jCheckBoxInfinite.setSelected(false);
        }
        if (ffType == 3) {
            jCheckBoxInfinite.setSelected(true);
        }
        if (ffType == 4) {
            jCheckBoxInfinite.setSelected(true);
        }
        if (ffType == 5) {
            jCheckBoxInfinite.setSelected(true);
        }
        if (ffType == 6) {
            jCheckBoxInfinite.setSelected(false);
        }
        applyActionToTag();
    }//GEN-LAST:event_onActionChanged

    /**
     * Outside components, a tag typed without a leading "*" is given the current screen connection
     * through data.addConn2Tag when one exists. A "*" prefix keeps the text as typed. All failures
     * leave the field unchanged.
     */
    private void onTagFocusLost() {//GEN-FIRST:event_onTagFocusLost

        try {
            Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().isComponent;
            if (!isComponent) {

                String pom = jTextFieldTag.getText().trim();
                if (!pom.startsWith("*")) {

                    String curCode = "";
                    try {
                        curCode = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().getObrConnection();
                    } catch (Exception err) {

                    }

                    if (!curCode.isEmpty()) {
                        pom = data.addConn2Tag(pom, curCode);
                        jTextFieldTag.setText(pom);
                    }
                }
            }
        } catch (Exception err) {

        }
    }//GEN-LAST:event_onTagFocusLost

    /**
     * The next four handlers copy the tag, min and max edits straight into the effect tag, but
     * only while a tag trigger (5 or 6) is selected. When the list is empty, getSelectedEffectTag
     * returns a fresh, unattached tag, so the edit is lost.
     */
    private void onTagKeyPressed() {//GEN-FIRST:event_onTagKeyPressed
        if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
            EffectTag tag = getSelectedEffectTag();
            if (tag != null) {
                tag.tag = this.jTextFieldTag.getText();
            }
        }
    }//GEN-LAST:event_onTagKeyPressed

    private void openTagDialog() {//GEN-FIRST:event_openTagDialog
        try {
            javax.swing.JTextField tagtx = new javax.swing.JTextField();
            tagtx.setText(jTextFieldTag.getText());

            Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
            // The dialog edits the temporary field. The result is then normalized to the project
            // alias form for display.
            AnimTagJDialog atd = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(), true, tagtx,
                    bundle.getString("EFFECT-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, isComponent, !isComponent);
            atd.setLocationRelativeTo(this);
            atd.setVisible(true);

            String tagS = new Utility().getTagFromTagAlias(tagtx.getText());
            jTextFieldTag.setText(new Utility().getAliasFromTag(this.getProject(), tagS));

        } catch (Exception err) {
            data.printStackTrace(err);
        }
    }//GEN-LAST:event_openTagDialog

    private void onMinSpinnerChanged() {//GEN-FIRST:event_onMinSpinnerChanged
        if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
            EffectTag tag = getSelectedEffectTag();
            if (tag != null) {
                tag.min = "" + (Double) (this.jSpinnerMin.getValue());
            }
        }
    }//GEN-LAST:event_onMinSpinnerChanged

    private void onMinTextKeyPressed() {//GEN-FIRST:event_onMinTextKeyPressed
        if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
            EffectTag tag = getSelectedEffectTag();
            if (tag != null) {
                tag.min = this.jTextFieldMin.getText();
            }
        }
    }//GEN-LAST:event_onMinTextKeyPressed

    private void onMaxSpinnerChanged() {//GEN-FIRST:event_onMaxSpinnerChanged
        if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
            EffectTag tag = getSelectedEffectTag();
            if (tag != null) {
                tag.max = "" + (Double) (this.jSpinnerMax.getValue());
            }
        }
    }//GEN-LAST:event_onMaxSpinnerChanged

    private void onMaxTextKeyPressed() {//GEN-FIRST:event_onMaxTextKeyPressed
        if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
            EffectTag tag = getSelectedEffectTag();
            if (tag != null) {
                tag.max = this.jTextFieldMax.getText();
            }
        }
    }//GEN-LAST:event_onMaxTextKeyPressed

    /**
     * Writes the current form as a new .eff file in the open folder under the chosen name, adding
     * ".eff" when missing. An existing file of that name is overwritten.
     */
    private void jButtonDuplicateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDuplicateActionPerformed
        if (defaultPanel.getSelectedIndex() == 1) {
            NewEffectsInternalPanel panel = this;
            String title = bundle.getString("duplicateEffect");
            String msg = panel.bundle.getString("duplicateeffectdialog");
            String id2 = (String) new OptionPaneDialogs().InputDialog(panel, msg, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewEffect");
            if ((id2 != null) && (id2.length() > 0)) {
                if (!id2.toLowerCase().endsWith(".eff")) {
                    id2 = id2 + ".eff";
                }
                File pathDir = new File(data.getEffDir());
                File aktualni = new File(pathDir, panel.dir);
                File outFile = new File(aktualni, id2);
                String stri = "";
                String preserve = "0";
                if (panel.jCheckBoxPreserveAttributes.isSelected()) {
                    preserve = "1";
                }
                Integer loop = (Integer) (panel.jSpinnerRepeat.getValue());
                if (panel.jCheckBoxInfinite.isSelected()) {
                    loop = -1;
                }
                stri = stri + panel.jSpinnerTime.getValue() + ";" + loop + ";" + preserve + "\n";
                stri += panel.getTableJson();
                try {
                    FileUtils.writeStringToFile(outFile, stri, "UTF-8");
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
                panel.refreshView(Boolean.TRUE, Boolean.FALSE);
            }
        }


    }//GEN-LAST:event_jButtonDuplicateActionPerformed

    private static void openOnlineHelp() {//GEN-FIRST:event_openOnlineHelp
        openHelp.openHelp("3");
    }//GEN-LAST:event_openOnlineHelp

    /**
     * The whole editor area is enabled or disabled to match the Active checkbox.
     */
    private void onActiveChanged() {//GEN-FIRST:event_onActiveChanged
        setComponentsEnabled(jPanelEffects.getComponents());
    }//GEN-LAST:event_onActiveChanged

    private void deleteDataRow() {//GEN-FIRST:event_deleteDataRow
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        if (tm.delTableItem()) {
            setSlider();
            updateDataButtons();
        }
    }//GEN-LAST:event_deleteDataRow

    private void addDataRow() {//GEN-FIRST:event_addDataRow
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();

        // Ends any edit in progress in the value column, so the model holds the edited value
        // before a row is added. This needs a cell editor on column 1, which setTable installs.
        TableColumn column = jTableData.getColumnModel().getColumn(1);
        column.getCellEditor().stopCellEditing();

        newEffectDialogAddItem nove = new newEffectDialogAddItem((JFrame) WindowManager.getDefault().getMainWindow(), true, false, null, null);
        nove.setVisible(true);
        if (nove.process) {
            String strVal = (String) (nove.jComboBox.getSelectedItem());
            // Color properties are stored as color strings with kind 0. All others are numbers
            // with kind 1.
            if ((strVal.equalsIgnoreCase("fill")) || (strVal.equalsIgnoreCase("stroke"))) {
                Color col = nove.jLabelColor.getBackground();
                tm.addTableItem(strVal, SVGColorsManager.getColorString(col), 0);
            } else {
                tm.addTableItem(strVal, "" + (Double) (nove.jSpinnerValue.getValue()), 1);
            }
            setSlider();
            updateDataButtons();
        }
    }//GEN-LAST:event_addDataRow

    private void onTableReleased() {//GEN-FIRST:event_onTableReleased
        updateDataButtons();
    }//GEN-LAST:event_onTableReleased

    private void onTableKeyReleased(KeyEvent evt) {//GEN-FIRST:event_onTableKeyReleased
        // These keys move the selection, so the delete button is re-evaluated after them.
        if (evt.getKeyCode() == KeyEvent.VK_DOWN || evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_HOME || evt.getKeyCode() == KeyEvent.VK_END) {
            updateDataButtons();
        }
    }//GEN-LAST:event_onTableKeyReleased

    private void onDataProcChanged() {//GEN-FIRST:event_onDataProcChanged
        changeTimeAt((Integer) (jSpinnerDataProc.getValue()));
    }//GEN-LAST:event_onDataProcChanged

    private void onDataMsecChanged() {//GEN-FIRST:event_onDataMsecChanged
        // Converts milliseconds to percent of the total duration. Example: 250 ms of 1000 ms gives
        // 100 * 250 / 1000 = 25. Integer division truncates.
        changeTimeAt(100 * ((Integer) jSpinnerDataMsec.getValue()) / ((Integer) jSpinnerTime.getValue()));
    }//GEN-LAST:event_onDataMsecChanged

    /**
     * Inserts a section boundary at the current slider position (percent). Nothing happens if a
     * boundary already sits there. Positions are compared in whole percent: itemsData.time / 100.
     */
    private void addMarker() {//GEN-FIRST:event_addMarker
        NewEffectsInternalPanel panel = this;

        int previous = 0;
        int position = ((SliderJPanel) panel.jPanelTimeAxe).position;
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) panel.jTableData.getModel();

        boolean nameAllow = true;
        for (Map.Entry<Integer, jsonEffectDataTableModel.itemsData> entry : tm.dataMap.entrySet()) {
            jsonEffectDataTableModel.itemsData itm = entry.getValue();
            int ss = itm.time.intValue() / 100;
            if (position == ss) {
                nameAllow = false;
                break;
            }
        }

        if (nameAllow) {

            // timing[i] is the new length of section i. The first section starting after the
            // position is shortened to (its start - position). Every other section keeps start
            // minus previous start.
            LinkedList<Integer> timing = new LinkedList<>();
            int index = -1;
            previous = 0;
            for (int ii = 0; ii < tm.dataMap.size(); ii++) {
                jsonEffectDataTableModel.itemsData itemsData = tm.dataMap.get(ii);
                if (index < 0 && (position < itemsData.time.intValue() / 100)) {
                    index = ii;
                    timing.add((itemsData.time.intValue() / 100 - position));
                } else {
                    timing.add((itemsData.time.intValue() / 100 - previous));
                }
                previous = itemsData.time.intValue() / 100;
            }

            // Rebuilds the row list. A new type 10 row of length (position - pos) is inserted
            // before the section containing the position. Property rows take their section length
            // / 100 as their time. Example: a section at 0 of length 60 with position 20 becomes
            // rows of 20 and 40. setDataMap then recomputes the keyframe map.
            LinkedList<jsonEffectDataTableModel.tableItem> data = new LinkedList<>();
            int ix = -1;
            int pos = 0;
            for (jsonEffectDataTableModel.tableItem tc : tm.data) {
                if (tc.type == 10 || tc.type == 11) {
                    ix++;
                    if ((position >= pos) && (position < (tc.time + pos))) {
                        jsonEffectDataTableModel.tableItem tc2 = new jsonEffectDataTableModel().new tableItem();
                        tc2.time = (double) (position - pos);
                        tc2.type = 10;
                        data.add(tc2);
                        pos = (int) (pos + tc2.time);
                    }
                    tc.time = (double) timing.get(ix).intValue();
                    pos = (int) (pos + tc.time);
                } else {

                    tc.time = timing.get(ix) / 100.0;
                }
                data.add(tc);
            }
            tm.data = data;
            tm.setDataMap();
            (( (SliderJPanel)panel.jPanelTimeAxe)).markerSelected = index;
            tm.selected = ( (SliderJPanel)panel.jPanelTimeAxe).markerSelected;
            tm.fireTableDataChanged();
            panel.setSlider();
            panel.updateMarkerControls();
        }
    }//GEN-LAST:event_addMarker

    /**
     * Removes the selected boundary. Its length is added to the next section, and its property
     * rows are dropped. The last section cannot be removed, and at least one section always
     * remains. The selection then moves to the previous marker, or to 0.
     */
    private void removeMarker() {//GEN-FIRST:event_removeMarker
        NewEffectsInternalPanel panel = this;
        int marker;

        double modder;
        int index;

        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) panel.jTableData.getModel();
        if (tm.dataMap.size() > 1 && (((SliderJPanel) jPanelTimeAxe).markerSelected < tm.dataMap.size())) {
            if ((marker = ((SliderJPanel) jPanelTimeAxe).markerSelected) >= 0) {
                modder = 0;
                index = -1;

                LinkedList<jsonEffectDataTableModel.tableItem> data = new LinkedList<>();
                for (jsonEffectDataTableModel.tableItem tc : tm.data) {
                    if (tc.type == 10 || tc.type == 11) {
                        index++;
                        if (index == marker) {
                            modder = tc.time;
                        } else {
                            tc.time += modder;
                            modder = 0;
                            data.add(tc);
                        }
                    } else {
                        if (index != marker) {
                            tc.time += modder / 100.0;
                            data.add(tc);
                        }
                    }

                }
                tm.data = data;
                tm.setDataMap();
                if (--((SliderJPanel) panel.jPanelTimeAxe).markerSelected < 0) {
                    ((SliderJPanel) panel.jPanelTimeAxe).markerSelected = 0;
                }
                tm.selected = ( (SliderJPanel)panel.jPanelTimeAxe).markerSelected;
                tm.fireTableDataChanged();
                panel.setSlider();
                panel.updateMarkerControls();
            }
        }
    }//GEN-LAST:event_removeMarker

    private static void openEasingHelp() {//GEN-FIRST:event_openEasingHelp
        new easingHelpDialog((JFrame) WindowManager.getDefault().getMainWindow(), true);
    }//GEN-LAST:event_openEasingHelp

    private void onEasingChanged() {//GEN-FIRST:event_onEasingChanged
        String ss = (String) jComboBoxEasing.getSelectedItem();
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        tm.changeEasing(ss);
        updateMarkerControls();
    }//GEN-LAST:event_onEasingChanged

    private void onTimeSpinnerChanged() {//GEN-FIRST:event_onTimeSpinnerChanged
        updateMarkerControls();
    }//GEN-LAST:event_onTimeSpinnerChanged

    /**
     * Returns the path of the .eff file at position selectedIndex in the open folder, sorted by
     * name without regard to case. Non-.eff entries are skipped without taking a position.
     * Counting starts at 1 outside the menu view to match the Back tile. If nothing matches, it
     * returns "", and a folder that cannot be listed throws.
     */
    public String getFileName(Boolean isEffDir) {
        String fileName = "";
        File[] readfile = null;
        if (isEffDir) {
            readfile = new File(data.getEffDir() + File.separator + dir).listFiles();
        } else {
            readfile = new File(data.getRenvimexEffDir() + File.separator + dir).listFiles();
        }
        // setridit  abecedne
        try {
            Arrays.sort(readfile, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    return file1.getName().compareToIgnoreCase(file2.getName());
                }
            });
        } catch (Exception error) {

        }

        int fileNumber = 0;
        if (!this.isMenu) {
            fileNumber = 1;
        }

        for (int i = 0; i < readfile.length; i++) {
            File subPath = readfile[i];
            if (!subPath.getName().endsWith(".eff")) {
                continue;
            }
            if (fileNumber == selectedIndex) {

                if (isEffDir) {
                    fileName = data.getEffDir() + File.separator + dir + File.separator + readfile[i].getName();
                } else {
                    fileName = data.getRenvimexEffDir() + File.separator + dir + File.separator + readfile[i].getName();
                }
                break;
            }
            fileNumber += 1;
        }
        return fileName;
    }

    /**
     * Redraws the browser for the active tab. Other tab indexes do nothing and report true.
     */
    public boolean refreshZobraz() {
        int index = defaultPanel.getSelectedIndex();

        switch (index) {
            case 0:
                return refreshView(Boolean.FALSE, Boolean.FALSE);
            case 1:
                return refreshView(Boolean.TRUE, Boolean.FALSE);
            default:
        }

        return true;
    }

    /**
     * Rebuilds the tile grid. In the menu view it shows the category folders, excluding names
     * starting with ".". Inside a folder it shows a Back tile followed by the .eff files. Tiles
     * are sorted without regard to case, so their order matches getFileName. With selT2 inside a
     * folder, the first effect (index 1) is selected and loaded.
     */
    private boolean refreshView(Boolean isEffDir, Boolean selT2) {
        refreshButtons();
        String firstMember = null;
        File[] readfile = null;
        if (this.isMenu) {
            if (isEffDir) {
                readfile = new File(data.getEffDir()).listFiles();
            } else {
                readfile = new File(data.getRenvimexEffDir()).listFiles();
            }
        } else {
            if (isEffDir) {
                readfile = new File(data.getEffDir() + File.separator + dir).listFiles();
            } else {
                readfile = new File(data.getRenvimexEffDir() + File.separator + dir).listFiles();
            }
        }

        int poc = 0;
        try {
            Arrays.sort(readfile, new Comparator<File>() {
                public int compare(File file1, File file2) {
                    return file1.getName().compareToIgnoreCase(file2.getName());
                }
            });
        } catch (Exception error) {

        }
        // First pass counts the tiles so the three arrays can be sized. The second pass must use
        // the same filter or the array indexes drift.
        for (int i = 0; i < readfile.length; i++) {
            File subPath = readfile[i];
            if (!subPath.getName().endsWith(".eff")) {
                if ((isMenu && !readfile[i].getName().startsWith(".")) && (readfile[i].isDirectory())) {
                    poc++;
                } else {
                    continue;
                }
            } else {
                poc++;
            }
        }

        if (!this.isMenu) {    // pokud to neni menu, tak vypis button zpet
            poc += 1;
        }

        comboImagesComp = new Icon[poc];
        comboStringsComp = new String[poc];
        labels = new JLabel[poc];

        int widthPanel = getWidth();
        if (!this.isMenu) {
            widthPanel = sizeOfLeftPanel;
        }

        // Columns = width / (iconSize + 20). A panel narrower than 100 px gives 0, which
        // GridLayout accepts only because rows are set to 0.
        Integer fl = (widthPanel / (iconSize + 20));

        if (isEffDir) {
            jPanel4.removeAll();
            jPanel4.setLayout(new java.awt.GridLayout(0, fl, 10, 10));
        } else {
            jPanel1.removeAll();
            jPanel1.setLayout(new java.awt.GridLayout(0, fl, 10, 10));
        }

        int fileNumber = 0;

        if (!this.isMenu) {
            labels[0] = new JLabel();
            Icon pic = null;
            try {
                Image im = ImageUtilities.loadImage("/org/renvimex/editor/icon/back.svg");
                pic = ImageUtilities.image2Icon(im);
                labels[0].setIcon(pic);
            } catch (Exception ex) {
                pic = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/back.png"));
                labels[0].setIcon(pic);
            }
            labels[0].setText("Back");
            labels[0].setHorizontalTextPosition(SwingConstants.CENTER);
            labels[0].setVerticalTextPosition(SwingConstants.BOTTOM);
            labels[0].setOpaque(true);
            labels[0].addMouseListener(myListener);
            labels[0].setBackground(UIManager.getDefaults().getColor("Panel.background"));
            if (isEffDir) {
                jPanel4.add(labels[0]);
            } else {
                jPanel1.add(labels[0]);
            }
            fileNumber += 1;
        }

        for (int i = 0; i < readfile.length; i++) {
            try {

                File subPath = readfile[i];
                if (!(subPath.getName().endsWith(".eff") || (isMenu && !subPath.getName().startsWith(".") && subPath.isDirectory()))) {
                    continue;
                }
            } catch (Exception err) {
                data.printStackTrace(err);
                continue;
            }

            try {
                Editor editor = Editor.getEditor();
                if (editor == null) {
                    continue;
                }
                String link = "";

                String name = "";
                Icon pic = null;
                name = readfile[i].getName();
                if (isMenu) {

                    // A category's preview is taken from an .eff file inside it. If there are
                    // several, the last one listed wins.
                    File tmpFile = readfile[i];
                    File picDir = tmpFile;
                    File filesInDir[] = picDir.listFiles();
                    if (filesInDir != null) {
                        for (int tm = 0; tm < filesInDir.length; tm++) {
                            if (filesInDir[tm].getName().endsWith(".eff")) {
                                File fil = picDir.listFiles()[tm];
                                link = fil.getAbsolutePath();
                            }
                        }
                    }
                } else {
                    if (isEffDir) {
                        link = data.getEffDir() + File.separator + dir + File.separator + readfile[i].getName();

                    } else {
                        link = data.getRenvimexEffDir() + File.separator + dir + File.separator + readfile[i].getName();
                    }
                }

                Boolean isCustomPic = Boolean.FALSE;

                if (firstMember == null) {
                    firstMember = link;
                }
                // Preview lookup next to the effect: .svg, then .gif, then .png with the same base
                // name. In the tab 0 menu, a category.svg or category.png in the folder replaces
                // it.
                String pp = link.replace(".eff", ".svg");
                File fil = new File(pp);
                if (!fil.exists()) {
                    pp = link.replace(".eff", ".gif");
                    fil = new File(pp);

                }
                if (!fil.exists()) {
                    pp = link.replace(".eff", ".png");
                    fil = new File(pp);
                }

                File fff = new File(link);

                if (isMenu && !isEffDir) {

                    String pp1 = fff.getParent() + File.separator + "category.svg";
                    File categoryFile = new File(pp1);
                    if (categoryFile.exists()) {
                        pp = pp1;
                    } else {
                        String pp2 = fff.getParent() + File.separator + "category.png";
                        categoryFile = new File(pp2);
                        if (categoryFile.exists()) {
                            pp = pp2;
                        }
                    }
                }
                if (fil != null && fil.exists()) {
                    try {

                        if (pp.endsWith(".svg")) {
                            Utility ut = new Utility();
                            File ss = new File(pp);
                            pic = ut.getIconFromSvg(ss.toURI());
                        } else {
                            pic = new ImageIcon(pp);
                        }
                    } catch (Exception error) {

                    }

                    try {
                        fil = new File(pp);
                        long size = fil.length();
                        // Preview files smaller than 271 bytes are treated as placeholders and
                        // replaced by the generic custom-effect icon.
                        if (size < 271) {
                            isCustomPic = Boolean.TRUE;
                        }
                    } catch (Exception err) {
                    }
                } else {
                    try {
                        Image im = ImageUtilities.loadImage("/org/renvimex/property/icon/effCustom.svg");
                        pic = ImageUtilities.image2Icon(im);
                    } catch (Exception ex) {
                        pic = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/effCustom.png"));
                    }
                    isCustomPic = Boolean.TRUE;
                }
                comboImagesComp[fileNumber] = pic;
                if (isMenu) {
                    comboStringsComp[fileNumber] = name;
                } else {
                    comboStringsComp[fileNumber] = readfile[i].getName().replace(".eff", "");
                }
                labels[fileNumber] = new JLabel(pic);
                // Spaces and underscores in names become line breaks in the HTML tile caption.
                String text3 = comboStringsComp[fileNumber].replace(" ", "<br>");
                text3 = text3.replace("_", "<br>");
                labels[fileNumber].setText("<html>" + text3 + "</html>");
                labels[fileNumber].setHorizontalTextPosition(SwingConstants.CENTER);
                labels[fileNumber].setVerticalTextPosition(SwingConstants.BOTTOM);
                labels[fileNumber].setOpaque(true);
                labels[fileNumber].addMouseListener(myListener);
                labels[fileNumber].setBackground(UIManager.getDefaults().getColor("Panel.background"));
                if (link.isEmpty() || isCustomPic) {
                    Icon icon = null;
                    try {
                        Image im = ImageUtilities.loadImage("/org/renvimex/editor/icon/effCustom.svg");
                        icon = ImageUtilities.image2Icon(im);
                        labels[fileNumber].setIcon(icon);
                    } catch (Exception ex) {
                        icon = new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/effCustom.png"));
                        labels[fileNumber].setIcon(icon);
                    }
                } else {
                    labels[fileNumber].setIcon(pic);
                }
                if (isEffDir) {
                    jPanel4.add(labels[fileNumber]);

                } else {
                    jPanel1.add(labels[fileNumber]);
                }
                fileNumber += 1;

            } catch (Exception err) {

                data.printStackTrace(err);
            }
        }
        if (isEffDir) {
            jPanel4.validate();
        } else {
            jPanel1.validate();
        }
        jScrollPane1.validate();

        // pokud jsme v podadresari, tak zvol prvni eff
        if ((selT2) && (!this.isMenu) && (firstMember != null)) {
            if ((selectedIndex >= 0) && (selectedIndex < labels.length)) {
                labels[selectedIndex].setBorder(emptyBorder);
            }
            selectedIndex = 1;
            labels[selectedIndex].setBorder(compound);
            loadEffect();
        }
        return true;
    }

    /**
     * Reads a file as UTF-8. An unreadable file or an empty path returns "", which loadEffect then
     * parses as duration, repeat and preserve all 0.
     */
    private static String readFileText(String path) {
        try {
            byte[] contents = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path));

            return new String(contents, StandardCharsets.UTF_8); // Specify charset
        } catch (IOException err) {
            data.printStackTrace(err);

        }
        return "";
    }

    /**
     * Loads the selected file into the form. Fields on the first line that are missing or not
     * numeric fall back to 0. Everything after the first line is treated as JSON and passed to
     * setTable.
     */
    private void loadEffect() {
        String link = "";
        if (defaultPanel.getSelectedIndex() == 0) {
            link = getFileName(Boolean.FALSE);
        } else {
            link = getFileName(Boolean.TRUE);
        }

        String txt = readFileText(link);
        String[] parst = txt.split("\n");
// cteni duration, repeat, preserve z 1. radky
        String[] parstT = parst[0].split(";");
        Integer duration = 0;
        try {
            duration = Integer.parseInt(parstT[0]);
        } catch (Exception error) {
        }
        Integer repeat = 0;
        try {
            repeat = Integer.parseInt(parstT[1]);
        } catch (Exception error) {
        }
        Integer preserve = 0;
        try {
            preserve = Integer.parseInt(parstT[2]);
        } catch (Exception error) {
        }
        if (preserve == 0) {
            jCheckBoxPreserveAttributes.setSelected(false);
        } else {
            jCheckBoxPreserveAttributes.setSelected(true);
        }
        jSpinnerTime.setValue(duration);
        if (repeat == -1) {
            jSpinnerRepeat.setValue(1);
            jCheckBoxInfinite.setSelected(true);
        } else {
            jSpinnerRepeat.setValue(repeat);
            jCheckBoxInfinite.setSelected(false);
        }
        String datTxt = "";
        for (int i = 1; i < parst.length; i++) {
            datTxt += parst[i] + "\n";
        }
        setTable(datTxt);
    }

    /**
     * Replaces the table model with one built from the JSON, keeping the slider's selected marker.
     * The final section (last in dataMap) has no timing, so its timing and easing controls are
     * hidden and the panel is titled as the finish data.
     */
    public void setTable(String json) {
        jsonEffectDataTableModel tm = new jsonEffectDataTableModel(NewEffectsInternalPanel.this);
        tm.selected = ((SliderJPanel) jPanelTimeAxe).markerSelected;
        tm.setJSON(json);
        tm.jTable = jTableData;
        jTableData.setRowHeight(25);
        jTableData.setModel(tm);

        jsonEffectDataTableRenderer dtc = new jsonEffectDataTableRenderer();

        TableColumn oneColumn = jTableData.getColumnModel().getColumn(0);
        oneColumn.setCellRenderer(dtc);

        TableColumn twoColumn = jTableData.getColumnModel().getColumn(1);
        twoColumn.setCellRenderer(dtc);
        twoColumn.setCellEditor(new customDataTableCellEditor(NewEffectsInternalPanel.this));
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);

        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        boolean toggler = false;
        if (tm.selected < (tm.dataMap.size() - 1)) {
            toggler = true;
            jPanelEffectData.setBorder(BorderFactory.createTitledBorder(bundle.getString("NewEffectsInternalPanel.jPanelEffectData.border.title")));
        } else {
            jPanelEffectData.setBorder(BorderFactory.createTitledBorder(bundle.getString("FinishEffectData")));
        }

        jLabelEffectData1.setVisible(toggler);
        jSpinnerDataMsec.setVisible(toggler);
        jLabelEffectData2.setVisible(toggler);
        jSpinnerDataProc.setVisible(toggler);
        jLabelEffectData3.setVisible(toggler);
        jLabelEffectData4.setVisible(toggler);
        jComboBoxEasing.setVisible(toggler);
        jButtonEasingHelp.setVisible(toggler);

        setSlider();
        updateMarkerControls();
        updateDataButtons();
    }

    /**
     * Sets the spinner ranges so the selected keyframe can move only between its neighbours, 1
     * percent away from each. Example: neighbours at 20 and 60 give 21..59. The millisecond
     * spinner scales the same range by duration / 100, e.g. 1000 ms gives 210..590. It also
     * enables the marker buttons and shows the selected section's easing, using the first easing
     * when none is set.
     */
    private void updateMarkerControls() {
        try {
            jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
            int selectedMillis = 0;
            int nextselectedMillis = 100;

            int previousSelectedMillis = 0;
            if ((((SliderJPanel) jPanelTimeAxe).markerSelected >= 0)) {
                LinkedHashMap<Integer, jsonEffectDataTableModel.itemsData> dataOut = tm.dataMap;
                if (!dataOut.isEmpty()) {
                    if (((SliderJPanel) jPanelTimeAxe).markerSelected == 0) {
                        selectedMillis = dataOut.get(0).time.intValue() / 100;
                        if (dataOut.size() >= 2) {
                            nextselectedMillis = dataOut.get(1).time.intValue() / 100 - 1;
                        }
                    } else if (((SliderJPanel) jPanelTimeAxe).markerSelected < dataOut.size()) {
                        selectedMillis = dataOut.get(((SliderJPanel) jPanelTimeAxe).markerSelected).time.intValue() / 100;
                        previousSelectedMillis = dataOut.get(((SliderJPanel) jPanelTimeAxe).markerSelected - 1).time.intValue() / 100 + 1;
                        if (((SliderJPanel) jPanelTimeAxe).markerSelected + 1 < dataOut.size()) {
                            nextselectedMillis = dataOut.get(((SliderJPanel) jPanelTimeAxe).markerSelected + 1).time.intValue() / 100 - 1;
                        }
                    }
                }
            }

            if (jSpinnerDataMsec.isVisible()) {
                try {
                    Integer sp = (Integer) jSpinnerTime.getValue();
                    jSpinnerDataMsec.setModel(new SpinnerNumberModel(selectedMillis * sp / 100, previousSelectedMillis * sp / 100, nextselectedMillis * sp / 100, 100));
                    jSpinnerDataProc.setModel(new SpinnerNumberModel(selectedMillis, previousSelectedMillis, nextselectedMillis, 1));

                    // Only inner sections can be moved. Both spinners are disabled while the final
                    // section is selected or only one section exists.
                    jSpinnerDataMsec.setEnabled(tm.dataMap.size() > 1 && tm.selected < (tm.dataMap.size() - 1));
                    jSpinnerDataProc.setEnabled(tm.dataMap.size() > 1 && tm.selected < (tm.dataMap.size() - 1));
                } catch (Exception err) {
                    data.printStackTrace(err);
                }
            }

            int position = ((SliderJPanel) jPanelTimeAxe).position;

            boolean nameAllow2 = true;
            for (Map.Entry<Integer, jsonEffectDataTableModel.itemsData> entry : tm.dataMap.entrySet()) {
                jsonEffectDataTableModel.itemsData itm = entry.getValue();
                int ss = itm.time.intValue() / 100;
                if (position == ss) {
                    nameAllow2 = false;
                    break;
                }
            }
            jButtonMarkerAdd.setEnabled(nameAllow2);
            jButtonMarkerDel.setEnabled(tm.dataMap.size() > 1 && tm.selected < (tm.dataMap.size() - 1));

            int im = -1;
            for (jsonEffectDataTableModel.tableItem tc : tm.data) {
                if (tc.type == 10 || tc.type == 11) {
                    im++;
                    if (im == tm.selected) {
                        if (tc.easing.isEmpty()) {
                            jComboBoxEasing.setSelectedIndex(0);
                        } else {
                            jComboBoxEasing.setSelectedItem(tc.easing);
                        }
                        break;
                    }
                }
            }
        } catch (Exception err) {
            data.printStackTrace(err);
        }
    }

    public org.renvimex.datamodule.project.Project getProject() {
        org.renvimex.datamodule.project.Project pr = data.getProject(this.projectDir.getAbsolutePath());
        return pr;
    }

    /**
     * Fills the editor from the current selection. Every selected element becomes a trigger.
     * Outputs are all selected IDs, or "ThisElement" for a single element. If the selection
     * already has an effect, its outputs, action and form data are restored. The data is written
     * to a temporary "Selected/This.eff" (the folder is deleted first), which is then shown and
     * selected. Otherwise the click action and the tab 0 category list are shown.
     */
    public void initMe() {
        readConfig();
        updateActionFields();

        arrayLabelTriggerItems.clear();
        Set<Element> selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        for (Element el : selection) {
            String value = el.getAttribute("id");

            JLabel trigItem = new JLabel(value);
            trigItem.setPreferredSize(new Dimension(100, 30));
            trigItem.setMaximumSize(new Dimension(100, 30));
            trigItem.setMinimumSize(new Dimension(100, 30));
            trigItem.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    for (JLabel it : arrayLabelTriggerItems) {
                        if (trigItem == it) {
                            it.setBorder(compound);
                            selectedTriggerItem = trigItem;
                            it.repaint();
                        } else {
                            it.setBorder(emptyBorder);
                            it.repaint();
                        }
                    }
                }
            });
            arrayLabelTriggerItems.add(trigItem);
        }
        refreshTriggerPanel();

        selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        if (selection.size() > 1) {
            String[] ids = new String[selection.size()];
            int iddx = 0;
            for (Element el : selection) {
                ids[iddx] = el.getAttribute("id");
                iddx++;
            }
            setOutputLabels(ids);

        } else {
            setOutputLabels(new String[]{"ThisElement"});
        }
        refreshOutputPanel();

        if ((this.effectsList != null) && (this.effectsList.list != null) && (this.effectsList.list.size() > 0)) {
            EffectTag tagOne = this.effectsList.list.get(0);
            String[] ids = tagOne.outputIDs.split(";");
            setOutputLabels(ids);
            refreshOutputPanel();

            defaultPanel.setSelectedIndex(1);
            dir = "Selected";
            isMenu = false;
            File dirx = new File(data.getEffDir() + File.separator + dir);
            try {
                FileUtils.deleteDirectory(dirx);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

            dirx.mkdirs();

            File outFile = new File(dirx, "This.eff");

            String stri = "";
            stri = tagOne.duration + ";" + tagOne.loop + ";" + tagOne.preserve;
            stri = stri + "\n";
            stri = stri + tagOne.data;

            // Reverse of applyActionToTag: action "0" with actionType "1" is tag-trigger (6),
            // otherwise tag (5). The block flag stops onActionChanged from rewriting the tag
            // during these calls.
            if (tagOne.action.equalsIgnoreCase("0")) {
                jComboBoxActionBlock = Boolean.TRUE;
                if (tagOne.actionType.equalsIgnoreCase("1")) {
                    jComboBoxAction.setSelectedIndex(6);
                } else {
                    jComboBoxAction.setSelectedIndex(5);
                }
                jComboBoxActionBlock = Boolean.FALSE;

                jTextFieldTag.setText(data.getTagAliasForShow(tagOne.tag, tagOne.alias));
                Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                // Components keep min and max as free text. Otherwise they must parse as numbers
                // for the spinners, and unparsable values leave the spinners unchanged.
                if (tagOne.min != null && (!tagOne.min.isEmpty())) {
                    if (isComponent) {
                        jTextFieldMin.setText(tagOne.min);
                    } else {
                        try {
                            jSpinnerMin.setValue(Double.valueOf(tagOne.min));
                        } catch (Exception err) {

                        }
                    }
                }
                if (tagOne.max != null && (!tagOne.max.isEmpty())) {
                    if (isComponent) {
                        jTextFieldMax.setText(tagOne.max);
                    } else {
                        try {
                            jSpinnerMax.setValue(Double.valueOf(tagOne.max));
                        } catch (Exception err) {

                        }
                    }
                }
            } else {
                // Action "1" is click. Action "2" with actionType "1" or "2" is down-up or
                // mouseover. Action "3" or an actionType "3" selects up. The checks run in sequence, so a later
                // match overrides an earlier one.
                jComboBoxActionBlock = Boolean.TRUE;
                if (tagOne.action.equalsIgnoreCase("1")) {
                    jComboBoxAction.setSelectedIndex(0);
                }
                if (tagOne.action.equalsIgnoreCase("2")) {
                    if (tagOne.actionType.equalsIgnoreCase("1")) {
                        jComboBoxAction.setSelectedIndex(3);
                    } else if (tagOne.actionType.equalsIgnoreCase("2")) {
                        jComboBoxAction.setSelectedIndex(4);
                    } else {
                        jComboBoxAction.setSelectedIndex(1);
                    }
                }
                if (tagOne.action.equalsIgnoreCase("3") || tagOne.actionType.equalsIgnoreCase("3")) {
                    jComboBoxAction.setSelectedIndex(2);
                }
                jComboBoxActionBlock = Boolean.FALSE;

            }

            BufferedWriter bw = null;
            try {
                OutputStream fout = new FileOutputStream(outFile);
                OutputStream bout = fout;
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(bout, "UTF-8");
                bw = new BufferedWriter(outputStreamWriter);
                bw.write(stri, 0, stri.length());
                bw.flush();
                bw.close();
                refreshView(Boolean.TRUE, Boolean.TRUE);
            } catch (IOException err) {
                data.printStackTrace(err);
            } finally {
                try {
                    bw.close();
                } catch (Exception err) {

                }
            }

            refreshView(Boolean.TRUE, Boolean.TRUE);
        } else {
            jComboBoxActionBlock = Boolean.TRUE;
            jComboBoxAction.setSelectedIndex(0);
            jComboBoxActionBlock = Boolean.FALSE;

            defaultPanel.setSelectedIndex(0);
            refreshView(Boolean.FALSE, Boolean.FALSE);
        }

        jLabelInit.setVisible(false);
        jCheckBoxActive.setVisible(true);
        jSplitPaneMain.setVisible(true);
    }

    /**
     * Handles tiles in the browser. A single press selects a tile, opens a folder or goes back. A
     * double-click in tab 1 renames the effect: it saves the form first, then copies to the new
     * name and deletes the old file.
     */
    private class EffectLabelMouseListener extends MouseAdapter {

        private final EmptyBorder blankBorder = new EmptyBorder(5, 5, 5, 5);
        private NewEffectsInternalPanel panel;

        private EffectLabelMouseListener() {
            super();
            panel = NewEffectsInternalPanel.this;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            if (e.getClickCount() != 2) {
                return;
            }
            JLabel selLabel = (JLabel) e.getSource();
            String title = panel.bundle.getString("rename");
            String msg = panel.bundle.getString("renamemsg");

            for (int i = 0; i < panel.labels.length; i++) {
                JLabel label = panel.labels[i];
                if (selLabel == label) {
                    if (panel.defaultPanel.getSelectedIndex() == 1) {
                        panel.selectedIndex = i;
                        File inFile = new File(panel.getFileName(Boolean.TRUE));
                        String newName = (String) (new OptionPaneDialogs().InputDialog(WindowManager.getDefault().getMainWindow(), msg, title, JOptionPane.PLAIN_MESSAGE, null, null, inFile.getName()));
                        if ((newName != null) && (newName.length() > 0)) {
                            panel.save();

                            // ".eff" is added when missing, so the browser, which only lists .eff
                            // files, still shows the renamed effect.
                            if (!newName.endsWith(".eff")) {
                                newName = newName + ".eff";
                            }
                            File outFile = new File(inFile.getParentFile(), newName);
                            try {
                                FileUtils.copyFile(inFile, outFile);
                                inFile.delete();
                                panel.labels[i].setText(outFile.getName().replace(".eff", ""));
                                panel.refreshView(Boolean.TRUE, Boolean.TRUE);

                            } catch (IOException err) {
                            }
                        }

                    }
                    break;
                }
            }
        }

        @Override
        public void mousePressed(MouseEvent e) {

            if (e.getButton() == MouseEvent.BUTTON1) {
                if (!isMenu) {

                    JLabel selLabel = (JLabel) e.getSource();
                    if ((selectedIndex >= 0) && (selectedIndex < labels.length)) {
                        labels[selectedIndex].setBorder(blankBorder);

                    }
                    selLabel.setBorder(compound);
                    for (int i = 0; i < labels.length; i++) {
                        JLabel label = labels[i];
                        if (selLabel == label) {
                            selectedIndex = i;
                            break;
                        }
                    }

                    // Tile 0 is Back while a folder is open.
                    if (selectedIndex == 0) {
                        isMenu = true;
                        if (defaultPanel.getSelectedIndex() == 0) {
                            refreshView(Boolean.FALSE, Boolean.FALSE);
                        } else {
                            refreshView(Boolean.TRUE, Boolean.FALSE);
                        }
                        return;
                    }
                    if (comboStringsComp.length > (selectedIndex)) {
                        jLabelName.setText(comboStringsComp[selectedIndex].replace("_", " "));
                    }
                    String link = "";
                    if (defaultPanel.getSelectedIndex() == 0) {
                        link = getFileName(Boolean.FALSE);
                    } else {
                        link = getFileName(Boolean.TRUE);

                    }
                    loadEffect();
                } else {
                    selectedIndex = -1;
                    JLabel selLabel = (JLabel) e.getSource();
                    for (int i = 0; i < labels.length; i++) {
                        JLabel label = labels[i];
                        if (selLabel == label) {
                            isMenu = false;
                            dir = comboStringsComp[i];
                            if (defaultPanel.getSelectedIndex() == 0) {
                                refreshView(Boolean.FALSE, Boolean.TRUE);
                            } else {
                                refreshView(Boolean.TRUE, Boolean.TRUE);
                            }
                            // Deferred table rebuild. It runs after the folder refresh has loaded
                            // its first effect.
                            timer1.start();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Tag, min and max fields are shown only for tag triggers (5, 6). Components use free-text min
     * and max and hide the tag browser. Other frames use numeric spinners.
     */
    private void updateActionFields() {

        Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

        if ((this.jComboBoxAction.getSelectedIndex() != 5) && (this.jComboBoxAction.getSelectedIndex() != 6)) {
            jLabelTag.setVisible(false);
            jTextFieldTag.setVisible(false);
            jButtonTag.setVisible(false);
            jLabelMin.setVisible(false);
            jSpinnerMin.setVisible(false);
            jTextFieldMin.setVisible(false);
            jLabelMax.setVisible(false);
            jSpinnerMax.setVisible(false);
            jTextFieldMax.setVisible(false);

        } else {
            jLabelTag.setVisible(true);
            jTextFieldTag.setVisible(true);
            jButtonTag.setVisible(!isComponent);
            jLabelMin.setVisible(true);
            jLabelMax.setVisible(true);
            jSpinnerMax.setVisible(!isComponent);
            jSpinnerMin.setVisible(!isComponent);
            jTextFieldMin.setVisible(isComponent);
            jTextFieldMax.setVisible(isComponent);
            jTextFieldMin.setPreferredSize(new java.awt.Dimension(37, 20));
            jTextFieldMax.setPreferredSize(new java.awt.Dimension(37, 20));
            jTextFieldMin.setMinimumSize(new java.awt.Dimension(37, 20));
            jTextFieldMax.setMinimumSize(new java.awt.Dimension(37, 20));
        }
    }

    /**
     * Writes the combo choice into the first effect tag as action codes. Tag triggers (5, 6) give
     * action "0" with actionType "0" or "1", plus min and max. Other entries give action index + 1
     * with actionType "0", except down-up and mouseover, which are action "2" with actionType "1"
     * and "2". All other tags in the list are marked with action "100" first.
     */
    private void applyActionToTag() {
        updateActionFields();
        if (!jComboBoxActionBlock) {
            for (EffectTag ss : this.effectsList.list) {
                ss.action = "100";
            }
            EffectTag et = null;
            if ((this.effectsList != null) && (this.effectsList.list != null) && (this.effectsList.list.size() > 0)) {
                et = this.effectsList.list.get(0);
            }

            if (et != null) {
                if ((this.jComboBoxAction.getSelectedIndex() == 5) || (this.jComboBoxAction.getSelectedIndex() == 6)) {
                    et.action = "0";
                    if (this.jComboBoxAction.getSelectedIndex() == 6) {
                        et.actionType = "1";
                    } else {
                        et.actionType = "0";
                    }

                    Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                    if (!isComponent) {
                        et.min = "" + (Double) (this.jSpinnerMin.getValue());
                        et.max = "" + (Double) (this.jSpinnerMax.getValue());
                    } else {
                        et.min = this.jTextFieldMin.getText();
                        et.max = this.jTextFieldMax.getText();
                    }

                } else {
                    et.action = "" + (this.jComboBoxAction.getSelectedIndex() + 1);
                    et.actionType = "0";

                    if (this.jComboBoxAction.getSelectedIndex() == 3) {
                        et.action = "2";
                        et.actionType = "1";
                    }

                    if (this.jComboBoxAction.getSelectedIndex() == 4) {
                        et.action = "2";
                        et.actionType = "2";
                    }
                }
            }
        }
    }

    private void refreshTriggerPanel() {
        panelTriggerItems.removeAll();
        // Integer division happens before ceil, so the column count is floor(width / 120). For a
        // pane not yet laid out (width 0), at least one column is used.
        Double col = Math.ceil(jScrollPane6.getWidth() / 120);
        GridLayout lay = new GridLayout(0, Math.max(1, col.intValue()), 10, 5);
        panelTriggerItems.setLayout(lay);
        for (JLabel ix : arrayLabelTriggerItems) {
            panelTriggerItems.add(ix);

        }
        panelTriggerItems.repaint();
    }

    private void refreshOutputPanel() {
        panelActionItems.removeAll();
        Double col = Math.ceil(jScrollPane5.getWidth() / 120);
        GridLayout lay = new GridLayout(0, Math.max(1, col.intValue()), 10, 5);
        panelActionItems.setLayout(lay);
        for (JLabel ix : arrayLabelOutputItems) {
            panelActionItems.add(ix);

        }
        panelActionItems.repaint();
    }

    /**
     * Collects element IDs from the SVG document that can still be added. Excluded are IDs already
     * listed, empty IDs, and IDs containing "layer", "NoSeL" or "renviMex".
     */
    private static String[] collectElementIds(List<JLabel> arrayLabelItems) {
        java.util.List<String> list = new ArrayList<>();
        org.w3c.dom.svg.SVGDocument svgDocument = (org.w3c.dom.svg.SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        NodeIterator ni = new NodeIterator(svgDocument.getDocumentElement());
        while (ni.hasNext()) {
            Node node = ni.next();
            if (null == node) {
                continue;
            }
            if (node instanceof Element) {
                Element el = (Element) node;
                String id = el.getAttribute("id");
                java.util.List<String> labelsText = new ArrayList<>();
                for (int i = 0; i < arrayLabelItems.size(); i++) {
                    labelsText.add((arrayLabelItems.get(i)).getText());
                }
                if ((!id.contains("layer")) && (!id.contains("NoSeL")) && (!labelsText.contains(id)) && (!id.isEmpty()) && (!id.contains("renviMex"))) {
                    list.add(id);
                }

            }
        }
        String[] out = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    /**
     * Returns the first tag in the list. When the list is empty, it returns a new tag that is not
     * stored in the list.
     */
    private EffectTag getSelectedEffectTag() {
        if (this.effectsList.list.size() > 0) {
            EffectTag et = this.effectsList.list.get(0);
            return et;
        }
        return new EffectTag();
    }

    private void setOutputLabels(String[] ids) {
        arrayLabelOutputItems.clear();
        for (String id : ids) {
            JLabel trigItem = new JLabel(id);
            trigItem.setPreferredSize(new Dimension(100, 30));
            trigItem.setMaximumSize(new Dimension(100, 30));
            trigItem.setMinimumSize(new Dimension(100, 30));
            trigItem.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    for (JLabel it : arrayLabelOutputItems) {
                        if (trigItem == it) {
                            it.setBorder(compound);
                            selectedOutputItem = trigItem;
                            it.repaint();
                        } else {
                            it.setBorder(emptyBorder);
                            it.repaint();
                        }
                    }
                }
            });
            arrayLabelOutputItems.add(trigItem);
        }
        refreshOutputPanel();
    }

    /**
     * Lets the user pick one more element ID for the given list. Cancel, an empty choice or a
     * duplicate adds nothing. The click handler records the selection into the trigger or the
     * output field, depending on which list it belongs to.
     */
    private void addItemLabel(List<JLabel> arrayLabelItems) {
        String[] ids = collectElementIds(arrayLabelItems);
        if (ids.length > 0) {
            String id2 = (String) (new OptionPaneDialogs().InputDialog(this, "Select ID", "Please, select element id:", JOptionPane.QUESTION_MESSAGE, null, ids, ids[0]));

            List<String> ll = new ArrayList<>();
            for (int i = 0; i < arrayLabelItems.size(); i++) {
                ll.add((arrayLabelItems.get(i)).getText());
            }

            if ((id2 == null) || (id2.isEmpty()) || (ll.contains(id2))) {
                return;
            }

            JLabel trigItem = new JLabel(id2);
            trigItem.setPreferredSize(new Dimension(100, 30));
            trigItem.setMaximumSize(new Dimension(100, 30));
            trigItem.setMinimumSize(new Dimension(100, 30));
            trigItem.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    for (JLabel it : arrayLabelItems) {
                        if (trigItem == it) {
                            it.setBorder(compound);
                            if (arrayLabelItems == arrayLabelTriggerItems) {
                                selectedTriggerItem = trigItem;
                            } else {
                                selectedOutputItem = trigItem;
                            }

                            it.repaint();
                        } else {
                            it.setBorder(emptyBorder);
                            it.repaint();
                        }
                    }
                }
            });
            arrayLabelItems.add(trigItem);
        }
    }

    /**
     * At least one trigger must remain. Removal needs a selected item that is still in the list.
     * The same rule applies to outputs below.
     */
    private void removeInput() {
        if ((this.selectedTriggerItem != null) && (arrayLabelTriggerItems.size() > 1) && (arrayLabelTriggerItems.contains(selectedTriggerItem))) {
            arrayLabelTriggerItems.remove(selectedTriggerItem);
            refreshTriggerPanel();
        }
        this.validate();
        this.repaint();
    }

    private void addInput() {
        addItemLabel(arrayLabelTriggerItems);
        refreshTriggerPanel();
        this.validate();
        this.repaint();
    }

    private void addOutput() {
        addItemLabel(arrayLabelOutputItems);
        refreshOutputPanel();
        this.validate();
        this.repaint();
    }

    private void removeOutput() {
        if ((this.selectedOutputItem != null) && (arrayLabelOutputItems.size() > 1) && (arrayLabelOutputItems.contains(selectedOutputItem))) {
            arrayLabelOutputItems.remove(selectedOutputItem);
            refreshOutputPanel();
        }
        this.validate();
        this.repaint();
    }

    /**
     * Loads the effect list of the selected elements. If several elements carry effects, the last
     * one iterated wins. Without any, the list stays empty.
     */
    public void readConfig() {

        effectsList = new EffectListTag();
        Set<Element> selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        for (Element el : selection) {
            animObject animManager = new animObject();
            animManager.isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
            animManager.setElementAkt(el, Editor.getEditor().getHandlesManager().getCurrentHandle());

            if ((animManager.effectListTag != null) && (animManager.effectListTag.list != null) && (animManager.effectListTag.list.size() > 0)) {
                effectsList = animManager.effectListTag;
            }
        }
    }

    /**
     * Checks that every section (type 10 row) contains at least one property row. Property rows
     * that follow the final section (type 11) are not counted. It shows a message and returns
     * false on the first empty section, or when there is no section at all.
     */
    private Boolean getSelectedDurations() {
        Boolean out = Boolean.TRUE;
        if (!(jTableData.getModel() instanceof jsonEffectDataTableModel)) {
            return Boolean.FALSE;
        }
        jsonEffectDataTableModel tm = (jsonEffectDataTableModel) jTableData.getModel();
        LinkedList<Integer> timing = new LinkedList<>();
        boolean preoneL = false;
        for (int i = 0; i < tm.data.size(); i++) {
            if (tm.data.get(i).type < 10) {
                if (!preoneL) {
                    int ss = timing.getLast();
                    timing.set(timing.size() - 1, ss + 1);
                }
            } else if (tm.data.get(i).type == 10) {
                preoneL = false;
                timing.add(0);
            } else if (tm.data.get(i).type == 11) {
                preoneL = true;
            }
        }
        if (!timing.isEmpty()) {
            for (Integer ccx : timing) {
                if (ccx == 0) {
                    out = Boolean.FALSE;
                    String msg = bundle.getString("eachduration");
                    String msgTitle = bundle.getString("ErrorDuration");
                    new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(this, msg, msgTitle,
                            JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                    break;
                }
            }

        } else {
            out = Boolean.FALSE;
            String msg = bundle.getString("NoSection");
            String msgTitle = bundle.getString("ErrorDuration");
            new org.renvimex.editor.buttons.OptionPaneDialogs().MessageDialog(this, msg, msgTitle,
                    JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
        }
        return out;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel jPanel10;
    private javax.swing.JButton jButtonAddCategory;
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDataAdd;
    private javax.swing.JButton jButtonDataDel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDeleteCategory;
    private javax.swing.JButton jButtonDuplicate;
    private javax.swing.JButton jButtonEasingHelp;
    private javax.swing.JButton jButtonInputAdd;
    private javax.swing.JButton jButtonInputDel;
    private javax.swing.JButton jButtonMarkerAdd;
    private javax.swing.JButton jButtonMarkerDel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonOutputAdd;
    private javax.swing.JButton jButtonOutputDel;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JCheckBox jCheckBoxActive;
    private javax.swing.JCheckBox jCheckBoxInfinite;
    private javax.swing.JCheckBox jCheckBoxPreserveAttributes;
    private javax.swing.JComboBox<String> jComboBoxAction;
    private javax.swing.JComboBox<String> jComboBoxEasing;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelEffectData1;
    private javax.swing.JLabel jLabelEffectData2;
    private javax.swing.JLabel jLabelEffectData3;
    private javax.swing.JLabel jLabelEffectData4;
    private javax.swing.JLabel jLabelInit;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelName;
    private javax.swing.JLabel jLabelTag;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanelEffectData;
    private javax.swing.JPanel jPanelEffects;
    private javax.swing.JPanel jPanelInputs;
    private javax.swing.JPanel jPanelOutputs;
    private javax.swing.JPanel jPanelParameters;
    private javax.swing.JPanel jPanelTimeAxe;
    private javax.swing.JPanel jPanelTiming;
    private javax.swing.JPanel jPanelTrigger;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JSpinner jSpinnerDataMsec;
    private javax.swing.JSpinner jSpinnerDataProc;
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    private javax.swing.JSpinner jSpinnerRepeat;
    private javax.swing.JSpinner jSpinnerTime;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JTabbedPane jTabbedPaneType;
    private javax.swing.JTable jTableData;
    private javax.swing.JTextField jTextFieldMax;
    private javax.swing.JTextField jTextFieldMin;
    private javax.swing.JTextField jTextFieldTag;
    private javax.swing.JPanel panelActionItems;
    private javax.swing.JPanel panelTriggerItems;
    private javax.swing.JTabbedPane defaultPanel;
    // End of variables declaration//GEN-END:variables
}
