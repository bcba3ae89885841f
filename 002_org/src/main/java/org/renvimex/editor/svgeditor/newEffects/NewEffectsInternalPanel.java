/*
 * Lets the user pick an animation effect from one of two libraries of .eff files, edit its timed
 * steps in a table, and attach it to elements of the SVG document open in the editor. The left tab
 * pane shows a grid of labels built by zobraz: category folders while isMenu is true, otherwise
 * the .eff files of the folder named by dir. Pressing a label opens a folder, or finds its file
 * through getFileName and fills jTable and the spinners in loadEffect. The fields selectedIndex,
 * isMenu, dir and labels tie the grid to files on disk, so they change together. Save, Duplicate
 * and Apply turn the editor state back into a header line plus JSON.
 */
package org.renvimex.editor.svgeditor.newEffects;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import objects.EffectListTag;
import objects.EffectTag;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.editor.newLibrary.copyLibraryComponentDialog;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.gui.AnimTagJDialog;
import org.renvimex.hmi.library.color.SVGColorsManager;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.NodeIterator;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.util.Exceptions;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

/**
 * The panel reads and writes the editor's current handle through Editor.getEditor(), so initMe,
 * applyEffect and most of the tag handlers assume that a document is open and that an element is
 * selected. The four-argument constructor is the one that wires the tab, table and combo
 * behaviour. The no-argument constructor only builds the components.
 */
public class NewEffectsInternalPanel extends javax.swing.JPanel {

    /**
     * Supplies the combo item captions, the button captions and the dialog prompts. A key missing
     * from the Bundle makes getString throw MissingResourceException at the point of use.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/editor/svgeditor/newEffects/Bundle");
    /**
     * True while the grid lists category folders, false while it lists the .eff files inside dir.
     * It also moves the split divider through updateDividerLocation, chooses the button captions
     * in updateButtons, and decides whether slot 0 of labels holds the Back label.
     */
    private boolean isMenu = true;
    
    /**
     * Read by getProject, which looks up the Project by this folder's absolute path. It stays null
     * when the no-argument constructor is used.
     */
    public File projectDir = null;
    private final File selectedFile = null;
    /**
     * The dialog handed in by the constructor. Cancel and a successful Apply hide it.
     */
    private JDialog rodic;
    /**
     * emptyBorder marks grid and item labels that are not selected, and compound (a raised bevel
     * outside a lowered bevel) marks the one that is selected. The click handlers swap between
     * these two instances.
     */
    private final EmptyBorder emptyBorder = new EmptyBorder(5,5,5,5);
    private final Border raisedbevel = BorderFactory.createRaisedBevelBorder();
    private final Border loweredbevel = BorderFactory.createLoweredBevelBorder();
    private final Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
    /**
     * Holds the effects that readConfig reads from the selected elements. Only the first entry is
     * edited through the controls, and applyEffect replaces the whole list with the single tag it
     * is given.
     */
    private EffectListTag effectsList = new EffectListTag();
    /**
     * Labels whose texts are the ids of the elements that receive the effect. applyEffect looks up
     * each text with getElementById and saves the effect onto that element.
     */
    private final List<JLabel> arrayLabelTriggerItems = new ArrayList<>();
    /**
     * Labels whose texts are joined with ";" into EffectTag.outputIDs by applyEffect. The literal
     * text ThisElement is expanded there into the ids of the current selection, unless exactly one
     * element is selected.
     */
    private final List<JLabel> arrayLabelOutputItems = new ArrayList<>();
    /**
     * The label last clicked in each item list. The delete buttons for triggers and outputs remove
     * this label.
     */
    private JLabel selectedTriggerItem = null;
    private JLabel selectedOutputItem = null;
    /**
     * Set while initMe changes the combo in code. The combo's action listener still runs, but
     * updateTagFromControls then leaves the effect tag untouched, so loading an existing effect
     * does not rewrite its action fields.
     */
    private Boolean jComboBoxActionBlock = false;
    /**
     * A single listener shared by every grid label that zobraz creates. It opens categories,
     * selects effects, returns through Back and renames on a double click.
     */
    private final MyMouseListener myListener = new MyMouseListener();
    /**
     * With 20 added, this gives the cell width used to compute the number of grid columns. For
     * example, an 800 px wide panel in menu mode gives 800 / 100 = 8 columns.
     */
    private int iconSize = 80; 
    /**
     * The width kept free for the editor on the right while a category is open. With a 1000 px
     * panel the divider sits at 650.
     */
    private int sizeOfRightPanel = 350;
    /**
     * The content written for a new effect. The header line "1000;1;0" follows the
     * duration;repeat;preserve layout that save writes. It is followed by a JSON object whose
     * calls list has one entry pairing a fill of #ff0000 with 0.5.
     */
    private final String textSvg = "1000;1;0"+"\n"+
        " { "+"\n"+
        " \"calls\": "+
        "["+"\n"+
        "["+
        "{\"fill\":\"#ff0000\"}, "+
    "0.5"+
    "]"+
    "]"+"\n"+
    "}";    

    /**
     * Index into labels and comboStringsComp of the highlighted grid item, or -1 for none.
     * getFileName turns it back into a file by counting .eff files in sorted order, starting at 1
     * when the Back label takes slot 0.
     */
    public int selectedIndex = -1;
    /**
     * These three arrays run in parallel, one slot per grid label, and zobraz reallocates them on
     * every rebuild. comboStringsComp holds the folder name in menu mode and the file name without
     * .eff inside a category.
     */
    private ImageIcon[] comboImagesComp;
    private String[] comboStringsComp;
    private JLabel[] labels;
    /**
     * The name of the category folder under the library root that is open. It starts as Buttons.
     * It is replaced when a category label is pressed, by save when it copies from the read-only
     * tab, and by initMe, which sets it to Selected.
     */
    private String dir = "Buttons";

    /**
     * Builds only the generated components. The combo keeps its placeholder items, no table or tab
     * listeners are added, and rodic stays null, so Cancel and Apply cannot hide a dialog.
     */
    public NewEffectsInternalPanel() {
        initComponents();
    }
    
    /**
     * Fixes the panel to width by height by setting the current, preferred, minimum and maximum
     * sizes. It then builds the components and replaces the placeholder combo items with the seven
     * localized actions. Their positions 0 to 6 are what updateTagFromControls, initMe and
     * updateControlVisibility test against.
     */
    public NewEffectsInternalPanel(int width, int height, JDialog rodic, File projectDir) {
        
        super();
        setSize(width,height);
        setPreferredSize(new Dimension(width, height)); 
        setMinimumSize(new Dimension(width, height)); 
        setMaximumSize(new Dimension(width, height)); 
        this.projectDir = projectDir;
        this.rodic = rodic;
        initComponents();
        jComboBoxAction.removeAllItems();
        jComboBoxAction.addItem(bundle.getString("ON-CLICK"));
        jComboBoxAction.addItem(bundle.getString("ON-DOWN"));
        jComboBoxAction.addItem(bundle.getString("ON-UP"));
        jComboBoxAction.addItem(bundle.getString("ON-DOWN-UP"));
        jComboBoxAction.addItem(bundle.getString("MOUSEOVER"));
        jComboBoxAction.addItem(bundle.getString("TAG"));
        jComboBoxAction.addItem(bundle.getString("TAG-TRIGGER"));
        // A double click on a table row asks the model to edit that row in place. The table is
        // then revalidated and repainted so the changed values and row heights show.
        jTable.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseReleased(MouseEvent me) {
                JTable tableAnch = (JTable) me.getSource();
                int row = tableAnch.rowAtPoint(me.getPoint());
                if (me.getClickCount() == 2) {
                    // double click edits the row
                    jsonEffectTableModel model = (jsonEffectTableModel) tableAnch.getModel();
                    model.editRow(row);
                    jTable.revalidate();
                    jTable.repaint();
                }
            }
        });      
        
        // Delete and Duplicate stay hidden until a category of the editable library is opened.
        // updateButtons shows them again.
        jButtonDelete.setVisible(false);
        jButtonDuplicate.setVisible(false);
        // A divider at the full width hides the right-hand editor, matching the initial isMenu
        // value of true.
        jSplitPaneMain.setDividerLocation(width);
        
       
        // Switching tabs always returns to the category view of the new tab's library. Tab 0 lists
        // the root from getRenvimexEffDir through zobraz(false, …), and tab 1 lists the root from
        // getEffDir through zobraz(true, …). The button state is then refreshed to match.
        ChangeListener changeListener = new ChangeListener() {
          public final void stateChanged(ChangeEvent changeEvent) {

            int index = defaultPanel.getSelectedIndex();
            if(index == 0) {
                isMenu = true;
              zobraz(false,false);
            } else if(index == 1) {
                isMenu = true;
              zobraz(true,false);
            }
              updateButtons();

          }
        };
       defaultPanel.addChangeListener(changeListener);

    }
     
    /**
     * Serialises the table back to JSON through the model. This assumes loadEffect has already
     * installed a jsonEffectTableModel in place of the generated DefaultTableModel; otherwise the
     * cast throws ClassCastException.
     */
    private String getJsonData(){
        jsonEffectTableModel model;
        String result;
        model = (jsonEffectTableModel) jTable.getModel();
        result = model.getJSON();        
        return result;
    }
    
    /**
     * Shows the tag database dialog for the project of the current editor frame and returns its
     * result. jButtonApplyActionPerformed treats true as cancel. On false, the modified connection
     * from the dialog is run through applyTagSets, and its first two results become et.tag and
     * et.alias. Any exception there is swallowed, so the tag stays as typed. With a null tag or no
     * project it returns false and Apply goes on.
     */
    private static boolean selectTag(EffectTag et, String alias) {
        boolean result = false;
        if (et != null) {
            Project project = data.getProject(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProjectPath().getAbsolutePath());
            if (project != null){
                result = TagDatabaseDialog.showDialog(project, alias);
                if (!result){
                    String tag2 = TagDatabaseDialog.tagModifiedConn;
                    try {
                        String[] out = TagDatabaseDialog.applyTagSets(project, tag2);
                        et.tag = out[0];
                        et.alias = out[1];
                    } catch (Exception e) {
                    }
                }
            }
        }
    return result;
    }
    
    /**
     * Rebuilds the grid for whichever tab is showing, then refreshes the divider and buttons.
     */
    public void reset(){
        refreshZobraz();
        updateButtons();
    }

    /**
     * Menu mode hides the editor by moving the divider to the full width. Inside a category the
     * editor gets sizeOfRightPanel pixels, so 1000 − 350 puts the divider at 650.
     */
    private void updateDividerLocation(){
        if (isMenu){
            jSplitPaneMain.setDividerLocation(this.getWidth());
        }else{
            jSplitPaneMain.setDividerLocation(this.getWidth()-sizeOfRightPanel);
        }
    }
    
    /**
     * Tab 0 is read-only, so Delete and Duplicate never show there. Tab 1 reuses the two category
     * buttons: in menu mode they add and delete categories, and inside a category they act as Back
     * and New component. The handlers jButtonAddCategoryActionPerformed and
     * jButtonDeleteCategoryActionPerformed branch on isMenu in the same way.
     */
    private void updateButtons(){
        updateDividerLocation();
        int index = defaultPanel.getSelectedIndex();
        if(index == 0) {
            jButtonDelete.setVisible(false);
            jButtonDuplicate.setVisible(false);
            jButtonApply.setEnabled(true);
            jButtonSave.setEnabled(true);
        } else if(index == 1) {
            jButtonApply.setEnabled(true);
            jButtonSave.setEnabled(true);
            if (isMenu){
                jButtonDelete.setVisible(false);
                jButtonDuplicate.setVisible(false);
                jButtonAddCategory.setText(bundle.getString("newCategory"));
                jButtonDeleteCategory.setText(bundle.getString("deletecategory"));
                jButtonDelete.setVisible(false);
            }else{
                jButtonDelete.setVisible(true);
                jButtonDuplicate.setVisible(true);
                jButtonAddCategory.setText(bundle.getString("back"));
                jButtonDeleteCategory.setText(bundle.getString("newcomponent"));
                jButtonDelete.setVisible(true);
            }
        }
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPaneMain = new javax.swing.JSplitPane();
        defaultPanel = new javax.swing.JTabbedPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        jButtonAddCategory = new javax.swing.JButton();
        jButtonDeleteCategory = new javax.swing.JButton();
        jButtonDelete = new javax.swing.JButton();
        jButtonDuplicate = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jButtonSave = new javax.swing.JButton();
        jButtonApply = new javax.swing.JButton();
        jLabelName = new javax.swing.JLabel();
        jButtonCancel = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jSpinnerRepeat = new javax.swing.JSpinner();
        jSpinnerTime = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        jCheckBoxInfinite = new javax.swing.JCheckBox();
        jScrollPane4 = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        jButtonDel = new javax.swing.JButton();
        jButtonAdd = new javax.swing.JButton();
        jButtonUp = new javax.swing.JButton();
        jButtonDown = new javax.swing.JButton();
        jCheckBoxPreserveAttributes = new javax.swing.JCheckBox();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel9 = new javax.swing.JPanel();
        jComboBoxAction = new javax.swing.JComboBox<>();
        jLabelTag = new javax.swing.JLabel();
        jTextFieldTag = new javax.swing.JTextField();
        jButtonTag = new javax.swing.JButton();
        jLabelMin = new javax.swing.JLabel();
        jSpinnerMin = new javax.swing.JSpinner();
        jTextFieldMin = new javax.swing.JTextField();
        jLabelMax = new javax.swing.JLabel();
        jSpinnerMax = new javax.swing.JSpinner();
        jTextFieldMax = new javax.swing.JTextField();
        jPanel5 = new javax.swing.JPanel();
        jButtonInputAdd = new javax.swing.JButton();
        jButtonInputDel = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        panelTriggerItems = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jButtonOutputAdd = new javax.swing.JButton();
        jButtonOutputDel = new javax.swing.JButton();
        jScrollPane5 = new javax.swing.JScrollPane();
        panelActionItems = new javax.swing.JPanel();
        jButtonOnlineHelp = new javax.swing.JButton();

        setBackground(new java.awt.Color(255, 255, 255));
        setPreferredSize(new java.awt.Dimension(800, 577));
        // Every resize moves the divider again through formComponentResized, keeping the editor
        // width fixed at sizeOfRightPanel.
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentResized(java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // This starting divider position is overridden by the constructor and by every
        // updateDividerLocation call.
        jSplitPaneMain.setDividerLocation(470);

        defaultPanel.setBackground(new java.awt.Color(255, 255, 255));
        defaultPanel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                defaultPanelPropertyChange(evt);
            }
        });

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 655, Short.MAX_VALUE)
        );

        jScrollPane1.setViewportView(jPanel1);

        // Tab 0 shows jPanel1 inside jScrollPane1, the grid of the read-only library. Every index
        // check of defaultPanel in this class relies on this tab order.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jScrollPane1.TabConstraints.tabTitle"), jScrollPane1); // NOI18N

        jPanel6.setBackground(new java.awt.Color(255, 255, 255));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAddCategory, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonAddCategory.text")); // NOI18N
        jButtonAddCategory.setIconTextGap(1);
        jButtonAddCategory.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonAddCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCategoryActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDeleteCategory, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDeleteCategory.text")); // NOI18N
        jButtonDeleteCategory.addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                jButtonDeleteCategoryAncestorAdded(evt);
            }
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonDeleteCategory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteCategoryActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDelete.text")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDuplicate, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDuplicate.text")); // NOI18N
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
                .addContainerGap()
                .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, 111, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDeleteCategory, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDuplicate, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 61, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAddCategory, jButtonDelete, jButtonDeleteCategory, jButtonDuplicate});

        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addGroup(jPanel6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonAddCategory, javax.swing.GroupLayout.PREFERRED_SIZE, 38, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDeleteCategory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonDuplicate)
                    .addComponent(jButtonDelete))
                .addGap(0, 1, Short.MAX_VALUE))
        );

        jPanel6Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonAddCategory, jButtonDelete, jButtonDeleteCategory, jButtonDuplicate});

        jPanel4.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 573, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 624, Short.MAX_VALUE)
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
            .addComponent(jScrollPane2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 480, Short.MAX_VALUE)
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
                .addComponent(jPanel6, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tab 1 holds the category buttons and the jPanel4 grid of the editable library.
        defaultPanel.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel2.TabConstraints.tabTitle"), jPanel2); // NOI18N

        jSplitPaneMain.setLeftComponent(defaultPanel);

        jPanel3.setBackground(new java.awt.Color(255, 255, 255));
        jPanel3.setMinimumSize(new java.awt.Dimension(340, 200));
        jPanel3.setPreferredSize(new java.awt.Dimension(340, 575));

        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonSave.text")); // NOI18N
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonApply.setBackground(new java.awt.Color(51, 51, 255));
        jButtonApply.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        jButtonApply.setForeground(new java.awt.Color(0, 0, 255));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonApply, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonApply.text")); // NOI18N
        jButtonApply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonApplyActionPerformed(evt);
            }
        });

        jLabelName.setFont(new java.awt.Font("Lucida Grande", 0, 18)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelName, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelName.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel2.text")); // NOI18N

        // The repeat count starts at 1, cannot go below 1 and has no upper limit. An infinite loop
        // is expressed through jCheckBoxInfinite, and the file stores it as -1.
        jSpinnerRepeat.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1), Integer.valueOf(1), null, Integer.valueOf(1)));

        // The duration starts at 1000, cannot go below 1 and steps by 100. Its value is written
        // first in the effect file's header line.
        jSpinnerTime.setModel(new javax.swing.SpinnerNumberModel(Integer.valueOf(1000), Integer.valueOf(1), null, Integer.valueOf(100)));

        org.openide.awt.Mnemonics.setLocalizedText(jLabel3, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabel3.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxInfinite, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jCheckBoxInfinite.text")); // NOI18N

        // This placeholder model is replaced in loadEffect. Until then, the casts in the table
        // handlers and in getJsonData do not apply.
        jTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        // Single selection means getSelectedRow names the one row that the Add, Delete, Up and
        // Down buttons act on.
        jTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane4.setViewportView(jTable);

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDel, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDel.text")); // NOI18N
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonUp, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonUp.text")); // NOI18N
        jButtonUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonUpActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonDown, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonDown.text")); // NOI18N
        jButtonDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxPreserveAttributes, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jCheckBoxPreserveAttributes.text")); // NOI18N

        jPanel9.setBackground(new java.awt.Color(255, 255, 255));

        // These placeholder items are removed by the four-argument constructor and replaced with
        // the seven localized actions.
        jComboBoxAction.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxAction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxActionActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTag, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelTag.text")); // NOI18N

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTagFocusLost(evt);
            }
        });
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTagKeyPressed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jButtonTag, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonTag.text")); // NOI18N
        jButtonTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTagActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMin, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelMin.text")); // NOI18N

        // Min and max are doubles with no bounds. They are used only for non-component frames;
        // component frames type min and max into the text fields instead.
        jSpinnerMin.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(0.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMin.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerMinPropertyChange(evt);
            }
        });

        jTextFieldMin.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldMin.text")); // NOI18N
        jTextFieldMin.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldMinKeyPressed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelMax, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jLabelMax.text")); // NOI18N

        // Max starts at 1.0, so a new tag effect covers the range 0.0 to 1.0 unless it is edited.
        jSpinnerMax.setModel(new javax.swing.SpinnerNumberModel(Double.valueOf(1.0d), null, null, Double.valueOf(1.0d)));
        jSpinnerMax.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                jSpinnerMaxPropertyChange(evt);
            }
        });

        jTextFieldMax.setText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jTextFieldMax.text")); // NOI18N
        jTextFieldMax.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldMaxKeyPressed(evt);
            }
        });

        javax.swing.GroupLayout jPanel9Layout = new javax.swing.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(jLabelTag)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldTag)
                        .addGap(3, 3, 3)
                        .addComponent(jButtonTag, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel9Layout.createSequentialGroup()
                        .addComponent(jLabelMin)
                        .addGap(3, 3, 3)
                        .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldMin, javax.swing.GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelMax)
                        .addGap(3, 3, 3)
                        .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, 68, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jTextFieldMax, javax.swing.GroupLayout.DEFAULT_SIZE, 55, Short.MAX_VALUE)))
                .addContainerGap())
            .addComponent(jComboBoxAction, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jComboBoxAction, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelTag)
                    .addComponent(jTextFieldTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonTag))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMin)
                    .addComponent(jTextFieldMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMin, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jSpinnerMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelMax)
                    .addComponent(jTextFieldMax, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 98, Short.MAX_VALUE))
        );

        // The first sub-tab holds the action combo and the tag controls. The second and third
        // sub-tabs hold the trigger and output item lists.
        jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel9.TabConstraints.tabTitle"), jPanel9); // NOI18N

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
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonInputDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInputDelActionPerformed(evt);
            }
        });

        panelTriggerItems.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout panelTriggerItemsLayout = new javax.swing.GroupLayout(panelTriggerItems);
        panelTriggerItems.setLayout(panelTriggerItemsLayout);
        panelTriggerItemsLayout.setHorizontalGroup(
            panelTriggerItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 477, Short.MAX_VALUE)
        );
        panelTriggerItemsLayout.setVerticalGroup(
            panelTriggerItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 132, Short.MAX_VALUE)
        );

        jScrollPane6.setViewportView(panelTriggerItems);

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonInputAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonInputDel, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane6, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jButtonInputAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonInputDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel5.TabConstraints.tabTitle"), jPanel5); // NOI18N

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
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        jButtonOutputDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOutputDelActionPerformed(evt);
            }
        });

        panelActionItems.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout panelActionItemsLayout = new javax.swing.GroupLayout(panelActionItems);
        panelActionItems.setLayout(panelActionItemsLayout);
        panelActionItemsLayout.setHorizontalGroup(
            panelActionItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 347, Short.MAX_VALUE)
        );
        panelActionItemsLayout.setVerticalGroup(
            panelActionItemsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 132, Short.MAX_VALUE)
        );

        jScrollPane5.setViewportView(panelActionItems);

        javax.swing.GroupLayout jPanel8Layout = new javax.swing.GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOutputAdd, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonOutputDel, javax.swing.GroupLayout.PREFERRED_SIZE, 48, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane5, javax.swing.GroupLayout.DEFAULT_SIZE, 151, Short.MAX_VALUE)
                    .addGroup(jPanel8Layout.createSequentialGroup()
                        .addComponent(jButtonOutputAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonOutputDel)
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );

        jTabbedPane1.addTab(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jPanel8.TabConstraints.tabTitle"), jPanel8); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NewEffectsInternalPanel.class, "NewEffectsInternalPanel.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelName, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jButtonDel)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonAdd)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonUp)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonDown))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel2)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerRepeat))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jSpinnerTime, javax.swing.GroupLayout.PREFERRED_SIZE, 81, javax.swing.GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jCheckBoxInfinite)))
                    .addComponent(jCheckBoxPreserveAttributes)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(jButtonCancel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonSave, javax.swing.GroupLayout.DEFAULT_SIZE, 86, Short.MAX_VALUE)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonApply)))
                .addContainerGap())
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addComponent(jTabbedPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(1, 1, 1))
        );

        jPanel3Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonApply, jButtonCancel, jButtonSave});

        jPanel3Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonAdd, jButtonDel, jButtonDown, jButtonUp});

        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelName)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jSpinnerTime, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jSpinnerRepeat, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxInfinite)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jCheckBoxPreserveAttributes)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.DEFAULT_SIZE, 193, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonDel)
                    .addComponent(jButtonAdd)
                    .addComponent(jButtonUp)
                    .addComponent(jButtonDown))
                .addGap(4, 4, 4)
                .addComponent(jTabbedPane1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonApply)
                        .addComponent(jButtonSave)
                        .addComponent(jButtonCancel))
                    .addComponent(jButtonOnlineHelp))
                .addGap(1, 1, 1))
        );

        jPanel3Layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCancel, jButtonOnlineHelp, jButtonSave});

        // The effect editor sits on the right of the split and the library grid on the left.
        jSplitPaneMain.setRightComponent(jPanel3);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 834, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jSplitPaneMain, javax.swing.GroupLayout.DEFAULT_SIZE, 577, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Inserts a new step after the selected row, or one past it when that row's d is 10 or more.
     * For example, selecting row 2 with d = 10 inserts at 3. Without a selection (row -1) nothing
     * happens. Fill and stroke take a colour string from the dialog's colour label and are added
     * with type 0. Other properties take the numeric spinner value as text and type 1.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddActionPerformed
                int row = jTable.getSelectedRow();
                jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
                //check if row selected
                if ((row < jTable.getRowCount()) && (row >= 0)) {
                    if (model.data_2.get(row).d >= 10) {
                        row++;
                    }
                    newEffectDialogAddItem dialog = new newEffectDialogAddItem((JFrame) WindowManager.getDefault().getMainWindow(), true);
                    // A model that already has a finish section hides the option to add another
                    // one.
                    if (model.hasFinishSection()) {
                        dialog.jCheckBoxFinishSection.setVisible(false);
                    }
                    dialog.setVisible(true);
                    if (dialog.process) {
                        String obj1 = (String) dialog.jComboBox.getSelectedItem();
                        Double obj2 = (Double) dialog.jSpinnerValueTime.getValue();
                        Boolean obj3 = dialog.jCheckBoxAddNewTimeGroup.isSelected();
                        String obj4 = "";
                        // Easing entry 0 means no easing, so an empty string is passed.
                        if (dialog.jComboBoxEasing.getSelectedIndex() > 0) {
                            obj4 = (String) dialog.jComboBoxEasing.getSelectedItem();
                        }
                        Boolean obj5 = dialog.jCheckBoxFinishSection.isSelected();
                        if (obj1.equalsIgnoreCase("fill") || obj1.equalsIgnoreCase("stroke")) {
                            Color colorFx = dialog.jLabelColor.getBackground();
                            String colorString = SVGColorsManager.getColorString(colorFx);
                            model.addTableItem(obj1, colorString, 0, row, obj2, obj3, obj5, obj4);
                        } else {
                            Double obj6 = (Double) dialog.jSpinnerValue.getValue();
                            model.addTableItem(obj1, obj6 + "", 1, row, obj2, obj3, obj5, obj4);
                        }
                        // After the model changes, its data-changed event, revalidation, repaint
                        // and row-height update make the new row visible at the right height.
                        model.fireTableDataChanged();
                        jTable.revalidate();
                        jTable.repaint();
                        model.setTableRowHeight();
                    }
                }

    }//GEN-LAST:event_jButtonAddActionPerformed

    /**
     * Swaps the selected row with the one above it, but only when that row's d is below 10, so a
     * row cannot be moved past a row with d of 10 or more. Row 0 and no selection (-1) are
     * ignored. The table selection stays on the same index, which now holds the other row.
     */
    private void jButtonUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonUpActionPerformed
        int row = jTable.getSelectedRow();
        //check if selected
        if (row > 0) {
            //check is over limit
            jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
            if (model.data_2.get(row - 1).d < 10) {
                Collections.swap(model.data_2, row, (row - 1));
                jTable.revalidate();
                jTable.repaint();
            }
        }
    }//GEN-LAST:event_jButtonUpActionPerformed

    /**
     * The mirror of the Up handler: the selected row trades places with the row below it, but only
     * when that row's d is below 10.
     */
    private void jButtonDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownActionPerformed
        int row = jTable.getSelectedRow();
        //check if not last and selected
        if (row < (jTable.getRowCount() - 1)) {
            //check if over limit row-1
            jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
            if (model.data_2.get(row + 1).d < 10) {
                Collections.swap(model.data_2, row, row + 1);
                jTable.revalidate();
                jTable.repaint();
            }
        }
    }//GEN-LAST:event_jButtonDownActionPerformed

    /**
     * The file is written only when validateSections accepts the table; otherwise that method has
     * already shown the reason.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        Boolean check = validateSections();
        if (check){
            save();
        }
    }//GEN-LAST:event_jButtonSaveActionPerformed

    /**
     * In tab 1, overwrites the selected file with the header line and the table JSON. For example,
     * 1500 ms, infinite and preserve checked give "1500;-1;1" before the JSON. In tab 0, the
     * library file is not changed: a copy dialog picks a name and category, the effect is written
     * under the editable root, and the panel switches to that copy and loads it.
     */
    void save(){
        if (defaultPanel.getSelectedIndex() == 1){
                File effil = new File(getFileName(true));
                String text = "";
                String preserve="0";
                if (jCheckBoxPreserveAttributes.isSelected()){
                    preserve="1";
                }
                // The repeat count is taken from the spinner and becomes -1 when jCheckBoxInfinite
                // is ticked. loadEffect reverses this mapping.
                Integer rep = 1;
                rep = (Integer) jSpinnerRepeat.getValue();
                if (jCheckBoxInfinite.isSelected()){
                    rep = -1;
                }
                text = text + jSpinnerTime.getValue()+";"+rep+";"+preserve+"\n";
                text = text + getJsonData();
                try{
                    FileUtils.writeStringToFile(effil, text, "UTF-8");
                }
                catch (IOException ex) {
                data.printStackTrace(ex);
                }
            } else if (defaultPanel.getSelectedIndex() == 0) {
            // Only the file name is needed here, as the default name offered in the copy dialog.
            File effil = new File(getFileName(false));
            String effName = effil.getName();
            // The copy dialog opens 30 px right and below the parent's top-left corner on screen.
            Point point = new Point(this.getParent().getLocationOnScreen().x + 30, this.getParent().getLocationOnScreen().y + 30);
            copyLibraryComponentDialog dialog = new copyLibraryComponentDialog((JFrame) WindowManager.getDefault().getMainWindow(), true, effName, dir.replace("/All",""), point);
            dialog.setVisible(true);
            // outFile is null when the copy dialog is left without a choice, and then nothing is
            // written.
            File fewil = dialog.outFile;
            if (fewil != null) {
                String name = fewil.getName();
                File eff = new File(data.getEffDir());
                File pat = new File(eff, dialog.category);
                // The written file takes the chosen name with any ".svg" removed, inside the
                // chosen category folder of the editable root.
                File effoutil = new File(pat, name.replace(".svg", ""));
                String text = "";
                String preserve = "0";
                Integer rep = 1;

                if (jCheckBoxPreserveAttributes.isSelected()) {
                    preserve = "1";
                }

                rep = (Integer) jSpinnerRepeat.getValue();
                if (jCheckBoxInfinite.isSelected()) {
                    rep = -1;
                }
                text = text + jSpinnerTime.getValue() + ";" + rep + ";" + preserve + "\n";

                text = text + getJsonData();
                try {
                    FileUtils.writeStringToFile(effoutil, text, "UTF-8");
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
                // Selecting tab 1 fires the tab listener, which sets isMenu to true and lists the
                // categories. The lines that follow then open the chosen category instead.
                defaultPanel.setSelectedIndex(1);
                dir = dialog.category;
                isMenu = false;
                zobraz(true,false);
                String absf = fewil.getAbsolutePath();
                // Clears the highlight left on the old index before a new one is chosen.
                if ((selectedIndex >= 0) && (labels.length > selectedIndex)){
                    labels[selectedIndex].setBorder(emptyBorder);
                }
                // The search starts at 1 to skip the Back label and matches grid names against the
                // new file name without .eff. If nothing matches, selectedIndex keeps its previous
                // value.
                String aliasTest = fewil.getName().replace(".eff", "");
                for (int i = 1; i<labels.length; i++){
                    if (comboStringsComp[i]!=null){
                        if (comboStringsComp[i].equals(aliasTest)){
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                if (labels.length>selectedIndex){
                    labels[selectedIndex].setBorder(compound);
                }
                // Reloads the editor from the written copy, which getFileName now resolves through
                // the new dir and selectedIndex.
                loadEffect();
            }
        }
    }
    
    /**
     * Resizing only moves the divider. The grid columns are recomputed on the next zobraz call.
     */
    private void formComponentResized(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentResized
        updateDividerLocation();
    }//GEN-LAST:event_formComponentResized

    /**
     * In menu mode, asks for a folder name and creates it under the editable root. Outside menu
     * mode the button is labelled Back and returns to the category list.
     */
    private void jButtonAddCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonAddCategoryActionPerformed
        if (isMenu){
            String title = bundle.getString("newCategory");
            String promptMessage = bundle.getString("newCatMsg");
            String x = (String) JOptionPane.showInputDialog(this, promptMessage, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewCategory");
            if ((x != null) && (x.length() > 0)) {
                    File newDirLib = new File(data.getEffDir(), x);
                    // mkdirs returns false when the folder already exists or cannot be created,
                    // and in that case the grid is not rebuilt.
                    if (newDirLib.mkdirs()){
                        //refresh
                        zobraz(true,false);
                    }
            }
        }else{
            isMenu = true;
            zobraz(true,false);
        }
    }//GEN-LAST:event_jButtonAddCategoryActionPerformed

    /**
     * Offers only document ids that are not yet in arrayItems, so a list never holds the same id
     * twice. Nothing is shown when no id is left to offer. The new label is added to the list but
     * not laid out; the calling button handler lays it out afterwards.
     */
    private void addLabelItem(List<JLabel> arrayItems){
        String[] strhmhp = getElementIds(arrayItems);
        if (strhmhp.length > 0){
            String result;
            result = (String) JOptionPane.showInputDialog(this, "Select ID","Please, select element id:", JOptionPane.QUESTION_MESSAGE, null, strhmhp, strhmhp[0]);
            ArrayList<String> arrayTxt = new ArrayList<>();
            for (int i = 0; i < arrayItems.size(); i++) {
               arrayTxt.add(arrayItems.get(i).getText());
            }
            if ((result != null) && (!result.isEmpty())){
                // The list's texts are checked again because the chosen id is compared with the
                // labels as they are after the dialog closes.
                if (!arrayTxt.contains(result)){
                    JLabel newLabel = new JLabel(result);
                    newLabel.setPreferredSize(new Dimension(100,30));
                    newLabel.setMaximumSize(new Dimension(100,30));
                    newLabel.setMinimumSize(new Dimension(100,30));
                    newLabel.addMouseListener(new MouseAdapter() {
                        public final void mouseClicked(MouseEvent e) {
                               for(JLabel label : arrayItems){
                                   if (newLabel==label){
                                       label.setBorder(compound);
                                       // The list is told apart by identity, so a label added to
                                       // the trigger list updates selectedTriggerItem and one
                                       // added to the output list updates selectedOutputItem.
                                       if (arrayItems==arrayLabelTriggerItems){
                                        selectedTriggerItem = newLabel;   
                                       }else{
                                        selectedOutputItem = newLabel;   
                                       }
                                       label.repaint();
                                   }else{
                                       label.setBorder(emptyBorder);
                                       label.repaint();
                                   }
                               }
                            }
                    });
                    arrayItems.add(newLabel);
                }
            }

            
        }
    }
    
    /**
     * Resolves selectedIndex to a file path by listing dir under the chosen root and sorting the
     * entries case-insensitively. Only .eff names are counted, starting from 1 inside a category
     * because slot 0 is Back. For example, with a.eff, c.png, B.eff and d.eff and selectedIndex 2,
     * the sorted count is a.eff = 1, B.eff = 2, so B.eff is returned. It returns "" when nothing
     * matches, such as for -1.
     */
    public String getFileName(Boolean eff) {
        String result = "";
        File selectedFile;
        File[] fList;
        
                    if (eff) {
                        selectedFile = new File(data.getEffDir()+File.separatorChar+dir);
                        fList = selectedFile.listFiles();
                    } else {

                        selectedFile = new File(data.getRenvimexEffDir()+ File.separatorChar+dir);
                        fList = selectedFile.listFiles();
                    
                    }

                try {

                        // This sort and the .eff filter must match zobraz's own, or grid indexes
                        // and files fall out of step.
                        Arrays.sort(fList, new Comparator() {
                            @Override
                            public final int compare(Object a, Object b) {
                                File f1 = (File) a;
                                File f2 = (File) b;
                                f1 = (File) a;
                                return f1.getName().compareToIgnoreCase(f2.getName());
                            }
                        });
                } catch (Exception ex) {
                }
        
       
        // In menu mode counting starts at 0, because no Back label takes a slot there.
        int i = 0;
 
        if (!isMenu){
          i = 1;  
        }
        
        for (int j = 0; j < fList.length; j++) {
                    if (fList[j].getName().toString().endsWith(".eff")) {
                        if (i==selectedIndex){
                           if (eff) {

                                result = data.getEffDir()+File.separatorChar+dir+File.separatorChar+fList[j].getName();
                            } else {
                                result = data.getRenvimexEffDir()+File.separatorChar+dir+File.separatorChar+fList[j].getName();
                            }
                            return result;
                        }
                        i++;
                        
                    } 
        }
        return result;
    }

    /**
     * Picks the library by the visible tab. Tab 0 lists the root from getRenvimexEffDir and tab 1
     * lists the root from getEffDir.
     */
    public boolean refreshZobraz(){
        if (defaultPanel.getSelectedIndex() == 0) {
           return zobraz(false, false);
        } else if (defaultPanel.getSelectedIndex() == 1) {
            return zobraz(true, false);
        }
        return true;
    }
    
    /**
     * Rebuilds the grid for one library. eff chooses between the getEffDir and getRenvimexEffDir
     * roots, and isMenu chooses between the root and its dir subfolder. Entries are counted and
     * the three parallel arrays are sized. One label is then built per entry, with a thumbnail or
     * the default icon. When select is true inside a category, the first effect is highlighted and
     * loaded.
     */
    public boolean zobraz(Boolean eff, Boolean select) {
        // Buttons and divider are updated first, so the width read below already reflects the
        // current mode.
        updateButtons();
        String selectEffPath = null;
        File selectedFile = null;
        File[] fList;
        // In menu mode the root itself is listed, so its category folders and any loose .eff files
        // appear.
        if (isMenu){
            if (eff) {
                selectedFile = new File(data.getEffDir());
                fList = selectedFile.listFiles();
            } else {
                selectedFile = new File(data.getRenvimexEffDir());
                fList = selectedFile.listFiles();
            }
        }else{
                if (eff) {
                    selectedFile = new File(data.getEffDir()+File.separatorChar+dir);
                    fList = selectedFile.listFiles();
                } else {
                    selectedFile = new File(data.getRenvimexEffDir()+File.separatorChar+dir);
                    fList = selectedFile.listFiles();
                }
       
        }

                try {

                        Arrays.sort(fList, new Comparator() {
                            @Override
                            public final int compare(Object a, Object b) {
                                File f1 = (File) a;
                                File f2 = (File) b;
                                f1 = (File) a;
                                return f1.getName().compareToIgnoreCase(f2.getName());
                            }
                        });
                } catch (Exception ex) {
                }
        
       
        // The counting pass uses the same filter as the building loop so the arrays fit exactly.
        // For example, folders A and B plus one hidden .git folder give 2 slots in menu mode.
        // Three .eff files inside a category give 3 + 1 = 4 slots.
        int k = 0;
        
        for (int j = 0; j < fList.length; j++) {
           
            if ((fList[j].getName().endsWith(".eff")) || (isMenu && !fList[j].getName().startsWith(".") && (fList[j].isDirectory()))){
                k++;
            }
        }
        if (!isMenu){
          k++;  
        }

        
        comboImagesComp = new ImageIcon[k];
        comboStringsComp = new String[k];
        labels = new JLabel[k];
        
        int availableWidth = this.getWidth();
        if (!isMenu){
            availableWidth = availableWidth - sizeOfRightPanel;
        }
        // For example, 800 px wide inside a category leaves 450 px, and 450 / 100 gives 4 columns.
        int maxInRow = availableWidth/(iconSize+20);
        if (eff) {
            jPanel4.removeAll();
            jPanel4.setLayout(new GridLayout(0, maxInRow, 10, 10));
        } else {
            jPanel1.removeAll();
            jPanel1.setLayout(new GridLayout(0, maxInRow, 10, 10));

        }
        
        int i = 0;
 
        // Slot 0 inside a category is always the Back label. mousePressed treats index 0 as a
        // return to the category list.
        if (!isMenu){
            
          labels[i] = new JLabel();
          labels[i].setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/newLibrary/back.png")));  
          labels[i].setText("Back");
          labels[i].setHorizontalTextPosition(SwingConstants.CENTER);
          labels[i].setVerticalTextPosition(SwingConstants.BOTTOM);
          labels[i].setOpaque(true);
          labels[i].addMouseListener(myListener);
          labels[i].setBackground(Color.white);
            if (eff) {
                jPanel4.add(labels[i]);
            } else {
                jPanel1.add(labels[i]);
            }

          i++;
        }
        
        for (int j = 0; j < fList.length; j++) {
            try{
            if ((fList[j].getName().endsWith(".eff")) || (isMenu && !fList[j].getName().startsWith(".") && (fList[j].isDirectory()))) {
                if (Editor.getEditor() != null) {
                    String effPath = "";
                    String effName = fList[j].getName();
                    // A category's thumbnail comes from the last .eff found in that folder's
                    // listing. If the folder has none, effPath stays empty and the default icon is
                    // used.
                    if (isMenu) {
                        File catPath = fList[j];
                        File[] effs = catPath.listFiles();
                        if (effs != null) {
                            for (int k2 = 0; k2 < effs.length; k2++) {
                                if (effs[k2].getName().endsWith(".eff")) {
                                    effPath = catPath.listFiles()[k2].getAbsolutePath();
                                }
                            }
                        }
                    } else if (eff) {
                        effPath = data.getEffDir() + File.separatorChar + dir + File.separatorChar + fList[j].getName();
                    } else {
                        effPath = data.getRenvimexEffDir() + File.separatorChar + dir + File.separatorChar + fList[j].getName();
                    }
                    Boolean problem = false;
                    // Only the first entry's path is kept, and it serves as proof that at least
                    // one entry was built. This guarantees labels[1] exists when select is handled
                    // below.
                    if (selectEffPath == null){
                       selectEffPath = effPath; 
                    }
                    // The thumbnail sits beside the effect: the .gif of the same name is tried
                    // first, then the .png.
                    String thumbPath = effPath.replace(".eff", ".gif");
                    File thumbFil = new File(thumbPath);
                    if (!thumbFil.exists()) {
                        thumbPath = effPath.replace(".eff", ".png");
                        thumbFil = new File(thumbPath);
                    }
                    File effFil = new File(effPath);
                    // Categories of the read-only library may carry a category.png in their
                    // folder, which takes precedence as their icon.
                    if (isMenu && !eff) {
                        String n = effFil.getParent() + File.separatorChar + "category.png";
                        File nwf = new File(n);
                        if (nwf.exists()) {
                            thumbPath = n;
                        }
                    }
                    ImageIcon icon = new ImageIcon(getClass().getResource("/org/renvimex/editor/newLibrary/effCustom.png"));
                    if (thumbFil.exists()) {
                        icon = new ImageIcon(thumbPath);
                        icon.getImage().flush();
                        try {
                            File f = new File(thumbPath);
                            long sz = f.length();
                            // An image file shorter than 271 bytes is treated as a problem, and
                            // the label then gets the default icon.
                            if (sz < 271) {
                                problem = true;
                            }
                        } catch (Exception ex) {
                        }
                    } else {
                        problem = true;
                    }

                    comboImagesComp[i] = icon;
                    // The stored name is what mousePressed uses as dir and what save matches
                    // against, so it must equal the folder name or the file name without .eff.
                    if (isMenu) {
                        comboStringsComp[i] = effName;
                    } else {
                        comboStringsComp[i] = fList[j].getName().replace(".eff", "");
                    }

                    labels[i] = new JLabel(icon);
                    // Spaces and underscores become line breaks in the label. For example,
                    // "fade_in slow" shows as three lines: fade, in and slow.
                    labels[i].setText("<html>" + comboStringsComp[i].replace(" ", "<br>").replace("_", "<br>") + "</html>");
                    labels[i].setHorizontalTextPosition(SwingConstants.CENTER);
                    labels[i].setVerticalTextPosition(SwingConstants.BOTTOM);
                    labels[i].setOpaque(true);
                    labels[i].addMouseListener(myListener);
                    labels[i].setBackground(Color.white);
                    if (effPath.isEmpty() || problem) {
                        labels[i].setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/newLibrary/effCustom.png")));
                    } else {
                        labels[i].setIcon(icon);
                    }

                    if (eff) {
                        jPanel4.add(labels[i]);
                    } else {
                        jPanel1.add(labels[i]);
                    }

                    i++;
                }
            }
            }
            catch (Exception ex) {
                // A failure on one entry is logged and the loop goes on, leaving that slot empty.
                data.printStackTrace(ex);
            }
        }
       
        if (eff) {
           jPanel4.validate();

        } else {
            jPanel1.validate();
           
        }

        jScrollPane1.validate();
        
        // Selects the first effect, at index 1 just after Back, and loads it into the editor. Any
        // older highlight is cleared first.
        if ((select) && (!isMenu) && (selectEffPath!=null)){
            if ((selectedIndex >= 0) && (selectedIndex < labels.length)) {
                labels[selectedIndex].setBorder(emptyBorder);
            }
            selectedIndex = 1;
            labels[1].setBorder(compound);
            loadEffect();
        }
        
        return true;
        
    }
        
   /**
    * Reads the whole file as UTF-8. On an I/O error it logs and returns "", and loadEffect then
    * falls back to zero for every header value.
    */
   static String readFile(String filename)
   {
        try {
            byte[] encoded = Files.readAllBytes(Paths.get(filename));
            return new String(encoded, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            data.printStackTrace(ex);
        }
        return "";
   }
   
   /**
    * Reads the selected file from the library of the visible tab. The header line
    * "duration;repeat;preserve" fills the spinners and check boxes, and each field is parsed on
    * its own, so a bad one stays 0. For example, "1000;-1;1" sets 1000 ms, infinite with the
    * repeat spinner at 1, and preserve checked. The rest of the file becomes the JSON of a new
    * table model.
    */
   private void loadEffect(){
        Integer repeat = 0;
        Integer duration = 0;
        Integer preserve = 0;
        String json = "";
        String pathEff = "",effP = "";
        
        if (defaultPanel.getSelectedIndex() == 0){
            pathEff = getFileName(false);
        } else {
            pathEff = getFileName(true);            
        }
        
        effP = readFile(pathEff);

        String[] firstLine = effP.split("\n");

        // From here on, the name data refers to this local array and no longer to the data class.
        String[] data;
        data = firstLine[0].split(";");
        try { 
        duration = Integer.parseInt(data[0]);
        } catch (Exception ex){ 
        }
        try { 
        repeat = Integer.parseInt(data[1]);
        } catch (Exception ex){ 
        }
        
        try { 
        preserve = Integer.parseInt(data[2]);
        } catch (Exception ex){ 
        }        
        if (preserve == 0){
            jCheckBoxPreserveAttributes.setSelected(false);
        }else{
            jCheckBoxPreserveAttributes.setSelected(true);
        }
        jSpinnerTime.setValue(duration);
        
        // -1 in the file means infinite. The spinner is reset to 1 so that unticking infinite
        // leaves a valid count.
        if (repeat == -1){
            jSpinnerRepeat.setValue(1);
            jCheckBoxInfinite.setSelected(true);
        }else{
            jSpinnerRepeat.setValue(repeat);
            jCheckBoxInfinite.setSelected(false);
        }

        //start process data
        for (int i=1; i<firstLine.length; i++){
            json = json +firstLine[i]+"\n";
        }
        
        // A fresh model is installed on every load, so table edits that were not saved are dropped
        // when another effect is picked.
        jsonEffectTableModel model = new jsonEffectTableModel();
        model.setJSON(json);
        
        // The model keeps a reference to the table so that setTableRowHeight can size the table's
        // rows.
        model.jTable = jTable;
        jTable.setModel(model);
        jsonEffectTableRenderer rend = new jsonEffectTableRenderer(); 
        jTable.getColumnModel().getColumn(0).setCellRenderer(rend);
        jTable.getColumnModel().getColumn(1).setCellRenderer(rend);
        model.setTableRowHeight();
        // The renderer and editor are set on columns 0 and 1 after setModel, because installing a
        // new model rebuilds the column model.
        jTable.setTableHeader(null);
        jTable.getColumnModel().getColumn(1).setCellEditor(new customTableCellEditor());
        jTable.setGridColor(ProjectDataConstants.tableGridColor);
        
    }
   
   /**
    * Looks up the project by the absolute path of projectDir, which the four-argument constructor
    * supplies.
    */
   public Project getProject(){
       Project result = data.getProject(projectDir.getAbsolutePath());
       return result;
   }
   
    /**
     * Builds outputIDs from the output labels and makes et the only effect in effectsList.
     * updateTagFromControls then sets the action fields from the combo. For each trigger label,
     * the element's old tag-database references are unregistered, the new effect list with the
     * element's id is installed and registered, and saveToSVG writes it. Unregistering comes first
     * because it reads the element's old list.
     */
    private void applyEffect(EffectTag et) {
        //fill output items
        Set<Element> selection;
        // For example, outputs ThisElement and rect2 with elements a and b selected give
        // "a;b;rect2". With exactly one element selected, ThisElement is written literally.
        et.outputIDs = "";
        for (JLabel label : arrayLabelOutputItems) {
            selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
            if (label.getText().equalsIgnoreCase("thiselement") && selection.size() != 1) {
                for (Element cur : selection) {
                    String idItem = cur.getAttributeNS(null, "id");
                    if (et.outputIDs.isEmpty()) {
                        et.outputIDs = idItem;
                    } else {
                        et.outputIDs = et.outputIDs + ";" + idItem;
                    }
                }
            } else {
                if (et.outputIDs.isEmpty()) {
                    et.outputIDs = label.getText();
                } else {
                    et.outputIDs = et.outputIDs + ";" + label.getText();
                }
            }
        }

        // et may already be the first entry of this list, as getFirstEffectTag returns it.
        // Clearing and then adding leaves exactly that one tag in the list.
        effectsList.list.clear();
        effectsList.list.add(et);

        // This writes action, actionType and, for tag actions, min and max into et from the
        // current combo and controls.
        updateTagFromControls();

        SVGDocument document = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        for (JLabel label : arrayLabelTriggerItems) {
            // An id that is not in the document gives a null element, which is passed on to
            // setElementAkt.
            Element element = document.getElementById(label.getText());
            animObject obj = new animObject(Editor.getEditor().getHandlesManager().getCurrentHandle());
            obj.isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
            obj.reloadProject();
            obj.setElementAkt(element, Editor.getEditor().getHandlesManager().getCurrentHandle());
            //unregister DB update for each tag
            if (obj.effectListTag != null && obj.effectListTag.list != null && obj.effectListTag.list.size() > 0) {
                // Only effects with action "0", the tag actions, have database references. A tag
                // starting with "=" is expanded by data.findTags into several aliases; any other
                // tag counts as one alias.
                EffectTag t;
                for (int i = 0; i < obj.effectListTag.list.size(); i++) {
                    t = obj.effectListTag.list.get(i);
                    //check action = 0
                    if (t.action.equalsIgnoreCase("0")) {
                        String tagMain = t.tag;
                        ArrayList<String> aliases = new ArrayList<>();
                        if (tagMain.startsWith("=")) {
                            ArrayList<String> hmi_tags = data.findTags(tagMain, false);
                            for (String tag : hmi_tags) {
                                aliases.add(tag);
                            }
                        } else {
                            aliases.add(tagMain);
                        }

                        if (aliases.size() > 0) {
                            obj.unregisterTagDBreferenceForTag(aliases);
                        }

                    }
                }

            }
            //replace effect with new version
            for (Iterator<EffectTag> iterator = effectsList.list.iterator(); iterator.hasNext();) {
                EffectTag next = iterator.next();
                // Every trigger element shares this one list. The id is set just before this
                // element's saveToSVG, so each element is written with its own id.
                next.id = label.getText();
            }
            obj.effectListTag = this.effectsList;
            //register DB update for each tag
            if (obj.effectListTag != null && obj.effectListTag.list != null && obj.effectListTag.list.size() > 0) {
                // Registration mirrors the unregistering above, but runs over the new list.
                EffectTag t;
                for (int i = 0; i < obj.effectListTag.list.size(); i++) {
                    t = obj.effectListTag.list.get(i);
                    //check action = 0
                    if (t.action.equalsIgnoreCase("0")) {
                        String tagMain = t.tag;
                        ArrayList<String> aliases = new ArrayList<>();
                        if (tagMain.startsWith("=")) {
                            ArrayList<String> hmi_tags = data.findTags(tagMain, false);
                            for (String tag : hmi_tags) {
                                aliases.add(tag);
                            }
                        } else {
                            aliases.add(tagMain);
                        }

                        if (aliases.size() > 0) {
                            obj.registerTagDBreferenceForTag(aliases);
                        }

                    }
                }

            }
            // After the effect is written into the document, the selection is reset so the editor
            // shows the change.
            obj.saveToSVG();
            //reset selection to show refresh
            Editor.getEditor().getSelectionManager().resetSelection();
        }

    }
   
   /**
    * Prepares the panel for the current selection. The selected ids become the trigger items and
    * the outputs start from the selection. If a selected element already has an effect, that
    * effect is written to Selected/This.eff in the editable library, and the combo and tag
    * controls are set from it before the file is opened. Otherwise the action is reset to on-click
    * and the read-only library is shown.
    */
   void initMe() {
        // readConfig must run first, because the branch below and updateControlVisibility depend
        // on effectsList and on the current editor frame.
        this.readConfig();
        
        updateControlVisibility();
        arrayLabelTriggerItems.clear();

        Set<Element> selection;
        selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
        Element el;
        String idName;

        for (Iterator<Element> iterator = selection.iterator(); iterator.hasNext();) {
            Element next = iterator.next();
            el = (Element) next;
            // An element without an id gives an empty label text, and that empty id is used again
            // when the effect is applied.
            idName = el.getAttribute("id");

            JLabel lab = new JLabel(idName);
            lab.setPreferredSize(new Dimension(100, 30));
            lab.setMaximumSize(new Dimension(100, 30));
            lab.setMinimumSize(new Dimension(100, 30));
            lab.addMouseListener(new MouseAdapter() {
                public final void mouseClicked(MouseEvent e) {
                    for (JLabel label : arrayLabelTriggerItems) {
                        if (lab == label) {
                            label.setBorder(compound);
                            selectedTriggerItem = lab;
                            label.repaint();
                        } else {
                            label.setBorder(emptyBorder);
                            label.repaint();
                        }
                    }
                }
            });
            arrayLabelTriggerItems.add(lab);
        }

        layoutTriggerItems();

        //build output items from the selection
        createOutputItems();
        layoutOutputItems();

        //check if there any effects to load
        if ((effectsList != null) && (effectsList.list != null) && (effectsList.list.size() > 0)) {

            EffectTag et = effectsList.list.get(0);
            // For example, outputIDs "a;b" gives two labels, and an empty outputIDs gives one
            // label with empty text.
            String[] outputIDs = et.outputIDs.split(";");
            String[] selStrings = new String[outputIDs.length];
            int i = 0;

            for (String yyy : outputIDs) {
                selStrings[i] = yyy;
                i++;
            }

            // The stored outputs replace the labels built from the selection just above.
            createOutputItemsInternal(selStrings);
            layoutOutputItems();

            // Selecting tab 1 may fire the tab listener and list the categories. The lines that
            // follow then switch to the Selected folder.
            defaultPanel.setSelectedIndex(1);
            dir = "Selected";
            isMenu = false;
            // The Selected folder is emptied and recreated so that This.eff is its only effect and
            // gets index 1 in the grid.
            File selectedFil = new File(data.getEffDir() + File.separatorChar + dir);
            try {
                FileUtils.deleteDirectory(selectedFil);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
            selectedFil.mkdirs();
            File effil = new File(selectedFil, "This.eff");

            String text = "";
            // For example, duration 2000, loop -1 and preserve "0" give the header "2000;-1;0",
            // which loadEffect reads back.
            text = text + et.duration + ";" + et.loop + ";" + et.preserve;
            text = text + "\n";
            text = text + et.data;

            if (et.action.equalsIgnoreCase("0")) {
                // The combo's listener still changes jCheckBoxInfinite here, but the blocked flag
                // keeps it from rewriting the tag. The file loaded below then sets the check box
                // from the stored loop.
                jComboBoxActionBlock = true;

                if (et.actionType.equalsIgnoreCase("1")) {
                    jComboBoxAction.setSelectedIndex(6);
                } else {
                    jComboBoxAction.setSelectedIndex(5);
                }
                
                jComboBoxActionBlock = false;
                // The field shows the stored tag and alias in the form that
                // data.getTagAliasForShow returns.
                jTextFieldTag.setText(data.getTagAliasForShow(et.tag, et.alias));

                //setnout minmax
                Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
                // Component frames show min and max as text, and other frames as spinners. A value
                // that does not parse as a double leaves the spinner unchanged.
                if (et.min != null && !et.min.isEmpty()) {
                    if (isComponent) {
                        jTextFieldMin.setText(et.min);
                    } else {
                        try {
                            jSpinnerMin.setValue(Double.valueOf(et.min));
                        } catch (Exception ex) {
                        }
                    }
                }
                if (et.max != null && !et.max.isEmpty()) {
                    if (isComponent) {
                        jTextFieldMax.setText(et.max);
                    } else {
                        try {
                            jSpinnerMax.setValue(Double.valueOf(et.max));
                        } catch (Exception ex) {
                        }
                    }
                }
            } else {
                // Action "2" with type "1" is index 3, with type "2" index 4, otherwise index 1.
                // Action "3" or type "3" is index 2.
                jComboBoxActionBlock = true;
                // These checks run in sequence, so a later one can override an earlier one. For
                // example, action "1" with actionType "3" ends at index 2.
                if (et.action.equalsIgnoreCase("1")) {
                    jComboBoxAction.setSelectedIndex(0);
                }
                if (et.action.equalsIgnoreCase("2")) {

                    if (et.actionType.equalsIgnoreCase("1")) {
                        jComboBoxAction.setSelectedIndex(3);

                    } else if (et.actionType.equalsIgnoreCase("2")) {
                        jComboBoxAction.setSelectedIndex(4);
                    } else {
                        jComboBoxAction.setSelectedIndex(1);
                    }
                }
                if (et.action.equalsIgnoreCase("3") || et.actionType.equalsIgnoreCase("3")) {
                    jComboBoxAction.setSelectedIndex(2);
                }
                jComboBoxActionBlock = false;
            }

            // This.eff must exist on disk before zobraz selects index 1, because loadEffect reads
            // it back through getFileName.
            BufferedWriter out = null;
            try {
                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(effil), "UTF-8"));
                out.write(text, 0, text.length());
                out.flush();
                out.close();
                zobraz(true,true);
            } catch (IOException e) {
                data.printStackTrace(e);
            } finally {
                try {
                    // out is still null if opening the stream failed. The close is wrapped so that
                    // case does nothing.
                    out.close();
                } catch (Exception ex) {
                }
            }
            zobraz(true,true);
        } else {
            // Without an effect, the action is reset to index 0 under the block, so no tag is
            // changed.
            jComboBoxActionBlock = true;
            jComboBoxAction.setSelectedIndex(0);
            jComboBoxActionBlock = false;
            //panel libary
            defaultPanel.setSelectedIndex(0);
            zobraz(false,false);
        }
    }
   
      /**
       * Shows the tag, min and max controls only for combo indexes 5 and 6. Component frames edit
       * min and max as text and other frames as spinners, so only one of each pair is visible.
       */
      private void updateControlVisibility(){
         Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
          
         //update visible for control - use for TAG only
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
                jLabelTag.setVisible(true);
                jTextFieldTag.setVisible(true);
                jButtonTag.setVisible(true);
                jLabelMin.setVisible(true);
                jLabelMax.setVisible(true);
                jSpinnerMax.setVisible(!isComponent);
                jSpinnerMin.setVisible(!isComponent);
                jTextFieldMin.setVisible(isComponent);
                jTextFieldMax.setVisible(isComponent);
                // The text fields get a small fixed preferred and minimum size so they fit on one
                // row with the labels.
                jTextFieldMin.setPreferredSize(new Dimension(37, 20));
                jTextFieldMax.setPreferredSize(new Dimension(37, 20));
                jTextFieldMin.setMinimumSize(new Dimension(37, 20));
                jTextFieldMax.setMinimumSize(new Dimension(37, 20));
            }else{
                jLabelTag.setVisible(false);
                jTextFieldTag.setVisible(false);
                jButtonTag.setVisible(false);
                jLabelMin.setVisible(false);
                jSpinnerMin.setVisible(false);
                jTextFieldMin.setVisible(false);
                jLabelMax.setVisible(false);
                jSpinnerMax.setVisible(false);
                jTextFieldMax.setVisible(false);
            }
    }
      
   /**
    * Maps the combo index onto the first effect. Index 5 gives action "0" with type "0", and 6
    * gives "0" with type "1", plus min and max. Indexes 0, 1 and 2 give actions "1", "2" and "3"
    * with type "0". Index 3 gives "2" with type "1", and 4 gives "2" with type "2". While
    * jComboBoxActionBlock is set, nothing changes.
    */
   private void updateTagFromControls(){
       updateControlVisibility();
       if (!jComboBoxActionBlock) {
           // Every effect is first set to action "100", and only the first is then given the
           // combo's action.
           for (Iterator<EffectTag> iterator = effectsList.list.iterator(); iterator.hasNext();) {
               EffectTag next = iterator.next();
               next.action = "100";
           }

           EffectTag et = null;

           if ((effectsList != null) && (effectsList.list != null) && (effectsList.list.size() > 0)) {

               et = effectsList.list.get(0);
           }

           if (et != null) {
               if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)) {
                   et.action = "0";
                   //set action type
                   if (jComboBoxAction.getSelectedIndex() == 6) {
                       et.actionType = "1";
                   } else {
                       et.actionType = "0";
                   }
                   Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();
 
                   // Min and max are stored as text. A spinner value such as 1.0 is written as
                   // "1.0".
                   if (!isComponent) {
                       et.min = jSpinnerMin.getValue() + "";
                       et.max = jSpinnerMax.getValue() + "";
                   } else {
                       et.min = jTextFieldMin.getText();
                       et.max = jTextFieldMax.getText();
                   }
               } else {
                   et.action = (jComboBoxAction.getSelectedIndex() + 1) + "";
                   et.actionType = "0";
                   if (jComboBoxAction.getSelectedIndex() == 3) {
                       et.action = "2";
                       et.actionType = "1";
                   }
                   if (jComboBoxAction.getSelectedIndex() == 4) {
                       et.action = "2";
                       et.actionType = "2";
                   }

               }

           }
       }    
    }
   
   /**
    * Starts from an empty list and takes the effect list of each selected element that has a
    * non-empty one. With several such elements, the last one in the selection's iteration order
    * wins.
    */
   public void readConfig(){
            effectsList = new EffectListTag();

            Set<Element> selection;
            selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();

            Element el;
            for (Iterator<Element> iterator = selection.iterator(); iterator.hasNext();) {
                Element next = iterator.next();
                el = (Element) next;
                animObject obj = new animObject();
                obj.isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

                obj.setElementAkt(el, Editor.getEditor().getHandlesManager().getCurrentHandle());
                if ((obj.effectListTag != null) && (obj.effectListTag.list != null) && (obj.effectListTag.list.size() > 0)) {
                    effectsList = obj.effectListTag;
                }
            }
   }

   /**
    * Columns are the integer division of the scroll pane width by 120; Math.ceil then has nothing
    * to round. For example, 400 px gives 3 columns, and any width below 120 gives the minimum of
    * 1.
    */
   private void layoutTriggerItems(){
       panelTriggerItems.removeAll();
       
       Double maxInRow = Math.ceil(jScrollPane6.getWidth()/120);
       
       GridLayout grdLayout = new GridLayout(0, Math.max(1, maxInRow.intValue()), 10, 5);
       panelTriggerItems.setLayout(grdLayout);
       for (JLabel aLabel : arrayLabelTriggerItems) {
           panelTriggerItems.add(aLabel);
       }     
       panelTriggerItems.repaint();
   }
   
   /**
    * Same layout rule as the trigger items, applied to the output labels.
    */
   private void layoutOutputItems(){
       panelActionItems.removeAll();
       
       Double maxInRow = Math.ceil(jScrollPane5.getWidth()/120);
       
       GridLayout grdLayoutX = new GridLayout(0, Math.max(1, maxInRow.intValue()), 10, 5);
       panelActionItems.setLayout(grdLayoutX);
       for (JLabel aLabel : arrayLabelOutputItems) {
           panelActionItems.add(aLabel);
       }     
       panelActionItems.repaint();
   }
   
    /**
     * Lists ids that can be offered as trigger or output items. Empty ids, ids containing "layer",
     * "NoSeL" or "renviMex", and ids already in arrayItems are left out.
     */
    private static String[] getElementIds(List<JLabel> arrayItems){
        ArrayList<String> arrayList = new ArrayList<>();
        NodeIterator domNodeIterator;
        Node curentNode;
        Element currentAnimation;
        String idName;
        SVGDocument document = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        // Walks every node below the document element. Only element nodes are checked, and ids are
        // collected in the order the walk visits them.
        domNodeIterator = new NodeIterator(document.getDocumentElement());
         //iterate all objects in document
        while (domNodeIterator.hasNext()) {
            //getting element Node
            curentNode = domNodeIterator.next();
            if ((curentNode != null) && (curentNode instanceof Element)) {
                currentAnimation = (Element) curentNode;
                idName = currentAnimation.getAttribute("id");
                ArrayList<String> arrayTxt = new ArrayList<>();
                for (int i = 0; i < arrayItems.size(); i++) {
                    arrayTxt.add(arrayItems.get(i).getText());
                }
                if ((!idName.contains("layer")) && (!idName.contains("NoSeL"))  && (!arrayTxt.contains(idName))){
                    if ((!idName.isEmpty()) && (!idName.contains("renviMex"))){
                        arrayList.add(idName);
                    }
                }
            }

        }
        String[] result = new String[arrayList.size()];
        for (int i=0; i<arrayList.size(); i++) {
            result[i] = arrayList.get(i);
        }
        return result;
    }
    
    /**
     * When no effect exists, a new EffectTag is returned without adding it to the list. Edits made
     * through the key and spinner handlers then live only on that object. Apply adds it through
     * applyEffect.
     */
    private EffectTag getFirstEffectTag(){
        EffectTag result;
        if (effectsList.list.size()>0){
            result = effectsList.list.get(0);
        }else{
            result = new EffectTag();
        }
        return result;
    }
    
    /**
     * With more than one element selected, each selected id becomes an output. Otherwise the
     * single placeholder ThisElement is used, which applyEffect later resolves against the
     * selection.
     */
    void createOutputItems(){
       Set<Element> selection;
       selection = Editor.getEditor().getHandlesManager().getCurrentHandle().getSelection().getSelectedElements();
       String[] selectionArray;
       if (selection.size() > 1) {
           selectionArray = new String[selection.size()];
           int i = 0;
           for (Element el : selection) {
               selectionArray[i] = el.getAttribute("id");
               i++;
           }
           createOutputItemsInternal(selectionArray);
       } else {
           selectionArray = new String[1];
           selectionArray[0] = "ThisElement";
           createOutputItemsInternal(selectionArray);
       }
    }
     
    /**
     * Replaces all output labels with one label per string, in order. Duplicates are not filtered
     * here, unlike in addLabelItem.
     */
    void createOutputItemsInternal(String[] selectionArray){
        arrayLabelOutputItems.clear();
        for (String string : selectionArray) {
            JLabel newLabel = new JLabel(string);
            newLabel.setPreferredSize(new Dimension(100,30));
            newLabel.setMaximumSize(new Dimension(100,30));
            newLabel.setMinimumSize(new Dimension(100,30));
            newLabel.addMouseListener(new MouseAdapter() {
                public final void mouseClicked(MouseEvent e) {
                        for(JLabel label : arrayLabelOutputItems){
                            if (newLabel==label){
                                label.setBorder(compound);
                                selectedOutputItem = newLabel;   
                                label.repaint();
                            }else{
                                label.setBorder(emptyBorder);
                                label.repaint();
                            }
                        }
                     }
            });
            arrayLabelOutputItems.add(newLabel);
        }
        layoutOutputItems();
       
    }
    
    /**
     * In menu mode, offers the sorted folders of the editable root, deletes the chosen one with
     * everything in it, and refreshes. Outside menu mode the button reads New component: it
     * creates an .eff in dir with textSvg as its content. For example, "Fade" becomes Fade.eff,
     * and "FADE.EFF" keeps its name.
     */
    private void jButtonDeleteCategoryActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteCategoryActionPerformed
        if (isMenu){
           File[] fList = (new File(data.getEffDir())).listFiles();
            if ((fList!=null) && (fList.length > 0)){
                try {

                    Arrays.sort(fList, new Comparator() {
                                public final int compare(Object a, Object b) {
                                    File f1 = (File) a;
                                    File f2 = (File) b;
                                    f1 = (File) a;
                                    return f1.getName().compareToIgnoreCase(f2.getName());
                    }
                    });
                } catch (Exception ex) {
                }
 
                // The first pass counts the folders so the choice array can be sized exactly. The
                // second pass fills it in the same sorted order.
                int k = 0;
                for (int i = 0; i < fList.length; i++) {
                    if (fList[i].isDirectory()) {
                        k++;
                    }
                }

                String[] nwlist = new String[k];
                k = 0;
                for (int l = 0; l < fList.length; l++) {

                    if (fList[l].isDirectory()) {
                        nwlist[k] = fList[l].getName();
                        k++;
                    }
                }
                    
                String title = bundle.getString("deletecategory");
                String promptMessage = bundle.getString("deletecategorymsg");
                String x = (String) JOptionPane.showInputDialog(this, promptMessage, title, JOptionPane.QUESTION_MESSAGE, null, nwlist, nwlist[0]);
                if ((x != null) && (!x.isEmpty())) {
                    for (int i = 0; i < fList.length; i++) {
                        if (fList[i].isDirectory()) {
                            if (fList[i].getName().equals(x)) {
                                try {
                                    // A failed delete is swallowed, and the grid is rebuilt either
                                    // way.
                                    FileUtils.deleteDirectory(fList[i]);
                                } catch (IOException ex) {
                                }
                                //refresh
                                zobraz(true,false);
                                break;
                            }
                        }
                    }
                }
            }
            
        }else{
            
            String title = bundle.getString("titleNewComponentName");
            String promptMessage = bundle.getString("msgNewComponentName");
            String x = (String) JOptionPane.showInputDialog(this, promptMessage, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewEffect");
            if ((x != null) && (x.length() > 0)) {
                if (!x.toLowerCase().endsWith(".eff")){
                    x = x +".eff";
                }
                File dirFil = new File(data.getEffDir(), dir);
                File newEffFil = new File(dirFil, x);
                BufferedWriter out = null;
                try {
                    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(newEffFil), "UTF-8"));
                    // The new file gets the default content, so it passes the header parse in
                    // loadEffect.
                    out.write(textSvg, 0, textSvg.length());
                    out.flush();
                            //refresh
                    zobraz(true,false);
                } catch (IOException e) {
                    data.printStackTrace(e);
                }
                finally {
                    try{
                        out.close();
                    }
                    catch(Exception e){
                    }
                }
            }
            
        }
    }//GEN-LAST:event_jButtonDeleteCategoryActionPerformed

    
    /**
     * Opens the tag picker on a temporary text field holding the current tag. When setVisible
     * returns, the text is turned into a tag and back into an alias for this project through
     * Utility. Any failure is logged and the field is left as it was.
     */
    private void jButtonTagActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonTagActionPerformed
        try {
            JTextField extra = new JTextField();
            extra.setText(jTextFieldTag.getText());

            Boolean isComponent = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().isComponent();

            AnimTagJDialog eea = new AnimTagJDialog(WindowManager.getDefault().getMainWindow(),
                    true, extra, bundle.getString("EFFECT-TAG"), "", Editor.getEditor().getHandlesManager().getCurrentHandle().getPath(), false, true, (isComponent), (!isComponent));
            eea.setLocationRelativeTo(this);
            eea.setVisible(true);

            String alias = new Utility().getTagFromTagAlias(extra.getText());

            jTextFieldTag.setText(new Utility().getAliasFromTag(getProject(), alias));

        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }//GEN-LAST:event_jButtonTagActionPerformed

    /**
     * Copies the field into the first effect's tag, but only while a tag action is chosen. Apply
     * copies the field again before it uses the tag.
     */
    private void jTextFieldTagKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTagKeyPressed
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
            EffectTag et = getFirstEffectTag();
            if (et != null) {
                et.tag = jTextFieldTag.getText();
            }
        }
    }//GEN-LAST:event_jTextFieldTagKeyPressed

    /**
     * Adds the frame's connection to the tag when the field loses focus. For example, with
     * connection conn1, "Motor1" becomes "Motor1@conn1" and "Motor1@" becomes "Motor1@conn1",
     * while "Motor1@x" stays as it is. Component edits, texts starting with "*" and an empty
     * connection are left unchanged. Any exception is swallowed.
     */
    private void jTextFieldTagFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldTagFocusLost
        try{
            boolean isComponentEdit = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().isComponent;
             if (isComponentEdit) {
                 return;
             }
            String itemTXT = jTextFieldTag.getText().trim();
            if (itemTXT.startsWith("*")){
                return;
            }
            
            String obrConn = "";
            try{
                // If the connection cannot be read, obrConn stays empty and the method returns
                // below.
                obrConn = Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getAnimObject().getObrConnection();
            }
            catch(Exception ex){
            }
            if (obrConn.isEmpty()){
                return;
            }
            
            if (itemTXT.contains("@")){
                if ((itemTXT.endsWith("@")) && (!obrConn.isEmpty())){
                    itemTXT = itemTXT + obrConn;
                    jTextFieldTag.setText(itemTXT);
                } 
                return;
            }
            
            if (obrConn.isEmpty()){
                return;
            }
            itemTXT = itemTXT + "@" + obrConn;
            
            jTextFieldTag.setText(itemTXT);
            
            
        }catch(Exception ex){
    
        }
    }//GEN-LAST:event_jTextFieldTagFocusLost

    /**
     * These key and spinner handlers mirror min and max into the first effect while a tag action
     * is chosen. updateTagFromControls sets them again on Apply.
     */
    private void jTextFieldMinKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldMinKeyPressed
       if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
            EffectTag et = getFirstEffectTag();
            if (et != null) {
                et.min = jTextFieldMin.getText();
            }
        } 
    }//GEN-LAST:event_jTextFieldMinKeyPressed

    private void jTextFieldMaxKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldMaxKeyPressed
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
            EffectTag et = getFirstEffectTag();
            if (et != null) {
                et.max = jTextFieldMax.getText();
            }
        } 
    }//GEN-LAST:event_jTextFieldMaxKeyPressed

    private void jSpinnerMinPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jSpinnerMinPropertyChange
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
            EffectTag et = getFirstEffectTag();
            if (et != null) {
                et.min = jSpinnerMin.getValue()+"";
            }
        } 
    }//GEN-LAST:event_jSpinnerMinPropertyChange

    private void jSpinnerMaxPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_jSpinnerMaxPropertyChange
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)){
            EffectTag et = getFirstEffectTag();
            if (et != null) {
                et.max = jSpinnerMax.getValue()+"";
            }
        } 
    }//GEN-LAST:event_jSpinnerMaxPropertyChange

    /**
     * Presets the infinite loop for each action. Indexes 3, 4 and 5 tick it, and 0, 1, 2 and 6
     * clear it. The first effect is then updated from the controls, unless jComboBoxActionBlock is
     * set.
     */
    private void jComboBoxActionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxActionActionPerformed
        
       int index = jComboBoxAction.getSelectedIndex();
       if (index == 0) {
           jCheckBoxInfinite.setSelected(false);
       }
       if (index == 1) {
           jCheckBoxInfinite.setSelected(false);
       }
       if (index == 2) {
           jCheckBoxInfinite.setSelected(false);
       }
       if (index == 3) {
           jCheckBoxInfinite.setSelected(true);
       }
       if (index == 4) {
           jCheckBoxInfinite.setSelected(true);
       }
       if (index == 5) {
           jCheckBoxInfinite.setSelected(true);
       }
       if (index == 6) {
           jCheckBoxInfinite.setSelected(false);
       }
       updateTagFromControls();
    }//GEN-LAST:event_jComboBoxActionActionPerformed

    /**
     * Deletes the selected row, but not the only row whose d is 10. A row with d below 10 is
     * removed alone; if the row before it has d 10 and the row now in its place has d of 10 or
     * more, that d 10 row goes too. A row with d of 10 or more is removed together with the rows
     * below it, up to the next such row.
     */
    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDelActionPerformed
        int row = jTable.getSelectedRow();
        if (row >= 0) {
            jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
            int num = 0;
            for (int i = 0; i < model.data_2.size(); i++) {
                if (model.data_2.get(i).d == 10) {
                    num++;
                }
            }
            Boolean continueIT = true;
            if ((model.data_2.get(row).d == 10) && (num == 1)) {
                continueIT = false;
            }

            if (continueIT) {
                //check if 10 or 11
                int rem = row;
                if (model.data_2.get(row).d < 10) {
                    model.data_2.remove(row);
                    if (row < (model.data_2.size() - 1)) {
                        // For example, rows with d values [10, 1, 10, 2]: deleting row 1 leaves
                        // [10, 10, 2], and then the first 10 is removed as well, giving [10, 2].
                        if ((model.data_2.get(row - 1).d == 10) && (model.data_2.get(row).d >= 10)) {
                            model.data_2.remove(row - 1);
                        }
                    }
                    jTable.revalidate();
                    jTable.repaint();
                } else {
                    //10
                    for (int i = (row + 1); i < model.data_2.size(); i++) {
                        if (model.data_2.get(i).d >= 10) {
                            break;
                        }
                        rem = i;
                    }
                    // For example, with [10, 1, 2, 10, 3], deleting row 0 finds rem = 2, so three
                    // rows are removed and [10, 3] is left.
                    for (int i = 0; i <= (rem - row); i++) {
                        model.data_2.remove(row);
                    }
                    jTable.revalidate();
                    jTable.repaint();
                }
            }
        }
    }//GEN-LAST:event_jButtonDelActionPerformed

    /**
     * The new label is laid out at once, and the panel is revalidated so the scroll area picks up
     * its size.
     */
    private void jButtonOutputAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOutputAddActionPerformed
        addLabelItem(arrayLabelOutputItems);
        layoutOutputItems();
        this.validate();
        this.repaint();  
    }//GEN-LAST:event_jButtonOutputAddActionPerformed

    /**
     * At least one output label always remains, so outputIDs is not emptied by this button.
     */
    private void jButtonOutputDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOutputDelActionPerformed
        if ((selectedOutputItem  != null) && (arrayLabelOutputItems.size() > 1)){
            if (arrayLabelOutputItems.contains(selectedOutputItem)){
                arrayLabelOutputItems.remove(selectedOutputItem);
                layoutOutputItems();
            }
        }
        this.validate();
        this.repaint();  
    }//GEN-LAST:event_jButtonOutputDelActionPerformed

    private void jButtonInputAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInputAddActionPerformed
        addLabelItem(arrayLabelTriggerItems);
        layoutTriggerItems();
        this.validate();
        this.repaint();        
    }//GEN-LAST:event_jButtonInputAddActionPerformed

    /**
     * Like the output list, the trigger list keeps at least one label.
     */
    private void jButtonInputDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonInputDelActionPerformed
        if ((selectedTriggerItem  != null) && (arrayLabelTriggerItems.size() > 1)){
            if (arrayLabelTriggerItems.contains(selectedTriggerItem)){
                arrayLabelTriggerItems.remove(selectedTriggerItem);
                layoutTriggerItems();
            }
        }
        this.validate();
        this.repaint();
        
    }//GEN-LAST:event_jButtonInputDelActionPerformed

    /**
     * Hides the dialog without saving and without changing the document.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
        rodic.setVisible(false);
    }//GEN-LAST:event_jButtonCancelActionPerformed

    private void jButtonInputDelAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonInputDelAncestorAdded

    }//GEN-LAST:event_jButtonInputDelAncestorAdded

    private void jButtonOutputDelAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonOutputDelAncestorAdded

    }//GEN-LAST:event_jButtonOutputDelAncestorAdded

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        org.renvimex.datamodule.help.openHelp.openHelp("3");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Deletes the selected file of the editable library and reopens the category with its first
     * effect selected. The return value of delete is not checked.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDeleteActionPerformed
        if (defaultPanel.getSelectedIndex() == 1) {
            File oldFil = new File(getFileName(true));
            oldFil.delete();
            isMenu = false;
            zobraz(true,true);
        }
    }//GEN-LAST:event_jButtonDeleteActionPerformed

    /**
     * Applies the effect to the document. It checks the sections, lets the tag dialog confirm the
     * tag for tag actions, and fills the first EffectTag from the selected file name, the
     * spinners, the check boxes and the table JSON. applyEffect then saves it and the dialog is
     * hidden. Without a resolved file name it returns and the dialog stays open.
     */
    private void jButtonApplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonApplyActionPerformed
        Boolean check = validateSections();
        Boolean selectCancel = false;
        EffectTag et = getFirstEffectTag();
        
        // Min and max are read from the text fields here. For non-component frames,
        // updateTagFromControls inside applyEffect replaces them with the spinner values.
        if ((jComboBoxAction.getSelectedIndex() == 5) || (jComboBoxAction.getSelectedIndex() == 6)) {
                    et.tag = jTextFieldTag.getText();
                    et.min = jTextFieldMin.getText();
                    et.max = jTextFieldMax.getText();
                    selectCancel = selectTag(et, jTextFieldTag.getText());
        }
        
        if (check && !selectCancel){
            String fileName = "";
            if (defaultPanel.getSelectedIndex() == 0) {
                fileName = getFileName(false);
            } else {
                fileName = getFileName(true);
            }
            if (fileName.isEmpty()) {
                return;
            }
            File fil = new File(fileName);
            // The effect name is the file name minus its last four characters, so "Fade.eff" gives
            // "Fade".
            et.effect = fil.getName().substring(0, fil.getName().length() - 4);
            et.duration = (Integer) jSpinnerTime.getValue();
            et.loop = (Integer) jSpinnerRepeat.getValue();
            if (jCheckBoxPreserveAttributes.isSelected()) {
                et.preserve = "1";
            } else {
                et.preserve = "0";
            }
            if (jCheckBoxInfinite.isSelected()) {
                // Infinite is stored as a loop of -1, in the same way the file header stores it.
                et.loop = -1;
            }

            et.delay = 0;
            //get json values
            et.data = getJsonData();
            applyEffect(et);
            rodic.setVisible(false);
        }
    }//GEN-LAST:event_jButtonApplyActionPerformed

    private void defaultPanelPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_defaultPanelPropertyChange
    }//GEN-LAST:event_defaultPanelPropertyChange

    private void jButtonDeleteCategoryAncestorAdded(javax.swing.event.AncestorEvent evt) {//GEN-FIRST:event_jButtonDeleteCategoryAncestorAdded
    }//GEN-LAST:event_jButtonDeleteCategoryAncestorAdded

    /**
     * Writes the current editor state, not the file on disk, under a new name in dir. An existing
     * file of that name is overwritten. The grid is then rebuilt without changing the selection.
     */
    private void jButtonDuplicateActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDuplicateActionPerformed
        if (defaultPanel.getSelectedIndex() == 1) {
            String title = bundle.getString("duplicateEffect");
            String promptMessage = bundle.getString("duplicateeffectdialog");
            String x = (String) JOptionPane.showInputDialog(this, promptMessage, title, JOptionPane.PLAIN_MESSAGE, null, null, "NewEffect");
            if ((x != null) && (x.length() > 0)) {
                if (!x.toLowerCase().endsWith(".eff")) {
                    x = x + ".eff";
                }
                File dirFil = new File(data.getEffDir(), dir);
                File newEffFil = new File(dirFil, x);

                String text = "";
                String preserve = "0";
                Integer rep = 1;

                if (jCheckBoxPreserveAttributes.isSelected()) {
                    preserve = "1";
                }

                rep = (Integer) jSpinnerRepeat.getValue();
                if (jCheckBoxInfinite.isSelected()) {
                    rep = -1;
                }
                text = text + jSpinnerTime.getValue() + ";" + rep + ";" + preserve + "\n";

                text = text + getJsonData();

                try {
                    // The header and JSON are built the same way as in save, so the copy loads
                    // back exactly.
                    FileUtils.writeStringToFile(newEffFil, text, "UTF-8");
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
                zobraz(true,false);
            }
        }
    }//GEN-LAST:event_jButtonDuplicateActionPerformed
 
    /**
     * Accepts the table when there is at least one row with d 10, at least one row with d below 10
     * before any d 11, and, if a d 11 row exists, at least one row with d below 10 after it. Each
     * rejection shows one message.
     */
    private Boolean validateSections(){
        Boolean result = false;
        // Before any effect is loaded, the table still has the generated model and the check fails
        // without a message.
        if (!(jTable.getModel() instanceof jsonEffectTableModel)) {
            return result;
        }
        
        jsonEffectTableModel model = (jsonEffectTableModel) jTable.getModel();
        
        int countSections = 0, countKeyFrames = 0,countAfterSections = 0, hasEndSection = 0; 
        for (int i=0; i<model.data_2.size(); i++){
            if (model.data_2.get(i).d < 10){
                if (hasEndSection != 0){
                    countAfterSections++;
                }else{
                    countKeyFrames++;
                }
            }
            if (model.data_2.get(i).d == 10){
                countSections++;
            }
            if (model.data_2.get(i).d == 11){
                hasEndSection = 1;
            }
        }
        
        
        // For example, [10, 1, 11, 2] passes. [10, 1, 11] fails with the ending-section message.
        // [10] fails with the each-duration message, because 0 key frames is fewer than 1 section.
        if ((countSections>0) && (countKeyFrames>0) && ((hasEndSection!=0 && countAfterSections>0) || (hasEndSection==0))){
            result = true;
        }else if(countSections == 0){
            JOptionPane.showMessageDialog(this, bundle.getString("NoSection"), bundle.getString("ErrorDuration"), JOptionPane.INFORMATION_MESSAGE,  ResourcesManager.getIcon("InfoDialog",false));      
        }else if(countKeyFrames < countSections){
            JOptionPane.showMessageDialog(this, bundle.getString("eachduration"), bundle.getString("ErrorDuration"), JOptionPane.INFORMATION_MESSAGE,  ResourcesManager.getIcon("InfoDialog",false));      
        }else if((hasEndSection != 0) && (countAfterSections == 0)){
            JOptionPane.showMessageDialog(this, bundle.getString("endingsection"), bundle.getString("ErrorDuration"), JOptionPane.INFORMATION_MESSAGE,  ResourcesManager.getIcon("InfoDialog",false));      
        }
        
        return result;
    }
    
    // <editor-fold defaultstate="collapsed" desc="Generated code">
    /**
     * Variables declaration - do not modify
     */
    private javax.swing.JTabbedPane defaultPanel;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonAddCategory;
    private javax.swing.JButton jButtonApply;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonDel;
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonDeleteCategory;
    private javax.swing.JButton jButtonDown;
    private javax.swing.JButton jButtonDuplicate;
    private javax.swing.JButton jButtonInputAdd;
    private javax.swing.JButton jButtonInputDel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonOutputAdd;
    private javax.swing.JButton jButtonOutputDel;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonTag;
    private javax.swing.JButton jButtonUp;
    private javax.swing.JCheckBox jCheckBoxInfinite;
    private javax.swing.JCheckBox jCheckBoxPreserveAttributes;
    /**
     * Indexes 0 to 6 of this combo are the constructor's seven actions, which the tag and
     * visibility code tests by number.
     */
    private javax.swing.JComboBox jComboBoxAction;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabelMax;
    private javax.swing.JLabel jLabelMin;
    private javax.swing.JLabel jLabelName;
    private javax.swing.JLabel jLabelTag;
    /**
     * Grid of the read-only library, rebuilt by zobraz(false, …).
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    /**
     * Grid of the editable library, rebuilt by zobraz(true, …).
     */
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JSpinner jSpinnerMax;
    private javax.swing.JSpinner jSpinnerMin;
    private javax.swing.JSpinner jSpinnerRepeat;
    private javax.swing.JSpinner jSpinnerTime;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Its model is replaced on every loadEffect call, and the handlers cast it to
     * jsonEffectTableModel.
     */
    private javax.swing.JTable jTable;
    private javax.swing.JTextField jTextFieldMax;
    private javax.swing.JTextField jTextFieldMin;
    private javax.swing.JTextField jTextFieldTag;
    private javax.swing.JPanel panelActionItems;
    private javax.swing.JPanel panelTriggerItems;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>



    public class MyMouseListener extends MouseAdapter {
                private BevelBorder bevelBorder = new BevelBorder(BevelBorder.RAISED);
                /**
                 * These instances match the outer panel's borders and are the ones applied by
                 * mousePressed.
                 */
                private EmptyBorder emptyBorder = new EmptyBorder(5,5,5,5);
                private Border raisedbevel = BorderFactory.createRaisedBevelBorder();
                private Border loweredbevel = BorderFactory.createLoweredBevelBorder();
                private Border compound = BorderFactory.createCompoundBorder(raisedbevel, loweredbevel);
                /**
                 * Set in the constructor, which is only valid inside an existing
                 * NewEffectsInternalPanel instance.
                 */
                private NewEffectsInternalPanel outerPanel;

                public MyMouseListener() {
                    super();
                    outerPanel = NewEffectsInternalPanel.this;
                }

                /**
                 * A double click on an effect in the editable library renames its file. The
                 * current editor state is saved to the old file first, the file is copied to the
                 * new name and the old one is deleted. The category is then rebuilt with its first
                 * effect selected. If the copy fails, the loop stops without a change.
                 */
                @Override
                public void mouseClicked(MouseEvent ev) {
                    if (ev.getClickCount() == 2) {
                    
                            JLabel lab = (JLabel) ev.getSource();
                           
                            String title = outerPanel.bundle.getString("rename");
                            String promptMessage = outerPanel.bundle.getString("renamemsg");

                            for (int i = 0; i < outerPanel.labels.length; i++) {
                                if (lab == outerPanel.labels[i]) {
                                    if (outerPanel.defaultPanel.getSelectedIndex() == 1) {
                                        selectedIndex = i;
                                        // selectedIndex is set first because getFileName and save
                                        // both resolve the file through it.
                                        File oldFil = new File(outerPanel.getFileName(true));
                                        String x = (String) JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), promptMessage, title, JOptionPane.PLAIN_MESSAGE, null, null, oldFil.getName());
                                        if ((x != null) && (x.length() > 0)) {
                                            // save writes the editor's current state into the old
                                            // file before the copy, so unsaved edits survive the
                                            // rename. It does not check the sections first.
                                            outerPanel.save();
                                            // The extension check here is case-sensitive, unlike
                                            // the New component and Duplicate dialogs.
                                            if (!x.endsWith(".eff")) {
                                                x = x + ".eff";
                                            }
                                            File newFil = new File(oldFil.getParentFile(), x);
                                            
                                            try {
                                                FileUtils.copyFile(oldFil, newFil);
                                                oldFil.delete();
                                            } catch (IOException ex) {
                                                break;
                                            }
                                            outerPanel.labels[i].setText(newFil.getName().replace(".eff", ""));
                                            outerPanel.zobraz(true, true);
                                            break;
                                        }
                                    }
                                }
                            }
                    }
                }

                /**
                 * Only the left button reacts. In menu mode the pressed label's name becomes dir
                 * and the category opens with its first effect loaded. Inside a category the
                 * highlight moves to the pressed label. Back returns to the category list, and any
                 * other label shows its name and loads its file.
                 */
                @Override()
                public void mousePressed(MouseEvent evmp) {
                    String fileName;
                    JLabel lab;
                    if (evmp.getButton() == MouseEvent.BUTTON1) {
                        if (isMenu) {
                            // Resetting to -1 keeps zobraz from clearing a border on an index from
                            // the old grid.
                            selectedIndex = -1;
                            lab = (JLabel) evmp.getSource();
                            for (int i = 0; i < outerPanel.labels.length; i++) {
                                if (lab == outerPanel.labels[i]) {
                                    isMenu = false;
                                    outerPanel.dir = outerPanel.comboStringsComp[i];
                                    if (outerPanel.defaultPanel.getSelectedIndex() == 0) {
                                        outerPanel.zobraz(false, true);
                                    } else {
                                        outerPanel.zobraz(true, true);
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                        lab = (JLabel) evmp.getSource();

                        if ((selectedIndex >= 0) && (selectedIndex < labels.length)) {
                            outerPanel.labels[selectedIndex].setBorder(emptyBorder);
                        }
                        lab.setBorder(compound);

                        for (int i = 0; i < outerPanel.labels.length; i++) {
                            if (lab == outerPanel.labels[i]) {
                                selectedIndex = i;
                                break;
                            }
                        }

                        // the first label is the "Back" item
                        if (selectedIndex == 0) {
                            isMenu = true;
                            if (outerPanel.defaultPanel.getSelectedIndex() == 0) {
                                outerPanel.zobraz(false, false);
                            } else {
                                outerPanel.zobraz(true, false);
                            }
                            return;
                        }
                        if (outerPanel.comboStringsComp.length > selectedIndex) {
                            // Underscores in the name are shown as spaces, so "fade_in" appears as
                            // "fade in".
                            outerPanel.jLabelName.setText(comboStringsComp[selectedIndex].replace("_", " "));
                        }
                        if (outerPanel.defaultPanel.getSelectedIndex() == 0) {
                            fileName = getFileName(false);
                        } else {
                            fileName = getFileName(true);
                        }
                       // loadEffect resolves the file itself from the visible tab and
                       // selectedIndex.
                       outerPanel.loadEffect();
                    }
                 }

            }
}
