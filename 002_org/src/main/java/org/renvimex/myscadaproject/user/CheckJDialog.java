/*
 * Lists the project's devices and, when discovery runs, also unknown devices found online.
 * Discovery matches and this machine's IPv4 addresses mark devices online. The user ticks one
 * device and Check opens a data merge dialog for it on a new thread. When the merge ends with exit
 * code 3, the calling users or recipes table is refreshed. Discovery events are debounced by a
 * one-shot 500 ms timer whose callback rebuilds the list. The list model and the items array are
 * replaced on each rebuild, while the tick state carries over by alias.
 */
package org.renvimex.myscadaproject.user;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.Timer;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.datamodule.bonjour.BonjourEvent;
import org.renvimex.datamodule.bonjour.BonjourEventListener;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.download.DataMergeJDialog;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;

public class CheckJDialog extends javax.swing.JDialog {
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");

    private final Project project;
    private UsersTopComponent utc = null;
    private RecipeTopComponent rtc = null;
    private Color colorBk = Color.GRAY;
    private MouseListener ml = null;
    /**
     * Backing array of the current list, replaced wholesale by loadDevices. The click handler and
     * updateSelection walk it.
     */
    private DeviceItem items[] = null;
    private Bonjour bonjour = null;
    /**
     * Keys are this machine's IPv4 addresses; a non-null lookup by a device ip means the device is
     * local.
     */
    private Map<String, String> mapIP = null;
    /**
     * Holds the pending debounce timer; a new one is made only when none is running.
     */
    Timer timer = null;
    private String recName = "";
    public boolean set = false;
    public boolean close = false;
    /**
     * Alias of the ticked device, or "" when none is ticked. The constructor value pre-ticks the
     * item with that alias on the first load.
     */
    public String selDevAlias = "";

    /** Creates new form CheckJDialog */
    public CheckJDialog(java.awt.Frame parent, boolean modal, final Project project, UsersTopComponent utc, RecipeTopComponent rtc, String selDevAlias, String recName) {
        super(parent, modal);
        initComponents();
        this.project = project;
        this.utc = utc;
        this.rtc = rtc;
        this.selDevAlias = selDevAlias;
        this.recName = recName;
        // The title changes only when a recipe component is given; otherwise the generated title
        // stays.
        if(rtc != null) this.setTitle(bundle.getString("CheckRecipes"));
        mapIP = data.getIpv4Address();
        // Field initializers run before this body, so bonjourListener is already set. Creating
        // bonjour before loadDevices makes the first load take the discovery branch.
        bonjour = new Bonjour(bonjourListener);
        // Taken from the list built by initComponents and used as the background of offline items.
        colorBk = jListDevice.getBackground();
        // A click ticks only the hit item and unticks all others. Only cells whose state changed
        // are repainted: with the second of three ticked, clicking the third repaints cells 1 and
        // 2. Clicking the ticked item keeps it ticked.
        ml = new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                if (jListDevice.isEnabled()) {
                    JList list = (JList) event.getSource();
                    int index = list.locationToIndex(event.getPoint());
                    DeviceItem item = (DeviceItem) list.getModel().getElementAt(index);
                    int i = 0;
                    for (DeviceItem d : items) {
                        boolean b = d.isSelected();
                        d.setSelected(d.equals(item));
                        if (b != d.isSelected()) {
                            list.repaint(list.getCellBounds(i, i));
                        }
                        i++;
                    }
                    updateSelection();
                }
            }
        };

        // Must follow the creation of ml, because loadDevices attaches ml to the new list.
        loadDevices();
    }

    /**
     * The first ticked item wins, setting the label, enabling Check and storing its alias. With
     * none ticked, the default label is shown, Check is disabled and selDevAlias stays "".
     */
    private void updateSelection() {
        selDevAlias = "";
        for (DeviceItem d : items) {
            if (d.isSelected()) {
                jLabelSelectedDevice.setText(d.alias);
                jButtonCheck.setEnabled(true);
                selDevAlias = d.alias;
                return;
            }
        }
        jLabelSelectedDevice.setText(bundle.getString("LoadJDialog.jLabelSelectedDevice.text"));
        jButtonCheck.setEnabled(false);
    }

    /**
     * Rebuilds the list and returns true only if it has at least one item.
     */
    final boolean loadDevices() {
        List<DeviceItem> list = new ArrayList<DeviceItem>();

        // 1 - bonjour
        // 2 - urzadzenia z projektu, oznacz te ktore sa online
        // 3 - sprawdz IPv4

        if (bonjour != null) {
            // The discovery list is copied while holding the lock, so the work below uses stable
            // snapshots.
            synchronized (bonjour.zamekJmdns) {
                List<ProjectData.device> devB = bonjour.getDevicesBonjour();
                // Used only to test whether a project device was discovered.
                List<ProjectData.device> devBCopy = new ArrayList<ProjectData.device>();
                for (ProjectData.device d : devB) {
                    devBCopy.add(new ProjectData.device(d));
                }
                // This copy shrinks to the discovered devices that match no project device.
                List<ProjectData.device> devBCopy1 = new ArrayList<ProjectData.device>();
                for (ProjectData.device d : devB) {
                    devBCopy1.add(new ProjectData.device(d));
                }
                //2
                boolean ipv4Find = false;
                for (ProjectData.device d : data.devices) {
                    boolean added = false;
                    if(d.type.equalsIgnoreCase("myMOBILE")) continue;
                    // 3
                    if (mapIP != null && mapIP.get(d.ip) != null) {
                        ipv4Find = true;
                    }
                    // A device is online when a discovered ip matches it case-insensitively, or
                    // when its own ip is local. The local case counts only if at least one device
                    // was discovered, since the check runs inside this loop.
                    for (ProjectData.device rem : devBCopy) {
                        if (d.ip.equalsIgnoreCase(rem.ip)){
                            added = true;
                            break;
                        }else{
                            if (mapIP != null && mapIP.get(d.ip) != null) {
                                added = true;
                                break;
                            }
                        }
                    }
                    // Removes only the first entry with the same ip. The break right after remove
                    // avoids iterating a modified list.
                    for (ProjectData.device rem : devBCopy1) {
                        if (rem.ip.equalsIgnoreCase(d.ip)){
                            devBCopy1.remove(rem);
                            break;
                        }
                    }
                    // An alias is trimmed; a device without one is labeled by type and ip.
                    String ds = "";
                    if(d.alias != null && !d.alias.isEmpty()) ds = d.alias.trim();
                    else ds = d.type+" "+d.ip;
                    if (added) {
                      list.add(new DeviceItem(ds,  true , d));
                    } else {
                      list.add(new DeviceItem(ds, false , d));
                    }
                }
                // usun urzadzenia bonjour o adresach IPv4 tego komputera
                // powtarzaj az nic nie zostanie usuniete
                if (ipv4Find && mapIP != null && !mapIP.isEmpty()) {
                    boolean usunieto = true;
                    while (usunieto) {
                        usunieto = false;
                        for (ProjectData.device rem : devBCopy1) {
                            if (mapIP.get(rem.ip) != null) {
                                devBCopy1.remove(rem);
                                usunieto = true;
                                break;
                            }

                        }
                    }
                }
                // Leftover discovered devices, except myBOX and myMOBILE types, are added as
                // online with an "OnLine: " prefix.
                for (ProjectData.device rem : devBCopy1) {
                    if(rem.type.equalsIgnoreCase("myBOX") || rem.type.equalsIgnoreCase("myMOBILE")) continue;
                    String ds = rem.type+" "+rem.ip;
                    list.add(new DeviceItem("OnLine: "+ds , true , rem));
                }
            }
        } else {
            // Without discovery, every non-mobile project device is listed as offline.
            for (ProjectData.device d : data.devices) {
                if(d.type.equalsIgnoreCase("myMOBILE")) continue;
                if(d.alias != null && !d.alias.isEmpty()) list.add(new DeviceItem(d.alias.trim(), false , d));
                else list.add(new DeviceItem(d.type+" "+d.ip, false, d));
            }
        }

        DeviceItem[] tab = new DeviceItem[list.size()];
        for (int i = 0; i < list.size(); i++) {
            tab[i] = list.get(i);
            // The initial tick comes from an alias match with selDevAlias.
            tab[i].selected = tab[i].alias.equals(selDevAlias);
        }
        Rectangle rect = null;
        // On a rebuild, the scroll position is saved and the click handler is moved off the old
        // list. Ticks of old items then override the alias match, copied by alias from the first
        // old item with that alias.
        if (jListDevice != null) {
            rect = jListDevice.getVisibleRect();
            jListDevice.removeMouseListener(ml);
            if (items != null) {
                for (DeviceItem newItem : tab) {
                    for (DeviceItem oldItem : items) {
                        if (newItem.alias.equals(oldItem.alias)) {
                            newItem.setSelected(oldItem.isSelected());
                            break;
                        }
                    }
                }
            }
        }
        items = tab;
        // A new JList is made each time and placed in the scroll pane, so references to the old
        // list go stale.
        jListDevice = new JList<DeviceItem>(items);
        jListDevice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // The cell width is 1.2 times the width of a long sample label, so a 250 px sample gives
        // 300 px cells.
        int w = jListDevice.getFontMetrics(jListDevice.getFont()).stringWidth("OnLine: renviMex Home 192.168.130.255");
        jListDevice.setFixedCellWidth((int)((double)w*1.2));
        jScrollPaneDevice.setViewportView(jListDevice);
        jListDevice.setCellRenderer(new CheckListRendererItem());
        jListDevice.addMouseListener(ml);
        // Restores the view saved before the rebuild.
        jListDevice.scrollRectToVisible(rect);
        updateSelection();


        if (items.length > 0) {
            return true;
        }
        return false;

    }

    /**
     * Events arriving while a timer runs are absorbed. Events at 0, 100 and 400 ms give one reload
     * at 500 ms, and an event at 600 ms starts a new timer.
     */
    final private BonjourEventListener bonjourListener = new BonjourEventListener() {
        @Override
        public void BonjourEventListener(BonjourEvent evt) {
            if (timer == null || timer.isRunning() == false) {
                timer = new Timer(500, new BonjourTimerListener());
                timer.setRepeats(false);
                timer.start();
            }
        }
    };

    /**
     * One list entry. Its alias is both the label and the key for carrying ticks across rebuilds,
     * and its online state is fixed when the entry is built.
     */
    final class DeviceItem {

        private String alias = null;
        private final Boolean online;
        private boolean selected = false;
        private final ProjectData.device device;

        public DeviceItem(String alias, Boolean online, ProjectData.device device) {
            this.alias = alias;
            this.online = online;
            this.device = device;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Online entries use the shared online color and the others use the list's original
         * background.
         */
        public Color getBackgroundColor() {
            if (online) {
                return ProjectData.colorBonjourOnline;
            } else {
                return colorBk;
            }
        }

        public ProjectData.device getDevice() {
            return device;
        }

        @Override
        public String toString() {
            return alias;
        }
    }

  /**
   * Shows the item's own tick rather than the list's selection, which is why the isSelected
   * argument goes unused.
   */
  private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus) {
            setEnabled(list.isEnabled());
            setSelected(((DeviceItem) value).isSelected());
            setFont(list.getFont());
            setBackground(((DeviceItem) value).getBackgroundColor());
            setForeground(list.getForeground());
            setOpaque(true);
            setText(value.toString());
            return this;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        jScrollPaneDevice = new javax.swing.JScrollPane();
        jListDevice = new javax.swing.JList<DeviceItem>();
        jLabel5 = new javax.swing.JLabel();
        jLabelSelectedDevice = new javax.swing.JLabel();
        jButtonCheck = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jScrollPaneDevice.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jScrollPaneDevice.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N

        jListDevice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDevice.setViewportView(jListDevice);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jLabel5.text")); // NOI18N

        jLabelSelectedDevice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelSelectedDevice, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jLabelSelectedDevice.text")); // NOI18N

        jButtonCheck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonCheck, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jButtonCheck.text")); // NOI18N
        jButtonCheck.setFocusPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(CheckJDialog.class, "CheckJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelSelectedDevice)
                        .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jButtonCheck)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonClose))
                            .addComponent(jScrollPaneDevice, javax.swing.GroupLayout.DEFAULT_SIZE, 479, Short.MAX_VALUE))
                        .addContainerGap())))
        );

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonCheck, jButtonClose});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneDevice, javax.swing.GroupLayout.DEFAULT_SIZE, 313, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabelSelectedDevice))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonCheck)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonCheck, jButtonClose, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

/**
 * Acts on the first ticked item only and does nothing when none is ticked, which the disabled
 * button already prevents.
 */
private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCheckActionPerformed
    for (DeviceItem d : items) {
        if (d.isSelected()) {
            final ProjectData.device device = d.getDevice();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Mode 1 is used when a users component was given and mode 2 otherwise;
                        // recName goes to the merge dialog.
                        int ct = 2;
                        if(utc != null) ct = 1;
                        final DataMergeJDialog dmjd = new DataMergeJDialog(null, true, project, device , true , ct, recName);
                        dmjd.setLocationRelativeTo(CheckJDialog.this);
                        dmjd.setVisible(true);
                        // After exit code 3 with a users component, the user table is reloaded
                        // from project data. Without one, the recipe table, if present, is told
                        // its data changed.
                        if(dmjd.exitCode == 3){
                            if(utc == null){
                                if(rtc != null) rtc.tmData.fireTableDataChanged();
                                return;
                            }
                            utc.tmUser.setUsers(project.getData().users);
                            utc.tmUser.fireTableDataChanged();
                        }
                    } catch (Exception ex) {}
                }
            }).start();
            // This dialog closes at once while the thread keeps running the modal merge dialog.
            CheckJDialog.this.dispose();
            return;
        }
    }
}//GEN-LAST:event_jButtonCheckActionPerformed

private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
    // Close is the only place that sets this flag.
    close = true;
    this.dispose();
}//GEN-LAST:event_jButtonCloseActionPerformed

private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
    openHelp.openHelp("136");
}//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    private class BonjourTimerListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Runs on the Swing event thread, since javax.swing.Timer fires its listeners there.
            loadDevices();
        }
    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonCheck;
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelSelectedDevice;
    /**
     * Replaced by loadDevices on every rebuild, so code must read this field again rather than
     * hold the old list.
     */
    private javax.swing.JList<DeviceItem> jListDevice;
    private javax.swing.JScrollPane jScrollPaneDevice;
    // End of variables declaration//GEN-END:variables
}
