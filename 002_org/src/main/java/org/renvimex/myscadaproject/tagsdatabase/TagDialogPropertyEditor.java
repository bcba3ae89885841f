package org.renvimex.myscadaproject.tagsdatabase;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.renvimex.datamodule.objects.TagObj;
import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;

/**
 * Property editor of a tag setting that is edited in a dialog of its own, which writes the result
 * into the TagObj; the tags database is written when the dialog closes. The tag comes from the
 * constructor or from the TagNode whose property is edited.
 */
abstract class TagDialogPropertyEditor extends PropertyEditorSupport implements ExPropertyEditor {

    protected final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
    protected TagObj obj;
    /** Name of the property value that holds the edited tag. */
    static final String TAG_OBJ = "tagObj";

    TagDialogPropertyEditor(TagObj obj) {
        this.obj = obj;
    }

    /** Text of the setting in the tag. */
    protected abstract String text();

    /** Dialog that edits the setting in the tag. */
    protected abstract JDialog dialog();

    @Override
    public void attachEnv(PropertyEnv env) {
        // A tag given to the constructor is kept. Otherwise the last TagNode among the beans
        // supplies it.
        if (obj == null && env.getBeans() != null) {
            for (Object bean : env.getBeans()) {
                if (bean instanceof TagNode) {
                    obj = ((TagNode) bean).obj;
                }
            }
        }
        // The outline opens the editor with the row's property only (no beans); TagNode puts its
        // tag into that property.
        if (obj == null && env.getFeatureDescriptor() != null && env.getFeatureDescriptor().getValue(TAG_OBJ) instanceof TagObj) {
            obj = (TagObj) env.getFeatureDescriptor().getValue(TAG_OBJ);
        }
    }

    @Override
    public String getAsText() {
        // Empty text while no tag is attached.
        return obj == null ? "" : text();
    }

    @Override
    public boolean supportsCustomEditor() {
        // The outline asks before it attaches the editor to the row's property (obj still null).
        return obj == null || !obj.getTag().endsWith("@script");
    }

    @Override
    public Component getCustomEditor() {
        final JLabel label = new JLabel(getAsText());
        JButton button = new JButton(bundle.getString("EDIT"));
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is modal, so the steps below run after it closes. The database is
                // written whatever the dialog did, then the label and the sheet are refreshed.
                JDialog dlg = dialog();
                dlg.setLocationRelativeTo(label);
                dlg.setVisible(true);
                obj.getProject().getData().writeTagDb();
                label.setText(getAsText());
                firePropertyChange();
            }
        });
        JPanel panel = new JPanel(new BorderLayout(6, 0));
        panel.add(label, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }
}
