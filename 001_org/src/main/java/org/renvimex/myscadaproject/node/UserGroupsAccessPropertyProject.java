package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may view the project.
 */
public class UserGroupsAccessPropertyProject extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        return pd.settings.ProjectAccessReadGroupIDs;
    }
}
