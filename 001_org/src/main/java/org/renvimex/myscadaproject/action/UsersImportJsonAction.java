/*
 * Replaces a project's users.json with a JSON file the user picks. It then reloads the users,
 * rebuilds the access-group list from group usage and writes it back. Any open UsersTopComponent
 * of the same project is refreshed. Nothing changes unless the file chooser is approved and the
 * confirmation is answered yes.
 */
package org.renvimex.myscadaproject.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.cookie.OpenUsersCookie;
import org.renvimex.myscadaproject.user.UsersTopComponent;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public final class UsersImportJsonAction extends AbstractAction implements ActionListener {

    private final OpenUsersCookie context;

    public UsersImportJsonAction(OpenUsersCookie context) {
        this.context = context;
        this.putValue(Action.NAME, java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("IMPORT_Json"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
		try{

			UsersTopComponent utc = null;

			ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");
			
			int result;
			int res;
			
			JFileChooser jFileChooser = new JFileChooser();
			jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			jFileChooser.setFileFilter(new FileNameExtensionFilter(bundle.getString("JSON_FILE"), "json"));
			jFileChooser.setDialogTitle(bundle.getString("SELECT_JSON_FILE_FOR_IMPORT"));
			result = jFileChooser.showOpenDialog(null);

			if (result==JFileChooser.APPROVE_OPTION){//	Yes Or Ok Clicked

				res=new OptionPaneDialogs().ConfirmDialog(null, bundle.getString("IMPORT-AMIT-TEXT"), bundle.getString("IMPORT-AMIT"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, new OptionPaneDialogs().getIcon("faq100"));

				if (res==JOptionPane.YES_OPTION){

					File sourceFile = jFileChooser.getSelectedFile();
					
					// The chosen file is always stored under this fixed name in the project
					// folder, whatever it was called.
					String userFileName = context.project.getPathProj() + File.separator + "users.json";

					//copy selected user file into project
					new Utility().fileCopy(sourceFile.getAbsolutePath(), userFileName);

					//read users
					context.project.getData().readUsers();
					
					//rebuild groups
					Map<String, ProjectData.GroupData> groups = new org.renvimex.myscadaproject.accessGroups.Utility().addGroupsUsage(context.project.getData());
					// Only each entry's group string is kept, in the map's iteration order,
					// replacing the previous accessGroups list.
					List<String> lstGroup = new LinkedList<String>();
					for (Map.Entry<String, ProjectData.GroupData> entry : groups.entrySet()) {
						lstGroup.add(entry.getValue().group);
					}
					context.project.getData().accessGroups = lstGroup;
					//write groups
					context.project.getData().writeAccessGroups();

					// Every mode is scanned. Each open users view of this project gets the
					// reloaded user list and redraws, while views of other projects are left
					// untouched.
					for (Mode mode :WindowManager.getDefault().getModes()){
						for (TopComponent tc : WindowManager.getDefault().getOpenedTopComponents(mode)){
							if (tc.getClass()==UsersTopComponent.class){
								if (((UsersTopComponent)tc).getProject().equals(context.project)){
									utc = (UsersTopComponent)tc;
									utc.tmUser.setUsers(context.project.getData().users);//set context user list to users in cache
									utc.showUsers();
								}
							}
						}
					}
					// The project tree's Users node is refreshed only when tree counts are shown.
					if (ProjectData.ShowProjectTreeCount){
						org.renvimex.myscadaproject.Utility u=new org.renvimex.myscadaproject.Utility();
						u.showElement(context.project, "Users");
					}

					//show info dialog
					new OptionPaneDialogs().MessageDialog(null, String.format(bundle.getString("IMPORT-AMIT-DONE")), bundle.getString("IMPORT-AMIT"), JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
					
				}

			}

		}catch(Exception ex){data.printStackTrace(ex);}
    }
}
