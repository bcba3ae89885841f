package org.renvimex.editor.svgeditor.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ResourceBundle;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.project.Project;

/**
 * Edits a script function called back from a view: its name, its parameter names and the values
 * passed to them. func is "name(a,b)"; parameters are the values, comma separated, in the same
 * order. After OK (set), changeParameters() gives the new "name(a,b)" and getParameters() the
 * values.
 */
public class FunctionJDialog extends JDialog {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    public boolean set = false;
    private final JTextField jTextFieldName = new JTextField();
    private final JTextField jTextFieldArgs = new JTextField();
    private final JTextField jTextFieldValues = new JTextField();

    /**
     * @param nameFixed the function name cannot be changed, only its parameters
     * @param connection the connection (or "script") whose script holds the function; shown in the title
     */
    public FunctionJDialog(java.awt.Frame parent, boolean modal, Project project, String func, boolean nameFixed,
            String parameters, String connection) {
        super(parent, modal);
        setTitle(bundle.getString("FunctionJDialog.title") + " - " + connection);
        Utility.setEditorIcon(this);
        String name = func == null ? "" : func;
        String args = "";
        // Only the "name(args)" form is split: "f(a,b)" gives name f and args "a,b". Anything else
        // is taken whole as the name.
        if (name.contains("(") && name.endsWith(")")) {
            args = name.substring(name.indexOf('(') + 1, name.length() - 1);
            name = name.substring(0, name.indexOf('('));
        }
        jTextFieldName.setText(name);
        // With nameFixed, only the parameter names and values can be edited.
        jTextFieldName.setEditable(!nameFixed);
        jTextFieldArgs.setText(args);
        jTextFieldValues.setText(parameters == null ? "" : parameters);
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        fields.add(new JLabel(bundle.getString("FunctionJDialog.name")));
        fields.add(jTextFieldName);
        fields.add(new JLabel(bundle.getString("FunctionJDialog.args")));
        fields.add(jTextFieldArgs);
        fields.add(new JLabel(bundle.getString("FunctionJDialog.values")));
        fields.add(jTextFieldValues);
        JButton ok = new JButton(bundle.getString("FunctionJDialog.ok"));
        ok.addActionListener(e -> {
            // The name must start with a letter, _ or $, followed by word characters or $. "run_1"
            // passes and "1run" does not. On failure the dialog stays open and set stays false.
            if (!jTextFieldName.getText().trim().matches("[A-Za-z_$][\\w$]*")) {
                jTextFieldName.requestFocus();
                return;
            }
            // set becomes true only here. Cancel or closing the window leaves it false.
            set = true;
            dispose();
        });
        JButton cancel = new JButton(bundle.getString("FunctionJDialog.cancel"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /** The function as the script combo lists it: name(a,b). */
    public String changeParameters() {
        // Parameter names are only trimmed, not checked.
        return jTextFieldName.getText().trim() + "(" + jTextFieldArgs.getText().trim() + ")";
    }

    public String getParameters() {
        return jTextFieldValues.getText().trim();
    }
}
