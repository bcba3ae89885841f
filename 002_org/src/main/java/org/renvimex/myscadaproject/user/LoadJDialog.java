/*
 * Shows a dialog that lists devices and downloads either a recipe's saved data or the user list
 * from the device the user ticks. The list merges the project's configured devices with those
 * found by network discovery, colours reachable ones, and is rebuilt whenever loadDevices runs,
 * keeping ticks by display name. A click ticks one DeviceItem in the shared list array, and
 * updateSelectionState then updates the label and the Load button. Load fetches over http or https
 * with basic authentication and, when data is written into the recipe or the project users, sets
 * the public set flag; the Close button sets close.
 */
package org.renvimex.myscadaproject.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;

import org.apache.commons.codec.binary.Base64;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.bonjour.Bonjour;
import org.renvimex.datamodule.bonjour.BonjourEventListener;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.openide.windows.WindowManager;

public class LoadJDialog extends javax.swing.JDialog {

    /**
     * Created as a field initializer, so it exists before the constructor passes it to the Bonjour
     * object; its events schedule a delayed refresh through the timer field.
     */
    private final BonjourEventListener bonjourListener = new LoadJDialogBonjourListener(this);

    /**
     * One row of the device list: display name, whether the device was seen online, the tick state
     * and the device record that Load connects to. Ticks live here rather than in the JList
     * selection model, so after a rebuild they survive only through the name match in loadDevices.
     */
    private final class DeviceItem {

        private String name;
        /**
         * Boxed, but every call site in loadDevices passes a primitive boolean, so the unboxing in
         * getBackgroundColor never meets null.
         */
        private final Boolean online;
        private boolean checked = false;
        private ProjectData.device device;

        public DeviceItem(String name, Boolean online, ProjectData.device device) {
            this.name = name;
            this.online = online;
            this.device = device;
        }

        public final boolean isChecked() {
            return checked;
        }

        public final void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Offline rows use colorBk, which the constructor sets to the list's own background before
         * any row is painted, so they look like ordinary list cells.
         */
        public final Color getBackgroundColor() {
            return online ? ProjectData.colorBonjourOnline : colorBk;
        }

        public final ProjectData.device getDevice() {
            return device;
        }

        /**
         * This text is what the renderer shows and what loadDevices compares across rebuilds to
         * carry ticks over.
         */
        public final String toString() {
            return name;
        }
    }

    /**
     * Draws each row as a check box whose tick comes from the DeviceItem, not from the JList
     * selection, and whose background shows online state. Swing reuses this single instance for
     * every cell, so each property must be set on every call or a value from the previous row
     * would leak into the next.
     */
    private class CheckListRendererItem extends JCheckBox implements ListCellRenderer {

        public CheckListRendererItem() {
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            this.setEnabled(list.isEnabled());
            this.setSelected(((DeviceItem) value).isChecked());
            this.setFont(list.getFont());
            this.setBackground(((DeviceItem) value).getBackgroundColor());
            this.setForeground(list.getForeground());

            // Without opaque, the check box would not fill its background and the online colour
            // would not show.
            this.setOpaque(true);
            this.setText(value.toString());
            return this;
        }
    }

    /**
     * Supplies the runtime texts: the recipe title, the placeholder for the selected-device label
     * and all error and confirmation messages.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/user/Bundle");
    private final Project project;
    /**
     * Non-null switches the dialog to recipe mode: a different title, hidden credential panel,
     * Load enabled by any tick, and a recipe download instead of a user list comparison.
     */
    private RecipeTopComponent rtc = null;
    /**
     * Only a start value; the constructor replaces it with the list background before loadDevices
     * first runs.
     */
    private Color colorBk = java.awt.Color.GRAY;
    /**
     * Kept in a field so loadDevices can detach it from the old JList and attach the same instance
     * to the new one.
     */
    private MouseListener mouseListener = null;
    /**
     * Current rows, read by the click handler, updateSelectionState and the Load button;
     * loadDevices replaces the whole array on each rebuild.
     */
    private DeviceItem[] list = null;
    private Bonjour bonjour = null;
    /**
     * Looked up by a device's ip; a non-null hit counts that device as isLocalhost and, while
     * discovery has entries, as online.
     */
    private Map<String, String> mapIP = null;
    /**
     * Package-private so the discovery listener can create and start it; at most one pending
     * one-shot timer exists at a time.
     */
    javax.swing.Timer timer = null;
    /**
     * Read by the caller after the dialog closes: true once recipe data or the user list has been
     * written.
     */
    public boolean set = false;
    /**
     * True only when the Close button dismissed the dialog.
     */
    public boolean close = false;

    /**
     * Creates new form LoadJDialog
     */
    public LoadJDialog(java.awt.Frame parent, boolean modal, Project project, RecipeTopComponent recipeTopComponent) {
        super(parent, modal);
        // Must run first: the lines below touch jPanelPsw and jListDevice, which initComponents
        // creates.
        initComponents();

        this.project = project;
        this.rtc = recipeTopComponent;

        // Recipe mode hides the credential panel after initComponents made it visible, so this
        // order matters.
        if (rtc != null) {
            setTitle(bundle.getString("LoadRecipe"));
            jPanelPsw.setVisible(false);
        }

        // Read once here; every later rebuild by loadDevices reuses this map.
        mapIP = data.getIpv4Address();
        // A non-null bonjour makes loadDevices take the branch that merges discovered devices.
        bonjour = new Bonjour(bonjourListener);

        // Taken from the list built by initComponents, before loadDevices swaps in a new list, so
        // offline rows match the default background.
        colorBk = jListDevice.getBackground();

        // Clicks behave like a radio choice: the clicked row becomes ticked, every other row is
        // cleared, and only rows whose state changed are repainted. Clicking the row that is
        // already ticked leaves it ticked.
        mouseListener = new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent anEvent) {
                if (jListDevice.isEnabled()) {
                    JList theList = (JList) anEvent.getSource();
                    // locationToIndex returns the nearest row, so a click in the empty area below
                    // the last row ticks the last row.
                    int index = theList.locationToIndex(anEvent.getPoint());
                    DeviceItem item = (DeviceItem) theList.getModel().getElementAt(index);
                    int i = 0;
                    for (DeviceItem dev : list) {
                        boolean oldState = dev.isChecked();
                        // DeviceItem does not override equals, so this is an identity test: only
                        // the exact object under the click is ticked.
                        dev.setChecked(dev.equals(item));
                        if (oldState != dev.isChecked()) {
                            theList.repaint(theList.getCellBounds(i, i));
                        }
                        i++;
                    }
                    updateSelectionState();
                }
            }
        };

        loadDevices();
    }

    /**
     * Shows the first ticked device's name and decides whether Load is usable: in recipe mode any
     * tick is enough, otherwise the user and password fields must both be non-empty. With no tick
     * the label goes back to its bundle placeholder and Load is disabled. It runs after each
     * click, each key release in the credential fields and each rebuild.
     */
    private void updateSelectionState() {
        for (DeviceItem dev : list) {
            if (dev.isChecked()) {
                jLabelSelectedDevice.setText(dev.name);
                if (rtc != null) {
                    jButtonLoad.setEnabled(true);
                } else {
                    jButtonLoad.setEnabled(!jTextFieldUser.getText().isEmpty() && !new String(jPasswordFieldPsw.getPassword()).isEmpty());
                }
                return;
            }
        }
        jLabelSelectedDevice.setText(bundle.getString("LoadJDialog.jLabelSelectedDevice.text"));
        jButtonLoad.setEnabled(false);
    }

    /**
     * Builds a new DeviceItem array and a new JList for it, swaps that list into the scroll pane
     * and returns whether there is at least one row. With discovery, configured devices come
     * first, marked online when their ip matches a discovered one, followed by discovered devices
     * the project does not list. Ticks are carried over from the previous array by display name.
     */
    final boolean loadDevices() {
        List<DeviceItem> temp = new ArrayList<DeviceItem>();

        if (bonjour != null) {
            // The discovery lock is held while its list is read and copied, so the matching below
            // works on one consistent snapshot.
            synchronized (bonjour.zamekJmdns) {
                List<ProjectData.device> list_offline = bonjour.getDevicesBonjour();

                // Two independent copies: list_online is only searched, while list_online_alone
                // loses every entry that matches a configured device, leaving the unknown ones.
                List<ProjectData.device> list_online = new ArrayList<ProjectData.device>();
                for (ProjectData.device dev : list_offline) {
                    list_online.add(new ProjectData.device(dev));
                }

                List<ProjectData.device> list_online_alone = new ArrayList<ProjectData.device>();
                for (ProjectData.device dev : list_offline) {
                    list_online_alone.add(new ProjectData.device(dev));
                }

                boolean isLocalhost = false;

                // Configured devices of the type compared on the next line are never listed.
                for (ProjectData.device dev : data.devices) {
                    if (dev.type.equalsIgnoreCase("myMOBILE")) {
                        continue;
                    }

                    // One configured device at a local address is enough to turn on the extra
                    // local-address cleanup further down.
                    if (mapIP != null && mapIP.get(dev.ip) != null) {
                        isLocalhost = true;
                    }

                    boolean ok = false;
                    for (ProjectData.device item : list_online) {
                        // A configured device is online when some discovered entry has the same
                        // ip, compared without case, or when its own ip is in mapIP. The second
                        // test does not depend on item, so a local device counts as online only if
                        // discovery found at least one entry; with an empty discovery list the
                        // loop never runs and it stays offline.
                        if (dev.ip.equalsIgnoreCase(item.ip) || (mapIP != null && mapIP.get(dev.ip) != null)) {
                            ok = true;
                            break;
                        }
                    }

                    // Strikes off at most one discovered entry per configured device; breaking
                    // right after the remove keeps the for-each from stepping on with the list it
                    // has just changed.
                    for (ProjectData.device item : list_online_alone) {
                        if (item.ip.equalsIgnoreCase(dev.ip)) {
                            list_online_alone.remove(item);
                            break;
                        }
                    }

                    String name;

                    // A non-empty alias is shown trimmed; otherwise the label is the type and ip
                    // joined by one space.
                    if ((dev.alias != null) && (!dev.alias.isEmpty())) {
                        name = dev.alias.trim();
                    } else {
                        name = dev.type + " " + dev.ip;
                    }

                    temp.add(new DeviceItem(name, ok, dev));
                }

                // When a configured device sits at a local address, discovered entries at any
                // local address are also dropped, so this machine is not listed a second time as
                // an unknown device. The scan starts over after each removal because a for-each
                // cannot continue over a list it has changed.
                if (isLocalhost && (mapIP != null) && !mapIP.isEmpty()) {
                    boolean clean = true;
                    while (clean) {
                        clean = false;
                        for (ProjectData.device item : list_online_alone) {
                            if (mapIP.get(item.ip) != null) {
                                list_online_alone.remove(item);
                                clean = true;
                                break;
                            }
                        }
                    }
                }

                // Leftover discovered devices are listed as online, labelled "OnLine: " plus type
                // and ip; the two types compared on the next line are left out.
                for (ProjectData.device item : list_online_alone) {
                    if (item.type.equalsIgnoreCase("myBOX") || item.type.equalsIgnoreCase("myMOBILE")) {
                        continue;
                    }
                    String itemStr = item.type + " " + item.ip;
                    temp.add(new DeviceItem("OnLine: " + itemStr, true, item));
                }
            }
        } else {
            // Without discovery each configured device, again except the skipped type, is listed
            // offline with the same alias-or-type-and-ip label.
            for (ProjectData.device dev : data.devices) {
                if (dev.type.equalsIgnoreCase("myMOBILE")) {
                    continue;
                }

                String name;

                if ((dev.alias != null) && (!dev.alias.isEmpty())) {
                    name = dev.alias.trim();
                    temp.add(new DeviceItem(name, false, dev));
                } else {
                    name = dev.type + " " + dev.ip;
                    temp.add(new DeviceItem(name, false, dev));
                }
            }
        }

        DeviceItem[] items = new DeviceItem[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            items[i] = temp.get(i);
        }

        // On a rebuild, remember the scroll position and detach the click handler from the JList
        // that is about to be replaced.
        Rectangle visible = null;
        if (jListDevice != null) {
            visible = jListDevice.getVisibleRect();
            jListDevice.removeMouseListener(mouseListener);
            // Each new row takes the tick of the first old row with the same display name. A
            // renamed device therefore loses its tick, and two new rows sharing a name both copy
            // that first old match.
            if ((list != null)) {
                for (DeviceItem item1 : items) {
                    for (DeviceItem item2 : list) {
                        if (item1.name.equals(item2.name)) {
                            item1.setChecked(item2.isChecked());
                            break;
                        }
                    }
                }
            }
        }
        list = items;

        // A fresh JList replaces the previous one, so selection mode, width, renderer and mouse
        // listener are all set again on it.
        jListDevice = new JList<DeviceItem>(list);
        jListDevice.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        FontMetrics fm = jListDevice.getFontMetrics(jListDevice.getFont());
        // The fixed cell width is the sample label's pixel width plus 20%: a sample measuring 250
        // pixels gives 300-pixel cells, and longer names do not widen the list.
        int fw = fm.stringWidth("OnLine: Device Panel 192.168.130.255");
        jListDevice.setFixedCellWidth((int) (fw * 1.2));

        jScrollPaneDevice.setViewportView(jListDevice);

        jListDevice.setCellRenderer(new CheckListRendererItem());
        jListDevice.addMouseListener(mouseListener);

        // Restores the viewport rectangle captured before the swap, so a refresh does not jump the
        // scroll position.
        jListDevice.scrollRectToVisible(visible);

        // Ticks may have moved or disappeared, so the label and the Load button are re-evaluated.
        updateSelectionState();

        if (list.length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Sends a GET with a basic Authorization header built from user and password, allows 10
     * seconds each to connect and to read, and returns the body decoded as UTF-8. Any failure,
     * including an HTTP error status that makes getInputStream throw, is logged and gives null.
     */
    private static String fetchWithBasicAuth(String urlString, String user, String password) {
        String response = null;
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            String userCredentials = user + ":" + password;
            // For user "a" and password "b" the joined text is "a:b" and the header becomes "Basic
            // YTpi".
            String encodedCredentials = Base64.encodeBase64String(userCredentials.getBytes());
            String boundary = Long.toHexString(System.currentTimeMillis()); // boundary taken from the current time

            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setRequestProperty("Authorization", "Basic " + encodedCredentials);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            java.io.InputStream in = conn.getInputStream();
            response = org.apache.commons.io.IOUtils.toString(in, "UTF-8");
        } catch (Exception ex) {
            data.printStackTrace(ex);
        }
        return response;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        jScrollPaneDevice = new javax.swing.JScrollPane();
        jListDevice = new javax.swing.JList<>();
        jLabel5 = new javax.swing.JLabel();
        jLabelSelectedDevice = new javax.swing.JLabel();
        jButtonLoad = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();
        jPanelPsw = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextFieldUser = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jPasswordFieldPsw = new javax.swing.JPasswordField();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.title")); // NOI18N

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Set before dispose so a caller reading close once the dialog returns sees it.
                close = true;
                LoadJDialog.this.dispose();
            }
        });

        jScrollPaneDevice.setBorder(javax.swing.BorderFactory.createTitledBorder(null, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jScrollPaneDevice.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 12))); // NOI18N

        jListDevice.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPaneDevice.setViewportView(jListDevice);

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabel5, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jLabel5.text")); // NOI18N

        jLabelSelectedDevice.setFont(new java.awt.Font("Tahoma", 1, 12)); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelSelectedDevice, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jLabelSelectedDevice.text")); // NOI18N

        jButtonLoad.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/down16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonLoad, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jButtonLoad.text")); // NOI18N
        jButtonLoad.setFocusPainted(false);
        jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Acts on each ticked row; clicks leave only one ticked.
                for (DeviceItem item : list) {
                    if (item.isChecked()) {
                        ProjectData.device device = item.getDevice();
                        Integer port = device.port;
                        String protocol = "http";
                        // connType 0 forces http on port 80, 2 switches to https on the device's
                        // own port, and any other value keeps http on the device's port. For
                        // example connType 2 with port 8443 gives an https URL on port 8443
                        // followed by the device path.
                        switch (device.connType) {
                            case 0:
                                port = 80;
                                break;
                            case 2:
                                protocol = "https";
                                break;
                        }
                        if (rtc != null) {
                            boolean ok = false;
                            // Recipe mode first lists the device storage folder with the text in
                            // the credential fields, which stay hidden in this mode.
                            String connect = fetchWithBasicAuth(protocol + "://" + device.ip + ":" + port + device.getPath() + "/data/storage2", jTextFieldUser.getText(), new String(jPasswordFieldPsw.getPassword()));
                            // Finds text ending in .rcp between > and <, as in a folder listing;
                            // ">pump.rcp<" is stripped to "pump.rcp" and compared with the recipe
                            // name plus ".rcp".
                            Pattern pattern = Pattern.compile(">.+\\.rcp<");
                            // A null response is matched as an empty string, finds nothing and
                            // leads to the not-found message, which leaves the dialog open.
                            Matcher matcher = pattern.matcher(connect != null ? connect : "");

                            while (matcher.find()) {
                                String foo = matcher.group(0);
                                foo = foo.substring(1, foo.length() - 1);
                                if (foo.equals(rtc.recipe.name + ".rcp")) {
                                    ok = true;
                                    break;
                                }
                            }
                            if (!ok) {
                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                        String.format(bundle.getString("LOAD-ERROR-NO-RECIPE-DESC"), device.alias, rtc.recipe.name),
                                        bundle.getString("LOAD-ERROR-RECIPE"),
                                        JOptionPane.INFORMATION_MESSAGE,
                                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            } else {
                                // Downloads the recipe file with empty credentials; the query
                                // parameter is the current time in seconds, so each request URL is
                                // different.
                                connect = fetchWithBasicAuth(protocol + "://" + device.ip + ":" + port + device.getPath() + "/data/storage2/" + rtc.recipe.name + ".rcp?t=" + (System.currentTimeMillis() / 1000), "", "");
                                if ((connect != null) && (!connect.isEmpty())) {
                                    try {
                                        List<ProjectData.recipeData> items = new LinkedList<ProjectData.recipeData>();
                                        // The file must be a JSON array of objects; if it is not,
                                        // the cast throws, the outer catch logs it and nothing is
                                        // written.
                                        Object obj = JSONValue.parse(connect);
                                        JSONArray array = (JSONArray) obj;
                                        ok = true;
                                        for (Object next : array) {
                                            try {
                                                JSONObject obj2 = (JSONObject) next;
                                                String text = obj2.toString();
                                                java.lang.reflect.Type HashMapType = new TypeToken<HashMap<String, String>>() {
                                                }.getType();
                                                HashMap<String, String> map = new Gson().fromJson(text, HashMapType);
                                                // A row is accepted only when it has exactly one key
                                                // more than the recipe has items, r0 plus one per
                                                // item. Keys r0 to rN are read in order and a
                                                // missing one becomes "0.0", so a recipe with 3
                                                // items needs 4 keys and yields 4 values.
                                                if ((map.size() - 1) == rtc.recipe.items.size()) {
                                                    ProjectData.recipeData newItem = new ProjectData.recipeData();
                                                    for (int i = 0; i < map.size(); i++) {
                                                        String value = map.get("r" + i);
                                                        if (value == null) {
                                                            value = "0.0";
                                                        }
                                                        // r0 is stored unchanged; ri belongs to recipe item
                                                        // i-1, and an item of type 3 swaps the raw value for
                                                        // its entry in the item's params map when one
                                                        // exists, so params {"1":"On"} with r2 "1" stores
                                                        // "On".
                                                        switch (i) {
                                                            case 0:
                                                                break;
                                                            default:
                                                                switch (rtc.recipe.items.get(i - 1).type) {
                                                                    case 3:
                                                                        String params = rtc.recipe.items.get(i - 1).params;
                                                                        HashMap<String, String> mapItem = new Gson().fromJson(params, HashMapType);
                                                                        String data = mapItem.get(value);
                                                                        value = (data != null) ? data : value;
                                                                        break;
                                                                }
                                                                break;
                                                        }
                                                        newItem.values.add(value);
                                                    }
                                                    items.add(newItem);
                                                    // continue skips the break below, so the loop runs
                                                    // only while rows are accepted; the first rejected
                                                    // or unparsable row ends it with ok false, and
                                                    // nothing is stored.
                                                    continue;
                                                } else {
                                                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                                            bundle.getString("LOAD-ERROR-RECIPE-DATA"),
                                                            bundle.getString("LOAD-ERROR-RECIPE"),
                                                            JOptionPane.INFORMATION_MESSAGE,
                                                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                                    ok = false;
                                                }
                                            } catch (Exception e) {
                                                set = false;
                                                ok = false;
                                            }
                                            break;
                                        }
                                        // All recipe data is replaced at once and the recipe is
                                        // marked modified.
                                        if (ok) {
                                            rtc.recipe.datas = items;
                                            rtc.modify();
                                            set = true;
                                        }
                                    } catch (Exception e) {
                                        data.printStackTrace(e);
                                    }
                                    // The dialog closes after any non-empty download, whether or
                                    // not parsing succeeded; an empty or failed download shows an
                                    // error and keeps it open.
                                    LoadJDialog.this.dispose();
                                } else {
                                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                            bundle.getString("LOAD-ERROR-RECIPE-DESC"),
                                            bundle.getString("LOAD-ERROR-RECIPE"),
                                            JOptionPane.INFORMATION_MESSAGE,
                                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                                }
                            }
                        } else {
                            // Users mode downloads the device's user list with the typed
                            // credentials; a timestamp query in seconds makes each URL different.
                            String text = fetchWithBasicAuth(protocol + "://" + device.ip + ":" + port + device.getPath() + "/data/every/users.json?t=" + (System.currentTimeMillis() / 1000), jTextFieldUser.getText(), new String(jPasswordFieldPsw.getPassword()));
                            if ((text != null) && (!text.isEmpty())) {
                                List<ProjectData.userOne> mUsers = new ArrayList<ProjectData.userOne>();
                                for (ProjectData.userOne user : project.getData().users) {
                                    mUsers.add(new ProjectData.userOne(user));
                                }
                                boolean ok = true;
                                java.lang.reflect.Type REVIEW_TYPE = new TypeToken<List<ProjectData.userOne>>() {
                                }.getType();
                                // An empty-string groupIDs is rewritten to an empty JSON array
                                // before parsing, so Gson can read it into the groupIDs field as
                                // an array.
                                List<ProjectData.userOne> nUsers = (List<org.renvimex.datamodule.ProjectData.userOne>) new Gson().fromJson(text.replace("\"groupIDs\":\"\"", "\"groupIDs\":[]"), REVIEW_TYPE);
                                // Drops the first user with this fixed name before comparing; the
                                // break is also needed because the list was just changed during a
                                // for-each.
                                for (ProjectData.userOne user : nUsers) {
                                    if (user.name.equals("renvimex")) {
                                        nUsers.remove(user);
                                        break;
                                    }
                                }
                                // The lists match only when they have the same size and equal
                                // entries in the same order, so a mere reordering counts as a
                                // difference.
                                ok = mUsers.size() == nUsers.size();
                                if (ok) {
                                    for (int i = 0; i < mUsers.size(); i++) {
                                        if (!mUsers.get(i).equal(nUsers.get(i))) {
                                            ok = false;
                                            break;
                                        }
                                    }
                                }
                                if (ok) {
                                    JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                            bundle.getString("USERS-EQUAL-DESC"),
                                            bundle.getString("USERS-EQUAL"),
                                            JOptionPane.INFORMATION_MESSAGE,
                                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/ok100.png")));
                                } else {
                                    // On a difference the user decides; Yes replaces the project
                                    // users with the device's list, saves them and sets set, while
                                    // No changes nothing.
                                    int res = JOptionPane.showConfirmDialog(WindowManager.getDefault().getMainWindow(),
                                            bundle.getString("USERS-NOEQUAL-DESC"),
                                            bundle.getString("USERS-NOEQUAL"),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE,
                                            new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/faq100.png")));
                                    if (res == JOptionPane.YES_OPTION) {
                                        project.getData().users = nUsers;
                                        project.getData().writeUsers();
                                        set = true;
                                    }
                                }
                                LoadJDialog.this.dispose();
                            } else {
                                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(),
                                        bundle.getString("LOAD-ERROR-DESC"),
                                        bundle.getString("LOAD-ERROR"),
                                        JOptionPane.INFORMATION_MESSAGE,
                                        new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/bad100.png")));
                            }
                        }
                    }
                }
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                openHelp.openHelp("136");
            }
        });

        jPanelPsw.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jPanelPsw.border.title"))); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jLabel1.text")); // NOI18N

        jTextFieldUser.setText(org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jTextFieldUser.text")); // NOI18N
        // Each key release re-checks the Load button, so it becomes enabled as soon as both fields
        // hold text and a device is ticked.
        jTextFieldUser.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateSelectionState();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jLabel2.text")); // NOI18N

        jPasswordFieldPsw.setText(org.openide.util.NbBundle.getMessage(LoadJDialog.class, "LoadJDialog.jPasswordFieldPsw.text")); // NOI18N
        jPasswordFieldPsw.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                updateSelectionState();
            }
        });

        javax.swing.GroupLayout jPanelPswLayout = new javax.swing.GroupLayout(jPanelPsw);
        jPanelPsw.setLayout(jPanelPswLayout);
        jPanelPswLayout.setHorizontalGroup(
            jPanelPswLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPswLayout.createSequentialGroup()
                .addGap(8, 8, 8)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTextFieldUser, javax.swing.GroupLayout.PREFERRED_SIZE, 176, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPasswordFieldPsw, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        jPanelPswLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jPasswordFieldPsw, jTextFieldUser});

        jPanelPswLayout.setVerticalGroup(
            jPanelPswLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelPswLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelPswLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jTextFieldUser, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jPasswordFieldPsw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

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
                                .addComponent(jButtonLoad)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jButtonClose))
                            .addComponent(jScrollPaneDevice)
                            .addComponent(jPanelPsw, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonLoad});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPaneDevice, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabelSelectedDevice))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPsw, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose)
                    .addComponent(jButtonLoad)
                    .addComponent(jButtonOnlineHelp))
                .addContainerGap())
        );
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonLoad, jButtonOnlineHelp});

        pack();
        // Visible by default; in recipe mode the constructor hides it again right after this call.
        jPanelPsw.setVisible(true);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonLoad;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabelSelectedDevice;
    private javax.swing.JList<DeviceItem> jListDevice;
    private javax.swing.JPanel jPanelPsw;
    private javax.swing.JPasswordField jPasswordFieldPsw;
    private javax.swing.JScrollPane jScrollPaneDevice;
    private javax.swing.JTextField jTextFieldUser;
    // End of variables declaration//GEN-END:variables
}
