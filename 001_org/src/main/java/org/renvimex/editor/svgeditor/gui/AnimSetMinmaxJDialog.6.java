package org.renvimex.editor.svgeditor.gui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import objects.AttrSet;
import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.dialog.TranslationJDialog;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog for Animation in minmax mode.
 */
public class AnimSetMinmaxJDialog extends JDialog {

    private JButton jButtonTreeDel;
    private JButton jButtonTreeDown;
    private JButton jButtonTreeUp;
    private JComboBox<String> jComboBoxScriptFunction;
    private JComboBox<String> jComboBoxTagConnection;
    private JLabel jLabelIndex;
    private JPanel jPanelMemory;
    private JPanel jPanelNumeric;
    private JPanel jPanelParamTag;
    private JPanel jPanelScript;
    private JPanel jPanelSlider;
    private JPanel jPanelSpecial;
    private JPanel jPanelSpecialAndroid7;
    private JPanel jPanelSql;
    private JPanel jPanelTag;
    private JSpinner jSpinnerA3;
    private JSpinner jSpinnerA5;
    private JSpinner jSpinnerB3;
    private JSpinner jSpinnerB5;
    private JSpinner jSpinnerC3;
    private JSpinner jSpinnerC5;
    private JSpinner jSpinnerIndex;
    private JTabbedPane jTabbedPaneMain;
    private JTabbedPane jTabbedPaneProperty;
    private JTabbedPane jTabbedPaneSpecial7;
    private JTextField jTextFieldA3;
    private JTextField jTextFieldA5;
    private JTextField jTextFieldB3;
    private JTextField jTextFieldB5;
    private JTextField jTextFieldC3;
    private JTextField jTextFieldC5;

    private JTextField jTextFieldTagSet;

    private JTree jTreeSets;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");
    private boolean block = true;
    private boolean blockFce = false;
    private Project project = null;
    private Icon batchIcon = null;
    private Icon setIcon = null;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    private Boolean isComponent = null;

    /**
     * If function name was changed.
     */
    private String isChangedFunction = "";

    /**
     * OK was clicked.
     */
    public boolean set = false;

    /**
     * Copies the tag field into tas.tag and tas.alias, then wraps tas.tag in the a*x/b+c equation
     * when a numeric or slider tab is active. Any exception is swallowed, so tas may be left
     * partly updated.
     */
    private void readTagSetField(final AttrSet tas) {
        try {
            //tag
            if (!isComponent) {
                String tag;
                // Empty text, or text made only of asterisks such as "***", clears both tag and
                // alias. trim() never returns null, so the null test never holds.
                if ((tag = jTextFieldTagSet.getText().trim()) == null || tag.isEmpty() || tag.trim().matches("^\\*+$")) {
                    tas.tag = "";
                    tas.alias = "";
                } else {
                    //connected tag
                    tag = normalizeTagText(tag);
                    final String c = getConnectionSuffix();
                    // A leading "*" means the user typed an alias. It is looked up in the alias
                    // table, and if it is unknown the tag is built as alias@selected connection.
                    if (tag.startsWith("*")) {
                        tas.alias = tag.substring(1);
                        final TagUnitNew tun;
                        if ((tun = project.getData().db.getDbAlias().get(tas.alias)) != null) {
                            tas.tag = tun.getTag();
                        } else {
                            // This uses the raw combo item, not getConnectionSuffix(), so a
                            // parametric connection gets the bundle text and not "$n$".
                            tas.tag = tag.substring(1) + "@" + (String)jComboBoxTagConnection.getSelectedItem();
                        }
                    } else {
                        // Any connection the user typed is stripped and replaced by the one chosen
                        // in the dialog.
                        tag = data.addConn2Tag(data.removeConnFromTag(tag), c);
                        tas.tag = tag;
                        final String tmpAlias;
                        if ((tmpAlias = project.getData().db.getDbTag().get(tas.tag)) != null) {
                            tas.alias = tmpAlias;
                        }
                        // If the tag has no alias in the tag table, the bare tag name without its
                        // connection becomes the alias.
                        if (tas.alias.trim().isEmpty()) {
                            tas.alias = data.removeConnFromTag(tag);
                        }
                    }

                    // Writes the normalized form back, so the field shows what was actually
                    // stored.
                    jTextFieldTagSet.setText(data.getTagAliasForShow(data.removeConnFromTag(tas.tag), tas.alias));
                }
            } else {
                // In component mode the text is taken literally. A leading "*" is dropped, and tag
                // and alias end up equal.
                tas.tag = jTextFieldTagSet.getText().trim();
                if (tas.tag.startsWith("*")) {
                    tas.tag = tas.tag.substring(1);
                }
                tas.alias = tas.tag;
            }
            tas.tag = buildEquation(tas.tag);
        } catch (Exception ex) {
        }
    }

    /**
     * Get name of the selected main tab.
     *
     * @return "tag", "memory", "script" or "sql"
     */
    private String getSelectedTabName() {
        // If no panel matches, the default is "tag".
        String ret = "tag";
        if (jTabbedPaneMain.getSelectedComponent().equals(jPanelTag)) {
            ret = "tag";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelMemory)) {
            ret = "memory";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelScript)) {
            ret = "script";
        } else if (jTabbedPaneMain.getSelectedComponent().equals(jPanelSql)) {
            ret = "sql";
        }
        return ret;
    }

    /**
     * Enables the tree buttons for the selected node. A set can move only within its own batch.
     * Group nodes have a negative batchID and can move up unless they are group -1, and down
     * unless they are the last group.
     */
    private void updateTreeButtons() {
        final boolean u, d;
        // Focus is read before the buttons are disabled, because disabling a focused button moves
        // focus away. It is restored at the end.
        u = jButtonTreeUp.hasFocus();
        d = jButtonTreeDown.hasFocus();
        // The last remaining set cannot be deleted.
        jButtonTreeDel.setEnabled(list.size() > 1);
        jButtonTreeUp.setEnabled(false);
        jButtonTreeDown.setEnabled(false);
        // selected
        TreePath tp;
        if ((tp = jTreeSets.getSelectionPath()) != null) {
            try {
                final DefaultMutableTreeNode n;
                final AttrSet tas;
                tas = (AttrSet) (n = (DefaultMutableTreeNode) tp.getLastPathComponent())
                        .getUserObject();
                if (tas.batchID >= 0) {
                    // inside batch
                    for (int i = 0; i < list.size(); ++i) {
                        final AttrSet t;
                        if ((t = list.get(i)).equals(tas)) {
                            // The intValue() comparison is needed because batchID is compared as a
                            // boxed Integer.
                            if (i > 0 && list.get(i - 1).batchID.intValue() == tas.batchID.intValue()) {
                                jButtonTreeUp.setEnabled(true);
                            }
                            if (i < list.size() - 1
                                    && list.get(i + 1).batchID.intValue() == tas.batchID.intValue()) {
                                jButtonTreeDown.setEnabled(true);
                            }
                            break;
                        }
                    }
                } else {
                    if (tas.batchID < -1) {
                        // group + item can up
                        jButtonTreeUp.setEnabled(true);
                    }
                    // Groups are numbered -1..-map.size(), so with 3 groups the group -3 cannot
                    // move down.
                    if (-tas.batchID < map.size()) {
                        // the last group do not enable to exchange with his next group
                        jButtonTreeDown.setEnabled(true);
                    }
                }
            } catch (Exception ex) {
            }
        }
        if (u) {
            jButtonTreeUp.requestFocus();
        }
        if (d) {
            jButtonTreeDown.requestFocus();
        }
    }

    private void updateParamTagVisibility() {
        // Tab index 0 is assumed to be the data tab.
        if (jTabbedPaneMain.getSelectedIndex() == 0) {
            // data tab selected
            if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelSpecial)
                    && jTabbedPaneSpecial7.getSelectedComponent().equals(jPanelSpecialAndroid7)) {
                jPanelParamTag.setVisible(false);
            } else {
                jPanelParamTag.setVisible(true);
            }
        }
    }

    /**
     * Change tag to equation
     *
     * @param tag
     * @return
     */
    private String buildEquation(String tag) {
        // Any existing equation is stripped first, so building it again never nests formulas.
        String ret = splitEquation(tag, false, false);
        // tag without equation
        final String plain = ret;

        if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)
                || jTabbedPaneProperty.getSelectedComponent().equals(jPanelSlider)) {
            if (isComponent) {
                // ab.c text fields
                final String a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = jTextFieldA3.getText();
                    b = jTextFieldB3.getText();
                    c = jTextFieldC3.getText();
                } else {
                    a = jTextFieldA5.getText();
                    b = jTextFieldB5.getText();
                    c = jTextFieldC5.getText();
                }
                //ret = formula
                String last;
                // A b near zero is replaced by 1 to avoid division by zero. Example: a=2, b=0, c=5
                // gives "=2*x/1+5;tag".
                if (data.isNumber(b) && Math.abs(Double.valueOf(b)) < ProjectData.ZeroLimit) {
                    last = "1";
                } else {
                    last = b;
                }
                ret = "=" + a + "*x/" + last + "+" + c + ";" + ret;
                // Folds a negative c, so "+-3" becomes "-3".
                ret = ret.replace("+-", "-");
                //formula is easy (a/b=1 and c=0), use only tag or alias
                if (data.isNumber(a) && data.isNumber(b) && data.isNumber(c)) {
                    final Double[] parsed;
                    // When the formula is the identity (a=1, b=1, c=0), only the plain tag is
                    // stored. Example: "=1*x/1+0;T" is reduced to "T".
                    if ((parsed = data.parseEquationABC(ret.substring(0, ret.indexOf(";"))))[0] == 1
                            && parsed[1] == 1
                            && parsed[2] == 0) {
                        ret = plain;
                    }
                }
            } else {
                // ab.c spinners
                final Double a, b, c;
                if (jTabbedPaneProperty.getSelectedComponent().equals(jPanelNumeric)) {
                    a = (Double) jSpinnerA3.getValue();
                    b = (Double) jSpinnerB3.getValue();
                    c = (Double) jSpinnerC3.getValue();
                } else {
                    a = (Double) jSpinnerA5.getValue();
                    b = (Double) jSpinnerB5.getValue();
                    c = (Double) jSpinnerC5.getValue();
                }
                //ret = formula
                final Utility ut;
                final Double b_;
                ut = new Utility();
                if (Math.abs(b) < ProjectData.ZeroLimit) {
                    b_ = 1d;
                } else {
                    b_ = b;
                }
                // b_ is printed with Double.toString, while a and c go through double2String.
                ret = "=" + ut.double2String(a, 0) + "*x/" + b_.toString() + "+" + ut.double2String(c, 0) + ";" + ret;
                ret = ret.replace("+-", "-");
                //formula is easy (a/b=1 and c=0), use only tag or alias
                final Double[] parsed;
                if ((parsed = data.parseEquationABC(ret.substring(0, ret.indexOf(";"))))[0].doubleValue() == 1
                        && parsed[1].doubleValue() == 1
                        && parsed[2].doubleValue() == 0) {
                    ret = plain;
                }
            }
        }
        return ret;
    }

    /**
     * Split equation "=formula;tag" and return its tag part; any other text is
     * returned as is. If fillFields=true, also fill a,b,c parameters.
     *
     * @param tag
     * @param fillFields fill also a,b,c fields or spinners
     * @param fillTagField fill also the tag text field
     * @return
     */
    private String splitEquation(final String tag, final boolean fillFields, final boolean fillTagField) {
        // Splits "=formula;tag". Example: "=2*x/1+5;T@c" gives formula "2*x/1+5" and returns
        // "T@c". Text that does not match, or that has more than one ";", is returned unchanged.
        String ret = tag;
        final String[] split;
        // check ^=.+;.+$
        if (tag.startsWith("=") && tag.matches("^=.+;.+$")
                && (split = tag.substring(1).split(";")).length == 2 && !split[1].trim().startsWith("=")) {
            if (fillFields) {
                if (isComponent) {
                    final String[] abc;
                    abc = data.parseEquationABCString(split[0]);
                    // Both the numeric and slider fields get the same a, b and c values, so
                    // switching tabs keeps them in sync.
                    jTextFieldA3.setText(abc[0]);
                    jTextFieldB3.setText(abc[1]);
                    jTextFieldC3.setText(abc[2]); 
                    jTextFieldA5.setText(abc[0]);
                    jTextFieldB5.setText(abc[1]);
                    jTextFieldC5.setText(abc[2]); 
                }
                else
                {
                    final Double[] abc;
                    abc = data.parseEquationABC(split[0]);
                    jSpinnerA3.setValue(abc[0]);
                    jSpinnerB3.setValue(abc[1]);
                    jSpinnerC3.setValue(abc[2]);
                    jSpinnerA5.setValue(abc[0]);
                    jSpinnerB5.setValue(abc[1]);
                    jSpinnerC5.setValue(abc[2]);
                }
            }
            ret = split[1];
            if (fillTagField) {
                // set tag
                String t = split[1];
                final String[] tc;
                // Only the part before the first "@" is shown in the field.
                if (t.contains("@")) {
                    tc = t.split("@");
                    if (tc != null && tc.length > 0) {
                        t = tc[0];
                    }
                }
                final String a;
                // Parametric tags such as "X$1$Y" are never replaced by an alias. Otherwise, when
                // aliases are shown, the alias prefixed with "*" is displayed. Note that the
                // lookup key is the full tag including its connection.
                if (GlobalData.Data.showAlias && project != null && !split[1].matches("^.*\\$[0-9]+\\$.*$") && (a = project.getData().db.getDbTag().get(ret)) != null) {
                    t = "*" + a;
                }
                jTextFieldTagSet.setText(t);
            }
        }
        return ret;
    }

    /**
     * Returns "" in component mode, "$index$" for a parametric connection (for example "$3$" when
     * the spinner is 3), and otherwise the connection name.
     */
    private String getConnectionSuffix() {
        if (isComponent) {
            return "";
        }
        final String conn;
        // connection mode - normal or index
        conn = (String) jComboBoxTagConnection.getSelectedItem();
        if (conn.equals(bundle.getString("ParametricConnection"))) {
            return "$" + ((Integer) jSpinnerIndex.getValue()).intValue() + "$";
        } else {
            return conn;
        }
    }

    /**
     * Change connection on tag at the treeSets selected item
     */
    private void applyConnectionToBatch() {
        // The index controls are shown only for a parametric connection. Any failure, such as no
        // selection, counts as non-parametric.
        boolean index = false;
        try {
            index = ((String) jComboBoxTagConnection.getSelectedItem()).equals(bundle.getString("ParametricConnection"));
        } catch (Exception ex) {
        }
        jLabelIndex.setVisible(index);
        jSpinnerIndex.setVisible(index);
        TreePath pat;
        // block suppresses this while the dialog itself is filling the controls.
        if (!block && (pat = jTreeSets.getSelectionPath()) != null) {
            try {
                final AttrSet ats;
                final DefaultMutableTreeNode n;
                ats = (AttrSet) (n = (DefaultMutableTreeNode) pat.getLastPathComponent())
                        .getUserObject();
                int b = ats.batchID;
                // A group node stores -batchID, so the sign is flipped to reach its member sets.
                if (b < 0) {
                    b = -b;
                }
                final String conn;
                conn = getConnectionSuffix();
                for (final AttrSet t : list) {
                    if (t.batchID == b) {
                        t.data.connection = conn;
                        final String[] tp;
                        // Tags that are empty before "@" are left untouched. Only the connection
                        // part after "@" is replaced; any extra "@" segments are dropped.
                        if ((tp = t.tag.split("@")) != null && tp.length > 0 && !tp[0].trim().isEmpty()) {
                            t.tag = tp[0] + "@" + conn;
                        }
                    }
                }
                refreshSets();
                // block is raised while the selection is shown again, so that refilling the combo
                // does not call this method recursively.
                block = true;
                showSelectedSet();
                block = false;
            } catch (Exception ex) { // if exception - > do nothing
            }
        }
    }

    /**
     * Edit translations for text assigned to prompt visibility value (specified
     * for this item!)
     */
    private void editPromptTranslations() {
        try {
            final Map<String, String> translations;
            if (project != null) {
                translations = project.getData().translations;
            } else {
                translations = new HashMap<>();
            }
            // Keeps the item's prompt languages aligned with the project's languages. Languages
            // the project lacks are removed, and missing ones are added with empty lists. Without
            // a project the map is empty, so all languages are removed.
            if (asSelected.data.promptTextTranslation == null) {
                asSelected.data.promptTextTranslation = new HashMap<>();
            }
            // remove all languages, that are not in original data
            final List<String> r = new ArrayList<>();
            for (final Map.Entry<String, List<String>> e : asSelected.data.promptTextTranslation.entrySet()) {
                if (!translations.containsKey(e.getKey())) {
                    r.add(e.getKey());
                }
            }
            for (final String s : r) {
                asSelected.data.promptTextTranslation.remove(s);
            }
            // add all other languages
            for (final Map.Entry<String, String> e : translations.entrySet()) {
                if (!asSelected.data.promptTextTranslation.containsKey(e.getKey())) {
                    asSelected.data.promptTextTranslation.put(e.getKey(), new ArrayList<String>());
                }
            }
            // run
            final TranslationJDialog dlg;
            dlg = new TranslationJDialog(
                    WindowManager.getDefault().getMainWindow(),
                    true,
                    asSelected.data.promptTextTranslation,
                    "prompt");
            TopComponent p;
            if ((p = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
                dlg.setLocationRelativeTo(p.getRootPane());
            }
            dlg.setVisible(true);
            // The edited translations are copied in only when OK is pressed, and the existing map
            // object is reused.
            if (dlg.set) {
                asSelected.data.promptTextTranslation.clear();
                asSelected.data.promptTextTranslation.putAll(dlg.getTranslation());
            }
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
    }

    private final class FunctionNameListener implements DocumentListener {

        private AnimSetMinmaxJDialog dialog;

        private FunctionNameListener() {
            dialog = AnimSetMinmaxJDialog.this;
        }

        @Override
        public final void insertUpdate(final DocumentEvent event) {
            // Records the edited script function name without its argument list. For example
            // "calc(a, b)" becomes "calc". blockFce suppresses this during programmatic changes.
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }

        @Override
        public final void removeUpdate(final DocumentEvent event) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }

        @Override
        public final void changedUpdate(final DocumentEvent event) {
            if (!dialog.blockFce) {
                dialog.isChangedFunction = (String) dialog.jComboBoxScriptFunction.getSelectedItem();
                if (dialog.isChangedFunction.contains("(")) {
                    dialog.isChangedFunction = dialog.isChangedFunction.substring(0, dialog.isChangedFunction.indexOf("(")).trim();
                }
            }
        }
    }

    /**
     * Renders batches and sets in the sets tree.
     */
    private class BatchTreeCellRenderer extends DefaultTreeCellRenderer {

        private final JLabel label;

        /**
         * Constructor
         */
        public BatchTreeCellRenderer() {
            label = new JLabel();
            label.setOpaque(true);
        }

        /*
         * Reconfigure the JLabel each time we're called.
         */
        @Override
        public Component getTreeCellRendererComponent(
                final JTree tree,
                final Object value, // value to display
                final boolean isSelected, // is the cell selected
                final boolean expanded, // is it expanded
                final boolean leaf, // is it leaf 
                final int row, // row index
                final boolean hasFocus) // does cell have the focus
        {
            // The root has no AttrSet, so the cast or the title call fails and the label is left
            // empty.
            final DefaultMutableTreeNode n = (DefaultMutableTreeNode) value;
            try {
                final AttrSet tas;
                // tag
                tas = (AttrSet) n.getUserObject();
                if (tas.title.isBlank()) {
                    label.setText(bundle.getString("ITEM"));
                } else {
                    label.setText(tas.title);
                }
            } catch (Exception ex) { // root is NULL
                label.setText("");
            }

            // color
            if (isSelected) {
                label.setBackground(backgroundSelectionColor);
                label.setForeground(textSelectionColor);
            } else {
                label.setBackground(backgroundNonSelectionColor);
                label.setForeground(textNonSelectionColor);
            }

            // icon
            if (n.getLevel() == 1) {
                label.setIcon(batchIcon);
            } else {
                label.setIcon(setIcon);
            }

            return label;
        }
    }

}
