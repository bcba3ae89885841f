/*
 * Presents one project as a node of the NetBeans explorer tree. A device project becomes a leaf
 * and any other project gets category children; the node supplies its label, icon, popup actions,
 * cookies and property sheet. The projectObj built in the constructor is shared by the sheet
 * properties and by every inplace editor defined here, which write user choices back through its
 * setters. Actions and cookies depend on the project type and on the project's place in the global
 * data.projects array. Drops onto the node import views, layouts, documents or variable tables
 * from other projects, or reorder data.projects and save the new order.
 */
package org.renvimex.myscadaproject.node;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.renvimex.datamodule.GlobalData;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.myscadaproject.Utility;
import org.renvimex.myscadaproject.action.CloseProjectAction;
import org.renvimex.myscadaproject.action.CloseProjectEditorsAction;
import org.renvimex.myscadaproject.action.CopyProjectAction;
import org.renvimex.myscadaproject.action.DeleteUnusedImagesAction;
import org.renvimex.myscadaproject.action.DownloadAMITAction;
import org.renvimex.myscadaproject.action.DownloadAction;
import org.renvimex.myscadaproject.action.ExportProjectAction;
import org.renvimex.myscadaproject.action.FindTagAction;
import org.renvimex.myscadaproject.action.ImportProjectAction;
import org.renvimex.myscadaproject.action.NewProjectAction;
import org.renvimex.myscadaproject.action.OpenDeviceAction;
import org.renvimex.myscadaproject.action.OpenProjectAction;
import org.renvimex.myscadaproject.action.ProjectCheckAction;
import org.renvimex.myscadaproject.action.ProjectDownAction;
import org.renvimex.myscadaproject.action.ProjectLanguageAction;
import org.renvimex.myscadaproject.action.ProjectLinksAction;
import org.renvimex.myscadaproject.action.ProjectLookAction;
import org.renvimex.myscadaproject.action.ProjectUpAction;
import org.renvimex.myscadaproject.action.RenameProjectAction;
import org.renvimex.myscadaproject.action.TranslationsExportAction;
import org.renvimex.myscadaproject.action.TranslationsImportAction;
import org.renvimex.myscadaproject.action.UploadAction;
import org.renvimex.myscadaproject.action.UsedTagsAction;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.AddDatalogCookie;
import org.renvimex.myscadaproject.cookie.AddViewCookie;
import org.renvimex.myscadaproject.cookie.CheckProjectCookie;
import org.renvimex.myscadaproject.cookie.CloseProjectCookie;
import org.renvimex.myscadaproject.cookie.CopyProjectCookie;
import org.renvimex.myscadaproject.cookie.DeleteUnusedImagesCookie;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.renvimex.myscadaproject.cookie.ExportProjectCookie;
import org.renvimex.myscadaproject.cookie.FindTagCookie;
import org.renvimex.myscadaproject.cookie.ImportDocCookie;
import org.renvimex.myscadaproject.cookie.ImportProjectCookie;
import org.renvimex.myscadaproject.cookie.ImportSoundCookie;
import org.renvimex.myscadaproject.cookie.ImportViewCookie;
import org.renvimex.myscadaproject.cookie.NewProjectCookie;
import org.renvimex.myscadaproject.cookie.OpenCASAlarmsCookie;
import org.renvimex.myscadaproject.cookie.OpenConnectionsCookie;
import org.renvimex.myscadaproject.cookie.OpenProjectCookie;
import org.renvimex.myscadaproject.cookie.OpenUsersCookie;
import org.renvimex.myscadaproject.cookie.ProjectDownCookie;
import org.renvimex.myscadaproject.cookie.ProjectLanguageCookie;
import org.renvimex.myscadaproject.cookie.ProjectLinksCookie;
import org.renvimex.myscadaproject.cookie.ProjectLookCookie;
import org.renvimex.myscadaproject.cookie.ProjectUpCookie;
import org.renvimex.myscadaproject.cookie.RenameProjectCookie;
import org.renvimex.myscadaproject.cookie.TranslationsCookie;
import org.renvimex.myscadaproject.cookie.UploadCookie;
import org.renvimex.myscadaproject.cookie.UseInAnimationsCookie;
import org.renvimex.myscadaproject.cookie.UsedTagsCookie;
import org.renvimex.myscadaproject.treeObjects.projectObj;
import org.openide.explorer.propertysheet.InplaceEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.explorer.propertysheet.PropertyModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.NodeTransfer;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.datatransfer.PasteType;

/**
 * Besides being a tree node it listens for property changes and re-fires them on itself. The
 * project and obj fields are public, and getDropType reads the project field of another
 * ProjectNode to compare it with this one.
 */
public class ProjectNode extends AbstractNode implements PropertyChangeListener {
	/**
	 * Compared by identity, never by equals, with the entries of data.projects to find this node's
	 * position. Nearly every method reads its type, so it must be set before anything else uses
	 * the node.
	 */
	public Project project=null;
	/**
	 * Bean facade over project, created once in the constructor. The reflection properties, the
	 * hand-written properties and their inplace editors all receive this same instance, so every
	 * row of the sheet edits one shared object.
	 */
	public projectObj obj=null;
	/**
	 * Supplies the localized labels for property sets, properties and combo entries. A missing key
	 * makes getString throw MissingResourceException at the moment the sheet or an editor is
	 * built.
	 */
	private final ResourceBundle bundle=ResourceBundle.getBundle("org/renvimex/myscadaproject/node/Bundle");
	//project node
    public ProjectNode(Project p) {
       // The children must be chosen in the super call, before any field is assigned, so the type
       // is read from p directly. Children.LEAF for devices is what later makes isLeaf true and
       // adds the device count to the label.
       super(p.getType()==ProjectData.TypeDevice?Children.LEAF:new CategoryChildren(p));
       project=p;
       obj=new projectObj(project);
       // Must run after obj is assigned, because getDisplayNameCount reads obj for device
       // projects. Moving it above the assignment would dereference a null obj.
       setDisplayName(getDisplayNameCount());
       //icon by project type
       if (project.getType()==ProjectData.TypeDevice){
    	   // Icon paths are classpath resources that include the extension, which is the form
    	   // setIconBaseWithExtension expects. Device projects get the device icon; every other
    	   // type gets the project icon.
    	   setIconBaseWithExtension("org/renvimex/myscadaproject/icon/device.png");//device project
       }else{
    	   setIconBaseWithExtension("org/renvimex/myscadaproject/icon/project.png");//std. project
       }
    }

    /**
     * Returning null gives the node no help context of its own.
     */
    public HelpCtx getHelpCtx() {
    	return null;
    }
    /**
     * Used to get project name + device count (only for device)
     **/
    public final String getDisplayNameCount(){
    	// Device projects are built with Children.LEAF, so they take the first branch. A device
    	// project named Plant whose obj reports 3 devices is labelled "Plant (3)", while a normal
    	// project shows only its name.
    	if (isLeaf()){
    		return project.getName()+" ("+obj.getDeviceCount()+")";
    	}else{
    		return project.getName();
    	}
    }
    //used to bolded projects display name
    public String getHtmlDisplayName() {
        // Wraps the same text getDisplayNameCount builds in bold markup, for example "<b>Plant
        // (3)</b>" for that device project.
        return "<b>"+getDisplayNameCount()+"</b>";
    }
    /**
    Actions connected to project node popup menu, called when popup menu is showing (is requested)
    **/
    @SuppressWarnings("unchecked")
    public Action[] getActions(boolean context) {
    	// The inherited actions are fetched first. Each branch below either prepends this node's
    	// entries to them or hands them to combineActions.
    	Action[] act=super.getActions(context);//call inherit
    	//project type
        if (project.getType()==ProjectData.TypeDevice){
        	//---device
        	Action[] actions1 = new Action[] {
        		new OpenDeviceAction(),
        		null
        	};
        	// Device popup: OpenDeviceAction and a null separator come first, then the k inherited
        	// actions, giving an array of 2+k entries.
        	Action[] actions2 = new Action[actions1.length+act.length];
        	System.arraycopy(actions1, 0, actions2, 0, actions1.length);
        	System.arraycopy(act, 0, actions2, actions1.length, act.length);
        
        	return actions2;
        	
        }else if(project.getType()==ProjectData.TypeProject){
        	//---project
        	
        	//if project has less then 2 projects (no move up and no move down)
        	if (data.projects.length<2){ return combineActions(null,act);}//combine std action with these
        	
        	// posit records which move is impossible: -1 when this project is the first entry of
        	// data.projects, 1 when it is the last, and 0 otherwise. The test uses identity, so a
        	// project missing from the array also keeps 0 and is offered both moves. The earlier
        	// return already handled lists with fewer than two projects, where the single project
        	// would be both first and last.
        	int posit=0;//-1 not up, 1 not down
        	//get position of project
        	try{
            	// The length check above guarantees that the first and last slots differ, so at
            	// most one of these two tests can hold. An exception while reading the array is
            	// logged and posit stays 0.
            	if (project==data.projects[0]){posit=-1;}//project is first
            	else if (project==data.projects[data.projects.length-1]){posit=1;}//project is last
            }catch(Exception ex){data.printStackTrace(ex);}//debug
            
            // First project: only the move-down action is offered, followed by a separator.
            if (posit<0){
            	//cant go moveup
            	Action[] actions1 = new Action[] {
                		new ProjectDownAction(new ProjectDownCookie(project)),
                		null
                };
                // Passed as the custom block, which combineActions places between the standard
                // project actions and the inherited ones.
                return combineActions(actions1,act);//combine std action with these
            }else if(posit>0){
            	//cant go movedown
            	Action[] actions1 = new Action[] {
                		new ProjectUpAction(new ProjectUpCookie(project)),
                		null
                };
                // Last project: only the move-up action is offered, followed by a separator.
                return combineActions(actions1,act);//combine std action with these
            }
            else{
            	//normal project
            	Action[] actions1 = new Action[] {
                		new ProjectUpAction(new ProjectUpCookie(project)),
                		new ProjectDownAction(new ProjectDownCookie(project)),
                		null
                };
                // Middle project: both moves plus a separator. In the standard version the popup
                // then holds the 27 standard entries, these 3 entries, and the inherited actions.
                return combineActions(actions1,act);//combine std action with these
            }
        	
        }else{
        	//---no device/project, return std. actions
        	return act;
        }
   }
   //combines action with std. actions
   private Action[] combineActions(Action[] act,Action[] act1){
	   // Builds a fixed list of standard project actions, with null entries as separators: 25
	   // entries in the AMIT version and 27 otherwise. It then appends the optional custom block
	   // act and the inherited actions act1. The actions and their cookies are created anew on
	   // each call, each cookie bound to this node's project. The AMIT list has DownloadAMITAction
	   // where the other list has Upload and Download, and it has no ProjectCheckAction.
	   Action[] actions1=null;//tab with actions
	   //if AMIT version
	   if (ProjectDataVersion.IsAMIT){
		   //actions for AMIT version
		   actions1 = new Action[] {
				    new NewProjectAction(new NewProjectCookie(project)),
		        	null,
		        	new OpenProjectAction(new OpenProjectCookie()),
		        	new CloseProjectAction(new CloseProjectCookie(project)),
		        	new CopyProjectAction(new CopyProjectCookie(project)),
		        	new ProjectLookAction(new ProjectLookCookie(project)),
		        	new RenameProjectAction(new RenameProjectCookie(project)),
		        	null,
		        	new CloseProjectEditorsAction(new CloseProjectCookie(project)),
		        	null,
		        	new DownloadAMITAction(new DownloadCookie(project)),
		        	null,
		        	new ExportProjectAction(new ExportProjectCookie(project)),
		        	new ImportProjectAction(new ImportProjectCookie(project)),
		        	null,
		        	new TranslationsExportAction(new TranslationsCookie(project)),
		        	new TranslationsImportAction(new TranslationsCookie(project)),
		        	null,
		        	new UsedTagsAction(new UsedTagsCookie(project)),
		        	new FindTagAction(new FindTagCookie(project)),
		        	new ProjectLinksAction(new ProjectLinksCookie(project)),
		        	new ProjectLanguageAction(new ProjectLanguageCookie(project)),
		        	null,
		        	new DeleteUnusedImagesAction(new DeleteUnusedImagesCookie(project)),
		        	null
		        };
		   
	   }else{
	      //actions for std. version
	      actions1 = new Action[]{
	    	new NewProjectAction(new NewProjectCookie(project)),
	    	null,
        	new OpenProjectAction(new OpenProjectCookie()),
        	new CloseProjectAction(new CloseProjectCookie(project)),
        	new CopyProjectAction(new CopyProjectCookie(project)),
        	new ProjectCheckAction(new CheckProjectCookie(project)),
        	new ProjectLookAction(new ProjectLookCookie(project)),
        	new RenameProjectAction(new RenameProjectCookie(project)),
        	null,
        	new CloseProjectEditorsAction(new CloseProjectCookie(project)),
        	null,
        	new UploadAction(new UploadCookie(project)),
        	new DownloadAction(new DownloadCookie(project)),
        	null,
        	new ExportProjectAction(new ExportProjectCookie(project)),
        	new ImportProjectAction(new ImportProjectCookie(project)),
        	null,
        	new TranslationsExportAction(new TranslationsCookie(project)),
        	new TranslationsImportAction(new TranslationsCookie(project)),
        	null,
        	new UsedTagsAction(new UsedTagsCookie(project)),
        	new FindTagAction(new FindTagCookie(project)),
        	new ProjectLinksAction(new ProjectLinksCookie(project)),
        	new ProjectLanguageAction(new ProjectLanguageCookie(project)),
        	null,
        	new DeleteUnusedImagesAction(new DeleteUnusedImagesCookie(project)),
        	null
         };
	   }
       
       //-----create action tab
       Action[] result=new Action[actions1.length+act1.length+(act==null?0:act.length)];
       
       //---copy std actions to tab
       System.arraycopy(actions1, 0, result, 0, actions1.length);//copy std actions
       // The result is sized for standard, custom and inherited actions in both versions, and pos
       // marks the next free slot. Example for the standard version with the three move entries
       // and 10 inherited actions: 27+3+10 = 40 slots, custom entries at 27 to 29, inherited
       // entries at 30 to 39.
       int pos=actions1.length;
       //---copy custom actions to tab
       if (act!=null){
    	   // act is null when data.projects has fewer than two entries, and then no custom slots
    	   // were reserved.
    	   System.arraycopy(act, 0, result, pos, act.length);//copy custom actions
    	   pos=pos+act.length;
       }
       //---copy inherit actions to tab
       if (!ProjectDataVersion.IsAMIT){
    	   // In the AMIT version the inherited actions are not copied, so the last act1.length
    	   // slots keep the value null, the same value these lists use for separators.
    	   System.arraycopy(act1, 0, result, pos, act1.length);
       }
       
       return result;
   }
   ///////////////////////////////////////////////////////////////////////////
    //properties sheet
    @SuppressWarnings("unchecked")
    protected Sheet createSheet() {
    	//categories of properties
        Sheet sheet = Sheet.createDefault();
        // The property sets are created up front whatever the project type. Each setName gives its
        // set a key in the sheet, and the keys must differ, because Sheet.put replaces a set that
        // has the same name.
        Sheet.Set ss = Sheet.createPropertiesSet();
        ss.setDisplayName(bundle.getString("PROJECT"));
        ss.setShortDescription(bundle.getString("PROJECT-INFO"));
        ss.setName("set");
        Sheet.Set ssLogger = Sheet.createPropertiesSet();
        ssLogger.setDisplayName(bundle.getString("RENVIMEX-BOX-SPECIFIC"));
        ssLogger.setShortDescription(bundle.getString("RENVIMEX-BOX-SPECIFIC-FUNCTIONS"));
        ssLogger.setName("logger");
        Sheet.Set ssSerial = Sheet.createPropertiesSet();
        ssSerial.setDisplayName(bundle.getString("SERIAL-PORTS"));
        ssSerial.setShortDescription(bundle.getString("SERIAL-PORTS-FUNCTIONS"));
        ssSerial.setName("serial");
        Sheet.Set ssO = Sheet.createPropertiesSet();
        ssO.setDisplayName(bundle.getString("OTHER"));
        ssO.setShortDescription(bundle.getString("OTHER"));
        ssO.setName("otherSheet");
        Sheet.Set ssAU = Sheet.createPropertiesSet();
        ssAU.setDisplayName(bundle.getString("USER-ACCESS-LEVELS"));
        ssAU.setShortDescription(bundle.getString("USER-ACCESS-LEVELS"));
        ssAU.setName("au");
        Sheet.Set ssAR = Sheet.createPropertiesSet();
        ssAR.setDisplayName(bundle.getString("ACCESS-RIGHTS-GROUPS"));
        ssAR.setShortDescription(bundle.getString("ACCESS-RIGHTS-FUNCTIONS-GROUPS"));
        ssAR.setName("accessRightsGroups");
       	Sheet.Set ssAR2 = Sheet.createPropertiesSet();
       	ssAR2.setDisplayName(bundle.getString("ACCESS-RIGHTS"));
       	ssAR2.setShortDescription(bundle.getString("ACCESS-RIGHTS-FUNCTIONS"));
       	ssAR2.setName("accessRights");
       	Sheet.Set ssLang = Sheet.createPropertiesSet();
       	ssLang.setDisplayName(bundle.getString("LANGUAGES"));
       	ssLang.setShortDescription(bundle.getString("LANGUAGES-SETTING"));
       	ssLang.setName("langs");
       	Sheet.Set ssApp = Sheet.createPropertiesSet();
    	ssApp.setDisplayName(bundle.getString("APPEARANCE"));
        ssApp.setShortDescription(bundle.getString("APPEARANCE-DESC"));
        ssApp.setName("appearance");
        Sheet.Set ssRfid = Sheet.createPropertiesSet();
    	ssRfid.setDisplayName(bundle.getString("RFID"));
        ssRfid.setShortDescription(bundle.getString("RFID-DESC"));
        ssRfid.setName("rfid");
        Sheet.Set ssVkbd = Sheet.createPropertiesSet();
    	ssVkbd.setDisplayName(bundle.getString("vkbd"));
        ssVkbd.setShortDescription(bundle.getString("vkbd"));
        ssVkbd.setName("vkbd");
        //adds properties, categ. depends on project type
        try{
        // Device projects get only the device count, in the first set, with that set's title
        // changed to the device labels. The other sets stay empty but are still put into the sheet
        // below.
        if (project.getType()==ProjectData.TypeDevice){
        	//---------------------------------------------------------------------------------------------------------------
        	//--If device---------------------------------------------------------------------------------------------------
        	//---------------------------------------------------------------------------------------------------------------
        	ss.setDisplayName(bundle.getString("PROJECT-Devices"));
        	ss.setShortDescription(bundle.getString("DEVICES-INFO"));
        	//deviceCount
        	PropertySupport.Reflection<?> p2 = new PropertySupport.Reflection(obj,Integer.class,"getDeviceCount",null);
            p2.setName("deviceCount");
            p2.setDisplayName(bundle.getString("NUMBER-OF-DEVICES"));
            p2.setShortDescription(bundle.getString("NUMBER-OF-DEVICES-IN-A-EDITOR"));
    	    ss.put(p2);
        }else if (project.getType()==ProjectData.TypeProject){
        	//---------------------------------------------------------------------------------------------------------------
        	//--If project---------------------------------------------------------------------------------------------------
        	//---------------------------------------------------------------------------------------------------------------
        	//name
        	Node.Property p1 = new PropertySupport.Reflection<String>(obj,String.class,"name");
    	    // p1 uses the three-argument Reflection form, which looks up obj's bean accessors for
    	    // "name", so the project name is read and written through obj rather than shown
    	    // read-only.
    	    p1.setName("name");
    	    p1.setDisplayName(bundle.getString("NAME"));
    	    p1.setShortDescription(bundle.getString("PROJECTS'-NAME"));
    	    ss.put(p1);
    	    //path
            PropertySupport.Reflection<?> p2 = new PropertySupport.Reflection(obj,String.class,"getPath",null);
            // Path, project id and size below are getter-only Reflection properties, so the sheet
            // shows them but cannot write them back through the property.
            p2.setName("path");
            p2.setDisplayName(bundle.getString("PATH"));
            p2.setShortDescription(bundle.getString("PROJECTS'-PATH"));
            ss.put(p2);
            //projIdVar
            PropertySupport.Reflection<?> p3 = new PropertySupport.Reflection(obj,String.class,"getProjIdVar",null);
            p3.setName("projidVar");
            p3.setDisplayName(bundle.getString("PROJECT-ID"));
    	    p3.setShortDescription(bundle.getString("PROJECT-ID"));
            ss.put(p3);
            //size
            PropertySupport.Reflection<?> p4 = new PropertySupport.Reflection(obj,String.class,"getProjSize",null);
            p4.setName("projSize");
            p4.setDisplayName(bundle.getString("SIZE"));
            p4.setShortDescription(bundle.getString("SIZE-OF-PROJECT"));
            ss.put(p4);
            //export path
            PropertySupport.Reflection<?> p5 = new PropertySupport.Reflection(obj,String.class,"getExportPath",null);
            p5.setName("exportPath");
            p5.setDisplayName(bundle.getString("EXPORT-PATH"));
            p5.setShortDescription(bundle.getString("EXPORT-PATH-DESC"));
            // No setter is given; the sheet instantiates ExportPathPropertyEditor from this class
            // to display the text returned by getExportPath.
            p5.setPropertyEditorClass(ExportPathPropertyEditor.class);
            ss.put(p5);
            //serial ports
            PropertySupport.Reflection<?> p6 = new PropertySupport.Reflection(obj,String.class,"getSerialPortsText",null);
            p6.setName("serialPorts");
            p6.setDisplayName(bundle.getString("SERIAL-PORTS-SETUP"));
            p6.setShortDescription(bundle.getString("SERIAL-PORTS-SETUP-SETTING"));
            p6.setPropertyEditorClass(SerialPortsPropertyEditor.class);
            // Serial ports go into their own set, which is added to the sheet only outside the
            // AMIT version.
            ssSerial.put(p6);
            //time out
            PropertySupport.ReadWrite<String> p21=new TimeoutProperty(obj);
            // Timeout and the three single access levels use hand-written ReadWrite properties
            // whose combo editors are defined as inner classes of this node.
            ssO.put(p21);
            //fill project access
            PropertySupport.ReadWrite<String> p22=new ViewAccessProperty(obj);
            // ssAR2 holds one level each for view, write and user-action access, chosen from
            // ProjectData.levelArray. ssAR below holds the group-based rights, which use separate
            // editor classes.
            ssAR2.put(p22);
            PropertySupport.ReadWrite<String> p23=new WriteAccessProperty(obj);
            ssAR2.put(p23);
            PropertySupport.ReadWrite<String> p24=new UserActionAccessProperty(obj);
            ssAR2.put(p24);
            //fill access rights
            //group=view
            PropertySupport.Reflection<?> p7 = new PropertySupport.Reflection(obj,String.class,"ProjectAccesRightsStringRead",null);
            // The Reflection call names obj's method ProjectAccesRightsStringRead as the getter
            // and gives no setter, so the value comes from that method and display goes through
            // UserGroupsAccessPropertyProject.
            p7.setName("UserGroupsProjectView");
            p7.setDisplayName(bundle.getString("ProjectAccessRead"));
            p7.setShortDescription(bundle.getString("ProjectAccessRead"));
            p7.setPropertyEditorClass(UserGroupsAccessPropertyProject.class);
            ssAR.put(p7);
            //group=write
            PropertySupport.Reflection<?> p8 = new PropertySupport.Reflection(obj,String.class,"ProjectAccesRightsStringWrite",null);
            // Write-access groups follow the same pattern, with their own getter and editor class.
            p8.setName("UserGroupsProjectWrite");
            p8.setDisplayName(bundle.getString("ProjectAccessWrite"));
            p8.setShortDescription(bundle.getString("ProjectAccessWrite"));
            p8.setPropertyEditorClass(UserGroupsAccessPropertyProjectWrite.class);
            ssAR.put(p8);
            //group=UserActions
            PropertySupport.Reflection<?> p9 = new PropertySupport.Reflection(obj,String.class,"UserActionAccesRightsString",null);
            // User-action groups follow the same pattern, with their own getter and editor class.
            p9.setName("UserGroupsProjectUserActions");
            p9.setDisplayName(bundle.getString("USER-ACTION-ACCESS-GROUP"));
            p9.setShortDescription(bundle.getString("USER-ACTION-ACCESS-GROUP"));
            p9.setPropertyEditorClass(UserGroupsAccessPropertyUserActions.class);
            ssAR.put(p9);
            
            //AMIT version...some properties are not used
            if (!ProjectDataVersion.IsAMIT){
	            //remoteControl
	            PropertySupport.Reflection<?> p10 = new PropertySupport.Reflection(obj,Boolean.class,"remoteControlOn");
	            // Remote control is left out of the AMIT version. Its set ssAU is still added to
	            // the sheet there, so that set has no properties in that version.
	            p10.setName("remoteControlOn");
	            p10.setDisplayName(bundle.getString("ENABLE-REMOTE-CONTROL"));
	            p10.setShortDescription(bundle.getString("ENABLE-REMOTE-CONTROL-(DEVICE-COULD-BE-ONLINE)"));
	            ssAU.put(p10);
            }
            
            //project startup screen
            PropertySupport.ReadWrite<String> p20=new StartupScreenProperty(obj);
            // The startup screen property's choices are not fixed: its inplace editor rebuilds
            // them from the project's screens and advanced trends on each reset.
            ssApp.put(p20);
            
            //date time
            PropertySupport.Reflection<?> p11 = new PropertySupport.Reflection(obj,String.class,"getDateTimeText",null);
            p11.setName("dateTime");
            p11.setDisplayName(bundle.getString("DATE-TIME"));
            p11.setShortDescription(bundle.getString("DATE-TIME-SETTING"));
            // Date and time is a getter-only text whose display is handled by
            // DateTimePropertyEditor.
            p11.setPropertyEditorClass(DateTimePropertyEditor.class);
            ssApp.put(p11);
            
            //languages
            PropertySupport.Reflection<?> p12 = new PropertySupport.Reflection(obj,String.class,"getLanguage",null);
            p12.setName("languages");
            p12.setDisplayName(bundle.getString("LANGUAGES"));
            p12.setShortDescription(bundle.getString("LANGUAGES-SETTING"));
            p12.setPropertyEditorClass(LanguagesPropertyEditor.class);
            // Languages and user actions likewise pair a getter-only text with a dedicated editor
            // class.
            ssLang.put(p12);
            
            //top menu
            PropertySupport.Reflection<?> p28 = new PropertySupport.Reflection(obj,Boolean.class,"topMenu");
            // Boolean Reflection properties such as topMenu find both accessors on obj by bean
            // naming, so toggling the checkbox changes obj directly.
            p28.setName("topMenu");
            p28.setDisplayName(bundle.getString("TOP-MENU"));
            p28.setShortDescription(bundle.getString("TOP-MENU-DESC"));
            ssApp.put(p28);
            
            //user actions
            PropertySupport.Reflection<?> p30 = new PropertySupport.Reflection(obj,String.class,"getUserActions",null);
            p30.setName("userActions");
            p30.setDisplayName(bundle.getString("USERACTIONS"));
            p30.setShortDescription(bundle.getString("USERACTIONS-SETTING"));
            p30.setPropertyEditorClass(UserActionsPropertyEditor.class);
            ssApp.put(p30);
            
            //backspace
            PropertySupport.Reflection<?> p29 = new PropertySupport.Reflection(obj,Boolean.class,"disableBackspace");
            p29.setName("disableBackspace");
            p29.setDisplayName(bundle.getString("DISABLE-BACKSPACE"));
            p29.setShortDescription(bundle.getString("DISABLE-BACKSPACE-DESC"));
            ssO.put(p29);

            // The RFID set holds two Boolean flags with the numeric time property between them.
            PropertySupport.Reflection<?> p31 = new PropertySupport.Reflection(obj,Boolean.class,"rfidUse");
            p31.setName("rfidUse");
            p31.setDisplayName(bundle.getString("RFID-USE"));
            p31.setShortDescription(bundle.getString("RFID-USE-DESC"));
            ssRfid.put(p31);

            // RfidTimeProperty receives its display name and description as arguments, unlike the
            // other hand-written properties, which look up their own bundle keys.
            ssRfid.put(new RfidTimeProperty(obj,bundle.getString("RFID-TIME"),bundle.getString("RFID-TIME-DESC")));
            
            PropertySupport.Reflection<?> p32 = new PropertySupport.Reflection(obj,Boolean.class,"rfidNumeric");
            p32.setName("rfidNumeric");
            p32.setDisplayName(bundle.getString("RFID-NUMERIC"));
            p32.setShortDescription(bundle.getString("RFID-NUMERIC-DESC"));
            ssRfid.put(p32);
            
            // The keyboard set mixes combo-based ReadWrite properties (show, size, layout) with
            // Boolean Reflection properties. The sheet names "vkeyboardAutohide" and
            // "vkeyboardKeepTop" differ from the accessor names vkbdAutohide and vkbdKeepTop.
            ssVkbd.put(new VkbdShowProperty(obj));
            
            PropertySupport.Reflection<?> p33 = new PropertySupport.Reflection(obj,Boolean.class,"vkbdAutohide");
            p33.setName("vkeyboardAutohide");
            p33.setDisplayName(bundle.getString("KbdAutohide"));
            p33.setShortDescription(bundle.getString("KbdAutohideDesc"));
            ssVkbd.put(p33);
            
            PropertySupport.Reflection<?> p34 = new PropertySupport.Reflection(obj,Boolean.class,"vkbdKeepTop");
            p34.setName("vkeyboardKeepTop");
            p34.setDisplayName(bundle.getString("KbdKeepTop"));
            p34.setShortDescription(bundle.getString("KbdKeepTopDesc"));
            ssVkbd.put(p34);
            
            ssVkbd.put(new VkbdSizeProperty(obj));
            
            ssVkbd.put(new VkbdLayoutProperty(obj));

        }
  	  }catch(NoSuchMethodException ex){data.printStackTrace(ex);}
        
        //puts categories to properties...tabs
        sheet.put(ss);
        // The sets are put after the try. A NoSuchMethodException partway through therefore still
        // yields a sheet containing every property added before the failing one.
        sheet.put(ssAU);
        sheet.put(ssAR2);
        sheet.put(ssAR);
        // The serial set is the only one left out in the AMIT version; all the others, empty or
        // not, are added.
        if (!ProjectDataVersion.IsAMIT){
        	sheet.put(ssSerial);
        }
        sheet.put(ssLang);
        sheet.put(ssApp);
        sheet.put(ssRfid);
        sheet.put(ssVkbd);
        sheet.put(ssO);
        
        return sheet;
    }
   //////////////////////////////////////////////////////////////////////////.......
   //From obj
   /** The list of projects changed: whether the project can move up or down is asked again. */
   void projectListChanged() {
       // Package-private, so only code in this package can trigger it. getActions needs no such
       // call, because it recomputes the project's position every time the popup is built.
       fireCookieChange();
   }

   /**
    * Passes the name, old value and new value through unchanged. The sheet refreshes the row whose
    * property name matches, for example "topMenu", so only events carrying names used in
    * createSheet update a visible row.
    */
   public void propertyChange(PropertyChangeEvent evt) {
	   //notifies node, to redraw ...properties will repainted in sheet (function)
		firePropertyChange(evt.getPropertyName(),evt.getOldValue(),evt.getNewValue());//pass evt to notify chenged property
   }
      ///////////////////////////////////////////////////////////////////////////
  
  //double click to act. node
  public Action getPreferredAction() {  
	 // Double-clicking a device project opens it with OpenDeviceAction. Every other type falls
	 // back to AbstractNode's preferred action.
	 if (project.getType()==ProjectData.TypeDevice){
		 return new OpenDeviceAction();
	 }
	 return super.getPreferredAction();
  }
  
  /**
   * Each request builds a new cookie bound to project. Every listed cookie except
   * ImportProjectCookie is given only to TypeProject nodes; for other types the request is passed
   * to super.getCookie. Types not listed here also end at super.getCookie.
   */
  public Cookie getCookie(Class type) {
		if (type==NewProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new NewProjectCookie(project);
		}else if (type==OpenProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new OpenProjectCookie();
		}else if (type==CloseProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new CloseProjectCookie(project);
		}else if (type==CopyProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new CopyProjectCookie(project);
		}else if (type==CheckProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new CheckProjectCookie(project);
		}
		else if (type==ProjectLookCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ProjectLookCookie(project);
		}else if (type==RenameProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new RenameProjectCookie(project);
		}else if (type==UseInAnimationsCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			// UseInAnimationsCookie is built with the fixed arguments ":" and 10.
			return new UseInAnimationsCookie(project,":",10);
		}else if (type==ExportProjectCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ExportProjectCookie(project);
		}else if (type==UsedTagsCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new UsedTagsCookie(project);
		}else if (type==FindTagCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new FindTagCookie(project);
		}else if (type==ProjectLanguageCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ProjectLanguageCookie(project);
		}else if (type==ProjectLinksCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ProjectLinksCookie(project);
		}else if (type==ImportProjectCookie.class){
			// Returned for every project type, devices included, with no type check.
			return new ImportProjectCookie(project);//---import project
		}else if (type==ImportViewCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ImportViewCookie(project);
		}else if (type==AddViewCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new AddViewCookie(project,true);
		}else if (type==AddDatalogCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new AddDatalogCookie(project,false);
		}else if (type==ImportDocCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ImportDocCookie(project);
		}else if (type==ImportSoundCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new ImportSoundCookie(project);
		}else if (type==OpenCASAlarmsCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new OpenCASAlarmsCookie(project);
		}else if (type==OpenConnectionsCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new OpenConnectionsCookie(project);
		}else if (type==OpenUsersCookie.class){
			if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new OpenUsersCookie(project);
		}else if (type==UploadCookie.class){
            if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
            return new UploadCookie(project);
        }else if (type==DownloadCookie.class){
            if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
            return new DownloadCookie(project);
        }else if (type==DeleteUnusedImagesCookie.class){
            if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
            return new DeleteUnusedImagesCookie(project);
        }else if (type==ProjectUpCookie.class){
            if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
            // For the first project no cookie is created here, and control falls through the if
            // chain to super.getCookie at the end. An empty data.projects makes the index access
            // throw; that is caught and logged, with the same fallback.
            try{
            	if (project!=data.projects[0]){return new ProjectUpCookie(project);}//first project cant go moveup
            }catch(Exception ex){data.printStackTrace(ex);}
        }else if (type==ProjectDownCookie.class){
            if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
            try{
            	// Mirror of the move-up case: the last project gets no down cookie. An empty array
            	// makes index -1 throw, which is caught and logged before the fallback.
            	if (project!=data.projects[data.projects.length-1]){return new ProjectDownCookie(project);}//last project cant go movedown
            }catch(Exception ex){data.printStackTrace(ex);}
        }else if (type==TranslationsCookie.class){
        	if (project.getType()!=ProjectData.TypeProject){return super.getCookie(type);}
			return new TranslationsCookie(project);
		}
		
		// Reached for unlisted cookie types and for move cookies that were refused above.
		return super.getCookie(type);
  }
  
   /**
    * Editor for the keyboard size. The platform calls attachEnv, which registers this object as
    * the inplace editor factory, so the sheet edits the value with the combo from getInplaceEditor
    * instead of a text field. VkbdSizeProperty creates a new editor for each getPropertyEditor
    * call, and each editor creates its inplace editor once.
    */
   private final class VkbdSizeEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

        
        private final projectObj projObj;
        public void attachEnv(PropertyEnv env) {
            env.registerInplaceEditorFactory(this);
        }
        public String getAsText() {
            String delay = (String) getValue();
            // An unset size displays as the localized normal-size label, which is also the first
            // combo entry.
            if(delay==null){return bundle.getString("KbdSizeNormal");}
            return delay;
        }
        public void setAsText(String astext) {
            setValue(astext);
        }
        private VkbdSizeInplaceEditor inplaceEditor = null;
        public InplaceEditor getInplaceEditor() {
            // Created lazily and kept, so repeated requests on the same editor object reuse one
            // combo and its listener.
            if (inplaceEditor == null) {
                inplaceEditor = new VkbdSizeInplaceEditor(projObj);
            }
            return inplaceEditor;
        }
        public boolean supportsCustomEditor() {
            return false;
        }
        VkbdSizeEditor(projectObj obj) {
            this.projObj=obj;
        }
        /**
         * Inplace combo editor. connect stores the sheet's editor and refills the list; the combo
         * listener writes each selection into projObj immediately; setValue does the same when the
         * sheet pushes a value.
         */
        private final class VkbdSizeInplaceEditor implements InplaceEditor {

            private final projectObj projObj;
            private final JComboBox<String> combo = new JComboBox<>();
            private PropertyEditor editor = null;
            private PropertyModel model;
            VkbdSizeInplaceEditor(projectObj obj) {
                this.projObj = obj;
                // The combo is not focusable; getValue and setValue instead move focus to the
                // combo's parent.
                combo.setFocusable(false);
                combo.setMaximumRowCount(20);
                // The anonymous listener copies the constructor's obj and the enclosing inplace
                // editor into final fields in an instance initializer, then reads the combo
                // through that reference.
                combo.addActionListener(new java.awt.event.ActionListener() {
            		private final projectObj projObj;
    				private final VkbdSizeInplaceEditor inplace;
                    {
                    	projObj=obj;
    					inplace=VkbdSizeInplaceEditor.this;
                    }
                    public void actionPerformed(ActionEvent evt) {
                    	try{
	                    	// Runs for every ActionEvent, including those from setSelectedItem
	                    	// calls in reset and setValue. Any failure, such as a null selected
	                    	// item, is logged through data.printStackTrace instead of being shown.
	                    	projObj.setVkbdSize(inplace.combo.getModel().getSelectedItem().toString());
                    	}catch(Exception e){
                    		data.printStackTrace(e);
                    	}
                    }
                });
            }
            /**
             * connect must come before reset, because reset reads editor.getValue() without
             * checking editor for null.
             */
            public void connect(PropertyEditor pe, PropertyEnv env) {
                editor = pe;
                reset();
            }
            public JComponent getComponent() {
                return combo;
            }
            public void clear() {
                editor = null;
                model = null;
            }
            /**
             * Besides returning the selection, this repaints the combo and moves focus to its
             * parent. The parent must be a JComponent, or the cast throws ClassCastException.
             */
            public Object getValue() {
            	combo.repaint();
        		combo.updateUI();
        		((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
                return combo.getSelectedItem();
            }
            /**
             * The combo is not editable, so an object that is not one of its entries leaves the
             * previous selection in place, and that selection is what gets stored. With no
             * selection at all, toString would throw a NullPointerException.
             */
            public void setValue(Object object) {
            	combo.setSelectedItem(object);
            	combo.repaint();
            	combo.updateUI();
            	projObj.setVkbdSize(combo.getSelectedItem().toString());
            	((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
            }
            public boolean supportsTextEntry() {
                return true;
            }
            /**
             * The list is rebuilt on every connect from four bundle labels. A stored value is
             * selected only when it equals one of them; otherwise the first added label stays
             * selected.
             */
            public void reset() {
                combo.removeAllItems();
            	combo.addItem(bundle.getString("KbdSizeNormal"));
            	combo.addItem(bundle.getString("KbdSizeNormalL"));
            	combo.addItem(bundle.getString("KbdSizeLarge"));
            	combo.addItem(bundle.getString("KbdSizeLargeL"));

                String str = (String) editor.getValue();
                if (str!=null) {
                    combo.setSelectedItem(str);
                }
            }
            /**
             * No extra keystrokes are claimed, so the sheet keeps its usual key handling.
             */
            public KeyStroke[] getKeyStrokes() {
                return new KeyStroke[0];
            }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			/**
			 * Lets the sheet treat events on the combo or any of its child components, such as the
			 * arrow button, as belonging to this editor.
			 */
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			/**
			 * Listeners from the sheet are not kept. Values reach projObj through the combo
			 * listener and setValue instead.
			 */
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
        }
        
    }
    
    /**
     * Sheet property "vkbdSize", which reads and writes projObj's keyboard size as text through a
     * fresh VkbdSizeEditor each time an editor is requested.
     */
    private final class VkbdSizeProperty extends PropertySupport.ReadWrite<String>{

        private final projectObj projObj;
        
        public VkbdSizeProperty(projectObj obj) {
            super("vkbdSize",String.class,bundle.getString("KbdSize"),bundle.getString("KbdSizeDesc"));
            this.projObj=obj;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new VkbdSizeEditor(projObj); 
        }
        
        /**
         * No check against the four combo labels: any string passed in goes to setVkbdSize
         * unchanged.
         */
        public void setValue(String object) {
            String delay = object;
            this.projObj.setVkbdSize(delay);
        }

        public String getValue() {
            return this.projObj.getVkbdSize();
        }
    }
    
    /**
     * Editor for the keyboard layout. Its choices are fixed locale codes written in the code
     * rather than bundle labels, so stored values do not depend on the UI language.
     */
    private final class VkbdLayoutEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

        
        private final projectObj projObj;
        public void attachEnv(PropertyEnv env) {
            env.registerInplaceEditorFactory(this);
        }
        public String getAsText() {
            String delay = (String) getValue();
            // An unset layout displays as "en_US", the first combo entry.
            if(delay==null){return "en_US";}
            return delay;
        }
        public void setAsText(String astext) {
            setValue(astext);
        }
        private VkbdLayoutInplaceEditor inplaceEditor = null;
        public InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new VkbdLayoutInplaceEditor(projObj);
            }
            return inplaceEditor;
        }
        public boolean supportsCustomEditor() {
            return false;
        }
        VkbdLayoutEditor(projectObj obj) {
            this.projObj=obj;
        }
        private final class VkbdLayoutInplaceEditor implements InplaceEditor {

            private final projectObj projObj;
            private final JComboBox<String> combo = new JComboBox<>();
            private PropertyEditor editor = null;
            private PropertyModel model;
            VkbdLayoutInplaceEditor(projectObj obj) {
                this.projObj = obj;
                combo.setFocusable(false);
                combo.setMaximumRowCount(20);
                combo.addActionListener(new java.awt.event.ActionListener() {
            		private final projectObj projObj;
    				private final VkbdLayoutInplaceEditor inplace;
                    {
                    	projObj=obj;
    					inplace=VkbdLayoutInplaceEditor.this;
                    }
                    public void actionPerformed(ActionEvent evt) {
                    	try{
	                    	// Each combo action stores the chosen code through setVkbdLayout;
	                    	// exceptions are logged instead of reaching the sheet.
	                    	projObj.setVkbdLayout(inplace.combo.getModel().getSelectedItem().toString());
                    	}catch(Exception e){
                    		data.printStackTrace(e);
                    	}
                    }
                });
            }
            public void connect(PropertyEditor pe, PropertyEnv env) {
                editor = pe;
                reset();
            }
            public JComponent getComponent() {
                return combo;
            }
            public void clear() {
                editor = null;
                model = null;
            }
            public Object getValue() {
            	combo.repaint();
        		combo.updateUI();
        		((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
                return combo.getSelectedItem();
            }
            public void setValue(Object object) {
            	combo.setSelectedItem(object);
            	combo.repaint();
            	combo.updateUI();
            	projObj.setVkbdLayout(combo.getSelectedItem().toString());
            	((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
            }
            public boolean supportsTextEntry() {
                return true;
            }
            /**
             * Eight fixed codes in language_COUNTRY form. A stored code outside this list, for
             * example "pl_PL", leaves the combo showing "en_US".
             */
            public void reset() {
                combo.removeAllItems();
            	combo.addItem("en_US");
            	combo.addItem("ru_RU");
            	combo.addItem("es_ES");
            	combo.addItem("pt_PT");
            	combo.addItem("it_IT");
            	combo.addItem("fr_FR");
            	combo.addItem("de_DE");
            	combo.addItem("cs_CZ");

                String str = (String) editor.getValue();
                if (str!=null) {
                    combo.setSelectedItem(str);
                }
            }
            public KeyStroke[] getKeyStrokes() {
                return new KeyStroke[0];
            }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
        }
        
    }
    
    /**
     * Property "vkbdLayout", which stores whatever string it receives through setVkbdLayout,
     * without checking it against the eight codes.
     */
    private final class VkbdLayoutProperty extends PropertySupport.ReadWrite<String>{

        private final projectObj projObj;
        
        public VkbdLayoutProperty(projectObj obj) {
            super("vkbdLayout",String.class,bundle.getString("KbdLayout"),bundle.getString("KbdLayoutDesc"));
            this.projObj=obj;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new VkbdLayoutEditor(projObj); 
        }
        
        public void setValue(String object) {
            String delay = object;
            this.projObj.setVkbdLayout(delay);
        }

        public String getValue() {
            return this.projObj.getVkbdLayout();
        }
    }
    
    /**
     * Editor for when the on-screen keyboard is shown. It offers three localized choices, and an
     * unset value displays as the "never" label.
     */
    private final class VkbdShowEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

        
        private final projectObj projObj;
        public void attachEnv(PropertyEnv env) {
            env.registerInplaceEditorFactory(this);
        }
        public String getAsText() {
            String delay = (String) getValue();
            if(delay==null){return bundle.getString("KbdShowNever");}
            return delay;
        }
        public void setAsText(String astext) {
            setValue(astext);
        }
        private VkbdShowInplaceEditor inplaceEditor = null;
        public InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new VkbdShowInplaceEditor(projObj);
            }
            return inplaceEditor;
        }
        public boolean supportsCustomEditor() {
            return false;
        }
        VkbdShowEditor(projectObj obj) {
            this.projObj=obj;
        }
        private final class VkbdShowInplaceEditor implements InplaceEditor {

            private final projectObj projObj;
            private final JComboBox<String> combo = new JComboBox<>();
            private PropertyEditor editor = null;
            private PropertyModel model;
            VkbdShowInplaceEditor(projectObj obj) {
                this.projObj = obj;
                combo.setFocusable(false);
                combo.setMaximumRowCount(20);
                combo.addActionListener(new java.awt.event.ActionListener() {
            		private final projectObj projObj;
    				private final VkbdShowInplaceEditor inplace;
                    {
                    	projObj=obj;
    					inplace=VkbdShowInplaceEditor.this;
                    }
                    public void actionPerformed(ActionEvent evt) {
                    	try{
	                    	// The stored value is the selected label's own text, which comes from
	                    	// the bundle.
	                    	projObj.setVkbdShow(inplace.combo.getModel().getSelectedItem().toString());
                    	}catch(Exception e){
                    		data.printStackTrace(e);
                    	}
                    }
                });
            }
            public void connect(PropertyEditor pe, PropertyEnv env) {
                editor = pe;
                reset();
            }
            public JComponent getComponent() {
                return combo;
            }
            public void clear() {
                editor = null;
                model = null;
            }
            public Object getValue() {
            	combo.repaint();
        		combo.updateUI();
        		((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
                return combo.getSelectedItem();
            }
            public void setValue(Object object) {
            	combo.setSelectedItem(object);
            	combo.repaint();
            	combo.updateUI();
            	projObj.setVkbdShow(combo.getSelectedItem().toString());
            	((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
            }
            public boolean supportsTextEntry() {
                return true;
            }
            /**
             * The entries are bundle labels, so the value saved in projObj is localized text. A
             * value saved under another UI language matches no entry, and the first entry stays
             * selected.
             */
            public void reset() {
                combo.removeAllItems();
            	combo.addItem(bundle.getString("KbdShowNever"));
            	combo.addItem(bundle.getString("KbdShowAlways"));
            	combo.addItem(bundle.getString("KbdShowPanel"));

                String str = (String) editor.getValue();
                if (str!=null) {
                    combo.setSelectedItem(str);
                }
            }
            public KeyStroke[] getKeyStrokes() {
                return new KeyStroke[0];
            }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
        }
        
    }
    
    /**
     * Property "vkbdShow"; reads and writes projObj's show setting as text with no validation.
     */
    private final class VkbdShowProperty extends PropertySupport.ReadWrite<String>{

        private final projectObj projObj;
        
        public VkbdShowProperty(projectObj obj) {
            super("vkbdShow",String.class,bundle.getString("KbdShow"),bundle.getString("KbdShowDesc"));
            this.projObj=obj;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new VkbdShowEditor(projObj); 
        }
        
        public void setValue(String object) {
            String delay = object;
            this.projObj.setVkbdShow(delay);
        }

        public String getValue() {
            return this.projObj.getVkbdShow();
        }
    }
   
    /**
     * Editor for the RFID time, a number edited with a JSpinner instead of a combo. The value
     * travels through the sheet as a String and is converted to Integer for projObj. An unset
     * value displays as "0".
     */
    private final class RfidTimeEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

        
        private final projectObj projObj;
        private final String timeText;
        public void attachEnv(PropertyEnv env) {
            env.registerInplaceEditorFactory(this);
        }
        public String getAsText() {
            String delay = (String) getValue();
            if(delay==null){return "0";}
            return delay;
        }
        public void setAsText(String astext) {
            setValue(astext);
        }
        private RfidTimeInplaceEditor inplaceEditor = null;
        public InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new RfidTimeInplaceEditor(projObj);
            }
            return inplaceEditor;
        }
        public boolean supportsCustomEditor() {
            return false;
        }
        RfidTimeEditor(projectObj obj,String text) {
            this.projObj=obj;
            this.timeText=text;
        }
        /**
         * Spinner-based inplace editor. The constructor calls reset while editor is still null, so
         * the spinner starts from the default model; connect resets again with the stored value.
         */
        private final class RfidTimeInplaceEditor implements InplaceEditor {

            private final projectObj projObj;
            private final JSpinner spinner = new JSpinner();
            private PropertyEditor editor = null;
            private PropertyModel model;
            RfidTimeInplaceEditor(projectObj obj) {
                this.projObj = obj;
                spinner.addChangeListener(new ChangeListener() {
                    private final projectObj projObj;
                    private final RfidTimeInplaceEditor inplace;
                    {
                    	projObj=obj;
                    	inplace=RfidTimeInplaceEditor.this;
                    }
					// Each spinner change, including setValue calls made in reset, writes the
					// Integer straight into projObj through setRfidTime.
					public void stateChanged(ChangeEvent evt) {
						try{
	                        projObj.setRfidTime((Integer) inplace.spinner.getValue());
						}catch(Exception e){
							data.printStackTrace(e);
						}
                    }
                });
                reset();
            }
            
            public void connect(PropertyEditor pe, PropertyEnv env) {
                editor = pe;
                reset();
            }
            public JComponent getComponent() {
                return spinner;
            }
            public void clear() {
                editor = null;
                model = null;
            }
            public Object getValue() {
            	spinner.repaint();
        		spinner.updateUI();
        		((JComponent) spinner.getParent()).requestFocus();//to parrent windowswitch focus to next elem
                // Converted to String because the property type is String, while the spinner model
                // holds an Integer.
                return String.valueOf(spinner.getValue());
            }
            /**
             * The sheet may pass a String here; SpinnerNumberModel accepts only Number values and
             * throws IllegalArgumentException otherwise. That exception is logged and the spinner
             * keeps its value.
             */
            public void setValue(Object object) {
            	try{
	            	spinner.setValue(object);
	            	spinner.repaint();
	        		spinner.updateUI();
	        		projObj.setRfidTime((Integer)spinner.getValue());
	        		((JComponent) spinner.getParent()).requestFocus();//to parrent windowswitch focus to next elem
            	}catch(Exception e){
    				data.printStackTrace(e);
    			}
            }
            public boolean supportsTextEntry() {
                return true;
            }
            public void reset() {
            	String item = null;
            	if (editor!=null){
            		item = (String) editor.getValue();
            	}
                // A new model on every reset: start 20, minimum 5, no maximum, step 5, so the
                // arrows move 20 to 25 or 15 and stop at 5. If the stored text parses, for example
                // "40", the spinner shows 40. Text such as "abc" fails parseInt in the empty
                // catch, and 20 remains.
                spinner.setModel(new SpinnerNumberModel(20, 5, null, 5));
                if(item!=null){
	                try{
		                Integer timeVal=Integer.parseInt(item);
		                spinner.setValue(timeVal);
	                }catch(Exception e){}
                }
            }
            public KeyStroke[] getKeyStrokes() {
                return new KeyStroke[0];
            }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == spinner || spinner.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
        }
        
    }
   /**
    * Property "spinnerRFID", converting between the sheet's String and projObj's Integer RFID
    * time.
    */
   private final class RfidTimeProperty extends PropertySupport.ReadWrite<String>{

        private final projectObj projObj;
        private final String timeText;
        public RfidTimeProperty(projectObj obj,String text,String desc) {
            super("spinnerRFID",String.class,text,desc);
            this.projObj=obj;
            this.timeText=text;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new RfidTimeEditor(projObj,timeText); 
        }
        
        /**
         * parseInt failures, for example "12s", are logged and leave the stored time unchanged.
         */
        public void setValue(String object) {
            String delay = object;
            try{
                projObj.setRfidTime(Integer.parseInt(delay));
            }catch(Exception e){data.printStackTrace(e);}
        }

        /**
         * getRfidTime() must not return null here, because toString is called on its result
         * directly.
         */
        public String getValue() {
            return projObj.getRfidTime().toString();
        }
    }
   
   /**
    * Editor for the access level required for user actions. Its choices come from
    * ProjectData.levelArray, and an unset value displays as the all-access label.
    */
   private final class UserActionAccessEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

       
       private final projectObj projObj;
       public void attachEnv(PropertyEnv env) {
           env.registerInplaceEditorFactory(this);
       }
       public String getAsText() {
           String value = (String) getValue();
           if(value==null){return bundle.getString("ALL-ACCESS");}
           return value;
       }
       public void setAsText(String astext) {
           setValue(astext);
       }
       private UserActionAccessInplaceEditor inplaceEditor = null;
       public InplaceEditor getInplaceEditor() {
           if (inplaceEditor == null) {
               inplaceEditor = new UserActionAccessInplaceEditor(projObj);
           }
           return inplaceEditor;
       }
       public boolean supportsCustomEditor() {
           return false;
       }
       UserActionAccessEditor(projectObj obj) {
           this.projObj=obj;
       }
       private final class UserActionAccessInplaceEditor implements InplaceEditor {

           private final projectObj projObj;
           private final JComboBox<String> combo = new JComboBox<>();
           private PropertyEditor editor = null;
           private PropertyModel model;
           UserActionAccessInplaceEditor(projectObj obj) {
               this.projObj = obj;
               combo.setFocusable(false);
               combo.setMaximumRowCount(20);
               combo.addActionListener(new java.awt.event.ActionListener() {
           		private final projectObj projObj;
   				private final UserActionAccessInplaceEditor inplace;
                   {
                   	projObj=obj;
   					inplace=UserActionAccessInplaceEditor.this;
                   }
                   public void actionPerformed(ActionEvent evt) {
                   	try{
	                    	// Each combo action stores the selected level through
	                    	// setUserActionAccess; failures are logged.
	                    	projObj.setUserActionAccess(inplace.combo.getModel().getSelectedItem().toString());
                   	}catch(Exception e){
                   		data.printStackTrace(e);
                   	}
                   }
               });
           }
           public void connect(PropertyEditor pe, PropertyEnv env) {
               editor = pe;
               reset();
           }
           public JComponent getComponent() {
               return combo;
           }
           public void clear() {
               editor = null;
               model = null;
           }
           public Object getValue() {
        	   combo.repaint();
       		   combo.updateUI();
       		   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
               return combo.getSelectedItem();
           }
           public void setValue(Object object) {
           	   combo.setSelectedItem(object);
           	   combo.repaint();
           	   combo.updateUI();
           	   projObj.setUserActionAccess(combo.getSelectedItem().toString());
           	   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
           }
           public boolean supportsTextEntry() {
               return true;
           }
           /**
            * Refilled from levelArray on each connect, so the list reflects the array as it is
            * when editing starts. A stored level missing from the array leaves the first level
            * selected.
            */
           public void reset() {
        	   combo.removeAllItems();
        	   String[] levels=ProjectData.levelArray;
        	   for (String val : levels) {
                   combo.addItem(val);
               }

        	   Object obj = (String) editor.getValue();
               if (obj!=null) {
                   combo.setSelectedItem(obj);
               }
           }
           public KeyStroke[] getKeyStrokes() {
               return new KeyStroke[0];
           }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
       }
       
   }
   
   /**
    * Property "userActionAccess", which passes strings between the sheet and projObj's user-action
    * access without conversion.
    */
   private final class UserActionAccessProperty extends PropertySupport.ReadWrite<String>{

       private final projectObj projObj;
       
       public UserActionAccessProperty(projectObj obj) {
           super("userActionAccess",String.class,bundle.getString("USER-ACTION-ACCESS-GROUP"),bundle.getString("USER-ACTION-ACCESS-GROUP"));
           this.projObj=obj;
       }

       @Override
       public PropertyEditor getPropertyEditor() {
           return new UserActionAccessEditor(projObj); 
       }
       
       public void setValue(String object) {
           this.projObj.setUserActionAccess(object);
       }
       public String getValue() {
    	   return this.projObj.getUserActionAccess();
       }
   }
   
   /**
    * Editor for the write-access level. It uses the same levelArray choices and all-access
    * fallback label as the other two access-level editors, but stores through setWriteAccess.
    */
   private final class WriteAccessEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

       
       private final projectObj projObj;
       public void attachEnv(PropertyEnv env) {
           env.registerInplaceEditorFactory(this);
       }
       public String getAsText() {
           String value = (String) getValue();
           if(value==null){return bundle.getString("ALL-ACCESS");}
           return value;
       }
       public void setAsText(String astext) {
           setValue(astext);
       }
       private WriteAccessInplaceEditor inplaceEditor = null;
       public InplaceEditor getInplaceEditor() {
           if (inplaceEditor == null) {
               inplaceEditor = new WriteAccessInplaceEditor(projObj);
           }
           return inplaceEditor;
       }
       public boolean supportsCustomEditor() {
           return false;
       }
       WriteAccessEditor(projectObj obj) {
           this.projObj=obj;
       }
       private final class WriteAccessInplaceEditor implements InplaceEditor {

           private final projectObj projObj;
           private final JComboBox<String> combo = new JComboBox<>();
           private PropertyEditor editor = null;
           private PropertyModel model;
           WriteAccessInplaceEditor(projectObj obj) {
               this.projObj = obj;
               combo.setFocusable(false);
               combo.setMaximumRowCount(20);
               combo.addActionListener(new java.awt.event.ActionListener() {
           		private final projectObj projObj;
   				private final WriteAccessInplaceEditor inplace;
                   {
                   	projObj=obj;
   					inplace=WriteAccessInplaceEditor.this;
                   }
                   public void actionPerformed(ActionEvent evt) {
                   	try{
	                    	// Writes the selected level into projObj on every combo action, not
	                    	// only when the sheet commits.
	                    	projObj.setWriteAccess(inplace.combo.getModel().getSelectedItem().toString());
                   	}catch(Exception e){
                   		data.printStackTrace(e);
                   	}
                   }
               });
           }
           public void connect(PropertyEditor pe, PropertyEnv env) {
               editor = pe;
               reset();
           }
           public JComponent getComponent() {
               return combo;
           }
           public void clear() {
               editor = null;
               model = null;
           }
           public Object getValue() {
        	   combo.repaint();
       		   combo.updateUI();
       		   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
               return combo.getSelectedItem();
           }
           public void setValue(Object object) {
           	   combo.setSelectedItem(object);
           	   combo.repaint();
           	   combo.updateUI();
           	   projObj.setWriteAccess(combo.getSelectedItem().toString());
           	   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
           }
           public boolean supportsTextEntry() {
               return true;
           }
           /**
            * The entries are the raw strings of ProjectData.levelArray, not bundle labels, so
            * stored values match regardless of UI language.
            */
           public void reset() {
        	   combo.removeAllItems();
        	   String[] levels=ProjectData.levelArray;
        	   for (String val : levels) {
                   combo.addItem(val);
               }

        	   Object obj = (String) editor.getValue();
               if (obj!=null) {
                   combo.setSelectedItem(obj);
               }
           }
           public KeyStroke[] getKeyStrokes() {
               return new KeyStroke[0];
           }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
       }
       
   }
   
   /**
    * Property "writeAccess"; its label and description both use the WRITE-ACCESS-GROUP bundle key.
    */
   private final class WriteAccessProperty extends PropertySupport.ReadWrite<String>{

       private final projectObj projObj;
       
       public WriteAccessProperty(projectObj obj) {
           super("writeAccess",String.class,bundle.getString("WRITE-ACCESS-GROUP"),bundle.getString("WRITE-ACCESS-GROUP"));
           this.projObj=obj;
       }

       @Override
       public PropertyEditor getPropertyEditor() {
           return new WriteAccessEditor(projObj); 
       }
       
       public void setValue(String object) {
           this.projObj.setWriteAccess(object);
       }
       public String getValue() {
    	   return this.projObj.getWriteAccess();
       }
   }
   
   /**
    * Editor for the view-access level, stored through setViewAccess, with an unset value displayed
    * as the all-access label.
    */
   private final class ViewAccessEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

       
       private final projectObj projObj;
       public void attachEnv(PropertyEnv env) {
           env.registerInplaceEditorFactory(this);
       }
       public String getAsText() {
           String value = (String) getValue();
           if(value==null){return bundle.getString("ALL-ACCESS");}
           return value;
       }
       public void setAsText(String astext) {
           setValue(astext);
       }
       private ViewAccessInplaceEditor inplaceEditor = null;
       public InplaceEditor getInplaceEditor() {
           if (inplaceEditor == null) {
               inplaceEditor = new ViewAccessInplaceEditor(projObj);
           }
           return inplaceEditor;
       }
       public boolean supportsCustomEditor() {
           return false;
       }
       ViewAccessEditor(projectObj obj) {
           this.projObj=obj;
       }
       
       private final class ViewAccessInplaceEditor implements InplaceEditor {

           private final projectObj projObj;
           private final JComboBox<String> combo = new JComboBox<>();
           private PropertyEditor editor = null;
           private PropertyModel model;
           ViewAccessInplaceEditor(projectObj obj) {
               this.projObj = obj;
               combo.setFocusable(false);
               combo.setMaximumRowCount(20);
               combo.addActionListener(new java.awt.event.ActionListener() {
           		private final projectObj projObj;
   				private final ViewAccessInplaceEditor inplace;
                   {
                   	projObj=obj;
   					inplace=ViewAccessInplaceEditor.this;
                   }
                   public void actionPerformed(ActionEvent evt) {
                   	try{
	                    	// The selection's text is stored as the view level; a null selection
	                    	// throws and is logged.
	                    	projObj.setViewAccess(inplace.combo.getModel().getSelectedItem().toString());
                   	}catch(Exception e){
                   		data.printStackTrace(e);
                   	}
                   }
               });
           }
           public void connect(PropertyEditor pe, PropertyEnv env) {
               editor = pe;
               reset();
           }
           public JComponent getComponent() {
               return combo;
           }
           public void clear() {
               editor = null;
               model = null;
           }
           public Object getValue() {
        	   combo.repaint();
       		   combo.updateUI();
       		   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
               return combo.getSelectedItem();
           }
           public void setValue(Object object) {
           	   combo.setSelectedItem(object);
           	   combo.repaint();
           	   combo.updateUI();
           	   projObj.setViewAccess(combo.getSelectedItem().toString());
           	   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
           }
           public boolean supportsTextEntry() {
               return true;
           }
           /**
            * Rebuilds the level list on each connect and selects the stored level when it is one
            * of the entries.
            */
           public void reset() {
        	   combo.removeAllItems();
        	   String[] levels=ProjectData.levelArray;
        	   for (String val : levels) {
                   combo.addItem(val);
               }

        	   Object obj = (String) editor.getValue();
               if (obj!=null) {
                   combo.setSelectedItem(obj);
               }
           }
           public KeyStroke[] getKeyStrokes() {
               return new KeyStroke[0];
           }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
       }
       
   }
   
   /**
    * Property "viewAccess", placed with the write and user-action levels in the access-rights set.
    */
   private final class ViewAccessProperty extends PropertySupport.ReadWrite<String>{

       private final projectObj projObj;
       
       public ViewAccessProperty(projectObj obj) {
           super("viewAccess",String.class,bundle.getString("VIEW-ACCESS-GROUP"),bundle.getString("VIEW-ACCESS-GROUP"));
           this.projObj=obj;
       }

       @Override
       public PropertyEditor getPropertyEditor() {
           return new ViewAccessEditor(projObj); 
       }
       
       public void setValue(String object) {
           this.projObj.setViewAccess(object);
       }
       public String getValue() {
    	   return this.projObj.getViewAccess();
       }
   }
   
   /**
    * Editor for the screen shown at startup. An unset value displays as the no-startup-screen
    * label, which is also the first combo entry.
    */
   private final class StartupScreenEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

       private final projectObj projObj;
       public void attachEnv(PropertyEnv env) {
           env.registerInplaceEditorFactory(this);
       }
       public String getAsText() {
           String value = (String) getValue();
           if(value==null){return bundle.getString("NO-STARTUP-SCREEN");}
           return value;
       }
       public void setAsText(String astext) {
           setValue(astext);
       }
       private StartupScreenInplaceEditor inplaceEditor = null;
       public InplaceEditor getInplaceEditor() {
            if (inplaceEditor == null) {
                inplaceEditor = new StartupScreenInplaceEditor(projObj);
            }
            return inplaceEditor;
        }
       public boolean supportsCustomEditor() {
            return false;
        }
       StartupScreenEditor(projectObj obj) {
           this.projObj=obj;
       }
       
       /**
        * Unlike the other inplace editors, its list is built from project data. It reads the outer
        * node's project field rather than projObj, and is rebuilt on each reset.
        */
       private final class StartupScreenInplaceEditor implements InplaceEditor {

           private final projectObj projObj;
           private final JComboBox<String> combo = new JComboBox<>();
           private PropertyEditor editor = null;
           private PropertyModel model;

           public void connect(PropertyEditor pe, PropertyEnv env) {
               editor = pe;
               reset();
           }
           public JComponent getComponent() {
               return combo;
           }
           public void clear() {
               editor = null;
               model = null;
           }
           public Object getValue() {
        	   combo.repaint();
       		   combo.updateUI();
       		   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
               return combo.getSelectedItem();
           }
           public void setValue(Object object) {
           	   combo.setSelectedItem(object);
           	   combo.repaint();
           	   combo.updateUI();
           	   projObj.setStartupScreen(combo.getSelectedItem().toString());
           	   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
           }
           public boolean supportsTextEntry() {
               return true;
           }
           /**
            * Example: screens "Main" and "Setup[PAR]" and an advanced trend "T1" give three
            * entries: the no-startup label, the VIEW label plus " Main", and the ADVTREND label
            * plus " T1". Screens whose names end in "[PAR]" are skipped. The stored value is
            * therefore the prefixed label text, not the bare screen name.
            */
           public void reset() {
               combo.removeAllItems();
               combo.addItem(bundle.getString("NO-STARTUP-SCREEN"));
               for (ProjectData.obrazovka obr : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky) {
            	   if (obr.name.endsWith("[PAR]")){continue;}//skip parametric screens
                   combo.addItem(bundle.getString("VIEW")+" "+obr.name);
               }
               for (trendAdv tr : (List<trendAdv>) (List) project.getData().trendyAdv) {
            	   combo.addItem(bundle.getString("ADVTREND")+" "+tr.name);
               }
               // The try also covers the constructor's call to reset, made before connect sets
               // editor. There editor.getValue() throws, and the exception is logged.
               try{
	               String item = (String) editor.getValue();
	               if (item!=null) {
	                   combo.setSelectedItem(item);
	               }
               }catch(Exception ex){data.printStackTrace(ex);}
           }
           public KeyStroke[] getKeyStrokes() {
               return new KeyStroke[0];
           }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
       
           /**
            * The constructor comes after the methods; it ends with reset so the combo already
            * lists the screens before connect is called.
            */
           StartupScreenInplaceEditor(projectObj obj) {
        	   this.projObj = obj;
               combo.setFocusable(false);
               combo.setMaximumRowCount(20);
               combo.addActionListener(new java.awt.event.ActionListener() {
            		private final projectObj projObj;
    				private final StartupScreenInplaceEditor inplace;
                    {
                    	projObj=obj;
    					inplace=StartupScreenInplaceEditor.this;
                    }
                    public void actionPerformed(ActionEvent evt) {
                    	try{
	                    	projObj.setStartupScreen(inplace.combo.getModel().getSelectedItem().toString());
                    	}catch(NullPointerException ex){
                    		data.printStackTrace(ex);
                    	}
                    }
                });
               reset();
            }
       }
   }
   
   /**
    * Property "startupScreenOn", which stores the chosen label text through setStartupScreen.
    */
   private final class StartupScreenProperty extends PropertySupport.ReadWrite<String>{

       private final projectObj projObj;
       
       public StartupScreenProperty(projectObj obj) {
           super("startupScreenOn",String.class,bundle.getString("STARTUP-SCREEN"),bundle.getString("THE-SCREEN-TO-BE-VIEW-AFTER-RENVIMEX-START"));
           this.projObj=obj;
       }

       @Override
       public PropertyEditor getPropertyEditor() {
           return new StartupScreenEditor(projObj); 
       }
       
       public void setValue(String object) {
           this.projObj.setStartupScreen(object);
       }
       public String getValue() {
    	   return this.projObj.getStartupScreen();
       }
   }
   
   /**
    * Editor for the connection timeout. Its choices are ProjectData.connTimeoutArray, and an unset
    * value displays as the no-timeout label.
    */
   private final class TimeoutEditor extends java.beans.PropertyEditorSupport implements org.openide.explorer.propertysheet.ExPropertyEditor, InplaceEditor.Factory {

       
       private final projectObj projObj;
       public void attachEnv(PropertyEnv env) {
           env.registerInplaceEditorFactory(this);
       }
       public String getAsText() {
           String value = (String) getValue();
           if(value==null){return bundle.getString("NO-TIMEOUT");}
           return value;
       }
       public void setAsText(String astext) {
           setValue(astext);
       }
       private TimeoutInplaceEditor inplaceEditor = null;
       public InplaceEditor getInplaceEditor() {
           if (inplaceEditor == null) {
               inplaceEditor = new TimeoutInplaceEditor(projObj);
           }
           return inplaceEditor;
       }
       public boolean supportsCustomEditor() {
           return false;
       }
       TimeoutEditor(projectObj obj) {
           this.projObj=obj;
       }
       private final class TimeoutInplaceEditor implements InplaceEditor {

           private final projectObj projObj;
           /**
            * The combo is filled from connTimeoutArray at construction, and reset clears and
            * refills it from the same array on each connect.
            */
           private final JComboBox<String> combo = new JComboBox<>(ProjectData.connTimeoutArray);
           private PropertyEditor editor = null;
           private PropertyModel model;
           TimeoutInplaceEditor(projectObj obj) {
               this.projObj = obj;
               combo.setFocusable(false);
               combo.setMaximumRowCount(20);
               combo.addActionListener(new java.awt.event.ActionListener() {
           		private final projectObj projObj;
					private final TimeoutInplaceEditor inplace;
                   {
                   	projObj=obj;
					inplace=TimeoutInplaceEditor.this;
                   }
                   public void actionPerformed(ActionEvent evt) {
                   	try{
	                    	// Each selection is stored as text through setTimeout; exceptions are
	                    	// logged.
	                    	projObj.setTimeout(inplace.combo.getModel().getSelectedItem().toString());
                   	}catch(Exception e){
                   		data.printStackTrace(e);
                   	}
                   }
               });
           }
           public void connect(PropertyEditor pe, PropertyEnv env) {
               editor = pe;
               reset();
           }
           public JComponent getComponent() {
               return combo;
           }
           public void clear() {
               editor = null;
               model = null;
           }
           public Object getValue() {
        	   combo.repaint();
       		   combo.updateUI();
       		   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
               return combo.getSelectedItem();
           }
           public void setValue(Object object) {
           	   combo.setSelectedItem(object);
           	   combo.repaint();
           	   combo.updateUI();
           	   projObj.setTimeout(combo.getSelectedItem().toString());
           	   ((JComponent) combo.getParent()).requestFocus();//to parrent windowswitch focus to next elem
           }
           public boolean supportsTextEntry() {
               return true;
           }
           public void reset() {
        	   combo.removeAllItems();
        	   String[] timeouts=ProjectData.connTimeoutArray;
        	   for (String val : timeouts) {
                   combo.addItem(val);
               }

        	   Object obj = (String) editor.getValue();
               if (obj!=null) {
                   combo.setSelectedItem(obj);
               }
           }
           public KeyStroke[] getKeyStrokes() {
               return new KeyStroke[0];
           }
			public PropertyEditor getPropertyEditor() {
				return editor;
			}
			public PropertyModel getPropertyModel() {
				return model;
			}
			public void setPropertyModel(PropertyModel propertyModel) {
				model=propertyModel;
			}
			public boolean isKnownComponent(Component component) {
				return (component == combo || combo.isAncestorOf(component));
			}
			public void addActionListener(ActionListener actionListener) {}
			public void removeActionListener(ActionListener actionListener) {}
       }
       
   }
   
   /**
    * Property "conn", the timeout row in the other-settings set.
    */
   private final class TimeoutProperty extends PropertySupport.ReadWrite<String>{

       private final projectObj projObj;
       
       public TimeoutProperty(projectObj obj) {
           super("conn",String.class,bundle.getString("TIMEOUT"),bundle.getString("CONNECTION-TIMEOUT"));
           this.projObj=obj;
       }

       @Override
       public PropertyEditor getPropertyEditor() {
           return new TimeoutEditor(projObj); 
       }
       
       public void setValue(String object) {
           this.projObj.setTimeout(object);
       }
       public String getValue() {
    	   return this.projObj.getTimeout();
       }
   }
  
   
	/**
	 * Decides what a node dropped or pasted onto this project node does. Returning null refuses
	 * it; a PasteType accepts it and does the work in paste(). Only TypeProject targets accept
	 * anything. The branch is chosen by the dropped node's exact class, so subclasses of PartNode,
	 * ElementNode or ProjectNode fall into the unknown case.
	 */
	@Override
	public PasteType getDropType(final Transferable t, final int flags, int dropAction) {
		
		// n is looked up with fixed copy, move and cut flags and n2 with the caller's flags. Both
		// must resolve, and only n2 is examined further.
		Node n = NodeTransfer.node( t, DnDConstants.ACTION_COPY_OR_MOVE+NodeTransfer.CLIPBOARD_CUT );
		
		//check source node (where dnd comes)
		if(n == null){return null;}//unsuported node
		
		//get target node (where dnd droped)
		Node n2 = NodeTransfer.node(t, flags);
		if(n2 == null){return null;}//unsuported node
		
		//is project?
		if (!(project.getType()==ProjectData.TypeProject)){return null;}//no project, cant move...cant have nodes
		
		
		try{
			// Parts from this same project are refused. From another project, layout views,
			// recognised by their icon path, are accepted, and variable tables are handled by the
			// name tests below.
			if (n2.getClass().equals(PartNode.class)){
				final PartNode part=(PartNode)n2;
				if (part.part.getProject()==project){
					//same projects as source and target, no paste operation can be allowed.
					return null;
				}
				//criteria
				if (part.part.getCategoryName().equals("Layouts")){
					//Layouts
					if (part.part.getElement().getIcon().equals("org/renvimex/myscadaproject/icon/layoutview.png")){
						//if layout view
						return new PasteType() {
							public Transferable paste() {
								// paste does work only when flags contains ACTION_COPY; otherwise
								// the drop is accepted but nothing changes, and null is returned
								// in both cases.
								if (( flags & DnDConstants.ACTION_COPY ) != 0) {
									// Imports the named layout view from the part's project into
									// this project through Utility, passing two icons from
									// OptionPaneDialogs.
									new Utility().importLayoutView(part.part.getProject(), project, part.part.getName(),null,true, new OptionPaneDialogs().getIcon("bad100"),new OptionPaneDialogs().getIcon("info100"));
								}
								return null;
							}
						};
					}else{
						//other layouts
						return null;
					}
					
				}else if(part.part.getCategoryName().equals("Scripts")){
					//Scripts
					if (part.part.getName().equals("Script Variables Tables")){
						//Script Variables Tables
						if (part.part.getName().startsWith("RunningHours_")){
							//RunningHours tables are not pasted
							return null;
						}else{
							return new PasteType() {
								public Transferable paste() {
									if (( flags & DnDConstants.ACTION_COPY ) != 0) {
										// Looks through this project's script variable tables for
										// one named like the dragged part, and copies the first
										// match with copyVariableTable from the part's project
										// into this one.
										for(ProjectData.scriptVariables var:project.getData().scripts.variablesScript){
											if (var.name.equals(part.part.getName())){
												new Utility().copyVariableTable(var,part.part.getProject(),project, new OptionPaneDialogs().getIcon("bad100"));
												break;
											}
										}
									}
									return null;
								}
							};
						}
					}else if(part.part.getName().equals("PLC Variables Tables")){
						//PLC Variables Tables
						return new PasteType() {
							public Transferable paste() {
								if (( flags & DnDConstants.ACTION_COPY ) != 0) {
									// Same search over this project's PLC variable tables, copying
									// the first table whose name equals the part's name.
									for(ProjectData.scriptVariables var:project.getData().scripts.variablesPLC){
										if (var.name.equals(part.part.getName())){
											new Utility().copyVariableTable(var,part.part.getProject(),project, new OptionPaneDialogs().getIcon("bad100"));
											break;
										}
									}
								}
								return null;
							}
						};
					}else{
						//other scripts
						return null;
					}
				}else{
					//other things than project script and layout/view
					return null;
				}
			}else if (n2.getClass().equals(ElementNode.class)){
				//view
				ElementNode elem=(ElementNode)n2;
	        	// ElementNode drops are accepted only from TypeProject sources. Within the same
	        	// project only views and advanced trends are handled; from another project, views,
	        	// plain layouts, documents and reports are.
	        	if (elem.element.getProject().getType()==ProjectData.TypeProject){
	        		//---std. project
	        		if (elem.element.getProject()==project){
	        			//---paste same project (move element)
	        			if (elem.element.getCategoryName().equals("Views")){
	                    	// A view dropped within its own project uses ImportViewType, which
	                    	// imports the view from that same project when copying.
	                    	return new ProjectNode.ImportViewType(flags,elem.element);
	                    }else if (elem.element.getCategoryName().equals("AdvancedTrends")){
	                    		//---adv tr
	                		return new PasteType() {
	                			public Transferable paste() {
	                				if (( flags & DnDConstants.ACTION_COPY ) != 0) {
	                					// An advanced trend dropped within its own project only
	                					// calls GlobalData.setElementMove with code 1; no move is
	                					// carried out in this method.
	                					GlobalData.setElementMove(project.getName(), "", "", 1);
	                				}
	                				return null;
	                			}
	                		};
	        			}else{
	        				return null;
	        			}
	                    
	        		}else{
	        			//---paste other project (import/copy = make copy = paste element)
	        			if (elem.element.getCategoryName().equals("Views")){
		        			//---views
	        				return new PasteType() {
		        				public Transferable paste() {
		        					if (( flags & DnDConstants.ACTION_COPY ) != 0) {
		        						//---import view
		        						new Utility().importView(elem.element.getProject().getPathProj() + File.separator + elem.element.getName(), elem.element.getProject() ,project, elem.element.getName(),new OptionPaneDialogs().getIcon("bad100"),new OptionPaneDialogs().getIcon("info100"));
		        					}
		        					return null;
		        				}
		        			};
	                    }else if (elem.element.getCategoryName().equals("Layouts")){
	                    	//---layout
	                    	if (elem.element.getIcon().equals("org/renvimex/myscadaproject/icon/layout.png")){
	                    		return new PasteType() {
	                				public Transferable paste() {
	                					if (( flags & DnDConstants.ACTION_COPY ) != 0) {
	                						//---import layout
	                						new Utility().importLayout(elem.element.getProject(), project,elem.element.getName(),"",true, new OptionPaneDialogs().getIcon("bad100"),new OptionPaneDialogs().getIcon("info100"));
	                					}
	                					return null;
	                				}
	                			};
	                    	}else{
	                    		//---other types of layout are not handled
	                    		return null;
	                    	}
	                    }else if(elem.element.getCategoryName().equals("Documents")){
	                    	//---document
	                    	return new PasteType() {
                				public Transferable paste() {
                					// The document path assumes a Documents subfolder and a .pdf
                					// extension: element Manual in /p/A resolves to
                					// /p/A/Documents/Manual.pdf.
                					if (( flags & DnDConstants.ACTION_COPY ) != 0) {
                						//---import document
                						new Utility().importDocument(elem.element.getProject().getPathProj() + File.separator + "Documents" + File.separator + elem.element.getName() + ".pdf", project,new OptionPaneDialogs().getIcon("bad100"));
                					}
                					return null;
                				}
                			};
	                    }else if(elem.element.getCategoryName().equals("Reports")){
	                    	//---reports are accepted but nothing is pasted
	                    	return new PasteType() {
                				// Reports get an accepting PasteType whose paste does nothing, so
                				// the drop is allowed but changes nothing.
                				public Transferable paste() {
                					return null;
                				}
                			};
	                    }else{
	                        return null;
	                    }
	        		}
	        		
	        	}else{
	        		//---device
	        		return null;
	        	}
			}else if (n2.getClass().equals(ProjectNode.class)){
				//---node
				//set selectedElement
				GlobalData.setElementMove(project.getName(), "", "", 5);
				
				//node
				final ProjectNode proj=(ProjectNode)n2;
				// The setElementMove call with code 5 above runs while the drop type is being
				// determined, before these checks and even when the drop is then refused. Device
				// projects and this node itself are refused.
				if (proj.project.getType()!=ProjectData.TypeProject){return null;}//project
				if (proj.project == project){return null;}//same project
				return new PasteType() {
					public Transferable paste() {
						if (( flags & DnDConstants.ACTION_COPY ) != 0) {
							//---move item
							int dest=-1;
							int src=-1;
							// Both indexes are found by identity in one pass over data.projects.
							// If either project is missing or both are the same entry, nothing
							// moves.
							for (int i=0;i<data.projects.length;i++){
								Project proj1=data.projects[i];
								if (proj.project==proj1){
									src=i;
								}
								if (project==proj1){
									dest=i;
								}
							}
							if (src<0 || dest<0 || src==dest){
								return null;//wrong input
							}
							// Moving up inserts the dragged project at the target's index and
							// shifts the block below it down one slot. Trace with [A,B,C,D],
							// dragging D (index 3) onto B (index 1): D goes to index 1, the loop
							// copies C to index 3, then B goes to index 2, giving [A,D,B,C].
							if (src > dest){
								//---move project up
								Project proj2=data.projects[dest];
								data.projects[dest]=data.projects[src];							//src -> dest
								for (int i=src;i>dest+1;i--){				
									data.projects[i]=data.projects[i-1];
								}					
								//instert node to shuffle
								data.projects[dest+1]=proj2;								//temp -> dest+1
							}else{
								//---move project down
								Project proj2=data.projects[dest];
								// Moving down puts the dragged project at the target's index,
								// shifts the projects between them up, and places the target just
								// above it. Trace with [A,B,C,D], dragging A (index 0) onto C
								// (index 2): A goes to index 2, B to index 0, C to index 1, giving
								// [B,C,A,D]. For neighbours the two simply swap.
								data.projects[dest]=data.projects[src];							//src -> dest
								for (int i=src;i<dest-1;i++){				
									data.projects[i]=data.projects[i+1];
								}					
								//instert node to shuffle
								data.projects[dest-1]=proj2;								//temp -> dest-1
							}
							// The new order is saved at once; the tree is then repainted and this
							// target project's node selected.
							data.saveProjects(data.projects);
							Utility util=new Utility();
							util.repaintStrom();
							//select target project node
							util.selectNode(project, null, null, null, null, ProjectData.TypeProject);
						}
						return null;
					}
				};
			}else{
				//unknown node
				return null;
			}
		}catch(Exception e){
			// Any exception in choosing the drop type, such as a NullPointerException from a
			// missing category name, is logged and the drop refused.
			data.printStackTrace(e);
			return null;
		}
	}
	   
	    //add in dnd project
	    private class ImportViewType extends PasteType {
	        
	    	/**
	    	 * The view element to import and the drop flags, captured when the drop type is chosen
	    	 * and read only when paste runs.
	    	 */
	    	private Element view;
	    	private int flag;
	        
	        public ImportViewType(int flag, Element view) {
	        	
	        	this.view=view;
	        	this.flag=flag;
	        }
	        
	        public Transferable paste() {
	        	
	        	// Imports only for copy drops. The path is built as in the other view imports,
	        	// from the view's own project directory and name, and the target is this node's
	        	// project.
	        	if (( flag & DnDConstants.ACTION_COPY ) != 0){
	        		//import view
	        		new Utility().importView(view.getProject().getPathProj() + File.separator + view.getName(), view.getProject(),project, view.getName(),new OptionPaneDialogs().getIcon("bad100"),new OptionPaneDialogs().getIcon("info100"));
	            }
	        	
	        	return null;
	        }
	        
	    }
}
