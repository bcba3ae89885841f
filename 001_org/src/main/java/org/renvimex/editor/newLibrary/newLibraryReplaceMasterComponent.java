package org.renvimex.editor.newLibrary;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import objects.AttrComponent;
import objects.AttrComponentInside;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGAnimatedLength;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGLength;

// replace master component
public class newLibraryReplaceMasterComponent extends JDialog {

    private class MyTableModel extends AbstractTableModel {

        private AttrComponent newAttr;   // new XML file attributes
        private List<List<Object>> values = new LinkedList();
        private final String[] colName = {bundle.getString("Category"), bundle.getString("Property"), bundle.getString("Old"), bundle.getString("New"), bundle.getString("Keep")};   // column names

        public MyTableModel(AttrComponent oldAttr, AttrComponent newAttr) {
            this.newAttr = newAttr;

            String category = "";
            String name;

            // pregledi novi XML attributes (list)
            String[] s1;
            List<List<Object>> list1 = new LinkedList<List<Object>>();
            for (AttrComponentInside ac : newAttr.list) {
                // prevzemi po eno vrstico od novih atributov
                name = ac.name;

                // split category (if exists) and property name
                if (name.startsWith("*") && name.contains(";")) {
                    s1 = name.split(";", 2);
                    if (s1 != null && s1.length == 2) {
                        category = s1[0].substring(1);
                        name = s1[1];
                    }
                }

                List<Object> l1 = new LinkedList<Object>();
                l1.add(category);           // category 
                l1.add(name);               // property name
                l1.add(ac.value);           // value
                l1.add(ac.variableName);    // key
                l1.add(ac.type);            // type
                list1.add(l1);
            }

            // pregledi stare XML attributes (oldAttr)
            String oldCategory = "";
            List<List<Object>> list2 = new LinkedList<List<Object>>();
            for (AttrComponentInside ac : oldAttr.list) {
                // prevzemi po eno vrstico od starih atributov
                name = ac.name;

                // split category (if exists) and property name
                if (name.startsWith("*") && name.contains(";")) {
                    s1 = name.split(";", 2);
                    if (s1 != null && s1.length == 2) {
                        oldCategory = s1[0].substring(1);
                        name = s1[1];
                    }
                }

                List<Object> l2 = new LinkedList<Object>();
                l2.add(oldCategory);        // category 
                l2.add(name);               // property name
                l2.add(ac.value);           // old value
                l2.add(ac.variableName);    // key
                l2.add(ac.type);            // type
                list2.add(l2);
            }

            // vsaka vrstica od novih atributov
            for (List<Object> l1 : list1) {
                // poisci po star attributes, ce ob isti keyname - za categories ne poiscemo
                Object oldVal = "----";
                Object keepVal = "";
                List<Object> l2 = null;
                int i;
                for (i = 0; i < list2.size(); i++) {
                    l2 = list2.get(i);
                    if (((String) l1.get(3)).equals((String) l2.get(3)) && ((Integer) l1.get(4)).intValue() == ((Integer) l2.get(4)).intValue()) {
                        oldVal = l2.get(2);

                        // keep value 
                        if ((Integer) l1.get(4) != 0) {
                            String d1 = (String) l2.get(1);
                            if (d1.equalsIgnoreCase("min") || d1.equalsIgnoreCase("max") || d1.equalsIgnoreCase("minimum") || d1.equalsIgnoreCase("maximum") || d1.equalsIgnoreCase("unit")) {
                                keepVal = true;  // select for min, max, minimum, maximum, unit
                            } else {
                                keepVal = false;
                            }
                        }
                        break;
                    }
                }

                // remove matched old value l2 from the old list
                if (i < list2.size()) {
                    list2.remove(l2);
                }

                // add values to table model
                List<Object> l3 = new LinkedList<Object>();
                l3.add(l1.get(0));          // category
                l3.add(l1.get(1));          // attribute name     
                l3.add(oldVal);             // old value
                l3.add(l1.get(2));          // new value
                l3.add(keepVal);            // keep value
                values.add(l3);
            }

            // preostale vrstice od starih atributov - ki jih v novem file ni
            for (List<Object> l2 : list2) {
                // postavi se po eno vrstico ne vstavlja ustrezno po categories 
                List<Object> l3 = new LinkedList<Object>();
                l3.add(l2.get(0));      // category
                l3.add(l2.get(1));      // property name
                l3.add(l2.get(2));      // old value
                l3.add("----");         // new value
                l3.add("");             // keep value
                values.add(l3);
            }

        }

        @Override
        public int getRowCount() {
            return values.size();
        }

        @Override
        public int getColumnCount() {
            return colName.length;
        }

        @Override
        public String getColumnName(int column) {
            if (column < colName.length) {
                return colName[column];
            } else {
                return "";
            }
        }

        @Override
        public Object getValueAt(int row, int column) {
            if (row < values.size()) {
                List<Object> values1 = values.get(row);
                if (values1 != null) {
                    return values1.get(column);
                }
            }
            return "";
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // editable is keep column if exists boolean value (else string) 
            if (columnIndex == 4 && rowIndex < values.size()) {
                return (values.get(rowIndex).get(4).getClass().equals(Boolean.class)) ? true : false;
            }
            return false;
        }

        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            if (rowIndex < values.size() && columnIndex == 4) {
                List<Object> values1 = values.get(rowIndex);
                Object obj = values1.get(4);
                if (obj instanceof Boolean) {
                    obj = value;
                }
                values1.set(4, obj);
            }
        }

    }

    // editor
    private class StrBoolTableCellEditor extends AbstractCellEditor implements TableCellEditor {

        private TableCellEditor editor = null;

        @Override
        public Object getCellEditorValue() {
            return (editor != null) ? editor.getCellEditorValue() : null;
        }

        @Override
        public Component getTableCellEditorComponent(javax.swing.JTable table, Object value, boolean isSelected, int row, int column) {
            // new editor
            this.editor = value instanceof Boolean
                    ? new DefaultCellEditor(new JCheckBox())
                    : new DefaultCellEditor(new JTextField());

            // return new editor
            return editor.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

    }

    // renderer 
    private class StrBoolRenderer extends DefaultTableCellRenderer {

        private final JCheckBox checkBox = new JCheckBox();

        /**
         * Returns a check box for boolean values, else the default cell renderer.
         *
         * @param table The <code>JTable</code>
         * @param value The value assigned to cell
         * @param isSelected true if cell is selected
         * @param hasFocus if true, render cell appropriately
         * @param row The row of cell
         * @param column The column of cell
         * @return the cell renderer component
         */
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            if (value instanceof Boolean) {
                checkBox.setSelected((Boolean) value);
                checkBox.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                if (isSelected) {
                    setBackground(UIManager.getColor("Table.selectionBackground"));
                    setForeground(UIManager.getColor("Table.selectionForeground"));
                } else {
                    setBackground(UIManager.getColor("Table.background"));
                    setForeground(UIManager.getColor("Table.foreground"));
                }
                return checkBox;
            }
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");
    public boolean change = false;  // use result        
    private File oldMasterFile = null; // master component file
    private File newMasterFile = null;
    public ArrayList keepParams = null;         // keep value parameters 
    public int aspectRatio = 0;                   // 1 when autoscale is selected, else 0
    public double scale = 1;

    private javax.swing.JCheckBox autoscale;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JButton jButtonReplace;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabelLeft;
    private javax.swing.JLabel jLabelRight;
    private javax.swing.JLabel jLabelSizeCheck;
    private javax.swing.JScrollPane jScrollPaneParameters;
    private javax.swing.JTable jTableParameters;

    public newLibraryReplaceMasterComponent(Frame owner, boolean modal, File mfile, File newMasterFile) {
        super(owner, modal);

        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jButtonReplace = new CustomButton("refresh16");
        jButtonCancel = new CustomButton().Cancel();
        jLabelSizeCheck = new javax.swing.JLabel();
        jLabelRight = new javax.swing.JLabel();
        jLabelLeft = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        autoscale = new javax.swing.JCheckBox();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jScrollPaneParameters = new javax.swing.JScrollPane();
        jTableParameters = new AlternateJTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 400));

        jLabel1.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel1.text")); // NOI18N

        jLabel2.setFont(new java.awt.Font("Lucida Grande", 1, 13)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel2.text")); // NOI18N

        jButtonReplace.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonReplace, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonReplace.text")); // NOI18N
        jButtonReplace.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyReplacement();
            }
        });

        jButtonCancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/editor/icon/cls2.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCancel, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonCancel.text")); // NOI18N
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                change = false;
                setVisible(false);
            }
        });

        jLabelSizeCheck.setFont(new java.awt.Font("Tahoma", 0, 14));
        org.openide.awt.Mnemonics.setLocalizedText(jLabelSizeCheck, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelSizeCheck.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelRight, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelRight.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelLeft, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabelLeft.text")); // NOI18N

        jLabel8.setFont(new java.awt.Font("Lucida Grande", 0, 48)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel8, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jLabel8.text")); // NOI18N

        autoscale.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(autoscale, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.autoscale.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/hmi/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showOnlineHelp();
            }
        });

        jScrollPaneParameters.setBorder(BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(newLibraryReplaceMasterComponent.class, "newLibraryReplaceMasterComponent.jScrollPaneParameters.border.title"))); // NOI18N

        jTableParameters.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jTableParameters.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneParameters.setViewportView(jTableParameters);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabel2)
                .addGap(11, 11, 11)
                .addComponent(jLabelSizeCheck, GroupLayout.DEFAULT_SIZE, 538, Short.MAX_VALUE)
                .addGap(6, 6, 6))
                .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelLeft, GroupLayout.PREFERRED_SIZE, 129, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelRight, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(autoscale, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jButtonReplace)
                .addGap(18, 18, 18)
                .addComponent(jButtonCancel))
                .addComponent(jScrollPaneParameters, GroupLayout.Alignment.LEADING))
                .addContainerGap())))
                );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[]{jButtonCancel, jButtonReplace});

        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel2)
                .addComponent(jLabelSizeCheck))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jLabelLeft, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelRight, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPaneParameters, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addComponent(autoscale)
                .addGap(6, 6, 6)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(jButtonOnlineHelp)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonCancel)
                .addComponent(jButtonReplace)))
                .addContainerGap())
                );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[]{jButtonCancel, jButtonOnlineHelp, jButtonReplace});

        pack();

        // locate dialog
        TopComponent topC = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (topC != null) {
            setLocationRelativeTo(topC.getRootPane());
        } else {
            setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());
        }

        this.oldMasterFile = mfile;
        this.newMasterFile = newMasterFile;

        // set icons 
        Utility.setEditorIcon(this);

        // start up default settings of file
        // left file
        String leftImage = oldMasterFile.getAbsolutePath();
        leftImage = leftImage.substring(0, leftImage.length() - 4) + ".png"; // remove .svg suffix
        ImageIcon icon = new ImageIcon(leftImage);
        icon.getImage().flush();
        jLabelLeft.setIcon(icon);

        // right new file
        String rightImage = newMasterFile.getAbsolutePath();
        rightImage = rightImage.substring(0, rightImage.length() - 4) + ".png"; // remove .svg suffix
        ImageIcon icon1 = new ImageIcon(rightImage);
        icon1.getImage().flush();
        jLabelRight.setIcon(icon1);

        // get XML document to get dimension and PARAMETERS of both components  
        newLibrarySVGstuff svgstuff = new newLibrarySVGstuff();
        SVGDocument oldDoc = svgstuff.getDoc(oldMasterFile.getAbsolutePath());
        SVGDocument newDoc = svgstuff.getDoc(newMasterFile.getAbsolutePath());

        // get old width and height from old fixed component
        SVGAnimatedLength animW = oldDoc.getRootElement().getWidth();
        SVGLength al1 = animW.getAnimVal();
        float oldW = al1.getValue();

        animW = oldDoc.getRootElement().getHeight();
        al1 = animW.getAnimVal();
        float oldH = al1.getValue();

        // get new width and height from new fixed component
        animW = newDoc.getRootElement().getWidth();
        al1 = animW.getAnimVal();
        float newW = al1.getValue();

        animW = newDoc.getRootElement().getHeight();
        al1 = animW.getAnimVal();
        float newH = al1.getValue();

        // check if equal aspect ratio
        float aspect1 = oldW / oldH;
        float aspect2 = newW / newH;

        // calculate scaling soo there is no part that NOT FIT inside new component space
        scale = newW / oldW;
        double scale1 = newH / oldH;
        if (scale > 1) {
            if (scale > scale1) {
                scale = scale1;
            }
        } else {
            if (scale > scale1) {
                scale = scale1;
            }
        }

        Boolean isEqual = false;
        if (Math.abs(aspect1 - aspect2) > 0.1) {
            jLabelSizeCheck.setText(bundle.getString("AspectRatioDiffer"));
            jLabelSizeCheck.setForeground(ProjectData.colorRed);
        } else {
            isEqual = true;
            jLabelSizeCheck.setText(bundle.getString("newLibraryReplaceMasterComponent.jLabelSizeCheck.text"));
            jLabelSizeCheck.setForeground(UIManager.getColor("Table.foreground"));
        }

        MyTableModel model = new MyTableModel(svgstuff.getAttrComponent(oldDoc), svgstuff.getAttrComponent(newDoc));
        jTableParameters.setModel(model);

        // table formatting - disallow ordering
        jTableParameters.getTableHeader().setReorderingAllowed(false);
        jTableParameters.setRowSorter(null);
        jTableParameters.setAutoCreateRowSorter(false);
        jTableParameters.setGridColor(ProjectDataConstants.tableGridColor);
        jTableParameters.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        // table formatting keep column
        TableColumn column = jTableParameters.getColumnModel().getColumn(4);
        column.setMinWidth(40);
        column.setMaxWidth(60);
        column.setPreferredWidth(40);

        // apply custom cell renderer (= editor)
        column.setCellEditor(new StrBoolTableCellEditor());
        column.setCellRenderer(new StrBoolRenderer());

        setVisible(true);
    }

    // replace component 
    private void applyReplacement() {
        change = true;
        aspectRatio = 0;
        if (autoscale.isSelected()) {
            aspectRatio = 1;
        }

        // finish edit
        jTableParameters.getColumnModel().getColumn(4).getCellEditor().stopCellEditing();

        // get model 
        keepParams = new ArrayList();
        MyTableModel model = (MyTableModel) jTableParameters.getModel();
        for (int i = 0; i < model.values.size() && i < model.newAttr.list.size(); i++) {
            List<Object> values1 = model.values.get(i);
            Object obj = values1.get(4);
            keepParams.add((obj instanceof Boolean && (Boolean) obj) ? true : false);
        }

        // end it
        setVisible(false);
    }

    private static void showOnlineHelp() {
        org.renvimex.datamodule.help.openHelp.openHelp("11");
    }

}
