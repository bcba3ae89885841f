package org.renvimex.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.editor.svgeditor.panel.ColumnsModel;

/** The columns table of a generic table shows each column's editor without its prefix. */
class GenericTableColumnsTest {

    @Test
    void newColumnShowsAnEmptyEditorCell() {
        ColumnsModel model = new ColumnsModel(null);
        // what the Add button of the columns table puts in: a column whose editor is not chosen yet
        model.columns.add(new ProjectData.genericTableParameterColumn("1"));
        model.columns.add(new ProjectData.genericTableParameterColumn("2"));
        model.columns.get(1).editor = "Slick.Editors.TextEditor";
        assertEquals("", model.getValueAt(0, 6));
        assertEquals("TextEditor", model.getValueAt(1, 6));
    }
}
