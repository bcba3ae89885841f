package org.renvimex.myscadaproject.user;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** A group typed into the groups table's empty last row is added, written at once and read back. */
public class GroupsTest extends DataScreensTestBase {

    @Test
    public void editSaveReopen() {
        GroupsTableModel tm = new GroupsTableModel(project);
        // The last row is the empty one, and typing a name there adds the group.
        tm.setValueAt("maintenance", tm.getRowCount() - 1, 1);
        // The new group is row 0, as the project starts with no groups.
        tm.setValueAt(Boolean.TRUE, 0, 2);

        ProjectData reread = reopened().getData();
        // Groups are read on their own after reopening.
        reread.readGroups();
        assertEquals("maintenance", reread.groups.data.get(0).name);
        assertEquals(Boolean.TRUE, reread.groups.data.get(0).reporting);
    }
}
