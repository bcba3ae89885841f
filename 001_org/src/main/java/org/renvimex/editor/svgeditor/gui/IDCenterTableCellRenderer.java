package org.renvimex.editor.svgeditor.gui;

/**
 * Centred ID column renderer of the animation dialogs, the same as the link dialogs' one.
 */
public class IDCenterTableCellRenderer extends org.renvimex.editor.svgeditor.open.IDCenterTableCellRenderer {
}
