/*
 * Sets up the designer when its NetBeans module loads. validate() runs first and writes a default
 * FlatLaf look-and-feel file, but only if there is none yet in the user directory. restored() then
 * sets process-wide system properties and applies a locale saved as a serialized Locale. It also
 * points the NetBeans Node.js settings at the node and npm bundled under the debug directory for
 * the current OS, then runs the Java version check and hides the debug button. Errors in the
 * locale and Node.js steps are logged through data.printStackTrace and do not stop the later
 * steps.
 */
package org.renvimex.myscadaproject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.prefs.Preferences;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.openide.modules.ModuleInstall;
import org.openide.util.NbPreferences;

public class Installer extends ModuleInstall{
 
    @Override
    public void validate() {
        String dirName = System.getProperty("netbeans.user");
        String LAFfileName = dirName+File.separator + "config" + File.separator + "Preferences" + File.separator +"laf.properties";
        File LAFfile = new File (LAFfileName);
        // An existing file is left untouched, so a look and feel chosen later survives restarts;
        // mkdirs covers a first start, when config/Preferences does not exist yet.
        if (!LAFfile.exists()){
            String dirPath = dirName + File.separator + "config" + File.separator + "Preferences";
            File dirFile = new File (dirPath);
            dirFile.mkdirs();
            String LAFText = "laf=com.formdev.flatlaf.FlatLightLaf";
            // If the file can't be created, the error is swallowed and startup goes on without it.
            try (PrintWriter out = new PrintWriter(LAFfileName)) {
                out.println(LAFText);
                out.close();
            } catch (FileNotFoundException ex) {
            }
            }
        }
    
   @Override
    public void restored(){       
        //create custom status line
        System.setProperty("netbeans.winsys.status_line.path", "org/renvimex/myscadaproject/org-renvimex-myscadaproject-MyStatusBar.instance");
        //set XML entity limits and network properties
        System.setProperty("jdk.xml.totalEntitySizeLimit", "0");
        // With both jdk.xml limits set to 0, the JDK puts no size limit on XML entity expansion,
        // neither in total nor per entity.
        System.setProperty("jdk.xml.maxGeneralEntitySizeLimit", "0");
        // Together these two properties make Java networking prefer IPv4 addresses.
        System.setProperty("java.net.preferIPv4Stack" , "true");
        System.setProperty("java.net.preferIPv6Addresses" , "false");
        //set netbeans.buildnumber to the designer version
        System.setProperty("netbeans.buildnumber", ProjectData.myPROJECTDesignerVersion);
        // The file must hold one serialized java.util.Locale; any other object makes the cast
        // throw, which is logged, and the default locale stays as it was.
        File localeFile = new File(data.getRenvimexDataDir(),"locale.loc");
        if (localeFile.exists()) {
            ObjectInputStream ois = null;
            try{
                ois = new ObjectInputStream( new FileInputStream(localeFile));
                Locale readedLocale = (Locale) ois.readObject();
                if (readedLocale != null)
                    Locale.setDefault(readedLocale);
            } catch (Exception e) {
                data.printStackTrace(e);
            } finally{
                try {
                    // Closing in finally also runs when reading or the cast fails; an error on
                    // close is ignored.
                    if (ois != null)
                    ois.close();
                } catch (IOException e) {}
            }
        }
        //set node and npm paths for the nodejs module
        Preferences prprefs = NbPreferences.root();        
        try {
            Preferences pref1 = prprefs.node("org").node("netbeans")
                       .node("modules").node("javascript").node("nodejs").node("nodejs");
        // express.path is reset to empty on every start.
        pref1.put( "express.path" , "");
            if (OS.isMacOSX()) {
                // Example: with IsNodeDirMac set, node resolves to
                // <debugDir>/<NodeDirMac>/bin/node; otherwise it resolves to <debugDir>/mac/node.
                if (ProjectData.IsNodeDirMac) {
                    String nodePath = data.getDebugDir() + File.separator + ProjectData.NodeDirMac + File.separator + "bin" + File.separator + "node";
                    pref1.put("node.path", nodePath);
                    String npmPath = data.getDebugDir() + File.separator + ProjectData.NodeDirMac + File.separator + "bin" + File.separator + "npm";
                    pref1.put("npm.path", npmPath);
                } else {
                    String nodePath = data.getDebugDir() + File.separator + "mac" + File.separator + "node" ;
                    pref1.put("node.path", nodePath);
                    String npmPath = data.getDebugDir() + File.separator + "mac" + File.separator + "npm";
                    pref1.put("npm.path", npmPath);
                }
            } else if (OS.isWindows()) { 
                String nodePath = data.getDebugDir() + File.separator + "win64" + File.separator + "node.exe" ;
                pref1.put( "node.path" , nodePath);
                String npmPath = data.getDebugDir() + File.separator + "win64" + File.separator + "npm" ;
                pref1.put( "npm.path" , npmPath); 
            } else if (OS.isLinux() ) {
                    String nodePath = data.getDebugDir() + File.separator + ProjectData.NodeDirLinux64 + File.separator + "bin" + File.separator + "node" ;
                    pref1.put( "node.path" , nodePath);
                    String npmPath = data.getDebugDir() + File.separator + ProjectData.NodeDirLinux64 + File.separator + "bin" + File.separator + "npm" ;
                    pref1.put( "npm.path" , npmPath);
                 }           
             // Written for every OS. On an OS that none of the branches above matches, node.path
             // and npm.path keep whatever values were stored earlier.
             pref1.put("node.sources.path", data.getNodeSourcesDir());
             // sync pushes the changes to the backing store now, instead of leaving that to the
             // preferences system.
             pref1.sync();
        } catch (Exception e) {
                data.printStackTrace(e);
        }
        //check if correct version of java is installed
        (new Utility()).checkJavaVersion();
        //hide debug button
        debugButton.hideDebugButton();
        }

    }
