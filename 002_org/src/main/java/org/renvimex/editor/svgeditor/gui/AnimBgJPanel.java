/*
 * Combines a file chooser limited to image extensions with mode radio buttons and a position
 * combo. Approving a file passes the absolute path, the stretch and aspect flags, a 1-based
 * position code and the matching alignment text to svglib.loadBgImage. It then marks the editor's
 * current handle as modified. The three radio buttons share one group, so the stretch and aspect
 * flags are never both true. With Original selected, both flags are false and only the position
 * applies.
 */
package org.renvimex.editor.svgeditor.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileNameExtensionFilter;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.hmi.svgeditor.Editor;

/**
 * Custom editor of the view's background image (SetAnimPropertyEditor4): picks an image file and
 * puts it into the current view with svglib.loadBgImage, stretched, with kept aspect ratio, or in
 * its own size at one of nine positions.
 */
public class AnimBgJPanel extends JPanel {

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/gui/Bundle"); // NOI18N
    /** Position codes 1..9 of loadBgImage, row by row; the text is the SVG preserveAspectRatio value. */
    private static final String[] ALIGN = {"xMinYMin", "xMidYMin", "xMaxYMin", "xMinYMid", "xMidYMid", "xMaxYMid", "xMinYMax", "xMidYMax", "xMaxYMax"};
    private final JFileChooser chooser = new JFileChooser();
    private final JRadioButton jRadioButtonOriginal = new JRadioButton(bundle.getString("AnimBgJPanel.original"), true);
    private final JRadioButton jRadioButtonStretch = new JRadioButton(bundle.getString("AnimBgJPanel.stretch"));
    private final JRadioButton jRadioButtonAspect = new JRadioButton(bundle.getString("AnimBgJPanel.aspect"));
    /**
     * The combo is built from ALIGN, so its selected index also indexes ALIGN, and it starts on
     * the first entry.
     */
    private final JComboBox<String> jComboBoxAlign = new JComboBox<>(ALIGN);

    public AnimBgJPanel() {
        super(new BorderLayout());
        // The chooser's own approve and cancel buttons produce the action events that the listener
        // below handles.
        chooser.setControlButtonsAreShown(true);
        // Without the all-files filter, only the listed image extensions are offered.
        chooser.setAcceptAllFileFilterUsed(false);
        chooser.setFileFilter(new FileNameExtensionFilter("Images", "png", "jpg", "jpeg", "gif", "bmp"));
        ButtonGroup group = new ButtonGroup();
        group.add(jRadioButtonOriginal);
        group.add(jRadioButtonStretch);
        group.add(jRadioButtonAspect);
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT));
        options.add(jRadioButtonOriginal);
        options.add(jRadioButtonStretch);
        options.add(jRadioButtonAspect);
        options.add(jComboBoxAlign);
        add(chooser, BorderLayout.CENTER);
        add(options, BorderLayout.SOUTH);
        chooser.addActionListener((ActionEvent evt) -> {
            // Cancel events and an approve with no file are ignored.
            if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand()) && chooser.getSelectedFile() != null) {
                // The combo index is turned into the position code by adding 1; for example,
                // "xMidYMid" at index 4 gives code 5.
                int index = jComboBoxAlign.getSelectedIndex();
                svglib.loadBgImage(chooser.getSelectedFile().getAbsolutePath(), jRadioButtonStretch.isSelected(),
                        jRadioButtonAspect.isSelected(), index + 1, ALIGN[index]);
                // The handle is marked only after loadBgImage returns normally.
                Editor.getEditor().getHandlesManager().getCurrentHandle().setModified(true);
            }
        });
    }
}
