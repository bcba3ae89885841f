package org.renvimex.myscadaproject.dialogs;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.datamodule.controls.ResizeUndecoratedJDialog;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.openide.util.HelpCtx;

public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider {

    private JButton          jButtonDownload;
    private JCheckBox        jCheckBoxCheck;
    private JCheckBox        jCheckBoxEmbeddedFonts;
    private JLabel           jLabelStatus;
    private JList            jListDevice;
    private JScrollPane      jScrollPaneDevice;
    private org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
    private DownloadCookie   context                   = null;
    private DeviceEntry[]    list                      = null;
    private MouseListener    ml                        = null;
    private DownloadThread   downloadThread            = null;
    private JRootPane        jrp                       = null;
    private ProjectTopComponent ptc                    = null;
    private Map<String, String> mapIP                  = null;
    private boolean          countTrq                  = false;
    private Bonjour          bonjour                   = null;
    Timer                    timer                     = null;
    /**
     * semafor pro aktualizaci komponenty jList se seznamem pripojenych zarizeni
     */
    final public Object        zamekSetList           = new Object();

    final class DeviceEntry {

        private String name;
        private final Boolean online;
        private boolean checked = false;

        public DeviceEntry(String name, Boolean online) {
            super();
            this.name = name;
            this.online = online;
        }

        public final boolean isChecked() {
            return checked;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * online is unboxed here, so a DeviceEntry must never be built with a null online value.
         */
        public final Color getColor() {

            if (online) {
                return ProjectData.colorBonjourOnline;
            }

            return colorBk;
        }

        @Override
        public final String toString() {
            return name;
        }
    }

    /**
     * One checkbox instance paints every row. Each call resets all state, so no value leaks from
     * the previous row.
     */
    class CheckListRendererItem extends JCheckBox implements ListCellRenderer{

        private CheckListRendererItem() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {

            setEnabled(list.isEnabled());
            setSelected(((DeviceEntry) value).isChecked());
            setFont(list.getFont());
            setBackground(((DeviceEntry) value).getColor());
            setForeground(list.getForeground());
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    /**
     * kontrola v nacitanem projektu
     */
    private String checkProjectData() {
        String sMojeHlaska, sHlaska, sHlaskaB, sHlaskaC, sHlaskaD;
        sMojeHlaska = sHlaska = sHlaskaB = sHlaskaC = sHlaskaD = "";

        // The project checks run only while countTrq is false. Otherwise an empty string is
        // returned and nothing is checked.
        if (countTrq == false) {
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-PROJECT-DATA"));

            List spojeni = context.project.getData().getSpoje();

            // The raw ArrayList cast allows the element cast. A non-obrazovka element throws
            // inside the loop header, outside the try.
            for (ProjectData.obrazovka obr : (ArrayList<ProjectData.obrazovka>) (ArrayList) context.project.getData().obrazovky) {
                try {
                    if (obr.connection != null && !obr.connection.isEmpty()) {
                        boolean vypadaFakt=false;
                        for (ProjectData.spojeniAll conn : (List<ProjectData.spojeniAll>) spojeni) {
                            if (conn.getAlias().equals(obr.connection)) {
                                vypadaFakt=true;
                                break;
                            }
                        }

                        if(vypadaFakt == false) {
                            // Each message grows only while it is under 60 characters. After that
                            // it gets " ..." and the scan stops, so an overlong name can push it
                            // past 60 once.
                            if(sHlaska.length() < 60) {
                                sHlaska += " \"" + obr.name + "\"";
                            } else {
                                sHlaska += " ...";
                                break;
                            }
                        }
                    } else {
                        if(sHlaska.length() < 60) {
                            sHlaska += " \"" + obr.name + "\"";
                        } else {
                            sHlaska += " ...";
                            break;
                        }
                    }
                } catch (Exception ex) {

                }
            }

            if(!sHlaska.isEmpty()) {
                sHlaska = String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-DEFINED-CONNECTION-FOR-VIEW-S"), sHlaska);
            }

            for (ProjectData.obrazovka obr : (ArrayList<ProjectData.obrazovka>) (ArrayList) context.project.getData().obrazovky) {

                try {
                    boolean stop=false;

                    String pathSvg = context.project.getPathProj() + File.separatorChar + obr.name + ".svg";

                    HashMap tags=new HashMap();
                    HashMap tagsOut=new HashMap();

                    VisuFile.getUsedTags(context.project, pathSvg, tags, obr.connection, null, tagsOut, null);

                    for (Object key : tags.entrySet()) {
                        Map.Entry entry=(Map.Entry)key;
                        String tgName = (String) entry.getKey();

                        boolean pripojeno=false;
                        String[] sl;

                        // Only tags of the form name@alias are checked. Anything with no "@" or
                        // with more than one "@" is skipped.
                        if((sl=tgName.split("@")).length!=2) continue; //je to formatovano na tup

                        // The alias "script" always counts as connected. In views whose name
                        // contains "[par]", aliases like "$1$" or "$$" count as parameters and not
                        // as connections.
                        if(sl[1].equalsIgnoreCase("script")) pripojeno=true;
                        else if(obr.name.toLowerCase().contains("[par]") && sl[1].matches("^\\$[0-9]*\\$$")) pripojeno=true; //je to scheme a obsahuje in/out vars na tagy
                        else for (Object conn : spojeni) {
                            if (((ProjectData.spojeniAll)conn).getAlias().equals(sl[1])) {//alias konekce je v tagu jeste a zaroven existuje
                                pripojeno=true;
                                break;
                            }
                        }

                        if(pripojeno) continue;

                        if(sHlaskaB.length() < 60) {
                            sHlaskaB += " \"" + obr.name + "\":\"" + sl[1] + "\"";
                        } else {
                            sHlaskaB += " ...";
                            stop=true;
                            break;
                        }
                    }

                    // Once the tag message is capped, the outer scan over views stops too.
                    if(stop) break;
                } catch (Exception ex) {

                }
            }
            if(!sHlaskaB.isEmpty()) {
                sHlaskaB = String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-DEFINED-CONNECTION-FOR-TAG-IN-VIEW-S"), sHlaskaB);
            }

            // The literal string "null" is treated the same as an empty or missing tag or
            // connection.
            if (context.project.getData().alarmyCon.tag != null && !context.project.getData().alarmyCon.tag.isEmpty() && !context.project.getData().alarmyCon.tag.equals("null")) {
                try {

                    boolean pripojeno=false;

                    if (context.project.getData().alarmyCon.connection != null && !context.project.getData().alarmyCon.connection.isEmpty() && !context.project.getData().alarmyCon.connection.equals("null")) {
                        for (Object conn : spojeni) {
                            if (((ProjectData.spojeniAll)conn).getAlias().equals(context.project.getData().alarmyCon.connection)) {//alias konekce je v tagu jeste a zaroven existuje
                                pripojeno=true;
                                break;
                            }
                        }
                    }

                    if(!pripojeno) sHlaskaD=ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-DEFINED-CONNECTION-FOR-ALARMS");
                } catch (Exception ex) {

                }
            }
        }

        // An empty result means no problem was found. Otherwise it is the messages joined in this
        // order.
        sMojeHlaska = sHlaska + sHlaskaB + sHlaskaC + sHlaskaD ;

        return sMojeHlaska;
    }

    /**
     * obnova seznamu
     */
    final boolean  refreshDeviceList() {
        boolean beznaPolozka = false;

        // Rebuilding the list holds zamekSetList and then bonjour.zamekJmdns. Any other code
        // taking both locks should take them in this order.
        synchronized (zamekSetList) {

            ArrayList arr = new ArrayList();
            try {
                if (bonjour != null) {
                    synchronized (bonjour.zamekJmdns) {

                        List<ProjectData.device> ro = (List<ProjectData.device>) bonjour.getDevicesBonjour();

                        List<ProjectData.device> onlineDevices = new ArrayList<>(ro.size());
                        List<ProjectData.device> unlistedDevices = new ArrayList<>(ro.size());
                        onlineDevices.addAll(ro);
                        unlistedDevices.addAll(ro);

                        boolean mapipHb = false;

                        for (ProjectData.device zar : (ArrayList<ProjectData.device>) (ArrayList) data.devices) {


                            //<editor-fold defaultstate="collapsed" desc=" zda je tohle zarizeni prave online ">
                            boolean iOnline = false;



                            // mapipHb is set once any configured device's IP has an entry in
                            // mapIP. Only then are the mapIP-matched Bonjour devices pruned below.
                            if(mapIP != null && mapIP.get(zar.ip) != null) mapipHb = true;

                            for (ProjectData.device zarB : onlineDevices) {

                                // A configured device counts as online if Bonjour reports its IP,
                                // or if mapIP holds any entry for that IP, even when Bonjour does
                                // not list it.
                                if (zar.ip.equalsIgnoreCase(zarB.ip) || (mapIP != null && mapIP.get(zar.ip) != null)) {
                                    iOnline = true;
                                    break;
                                }
                            }

                            for (ProjectData.device zarB : unlistedDevices) {

                                if (zarB.ip.equalsIgnoreCase(zar.ip)) {
                                    // The break right after remove is what keeps this for-each
                                    // valid. Only the first device with a matching IP is removed.
                                    unlistedDevices.remove(zarB);
                                    break;
                                }
                            }
                            //</editor-fold>

                            if (zar.alias != null && !zar.alias.isEmpty()) {

                                arr.add(new DeviceEntry(zar.alias, iOnline));

                            } else {
                                String nazev;
                                if (zar.type.equalsIgnoreCase("Desktop")) {
                                    nazev = "renviMex Pro " + zar.ip;
                                } else {
                                    nazev = zar.type + " " + zar.ip;
                                }

                                arr.add(new DeviceEntry(nazev, iOnline));
                            }
                        }

                        if(mapipHb && mapIP != null && !mapIP.isEmpty()) {

                            boolean next=true;

                            // Removing from unlistedDevices inside a for-each would break the
                            // iterator, so each pass removes one match, leaves the loop and starts
                            // again until a full pass finds nothing left in mapIP.
                            while(next) {
                                next=false;

                                for (ProjectData.device zarB : unlistedDevices) {

                                    if (mapIP.get(zarB.ip) != null) {
                                        unlistedDevices.remove(zarB);
                                        next=true;
                                        break;
                                    }
                                }
                            }
                        }

                        for (ProjectData.device zar : unlistedDevices) {

                            // Bonjour devices that no configured device matches are shown as extra
                            // "OnLine:" entries. Types starting with "my" are skipped unless they
                            // are Desktop or renviMex Pro.
                            if (zar.type.toLowerCase().startsWith("my") && !zar.type.equalsIgnoreCase("Desktop") && !zar.type.equalsIgnoreCase("renviMex Pro")) {
                                continue;
                            }

                            String nazev;

                            if (zar.type.equalsIgnoreCase("Desktop")) {
                                nazev = "OnLine: renviMex Pro " + zar.ip;
                            } else {
                                nazev = "OnLine: " + zar.type + " " + zar.ip;
                            }

                            arr.add(new DeviceEntry(nazev, true));
                        }
                    }

                } else {

                    for (ProjectData.device zar : (ArrayList<ProjectData.device>) (ArrayList) data.devices) {

                        String nazev;

                        if (zar.alias != null && !zar.alias.isEmpty()) {
                            nazev = zar.alias;
                            arr.add(new DeviceEntry(nazev, false));
                            continue;
                        }

                        if (zar.type.equalsIgnoreCase("Desktop")) {
                            nazev = "renviMex Pro " + zar.ip;
                        } else {
                            nazev = zar.type + " " + zar.ip;
                        }

                        arr.add(new DeviceEntry(nazev, false));
                    }
                }

            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

            DeviceEntry[] nList = new DeviceEntry[arr.size()];

            for (int i = 0; i < arr.size(); i++) {
                nList[i] = (DeviceEntry) arr.get(i);
            }

            Rectangle sS = null;
            if (jListDevice != null) {

                sS = jListDevice.getVisibleRect();

                // The listener comes off the old JList before it is dropped and goes onto the new
                // one below, so it is registered only once.
                jListDevice.removeMouseListener(ml);

                //<editor-fold defaultstate="collapsed" desc=" ukladam predchozi stav ">
                if (list != null) {
                    // Check marks carry over from the previous list by display name, so a renamed
                    // alias loses its mark. With duplicate names, the first old entry with that
                    // name wins.
                    for(DeviceEntry chck:nList) {
                        for(DeviceEntry chckor:list) {
                            if(chck.name.equals(chckor.name)) {
                                chck.setChecked(chckor.checked);
                                break;
                            }
                        }
                    }
                }
                //</editor-fold>
            }

            list = nList;

            //<editor-fold defaultstate="collapsed" desc=" plnim komponentu daty a co s odvazem ">
            jListDevice = new JList(list);
            jListDevice.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            /*
            * nastaveni sirky seznamu
            */
            FontMetrics fm = jListDevice.getFontMetrics(jListDevice.getFont());
            // The cell width is sized for a long sample label plus 20%. For example, a 200 px text
            // gives a 240 px cell, so every entry gets the same width.
            int w = fm.stringWidth("OnLine: renviMex Home 192.168.130.255");
            jListDevice.setFixedCellWidth((int) (w * 1.2));
            //</editor-fold>

            jScrollPaneDevice.setViewportView(jListDevice);

            jListDevice.setCellRenderer(new CheckListRendererItem());//vyhotoveni komponenty zarizeni

            jListDevice.addMouseListener(ml);

            // This scrolls back to the area that was visible before the JList was replaced, so a
            // refresh does not jump to the top.
            jListDevice.scrollRectToVisible(sS);

            try {
                // If the dialog last served another project, the font and check options go back to
                // true. Any exception here, for example when ptc or its project is null, is
                // swallowed and the stored values are kept.
                if (!ptc.dlgDownloadProject.equals(context.project)) {
                    ptc.dlgDownloadEmbeddedFonts = true;
                    ptc.dlgDownloadCheckProject = true;
                }
            } catch (Exception ex) {
            }

            if (ptc != null) {
                jCheckBoxEmbeddedFonts.setSelected(ptc.dlgDownloadEmbeddedFonts);
                jCheckBoxCheck.setSelected(ptc.dlgDownloadCheckProject);
            }

            //<editor-fold defaultstate="collapsed" desc=" ukladam predchozi stav check pokud je to ten samy projekt ">
            try {
                // The stored checked names are applied only for the same project, on top of the
                // state carried over from the old list.
                if (list != null && ptc.dlgDownloadProject.equals(context.project)) {
                    for (DeviceEntry ent : list) {
                        if (ptc.dlgDownloadChecked.contains(ent.name)) {
                            ent.setChecked(true);
                        }
                    }
                }
            } catch (Exception exj) {}
            //</editor-fold>

            beznaPolozka = list.length > 0;
        }
        return beznaPolozka;
    }

    /**
     * stazeni project_id ve vstrelovanem datalogu, bud pomoci ftp/sftp nebo rovnou pres http. jinak nechat prazdne
     */
    private String downloadProjectId(String ip, BoxFTPClient ft) {
        // Returns "" when none of the sources gives a readable file or the JSON has no projectID.
        String ID = "";
        try {
            boolean ok = false;

            File datalogPath = new File(data.getHomeDir() + File.separatorChar + "datalogs.json");

            // FTP/SFTP is tried first. Plain HTTP and then HTTPS on the device IP are tried only
            // when the step before fails.
            if (utility.download(ft, "datalogs.json", datalogPath.getAbsolutePath(), true)) {
                ok = true;
            }

            if (!ok) {
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    String surl = "http://" + ip + "/data/every/datalogs.json";

                    URL url = new URL(surl);
                    URLConnection urlc = url.openConnection();
                    // With these 5 s timeouts, an unreachable device costs at most about 10 s per
                    // HTTP attempt before the next fallback.
                    urlc.setConnectTimeout(5000);
                    urlc.setReadTimeout(5000);

                    in = new BufferedInputStream(urlc.getInputStream());

                    String finaleFileName = datalogPath.getAbsolutePath();

                    out = new BufferedOutputStream(new FileOutputStream(new File(finaleFileName).getAbsoluteFile()));

                    int c;

                    while ((c = in.read()) != -1) {
                        out.write((byte) c);
                    }

                    out.flush();

                    out.close();

                    ok = true;
                } catch (IOException ex) {
                } finally {
                    if (in != null)  try { in.close(); }  catch (Exception ex) {}
                    if (out != null) try { out.close(); } catch (Exception ex) {}
                }
            }

            if (!ok) {
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    String surl = "https://" + ip + "/data/every/datalogs.json";

                    URL url = new URL(surl);
                    URLConnection urlc = url.openConnection();
                    urlc.setConnectTimeout(5000);
                    urlc.setReadTimeout(5000);
                    in = new BufferedInputStream(urlc.getInputStream());
                    String finaleFileName = datalogPath.getAbsolutePath();
                    out = new BufferedOutputStream(new FileOutputStream(new File(finaleFileName).getAbsoluteFile()));
                    int c;
                    while ((c = in.read()) != -1) {
                        out.write((byte) c);
                    }
                    out.flush();
                    out.close();

                } catch (IOException ex) {
                } finally {
                    if (in != null)  try { in.close(); }  catch (Exception ex) {}
                    if (out != null) try { out.close(); } catch (Exception ex) {}
                }
            }

            if (datalogPath.exists()) {
                // The buffer holds one char per file byte. UTF-8 never decodes to more chars than
                // bytes, so the whole file fits.
                char[] bufor = new char[(int) datalogPath.length()];
                BufferedReader in = null;
                try {
                    in = new BufferedReader(new InputStreamReader(new FileInputStream(datalogPath.getAbsoluteFile()), "UTF-8"));
                    in.read(bufor);

                } catch (IOException ex) {
                } finally {
                    if (in != null) try { in.close(); } catch (Exception ex) {}
                }

                String json = new String(bufor);

                Gson gs = new Gson();
                ProjectData.datalogJson dataLogJSON = gs.fromJson(json, ProjectData.datalogJson.class);

                if (dataLogJSON != null) {
                    ID = dataLogJSON.projectID;
                }

                try {
                    // The temporary copy in the home directory is removed once it has been parsed.
                    datalogPath.delete();
                } catch (Exception ex) {
                }

            }

        } catch (Exception ex) {
        }

        return ID;

    }


    private void closeDialog() {

        // Closing Bonjour and stopping the timer run on a separate thread, so dispose() does not
        // wait for them.
        Thread tr = new Thread() {
            @Override
            public final void run() {

                if (bonjour != null) {
                    bonjour.closeBonjour();
                    bonjour = null;
                }

                if (timer != null) {
                    timer.stop();
                    timer = null;
                }
            }
        };

        tr.start();

        this.dispose();
    }

    private void formWindowActivated(WindowEvent evt) {
        // listener se znovu pripoji, aby nebyl zaregistrovan dvakrat
        jListDevice.removeMouseListener(ml);
        jListDevice.addMouseListener(ml);
    }

    private void formWindowDeactivated(WindowEvent evt) {
        jListDevice.removeMouseListener(ml);
    }

    private void formWindowOpened(WindowEvent evt) {
        setSize(getPreferredSize());
    }

    private void jButtonCancelActionPerformed(ActionEvent evt) {
        // Stopping is done three ways, each guarded on its own: the running flag, aborting the FTP
        // transfer, and an interrupt. One failing does not skip the others.
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.running = false;
            try {
                downloadThread.ftpClient.abortCurrentDataTransfer(true);
            } catch (Exception ex) {}
            try {
                downloadThread.interrupt();
            } catch (Exception ex) {}
        }
        closeDialog();
    }

    private void jButtonDownloadActionPerformed(ActionEvent evt) {
        // probihajici stahovani se tlacitkem prerusi
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.running = false;
            try {
                downloadThread.ftpClient.abortCurrentDataTransfer(true);
            } catch (Exception ex) {}
            try {
                downloadThread.interrupt();
            } catch (Exception ex) {}
            jButtonDownload.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-TO-DEVICES"));
            return;
        }

        boolean vybrano = false;
        // At least one checked device is needed before a DownloadThread starts. list must already
        // be filled by refreshDeviceList.
        for (DeviceEntry ent : list) {
            if (ent.checked) {
                vybrano = true;
                break;
            }
        }

        if (vybrano) {
            downloadThread = new DownloadThread();
            downloadThread.start();
            return;
        }

        JOptionPane.showMessageDialog(jrp,
                ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-SELECTED-ANY-DEVICE-PLEASE-SELECT-AT-LEAST-ONE-DESTINATION-DEVICE"),
                ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"),
                JOptionPane.INFORMATION_MESSAGE,
                new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
    }

    private void jCheckBoxCheckActionPerformed(ActionEvent evt) {
        // The choice is stored in ptc, so it survives the dialog and is reused for the same
        // project.
        ptc.dlgDownloadCheckProject = jCheckBoxCheck.isSelected();
    }
}
