/*
 * Draws table cells as centred text on an opaque light-grey label with a raised bevel border. The
 * one label instance is restyled and returned for every cell, so each call fully resets its look
 * before it is painted.
 */
package org.renvimex.editor.svgeditor.open;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellRenderer;

public class IDCenterTableCellRenderer extends JLabel  implements TableCellRenderer  {
        
  public IDCenterTableCellRenderer() {}

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
  {
    setHorizontalAlignment(SwingConstants.CENTER);
    setBackground(new Color(230,230,230));
    setBorder(new BevelBorder(BevelBorder.RAISED));
    setOpaque(true);
    // A null value shows as blank; any other value must be a String, because it is cast directly.
    if (value==null) setText(""); else
                     setText((String)value);
    return this;
  }
}
