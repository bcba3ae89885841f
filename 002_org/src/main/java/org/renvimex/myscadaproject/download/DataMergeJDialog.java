/*
 * Compares the user list and recipe files read over HTTP from one device with the same data in a
 * project, lists each item that differs, and lets the user copy the accepted differences into the
 * project. The constructor sets up texts and buttons, then loadData checks the project id, calls
 * loadFromDevice to fill usersDev and recipesDev, builds the list through populateList and shows
 * the dialog only when something differs. Selecting a list entry puts its table model into the
 * single shared JTable through showUsers or showRecipe, and showType together with tmUser or
 * tmRecipe tells ColorCellRenderer which rows to colour. The save buttons run mergeUsers and
 * mergeRecipe for each listed entry, and every button ends by setting exitCode and disposing, so
 * callers read exitCode once the dialog is gone.
 */
package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.renvimex.myscadaproject.user.UsersTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Dialog to show differences among User and Recipe data from Project structure and data from a device
 */
public class DataMergeJDialog extends JDialog {
    /**
     * Supplies the dialog texts and also the list labels "USERS" and "RECIPE"; list entries are
     * parsed back by comparing against these same strings, so both sides must use this bundle.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");
    /**
     * Reference to this dialog, set at the end of the constructor and passed to the users table
     * model from loadData, which may run on a background thread.
     */
    private DataMergeJDialog dialog;
    public final Color colorDeleted = Color.RED;
    public final Color colorAdded = new Color(0, 140, 0);
    public final Color colorChanged = Color.BLUE;
    private final Project project;
    private final ProjectData.device device;
    /**
     * Which data is compared: 0 both, 1 users only, 2 recipes only; loadFromDevice skips the users
     * request when it is 2 and the recipe requests when it is 1.
     */
    private final int type;
    /**
     * Cleared only by the Close button; loading checks it between HTTP requests and stops early,
     * and loadData then ends with exitCode 0.
     */
    private boolean run = true;
    /**
     * Device users parsed from users.json; stays null when type is 2, when the request fails or
     * returns nothing, or when Gson cannot parse the text.
     */
    private List<ProjectData.userOne> usersDev = null;
    /**
     * Recipe name (file name without ".rcp") mapped to its rows, each row holding the values of
     * keys r0, r1, ... in index order.
     */
    private final Map<String, LinkedList<LinkedList<String>>> recipesDev = new HashMap<>();
    /**
     * Built at most once, in loadData, and only when device users were read; ColorCellRenderer and
     * mergeUsers read its datas rows.
     */
    private DataUsersTableModel tmUser = null;
    /**
     * Set by showRecipe to the model currently shown, so the renderer colours the recipe on
     * screen.
     */
    private DataRecipeTableModel tmRecipe = null;
    // the shown model of each recipe, whose accepted rows the merge applies
    private final Map<String, DataRecipeTableModel> recipeModels = new HashMap<>();
    private MouseListener ml = null;
    /**
     * Read by ColorCellRenderer to decide whether tmUser or tmRecipe supplies the row colours.
     */
    private int showType = 0; // 0 - users, 1 - recipe
    
    /**
     * Values set later: 0 closed or loading stopped, 1 projects differ in automatic mode, 2 no
     * differences in automatic mode, 3 merge done by either save button, 4 download chosen without
     * saving.
     */
    public int exitCode = -1; // -1 indicates unfinished process
    /**
     * Null means every recipe file found on the device is compared.
     */
    private String recName = null;
    
    /**
     * Class constructor
     * @param parent parent frame
     * @param modal  is dialog modal?
     * @param project the project for Data Merging
     * @param device the device for Data Merging
     * @param manualMode manual operation (check/save data), set to true; automatic operation (check, then save or download), set to false
     * @param type type of operation: users only, 1; recipes only, 2; both, 0;
     */
    public DataMergeJDialog(java.awt.Frame parent, boolean modal, Project project, ProjectData.device device, boolean manualMode, int type) {
        // Passes a null recipe name, so all recipes on the device are compared.
        this(parent, modal, project, device, manualMode, type, null);
    }

    /**
     * As above; recName, when not null, limits the recipes compared to that one recipe.
     */
    public DataMergeJDialog(java.awt.Frame parent, boolean modal, Project project, ProjectData.device device, boolean manualMode, int type, String recName) {
        // initComponents must run before the lines below, which set visibility and text on the
        // generated components.
        super(parent, modal);
        initComponents();
        this.recName = recName;
        this.project = project;
        this.device = device;
        this.type = type;
        // Manual mode shows only Save; automatic mode shows only the two download buttons.
        jButtonSave.setVisible(manualMode);
        jButtonDownloadWithSave.setVisible(!manualMode);
        jButtonDownloadWithoutSave.setVisible(!manualMode);
        setTitle(String.format(bundle.getString("DataMergeJDialog.title"), device.alias));
        // Built as HTML so the three bundle texts appear on separate lines; the middle line
        // depends on the mode.
        String s = "<html>" + bundle.getString("DataMergeJDialogInfoText1");
        s += "<br>" + bundle.getString(manualMode ? "DataMergeJDialogInfoText4" : "DataMergeJDialogInfoText2");
        s += "<br>" + bundle.getString("DataMergeJDialogInfoText3");
        s += "</html>";
        jLabelDescription.setText(s);
        dialog = this;
        // In manual mode loading runs on a new thread, so the constructor returns without waiting
        // for the HTTP requests. In automatic mode it runs inside the constructor, and for a modal
        // dialog the setVisible call in loadData blocks until a button disposes it, so exitCode is
        // already final when the constructor returns.
        if (manualMode) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadData(parent, manualMode);
                }
            }).start();
        } else {
            loadData(parent, manualMode);
        }
    }
    
    /**
     * Runs the whole load: project check, device fetch, list building, then either shows the
     * dialog with the first entry selected or ends it with an exitCode, depending on mode and on
     * what was found.
     */
    private void loadData (java.awt.Frame parent, boolean manualMode) {
        DownloadCheck dc = new DownloadCheck();
        // Only the result "nonequal" stops loading here; any other result goes on to fetch the
        // device data. Manual mode keeps the dialog and shows a message with the table and Save
        // hidden, while automatic mode disposes with exitCode 1.
        if (dc.checkProjectID(project, device, null, null).equals("nonequal")) { // projects are different
            if (manualMode) {
                jLabelInfo.setText(bundle.getString("DifferentProject"));
                jSplitPaneMain.setVisible(false);
                jButtonSave.setVisible(false);
            } else {
                exitCode = 1;
                dispose();
            }
            return;
        }
        loadFromDevice();
        // The tmUser null check keeps an already built model, and no model is made when no device
        // users were read, so populateList then adds no users entry.
        if (run && tmUser == null && usersDev != null) tmUser = new DataUsersTableModel(dialog, project, usersDev);
        if (run) {
            populateList();
            // The first entry is selected and its table filled before setVisible, so the dialog
            // never opens with an empty table.
            if (jList.getModel().getSize() > 0) {
                jList.setSelectedIndex(0);
                showSelectedItem();
                setLocationRelativeTo(parent);
                setVisible(true);
            } else if (manualMode) jButtonSave.setVisible(false);
            else {
                exitCode = 2;
                dispose();
            }
        } else {
            // Reached when Close cleared run while loading was still going on.
            exitCode = 0;
            dispose();
        }
    }
    
    /**
     * Load data from device using http calls
     * This function could be time consuming, depending on the device's connection
     */
    private void loadFromDevice() {
        // Scheme and port follow connType: 0 uses http on port 80 whatever device.port holds, 2
        // uses https on device.port, and any other value uses http on device.port.
        Integer port = device.port;
        String pre = "http";
        switch (device.connType) {
            case 0: port = 80; break;
            case 2: pre = "https"; break;
        }
        String r;
        usersDev = null;
        if (type != 2) {
            // The t parameter is the current time in seconds, so the URL differs from one made in
            // an earlier second and a cached copy is not reused.
            r = fetchText(pre + "://" + device.ip + ":" + port + device.getPath() + "/data/every/users.json?t=" + System.currentTimeMillis() / 1000);
            // A null or empty response leaves usersDev null, which later means no users entry is
            // listed.
            if (r != null && !r.isEmpty() && run) {
                try {
                    // Any exception in parsing or filtering is swallowed; if Gson itself throws,
                    // usersDev stays null and users are not compared.
                    java.lang.reflect.Type listUserOne = new TypeToken<List<ProjectData.userOne>>() {}.getType();
                    // A device sending groupIDs as an empty string has it rewritten to an empty
                    // JSON array before parsing; only the exact text with no spaces around the
                    // colon is matched.
                    String replaceStr = r.replace("\"groupIDs\":\"\"", "\"groupIDs\":[]");
                    usersDev = new Gson().fromJson(replaceStr, listUserOne);
                    for (Iterator<ProjectData.userOne> iterator = usersDev.iterator(); iterator.hasNext();) {
                        ProjectData.userOne uo = iterator.next();
                        // The user named "renvimex" is left out of the comparison. Only the first
                        // match is removed, and the break stops iteration right after the list is
                        // modified.
                        if (uo.name.equals("renvimex")) {
                            usersDev.remove(uo);
                            break;
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
        
        // Cleared first so recipes from an earlier load cannot remain in the comparison.
        recipesDev.clear();
        if (type != 1) {
            // Raw text of each listed recipe file, keyed by name without ".rcp"; the value is null
            // when that file's download failed.
            Map<String, String> debugFiles = new HashMap<>();
            String data = fetchText(pre + "://" + device.ip + ":" + port + device.getPath() + "/data/storage2");
            // The storage listing is searched as plain text. A match such as ">line1.rcp<" gives
            // the file name "line1.rcp" after dropping the first and last characters, and the key
            // "line1" after dropping the four characters of ".rcp". A null listing is searched as
            // an empty string, so no recipes are found.
            Pattern pattern = Pattern.compile(">.+\\.rcp<");
            Matcher matcher = pattern.matcher(data == null ? "" : data);
            // run is checked before each file request, so Close stops the downloads after the
            // request in progress.
            while (matcher.find() && run) {
                String f = matcher.group(0);
                f = f.substring(1, f.length() - 1);
                String f2 = fetchText(pre + "://" + device.ip + ":" + port + device.getPath() + "/data/storage2/" + f + "?t=" + System.currentTimeMillis() / 1000);
                debugFiles.put(f.substring(0, f.length() - 4), f2);
            }
            for (Map.Entry<String, String> entry : debugFiles.entrySet()) {
                // Once run is false the method returns, and the recipes not yet converted are left
                // out of recipesDev.
                if (run) {
                    String recipeName = entry.getKey();
                    // The recName filter is applied here, after every listed file has already been
                    // downloaded.
                    if (recName != null && !recName.equals(recipeName)) continue;
                    String recipe = entry.getValue();
                    // A missing, unparsable or non-array file is skipped, so that recipe gets no
                    // list entry.
                    Object parsed = recipe == null ? null : JSONValue.parse(recipe);
                    if (!(parsed instanceof JSONArray)) continue;
                    JSONArray recipeJson = (JSONArray) parsed;
                    LinkedList<LinkedList<String>> recipeRows = new LinkedList<>();
                    // Each array element is one row object with keys r0 to r(n-1), where n is the
                    // object's key count, read in index order. For example {"r0":"A","r1":"5"}
                    // gives ["A","5"], while {"r0":"A","r2":"5"} has n = 2, reads r0 and r1 and
                    // gives ["A", null].
                    for (int i = 0; i < recipeJson.size(); i++) {
                        JSONObject jobj = (JSONObject) recipeJson.get(i);
                        Set<String> els = jobj.keySet();
                        LinkedList<String> rowValues = new LinkedList<>();
                        for (int ii = 0; ii < els.size(); ii++) {
                            String jel = (String) jobj.get("r" + ii);
                            rowValues.add(jel);
                        }
                        recipeRows.add(rowValues);
                    }
                    recipesDev.put(recipeName, recipeRows);
                } else return;
            }
        }
    }
    
    /**
     * insert found entries in JList
     */
    private void populateList() {
        // Entries are the users label first, then the RECIPE label followed by the name of each
        // recipe with differences; recipe order follows HashMap iteration, not name order.
        LinkedList<String> stringList = new LinkedList<>();
        // The users entry needs both device users and at least one difference row in tmUser.
        if (usersDev != null && !tmUser.datas.isEmpty()) {
            stringList.add(bundle.getString("USERS"));
        }
        for (Map.Entry<String, LinkedList<LinkedList<String>>> recipeDev : recipesDev.entrySet()) {
            String recipeName = recipeDev.getKey();
            // A model is built here only to test whether the recipe has difference rows;
            // showRecipe and mergeRecipe use the models kept in recipeModels or build their own.
            DataRecipeTableModel tm = new DataRecipeTableModel(this, project, recipeName, recipesDev.get(recipeName));
            if (!tm.datas.isEmpty()) stringList.add(bundle.getString(
                    "RECIPE") + recipeName);
        }
        // With nothing different, the message depends on type, the table and Save are hidden, and
        // jList is replaced by an empty list so loadData sees a size of zero.
        if (stringList.isEmpty()) {
            switch (type) {
                case 1: jLabelInfo.setText(bundle.getString("SameDataUsers")); break;
                case 2: jLabelInfo.setText(bundle.getString("SameDataRecipes")); break;
                default: jLabelInfo.setText(bundle.getString("SameData")); break;
            }
            jSplitPaneMain.setVisible(false);
            jButtonSave.setVisible(false);
            String[] sa = {};
            jList = new JList<>(sa);
            return;
        }
        String[] sa = new String[stringList.size()];
        int ii = 0;
        for (Iterator<String> iterator = stringList.iterator(); iterator.hasNext();) {
            String s = iterator.next();
            sa[ii++] = s;
        }
        // A new JList is made on each call and put into the scroll pane, replacing the one created
        // by initComponents.
        jList = new JList<>(sa);
        jList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneList.setViewportView(jList);
        // One MouseAdapter is kept in ml, and every click, not only a change of selection, reshows
        // the selected entry.
        if (ml == null) {
            ml = new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                  showSelectedItem();
                }
            };
        } else {
            jList.removeMouseListener(ml);
        }
        jList.addMouseListener(ml);
        // The info label is hidden because the list now takes the place of the "same data"
        // message.
        jLabelInfo.setVisible(false);
    }
    
    /**
     * Show data table for a selected item in JList
     */
    private void showSelectedItem() {
        // Nothing happens when no entry is selected (index -1). A recipe entry is the RECIPE label
        // followed by the recipe name, so cutting off the label's length leaves just the name.
        if (jList.getSelectedIndex() >= 0) {
            String item = jList.getSelectedValue();
            if (item.equals(bundle.getString("USERS"))) showUsers();
            else if (item.startsWith(bundle.getString("RECIPE"))) showRecipe(item.substring
                    (bundle.getString("RECIPE").length()));
        }
    }
    
    /**
     * Execute http request
     * @param aURL URL string
     * @return http request response as String
     */
    private String fetchText(String aURL) {
        // Returns the response body decoded as UTF-8, or null after logging when anything fails;
        // HttpURLConnection throws from getInputStream for error statuses of 400 and above, so
        // those also end in null.
        HttpURLConnection conn = null;
        try {
            URL url = new URL(aURL);
            conn = (HttpURLConnection) url.openConnection();
            // the device's login, as every other read of the device sends it
            if (device.httpHash != null && !device.httpHash.isEmpty()) {
                conn.setRequestProperty("Authorization", "Basic " + device.httpHash);
            }
            String boundary = Long.toHexString(System.currentTimeMillis());
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Each request may wait up to 10 s to connect and up to 10 s between reads, and
            // loadFromDevice makes one request per recipe file, so a slow device multiplies these
            // waits.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            return IOUtils.toString(in, "UTF-8");
        } catch (Exception ex) {
            data.printStackTrace(ex);
        } 
        return null;
   }
    
    /**
     * Puts the users model into the shared table and sets up its columns; the table model must
     * have at least eight columns, or getColumn throws.
     */
    public void showUsers() {
        showType = 0;
        jTableData.setModel(tmUser);
        jTableData.getTableHeader().setReorderingAllowed(false);
        // Sorting and column reordering are turned off so view row and column indexes stay equal
        // to model indexes, which ColorCellRenderer uses to index datas and textColor.
        jTableData.setRowSorter(null);
        jTableData.setAutoCreateRowSorter(false);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);
        // This JTable property stops any cell edit when the table loses focus, so an edit in
        // progress is not left open when a button is clicked.
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        TableColumn tc;
        // Column 0 is fixed at 60 px and keeps the default colour; columns 1 to 7 are coloured,
        // and column 3 is also fixed at 60 px.
        tc = jTableData.getColumnModel().getColumn(0);
        tc.setMinWidth(60);
        tc.setMaxWidth(60);
        tc = jTableData.getColumnModel().getColumn(1);
        tc.setCellRenderer(new ColorCellRenderer());
        tc = jTableData.getColumnModel().getColumn(2);
        tc.setCellRenderer(new ColorCellRenderer());
        tc = jTableData.getColumnModel().getColumn(3);
        tc.setCellRenderer(new ColorCellRenderer());
        tc.setMinWidth(60);
        tc.setMaxWidth(60);
        tc = jTableData.getColumnModel().getColumn(4);
        tc.setCellRenderer(new ColorCellRenderer());
        tc = jTableData.getColumnModel().getColumn(5);
        tc.setCellRenderer(new ColorCellRenderer());
        tc = jTableData.getColumnModel().getColumn(6);
        tc.setCellRenderer(new ColorCellRenderer());
        tc = jTableData.getColumnModel().getColumn(7);
        tc.setCellRenderer(new ColorCellRenderer());
    }
    
    /**
     * The recipe's model is built on its first selection and kept in tmRecipe for the renderer.
     * Every column except the first is coloured.
     */
    public void showRecipe(String recipeName) {
        showType = 1;
        // Models are cached per recipe name in recipeModels, so accept choices made in the table
        // survive switching entries, and mergeRecipe applies those same choices.
        tmRecipe = recipeModels.computeIfAbsent(recipeName, name -> new DataRecipeTableModel(this, project, name, recipesDev.get(name)));
        
        jTableData.setModel(tmRecipe);
        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.setRowSorter(null);
        jTableData.setAutoCreateRowSorter(false);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        TableColumn tc;
        tc = jTableData.getColumnModel().getColumn(0);
        tc.setMinWidth(60);
        tc.setMaxWidth(60);
        // Columns from 1 up to the model's column count are coloured, so a recipe's column count
        // comes from its model.
        for (int i = 1; i < tmRecipe.getColumnCount(); i++) {
            tc = jTableData.getColumnModel().getColumn(i);
            tc.setCellRenderer(new ColorCellRenderer());
        }
    }
    
    // cell renderer for User and Recipe tables
    // it colours the rows depending of their "type"
    private class ColorCellRenderer extends DefaultTableCellRenderer 
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, int row, int column) {
            // The row index is a view index and is used directly to index datas, which holds
            // because showUsers and showRecipe remove any row sorter.
            Component c = super.
                    getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            JLabel label = (JLabel) c;
            // The look-and-feel foreground is kept for column 0, for rows past the end of datas
            // and for columns with a null or missing colour.
            Color color = UIManager.getColor("Table.foreground");
            List<DataClass> datas = null;
            if (showType == 0) datas = tmUser.datas;
            else if (showType == 1) datas = tmRecipe.datas;
            if (column > 0 && datas != null && row < datas.size()) {
                DataClass dc = datas.get(row);
                // Column c takes textColor element c - 1; for example column 3 reads index 2, and
                // a column past the end of the list keeps the default colour.
                if (column <= dc.textColor.size() && dc.textColor.get(column - 1) != null) {
                    color = dc.textColor.get(column - 1);
                }
            }
            label.setForeground(color);
            return label;
        }
    }
    
    /**
     * Applies the accepted user rows to the project's users and writes them; it returns at once
     * when there is no model or no difference row.
     */
    private void mergeUsers() {
        try {
            if (tmUser == null || tmUser.datas.isEmpty()) return;
            // When type is not 1, each open UsersTopComponent showing this project has its content
            // saved with SaveUsers and is closed before the project users are changed; failures
            // while closing, including AssertionError, are ignored.
            if (type != 1) {
                for (Mode mode : WindowManager.getDefault().getModes()) {
                    for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                        if (tc.getClass() == UsersTopComponent.class && 
                                ((UsersTopComponent)tc).getProject().equals(project)) {
                            UsersTopComponent utc = (UsersTopComponent) tc;
                            utc.SaveUsers();
                            try {
                                tc.close();
                            } catch (Exception | AssertionError ex) {}
                        }
                    }
                }
            }
            boolean modified = false;
            // Only accepted rows are applied. Project and device users are looked up by the row's
            // name in mapPrj and mapDev, and an exception in one row is swallowed so the remaining
            // rows are still applied.
            for (DataClass dc : tmUser.datas) {
                try {
                    if (dc.accept) {
                        ProjectData.userOne useronPrj = tmUser.mapPrj.get(dc.name);
                        ProjectData.userOne useronDev = tmUser.mapDev.get(dc.name);
                        switch (dc.type) {
                            case 0: // changed
                                // The project id is kept across copy and written back, so the
                                // changed user keeps its project id.
                                Integer id = useronPrj.id;
                                // After copying, the project user keeps its own project id.
                                useronPrj.copy(useronDev);
                                useronPrj.id = id;
                                modified = true;
                                break;
                            case 1: // deleted
                                project.getData().users.remove(useronPrj);
                                modified = true;
                                break;
                            case 2: // added
                                // An added user gets its id from the project's usersMapID, keyed
                                // by name and device id, before the device object itself is added
                                // to the project list.
                                useronDev.id = project.getData().usersMapID.getID(useronDev.name, useronDev.id);
                                project.getData().users.add(useronDev);
                                modified = true;
                        }
                    }
                } catch (Exception ex) {}
            }
            // Users are written once, after all rows, and only when at least one row changed
            // something.
            if (modified) {
                project.getData().writeUsers();
            }
        } catch (Exception ex) {}
    }
    
    /**
     * Applies the accepted rows of one recipe to the project recipe of the same name and writes
     * the recipes when anything changed.
     */
    private void mergeRecipe(String recipeName) {
        try {
            LinkedList<ProjectData.recipe> recipes = project.getData().recipes;
            ProjectData.recipe recipe2 = null;
            // The first project recipe whose name matches is used; with no match the method
            // returns and none of the rows, added ones included, are applied.
            for (Iterator<ProjectData.recipe> it = recipes.iterator(); it.hasNext();) {
                ProjectData.recipe r = it.next();
                if (r.name.equals(recipeName)) {
                    recipe2 = r;
                    break;
                }
            }
            if (recipe2 == null) return;
            // When type is not 2, an open RecipeTopComponent for this project and recipe has its
            // content saved with SaveRecipe and is closed before the recipe is changed; failures
            // while closing are ignored.
            if (type != 2) {
                for (Mode mode : WindowManager.getDefault().getModes()) {
                    for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)) {
                        if (tc.getClass() == RecipeTopComponent.class && 
                                ((RecipeTopComponent)tc).getProject().equals(project) && 
                                ((RecipeTopComponent)tc).getRecipeName().equals(recipeName)) {
                            RecipeTopComponent rtc = (RecipeTopComponent) tc;
                            rtc.SaveRecipe();
                            try {
                                tc.close();
                            } catch (Exception | AssertionError ex) {}
                        }
                    }
                }
            }
            // The cached model carries the accept choices made on screen; a recipe never selected
            // gets a fresh model, so its rows keep whatever accept value that model starts with.
            DataRecipeTableModel tm = recipeModels.containsKey(recipeName) ? recipeModels.get(recipeName) : new DataRecipeTableModel(this, project, recipeName, recipesDev.get(recipeName));
            boolean modified = false;
            for (DataClass dc : tm.datas) {
                try {
                    if (dc.accept) {
                        switch (dc.type) {
                            case 0: // changed
                                // Project rows are matched by their first value being equal to the
                                // row name, and only the first match is replaced with the device
                                // row from mapDev.
                                for (ProjectData.recipeData recData : recipe2.datas) {
                                    if (recData.values.get(0).equals(dc.name)) {
                                        recData.values = tm.mapDev.get(dc.name);
                                        modified = true;
                                        break;
                                    }
                                }
                                break;
                            case 1: // deleted
                                for (ProjectData.recipeData recData : recipe2.datas) {
                                    if (recData.values.get(0).equals(dc.name)) {
                                        // The break right after the removal stops the loop, so
                                        // iteration does not continue over the changed list.
                                        recipe2.datas.remove(recData);
                                        modified = true;
                                        break;
                                    }
                                }
                                break;
                            case 2: // added
                                ProjectData.recipeData rd = new ProjectData.recipeData();
                                // Added rows take the device values and are appended at the end of
                                // the recipe.
                                rd.values = tm.mapDev.get(dc.name);
                                recipe2.datas.add(rd);
                                modified = true;
                                break;
                        }
                    }
                } catch (Exception ex) {}
            }
            if (modified) {
                project.getData().writeRecipes();
            }
        } catch (Exception ex) {}
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jSplitPaneMain = new javax.swing.JSplitPane();
        jPanelTable = new javax.swing.JPanel();
        jScrollPaneData = new javax.swing.JScrollPane();
        jTableData = new javax.swing.JTable();
        jScrollPaneList = new javax.swing.JScrollPane();
        jList = new javax.swing.JList<>();
        jButtonClose = new javax.swing.JButton();
        jLabelInfo = new javax.swing.JLabel();
        jButtonSave = new javax.swing.JButton();
        jButtonDownloadWithSave = new javax.swing.JButton();
        jButtonDownloadWithoutSave = new javax.swing.JButton();
        jLabelDescription = new javax.swing.JLabel();

        // The window's close button does nothing, so the dialog ends only through the buttons,
        // each of which sets exitCode.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.title")); // NOI18N

        jSplitPaneMain.setDividerLocation(200);

        jTableData.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        jScrollPaneData.setViewportView(jTableData);

        javax.swing.GroupLayout jPanelTableLayout = new javax.swing.GroupLayout(jPanelTable);
        jPanelTable.setLayout(jPanelTableLayout);
        jPanelTableLayout.setHorizontalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
        );
        jPanelTableLayout.setVerticalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE)
        );

        jSplitPaneMain.setRightComponent(jPanelTable);

        jScrollPaneList.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jScrollPaneList.border.title"))); // NOI18N
        jScrollPaneList.setViewportView(jList);

        jSplitPaneMain.setLeftComponent(jScrollPaneList);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jLabelInfo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jLabelInfo.text")); // NOI18N

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jButtonSave.text")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });

        jButtonDownloadWithSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownloadWithSave, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jButtonDownloadWithSave.text")); // NOI18N
        jButtonDownloadWithSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownloadWithSaveActionPerformed(evt);
            }
        });

        jButtonDownloadWithoutSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownloadWithoutSave, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jButtonDownloadWithoutSave.text")); // NOI18N
        jButtonDownloadWithoutSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDownloadWithoutSaveActionPerformed(evt);
            }
        });

        jLabelDescription.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelDescription, org.openide.util.NbBundle.getMessage(DataMergeJDialog.class, "DataMergeJDialog.jLabelDescription.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelDescription, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSplitPaneMain, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonSave)
                        .addGap(1, 1, 1)
                        .addComponent(jButtonDownloadWithSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonDownloadWithoutSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 31, Short.MAX_VALUE)
                        .addComponent(jButtonClose))
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonDownloadWithSave, jButtonDownloadWithoutSave});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(jSplitPaneMain)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonSave)
                    .addComponent(jButtonDownloadWithSave)
                    .addComponent(jButtonDownloadWithoutSave))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonDownloadWithSave, jButtonDownloadWithoutSave, jButtonSave});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Clearing run also stops a background load still in progress at its next check.
        run = false;
        exitCode = 0;
        dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    /**
     * Merges every listed entry in turn; a failure in one entry is swallowed and the others still
     * run, and exitCode is 3 whatever the outcome.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSaveActionPerformed
        ListModel lm = jList.getModel();
        for (int i = 0; i < lm.getSize(); i++) {
            try {
                String item = (String) lm.getElementAt(i);
                if (item.equals(bundle.getString("USERS"))) mergeUsers();
                else if (item.startsWith(bundle.getString("RECIPE"))) mergeRecipe(item.substring
                        (bundle.getString("RECIPE").length()));
            } catch (Exception ex) {}
        }
        exitCode = 3;
        dispose();
    }//GEN-LAST:event_jButtonSaveActionPerformed

    private void jButtonDownloadWithoutSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownloadWithoutSaveActionPerformed
        // Exit code 4 tells the caller to download without any merge.
        exitCode = 4;
        dispose();
    }//GEN-LAST:event_jButtonDownloadWithoutSaveActionPerformed

    /**
     * Performs the same merges as Save and also ends with exitCode 3, which sets it apart from the
     * download-without-save choice and its code 4.
     */
    private void jButtonDownloadWithSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonDownloadWithSaveActionPerformed
        ListModel lm = jList.getModel();
        for (int i = 0; i < lm.getSize(); i++) {
            try {
                String item = (String) lm.getElementAt(i);
                if (item.equals(bundle.getString("USERS"))) mergeUsers();
                else if (item.startsWith(bundle.getString("RECIPE"))) mergeRecipe(item.substring
                        (bundle.getString("RECIPE").length()));
            } catch (Exception ex) {}
        }
        exitCode = 3;
        dispose();
    }//GEN-LAST:event_jButtonDownloadWithSaveActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDownloadWithSave;
    private javax.swing.JButton jButtonDownloadWithoutSave;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JList<String> jList;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JScrollPane jScrollPaneList;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JTable jTableData;
    // End of variables declaration//GEN-END:variables
}
