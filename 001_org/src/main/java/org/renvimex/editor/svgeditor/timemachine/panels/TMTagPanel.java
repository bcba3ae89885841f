package org.renvimex.editor.svgeditor.timemachine.panels;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.renvimex.editor.buttons.CustomButton;
import org.renvimex.editor.svgeditor.timemachine.TM_ControlBar;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;

/**
 * Popup for a tag-started time machine effect: the tag, the tag values that map to the start and
 * the end of the effect, and whether the effect stops while the tag is not valid. While one of the
 * fields is being edited (isTagEdit) the control bar keeps the popup open. origFile is the view
 * file the effect belongs to.
 */
public class TMTagPanel extends javax.swing.JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/Bundle");
    public boolean isTagEdit = false;
    public File origFile = null;
    private final TMSAVE_item item;
    private final TM_ControlBar rodic;
    private final JTextField jTextFieldTag = new JTextField(20);
    private final JTextField jTextFieldTagMin = new JTextField(8);
    private final JTextField jTextFieldTagMax = new JTextField(8);
    private final JCheckBox jCheckBoxstopwhennotvalid = new JCheckBox();

    public TMTagPanel(TMSAVE_item sis, TM_ControlBar root) {
        item = sis;
        rodic = root;
        jTextFieldTag.setText(sis.vals);
        jTextFieldTagMin.setText(sis.tagMin);
        jTextFieldTagMax.setText(sis.tagMax);
        jCheckBoxstopwhennotvalid.setText(bundle.getString("TMTagPanel.jCheckBoxstopwhennotvalid.text"));
        jCheckBoxstopwhennotvalid.setSelected(sis.stopwhentagnotvalid);
        FocusAdapter editing = new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                isTagEdit = true;
            }

            @Override
            public void focusLost(FocusEvent e) {
                isTagEdit = false;
            }
        };
        jTextFieldTag.addFocusListener(editing);
        jTextFieldTagMin.addFocusListener(editing);
        jTextFieldTagMax.addFocusListener(editing);
        JButton jButtonSet = new CustomButton().Set();
        jButtonSet.setText(ResourceBundle.getBundle("org/renvimex/editor/svgeditor/timemachine/panels/Bundle").getString("TMRenamePanel.jButtonSet.text"));
        jButtonSet.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyTag();
            }
        });
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(3, 6, 3, 6);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0; c.gridy = 0;
        add(new JLabel(bundle.getString("TMTagPanel.jLabelTag.text")), c);
        c.gridx = 1;
        add(jTextFieldTag, c);
        c.gridx = 0; c.gridy = 1;
        add(new JLabel(bundle.getString("TMTagPanel.jLabelTagMin.text")), c);
        c.gridx = 1;
        add(jTextFieldTagMin, c);
        c.gridx = 0; c.gridy = 2;
        add(new JLabel(bundle.getString("TMTagPanel.jLabelTagMax.text")), c);
        c.gridx = 1;
        add(jTextFieldTagMax, c);
        c.gridx = 1; c.gridy = 3;
        add(jCheckBoxstopwhennotvalid, c);
        c.gridx = 0; c.gridy = 4; c.gridwidth = 2; c.fill = GridBagConstraints.HORIZONTAL;
        add(jButtonSet, c);
    }

    private void applyTag() {
        item.vals = jTextFieldTag.getText().trim();
        item.tagMin = jTextFieldTagMin.getText().trim();
        item.tagMax = jTextFieldTagMax.getText().trim();
        item.stopwhentagnotvalid = jCheckBoxstopwhennotvalid.isSelected();
        isTagEdit = false;
        rodic.setModified(true);
        rodic.hidePopUp();
    }
}
