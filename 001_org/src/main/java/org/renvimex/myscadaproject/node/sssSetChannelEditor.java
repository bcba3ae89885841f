package org.renvimex.myscadaproject.node;

import java.util.LinkedList;

import org.renvimex.datamodule.ProjectData;

/**
 * The user groups who may use the server-side scripts' authorised channel.
 */
public class sssSetChannelEditor extends GroupsPropertyEditor {

    @Override
    protected LinkedList<String> groups(ProjectData pd) {
        // Returns the list held in the settings itself, not a copy.
        return pd.settings.userAccess.sssAuthChannelGroup;
    }
}
