package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may write user data.
 */
public class UserDataWriteAccessRightEditor extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        return pd.settings.userAccess.userDataWriteGroup;
    }
}
