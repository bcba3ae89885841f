/*
 * Edits the list of component variables that the SVG document open in the editor stores as JSON in
 * a componentData attribute on its root element. When the window opens or is activated,
 * nactiHodnotyComponenty parses that attribute with Gson into attrComponent and loads it into
 * tableModel, which shares its list with the add, delete and move actions. Each row's value is
 * edited through ValueCellEditor or through the type buttons, and each change marks the current
 * handle modified. saveVariables checks every row against its type, then applySetComponent writes
 * the list back as JSON and the canvas is refreshed. attrComponent must have been loaded before
 * saving, because both save paths dereference it.
 */
package org.renvimex.editor.svgeditor;

import com.google.gson.Gson;
import com.jaltatro.cronMaker.swing.CronMakerWidget;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.UUID;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import objects.AttrComponent;
import objects.AttrComponentInside;
import objects.AttrComponentListOnly;

import org.jdesktop.swingx.JXTable;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.check.CheckTagGui;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.table.AlternateJXTable;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.svgeditor.toolbar.FontChooser;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.renvimex.tables.editors.TagCellEditor;
import org.openide.awt.Mnemonics;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

/**
 * Registers this class as a NetBeans window with PERSISTENCE_ALWAYS, so the window system keeps it
 * between sessions whether or not it is open.
 */
@TopComponent.Description(
        preferredID = "svgcomponentTopComponent",
        iconBase = "org/renvimex/editor/icon/Calculator16.png",
        persistenceType = TopComponent.PERSISTENCE_ALWAYS
)
public final class svgcomponentTopComponent extends TopComponent {

    /**
     * Supplies the window title, the tooltips and every message text; getString throws
     * MissingResourceException for a key that the bundle lacks.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/Bundle");

    /**
     * Holds the deserialized componentData of the document that was last read. It stays null until
     * a document carrying that attribute has been loaded, and saveVariables and applySetComponent
     * dereference it without a check.
     */
    public AttrComponent attrComponent = null;
    /**
     * Remembers the field whose text testStringFormat just corrected, so that the deferred timer
     * can return focus to it; one field serves every timer, so the last field corrected wins.
     */
    private JTextField testStringFormatJtf = null;
    /**
     * The table's real model. Its getData().list is the same list that addAttribute,
     * deleteAttribute and the move methods change directly before they fire a data change.
     */
    private svgcomponentTableModel tableModel = null;
    /**
     * Set to true by componentOpened and to false by componentClosed; the enabling logic in
     * nactiHodnotyComponenty works on a local variable of the same name instead.
     */
    public boolean jeVidet = false;

    /**
     * Builds the generated components, installs the real model and then gives columns 0 to 9 their
     * widths and editors, in that order, because the column model only exists once setModel has
     * run.
     */
    public svgcomponentTopComponent() {
        initComponents();

        // Defers setting the name and tooltip until the window system reports that the UI is
        // ready.
        WindowManager.getDefault().invokeWhenUIReady(new Runnable() {
            public void run() {
                svgcomponentTopComponent.this.setName(bundle.getString("COMPONENT-VARIABLES"));
                svgcomponentTopComponent.this.setToolTipText(bundle.getString("SPECIFY-COMPONENT-VARIABLES-A-DESCRIPTION"));
            }
        });

        // Replaces the placeholder model from initComponents; the column model is rebuilt from
        // svgcomponentTableModel, so the column indices below refer to its columns.
        tableModel = new svgcomponentTableModel(this);
        jTableAttr.setModel(tableModel);
        // Column order is fixed and no sorter is installed, so a view row index is always the same
        // as the index into the model's list; the delete and move methods and saveVariables depend
        // on this.
        jTableAttr.getTableHeader().setReorderingAllowed(false);
        jTableAttr.setRowSorter(null);
        jTableAttr.setAutoCreateRowSorter(false);
        jTableAttr.setGridColor(ProjectDataConstants.tableGridColor);
        // Commits a cell edit when focus leaves the table, so a value being typed reaches the
        // model before a button such as Save reads the rows.
        jTableAttr.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        /**
         * Combo box
         */
        JComboBox combo = new JComboBox<>(ProjectData.componentVariableTypeShow);
        // Editor for the type column (6). It offers the display names from
        // componentVariableTypeShow and shows up to 20 entries before it scrolls; it is not
        // focusable.
        combo.setFocusable(false);
        combo.setMaximumRowCount(20);

        // Column 0 is pinned at exactly 40 pixels because its minimum and maximum widths are
        // equal.
        TableColumn column = jTableAttr.getColumnModel().getColumn(0);
        column.setMinWidth(40);
        column.setMaxWidth(40);

        column = jTableAttr.getColumnModel().getColumn(1);
        column.setMinWidth(60);
        column.setWidth(80);
        // Column 1 holds the variable name. saveVariables requires it to be non-empty, and
        // pasteVariableToCode builds its script line from it.
        column.setCellEditor(new VariableTableCellEditor(new TagCellEditor()));

        column = jTableAttr.getColumnModel().getColumn(2);
        column.setMinWidth(60);
        column.setWidth(80);

        column = jTableAttr.getColumnModel().getColumn(3);
        column.setMinWidth(60);
        column.setWidth(60);

        column = jTableAttr.getColumnModel().getColumn(4);
        column.setMinWidth(60);
        column.setWidth(100);

        column = jTableAttr.getColumnModel().getColumn(5);
        column.setMinWidth(100);
        column.setWidth(150);
        // Column 5 holds the value. ValueCellEditor shows it as a button; clicking the button
        // opens a dialog chosen by the row's type in column 6.
        column.setCellEditor(new ValueCellEditor(new JCheckBox()));

        column = jTableAttr.getColumnModel().getColumn(6);
        column.setMinWidth(50);
        column.setMaxWidth(70);
        column.setWidth(50);
        // Column 6 holds the type string. setButtonVisible, ValueCellEditor and saveVariables all
        // branch on this text.
        column.setCellEditor(new DefaultCellEditor(combo));

        column = jTableAttr.getColumnModel().getColumn(7);
        column.setMinWidth(60);
        column.setMaxWidth(60);
        // Column 7 has its own editor; updateCellTooltip compares the text of this column with the
        // bundle's "Custom" entry.
        column.setCellEditor(new HiddenCellEditor());

        column = jTableAttr.getColumnModel().getColumn(8);
        column.setMinWidth(60);
        column.setMaxWidth(60);

        column = jTableAttr.getColumnModel().getColumn(9);
        // Column 9 is squeezed to zero width, so it is never seen, but getValueAt can still read
        // it; updateCellTooltip uses it as the source of the custom-format tooltip.
        column.setMinWidth(0);
        column.setMaxWidth(0);

        // No row is selected yet, so the selected row is -1: delete, up and down are disabled, and
        // the Code button and the type buttons are hidden.
        setButtonVisible();

    }

    /**
     * Shows a button as the editor for the value column. getTableCellEditorComponent arms the
     * editor; clicking the button ends editing, and JTable then calls getCellEditorValue, which
     * opens a dialog that fits the row's type, writes the result into column 5 and returns that
     * cell's text. JTable then stores the returned text in the same cell. The JCheckBox is passed
     * only because DefaultCellEditor needs a component; it is never shown.
     */
    private class ValueCellEditor extends DefaultCellEditor {

        /**
         * The component that is actually returned for editing; its text is the cell's current
         * value.
         */
        private final JButton button;
        /**
         * The text shown on the button and returned as the editor's value. It is refreshed from
         * column 5 after a dialog has run.
         */
        private String label;
        /**
         * Armed when editing starts and cleared after any stop. Only while it is set does
         * getCellEditorValue open a dialog.
         */
        private boolean clicked;
        /**
         * The row being edited, saved here so that getCellEditorValue can read columns 5 and 6 of
         * that row.
         */
        private int row;
        private JTable table;

        public ValueCellEditor(JCheckBox checkBox) {
            super(checkBox);
            button = new JButton();
            button.setOpaque(true);
            // Calls fireEditingStopped directly rather than stopCellEditing, so clicked stays true
            // and the dialog in getCellEditorValue runs.
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireEditingStopped();
                }
            });
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.table = table;
            this.row = row;
            // Resets the colours to the look-and-feel defaults, so the button looks like a normal
            // button rather than a selected cell.
            button.setForeground(UIManager.getColor("Table.foreground"));
            button.setBackground(UIManager.getColor("Button.background"));
            // A null cell value shows as an empty button label.
            label = (value == null) ? "" : value.toString();
            button.setText(label);
            // Arms the dialog for the next getCellEditorValue call.
            clicked = true;
            return button;
        }

        @Override
        public Object getCellEditorValue() {

            // Reached with clicked set only through the button's listener; stopCellEditing clears
            // the flag first, so other ways of ending an edit return label unchanged.
            if (clicked) {
                try {
                    OptionPaneDialogs obd = new OptionPaneDialogs();
                    // Reads the current value and type from the table rather than from the value
                    // passed to the editor, so any change the dialog writes is seen at the end.
                    String current = (String) table.getValueAt(row, 5);
                    String type = (String) table.getValueAt(row, 6);
                    // The four dialog types are matched case-insensitively here, but the inner
                    // switch below uses type unchanged, so "int", "double" and the other keys must
                    // appear there in exactly that lowercase form.
                    switch (type.toLowerCase()) {
                        case "color":
                            // chooseColor, editObject, editCombo and chooseFont act on the table's
                            // selected row, not on this.row, and write column 5 themselves.
                            chooseColor();
                            break;
                        case "object":
                            editObject();
                            break;
                        case "combo":
                            editCombo();
                            break;
                        case "font":
                            chooseFont();
                            break;
                        default:
                            // Any other type gets a text prompt filled with the current value and
                            // a title built from the type name.
                            String value = (String) obd.InputDialog(WindowManager.getDefault().getMainWindow(), "", String.format(bundle.getString("SetValueFor"), type), JOptionPane.DEFAULT_OPTION, null, null, current);
                            // Input equal to the current value writes nothing. Input that fails
                            // the check for its type is dropped silently and the cell keeps its
                            // old text.
                            if (!value.equals(current)) {
                                switch (type) {
                                    case "int":
                                        // Accepts an optional leading sign and then digits only;
                                        // for example "-12" and "+7" pass, and "1.5" is dropped.
                                        if (value.matches("^[\\-|+]?[0-9]+$")) {
                                            table.setValueAt(value, row, 5);
                                        }
                                        break;
                                    case "double":
                                        // Needs at least one leading digit, then at most one '.'
                                        // or ',' and more optional digits; "3,5" is stored as
                                        // "3.5", "5." passes, and ".5" is dropped.
                                        if (value.matches("^[\\-|+]?[0-9]+[\\.|,]?[0-9]*$")) {
                                            value = value.replace(",", ".");
                                            table.setValueAt(value, row, 5);
                                        }
                                        break;
                                    case "boolean":
                                        // Only the single characters "0" or "1" are accepted;
                                        // "true" is dropped.
                                        if (value.matches("^[0-1]{1}$")) {
                                            table.setValueAt(value, row, 5);
                                        }
                                        break;
                                    case "tag":
                                        // A tag needs at least one character on each side of an
                                        // '@', as in "a@b", or must start with '*' followed by at
                                        // least one character, as in "*x".
                                        if (value.matches("^.+@.+$")
                                                || value.matches("^\\*.+$")) {
                                            table.setValueAt(value, row, 5);
                                        }
                                        break;
                                    case "tag or value":
                                        if (value.matches("^.+@.+$")
                                                || value.matches("^\\*.+$")
                                                || data.isNumber(value)) {
                                            table.setValueAt(value, row, 5);
                                        }
                                        break;
                                    case "string":
                                        table.setValueAt(value, row, 5);
                                        break;
                                }
                            }
                            break;
                    }
                } catch (Exception e) {

                }
                // Runs after every branch, including one that threw, so the returned label is
                // always column 5's current text; JTable writes that same text back into the cell.
                label = (String) table.getValueAt(row, 5);
            }
            // Disarms the editor, so a later stop does not open a second dialog.
            clicked = false;
            return label;
        }

        @Override
        public boolean stopCellEditing() {
            clicked = false;
            return super.stopCellEditing();
        }

        @Override
        protected void fireEditingStopped() {
            super.fireEditingStopped();
        }

    }

    /**
     * Marks the current editor handle as modified after a table change. If there is no editor or
     * no current handle, the exception is swallowed and nothing is marked.
     */
    public void setSaved() {
        try {
            Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        } catch (Exception e) {
        }
    }

    /**
     * Reloads the table only when the current handle's path differs from pathShowed. In that case
     * it scans the root attributes for the first one whose namespace URI contains "inkscape" and
     * whose local name contains "componentData", then parses it with Gson. The panel is enabled
     * when a handle exists and either the path is unchanged or such an attribute was found.
     * Otherwise every child component is disabled and the table is hidden, while attrComponent and
     * the model keep their earlier data.
     */
    public void nactiHodnotyComponenty() {
        Boolean jeVidet = false;
        // The whole chain must be non-null before getPath is called; with no editor, no handles
        // manager or no current handle the panel is disabled.
        if (!(Editor.getEditor() == null
                || Editor.getEditor().getHandlesManager() == null
                || Editor.getEditor().getHandlesManager().getCurrentHandle() == null)) {
            String path = Editor.getEditor().getHandlesManager().getCurrentHandle().getPath();
            // A document without the attribute never sets pathShowed, so it is scanned again on
            // every activation.
            if (!pathShowed.equals(path)) {
                SVGDocument document = (SVGDocument) (Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument());
                SVGSVGElement root = document.getRootElement();
                NamedNodeMap map = root.getAttributes();
                for (int i = 0; i < map.getLength(); i++) {
                    String name = map.item(i).getLocalName();
                    String ns = map.item(i).getNamespaceURI();
                    // Attributes without a namespace, such as plain width or height, have a null
                    // namespace URI and are skipped.
                    if (!(name == null || ns == null) && ns.contains("inkscape")) {
                        if (name.contains("componentData")) {
                            String atVal = map.item(i).getNodeValue();
                            try {
                                // A parse failure is printed, yet the code below still enables the
                                // panel and records pathShowed, so the same document is not parsed
                                // again on the next activation.
                                attrComponent = new Gson().fromJson(atVal, AttrComponent.class);
                                tableModel.setData(attrComponent);
                            } catch (Exception ex) {
                                data.printStackTrace(ex);
                            }
                            jeVidet = true;
                            pathShowed = path;
                            // Stops at the first match, so any later componentData attribute is
                            // ignored.
                            break;
                        }
                    }
                }
            } else {
                // Same document as before: the loaded data is kept and the panel is only
                // re-enabled.
                jeVidet = true;
            }
        }
        // getComponents returns only the direct children, which are the buttons, the id label and
        // the scroll pane; the table itself is shown or hidden by the next line.
        for (Component jc : getComponents()) {
            jc.setEnabled(jeVidet);
        }
        jTableAttr.setVisible(jeVidet);
    }

    /**
     * Derives the button states from the selected row. For example, with 5 rows and row 4
     * selected, delete and up are enabled and down is disabled (4 < 4 is false); with row 0, up is
     * disabled; with no selection, the row is -1 and delete, up and down are all disabled. Each
     * type button is shown only when column 6 of the selected row equals Color, Combo, Object or
     * Font, ignoring case.
     */
    public void setButtonVisible() {
        int row = jTableAttr.getSelectedRow();
        jLabelId.setText(row + "");
        // The id label is given the row index but is always hidden here.
        jLabelId.setVisible(false);
        jButtonAttrDelete.setEnabled(row >= 0);
        jButtonAttrUp.setEnabled(row > 0);
        jButtonAttrDown.setEnabled((row >= 0 && row < jTableAttr.getRowCount() - 1));
        // The Code button also needs CronMakerWidget.checkOpenJSEditor to return true, so it stays
        // hidden while that check fails even if a row is selected.
        jButtonCode.setVisible(row >= 0 && CronMakerWidget.checkOpenJSEditor());
        if (jTableAttr.getSelectedRowCount() > 0
                && ((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Color") == 0) {
            jButtonColor.setVisible(true);
        } else {
            jButtonColor.setVisible(false);
        }
        if (jTableAttr.getSelectedRowCount() > 0
                && ((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Combo") == 0) {
            jButtonCombo.setVisible(true);
        } else {
            jButtonCombo.setVisible(false);
        }
        if (jTableAttr.getSelectedRowCount() > 0
                && ((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Object") == 0) {
            jButtonObject.setVisible(true);
        } else {
            jButtonObject.setVisible(false);
        }
        if (jTableAttr.getSelectedRowCount() > 0
                && ((String) jTableAttr.getValueAt(jTableAttr.getSelectedRow(), 6)).compareToIgnoreCase("Font") == 0) {
            jButtonFont.setVisible(true);
        } else {
            jButtonFont.setVisible(false);
        }

    }

    /**
     * Checks the text of the field: 0 integer, 1 float, 2 maximum length, 3 script.
     */
    protected boolean testStringFormat(JTextField jtf, int typeStringFormat, int maxStringLength, String namingSetInErrorMessages, boolean showDialog) {
        // Returns true when the text is acceptable. When showDialog is set, a rejected text is
        // reported in a message dialog, the field's text is replaced by a corrected version, and a
        // one-shot 10 ms Swing timer calls requestFocus on it later, after the current event has
        // finished. In the negative-integer branch the method returns true after correcting when
        // showDialog is set, and false only when it is not. Any typeStringFormat other than 0 to 3
        // returns false.
        OptionPaneDialogs bd;
        String newValue;
        switch (typeStringFormat) {
            case 0:
                try {
                    int x = Integer.parseInt(jtf.getText());
                    // A non-zero maxStringLength turns on the check for negative numbers: "-5"
                    // with max 1 is reported and becomes "5", while "-5" with max 0 is accepted.
                    if (maxStringLength != 0 && x < 0) {
                        if (showDialog) {
                            bd = new OptionPaneDialogs();
                            bd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("INTEGER-S-IS-NEGATIVE-VALUE"), jtf.getText()), bundle.getString("INTEGER-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                            newValue = "";
                            // Keeps only the digit characters: "-5" becomes "5"; text with no
                            // digits falls back to "0".
                            for (int i = 0; i < jtf.getText().length(); i++) {
                                if (jtf.getText().substring(i, i + 1).matches("^[0-9]{1}$")) {
                                    newValue += jtf.getText().substring(i, i + 1);
                                }
                            }
                            if (newValue.isEmpty()) {
                                newValue = "0";
                            }
                            jtf.setText(newValue);
                            testStringFormatJtf = jtf;
                            // The timer is not repeating, so focus is requested exactly once,
                            // about 10 ms after the dialog has closed.
                            Timer t1 = new Timer(10, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent event) {
                                    testStringFormatJtf.requestFocus();
                                }
                            });
                            t1.setRepeats(false);
                            t1.start();
                            return true;
                        }
                        return false;
                    } else {
                        return true;
                    }
                } catch (NumberFormatException ex) {
                    if (showDialog) {
                        // An empty field is quietly set to "0" without a message, but the method
                        // still returns false.
                        if (jtf.getText().isEmpty()) {
                            jtf.setText("0");
                        } else {
                            bd = new OptionPaneDialogs();
                            bd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("INPUT-TEXT-S-IS-NOT-INTEGER-VALUE"), jtf.getText()),
                                    bundle.getString("INPUT-TEXT-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                            newValue = "";
                            for (int i = 0; i < jtf.getText().length(); i++) {
                                // With a limit set, only digits survive, so "12a" becomes "12".
                                // With max 0, '-' is kept as well, so "-4x" becomes "-4"; text
                                // with no kept characters becomes "0".
                                if (maxStringLength != 0) {
                                    if (jtf.getText().substring(i, i + 1).matches("[0-9]")) {
                                        newValue += jtf.getText().substring(i, i + 1);
                                    }
                                } else {
                                    if (jtf.getText().substring(i, i + 1).matches("[0-9-]")) {
                                        newValue += jtf.getText().substring(i, i + 1);
                                    }
                                }
                            }
                            if (newValue.isEmpty()) {
                                newValue = "0";
                            }
                            jtf.setText(newValue);
                            testStringFormatJtf = jtf;
                            Timer t1 = new Timer(10, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent event) {
                                    testStringFormatJtf.requestFocus();
                                }
                            });
                            t1.setRepeats(false);
                            t1.start();
                        }
                    }
                    return false;
                }
            case 1:
                try {
                    // Float.parseFloat also accepts forms such as "1e3", "1.5f", "NaN" and
                    // "Infinity", and these all pass.
                    Float.parseFloat(jtf.getText());
                    return true;
                } catch (NumberFormatException ex) {
                    if (showDialog) {
                        if (jtf.getText().isEmpty()) {
                            jtf.setText("0");
                        } else {
                            bd = new OptionPaneDialogs();
                            bd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("INPUT-TEXT-S-IS-NOT-FLOAT-VALUE"), jtf.getText()),
                                    bundle.getString("INPUT-TEXT-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                            newValue = "";
                            for (int i = 0; i < jtf.getText().length(); i++) {
                                // Keeps digits, '.' and '-', so "1,5" becomes "15" and "abc"
                                // becomes "0".
                                if (jtf.getText().substring(i, i + 1).matches("[0-9.-]")) {
                                    newValue += jtf.getText().substring(i, i + 1);
                                }
                            }
                            if (newValue.isEmpty()) {
                                newValue = "0";
                            }
                            jtf.setText(newValue);
                            testStringFormatJtf = jtf;
                            Timer t1 = new Timer(10, new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent event) {
                                    testStringFormatJtf.requestFocus();
                                }
                            });
                            t1.setRepeats(false);
                            t1.start();
                        }
                    }
                    return false;
                }
            case 3:
                String lineComment;
                // The formula check needs a current editor handle, because it takes its project
                // from that handle's SVG frame. On failure, the field receives the parser's
                // textOK, and the title and text of the message come from the parse result.
                lineComment = ProjectData.TYPE_All.name;
                CheckTagGui.FormulaParseRes vfp = CheckTagGui.formulaParse(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getProject(), jtf.getText(), namingSetInErrorMessages, lineComment, true, true, false);
                if (vfp.ok) {
                    return true;
                } else {
                    if (showDialog) {
                        bd = new OptionPaneDialogs();
                        bd.MessageDialog(WindowManager.getDefault().getMainWindow(), vfp.errorText, 
                                vfp.errorTitle, JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jtf.setText(vfp.textOK);
                        testStringFormatJtf = jtf;
                        Timer t1 = new Timer(10, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent event) {
                                testStringFormatJtf.requestFocus();
                            }
                        });
                        t1.setRepeats(false);
                        t1.start();
                    }
                    return false;
                }
            case 2:
                // The text must not be longer than maxStringLength. For example, "abcdef" with max
                // 4 is reported, cut to "abcd", and the method returns false.
                if (jtf.getText().length() > maxStringLength) {
                    if (showDialog) {
                        bd = new OptionPaneDialogs();
                        bd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("INPUT-TEXT-S-IS-TOO-LARGE-(D>D)"), jtf.getText(), jtf.getText().length(), maxStringLength), bundle.getString("INPUT-TEXT-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jtf.setText(jtf.getText().substring(0, maxStringLength));
                        testStringFormatJtf = jtf;
                        Timer t1 = new Timer(10, new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent event) {
                                testStringFormatJtf.requestFocus();
                            }
                        });
                        t1.setRepeats(false);
                        t1.start();
                    }
                } else {
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Gives attrComponent a new uniqueID, then checks the rows in order. The first row that fails
     * returns at once unless ignorovatChyby is set; in that case the messages are still shown and
     * the loop goes on. Only after the loop does it write the JSON to the root element, run
     * walk.walk over the root, mark the handle modified and refresh the canvas. attrComponent must
     * already be loaded.
     */
    public void saveVariables(boolean ignorovatChyby) {

        boolean validate;

        UUID uuid = UUID.randomUUID();
        String randomUUIDString = uuid.toString();
        // Keeps the first 10 hex characters of a random UUID with its dashes removed; for example,
        // "12345678-9abc-..." gives "123456789a". It is set before validation, so a save that
        // stops early still changes the id in memory.
        randomUUIDString = randomUUIDString.replace("-", "").substring(0, 10);
        attrComponent.uniqueID = randomUUIDString;

        for (int x = 0; x < jTableAttr.getRowCount(); x++) {
            int variableType = 0;
            // Finds the type's index by exact comparison with ProjectData.componentVariableType
            // and stops at the first match. A type string that matches no entry leaves the index
            // at 0 and is checked as a tag.
            for (int y = 0; y < ProjectData.componentVariableType.length; y++) {
                if (((String) jTableAttr.getValueAt(x, 6)).compareTo(ProjectData.componentVariableType[y]) == 0) {
                    variableType = y;
                    break;
                }
            }

            Object value = jTableAttr.getValueAt(x, 5);
            validate = true;
            JTable jTable = jTableAttr;
            int row = x;

            switch (variableType) {
                case 0: //Tag
                    if (value == null) {
                        OptionPaneDialogs obd = new OptionPaneDialogs();
                        obd.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("TAG-VALUE-MUST-BE-FILLED"), bundle.getString("TAG-NAME-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    } else if (!this.testStringFormat(new JTextField((String) value), 3, 0, bundle.getString("COMPONENT"), true)) {
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    }
                    break;
                case 1: //String
                    break;
                case 2: //Integer
                    if (value == null || ((String) value).isEmpty()) {
                        OptionPaneDialogs obd = new OptionPaneDialogs();
                        obd.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("INT-VALUE-MUST-BE-FILLED"), bundle.getString("INT-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    } else if (!this.testStringFormat(new JTextField((String) value), 0, 0, "Component", true)) {
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    }
                    break;
                case 3: //Float
                    if (value == null || ((String) value).isEmpty()) {
                        OptionPaneDialogs obd = new OptionPaneDialogs();
                        obd.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("FLOAT-VALUE-MUST-BE-FILLED"), bundle.getString("FLOAT-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    } else if (!this.testStringFormat(new JTextField((String) value), 1, 0, "Component", true)) {
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    }
                    break;
                case 4: //Color
                    if (value == null || ((String) value).isEmpty()) {
                        OptionPaneDialogs obd = new OptionPaneDialogs();
                        obd.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("COLOR-VALUE-MUST-BE-FILLED"), bundle.getString("COLOR-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                        jTable.setRowSelectionInterval(row, row);
                        validate = false;
                    } else if (!((String) value).matches("#[0-9a-fA-F]{6}")) {
                        // Makes the "url(#" prefix lowercase whatever its case, so "URL(#grad1)"
                        // becomes "url(#grad1)", and the id "grad1" is then taken by stripping
                        // that prefix and the closing ')'.
                        String url = ((String) value).replaceAll("(u|U)(r|R)(l|L)\\(#", "url(#");
                        if (url.startsWith("url(#") && url.endsWith(")")) {
                            url = url.replace("url(#", "");
                            url = url.substring(0, url.length() - 1);
                            Boolean fill = false;
                            Element defsElement = Editor.getEditor().getHandlesManager().getCurrentHandle().getSvgResourcesManager().getDefsElement();
                            NamedNodeMap nnm = defsElement.getAttributes();
                            NodeList nl = defsElement.getChildNodes();
                            // Compares the id case-insensitively with the id attribute of every
                            // direct element child of the defs element; text nodes yield no
                            // element and are skipped, and any single match counts.
                            for (int i = 0; i < nl.getLength(); i++) {
                                String localName = nl.item(i).getNodeValue();
                                Element cE = nl.item(i) instanceof Element ? (Element) nl.item(i) : null;
                                String id = "";
                                if (cE != null) {
                                    id = cE.getAttribute("id");
                                    if (url.equalsIgnoreCase(id)) {
                                        fill = true;
                                    }
                                }
                            }
                            if (!fill) {
                                OptionPaneDialogs obd = new OptionPaneDialogs();
                                obd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("COLOR-REFERENCE-S-DOES-NOT-EXIST-CHOOSE-CORRECT-RESOURCE"), (String) value), bundle.getString("FILL-RESOURCE-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                                jTable.setRowSelectionInterval(row, row);
                                validate = false;
                            }
                        } else {
                            OptionPaneDialogs obd = new OptionPaneDialogs();
                            obd.MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("COLOR-NAME-S-HAS-BAD-FORMAT-CORRECT-FORMAT-IS-RRGGBB-RR-RED-COLOR-GG-GREEN-COLOR-BB-BLUE-COLOR-ALLOWED-VALUES-ARE-00-FF-[HEX]"), (String) value), bundle.getString("COLOR-NAME-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                            jTable.setRowSelectionInterval(row, row);
                            validate = false;
                        }
                    }
                    break;
                default:

            }
            // Ends the save before the variable-name check and before anything is written, so the
            // document keeps its earlier componentData.
            if (!validate && !ignorovatChyby) {
                return;
            }
            // The variable-name check runs for every type, including types that have no value
            // check of their own.
            String variable = (String) jTableAttr.getValueAt(x, 1);
            if (variable == null || variable.isEmpty()) {
                OptionPaneDialogs bd = new OptionPaneDialogs();
                bd.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("VARIABLE-MUST-BE-FILLED"), bundle.getString("VARIABLE-ERROR"), JOptionPane.INFORMATION_MESSAGE, ResourcesManager.getIcon("InfoDialog", false));
                jTableAttr.setRowSelectionInterval(x, x);
                if (!ignorovatChyby) {
                    return;
                }
            }
        }

        // Runs only after every row has been checked, or every failure has been let through by
        // ignorovatChyby.
        applySetComponent();
        SVGDocument document = (SVGDocument) (Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument());
        SVGSVGElement root = document.getRootElement();
        walk.walk(root, attrComponent, root);
        Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
        Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().refreshCanvasContent(true, true, null);

    }

    /**
     * Path of the document whose componentData was last read. It starts empty, so the first
     * activation with a handle always scans; componentClosed does not reset it.
     */
    private String pathShowed = "";

    @Override
    public HelpCtx getHelpCtx() {
        // No help page is linked to this window.
        return null;
    }

    /**
     * Appends a new AttrComponentInside to the model's list, then selects and scrolls to the new
     * last row. The cast to JXTable depends on jTableAttr being created as an AlternateJXTable in
     * initComponents.
     */
    private void addAttribute() {
        AttrComponentInside newVar = new AttrComponentInside();
        tableModel.getData().list.add(newVar);
        tableModel.fireTableDataChanged();
        jTableAttr.setRowSelectionInterval(jTableAttr.getRowCount() - 1, jTableAttr.getRowCount() - 1);
        ((JXTable) jTableAttr).scrollRowToVisible(jTableAttr.getRowCount() - 1);
        setButtonVisible();
        setSaved();
    }

    /**
     * Removes the selected entry only when the row lies inside the list. fireTableDataChanged
     * clears the table's selection, so the setButtonVisible call that follows sees no selection.
     */
    private void deleteAttribute() {
        int row = jTableAttr.getSelectedRow();
        if (row >= 0) {
            AttrComponent expandTags = tableModel.getData();
            if (expandTags != null && expandTags.list != null && row < expandTags.list.size()) {
                expandTags.list.remove(row);
                tableModel.fireTableDataChanged();
                setButtonVisible();
                setSaved();
            }
        }
    }
    
    /**
     * Swaps the selected entry with the one above it. For example, [a,b,c] with row 2 selected
     * becomes [a,c,b] with row 1 selected; the selection is set again because the data-changed
     * event cleared it.
     */
    private void moveAttributeUp() {
        int row = jTableAttr.getSelectedRow();
        if (row > 0) {
            AttrComponent expandTags = tableModel.getData();
            if(expandTags != null && expandTags.list != null && expandTags.list.size() > row){
                AttrComponentInside atrV = expandTags.list.get(row);
                expandTags.list.remove(row);
                expandTags.list.add(row-1, atrV);
                tableModel.fireTableDataChanged();
                jTableAttr.setRowSelectionInterval(row - 1, row - 1);
                setSaved();
            } 
        }
    }
    
    /**
     * Needs a row below the selection. For example, [a,b,c] with row 0 becomes [b,a,c] with row 1
     * selected; the last row cannot move down.
     */
    private void moveAttributeDown() {
        int row = jTableAttr.getSelectedRow();
        if (row >= 0) {
            AttrComponent expandTags = tableModel.getData();
            if(expandTags!= null && expandTags.list != null && row < expandTags.list.size()-1){
                AttrComponentInside atrV = expandTags.list.get(row);
                expandTags.list.remove(row);
                expandTags.list.add(row+1, atrV);
                tableModel.fireTableDataChanged();
                jTableAttr.setRowSelectionInterval(row + 1, row + 1);
                setSaved();
            } 
        }
    }

     /**
      * Starts from black and pads the cell text with '0' up to 7 characters, so "#12" is read as
      * "#120000". Only text starting with '#' is parsed, as three hex pairs: "#FF8800" gives
      * (255,136,0). A non-hex pair throws NumberFormatException out of this method. A chosen
      * colour is stored as uppercase "#RRGGBB"; when the chooser returns null the cell is left
      * alone.
      */
     private void chooseColor() {
        int row = jTableAttr.getSelectedRow();
        if (row >= 0) {
            ColorChooser cc = new ColorChooser(null);
            Color selectedColor = ProjectData.colorBlack;
            String value = (String) jTableAttr.getValueAt(row, 5);
            while (value.length() < 7) {
                value += "0";
            }
            if (value.length() >= 7 && value.startsWith("#")) {
                int colorValue1 = Integer.valueOf(value.substring(1, 3), 16);
                int colorValue2 = Integer.valueOf(value.substring(3, 5), 16);
                int colorValue3 = Integer.valueOf(value.substring(5, 7), 16);
                selectedColor = new java.awt.Color(colorValue1, colorValue2, colorValue3);
            }
            Color newColor = cc.showColorChooserDialog(selectedColor);
            if (newColor != null) {
                String neco = String.format("#%02X%02X%02X", newColor.getRed(), newColor.getGreen(), newColor.getBlue());
                jTableAttr.setValueAt(neco, row, 5);
                setSaved();
            }
        }
    }

    /**
     * Parses the cell as AttrComponentListOnly JSON, falling back to an empty object for empty or
     * unparseable text. It opens userDefinedObjectDialog near the project window, or near this
     * window when that window is not found. objektVal is read right after setVisible, so the code
     * expects setVisible to return only once the dialog has closed. A null objektVal leaves the
     * cell unchanged.
     */
    private void editObject() {
        int row = jTableAttr.getSelectedRow();
        if (row >= 0) {
            String objektVal = (String) jTableAttr.getValueAt(row, 5);
            AttrComponentListOnly atr = new AttrComponentListOnly();        
            if (objektVal != null && !objektVal.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    atr = gson.fromJson(objektVal, AttrComponentListOnly.class);
                } catch (Exception ex) {
                    atr = new AttrComponentListOnly();       
                }
            } 
            userDefinedObjectDialog dialog = new userDefinedObjectDialog(WindowManager.getDefault().getMainWindow(), true);
            TopComponent project = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (project != null) {
                dialog.setLocationRelativeTo(project.getRootPane());
            } else {
                dialog.setLocationRelativeTo(this);
            }
            dialog.initMe(atr);
            dialog.setVisible(true);
            if (dialog.objektVal != null) {
                jTableAttr.setValueAt(dialog.objektVal, row, 5);
                setSaved();
            }
        }
    }

    /**
     * Passes the current cell text to comboDialog and writes back dialog.value only when the
     * dialog's isSet flag is set, so closing it without setting a value changes nothing.
     */
    private void editCombo() {
        int row = jTableAttr.getSelectedRow();
        if (row >= 0) {
            String objektVal = (String) jTableAttr.getValueAt(row, 5);
            comboDialog dialog = new comboDialog(WindowManager.getDefault().getMainWindow(), true, objektVal);
            TopComponent project = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (project != null) {
                dialog.setLocationRelativeTo(project.getRootPane());
            } else {
                dialog.setLocationRelativeTo(this);
            }
            dialog.setVisible(true);
            if (dialog.isSet) {
                jTableAttr.setValueAt(dialog.value, row, 5);
                setSaved();
            }
        }
    }

    /**
     * Preselects the stored font when the chooser knows it and shows the chooser inside a message
     * dialog. Afterwards it always writes the cell and marks the handle modified, storing the
     * selected font's family name, or an empty string when the selected index is 0 or below.
     */
    private void chooseFont() {
        int row = jTableAttr.getSelectedRow();
        FontChooser fc = new FontChooser(true);
        String objektVal = (String) jTableAttr.getValueAt(row, 5);
        if (fc.hasFont(objektVal)) {
            fc.setSelectedFont(objektVal);
        }
        OptionPaneDialogs bd = new OptionPaneDialogs();
        JOptionPane.showMessageDialog(this, fc, bundle.getString("SelectFont"), JOptionPane.QUESTION_MESSAGE);
        String fontString = "";
        if (fc.getSelectedIndex() > 0) {
            Font font = (Font) fc.getSelectedItem();
            fontString = font.getFamily();
        }
        jTableAttr.setValueAt(fontString, row, 5);
        setSaved();
    }

    private void pasteVariableToCode() {
        try {
            int row = jTableAttr.getSelectedRow();
            String variable = (String) jTableAttr.getValueAt(row, 1);
            // For example, a variable named "speed" gives "var
            // speed=this.renvimex.getCompVariable(properties,'speed');". Errors, such as having no
            // selected row, are ignored.
            String script = "var " + variable + "=this.renvimex.getCompVariable(properties,'" + variable + "');";
            // The Code button is shown only when CronMakerWidget.checkOpenJSEditor passes; this
            // call pastes the line into that editor.
            CronMakerWidget.pasteTextIntoJSEditor(script);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the table tooltip for the cell under the mouse
     */
    private void updateCellTooltip(MouseEvent e) {
        // Finds the row by adding up row heights rather than calling rowAtPoint. With 20-pixel
        // rows and y = 45, the sum runs 20, 40, 60, so row 2 is chosen; y = 20 stays in row 0
        // because the test is strict.
        Point p = e.getPoint();
        int column = 0;
        int pos = 0;
        int row = 0;
        int rowY = jTableAttr.getRowHeight(0);
        String tooltip = null;
        while (p.y > rowY && row < jTableAttr.getRowCount()) {
            row++;
            rowY += jTableAttr.getRowHeight(row);
        }
        if (row < jTableAttr.getRowCount()) {
            try {
                column = 0;
                while (column < jTableAttr.getColumnCount()) {
                    // Walks the header column widths the same way; with widths 40 and 80, x = 50
                    // falls in column 1. Only column 7 produces a tooltip.
                    if (p.x >= pos && p.x < pos + jTableAttr.getTableHeader().getColumnModel().getColumn(column).getWidth()) {
                        switch (column) {
                            case 7: {
                                // When column 7 shows the bundle's "Custom" text, column 9 becomes
                                // an HTML tooltip with ';' turned into line breaks, so "a;b"
                                // becomes "<html>a<br>b</html>".
                                if (((String) jTableAttr.getValueAt(row, 7)).equals(bundle.getString("Custom"))) {
                                    String customFormat = (String) jTableAttr.getValueAt(row, 9);
                                    if (!customFormat.trim().isEmpty()) {
                                        customFormat = customFormat.replace(";", "<br>");
                                        customFormat = "<html>" + customFormat + "</html>";
                                        tooltip = customFormat;
                                    }
                                }
                                break;
                            }
                        }
                        break;
                    }
                    pos += jTableAttr.getTableHeader().getColumnModel().getColumn(column).getWidth();
                    column++;
                }
            } catch (Exception ex) {

            }

        }
        // A null tooltip, from any other cell, a blank format or a caught exception, removes the
        // tooltip.
        jTableAttr.setToolTipText(tooltip);
    }

    /**
     * Takes the model's list into attrComponent, serializes it with Gson and replaces the
     * componentData attribute on the root element. The old attribute is passed to
     * MS.removeAttributeMS first, then the new one is set in the inkscape namespace under the
     * inkscape prefix.
     */
    public void applySetComponent() {
        attrComponent.list = tableModel.getData().list;
        String value = new Gson().toJson(attrComponent, AttrComponent.class);
        if (!value.isEmpty()) {
            SVGDocument document = (SVGDocument) (Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument());
            Element svgRoot = document.getRootElement();
            MS.removeAttributeMS(svgRoot, "componentData");
            svgRoot.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:componentData", value.replace("\\u003d", "="));
        }
    }

    @Override
    public void componentOpened() {
        // Loads the current document's data and refreshes the buttons when the window opens.
        jeVidet = true;
        nactiHodnotyComponenty();
        setButtonVisible();
    }

    @Override
    public void componentActivated() {
        // Each activation checks the current handle's path again, which is how a switch to another
        // document is picked up, but only when this window is activated.
        nactiHodnotyComponenty();
        setButtonVisible();
    }

    @Override
    public void componentDeactivated() {

    }

    @Override
    public void componentClosed() {
        // Only resets the flag; the table data and pathShowed are kept, so reopening on the same
        // document does not read it again.
        jeVidet = false;
    }

    void writeProperties(Properties p) {
        // Stores only a version entry, and readProperties reads nothing back, so no table state is
        // kept through these properties.
        p.setProperty("version", "1.0");
    }

    void readProperties(Properties p) {
    }

    /**
     * Creates the buttons, the table and the layout of the window.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonAttrAdd = new JButton();
        jButtonAttrDelete = new JButton();
        jButtonAttrUp = new JButton();
        jButtonAttrDown = new JButton();
        jButtonColor = new JButton();
        jScrollPaneAttr = new JScrollPane();
        // Created as an AlternateJXTable although the field is typed JTable; addAttribute casts it
        // back to JXTable to scroll.
        jTableAttr = new AlternateJXTable();
        jButtonSave = new JButton();
        jButtonObject = new JButton();
        jButtonCombo = new JButton();
        jButtonFont = new JButton();
        jButtonCode = new JButton();
        jLabelId = new JLabel();

        Mnemonics.setLocalizedText(jButtonAttrAdd, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrAdd.text")); // NOI18N
        jButtonAttrAdd.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrAdd.toolTipText")); // NOI18N
        jButtonAttrAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addAttribute();
            }
        });

        Mnemonics.setLocalizedText(jButtonAttrDelete, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDelete.text")); // NOI18N
        jButtonAttrDelete.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDelete.toolTipText")); // NOI18N
        jButtonAttrDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteAttribute();
            }
        });

        Mnemonics.setLocalizedText(jButtonAttrUp, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrUp.text")); // NOI18N
        jButtonAttrUp.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrUp.toolTipText")); // NOI18N
        jButtonAttrUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveAttributeUp();
            }
        });

        Mnemonics.setLocalizedText(jButtonAttrDown, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDown.text")); // NOI18N
        jButtonAttrDown.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonAttrDown.toolTipText")); // NOI18N
        jButtonAttrDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveAttributeDown();
            }
        });

        Mnemonics.setLocalizedText(jButtonColor, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonColor.text")); // NOI18N
        jButtonColor.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonColor.toolTipText")); // NOI18N
        jButtonColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseColor();
            }
        });

        jScrollPaneAttr.setMinimumSize(new Dimension(300, 100));

        // A placeholder model; the constructor replaces it with svgcomponentTableModel, so these
        // seven columns and classes are never used once the window is built.
        jTableAttr.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null}
            },
            new String [] {
                "Variable Name", "Name", "Desc", "Value", "Type", "Hide", "Translate"
            }
        ) {
            Class[] types = new Class [] {
                String.class, String.class, String.class, Integer.class, Integer.class, Boolean.class, Boolean.class
            };
            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        jTableAttr.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // Single selection keeps getSelectedRow meaningful for every row action and for
        // setButtonVisible.
        jTableAttr.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Recomputes the tooltip on every mouse move over the table.
        jTableAttr.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent evt) {
                updateCellTooltip(evt);
            }
        });
        // Button states are refreshed on focus changes and mouse clicks; there is no selection
        // listener, so selection changes made with the keyboard are not covered.
        jTableAttr.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                setButtonVisible();
            }
            public void focusLost(FocusEvent evt) {
                setButtonVisible();
            }
        });
        jTableAttr.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                setButtonVisible();
            }
        });
        jScrollPaneAttr.setViewportView(jTableAttr);

        Mnemonics.setLocalizedText(jButtonSave, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonSave.text")); // NOI18N
        jButtonSave.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonSave.toolTipText")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Writes the variables to the document first; the file is saved only when the
                // handle reports modified, a flag that setSaved and a completed saveVariables both
                // set.
                saveVariables(false);
                SVGHandle handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
                if (handle.isModified()) {
                    Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(handle, false, svgcomponentTopComponent.this);
                }
            }
        });

        Mnemonics.setLocalizedText(jButtonObject, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonObject.text")); // NOI18N
        jButtonObject.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonObject.toolTipText")); // NOI18N
        jButtonObject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editObject();
            }
        });

        Mnemonics.setLocalizedText(jButtonCombo, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonCombo.text")); // NOI18N
        jButtonCombo.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonCombo.toolTipText")); // NOI18N
        jButtonCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                editCombo();
            }
        });

        Mnemonics.setLocalizedText(jButtonFont, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonFont.text")); // NOI18N
        jButtonFont.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonFont.toolTipText")); // NOI18N
        jButtonFont.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chooseFont();
            }
        });

        Mnemonics.setLocalizedText(jButtonCode, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonCode.text")); // NOI18N
        jButtonCode.setToolTipText(NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jButtonCode.toolTipText")); // NOI18N
        jButtonCode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pasteVariableToCode();
            }
        });

        Mnemonics.setLocalizedText(jLabelId, NbBundle.getMessage(svgcomponentTopComponent.class, "svgcomponentTopComponent.jLabelId.text")); // NOI18N

        // Places the table above a single row of buttons. GroupLayout leaves no space for
        // components that setButtonVisible hides, so the row closes up around them.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jScrollPaneAttr, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jLabelId)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonAttrAdd)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonAttrDelete, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonAttrUp, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonAttrDown, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(jButtonColor, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCombo)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonFont)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonObject)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonCode)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Gives all ten buttons the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jButtonAttrAdd, jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonCode, jButtonColor, jButtonCombo, jButtonFont, jButtonObject, jButtonSave});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPaneAttr, GroupLayout.PREFERRED_SIZE, 93, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonAttrAdd)
                        .addComponent(jLabelId))
                    .addComponent(jButtonAttrDelete)
                    .addComponent(jButtonAttrUp)
                    .addComponent(jButtonAttrDown)
                    .addComponent(jButtonColor)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonObject)
                        .addComponent(jButtonCombo)
                        .addComponent(jButtonFont))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonSave)
                        .addComponent(jButtonCode)))
                .addGap(6, 6, 6))
        );

        // Gives all ten buttons the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[] {jButtonAttrAdd, jButtonAttrDelete, jButtonAttrDown, jButtonAttrUp, jButtonCode, jButtonColor, jButtonCombo, jButtonFont, jButtonObject, jButtonSave});

    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    private JButton jButtonAttrAdd;
    private JButton jButtonAttrDelete;
    private JButton jButtonAttrDown;
    private JButton jButtonAttrUp;
    private JButton jButtonCode;
    private JButton jButtonColor;
    private JButton jButtonCombo;
    private JButton jButtonFont;
    private JButton jButtonObject;
    private JButton jButtonSave;
    /**
     * Hidden by setButtonVisible, which only stores the selected row index in its text.
     */
    private JLabel jLabelId;
    private JScrollPane jScrollPaneAttr;
    /**
     * Declared as JTable, but it always holds the AlternateJXTable created in initComponents.
     */
    private JTable jTableAttr;
    // End of variables declaration//GEN-END:variables
}
