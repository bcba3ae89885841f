package org.renvimex.editor.svgeditor.gui;

/**
 * The editor's ID column renderer: a raised, grey, centred cell, as in the project dialogs.
 */
public class IDTableCellRenderer extends org.renvimex.myscadaproject.dialogs.IDTableCellRenderer {
}
