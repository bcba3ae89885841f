package org.renvimex.datamodule.math;

import java.util.Hashtable;

import org.renvimex.datamodule.project.Project;

/**
 * Equation document of a project: tag references that the project's tag database does not know
 * are shown as errors.
 */
public class mathDocumentInt extends mathDocument {

    private final Project project;
    private final String name;

    public mathDocumentInt(Hashtable variables, Hashtable functions, Boolean ignoreCase, Boolean tag, Project project) {
        super(variables, functions, ignoreCase, tag);
        this.project = project;
        this.name = null;
    }

    /** Document of the equation called name, without a project (no reference is checked). */
    public mathDocumentInt(Hashtable variables, Hashtable functions, Boolean ignoreCase, Boolean tag, String name) {
        super(variables, functions, ignoreCase, tag);
        this.project = null;
        this.name = name;
    }

    @Override
    protected boolean isKnownReference(String kind, String ref) {
        // A reference is never checked, and shows as known, when there is no project or no data,
        // the argument is empty, or it contains "$".
        if (project == null || project.getData() == null || ref.isEmpty() || ref.contains("$")) {
            return true;
        }
        // kind arrives lowercased, so this catches every spelling of alias. Any other kind is
        // looked up as a tag.
        if (kind.equals("alias")) {
            return project.getData().db.hasAlias(ref);
        }
        return project.getData().db.getTagUnitForTag(ref) != null;
    }
}
