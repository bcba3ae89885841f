/*
 * Round-trips each kind of project data through an Excel workbook and checks that non-matching
 * files are refused. setUp points the netbeans.user property into the JUnit temporary folder,
 * empties the static data.projects array and creates two empty projects, A and B, there. Each test
 * fills A, writes A's data with an export class to an .xlsx file named by file(), reads that file
 * into B with the matching import class, and then compares. Most comparisons use the Gson JSON of
 * both objects, found in B by the reflective named() lookup. tearDown puts the netbeans.user
 * property back.
 */
package org.renvimex.myscadaproject.xls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.myscadaproject.Utility;

import com.google.gson.Gson;

/**
 * Excel export of each data kind from one project and import into another; a file that is no such
 * export is refused.
 */
public class ExcelExportImportTest {

    private static final int OK = 0; // JFileChooser.APPROVE_OPTION
    @TempDir
    Path dir;
    /**
     * Holds the netbeans.user value from before the test, or null when it was unset, so tearDown
     * can restore it exactly.
     */
    private String oldUser;
    /**
     * a is always the export source and b the import target, so anything found in b after an
     * import must have come through the file.
     */
    private Project a, b;
    private final JProgressBar bar = new JProgressBar();
    /**
     * Comparing objects by their JSON form checks every serialized field without relying on equals
     * methods in the data classes.
     */
    private final Gson gson = new Gson();

    @BeforeEach
    public void setUp() {
        // The property is saved before it is overwritten, so tearDown can undo the change even
        // when a test fails.
        oldUser = System.getProperty("netbeans.user");
        System.setProperty("netbeans.user", dir.resolve("home").toString());
        // data.projects is static and shared by all tests, so it is reset here and each test
        // starts with no projects left over from an earlier one.
        data.projects = new Project[0];
        ProjectData.OpenProjectWithDialog = false; // no progress window while the test opens projects
        // Both projects get their own folder, "A" and "B", under the temporary directory, which
        // JUnit deletes after the test.
        a = new Utility().createEmptyProject(null, dir.resolve("A").toString());
        b = new Utility().createEmptyProject(null, dir.resolve("B").toString());
    }

    @AfterEach
    public void tearDown() {
        // System.setProperty throws a NullPointerException for a null value, so a property that
        // was unset before the test is cleared instead.
        if (oldUser == null) System.clearProperty("netbeans.user"); else System.setProperty("netbeans.user", oldUser);
    }

    /**
     * For example, "tags" gives <tempdir>/tags.xlsx; export and import use the same name to share
     * one file.
     */
    private File file(String name) {
        return dir.resolve(name + ".xlsx").toFile();
    }

    /**
     * Reads the public field "name" by reflection, so any element whose class lacks such a field
     * throws NoSuchFieldException. The first match wins, and null comes back when nothing matches.
     */
    private <T> T named(List<T> list, String name) throws Exception {
        for (T o : list) {
            // name.equals(...) puts the known non-null name first, so an element whose name field
            // is null simply does not match.
            if (name.equals(o.getClass().getField("name").get(o))) return o;
        }
        return null;
    }

    @Test
    public void tagDatabase() throws Exception {
        // The values given here for alias, tag, description, unit, format and engunit are the ones
        // checked after the import.
        a.getData().db.addValue("temp", "PLC1:DB1.DBW0", "Temperature", "°C", "#.#", "#0;100;0;1000", 0, "");
        new exportTagDB().exportTagDB(a, null, bar, OK, file("tags"));
        // The tag import reports through a JLabel instead of the progress bar that the exports
        // use.
        assertTrue(new importTagDB().importTagDB(b, new JLabel(), null, OK, file("tags")));
        TagUnitNew t = b.getData().db.getTagUnitForAlias("temp");
        assertEquals("PLC1:DB1.DBW0", t.getTag());
        // The four text fields are joined with spaces into one assertion, so a failure shows all
        // of them together.
        assertEquals("Temperature °C #.# #0;100;0;1000", t.getDescription() + " " + t.getUnit() + " " + t.getFormat() + " " + t.getEngunit());
    }

    @Test
    public void casAlarms() throws Exception {
        // One analog and one digital alarm (setDigital(true)) make both kinds pass through the
        // file. The "de" message checks that per-language texts survive.
        ProjectData.alarmCAS analog = new ProjectData.alarmCAS();
        analog.id = 7;
        analog.tag = "PLC1:DB1.DBW0";
        analog.message = "Too hot";
        analog.messageLangs.put("de", "Zu heiss");
        analog.severity = 2;
        analog.max = 90.0;
        analog.maxHyst = 1.0;
        analog.refresh = 1000;
        ProjectData.alarmCAS digital = new ProjectData.alarmCAS();
        digital.setDigital(true);
        digital.id = 8;
        digital.tag = "PLC1:M0.0";
        digital.message = "Door open";
        digital.min = 0.0;
        digital.minHyst = 0.0;
        digital.max = 1.0;
        digital.maxHyst = 0.0;
        digital.refresh = 1000;
        a.getData().alarmyCAS.alarms.add(analog);
        a.getData().alarmyCAS.alarms.add(digital);
        new exportCASAlarms().exportCASAlarms(a, null, bar, OK, file("cas"));
        assertTrue(new importCASAlarms().importCASAlarms(b, null, OK, file("cas")));
        // The whole alarm list is compared as JSON, so order, ids, limits, hysteresis and refresh
        // must all come back the same.
        assertEquals(gson.toJson(a.getData().alarmyCAS.alarms), gson.toJson(b.getData().alarmyCAS.alarms));
    }

    @Test
    public void recipes() throws Exception {
        ProjectData.recipe r = new ProjectData.recipe();
        r.name = "Bread";
        ProjectData.recipeItem item = new ProjectData.recipeItem();
        item.name = "Flour";
        item.tag = "PLC1:DB2.DBW0";
        r.items.add(item);
        ProjectData.recipeData row = new ProjectData.recipeData();
        row.values.add("500");
        r.datas.add(row);
        a.getData().recipes.add(r);
        new exportRecipe().exportRecipe(a, "", null, bar, OK, file("recipes"));
        // The import is asked for the recipe "Bread", and the export is called with an empty name.
        assertTrue(new importRecipe().importRecipe(b, "Bread", null, OK, file("recipes")));
        assertEquals(gson.toJson(r), gson.toJson(named(b.getData().recipes, "Bread")));
    }

    @Test
    public void datalogs() throws Exception {
        ProjectData.datalog d = new ProjectData.datalog();
        d.name = "Energy";
        ProjectData.datalogTag tag = new ProjectData.datalogTag();
        tag.name = "kWh";
        tag.tag = "PLC1:DB3.DBD0";
        tag.unitLangs.put("de", "kWh");
        d.tags.add(tag);
        a.getData().datalogs.datalogs.add(d);
        a.getData().writeDatalogs(); // gives the datalog its ID
        new exportDatalog(a).exportDatalog(a, "Energy", null, bar, OK, file("datalogs"));
        assertTrue(new importDatalog().importDatalog(null, b, "", null, OK, file("datalogs")));
        // d is compared in the state it has after writeDatalogs, so its JSON and B's copy must
        // agree on every field Gson writes.
        assertEquals(gson.toJson(d), gson.toJson(named(b.getData().datalogs.datalogs, "Energy")));
    }

    @Test
    public void trends() throws Exception {
        trendAdv t = new trendAdv();
        t.name = "Power";
        t.desc = "Power of line 1";
        t.tags.add(new trendAdvTag());
        t.tags.get(0).tag = "Energy|kWh";
        a.getData().trendyAdv.add(t);
        new exportTrend().exportTrend(a, "", null, bar, OK, file("trends"));
        assertTrue(new importTrend().importTrend(b, "", null, OK, file("trends")));
        assertEquals(gson.toJson(t), gson.toJson(named(b.getData().trendyAdv, "Power")));
    }

    @Test
    public void scriptTables() throws Exception {
        ProjectData.scriptVariables v = new ProjectData.scriptVariables();
        v.name = "Main";
        ProjectData.scriptVariablesTag tag = new ProjectData.scriptVariablesTag();
        tag.alias = "speed";
        tag.tag = "PLC1:DB4.DBW0";
        tag.initValue = "10";
        v.tags.add(tag);
        a.getData().scripts.variablesScript.add(v);
        new exportScriptTable().exportScriptTable(a, "Main", true, null, bar, OK, file("tables"));
        // The same table name and the same boolean flag are given to both the export and the
        // import.
        assertTrue(new importScriptTable().importScriptTable(null, b, "Main", true, null, OK, file("tables")));
        assertEquals(gson.toJson(v), gson.toJson(named(b.getData().scripts.variablesScript, "Main")));
    }

    @Test
    public void users() throws Exception {
        ProjectData.userOne u = new ProjectData.userOne();
        u.name = "operator";
        u.level = 3;
        u.mail = "op@example.com";
        u.groupIDs.add("shift1");
        a.getData().users.add(u);
        a.getData().writeUsers(); // gives the user its ID
        new exportUsers().exportUsers(a, null, bar, OK, file("users"));
        assertTrue(new importUsers().importUsers(b, null, OK, file("users")));
        // u is compared after writeUsers has run, so B's user must match it, including the group
        // list and level.
        assertEquals(gson.toJson(u), gson.toJson(named(b.getData().users, "operator")));
    }

    @Test
    public void translations() throws Exception {
        ProjectData.datalog d = new ProjectData.datalog();
        d.name = "Energy";
        ProjectData.datalogTag tag = new ProjectData.datalogTag();
        tag.name = "kWh";
        tag.description = "Energy";
        tag.descriptionLangs.put("de", "Energie");
        d.tags.add(tag);
        a.getData().translations.put("de", "Deutsch");
        a.getData().datalogs.datalogs.add(d);
        // The Gson round trip gives B its own copy of the datalog, so clearing B's language texts
        // leaves A's copy intact. The import must then fill in the German text on an existing tag
        // instead of adding a datalog.
        b.getData().datalogs.datalogs.add(gson.fromJson(gson.toJson(d), ProjectData.datalog.class));
        named(b.getData().datalogs.datalogs, "Energy").tags.get(0).descriptionLangs.clear();
        new exportTranslations().exportTranslations(a, "", null, bar, OK, file("texts"), null, null, null);
        assertTrue(new importTranslations().importTranslations(b, "", null, OK, file("texts")));
        assertEquals("Energie", named(b.getData().datalogs.datalogs, "Energy").tags.get(0).descriptionLangs.get("de"));
        // The language table entry ("de" to "Deutsch") has to cross over as well as the texts.
        assertEquals("Deutsch", b.getData().translations.get("de"));
    }

    @Test
    public void otherFilesAreRefused() throws Exception {
        ProjectData.userOne u = new ProjectData.userOne();
        u.name = "operator";
        a.getData().users.add(u);
        new exportUsers().exportUsers(a, null, bar, OK, file("users"));
        // The alarm count is taken before the refused imports, so the check below shows that they
        // added nothing.
        int alarms = b.getData().alarmyCAS.alarms.size();
        assertFalse(new importCASAlarms().importCASAlarms(b, null, OK, file("users")));
        assertFalse(new importRecipe().importRecipe(b, "", null, OK, file("users")));
        assertFalse(new importTranslations().importTranslations(b, "", null, OK, file("users")));
        assertEquals(alarms, b.getData().alarmyCAS.alarms.size());

        // A workbook with a "TagDB" sheet and a lone "Name" header must still be refused.
        // try-with-resources closes the workbook and stream so the file is complete before it is
        // read.
        try (XSSFWorkbook wb = new XSSFWorkbook(); FileOutputStream os = new FileOutputStream(file("other"))) {
            wb.createSheet("TagDB").createRow(0).createCell(0).setCellValue("Name");
            wb.write(os);
        }
        assertFalse(new importTagDB().importTagDB(b, new JLabel(), null, OK, file("other")));
        // A plain text file with an .xlsx name is not a workbook, and the import must return false
        // instead of throwing.
        Files.write(dir.resolve("plain.xlsx"), "no workbook".getBytes());
        assertFalse(new importUsers().importUsers(b, null, OK, dir.resolve("plain.xlsx").toFile()));
    }
}
