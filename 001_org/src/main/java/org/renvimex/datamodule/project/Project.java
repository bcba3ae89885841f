/*
 * Represents one project directory by its path, a type code, ten string parameters and an optional
 * live-view device, and opens its ProjectData lazily on the first getData call. getData lets only
 * one open run at a time by polling the shared flag data.openProjectRun. It then registers fonts,
 * makes sure colors.css exists, calls openProjectData, and checks the OEM version. Warnings and
 * follow-up actions are posted to the Swing event thread as dialogs or as property-change events
 * on ProjectTopComponent. openProjectData builds ProjectData from the path, copies default
 * resources, reads the project, tests writability and fills in missing default images.
 */
package org.renvimex.datamodule.project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.ProjectDataVersion;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.css.Colors;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.unzipFile.loader;
import org.openide.awt.StatusDisplayer;
import org.openide.util.ImageUtilities;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * Serializable, but projectData is transient, so a deserialized instance has no data until getData
 * opens it again.
 */
public class Project implements Serializable {

    /**
     * Fixed to ten slots; getParam and setParam ignore any index outside 0..9.
     */
    private String[] param = new String[10];
    private String pathProj = ""; //cesta projektu
    private ProjectData.device deviceLiveView = null;
    private int type = Project.TypeProject;
    /**
     * Null until getData opens the project and then cached, so later calls skip the whole opening
     * sequence.
     */
    private transient ProjectData projectData = null;
    //typy klasy vlastnej projektu
    public static final int TypeProject = 0;
    public static final int TypeLibrary = 1;
    public static final int TypeDevice = 2;
    public static final int TypeIcon = 3;

    /**
     * Creates a new instance of Project
     */
    public Project(String pathProj, int type) {
        this.pathProj = pathProj;
        this.type = type;
    }

    /**
     * Last element of the path, so "/work/demo" gives "demo".
     */
    public String getName() {
        return new File(pathProj).getName();
    }

    /**
     * Empty string for an unset slot or an out-of-range index, so getParam(12) returns "" instead
     * of throwing; a null Integer still throws NullPointerException when unboxed for the
     * comparison.
     */
    public String getParam(Integer index) {
        if (index >= 0 && index < param.length) {
            if (param[index] == null) {
                return "";
            }
            return param[index];
        } else {
            return "";
        }
    }

    /**
     * Writes outside 0..9 are dropped without any signal to the caller.
     */
    public void setParam(Integer index, String value) {
        if (index >= 0 && index < param.length) {
            param[index] = value;
        }
    }

    public String getPathProj() {
        return pathProj;
    }

    public void setPathProj(String value) {
        // The directory is renamed on disk first. If renameTo fails while the old directory still
        // exists, the old path is kept.
        if (!new File(pathProj).renameTo(new File(value)) && new File(pathProj).isDirectory()) {
            return;
        }
        // Also reached when the rename failed but the old path is not a directory, so the field
        // can change without anything moving on disk.
        pathProj = value;
        try {
            // Before the data has been opened projectData is null; the resulting
            // NullPointerException is swallowed and only the path changes.
            projectData.cesta = new File(pathProj);
        } catch (Exception ex) {
        }
    }

    public int getType() {
        return type;
    }

    /**
     * Get Project Data
     */
    public ProjectData getData() {
        // Only this type opens data; for any other type the cached field is returned as is,
        // normally null.
        if (type == ProjectData.TypeProject) {
            //cakaj kym sa neotvori projekt
            int cakaj = 0;
            // Polls every 100 ms while another open runs; cakaj reaches 601 after about 60 seconds
            // and the wait is abandoned, so two opens can then overlap.
            while (data.openProjectRun) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
                cakaj++;
                if (cakaj > 600) {
                    //keby sa zasekol, tak kapec
                    break;
                }
            }
            //oznamim ze otvaram projekt
            data.openProjectRun = true;
            // Any Exception from the opening steps is caught at the end of this block, so the flag
            // is still cleared below.
            try {
                //otvorim projekt
                if (projectData == null) {
                    if (ProjectData.OpenProjectWithDialog) {
                        // Progress dialog stays up until the hideDialog call after the nbproject
                        // script step.
                        data.openProjectJDialog.showDialog();
                        StatusDisplayer.getDefault().setStatusText(String.format(ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("ProjectOpened"), getName())); //bublina
                    }
                    try {
                        // The project must be in data.fontsRegister before registerProjectFonts
                        // runs so that its fonts are included.
                        data.fontsRegister.add(Project.this);
                        new Utility().registerProjectFonts();
                        data.fontsChangeFontChooser = 1;
                        //vytvorim/upravim CSS kvoli farbam
                        try {
                            // An existing colors.css is never overwritten; an empty result from
                            // getColors writes nothing.
                            String cssPath = Project.this.getPathProj() + File.separator + "colors.css";
                            if (!(new File(cssPath).exists())) {
                                String S = new Colors().getColors("colors.css");
                                if (!S.isEmpty()) {
                                    new Utility().setFileText(cssPath, S);
                                }
                            }
                        } catch (Exception ex) {

                        }
                        //otvorim
                        final ArrayList<String> idErrors = new ArrayList<>();
                        // Carries the readProject result, or true when the project is read-only or
                        // opening threw; idErrors is filled during the read.
                        final boolean alarmIdsOk = openProjectData(idErrors);
                        if (projectData != null) {
                            // The static flag is consumed once; stamping the current OEM version
                            // makes a freshly created project pass the check below.
                            if (ProjectData.createNewProject) { //setings je ze vytvoreny novy projekt
                                ProjectData.createNewProject = false;
                                projectData.settings.myDESIGNER_OEMVersion = projectData.settings.getOEMVersion();
                            }
                            projectData.badOEMVersion = !projectData.settings.checkOEMVersion();
                            if (projectData.badOEMVersion) {
                                ProjectData.showBadProject = Project.this;
                                // Dialogs are deferred to the event thread because getData may run
                                // on another thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        // With ShowBadOEMProject only a notice appears; otherwise
                                        // the user chooses between closing and emptying the
                                        // project.
                                        if (ProjectData.ShowBadOEMProject == true) { //zobrazi sa iba upozornenie
                                            new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-BAD-OEM-VERSION"), Project.this.getName()), ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WARNING"), JOptionPane.INFORMATION_MESSAGE);
                                        } else {
                                            //zisti mam vymazat data z projektu alebo zatvorit projekt
                                            Object[] buttonText = new Object[3];
                                            buttonText[0] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("CloseProject");
                                            buttonText[1] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("EmptyProject");
                                            buttonText[2] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("Cancel");
                                            Icon[] buttonIcons = new Icon[3];
                                            buttonIcons[0] = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/projectClose24.svg"));
                                            buttonIcons[1] = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/empty24.svg"));
                                            buttonIcons[2] = ImageUtilities.image2Icon(ImageUtilities.loadImage("/org/renvimex/datamodule/icon/cancel_24px.svg"));
                                            String[] buttonToolTip = new String[3];
                                            buttonToolTip[0] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("CloseProjectTooltip");
                                            buttonToolTip[1] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("EmptyProjectTooltip");
                                            buttonToolTip[2] = ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("CancelTooltip");
                                            // Returns 0 for close and 1 for empty, the default
                                            // button; 2 or dismissing the dialog falls through the
                                            // switch and changes nothing.
                                            int result = new OptionPaneDialogs().OptionDialog(WindowManager.getDefault().getMainWindow(), String.format(ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-BAD-OEM-VERSION2"), Project.this.getName()), ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WARNING"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttonText, buttonText[1], buttonIcons, buttonToolTip);
                                            switch (result) {
                                                case 0: {
                                                    //chceme zavriet projekt
                                                    TopComponent pt = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                    if (pt != null) {
                                                        // Old true and new false differ, so the event fires;
                                                        // the close request is keyed by project name, while
                                                        // the empty request is keyed by full path.
                                                        pt.firePropertyChange("ProjectClose>>#;#<<" + Project.this.getName(), true , false);
                                                    }
                                                    break;
                                                }
                                                case 1: {
                                                    //chceme aby zmazal data z projektu
                                                    TopComponent pt = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                                    if (pt != null) {
                                                        pt.firePropertyChange("ProjectEmpty>>#;#<<" + Project.this.getPathProj(), true , false);
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                });        
                            } else { //ak je OK verzia projektu
                                // Access groups are read only when the OEM version matches.
                                projectData.readAccessGroups();
                                // Both the ID list and the alarm-ID result are reported together
                                // in one deferred task.
                                if ((!alarmIdsOk) || (!idErrors.isEmpty())) {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            new Utility().showIdError(idErrors);
                                            if (!alarmIdsOk) {
                                                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("DATALOG-HAS-BAD-ALARMID"), ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("DATALOG-ERROR"), JOptionPane.INFORMATION_MESSAGE);
                                            }
                                        }
                                    });                    
                                }
                                //skontroluj ci je v projekte definovaný default language pre preklady
                                if (projectData.translationsDefault.isEmpty()) {
                                    // A missing default translation language is signalled to
                                    // ProjectTopComponent, keyed by the project path.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            TopComponent pt = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
                                            if (pt != null) {
                                                pt.firePropertyChange("checkProjectDefLanguage#"+pathProj, false , true);
                                            }
                                        }
                                    });  
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // Runs on every first open, even when opening failed, because the exceptions
                    // above are swallowed.
                    loader.createNbprojectScriptMake(pathProj + File.separator + "nbproject");
                    if (ProjectData.OpenProjectWithDialog) {
                        data.openProjectJDialog.hideDialog();
                    }
                }
            } catch (Exception ex) {
                // Only failures outside the inner try reach here, for example from the dialog or
                // loader calls.
                data.printStackTrace(ex);
            }
            //oznam ze koncim projekt
            data.openProjectRun = false;
        }
        // Still null if ProjectData could not be constructed.
        return projectData;
    }

    public ProjectData.device getDeviceLiveView() {
        return deviceLiveView;
    }

    public void setDeviceLiveView(ProjectData.device deviceLC) {
        this.deviceLiveView = deviceLC;
    }

    //otvorenie konkretneho projektu
    private boolean openProjectData(ArrayList<String> idErrors) {
        try {
            // Replaces any earlier data; the method returns readProject's result, but returns true
            // when the project is read-only or any step throws.
            projectData = new ProjectData(pathProj);
            if (!ProjectDataVersion.IsAMIT) {
                // Default sounds and the bundled font are installed only when IsAMIT is false.
                ProjectDataConstants.setDefaultSounds(projectData.cesta.getCanonicalPath());  //defaultné zvuky
                //skopíruj font Ubuntu-R.ttf do Scripts/UserFiles
                File td = new File(projectData.cesta, "Scripts" + File.separator +  "UserFiles");
                // Creates Scripts and UserFiles as needed so that the font file can be written.
                td.mkdirs();
                File tf = new File(td, "Ubuntu-R.ttf");
                // The font is copied only when absent, and copy or close failures are ignored.
                if (!tf.exists()) {
                    InputStream is = getClass().getResourceAsStream("Ubuntu-R.ttf");
                    OutputStream os = new FileOutputStream(tf);
                    try {IOUtils.copy(is, os);} catch (Exception ex) {}
                    try {is.close();} catch (Exception ex) {}
                    try {os.close();} catch (Exception ex) {}
                }
            }
            boolean result = projectData.readProject(false, idErrors);
            try {
                // setting.json decides writability; a missing file makes canWrite return false.
                projectData.isWritable = new File(projectData.cesta, "setting.json").canWrite();
            } catch (Exception ex) {
                projectData.isWritable = false;
            }
            // For a read-only project the message is shown and true is returned, skipping the
            // image copy and discarding the readProject result.
            if (!projectData.isWritable) {
                new OptionPaneDialogs().MessageDialog(WindowManager.getDefault().getMainWindow(), String.format(ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WRITABLE-NO"), getName()), ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WRITABLE"), JOptionPane.ERROR_MESSAGE);
                return true;
            }
            //skopíruj chýbajúce defoltné obrázky z Layouts do projektu
            try {
                String cesta1 = pathProj + File.separator +  "Layouts" + File.separator + ProjectData.directoryDataEveryImages;
                String cesta2 = pathProj +  File.separator + ProjectData.directoryDataEveryImages ;
                // Copies only images missing from the project's own folder; a missing Layouts
                // folder makes listFiles return null, which the outer catch absorbs.
                for (File f : new File(cesta1).listFiles()) {
                    File f1 = new File(cesta2, f.getName());
                    if (!f1.exists()) {
                        try {FileUtils.copyFile(f, new File(cesta2, f.getName()));} catch (Exception ex) {}
                    }
                }
            } catch (Exception ex) {
            }
            // Reached only for writable projects, after the default images are in place.
            return result;
        } catch (Exception ex) {
            // projectData may already be assigned at this point, so getData still runs its later
            // checks on it.
            data.printStackTrace(ex);
        }
        return true;
    }
}
