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

import org.jdesktop.layout.GroupLayout;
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

/**
 * Dialog for sending the project to a device. Devices are listed with their online state, and the
 * user ticks them with a click.
 */
public class DownloadDialog extends ResizeUndecoratedJDialog implements HelpCtx.Provider
{
    // polozka zoznamu zariadeni
    final class a
    {
        private String a;
        private final Boolean b;
        private boolean c = false;

        public a(String name, Boolean online)
        {
            this.a = name;
            this.b = online;
        }

        /**
         * The checked state, which starts false.
         */
        public final boolean a()
        {
            return c;
        }

        public final void a(boolean c)
        {
            this.c = c;
        }

        /**
         * Online devices get the online highlight color. All others get the dialog's saved list
         * background.
         */
        public final Color b()
        {
            if (b)
            {
                return ProjectData.colorBonjourOnline;
            }
            return colorBk;
        }

        @Override
        public final String toString()
        {
            return a;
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
    private DownloadCookie context = null;
    private a[] list = null;
    private MouseListener ml = null;
    private b downloadThread = null;
    private Color colorBk = Color.GRAY;
    private JRootPane jrp = null;
    private ProjectTopComponent ptc = null;
    private Map<String, String> mapIP = null;
    private boolean countTrq = false;
    private boolean defSendTAR = true;
    /**
     * Fixed limit kept as a constant.
     */
    private final int LoggerProjectSizeMax = 40;
    private Bonjour bonjour = null;
    Timer timer = null;
    /**
     * Public lock object, so code outside the class can synchronize on the same monitor when the
     * device list is set.
     */
    public final Object zamekSetList = new Object();
    private final BonjourEventListener bonjourListener = new DownloadDialog$3(this);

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
        // Closing from the window frame does nothing. The dialog closes only through its close
        // buttons.
        setDefaultCloseOperation(0);
        setTitle(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.title"));
        setMinimumSize(new Dimension(610, 525));
        addWindowListener(new WindowAdapter()
        {
            @Override
            public final void windowActivated(WindowEvent event)
            {
                DownloadDialog.access$2900(DownloadDialog.this, event);
            }

            @Override
            public final void windowDeactivated(WindowEvent event)
            {
                DownloadDialog.access$3000(DownloadDialog.this, event);
            }

            @Override
            public final void windowOpened(WindowEvent event)
            {
                DownloadDialog.access$3100(DownloadDialog.this, event);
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
                DownloadDialog.access$3200(DownloadDialog.this, event);
            }
        });
        jLabelType.setFont(new Font("Lucida Grande", 0, 12));
        jLabelType.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelType.text"));
        jLabelAlias.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelAlias.text"));
        jLabelPath.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelPath.text"));
        jScrollPaneDevice.setBorder(BorderFactory.createTitledBorder(null,
                NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jScrollPaneDevice.border.title")));
        jListDevice.setSelectionMode(0);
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
                DownloadDialog.access$3300(DownloadDialog.this, event);
            }
        });
        jProgressBarDownload.setMinimumSize(new Dimension(208, 14));
        jProgressBarDownload.setPreferredSize(new Dimension(208, 14));
        jLabelStatus.setFont(new Font("Lucida Grande", 1, 12));
        jLabelStatus.setForeground(new Color(51, 51, 255));
        jLabelStatus.setHorizontalAlignment(0);
        jLabelStatus.setText(NbBundle.getMessage(DownloadDialog.class, "DownloadDialog.jLabelStatus.text"));
        jCheckBoxTar.setFont(new Font("Lucida Grande", 0, 11));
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
                DownloadDialog.access$3400(DownloadDialog.this, event);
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
                DownloadDialog.access$3500(DownloadDialog.this, event);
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
                DownloadDialog.access$3600(DownloadDialog.this, event);
            }
        });
        jLabelTop.setFont(new Font("SansSerif", 0, 14));
        jLabelTop.setHorizontalAlignment(0);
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
                DownloadDialog.access$3700(DownloadDialog.this, event);
            }
        });
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1)
                .add(layout.createSequentialGroup().addContainerGap()
                .add(layout.createParallelGroup(1).add(2, jLabelStatus, -1, -1, 32767)
                .add(layout.createSequentialGroup().add(jLabelTop, -1, -1, 32767).addPreferredGap(0)
                .add(jButtonCloseTop, -2, 25, -2))
                .add(layout.createSequentialGroup().add(jLabelType).addPreferredGap(0)
                .add(layout.createParallelGroup(1).add(jLabelPath, -1, -1, 32767).add(jLabelAlias, -1, -1, 32767)))
                .add(jLabel1, -1, -1, 32767).add(jScrollPaneDevice)
                .add(layout.createSequentialGroup().add(jButtonDownload).addPreferredGap(1)
                .add(jProgressBarDownload, -1, 251, 32767).addPreferredGap(1).add(jButtonClose))
                .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(1).add(jCheckBoxEmbeddedFonts).add(jCheckBoxTar)
                .add(layout.createSequentialGroup().add(jCheckBoxCheck).addPreferredGap(0)
                .add(jButtonCheck, -2, 22, -2))).add(0, 0, 32767))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(1)
                .add(2,
                layout.createSequentialGroup()
                .add(layout.createParallelGroup(1).add(jButtonCloseTop, -2, 25, -2).add(jLabelTop, -2, 25, -2))
                .add(2, 2, 2).add(layout.createParallelGroup(3).add(jLabelType).add(jLabelAlias)).add(1, 1, 1)
                .add(jLabelPath).add(1, 1, 1).add(jLabel1).addPreferredGap(0).add(jScrollPaneDevice, -2, 310, -2)
                .addPreferredGap(0).add(jCheckBoxTar).addPreferredGap(0).add(jCheckBoxEmbeddedFonts).add(0, 0, 0)
                .add(layout.createParallelGroup(3).add(jCheckBoxCheck).add(jButtonCheck)).add(1, 1, 1)
                .add(jLabelStatus, -2, 22, -2).add(2, 2, 2)
                .add(layout.createParallelGroup(1).add(2, jButtonClose)
                .add(layout.createParallelGroup(3).add(jButtonDownload).add(jProgressBarDownload, -2, 32, -2)))
                .add(12, 12, 12)));
        // Both buttons are given the same size along the vertical axis, so the close button lines
        // up with the download button.
        layout.linkSize(new Component[]{jButtonClose, jButtonDownload}, 2);
        pack();
        this.countTrq = countTrq;
        renvimexJS = new RenvimexJS();
        jLabelTop.setText(getTitle());
        // Whether the compress option is shown depends only on the project setting. It is still
        // enabled and disabled with the other controls.
        jCheckBoxTar.setVisible(ProjectData.DownloadCheckboxCompressed);
        // Without initialize, the cookie and the top component are not stored, so context stays
        // null. The path label, the click handling and the project check are all skipped.
        if (initialize)
        {
            context = cookie;
            this.ptc = ptc;
            setFocusable(true);
            jLabelAlias.setText(cookie.project.getName());
            // Must be taken before the list items are drawn. Offline items use this color, so they
            // match the list background.
            colorBk = jListDevice.getBackground();
            jProgressBarDownload.setIndeterminate(false);
            jLabelPath.setText(cookie.project.getPathProj());
            // skracuje zobrazenu cestu projektu, kym sa nezmesti do labelu
            boolean done = false;
            int attempts = 10;
            // The width is measured after pack(), so the label already has its laid-out size here.
            while (!done && --attempts >= 0 && jLabelPath.getFontMetrics(jLabelPath.getFont())
                    .stringWidth(jLabelPath.getText()) > jLabelPath.getWidth())
            {
                done = true;
                String text = jLabelPath.getText();
                int firstSeparator = text.indexOf(File.separatorChar, 0);
                int secondSeparator;
                if (firstSeparator >= 0
                        && (secondSeparator = text.indexOf(File.separatorChar, firstSeparator + 1)) > 0)
                {
                    String shortened = new StringBuilder("...").append(text.substring(secondSeparator)).toString();
                    jLabelPath.setText(shortened);
                    done = false;
                }
            }
            jScrollPaneDevice.setBackground(getBackground());
            // kliknutie prepne oznacenie zariadenia a ulozi zoznam oznacenych zariadeni
            ml = new MouseAdapter()
            {
                @Override
                public final void mouseClicked(MouseEvent event)
                {
                    // Clicks are ignored while the list is disabled, which is the case during the
                    // project check.
                    if (DownloadDialog.this.jListDevice.isEnabled())
                    {
                        JList source = (JList) event.getSource();
                        int index = source.locationToIndex(event.getPoint());
                        // A click below the last item can give -1 when the list is empty.
                        if (index < 0)
                        {
                            return;
                        }
                        a item = (a) source.getModel().getElementAt(index);
                        item.a(!item.a());
                        // Only the clicked cell is repainted.
                        source.repaint(source.getCellBounds(index, index));
                        // The checked names are rebuilt from the whole list on every click, so the
                        // stored list always matches the current check marks.
                        ptc.dlgDownloadProject = cookie.project;
                        ArrayList<String> checked = new ArrayList<>();
                        for (a device : DownloadDialog.this.list)
                        {
                            if (device.c)
                            {
                                checked.add(device.a);
                            }
                        }
                        ptc.dlgDownloadChecked = checked;
                    }
                }
            };
            c();
            // The list, the compress option and the download button stay disabled until the check
            // below finds no errors.
            jListDevice.setEnabled(false);
            jCheckBoxTar.setEnabled(false);
            jButtonDownload.setEnabled(false);
            jProgressBarDownload.setVisible(true);
            jProgressBarDownload.setIndeterminate(true);
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                    .getString("CHECKING-PROJECT-DATA"));
            jrp = getRootPane();
            jLabelStatus.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                    .getString("SAVE-ALL-FILES"));
            utility.saveSvg(context.project);
            // The check runs off the calling thread, so the dialog can be shown while it works.
            new Thread(new Runnable()
            {
                @Override
                public final void run()
                {
                    String errors = DownloadDialog.this.b();
                    // On errors the message lists them, followed by the bundle text asking for
                    // corrections, and then d() is called. The controls are not enabled again on
                    // that path.
                    if (!errors.isEmpty())
                    {
                        String message = errors + ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                                .getString("BEFORE-DOWNLOAD-PLEASE-CORRECT-ALL");
                        String title = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle")
                                .getString("DOWNLOAD-ERROR");
                        JOptionPane.showMessageDialog(DownloadDialog.this.jrp, message, title, 1,
                                new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                        DownloadDialog.this.d();
                        return;
                    }
                    // Reached only when the check returned an empty string.
                    DownloadDialog.this.jListDevice.setEnabled(true);
                    DownloadDialog.this.jCheckBoxTar.setEnabled(true);
                    DownloadDialog.this.jButtonDownload.setEnabled(true);
                    DownloadDialog.this.jProgressBarDownload.setIndeterminate(false);
                    DownloadDialog.this.jLabelStatus.setText("");
                }
            }).start();
        }
        // Address lookup and discovery start whatever the value of initialize.
        mapIP = data.getIpv4Address();
        bonjour = new Bonjour(bonjourListener);
    }

    public HelpCtx getHelpCtx()
    {
        return new HelpCtx("org.renvimex.manual.load");
    }

    /**
     * Fills a fresh list through b and returns the count made from it by a(list).
     */
    public long getLicenseTags()
    {
        b thread = new b();
        ArrayList<String> tags = new ArrayList<>();
        thread.a_4 = true;
        // The list passed as the last argument is the one counted below.
        thread.a(null, null, "", false, true, null, null, false, null, false, tags);
        thread.b();
        return a(tags);
    }

    // spocita tagy podla spojenia a nazvu tagu, pri poliach berie najvacsiu velkost
    private static long a(ArrayList<String> list)
    {
        long total = 0L;
        HashMap<String, Integer> map = new HashMap<>();
        for (String line : list)
        {
            String[] parts;
            String[] tags;
            if (!line.startsWith("trqID'connID'refresh'tag") && (parts = line.split("'")) != null && parts.length >= 4
                    && (tags = parts[3].split(";")) != null)
            {
                for (String tag : tags)
                {
                    String[] tagParts;
                    // A tag without a tilde is not counted at all. A size that does not parse
                    // counts as 1, and since the stored value starts at 1, a size of 0 or less
                    // also ends up as 1.
                    if ((tagParts = tag.split("\\~")) != null && tagParts.length > 1)
                    {
                        Integer count = map.get(parts[1] + "@" + tagParts[0]);
                        if (count == null)
                        {
                            count = 1;
                        }
                        int size = 1;
                        try
                        {
                            size = Integer.parseInt(tagParts[1]);
                        }
                        catch (Exception e)
                        {
                        }
                        // Only the largest size is kept, so the same tag listed by several lines,
                        // or with different sizes, is counted once.
                        if (size > count.intValue())
                        {
                            count = size;
                        }
                        map.put(parts[1] + "@" + tagParts[0], count);
                    }
                }
            }
        }
        for (Map.Entry<String, Integer> entry : map.entrySet())
        {
            try
            {
                // Values are added as long, so a large total does not overflow.
                total += (long) entry.getValue().intValue();
            }
            catch (Exception e)
            {
            }
        }
        return total;
    }

    // vrati meno prveho uzivatela bez hesla
    private String a()
    {
        String name = "";
        for (ProjectData.userOne user : (ArrayList<ProjectData.userOne>) (ArrayList) context.project.getData().users.users)
        {
            try
            {
                // A user whose password field throws here, for example when it is null, is logged
                // and skipped rather than ending the search.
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
            // Reached only for a user with an empty trimmed password, so the first such user wins.
            break;
        }
        return name;
    }
}
