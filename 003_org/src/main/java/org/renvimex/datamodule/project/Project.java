/*
 * Describes a project, library, device or icon folder on disk and loads its ProjectData lazily,
 * the first time getData is called on a project-type entry. getData waits on the shared flag
 * data.openProjectRun so only one load runs at a time. It then registers fonts, writes a
 * colors.css if one is missing, and calls loadProjectData, which builds the ProjectData, copies a
 * bundled font, reads the project and checks whether it can be written. Warnings about the OEM
 * version or load errors are posted to the Swing event thread. setPathProj renames the folder and
 * keeps the loaded data's path in step.
 */
package org.renvimex.datamodule.project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.buttons.OptionPaneDialogs;
import org.renvimex.datamodule.css.Colors;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.unzipFile.loader;

public class Project implements Serializable {

    /**
     * Ten free-form string slots. getParam and setParam ignore indexes outside 0..9, and getParam
     * returns "" for such indexes and for slots never set. A null index throws
     * NullPointerException when it is unboxed.
     */
    private String param[] = new String[10];
    private String pathProj = "";
    private ProjectData.device deviceLiveView = null; //Device pre sledovanie hodnot
    private int type = TypeProject; //0 - Project, 1 - Library, 2 - Device, 3 - Icon
    /**
     * Transient, so it is null after deserialization and getData reads the project again.
     */
    private transient ProjectData projectData = null;
    public final static int TypeProject = 0;
    public final static int TypeLibrary = 1;
    public final static int TypeDevice = 2;
    public final static int TypeIcon = 3;

    /**
     * Takes the last path component, e.g. "/work/Demo" gives "Demo".
     */
    public String getName() {
        return (new File(pathProj)).getName();
    }

    public Project(String pathProj, int type) {
        this.pathProj = pathProj;
        this.type = type;
    }

    public String getParam(Integer i) {
        String ret = "";
        if (i >= 0 && i < param.length) {
            if (param[i] == null) {
                ret = "";
            } else {
                ret = param[i];
            }
        }
        return ret;
    }

    public void setParam(Integer i, String value) {
        if (i >= 0 && i < param.length) {
            param[i] = value;
        }
    }

    public String getPathProj() {
        return this.pathProj;
    }

    /**
     * Renames the directory on disk first. If the rename fails while the old directory still
     * exists, the old path is kept.
     */
    public void setPathProj(String path) {
        // If the rename fails but the old path is not a directory (for example it no longer
        // exists), the new path is still accepted.
        if (!(new File(this.pathProj)).renameTo((new File(path))) && (new File(this.pathProj)).isDirectory()) {
            return;
        }
        this.pathProj = path;
        // Before the first getData, projectData is null. The resulting exception is swallowed, so
        // changing the path works both before and after loading.
        try {
            projectData.cesta = new File(this.pathProj);

        } catch (Exception e) {
        }
    }
    //-------------------------------------------------------

    //-------------------------------------------------------
    public int getType() {
        return type;
    }

    public ProjectData getData() {
        // Entries of any other type never load anything, so getData returns the field unchanged
        // for them, which stays null.
        if (type == ProjectData.TypeProject) {
            // Polls every 100 ms while another load holds the flag, and gives up after 600 polls
            // (about 60 seconds). It then continues anyway.
            int sleeps = 0;
            while (data.openProjectRun) {
                try {
                    Thread.sleep(100);
                } catch (Exception es) {
                }
                sleeps += 1;
                if (sleeps > 10 * 60) {
                    break;
                }
            }
            // Claims the shared flag. Any Exception thrown during loading is caught below, so the
            // flag is released on that path too.
            data.openProjectRun = true;
            try {
                // Loading happens only once per instance. Later calls return the cached data
                // without waiting on the dialog or doing any file work.
                if (projectData == null) {//Treba nacitat projekt
                    final Project thisProject = this;
                    if (ProjectData.OpenProjectWithDialog) {
                        data.openProjectJDialog.showDialog();
                        org.openide.awt.StatusDisplayer.getDefault().setStatusText(
                                String.format(java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("ProjectOpened"), thisProject.getName()));
                    }
                    try {
                        data.fontsRegister.add(thisProject);
                        (new Utility()).registerProjectFonts();
                        data.fontsChangeFontChooser = 1;
                        try {
                            //v projekte nie su CSS farby, nastavia sa zo suboru
                            final Project project = thisProject;
                            final String fileName = "colors.css";
                            String pathFile = project.getPathProj() + File.separator + fileName;
                            boolean exist = new File(pathFile).exists();
                            // The default colour text is written only when the file is absent and
                            // Colors returns non-empty text, so an existing colors.css is never
                            // overwritten.
                            if (!exist) {
                                String colorsFileText = (new Colors()).getColors(fileName);
                                if (!colorsFileText.isEmpty()) {
                                    (new Utility()).setFileText(pathFile, colorsFileText);                                    
                                }
                            }
                        } catch (Exception ec) {
                        }

                        final ArrayList<String> errors = new ArrayList<>();
                        final boolean loaded = loadProjectData(errors);
                        if (projectData != null) {
                            // This global flag is used up by the first project loaded after it is
                            // set. That project's stored OEM version is set to the current one, so
                            // the check below passes for a new project.
                            if (ProjectData.createNewProject) {
                                ProjectData.createNewProject = false;
                                projectData.settings.myDESIGNER_OEMVersion = projectData.settings.getOEMVersion();
                            }

                            // An OEM version mismatch takes precedence: in that case load errors
                            // and the not-loaded message are not shown.
                            projectData.badOEMVersion = !projectData.settings.checkOEMVersion();
                            if (projectData.badOEMVersion) {
                                if (ProjectData.ShowBadOEMVersion) {
                                    ProjectData.showBadProject = thisProject;
                                }
                                // Dialogs are deferred to the event dispatch thread because
                                // getData may run off it. The anonymous classes capture the final
                                // loaded flag and errors list.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                        (new OptionPaneDialogs()).MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                                String.format(java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-BAD-OEM-VERSION"), Project.this.getName()),
                                                java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WARNING"),
                                                1);
                                    }
                                });
                            } else if (!loaded || !errors.isEmpty()) {
                                // Runs when readProject reported failure or collected error
                                // entries. The error list is shown first, then the extra message
                                // if loading failed.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public final void run() {
                                        (new Utility()).showIdError(errors);
                                        if (!loaded) {
                                            (new OptionPaneDialogs()).MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                                                    java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("DATALOG-HAS-BAD-ALARMID"),
                                                    java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("DATALOG-ERROR"),
                                                    1);
                                        }
                                    }
                                });
                            }

                        }
                    } catch (Exception se) {
                    }
                    // Runs even when loading threw, because the inner catch swallows the exception
                    // before this line.
                    loader.createNbprojectScriptMake(pathProj + File.separator + "nbproject");
                    if (ProjectData.OpenProjectWithDialog) {
                        data.openProjectJDialog.hideDialog();
                    }
                }
            } catch (Exception se) {
                data.printStackTrace(se);
            }
            data.openProjectRun = false;
        }
        // Can be null for non-project types.
        return this.projectData;
    }

    public ProjectData.device getDeviceLiveView() {
        return deviceLiveView;
    }

    public void setDeviceLiveView(ProjectData.device deviceLiveView) {
        this.deviceLiveView = deviceLiveView;
    }
    //-------------------------------------------------------

    private boolean loadProjectData(ArrayList<String> errors) {
        // The result is readProject's verdict. An exception anywhere below instead yields true, so
        // getData shows no not-loaded message, and the stack trace is printed instead.
        boolean ret = false;
        try {
            projectData = new ProjectData();
            projectData.cesta = new File(this.pathProj);
            // Uses the canonical form of the project directory as the base for default sounds.
            ProjectDataConstants.setDefaultSounds(projectData.cesta.getCanonicalPath());
            if (!ProjectData.IsAMIT) {
                //Skontroluje, ci je font Ubuntu-R.ttf v projekte, a ak nie, nakopiruje ho

                File scriptsDir = new File(projectData.cesta, "Scripts" + File.separator + "UserFiles");
                // Creates Scripts/UserFiles first so that the FileOutputStream below can create
                // the font file.
                scriptsDir.mkdirs();
                File fontFile = new File(scriptsDir, "Ubuntu-R.ttf");
                // The font is copied from this class's resources only when it is absent, so a file
                // already in the project is kept.
                if (!fontFile.exists()) {
                    InputStream inputStream =
                            getClass().getResourceAsStream("Ubuntu-R.ttf");
                    OutputStream outStream = new FileOutputStream(fontFile);
                    try {
                        IOUtils.copy(inputStream, outStream);
                    } catch (Exception ex) {
                    } finally {
                        // Each stream is closed in its own try so that a failure closing one does
                        // not skip the other.
                        try {
                            inputStream.close();
                        } catch (Exception ex) {
                        }
                        try {
                            outStream.close();
                        } catch (Exception ex) {
                        }
                    }
                }
            }

            // Fills errors with problems found while reading. These are displayed later by
            // getData.
            ret = projectData.readProject(false, errors);
            try {
                //Nastavi, ci sa bude dat zapisovat do projektu
                File settingsFile = new File(projectData.cesta, "setting.json");
                // File.canWrite returns false when setting.json does not exist, so such a project
                // is treated as read-only.
                projectData.isWritable = settingsFile.canWrite();
            } catch (Exception e) {
                projectData.isWritable = false;
            }

            // Unlike the warnings in getData, this message is shown directly on the calling
            // thread.
            if (!projectData.isWritable) {
                (new OptionPaneDialogs()).MessageDialog(org.openide.windows.WindowManager.getDefault().getMainWindow(),
                        String.format(java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WRITABLE-NO"), this.getName()),
                        java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle").getString("PROJECT-WRITABLE"),
                        0);
            }

            try {
                // Copies image files from Layouts/<directoryDataEveryImages> into the same-named
                // directory at the project root, skipping any file already there.
                String directoryFrom = pathProj + File.separator + "Layouts" + File.separator + ProjectData.directoryDataEveryImages;
                String directoryTo = pathProj + File.separator + ProjectData.directoryDataEveryImages;
                // If the source directory is missing, listFiles returns null. The resulting
                // exception is caught by the surrounding catch, so nothing is copied.
                for (File file : (new File(directoryFrom)).listFiles()) {
                    File toFile = new File(directoryTo, file.getName());
                    if (!toFile.exists()) {
                        try {
                            FileUtils.copyFile(file, new File(directoryTo, file.getName()));
                        } catch (Exception ec) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        } catch (Exception se) {
            ret = true;
            data.printStackTrace(se);
        }
        return ret;
    }

}
