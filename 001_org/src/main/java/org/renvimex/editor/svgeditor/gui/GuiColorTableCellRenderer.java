package org.renvimex.editor.svgeditor.gui;

/**
 * Colour column renderer of the animation dialogs: a Color value is shown as a swatch.
 */
public class GuiColorTableCellRenderer extends org.renvimex.myscadaproject.dialogs.ColorTableCellRenderer {
}
