/*
 * Reuses the script variables window for PLC variable tables by overriding the hooks through which
 * the base class finds its data. The tables come from scripts.variablesPLC of the project, one
 * table is located by its name, and that table's connection is the one its tags belong to. isPlc
 * and the tables node name tell the base class which variant it serves.
 */
package org.renvimex.myscadaproject.script;

import java.io.File;
import java.util.List;

import org.renvimex.datamodule.ProjectData.scriptVariables;
import org.renvimex.datamodule.project.Project;
import org.openide.util.NbBundle;
import org.openide.windows.TopComponent;

/**
 * Editor window for one PLC variables table of a project (scripts.variablesPLC). It is the script
 * variables window working on the PLC tables: the tags belong to the table's connection.
 */
@TopComponent.Description(preferredID = "PlcVariableTopComponent", iconBase = "org/renvimex/myscadaproject/icon/scriptVariable.png", persistenceType = TopComponent.PERSISTENCE_NEVER)
public final class PlcVariableTopComponent extends ScriptVariableTopComponent {

        public PlcVariableTopComponent(final Project project, final String variable) {
                super(project, variable);
                setName(NbBundle.getMessage(PlcVariableTopComponent.class, "CTL_PlcVariableTopComponent"));
                // The tooltip is the project path, then "PLC Variables", then the table name,
                // joined by the platform's file separator.
                setToolTipText(project.getPathProj() + File.separator + "PLC Variables" + File.separator + variable);
        }

        @Override
        List<scriptVariables> getTables() {
                return getProject().getData().scripts.variablesPLC;
        }

        @Override
        int getTableIndex(String name) {
                // A linear search by exact name, so the first match wins if names repeat. It
                // returns -1 when no table has the name.
                List<scriptVariables> tables = getTables();
                for (int i = 0; i < tables.size(); i++) {
                        if (tables.get(i).name.equals(name)) {
                                return i;
                        }
                }
                return -1;
        }

        @Override
        String getConnection() {
                int i = getTableIndex(getVariableName());
                // When no table has the window's name, the result is an empty connection rather
                // than an index error.
                return i >= 0 ? getTables().get(i).connection : "";
        }

        @Override
        boolean isPlc() {
                return true;
        }

        @Override
        String getTablesNodeName() {
                return "PLC Variables Tables";
        }
}
