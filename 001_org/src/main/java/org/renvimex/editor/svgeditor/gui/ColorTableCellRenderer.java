package org.renvimex.editor.svgeditor.gui;

/**
 * The editor's colour column renderer: a Color value is shown as a swatch, as in the project dialogs.
 */
public class ColorTableCellRenderer extends org.renvimex.myscadaproject.dialogs.ColorTableCellRenderer {
}
