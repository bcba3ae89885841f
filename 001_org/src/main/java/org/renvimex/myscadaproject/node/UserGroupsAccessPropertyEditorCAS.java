package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may see the alarms.
 */
public class UserGroupsAccessPropertyEditorCAS extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        return pd.settings.CASAlarmsGroupIDs;
    }
}
