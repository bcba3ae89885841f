package org.renvimex.datamodule;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileSystemView;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.dialog.OpenProjectJDialog;
import org.renvimex.datamodule.project.Project;

import com.google.gson.Gson;

/**
 * State shared by the whole designer: the list of projects, the known devices, the registered
 * fonts, and the folders under the user's data folder. Also the small text rules for tags
 * ("tag@connection"), aliases ("*alias") and equations ("=...adr(tag)...alias(name)...").
 */
public class data {

    /** Projects shown in the project tree, in the order of the tree. */
    public static Project[] projects = new Project[0];
    /** Devices known to the designer (devices.json in the data folder). */
    public static ArrayList<ProjectData.device> devices = new ArrayList<ProjectData.device>();

    /** Sorted font family names; the first entry is the "no font" entry. */
    public static String[] fonts = new String[0];
    public static FontTTFExtractor fontsTTF = new FontTTFExtractor();
    /** Projects whose own fonts still wait to be registered. */
    public static ArrayList<Project> fontsRegister = new ArrayList<Project>();
    /** 1: font list changed, 2: font list changed and default font to be set, 0: nothing to do. */
    public static int fontsChangeFontChooser = 0;

    /** True while a project is being opened; Project.getData waits for it. */
    public static volatile boolean openProjectRun = false;
    public static OpenProjectJDialog openProjectJDialog = null;

    static {
        // The dialog is built only when a display exists; in headless mode it stays null.
        if (!GraphicsEnvironment.isHeadless()) {
            openProjectJDialog = new OpenProjectJDialog(null, false);
        }
    }

    private static DataSelectSvg selectSvg = null;

    private static final String PROJECTS_FILE = "projects.dat";
    private static final String STARTUP_FILE = "startup.txt";
    private static final String DEVICES_FILE = "devices.json";

    // ------------------------------------------------------------------ errors

    public static void printStackTrace(Throwable e) {
        // Logged at INFO with no message of its own.
        Logger.getLogger(data.class.getName()).log(Level.INFO, null, e);
    }

    // ------------------------------------------------------------------ projects

    /**
     * The project whose folder is path or holds it (a folder inside the project, such as
     * Scripts); null when none is.
     */
    public static Project getProject(String path) {
        if (path == null) {
            return null;
        }
        // Walks from path up to the root, so the nearest enclosing project folder wins, and a
        // nested project is found before its parent. Paths are compared as absolute, not
        // canonical, files.
        for (File dir = new File(path).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            for (Project p : projects) {
                if (p != null && new File(p.getPathProj()).getAbsoluteFile().equals(dir)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * The project that holds the file, looked up from its folder upwards.
     */
    private static Project getProjectOfFile(String filePath) {
        // Starts at the folder of the file, not at the file itself.
        File f = new File(filePath).getAbsoluteFile().getParentFile();
        while (f != null) {
            Project p = getProject(f.getPath());
            if (p != null) {
                return p;
            }
            f = f.getParentFile();
        }
        return null;
    }

    /**
     * Reads the saved project list. Projects whose folder no longer exists are left out and put
     * into projNoLoaded (path, position in the saved list).
     */
    public static Project[] loadProjects(Map<String, Long> projNoLoaded) {
        List<Project> list = new ArrayList<Project>();
        File file = new File(getHomeDir(), PROJECTS_FILE);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // A file that does not hold a Project[] ends in the catch and gives an empty list.
                Project[] saved = (Project[]) in.readObject();
                // i counts every saved slot, nulls included, so it is the position in the saved
                // array.
                long i = 0;
                for (Project p : saved) {
                    if (p != null && new File(p.getPathProj()).isDirectory()) {
                        list.add(p);
                    } else if (p != null && projNoLoaded != null) {
                        projNoLoaded.put(p.getPathProj(), i);
                    }
                    i++;
                }
            } catch (Exception ex) {
                printStackTrace(ex);
            }
        }
        return list.toArray(new Project[list.size()]);
    }

    public static void saveProjects(Project[] projs) {
        File file = new File(getHomeDir(), PROJECTS_FILE);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // Null is saved as an empty array, so loadProjects always reads a Project[].
            out.writeObject(projs == null ? new Project[0] : projs);
        } catch (IOException ex) {
            printStackTrace(ex);
        }
    }

    /**
     * Whether the start page is shown on startup; true until the user turns it off.
     */
    public static boolean loadStartup() {
        File file = new File(getHomeDir(), STARTUP_FILE);
        try {
            // A missing file means true. Content other than "true" (any case) means false.
            return !file.exists() || Boolean.parseBoolean(FileUtils.readFileToString(file, "UTF-8").trim());
        } catch (IOException ex) {
            printStackTrace(ex);
            return true;
        }
    }

    public static void saveStartup(boolean startup) {
        try {
            FileUtils.writeStringToFile(new File(getHomeDir(), STARTUP_FILE), Boolean.toString(startup), "UTF-8");
        } catch (IOException ex) {
            printStackTrace(ex);
        }
    }

    /**
     * Fills devices from devices.json in the data folder (empty when there is none).
     */
    public static void createDevices() {
        // The list is replaced before reading, so an unreadable file leaves it empty rather than
        // keeping the old devices.
        devices = new ArrayList<ProjectData.device>();
        File file = new File(getHomeDir(), DEVICES_FILE);
        if (file.exists()) {
            try {
                ProjectData.device[] read = new Gson().fromJson(FileUtils.readFileToString(file, "UTF-8"), ProjectData.device[].class);
                // Gson returns null for an empty file.
                if (read != null) {
                    Collections.addAll(devices, read);
                }
            } catch (Exception ex) {
                printStackTrace(ex);
            }
        }
    }

    /**
     * Writes devices to devices.json in the data folder, where createDevices reads them.
     */
    public static void saveDevices() {
        try {
            FileUtils.writeStringToFile(new File(getHomeDir(), DEVICES_FILE), new Gson().toJson(devices), "UTF-8");
        } catch (IOException ex) {
            printStackTrace(ex);
        }
    }

    /**
     * Screen (view or layout) settings of the svg file at path; null when its project or screen is
     * unknown.
     */
    public static ProjectData.obrazovka getScreen(String path) {
        Project p = getProjectOfFile(path);
        if (p == null || p.getData() == null) {
            return null;
        }
        String name = new File(path).getName();
        // A ".svg" ending in any case is cut off; 4 is its length. Views are searched before
        // layouts, so a name used by both gives the view.
        if (name.toLowerCase().endsWith(".svg")) {
            name = name.substring(0, name.length() - 4);
        }
        int i = p.getData().obrazovkyIndex(name);
        if (i >= 0) {
            return p.getData().obrazovky.get(i);
        }
        i = p.getData().layoutObrIndex(name);
        if (i >= 0) {
            return p.getData().layoutObr.get(i);
        }
        return null;
    }

    /**
     * Connection named conn of the project that holds the file at path.
     */
    public static ProjectData.spojeniAll getSpojeni(String path, String conn) {
        Project p = getProjectOfFile(path);
        if (p == null || conn == null || p.getData() == null) {
            return null;
        }
        return p.getData().getSpoj(conn);
    }

    /**
     * All connections of the project. aliases gets, per connection alias, its write group as
     * "group;plcType" (connections with the same text before ';' write together).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<ProjectData.spojeniAll> getSpojeWrites(Project project, Map aliases) {
        List<ProjectData.spojeniAll> ret = new ArrayList<ProjectData.spojeniAll>();
        if (project == null || project.getData() == null) {
            return ret;
        }
        for (ProjectData.spojeniAll s : project.getData().getSpoje()) {
            ret.add(s);
            if (aliases != null) {
                // A null group becomes "". Group "A" with type "T" gives "A;T", and ungrouped
                // connections share ";T".
                String group = s.getGroup() == null ? "" : s.getGroup();
                aliases.put(s.getAlias(), group + ";" + s.getPlcType());
            }
        }
        return ret;
    }

    public static void addSelectSvg(DataSelectSvg d) {
        selectSvg = d;
    }

    public static DataSelectSvg getSelectSvg() {
        return selectSvg;
    }

    /** The svg last selected in the editor: its project, screen name and whether it is a layout. */
    public static class DataSelectSvg {
        public Project project;
        public String name;
        public boolean isLayout;

        public DataSelectSvg(Project project, String name, boolean isLayout) {
            this.project = project;
            this.name = name;
            this.isLayout = isLayout;
        }
    }

    // ------------------------------------------------------------------ folders

    /** The program's folder under the user's data folder. */
    public static String getRenvimexDataDir() {
        // netbeans.user is the platform's user folder; when it is missing, the home folder is
        // used.
        String base = System.getProperty("netbeans.user");
        if (base == null || base.isEmpty()) {
            base = System.getProperty("user.home");
        }
        return dir(new File(base, "renvimex"));
    }

    private static String sub(String name) {
        return dir(new File(getRenvimexDataDir(), name));
    }

    private static String dir(File f) {
        // Creates the folder and its parents on first use, so every getter below also creates its
        // folder. The path is returned either way.
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public static String getHomeDir() { return getRenvimexDataDir(); }
    public static String getDebugDir() { return sub("debug"); }
    public static String getLibDir() { return sub("lib"); }
    public static String getRenvimexLibDir() { return sub("renvimexlib"); }
    public static String getLibTmpDir() { return sub("libtmp"); }
    public static String getEffDir() { return sub("eff"); }
    public static String getRenvimexEffDir() { return sub("renvimexeff"); }
    public static String getNodeSourcesDir() { return sub("nodesources"); }
    public static String getVisuDir() { return sub("visu"); }
    public static String getVisuzipDir() { return sub("visuzip"); }
    public static String getVisumobileDir() { return sub("visumobile"); }
    public static String getVisuzipmobileDir() { return sub("visuzipmobile"); }
    public static String getWWWDataDir() { return sub("wwwdata"); }
    public static String getSampleDir() { return sub("samples"); }
    public static String getHtmlDir() { return sub("html"); }
    public static String getMonacoDir() { return sub("monaco"); }
    public static String getFontsDir() { return sub("fonts"); }
    public static String getFontsCustomDir() { return sub("fontscustom"); }
    public static String getFontsTmpDir() { return sub("fontstmp"); }
    public static String getSoundDefaultDir() { return sub("sounds"); }
    public static String getOpcBrowserWinDir() { return sub("opcbrowser" + File.separator + "win"); }
    public static String getOpcBrowserMacDir() { return sub("opcbrowser" + File.separator + "mac"); }
    public static String getOpcBrowserLinDir() { return sub("opcbrowser" + File.separator + "lin"); }

    /** Cache of rendered combo images of one library. */
    public static String getCbImageDir(String name) {
        return sub("cbimages" + File.separator + name);
    }

    /** Node/tool binaries for a platform ("lin64", "mac", "win64"), optionally a sub folder. */
    public static String getBinaryDir(String platform, String subDir) {
        // Creates only the debug folder; the platform and sub folders are only named.
        String d = getDebugDir() + File.separator + platform;
        if (subDir != null && !subDir.isEmpty()) {
            d += File.separator + subDir;
        }
        return d;
    }

    /** The user's documents folder. */
    public static String getDocDir() {
        return FileSystemView.getFileSystemView().getDefaultDirectory().getAbsolutePath();
    }

    public static String getDownloadsDir() {
        return new File(System.getProperty("user.home"), "Downloads").getAbsolutePath();
    }

    // ------------------------------------------------------------------ files

    /** Files in dir with the extension ext (no dot, any case); empty when there are none. */
    public static File[] loadFiles(String dir, final String ext) {
        // ext is matched together with its dot. listFiles gives null for a missing or unreadable
        // folder, which becomes an empty array.
        File[] files = new File(dir).listFiles((d, name) -> name.toLowerCase().endsWith("." + ext.toLowerCase()));
        return files == null ? new File[0] : files;
    }

    /** { name, extension } of a file name or path; the extension is "" when there is none. */
    public static String[] getFileName(String path) {
        String name = new File(path).getName();
        int i = name.lastIndexOf('.');
        // i <= 0 also treats a name with only a leading dot, such as ".cfg", as having no
        // extension. "a.b.c" gives {"a.b", "c"}.
        if (i <= 0) {
            return new String[]{name, ""};
        }
        return new String[]{name.substring(0, i), name.substring(i + 1)};
    }

    /** Name of the file without its extension. */
    public static String getFileName(File file) {
        return getFileName(file.getName())[0];
    }

    /**
     * A copy of the font file in the fonts temp folder, so the original is never held open.
     */
    public static File getTmpFontFile(File file) throws IOException {
        File tmp = new File(getFontsTmpDir(), file.getName());
        // An existing copy is reused while its length matches, so a changed file of the same
        // length keeps the old copy.
        if (!tmp.exists() || tmp.length() != file.length()) {
            FileUtils.copyFile(file, tmp);
        }
        return tmp;
    }

    public static File getTmpFontFile(String path) throws IOException {
        return getTmpFontFile(new File(path));
    }

    /** IPv4 addresses of this computer, address to interface name. */
    public static Map<String, String> getIpv4Address() {
        Map<String, String> ret = new HashMap<String, String>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) {
                        // An address found on two interfaces keeps the last interface name.
                        ret.put(a.getHostAddress(), ni.getName());
                    }
                }
            }
        } catch (Exception ex) {
            printStackTrace(ex);
        }
        return ret;
    }

    // ------------------------------------------------------------------ tags, aliases, equations

    public static boolean isNumber(String s) {
        // Accepts whatever Double.parseDouble does, including "1e3", "NaN", "Infinity" and "1d".
        if (s == null || s.trim().isEmpty()) {
            return false;
        }
        try {
            Double.parseDouble(s.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** An alias is written with a leading '*'. */
    public static boolean isAlias(String s) {
        return s != null && s.trim().startsWith("*");
    }

    /** The text shown for a tag: its alias ("*alias") when aliases are shown and it has one. */
    public static String getTagAliasForShow(String tag, String alias) {
        if (GlobalData.Data.showAlias && alias != null && !alias.trim().isEmpty()) {
            // An alias given without '*' gets one, so shown aliases always start with '*'.
            return alias.startsWith("*") ? alias : "*" + alias;
        }
        return tag;
    }

    /**
     * Arguments of every name(...) in eq; with whole, the "name(...)" text itself.
     */
    private static ArrayList<String> findCalls(String eq, String name, boolean whole) {
        ArrayList<String> ret = new ArrayList<String>();
        if (eq == null) {
            return ret;
        }
        // name goes into the pattern unquoted. The name is matched in any case and must start a
        // word, and the argument ends at the first ')', so nested parentheses cut it short.
        Matcher m = Pattern.compile("(?i)\\b" + name + "\\(([^)]*)\\)").matcher(eq);
        while (m.find()) {
            ret.add(whole ? m.group() : m.group(1).trim());
        }
        return ret;
    }

    /** Tags of an equation: the arguments of adr(...), or with whole the "adr(...)" texts. */
    public static ArrayList<String> findTags(String eq, boolean whole) {
        return findCalls(eq, "adr", whole);
    }

    /** Aliases of an equation: the arguments of alias(...), or with whole the "alias(...)" texts. */
    public static ArrayList<String> findAliases(String eq, boolean whole) {
        return findCalls(eq, "alias", whole);
    }

    /** The distinct tags of the equation, each once. */
    public static ArrayList<String> findTagsSpace(String eq) {
        ArrayList<String> ret = new ArrayList<String>();
        for (String t : findTags(eq, false)) {
            // Empty arguments are skipped; the tags keep the order of their first appearance.
            if (!t.isEmpty() && !ret.contains(t)) {
                ret.add(t);
            }
        }
        return ret;
    }

    /** The view parameters ($1$, $2$ ...) used in a text. */
    public static ArrayList<String> findParam(String text) {
        ArrayList<String> ret = new ArrayList<String>();
        if (text == null) {
            return ret;
        }
        // "$1$ and $12$" gives "$1$" and "$12$"; duplicates are kept.
        Matcher m = Pattern.compile("\\$[0-9]+\\$").matcher(text);
        while (m.find()) {
            ret.add(m.group());
        }
        return ret;
    }

    private static String addConn(String tag, String connection) {
        // Empty tags, tags that already name a connection, aliases and numeric constants are left
        // unchanged.
        if (tag.isEmpty() || tag.contains("@") || isAlias(tag) || isNumber(tag)) {
            return tag;
        }
        return tag + "@" + connection;
    }

    /**
     * Adds "@connection" to a tag, or to each tag of an equation, that names no connection yet.
     */
    public static String addConn2Tag(String tag, String connection) {
        if (tag == null || connection == null || connection.isEmpty()) {
            return tag;
        }
        // Only a text starting with '=' is an equation; anything else is taken as one whole tag.
        if (!tag.startsWith("=")) {
            return addConn(tag, connection);
        }
        StringBuffer sb = new StringBuffer();
        Matcher m = Pattern.compile("(?i)\\b(adr)\\(([^)]*)\\)").matcher(tag);
        while (m.find()) {
            // group(1) keeps the case of "adr" as written, and quoteReplacement keeps '$' and '\'
            // literal. "=adr(a)+adr(b@P)" with "C" gives "=adr(a@C)+adr(b@P)", with spaces inside
            // the parentheses trimmed.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + "(" + addConn(m.group(2).trim(), connection) + ")"));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Drops "@connection" from a tag, or from each tag of an equation. */
    public static String removeConnFromTag(String tag) {
        if (tag == null) {
            return null;
        }
        // Removes from '@' up to the next ')', whitespace or ';'. "=adr(a@C)+1" gives "=adr(a)+1",
        // and "a@C" gives "a".
        return tag.replaceAll("@[^)\\s;]*", "");
    }

    /**
     * The tag as the download writes it: with the connection pripona when it names none, and with
     * its connection renamed through connAlias when that map names it.
     */
    public static String upravaTaguSjednoceni(String tag, String pripona, Map<String, String> connAlias) {
        if (tag == null) {
            return null;
        }
        String t = tag.trim();
        String conn = pripona == null ? "" : pripona;
        // The first '@' splits tag and connection, and a connection named in the tag overrides
        // pripona. "a" with pripona "P" and P mapped to Q gives "a@Q".
        int at = t.indexOf('@');
        if (at >= 0) {
            conn = t.substring(at + 1);
            t = t.substring(0, at);
        }
        if (connAlias != null && connAlias.get(conn) != null) {
            conn = connAlias.get(conn);
        }
        // Without any connection, the bare tag is returned.
        return conn.isEmpty() ? t : t + "@" + conn;
    }

    /** The reverse of upravaTaguSjednoceni: the connection is renamed back to its key in connAlias. */
    public static String upravaTaguSjednoceniZpet(String tag, Map<String, String> connAlias) {
        // tag must not be null. The first key whose value equals the connection wins, so with two
        // keys mapped to one value the result follows the map's iteration order.
        int at = tag.indexOf('@');
        if (at < 0 || connAlias == null) {
            return tag;
        }
        String conn = tag.substring(at + 1);
        for (Map.Entry<String, String> e : connAlias.entrySet()) {
            if (conn.equals(e.getValue())) {
                return tag.substring(0, at) + "@" + e.getKey();
            }
        }
        return tag;
    }

    /**
     * The prefix is reluctant, so group 2 takes all the trailing digits: "a12" gives "a" and "12".
     */
    private static final Pattern INDEX = Pattern.compile("^(.*?)(\\d+)$");

    /** Text with its trailing number raised by one ("a" gives "a1", "a1" gives "a2"). */
    public static String addIndex2Text(String text) {
        Matcher m = INDEX.matcher(text);
        if (m.matches()) {
            // Leading zeros are lost: "a09" gives "a10". A number too long for a long throws
            // NumberFormatException.
            return m.group(1) + (Long.parseLong(m.group(2)) + 1);
        }
        return text + "1";
    }

    /** Text with its trailing number replaced by index. */
    public static String addIndex2Text(String text, int index) {
        Matcher m = INDEX.matcher(text);
        return (m.matches() ? m.group(1) : text) + index;
    }

    /**
     * Text with its trailing number increased by one, or with start appended when it has none; the
     * number has at least digits digits ("Graph", 0, 2 gives "Graph00", then "Graph01").
     */
    public static String addIndex2Text(String text, int start, int digits) {
        Matcher m = INDEX.matcher(text);
        long next = m.matches() ? Long.parseLong(m.group(2)) + 1 : start;
        // The number widens past digits when it needs to: with digits 2, "Graph99" gives
        // "Graph100".
        return (m.matches() ? m.group(1) : text) + String.format("%0" + digits + "d", next);
    }

    /** The scale expression expr ("A*x/B+C") with x replaced by adr(tag). */
    public static String replaceX(String expr, String tag) {
        // Only a standalone x, in either case, is replaced, so "max" and "x1" stay. "A*x/B+C" with
        // tag "t" gives "A*adr(t)/B+C".
        return expr.replaceAll("(?i)\\bx\\b", Matcher.quoteReplacement("adr(" + tag.trim() + ")"));
    }

    private static final String NUM = "([-+]?\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?)";
    /**
     * A and B must be numbers with an optional sign, decimals and exponent. C is optional, and
     * anything after ';' is ignored.
     */
    private static final Pattern ABC = Pattern.compile("^=?\\s*" + NUM + "\\s*\\*\\s*(?:x|adr\\([^)]*\\))\\s*/\\s*" + NUM + "\\s*(?:([-+])\\s*" + NUM + ")?\\s*(?:;.*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * A, B and C of a scale equation "=A*x/B+C" (or with adr(tag) for x); 1, 1, 0 when the text is
     * not such an equation.
     */
    public static Double[] parseEquationABC(String eq) {
        Double[] ret = {1.0, 1.0, 0.0};
        if (eq == null) {
            return ret;
        }
        Matcher m = ABC.matcher(eq.trim());
        if (m.matches()) {
            ret[0] = Double.valueOf(m.group(1));
            ret[1] = Double.valueOf(m.group(2));
            if (m.group(4) != null) {
                // The sign in front of C is captured apart from it, and "-" negates C: "=2*x/10-5"
                // gives 2, 10 and -5.
                ret[2] = Double.valueOf(m.group(4)) * ("-".equals(m.group(3)) ? -1 : 1);
            }
        }
        return ret;
    }

    /**
     * The reluctant groups split at the first '*' before x or adr(...), then at the first sign
     * after the '/'. "=k*adr(t)/10+off" gives "k", "10" and "off".
     */
    private static final Pattern ABC_TEXT = Pattern.compile("^=?\\s*(.+?)\\s*\\*\\s*(?:x|adr\\([^)]*\\))\\s*/\\s*(.+?)\\s*(?:([-+])\\s*(.+?))?\\s*(?:;.*)?$", Pattern.CASE_INSENSITIVE);

    /**
     * A, B and C of a scale equation "=A*x/B+C" as texts (they may be tags or expressions in a
     * component); "1", "1", "0" when the text is not such an equation.
     */
    public static String[] parseEquationABCString(String eq) {
        String[] ret = {"1", "1", "0"};
        Matcher m = eq == null ? null : ABC_TEXT.matcher(eq.trim());
        if (m != null && m.matches()) {
            ret[0] = m.group(1);
            ret[1] = m.group(2);
            if (m.group(4) != null) {
                // A minus is put in front of C's text; a plus leaves it as it is.
                ret[2] = "-".equals(m.group(3)) ? "-" + m.group(4) : m.group(4);
            }
        }
        return ret;
    }

    /** A csv row with the "null" fields of unset values left empty. */
    public static String removeZeroString(String s) {
        // Only whole fields equal to null are emptied: "1;null;x" gives "1;;x", while "nullable"
        // stays.
        return s == null ? null : s.replaceAll("(?<=^|;)null(?=;|$)", "");
    }

    /** The same for quoted fields: 'null' becomes ''. */
    public static String removeZeroStringApostrof(String s) {
        // Replaces every quoted 'null' anywhere in the text, not only whole fields.
        return s == null ? null : s.replace("'null'", "''");
    }
}
