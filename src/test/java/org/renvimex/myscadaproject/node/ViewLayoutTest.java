/*
 * Tests how a view is placed in a layout and composed for download. There is no base class, so the
 * first two tests set netbeans.user to a temporary home, turn off OpenProjectWithDialog and empty
 * data.projects before creating a project in dir; these are static settings shared across tests.
 * The first test chooses the layout through the view node's property sheet, rereads the project
 * and checks that prepareProject composes the header and body into one output file. The second
 * checks the offset given by the top layout. The third calls Layouts directly and checks that the
 * combined effects name ids found in the composed document.
 */
package org.renvimex.myscadaproject.node;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.layouts.LayoutInt;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.timemachine.save.TMSAVE_item;
import org.renvimex.editor.svgeditor.timemachine.save.TM_global;
import org.renvimex.editor.visu.Layouts;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.download.Download;
import org.w3c.dom.svg.SVGDocument;

/**
 * A view given a layout in its property sheet keeps it in the project files, and the download
 * puts the layout's views around it.
 */
public class ViewLayoutTest {

    @TempDir
    Path dir;

    @Test
    public void viewLayoutIsKeptAndComposedByTheDownload() throws Exception {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        String path = dir.resolve("P").toString();
        Project project = new Utility().createEmptyProject(null, path);
        ProjectData pd = project.getData();
        FileUtils.writeStringToFile(new File(path, "View1.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\"><rect id=\"body\" width=\"10\" height=\"10\"/></svg>", StandardCharsets.UTF_8);
        // The view file exists only on disk until it is registered in obrazovky.
        pd.obrazovky.add(new ProjectData.obrazovka("View1"));
        // Layout files live in the project's Layouts folder and are registered in layoutObr under
        // the name the layout uses.
        FileUtils.writeStringToFile(new File(path, "Layouts" + File.separator + "Header.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"40\"><rect id=\"banner\" width=\"400\" height=\"40\"/></svg>", StandardCharsets.UTF_8);
        pd.layoutObr.add(new ProjectData.obrazovka("Header"));
        Layout layout = new Layout();
        layout.name = "Main";
        layout.top.fileName = "Header";
        layout.top.enabled = true;
        pd.layouts.list.add(layout);
        // Writes the views and layouts so that the node tree and a reread both see them.
        pd.writeSVG();

        // CategoryChildren is wrapped in an AbstractNode so that findChild can reach the Views
        // category and then View1.
        Node views = new AbstractNode(new CategoryChildren(project)).getChildren().findChild("Views");
        Node view = views.getChildren().findChild("View1");
        Node.Property<?> choice = null;
        // If more than one property is named layout in the first set, the last one wins.
        for (Node.Property<?> p : view.getPropertySets()[0].getProperties()) {
            if (p.getName().equals("layout")) {
                choice = p;
            }
        }
        // Before a choice the property reads as an empty string.
        assertEquals("", choice.getValue());
        ((Node.Property<String>) choice).setValue("Main");

        // Reread from disk, so the assertion proves that setting the property saved the project.
        ProjectData reread = new Project(path, ProjectData.TypeProject).getData();
        assertEquals("Main", reread.obrazovky.get(reread.obrazovkyIndex("View1")).layout);

        Download download = new Download(project, false);
        assertTrue(download.prepareProject(null, false));
        // The composed view is taken from the last subdirectory in ProjectData.subDir under the
        // visu directory. out[0] expects a file ending in _View1.svg.
        File[] out = new File(data.getVisuDir(), ProjectData.subDir[ProjectData.subDir.length - 1]).listFiles((d, n) -> n.endsWith("_View1.svg"));
        String svg = FileUtils.readFileToString(out[0], StandardCharsets.UTF_8);
        assertTrue(svg.contains("banner") && svg.contains("body"), svg);
    }

    @Test
    public void overlayIsShiftedWithTheContentPastTheTopLayout() throws Exception {
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        ProjectData.OpenProjectWithDialog = false;
        data.projects = new Project[0];
        String path = dir.resolve("P").toString();
        Project project = new Utility().createEmptyProject(null, path);
        ProjectData pd = project.getData();
        FileUtils.writeStringToFile(new File(path, "View1.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\"><g id=\"layer1\"><rect id=\"body\" width=\"10\" height=\"10\"/></g></svg>", StandardCharsets.UTF_8);
        pd.obrazovky.add(new ProjectData.obrazovka("View1"));
        FileUtils.writeStringToFile(new File(path, "Layouts" + File.separator + "Header.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"40\"><rect id=\"banner\" width=\"400\" height=\"40\"/></svg>", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(path, "Layouts" + File.separator + "Frame.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\"><rect id=\"frame\" width=\"400\" height=\"300\"/></svg>", StandardCharsets.UTF_8);
        pd.layoutObr.add(new ProjectData.obrazovka("Header"));
        pd.layoutObr.add(new ProjectData.obrazovka("Frame"));
        Layout layout = new Layout();
        layout.name = "Main";
        layout.top.fileName = "Header";
        layout.top.enabled = true;
        LayoutInt overlay = new LayoutInt();
        overlay.fileName = "Frame";
        overlay.enabled = true;
        layout.overlay.add(overlay);
        pd.layouts.list.add(layout);
        pd.obrazovky.get(pd.obrazovkyIndex("View1")).layout = "Main";
        pd.writeSVG();

        assertTrue(new Download(project, false).prepareProject(null, false));
        File[] out = new File(data.getVisuDir(), ProjectData.subDir[ProjectData.subDir.length - 1]).listFiles((d, n) -> n.endsWith("_View1.svg"));
        String svg = FileUtils.readFileToString(out[0], StandardCharsets.UTF_8);
        Matcher frame = Pattern.compile("<rect[^>]*id=\"frame\"[^>]*>").matcher(svg);
        Matcher layer = Pattern.compile("<g[^>]*id=\"layer1\"[^>]*>").matcher(svg);
        assertTrue(frame.find() && layer.find(), svg);
        // Header.svg is 40 high, so both the content group layer1 and the overlay rect frame must
        // carry translate(0.0,40.0).
        assertTrue(layer.group().contains("translate(0.0,40.0)") && frame.group().contains("translate(0.0,40.0)"), svg);
    }

    @Test
    public void layoutEffectsNameTheIdsOfTheComposedView() throws Exception {
        // This test builds only files, with no Project, because Layouts is called directly with
        // paths.
        File layouts = dir.resolve("P").resolve("Layouts").toFile();
        FileUtils.writeStringToFile(new File(layouts, "Side.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"300\"><rect id=\"side\" width=\"40\" height=\"300\"/></svg>", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(layouts, "Frame.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\"><rect id=\"frame\" width=\"400\" height=\"300\"/></svg>", StandardCharsets.UTF_8);
        // Each .eff names one effect, Blink, that fills the id of the rect in its own layout file.
        FileUtils.writeStringToFile(new File(layouts, "Side.eff"), "[{\"name\":\"Blink\",\"fills\":{\"side\":{}},\"fillsInitTimes\":{\"side\":0}}]", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(layouts, "Frame.eff"), "[{\"name\":\"Blink\",\"fills\":{\"frame\":{}},\"fillsInitTimes\":{\"frame\":0}}]", StandardCharsets.UTF_8);
        File view = dir.resolve("P").resolve("View1.svg").toFile();
        FileUtils.writeStringToFile(view,
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"300\"><rect id=\"body\" width=\"10\" height=\"10\"/></svg>", StandardCharsets.UTF_8);
        // P.visu beside P is where addEffect's output View1.eff is read from below.
        new File(dir.toFile(), "P.visu").mkdirs();
        Layout layout = new Layout();
        layout.left.fileName = "Side";
        layout.left.enabled = true;
        LayoutInt overlay = new LayoutInt();
        overlay.fileName = "Frame";
        overlay.enabled = true;
        layout.overlay.add(overlay);

        SVGDocument doc = new org.renvimex.datamodule.Utility().getSvg(view);
        // Composes the side part and the overlay into doc in memory. The trailing separator makes
        // the path usable as a folder prefix.
        new Layouts().addLayout(doc, layout, layouts.getPath() + File.separator);
        new Layouts().addEffect(layout, dir.resolve("P").toString(), "View1", "");

        TM_global effects = new TM_global();
        effects.loadFromFile(new File(dir.toFile(), "P.visu" + File.separator + "View1.eff"));
        // Two effects result, one from each of Side.eff and Frame.eff.
        assertEquals(2, effects.getEffects().size());
        for (TMSAVE_item effect : effects.getEffects()) {
            for (String id : effect.fills.keySet()) {
                // Every id an effect fills must name an element in the composed document, or the
                // effect would point at nothing.
                assertTrue(doc.getElementById(id) != null, effect.name + " names " + id);
            }
        }
    }
}
