/*
 * The test builds an empty project in a temp folder and takes its Users node from
 * CategoryChildren. It then changes the users list directly and runs the Runnable stored on the
 * node under "refreshMe". setUp points netbeans.user at the temp folder and empties data.projects,
 * and tearDown restores the earlier netbeans.user value.
 */
package org.renvimex.myscadaproject.node;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.Utility;

/**
 * Utility.showElement refreshes a category through the node's "refreshMe" value: the count in its
 * label follows the project data without reopening the project.
 */
public class CategoryRefreshTest {

    @TempDir
    Path dir;
    /**
     * Holds the netbeans.user value from before the test so tearDown can put it back.
     */
    private String oldUser;

    @BeforeEach
    public void setUp() {
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        // Empties the list of open projects so that none from an earlier test remain.
        data.projects = new Project[0];
    }

    @AfterEach
    public void tearDown() {
        // clearProperty is used when there was no earlier value, because System.setProperty throws
        // on a null value.
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    @Test
    public void usersCountFollowsAnAddedUser() {
        Project project = new Utility().createEmptyProject(null, dir.resolve("P").toString());
        Node users = new AbstractNode(new CategoryChildren(project)).getChildren().findChild("Users");
        // The number in brackets is the size of the users list, which is 0 in a new project.
        assertEquals("Users (0)", users.getDisplayName());

        // Adding a user to the list does not change the label by itself; the refresh on the next
        // line does.
        project.getData().users.add(new ProjectData.userOne());
        ((Runnable) users.getValue("refreshMe")).run();
        assertEquals("Users (1)", users.getDisplayName());
    }
}
