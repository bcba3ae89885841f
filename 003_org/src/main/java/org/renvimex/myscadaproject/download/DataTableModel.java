/*
 * Compares the users, or the rows of one named recipe, held in the local project with those read
 * from a device, and shows them as a five-column Swing table: project tree, a ">>" checkbox,
 * result tree, a "<<" checkbox and device tree. setData stores the device lists and calls rebuild,
 * which fills datas (visible rows) and datasAll (every row) from users when usersDev is non-null,
 * otherwise from the recipe. Ticking a checkbox, or calling allProjectToResult or
 * allDeviceToResult, copies the project or device side of a row into its result side. Tree cells
 * are rebuilt on every getValueAt call. Each node's text starts with one digit, which the shared
 * renderer strips and uses to choose bold text and an icon.
 */
package org.renvimex.myscadaproject.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.jdesktop.swingx.renderer.DefaultTreeRenderer;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectData.recipe;
import org.renvimex.datamodule.ProjectData.userOne;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.objects.BoolData;
import org.renvimex.datamodule.project.Project;
import org.openide.util.ImageUtilities;

/**
 * Table model
 */
public class DataTableModel extends AbstractTableModel{
    
    /**
     * Supplies the localized column titles and the field labels ("Password:", "Level:", "Group:",
     * "Mail:", "Tel:") used in tree nodes.
     */
    private final ResourceBundle bundle =
            ResourceBundle.getBundle("org/renvimex/myscadaproject/download/Bundle");

    /**
     * Source of the local users and recipes read by rebuild, buildUsers and buildRecipes.
     */
    private Project project = null;
    /**
     * Gives showBoldTitle access to the table whose header values it rewrites.
     */
    private DataMergeTableJDialog dmtd = null;
    
    /**
     * Device input from setData; rebuild uses usersDev when it is non-null and only falls back to
     * recipeDev otherwise.
     */
    private List<userOne> usersDev = null;
    private LinkedList<LinkedList<String>> recipeDev = null;
    private String recipeName = "";
    /**
     * Project recipe whose name equals recipeName, found in rebuild; its items give types,
     * conversion params and labels, and its datas give the project rows.
     */
    private recipe recipe = null;
    
    //data
    public final LinkedList<ShowData> datas = new LinkedList<>();
    /**
     * Holds every row in the same order as datas, but also keeps identical rows that datas drops
     * when onlyChanged is true. Because datas is built as a prefix of this list from the same
     * objects, a row index of datas addresses the same ShowData here.
     */
    public final LinkedList<ShowData> datasAll = new LinkedList<>();
    
    /**
     * When false, tree cells show only the root node; createTree adds field or item children only
     * when this is true.
     */
    private boolean treeExpanded = false;
    /**
     * Read in rebuild: when true, rows whose project and device sides match are left out of datas.
     */
    private boolean onlyChanged = true;
    /**
     * When true, expanded trees list only children whose value differs between the three sides.
     */
    private boolean onlyChangedItems = true;
    /**
     * Record which side was last copied into every result; showBoldTitle highlights that side's
     * headers, and setValueAt clears both after a single-row change.
     */
    private boolean allProject = false;
    private boolean allDevice = true;
    
    /**
     * Opening HTML tag coloured with ProjectData.colorBlue; the code that uses it appends the
     * closing "</p>".
     */
    private final String colorPTag =
            "<p style=\"color:rgb("+ProjectData.colorBlue.getRed()+","+
                    ProjectData.colorBlue.getGreen()+","+
                    ProjectData.colorBlue.getBlue()+")\">";
    
    private final String colorHTag =
            "<h1 style=\"color:rgb("+ProjectData.colorBlue.getRed()+","+
                    ProjectData.colorBlue.getGreen()+","+
                    ProjectData.colorBlue.getBlue()+")\">";
    
    /**
     * Header titles by column; the result column (index 2) is bold and blue from the start, and
     * showBoldTitle later replaces columns 0, 1, 3 and 4 directly on the TableColumn.
     */
    private final String[] colName = new String[]{
        bundle.getString("LocalProject"), ">>",
        "<html><b>"+
        colorPTag+
        bundle.getString("Result")+
        "</p></b></html>", "<<",
        bundle.getString("Device")
    };
    
    /**
     * Column classes; Boolean at 1 and 3 makes JTable use its default checkbox renderer and
     * editor, and JTree matches what getValueAt returns for 0, 2 and 4.
     */
    private final Class[] types = new Class[] {
        javax.swing.JTree.class, java.lang.Boolean.class, 
        javax.swing.JTree.class, java.lang.Boolean.class, 
        javax.swing.JTree.class
    };
    
    /**
     * Set once in the constructor and used by the renderer for root nodes with prefix 2 (user) or
     * 3 and 4 (recipe).
     */
    private Icon iconUser;
    private Icon iconRecipe;
    
    /**
     * Show data item
     */
    public class ShowData{
        
        public ShowData(Boolean sameData){
            this.sameData = sameData;
        }
        
        public Boolean sameData = false;
        public userOne userProject = null;
        public userOne userDevice = null;
        public userOne userResult = null;
        public LinkedList<String> recipeProject = null;
        public LinkedList<String> recipeDevice = null;
        public LinkedList<String> recipeResult = null;
        public String recipeProjectID = null;
        public String recipeDeviceID = null;
        public String recipeResultID = null;
    }
    
    /**
     * Empty model
     * @param project main project
     * @param dmtd merge dialog
     */
    public DataTableModel(Project project, DataMergeTableJDialog dmtd){
        // Each icon is first loaded from its SVG resource through ImageUtilities; any exception
        // falls back to the PNG of the same name found on the class path.
        super();
        
        this.project = project;
        this.dmtd = dmtd;
        
        try{
            iconUser = ImageUtilities.image2Icon(ImageUtilities.loadImage(
                "/org/renvimex/myscadaproject/icon/users.svg"));
        }catch(Exception ex){
            iconUser = new ImageIcon(this.getClass().getResource(
                "/org/renvimex/myscadaproject/icon/users.png"));
        }
        
        try{
            iconRecipe = ImageUtilities.image2Icon(ImageUtilities.loadImage(
                "/org/renvimex/myscadaproject/icon/recipes.svg"));
        }catch(Exception ex){
            iconRecipe = new ImageIcon(this.getClass().getResource(
                "/org/renvimex/myscadaproject/icon/recipes.png"));
        }
    }
    
    
    /**
     * Set data to model
     * @param usersDev users form device
     * @param recipeDev recipe from device
     * @param recipeName selected recipe name
     */
    public void setData(List<userOne> usersDev, LinkedList<LinkedList<String>> recipeDev, String recipeName){
    
        // Replaces the device input and rebuilds every row, discarding any result choices already
        // made. rebuild itself fires no table event.
        this.usersDev = usersDev;
        this.recipeDev = recipeDev;
        this.recipeName = recipeName;
        
        rebuild();
    }
    
    public boolean getTreeExpanded(){
        return treeExpanded;
    }
    
    /**
     * No rebuild is needed because trees are created anew in getValueAt; the change event alone
     * makes the table ask for them again.
     */
    public void setTreeExpanded(boolean treeExpanded){
        this.treeExpanded = treeExpanded;
        fireTableDataChanged();
    }
    
    public boolean getOnlyChanged(){
        return onlyChanged;
    }
    
    /**
     * Changes which rows exist, so rebuild must run before the event. The rows are new objects, so
     * results chosen earlier are replaced by the defaults built there.
     */
    public void setOnlyChanged(boolean onlyChanged){
        this.onlyChanged = onlyChanged;
        rebuild();
        fireTableDataChanged();
    }
    
    public boolean getOnlyChangedItems(){
        return onlyChangedItems;
    }
    
    /**
     * Only affects the children createTree adds, so a change event is enough.
     */
    public void setOnlyChangedItems(boolean onlyChangedItems){
        this.onlyChangedItems = onlyChangedItems;
        fireTableDataChanged();
    }
    
    
    /**
     * Set all project items to report table
     */
    public void allProjectToResult(){
        
        // Passes changeReslut false, so a row that exists only on the project side gets a result
        // if it had none but is never cleared. A row present on both sides is overwritten from the
        // project.
        for(int i = 0; i < datas.size(); i++){
            applyProject(i, 2, false);
        }
        
        // Set after the loop so showBoldTitle highlights the project headers and shows "=" over
        // column 1.
        allProject = true;
        allDevice = false;
        
        showBoldTitle();
    }
    
    /**
     * Set all device items to report table
     */
    public void allDeviceToResult(){
        
        // Mirror of allProjectToResult. Rows existing only on the device side gain a result but
        // are never cleared, and rows with both sides take the device copy.
        for(int i = 0; i < datas.size(); i++){
            applyDevice(i, 2, false);
        }
        
        allProject = false;
        allDevice = true;
        
        showBoldTitle();
    }
    
    /**
     * Format column titles
     */
    public void showBoldTitle(){
        
        // The whole body sits in a try with an empty catch, so a dialog without a table, or a
        // table with fewer than five columns, leaves the headers as they were. Example: after
        // allDeviceToResult, column 3 shows a large blue "=", column 4 shows the bold blue device
        // title, and column 1 shows a bold ">>".
        try{
            TableColumn column = dmtd.getTable().getColumnModel().getColumn(0);
            String val = bundle.getString("LocalProject");
            if(allProject) val = "<html><b>"+colorPTag+val+"</p></b></html>";
            column.setHeaderValue(val);
            
            column = dmtd.getTable().getColumnModel().getColumn(1);
            if(allProject)
                column.setHeaderValue("<html>"+colorHTag+"=</h1></html>");
            else
                column.setHeaderValue("<html><b>>></b></html>");
            
            column = dmtd.getTable().getColumnModel().getColumn(3);
            if(allDevice)
                column.setHeaderValue("<html>"+colorHTag+"=</h1></html>");
            else
                column.setHeaderValue("<html><b>&lt&lt</b></html>");
            
            column = dmtd.getTable().getColumnModel().getColumn(4);
            val = bundle.getString("Device");
            if(allDevice) val = "<html><b>"+colorPTag+val+"</p></b></html>";
            column.setHeaderValue(val);
            
            dmtd.getTable().getTableHeader().repaint();
        }catch(Exception ex){}
    }
    
    /**
     * Compare result if same data
     * @param row row index
     * @return 0 not equal, 1 equal project, 2 equal device
     */
    public int equal(int row){
        
        // The project side is tested first, so a result equal to both sides yields 1. Out-of-range
        // rows, rows without a result and rows matching neither side yield 0.
        ShowData data;
        
        if(row < datas.size()){
            
            data = datas.get(row);
            // A row with no user fields is a recipe row; for it sameValues compares the result
            // list against each side.
            if(data.userProject == null &&
               data.userResult == null &&
               data.userDevice == null){

                if(data.recipeProject != null ||
                   data.recipeResult != null ||
                   data.recipeDevice != null){
                    
                    if(sameValues(data.recipeResult, data.recipeProject))
                        return 1;
                    if(sameValues(data.recipeResult, data.recipeDevice))
                        return 2;
                }
            }else if(data.userResult != null){

                if(data.userResult.equal(data.userProject))
                    return 1;
                if(data.userResult.equal(data.userDevice))
                    return 2;
            }//recipe
        }//num rows
        
        return 0;
    }
    
    /**
     * Prefix comparison: true when every element of r1 equals the element at the same index in r2,
     * so r2 may be longer but r1 may not. Either list being null gives false. Whole numbers
     * written with zero decimals are cut at the dot first, so "12.00" equals "12", while "12.50"
     * stays as is and differs from "12.5".
     */
    private static boolean sameValues(LinkedList<String> r1, LinkedList<String> r2){
        
        String s1, s2;
        
        if(r1 == null || r2 == null || r1.size() > r2.size())
            return false;
        else{
            
            for(int i = 0; i < r1.size(); i++){
                
                s1 = r1.get(i);
                s2 = r2.get(i);
                
                if(s1.matches("^[0-9]+\\.0+$")) s1=s1.split("\\.")[0];
                if(s2.matches("^[0-9]+\\.0+$")) s2=s2.split("\\.")[0];
                
                if(!s1.equals(s2)) return false;
            }
        }
        
        return true;
    }
    
    /**
     * Check all data with project and device if all equals 
     * @return true if data are same and nothing to fill in result
     */
    public boolean dataIsEqual(){
        
        // True only when every visible row has all three sides present and the result matches
        // both. A row missing any side returns false at once, even if its result is set. An empty
        // table counts as equal. Rows hidden by onlyChanged are not checked, because only datas is
        // read.
        ShowData data;
        
        if(datas == null || datas.isEmpty()) return true;
        
        for(int i = 0; i < datas.size(); i++){
            data = datas.get(i);
            
            if(data.userProject == null &&
               data.userResult == null &&
               data.userDevice == null){

                if(data.recipeProject != null ||
                   data.recipeResult != null ||
                   data.recipeDevice != null){
                    
                    if(data.recipeProject != null &&
                       data.recipeResult != null &&
                       data.recipeDevice != null){
                    
                        if(sameValues(data.recipeResult, data.recipeProject) &&
                           sameValues(data.recipeResult, data.recipeDevice))
                            continue;
                    }
                    
                    return false;
                }
            }else{

                if(data.userProject != null &&
                   data.userResult != null &&
                   data.userDevice != null){

                    if(data.userResult.equal(data.userProject) &&
                       data.userResult.equal(data.userDevice))
                        continue;
                }
                
                return false;
            }//recipe
        }//for datas
        
        return true;
    }

    /**
     * @return Number of rows in table
     */
    public int getRowCount() {
        return datas.size();
    }

    /**
     * @return Number of columns
     */
    public int getColumnCount() {
        return colName.length;
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int colIndex) {

        // Only the two checkbox columns accept edits; the tree columns are display only.
        switch(colIndex){
            case 1:
            case 3:
                return true;
            default:
                return false;
        }
    }
    
    @Override
    public String getColumnName(int columnIndex){
        
        // Indexes past the defined titles get an empty name rather than an exception.
        if(columnIndex < colName.length)
            return colName[columnIndex];
        else
            return "";
    }
    
    @Override
    public Class getColumnClass(int colIndex){
        
        // Columns outside the table report String, matching getColumnName's fallback.
        if(colIndex < colName.length)
            return types[colIndex];
        else
            return String.class;
    }
    
    /**
     * Builds a single-root JTree for column 0 (project), 2 (result) or 4 (device), and returns
     * null when that side has no user and no non-empty recipe list. Node texts carry a one-digit
     * prefix for the renderer: 2 for a user root, 3 for a recipe root of an identical row, 4 for a
     * recipe root of a differing row, and 1 or 0 for a child whose value differs or does not.
     */
    private JTree createTree(ShowData data, int colIndex){
        
        userOne u = null;
        LinkedList<String> r = null;
        
        switch(colIndex){
            case 0:
                u = data.userProject;
                r = data.recipeProject;
                break;
                
            case 2:
                u = data.userResult;
                r = data.recipeResult;
                break;
            
            case 4:
                u = data.userDevice;
                r= data.recipeDevice;
                break;
        }
        
        // User rows take precedence: if a user is present, recipe data for the same column is not
        // consulted.
        if(u != null){//users
            
            JTree tree = new JTree();
            DefaultMutableTreeNode userNode =
                    new DefaultMutableTreeNode("2"+u.name);

            if(treeExpanded){
                
                String sValue;
                // A child can be marked as changed only when project, result and device all exist;
                // otherwise every child gets prefix 0, so with onlyChangedItems set a one-sided
                // row shows just its root.
                boolean compareValues = 
                        (data.userProject != null && 
                         data.userResult != null && 
                         data.userDevice != null);

                //Password
                if(compareValues &&
                        (!data.userProject.psw.equals(data.userResult.psw)
                        || !data.userDevice.psw.equals(data.userResult.psw))){

                    sValue = "1";

                }else{

                    sValue = "0";
                }

                if(!onlyChangedItems || sValue.equals("1"))
                    userNode.add(new DefaultMutableTreeNode(
                            sValue+bundle.getString("Password:")+"..."));

                //Level
                if(compareValues &&
                        (data.userProject.level.intValue() != data.userResult.level.intValue() ||
                        data.userDevice.level.intValue() != data.userResult.level.intValue())){

                    sValue = "1";

                }else{

                    sValue = "0";
                }

                if(!onlyChangedItems || sValue.equals("1"))
                    userNode.add(new DefaultMutableTreeNode(
                            sValue+bundle.getString("Level:")+u.level));


                //Groups
                if(compareValues &&
                        (!data.userProject.groupIDs.toString().equals(
                        data.userResult.groupIDs.toString())
                        || !data.userDevice.groupIDs.toString().equals(
                        data.userResult.groupIDs.toString()))){

                    sValue = "1";

                }else{

                    sValue = "0";
                }

                if(!onlyChangedItems || sValue.equals("1"))
                    userNode.add(new DefaultMutableTreeNode(
                            sValue+bundle.getString("Group:")+u.groupIDs.toString()));


                //Mail
                if(compareValues &&
                        (!data.userProject.mail.equals(data.userResult.mail)
                        || !data.userDevice.mail.equals(data.userResult.mail))){

                    sValue = "1";

                }else{

                    sValue = "0";
                }

                if(!onlyChangedItems || sValue.equals("1"))
                    userNode.add(new DefaultMutableTreeNode(
                            sValue+bundle.getString("Mail:")+u.mail));


                //Tel
                if(compareValues &&
                        (!data.userProject.tel.equals(data.userResult.tel)
                        || !data.userDevice.tel.equals(data.userResult.tel))){

                    sValue = "1";

                }else{

                    sValue = "0";
                }

                if(!onlyChangedItems || sValue.equals("1"))
                    userNode.add(new DefaultMutableTreeNode(
                            sValue+bundle.getString("Tel:")+u.tel));
            }
            
            tree.setModel(new DefaultTreeModel(userNode));
            tree.setCellRenderer(treeCellRenderer);
            return tree;
        }else if(r != null && !r.isEmpty()){//recipe
            
            JTree tree = new JTree();
            DefaultMutableTreeNode recipeNode =
                    new DefaultMutableTreeNode((data.sameData ? "3" : "4")+r.get(0));

            if(treeExpanded){
                
                String sValue;
                
                boolean compareVals = 
                        (data.recipeProject != null && 
                         data.recipeResult != null && 
                         data.recipeDevice != null);
                
                // The number of items shown comes from the size of the first project data row's
                // values. If the recipe or its first row is missing or empty, the list's own size
                // is used. Index 0 is the recipe name, so the loop starts at 1.
                int MaxIndexItems = -1;
                
                try{
                
                    MaxIndexItems = this.recipe.datas.get(0).values.size();
                }catch(Exception ex){}
                
                if(MaxIndexItems <= 0)
                    MaxIndexItems = r.size();
                
                String v1, v2, v3;
                
                for(int i = 1; i < MaxIndexItems; i++){
                    
                    try{
                        v1 = ""; v2 = ""; v3 = "";

                        // Values are normalized as in sameValues, so "5.0" against "5" is not
                        // flagged. The child text shows the raw r.get(i), not the normalized
                        // value.
                        if(compareVals){
                            v1 = data.recipeProject.get(i);
                            v2 = data.recipeResult.get(i);
                            v3 = data.recipeDevice.get(i);

                            if(v1.matches("^[0-9]+\\.0+$"))
                                v1 = v1.split("\\.")[0];
                            if(v2.matches("^[0-9]+\\.0+$"))
                                v2 = v2.split("\\.")[0];
                            if(v3.matches("^[0-9]+\\.0+$"))
                                v3 = v3.split("\\.")[0];
                        }

                        //Items
                        if(compareVals && 
                                (!v1.equals(v2) ||
                                 !v3.equals(v2))){

                            sValue = "1";

                        }else{

                            sValue = "0";
                        }
                        
                        // The label comes from recipe.items.get(i-1). Any exception, such as an
                        // index beyond the item list or the list r, skips just that child.
                        if(!onlyChangedItems || sValue.equals("1"))
                            recipeNode.add(new DefaultMutableTreeNode(
                                sValue+recipe.items.get(i-1).name+": "+r.get(i)));
                    }catch(Exception ex){}
                }
            }
            
            tree.setModel(new DefaultTreeModel(recipeNode));
            tree.setCellRenderer(treeCellRenderer);
            return tree;
        }
        
        return null;
    }

    /**
     * @param rowIndex Row to show
     * @param colIndex type<br>
     * 0 - user from Project<br>
     * 1 - change user to Result<br>
     * 2 - user from Result<br>
     * 3 - change user to Result<br>
     * 4 - user from Device<br>  
     * 
     * @return value to show in column type
     */
    public Object getValueAt(int rowIndex, int colIndex) {
        
        // Rows past the end of datas, and unknown columns, yield null.
        if(rowIndex < datas.size()){
            
            ShowData data = datas.get(rowIndex);
            
            switch(colIndex){
                
                case 0://JTree show project
                case 2://JTree show result
                case 4://JTree show device
                    return createTree(data, colIndex);
                
                case 1://Boolean user resalt >> project
                    // The box is checked when the row differs and the side it copies from exists.
                    // A row with only device data therefore shows column 1 unchecked and column 3
                    // checked.
                    return !data.sameData && 
                           (data.userProject != null || data.recipeProject != null);
                    
                case 3://Boolean user result << devece
                    return !data.sameData && 
                           (data.userDevice != null || data.recipeDevice != null);
                    
                default:
                    return null;
            }
        }else{
            
            return null;
        }
    }
    
    @Override
    public void setValueAt(Object value, int rowIndex, int colIndex){

        // The value passed in is ignored: any edit of a checkbox triggers a copy into the result
        // for that row. Both "all" flags are cleared, so the headers return to plain titles.
        if(rowIndex < datas.size()){
            switch(colIndex){
                case 1://Result diff Project
                    applyProject(rowIndex, 2, true);
                    allProject = false;
                    allDevice = false;
                    showBoldTitle();
                    break;
                
                case 3://Result diff Device
                    applyDevice(rowIndex, 2, true);
                    allProject = false;
                    allDevice = false;
                    showBoldTitle();
                    break;
            }
        }
    }
    
    /**
     * Move values from Project to Results
     * @param rowIndex row to move
     * @param colIndex update column index
     * @param changeReslut set true if change in table
     * to set false if update all boolean from/to table
     */
    private void applyProject(int rowIndex, int colIndex, boolean changeReslut){
        
        // Copies the project side into the result of the row. dataAll is the same object as data,
        // because rebuild adds each instance to both lists in the same order. Rows marked sameData
        // are left untouched.
        ShowData data = datas.get(rowIndex);

        if(!data.sameData){
            
            ShowData dataAll = datasAll.get(rowIndex);

            if(data.userProject != null || data.userDevice != null){

                // Only the project user exists, so the box acts as a toggle: the first click
                // creates a copy, and a second click with changeReslut true clears the result.
                // Bulk calls only create it.
                if(data.userDevice == null){//reuslt = project

                    if(data.userResult == null){

                        data.userResult = new userOne(data.userProject);
                        dataAll.userResult = new userOne(dataAll.userProject);

                    }else{//=null

                        if(changeReslut){

                            data.userResult = null;
                            dataAll.userResult = null;
                        }
                    }

                }else if(data.userProject != null){//result = project

                    data.userResult = new userOne(data.userProject);
                    dataAll.userResult = new userOne(dataAll.userProject);
                }

                fireTableCellUpdated(rowIndex, 2);

            }else if(data.recipeProject != null ||
                     data.recipeDevice != null){

                // Same toggle as for users, applied to recipe lists. The ID is copied along so the
                // result records which row it came from.
                if(data.recipeDevice == null){//reuslt = project

                    if(data.recipeResult == null){

                        data.recipeResult = copyOf(data.recipeProject);
                        dataAll.recipeResult = copyOf(dataAll.recipeProject);
                        dataAll.recipeResultID = dataAll.recipeProjectID;

                    }else{//=null

                        if(changeReslut){

                            data.recipeResult = null;
                            dataAll.recipeResult = null;
                        }
                    }

                }else{//result = project

                    // The device side exists here. In bulk mode a null project list is copied too,
                    // and copyOf returns null for it, so the result is cleared.
                    if(data.recipeProject != null || !changeReslut){
                        data.recipeResult = copyOf(data.recipeProject);
                        dataAll.recipeResult = copyOf(dataAll.recipeProject);
                        dataAll.recipeResultID = dataAll.recipeProjectID;
                    }
                }

                fireTableCellUpdated(rowIndex, 2);
            }
        }
    }
    
    /**
     * Move values from Device to Results
     * @param rowIndex row to move
     * @param colIndex update column index
     * @param changeReslut set true if change in table
     * to set false if update all boolean from/to table
     */
    private void applyDevice(int rowIndex, int colIndex, boolean changeReslut){
        
        // Mirror of applyProject for the device side, with one extra case: a row with a project
        // user but no device user still gets the project copy.
        ShowData data = datas.get(rowIndex);

        if(!data.sameData){
            
            ShowData dataAll = datasAll.get(rowIndex);

            if(data.userProject != null || data.userDevice != null){

                if(data.userProject == null){//reuslt = device

                    if(data.userResult == null){

                        data.userResult = new userOne(data.userDevice);
                        dataAll.userResult = new userOne(dataAll.userDevice);

                    }else{//=null

                        if(changeReslut){

                            data.userResult = null;
                            dataAll.userResult = null;
                        }
                    }

                }else if(data.userDevice == null){//result = project
                    
                    data.userResult = new userOne(data.userProject);
                    dataAll.userResult = new userOne(dataAll.userProject);

                }else{//result = device
                    
                    data.userResult = new userOne(data.userDevice);
                    dataAll.userResult = new userOne(dataAll.userDevice);
                }

                fireTableCellUpdated(rowIndex, 2);

            }else if(data.recipeProject != null ||
                     data.recipeDevice != null){

                // Only the device recipe exists: create the result on the first click, and clear
                // it on a later click when changeReslut is true.
                if(data.recipeProject == null){//reuslt = device

                    if(data.recipeResult == null){

                        data.recipeResult = copyOf(data.recipeDevice);
                        dataAll.recipeResult = copyOf(dataAll.recipeDevice);
                        dataAll.recipeResultID = dataAll.recipeDeviceID;

                    }else{//=null

                        if(changeReslut){

                            data.recipeResult = null;
                            dataAll.recipeResult = null;
                        }
                    }

                }else{//result = device

                    // In bulk mode a missing device list is copied as null, which clears the
                    // result of a project-only row.
                    if(data.recipeDevice != null || !changeReslut){
                        data.recipeResult = copyOf(data.recipeDevice);
                        dataAll.recipeResult = copyOf(dataAll.recipeDevice);
                        dataAll.recipeResultID = dataAll.recipeDeviceID;
                    }
                }

                fireTableCellUpdated(rowIndex, 2);
            }
        }
    }
    
    /**
     * Fill data model
     */
    private void rebuild(){
        
        // Both lists are cleared before building so no rows from an earlier call remain. If no
        // project recipe has the requested name, recipe stays null and buildRecipes returns at
        // once, leaving the table empty.
        datas.clear();
        datasAll.clear();
        
        if(usersDev != null){
            
            buildUsers();
            
        }else if(recipeDev != null){
            
            // Reset first so a recipe found by an earlier call is not reused when no name matches
            // now.
            recipe = null;
            for(recipe rr : project.getData().recipes){
                if(rr.name.equals(recipeName)){
                    recipe = rr; break;
                }
            }
            
            buildRecipes();
        }
    }
        
    /**
     * Add users to table model
     */
    private void buildUsers(){
        
        //group project and device users
        Map<String,userOne> projectUsers = new LinkedHashMap<String,userOne>();
        // Users are keyed by name, in source order. If a name appears twice, the later user
        // replaces the earlier one.
        Map<String,userOne> deviceUsers = new LinkedHashMap<String,userOne>();
        
        for(userOne u : project.getData().users)
            projectUsers.put(u.name, u);
        
        for(userOne u : usersDev)
            deviceUsers.put(u.name, u);
        
        //users only project and device
        List<String> oneToOneP = new LinkedList<String>();
        // Rows are collected into three groups so the final order can be: differing matched users,
        // one-sided users, then identical users.
        LinkedList<ShowData> sameDataList = new LinkedList<ShowData>();
        LinkedList<ShowData> diffDataList = new LinkedList<ShowData>();
        LinkedList<ShowData> oneToDatas = new LinkedList<ShowData>();
        
        String key;
        userOne uP, uD;
        boolean same;
        ShowData data;
        
        //search for deffrence
        //get all projectUsers
        for(Map.Entry<String,userOne> entry : projectUsers.entrySet()){
            
            key = entry.getKey();
            // A project user with no device user of the same name gets a row whose result starts
            // as a copy of the project user.
            if(!deviceUsers.containsKey(key)){
                
                uP = entry.getValue();
                
                //not contain equal project device
                data = new ShowData(false);
                data.userProject = new userOne(uP);
                data.userResult = new userOne(uP);
                oneToDatas.add(data);
                
            }else{//MATCH
                
                oneToOneP.add(key);
            }
        }        
        
        //add device items
        for(Map.Entry<String,userOne> entry : deviceUsers.entrySet()){
            
            // Device-only users likewise start with a result copied from the device user.
            if(!projectUsers.containsKey(entry.getKey())){
                
                uD = entry.getValue();
                
                //not contain equal project device
                data = new ShowData(false);
                data.userDevice = new userOne(uD);
                data.userResult = new userOne(uD);
                oneToDatas.add(data);
            }
        }
        
        //search for same equals
        //get all projectUsers
        for(Map.Entry<String,userOne> entry : projectUsers.entrySet()){
            
            key = entry.getKey();
            
            if(oneToOneP.contains(key)){
                
                uP = entry.getValue();
                uD = deviceUsers.get(key);
                
                //compare
                same = true;
                // Matched users are identical only when password, level (by int value), mail and
                // telephone are equal, and their group IDs match element by element in the same
                // order. Example: groups [1,2] and [2,1] make the pair differ.
                if(!uP.psw.equals(uD.psw) ||
                   uP.level.intValue() != uD.level.intValue() ||
                   !uP.mail.equals(uD.mail) ||
                   !uP.tel.equals(uD.tel)){
                    
                    same = false;
                    
                }else{
                
                    //group list strings
                    if(uP.groupIDs.size() != uD.groupIDs.size()){

                        same = false;

                    }else{

                        for(int i = 0; i < uP.groupIDs.size(); i++){

                            if(!uP.groupIDs.get(i).equals(uD.groupIDs.get(i))){

                                same = false;
                                break;
                            }
                        }
                    }
                }

                // The result of a matched pair starts as the project user, whether or not they
                // differ.
                data = new ShowData(same);
                data.userProject = new userOne(uP);
                data.userDevice = new userOne(uD);
                data.userResult = new userOne(uP);
                
                if(same)
                    sameDataList.add(data);
                else
                    diffDataList.add(data);
            }
        }
            
        //results from deffernt users
        for(ShowData d : diffDataList)
            datas.add(d);
        
        for(ShowData d : oneToDatas)
            datas.add(d);
        
        //result from same users
        if(!onlyChanged)
            for(ShowData d : sameDataList)
                datas.add(d);
        
        //all items
        for(ShowData d : diffDataList)
            datasAll.add(d);
        for(ShowData d : oneToDatas)
            datasAll.add(d);
        for(ShowData d : sameDataList)
            datasAll.add(d);
    }
    
    /**
     * Export all recipes from project <br>
     * Optimize items and fill project deffrents
     */
    private void buildRecipes(){
    
        //group project and device recipes
        Map<String,LinkedList<String>> projectRecipe =
                new LinkedHashMap<String,LinkedList<String>>();
        
        Map<String,LinkedList<String>> deviceRecipe =
                new LinkedHashMap<String,LinkedList<String>>();
        
        ProjectData.recipeData recipeData;
            
        // Without item definitions or project rows there is nothing to compare, so no rows are
        // added.
        if(recipe == null || recipe.items == null || recipe.datas == null)
            return;
        
        //Export project recipe
        if(recipe.datas != null){
            for(int i = 0; i < recipe.datas.size(); i++){//recipes
            
                recipeData = recipe.datas.get(i);
                if(recipeData != null && !recipeData.values.isEmpty()){//values not empty

                    // Project rows are keyed by the entry of dataMyIDs at the same index; rows
                    // that are null or have no values are skipped.
                    projectRecipe.put(recipe.dataMyIDs.get(i), recipeData.values);
                }
            }//projectRecipe
        }//datas not null
        
        //EXPORT deviec recipe
        //prepare recipes
        Long recipeID = 0L;
        // Counter for device rows without a usable ID: the first gets key "-1", the next "-2", and
        // so on, keeping them unique in deviceRecipe.
        long recipeLastID = -1;
        ProjectData.recipeItem item;
        String key;
        
        // Each device row holds the name at index 0 and item values from index 1. Indexes beyond
        // the item count are parsed as the row's ID; the last one that parses wins. Values are
        // converted in place, so the lists passed to setData change.
        for(LinkedList<String> recipeItems : recipeDev){//recipes from device
            
            //recipe values array
            if(recipeItems != null && !recipeItems.isEmpty()){

                //recipe name is empty - skeep
                if(recipeItems.get(0).trim().isEmpty()) continue;

                //prepare values
                recipeID = 0L;
                key = "";

                //generate ID or get from last column
                for(int i = 1; i < recipeItems.size(); i++){//recipes values

                    try{
                    
                        //skeep manage fileds
                        if(i > recipe.items.size()){

                            //my ID
                            try{

                                recipeID = Long.valueOf(recipeItems.get(i));
                            }catch(Exception ex){}

                        }else{//params
                    
                            //optimize values to filds by type and params
                            item = recipe.items.get(i-1);

                            // Checkbox items: a value that is null, empty, "0", "NE" or "false"
                            // (ignoring case) becomes the params' textFalse, and any other value
                            // becomes textTrue.
                            if(item.type == 2){// Check Box

                                try{

                                    BoolData boo = new Gson().fromJson(item.params, BoolData.class);
                                    if(boo != null){

                                        if(recipeItems.get(i) == null ||
                                                recipeItems.get(i).isEmpty() ||
                                                recipeItems.get(i).equals("0") ||
                                                recipeItems.get(i).equalsIgnoreCase("NE") ||
                                                recipeItems.get(i).equalsIgnoreCase("false"))
                                            recipeItems.set(i, boo.textFalse);
                                        else
                                            recipeItems.set(i, boo.textTrue);
                                    }

                                }catch(Exception ex){

                                // Used when params do not parse as BoolData: they are read as a
                                // list of strings whose first entry stands for false and whose
                                // second stands for true. With a single entry, true values become
                                // the literal "true".
                                try{
                                        Type list_type = new TypeToken<LinkedList<String>>(){}.getType();
                                        LinkedList<String> boolTypes =
                                            new Gson().fromJson(item.params, list_type);

                                        if(boolTypes != null && !boolTypes.isEmpty()){

                                        if(recipeItems.get(i) == null ||
                                                recipeItems.get(i).isEmpty() ||
                                                recipeItems.get(i).equals("0") ||
                                                recipeItems.get(i).equalsIgnoreCase("NE") ||
                                                recipeItems.get(i).equalsIgnoreCase("false"))
                                                recipeItems.set(i, boolTypes.get(0));
                                            else
                                                if(boolTypes.size() >= 2)
                                                    recipeItems.set(i, boolTypes.get(1));
                                                else
                                                    recipeItems.set(i, "true");
                                        }else{

                                        recipeItems.set(0, "false");
                                        recipeItems.set(1, "true");
                                        }
                                    }catch(Exception ex2){}
                                }
								
                            }else if(item.type == 3){// Enum
                        
                                // Enum items: params are read as a map from number to label, and
                                // the device value is parsed as a Double to look it up. Example:
                                // "2" becomes 2.0, and if the map holds 2.0, its label replaces
                                // the value. Otherwise the value is kept.
                                Type map_type =
                                        new TypeToken<Map<Double, String>>(){}.getType();
                                Map<Double, String> enumTypes =
                                        new Gson().fromJson(item.params, map_type);
                                
                                key = enumTypes.get(Double.valueOf(recipeItems.get(i)));
                                if(key != null) recipeItems.set(i, key);
                            }
                        }

                    }catch(Exception ex){
                        
                        // Any failure while converting one value is printed and leaves that value
                        // as read from the device; the remaining values are still processed.
                        data.printStackTrace(ex);
                    }
                }//recipies values

                // An ID of zero or less, or none at all, is replaced by the next negative counter
                // value.
                if(recipeID <= 0){
                    recipeID = recipeLastID;
                    recipeLastID--;
                }

                deviceRecipe.put(recipeID.toString(), recipeItems);
            }//recipe
        }//recipes
        
        //find items to merge
        Map<String,String> oneToOneR = new LinkedHashMap<String,String>();
        LinkedList<ShowData> sameRecipe = new LinkedList<ShowData>();
        LinkedList<ShowData> diffRecipeList = new LinkedList<ShowData>();
        LinkedList<ShowData> oneToRecipe = new LinkedList<ShowData>();
        
        LinkedList<String> rP, rD;
        boolean same;
        ShowData data;
        String v1, v2;
        
        //search for deffrence projectRecipe
        for(Map.Entry<String,LinkedList<String>> entry : projectRecipe.entrySet()){

            key = entry.getKey();
            if(!deviceRecipe.containsKey(key)){
                
                rP = entry.getValue();
                
                //find recipe by name
                boolean recipeFined = false;
                
                for(Map.Entry<String,LinkedList<String>> recipes : deviceRecipe.entrySet()){

                    // A project row missing on the device is paired with the first device row that
                    // has a generated key and the same name. It then becomes a compared row
                    // instead of a project-only row.
                    if(recipes.getKey().matches("^\\-[0-9]+$") &&
                            recipes.getValue().get(0).equals(rP.get(0))){
                    
                        oneToOneR.put(key, recipes.getKey());
                        recipeFined = true;
                        break;
                    }
                }
                
                if(!recipeFined){
                    
                    //not contain equal recipes
                    data = new ShowData(false);

                    data.recipeProject = copyOf(rP);
                    data.recipeResult =  copyOf(rP);
                    data.recipeProjectID =  key;
                    data.recipeResultID =  key;

                    oneToRecipe.add(data);
                }
                
            }else{//MATCH
                
                oneToOneR.put(key, key);
            }
        }
        
        //search for deffrence deviceRecipe
        for(Map.Entry<String,LinkedList<String>> entry : deviceRecipe.entrySet()){

            key = entry.getKey();
            if(!projectRecipe.containsKey(key)){
                
                rD = entry.getValue();
                
                boolean recipeFinded = false;
                // Only device rows with generated keys are paired by name; a device row with a
                // real ID that the project lacks always becomes a device-only row.
                if(key.matches("^\\-[0-9]+$")){
                    //find recipe name
                    
                    for(Map.Entry<String,LinkedList<String>> pR : projectRecipe.entrySet()){

                        if(pR.getValue().get(0).equals(rD.get(0))){
                    
                            oneToOneR.put(pR.getKey(), key);
                            recipeFinded = true;
                            break;
                        }
                    }
                }
                
                if(!recipeFinded){
                    
                    //not contain equal project device
                    data = new ShowData(false);

                    data.recipeDevice = copyOf(rD);
                    data.recipeResult = copyOf(rD);
                    data.recipeDeviceID =  key;
                    data.recipeResultID =  key;

                    oneToRecipe.add(data);
                }
                
            }else{//MATCH
                
                oneToOneR.put(key, key);
            }
        }
        
        //compare recipes
        for(Map.Entry<String,LinkedList<String>> entry : projectRecipe.entrySet()){

            key = entry.getKey();
            
            if(oneToOneR.keySet().contains(key)){
                
                rP = projectRecipe.get(key);
                rD = deviceRecipe.get(oneToOneR.get(key));

                //compare
                same = rP.size() <= rD.size();
                for(int i = 0; same && i < rP.size(); i++){
                    
                    v1 = rP.get(i);
                    v2 = rD.get(i);

                    if(v1.matches("^[0-9]+\\.0+$")) v1=v1.split("\\.")[0];
                    if(v2.matches("^[0-9]+\\.0+$")) v2=v2.split("\\.")[0];    
                            
                    if(v1 != null && v2 != null && !v1.equals(v2)){
                        
                        same = false;
                        break;
                    }
                }

                // All three IDs take the project key, even when the device row was paired under a
                // generated key, and the result starts as a copy of the project row.
                data = new ShowData(same);
                data.recipeProject = copyOf(rP);
                data.recipeDevice = copyOf(rD);
                data.recipeResult = copyOf(rP);
                data.recipeProjectID =  key;
                data.recipeDeviceID =  key;
                data.recipeResultID =  key;

                if(same)
                    sameRecipe.add(data);
                else
                    diffRecipeList.add(data);
            }
        }
            
        //results from deffernt recipes
        for(ShowData d : diffRecipeList)
            datas.add(d);
        
        for(ShowData d : oneToRecipe)
            datas.add(d);
        
        //result from same recipes
        if(!onlyChanged)
            for(ShowData d : sameRecipe)
                datas.add(d);
        
        //all items
        for(ShowData d : diffRecipeList)
            datasAll.add(d);
        for(ShowData d : oneToRecipe)
            datasAll.add(d);
        for(ShowData d : sameRecipe)
            datasAll.add(d);
    }
    
    
    /**
     * Element-by-element copy, so later edits to the result list do not touch the source list. For
     * null input the for-each loop throws NullPointerException, which is caught, and null is
     * returned.
     */
    private static LinkedList<String> copyOf(LinkedList<String> list){
        
        try{
            LinkedList<String> values = new LinkedList<String>();

            for(String s : list) values.add(s);
             
            return values;
        }catch(Exception ex){}
        
        return null;
    }
    
    
    /**
     * Render to create custom JTree
     */
    private final DefaultTreeRenderer treeCellRenderer = 
                            new DefaultTreeRenderer() {

        // The first character of the node text selects the style: 0 and any other or non-digit
        // code give plain text, 1 bold text, 2 the user icon, 3 the recipe icon, and 4 the recipe
        // icon in bold. The rest of the text is the label. Values other than
        // DefaultMutableTreeNode give an empty label. An empty node text makes substring throw;
        // the exception is printed and the empty label returned.
        public Component getTreeCellRendererComponent(
                    JTree tree, Object value, 
                    boolean isSelected, boolean isLeaf, 
                    boolean isExpanded, int row, boolean hasFocus) {

            JLabel item = new JLabel("");

            try{
                
                if(!value.getClass().equals(DefaultMutableTreeNode.class))
                    return item;
                
                DefaultMutableTreeNode treeNode =
                        (DefaultMutableTreeNode) value;
                
                String nodeStr = treeNode.toString();
                item.setText(nodeStr.substring(1));
                
                Integer type;
                
                // A fixed width of 1000 pixels keeps labels from being cut to the width of the
                // first text rendered in the tree.
                Dimension size = new Dimension(1000, 20);
                item.setSize(size);
                item.setPreferredSize(size);
                
                try{
                    type = Integer.valueOf(nodeStr.substring(0,1));
                }catch(NumberFormatException ex){
                    type = 0;
                }

                switch(type){

                    case 0:
                    default:
                        item.setFont(new Font("Tahoma", Font.PLAIN, 12));
                        break;
                        
                    case 1:
                        item.setFont(new Font("Tahoma", Font.BOLD, 12));
                        break;
                    
                    case 2:
                        item.setFont(new Font("Tahoma", Font.PLAIN, 12));
                        item.setIcon(iconUser);
                        break;
                        
                    case 3:
                        item.setFont(new Font("Tahoma", Font.PLAIN, 12));
                        item.setIcon(iconRecipe);
                        break;
                        
                    case 4:
                        item.setFont(new Font("Tahoma", Font.BOLD, 12));
                        item.setIcon(iconRecipe);
                        break;
                }

            }catch(Exception ex){
                
                data.printStackTrace(ex);
            }

            return item;
        }
    };
}
