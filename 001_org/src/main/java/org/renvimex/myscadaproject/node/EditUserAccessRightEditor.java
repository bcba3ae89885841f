package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may edit users in the runtime.
 */
public class EditUserAccessRightEditor extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        // The live list is returned; the base editor clears and refills it.
        return pd.settings.userAccess.editUsersGroup;
    }
}
