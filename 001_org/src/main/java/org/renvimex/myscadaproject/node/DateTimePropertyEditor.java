package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.project.Project;

/**
 * The default date and time format of the runtime (for example "DD.MM.YYYY HH:mm:ss").
 */
public class DateTimePropertyEditor extends TextPropertyEditor {

    @Override
    protected String read(Project project) {
        return project.getData().settings.dateTimeDefault;
    }

    @Override
    protected void write(Project project, String text) {
        // Stored trimmed, so spaces typed around the format are dropped.
        project.getData().settings.dateTimeDefault = text.trim();
    }
}
