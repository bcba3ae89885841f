/*
 * Each test writes one table with one tag, opens it in its window, finds the window's JTable,
 * edits a cell and checks the value in a reopened project. One test uses a PLC variables table and
 * the other a script variables table, and the reopened project also shows that the edit reached
 * only its own list.
 */
package org.renvimex.myscadaproject.script;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A PLC or script variables table edited in its window is saved in the project's tables and read back. */
public class PlcVariableTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        ProjectData.scriptVariables t = new ProjectData.scriptVariables("T1", "plc1", 1000, true);
        t.tags.add(new ProjectData.scriptVariablesTag("speed", "spd@plc1", "1", "Numeric", "", ""));
        project.getData().scripts.variablesPLC.add(t);
        project.getData().writeScripts();

        PlcVariableTopComponent tc = new PlcVariableTopComponent(project, "T1");
        // The window is searched for its table instead of reaching into the component's fields.
        JTable table = table(tc);
        // Column 1 shows the tag name.
        assertEquals("speed", table.getValueAt(0, 1));
        // Editing the cell is enough to save: nothing else is called before reopening.
        table.setValueAt("rpm", 0, 1);

        ProjectData.scriptVariables saved = reopened().getData().scripts.variablesPLC.get(0);
        assertEquals("rpm", saved.tags.get(0).name);
        // Editing a PLC table leaves the list of script tables empty.
        assertEquals(0, reopened().getData().scripts.variablesScript.size());
    }

    @Test
    public void scriptInitValueSaved() {
        ProjectData.scriptVariables t = new ProjectData.scriptVariables("S1", "plc1", 1000, true);
        t.tags.add(new ProjectData.scriptVariablesTag("speed", "spd@plc1", "1", "numeric", "0", ""));
        project.getData().scripts.variablesScript.add(t);
        project.getData().writeScripts();

        JTable table = table(new ScriptVariableTopComponent(project, "S1"));
        // Column 5 of a script table holds the initial value.
        table.setValueAt("7", 0, 5);

        assertEquals("7", reopened().getData().scripts.variablesScript.get(0).tags.get(0).initValue);
    }

    /**
     * Searches the component tree depth first in child order and returns the first JTable it
     * finds, or null when there is none.
     */
    private static JTable table(Component c) {
        if (c instanceof JTable) return (JTable) c;
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                JTable t = table(child);
                if (t != null) return t;
            }
        }
        return null;
    }
}
