/*
 * Runs a configurable set of consistency checks over one SCADA project and collects the findings
 * in a two-level map: category, then location key, then rows of String[] whose index 3 holds
 * "error" or "warning". The check method walks the project's check settings in list order and
 * dispatches on each setting number to a block that reads tags, equations, SVG view files,
 * datalogs, scripts or the tag database, then appends rows through the add* helpers. Tag-based
 * checks need readTags to fill the tags and equations fields first, which check does once per run.
 * A shared status field lets setInterrupt stop the run, in which case check returns null. Other
 * methods filter the stored result by the enabled settings, count errors and warnings, save open
 * editors before a run and show the result in a CheckProjectTopComponent window.
 */
package org.renvimex.myscadaproject.check;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JLabel;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.check.CheckFunction;
import org.renvimex.datamodule.check.CheckTag;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.math.Check;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.noobfuscate.dlgTagsData;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagStuff;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.editor.svgeditor.svglib.svglib;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.syntax.CheckJS;
import org.netbeans.api.actions.Savable;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGDocument;

public class CheckProject {

    /**
     * Every category name, location prefix and row label comes from this bundle, and
     * getResultByEnable recognises rows by comparing item[0] with these same bundle strings, so a
     * label used by a check must also be listed in the matching case of that filter.
     */
    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle");//NOI18N
    private final Project project;
    /**
     * Tag rows from getProjectTags, loaded by readTags and null until then. Index 0 is the
     * location title (for example "view: Main"), index 1 the tag, index 2 the connection name and
     * index 3 the message text passed on for syntax errors.
     */
    private Object[][] tags = null;
    /**
     * Each entry is built in readTags as tag + "@" + connection from the same rows as tags, in the
     * same order.
     */
    private List<String> tagNames = null;
    /**
     * Filled by getProjectTags through its out-parameter. Each key is a formula and each value a
     * ';'-separated list of location records such as "view:Main:rect5", which checkEquation and
     * case 2 of check split on ':'.
     */
    private HashMap<String, String> equations;
    /**
     * Category -> location key -> list of rows. Replaced by a new map at the start of every check
     * and set to null when a run is interrupted, so it is null before the first run and after an
     * aborted one.
     */
    private Map<String, Map<String, List<String[]>>> result = null;
    /**
     * Lifecycle codes: check sets RUNNING when it starts and FINISHED or ABORTED when it ends,
     * setInterrupt is the only source of INTERRUPTED, and ABORTED is only reached from
     * INTERRUPTED.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_RUNNING = 1;
    private final int STATE_FINISHED = 2;
    private final int STATE_INTERRUPTED = 3;
    private final int STATE_ABORTED = 4;
    /**
     * Polled between settings and inside most per-item loops; this polling is the only way a
     * running check is stopped.
     */
    private int status = STATE_IDLE;
    /**
     * May be null; every progress update tests it first, so the checker also runs without a UI
     * label.
     */
    private final JLabel progressLabel;

    /**
     * Only stores its arguments; no project data is read until check or readTags is called.
     */
    public CheckProject(Project project, JLabel progressLabel) {
        this.project = project;
        this.progressLabel = progressLabel;
    }

    /**
     * Drops the references to the tag arrays, which can be large for big projects.
     */
    @Override
    protected void finalize() {
        tags = null;
        tagNames = null;
    }

    /**
     * Returns the same map instance check filled, or null if no run has completed or the last one
     * was interrupted.
     */
    public Map<String, Map<String, List<String[]>>> getResult() {
        return result;
    }

    /**
     * Builds a new map that keeps only rows whose label item[0] belongs to a check currently
     * enabled in the project settings. For example, with check 3 enabled and check 5 disabled, a
     * view key holding a DUPLICITY-ID row and a BAD-BACKGROUND-SIZE row keeps only the first; a
     * key left with no rows is omitted, and so is a category left with no keys. The filter works
     * per row, so tag-syntax rows stay in whatever category case 1 put them in.
     */
    public Map<String, Map<String, List<String[]>>> getResultByEnable() {
        Map<String, Map<String, List<String[]>>> resultEnable = new HashMap<String, Map<String, List<String[]>>>();
        if (result != null) {
            for (Map.Entry<String, Map<String, List<String[]>>> rootEntry : result.entrySet()) {
                // An exception inside one category abandons that category quietly and the loop
                // moves on to the next one.
                try {//only for situations that for some reason object is null, can be generate exception (for rootEntry.getKey() exception too)
                    String rootKey = rootEntry.getKey();
                    Map<String, List<String[]>> rootMap = rootEntry.getValue();
                    Map<String, List<String[]>> resultRootMap = new HashMap<String, List<String[]>>();

                    for (Map.Entry<String, List<String[]>> entry : rootMap.entrySet()) {
                        String key = entry.getKey();
                        List<String[]> val = entry.getValue();

                        List<String[]> possConf = new ArrayList<String[]>();
                        // Each row is compared against every enabled setting in turn; since each
                        // label appears in only one case below, a row normally lands in possConf
                        // once.
                        for (String[] item : val) {
                            for (ProjectData.checkProjectSettingCheck setting : project.getData().checkProjectSetting) {
                                if (setting.enable) {//zatrzickovane kontroly
                                    try {
                                        switch (setting.no) {
                                            case 1: {//syntaxe tagu
                                                // Matching is by displayed label text, so the bundle
                                                // key used here must be the same one the producing
                                                // code in check uses for item[0].
                                                if (item[0].equals(bundle.getString("CHECK-TagsSyntax"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 2: {//rovnice
                                                if (item[0].equals(bundle.getString("CHECK-Equations"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 3: {//views
                                                // Case 3 covers all five labels produced by the ID,
                                                // prefix and parse checks of views and layouts,
                                                // including the CORRUPTED-VIEW row written by
                                                // checkViewFile.
                                                if (item[0].equals(bundle.getString("DUPLICITY-ID"))
                                                        || item[0].equals(bundle.getString("CORRUPTED-VIEW"))
                                                        || item[0].equals(bundle.getString("RESOURCES-DUPLICITY-ID"))
                                                        || item[0].equals(bundle.getString("ELEMENT-ID-OUTSIDE-THE-AREA"))
                                                        || item[0].equals(bundle.getString("ELEMENT-ID-HAS-NOT-THE-PREFIX")))//NOI18N
                                                {
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 4: {//datalogy
                                                if (item[0].equals(bundle.getString("DATALOG-BAD-CONN"))//NOI18N
                                                        || item[0].equals(bundle.getString("DATALOG-BAD-DLG-VIEW"))//NOI18N
                                                        || item[0].equals(bundle.getString("DATALOG-BAD-ALARMS"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 5: {//velikost pozadi views
                                                if (item[0].equals(bundle.getString("BAD-BACKGROUND-SIZE"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 6: {//nepouzite zdroje views
                                                if (item[0].equals(bundle.getString("UNUSED-RESOURCES-ID"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 7: {//obrazky ve views
                                                if (item[0].equals(bundle.getString("BAD-IMAGE-DATA"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 8: {//skripty ve views
                                                if (item[0].equals(bundle.getString("SCRIPT-VIEW-BAD"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 9: {//node skripty
                                                if (item[0].equals(bundle.getString("SCRIPT-NODE-BAD"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 10: {//velikost datalogu
                                                // Only these two size labels are kept; the
                                                // DATALOG-TOTAL-SIZE3 label that check writes for
                                                // projects whose datalogs have no tags is not listed
                                                // here.
                                                if (item[0].equals(bundle.getString("DATALOG-TOTAL-SIZE"))//NOI18N
                                                        || item[0].equals(bundle.getString("DATALOG-TOTAL-SIZE2"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                                break;
                                            }

                                            case 11: {//databaze tagu
                                                // Covers every label written by checkTagDatabase, so
                                                // any new tag database finding needs its label added
                                                // here.
                                                if (item[0].equals(bundle.getString("CHECK-TagDB"))//NOI18N
                                                        || item[0].equals(bundle.getString("MISSING-TAGS"))//NOI18N
                                                        || item[0].equals(bundle.getString("MISSING-CONN"))//NOI18N
                                                        || item[0].equals(bundle.getString("TAGS-WITH-DOLLAR"))//NOI18N
                                                        || item[0].equals(bundle.getString("TAGS-DUPLICITY"))//NOI18N
                                                        || item[0].equals(bundle.getString("ALIASES-DUPLICITY"))//NOI18N
                                                        || item[0].equals(bundle.getString("TAGDB-CORRUPT"))) {//NOI18N
                                                    possConf.add(item);
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        data.printStackTrace(ex);
                                    }
                                }
                            }
                        }

                        // Keys whose rows were all filtered out are left out rather than stored
                        // with an empty list.
                        if (!possConf.isEmpty()) {
                            resultRootMap.put(key, possConf);
                        }
                    }
                    if (!resultRootMap.isEmpty()) {
                        resultEnable.put(rootKey, resultRootMap);
                    }
                } catch (Exception ex) {
                }
            }
        }
        return resultEnable;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * True from the start of a run until check writes its final status. An interrupt requested
     * while idle also makes this true until the next check begins and resets status.
     */
    public boolean isRun() {
        if (status == STATE_RUNNING || status == STATE_INTERRUPTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Has no effect once a run has finished or been aborted. A request made while idle is
     * overwritten when check next sets RUNNING, so it does not stop that later run.
     */
    public void setInterrupt() {
        if (status == STATE_IDLE || status == STATE_RUNNING) {
            this.status = STATE_INTERRUPTED;
        }
    }

    /**
     * Runs only the settings whose enable flag is set.
     */
    public Map<String, Map<String, List<String[]>>> check() {
        return check(false);
    }

    /**
     * @return vysledek ulozeny v HashMap: Key HashMap-a je kategorie (napr.
     * views, datalogy), value je opet HashMap, ktery ma jako key umisteni
     * (napr. view) a jako value seznam String[] s chybovymi/dulezitymi
     * informacemi; null pri preruseni kontroly
     */
    public Map<String, Map<String, List<String[]>>> check(boolean offPropertyCheck) {
        // Starting a run resets status, so any interrupt requested before this point is discarded,
        // and replaces result, so the previous findings are gone even if this run is later
        // aborted.
        status = STATE_RUNNING;
        result = new HashMap<String, Map<String, List<String[]>>>();
        // Cases 1, 2 and 11 all need the tag rows; this flag makes readTags run once, in whichever
        // of them comes first in the settings list.
        boolean early = false;//zda uz byly tagy nacteny

        // Settings are processed in list order and the setting number, not its position, selects
        // the block. With offPropertyCheck true every setting runs whether enabled or not.
        for (ProjectData.checkProjectSettingCheck setting : project.getData().checkProjectSetting) {
            if (status == STATE_INTERRUPTED) {
                break;
            }

            if (offPropertyCheck || setting.enable) {
                // Each setting has its own try, so an exception logs and moves on to the next
                // setting; rows already added by the failing setting stay in result.
                try {
                    switch (setting.no) {
                        case 1: {//zkontroluji syntax tagu o views, layoutech, CASalarms, datalogy, skripty
                            if (progressLabel != null) {
                                progressLabel.setText(bundle.getString("CHECKING-PROJECT") + " " + bundle.getString("CHECK-TagsSyntax"));//NOI18N
                            }
                            if (!early) {
                                // readTags swallows its own exceptions, so on failure tags keeps
                                // its previous value; on a first run that is null and the loop in
                                // checkTags throws, which the catch at the end of this setting
                                // reports.
                                readTags();
                                early = true;
                            }

                            if (status != STATE_INTERRUPTED) {
                                // Each failing tag row is offered to every prefix below, but
                                // addTagResultByPrefix adds it only when the title starts with
                                // that prefix. The prefixes are disjoint (for example "viewMem:
                                // Main" does not start with "view: " because the fifth character
                                // differs), so a row is stored at most once, and a row matching
                                // none of them is dropped.
                                List<Object[]> list = checkTags();
                                if (!list.isEmpty()) {
                                    for (Object[] i : list) {
                                        // Only an alias of the result field; the helpers write
                                        // straight into result.
                                        Map<String, Map<String, List<String[]>>> resultView = result;
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "view: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewMem: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewEff: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewKey: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewLayout: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewLayoutMem: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewLayoutEff: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Views"), "viewLayoutKey: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-CASAlarms"), "CAS alarm:");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Datalogs"), "datalog: ");//NOI18N
                                        addTagResultByPrefix(resultView, i, bundle.getString("CATEGORY-Scripts"), "script: ");//NOI18N
                                    }
                                }
                            }
                            break;
                        }

                        case 2: {//zkontroluji rovnice (views, layouty, CAS alarmy, recepty, skripty)
                            if (progressLabel != null) {
                                progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-Equations"));//NOI18N
                            }
                            //chybove hlasky i jako key ma v seznamu tagu puvodni tag
                            if (!early) {
                                readTags();
                                early = true;
                            }

                            if (status != STATE_INTERRUPTED) {
                                // Each row is [formula, one location record, error message];
                                // checkEquation already splits the records, so the split below
                                // normally yields a single element.
                                List<String[]> list = checkEquation();
                                if (!list.isEmpty()) {
                                    for (String[] item : list) {
                                        Map<String, Map<String, List<String[]>>> resultView = result;
                                        String equation = item[0];
                                        String[] viewInfo = item[1].split(";");
                                        for (String view : viewInfo) {
                                            String errMsg = item[2];
                                            // Records have the form kind:name:place. For example
                                            // "view:Main:rect5" gives location key
                                            // VIEWTYPE-VIEW###Main and place "rect5". The
                                            // startsWith tests do not overlap because each kind
                                            // string ends in ':'. A view record with fewer than
                                            // three parts throws here and ends case 2 through the
                                            // setting's catch.
                                            if (view.startsWith("view:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-VIEW") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewMem:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-VIEWMEM") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewEff:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-VIEWEFF") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewLayout:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-LAYOUT") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewLayoutMem:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-LAYOUTMEM") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewLayoutEff:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Views"), bundle.getString("VIEWTYPE-LAYOUTEFF") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("viewSound:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("ViewsSound"), bundle.getString("VIEWTYPE-VIEWSOUND") + "###" + viewInfo2[1], viewInfo2[2], equation, errMsg);//NOI18N
                                            } else if (view.startsWith("CAS alarm:")) {//NOI18N
                                                // CAS alarm rows are stored under an empty location
                                                // key and an empty place.
                                                addEquationError(resultView, bundle.getString("CATEGORY-CASAlarms"), "", "", equation, errMsg);//NOI18N
                                                //popis CAS Alarmu neznam
                                            } else if (view.startsWith("recipe:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Recipes"), viewInfo2[1], "", equation, errMsg);//NOI18N
                                            } else if (view.startsWith("script:")) {//NOI18N
                                                String[] viewInfo2 = view.split(":");//NOI18N
                                                addEquationError(resultView, bundle.getString("CATEGORY-Scripts"), viewInfo2[1], "", equation, errMsg);//NOI18N
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        case 3: {//zkontroluji duplicitu ID a prefix id ve views, layoutech
                            // Location keys in the Views category have the form type + "###" +
                            // name; checkViewFile compares against the layout prefix built the
                            // same way to decide which folder to read.
                            String prefixVIEW = bundle.getString("VIEWTYPE-VIEW") + "###";//NOI18N
                            String prefixLAYOUT = bundle.getString("VIEWTYPE-LAYOUT") + "###";//NOI18N
                            // One checkSvgStruct is reused for every file and cleared before each
                            // call, so lists from one view never carry over into the next.
                            svglib.checkSvgStruct po = new svglib.checkSvgStruct();
                            for (ProjectData.obrazovka i : project.getData().obrazovky) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-View") + " " + i.name);
                                }
                                po.clear();
                                // Views live directly in the project folder. The last argument
                                // differs between cases 3, 5, 6 and 7, and each case reads
                                // different fields of the struct afterwards.
                                svglib.checkSvg(project.getPathProj() + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 0);
                                // All five names refer to the same result map.
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                Map<String, Map<String, List<String[]>>> resultView2 = result;
                                Map<String, Map<String, List<String[]>>> resultView3 = result;
                                Map<String, Map<String, List<String[]>>> resultView4 = result;
                                Map<String, Map<String, List<String[]>>> resultView5 = result;
                                addIdListIssues(resultView1, prefixVIEW + i.name, bundle.getString("DUPLICITY-ID"), po.listDupl, "error");//NOI18N
                                addIdListIssues(resultView2, prefixVIEW + i.name, bundle.getString("RESOURCES-DUPLICITY-ID"), po.listResDupl, "error");//NOI18N
                                addIdListIssues(resultView3, prefixVIEW + i.name, bundle.getString("ELEMENT-ID-OUTSIDE-THE-AREA"), po.listLoc, "warning");//NOI18N
                                addIdListIssues(resultView4, prefixVIEW + i.name, bundle.getString("ELEMENT-ID-HAS-NOT-THE-PREFIX"), po.listPrefix, "error");//NOI18N
                                // Besides svglib's checks, the file is parsed once more with Batik
                                // so that an unreadable view is reported as CORRUPTED-VIEW.
                                checkViewFile(resultView5, prefixVIEW, i.name);
                            }

                            // Layout files are read from the Layouts subfolder and reported under
                            // the layout prefix.
                            for (ProjectData.obrazovka i : project.getData().layoutObr) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-View") + " " + i.name);
                                }
                                po.clear();
                                svglib.checkSvg(project.getPathProj() + File.separator + "Layouts" + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 0);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                Map<String, Map<String, List<String[]>>> resultView2 = result;
                                Map<String, Map<String, List<String[]>>> resultView3 = result;
                                Map<String, Map<String, List<String[]>>> resultView4 = result;
                                Map<String, Map<String, List<String[]>>> resultView5 = result;
                                addIdListIssues(resultView1, prefixLAYOUT + i.name, bundle.getString("DUPLICITY-ID"), po.listDupl, "error");//NOI18N
                                addIdListIssues(resultView2, prefixLAYOUT + i.name, bundle.getString("RESOURCES-DUPLICITY-ID"), po.listResDupl, "error");//NOI18N
                                addIdListIssues(resultView3, prefixLAYOUT + i.name, bundle.getString("ELEMENT-ID-OUTSIDE-THE-AREA"), po.listLoc, "warning");//NOI18N
                                addIdListIssues(resultView4, prefixLAYOUT + i.name, bundle.getString("ELEMENT-ID-HAS-NOT-THE-PREFIX"), po.listPrefix, "error");//NOI18N
                                checkViewFile(resultView5, prefixLAYOUT, i.name);
                            }
                            break;
                        }

                        case 4: {//zkontroluji datalogy
                            for (ProjectData.datalog datalog : project.getData().datalogs.datalogs) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-Datalog") + " " + datalog.name);
                                }

                                //-----------------kontrola propojeni na tagy-----------------
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                // A datalog tag is accepted when its connection is the datalog's
                                // own connection or any connection that getConnGroup considers
                                // compatible with it.
                                Map<String, String> connGroup = getConnGroup(project, datalog.connection);

                                String badConn = "";
                                for (ProjectData.datalogTag tag : datalog.tags) {
                                    // Tags are written tag@connection, and work[1] is the part
                                    // after the first '@'. Tags without '@' are not checked. For
                                    // example, with datalog connection PLC1 and tag "x@PLC2" where
                                    // PLC2 is outside PLC1's group, "x@PLC2" is appended to
                                    // badConn.
                                    String work[] = tag.tag.split("@");
                                    if (work != null && work.length > 1) {
                                        if (connGroup.get(work[1]) == null) {
                                            if (!badConn.isEmpty()) {
                                                badConn += ",";
                                            }
                                            badConn += tag.tag;
                                        }
                                    }
                                }

                                // One DATALOG-BAD-CONN row per datalog, with all offending tags
                                // comma-joined in item[2].
                                if (!badConn.isEmpty()) {
                                    // The category map and location list are created on demand and
                                    // put back afterwards, so a new map is attached to result only
                                    // when a row is actually added.
                                    Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Datalogs"));
                                    if (resultView2 == null) {
                                        resultView2 = new HashMap<String, List<String[]>>();
                                    }
                                    List<String[]> resultView3 = resultView2.get(datalog.name);
                                    if (resultView3 == null) {
                                        resultView3 = new ArrayList<String[]>();
                                    }

                                    String[] item = new String[4];
                                    item[0] = bundle.getString("DATALOG-BAD-CONN");//NOI18N
                                    item[1] = "";
                                    item[2] = badConn;
                                    item[3] = "error";
                                    resultView3.add(item);

                                    resultView2.put(datalog.name, resultView3);
                                    resultView1.put(bundle.getString("CATEGORY-Datalogs"), resultView2);
                                }

                                //-----------------kontrola kazdeho DlgNo-----------------
                                resultView1 = result;
                                // Maps a datalog view name to the comma-joined ids of its entries
                                // that match no tag id of this datalog. For example, datalog tag
                                // ids {1, 2} and a view with entries 2, 5 and 7 give "5,7".
                                Map<String, String> resultView2 = new HashMap<String, String>();
                                for (datalogView view : project.getData().datalogViews) {
                                    // Only views bound to this datalog by name are compared with
                                    // its tags.
                                    if (view.datalog.equals(datalog.name)) {
                                        String badTag = "";
                                        for (dlgTagsData dlgTag : view.dlgTags) {
                                            boolean ok = false;
                                            for (ProjectData.datalogTag tag : datalog.tags) {
                                                if (dlgTag.id.intValue() == tag.id.intValue()) {
                                                    ok = true;
                                                    break;
                                                }
                                            }

                                            if (ok == false) {
                                                if (!badTag.isEmpty()) {
                                                    badTag += ",";
                                                }
                                                badTag += dlgTag.id.toString();
                                            }
                                        }

                                        if (!badTag.isEmpty()) {
                                            resultView2.put(view.name, badTag);
                                        }
                                    }
                                }//for (datalogView view : project.getData().datalogViews)

                                if (!resultView2.isEmpty()) {
                                    Map<String, List<String[]>> resultView3 = resultView1.get(bundle.getString("CATEGORY-Datalogs"));
                                    if (resultView3 == null) {
                                        resultView3 = new HashMap<String, List<String[]>>();
                                    }
                                    List<String[]> resultView4 = resultView3.get(datalog.name);
                                    if (resultView4 == null) {
                                        resultView4 = new ArrayList<String[]>();
                                    }

                                    for (Map.Entry<String, String> entry : resultView2.entrySet()) {
                                        String[] item = new String[4];
                                        item[0] = bundle.getString("DATALOG-BAD-DLG-VIEW");//NOI18N
                                        item[1] = entry.getKey();
                                        item[2] = entry.getValue();
                                        item[3] = "error";
                                        resultView4.add(item);
                                    }
                                    resultView3.put(datalog.name, resultView4);
                                    resultView1.put(bundle.getString("CATEGORY-Datalogs"), resultView3);
                                }

                                //-----------------kontrola --alarmy-----------------
                                resultView1 = result;
                                ProjectData.alarmCASID cas = project.getData().alarmyCAS;
                                // The alarm-ID check applies only to condition datalogs that are
                                // not script datalogs.
                                if (datalog.condition && !datalog.scriptDatalog) {
                                    // A null or empty alarm list goes to the else branch below,
                                    // which reports DATALOG-EMPTY-ALARMS instead of a list of ids.
                                    if (datalog.conditionAlarmsID != null && !datalog.conditionAlarmsID.isEmpty()) {
                                        if (datalog.conditionAlarmsID != null) {
                                            String badAlarmID = "";
                                            // Each configured id is looked up among the project's
                                            // CAS alarms, and ids with no match are comma-joined
                                            // into one row.
                                            for (Integer id : datalog.conditionAlarmsID) {
                                                boolean ok = false;
                                                for (ProjectData.alarmCAS alarmCas : cas.alarms) {
                                                    if (alarmCas.id.intValue() == id.intValue()) {
                                                        ok = true;
                                                        break;
                                                    }
                                                }

                                                if (ok == false) {
                                                    if (!badAlarmID.isEmpty()) {
                                                        badAlarmID += ",";
                                                    }
                                                    badAlarmID += id.toString();
                                                }
                                            }

                                            if (!badAlarmID.isEmpty()) {
                                                Map<String, List<String[]>> resultView4 = resultView1.get(bundle.getString("CATEGORY-Datalogs"));
                                                if (resultView4 == null) {
                                                    resultView4 = new HashMap<String, List<String[]>>();
                                                }
                                                List<String[]> resultView5 = resultView4.get(datalog.name);
                                                if (resultView5 == null) {
                                                    resultView5 = new ArrayList<String[]>();
                                                }

                                                String[] item = new String[4];
                                                item[0] = bundle.getString("DATALOG-BAD-ALARMS");//NOI18N
                                                item[1] = "";
                                                item[2] = badAlarmID;
                                                item[3] = "error";
                                                resultView5.add(item);

                                                resultView4.put(datalog.name, resultView5);
                                                resultView1.put(bundle.getString("CATEGORY-Datalogs"), resultView4);
                                            }
                                        }
                                    } else {
                                        Map<String, List<String[]>> resultView4 = resultView1.get(bundle.getString("CATEGORY-Datalogs"));
                                        if (resultView4 == null) {
                                            resultView4 = new HashMap<String, List<String[]>>();
                                        }
                                        List<String[]> resultView5 = resultView4.get(datalog.name);
                                        if (resultView5 == null) {
                                            resultView5 = new ArrayList<String[]>();
                                        }

                                        String[] item = new String[4];
                                        item[0] = bundle.getString("DATALOG-BAD-ALARMS");//NOI18N
                                        item[1] = "";
                                        item[2] = bundle.getString("DATALOG-EMPTY-ALARMS");//NOI18N
                                        item[3] = "error";
                                        resultView5.add(item);

                                        resultView4.put(datalog.name, resultView5);
                                        resultView1.put(bundle.getString("CATEGORY-Datalogs"), resultView4);
                                    }
                                }
                            }
                            break;
                        }

                        case 5: {//zkontroluji velikost pozadi views, layoutech
                            String prefixVIEW = bundle.getString("VIEWTYPE-VIEW") + "###";//NOI18N
                            String prefixLAYOUT = bundle.getString("VIEWTYPE-LAYOUT") + "###";//NOI18N
                            svglib.checkSvgStruct po = new svglib.checkSvgStruct();
                            for (ProjectData.obrazovka i : project.getData().obrazovky) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewBackgroundSize") + " " + i.name);
                                }
                                po.clear();
                                // addViewFlagIssue writes a warning only when the first element of
                                // the pozadiOK flag array is false.
                                svglib.checkSvg(project.getPathProj() + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 6);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addViewFlagIssue(resultView1, prefixVIEW + i.name, bundle.getString("BAD-BACKGROUND-SIZE"), po.pozadiOK, "warning");//NOI18N
                            }

                            for (ProjectData.obrazovka i : project.getData().layoutObr) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewBackgroundSize") + " " + i.name);
                                }
                                po.clear();
                                svglib.checkSvg(project.getPathProj() + File.separator + "Layouts" + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 6);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addViewFlagIssue(resultView1, prefixLAYOUT + i.name, bundle.getString("BAD-BACKGROUND-SIZE"), po.pozadiOK, "warning");//NOI18N
                            }
                            break;
                        }

                        case 6: {//zkontroluji nepouzite zdroje ve views, layoutech
                            String prefixVIEW = bundle.getString("VIEWTYPE-VIEW") + "###";//NOI18N
                            String prefixLAYOUT = bundle.getString("VIEWTYPE-LAYOUT") + "###";//NOI18N
                            svglib.checkSvgStruct po = new svglib.checkSvgStruct();
                            for (ProjectData.obrazovka i : project.getData().obrazovky) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewUnusedReferences") + " " + i.name);
                                }
                                po.clear();
                                // Every id the checkSvgStruct lists in listRes is joined into one
                                // UNUSED-RESOURCES-ID warning for the view.
                                svglib.checkSvg(project.getPathProj() + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 3);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addIdListIssues(resultView1, prefixVIEW + i.name, bundle.getString("UNUSED-RESOURCES-ID"), po.listRes, "warning");//NOI18N
                            }

                            for (ProjectData.obrazovka i : project.getData().layoutObr) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewUnusedReferences") + " " + i.name);
                                }
                                po.clear();
                                svglib.checkSvg(project.getPathProj() + File.separator + "Layouts" + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 3);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addIdListIssues(resultView1, prefixLAYOUT + i.name, bundle.getString("UNUSED-RESOURCES-ID"), po.listRes, "warning");//NOI18N
                            }
                            break;
                        }

                        case 7: {//zkontroluji images ve views, layoutech
                            String prefixVIEW = bundle.getString("VIEWTYPE-VIEW") + "###";//NOI18N
                            String prefixLAYOUT = bundle.getString("VIEWTYPE-LAYOUT") + "###";//NOI18N
                            svglib.checkSvgStruct po = new svglib.checkSvgStruct();
                            for (ProjectData.obrazovka i : project.getData().obrazovky) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewBadImage") + " " + i.name);
                                }
                                po.clear();
                                // Ids listed in listImage become one BAD-IMAGE-DATA warning per
                                // view.
                                svglib.checkSvg(project.getPathProj() + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 7);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addIdListIssues(resultView1, prefixVIEW + i.name, bundle.getString("BAD-IMAGE-DATA"), po.listImage, "warning");//NOI18N
                            }

                            for (ProjectData.obrazovka i : project.getData().layoutObr) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewBadImage") + " " + i.name);
                                }
                                po.clear();
                                svglib.checkSvg(project.getPathProj() + File.separator + "Layouts" + File.separator + i.name + ".svg", po, false, Boolean.TRUE, true, 7);
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                addIdListIssues(resultView1, prefixLAYOUT + i.name, bundle.getString("BAD-IMAGE-DATA"), po.listImage, "warning");//NOI18N
                            }
                            break;
                        }

                        case 8: {//zkontroluji skripty ve views
                            for (ProjectData.obrazovka i : project.getData().obrazovky) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewScript") + " " + i.name);
                                }
                                // The path ends in ".svg." so that appending "js" and "mem"
                                // reaches the view's script file and the companion file passed to
                                // the linter.
                                String path = project.getPathProj() + File.separator + i.name + ".svg.";
                                String fileText = new org.renvimex.datamodule.Utility().getFileText(path + "js");
                                ArrayList err = CheckJS.lint(fileText, path + "mem", null);
                                int syntaxErrorNo = svglib.getSyntaxNo(project, err);
                                // A positive count from svglib.getSyntaxNo over the lint output
                                // adds a single SCRIPT-VIEW-BAD warning without details, keyed
                                // VIEWTYPE-VIEWSCRIPT###name.
                                if (syntaxErrorNo > 0) {
                                    Map<String, List<String[]>> resultView1 = result.get(bundle.getString("CATEGORY-Views"));
                                    if (resultView1 == null) {
                                        resultView1 = new HashMap<String, List<String[]>>();
                                    }
                                    List<String[]> resultView2 = resultView1.get(bundle.getString("VIEWTYPE-VIEWSCRIPT") + "###" + i.name);
                                    if (resultView2 == null) {
                                        resultView2 = new ArrayList<String[]>();
                                    }
                                    String[] item = new String[4];
                                    item[0] = bundle.getString("SCRIPT-VIEW-BAD");//NOI18N
                                    item[1] = "";
                                    item[2] = "";
                                    item[3] = "warning";
                                    resultView2.add(item);
                                    resultView1.put(bundle.getString("VIEWTYPE-VIEWSCRIPT") + "###" + i.name, resultView2);
                                    result.put(bundle.getString("CATEGORY-Views"), resultView1);
                                }
                            }

                            for (ProjectData.obrazovka i : project.getData().layoutObr) {
                                if (status == STATE_INTERRUPTED) {
                                    break;
                                }
                                if (progressLabel != null) {
                                    progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-ViewScript") + " " + i.name);
                                }
                                // Layout scripts are read from the Layouts subfolder and reported
                                // under VIEWTYPE-LAYOUTSCRIPT###name, still in the Views category.
                                String path = project.getPathProj() + File.separator + "Layouts" + File.separator + i.name + ".svg.";
                                String fileText = new org.renvimex.datamodule.Utility().getFileText(path + "js");
                                ArrayList err = CheckJS.lint(fileText, path + "mem", null);
                                int syntaxErrorNo = svglib.getSyntaxNo(project, err);
                                if (syntaxErrorNo > 0) {
                                    Map<String, List<String[]>> resultView1 = result.get(bundle.getString("CATEGORY-Views"));
                                    if (resultView1 == null) {
                                        resultView1 = new HashMap<String, List<String[]>>();
                                    }
                                    List<String[]> resultView2 = resultView1.get(bundle.getString("VIEWTYPE-LAYOUTSCRIPT") + "###" + i.name);
                                    if (resultView2 == null) {
                                        resultView2 = new ArrayList<String[]>();
                                    }
                                    String[] item = new String[4];
                                    item[0] = bundle.getString("SCRIPT-VIEW-BAD");//NOI18N
                                    item[1] = "";
                                    item[2] = "";
                                    item[3] = "warning";
                                    resultView2.add(item);
                                    resultView1.put(bundle.getString("VIEWTYPE-LAYOUTSCRIPT") + "###" + i.name, resultView2);
                                    result.put(bundle.getString("CATEGORY-Views"), resultView1);
                                }
                            }
                            break;
                        }

                        case 9: {//zkontroluji node skripty
                            if (progressLabel != null) {
                                progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-NodeScript"));//NOI18N
                            }
                            // Server-side scripts are every .js file directly in the project's
                            // Scripts folder; this loop does not poll status, so an interrupt
                            // takes effect only at the next setting.
                            String scriptDir = project.getPathProj() + File.separator + "Scripts";
                            FileFilter fileFilter = new FileFilter() {
                                @Override
                                public final boolean accept(File file) {
                                    if (file.isDirectory()) {
                                        return false;
                                    }

                                    String fileName = file.getName().toLowerCase();
                                    // The extension test ignores case, but the exclusion of
                                    // renvimex.js is case-sensitive. "RENVIMEX.JS" is therefore
                                    // linted.
                                    if (!fileName.endsWith(".js")//NOI18N
                                            || file.getName().equals("renvimex.js")//NOI18N
                                            ) {
                                        return false;
                                    } else {
                                        return true;
                                    }
                                }
                            };

                            File dir2 = new File(scriptDir);
                            // Unlike view scripts, these are linted with the project instead of a
                            // companion file path, and any failure is keyed
                            // SERVERSIDE-SCRIPT###fileName in the Scripts category.
                            for (File f : dir2.listFiles(fileFilter)) {
                                Map<String, Map<String, List<String[]>>> resultView1 = result;
                                String fileText = new org.renvimex.datamodule.Utility().getFileText(f.getAbsolutePath());
                                ArrayList err = CheckJS.lint(fileText, null, project);
                                int syntaxErrorNo = svglib.getSyntaxNo(project, err);
                                if (syntaxErrorNo > 0) {
                                    Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Scripts"));
                                    if (resultView2 == null) {
                                        resultView2 = new HashMap<String, List<String[]>>();
                                    }
                                    List<String[]> resultView3 = resultView2.get(bundle.getString("SERVERSIDE-SCRIPT") + "###" + f.getName());
                                    if (resultView3 == null) {
                                        resultView3 = new ArrayList<String[]>();
                                    }
                                    String[] item = new String[4];
                                    item[0] = bundle.getString("SCRIPT-NODE-BAD");//NOI18N
                                    item[1] = "";
                                    item[2] = "";
                                    item[3] = "warning";
                                    resultView3.add(item);
                                    resultView2.put(bundle.getString("SERVERSIDE-SCRIPT") + "###" + f.getName(), resultView3);
                                    resultView1.put(bundle.getString("CATEGORY-Scripts"), resultView2);
                                }
                            }
                            break;
                        }

                        case 10: {//kontrola velikosti datalogu
                            if (progressLabel != null) {
                                progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-TotalSize"));
                            }

                            // Sums the maxSize of every datalog plus the alarm, user-action and
                            // user-data limits, and treats the total as a percentage. For example
                            // 40 + 35 + 10 + 5 + 5 = 95 is inside the accepted band and adds no
                            // row.
                            double maxSize = 0;
                            boolean emptyDatalogs = true;
                            for (ProjectData.datalog datalog : project.getData().datalogs.datalogs) {
                                maxSize += datalog.maxSize;
                                if (!datalog.tags.isEmpty()) {
                                    emptyDatalogs = false;
                                }
                            }
                            maxSize += project.getData().settings.maxSizeAlarms;
                            maxSize += project.getData().settings.maxSizeUserAction;
                            maxSize += project.getData().settings.maxSizeUserData;

                            // When no datalog has any tag, including when there are no datalogs,
                            // only a total below 1 is reported, with the DATALOG-TOTAL-SIZE3
                            // label.
                            if (emptyDatalogs) {
                                if (maxSize < 1) {
                                    addTotalSize(result, bundle.getString("DATALOG-TOTAL-SIZE3"), maxSize);
                                }
                            } else {
                                // Rounding applies only to the upper bound: 100.4 rounds to 100
                                // and passes, 100.5 rounds to 101 and is reported; anything below
                                // 90 is reported with the second label.
                                if (Math.round(maxSize) > 100) {
                                    addTotalSize(result, bundle.getString("DATALOG-TOTAL-SIZE"), maxSize);
                                } //ak je vyssie, nie je korektne nastavene
                                else if (maxSize < 90) {
                                    addTotalSize(result, bundle.getString("DATALOG-TOTAL-SIZE2"), maxSize);
                                }
                            }
                            break;
                        }

                        case 11: {//kontrola tagov - chybajuce, duplicity
                            if (progressLabel != null) {
                                progressLabel.setText(bundle.getString("CHECKING-PROJECT") + ": " + bundle.getString("CHECK-TagDB"));
                            }
                            if (!early) {
                                readTags();
                                early = true;
                            }

                            if (status != STATE_INTERRUPTED) {
                                // Runs only when readTags has completed without an interrupt,
                                // because checkTagDatabase walks the tags field.
                                checkTagDatabase(result, project);
                            }
                            break;
                        }
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }

        // An interrupted run discards all partial findings; callers must treat a null return as an
        // aborted check.
        if (status == STATE_INTERRUPTED) {
            status = STATE_ABORTED;
            result = null;
            return null;
        }
        status = STATE_FINISHED;
        return result;
    }

    /**
     * Metoda provede pokus o nacteni view pres enginy ze zadaneho souboru
     *
     * @param resultView1
     * @param prefix
     * @param viewPath
     */
    private void checkViewFile(Map<String, Map<String, List<String[]>>> resultView1, String prefix, String viewPath) {
        // The Layouts subfolder is chosen by comparing the prefix with the layout prefix, so any
        // other prefix reads from the project folder itself. If the file cannot be opened, the
        // outer catch returns without adding a row.
        try {
            String path = project.getPathProj() + File.separator + (prefix.equals(bundle.getString("VIEWTYPE-LAYOUT") + "###") ? "Layouts" + File.separator : "") + viewPath + ".svg";//NOI18N
            InputStream is = new FileInputStream(path);

            SVGDocument svgDoc = null;
            try {
                // Create an SVG document from the opened input stream.
                String parser = null;
                // Only the parse outcome matters here: any exception from building the document
                // becomes a CORRUPTED-VIEW error whose detail is the exception's localized
                // message.
                SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
                svgDoc = (SVGDocument) f.createDocument(new File(path).toURI().toASCIIString(), is);
                svgDoc.setStrictErrorChecking(false);
                svgDoc.setDocumentURI(new File(path).toURI().toASCIIString());
            } catch (Exception ex) {
                addViewError(resultView1, prefix + viewPath, bundle.getString("CORRUPTED-VIEW"), ex.getLocalizedMessage());//NOI18N
            }

            // The stream is closed after the parse whether or not parsing failed, and a failure to
            // close is ignored.
            try {
                is.close();
            } catch (Exception ex) {
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Metoda vrati vsechny kompatibilni propojeni (se stejnou prvni casti
     * zapisu propojeni pred ';')
     *
     * @param project
     * @param conn
     * @return Map kde jako key je jmeno connectionu
     */
    public static Map<String, String> getConnGroup(Project project, String conn) {
        // The requested connection is always in the result, even when it has no write string.
        Map<String, String> resultConn = new HashMap<String, String>();
        resultConn.put(conn, "");

        HashMap<String, String> spojeWrites = new HashMap<String, String>();
        data.getSpojeWrites(project, spojeWrites);
        // The group identifier is the part of the connection's write string before the first ';'.
        // For example, with write strings A="mb;1", B="mb;2" and C="s7;1", asking for A returns
        // {A, B}. If the connection has no write string the identifier stays "", which matches
        // connections whose write string is empty or begins with ';'.
        String spoj1 = spojeWrites.get(conn);
        String identSpoj1 = "";
        String work1[];
        if (spoj1 != null && (work1 = spoj1.split(";")) != null && work1.length > 0) {//NOI18N
            identSpoj1 = work1[0];
        }

        Set<Map.Entry<String, String>> entries = spojeWrites.entrySet();
        // Only the map keys are used; the empty-string values just make the map act as a set of
        // connection names.
        for (Map.Entry<String, String> entry : entries) {
            String spoj2 = entry.getValue();
            String work2[];
            if (spoj2 != null && (work2 = spoj2.split(";")) != null && work2.length > 0//NOI18N
                    && identSpoj1.equals(work2[0])) {
                resultConn.put(entry.getKey(), "");
            }
        }
        return resultConn;
    }

    /**
     * Stores a single warning under the empty location key of the Datalogs category, replacing any
     * list already stored there. String.format uses the default locale, so 101.5 becomes "101.50
     * %" or "101,50 %" depending on it.
     */
    private void addTotalSize(Map<String, Map<String, List<String[]>>> resultView1, String text, double value) {
        Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Datalogs"));
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        String[] item = new String[4];
        item[0] = text;//NOI18N
        item[1] = "";
        item[2] = String.format("%.2f %%", value);//NOI18N
        item[3] = "warning";
        List<String[]> y = new ArrayList<String[]>();
        y.add(item);
        resultView2.put("", y);//NOI18N
        resultView1.put(bundle.getString("CATEGORY-Datalogs"), resultView2);
    }

    /**
     * Every finding is written to CATEGORY-TagsDatabase. Each row gets its own location key
     * ("tags", "connection" and keys of one to six spaces), so later findings never overwrite
     * earlier ones.
     */
    private void checkTagDatabase(Map<String, Map<String, List<String[]>>> resultView1, Project project) {
        Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CHECK-TagDB"));
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }

        Integer missingNo = 0;
        Map<String, String> connMissing = new HashMap<String, String>();

        //kontrola existence tagu v DB
        for (Object[] obj : tags) {
            // An interrupt stops the scan early, but the rows below are still built from the
            // partial counts; check then discards them because status stays interrupted.
            if (status == STATE_INTERRUPTED) {
                break;
            }

            String tagName = obj[1] + "@" + obj[2];
            // Formula entries (tag starting with '=') and names containing a $digits$ marker are
            // skipped. For example "=a+b@X" and "pump$0$@PLC" are skipped, while "temp@PLC" is
            // checked against the database and its connection.
            if (!tagName.startsWith("=")//neni vzorec
                    && !tagName.matches("^.*\\$[0-9]*\\$.*$")//nema prefix - $0$  tag@conn
                    ) {
                if (!project.getData().db.hasTag(tagName)) {
                    // Only a count is kept, so the row reports how many tags are missing, not
                    // which ones.
                    missingNo++;
                }
                //kontrola propojeni
                if (project.getData().getSpoj((String) obj[2]) == null) {
                    connMissing.put((String) obj[2], "");
                }
            }
        }

        if (missingNo > 0) {
            String[] item = new String[4];
            item[0] = bundle.getString("MISSING-TAGS");//NOI18N
            item[1] = "";
            item[2] = String.format(bundle.getString("MISSING-TAGS-VALUE"), missingNo);
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("tags", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
        }
        if (!connMissing.isEmpty()) {
            Set<Map.Entry<String, String>> entries = connMissing.entrySet();
            // One MISSING-CONN error per missing connection, all appended to the list under the
            // "connection" key.
            for (Map.Entry<String, String> entry : entries) {
                String[] item = new String[4];
                item[0] = bundle.getString("MISSING-CONN");//NOI18N
                item[1] = "";
                item[2] = String.format(bundle.getString("MISSING-CONN-VALUE"), entry.getKey());
                item[3] = "error";
                List<String[]> y = resultView2.get("connection");
                if (y == null) {
                    y = new ArrayList<String[]>();
                }
                y.add(item);
                resultView2.put("connection", y);//NOI18N
                resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
            }
        }

        //kontrola duplicity tagu a aliasu (spolu maji byt stejne velke)
        Map<String, String> tagMap = new HashMap<String, String>();
        Map<String, String> aliasMap = new HashMap<String, String>();

        //hledam duplicity u tagu a aliasu
        int duplicityTag = 0;
        int duplicityAlias = 0;

        // Values of the dbTag map are counted here as aliases: two tags sharing one value raise
        // duplicityAlias. For example {t1:"A", t2:"A"} gives duplicityAlias = 1.
        Set<Map.Entry<String, String>> tagEntries = project.getData().db.getDbTag().entrySet();
        for (Map.Entry<String, String> entry : tagEntries) {
            String value = entry.getValue();
            if (aliasMap.get(value) != null) {
                duplicityAlias++;
            } else {
                aliasMap.put(value, "");
            }
        }

        Set<Map.Entry<String, TagUnitNew>> aliasEntries = project.getData().db.getDbAlias().entrySet();
        // The tag names held by the alias entries are counted for duplicates the same way and
        // raise duplicityTag.
        for (Map.Entry<String, TagUnitNew> entry : aliasEntries) {
            TagUnitNew tag = entry.getValue();
            if (tagMap.get(tag.getTag()) != null) {
                duplicityTag++;
            } else {
                tagMap.put(tag.getTag(), "");
            }
        }

        //kontrola mezi dbTag a dbAlias
        int keyNo = 0;//chybi ekvivalent aliasu pro dbTag
        // Starts with every alias key and removes each one some dbTag value points to; whatever
        // remains is referenced by no tag.
        Set<String> dbUselessAlias = new HashSet<String>(project.getData().db.getDbAlias().keySet());
        for (Map.Entry<String, String> entry : tagEntries) {
            // keyNo counts dbTag entries whose value has no alias entry.
            if (!project.getData().db.getDbAlias().containsKey(entry.getValue())) {
                keyNo++;
            } else {
                //v druhe mapince jsou jen takove aliasy, ktere nemaji korespondujici dbTag
                dbUselessAlias.remove(entry.getValue());
            }
        }

        // The returned flags isTagWithDollar, errorTag and errorAlias are read without null
        // checks, so refreshTagDBRead must supply all three keys.
        Map<String, Boolean> returnMap = new org.renvimex.myscadaproject.Utility().refreshTagDBRead(project);
        if (returnMap.get("isTagWithDollar")) {//v databazi jsou tagy s dolarem
            String[] item = new String[4];
            item[0] = bundle.getString("TAGS-WITH-DOLLAR");//NOI18N
            item[1] = "";
            item[2] = bundle.getString("BAD-TAG");//NOI18N
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put(" ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
        }

        //kontrola stejnych nazvu
        if ((returnMap.get("errorTag")) || (duplicityTag > 0)) {//NOI18N    //je vice stejnych tagu
            String[] item = new String[4];
            item[0] = bundle.getString("TAGS-DUPLICITY");//NOI18N
            item[1] = "";
            item[2] = bundle.getString("BAD-TAG");//NOI18N
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("  ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
        }
        if ((returnMap.get("errorAlias")) || (duplicityAlias > 0)) {//je vice stejnych aliasu
            String[] item = new String[4];
            item[0] = bundle.getString("ALIASES-DUPLICITY");//NOI18N
            item[1] = "";
            item[2] = bundle.getString("BAD-ALIAS");//NOI18N
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("   ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
        }

        // The three consistency findings form an else-if chain, so at most one TAGDB-CORRUPT row
        // is written, chosen in this order: size mismatch, tags without aliases, aliases without
        // tags. For example 10 tags and 10 aliases where one tag value has no alias key gives
        // keyNo = 1 and the MISSING-D-ALIASES row, even though one alias is then also
        // unreferenced.
        if (project.getData().db.getDbTag().size() != project.getData().db.getDbAlias().size()) {
            String[] item = new String[4];
            item[0] = bundle.getString("TAGDB-CORRUPT");//NOI18N
            item[1] = "";
            item[2] = bundle.getString("BAD-SIZE");//NOI18N
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("    ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
            return;
        } else if (keyNo > 0) {        //chybeji aliasy
            String[] item = new String[4];
            item[0] = bundle.getString("TAGDB-CORRUPT");//NOI18N
            item[1] = "";
            item[2] = String.format(bundle.getString("MISSING-D-ALIASES"), keyNo);
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("     ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
            return;
        } else if (!dbUselessAlias.isEmpty()) {    //aliasy jsou priradeny neexistujicimu tagu
            String[] item = new String[4];
            item[0] = bundle.getString("TAGDB-CORRUPT");//NOI18N
            item[1] = "";
            item[2] = String.format(bundle.getString("UNKNOWN-D-ALIAS"), dbUselessAlias.size());
            item[3] = "warning";
            List<String[]> y = new ArrayList<String[]>();
            y.add(item);
            resultView2.put("      ", y);//NOI18N
            resultView1.put(bundle.getString("CATEGORY-TagsDatabase"), resultView2);
        }
    }

    /**
     * Adds one row to the Views category that lists every id, quoted and comma-joined in item[1];
     * for example ["r1","r2"] becomes "r1","r2" with each id in double quotes. A null or empty
     * list adds nothing, so views without findings get no location entry.
     */
    private void addIdListIssues(Map<String, Map<String, List<String[]>>> resultView1, String prefix, String msg, List<String> list, String severity) {
        if (list == null || list.isEmpty()) {
            return;
        }
        Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Views"));
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        List<String[]> resultView3 = resultView2.get(prefix);
        if (resultView3 == null) {
            resultView3 = new ArrayList<String[]>();
        }
        String[] item = new String[4];
        item[0] = msg;
        item[1] = "";
        for (String st : list) {
            if (!item[1].isEmpty()) {
                item[1] += ",";
            }
            item[1] += "\"" + st + "\"";
        }
        item[2] = "";
        item[3] = severity;
        resultView3.add(item);

        resultView2.put(prefix, resultView3);
        resultView1.put(bundle.getString("CATEGORY-Views"), resultView2);
    }

    /**
     * Always writes an error row in the Views category with the detail text in item[2], creating
     * the category and location entries when needed.
     */
    private void addViewError(Map<String, Map<String, List<String[]>>> resultView1, String prefix, String msg1, String msg2) {
        Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Views"));
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        List<String[]> resultView3 = resultView2.get(prefix);
        if (resultView3 == null) {
            resultView3 = new ArrayList<String[]>();
        }
        String[] item = new String[4];
        item[0] = msg1;
        item[1] = "";
        item[2] = msg2;
        item[3] = "error";
        resultView3.add(item);
        resultView2.put(prefix, resultView3);
        resultView1.put(bundle.getString("CATEGORY-Views"), resultView2);
    }

    /**
     * Only the first element of the flag array is read; a null array or a true first element means
     * no finding.
     */
    private void addViewFlagIssue(Map<String, Map<String, List<String[]>>> resultView1, String prefix, String msg, Boolean flag[], String severity) {
        if (flag == null || flag[0] == true) {
            return;
        }

        Map<String, List<String[]>> resultView2 = resultView1.get(bundle.getString("CATEGORY-Views"));
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        List<String[]> resultView3 = resultView2.get(prefix);
        if (resultView3 == null) {
            resultView3 = new ArrayList<String[]>();
        }
        String[] item = new String[4];
        item[0] = msg;
        item[1] = "";
        item[2] = "";
        item[3] = severity;
        resultView3.add(item);
        resultView2.put(prefix, resultView3);
        resultView1.put(bundle.getString("CATEGORY-Views"), resultView2);
    }

    /**
     * The location title item[0] must start with the given prefix, and the rest becomes the name.
     * View and layout prefixes map to a VIEWTYPE-...###name key; the CAS alarm, datalog and script
     * prefixes use the bare remainder, which for "CAS alarm:" keeps any leading space, as in "CAS
     * alarm: High" giving " High".
     */
    private void addTagResultByPrefix(Map<String, Map<String, List<String[]>>> resultView1, Object[] item, String type, String prefix) {
        String title = (String) item[0];

        if (title.startsWith(prefix)) {
            String name = title.substring(prefix.length());//odorezu prefix
            if (prefix.equals("view: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-VIEW") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewMem: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-VIEWMEM") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewEff: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-VIEWEFF") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewKey: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-VIEWKEY") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewLayout: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-LAYOUT") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewLayoutMem: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-LAYOUTMEM") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewLayoutEff: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-LAYOUTEFF") + "###" + name, (String) item[3]);//NOI18N
            } else if (prefix.equals("viewLayoutKey: ")) {//NOI18N
                addTagSyntaxError(resultView1, item, type, bundle.getString("VIEWTYPE-LAYOUTKEY") + "###" + name, (String) item[3]);//NOI18N
            } else {
                addTagSyntaxError(resultView1, item, type, name, (String) item[3]);
            }
        }

    }

    /**
     * The stored row is [CHECK-TagsSyntax label, message from the tag row's index 3,
     * "tag@connection", "error"].
     */
    private void addTagSyntaxError(Map<String, Map<String, List<String[]>>> resultView1, Object[] item, String type, String place, String msg) {
        Map<String, List<String[]>> resultView2 = resultView1.get(type);
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        List<String[]> resultView3 = resultView2.get(place);
        if (resultView3 == null) {
            resultView3 = new ArrayList<String[]>();
        }
        String[] tagItem = new String[4];
        tagItem[0] = bundle.getString("CHECK-TagsSyntax");//NOI18N
        tagItem[1] = msg;
        tagItem[2] = (String) item[1] + "@" + (String) item[2];
        tagItem[3] = "error";
        resultView3.add(tagItem);
        resultView2.put(place, resultView3);
        resultView1.put(type, resultView2);
    }

    /**
     * Equation rows have five entries, unlike the four of other checks: place in [1], formula in
     * [2], severity in [3] and message in [4]; getErrorNo reads only [3], so the extra entry does
     * not affect counting.
     */
    private void addEquationError(Map<String, Map<String, List<String[]>>> resultView1, String type, String subtype, String place, String eq, String msg) {
        Map<String, List<String[]>> resultView2 = resultView1.get(type);
        if (resultView2 == null) {
            resultView2 = new HashMap<String, List<String[]>>();
        }
        List<String[]> resultView3 = resultView2.get(subtype);
        if (resultView3 == null) {
            resultView3 = new ArrayList<String[]>();
        }
        String[] tagItem = new String[5];
        tagItem[0] = bundle.getString("CHECK-Equations");//NOI18N
        tagItem[1] = place;
        tagItem[2] = eq;
        tagItem[3] = "error";
        tagItem[4] = msg;
        resultView3.add(tagItem);
        resultView2.put(subtype, resultView3);
        resultView1.put(type, resultView2);
    }

    /**
     * Nacte vsechny tagy projektu.
     */
    public void readTags() {
        // The equations map is replaced before the call so getProjectTags fills a fresh one. Any
        // exception is swallowed, which can leave tags and tagNames from an earlier call or null.
        try {
            equations = new HashMap<String, String>();
            tags = new org.renvimex.myscadaproject.Utility().getProjectTags(project, null, null, null, null, equations, null);
            tagNames = new ArrayList<String>();
            // Each name follows the same tag@connection form that checkTagDatabase builds from the
            // rows.
            for (Object o[] : tags) {
                tagNames.add(o[1] + "@" + o[2]);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Provede kontrolu syntaxe vsech tagu
     */
    public List<Object[]> checkTags() {
//        0-umisteni; 1-tag, 2-jmeno propojeni
        List<Object[]> errors = new ArrayList<Object[]>();
        // Returns the original tag rows that fail, so callers can still read location and message
        // from them. The connection type is looked up per tag, because the same tag text can be
        // valid for one connection type and not another. An interrupt returns the failures found
        // so far.
        for (Object o[] : tags) {
            if (status == STATE_INTERRUPTED) {
                break;
            }
            String connType = CheckFunction.returnConnType(project, (String) o[2]);
            boolean result = CheckTag.checkTag((String) o[1], connType);
            if (!result) {
                errors.add(o);
            }
        }
        return errors;
    }

    /**
     * Provede pokus o generovani vsech vzorcu
     */
    public List<String[]> checkEquation() {
        // This local list hides the result field of the same name.
        List<String[]> result = new ArrayList<String[]>();
        Set<Map.Entry<String, String>> entrySet = equations.entrySet();

        for (Map.Entry<String, String> entry : entrySet) {
            // Each formula is assembled once and then checked separately in every location that
            // uses it, because the allowed variables and functions depend on the location's
            // companion .mem file.
            String generateFormula = svglib.formulaAssemble(project, entry.getKey());
            String[] viewInfo = entry.getValue().split(";");
            if (viewInfo != null && viewInfo.length > 0) {
                for (String viewData : viewInfo) {
                    String[] idName = viewData.split(":");
                    String path = "";
                    // Only view, viewEff, viewLayout and viewLayoutEff records with at least three
                    // parts get a .mem path; every other record, such as "recipe:R1", is checked
                    // with an empty path. For example "=a+b" used in "view:Main:t1;recipe:R1" is
                    // checked twice, once with Main.svg.mem and once with "".
                    if (idName != null && idName.length >= 3) {
                        if (viewData.startsWith("view:") || viewData.startsWith("viewEff:")) {//NOI18N
                            path = project.getPathProj() + File.separator + idName[1] + ".svg.mem";
                        } else if (viewData.startsWith("viewLayout:") || viewData.startsWith("viewLayoutEff:")) {//NOI18N
                            path = project.getPathProj() + File.separator + "Layouts" + File.separator + idName[1] + ".svg.mem";//NOI18N
                        }
                    }
                    ArrayList<String> variables = tagStuff.getVariables(false, path, true);
                    ArrayList<String> fun = tagStuff.getFunctions(path);
                    String errorMsg = Check.checkEquationString(generateFormula, true, variables, fun, true);
                    // A failure in several locations gives several rows, each carrying its own
                    // location record.
                    if (errorMsg != null && !errorMsg.isEmpty()) {
                        result.add(new String[]{generateFormula, viewData, errorMsg});
                    }
                }

            }
        }
        return result;
    }

    /**
     * Provede ulozeni vsech rozeditovanych views a ulozeni a zavreni oken se
     * scripty
     *
     * @param project
     * @param checkTimeStamp -true = po ulozeni ceka, az se u ulozenych views
     * zmeni cas posledni modifikace souboru
     */
    public void saveEditedView(Project project, boolean checkTimeStamp) {
        // The time is taken before anything is saved, so a later lastModified greater than this
        // value shows that a file was written after this call started.
        long currentTime = System.currentTimeMillis();
        List<String> commitedFiles = new ArrayList<String>();
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        for (Mode mode : modes) {
            TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (TopComponent topComp : openedTopComponents) {
                //----------------------ulozeni views----------------------
                if (topComp.getClass() == svgviewTopComponent.class) {
                    try {
                        Project topProject = ((svgviewTopComponent) topComp).getProject();
                        if (topProject != null && project.equals(topProject)) {
                            boolean isModified = ((svgviewTopComponent) topComp).svgHandle.isModified();
                            if (isModified) {
                                Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent) topComp).svgHandle, false, null);
                                commitedFiles.add(((svgviewTopComponent) topComp).getFilePath());
                            }
                        }

                    } catch (Exception exception) {
                    }
                } // ----------------------zavreni okna se scriptem----------------------
                else if ((topComp.getClientProperty("mySCRIPT")) != null) {
                    try {
                        String fileName = (String) topComp.getClientProperty("file");
                        File file = new File(fileName);
                        Project fileProject = data.getProject(file.getParent());
                        if (fileProject == project) {
                            Savable save = topComp.getLookup().lookup(Savable.class);
                            if (save != null) {
                                save.save();
                            }
                            topComp.close();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        }

        //cekam, az se ulozene soubory skutecne zapisi (zmena casu posledni modifikace)
        if (checkTimeStamp) {
            // The count limits the number of passes, not elapsed time; each pass removes the files
            // already written and the method returns as soon as none are left.
            int count = 100;
            while (--count >= 0) {
                if (commitedFiles.isEmpty()) {
                    return;
                }

                boolean null_delete = true;
                // The scan restarts after every removal because removing from the list while a
                // for-each loop iterates it would invalidate the iterator; the break right after
                // remove avoids that.
                while (null_delete) {
                    null_delete = false;
                    for (String path : commitedFiles) {
                        long attrMod = new File(path).lastModified();
                        if (attrMod > currentTime) {
                            commitedFiles.remove(path);
                            null_delete = true;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * An existing window for the project is reused and refreshed by isCheckProjectTopComponent;
     * only when none is found is a new one created, titled project name plus the action title,
     * then opened, activated and filled.
     */
    public static void showCheckProjectTopComponent(Project project, Map<String, Map<String, List<String[]>>> result) {
        if (!isCheckProjectTopComponent(project, result)) {
            CheckProjectTopComponent checkProjectTopComponent = new CheckProjectTopComponent(project, result);
            checkProjectTopComponent.setName(project.getName() + " - " + java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/check/Bundle").getString("CTL_CheckProjectAction"));//NOI18N
            checkProjectTopComponent.open();
            checkProjectTopComponent.requestActive();
            checkProjectTopComponent.showData();
        }
    }

    /**
     *
     * @param project
     * @param result
     * @return true = checkProject okno bylo nalezeno, false = checkProject okno
     * nebylo nalezeno (je potreba ho vytvorit)
     */
    public static boolean isCheckProjectTopComponent(Project project, Map<String, Map<String, List<String[]>>> result) {

        // Besides reporting whether a window exists, this opens, activates and refreshes every
        // matching window with the new result. The break leaves only the inner loop, so windows
        // for the same project in other modes are updated too.
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        boolean done = false;
        for (Mode mode : modes) {
            TopComponent[] openedTopComponents = WindowManager.getDefault().getOpenedTopComponents(mode);
            for (TopComponent topComp : openedTopComponents) {
                if (topComp.getClass() == CheckProjectTopComponent.class) {
                    if (((CheckProjectTopComponent) topComp).getProject().equals(project)) {
                        done = true;
                        topComp.open();
                        topComp.requestActive();
                        ((CheckProjectTopComponent) topComp).setResult(result);
                        ((CheckProjectTopComponent) topComp).showData();
                        break;
                    }
                }
            }
        }
        return done;
    }

    /**
     * Totals from getErrorNo; all is always errors plus warnings.
     */
    public static class errorNoStruct {

        public int errors = 0;
        public int warnings = 0;
        public int all = 0;
    }

    /**
     * result must not be null, and check returns null after an interrupt. A row counts as an error
     * only when it has at least four entries and index 3 equals "error" ignoring case; anything
     * else, including a null row, counts as a warning. For example severities "error", "warning"
     * and "ERROR" give errors 2, warnings 1, all 3.
     */
    public static errorNoStruct getErrorNo(Map<String, Map<String, List<String[]>>> result) {
        errorNoStruct struct = new errorNoStruct();
        Map<String, List<String[]>> top;
        //Key HashMap-a je kategorie (napr. views, datalogy), 
        //value je opet HashMap, ktery ma jako key umisteni (napr. view)
        for (Map.Entry<String, Map<String, List<String[]>>> result_e : result.entrySet()) {
            top = result_e.getValue();
            if (top != null) {
                for (Map.Entry<String, List<String[]>> top_e : top.entrySet()) {
                    List<String[]> chyby = top_e.getValue();
                    for (String[] str : chyby) {
                        if (str == null || str.length < 4 || !str[3].equalsIgnoreCase("error")) {
                            struct.warnings++;
                        } else {
                            struct.errors++;
                        }
                    }
                }
            }
        }
        struct.all = struct.errors + struct.warnings;
        return struct;
    }
}
