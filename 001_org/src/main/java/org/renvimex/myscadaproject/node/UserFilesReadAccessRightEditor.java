package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may read user files.
 */
public class UserFilesReadAccessRightEditor extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        return pd.settings.userAccess.userFilesReadGroup;
    }
}
