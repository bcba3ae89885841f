/*
 * Exposes one error-box colour of a views category as a read-write text property: type 0 means the
 * stroke colour and any other value means the fill colour. The property editor is a button
 * labelled with the current colour text. Pressing it opens ColorDialog on the same object and
 * type, then relabels the button and pushes the object's resulting value into the editor.
 */
package org.renvimex.myscadaproject.script;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;

import org.renvimex.myscadaproject.treeObjects.categoryObj;
import org.openide.nodes.PropertySupport;
import org.openide.windows.WindowManager;

/**
 * A colour of the error box of the views category: 0 its stroke colour, 1 its fill colour. The
 * value is the colour text ("#rrggbb"); the "..." editor opens the colour dialog.
 */
public class propertyColorReadWrite extends PropertySupport.ReadWrite<String> {

    private final categoryObj obj;
    private final int type;

    public propertyColorReadWrite(categoryObj obj, int type) {
        // The name "color" plus type keeps the stroke and fill properties distinct, for example
        // "color0" and "color1". The display name and description are empty.
        super("color" + type, String.class, "", "");
        this.obj = obj;
        this.type = type;
    }

    @Override
    public String getValue() {
        return type == 0 ? obj.getErrboxStrokeColor() : obj.getErrboxFillColor();
    }

    @Override
    public void setValue(String value) {
        if (type == 0) {
            obj.setErrboxStrokeColor(value);
        } else {
            obj.setErrboxFillColor(value);
        }
    }

    @Override
    public PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            @Override
            public boolean supportsCustomEditor() {
                return true;
            }

            @Override
            public Component getCustomEditor() {
                final JButton button = new JButton(propertyColorReadWrite.this.getValue());
                button.addActionListener(e -> {
                    ColorDialog dialog = new ColorDialog(WindowManager.getDefault().getMainWindow(), true, obj, type);
                    dialog.setLocationRelativeTo(button);
                    // The value is read back from obj after setVisible returns, so the button
                    // shows whatever the dialog left there.
                    dialog.setVisible(true);
                    button.setText(propertyColorReadWrite.this.getValue());
                    // This setValue is the anonymous editor's own from PropertyEditorSupport,
                    // which notifies its listeners so the sheet picks up the new text.
                    setValue(propertyColorReadWrite.this.getValue());
                });
                return button;
            }
        };
    }
}
