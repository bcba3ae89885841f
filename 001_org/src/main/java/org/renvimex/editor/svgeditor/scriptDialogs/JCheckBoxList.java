package org.renvimex.editor.svgeditor.scriptDialogs;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

/**
 * A list whose items are check boxes (a DefaultListModel of JCheckBox); a click on an item ticks
 * or unticks it.
 */
public class JCheckBoxList extends JList {

    public JCheckBoxList() {
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setCellRenderer(new ListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                JCheckBox box = (JCheckBox) value;
                box.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                box.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                box.setEnabled(list.isEnabled());
                box.setFont(list.getFont());
                return box;
            }
        });
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int index = locationToIndex(e.getPoint());
                if (index >= 0 && isEnabled() && getCellBounds(index, index).contains(e.getPoint())) {
                    JCheckBox box = (JCheckBox) getModel().getElementAt(index);
                    box.setSelected(!box.isSelected());
                    repaint();
                }
            }
        });
    }
}
