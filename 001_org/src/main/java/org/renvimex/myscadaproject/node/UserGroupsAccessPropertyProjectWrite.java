package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may write values in the project.
 */
public class UserGroupsAccessPropertyProjectWrite extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        return pd.settings.ProjectAccessWriteGroupIDs;
    }
}
