package org.renvimex.editor.svgeditor.scriptDialogs;

import org.renvimex.datamodule.project.Project;

/**
 * Helpers of the script dialogs.
 */
public class Utility {

    /** Title of the window of an aggregated data log, as AggregateDatalogTopComponent sets it. */
    public String getAggregateDatalogTitle(Project project, String name) {
        // The project name and the view name are joined by " - ", e.g. "P1 - Totals".
        return project.getName() + " - " + name;
    }
}
