package org.renvimex.myscadaproject;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

/**
 * A new empty project in a temporary folder for the data-screen tests, and a second Project
 * object on the same folder that reads what was saved.
 */
public abstract class DataScreensTestBase {

    @TempDir
    protected Path dir;
    private String oldUser;
    protected Project project;

    @BeforeEach
    public void createProject() {
        // The user folder moves into the temporary folder and is restored after each test. The
        // emptied project list keeps projects from other tests out.
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        data.projects = new Project[0];
        project = new Utility().createEmptyProject(null, dir.resolve("P").toString());
    }

    @AfterEach
    public void restoreUser() {
        // clearProperty is needed when there was no old value, since System.setProperty throws on
        // a null value.
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    /** Adds an S7-1200/1500 connection with this alias to the project. */
    protected void addS7Connection(String alias) {
        // Only the alias and the S7New type are set on the new connection.
        ProjectData.spojeniAll plc = new ProjectData.spojeniAll();
        plc.spojPlc = new ProjectData.spojeniPlc();
        plc.spojPlc.alias = alias;
        plc.spojPlc.plcType = ProjectData.TYPE_S7New.no;
        project.getData().addSpoj(plc);
    }

    /** The project as read again from its folder. */
    protected Project reopened() {
        // A new Project on the same path reads the saved files, not the objects held by project.
        return new Project(project.getPathProj(), ProjectData.TypeProject);
    }
}
