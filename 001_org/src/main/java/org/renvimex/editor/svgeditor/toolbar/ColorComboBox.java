package org.renvimex.editor.svgeditor.toolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

import org.renvimex.editor.svgeditor.svglib.getCreationString;
import org.renvimex.editor.svgeditor.svglib.getSetSelectedItemsProperties;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.colorchooser.ColorChooser;

/**
 * Colour combo of the option bar for the stroke (fore), the fill, or the text fill (text) of the
 * selected elements; with nothing selected it sets the colour that new shapes get (getCreationString). Items: none,
 * colour and gradient (for text: none, gradient, colour). Choosing the colour item opens the
 * colour chooser. The option bar sets disableAction while it only shows the selection's state,
 * and isDifferent when the selected elements differ.
 */
public class ColorComboBox extends JComboBox<String> {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/svgeditor/toolbar/Bundle");
    public Boolean disableAction = false;
    public Boolean isDifferent = false;
    private final boolean fore;
    private final boolean text;
    private final int colorIndex;
    private Color color;

    public ColorComboBox(boolean showNone, boolean fore) {
        this(showNone, fore, false);
    }

    public ColorComboBox(boolean showNone, boolean fore, boolean text) {
        this.fore = fore;
        this.text = text;
        addItem(bundle.getString("NONE"));
        if (text) {
            addItem(bundle.getString("ColorComboBox.GRADIENT"));
            addItem(bundle.getString("ColorComboBox.COLOR"));
            colorIndex = 2;
        } else {
            addItem(bundle.getString("ColorComboBox.COLOR"));
            addItem(bundle.getString("ColorComboBox.GRADIENT"));
            colorIndex = 1;
        }
        color = text ? getCreationString.getFTextColor() : (fore ? getCreationString.getFColor() : getCreationString.getBColor());
        Dimension dimension = new Dimension(60, optionBar.myheight);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);
        setFont(getCreationString.FONT);
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                int i = index < 0 ? getSelectedIndex() : index;
                l.setBorder(null);
                if (index < 0 && isDifferent) {
                    l.setText(" ");
                } else if (i == colorIndex && color != null) {
                    l.setText(" ");
                    l.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, color));
                    l.setBackground(color);
                    l.setOpaque(true);
                }
                return l;
            }
        });
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (disableAction) {
                    return;
                }
                isDifferent = false;
                if (getSelectedIndex() == 0) {
                    apply("none", null);
                } else if (getSelectedIndex() == colorIndex) {
                    Color c = new ColorChooser(null).showColorChooserDialog(color);
                    if (c != null) {
                        color = c;
                        apply(Editor.getColorChooser().getColorString(c), c);
                    }
                }
                repaint();
            }
        });
    }

    /**
     * Shows the colour without applying it.
     */
    public void setColor(Color c) {
        color = c;
        isDifferent = false;
        boolean old = disableAction;
        disableAction = true;
        setSelectedIndex(colorIndex);
        disableAction = old;
        repaint();
    }

    /**
     * Shows the colour or gradient that new shapes get.
     */
    public void updateSelect() {
        Color c = text ? getCreationString.getFTextColor() : (fore ? getCreationString.getFColor() : getCreationString.getBColor());
        String grad = text ? getCreationString.getFTextGrad() : (fore ? getCreationString.getFGrad() : getCreationString.getBGrad());
        boolean old = disableAction;
        disableAction = true;
        isDifferent = false;
        if (c != null) {
            color = c;
            setSelectedIndex(colorIndex);
        } else if (grad != null) {
            setSelectedIndex(text ? 1 : 2);
        } else {
            setSelectedIndex(0);
        }
        disableAction = old;
        repaint();
    }

    private void apply(String value, Color c) {
        if (getSetSelectedItemsProperties.getNumberOfSelectedElements(text) > 0) {
            if (text) {
                getSetSelectedItemsProperties.setFillText(value);
            } else if (fore) {
                getSetSelectedItemsProperties.setStroke(value);
            } else {
                getSetSelectedItemsProperties.setFill(value);
            }
        } else if (text) {
            getCreationString.setFTextColorSet(c != null);
            if (c != null) getCreationString.setFTextColor(c);
        } else if (fore) {
            getCreationString.setFColor(c);
        } else {
            getCreationString.setBColor(c);
        }
    }
}
