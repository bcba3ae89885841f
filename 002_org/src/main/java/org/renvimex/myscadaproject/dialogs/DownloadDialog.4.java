package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.controls.ResizeUndecoratedJDialog;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.editor.visu.VisuFile;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import org.openide.util.HelpCtx;

public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider  {
    private org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
    
    private DownloadCookie context = null;
    
    private a[] list = null;

    private JCheckBox jCheckBoxEmbeddedFonts;
    private JLabel jLabelStatus;
    private JRootPane jrp = null;
    
        // jednoduchy wrapper na polozku seznamu
    final class a {
        private String a;
        private final Boolean b;
        private boolean c;
        private DownloadDialog d;
        public a(String name, Boolean online) {
            d = DownloadDialog.this;
            c = false;
            a = name;
            b = online;
        }
        public final boolean a() {
            return c;
        }
        public final void a(boolean selected) {
            this.c = selected;
        }
        public final Color b() {
            if (b)
                return ProjectData.colorBonjourOnline;
            else
                return d.colorBk;
        }
        @Override
        public final String toString() {
            return a;
        }
    }

    final class b extends Thread {
    public boolean a_4 = false;
    public BoxFTPClient b = null;

    private void a() {
      context.project.getData().users.mapID.setSent();
      context.project.getData().writeUsersID();
      context.project.getData().alarmyCAS.mapID.setSent();
      context.project.getData().writeCASAlarmsID();
      for (ProjectData.datalog d : (List<ProjectData.datalog>) (List) context.project.getData().datalogs.datalogs) {
        d.mapID.setSent();
      }
      context.project.getData().writeDatalogsID();
    }
    
    private RenvimexJS.MakeVisuRet a(ProjectData.device device, String name, BoxFTPClient ftpClient, boolean makePrevodyIds, HashMap<String, String> parsed, HashMap<String, String> inputMap) {

      RenvimexJS.MakeVisuRet ret = new RenvimexJS.MakeVisuRet();
      if (device.serNo == null || device.serNo.trim().isEmpty()) {
        JOptionPane.showMessageDialog(
                jrp,
                ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-DEFINED-DEVICE'S-SERIAL-NUMBER-RENVIMEX-BOX-MUST-HAVE-SERIAL-NUMBER"),
                ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-ERROR"),
                JOptionPane.INFORMATION_MESSAGE,
                new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
        return ret;
      }

      // editor and device must share the same major version
      String version = parsed.get("version");
      if (version != null) {
        // Major version is everything before the last dot, e.g. "8.12.3" gives "8.12". A version
        // without a dot makes lastIndexOf return -1 and substring throws, which the catch below
        // only covers from the try onward.
        String major = version.substring(0, version.lastIndexOf("."));
        try {
          Iterator it = UpdateManager.getDefault().getUpdateUnits().iterator();
          while (it.hasNext()) {
            UpdateUnit uu = (UpdateUnit) it.next();
            UpdateElement ue = uu.getInstalled();
            if (ue != null) {
              String nazev = ue.getCodeName();
              // Only the installed module with this code name is compared; the loop stops at the
              // first match whether or not the check runs.
              if (nazev.equalsIgnoreCase("org.renvimex.myscadaproject")) {
                String editorVersion = ue.getSpecificationVersion();
                String m1 = editorVersion.substring(0, editorVersion.lastIndexOf("."));
                // With TestMainVersion off, a major mismatch is ignored and the download
                // continues.
                if (ProjectData.TestMainVersion) {
                  if (!m1.equals(major)) {
                    JOptionPane.showMessageDialog(
                            jrp,
                            String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-VERSION-NOT-EDITOR-VERSION"), m1, name, major),
                            ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("VERSION-ERROR"),
                            JOptionPane.INFORMATION_MESSAGE,
                            new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                    ret.ok = false;
                    return ret;
                  }
                }
                break;
              }
            }
          }
        } catch (Exception ex) {
          data.printStackTrace(ex);
        }
      }

      // A device reply without the "starylogger" key forces ID regeneration when NewLoggerOnlyZip
      // is set, overriding the caller's flag.
      if (parsed != null && parsed.get("starylogger") == null && ProjectData.NewLoggerOnlyZip) {
        makePrevodyIds = true;
      }
      ret = a(
              parsed,
              device,
              name,
              makePrevodyIds,
              true,
              ftpClient,
              null,
              false,
              inputMap,
              jCheckBoxEmbeddedFonts.isSelected());
      if (ret.ok) {
        double newVisuMB = utility.getDirSize(new File(context.project.getPathProj() + ".visu"));
        // Directory size is converted from bytes to MB, e.g. 52428800 bytes gives 50.0.
        newVisuMB = newVisuMB / (1024 * 1024);
        // Used when the reply lacks "vizu_total" and "visu_total", or holds a value that is not a
        // number.
        int memoryVisuTotal = 40;
        int memorySD = -1;
        if (parsed != null) {
          try {
            memoryVisuTotal = Integer.parseInt(parsed.get("vizu_total"));
          } catch (Exception e) {
            try {
              memoryVisuTotal = Integer.parseInt(parsed.get("visu_total"));
            } catch (Exception e2) {
            }
          }
        }
        // Only 90% of the visu memory is allowed for the project, e.g. 40 MB gives a 36 MB limit.
        int memoryVisu = (int) (0.9 * memoryVisuTotal); //tolik rezervuji pro projekt
        if (parsed != null) {
          try {
            memorySD = Integer.parseInt(parsed.get("SDfree"));
          } catch (Exception e) {
            try {
              memorySD = Integer.parseInt(parsed.get("sd_free"));
            } catch (Exception e2) {
            }
          }
        }
        // -1 means no SD card free space was reported; any reported value keeps 5% spare, e.g.
        // 1000 MB gives 950.
        if (memorySD >= 0) {
          memorySD = (int) (memorySD * 0.95);
        }
        int memoryLimit = memoryVisu;
        // When the SD figure is known it replaces the visu memory limit entirely, even if it is
        // larger.
        if (memorySD >= 0)
          memoryLimit = memorySD;
        if (newVisuMB > memoryLimit) {
          JOptionPane.showMessageDialog(
                  jrp,
                  String.format(new Locale("en"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECTS-SIZE-F-TOO-LONG-RENVIMEX-BOX-HAS-D-SPACE-FOR-PROJECT"), name, newVisuMB, memoryLimit),
                  ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECT-ERROR"),
                  JOptionPane.INFORMATION_MESSAGE,
                  new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
          ret.ok = false;
        } else {
          if (memorySD >= 0) {
            JOptionPane.showMessageDialog(
                    jrp,
                    String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECTS-LOADED-TO-SD"), name),
                    ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-INFO"),
                    JOptionPane.INFORMATION_MESSAGE,
                    new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
          }
          // Files are only sent after the size check passes; the result replaces ret.ok.
          ret.ok = a(device, name, ftpClient, makePrevodyIds);
        }
      }
      // Runs on every path past the serial check, also after a failed size check, so the sent-ID
      // files are written either way.
      b();
      return ret;
    }

    private RenvimexJS.MakeVisuRet b(ProjectData.device device, String name, BoxFTPClient ftpClient, boolean makePrevodyIds, HashMap<String, String> parsed, HashMap<String, String> inputMap) {

      HashMap<String, String> properties = new HashMap<String, String>();

      // This variant reads the version under "V" and passes only that to the visu generator
      // instead of the whole reply.
      String version = parsed.get("V");
      if (version != null)
        properties.put("version", version);
      if (!parsed.containsKey("VERZE")) {
        // A reply without "VERZE" is treated as "5", which makes the view limit below 5.
        parsed.put("VERZE", "5");
      }

      ArrayList<String> arrayListNoView = new ArrayList<String>();
      RenvimexJS.MakeVisuRet ret = a(
              properties,
              device,
              name,
              makePrevodyIds,
              true,
              ftpClient,
              null,
              false,
              inputMap,
              jCheckBoxEmbeddedFonts.isSelected(),
              arrayListNoView);
      // The view count comes from the names the generator collected into arrayListNoView.
      long totalViews = DownloadDialog.access$2300(DownloadDialog.this, arrayListNoView);
      if (ProjectData.DEBUG && !ProjectData.DownloadLicenseTags) {
        // In debug builds without license tag download, the count reported by the generator is
        // used instead.
        totalViews = ret.noViewLinks;
      }

      if (ret.ok) {

        // From here ret.ok is set true only when the version and view-limit checks pass.
        ret.ok = false;

        long viewKEYLimit = 0;
        if (parsed != null) {
          boolean version_error = false;

          // editor and device must share the same major version
          if (version != null) {
            String major = version.substring(0, version.lastIndexOf("."));
            try {
              Iterator it = UpdateManager.getDefault().getUpdateUnits().iterator();
              while (it.hasNext()) {
                UpdateUnit uu = (UpdateUnit) it.next();
                UpdateElement ue = uu.getInstalled();
                if (ue != null) {
                  String nazev = ue.getCodeName();
                  if (nazev.equalsIgnoreCase("org.renvimex.myscadaproject")) {
                    String editorVersion = ue.getSpecificationVersion();
                    String m1 = editorVersion.substring(0, editorVersion.lastIndexOf("."));
                    if (ProjectData.TestMainVersion) {
                      if (!m1.equals(major)) {
                        JOptionPane.showMessageDialog(
                                jrp,
                                String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-VERSION-NOT-EDITOR-VERSION"), m1, name, major),
                                ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("VERSION-ERROR"),
                                JOptionPane.INFORMATION_MESSAGE,
                                new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                        // Unlike the other variant, a mismatch does not return; it just leaves
                        // ret.ok false so no files are sent.
                        version_error = true;
                      }
                    }
                    break;
                  }
                }
              }
            } catch (Exception ex) {
              data.printStackTrace(ex);
            }
          }
          if (!version_error) {
            String version_delka = parsed.get("VERZE");
            if (version_delka != null) {
              try {
                // A non-numeric "VERZE" leaves the limit at 0, so only "0" or "1" or a zero view
                // count lets the download through.
                viewKEYLimit = Long.parseLong(version_delka);
              } catch (Exception e) {
              }
              // "0" and "1" mean no view limit; any other value caps the number of views, e.g. "5"
              // allows at most 5.
              if (version_delka.equals("0") || version_delka.equals("1") || totalViews <= viewKEYLimit) {
                ret.ok = true;
              }
            } else {
              ret.ok = true;
            }
          }
        } else {
          ret.ok = true;
        }

        if (ret.ok) {
          ret.ok = a(device, name, ftpClient, makePrevodyIds);
        } else if (viewKEYLimit > 1) {
          JOptionPane.showMessageDialog(
                  jrp,
                  String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR-MAX-LINK"),
                  totalViews, name, viewKEYLimit),
                  ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"),
                  JOptionPane.INFORMATION_MESSAGE,
                  new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
        }
      }
      b();
      return ret;
    }

    private boolean a(ProjectData.device device, String name, BoxFTPClient ftpClient) {
      try {
        org.renvimex.datamodule.Utility utility = new org.renvimex.datamodule.Utility();
        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CONNECTING-TO-DEVICE") + name);
        int[] copied = new int[] { 0 };
        int[] sendFiles = new int[] { 0 };
        // a_4 is the run flag; clearing it from outside stops the copy loops at the next file and
        // makes this method return false.
        if (a_4) {
          try {
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-OLD-FILES"));
            // A negative result from deleting the old files on the device aborts before anything
            // is staged.
            if (a(ftpClient, device) < 0) {
              return false;
            }
            String name_target = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-PROJECT'S-FILES");
            final FilenameFilter filterSvg = new FilenameFilter() {
              @Override
              public boolean accept(File dir, String name) {
                return name.toLowerCase().endsWith(".svg");
              }
            };
            final FilenameFilter filter = new FilenameFilter() {
              @Override
              public boolean accept(File dir, String name) {
                boolean allow = name.toLowerCase().endsWith(".trend") || name.toLowerCase().endsWith(".trnd") || name.toLowerCase().endsWith(".trnd2") || name.toLowerCase().endsWith(".svg") || name.toLowerCase().endsWith(".eff") || name.toLowerCase().endsWith(".svg.key")
                        || name.toLowerCase().endsWith(".dlg") || name.toLowerCase().endsWith(".dlgid") || name.toLowerCase().endsWith(".cer") || name.toLowerCase().endsWith(".key") || name.equalsIgnoreCase("setting.txt") || name.equalsIgnoreCase("alarms.csv") || name.equalsIgnoreCase("cas.csv") || name.equalsIgnoreCase("cas.csvid") || name.equalsIgnoreCase("tags.csv") || name.equalsIgnoreCase("tag.db") || name.equalsIgnoreCase("alarmsConnection.csv") || name.equalsIgnoreCase("list.acc") || name.equalsIgnoreCase("list.accid") || name.equalsIgnoreCase("groups.csv") || name.equalsIgnoreCase("trends.csv") || name.equalsIgnoreCase("datalogs.csv") || name.equalsIgnoreCase("datalogViews.txt") || name.equalsIgnoreCase("views.csv") || name.equalsIgnoreCase("script.acc") || name.equalsIgnoreCase("scripts.csv");
                if (!allow) {
                  // generated companion files are only taken when not empty
                  if (name.toLowerCase().endsWith(".svg.mem")) {
                    File f = new File(dir, name);
                    if (f.length() > 0)
                      allow = true;
                  } else if (name.toLowerCase().endsWith(".svg.js")) {
                    File f = new File(dir, name);
                    if (f.length() > 0)
                      allow = true;
                  }
                }
                return allow;
              }
            };
            String[] listSvg = new File(context.project.getPathProj()).list(filterSvg);
            String[] list = new File(context.project.getPathProj()).list(filter);
            jLabelStatus.setText(name_target);
            // Files are staged in a sibling ".tmp" folder, wiped first so leftovers from an
            // earlier run are not uploaded.
            String tmp_dest_dir_name = context.project.getPathProj() + ".tmp";
            File tmp_dest_dir = new File(tmp_dest_dir_name);
            new Utility().deleteDir(tmp_dest_dir.getAbsolutePath());
            try {
              tmp_dest_dir.mkdirs();
              for (String fileName : list) {
                if (!a_4)
                  return false;
                File file = new File(context.project.getPathProj() + File.separatorChar + fileName);
                // Empty files are never copied, in every copy loop here.
                if (file.length() > 0) {
                  utility.fileCopy(context.project.getPathProj() + File.separatorChar + fileName, tmp_dest_dir.getAbsolutePath() + File.separatorChar + fileName);
                } 
              }
              // Runs after the plain files and before the SVGs, so the SVG loop below overwrites
              // any same-named file it wrote.
              a(context.project.getPathProj() + File.separatorChar, tmp_dest_dir.getAbsolutePath() + File.separatorChar);
              for (String fileName : listSvg) {
                if (!a_4)
                  return false;
                File file = new File(context.project.getPathProj() + File.separatorChar + fileName);
                if (file.length() > 0) {
                  String autoLink = null;
                  // The screen name is the file name without ".svg", e.g. "main.svg" gives "main".
                  int obrazovkaIndex = context.project.getData().obrazovkyIndex(fileName.substring(0, fileName.length() - 4));
                  if (obrazovkaIndex >= 0) {
                    // SVGs belonging to a known screen are copied through copySvgAutomatic with
                    // the screen's connection; others are copied unchanged.
                    autoLink = ((ProjectData.obrazovka) context.project.getData().obrazovky.get(obrazovkaIndex)).connection;
                    VisuFile.copySvgAutomatic(context.project, 
                                              context.project.getPathProj() + File.separatorChar + fileName, 
                                              tmp_dest_dir.getAbsolutePath() + File.separatorChar + fileName, 
                                              autoLink);
                  } else
                    utility.fileCopy(context.project.getPathProj() + File.separatorChar + fileName, tmp_dest_dir.getAbsolutePath() + File.separatorChar + fileName);
                } 
              }
              {
                HashMap<String, String> mapa = new HashMap<String, String>();
                mapa.put("layouts.zip", "");
                org.renvimex.datamodule.Utility util = new org.renvimex.datamodule.Utility();
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Layouts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Layouts.zip", true, mapa);
              }
              {
                HashMap<String, String> mapa = new HashMap<String, String>();
                mapa.put("Fonts.zip", "");
                org.renvimex.datamodule.Utility util = new org.renvimex.datamodule.Utility();
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Fonts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Fonts.zip", true, mapa);
              }
              try {
                File[] lscriptList = new File(context.project.getPathProj() + File.separatorChar + "Documents").listFiles();
                // A missing Documents folder makes listFiles return null; the resulting exception
                // is caught and the step skipped.
                if (lscriptList.length > 0) {
                  File dir = new File(tmp_dest_dir, "Documents");
                  dir.mkdirs();
                  for (File file : lscriptList) {
                    if (!a_4)
                      return false;
                    if (file.length() > 0) {
                      utility.fileCopy(file.getAbsolutePath(), dir.getAbsolutePath() + File.separatorChar + file.getName());
                    } 
                  }
                }
              } catch (Exception e) {
                data.printStackTrace(e);
              }
              {
                HashMap<String, String> mapa = new HashMap<String, String>();
                mapa.put("scripts.zip", "");
                org.renvimex.datamodule.Utility util = new org.renvimex.datamodule.Utility();
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Scripts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Scripts.zip", mapa);
              }
              try {
                File[] lscriptList = new File(context.project.getPathProj() + File.separatorChar + "sounds").listFiles();
                if (lscriptList.length > 0) {
                  File sounddir = new File(tmp_dest_dir, "sounds");
                  sounddir.mkdirs();
                  for (File file : lscriptList) {
                    if (!a_4)
                      return false;
                    if (file.length() > 0) {
                      utility.fileCopy(file.getAbsolutePath(), sounddir.getAbsolutePath() + File.separatorChar + file.getName());
                    } 
                  }
                }
              } catch (Exception e) {
                data.printStackTrace(e);
              }
              a(ftpClient, tmp_dest_dir_name, sendFiles, copied);
            } catch (Exception e) {
              data.printStackTrace(e);
            }
            // The staging folder is removed whether the upload succeeded or threw.
            new Utility().deleteDir(tmp_dest_dir.getAbsolutePath());
          } catch (Exception ex) {
            data.printStackTrace(ex);
          }
        }
        // Every staged file must have been sent; a count mismatch fails before the done marker is
        // written.
        if (!a_4 || copied[0] != sendFiles[0])
          return false;
        Thread.sleep(100);
        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CREATE-NEW-DOWNLOAD'S-NUMBER"));
        if (a_4) {
          try {
            try {
              // The old marker is removed first so the device sees a fresh ".done.txt" only after
              // all files are uploaded.
              ftpClient.deleteFile(".done.txt");
            } catch (Exception ex) {
            }
            try {
              String file = data.getHomeDir() + File.separatorChar + ".done.txt";
              try {
                BufferedWriter s = new BufferedWriter(new FileWriter(file));
                // The marker holds the single character "0"; its upload failing makes the whole
                // download fail.
                s.write("0");
                s.flush();
                s.close();
              } catch (Exception ex) {
                 org.renvimex.datamodule.data.printStackTrace(ex);
              }
            } catch (Exception e8) {
             org.renvimex.datamodule.data.printStackTrace(e8);
            }
            if (!DownloadDialog.this.utility.upload(ftpClient, data.getHomeDir() + File.separatorChar + ".done.txt", false)) {
              return false;
            }
          } catch (Exception e8) {
             data.printStackTrace(e8);
          }
        }
      } catch (Exception ex) {
       data.printStackTrace(ex);
      }
      // Exceptions above are logged, not rethrown, so the result is just whether the run was not
      // cancelled.
      return a_4;
    }

    private RenvimexJS.MakeVisuRet a(HashMap<String, String> hashConfig,
            ProjectData.device device,
            String deviceName,
            boolean allFormulary,
            boolean generateIndex,
            BoxFTPClient ftpClient,
            String properties,
            boolean allLangues,
            HashMap<String,String> guide, boolean embeddedFonts) {
        // Delegates with a throwaway list when the caller does not need the names of views.
        ArrayList<String> arrayListNoView = new ArrayList<String>();
        return a(hashConfig, device, deviceName, allFormulary, generateIndex, ftpClient, properties, allLangues, guide, embeddedFonts, arrayListNoView);
    }

    // strips the brackets and splits a comma separated list
    private static LinkedList<String> a(String list) {
      LinkedList<String> l = new LinkedList<>();
      // Input shorter than three characters, e.g. "[]", yields an empty list; "[a,b]" gives "a"
      // and "b", with spaces kept.
      if (list != null && !list.isEmpty() && list.length() >= 3) {
        list = list.replace("[", "");
        list = list.replace("]", "");
        for (String linkName : list.split(",")) {
          l.add(linkName);
        }
      }
      return l;
    }

  }
}
