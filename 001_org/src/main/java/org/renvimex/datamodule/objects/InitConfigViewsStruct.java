/*
 * Builds one view's configuration entry from a screen definition, copying its access, refresh,
 * connection, menu and translation settings, then reads the view's SVG file for its width and
 * height. key joins the connection window prefix and the screen name, so "w1" and "main" give
 * "w1main". The group-ID lists and translation maps are the screen's own objects, not copies.
 */
package org.renvimex.datamodule.objects;

import java.io.File;
import java.util.LinkedList;
import java.util.Map;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.w3c.dom.Element;
import org.w3c.dom.svg.SVGDocument;

public class InitConfigViewsStruct {
    public InitConfigViewsStruct(Project project, ProjectData.obrazovka screen, String connWindow) {
        this.key = connWindow+screen.name;
        this.name = screen.name;
        this.desc = screen.desc;
        this.view = screen.viewAcess;
        this.write = screen.writeAcess;
        this.refresh = screen.refresh;
        this.connection = screen.connection;
        this.zoomEnabled = screen.zoomEnabled;
        this.showInMenu = screen.showInMenu;
        this.viewMinRepeateRate = screen.viewMinRepeateRate;
        this.AccessReadGroupIDs = screen.AccessReadGroupIDs;
        this.AccessWriteGroupIDs = screen.AccessWriteGroupIDs;
        this.translationName = screen.translationName;
        this.translationDesc = screen.translationDesc;
        try {
            // The file is the screen name plus ".svg" in the project directory; if it is absent,
            // width and height stay 0.
            File file = new File(project.getPathProj(), screen.name + ".svg");
            if (file.exists()) {
                SVGDocument svg = new Utility().getSvg(file);
                if (svg != null && svg.getDocumentElement()!= null) {
                    Element node = svg.getRootElement();
                    if (node != null) {
                        try {
                            // A value that is not a plain integer, such as "100px", "100.5" or a
                            // missing attribute's empty string, leaves width at 0 and parsing
                            // moves on to height.
                            width=Integer.valueOf(node.getAttribute("width"));
                        } catch (NumberFormatException e) {
                        }
                        try {
                            height=Integer.valueOf(node.getAttribute("height"));
                        } catch (NumberFormatException e) {
                            // A bad height leaves it at 0, and returning here skips nothing since
                            // this is the constructor's last step.
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure while reading the SVG is printed, and the fields copied above are
            // kept.
            data.printStackTrace(e);
        }
    }

    public String key = "";
    public String name = "";
    public String desc = "";
    public Integer width = 0;
    public Integer height = 0;
    public Integer view = -1;
    public Integer write = -1;
    public Integer refresh = 1000;
    public Integer viewMinRepeateRate = -1;
    public LinkedList<String> AccessReadGroupIDs = new LinkedList<>();
    public LinkedList<String> AccessWriteGroupIDs = new LinkedList<>();
    public String connection = "";
    public Boolean zoomEnabled = true;
    public Boolean showInMenu = true;
    public Map<String, String> translationName = null;
    public Map<String, String> translationDesc = null;
}
