package org.renvimex.editor;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.AttrOpenData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.open.LinkJPanel;
import org.renvimex.myscadaproject.Utility;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The open-window link of an element offers the project's views and keeps the chosen one. */
class LinkOpenWindowTest {

    @TempDir
    Path dir;
    private final String oldUser = System.getProperty("netbeans.user");

    @AfterEach
    void tearDown() {
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    void openWindowKeepsChosenProjectView() {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        Project project = new Utility().createEmptyProject(null, dir.resolve("plant").toString());
        project.getData().obrazovky.add(new ProjectData.obrazovka("View2"));
        AttrOpenData open = new AttrOpenData();
        open.type = "win";
        open.screen = "View2";
        open.target = -1;

        LinkJPanel panel = new LinkJPanel(null, "this", project, 0, true, open, false, true, false, 0, "View1", "", false, false, true, false);

        assertEquals("View2", panel.data2String().screen);
    }
}
