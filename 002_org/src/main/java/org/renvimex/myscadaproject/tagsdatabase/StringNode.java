/*
 * Shows one named level of a string-keyed tag tree as a NetBeans node. Its children are built from
 * a StringChildFactory over the same tree node. The property sheet shows the node's name and a tag
 * count, found by walking the whole subtree and applying the top component's active filter.
 * Renaming stores the new name and notifies listeners, and refresh passes the call to whichever
 * factory type drives the node. The add, document and OPC import cookies are handed out only when
 * the project type is 0.
 */
package org.renvimex.myscadaproject.tagsdatabase;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.table.TreeNode;
import org.renvimex.datamodule.tagdb.TreeTagUnit;
import org.renvimex.myscadaproject.cookie.AddTagsDbCookie;
import org.renvimex.myscadaproject.cookie.ImportOpc2TagDBCookie;
import org.renvimex.myscadaproject.cookie.TagDbDocCookie;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;

public class StringNode extends AbstractNode{
    /**
     * Default name kept by nodes built with the Children-only constructor, which never sets any
     * field.
     */
    private String nodeName = "AAA";
    private TreeNode<String> treeNode = null;
    /**
     * The factory passed in by the caller, not the one that produces this node's children; refresh
     * falls back to it.
     */
    private ChildFactory childFactory = null;
    private Project project;
    private boolean alias;
    private TagsDatabaseTopComponent topComponent = null;

    @SuppressWarnings("unchecked")
    public StringNode(ChildFactory cf, TreeNode<String> node, String s, boolean alias, Outline outline, Project project, TagsDatabaseTopComponent topComponent){
        // Passing false to Children.create makes the children compute synchronously when first
        // requested, not on a background thread.
        super(Children.create(new StringChildFactory(cf, node, alias, outline, project, topComponent), false));
        childFactory = cf;
        this.treeNode = node;
        this.nodeName = s;
        this.alias = alias;
        this.project = project;
        this.topComponent = topComponent;
    }

    public StringNode(Children children) {
        super(children);
    }

    @Override
    public boolean canRename() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public void refresh() {
        ChildFactory cf = this.childFactory;
        try {
            // Prefers the factory the first child was built with; with no children, or a first
            // child that is not a StringNode, the exception is swallowed and this node's own
            // factory is used.
            cf = ((StringNode)(this.getChildren().getNodes()[0])).getChildFactory();
        }catch(Exception e) {}
        // Exact class comparison, so a subclass of either factory is not refreshed.
        if (cf.getClass().equals(ConnectionChildFactory.class)){
            ((ConnectionChildFactory) cf).refresh();
        }else if (cf.getClass().equals(StringChildFactory.class)){
            ((StringChildFactory)cf).refresh();
        }
    }

    public TreeNode<String> getTreeNode(){
        return treeNode;
    }

    public ChildFactory getChildFactory(){
        return childFactory;
    }

    public boolean getIsAlias(){
        return alias;
    }

    @Override
    public String getName(){
        return nodeName;
    }

    @Override
    public void setName(String s){
        String oldName = nodeName;
        this.nodeName = s;
        // The previous name is kept before assignment, so listeners receive the old and new name.
        fireNameChange(oldName, nodeName);
    }

    @Override
    public String getDisplayName(){
        return nodeName;
    }

    /**
     * Walks depth-first, visiting child levels before this node's own tags, so deeper tags come
     * first in the map; keys are tag names, so a tag seen twice counts once.
     */
    private void collectTags(TreeNode<String> node, LinkedHashMap<String, String> tags){
        if (node != null){
            if (node.getChildCount() > 0){
                for (TreeNode<String> subnode : node.getChildren()){
                    collectTags(subnode, tags);
                }
            }
            if (node.getTagsCount() > 0){
                for (TreeTagUnit ac :  node.getTags()){
                    boolean add = true;
                    // A filter of 0 or less keeps every tag; 1 to 3 keep tags whose alias, tag or
                    // unit contains the filter text, 4 compares the type, and 5 compares the usage
                    // count.
                    if (topComponent.getFilter() > 0){
                        switch (topComponent.getFilter()) {
                            case 1: {
                                add = ac.getAlias().contains(topComponent.getFilterText());
                            }
                            break;
                            case 2: {
                                add = ac.getTag().contains(topComponent.getFilterText());
                            }
                            break;
                            case 3: {
                                add = ac.getUnit().contains(topComponent.getFilterText());
                            }
                            break;
                            case 4: {
                                // The tag type is shifted by one before comparing, so a tag of
                                // type 0 passes when the filter type is 1.
                                add = ac.getType()+1 == topComponent.getFilterType();
                            }
                            break;
                            case 5: {
                                try{
                                    // If the filter text is not a number, the exception leaves add
                                    // true and every tag passes.
                                    add = ac.getUsageCount() == Integer.parseInt(topComponent.getFilterText());
                                }catch(Exception e){}
                            }
                            break;
                        }
                    }
                    if (add){
                        tags.put(ac.getTag(), ac.getAlias());
                    }
                }
            }
        }
    }

    /**
     * Read through the tagsCount sheet property; any exception during the walk reports 0 instead
     * of breaking the sheet.
     */
    public Integer getTagsCount(){
        try{
            LinkedHashMap<String, String> tags = new LinkedHashMap<String, String>();
            collectTags(treeNode, tags);

            return tags.size();
        }catch(Exception e){
            return 0;
        }
    }

    @Override
    public void setDisplayName(String s){
        super.setDisplayName(s);
    }

    @Override
    public Action[] getActions(boolean context) {
        Action[] originvalActions = super.getActions(context);
        try{
            // Keeps only two entries: a null separator, then the last action of the default list.
            Action[] array1 = {null};
            Action[] valActions = new Action[2];
            System.arraycopy(array1, 0, valActions, 0, 1);
            System.arraycopy(originvalActions, originvalActions.length - 1, valActions, 1, 1);
            return valActions;
        }catch(Exception e){
            data.printStackTrace(e);
            // With an empty default list, arraycopy reads from index -1 and throws, so the
            // unchanged default list is returned.
            return originvalActions;
        }
    }

    @Override
    protected Sheet createSheet()
    {
        ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/tagsdatabase/Bundle");
        Sheet sheet = Sheet.createDefault();
        Sheet.Set ss = Sheet.createPropertiesSet();
        ss.setDisplayName(bundle.getString("LEVEL"));
        ss.setShortDescription(bundle.getString("LEVEL"));
        ss.setName("level");
        try
        {
            // Bound by bean name to getName and setName, so an edit in the sheet goes through
            // setName and fires a name change.
            final PropertySupport.Reflection<String> myR = new PropertySupport.Reflection<String>(this, String.class, "name");
            myR.setName("name");
            myR.setDisplayName(bundle.getString("NAME"));
            myR.setShortDescription(bundle.getString("NAME"));
            ss.put(myR);
            // The null setter makes the tag count read-only; it is recomputed on each read.
            final PropertySupport.Reflection<Integer> adR = new PropertySupport.Reflection<Integer>(this, Integer.class, "getTagsCount", null);
            adR.setName("tagsCount");
            adR.setDisplayName(bundle.getString("TAGS-COUNT"));
            adR.setShortDescription(bundle.getString("TAGS-COUNT"));
            ss.put(adR);
        }
        catch(NoSuchMethodException ex)
        {
            // A missing accessor is logged, and the set still holds any property added before the
            // failure.
            data.printStackTrace(ex);
        }
        sheet.put(ss);
        return sheet;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Node.Cookie> T getCookie(Class<T> type) {
        if (type == AddTagsDbCookie.class){
            if (project.getType() == 0){
                return (T)(new AddTagsDbCookie(project));
            }
        }else if (type == TagDbDocCookie.class){
            if (project.getType() == 0){
                return (T)(new TagDbDocCookie(project));
            }
        }else if (type == ImportOpc2TagDBCookie.class){
            if (project.getType() == 0){
                Object a[] = ProjectData.typeConArray;
                List conList = Arrays.asList(a);
                // OPC import also requires the OPC UA connection type in the global type list and
                // at least one OPC connection in the project data.
                if (conList.contains(ProjectData.TYPE_OPCUA) && project != null){
                    if(!project.getData().getSpojeniOPC().isEmpty()){
                        return (T)(new ImportOpc2TagDBCookie(project));
                    }
                }
            }
        }
        // Any other cookie type, or a failed condition, falls back to the default lookup.
        return super.getCookie(type);
    }

}
