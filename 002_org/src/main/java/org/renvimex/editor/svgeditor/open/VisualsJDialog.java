/*
 * Swing dialog, modal when the caller asks for it, that edits the chart visuals held by an
 * AttrOpenData: four hide flags, the X and Y axis font sizes and font colors, the axis colors, the
 * grid border color and a table of markings. The constructor builds the controls through
 * initComponents, makes sure an object and its visuals exist, and copies their values into the
 * controls. Plain settings stay in the controls until the Set handler copies them back into
 * open.visuals and sets set to true; Cancel or closing the window only disposes. The markings
 * table, its Add and Delete buttons and the color cell editor instead change open.visuals.markings
 * at once, so those edits are in place whichever way the dialog is closed.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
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
import org.renvimex.editor.svgeditor.gui.IDTableCellRenderer;
import org.openide.awt.Mnemonics;
import org.openide.util.NbBundle;
import org.openide.windows.WindowManager;

/**
 * Dialog whose state lives in its controls: the check boxes, the two size combos and the
 * background colors of five swatch labels, read back only when Set is pressed.
 */
public class VisualsJDialog extends javax.swing.JDialog
{

    /**
     * Used only for the title of the color chooser in pickColor; every other text comes through
     * NbBundle.
     */
    private final ResourceBundle bundle  = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/open/Bundle");

    /**
     * The object being edited; the Set handler writes into its visuals, and the markings table
     * works on its visuals.markings list directly.
     */
    public AttrOpenData         open;

    /**
     * Becomes true only in the Set handler, just before the dialog disposes; Cancel and the window
     * close button leave it false.
     */
    public boolean              set      = false;

    /**
     * p is the owner frame and modal is passed to JDialog unchanged; open may be null, in which
     * case a new AttrOpenData is created and edited.
     */
    public VisualsJDialog(java.awt.Frame p, boolean modal, AttrOpenData open)
    {
        super(p, modal);
        // Must come first, because every step below dereferences the combos, labels and table that
        // initComponents creates.
        initComponents();

        // The field keeps the caller's object. A null parameter is replaced by a fresh instance,
        // which the field then holds too. The table model and the defaults that follow are built
        // from the parameter, but the Set button writes only through the field.
        this.open = open;

        // Only the null case swaps in a fresh object, so from here on the local open and this.open
        // refer to the same instance.
        if (open == null)
        {
            open = new AttrOpenData();
            this.open = open;
        }

        // Guarantees visuals exists before the table model is built over it and before the Add
        // button appends to its markings.
        if (open.visuals == null)
        {
            open.visuals = new ProjectData.advTrendVisual();
        }

        // Drops the placeholder "11" entry that initComponents put in each combo, so the list is
        // not doubled when the defined sizes are added.
        jComboBoxFontSizeX.removeAllItems();
        jComboBoxFontSizeY.removeAllItems();

        // Both combos get the same list of size strings from ProjectData.fontSizeDef, in that
        // order.
        for (String size : ProjectData.fontSizeDef)
        {
            jComboBoxFontSizeX.addItem(size);
            jComboBoxFontSizeY.addItem(size);
        }
        // Preselects 11 so there is a valid choice even when the stored size below is not in the
        // list.
        jComboBoxFontSizeX.setSelectedItem("11");
        jComboBoxFontSizeY.setSelectedItem("11");

        // Prepare tableModel and renderers
        MarkingsTableModel tableModel = new MarkingsTableModel(open.visuals);
        // The model wraps the live visuals object, so rows added, removed or recolored through the
        // table change that object's markings immediately.
        jTableMarkings.setModel(tableModel);

        // With column reordering off, the view column index the color editor receives is the model
        // column index it tests against 3.
        jTableMarkings.getTableHeader().setReorderingAllowed(false);
        // No row sorter means a view row index equals the position in open.visuals.markings, which
        // Delete and the color editor use directly as a list index.
        jTableMarkings.setRowSorter(null);
        jTableMarkings.setAutoCreateRowSorter(false);
        jTableMarkings.setGridColor(ProjectDataConstants.tableGridColor);
        // Ends an edit in progress when the table loses focus, for example when the user clicks
        // Set while a cell is being edited.
        jTableMarkings.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // Columns are looked up by position: column 0 gets the ID renderer and a fixed 20 pixel
        // width, column 3 the color editor at 60 pixels, column 4 the color editor plus the swatch
        // renderer at 30 pixels; equal min and max widths keep them from resizing.
        TableColumn tableColumn = null;
        tableColumn = jTableMarkings.getColumnModel().getColumn(0);
        tableColumn.setCellRenderer(new IDTableCellRenderer());
        tableColumn.setMinWidth(20);
        tableColumn.setMaxWidth(20);
        tableColumn = jTableMarkings.getColumnModel().getColumn(3);
        // Column 3 gets its own editor instance with the default renderer, so its cell text stays
        // visible while a click still opens the color chooser.
        tableColumn.setCellEditor(new ColorCellEditor());
        tableColumn.setMinWidth(60);
        tableColumn.setMaxWidth(60);
        tableColumn = jTableMarkings.getColumnModel().getColumn(4);
        tableColumn.setCellEditor(new ColorCellEditor());
        tableColumn.setCellRenderer(new ColorCellRenderer());
        tableColumn.setMinWidth(30);
        tableColumn.setMaxWidth(30);

        // Loads the stored visuals into the controls so the dialog opens showing the current
        // settings.
        if (this.open != null)
        {
            if (this.open.visuals != null)
            {
                // Utility converts between the color text kept in the visuals and java.awt.Color;
                // Color.BLACK is passed as the default argument, matching the black the swatches
                // get in initComponents.
                Utility utility = new Utility();
                // Each check box mirrors one hide flag; the Set handler writes the same four flags
                // back.
                jCheckBoxHideXgrid.setSelected(this.open.visuals.hideXgrid);
                jCheckBoxHideYgrid.setSelected(this.open.visuals.hideYgrid);
                jCheckBoxHideXlabel.setSelected(this.open.visuals.hideXlabel);
                jCheckBoxHideYlabel.setSelected(this.open.visuals.hideYlabel);
                // The swatch label's background is the only place the chosen color is held until
                // Set converts it back to text.
                jLabelFontColorX.setBackground(utility.getColorFromText(this.open.visuals.xAxisFontColor, Color.BLACK));
                jLabelFontColorY.setBackground(utility.getColorFromText(this.open.visuals.yAxisFontColor, Color.BLACK));
                jLabelColorX.setBackground(utility.getColorFromText(this.open.visuals.xAxisColor, Color.BLACK));
                jLabelColorY.setBackground(utility.getColorFromText(this.open.visuals.yAxisColor, Color.BLACK));
                jLabelGridBorder.setBackground(utility.getColorFromText(this.open.visuals.gridBorderColor, Color.BLACK));

                // For a non-editable JComboBox, setSelectedItem with a value not in the list
                // leaves the selection unchanged, so an unlisted stored size such as 13 keeps the
                // 11 chosen above; the catch covers anything the conversion might throw.
                try
                {
                    jComboBoxFontSizeX.setSelectedItem(String.valueOf(this.open.visuals.xAxisFontSize));
                }
                catch (Exception ex)
                {
                    jComboBoxFontSizeX.setSelectedItem("11");
                }

                // Same handling for the Y axis size combo.
                try
                {
                    jComboBoxFontSizeY.setSelectedItem(String.valueOf(this.open.visuals.yAxisFontSize));
                }
                catch (Exception ex)
                {
                    jComboBoxFontSizeY.setSelectedItem("11");
                }

            }
        }

    }

    /**
     * Creates every control, sets its text from the NetBeans bundle, wires the button and swatch
     * listeners and lays everything out with two GroupLayouts; the constructor replaces the
     * placeholder combo and table models afterwards.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {
        jButtonCancel = new JButton();
        jButtonSet = new JButton();
        jLabel1 = new JLabel();
        jCheckBoxHideXgrid = new JCheckBox();
        jCheckBoxHideYgrid = new JCheckBox();
        jCheckBoxHideXlabel = new JCheckBox();
        jCheckBoxHideYlabel = new JCheckBox();
        jComboBoxFontSizeX = new JComboBox<String>();
        jLabel2 = new JLabel();
        jLabelFontColorX = new JLabel();
        jComboBoxFontSizeY = new JComboBox<String>();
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
        jTableMarkings = new JTable();
        jButtonAdd = new JButton();
        jButtonDel = new JButton();
        jButtonOnlineHelp = new JButton();

        // Disposing on close makes the window's close button behave like Cancel: set stays false
        // and no control values are written back.
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle(NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.title"));
        // Lower bound for the window; pack() at the end sizes the dialog to its preferred layout,
        // not below this.
        this.setMinimumSize(new Dimension(350, 440));

        jButtonCancel.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/cls2.png")));
        Mnemonics.setLocalizedText(jButtonCancel, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonCancel.text"));
        // Cancel discards the plain settings held in the controls but cannot undo marking changes
        // already written to the list.
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                VisualsJDialog.this.dispose();
            }
        });

        jButtonSet.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/OK.png")));
        Mnemonics.setLocalizedText(jButtonSet, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonSet.text"));
        // Set copies every control back into open.visuals, marks the dialog as confirmed and
        // closes it.
        jButtonSet.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // The constructor always leaves open non-null, and this handler reads the field
                // rather than the constructor's parameter.
                if (open != null)
                {
                    // Recreates visuals if it was cleared after the dialog opened, so the writes
                    // below have a target.
                    if (open.visuals == null)
                    {
                        open.visuals = new ProjectData.advTrendVisual();
                    }
                    Utility utility = new Utility();
                    // Check box states map one to one onto the four hide flags.
                    open.visuals.hideXgrid = jCheckBoxHideXgrid.isSelected();
                    open.visuals.hideYgrid = jCheckBoxHideYgrid.isSelected();
                    open.visuals.hideXlabel = jCheckBoxHideXlabel.isSelected();
                    open.visuals.hideYlabel = jCheckBoxHideYlabel.isSelected();

                    // Colors are stored as text made from the swatch backgrounds, the reverse of
                    // the getColorFromText calls in the constructor.
                    open.visuals.xAxisFontColor = utility.getTextFromColor(jLabelFontColorX.getBackground());
                    open.visuals.yAxisFontColor = utility.getTextFromColor(jLabelFontColorY.getBackground());
                    open.visuals.xAxisColor = utility.getTextFromColor(jLabelColorX.getBackground());
                    open.visuals.yAxisColor = utility.getTextFromColor(jLabelColorY.getBackground());
                    open.visuals.gridBorderColor = utility.getTextFromColor(jLabelGridBorder.getBackground());

                    open.visuals.xAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeX.getSelectedItem());
                    // Inside this block a parse failure, such as a null selection, stores 11
                    // instead of propagating.
                    try
                    {
                        open.visuals.xAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeX.getSelectedItem());
                    }
                    catch (Exception ex)
                    {
                        open.visuals.xAxisFontSize = 11;
                    }
                    // The Y size is parsed the same way, with 11 as the fallback when parsing
                    // fails.
                    try
                    {
                        open.visuals.yAxisFontSize = Integer.valueOf((String) jComboBoxFontSizeY.getSelectedItem());
                    }
                    catch (Exception ex)
                    {
                        open.visuals.yAxisFontSize = 11;
                    }
                }
                // Set only after all values are written, so a caller seeing true also sees the
                // updated visuals.
                set = true;
                // Disposing a modal dialog returns control to the code that called setVisible on
                // it.
                VisualsJDialog.this.dispose();
            }
        });

        Mnemonics.setLocalizedText(jLabel1, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel1.text"));
        Mnemonics.setLocalizedText(jCheckBoxHideXgrid, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideXgrid.text"));
        // Text on the left puts each caption before its box.
        jCheckBoxHideXgrid.setHorizontalTextPosition(SwingConstants.LEFT);
        Mnemonics.setLocalizedText(jCheckBoxHideYgrid, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideYgrid.text"));
        jCheckBoxHideYgrid.setHorizontalTextPosition(SwingConstants.LEFT);
        Mnemonics.setLocalizedText(jCheckBoxHideXlabel, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideXlabel.text"));
        jCheckBoxHideXlabel.setHorizontalTextPosition(SwingConstants.LEFT);
        Mnemonics.setLocalizedText(jCheckBoxHideYlabel, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jCheckBoxHideYlabel.text"));
        jCheckBoxHideYlabel.setHorizontalTextPosition(SwingConstants.LEFT);

        // Up to 30 sizes show in the popup before it needs a scroll bar.
        jComboBoxFontSizeX.setMaximumRowCount(30);
        // Placeholder model; the constructor clears it and fills in the real list of sizes.
        jComboBoxFontSizeX.setModel(new DefaultComboBoxModel<String>(new String[] { "11" }));
        // Focusing this combo does not run the input verifier of the component that had focus
        // before.
        jComboBoxFontSizeX.setVerifyInputWhenFocusTarget(false);

        Mnemonics.setLocalizedText(jLabel2, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel2.text"));

        // Black is the starting color, the same default the constructor passes when converting
        // stored text.
        jLabelFontColorX.setBackground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(jLabelFontColorX, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelFontColorX.text"));
        jLabelFontColorX.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // JLabel paints no background unless opaque, so without this the swatch color would not
        // show.
        jLabelFontColorX.setOpaque(true);
        // Clicking a swatch opens the color chooser seeded with its current background; pickColor
        // keeps the old color when the chooser is cancelled.
        jLabelFontColorX.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                pickColor(jLabelFontColorX);
            }
        });

        // Same setup as the X size combo, with the same placeholder replaced in the constructor.
        jComboBoxFontSizeY.setMaximumRowCount(30);
        jComboBoxFontSizeY.setModel(new DefaultComboBoxModel<String>(new String[] { "11" }));
        jComboBoxFontSizeY.setVerifyInputWhenFocusTarget(false);

        Mnemonics.setLocalizedText(jLabel4, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel4.text"));

        // The Y font color swatch starts black and is raised, opaque and clickable like the
        // others.
        jLabelFontColorY.setBackground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(jLabelFontColorY, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelFontColorY.text"));
        jLabelFontColorY.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelFontColorY.setOpaque(true);
        jLabelFontColorY.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                pickColor(jLabelFontColorY);
            }
        });

        Mnemonics.setLocalizedText(jLabel6, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel6.text"));

        Mnemonics.setLocalizedText(jLabel7, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel7.text"));

        // Swatch for the X axis color, edited through pickColor like the font color swatches.
        jLabelColorX.setBackground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(jLabelColorX, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelColorX.text"));
        jLabelColorX.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelColorX.setOpaque(true);
        jLabelColorX.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                pickColor(jLabelColorX);
            }
        });

        Mnemonics.setLocalizedText(jLabel9, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel9.text"));

        // Swatch for the Y axis color, same pattern.
        jLabelColorY.setBackground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(jLabelColorY, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelColorY.text"));
        jLabelColorY.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelColorY.setOpaque(true);
        jLabelColorY.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                pickColor(jLabelColorY);
            }
        });

        Mnemonics.setLocalizedText(jLabel11, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabel11.text"));

        // Swatch for the grid border color, same pattern; its value goes to gridBorderColor on
        // Set.
        jLabelGridBorder.setBackground(new Color(0, 0, 0));
        Mnemonics.setLocalizedText(jLabelGridBorder, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jLabelGridBorder.text"));
        jLabelGridBorder.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jLabelGridBorder.setOpaque(true);
        jLabelGridBorder.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt)
            {
                pickColor(jLabelGridBorder);
            }
        });

        jPanelMarkings.setBorder(BorderFactory.createTitledBorder(NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jPanelMarkings.border.title")));

        // The surrounding panel already draws a titled border, so the scroll pane draws none.
        jScrollPaneMarkings.setBorder(null);

        // Placeholder model with one column; the constructor installs the MarkingsTableModel and
        // then configures columns 0, 3 and 4.
        jTableMarkings.setModel(new DefaultTableModel(new Object[][] {}, new String[] { "Title 1" }));
        // Single selection gives Delete exactly one row to remove and one index to reselect.
        jTableMarkings.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneMarkings.setViewportView(jTableMarkings);

        jButtonAdd.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/add24.png")));
        Mnemonics.setLocalizedText(jButtonAdd, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonAdd.text"));
        jButtonAdd.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Appends a default marking to the live list; the data-changed event makes the
                // table re-read the row count, so the new row shows at the bottom.
                open.visuals.markings.add(new ProjectData.advTrendVisualMarking());
                ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();
            }
        });

        jButtonDel.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/editor/svgeditor/gui/Icon/del24.png")));
        Mnemonics.setLocalizedText(jButtonDel, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonDel.text"));
        jButtonDel.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // A view row index, equal to the list index because the table has no sorter; -1
                // when nothing is selected, which the check below skips.
                final int row = jTableMarkings.getSelectedRow();
                if (row >= 0)
                {
                    // Removes from the live list immediately; a following data-changed event
                    // clears the JTable selection, which is why it is restored afterwards.
                    open.visuals.markings.remove(row);
                    ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();
                    // Reselection is deferred until the table has processed the change event,
                    // otherwise the clearing would undo it.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Keeps the same index selected, now the next marking. Deleting
                                // the last row leaves an index past the end, e.g. deleting row 2
                                // of 3 leaves rows 0 and 1, so this throws
                                // IllegalArgumentException, which is swallowed and no row stays
                                // selected.
                                jTableMarkings.setRowSelectionInterval(row, row);
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    });
                }
            }
        });

        GroupLayout jPanelMarkingsLayout = new GroupLayout(jPanelMarkings);
        jPanelMarkings.setLayout(jPanelMarkingsLayout);
        // Add and Delete sit at the left of one row with a stretchable gap after them; the scroll
        // pane above takes the full width and can shrink to zero.
        jPanelMarkingsLayout
                .setHorizontalGroup(jPanelMarkingsLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanelMarkingsLayout
                                        .createSequentialGroup()
                                        .addComponent(jButtonAdd)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jButtonDel)
                                        .addGap(0, 154, Short.MAX_VALUE))
                        .addComponent(jScrollPaneMarkings, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE));

        // Makes Add and Delete the same width; the vertical linkSize below gives them the same
        // height.
        jPanelMarkingsLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jButtonAdd, jButtonDel });

        jPanelMarkingsLayout
                .setVerticalGroup(jPanelMarkingsLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                jPanelMarkingsLayout
                                        .createSequentialGroup()
                                        .addComponent(jScrollPaneMarkings, GroupLayout.DEFAULT_SIZE, 129, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                jPanelMarkingsLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                                        .addComponent(jButtonAdd).addComponent(jButtonDel))));

        jPanelMarkingsLayout.linkSize(SwingConstants.VERTICAL, new Component[] { jButtonAdd, jButtonDel });

        // Help button with an icon only on its face; its text is set through Mnemonics and its
        // tooltip from the bundle.
        jButtonOnlineHelp.setIcon(new ImageIcon(this.getClass().getResource("/org/renvimex/hmi/svgeditor/resources/icons/about.png")));
        Mnemonics.setLocalizedText(jButtonOnlineHelp, NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonOnlineHelp.text"));
        jButtonOnlineHelp.setToolTipText(NbBundle.getMessage(VisualsJDialog.class, "VisualsJDialog.jButtonOnlineHelp.toolTipText"));
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Opens the help entry keyed by this id through the shared openHelp helper.
                openHelp.openHelp("51");
            }
        });

        // Outer layout: the check boxes and a grid of captions and controls at the top, the
        // markings panel filling the middle, and Set, Help and Cancel in a bottom row where Help
        // and Cancel are pushed to the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(jPanelMarkings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGroup(
                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                                .addComponent(jCheckBoxHideXgrid)
                                                                                .addComponent(jCheckBoxHideYgrid)
                                                                                .addComponent(jCheckBoxHideXlabel)
                                                                                .addComponent(jCheckBoxHideYlabel)

                                                                                .addGroup(
                                                                                        layout.createSequentialGroup()
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(
                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                .addComponent(jLabel1)
                                                                                                                .addComponent(jLabel6)
                                                                                                                .addComponent(jLabel7)
                                                                                                                .addComponent(jLabel11))
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(
                                                                                                                GroupLayout.Alignment.LEADING)

                                                                                                                .addComponent(
                                                                                                                        jLabelGridBorder,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        30,
                                                                                                                        GroupLayout.PREFERRED_SIZE)

                                                                                                                .addComponent(
                                                                                                                        jLabelColorX,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        30,
                                                                                                                        GroupLayout.PREFERRED_SIZE)

                                                                                                                .addComponent(
                                                                                                                        jComboBoxFontSizeY,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        GroupLayout.DEFAULT_SIZE,
                                                                                                                        GroupLayout.PREFERRED_SIZE)

                                                                                                                .addComponent(
                                                                                                                        jComboBoxFontSizeX,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        45,
                                                                                                                        GroupLayout.PREFERRED_SIZE))
                                                                                                .addGap(18, 18, 18)
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(
                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                .addComponent(jLabel9)
                                                                                                                .addComponent(jLabel4)
                                                                                                                .addComponent(jLabel2))
                                                                                                .addPreferredGap(
                                                                                                        LayoutStyle.ComponentPlacement.RELATED)
                                                                                                .addGroup(
                                                                                                        layout.createParallelGroup(
                                                                                                                GroupLayout.Alignment.LEADING)
                                                                                                                .addComponent(
                                                                                                                        jLabelColorY,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        30,
                                                                                                                        GroupLayout.PREFERRED_SIZE)

                                                                                                                .addComponent(
                                                                                                                        jLabelFontColorY,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        30,
                                                                                                                        GroupLayout.PREFERRED_SIZE)

                                                                                                                .addComponent(
                                                                                                                        jLabelFontColorX,
                                                                                                                        GroupLayout.PREFERRED_SIZE,
                                                                                                                        30,
                                                                                                                        GroupLayout.PREFERRED_SIZE))))
                                                                .addGap(0, 0, Short.MAX_VALUE))
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addComponent(jButtonSet, GroupLayout.PREFERRED_SIZE, 77,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30,
                                                                        GroupLayout.PREFERRED_SIZE)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(jButtonCancel))).addContainerGap()));
        // Set and Cancel share one width, and the four check boxes share another so their boxes
        // line up.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jButtonCancel, jButtonSet });
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jCheckBoxHideXgrid, jCheckBoxHideXlabel, jCheckBoxHideYgrid, jCheckBoxHideYlabel });
        // The two combos and five swatches take one common width, the largest preferred width
        // among them.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] { jComboBoxFontSizeX, jComboBoxFontSizeY, jLabelColorX, jLabelColorY,
                jLabelFontColorX, jLabelFontColorY, jLabelGridBorder });
        // Vertically, each caption sits in a row with its combo or swatch; the markings panel
        // absorbs extra height so the buttons stay at the bottom.
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                        GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()

                                .addContainerGap()
                                .addComponent(jCheckBoxHideXgrid)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxHideYgrid)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxHideXlabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jCheckBoxHideYlabel)
                                .addGap(4, 4, 4)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1)
                                                                .addComponent(jComboBoxFontSizeX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                .addGroup(
                                                        layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabelFontColorX, GroupLayout.PREFERRED_SIZE, 20,
                                                                        GroupLayout.PREFERRED_SIZE).addComponent(jLabel2))).addGap(4, 4, 4)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel6)
                                                                .addComponent(jComboBoxFontSizeY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                        GroupLayout.PREFERRED_SIZE))
                                                .addGroup(
                                                        layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                .addComponent(jLabelFontColorY, GroupLayout.PREFERRED_SIZE, 20,
                                                                        GroupLayout.PREFERRED_SIZE).addComponent(jLabel4))).addGap(4, 4, 4)
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                .addComponent(jLabelColorX, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel7)
                                                .addComponent(jLabelColorY, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jLabel9))
                                .addGroup(
                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addGroup(
                                                        layout.createSequentialGroup()
                                                                .addGap(4, 4, 4)
                                                                .addGroup(
                                                                        layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                                                                .addComponent(jLabelGridBorder, GroupLayout.PREFERRED_SIZE,
                                                                                        20, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(jLabel11))
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                .addComponent(jPanelMarkings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE).addGap(10, 10, 10).addComponent(jButtonSet))
                                                .addGroup(
                                                        GroupLayout.Alignment.TRAILING,
                                                        layout.createSequentialGroup()
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
                                                                        Short.MAX_VALUE)
                                                                .addGroup(
                                                                        layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                                                jButtonCancel, GroupLayout.Alignment.TRAILING)
                                                                                .addComponent(jButtonOnlineHelp, GroupLayout.Alignment.TRAILING))))
                                .addContainerGap()));
        // The three bottom buttons share one height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] { jButtonCancel, jButtonOnlineHelp, jButtonSet });

        // Sizes the window to the layout's preferred sizes; pickColor and the editors rely on the
        // components made above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Shows a modal color chooser over the application's main window, starting from the label's
     * current background, and stores the result as that background.
     */
    private void pickColor(JLabel label)
    {
        // showDialog blocks until the user closes the chooser and returns null when it is
        // cancelled.
        Color c = JColorChooser.showDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("ChooseColor"), label.getBackground());
        // On cancel the label keeps its old color, so whatever reads the background afterwards
        // sees the previous value.
        if (c != null)
        {
            label.setBackground(c);
        }
    }

    /**
     * Draws a cell as a plain color swatch: the value becomes the background and the text is
     * removed.
     */
    private class ColorCellRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            // The superclass sets fonts and selection colors first, so the background set below
            // wins over the selection highlight.
            JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // Only a value whose class is exactly Color counts; any other value, a Color subclass
            // included, is drawn yellow.
            if (value.getClass().equals(Color.class))
            {
                label.setBackground((Color) value);
            }
            else
            {
                label.setBackground(Color.YELLOW);
            }
            // Clearing the text leaves only the colored area in the cell.
            label.setText("");
            return label;
        }
    }

    /**
     * Editor that does its work while being installed: it opens the color chooser at once, writes
     * the picked color into the marking, then cancels itself so JTable never commits a value
     * through setValueAt.
     */
    private class ColorCellEditor extends AbstractCellEditor implements TableCellEditor
    {
        /**
         * One label per editor instance, reused across edits; columns 3 and 4 each have their own
         * instance.
         */
        private final JLabel label = new JLabel();
        /**
         * Column of the current edit, updated on each call to getTableCellEditorComponent.
         */
        private int          col   = 3;

        /**
         * For column 3 the color is parsed from the label text with yellow as the default
         * argument; for other columns the label background is returned as is.
         */
        @Override
        public Object getCellEditorValue()
        {
            if (col == 3)
            {
                Utility u = new Utility();
                return u.getColorFromText(label.getText(), Color.YELLOW);
            }
            return label.getBackground();
        }

        /**
         * Runs when editing starts on a cell of column 3 or 4; row is a view index, which equals
         * the list index because the table has no sorter.
         */
        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, final int col)
        {
            // Recorded so getCellEditorValue knows which column it is answering for.
            this.col = col;
            try
            {
                // A value that is not a Color throws ClassCastException here, which is swallowed;
                // the label then keeps its previous background, and that becomes the chooser's
                // starting color.
                label.setBackground((Color) value);
            }
            catch (Exception ex)
            {
            }
            // Blocks in the modal chooser; if the user cancels, the label still holds the cell's
            // color, so that same color is written back below.
            pickColor(label);

            // The color is converted to text and stored on the marking at this row, whichever of
            // the two color columns was clicked.
            Color color = label.getBackground();
            Utility u = new Utility();
            ((ProjectData.advTrendVisualMarking) open.visuals.markings.get(row)).color = u.getTextFromColor(color);
            ((MarkingsTableModel) jTableMarkings.getModel()).fireTableDataChanged();
            // Deferred because the table is still in the middle of starting the edit; ending it
            // here would run before the editor component is installed.
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // Cancelling removes the editor without a setValueAt, as the value is already
                    // in the list.
                    cancelCellEditing();
                    try
                    {
                        // The data-changed event fired above cleared the selection, so the edited
                        // row is selected again; an out-of-range index is ignored.
                        jTableMarkings.setRowSelectionInterval(row, row);
                    }
                    catch (Exception ex)
                    {
                    }
                }
            });
            // The returned label is what JTable shows in the cell until the deferred cancel
            // removes it.
            return label;
        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton   jButtonAdd;
    private JButton   jButtonCancel;
    private JButton   jButtonDel;
    private JButton   jButtonOnlineHelp;
    private JButton   jButtonSet;
    private JCheckBox jCheckBoxHideXgrid;
    private JCheckBox jCheckBoxHideXlabel;
    private JCheckBox jCheckBoxHideYgrid;
    private JCheckBox jCheckBoxHideYlabel;
    private JComboBox<String> jComboBoxFontSizeX;
    private JComboBox<String> jComboBoxFontSizeY;
    private JLabel    jLabel1;
    private JLabel    jLabel11;
    private JLabel    jLabel2;
    private JLabel    jLabel4;
    private JLabel    jLabel6;
    private JLabel    jLabel7;
    private JLabel    jLabel9;
    /**
     * These swatch labels, together with jLabelGridBorder, hold the chosen colors in their
     * backgrounds until Set reads them.
     */
    private JLabel    jLabelColorX;
    private JLabel    jLabelColorY;
    private JLabel    jLabelFontColorX;
    private JLabel    jLabelFontColorY;
    private JLabel    jLabelGridBorder;
    private JPanel    jPanelMarkings;
    private JScrollPane jScrollPaneMarkings;
    /**
     * Shows the live open.visuals.markings list through the MarkingsTableModel installed by the
     * constructor.
     */
    private JTable    jTableMarkings;
    // End of variables declaration//GEN-END:variables
}
