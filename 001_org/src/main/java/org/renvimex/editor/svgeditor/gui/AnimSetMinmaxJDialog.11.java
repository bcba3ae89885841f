package org.renvimex.editor.svgeditor.gui;

import java.awt.Container;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import objects.AttrSet;
import objects.AttrSetList;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.renvimex.datamodule.FindScriptFunctions;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.editor.svgeditor.animations.animObject;
import org.renvimex.editor.svgeditor.editors.HelpNode;
import org.renvimex.hmi.svgeditor.resources.ResourcesManager;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AnimSetMinmaxJDialog extends javax.swing.JDialog {

    private final ResourceBundle bundle
            = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle");

    private boolean block = true;

    private boolean blockFce = false;
    private boolean blockCombo = false;

    private javax.swing.JButton jButtonScriptFunctionParameter;
    private javax.swing.JCheckBox jCheckBoxPromptScript;
    private javax.swing.JComboBox<String> jComboBoxScriptFunction;
    private javax.swing.JLabel jLabelAsync;
    private javax.swing.JTextField jTextFieldPromptTextScript;


    private void editScriptFunction() {
        String s = (String) jComboBoxScriptFunction.getSelectedItem();

        String connSect = "";
        // A failure to read the connection is ignored; a null or blank result falls back to
        // "script" below.
        try {
            connSect = obj.getObrConnection();
        } catch (Exception ex) {
        }
        if (connSect == null || connSect.isBlank()) {
            connSect = "script";
        }

        String txt = new Utility().getFileText(fileJsName);
        // The script file text is read here so the function dialog opens knowing whether the
        // selected function is async.
        Boolean isAsyncFce = new FindScriptFunctions().isFunctionAsync(txt, s);

        FunctionJDialog fd = new FunctionJDialog(WindowManager.getDefault().getMainWindow(), true, project, s, isAsyncFce, scriptFunctionParameters, connSect);

        TopComponent tc;
        // The dialog is centred on the project window only if that component is open; otherwise it
        // keeps its default position.
        if ((tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent")) != null) {
            fd.setLocationRelativeTo(tc.getRootPane());
        }

        fd.setVisible(true);
        // Nothing is changed unless the function dialog was confirmed.
        if (fd.set) {
            String sP = fd.changeParameters();
            String sS = (String) jComboBoxScriptFunction.getSelectedItem();

            // Runs only when the edited signature differs from the selected entry; an unchanged
            // signature leaves the combo box as it was.
            if (!sP.equals(sS)) {
                isChangedFunction = sP;
                // Only the bare function name before "(" is kept, so "calc(a, b)" becomes "calc";
                // a string with no "(" is used as it is.
                if (isChangedFunction.contains("(")) {
                    isChangedFunction = isChangedFunction.substring(0, isChangedFunction.indexOf("(")).trim();
                }
                String s2 = sS;
                if (sS.contains("(")) {
                    s2 = s2.substring(0, s2.indexOf("(")).trim();
                }

                // Raised while the combo box is rewritten so its selection listener ignores the
                // programmatic remove, insert and select calls; cleared again on line 94.
                blockCombo = true;
                // same function name: replace the entry in place, otherwise add it as a new one
                if (isChangedFunction.equals(s2)) {
                    int i = jComboBoxScriptFunction.getSelectedIndex();
                    jComboBoxScriptFunction.removeItemAt(i);
                    jComboBoxScriptFunction.insertItemAt(sP, i);
                    jComboBoxScriptFunction.setSelectedIndex(i);
                } else {
                    jComboBoxScriptFunction.addItem(sP);
                    jComboBoxScriptFunction.setSelectedIndex(jComboBoxScriptFunction.getItemCount() - 1);
                }

                // The parameter button stays hidden for the "init" and "periodic" entries.
                jButtonScriptFunctionParameter.setVisible(!((String) jComboBoxScriptFunction.getSelectedItem()).equals("init") && !((String) jComboBoxScriptFunction.getSelectedItem()).equals("periodic"));
                blockCombo = false;
            }
            scriptFunctionParameters = fd.getParameters();
            jLabelAsync.setVisible(fd.isAsync);

            // When the signature did not change, the name is still taken from the returned text so
            // saveChangedFunction has a function to act on.
            if (isChangedFunction.isBlank()) {
                isChangedFunction = sP;
                if (isChangedFunction.contains("(")) {
                    isChangedFunction = isChangedFunction.substring(0, isChangedFunction.indexOf("(")).trim();
                }
            }
            saveChangedFunction(false);
            updateAsyncLabel();
            // The selection is remembered before refreshScriptFunctions and set again afterwards,
            // so the edited entry remains selected.
            String ss = (String) jComboBoxScriptFunction.getSelectedItem();
            refreshScriptFunctions();
            jComboBoxScriptFunction.setSelectedItem(ss);
        }
    }

    /**
     * Runs when the prompt checkbox is cleared. Confirming empties the prompt text, and declining
     * ticks the box again, so the checkbox and the text stay consistent.
     */
    private void confirmDeletePrompt() {
        if (!jCheckBoxPromptScript.isSelected()) {
            Icon icon = ResourcesManager.getIcon("faq100", false);
            int iResult = new OptionPaneDialogs().ConfirmDialog(
                    WindowManager.getDefault().getMainWindow(), String.format(bundle.getString("DELETE-PROMPT-TEXT"), jTextFieldPromptTextScript.getText()),
                    bundle.getString("DELETE-PROMPT"), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, icon);
            // The dialog uses YES_NO_OPTION, and OK_OPTION has the same value as YES_OPTION, so
            // this branch is the "yes" answer.
            if (iResult == JOptionPane.OK_OPTION) {
                jTextFieldPromptTextScript.setText("");
            } else {
                jCheckBoxPromptScript.setSelected(true);
            }
        }
    }

    private Project project = null;
    private animObject obj = null;
    private AttrSetList attrSetList = null;
    private Integer type = 0;
    private DefaultMutableTreeNode treeRoot;
    private DefaultTreeModel treeModel;
    private Icon batchIcon = null;
    private Icon setIcon = null;
    private List<AttrSet> list = null;
    private AttrSet asSelected = null;
    private final Map<Integer, List<AttrSet>> map = new HashMap<>();
    private Boolean isComponent = null;
    private DefaultMutableTreeNode top = null;
    private final HelpNode helpNode = new HelpNode();
    private RSyntaxTextArea textAreaScript = null;
    private RSyntaxTextArea textAreaSql = null;
    private String fileJsName = "";
    private String isChangedFunction = "";
    private String view = null;
    private AttrSetList orgAttrSetList;
    private String tagDbPrefix = null;
    private String id = null;
    private Container contentRigth = null;
    private final Map<String, String> mainName = new HashMap<>();
    private Map<String, Boolean> mapMemory = null;
    private boolean isChangeTag = false;
    private boolean blockConnChange = false;
    private Double jSpinnerB3Old = 1.0;
    private Double jSpinnerB5Old = 1.0;
    private String scriptFunctionParameters = null;
    public boolean isLoading = true;
    public boolean set = false;

}
