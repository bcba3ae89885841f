/*
 * Tracks one item by its directory path and a type constant, with ten string parameter slots and
 * an optional live-view device. Its ProjectData is loaded lazily: the first getData call on a
 * TypeProject item registers fonts, creates colors.css when needed and runs loadProject, which
 * builds the ProjectData, copies a bundled font, reads the project, checks writability and copies
 * missing layout images. Load problems are reported in Swing dialogs, and setPathProj renames the
 * directory and points loaded data at the new path.
 */
package org.renvimex.datamodule.project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.ProjectDataConstants;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.css.Colors;
import org.renvimex.datamodule.data;
import org.openide.windows.WindowManager;

public class Project implements Serializable {

    /* Promìnné projektu */
    private String[] param;
    private String pathProj;
    //deviceLiveView slouží pro uložení zobrazení živého zaøízení, pokud není null
    private ProjectData.device deviceLiveView;
    private int type;
    /**
     * Transient, so serialization skips it; a deserialized Project has it null and the next
     * getData reloads it.
     */
    private transient ProjectData projectData;
    //konstanty typu projektu
    public static final int TypeProject = 0;
    public static final int TypeLibrary = 1;
    public static final int TypeDevice = 2;
    public static final int TypeIcon = 3;

    /**
     * The ten parameter slots start null and read back as empty strings; the earlier assignments
     * are overwritten by the last two, so pathProj and type end as the arguments.
     */
    public Project(String pathProj, int typ) {
        param = new String[10];
        this.pathProj = "";
        deviceLiveView = null;
        type = 0;
        projectData = null;
        this.pathProj = pathProj;
        type = typ;
    }

    public String getName() {
        return (new File(pathProj)).getName();
    }

    /**
     * Never returns null: an index outside 0 to 9 and an unset slot both give an empty string.
     */
    public String getParam(Integer index) {
        if (index.intValue() < 0 || index.intValue() >= param.length) {
            return "";
        }
        if (param[index.intValue()] == null) {
            return "";
        } else {
            return param[index.intValue()];
        }
    }

    /**
     * Indexes outside 0 to 9 are ignored without error.
     */
    public void setParam(Integer index, String value) {
        if (index.intValue() >= 0 && index.intValue() < param.length) {
            param[index.intValue()] = value;
        }
    }

    public String getPathProj() {
        return pathProj;
    }

    /**
     * nastaví novou cestu k projektu a pokud má vytvoren a nactenyu ProjectData
     * tak ho nastaví aby načital to nove cestu
     *
     * @param newPath nova cesta k projektu
     */
    public void setPathProj(String newPath) {
        // pokud se premistuje projekt, tak ho prejmenuju na novy nazev
        new File(pathProj).renameTo(new File(newPath));

        // The stored path changes whatever renameTo returned.
        pathProj = newPath;
        // When no data has been loaded projectData is null, the NullPointerException is caught,
        // and a later load uses the new pathProj anyway.
        try {
            projectData.cesta = new File(pathProj);
        } catch (Exception e) {
        }

    }

    public int getType() {
        return type;
    }

    /**
     * vrati data projektu, pokud jsou nactena, pokud jeste nejsou nactena, tak
     * je nacte a vrati
     *
     * @return data projektu
     */
    public ProjectData getData() {
        // Loads only while projectData is null and only for TypeProject; other types always get
        // null here. A failed load leaves it null, so the next call tries again and adds this
        // project to fontsRegister again.
        if (projectData == null && type == TypeProject) {
            // zaregistruju vlastni fonty projektu
            data.fontsRegister.add(this);
            new Utility().registerProjectFonts();
            data.fontsChangeFontChooser = 1;

            try{
                Project pro=this;
                // pridam novy soubor colors.css project, pokud tam neni a obsahuje nejake barvy
                if(!(new File(pro.getPathProj()+File.separator+"colors.css")).exists()){
                    // colors.css is written only when it is missing and the generated content is
                    // not empty; any failure here is ignored and loading goes on.
                    String content=new Colors().getColors("colors.css");
                    if(!content.isEmpty()){
                        new Utility().setFileText(pro.getPathProj()+File.separator+"colors.css",content);
                    }

                }
            }catch (Exception e){}  


            // readProject fills idErrors; a non-empty list triggers the error display even when
            // res is true.
            ArrayList<String> idErrors=new ArrayList<>();
            boolean res = loadProject(idErrors);
            
            // pri chybe nacteni nemam projectData
            if (projectData == null) return projectData;

            if (!res || !idErrors.isEmpty()) {
                // The dialogs are posted to the Swing event thread; showIdError runs in both
                // cases, the datalog message only when res is false.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public final void run() {
                        new Utility().showIdError(idErrors);
                        if(!res){
                            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                    (java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle")).getString("DATALOG-HAS-BAD-ALARMID"), //NOI18N
                                    (java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle")).getString("DATALOG-ERROR"), //NOI18N
                                    JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                });
            }
        }

        return projectData;
    }

    public ProjectData.device getDeviceLiveView() {
        return deviceLiveView;
    }

    public void setDeviceLiveView(ProjectData.device dev) {
        deviceLiveView = dev;
    }

    /*Metody*/
    private boolean loadProject(ArrayList<String> idErrors) {
        try {
            // projectData is set before reading, so the catch below can reset it to null and
            // getData sees the failure.
            projectData = new ProjectData();


            projectData.cesta = new File(pathProj);
            ProjectDataConstants.setDefaultSounds(projectData.cesta.getCanonicalPath());

            // zkopiruju font Ubuntu-R.ttf do Scripts/UserFiles, pokud tam jeste neni
            File fontDir=new File(projectData.cesta, "Scripts"+File.separator+"UserFiles");
            // Creates Scripts/UserFiles if missing so the font can be written there.
            fontDir.mkdirs();
            File fontFile=new File(fontDir, "Ubuntu-R.ttf");
            if(!fontFile.exists()){
                InputStream input=null;
                OutputStream output=null;

                // The resource is looked up relative to this class's package; copy and close
                // errors are swallowed separately, so a failed copy still closes both streams.
                input = getClass().getResourceAsStream("Ubuntu-R.ttf");
                output = new FileOutputStream(fontFile);
                try{IOUtils.copy(input,output);}catch (Exception e){}
                try{input.close();}catch (Exception e){}
                try{output.close();}catch (Exception e){}
       }

            boolean res = projectData.readProject(false, idErrors);

            // zjistim, zda je projekt zapisovatelny
            try{
                // canWrite is false when setting.json is missing, so such a project is reported as
                // not writable; the message does not stop loading.
                projectData.isWritable=new File(projectData.cesta,"setting.json").canWrite();
            }catch (Exception e){
                projectData.isWritable=false;
            }


            if(!projectData.isWritable){
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                        String.format((java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle")).getString("PROJECT-WRITABLE-NO"),this.getName()),
                        (java.util.ResourceBundle.getBundle("org/renvimex/datamodule/project/Bundle")).getString("PROJECT-WRITABLE"),
                        JOptionPane.ERROR_MESSAGE);
            }

            // nakopiruju chybejici obrazky z Layouts do adresare projektu
            try {

                // Images are copied from the Layouts image directory only where the project has no
                // file of that name; if that directory is missing, listFiles returns null, the
                // loop throws, and the outer catch skips copying.
                String pathToFilesLayout=this.pathProj+ File.separator+ "Layouts"+File.separator+ ProjectData.directoryDataEveryImages;
                String pathToFiles=this.pathProj+File.separator+ ProjectData.directoryDataEveryImages;
                for (File file : (new File(pathToFilesLayout)).listFiles()) {
                    File fileNew = new File(pathToFiles, file.getName());
                    if(!fileNew.exists()) {
                        try {
                            FileUtils.copyFile(file, fileNew);
                        } catch (Exception e) {
                        }
                    }
                }
            }catch (Exception e){}


            // The result comes from readProject alone; writability and image copying do not change
            // it.
            return res;
        } catch (Exception e) {

            data.printStackTrace(e);
            // An exception during loading leaves no project data.
            projectData = null;
            return false;
        }
    }
}
