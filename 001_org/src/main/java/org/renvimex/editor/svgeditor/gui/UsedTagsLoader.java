/*
 * Task queued by UsedTagsDialog that fills its table from the currently open SVG document.
 * VisuFile.findTagsMem returns the rows and, in the same call, fills the dialog's export list and
 * font map. The rows are reordered into seven columns, whose last three copy tag, connection and
 * alias as originals. Those three are removed from the view only, the Tag column gets a tag
 * editor, and UsedTagsEditListener is attached before the title receives the final row count.
 */
package org.renvimex.editor.svgeditor.gui;

import java.io.File;

import javax.swing.table.TableColumn;

import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.tables.editors.TagActionTableCellEditor;
import org.renvimex.tables.editors.TagCellEditor;
import org.w3c.dom.svg.SVGDocument;

class UsedTagsLoader implements Runnable {

    private Project project;
    private String connection;
    private String memFileName;
    private String svgFileName;
    /**
     * Package-visible so UsedTagsEditListener can reach the dialog's updateSaveButtons.
     */
    final UsedTagsDialog dialog;

    UsedTagsLoader(UsedTagsDialog dialog, Project projectLoc, String connectionLoc, String memFileName, String svgFileName) {
        this.project = projectLoc;
        this.connection = connectionLoc;
        this.memFileName = memFileName;
        this.svgFileName = svgFileName;
        this.dialog = dialog;
    }

    public void run() {
        // get document content
        SVGDocument doc = (SVGDocument) Editor.getEditor().getHandlesManager().getCurrentHandle().getCanvas().getDocument();
        Object[][] table = VisuFile.findTagsMem(
                project, doc, dialog.list, connection,
                memFileName, true, null, null, "",
                false, dialog.familyMap, null);
        Object[][] table2;
        // A null result gives an empty table and a count of 0 in the title.
        if (table == null) {
            table2 = new Object[0][7];
        } else {
            table2 = new Object[table.length][7];
            for (int i = 0; i < table.length; i++) {
                // Source column 0 is the tag, 1 the connection, 2 the element IDs and 4 the alias;
                // source column 3 is not copied.
                table2[i][0] = table[i][0];
                table2[i][1] = table[i][4];
                table2[i][2] = table[i][1];
                table2[i][3] = table[i][2];
                // origTag
                table2[i][4] = table[i][0];
                // origConn
                table2[i][5] = table[i][1];
                // origAlias
                table2[i][6] = table[i][4];

            }
        }
        String[] columnNames
                = {dialog.bundle.getString("TAG"), dialog.bundle.getString("ALIAS"),
                    dialog.bundle.getString("CONNECTION"), dialog.bundle.getString("ELEMENT-ID"),
                    "origTag", "origConn", "origAlias"
                };
        // The same names array serves both as the superclass headers and as the names that
        // getColumnName returns.
        final UsedTagsTableModel dtm = new UsedTagsTableModel(this, table2, columnNames, columnNames);
        dialog.jTableInfo.setModel(dtm);
        dialog.jTableInfo.setGridColor(ProjectDataConstants.tableGridColor);
        // All three columns are fetched before any removal, so the lookups are not affected by
        // shifting view indices. Removal touches only the view; the model keeps columns 4 to 6 for
        // saveTagChanges and updateSaveButtons.
        TableColumn sel0 = dialog.jTableInfo.getColumnModel().getColumn(4);
        TableColumn sel2 = dialog.jTableInfo.getColumnModel().getColumn(5);
        TableColumn sel3 = dialog.jTableInfo.getColumnModel().getColumn(6);
        dialog.jTableInfo.removeColumn(sel3);
        dialog.jTableInfo.removeColumn(sel2);
        dialog.jTableInfo.removeColumn(sel0);
        // The editor goes on view column 0, the Tag column, which is the only column the model
        // lets be edited.
        dialog.jTableInfo.getColumnModel().getColumn(0).setCellEditor(new TagActionTableCellEditor(new TagCellEditor(),
                project.getPathProj() + File.separator + "neco", true, false));

        // a Tag edit of the form "Tag@Connection" is split into the Tag and Connection
        // columns, and the Alias column is looked up again
        dtm.addTableModelListener(new UsedTagsEditListener(this, dtm, project));
        // Nothing has been edited yet, so saving starts disabled.
        dialog.jButtonSaveTag.setEnabled(false);
        dialog.setTitle(String.format(dialog.bundle.getString("USED-D-TAGS-IN-VIEW-S"), table2.length, svgFileName.replace(".svg", "")));
    }
}
