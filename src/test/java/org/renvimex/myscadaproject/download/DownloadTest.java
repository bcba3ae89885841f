/*
 * One test builds a real project in a temp folder, with netbeans.user pointing there so that the
 * visu and visuzip folders also land under it. It adds one connection and one view, runs
 * Download.prepareProject and then project2Zip, and checks the generated files, init.conf and
 * project.zip. The other two tests call Utility.dirToGZip with an ignore map, and
 * LayoutsNew.addLayout on a Batik SVG document, and neither needs a project.
 */
package org.renvimex.myscadaproject.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.layouts.Layout;
import org.renvimex.datamodule.objects.InitConfigStruct;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.visu.LayoutsNew;
import org.w3c.dom.svg.SVGDocument;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The download engine turns a small project (one view on one connection) into the device files:
 * the connections, the view, the views list and init.conf in the visu folder, and project.zip
 * with project.downloaded in the visuzip folder.
 */
public class DownloadTest {

    /**
     * JUnit gives each test a fresh temporary folder.
     */
    @TempDir
    Path dir;

    @Test
    public void prepareProjectWritesTheDeviceFilesAndProjectZip() throws Exception {
        // This is set before any project is made, so data.getVisuDir and data.getVisuzipDir
        // resolve under the temp folder.
        System.setProperty("netbeans.user", dir.resolve("user").toString());
        String path = dir.resolve("proj").toString();
        // Writing the settings creates the project folder and settings file that Project opens
        // below.
        new ProjectData(path).writeSettings();
        FileUtils.writeStringToFile(new File(path, "View1.svg"),
                "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"1024\" height=\"768\" viewBox=\"0 0 1024 768\"></svg>", StandardCharsets.UTF_8);
        ProjectData.OpenProjectWithDialog = false;
        Project project = new Project(path, ProjectData.TypeProject);
        ProjectData pd = project.getData();
        ProjectData.spojeniAll conn = new ProjectData.spojeniAll();
        conn.spojPlc = new ProjectData.spojeniPlc();
        conn.spojPlc.alias = "plc1";
        conn.spojPlc.ip = "127.0.0.1";
        conn.spojPlc.plcType = ProjectData.TYPE_MB.no;
        // The connection is added to the data and then written by writeSPOJe.
        pd.addSpoj(conn);
        pd.writeSPOJe();
        // The view's name matches View1.svg written above, and its connection is plc1.
        ProjectData.obrazovka view = new ProjectData.obrazovka("View1");
        view.connection = "plc1";
        pd.obrazovky.add(view);
        // Writes the views list so that the download engine sees View1.
        pd.writeSVG(false);

        Download download = new Download(project, false);
        // prepareProject(null, false) returns true when it has written the device files into the
        // visu folder.
        assertTrue(download.prepareProject(null, false));
        // project2Zip packs those files into project.zip in the visuzip folder and writes
        // project.downloaded.
        download.project2Zip();

        File visu = new File(data.getVisuDir());
        assertTrue(new File(visu, "connections.json").isFile());
        // a new project has settings for every serial port, so serials.txt lists them all
        ProjectData.TypeSerials serials = new Gson().fromJson(FileUtils.readFileToString(new File(visu, "serials.txt"), StandardCharsets.UTF_8), ProjectData.TypeSerials.class);
        assertEquals(ProjectData.serialType.length, serials.serials.size());
        // The last subDir entry is the folder for views and init.conf; inside project.zip it is
        // "every/".
        File every = new File(visu, ProjectData.subDir[ProjectData.subDir.length - 1]);
        // Generated views are named as a prefix followed by the view file name, so exactly one
        // file should end in "_View1.svg".
        File[] views = every.listFiles((d, name) -> name.endsWith("_View1.svg"));
        assertEquals(1, views.length);
        // generated files carry the project's file prefix, which init.conf names without its "_"
        String filePrefix = views[0].getName().substring(0, views[0].getName().length() - "View1.svg".length());
        // The views list is named as prefix, project ID, then "_views.json".
        assertTrue(new File(visu, filePrefix + pd.settings.projectID + "_views.json").isFile());
        String initConf = FileUtils.readFileToString(new File(every, "init.conf"), StandardCharsets.UTF_8);
        JsonObject conf = JsonParser.parseString(initConf).getAsJsonObject();
        // init.conf stores the prefix with its "_" removed, so "abc_" is stored as "abc".
        assertEquals(filePrefix.replace("_", ""), conf.get("prefix").getAsString());
        // connection ids in the request lines are positions in this list; init.conf reads back as written
        InitConfigStruct read = new Gson().fromJson(initConf, InitConfigStruct.class);
        assertEquals(Arrays.asList("plc1"), read.connections);
        // The disabledColumnsOnline settings are copied into init.conf.
        assertEquals(pd.settings.disabledColumnsOnline.dtm, read.disabledColumnsOnline.dtm);

        File zip = new File(data.getVisuzipDir(), "project.zip");
        try (ZipFile z = new ZipFile(zip)) {
            // connections.json sits at the root of the zip and the view sits under "every/".
            assertNotNull(z.getEntry("connections.json"));
            assertNotNull(z.getEntry("every/" + views[0].getName()));
        }
        // project.downloaded holds the project's name.
        assertEquals(project.getName(), FileUtils.readFileToString(new File(data.getVisuzipDir(), "project.downloaded"), StandardCharsets.UTF_8));
    }

    /** project.tar.gz leaves out the archives the download folder already holds. */
    @Test
    public void tarGzLeavesOutTheIgnoredFiles() throws Exception {
        File out = dir.resolve("out").toFile();
        FileUtils.writeStringToFile(new File(out, "project.zip"), "old archive", StandardCharsets.UTF_8);
        FileUtils.writeStringToFile(new File(out, "connections.json"), "[]", StandardCharsets.UTF_8);
        Map<String, String> ignore = new HashMap<String, String>();
        // The ignore map is keyed by file name; its value is not used by this test.
        ignore.put("project.zip", "");
        File tgz = dir.resolve("project.tar.gz").toFile();

        // The source folder is given with a trailing separator, and the call returns true on
        // success.
        assertTrue(new org.renvimex.datamodule.Utility().dirToGZip(out.getPath() + File.separator, tgz.getPath(), ignore, null));

        List<String> names = new ArrayList<String>();
        try (TarArchiveInputStream in = new TarArchiveInputStream(new GzipCompressorInputStream(new java.io.FileInputStream(tgz)))) {
            // Each tar entry is recorded as name=content, so connections.json gives
            // "connections.json=[]".
            for (TarArchiveEntry e; (e = in.getNextEntry()) != null; ) {
                names.add(e.getName() + "=" + IOUtils.toString(in, StandardCharsets.UTF_8));
            }
        }
        // project.zip, listed in the ignore map, is left out, and only connections.json remains.
        assertEquals(Arrays.asList("connections.json=[]"), names);
    }

    @Test
    public void fixedLeftLayoutKeepsItsElementsAndTheTransforms() throws Exception {
        File layouts = dir.resolve("Layouts").toFile();
        // the backdrop is removed and directly followed by a button that has its own transform
        FileUtils.writeStringToFile(new File(layouts, "Left.svg"), "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"100\" height=\"384\">"
                + "<rect id=\"pozadiNoSeL\" width=\"100\" height=\"384\"/><rect id=\"btn\" width=\"10\" height=\"10\" transform=\"rotate(10)\"/></svg>", StandardCharsets.UTF_8);
        // The page is 1024 by 768, and its content group is scaled by 2.
        SVGDocument page = (SVGDocument) new SAXSVGDocumentFactory(null).createDocument("file:/page.svg",
                new StringReader("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"1024\" height=\"768\"><g id=\"content\" transform=\"scale(2)\"/></svg>"));
        Layout layout = new Layout();
        layout.left.fileName = "Left";
        layout.left.enabled = true;
        // The left layout is switched on with its background, and its file name is given without
        // ".svg".
        layout.left.background = true;

        // addLayout reads Left.svg from the folder path, which carries a trailing separator, and
        // merges it into the page.
        new LayoutsNew().addLayout(page, layout, layouts.getAbsolutePath() + File.separator);

        // The button survives even though it directly follows the removed backdrop.
        assertNotNull(page.getElementById("btn"));
        // The button keeps its own rotate, now preceded by the page scale: "scale(2.0,2.0)
        // rotate(10)".
        assertEquals("scale(2.0,2.0) rotate(10)", page.getElementById("btn").getAttribute("transform"));
        // The content moves right by the layout width times the scale, 100 × 2 = 200, placed
        // before its own scale(2).
        assertEquals("translate(200.0,0.0) scale(2)", page.getElementById("content").getAttribute("transform"));
    }
}
