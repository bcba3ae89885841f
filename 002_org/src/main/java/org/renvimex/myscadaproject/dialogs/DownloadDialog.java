/*
 * Shows a dialog that sends the open project to devices picked from a list of configured and
 * discovered devices. The constructor builds the controls, fills the list through
 * refreshDeviceList and starts a thread that runs checkProjectData; the controls stay disabled
 * until that check reports nothing. The Download button starts a DownloadThread. It may check the
 * project, maps each ticked row to a device, connects, picks a transfer path from the device kind,
 * builds a package in a '.visu' directory beside the project, uploads it and reports errors per
 * device. Its running flag is the stop signal that every loop reads, and the ticked names and
 * options are mirrored into the ProjectTopComponent.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.datamodule.bonjour.BonjourEventListener;
import org.renvimex.datamodule.controls.ResizeUndecoratedJDialog;
import org.renvimex.datamodule.data;
import org.renvimex.myscadaproject.ProjectTopComponent;
import org.renvimex.myscadaproject.cookie.DownloadCookie;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import com.google.gson.Gson;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import org.renvimex.datamodule.ftp.BoxFTPClient;
import org.renvimex.editor.visu.VisuFile;
import javax.swing.SwingUtilities;
import org.renvimex.myscadaproject.check.CheckProject;
import org.renvimex.myscadaproject.check.CheckProjectSettingDialog;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.util.LinkedList;
import java.util.Locale;
import org.netbeans.api.autoupdate.UpdateElement;
import org.netbeans.api.autoupdate.UpdateManager;
import org.netbeans.api.autoupdate.UpdateUnit;
import java.io.FileReader;
import java.io.OutputStreamWriter;

/**
 * getHelpCtx gives the fixed help ID for this dialog. After construction, all work is driven by
 * the button handlers and the inner DownloadThread. The rows live in the list array and in the
 * jListDevice model built from it.
 */
public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider
{
    // polozka zoznamu zariadeni
    final class DeviceListItem
    {
        /**
         * One row of the device list: the shown label, whether the device was seen online at the
         * last refresh, and the user's tick. The label doubles as the row's key. Ticks are carried
         * across refreshes and into ptc.dlgDownloadChecked by name, and DownloadThread reads the
         * last space-separated word of a discovered row's label as its IP.
         */
        private String name;
        /**
         * Boxed, but getBackgroundColor unboxes it, so it must not be null; every constructor call
         * in this file passes a plain boolean.
         */
        private final Boolean online;
        private boolean checked = false;

        public DeviceListItem(String name, Boolean online)
        {
            this.name = name;
            this.online = online;
        }

        public final boolean isChecked()
        {
            return checked;
        }

        public final void setChecked(boolean checked)
        {
            this.checked = checked;
        }

        /**
         * Online rows get the project's online colour. Other rows use the outer colorBk, which is
         * read at paint time; it is gray until the constructor sets it to the list's own
         * background.
         */
        public final Color getBackgroundColor()
        {
            if (online)
            {
                return ProjectData.colorBonjourOnline;
            }
            return colorBk;
        }

        @Override
        public final String toString()
        {
            // The renderer shows this text, and the tick carry-over in refreshDeviceList compares
            // it. A new row takes the tick of the first old row with an equal label.
            return name;
        }
    }

    private JButton jButtonCheck;
    private JButton jButtonClose;
    private JButton jButtonCloseTop;
    private JButton jButtonDownload;
    private JCheckBox jCheckBoxCheck;
    private JCheckBox jCheckBoxEmbeddedFonts;
    private JCheckBox jCheckBoxTar;
    private JLabel jLabel1;
    private JLabel jLabelAlias;
    private JLabel jLabelPath;
    private JLabel jLabelStatus;
    private JLabel jLabelTop;
    private JLabel jLabelType;
    private JList jListDevice;
    private JProgressBar jProgressBarDownload;
    private JScrollPane jScrollPaneDevice;
    private RenvimexJS renvimexJS;
    private Utility datamoduleUtility = new Utility();
    private org.renvimex.myscadaproject.Utility utility = new org.renvimex.myscadaproject.Utility();
    /**
     * Holds the project being downloaded. It is set only in the initialize path of the constructor
     * and is read by the check, the list refresh, the mouse listener and every download step.
     */
    private DownloadCookie context = null;
    /**
     * Rows in display order: configured devices from data.devices first, in that order, then any
     * extra discovered entries. DownloadThread relies on this order to map row index i to
     * data.devices.get(i).
     */
    private DeviceListItem[] list = null;
    /**
     * Toggle listener created in the constructor. It is detached and re-attached whenever the
     * JList is replaced, and when the window is deactivated or activated.
     */
    private MouseListener ml = null;
    /**
     * The last download started. The Download, Close and top close handlers test isAlive() to
     * choose between stopping it and acting normally.
     */
    private DownloadThread downloadThread = null;
    private Color colorBk = Color.GRAY;
    private JRootPane jrp = null;
    private ProjectTopComponent ptc = null;
    /**
     * Assigned at the end of the constructor from data.getIpv4Address(), after the first
     * refreshDeviceList call, so that first fill sees null. Later refreshes treat an IP found as a
     * key here as a match.
     */
    private Map<String, String> mapIP = null;
    /**
     * When true, checkProjectData skips every check and returns an empty string, so the check
     * thread enables the controls at once.
     */
    private boolean countTrq = false;
    /**
     * Copied from the compressed checkbox at the start of each DownloadThread run, so clicking the
     * box during a download does not change that download.
     */
    private boolean defSendTAR = true;
    private final int LoggerProjectSizeMax = 40;
    /**
     * Created last in the constructor and set to null by closeDialog. refreshDeviceList and
     * DownloadThread test it for null and hold its zamekJmdns lock while reading its device list.
     */
    private Bonjour bonjour = null;
    /**
     * In this file it is only stopped and cleared, by closeDialog.
     */
    Timer timer = null;
    /**
     * Public monitor held for the whole of refreshDeviceList, so two refreshes cannot interleave
     * their rebuild of list and jListDevice.
     */
    public final Object zamekSetList = new Object();
    /**
     * Built with this dialog during field initialisation, before the constructor body runs, and
     * passed to the Bonjour instance created at the end of the constructor.
     */
    private final BonjourEventListener bonjourListener = new DownloadDialogBonjourListener(this);

    /**
     * cookie supplies the project and ptc keeps the remembered selections between openings. With
     * initialize false only the widgets are built, and the project setup and check are skipped.
     * countTrq is stored before the check thread starts because checkProjectData reads it.
     */
    public DownloadDialog(Frame parent, boolean modal, DownloadCookie cookie, ProjectTopComponent ptc, boolean initialize,
            boolean countTrq)
    {
        super(parent, modal);
        jButtonClose = new JButton();
        jLabelType = new JLabel();
        jLabelAlias = new JLabel();
        jLabelPath = new JLabel();
        jScrollPaneDevice = new JScrollPane();
        jListDevice = new JList<>();
        jButtonDownload = new JButton();
        jProgressBarDownload = new JProgressBar();
        jLabelStatus = new JLabel();
        jCheckBoxTar = new JCheckBox();
        jLabel1 = new JLabel();
        jCheckBoxCheck = new JCheckBox();
        jButtonCheck = new JButton();
        jButtonCloseTop = new JButton();
        jLabelTop = new JLabel();
        jCheckBoxEmbeddedFonts = new JCheckBox();
        // The window-close button of the frame does nothing. The dialog closes only through
        // closeDialog, which also closes bonjour and stops the timer.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.title"));
        setMinimumSize(new Dimension(610, 525));
        addWindowListener(new WindowAdapter()
        {
            @Override
            public final void windowActivated(WindowEvent event)
            {
                formWindowActivated(event);
            }

            @Override
            public final void windowDeactivated(WindowEvent event)
            {
                formWindowDeactivated(event);
            }

            @Override
            public final void windowOpened(WindowEvent event)
            {
                formWindowOpened(event);
            }
        });
        jButtonClose.setFont(new Font("Lucida Grande", 0, 12));
        jButtonClose.setIcon(new ImageIcon(getClass()
                .getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png")));
        jButtonClose.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jButtonClose.text"));
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                jButtonCancelActionPerformed(event);
            }
        });
        jLabelType.setFont(new Font("Lucida Grande", 0, 12));
        jLabelType.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelType.text"));
        jLabelAlias.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelAlias.text"));
        jLabelPath.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelPath.text"));
        jScrollPaneDevice.setBorder(BorderFactory.createTitledBorder(null,
                NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jScrollPaneDevice.border.title")));
        // Only one row can be selected, but ticking rows is handled by the mouse listener ml, not
        // by the selection model.
        jListDevice.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDevice.setViewportView(jListDevice);
        jButtonDownload.setFont(new Font("Lucida Grande", 0, 12));
        jButtonDownload.setIcon(new ImageIcon(getClass()
                .getResource("/org/renvimex/myscadaproject/dialogs/resources/up.png")));
        jButtonDownload.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jButtonDownload.text"));
        jButtonDownload.setFocusPainted(false);
        jButtonDownload.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                jButtonDownloadActionPerformed(event);
            }
        });
        jProgressBarDownload.setMinimumSize(new Dimension(208, 14));
        jProgressBarDownload.setPreferredSize(new Dimension(208, 14));
        jLabelStatus.setFont(new Font("Lucida Grande", 1, 12));
        jLabelStatus.setForeground(new Color(51, 51, 255));
        jLabelStatus.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelStatus.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelStatus.text"));
        jCheckBoxTar.setFont(new Font("Lucida Grande", 0, 11));
        // Compressed transfer starts ticked, so DownloadThread sends packed unless the user
        // unticks it, even when the box is hidden.
        jCheckBoxTar.setSelected(true);
        jCheckBoxTar.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jCheckBoxTar.text"));
        jCheckBoxTar.setFocusPainted(false);
        jLabel1.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabel1.text"));
        jCheckBoxCheck.setSelected(true);
        jCheckBoxCheck.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jCheckBoxCheck.text"));
        jCheckBoxCheck.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                jCheckBoxCheckActionPerformed(event);
            }
        });
        jButtonCheck.setIcon(new ImageIcon(getClass()
                .getResource("/org/renvimex/myscadaproject/dialogs/resources/gear20.png")));
        jButtonCheck.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jButtonCheck.text"));
        jButtonCheck.setToolTipText(NbBundle.getMessage(DownloadDialog.class,
                "DownloadDialog.jButtonCheck.toolTipText"));
        jButtonCheck.setBorder(null);
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.setContentAreaFilled(false);
        jButtonCheck.setFocusPainted(false);
        jButtonCheck.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                DownloadDialog.jButtonCheckActionPerformed(DownloadDialog.this, event);
            }
        });
        jButtonCloseTop.setIcon(new ImageIcon(getClass()
                .getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png")));
        jButtonCloseTop.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jButtonCloseTop.text"));
        jButtonCloseTop.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                DownloadDialog.jButtonCloseTopActionPerformed(DownloadDialog.this, event);
            }
        });
        jLabelTop.setFont(new Font("SansSerif", 0, 14));
        jLabelTop.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelTop.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelTop.text"));
        jCheckBoxEmbeddedFonts.setSelected(true);
        jCheckBoxEmbeddedFonts.setText(NbBundle.getMessage(DownloadDialog.class,
                "DownloadDialog.jCheckBoxEmbeddedFonts.text"));
        jCheckBoxEmbeddedFonts.setToolTipText(NbBundle.getMessage(DownloadDialog.class,
                "DownloadDialog.jCheckBoxEmbeddedFonts.toolTipText"));
        jCheckBoxEmbeddedFonts.addActionListener(new ActionListener()
        {
            @Override
            public final void actionPerformed(ActionEvent event)
            {
                DownloadDialog.jCheckBoxEmbeddedFontsActionPerformed(DownloadDialog.this, event);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup().addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jLabelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createSequentialGroup().add(jLabelTop, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonCloseTop, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .add(layout.createSequentialGroup().add(jLabelType).addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(jLabelPath, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jLabelAlias, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(jScrollPaneDevice)
                .add(layout.createSequentialGroup().add(jButtonDownload).addPreferredGap(LayoutStyle.UNRELATED)
                .add(jProgressBarDownload, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE).addPreferredGap(LayoutStyle.UNRELATED).add(jButtonClose))
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(jCheckBoxEmbeddedFonts).add(jCheckBoxTar)
                .add(layout.createSequentialGroup().add(jCheckBoxCheck).addPreferredGap(LayoutStyle.RELATED)
                .add(jButtonCheck, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE))).add(0, 0, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
                .add(GroupLayout.TRAILING,
                layout.createSequentialGroup()
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(jButtonCloseTop, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE).add(jLabelTop, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .add(2, 2, 2).add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabelType).add(jLabelAlias)).add(1, 1, 1)
                .add(jLabelPath).add(1, 1, 1).add(jLabel1).addPreferredGap(LayoutStyle.RELATED).add(jScrollPaneDevice, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED).add(jCheckBoxTar).addPreferredGap(LayoutStyle.RELATED).add(jCheckBoxEmbeddedFonts).add(0, 0, 0)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jCheckBoxCheck).add(jButtonCheck)).add(1, 1, 1)
                .add(jLabelStatus, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).add(2, 2, 2)
                .add(layout.createParallelGroup(GroupLayout.LEADING).add(GroupLayout.TRAILING, jButtonClose)
                .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jButtonDownload).add(jProgressBarDownload, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE)))
                .add(12, 12, 12)));
        // Gives the Close and Download buttons the same height in the vertical layout.
        layout.linkSize(new Component[]{jButtonClose, jButtonDownload}, GroupLayout.VERTICAL);
        // pack() lays out the components before the path label is measured below; the shortening
        // loop compares the text width with the label's laid-out width.
        pack();
        this.countTrq = countTrq;
        renvimexJS = new RenvimexJS();
        jLabelTop.setText(getTitle());
        // The compressed option is shown only when the project-wide flag allows it. DownloadThread
        // still reads its state when it is hidden, and that state is ticked by default.
        jCheckBoxTar.setVisible(ProjectData.DownloadCheckboxCompressed);
        if (initialize)
        {
            context = cookie;
            this.ptc = ptc;
            setFocusable(true);
            jLabelAlias.setText(cookie.project.getName());
            // Captures the list's default background, so offline rows look like normal list rows
            // and online rows stand out.
            colorBk = jListDevice.getBackground();
            jProgressBarDownload.setIndeterminate(false);
            jLabelPath.setText(cookie.project.getPathProj());
            // skracuje zobrazenu cestu projektu, kym sa nezmesti do labelu
            boolean done = false;
            // Drops the leading path segment, at most ten times, while the text is wider than the
            // label. With '/' as separator, '/home/user/proj' becomes '.../user/proj' and then
            // '.../proj'. The loop stops when the text fits, when fewer than two separators remain
            // or after ten attempts.
            int attempts = 10;
            while (!done && --attempts >= 0 && jLabelPath.getFontMetrics(jLabelPath.getFont())
                    .stringWidth(jLabelPath.getText()) > jLabelPath.getWidth())
            {
                // done is set first and cleared only when a cut was made, so text without a second
                // separator ends the loop instead of spinning.
                done = true;
                String text = jLabelPath.getText();
                int firstSeparator = text.indexOf(File.separatorChar, 0);
                int secondSeparator;
                if (firstSeparator >= 0
                        && (secondSeparator = text.indexOf(File.separatorChar, firstSeparator + 1)) > 0)
                {
                    // The cut keeps the second separator, so the result always starts with '...'
                    // followed by a separator.
                    String shortened = new StringBuilder("...").append(text.substring(secondSeparator)).toString();
                    jLabelPath.setText(shortened);
                    done = false;
                }
            }
            // The scroll pane takes the dialog's background, so the area below the last row
            // matches the dialog and not the list.
            jScrollPaneDevice.setBackground(getBackground());
            // kliknutie prepne oznacenie zariadenia a ulozi zoznam oznacenych zariadeni
            ml = new MouseAdapter()
            {
                @Override
                public final void mouseClicked(MouseEvent event)
                {
                    // Clicks are ignored while the list is disabled, which covers the initial
                    // project check and a running download.
                    if (DownloadDialog.this.jListDevice.isEnabled())
                    {
                        JList source = (JList) event.getSource();
                        // locationToIndex returns -1 only for an empty list; a click below the
                        // last row maps to the last row.
                        int index = source.locationToIndex(event.getPoint());
                        if (index < 0)
                        {
                            return;
                        }
                        DeviceListItem item = (DeviceListItem) source.getModel().getElementAt(index);
                        item.setChecked(!item.isChecked());
                        // Only the clicked row's bounds are repainted, because the renderer reads
                        // the tick from the item each time it paints.
                        source.repaint(source.getCellBounds(index, index));
                        // Records which project the remembered ticks belong to, so
                        // refreshDeviceList restores them only when the dialog is opened again for
                        // this same project.
                        ptc.dlgDownloadProject = cookie.project;
                        // Builds the full list of ticked names from the list array, not just the
                        // clicked row, and replaces ptc.dlgDownloadChecked with it.
                        ArrayList<String> checked = new ArrayList<>();
                        for (DeviceListItem device : DownloadDialog.this.list)
                        {
                            if (device.checked)
                            {
                                checked.add(device.name);
                            }
                        }
                        ptc.dlgDownloadChecked = checked;
                    }
                }
            };
            // First fill of the list. bonjour and mapIP are still null here, so every configured
            // device is listed as offline and no discovered entries appear.
            refreshDeviceList();
            // The list, the compression box and the Download button stay disabled, with a spinning
            // progress bar, until the check thread finishes without errors.
            jListDevice.setEnabled(false);
            jCheckBoxTar.setEnabled(false);
            jButtonDownload.setEnabled(false);
            jProgressBarDownload.setVisible(true);
            jProgressBarDownload.setIndeterminate(true);
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                    .getString("CHECKING-PROJECT-DATA"));
            // Root pane used as the parent of every message box, including those shown from the
            // check thread and DownloadThread.
            jrp = getRootPane();
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                    .getString("SAVE-ALL-FILES"));
            // Called on the constructing thread before the check thread starts, so it finishes
            // before checkProjectData reads the project's SVG view files.
            utility.saveSvg(context.project);
            // checkProjectData runs on a new thread, so the constructor can return and the dialog
            // can appear while the views are scanned. That thread also writes the status label.
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    String errors = DownloadDialog.this.checkProjectData();
                    // On errors the message lists them, followed by the bundle text asking for
                    // corrections, and then closeDialog() is called. The controls are not enabled again on
                    // that path.
                    if (!errors.isEmpty())
                    {
                        String message = errors + ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                                .getString("BEFORE-DOWNLOAD-PLEASE-CORRECT-ALL");
                        String title = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                                .getString("DOWNLOAD-ERROR");
                        JOptionPane.showMessageDialog(DownloadDialog.this.jrp, message, title, JOptionPane.INFORMATION_MESSAGE,
                                new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                        DownloadDialog.this.closeDialog();
                        return;
                    }
                    // Success path of the check: the controls become usable, the spinner stops and
                    // the status text is cleared.
                    DownloadDialog.this.jListDevice.setEnabled(true);
                    DownloadDialog.this.jCheckBoxTar.setEnabled(true);
                    DownloadDialog.this.jButtonDownload.setEnabled(true);
                    DownloadDialog.this.jProgressBarDownload.setIndeterminate(false);
                    DownloadDialog.this.jLabelStatus.setText("");
                }
            }).start();
        }
        mapIP = data.getIpv4Address();
        // bonjour is created after the first fill and after mapIP is set. Later calls to
        // refreshDeviceList take the bonjour branch and list discovered devices as well.
        bonjour = new Bonjour(bonjourListener);
    }

    /**
     * Enables the controls once the project is prepared, as the check thread does.
     */
    public void setEnableDownloadButton(boolean enable)
    {
        // Unlike the check thread, it leaves the status label and the visibility of the progress
        // bar unchanged.
        jListDevice.setEnabled(enable);
        jCheckBoxTar.setEnabled(enable);
        jButtonDownload.setEnabled(enable);
        jProgressBarDownload.setIndeterminate(false);
    }

    public HelpCtx getHelpCtx()
    {
        return new HelpCtx("org.renvimex.manual.load");
    }

    /**
     * Fills a fresh list through a DownloadThread and returns the count made from it by countTags.
     */
    public long getLicenseTags()
    {
        // The thread is never started. Its methods run directly on the caller's thread, and
        // running is set as a started run would set it.
        DownloadThread thread = new DownloadThread();
        ArrayList<String> tags = new ArrayList<>();
        thread.running = true;
        // No device and no client are given, so makeVisu stops after preparing the project and
        // collecting the tag request lines into tags.
        thread.makeVisu(null, null, "", false, true, null, null, false, null, false, tags);
        // Removes the '.visu' directory beside the project and sets the status label, as every
        // download path does when it ends.
        thread.deleteVisuDir();
        return countTags(tags);
    }

    // spocita tagy podla spojenia a nazvu tagu, pri poliach berie najvacsiu velkost
    private static long countTags(ArrayList<String> list)
    {
        // Each line is split on apostrophes. Field 1 is the connection and field 3 is a semicolon
        // list of name~size entries. The key is connection@name, and each key keeps the largest
        // size seen, at least 1. Example: the lines "7'c1'100'a~4;b~1" and "8'c1'100'a~2" give
        // c1@a=4 and c1@b=1, so the total is 5.
        long total = 0L;
        HashMap<String, Integer> map = new HashMap<>();
        for (String line : list)
        {
            String[] parts;
            String[] tags;
            // The header line is skipped, and so is any line with fewer than four
            // apostrophe-separated fields.
            if (!line.startsWith("trqID'connID'refresh'tag") && (parts = line.split("'")) != null && parts.length >= 4
                    && (tags = parts[3].split(";")) != null)
            {
                for (String tag : tags)
                {
                    String[] tagParts;
                    // An entry without a '~' size part is not counted at all.
                    if ((tagParts = tag.split("\\~")) != null && tagParts.length > 1)
                    {
                        Integer count = map.get(parts[1] + "@" + tagParts[0]);
                        if (count == null)
                        {
                            // A key seen for the first time starts at 1, so a size of 0 or below
                            // still counts once.
                            count = 1;
                        }
                        int size = 1;
                        try
                        {
                            // A size that does not parse as an int falls back to 1.
                            size = Integer.parseInt(tagParts[1]);
                        }
                        catch (Exception e)
                        {
                        }
                        // Keeps the maximum per key: a later 'a~2' after 'a~4' on the same
                        // connection leaves 4.
                        if (size > count.intValue())
                        {
                            count = size;
                        }
                        map.put(parts[1] + "@" + tagParts[0], count);
                    }
                }
            }
        }
        // Sums the per-key maxima into a long.
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
            try
            {
                total += (long) entry.getValue().intValue();
            }
            catch (Exception e)
            {
            }
        }
        return total;
    }

    // vrati meno prveho uzivatela bez hesla
    private String firstUserWithoutPassword()
    {
        // Walks the project's users in order and returns the name of the first one whose pswApr1
        // is blank after trimming. A user whose check throws, such as one with a null pswApr1, is
        // logged and skipped. Returns the empty string when every user has a password or there are
        // no users.
        String name = "";
        for (ProjectData.userOne user : (ArrayList<ProjectData.userOne>) (ArrayList) context.project.getData().users)
        {
            try
            {
                if (!user.pswApr1.trim().isEmpty())
                {
                    continue;
                }
                name = user.name;
            }
            catch (Exception e)
            {
                data.printStackTrace(e);
                continue;
            }
            // Reached only for a user without a password; that ends the search.
            break;
        }
        return name;
    }

    /**
     * One JCheckBox serves every row. Each call stamps the enabled state, tick, font, colours and
     * text onto it before returning it, so no per-row state may be kept on the component itself.
     */
    class CheckListRendererItem extends JCheckBox implements ListCellRenderer{

        private CheckListRendererItem() {
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value,
                                                      int index, boolean isSelected, boolean cellHasFocus) {

            // Rows follow the list's enabled state, so ticks look inactive while the list is
            // disabled during the check or a download.
            setEnabled(list.isEnabled());
            setSelected(((DeviceListItem) value).isChecked());
            setFont(list.getFont());
            setBackground(((DeviceListItem) value).getBackgroundColor());
            setForeground(list.getForeground());
            // The component must be opaque, or the online background colour is not painted.
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    /**
     * kontrola v nacitanem projektu
     */
    private String checkProjectData() {
        // Builds one error string from three checks, each capped near 60 characters: views with no
        // connection or an unknown one, view tags whose connection alias is unknown, and an alarm
        // tag whose connection is unknown. Each non-empty part is wrapped in its bundle format
        // string. An empty result lets the download proceed.
        String sMojeHlaska, sHlaska, sHlaskaB, sHlaskaC, sHlaskaD;
        sMojeHlaska = sHlaska = sHlaskaB = sHlaskaC = sHlaskaD = "";

        // When countTrq is true every check is skipped and the result is the empty string.
        if (countTrq == false) {
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-PROJECT-DATA"));

            // The project's connections; a tag or view counts as connected only when its alias
            // equals one of their aliases.
            List spojeni = context.project.getData().getSpoje();

            for (ProjectData.obrazovka obr : (ArrayList<ProjectData.obrazovka>) (ArrayList) context.project.getData().obrazovky) {
                try {
                    // A view with a null or empty connection is reported the same way as one whose
                    // alias matches no connection.
                    if (obr.connection != null && !obr.connection.isEmpty()) {
                        boolean vypadaFakt=false;
                        for (ProjectData.spojeniAll conn : (List<ProjectData.spojeniAll>) spojeni) {
                            if (conn.getAlias().equals(obr.connection)) {
                                vypadaFakt=true;
                                break;
                            }
                        }

                        if(vypadaFakt == false) {
                            // Names are appended while the text is shorter than 60 characters. The
                            // next offender adds ' ...' and ends the scan, so the text can run one
                            // name past 60.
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

                    // Each view's SVG is read from '<project directory>/<view name>.svg'.
                    String pathSvg = context.project.getPathProj() + File.separatorChar + obr.name + ".svg";

                    HashMap tags=new HashMap();
                    HashMap tagsOut=new HashMap();

                    // Fills tags with the tag names used in that SVG; only the keys are read
                    // below.
                    VisuFile.getUsedTags(context.project, pathSvg, tags, obr.connection, null, tagsOut, null, null);

                    for (Object key : tags.entrySet()) {
                        Map.Entry entry=(Map.Entry)key;
                        String tgName = (String) entry.getKey();

                        boolean pripojeno=false;
                        String[] sl;

                        // Only names of the form tag@alias are checked. For example, 'temp@PLC1'
                        // is reported as "view":"PLC1" when no connection has the alias PLC1.
                        if((sl=tgName.split("@")).length!=2) continue; //je to formatovano na tup

                        // The alias 'script', in any case, always passes. In views whose name
                        // contains '[par]', aliases matching $digits$ also pass, such as '$3$' or
                        // even '$$'.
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

                    // stop lets a truncation inside the tag loop end the outer loop over views
                    // too.
                    if(stop) break;
                } catch (Exception ex) {

                }
            }
            if(!sHlaskaB.isEmpty()) {
                sHlaskaB = String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-DEFINED-CONNECTION-FOR-TAG-IN-VIEW-S"), sHlaskaB);
            }

            // Runs only when the alarm tag is set and is not the literal text 'null'. A missing,
            // empty or 'null' connection, or one matching no alias, sets the alarm message.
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

        // The parts are joined in a fixed order: view connections, then tag connections, then the
        // alarm connection.
        sMojeHlaska = sHlaska + sHlaskaB + sHlaskaC + sHlaskaD ;

        return sMojeHlaska;
    }

    /**
     * obnova seznamu
     */
    final boolean  refreshDeviceList() {
        // Rebuilds list and replaces jListDevice with a new JList, keeping ticks by label, the
        // scroll position and the ticks remembered in ptc. Returns true when at least one row
        // exists. The locks are taken in the order zamekSetList, then bonjour.zamekJmdns.
        boolean beznaPolozka = false;

        synchronized (zamekSetList) {

            ArrayList arr = new ArrayList();
            try {
                if (bonjour != null) {
                    synchronized (bonjour.zamekJmdns) {

                        // Discovered devices. Two copies are made: one is searched for online
                        // matches, and the other is trimmed down to the devices that no configured
                        // device claims.
                        List<ProjectData.device> ro = bonjour.getDevicesBonjour();

                        List<ProjectData.device> onlineDevices = new ArrayList<>(ro.size());
                        List<ProjectData.device> unlistedDevices = new ArrayList<>(ro.size());
                        onlineDevices.addAll(ro);
                        unlistedDevices.addAll(ro);

                        // Becomes true when any configured device's IP is a key of mapIP; only
                        // then are mapIP addresses also removed from the extra entries.
                        boolean mapipHb = false;

                        for (ProjectData.device zar : (ArrayList<ProjectData.device>) (ArrayList) data.devices) {


                            //<editor-fold defaultstate="collapsed" desc=" zda je tohle zarizeni prave online ">
                            boolean iOnline = false;



                            if(mapIP != null && mapIP.get(zar.ip) != null) mapipHb = true;

                            for (ProjectData.device zarB : onlineDevices) {

                                // A configured device is online when a discovered device has the
                                // same IP, compared case-insensitively, or when its own IP is a
                                // key of mapIP. Both tests sit inside this loop, so neither
                                // applies when nothing was discovered.
                                if (zar.ip.equalsIgnoreCase(zarB.ip) || (mapIP != null && mapIP.get(zar.ip) != null)) {
                                    iOnline = true;
                                    break;
                                }
                            }

                            for (ProjectData.device zarB : unlistedDevices) {

                                if (zarB.ip.equalsIgnoreCase(zar.ip)) {
                                    // Removes only the first discovered entry with that IP.
                                    // Breaking right after the removal keeps the for-each from
                                    // continuing over a modified list.
                                    unlistedDevices.remove(zarB);
                                    break;
                                }
                            }
                            //</editor-fold>

                            if (zar.alias != null && !zar.alias.isEmpty()) {

                                // A configured row shows the alias when one is set. Otherwise it
                                // shows the type and IP, and the Desktop type gets a fixed product
                                // prefix instead of its type name.
                                arr.add(new DeviceListItem(zar.alias, iOnline));

                            } else {
                                String nazev;
                                if (zar.type.equalsIgnoreCase("Desktop")) {
                                    nazev = "renviMex Pro " + zar.ip;
                                } else {
                                    nazev = zar.type + " " + zar.ip;
                                }

                                arr.add(new DeviceListItem(nazev, iOnline));
                            }
                        }

                        if(mapipHb && mapIP != null && !mapIP.isEmpty()) {

                            boolean next=true;

                            // The scan restarts after every removal, because removing inside a
                            // for-each would break the iteration. It ends when a full pass removes
                            // nothing.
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

                            // Extra discovered entries are always marked online.
                            arr.add(new DeviceListItem(nazev, true));
                        }
                    }

                } else {

                    for (ProjectData.device zar : (ArrayList<ProjectData.device>) (ArrayList) data.devices) {

                        String nazev;

                        if (zar.alias != null && !zar.alias.isEmpty()) {
                            nazev = zar.alias;
                            arr.add(new DeviceListItem(nazev, false));
                            continue;
                        }

                        if (zar.type.equalsIgnoreCase("Desktop")) {
                            nazev = "renviMex Pro " + zar.ip;
                        } else {
                            nazev = zar.type + " " + zar.ip;
                        }

                        arr.add(new DeviceListItem(nazev, false));
                    }
                }

            } catch (Exception ex) {
                // A failure leaves arr with the rows added before it; it is only logged, and the
                // list is still rebuilt from those rows.
                data.printStackTrace(ex);
            }

            DeviceListItem[] nList = new DeviceListItem[arr.size()];

            for (int i = 0; i < arr.size(); i++) {
                nList[i] = (DeviceListItem) arr.get(i);
            }

            Rectangle sS = null;
            if (jListDevice != null) {

                // Saves the visible rectangle so the new JList can be scrolled back to the same
                // place.
                sS = jListDevice.getVisibleRect();

                // Detaches the listener from the outgoing JList before that list is discarded.
                jListDevice.removeMouseListener(ml);

                //<editor-fold defaultstate="collapsed" desc=" ukladam predchozi stav ">
                if (list != null) {
                    // Each new row takes the tick of the first old row with an equal label; rows
                    // with new labels start unticked.
                    for(DeviceListItem chck:nList) {
                        for(DeviceListItem chckor:list) {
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
            // The fixed cell width is 1.2 times the pixel width of a fixed sample entry in the
            // list font, so the rows do not change width with their content.
            int w = fm.stringWidth("OnLine: renviMex Home 192.168.130.255");
            jListDevice.setFixedCellWidth((int) (w * 1.2));
            //</editor-fold>

            jScrollPaneDevice.setViewportView(jListDevice);

            jListDevice.setCellRenderer(new CheckListRendererItem());//vyhotoveni komponenty zarizeni

            jListDevice.addMouseListener(ml);

            // Restores the scroll position saved from the old list.
            jListDevice.scrollRectToVisible(sS);

            try {
                // When the remembered settings belong to another project, the font and check
                // options are reset to true. If ptc or its remembered project is null, the
                // exception is swallowed and nothing is reset.
                if (!ptc.dlgDownloadProject.equals(context.project)) {
                    ptc.dlgDownloadEmbeddedFonts = true;
                    ptc.dlgDownloadCheckProject = true;
                }
            } catch (Exception ex) {
            }

            // The two option boxes always show the values kept in ptc, so changes made in one
            // opening carry over to the next.
            if (ptc != null) {
                jCheckBoxEmbeddedFonts.setSelected(ptc.dlgDownloadEmbeddedFonts);
                jCheckBoxCheck.setSelected(ptc.dlgDownloadCheckProject);
            }

            //<editor-fold defaultstate="collapsed" desc=" ukladam predchozi stav check pokud je to ten samy projekt ">
            try {
                // Ticks remembered in ptc are added on top of those carried over from the old
                // rows; nothing here unticks a row.
                if (list != null && ptc.dlgDownloadProject.equals(context.project)) {
                    for (DeviceListItem ent : list) {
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
        // Fetches datalogs.json into the home directory, first through the FTP client, then over
        // plain HTTP, then over HTTPS, and returns the projectID field read from it with Gson.
        // Each HTTP attempt has 5 second connect and read timeouts. A failure before parsing
        // leaves the empty string, and the local copy is deleted after it is read.
        String ID = "";
        try {
            boolean ok = false;

            File datalogPath = new File(data.getHomeDir() + File.separatorChar + "datalogs.json");

            if (utility.download(ft, "datalogs.json", datalogPath.getAbsolutePath(), true)) {
                ok = true;
            }

            if (!ok) {
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    // The HTTP attempt runs only when the FTP download reported failure.
                    String surl = "http://" + ip + "/data/every/datalogs.json";

                    URL url = new URL(surl);
                    URLConnection urlc = url.openConnection();
                    urlc.setConnectTimeout(5000);
                    urlc.setReadTimeout(5000);

                    in = new BufferedInputStream(urlc.getInputStream());

                    String finaleFileName = datalogPath.getAbsolutePath();

                    out = new BufferedOutputStream(new FileOutputStream(new File(finaleFileName).getAbsoluteFile()));

                    int c;

                    // Copies the response one byte at a time through the buffered streams into the
                    // local file.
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

            // The last attempt. Its success is not recorded, because the check for the file's
            // existence below decides whether anything is parsed.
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
                // The buffer holds one char per byte of the file, and a single read call fills it.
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
                // Gson maps the JSON onto ProjectData.datalogJson; a null result leaves ID empty.
                ProjectData.datalogJson dataLogJSON = gs.fromJson(json, ProjectData.datalogJson.class);

                if (dataLogJSON != null) {
                    ID = dataLogJSON.projectID;
                }

                try {
                    datalogPath.delete();
                } catch (Exception ex) {
                }

            }

        } catch (Exception ex) {
        }

        return ID;

    }

    /**
     * Closes bonjour and stops the timer on a separate thread, and disposes the window at once
     * without waiting for them. Both fields are set to null there, and the null checks in
     * refreshDeviceList and DownloadThread depend on that.
     */
    private void closeDialog() {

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

    /**
     * The listener is removed while the window is inactive, so clicks cannot toggle rows then;
     * activation adds it back.
     */
    private void formWindowDeactivated(WindowEvent evt) {
        jListDevice.removeMouseListener(ml);
    }

    private void formWindowOpened(WindowEvent evt) {
        // Runs once the window is shown, after refreshDeviceList has fixed the list's cell width.
        setSize(getPreferredSize());
    }

    /**
     * Stops a running download before closing. It clears running so the loops exit, aborts the
     * transfer on currentClient and interrupts any sleep. Each step ignores failures, such as a
     * null currentClient before the first connection.
     */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        if (downloadThread != null && downloadThread.isAlive()) {
            downloadThread.running = false;
            try {
                downloadThread.currentClient.abortCurrentDataTransfer(true);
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
                downloadThread.currentClient.abortCurrentDataTransfer(true);
            } catch (Exception ex) {}
            try {
                downloadThread.interrupt();
            } catch (Exception ex) {}
            // The label is reset here at once; the stopping thread sets it and the icon again as
            // it finishes run.
            jButtonDownload.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-TO-DEVICES"));
            return;
        }

        boolean vybrano = false;
        // One ticked row is enough to start; the thread resolves the rows to devices and drops any
        // it cannot find.
        for (DeviceListItem ent : list) {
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
        // Mirrors the check option into ptc, so refreshDeviceList restores it the next time the
        // dialog opens for the same project.
        ptc.dlgDownloadCheckProject = jCheckBoxCheck.isSelected();
    }

    /**
     * The static handlers take the dialog explicitly. The check settings dialog opens modally over
     * the main window, placed on the project window when that is found; with the feature off, an
     * information box is shown instead.
     */
    static void jButtonCheckActionPerformed(DownloadDialog dialog, ActionEvent event) {
        if (ProjectData.CheckProjectEnable) {
            CheckProjectSettingDialog settingDialog = new CheckProjectSettingDialog(WindowManager.getDefault().getMainWindow(),
                    true, dialog.context.project, true, false);
            TopComponent component = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
            if (component != null) {
                settingDialog.setLocationRelativeTo(component.getRootPane());
            }
            settingDialog.setVisible(true);
            return;
        }
        JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-FUNCTION-NEXT-RELEASE"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-FUNCTION"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(dialog.getClass().getResource("/org/renvimex/myscadaproject/icon/info100.png")));
    }

    static void jButtonCloseTopActionPerformed(DownloadDialog dialog, ActionEvent event) {
        // The same button closes the dialog or, while a download runs, only clears its flag; the
        // thread stops itself at its next check.
        if (dialog.downloadThread != null && dialog.downloadThread.isAlive()) {
            dialog.downloadThread.running = false;
            return;
        }
        dialog.closeDialog();
    }

    static void jCheckBoxEmbeddedFontsActionPerformed(DownloadDialog dialog, ActionEvent event) {
        // Mirrors the embedded-fonts option into ptc; the download paths read the checkbox itself
        // when building the package.
        dialog.ptc.dlgDownloadEmbeddedFonts = dialog.jCheckBoxEmbeddedFonts.isSelected();
    }

    /**
     * Background download to all checked devices; running is cleared to stop it, currentClient is the current FTP connection.
     */
    final class DownloadThread extends Thread {
        /**
         * Set true at the start of run and cleared by the Stop and Close handlers. The device
         * loop, the file copies, the uploads and the wait loops all check it.
         */
        public boolean running = false;
        /**
         * The connection to the device being processed. The stop handlers abort its transfer, and
         * sendToDevice replaces it after reconnecting.
         */
        public BoxFTPClient currentClient = null;

        private DownloadThread() {
        }

        @Override
        public final void run() {
            // The whole run happens on this thread, including Swing updates and modal message
            // boxes, which block it until the user answers.
            running = true;
            jListDevice.setEnabled(false);
            // Fixed for this run, whatever the checkbox does later.
            defSendTAR = jCheckBoxTar.isSelected();
            try {
                // While the thread runs, the Download button shows a stop label and icon, and a
                // click on it goes to the stop branch of jButtonDownloadActionPerformed.
                jButtonDownload.setText("Stop Downloading");
                jButtonDownload.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png")));
                jProgressBarDownload.setVisible(true);
                jProgressBarDownload.setIndeterminate(true);
                try {

                    int i = 0;
                    String sn;
                    // Devices resolved from the ticked rows, in list order; the transfers happen
                    // in this order.
                    ArrayList<ProjectData.device> selkArray = new ArrayList<>();
                    jProgressBarDownload.setIndeterminate(true);
                    if (jCheckBoxCheck.isSelected()) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-PROJECT"));
                        Map checkFine = new HashMap<>();
                        CheckProject check;
                        try {
                            // If the check throws, checkFine stays the empty map created above,
                            // and that empty map is counted.
                            check = new CheckProject(context.project, null);
                            checkFine = check.check();
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        CheckProject.errorNoStruct errorCounts = CheckProject.getErrorNo(checkFine);
                        if (errorCounts.all > 0) {
                            Object[] options = {ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DownloadDialog.jButtonDownload.text"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("REPAIR-PROJECT"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CancelDownload")};
                            // showOptionDialog returns the chosen option's index. Option 0
                            // (download anyway) and a closed box (-1) reach default and the
                            // download goes on; 1 shows the check results on the event thread and
                            // closes; 2 closes.
                            switch (JOptionPane.showOptionDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECT-HAS-ERRORS"), errorCounts.errors, errorCounts.warnings), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-WARNING"),
                                    JOptionPane.YES_NO_CANCEL_OPTION,
                                    JOptionPane.QUESTION_MESSAGE,
                                    null,
                                    options,
                                    options[1])) {
                                case 1:
                                    final Map checkResults = checkFine;
                                    SwingUtilities.invokeLater(new Runnable() {
                                        private Map map;

                                        @Override
                                        public final void run() {
                                            CheckProject.showCheckProjectTopComponent(context.project, map);
                                        }

                                        {
                                            // The instance initialiser of the anonymous Runnable
                                            // copies the check results into its map field.
                                            this.map = checkResults;
                                        }
                                    });
                                    closeDialog();
                                    return;
                                case 2:
                                    closeDialog();
                                    return;
                                default:
                                    break;
                            }
                        }
                    }
                    Boolean useNoZipLog = false;
                    // zjistime zaskrtnuta zarizeni
                    for (DeviceListItem entry : list) {
                        // running is cleared by the Stop button, which stops further devices from
                        // being queued; any device already being sent finishes first.
                        if (!running) {
                            break;
                        }
                        if (entry.checked) {
                            ProjectData.device selektedDevice = null;
                            // The configured rows come first in list, so row index i maps straight
                            // to data.devices, and i grows for every row, ticked or not. Later
                            // rows are discovered entries: the last space-separated word of the
                            // label is used as the IP and looked up among bonjour's current
                            // devices.
                            if (i < data.devices.size()) {
                                selektedDevice = data.devices.get(i);
                            } else {
                                String ipadr[] = entry.name.split(" ");
                                if (ipadr.length > 1) {
                                    if (bonjour != null) {
                                        synchronized (bonjour.zamekJmdns) {
                                            List<ProjectData.device> bonjourDevices;
                                            bonjourDevices = bonjour.getDevicesBonjour();
                                            for (ProjectData.device device : bonjourDevices) {
                                                if (device.ip.equals(ipadr[ipadr.length - 1])) {
                                                    selektedDevice = device;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // A row whose device cannot be found, for example after it left
                            // discovery, is dropped without a message.
                            if (selektedDevice != null) {
                                selkArray.add(selektedDevice);
                                if (selektedDevice.type.equalsIgnoreCase("renviMex Box")
                                        || selektedDevice.type.equalsIgnoreCase("myLOGGER")) {
                                    useNoZipLog = true;
                                }
                            }
                        }
                        i++;
                    }

                    String deviceErrors = "";
                    // The user-password check runs only when at least one selected device is a
                    // renviMex Box or myLOGGER.
                    if (useNoZipLog) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-USERS"));
                        String userWithoutPassword;
                        // firstUserWithoutPassword() returns the first user with an empty password; a non-empty result
                        // shows the error, adds a project-user error, closes the dialog and
                        // stops the download.
                        if (!(userWithoutPassword = DownloadDialog.this.firstUserWithoutPassword()).isEmpty()) {
                            JOptionPane.showMessageDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("USER-HAS-BAD-PASSWORD"), userWithoutPassword), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            deviceErrors += ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-PROJECT-USER");
                            closeDialog();
                            return;
                        }
                    }
                    String transferErrors = "";
                    // Passed to the transfers as their input map.
                    HashMap<String, String> dev2DevPodminka = new HashMap<>();
                    // podrobime je kontrole
                    for (ProjectData.device device : selkArray) {
                        try {
                            String deviceName = device.alias;
                            // A device with no alias is named by its type and IP, with "Desktop"
                            // shown as "renviMex Pro".
                            if (deviceName == null || deviceName.isEmpty()) {
                                if (device.type.equalsIgnoreCase("Desktop")) {
                                    deviceName = "renviMex Pro " + device.ip;
                                } else {
                                    deviceName = device.type + " " + device.ip;
                                }
                            }
                            jLabelStatus.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-SELECTED-DEVICE-S"), deviceName));
                            // currentClient is the thread's connection field, shared with the helpers called
                            // below, and is replaced for each device; it is disconnected after
                            // every device and any error from that is ignored.
                            currentClient = utility.connectDevice(device, false);

                            if ((currentClient != null) && currentClient.isConnected()) {
                                String kam = "";

                                HashMap<String, String> sysHash = null;
                                // Devices of the Box and logger types are identified from their
                                // system database. sn must equal the configured serial number or
                                // one fixed serial string. The pn (or PN) prefix then picks Logger
                                // for BOX and BEX, Panel for PNL, and an error kind for anything
                                // else.
                                if (device.type.equalsIgnoreCase("renviMex Box") || device.type.equalsIgnoreCase("myLOGGER")) {
                                    sysHash = utility.getSystemDB(device, currentClient);
                                    if (!sysHash.isEmpty()) {
                                        // mame system db musime zkontrolovat
                                        sn = sysHash.get("sn");
                                        if (sn != null && (device.serNo.equals(sn) || "A15703F5X394".equals(sn))) {
                                            String pn;
                                            pn = sysHash.get("pn");
                                            if (pn == null) {
                                                pn = sysHash.get("PN");
                                            }
                                            if (pn.startsWith("BOX")) { // box
                                                kam = "Logger"; // logger je Box
                                            } else if (pn.startsWith("BEX")) { // box
                                                kam = "Logger"; // logger je Box
                                            } else if (pn.startsWith("PNL")) { // panel
                                                kam = "Panel";
                                            } else {
                                                kam = "Bad device type";
                                            }
                                        } else {
                                            kam = "Bad serNo";
                                        }
                                    }
                                }
                                // kam is still empty for other types or when the system database
                                // was empty; the generic query decides the kind then.
                                if (kam.isEmpty()) {
                                    org.renvimex.myscadaproject.Utility uti = new org.renvimex.myscadaproject.Utility();
                                    kam = uti.getDeviceType(device, currentClient, false);
                                }

                                try {

                                    // Dispatch on kam. The transfer paths add to transferErrors;
                                    // bad serial, bad type, locked, empty and unknown kinds add a
                                    // formatted message to deviceErrors.
                                    if (kam.equalsIgnoreCase("Logger")) {

                                        // IDs are marked as sent before the transfer starts,
                                        // whether or not it then succeeds.
                                        markIdsSent();
                                        RenvimexJS.MakeVisuRet ret;
                                        // The logger path gets defSendTAR unchanged;
                                        // downloadToLogger may switch to the packed path itself,
                                        // based on the system database.
                                        if (!(ret = downloadToLogger(device, deviceName, currentClient, defSendTAR, sysHash, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                // A device whose transfer fails is listed on its own
                                                // line in transferErrors, with the error text in brackets
                                                // if there is one. Connection and type problems go
                                                // into deviceErrors instead.
                                                transferErrors += deviceName + "\n";
                                            } else {
                                                transferErrors += deviceName + " (" + ret.errorString + ")\n";
                                            }
                                        }

                                    } else if (kam.equalsIgnoreCase("renviMex Pro") || kam.equalsIgnoreCase("Desktop") || kam.equalsIgnoreCase("android7")) {
                                        // Licensed kinds fetch the licence file first. In
                                        // downloadToLicensedDevice it becomes parsed and supplies
                                        // the version and the view limit.
                                        HashMap<String, String> card = utility.getLicFile(device, currentClient);
                                        markIdsSent();
                                        RenvimexJS.MakeVisuRet ret;
                                        // The licensed paths send packed when the new-logger flag
                                        // or the compressed box is set.
                                        if (!(ret = downloadToLicensedDevice(device, deviceName, currentClient, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                transferErrors += deviceName + "\n";
                                            } else {
                                                transferErrors += deviceName + " (" + ret.errorString + ")\n";
                                            }
                                        }

                                    } else if (kam.equalsIgnoreCase("RaspberryPI")) {
                                        HashMap<String, String> card = utility.getLicFile(device, currentClient);
                                        markIdsSent();
                                        RenvimexJS.MakeVisuRet ret;
                                        if (!(ret = downloadToLicensedDevice(device, deviceName, currentClient, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                transferErrors += deviceName + "\n";
                                            } else {
                                                transferErrors += deviceName + " (" + ret.errorString + ")\n";
                                            }
                                        }
                                    } else if (kam.equalsIgnoreCase("Panel") || kam.equalsIgnoreCase("myPANEL")) {
                                        HashMap<String, String> card = utility.getLicFile(device, currentClient);
                                        markIdsSent();
                                        RenvimexJS.MakeVisuRet ret;
                                        if (!(ret = downloadToLicensedDevice(device, deviceName, currentClient, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                            if (ret.errorString.isEmpty()) {
                                                transferErrors += deviceName + "\n";
                                            } else {
                                                transferErrors += deviceName + " (" + ret.errorString + ")\n";
                                            }
                                        }
                                    } else if (kam.equalsIgnoreCase("Apple")) { // apple

                                        markIdsSent();
                                        // Two flags on the client choose the path: appleStack uses
                                        // the licensed path, appleZip builds and sends a packed
                                        // set, and otherwise the files are copied directly by
                                        // sendProjectFiles.
                                        if (currentClient.appleStack) {
                                            HashMap<String, String> card = utility.getLicFile(device, currentClient);
                                            RenvimexJS.MakeVisuRet ret;
                                            if (!(ret = downloadToLicensedDevice(device, deviceName, currentClient, ProjectData.NewLoggerOnlyZip || defSendTAR, card, dev2DevPodminka)).ok) {
                                                if (ret.errorString.isEmpty()) {
                                                    transferErrors += deviceName + "\n";
                                                } else {
                                                    transferErrors += deviceName + " (" + ret.errorString + ")\n";
                                                }
                                            }
                                        } else if (currentClient.appleZip) {
                                            RenvimexJS.MakeVisuRet ret;
                                            // The appleZip path builds the package, then uploads
                                            // it with sendToDevice(device, deviceName, currentClient, true). ret.ok is set
                                            // true just before the test, so the max-link message
                                            // branch is never reached.
                                            if ((ret = makeVisu(null, device, deviceName, true, false, currentClient, null, true, dev2DevPodminka, jCheckBoxEmbeddedFonts.isSelected())).ok) {
                                                ret.ok = false;
                                                int maxLink = 5;
                                                ret.ok = true;
                                                if (ret.ok) {
                                                    ret.ok = sendToDevice(device, deviceName, currentClient, true);
                                                } else if (maxLink > 1) {
                                                    JOptionPane.showMessageDialog(jrp, String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR-MAX-LINK"), ret.noViewLinks, deviceName, maxLink), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                                }
                                            }
                                            // The '.visu' directory is removed whether or not the
                                            // build or the send succeeded.
                                            deleteVisuDir();
                                            if (!ret.ok) {
                                                transferErrors += deviceName + "\n";
                                            }
                                        } else if (!sendProjectFiles(device, deviceName, currentClient)) {
                                            transferErrors += deviceName + "\n";
                                        }
                                    } else if (kam.equalsIgnoreCase("Bad serNo")) {
                                        deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-DEVICE'S-SERIAL-NUMBER-FOR-S"), deviceName);
                                    } else if (kam.equalsIgnoreCase("Bad device type")) {
                                        deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("BAD-DEVICE'S-TYPE-FOR-S"), deviceName);
                                    } else if (kam.equalsIgnoreCase("Locked") || kam.equalsIgnoreCase("Apple Locked")) {
                                        deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("PROJECT-IN-DEVICE-S-IS-LOCKED"), deviceName);
                                    } else if (kam.isEmpty()) {
                                        deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-DEVICE-S"), deviceName);
                                    } else {
                                        deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("INCOMPATIBLE-DEVICE-S-(S-TYPE)-WITH-RENVIMEX-EDITOR"), deviceName, kam);
                                    }
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                    transferErrors += deviceName + "\n";
                                }
                                try {
                                    // The client is disconnected after each device; sendToDevice
                                    // may have replaced it with a new connection stored in
                                    // currentClient.
                                    currentClient.disconnect();
                                } catch (Exception e) {
                                }
                            } else {
                                // A failed or missing connection is reported as an unavailable
                                // device.
                                deviceErrors += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNAVAILABLE-DEVICE-S"), deviceName);
                            }
                        } catch (Exception e) {
                            data.printStackTrace(e);
                        }
                        // After the first device the map is set to null, so every later device
                        // gets null as its input map.
                        if (dev2DevPodminka != null) {
                            dev2DevPodminka = null;
                        }
                    }

                    jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("SHOWING-RESULT"));
                    jProgressBarDownload.setIndeterminate(false);
                    // After a stop, no result box is shown and the dialog stays open. On full
                    // success the dialog closes; on errors the message lists the device and
                    // transfer parts, and the dialog stays open.
                    if (running) {
                        if (deviceErrors.isEmpty() && transferErrors.isEmpty()) {
                            JOptionPane.showMessageDialog(jrp, ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ENDED-SUCCESSFULLY"), ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-SUCCESSFULL"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/ok100.png")));
                            closeDialog();
                        } else {
                            String message = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ENDED-WITH-ERROR");
                            if (!deviceErrors.isEmpty()) {
                                message += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NOT-CONNECTED-DEVICE-S-PLEASE-CHECK-IP-AND-PORT-SETTING"), deviceErrors);
                            }
                            if (!transferErrors.isEmpty()) {
                                message += String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("TRANSFER-ERROR-TO-DEVICE-S"), transferErrors);
                            }
                            JOptionPane.showMessageDialog(jrp, message, ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-ERROR"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                        }
                    }
                    jLabelStatus.setText("");
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                // Reached at the end of every run that was not ended by an early return, including
                // stops and errors. The early returns above close the dialog instead.
                jButtonDownload.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DOWNLOAD-TO-DEVICES"));
                jButtonDownload.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/up.png")));
                jProgressBarDownload.setIndeterminate(false);
            } catch (Exception e) {
                data.printStackTrace(e);
            }
            // The list becomes usable again even after an exception in the steps above.
            jListDevice.setEnabled(true);
            jLabelStatus.setText("");
        }

    /**
     * Flags the ID maps of users, CAS alarms and every datalog as sent, and writes each back
     * through the project data, in that order.
     */
    private void markIdsSent() {
      context.project.getData().usersMapID.setSent();
      context.project.getData().writeUsersID();
      context.project.getData().alarmyCAS.mapID.setSent();
      context.project.getData().writeCASAlarmsID();
      for (ProjectData.datalog d : (List<ProjectData.datalog>) (List) context.project.getData().datalogs.datalogs) {
        d.mapID.setSent();
      }
      context.project.getData().writeDatalogsID();
    }
    
    /**
     * Checks and transfer for logger devices. A blank serial number stops with a message, and a
     * major version that differs from the editor's stops when version testing is on. Then the
     * package is built, its size is checked against the device's space and it is sent. parsed is
     * the system database read earlier and may be null.
     */
    private RenvimexJS.MakeVisuRet downloadToLogger(ProjectData.device device, String name, BoxFTPClient ftpClient, boolean makePrevodyIds, HashMap<String, String> parsed, HashMap<String, String> inputMap) {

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
      String version = parsed != null ? parsed.get("version") : null;
      if (version != null) {
        // The major version is everything before the last dot: '3.2.1' gives '3.2'. A version with
        // no dot throws here, outside the try below, and run then lists the device as a transfer
        // failure.
        String major = version.substring(0, version.lastIndexOf("."));
        try {
          // Finds this editor's module among the installed update units and reduces its
          // specification version the same way; the loop stops at that module whether or not the
          // versions match.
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

      // When the system database has no 'starylogger' key and the new-logger flag is set, the
      // packed path is used whatever the checkbox says. This value also becomes sendToDevice's
      // isPro.
      if (parsed != null && parsed.get("starylogger") == null && ProjectData.NewLoggerOnlyZip) {
        makePrevodyIds = true;
      }
      ret = makeVisu(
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
        // The size of the built '.visu' directory is divided by 1024*1024 before it is compared
        // with the device limits below.
        double newVisuMB = utility.getDirSize(new File(context.project.getPathProj() + ".visu"));
        newVisuMB = newVisuMB / (1024 * 1024);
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
        // The limit is 90 percent of vizu_total (or visu_total, default 40), truncated. If SDfree
        // or sd_free parses, 95 percent of it replaces that limit entirely. Example: vizu_total
        // 100 and no SD value give 90; adding SDfree 200 gives 190, plus an SD notice on success.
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
        if (memorySD >= 0) {
          memorySD = (int) (memorySD * 0.95);
        }
        int memoryLimit = memoryVisu;
        if (memorySD >= 0)
          memoryLimit = memorySD;
        // Too large a package shows a message with the size and limit formatted in English, sets
        // ok false and sends nothing.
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
          // makePrevodyIds is passed as isPro, so a set built as packed above is also sent the
          // packed way.
          ret.ok = sendToDevice(device, name, ftpClient, makePrevodyIds);
        }
      }
      // Runs on every path past the serial check, also after a failed size check, so the '.visu'
      // build directory is removed either way.
      deleteVisuDir();
      return ret;
    }

    /**
     * parsed is the licence map from getLicFile and is read at once, so it must not be null here.
     * Only its V entry reaches makeVisu, as the version property; VERZE holds the view-link limit.
     * The result is ok only when the versions match, the tag count fits and the send succeeds.
     */
    private RenvimexJS.MakeVisuRet downloadToLicensedDevice(ProjectData.device device, String name, BoxFTPClient ftpClient, boolean makePrevodyIds, HashMap<String, String> parsed, HashMap<String, String> inputMap) {

      HashMap<String, String> properties = new HashMap<String, String>();

      String version = parsed.get("V");
      if (version != null)
        properties.put("version", version);
      // Writes the default limit of '5' into the caller's map when VERZE is missing.
      if (!parsed.containsKey("VERZE")) {
        parsed.put("VERZE", "5");
      }

      ArrayList<String> arrayListNoView = new ArrayList<String>();
      RenvimexJS.MakeVisuRet ret = makeVisu(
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
      // totalViews counts the tag request lines collected by this build, by the same rules as
      // countTags.
      long totalViews = DownloadDialog.countTags(arrayListNoView);
      if (ProjectData.DEBUG && !ProjectData.DownloadLicenseTags) {
        totalViews = ret.noViewLinks;
      }

      if (ret.ok) {

        // ok is cleared and is set again only when every check below passes.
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
                viewKEYLimit = Long.parseLong(version_delka);
              } catch (Exception e) {
              }
              // A VERZE of '0' or '1' means no limit; otherwise totalViews must not exceed it.
              // Example: VERZE '5' with 7 counted tags fails, and with 5 it passes. A non-numeric
              // VERZE leaves the limit at 0, so only a count of 0 passes.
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
          ret.ok = sendToDevice(device, name, ftpClient, makePrevodyIds);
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
      deleteVisuDir();
      return ret;
    }

    /**
     * Direct copy path. It clears the device, stages selected project files in a '.tmp' directory
     * beside the project, uploads that tree, then replaces '.done.txt' on the device. It returns
     * false when stopped, when a staged file failed to upload, or when deleting or uploading the
     * marker fails.
     */
    private boolean sendProjectFiles(ProjectData.device device, String name, BoxFTPClient ftpClient) {
      try {
        org.renvimex.datamodule.Utility utility = new org.renvimex.datamodule.Utility();
        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CONNECTING-TO-DEVICE") + name);
        // One-element arrays let uploadDirectory add to the counts. They are passed as sendFiles
        // then copied, that is successes then total, and only their equality is checked.
        int[] copied = new int[] { 0 };
        int[] sendFiles = new int[] { 0 };
        // Clearing running from outside stops the copy loops at the next file and
        // makes this method return false.
        if (running) {
          try {
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-OLD-FILES"));
            // A negative result from deleting the device files has already shown an error box; the
            // copy is abandoned.
            if (deleteDeviceFiles(ftpClient, device) < 0) {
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
                // connections.csv is not in this list; fixConnections writes a converted copy of
                // it into the staging directory instead.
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
            // SVG files match both filters, so the plain copy made by the first loop is
            // overwritten by the second loop.
            String[] listSvg = new File(context.project.getPathProj()).list(filterSvg);
            String[] list = new File(context.project.getPathProj()).list(filter);
            jLabelStatus.setText(name_target);
            String tmp_dest_dir_name = context.project.getPathProj() + ".tmp";
            File tmp_dest_dir = new File(tmp_dest_dir_name);
            // The staging directory is emptied before use and is deleted after the upload, also
            // after failures.
            new Utility().deleteDir(tmp_dest_dir.getAbsolutePath());
            try {
              tmp_dest_dir.mkdirs();
              for (String fileName : list) {
                if (!running)
                  return false;
                File file = new File(context.project.getPathProj() + File.separatorChar + fileName);
                // Empty files are skipped throughout staging.
                if (file.length() > 0) {
                  utility.fileCopy(context.project.getPathProj() + File.separatorChar + fileName, tmp_dest_dir.getAbsolutePath() + File.separatorChar + fileName);
                } 
              }
              fixConnections(context.project.getPathProj() + File.separatorChar, tmp_dest_dir.getAbsolutePath() + File.separatorChar);
              for (String fileName : listSvg) {
                if (!running)
                  return false;
                File file = new File(context.project.getPathProj() + File.separatorChar + fileName);
                if (file.length() > 0) {
                  String autoLink = null;
                  // A file whose name without '.svg' is one of the project's views is copied
                  // through copySvgAutomatic with that view's connection; other SVG files are
                  // copied unchanged.
                  int obrazovkaIndex = context.project.getData().obrazovkyIndex(fileName.substring(0, fileName.length() - 4));
                  if (obrazovkaIndex >= 0) {
                    autoLink = context.project.getData().obrazovky.get(obrazovkaIndex).connection;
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
                // The Layouts, Fonts and Scripts folders go to the device as zip files in the
                // staging root.
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Layouts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Layouts.zip", true, mapa, null);
              }
              {
                HashMap<String, String> mapa = new HashMap<String, String>();
                mapa.put("Fonts.zip", "");
                org.renvimex.datamodule.Utility util = new org.renvimex.datamodule.Utility();
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Fonts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Fonts.zip", true, mapa, null);
              }
              try {
                // listFiles returns null for a missing folder; the exception that follows is
                // logged and that folder is skipped.
                File[] lscriptList = new File(context.project.getPathProj() + File.separatorChar + "Documents").listFiles();
                if (lscriptList.length > 0) {
                  File dir = new File(tmp_dest_dir, "Documents");
                  dir.mkdirs();
                  for (File file : lscriptList) {
                    if (!running)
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
                util.dirToZip(context.project.getPathProj() + File.separatorChar + "Scripts", tmp_dest_dir.getAbsolutePath() + File.separatorChar + "Scripts.zip", mapa, null);
              }
              try {
                File[] lscriptList = new File(context.project.getPathProj() + File.separatorChar + "sounds").listFiles();
                if (lscriptList.length > 0) {
                  File sounddir = new File(tmp_dest_dir, "sounds");
                  sounddir.mkdirs();
                  for (File file : lscriptList) {
                    if (!running)
                      return false;
                    if (file.length() > 0) {
                      utility.fileCopy(file.getAbsolutePath(), sounddir.getAbsolutePath() + File.separatorChar + file.getName());
                    } 
                  }
                }
              } catch (Exception e) {
                data.printStackTrace(e);
              }
              // The staged tree is uploaded into the client's current remote directory.
              uploadDirectory(ftpClient, tmp_dest_dir_name, sendFiles, copied);
            } catch (Exception e) {
              data.printStackTrace(e);
            }
            new Utility().deleteDir(tmp_dest_dir.getAbsolutePath());
          } catch (Exception ex) {
            data.printStackTrace(ex);
          }
        }
        if (!running || copied[0] != sendFiles[0])
          return false;
        // A short pause after the upload, before the marker file is replaced.
        Thread.sleep(100);
        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CREATE-NEW-DOWNLOAD'S-NUMBER"));
        if (running) {
          try {
            try {
              ftpClient.deleteFile(".done.txt");
            } catch (Exception ex) {
            }
            try {
              String file = data.getHomeDir() + File.separatorChar + ".done.txt";
              try {
                // The marker written here is always '0', while sendToDevice writes an incremented
                // download number.
                BufferedWriter s = new BufferedWriter(new FileWriter(file));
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
      // running is the final answer, so a stop during the marker upload still reports failure.
      return running;
    }

    private RenvimexJS.MakeVisuRet makeVisu(HashMap<String, String> hashConfig,
            ProjectData.device device,
            String deviceName,
            boolean allFormulary,
            boolean generateIndex,
            BoxFTPClient ftpClient,
            String properties,
            boolean allLangues,
            HashMap<String,String> guide, boolean embeddedFonts) {
        // Calls the full overload with a fresh list that the caller never sees.
        ArrayList<String> arrayListNoView = new ArrayList<String>();
        return makeVisu(hashConfig, device, deviceName, allFormulary, generateIndex, ftpClient, properties, allLangues, guide, embeddedFonts, arrayListNoView);
    }

    // builds the files to send into the ".visu" directory beside the project through the project's
    // download engine, and hands its tag request lines on in arrayListNoView
    private RenvimexJS.MakeVisuRet makeVisu(HashMap<String, String> hashConfig,
            ProjectData.device device,
            String deviceName,
            boolean allFormulary,
            boolean generateIndex,
            BoxFTPClient ftpClient,
            String properties,
            boolean allLangues,
            HashMap<String,String> guide, boolean embeddedFonts, ArrayList<String> arrayListNoView) {
        RenvimexJS.MakeVisuRet ret = new RenvimexJS.MakeVisuRet();
        org.renvimex.myscadaproject.download.Download download = new org.renvimex.myscadaproject.download.Download(context.project, false);
        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CHECKING-PROJECT"));
        // A failed preparation returns at once, with the engine's test result as errorString and
        // ok not set.
        if (!download.prepareProject(null, false)) {
            ret.errorString = download.getTestResTag();
            return ret;
        }
        arrayListNoView.addAll(download.getTrqList());
        // noViewLinks is the countTags total of the collected tag request lines.
        ret.noViewLinks = (int) DownloadDialog.countTags(arrayListNoView);
        // only the licence tags are wanted when no device is given
        if (device == null && ftpClient == null) {
            ret.ok = true;
            return ret;
        }
        // Packs the project before the output directory is copied into '.visu'.
        download.project2Zip();
        try {
            File visu = new File(context.project.getPathProj() + ".visu");
            // the packed project (project.zip, project.downloaded, every/datalogs.json) when it is
            // sent packed, else the unpacked tree
            if (allFormulary) {
                // With allFormulary, the packed output directory is copied and datalogs.json is
                // moved into the last entry of ProjectData.subDir, where sendToDevice's packed
                // path looks for it.
                org.apache.commons.io.FileUtils.copyDirectory(new File(data.getVisuzipDir()), visu);
                org.apache.commons.io.FileUtils.moveFileToDirectory(new File(visu, "datalogs.json"), new File(visu, ProjectData.subDir[ProjectData.subDir.length - 1]), true);
            } else {
                org.apache.commons.io.FileUtils.copyDirectory(new File(data.getVisuDir()), visu);
            }
            // ok is set only after the copy succeeded; an IOException leaves it unset and gives
            // its message as errorString.
            ret.ok = true;
        } catch (IOException e) {
            data.printStackTrace(e);
            ret.errorString = e.getMessage();
        }
        return ret;
    }

    // strips the brackets and splits a comma separated list
    private static LinkedList<String> splitList(String list) {
      // Example: '[a,b]' gives a and b, and spaces after the commas are kept. Input shorter than
      // three characters, such as '[]', gives an empty list.
      LinkedList<String> l = new LinkedList<>();
      if (list != null && !list.isEmpty() && list.length() >= 3) {
        list = list.replace("[", "");
        list = list.replace("]", "");
        for (String linkName : list.split(",")) {
          l.add(linkName);
        }
      }
      return l;
    }

  

        private void deleteVisuDir() {
            // Every transfer path calls this at its end, so a later build never sees an earlier
            // '.visu' directory.
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-TEMPORARY-FILES")); // NOI18N
            new Utility().deleteDir(context.project.getPathProj() + ".visu");
        }

        // fix connections
        private static void fixConnections(String dirFrom, String dirTo) {
            // Copies connections.csv from dirFrom to dirTo line by line. A line whose first ';'
            // field equals the S7New type number gets the S7 number instead, and the rest of the
            // line is kept. Lines are joined with '\n', with no final newline. If reading fails,
            // the partial or empty text is still written.
            String text = "";
            BufferedReader bf = null;
            try {
                bf = new BufferedReader(new InputStreamReader(new FileInputStream(dirFrom + "connections.csv"), "UTF-8"));
                String line;
                while ((line = bf.readLine()) != null) {
                    int no = -1;
                    boolean modif = false;
                    String[] l;
                    // A limit of 2 keeps every later ';' inside l[1], so the rest of the line is
                    // written back as it was.
                    if ((l = line.split(";", 2)) != null && l.length == 2) {
                        // read no
                        no = -1;
                        try {
                            no = Integer.valueOf(l[0]);
                        } catch (Exception e) {
                        }
                        if (no == ProjectData.TYPE_S7New.no) {
                            // convert S7New to S7
                            no = ProjectData.TYPE_S7.no;
                            modif = true;
                        }
                    }
                    if (!text.isEmpty()) {
                        text += "\n";
                    }
                    if (modif) {
                        text += Integer.valueOf(no).toString() + ";" + l[1];
                    } else {
                        text += line;
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            } finally {
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (Exception e) {
                    }
                }
            }
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dirTo + "connections.csv"), "UTF-8"));
                bw.write(text);
                bw.flush();
            } catch (IOException e) {
                data.printStackTrace(e);
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        // download files to the device
        private boolean sendToDevice(ProjectData.device d, String targetName, BoxFTPClient targetClient, boolean isPro) {
            // Reconnects to d, then either uploads project.zip, project.downloaded and
            // datalogs.json (isPro) or wipes the device, uploads the whole '.visu' tree and writes
            // the next download number into '.done.txt'. Returns true only when every counted
            // upload succeeded and running stayed true. A null or disconnected client leaves
            // false.
            boolean ok = false;
            String pathSource = context.project.getPathProj() + ".visu" + File.separatorChar;

            // reconnect to the device, only when a connection is open
            if (targetClient != null && targetClient.isConnected()) {
                targetClient.disconnect();
                // The new connection is also stored in currentClient, so the caller disconnects it.
                targetClient = utility.connectDevice(d, false);
                currentClient = targetClient;

                // copy to device
                try {
                    jLabelStatus.setText(String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CONNECTING-TO-DEVICE-S"), targetName)); // NOI18N

                    // read the downloaded projects
                    long number = 0;
                    if (!isPro) {
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("LOAD-DOWNLOAD'S-NUMBER")); // NOI18N
                        try {
                            long t = System.currentTimeMillis();
                            // Reads the device's download count. It waits up to 100 times 10 ms
                            // for the local copy to be newer than t; then each line read sets
                            // number and adds one. Example: a file holding '7' gives 8, and a
                            // missing file leaves 0.
                            utility.download(targetClient, ".done.txt", data.getHomeDir() + File.separatorChar + ".done.txt", false);
                            File f = new File(data.getHomeDir() + File.separatorChar + ".done.txt");
                            boolean endless = false;
                            for (int c = 100; c-- > 0 && !endless && running;) {
                                endless = true;
                                if (f.lastModified() < t) {
                                    endless = false;
                                    try {
                                        Thread.sleep(10);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                            if (new File(data.getHomeDir() + File.separatorChar + ".done.txt").exists()) {
                                BufferedReader bf = new BufferedReader(new FileReader(new File(data.getHomeDir() + File.separatorChar + ".done.txt")));
                                String line;
                                while ((line = bf.readLine()) != null) {
                                    try {
                                        number = Integer.parseInt(line);
                                    } catch (Exception e) {
                                    }
                                    number++;
                                }
                                bf.close();
                            }
                        } catch (Exception e) {
                        }
                        // back stop
                        if (!running) {
                            return false;
                        }
                    }

                    // copy to target device
                    try {
                        int[] countSuccess = {0};
                        int[] countAll = {0};
                        if (isPro) {
                            // mark the project as downloaded and copy the packed project
                            datamoduleUtility.setFileText(pathSource + "project.downloaded", context.project.getName()); //NOI18N
                            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-PROJECT")); // NOI18N
                            // make sure that the "project.zip" is deleted
                            try {
                                // Any earlier project.zip on the device is deleted first, and a
                                // failure to delete it is ignored.
                                targetClient.deleteFile("project.zip");
                            } catch (Exception e) {
                            }
                            try {
                                // countAll is raised before each attempt and countSuccess after
                                // it, so a failure at any step leaves them unequal. Full success
                                // gives 3 and 3, with the datalogs.json step counted as a success
                                // whatever its result.
                                countAll[0]++;
                                if (utility.upload(targetClient, pathSource + "project.zip", true)) {
                                    countSuccess[0]++;
                                    countAll[0]++;
                                    jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + "\"downloaded\""); // NOI18N
                                    if (utility.upload(targetClient, pathSource + "project.downloaded", true)) {
                                        countSuccess[0]++;
                                        countAll[0]++;
                                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + "\"json\""); // NOI18N
                                        utility.upload(targetClient, pathSource + ProjectData.subDir[ProjectData.subDir.length - 1] + File.separator + "datalogs.json", false);
                                        // suppose the copy was successful, because the file "datalogs.json" need not exist
                                        countSuccess[0]++;
                                    }
                                }
                            } catch (Exception e) {
                                data.printStackTrace(e);
                            }
                        } else {
                            // delete all files on devices
                            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DELETE-OLD-FILES")); // NOI18N
                            int ret;
                            if ((ret = deleteDeviceFiles(targetClient, d)) < 0) {
                                // The counts are set unequal, but the method returns false right
                                // away.
                                countAll[0] = -1;
                                countSuccess[0] = -2;
                                return false;
                            }
                            // copy new project
                            uploadDirectory(targetClient, context.project.getPathProj() + ".visu", countSuccess, countAll);
                        }
                        // is download sucessfull ? - check value of all downloaded files
                        if (running && countAll[0] == countSuccess[0]) {
                            // create new number of downloads
                            if (!isPro) { // do not set number of downloads in the pro modification
                                // delete old number in the target project
                                jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CREATE-NEW-DOWNLOAD'S-NUMBER")); // NOI18N
                                try {
                                    targetClient.deleteFile(".done.txt");
                                } catch (Exception e) {
                                }
                                // back stop
                                if (!running) {
                                    return false;
                                }
                                try {
                                    Thread.sleep(100);
                                } catch (Exception e) {
                                }
                                // create a new number
                                try {
                                    // The number read earlier, already incremented, is written to
                                    // the local '.done.txt'.
                                    BufferedWriter bw = new BufferedWriter(new FileWriter(data.getHomeDir() + File.separatorChar + ".done.txt"));
                                    bw.write(String.valueOf(number));
                                    bw.flush();
                                    bw.close();
                                } catch (Exception e) {
                                    data.printStackTrace(e);
                                }
                                // wait for file creating
                                boolean endless = false;
                                File f = new File(data.getHomeDir() + File.separatorChar + ".done.txt");
                                for (int c = 100; c-- > 0 && !endless && running;) {
                                    endless = true;
                                    if (f.lastModified() < System.currentTimeMillis() - 1000) {
                                        endless = false;
                                        try {
                                            Thread.sleep(10);
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                                // copy the number
                                if (!utility.upload(targetClient, data.getHomeDir() + File.separatorChar + ".done.txt", false)) {
                                    return false;
                                }
                                // back stop
                                if (!running) {
                                    return false;
                                }
                            }
                            ok = true;
                        }
                    } catch (Exception e) {
                        data.printStackTrace(e);
                    }
                    // back stop
                    if (!running) {
                        return false;
                    }

                } catch (Exception e) {
                    data.printStackTrace(e);
                }
            }
            return ok;
        }

        // delete all files on the device and report a failure
        private int deleteDeviceFiles(BoxFTPClient targetClient, ProjectData.device d) {
            // Returns deleteAllFiles' result unchanged. A negative value also shows an error box
            // naming the device, by alias or by type and IP.
            int ret;
            if ((ret = targetClient.deleteAllFiles(jLabelStatus)) < 0) {
                // files which cannot be deleted
                String name;
                // Label for the error dialog: the alias when one is set, then "renviMex Pro" plus
                // the IP for a Desktop device, and otherwise the device type plus the IP.
                if (d.alias != null && !d.alias.isEmpty()) {
                    name = d.alias;
                } else if (d.type.equalsIgnoreCase("Desktop")) { //NOI18N
                    name = "renviMex Pro " + d.ip;
                } else {
                    name = d.type + " " + d.ip;
                }
                JOptionPane.showMessageDialog(jrp,
                        String.format(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-PROJECT-ERROR"), name),
                        ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("DEVICE-ERROR"),
                        JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
            }
            return ret;
        }

        // upload the directory tree recursively
        private void uploadDirectory(BoxFTPClient targetClient, String dir, int[] countSuccess, int[] countAll) {
            // Mirrors dir into the client's current remote directory. Each subdirectory is
            // created, entered, filled recursively and left again, so the remote working directory
            // is back where it started. Each file raises countAll, and countSuccess rises when the
            // upload succeeds or the file is empty. A stop returns early with partial counts.
            try {
                File directory = new File(dir);
                for (File fileEntry : directory.listFiles()) {
                    if (!running) {
                        return;
                    }
                    if (fileEntry.isDirectory()) {
                        // make directory
                        targetClient.createDirectory(fileEntry.getName());
                        // The remote directory is entered by name only, relative to the current
                        // one, which is why each level must be left with changeDirectoryUp.
                        targetClient.changeDirectory(fileEntry.getName());
                        // copy the directory
                        uploadDirectory(targetClient, dir + File.separatorChar + fileEntry.getName(), countSuccess, countAll);
                        // return to the parent working directory
                        targetClient.changeDirectoryUp();
                    } else {
                        // count all files
                        countAll[0]++;

                        // copy the file
                        jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("COPY-NEW-FILE") + fileEntry.getName()); // NOI18N
                        // An empty file counts as a success even if its upload fails.
                        if (utility.upload(targetClient, fileEntry.getPath(), true) || fileEntry.length() == 0) {
                            // count all successful files
                            countSuccess[0]++;
                        }
                    }
                }
            } catch (Exception e) {
                data.printStackTrace(e);
            }
        }
    }
}
