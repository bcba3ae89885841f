/*
 * Edits the visual settings held in an AttrOpenData's visuals object: four hide flags, the X and Y
 * axis font sizes, five colours, and a table of markings. The constructor builds the form, makes
 * sure open and open.visuals exist, and loads the controls from them. apply copies the checkboxes,
 * colour swatches and size combos back into open.visuals and sets the public set flag. Marking
 * rows work differently: adding, deleting and recolouring them change open.visuals.markings at
 * once, and each change is followed by fireTableDataChanged. All colour picking goes through
 * chooseColor, both for the five swatch labels and for the ColorCellEditor used in the markings
 * table.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.openide.windows.WindowManager;

/**
 * Visuals Dialog
 */
public class VisualsJDialog extends JDialog {
    /**
     * Read only by chooseColor, to title the colour chooser with the "ChooseColor" key; the other
     * texts come from NbBundle lookups in initComponents.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");
    /**
     * After the constructor this and its visuals are non-null. The markings list inside visuals is
     * edited in place by the table actions, while the other visual settings are written only by
     * apply.
     */
    public AttrOpenData open;
    /**
     * Becomes true only in apply, after the controls have been written back. Cancel, the window
     * close button and Delete all dispose the dialog and leave it false.
     */
    public boolean set = false;
    /**
     * Becomes true only through the Delete button, which disposes the dialog without calling
     * apply, so set stays false in that case.
     */
    public boolean delete = false;

    /**
     * Creates new form VisualsJDialog
     *
     * @param parent The frame parent
     * @param modal The modal state
     * @param open The open attributes
     */
    public VisualsJDialog(java.awt.Frame parent, boolean modal, AttrOpenData open) {
        // initComponents has to run first because every step below works on components it creates.
        // The table's placeholder model is replaced here before the columns are configured,
        // because setModel rebuilds the column model from the new model and would drop any
        // renderer, editor or width set before it.
        super(parent, modal);
        initComponents();
        this.open = open;
        // this.open keeps the reference as passed; a null one is replaced below by a fresh
        // instance, which the field then holds too.
        if (open == null) {
            open = new AttrOpenData();
            this.open = open;
        }
        // A missing visuals block gets default settings, so the markings model and the reads
        // further down receive an object instead of null.
        if (open.visuals == null) {
            open.visuals = new ProjectData.advTrendVisual();
        }

        // The generated one-item models are emptied, and both combos are refilled from the same
        // fontSizeDef list, so the X and Y size choices always match.
        jComboBoxFontSizeX.removeAllItems();
        jComboBoxFontSizeY.removeAllItems();
        for (String item : ProjectData.fontSizeDef) {
            jComboBoxFontSizeX.addItem(item);
            jComboBoxFontSizeY.addItem(item);
        }
        // On an uneditable JComboBox, setSelectedItem leaves the current selection alone when the
        // item is not in the list. If fontSizeDef has no "11", the first entry added stays
        // selected, because DefaultComboBoxModel selects the first element added to an empty list.
        jComboBoxFontSizeX.setSelectedItem("11");
        jComboBoxFontSizeY.setSelectedItem("11");

        // Prepare the markings model
        MarkingsTableModel adtm = new MarkingsTableModel(open.visuals);
        // The model is built over the same visuals object the dialog edits. Each later change to
        // open.visuals.markings is followed by fireTableDataChanged on this model so the table
        // re-reads its rows.
        jTableMarkings.setModel(adtm);

        //Additions to the default table layout
        jTableMarkings.getTableHeader().setReorderingAllowed(false); //we don't want to let the
                                                                     //user rearrange columns
        jTableMarkings.setRowSorter(null);
        // With no sorter, a view row number is also the index into open.visuals.markings, which
        // deleteMarking and ColorCellEditor rely on. The locked column order above likewise keeps
        // the column index that ColorCellEditor compares with 3 equal to the model column.
        jTableMarkings.setAutoCreateRowSorter(false);
        jTableMarkings.setGridColor(ProjectDataConstants.tableGridColor);

        //Stop cell editing when the table loses focus
        jTableMarkings.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        //Set the alignment of the ID column cells and defined it as a constant width
        TableColumn tc;
        // Column 0 gets its own renderer for alignment.
        tc = jTableMarkings.getColumnModel().getColumn(0);
        tc.setCellRenderer(new IDTableCellRenderer()); //update the alignment of the text

        // Equal minimum and maximum widths pin the column at 20 pixels, so neither the user nor
        // the layout can resize it.
        tc.setMinWidth(20); //Set the default size
        tc.setMaxWidth(20);

        //Set the color cells editor to be a color picker and as small as possible
        tc = jTableMarkings.getColumnModel().getColumn(3);
        // Column 3 edits through the colour chooser. Unlike column 4, no renderer is set here, so
        // its cells are drawn by whatever renderer the table picks for them.
        tc.setCellEditor(new ColorCellEditor());
        tc.setMinWidth(60);
        tc.setMaxWidth(60);

        //Set the second color column
        tc = jTableMarkings.getColumnModel().getColumn(4);
        tc.setCellEditor(new ColorCellEditor());
        // Column 4 both edits through the chooser and paints its value as a solid swatch through
        // ColorCellRenderer, pinned at 30 pixels.
        tc.setCellRenderer(new ColorCellRenderer());
        tc.setMinWidth(30);
        tc.setMaxWidth(30);

        if ((this.open == null) || (this.open.visuals == null)) {
            return;
        }
        
        // Each swatch label stores its colour only as its background, and apply reads that
        // background back. Here each stored text is turned into a Color by Utility, with
        // colorBlack passed as the fallback argument.
        Utility al = new Utility();
        jCheckBoxHideXgrid.setSelected(this.open.visuals.hideXgrid);
        jCheckBoxHideYgrid.setSelected(this.open.visuals.hideYgrid);
        jCheckBoxHideXlabel.setSelected(this.open.visuals.hideXlabel);
        jCheckBoxHideYlabel.setSelected(this.open.visuals.hideYlabel);
        
        jLabelFontColorX.setBackground(al.getColorFromText(this.open.visuals.xAxisFontColor, ProjectData.colorBlack));
        jLabelFontColorY.setBackground(al.getColorFromText(this.open.visuals.yAxisFontColor, ProjectData.colorBlack));
        jLabelColorX.setBackground(al.getColorFromText(this.open.visuals.xAxisColor, ProjectData.colorBlack));
        jLabelColorY.setBackground(al.getColorFromText(this.open.visuals.yAxisColor, ProjectData.colorBlack));
        jLabelGridBorder.setBackground(al.getColorFromText(this.open.visuals.gridBorderColor, ProjectData.colorBlack));

        // The stored integer is turned into the string form the combo items use. If that string is
        // not among the items, the selection made above stays, so for example a stored size
        // missing from fontSizeDef shows, and is later saved as, the preselected size.
        try {
            jComboBoxFontSizeX.setSelectedItem(String.valueOf(this.open.visuals.xAxisFontSize));
        } catch (Exception ex) {
            jComboBoxFontSizeX.setSelectedItem("11");
        }
        try {
            jComboBoxFontSizeY.setSelectedItem(String.valueOf(this.open.visuals.yAxisFontSize));
        } catch (Exception ex) {
            jComboBoxFontSizeY.setSelectedItem("11");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form setup: it creates the components, sets their texts from NbBundle keys,
        // wires the listeners and builds two GroupLayouts.
        jButtonCancel = new CustomButton().Cancel();
        jButtonSet = new CustomButton().Set();
        jLabel1 = new JLabel();
        jCheckBoxHideXgrid = new JCheckBox();
        jCheckBoxHideYgrid = new JCheckBox();
        jCheckBoxHideXlabel = new JCheckBox();
        jCheckBoxHideYlabel = new JCheckBox();
        jComboBoxFontSizeX = new JComboBox<>();
        jLabel2 = new JLabel();
        jLabelFontColorX = new JLabel();
        jComboBoxFontSizeY = new JComboBox<>();
        jLabel4 = new JLabel();
        jLabelFontColorY = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabelColorX = new JLabel();
        jLabel9 = new JLabel();
        jLabelColorY = new JLabel();
        jLabel11 = new JLabel();
        jLabelGridBorder = new JLabel();
        jPanelMarkings = new JPanel();
        jScrollPaneMarkings = new JScrollPane();
        jTableMarkings = new AlternateJTable();
        jButtonAdd = new CustomButton().Add();
        jButtonDel = new CustomButton().Del();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jButtonDelete = new CustomButton("delete24");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(350, 440));

        jButtonCancel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jButtonSet.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/OK.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSet, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonSet.text")); // NOI18N
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSetActionPerformed(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideXgrid, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideXgrid.text")); // NOI18N
        jCheckBoxHideXgrid.setHorizontalTextPosition(SwingConstants.LEFT);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideYgrid, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideYgrid.text")); // NOI18N
        jCheckBoxHideYgrid.setHorizontalTextPosition(SwingConstants.LEFT);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideXlabel, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideXlabel.text")); // NOI18N
        jCheckBoxHideXlabel.setHorizontalTextPosition(SwingConstants.LEFT);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxHideYlabel, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideYlabel.text")); // NOI18N
        jCheckBoxHideYlabel.setHorizontalTextPosition(SwingConstants.LEFT);

        jComboBoxFontSizeX.setMaximumRowCount(30);
        // Placeholder content only; the constructor empties this model and fills it from
        // ProjectData.fontSizeDef.
        jComboBoxFontSizeX.setModel(new DefaultComboBoxModel<>(new String[] { "11" }));
        jComboBoxFontSizeX.setVerifyInputWhenFocusTarget(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel2.text")); // NOI18N

        jLabelFontColorX.setBackground(new Color(0, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelFontColorX, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelFontColorX.text")); // NOI18N
        jLabelFontColorX.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // JLabel is not opaque by default. Without this the background, which is both the visible
        // swatch and the stored colour, would not be painted.
        jLabelFontColorX.setOpaque(true);
        // A click reaches chooseColor through jLabelFontColorXMouseClicked and pickFontColorX. The
        // other four swatches below are wired the same way to their own handlers.
        jLabelFontColorX.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelFontColorXMouseClicked(evt);
            }
        });

        jComboBoxFontSizeY.setMaximumRowCount(30);
        jComboBoxFontSizeY.setModel(new DefaultComboBoxModel<>(new String[] { "11" }));
        jComboBoxFontSizeY.setVerifyInputWhenFocusTarget(false);

        org.openide.awt.Mnemonics.setLocalizedText(jLabel4, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel4.text")); // NOI18N

        jLabelFontColorY.setBackground(new Color(0, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelFontColorY, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelFontColorY.text")); // NOI18N
        jLabelFontColorY.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelFontColorY.setOpaque(true);
        jLabelFontColorY.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelFontColorYMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel6, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel6.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel7, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel7.text")); // NOI18N

        jLabelColorX.setBackground(new Color(0, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorX, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelColorX.text")); // NOI18N
        jLabelColorX.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelColorX.setOpaque(true);
        jLabelColorX.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelColorXMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel9, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel9.text")); // NOI18N

        jLabelColorY.setBackground(new Color(0, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelColorY, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelColorY.text")); // NOI18N
        jLabelColorY.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelColorY.setOpaque(true);
        jLabelColorY.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelColorYMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel11, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel11.text")); // NOI18N

        jLabelGridBorder.setBackground(new Color(0, 0, 0));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelGridBorder, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelGridBorder.text")); // NOI18N
        jLabelGridBorder.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelGridBorder.setOpaque(true);
        jLabelGridBorder.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelGridBorderMouseClicked(evt);
            }
        });

        jPanelMarkings.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jPanelMarkings.border.title"))); // NOI18N

        jScrollPaneMarkings.setBorder(null);

        // One-column placeholder that the constructor replaces with a MarkingsTableModel before
        // any column is configured.
        jTableMarkings.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Title 1"
            }
        ));
        // Single selection means getSelectedRow in deleteMarking names exactly one marking to
        // remove.
        jTableMarkings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneMarkings.setViewportView(jTableMarkings);

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/add24.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonAdd, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddActionPerformed(evt);
            }
        });

        jButtonDel.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/editor/icon/del24.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDel, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonDel.text")); // NOI18N
        jButtonDel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDelActionPerformed(evt);
            }
        });

        GroupLayout jPanelMarkingsLayout = new GroupLayout(jPanelMarkings);
        jPanelMarkings.setLayout(jPanelMarkingsLayout);
        jPanelMarkingsLayout.setHorizontalGroup(
            jPanelMarkingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelMarkingsLayout.createSequentialGroup()
                    .addComponent(jButtonAdd)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jButtonDel)
                    .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(jScrollPaneMarkings, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
        );

        // Add and Del are given the same width.
        jPanelMarkingsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonAdd, jButtonDel});

        jPanelMarkingsLayout.setVerticalGroup(
            jPanelMarkingsLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanelMarkingsLayout.createSequentialGroup()
                    .addComponent(jScrollPaneMarkings, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(jPanelMarkingsLayout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jButtonAdd)
                        .addComponent(jButtonDel)))
        );

        jPanelMarkingsLayout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonAdd, jButtonDel});

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        jButtonDelete.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/delete.png")));
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.setToolTipText(org.openide.util.NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonDelete.toolTipText")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanelMarkings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jCheckBoxHideXgrid)
                                .addComponent(jCheckBoxHideYgrid)
                                .addComponent(jCheckBoxHideXlabel)
                                .addComponent(jCheckBoxHideYlabel)
                                .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel1)
                                        .addComponent(jLabel6)
                                        .addComponent(jLabel7)
                                        .addComponent(jLabel11))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabelGridBorder, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelColorX, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboBoxFontSizeY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jComboBoxFontSizeX, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
                                    .addGap(18, 18, 18)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabel9)
                                        .addComponent(jLabel4)
                                        .addComponent(jLabel2))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(jLabelColorY, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelFontColorY, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabelFontColorX, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE))))
                            .addGap(0, 109, Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jButtonDelete, GroupLayout.PREFERRED_SIZE, 73, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jButtonSet, GroupLayout.PREFERRED_SIZE, 77, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addComponent(jButtonCancel)))
                    .addContainerGap())
        );

        // The Delete, Set and Cancel buttons share one width, the largest of their preferred
        // widths.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonCancel, jButtonDelete, jButtonSet});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jCheckBoxHideXgrid, jCheckBoxHideXlabel, jCheckBoxHideYgrid, jCheckBoxHideYlabel});

        // The two combos and the five swatches are linked to one width. The swatches ask for 30
        // and the X combo for 45, so they all take at least 45 and the colour column lines up with
        // the size column.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jComboBoxFontSizeX, jComboBoxFontSizeY, jLabelColorX, jLabelColorY, jLabelFontColorX, jLabelFontColorY, jLabelGridBorder});

        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jCheckBoxHideXgrid)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jCheckBoxHideYgrid)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jCheckBoxHideXlabel)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(jCheckBoxHideYlabel)
                    .addGap(4, 4, 4)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(jComboBoxFontSizeX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(jLabelFontColorX, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2)))
                    .addGap(4, 4, 4)
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(jComboBoxFontSizeY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addGroup(layout.createParallelGroup(Alignment.CENTER)
                            .addComponent(jLabelFontColorY, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4)))
                    .addGap(4, 4, 4)
                    .addGroup(layout.createParallelGroup(Alignment.CENTER)
                        .addComponent(jLabelColorX, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel7)
                        .addComponent(jLabelColorY, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel9))
                    .addGroup(layout.createParallelGroup(Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(4, 4, 4)
                            .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                .addComponent(jLabelGridBorder, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel11))
                            .addPreferredGap(ComponentPlacement.UNRELATED)
                            .addComponent(jPanelMarkings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGap(10, 10, 10)
                            .addComponent(jButtonOnlineHelp))
                        .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                            .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                                .addComponent(jButtonCancel)
                                .addComponent(jButtonSet)
                                .addComponent(jButtonDelete))))
                    .addContainerGap())
        );

        // The three bottom buttons and the help button share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonCancel, jButtonDelete, jButtonOnlineHelp, jButtonSet});

        // Sizes the dialog to the layout's preferred size once all groups exist.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /***********************************************************************
     * APPLY
     **********************************************************************/
    private void apply() {
        // Copies every control except the markings table into open.visuals. The markings need no
        // copying because the table actions have already changed open.visuals.markings directly.
        if (this.open != null) {
            if (this.open.visuals == null) {
                this.open.visuals = new ProjectData.advTrendVisual();
            }

            Utility al = new Utility();

            // Each checkbox maps one-to-one to a hide flag.
            this.open.visuals.hideXgrid = jCheckBoxHideXgrid.isSelected();
            this.open.visuals.hideYgrid = jCheckBoxHideYgrid.isSelected();
            this.open.visuals.hideXlabel = jCheckBoxHideXlabel.isSelected();
            this.open.visuals.hideYlabel = jCheckBoxHideYlabel.isSelected();
            // Each swatch background is turned back into text by Utility. What is saved is always
            // the colour shown in the swatch, not the text that was loaded, so a text that loaded
            // as the colorBlack fallback is saved as black.
            this.open.visuals.xAxisFontColor = al.getTextFromColor(jLabelFontColorX.getBackground());
            this.open.visuals.yAxisFontColor = al.getTextFromColor(jLabelFontColorY.getBackground());
            this.open.visuals.xAxisColor = al.getTextFromColor(jLabelColorX.getBackground());
            this.open.visuals.yAxisColor = al.getTextFromColor(jLabelColorY.getBackground());
            this.open.visuals.gridBorderColor = al.getTextFromColor(jLabelGridBorder.getBackground());
            this.open.visuals.xAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeX.getSelectedItem());
            // The selected item is parsed as an int, and any failure leaves 11. For example, an
            // empty combo has a null selection, Integer.valueOf throws, and the size becomes 11.
            try {
                this.open.visuals.xAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeX.getSelectedItem());
            } catch (Exception ex) {
                this.open.visuals.xAxisFontSize = 11;
            }
            try {
                this.open.visuals.yAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeY.getSelectedItem());
            } catch (Exception ex) {
                this.open.visuals.yAxisFontSize = 11;
            }
        }
        // The flag is set before dispose, so it is already in place by the time the window closes.
        this.set = true;
        this.dispose();
    }

    /**
     * Disposes without apply. Checkbox, colour and size changes are dropped, but marking rows
     * already added, removed or recoloured stay changed in open.visuals.markings.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonCancelActionPerformed   
        this.dispose();
    }// GEN-LAST:event_jButtonCancelActionPerformed

    /**
     * Set is the only control that reaches apply.
     */
    private void jButtonSetActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSetActionPerformed

        //Apply the changes and dispose of the dialog
        apply();
    }// GEN-LAST:event_jButtonSetActionPerformed

    /***********************************************************************
     * CHOOSE COLOR
     **********************************************************************/
    private void chooseColor(JLabel jl) {
        // Shows a modal JColorChooser over the main window, starting from the label's current
        // background. showDialog returns null when the user cancels or closes it, and then the
        // label keeps its colour. Every colour pick in the dialog, including the table editor's,
        // comes through here.
        Color newColor;
        if ((newColor = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(),
                bundle.getString("ChooseColor"),
                jl.getBackground())) != null) {
            jl.setBackground(newColor);
        }
    }

    /***********************************************************************
     * COLOR CELL RENDERER
     **********************************************************************/
    private class ColorCellRenderer extends DefaultTableCellRenderer {

        /**
         * Reuses the DefaultTableCellRenderer label, which brings the selection and focus borders,
         * then replaces its background with the cell's colour and clears its text so only the
         * swatch shows. The background is set after the super call, so a selected row still shows
         * its colour and not the selection highlight. The test compares the exact class: a Color
         * subclass or any value that is not a Color is painted colorYellow.
         */
        @Override
        public Component getTableCellRendererComponent(JTable jtable,
                Object color,
                boolean isSelected, //Select or not
                boolean hasFocus, //Has the clickable focus
                int row,
                int column) {

            JLabel l = (JLabel) super.getTableCellRendererComponent(jtable, color, isSelected, hasFocus, row, column);

            if (color.getClass().equals(Color.class)) {
                l.setBackground((Color) color);
            } else {
                l.setBackground(ProjectData.colorYellow);
            }
            l.setText("");

            return l;
        }
    }

    /***********************************************************************
     * COLOR CELL EDITOR
     **********************************************************************/
    private class ColorCellEditor extends AbstractCellEditor implements TableCellEditor {

        /**
         * The editor component. Its background carries the picked colour from
         * getTableCellEditorComponent to getCellEditorValue.
         */
        private final JLabel label;
        /**
         * Starts at 3 and is overwritten at the start of each edit with the view column index the
         * table passes in.
         */
        private int col; // column currently being edited

        ColorCellEditor() {
            super();
            label = new JLabel();
            col = 3; //Default to the first color column
        }

        /**
         * For column 3 the value is built from the label's text by Utility, with colorYellow as
         * the fallback argument. For any other column it is the label's background.
         */
        @Override
        public Object getCellEditorValue() {
            if (this.col == 3) {
                return new Utility().getColorFromText(label.getText(), ProjectData.colorYellow);
            } else {
                return label.getBackground();
            }
        }

        @Override
        public Component getTableCellEditorComponent(JTable table,
                Object value,
                boolean isSelected, //Select state
                final int rowIndex,
                final int vColIndex) {
            // 'value' is value contained in the cell located at
            // (rowIndex, vColIndex)

            this.col = vColIndex; //Save the column
            // A value that is not a Color throws ClassCastException, which is ignored. The label
            // then keeps the background from this editor's previous edit, or the JLabel default on
            // the first edit.
            try {
                label.setBackground((Color) value);
            } catch (Exception ex) {
            }

            // The chooser opens as soon as editing starts and is modal, so this call blocks until
            // the user closes it. If the user cancels, the background is unchanged, and the colour
            // written below is whatever the label already showed.
            chooseColor(label); //Launch the system color selector

            //Update the markings model
            Color c = label.getBackground();
            // rowIndex is used directly as the list index, which holds because the constructor
            // removed the row sorter. The colour is stored as text through Utility, the same form
            // the axis colours use.
            open.visuals.markings.get(rowIndex).color = new Utility().getTextFromColor(c);
            ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();

            //Reselect the cell
            SwingUtilities.invokeLater(new Runnable() {
                // Deferred so it runs after the table has finished starting this edit. The
                // instance initializer copies the row and the editor into fields of the Runnable.
                private int row;
                private ColorCellEditor editor;
                {
                    this.row = rowIndex;
                    this.editor = ColorCellEditor.this;
                }

                @Override
                public void run() {
                    // Cancelling, instead of stopping, takes the editor off the cell without
                    // handing getCellEditorValue to the model. The assignment above has already
                    // stored the colour.
                    editor.cancelCellEditing(); //Cancel the editing(This is like detaching the editor from the cell)
                    try {
                        // fireTableDataChanged makes the JTable drop its selection, so the edited
                        // row is selected again. If the row no longer exists, the exception is
                        // ignored and nothing is selected.
                        editor.outerDialog().jTableMarkings.setRowSelectionInterval(row, row);
                    } catch (Exception ex) {
                    }
                }
            });

            return label; //Return the editor component
        }

        /**
         * Lets the anonymous Runnable reach the enclosing dialog's table through the editor it
         * captured.
         */
        private VisualsJDialog outerDialog() {
            return VisualsJDialog.this;
        }
    }

    /**
     * This handler and the four like it below each call a pick method that passes one swatch label
     * to chooseColor. Only the label's background changes; apply is what saves it.
     */
    private void jLabelFontColorXMouseClicked(java.awt.event.MouseEvent evt) {
        pickFontColorX();
    }

    private void pickFontColorX() {
        chooseColor(jLabelFontColorX);
    }

    private void jLabelFontColorYMouseClicked(java.awt.event.MouseEvent evt) {
        pickFontColorY();
    }

    private void pickFontColorY() {
        chooseColor(jLabelFontColorY);
    }

    private void jLabelColorXMouseClicked(java.awt.event.MouseEvent evt) {
        pickColorX();
    }

    private void pickColorX() {
        chooseColor(jLabelColorX);
    }

    private void jLabelColorYMouseClicked(java.awt.event.MouseEvent evt) {
        pickColorY();
    }

    private void pickColorY() {
        chooseColor(jLabelColorY);
    }

    private void jLabelGridBorderMouseClicked(java.awt.event.MouseEvent evt) {
        pickGridBorderColor();
    }

    private void pickGridBorderColor() {
        chooseColor(jLabelGridBorder);
    }

    /**
     * The Add button's only action is addMarking.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt) {
        addMarking();
    }

    /**
     * Appends a default marking at the end of the list and refreshes the table. No row is
     * reselected, so after the refresh nothing is selected.
     */
    private void addMarking() {
        open.visuals.markings.add(new ProjectData.advTrendVisualMarking());
        ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();
    }

    /**
     * The Del button's only action is deleteMarking.
     */
    private void jButtonDelActionPerformed(java.awt.event.ActionEvent evt) {
        deleteMarking();
    }

    /**
     * Removes the selected marking from open.visuals.markings by its row number, which matches the
     * list index because there is no sorter.
     */
    private void deleteMarking() {
        final int row = jTableMarkings.getSelectedRow();
        // getSelectedRow returns -1 when nothing is selected, and then nothing happens.
        if (row >= 0) {
            open.visuals.markings.remove(row);
            ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();

            // Reselects the same index after the refresh. For example, with three rows, deleting
            // row 1 selects the former row 2, which has moved to index 1. Deleting the last row,
            // index 2, leaves two rows, so the call throws, the exception is ignored and nothing
            // is selected.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        jTableMarkings.setRowSelectionInterval(row, row);
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    /**
     * The help button's only action is showOnlineHelp.
     */
    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {
        // help
        showOnlineHelp();
    }
    
    /**
     * Passes a fixed key to openHelp.openHelp and reads no instance state.
     */
    private static void showOnlineHelp() {
        openHelp.openHelp("51");
    }

    /**
     * Closes without apply, so control changes are not written back, while marking edits already
     * made stay in open.visuals.markings.
     */
    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {
        delete = true;
        this.dispose();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonAdd;
    private JButton jButtonCancel;
    private JButton jButtonDel;
    private JButton jButtonDelete;
    private JButton jButtonOnlineHelp;
    private JButton jButtonSet;
    /**
     * The four hide checkboxes map one-to-one to the hideXgrid, hideXlabel, hideYgrid and
     * hideYlabel flags of open.visuals.
     */
    private JCheckBox jCheckBoxHideXgrid;
    private JCheckBox jCheckBoxHideXlabel;
    private JCheckBox jCheckBoxHideYgrid;
    private JCheckBox jCheckBoxHideYlabel;
    /**
     * The size combos hold strings that apply parses into the integer font sizes.
     */
    private JComboBox<String> jComboBoxFontSizeX;
    private JComboBox<String> jComboBoxFontSizeY;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel9;
    /**
     * The five swatch labels hold the chosen colours only as their backgrounds until apply
     * converts them to text.
     */
    private JLabel jLabelColorX;
    private JLabel jLabelColorY;
    private JLabel jLabelFontColorX;
    private JLabel jLabelFontColorY;
    private JLabel jLabelGridBorder;
    private JPanel jPanelMarkings;
    private JScrollPane jScrollPaneMarkings;
    /**
     * Constructed as an AlternateJTable in initComponents. The constructor configures it through
     * JTable methods, and deleteMarking and ColorCellEditor use its selected row as an index into
     * open.visuals.markings.
     */
    private JTable jTableMarkings;
    // End of variables declaration//GEN-END:variables
}
