package org.renvimex.myscadaproject.editors;

/**
 * The tables' number cell editor under the name the project module's tables import.
 */
public class NumberCellEditor extends org.renvimex.tables.editors.NumberCellEditor {

    /**
     * The type is passed on unchanged to the tables' editor.
     */
    public NumberCellEditor(int type) {
        super(type);
    }
}
