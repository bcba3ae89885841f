/*
 * Compares a device's users and recipes, fetched over HTTP, with the open project's own copies,
 * and lets the user choose row by row which side goes into a merged result. The constructor builds
 * the widgets and calls load. In test mode load runs on a worker thread, otherwise in the calling
 * thread. load checks the project identity and downloads and parses the device data through
 * loadUsersAndRecipes. It then builds, on the event thread, one DataTableModel for users and one
 * for each differing recipe, and fills the left list through updateListAndInfo. Picking a list
 * entry swaps the matching model into the one shared table. Saving runs applyChanges, which writes
 * the chosen rows back into the project and refreshes open editor windows. The caller reads the
 * outcome from exitCode after dispose.
 */
package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.io.IOUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.AlternateJTable;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.renvimex.myscadaproject.user.UsersTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * In test mode, fields such as usersDev, recipesDev and mapRec are written on a worker thread and
 * then read on the event thread inside runOnEdt blocks. Because runOnEdt waits for each block to
 * finish, the two threads never use them at the same time.
 */
@SuppressWarnings("Duplicates")
public class DataMergeTableJDialog extends JDialog
{
    /**
     * Returns the single table whose model is replaced each time a list entry is picked, so
     * callers see whichever model is current.
     */
    public JTable getTable()
    {
        return jTableData;
    }

    private final Project project;
    /**
     * Supplies the alias shown in the title and the HTTP base path that every download is built
     * on.
     */
    private final ProjectData.device device;
    /**
     * Used only for the message shown in type 2 mode when nothing differs. The loop in load and
     * the one in loadUsersAndRecipes each declare a local of the same name that hides it.
     */
    private String recName="";
    /**
     * 1 limits the comparison to users, 2 limits it to recipes, and any other value compares both.
     * loadUsersAndRecipes, updateListAndInfo and the info texts all branch on it.
     */
    private final int type;
    /**
     * When true, updateListAndInfo disposes the dialog as soon as it finds nothing to merge.
     */
    private boolean sameClose=false;
    /**
     * Cleared by the close button and by the window close. It is volatile because a load running
     * on the worker thread reads it between steps to give up early.
     */
    private volatile boolean run=true;

    /**
     * Device users after parsing, minus one fixed account. It stays null when type is 2, when the
     * download returns nothing, or when parsing throws. The info texts read null as "users not
     * compared".
     */
    private List<ProjectData.userOne> usersDev=null;
    /**
     * Maps each recipe name to its device rows. Each row holds the cell texts for r0, r1, …
     * followed by exactly one row id (the myid value, or an empty string). Entries follow the
     * project's recipe order.
     */
    private final Map<String,LinkedList<LinkedList<String>>> recipesDev=new LinkedHashMap<>();
    /**
     * Raw downloaded text for each recipe name. A name that is absent means that recipe was not
     * read from the device.
     */
    private final Map<String,String> mapRec=new LinkedHashMap<>();
    /**
     * Always created once the project IDs match, even when usersDev is null. That is why
     * updateListAndInfo checks usersDev before asking this model whether the data is equal.
     */
    private DataTableModel tmUsers=null;

    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");
    /**
     * The red and green status colors depend on whether the current look and feel is light: darker
     * shades for a light theme, brighter ones for a dark theme.
     */
    private final Color colorError=(new Utility().isLaFLight()?new Color(160,0,0):new Color(220,0,0));
    private final Color colorOK=(new Utility().isLaFLight()?new Color(0,120,0):new Color(0,200,0));


    /**
     * If test is true, the Save button is offered and load runs on a new thread, so this
     * constructor returns at once. If test is false, the two download buttons are offered and load
     * runs here. In that case the constructor returns only after load has either disposed the
     * dialog with an exitCode or made it visible, and it blocks there when the dialog is modal.
     */
    public DataMergeTableJDialog(java.awt.Frame parent, boolean modal,Project prj,ProjectData.device device,boolean test,int type,String recName,boolean sameClose)
    {
        super(parent, modal);

        initComponents();

        this.project=prj;
        this.device=device;
        this.type=type;
        this.recName=recName;
        this.sameClose=sameClose;

        Utility.setEditorIcon(this);

        // Every control that depends on the comparison starts hidden. load and updateListAndInfo
        // decide which of them to show once the data is known.
        jButtonSave.setVisible(false);
        jButtonDownloadWithSave.setVisible(false);
        jButtonDownloadWithoutSave.setVisible(false);
        jSplitPaneMain.setVisible(false);
        jLabelInfo2.setVisible(false);

        this.setTitle(String.format(bundle.getString("DataMergeTableJDialog.title"),device.alias));

        // Clicking the header of column 1 or column 3 fills the result of every row in the shown
        // model from that side. Clicks on other columns, and any click before a list entry has
        // been picked (while tmAkt is still null), do nothing.
        jTableData.getTableHeader().addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int column = jTableData.columnAtPoint(e.getPoint());
                switch (column)
                {
                    case 1:
                        if(tmAkt!=null) tmAkt.allProjectToResult();
                        break;
                    case 3:
                        if(tmAkt!=null) tmAkt.allDeviceToResult();
                        break;
                }
            }
        });

        // Header tooltips match the two click actions. Over any other column the tooltip is set to
        // null, which removes it.
        jTableData.getTableHeader().addMouseMotionListener(new MouseMotionAdapter()
        {
            @Override
            public void mouseMoved(MouseEvent e)
            {
                int column = jTableData.columnAtPoint(e.getPoint());
                String str=null;
                switch (column)
                {
                    case 1:
                        str=bundle.getString("AllProjectToRes");
                        break;
                    case 3:
                        str=bundle.getString("AllDeviceToRes");
                        break;
                }
                jTableData.getTableHeader().setToolTipText(str);
            }
        });

        if(test)
        {
            Thread t=new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    load(parent,test);
                }
            });
            t.start();
        }
        else load(parent,test);
    }
    private void load(java.awt.Frame parent,boolean test)
    {
        // Only the exact text "equal" leads to a comparison. "nonequal" means the device holds a
        // different project, and any other answer is treated as the device being unreachable.
        String str=new DownloadCheck().checkProjectID(project ,device,null,null);
        switch (str)
        {
            case "nonequal":
                // In test mode the dialog stays open and shows a large red message. In download
                // mode it closes at once, and the caller reads exitCode 1.
                if(test) runOnEdt(() ->
                {
                    jLabelInfo.setText(bundle.getString("DifferentProject"));
                    jLabelInfo.setForeground(colorError);
                    jLabelInfo.setFont(new java.awt.Font("Tahoma", Font.BOLD, 18));
                });
                else
                {
                    exitCode=1;//different project on server
                    dispose();
                }
                break;
            case "equal":
                // The network requests and parsing run in the current thread, which is the worker
                // thread in test mode. Only the model building and the widget changes below are
                // moved onto the event thread.
                loadUsersAndRecipes();
                runOnEdt(() ->
                {
                // run is checked again because the user may have closed the dialog while the
                // downloads were running. After that, no models are built and no controls are
                // shown.
                if(run)
                {
                    tmUsers=new DataTableModel(project,this);
                    tmUsers.setData(usersDev,null,"");
                    // Each row's result starts out as the device's value. The user then switches
                    // individual rows or whole columns back to the project side.
                    tmUsers.allDeviceToResult();

                    // Only recipes whose device rows differ from the project rows keep a model
                    // here. An identical recipe gets no model and therefore no list entry.
                    if(!recipesDev.isEmpty())
                    {
                        tmRecipeDatas.clear();
                        for(Map.Entry<String, LinkedList<LinkedList<String>>> ent:recipesDev.entrySet())
                        {
                            String recName=ent.getKey();
                            LinkedList<LinkedList<String>> dev=ent.getValue();

                            DataTableModel tm=new DataTableModel(project,this);
                            tm.setData(null,dev,recName);
                            if(!tm.dataIsEqual())
                            {
                                tmRecipeDatas.put(recName, tm);
                                tm.allDeviceToResult();
                            }
                        }
                    }
                    jTableData.repaint();
                }
                if(run)
                {
                    // The description text has one slot, filled with the wording for a test run or
                    // for a download.
                    String infoTxt=String.format(bundle.getString("DataMergeJDialogInfoTextTable"),(test?bundle.getString("DataMergeJDialogInfoTextTest"):bundle.getString("DataMergeJDialogInfoTextDownload")));
                    jLabelDescription.setText(infoTxt);
                    updateListAndInfo();

                    if(test)jButtonSave.setVisible(true);
                    else
                    {
                        jButtonDownloadWithSave.setVisible(true);
                        jButtonDownloadWithoutSave.setVisible(true);
                    }

                    // A non-empty list means something differs. The first entry is selected and
                    // its table is configured before the dialog becomes visible, so the dialog
                    // never opens with an empty table.
                    if(jListDevice.getModel().getSize()>0)
                    {
                        jListDevice.setSelectedIndex(0);
                        onListSelectionChanged();

                        setLocationRelativeTo(parent);
                        this.setVisible(true);
                    }
                    else
                    {
                        // Nothing differs. Test mode only hides Save again, while download mode
                        // closes with exitCode 2 so the caller can go on without asking.
                        if(test) jButtonSave.setVisible(false);
                        else
                        {
                            exitCode=2;//project were same
                            dispose();
                        }
                    }
                }
                else
                {
                    // The dialog was closed during loading, so the caller gets exitCode 0, the
                    // same as a cancel.
                    exitCode=0;
                    dispose();
                }
                });
                break;
            default:
                if(test) runOnEdt(() ->
                {
                    jLabelInfo.setText(bundle.getString("DeviceNotAvailable"));
                    jLabelInfo.setForeground(colorError);
                    jLabelInfo.setFont(new java.awt.Font("Tahoma", Font.BOLD, 18));
                });
                else
                {
                    exitCode=1;//device not available
                    dispose();
                }
                break;

        }
        // Runs after every branch. It only has an effect once a list entry has set tmAkt, which
        // for a shown dialog happened just above.
        runOnEdt(() -> { if(tmAkt!=null) tmAkt.showBoldTitle(); });
    }

    /**
     * Runs r on the event thread and waits for it to finish, so each step of load sees the widget
     * changes made by the step before. On the event thread itself r runs directly, because
     * invokeAndWait refuses to be called there. Exceptions from r are logged, not rethrown.
     */
    private static void runOnEdt(Runnable r)
    {
        if(SwingUtilities.isEventDispatchThread()) r.run();
        else
        {
            try{SwingUtilities.invokeAndWait(r);}
            catch(Exception e){data.printStackTrace(e);}
        }
    }

    /**
     * Fills usersDev, mapRec and recipesDev from the device, skipping users when type is 2 and
     * recipes when type is 1. It does blocking network input/output, so in test mode it runs on
     * the worker thread. Failures for a single download leave that part empty rather than stopping
     * the whole load.
     */
    private void loadUsersAndRecipes()
    {
        String httpPath=device.getHttpPath();
        // Reset before any download so that a skipped or failed user download always leaves null.
        usersDev=null;

        if(this.type!=2)//only recipes
        {
            // The t parameter is the current time in whole seconds, so the URL differs between
            // requests made in different seconds.
            String res=downloadText(httpPath+"/data/every/users.json?t="+System.currentTimeMillis()/1000L);
            if(res!=null && !res.isEmpty())
            {
                if(run)
                {
                    try
                    {
                        java.lang.reflect.Type typeUsers=new TypeToken<List<ProjectData.userOne>>(){}.getType();
                        // Empty strings in these three fields are turned into an empty JSON array
                        // and zeros, so Gson receives an array and numbers where it expects them.
                        // This must happen before the loops below, which skip empty quoted values.
                        res=res.replace("\"groupIDs\":\"\"","\"groupIDs\":[]");
                        res=res.replace("\"timeout\":\"\"","\"timeout\":0");
                        res=res.replace("\"expire\":\"\"","\"expire\":0");
                        // strip the quotes around quoted numeric timeout and expire values
                        String txt1="\"timeout\":\"";
                        String txt2="\"";
                        // Each pass removes the quotes around one quoted timeout value. For
                        // [{"timeout":"30"}], pos1 finds the key, pos2 finds the quote after 30,
                        // and the text becomes [{"timeout":30}]. The loop stops when no quoted
                        // timeout is left. pos1>0 holds for every real match, because the JSON
                        // text opens with a bracket.
                        while(true)
                        {
                            int pos1=res.indexOf(txt1);
                            int pos2=res.indexOf(txt2,pos1+txt1.length());
                            if(pos1>0 && pos2>pos1+txt1.length())
                                res=res.substring(0,pos1+txt1.length()-1)+res.substring(pos1+txt1.length(),pos2)+res.substring(pos2+1);
                            else break;
                        }
                        // Same unquoting pass for expire. The txt2 closing quote is reused.
                        txt1="\"expire\":\"";
                        while(true)
                        {
                            int pos1=res.indexOf(txt1);
                            int pos2=res.indexOf(txt2,pos1+txt1.length());
                            if(pos1>0 && pos2>pos1+txt1.length())
                                res=res.substring(0,pos1+txt1.length()-1)+res.substring(pos1+txt1.length(),pos2)+res.substring(pos2+1);
                            else break;
                        }
                        usersDev =new Gson().fromJson(res, typeUsers);
                        // Removes the first user with this fixed account name, so it is never
                        // offered for merging. The break right after remove ends the for-each
                        // before it can step over the changed list.
                        for(ProjectData.userOne uo:usersDev)
                        {
                            if(uo.name.equals("renvimex"))
                            {
                                usersDev.remove(uo);
                                break;
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // If Gson throws, no list was ever assigned, so usersDev stays null and
                        // the user part is later reported as not compared.
                        data.printStackTrace(e);
                    }
                }
            }
        }

        recipesDev.clear();
        if(this.type!=1)//only users
        {
            // One request is made for each recipe the project has. A recipe the device lacks, or
            // whose request fails, is simply missing from mapRec, so only recipes known to the
            // project can appear.
            LinkedList<ProjectData.recipe> recipes=project.getData().recipes;
            for(ProjectData.recipe rec:recipes)
            {
                try
                {
                    String res = downloadText(httpPath + "/data/storage2/" + rec.name + ".rcp?t=" + System.currentTimeMillis() / 1000L);
                    if (res != null && !res.isEmpty())
                    {
                        mapRec.put(rec.name, res);
                    }
                }
                catch (Exception ignore){}
            }
            // Parsing stops early if the dialog was closed in the meantime. load checks run again
            // before using recipesDev, so a partly filled map is never shown.
            for(Map.Entry<String, String> ent:mapRec.entrySet())
            {
                if(!run) return;
                String recName=ent.getKey();
                String s=ent.getValue();
                // json-simple returns null for text it cannot parse, and the null check then skips
                // that recipe.
                Object oo=JSONValue.parse(s);
                JSONArray array=(JSONArray) oo;
                if(array!=null)
                {
                    LinkedList<LinkedList<String>> recData=new LinkedList<>();
                    // Each array element is one recipe row, stored as a JSON object whose keys are
                    // r0, r1, … plus an optional myid.
                    for(int i=0;i<array.size();i++)
                    {
                        JSONObject json=(JSONObject) array.get(i);
                        Set keySet=json.keySet();
                        {
                            LinkedList<String> row=new LinkedList<>();
                            // Keys are read by number, r0 then r1 and so on, so cell order follows
                            // the index rather than the object's own key order. The key count
                            // includes myid. With r0, r1, r2 and myid, the loop tries r0 to r3 and
                            // skips the missing r3.
                            for(int i2=0;i2<keySet.size();i2++)
                            {
                                String kk="r"+i2;
                                if(keySet.contains(kk))
                                {
                                    Object o=json.get(kk);
                                    String item="";
                                    // Strings, integers and floating-point numbers are turned into
                                    // text. A value of any other type is stored as an empty cell,
                                    // so the column count stays the same.
                                    if(o.getClass().equals(String.class)) item = (String) o;
                                    else if(o.getClass().equals(Integer.class)) item = ((Integer) o).toString();
                                    else if(o.getClass().equals(Long.class)) item = ((Long) o).toString();
                                    else if(o.getClass().equals(Double.class)) item = ((Double) o).toString();
                                    row.add(item);
                                }
                            }
                            // The row id always goes last. That is what lets applyRecipes trim
                            // values to the item count plus one.
                            if(keySet.contains("myid"))
                            {
                                Object myid=json.get("myid");
                                row.add((String) myid);
                            }
                            else row.add("");//no myid, add empty string

                            recData.add(row);
                        }
                    }
                    recipesDev.put(recName, recData);
                }
            }
        }
    }
    /**
     * Builds the left list from what differs and sets the status labels. It must run on the event
     * thread after the models exist, because it reads tmUsers and tmRecipeDatas.
     */
    private void updateListAndInfo()
    {
        LinkedList<String> items=new LinkedList<>();
        // Users get an entry only when they were loaded and the comparison model reports a
        // difference.
        if(usersDev!=null && !tmUsers.dataIsEqual())
        {
            items.add(bundle.getString("USERS"));
        }

        // Each recipe entry is the RECIPE bundle prefix followed by the recipe name.
        // onListSelectionChanged strips the same prefix to get the name back.
        for(Map.Entry<String, DataTableModel> ent:tmRecipeDatas.entrySet())
        {
            String name=ent.getKey();
            items.add(bundle.getString("RECIPE")+name);
        }

        // Nothing to merge. The message depends on the comparison mode and on whether the device
        // data could be read at all.
        if(items.isEmpty())
        {
            switch (type)
            {
                case 1:
                    if(usersDev==null) jLabelInfo.setText(bundle.getString("UsersNotChanged"));
                    else jLabelInfo.setText(bundle.getString("SameDataUsers"));
                    break;
                case 2:
                    // In recipes-only mode, a recipe that was not read from the device gets the
                    // "not changed" text with its name filled in. One that was read but is
                    // identical gets the "same data" text.
                    if(mapRec==null || !mapRec.containsKey(recName)) jLabelInfo.setText(String.format(bundle.getString("RecipeNotChanged"),recName));
                    else jLabelInfo.setText(bundle.getString("SameDataRecipes"));
                    break;
                default:
                    if(usersDev==null) jLabelInfo.setText(bundle.getString("SameDataUsersNotChanged"));
                    else jLabelInfo.setText(bundle.getString("SameData"));
                    break;
            }
            // Disposing here happens before the label changes below. Those changes still run on
            // the disposed dialog, and nothing else is shown.
            if(sameClose) dispose();
            jLabelInfo.setForeground(colorOK);
            jLabelInfo.setFont(new java.awt.Font("Tahoma", Font.BOLD, 18));
            jLabelDescription.setVisible(false);
            jSplitPaneMain.setVisible(false);
            jButtonSave.setVisible(false);

            // The new empty list is not put into the scroll pane. Its only use is that load reads
            // its size of zero to decide between showing the dialog and closing it.
            String[] items2 = new String[0];
            jListDevice = new javax.swing.JList<>(items2);
        }
        else
        {
            jSplitPaneMain.setVisible(true);
            jLabelInfo.setVisible(false);
            jLabelInfo2.setVisible(true);

            // JList takes an array, so the ordered entry list is copied into one of the same size.
            String[] items2=new String[items.size()];
            int i=0;
            for(String item:items)
            {
                items2[i++]=item;
            }

            jListDevice = new javax.swing.JList<>(items2);
            jListDevice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            jScrollPaneList.setViewportView(jListDevice);

            // One listener instance is created on first use and attached to each new list.
            // Switching tables follows mouse clicks only, because no list selection listener is
            // registered.
            if(deviceListListener==null)
            {
                deviceListListener = new MouseAdapter()
                {
                    @Override
                    public void mouseClicked(MouseEvent e)
                    {
                        onListSelectionChanged();
                    }
                };
            }
            else
            {
                jListDevice.removeMouseListener(deviceListListener);
            }
            jListDevice.addMouseListener(deviceListListener);


            // The second label is shown only when both users and recipes are compared and users
            // could not be loaded. It then says, in green, that users were left unchanged while
            // recipes are listed.
            switch (type)
            {
                case 1:
                case 2:
                    jLabelInfo2.setVisible(false);
                    break;
                default:
                    if(usersDev==null)
                    {
                        jLabelInfo2.setText(bundle.getString("UsersNotChanged"));
                        jLabelInfo2.setForeground(colorOK);
                    }
                    else jLabelInfo2.setVisible(false);
                    break;

            }
        }
    }
    /**
     * Shared click handler for the device list. It is kept in a field so that every list created
     * by updateListAndInfo reuses the same instance.
     */
    private MouseListener deviceListListener =null;
    /**
     * Maps the selected entry back to its model. An entry equal to the USERS text shows the users
     * table, and one with the RECIPE prefix shows that recipe. With no selection nothing changes.
     */
    private void onListSelectionChanged()
    {
        if(jListDevice.getSelectedIndex()>=0)
        {
            String item=jListDevice.getSelectedValue();
            if(item.equals(bundle.getString("USERS"))) showUsersTable();
            else if(item.startsWith(bundle.getString("RECIPE")))
            {
                item=item.substring(bundle.getString("RECIPE").length());
                showRecipeTable(item);
            }

            // Called after every switch so the title of the newly shown model is drawn in bold.
            if(tmAkt!=null) tmAkt.showBoldTitle();
        }
    }

    /**
     * Returns the whole response body decoded as UTF-8, or null on any failure after logging it.
     * Failures include a malformed URL, a timeout, or an error status, which makes getInputStream
     * throw.
     */
    private String downloadText(String path)
    {
        HttpURLConnection conn=null;
        try
        {
            URL url = new URL(path);
            conn = (HttpURLConnection) url.openConnection();

            String boundary=Long.toHexString(System.currentTimeMillis());

                String requestMethod="GET";
                conn.setRequestMethod(requestMethod);
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                conn.setAuthenticator(new Authenticator()
                {
                    @Override protected PasswordAuthentication getPasswordAuthentication()
                    {
                        return new PasswordAuthentication("",("").toCharArray());
                    }
                });
                // A 30-second limit applies both to connecting and to each read. This bounds how
                // long an unreachable device can block the worker thread, or the caller in
                // download mode, per request.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);

            InputStream input = conn.getInputStream();
            String ret= IOUtils.toString(input, "UTF-8");
            // The body has been fully read into ret by this point, so errors while disconnecting
            // are ignored and the text is still returned.
            try{conn.disconnect();}catch (Exception e){}
            return ret;
        }
        catch(Exception e)
        {
            data.printStackTrace(e);
            try{if(conn!=null) conn.disconnect();}catch (Exception e2){}
            return null;
        }
    }
    /**
     * The model is set before configureTable because setModel rebuilds the column model from the
     * new model. Renderers and widths set earlier would be lost.
     */
    private void showUsersTable()
    {
        jTableData.setModel(tmUsers);
        tmAkt=tmUsers;
        configureTable();

        // The check boxes are loaded from the model's own flags, so each model keeps its view
        // settings when the user switches between list entries.
        jCheckBoxExpanded.setSelected(tmUsers.getTreeExpanded());
        jCheckBoxOnlyChangedItems.setVisible(jCheckBoxExpanded.isSelected());
        jCheckBoxExpanded.setText(bundle.getString("ShowDataUser"));
        jCheckBoxOnlyChanged.setSelected(tmUsers.getOnlyChanged());
        jCheckBoxOnlyChanged.setText(bundle.getString("OnlyChangedUsers"));
        jCheckBoxOnlyChangedItems.setSelected(tmUsers.getOnlyChangedItems());
    }
    /**
     * Recipe name mapped to its comparison model, only for recipes whose device rows differ, in
     * project recipe order. applyRecipes removes rows from each model's datasAll while it writes.
     */
    private final Map<String,DataTableModel> tmRecipeDatas=new LinkedHashMap<>();
    /**
     * The model currently in the table. It is null until the first list entry is shown, and the
     * header clicks and bold-title refreshes check for that.
     */
    private DataTableModel tmAkt=null;
    /**
     * A name without a model leaves the table and check boxes as they are.
     */
    private void showRecipeTable(String recipeName)
    {
        DataTableModel tm=tmRecipeDatas.get(recipeName);
        if(tm!=null)
        {
            jTableData.setModel(tm);
            tmAkt=tm;
            configureTable();
            jCheckBoxExpanded.setSelected(tm.getTreeExpanded());
            jCheckBoxOnlyChangedItems.setVisible(jCheckBoxExpanded.isSelected());
            jCheckBoxExpanded.setText(bundle.getString("ShowDataRecipe"));
            jCheckBoxOnlyChanged.setSelected(tm.getOnlyChanged());
            jCheckBoxOnlyChanged.setText(bundle.getString("OnlyChangedRecipes"));
            jCheckBoxOnlyChangedItems.setSelected(tm.getOnlyChangedItems());
        }
    }
    /**
     * Expects five columns: 0, 2 and 4 hold JTree cells, while 1 and 3 are fixed 30-pixel choice
     * columns. Sorting is switched off because the choice renderer passes view row numbers
     * straight to the model's equal method.
     */
    private void configureTable()
    {
        jTableData.getTableHeader().setReorderingAllowed(false);
        jTableData.setRowSorter(null);
        jTableData.setAutoCreateRowSorter(false);
        jTableData.setGridColor(ProjectDataConstants.tableGridColor);

        // Ends a running cell edit when the table loses focus.
        jTableData.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Replaces the AUTO_RESIZE_OFF set in initComponents, so the three tree columns share the
        // width left over by the two fixed columns.
        jTableData.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        TableColumn column;
        column = jTableData.getColumnModel().getColumn(0);
        column.setCellRenderer(new JTableJTreeRenderer());

        column = jTableData.getColumnModel().getColumn(1);
        column.setMinWidth(30);
        column.setMaxWidth(30);
        TableCellRenderer renderer =new BooleanTextCellRenderer();
        column.setCellRenderer(renderer);

        column = jTableData.getColumnModel().getColumn(2);
        column.setCellRenderer(new JTableJTreeRenderer());

        column = jTableData.getColumnModel().getColumn(3);
        column.setMinWidth(30);
        column.setMaxWidth(30);
        renderer =new BooleanTextCellRenderer();
        column.setCellRenderer(renderer);

        column = jTableData.getColumnModel().getColumn(4);
        column.setCellRenderer(new JTableJTreeRenderer());
    }

    /**
     * The tree columns hold JTree components as their values, and the renderer returns each tree
     * itself. Every time a cell is painted, the row height is set to that tree's preferred height,
     * so expanding a tree makes its row taller.
     */
    private class JTableJTreeRenderer extends DefaultTableCellRenderer
    {
        JTableJTreeRenderer(){super();}
        @Override
        public Component getTableCellRendererComponent(JTable table2, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            JTree ta=(JTree)value;
            // Any failure while resizing the row is ignored, and the row keeps its previous
            // height.
            try{table2.setRowHeight(row, ta.getPreferredSize().height);}
            catch(Exception e){}
            return ta;
        }
    }

    /**
     * Draws the two choice columns as short symbols. ">>" or "<<" means that side is chosen for
     * the result. "X" means the choice deletes the result row. A faded "=" means both sides
     * already agree. Tooltips explain each symbol.
     */
    private class BooleanTextCellRenderer extends DefaultTableCellRenderer
    {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            JLabel label=(JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            DataTableModel tm=(DataTableModel) table.getModel();
            boolean bold=true;
            String tip="";
            // A true cell value means this side's data is chosen for the result of that row.
            if((Boolean) value)
            {
                String txt="";
                if(column==1)
                {
                    // Column 1 with column 4 empty and column 2 set shows X, marking a deletion.
                    // Otherwise it shows >>, unless both neighbours are set and the model reports
                    // no difference that matters.
                    if(table.getValueAt(row, 4)==null && table.getValueAt(row, 2)!=null)
                    {
                        txt="X";
                        tip=bundle.getString("ResultDelete");
                    }
                    else
                    {
                        txt=">>";
                        tip=bundle.getString("ResultProject");
                        if(table.getValueAt(row, 4)!=null && table.getValueAt(row, 2)!=null)
                        {
                            // For column 1, only a result of 2 from tm.equal keeps the arrow bold.
                            // For column 3 below, only a result of 1 does. Any other result turns
                            // the choice into a faded "=" with the "same" tooltip.
                            int eq=tm.equal(row);
                            bold = eq == 2;
                            if(!bold)
                            {
                                txt = "=";
                                tip = bundle.getString("ResultSame");
                            }
                        }
                    }
                }
                else if(column==3)
                {
                    // The same rules as for column 1, mirrored: the X test looks at column 0, and
                    // the arrow points the other way.
                    if(table.getValueAt(row, 0)==null && table.getValueAt(row, 2)!=null)
                    {
                        txt="X";
                        tip=bundle.getString("ResultDelete");
                    }
                    else
                    {
                        txt="<<";
                        tip=bundle.getString("ResultDevice");
                        if(table.getValueAt(row, 0)!=null && table.getValueAt(row, 2)!=null)
                        {
                            int eq=tm.equal(row);
                            bold = eq == 1;
                            if(!bold)
                            {
                                txt = "=";
                                tip = bundle.getString("ResultSame");
                            }
                        }
                    }
                }
                label.setText(txt);
            }
            else
            {
                // Without a choice, "=" is still shown when that side has data, in column 0 for
                // column 1 and in column 4 for column 3. An empty side leaves the cell blank.
                if((column==1 && table.getValueAt(row, 0)!=null) || (column==3 && table.getValueAt(row, 4)!=null))
                {
                    label.setText("=");
                    bold=false;
                    tip=bundle.getString("ResultSame");
                }
                else label.setText("");
            }
            // Symbols that matter are drawn bold in the table's text color. Matching or inactive
            // ones are drawn in plain text brightened twice, which makes them look faded.
            if(bold)
            {
                label.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
                label.setForeground(table.getForeground());
            }
            else
            {
                label.setFont(new java.awt.Font("Tahoma", Font.PLAIN, 14));
                label.setForeground(table.getForeground().brighter().brighter());
            }

            // The background and border are reset on every call. The base renderer reuses one
            // label for all cells and would otherwise keep selection and focus styling.
            label.setBackground(table.getBackground());
            label.setBorder(null);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setToolTipText(tip);
            return label;
        }
    }

    /**
     * Writes the merged users into the project, then always moves on to the recipes. It runs only
     * from the Save and download-with-save buttons, before exitCode 3 is set.
     */
    private void applyChanges()
    {
        // Skipped when users were never compared or when the model has no rows, so the project's
        // users stay as they were.
        if(tmUsers!=null && !tmUsers.datasAll.isEmpty())
        {
            // Result users keyed by name. If two result rows share a name, the later one replaces
            // the earlier.
            Map<String, ProjectData.userOne> mapDev = new LinkedHashMap<>();
            for(DataTableModel.ShowData sh:tmUsers.datasAll)
            {
                if(sh.userResult!=null)
                {
                    ProjectData.userOne uo=sh.userResult;
                    mapDev.put(uo.name,uo);
                }
            }
            List<ProjectData.userOne> endUserList=new ArrayList<>();
            // The project's order is kept for names that are still in the result. A project user
            // with no result row is left out of the new list, which is how a deletion takes
            // effect.
            for(ProjectData.userOne uo:project.getData().users)
            {
                ProjectData.userOne uo2=mapDev.get(uo.name);
                if(uo2!=null)
                {
                    endUserList.add(uo2);
                    mapDev.remove(uo.name);
                }
            }
            // Names still left are users that exist only in the result, such as ones taken from
            // the device. They go at the end, with an id from usersMapID.getID, which receives the
            // name and the device id.
            for(Map.Entry<String, ProjectData.userOne> ent:mapDev.entrySet())
            {
                ProjectData.userOne uou=ent.getValue();
                uou.id=project.getData().usersMapID.getID(uou.name, uou.id);
                endUserList.add(uou);
            }
            project.getData().users=endUserList;
            project.getData().writeUsers();


            // Every open users window for this project reloads its list. The break leaves only the
            // inner loop, so all window modes are still searched.
            for(Mode mode: WindowManager.getDefault().getModes())
            {
                for(TopComponent tt:WindowManager.getDefault().getOpenedTopComponents(mode))
                {
                    if(tt.getClass()==UsersTopComponent.class && ((UsersTopComponent)tt).getProject().equals(project))
                    {
                        UsersTopComponent utc=(UsersTopComponent)tt;
                        utc.showUsers(project.getPathProj());
                        break;
                    }
                }
            }
        }
        applyRecipes();
    }
    /**
     * For every recipe that had differences, rebuilds its rows from the model's result column.
     * Existing rows keep the project's order and new rows follow them. Any exception is logged and
     * rethrown unchecked, so the caller's exitCode and dispose lines after applyChanges are
     * skipped.
     */
    private void applyRecipes()
    {
        try
        {
            for(Map.Entry<String, DataTableModel> entRec:tmRecipeDatas.entrySet())
            {
                String recName=entRec.getKey();
                DataTableModel tm=entRec.getValue();

                for(ProjectData.recipe rec:project.getData().recipes)
                {
                    if(rec.name.equals(recName))
                    {
                        LinkedList<ProjectData.recipeData> datas=new LinkedList<>();
                        LinkedList<String> dataMyIDs=new LinkedList<>();
                        // First pass, in project order: for each project row, the result row with
                        // the same myid is taken. It is then removed from datasAll so the second
                        // pass does not add it again. The break right after remove keeps the
                        // for-each loop valid.
                        for(int i=0;i<rec.datas.size();i++)
                        {
                            String myid=rec.dataMyIDs.get(i);
                            for(DataTableModel.ShowData sh:tm.datasAll)
                            {
                                if(sh.recipeResult!=null && sh.recipeResultID.equals(myid))
                                {
                                    ProjectData.recipeData rd=new ProjectData.recipeData();
                                    // Values are trimmed from the end to at most one more entry
                                    // than the recipe has items. With 3 items, a 5-entry row loses
                                    // its last two.
                                    rd.values=sh.recipeResult;
                                    while(rd.values.size()>rec.items.size()+1) rd.values.removeLast();
                                    datas.add(rd);
                                    dataMyIDs.add(myid);
                                    tm.datasAll.remove(sh);
                                    break;
                                }
                            }
                        }
                        // Second pass: whatever result rows are left have no matching project row,
                        // so they are added at the end with an id.
                        for(DataTableModel.ShowData sh:tm.datasAll)
                        {
                            if(sh.recipeResult!=null)
                            {
                                ProjectData.recipeData rd=new ProjectData.recipeData();
                                rd.values=sh.recipeResult;
                                while(rd.values.size()>rec.items.size()+1) rd.values.removeLast();
                                datas.add(rd);
                                String myid=sh.recipeResultID;
                                // An id that is missing, not a number, or not positive is replaced
                                // by one more than the largest numeric id collected so far. For
                                // example, with ids 3 and 7 already in dataMyIDs, an empty id
                                // becomes 8.
                                Long ll=0L;
                                try{ll=Long.valueOf(myid);}catch(Exception e){}
                                if(ll<=0)
                                {
                                    ll=0L;
                                    for(String str:dataMyIDs)
                                    {
                                        long l=0L;
                                        try{l=Long.valueOf(str);}catch(Exception ignored){}
                                        if(l>ll) ll=l;
                                    }
                                    ll=ll+1L;
                                }

                                dataMyIDs.add(ll.toString());
                            }
                        }

                        rec.datas=datas;
                        rec.dataMyIDs=dataMyIDs;

                        // An open editor showing this recipe for this project reloads its table
                        // and has deleteSaveAllCookies called on it. The break leaves only the
                        // inner loop.
                        for(Mode mode: WindowManager.getDefault().getModes())
                        {
                            for(TopComponent tt:WindowManager.getDefault().getOpenedTopComponents(mode))
                            {
                                if(tt.getClass()==RecipeTopComponent.class && ((RecipeTopComponent)tt).getProject().equals(project) && ((RecipeTopComponent)tt).getRecipeName().equals(recName))
                                {
                                    RecipeTopComponent utc=(RecipeTopComponent)tt;
                                    utc.setTableData();
                                    utc.deleteSaveAllCookies();
                                    break;
                                }
                            }
                        }
                        // Only the first project recipe with a matching name is rebuilt.
                        break;
                    }
                }
            }
            // All recipes are written once after the loop, even when no recipe model existed.
            project.getData().writeRecipes();
        }
        catch (Exception e){data.printStackTrace(e); throw new RuntimeException(e);}
    }
    /**
     * Builds all widgets and the layout. The constructor calls it before it assigns project,
     * device and the other fields, so none of them are available here.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {                          

        jSplitPaneMain = new org.renvimex.datamodule.objects.DividerJSplitPane();
        jPanelTable = new javax.swing.JPanel();
        jPanelRight = new javax.swing.JPanel();
        jScrollPaneData = new javax.swing.JScrollPane();
        jTableData = new AlternateJTable();
        jCheckBoxExpanded = new javax.swing.JCheckBox();
        jCheckBoxOnlyChanged = new javax.swing.JCheckBox();
        jCheckBoxOnlyChangedItems = new javax.swing.JCheckBox();
        jScrollPaneList = new javax.swing.JScrollPane();
        jListDevice = new javax.swing.JList<>();
        jButtonClose = new CustomButton().Cancel();
        jLabelInfo = new javax.swing.JLabel();
        jButtonSave = new CustomButton("OK");
        jButtonDownloadWithSave = new CustomButton("OK");
        jButtonDownloadWithoutSave = new CustomButton("OK");
        jLabelDescription = new javax.swing.JLabel();
        jLabelInfo2 = new javax.swing.JLabel();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();

        // Closing from the title bar goes through onWindowClosing, so run is cleared and exitCode
        // set to 0 before dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // The constructor later replaces this title with one that includes the device alias.
        setTitle(org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(700, 400));
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                onWindowClosing();
            }
        });

        jSplitPaneMain.setDividerLocation(120);

        // The table holds an empty model until the first list entry puts a DataTableModel in
        // place. configureTable is only called after that.
        jTableData.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {

            },
            new String []
            {

            }
        ));
        jTableData.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        jScrollPaneData.setViewportView(jTableData);

        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxExpanded, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jCheckBoxExpanded.text")); // NOI18N
        jCheckBoxExpanded.setFocusPainted(false);
        jCheckBoxExpanded.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onTreeExpandedChanged();
            }
        });

        // Both filter boxes start checked. showUsersTable and showRecipeTable then overwrite them
        // with each model's own flags.
        jCheckBoxOnlyChanged.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxOnlyChanged, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jCheckBoxOnlyChanged.text")); // NOI18N
        jCheckBoxOnlyChanged.setToolTipText(org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jCheckBoxOnlyChanged.toolTipText")); // NOI18N
        jCheckBoxOnlyChanged.setFocusPainted(false);
        jCheckBoxOnlyChanged.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onOnlyChangedChanged();
            }
        });

        jCheckBoxOnlyChangedItems.setSelected(true);
        org.openide.awt.Mnemonics.setLocalizedText(jCheckBoxOnlyChangedItems, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jCheckBoxOnlyChangedItems.text")); // NOI18N
        jCheckBoxOnlyChangedItems.setToolTipText(org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jCheckBoxOnlyChangedItems.toolTipText")); // NOI18N
        jCheckBoxOnlyChangedItems.setFocusPainted(false);
        jCheckBoxOnlyChangedItems.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onOnlyChangedItemsChanged();
            }
        });

        javax.swing.GroupLayout jPanelRightLayout = new javax.swing.GroupLayout(jPanelRight);
        jPanelRight.setLayout(jPanelRightLayout);
        jPanelRightLayout.setHorizontalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 704, Short.MAX_VALUE)
            .addGroup(jPanelRightLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCheckBoxOnlyChanged)
                .addGap(18, 18, 18)
                .addComponent(jCheckBoxExpanded)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jCheckBoxOnlyChangedItems)
                .addGap(0, 0, Short.MAX_VALUE))
        );
        jPanelRightLayout.setVerticalGroup(
            jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelRightLayout.createSequentialGroup()
                .addComponent(jScrollPaneData, javax.swing.GroupLayout.DEFAULT_SIZE, 333, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelRightLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jCheckBoxOnlyChanged, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxOnlyChangedItems, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBoxExpanded, javax.swing.GroupLayout.PREFERRED_SIZE, 17, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1))
        );

        javax.swing.GroupLayout jPanelTableLayout = new javax.swing.GroupLayout(jPanelTable);
        jPanelTable.setLayout(jPanelTableLayout);
        jPanelTableLayout.setHorizontalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelRight, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelTableLayout.setVerticalGroup(
            jPanelTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelRight, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        jSplitPaneMain.setRightComponent(jPanelTable);

        jScrollPaneList.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jScrollPaneList.border.title"))); // NOI18N
        jScrollPaneList.setViewportView(jListDevice);

        jSplitPaneMain.setLeftComponent(jScrollPaneList);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onClose();
            }
        });

        jLabelInfo.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jLabelInfo.text")); // NOI18N

        jButtonSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonSave, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jButtonSave.text")); // NOI18N
        jButtonSave.setFocusPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onSave();
            }
        });

        jButtonDownloadWithSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownloadWithSave, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jButtonDownloadWithSave.text")); // NOI18N
        jButtonDownloadWithSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onDownloadWithSave();
            }
        });

        jButtonDownloadWithoutSave.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDownloadWithoutSave, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jButtonDownloadWithoutSave.text")); // NOI18N
        jButtonDownloadWithoutSave.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exitCode = 4;//download without save
                dispose();
            }
        });

        jLabelDescription.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelDescription, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jLabelDescription.text")); // NOI18N

        jLabelInfo2.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabelInfo2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo2, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jLabelInfo2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DataMergeTableJDialog.class, "DataMergeTableJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                showOnlineHelp();
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabelInfo2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelDescription, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jSplitPaneMain, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 64, Short.MAX_VALUE)
                        .addComponent(jButtonSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonDownloadWithSave)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonDownloadWithoutSave)
                        .addGap(18, 18, 18)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jLabelDescription, javax.swing.GroupLayout.PREFERRED_SIZE, 56, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jLabelInfo2)
                .addGap(2, 2, 2)
                .addComponent(jSplitPaneMain)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jButtonDownloadWithSave)
                        .addComponent(jButtonDownloadWithoutSave)
                        .addComponent(jButtonSave))
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonClose))
                .addContainerGap())
        );

        // All five buttons are given the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonDownloadWithSave, jButtonDownloadWithoutSave, jButtonOnlineHelp, jButtonSave});

        pack();
    }

    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonDownloadWithSave;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JCheckBox jCheckBoxExpanded;
    private javax.swing.JCheckBox jCheckBoxOnlyChanged;
    private javax.swing.JCheckBox jCheckBoxOnlyChangedItems;
    private javax.swing.JLabel jLabelInfo;
    private javax.swing.JPanel jPanelRight;
    private javax.swing.JPanel jPanelTable;
    private javax.swing.JScrollPane jScrollPaneData;
    private javax.swing.JScrollPane jScrollPaneList; 
    private javax.swing.JTable jTableData;
    private javax.swing.JSplitPane jSplitPaneMain;
    private javax.swing.JButton jButtonDownloadWithoutSave;
    private javax.swing.JLabel jLabelDescription;
    private javax.swing.JLabel jLabelInfo2;
    /**
     * updateListAndInfo replaces this with a new JList on every call. Only its non-empty branch
     * places the new list in the scroll pane.
     */
    private javax.swing.JList<String> jListDevice;
    private javax.swing.JButton jButtonOnlineHelp;
    // End of variables declaration                   

    private void onClose()
    {
        // Clearing run lets a load still running on the worker thread stop before it builds models
        // or shows the dialog.
        run=false;
        exitCode=0;
        dispose();
    }

    private void onSave()
    {
        applyChanges();
        exitCode=3;//merged data saved
        dispose();
    }

    /**
     * Same as onSave: the merged data is written into the project before the caller continues, and
     * exitCode 3 tells it so.
     */
    private void onDownloadWithSave()
    {
        applyChanges();
        exitCode=3;//merged data saved
        dispose();
    }

    /**
     * Each of these handlers changes whichever DataTableModel the table is showing at the moment.
     */
    private void onTreeExpandedChanged()
    {
        DataTableModel tm=(DataTableModel)jTableData.getModel();
        {
            tm.setTreeExpanded(jCheckBoxExpanded.isSelected());
        }
        // The changed-items filter only applies to expanded trees, so it is shown only while
        // expansion is on.
        jCheckBoxOnlyChangedItems.setVisible(jCheckBoxExpanded.isSelected());
    }

    private void onOnlyChangedChanged()
    {
        DataTableModel tm=(DataTableModel)jTableData.getModel();
        {
            tm.setOnlyChanged(jCheckBoxOnlyChanged.isSelected());
        }
    }

    private void onOnlyChangedItemsChanged()
    {
        DataTableModel tm=(DataTableModel)jTableData.getModel();
        {
            tm.setOnlyChangedItems(jCheckBoxOnlyChangedItems.isSelected());
            // A full table refresh is fired after this flag changes, so rows and their heights are
            // recalculated.
            tm.fireTableDataChanged();
        }
    }

    private void onWindowClosing()
    {
        run=false;
        exitCode=0;
        dispose();
    }

    /**
     * Opens the help page for this dialog's fixed help topic.
     */
    private static void showOnlineHelp()
    {
        openHelp.openHelp("123");
    }

    /**
     * The outcome the caller reads after dispose. -1 means no decision, 0 closed or cancelled, 1
     * different project or device unavailable, 2 nothing differed, 3 merged data saved, and 4
     * continue without saving.
     */
    public int exitCode=-1;
}
