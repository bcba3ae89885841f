/*
 * Runnable that, when run, asks a new Utility to select the node named after the stored element
 * under the "AdvancedTrends" category of the stored project, passing ProjectData.TypeProject and
 * two null arguments.
 */
package org.renvimex.myscadaproject.node;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

final class CategoryNode$12 implements Runnable {
        private Project project;
        private Element element;
        private AdvancedTrendsPasteType owner;

        /**
         * All three references are captured here so the later run call needs no arguments and can
         * be queued.
         */
        CategoryNode$12(AdvancedTrendsPasteType owner, Project project, Element element) {
            this.project = project;
            this.element = element;
            this.owner = owner;
        }

        @Override
        public final void run() {
            Utility ut = new Utility();
            ut.selectNode(project, "AdvancedTrends", element.getName(), null, null, ProjectData.TypeProject);
        }
}
