package org.renvimex.datamodule.project;

import org.renvimex.datamodule.ProjectData;

/**
 * Plain holder mirroring Project's stored fields, with public members so it can be serialised.
 */
public class ProjectSave {

    public String[] param = new String[10]; //uložení parametrù instance (viz metody setParam - getParam)
    public String pathProj = ""; //uložení cesty k projektu
    public ProjectData.device deviceLiveView = null; //deviceLiveView slouží pro uložení zobrazení živého zaøízení, pokud není null
    /**
     * The type number matches the Project.Type constants.
     */
    public int type = 0; //Typ projektu (viz konstanty Project.Type*)
    

    public ProjectSave() {
    }
    
}
