/*
 * A Swing dialog that either adds a new device to a caller-supplied list or edits one entry of
 * that list in place. Both constructors go through populateFields, which builds the form, fills
 * the type combo from ProjectData.typeDeviceArray, and loads the selected device or the add-mode
 * prefills. The chosen type, the transport radio and the serial-password checkbox decide which
 * fields are visible and which default port is written, through updateSerNoFields and
 * updateConnectionOptions. On confirm, validateInput gates fillDevice, which turns the fields into
 * device values, including a Base64 credential hash, and sets the public isAdd or isEdit flag. A
 * stored password is shown as a "***" placeholder, and the isPsw/isSerNoPsw flags keep the
 * existing hash until the user types into that field.
 */
package org.renvimex.myscadaproject.dialogs;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import org.apache.commons.codec.binary.Base64;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.myscadaproject.buttons.CustomButton;
import org.renvimex.myscadaproject.buttons.OptionPaneDialogs;
import org.renvimex.myscadaproject.device.TestDialog;
import org.openide.util.HelpCtx;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

public class AddDeviceDialog extends JDialog implements HelpCtx.Provider {

    private final ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
    /**
     * Index into devices of the entry being edited; a negative value means add mode. It drives the
     * title, which confirm button is shown, the duplicate-alias skip and the object fillDevice
     * starts from.
     */
    private int sel = -1;
    /**
     * Only the reference is stored, so confirmAdd appends to the caller's own list and confirmEdit
     * changes an element of it.
     */
    private List<ProjectData.device> devices = null;
    private int serNoChanged = 0;
    /**
     * True while the HTTP password field holds the "***" placeholder for an existing hash. While
     * it stays true, fillDevice leaves httpHash as it is. The first key press in that field clears
     * the flag.
     */
    private boolean isPsw = false;
    /**
     * Same placeholder rule as isPsw, but for the myBOX serial password field.
     */
    private boolean isSerNoPsw = false;
    /**
     * These are set only after a validated save, just before dispose. Closing through the Close
     * button or the window frame leaves both false.
     */
    public boolean isAdd = false;
    public boolean isEdit = false;

    /**
     * Creates new form AddDeviceDialog
     */
    public AddDeviceDialog(java.awt.Frame parent, boolean modal, int sel, List<ProjectData.device> devices) {
        super(parent, modal);
        // Empty strings mean no prefill. populateFields calls isEmpty on these arguments, so they
        // must not be null.
        populateFields(sel, devices, "", "", "");
    }

    /**
     * The type, ip and port prefills are used only when sel is negative.
     */
    public AddDeviceDialog(Frame parent, boolean modal, int sel, List<ProjectData.device> devices, String type, String ip, String port) {
        super(parent, modal);
        populateFields(sel, devices, type, ip, port);
    }

    private void populateFields(int sel, List<ProjectData.device> devices, String type, String ip, String port) {
        // Must run first: every component used below is created there and its listeners are
        // attached.
        initComponents();

        this.sel = sel;
        this.devices = devices;

        setFocusable(true);

        Utility.setEditorIcon(this);

        // The combo starts empty. Adding the first item selects it and fires the item listener, so
        // updateSerNoFields already runs during this loop.
        jComboBoxType.setMaximumRowCount(20);
        jComboBoxType.removeAllItems();
        for (ProjectData.TypeDevice typeDevice : ProjectData.typeDeviceArray) {
            jComboBoxType.addItem(typeDevice.name);
        }

        // Edit mode: load every field from the stored device.
        if (sel >= 0) {
            ProjectData.device device;
            device = devices.get(sel);
            // An existing hash is not shown. The placeholder only marks that one exists.
            if (!device.httpHash.isEmpty()) {
                isPsw = true;
                jPasswordFieldHttpPsw.setText("***");
            }
            // The type is matched case-insensitively. Selecting it fires the item listener, which
            // can switch the transport radio and overwrite the port. That is why the port and
            // connType are loaded after this step.
            for (int i = 0; i < jComboBoxType.getItemCount(); i++) {
                if (jComboBoxType.getItemAt(i).equalsIgnoreCase(device.type)) {
                    jComboBoxType.setSelectedIndex(i);
                    break;
                }
            }
            jTextFieldAlias.setText(device.alias);

            jTextFieldIP.setText(device.ip);

            jTextFieldPath.setText(device.path);
            // Overwrites any default port the type listener wrote a moment earlier.
            jTextFieldPort.setText(String.valueOf(device.port));
            jTextFieldSerNo.setText(device.serNo);

            // The checkbox means "use a separate password". It is ticked only when serNoUse is
            // explicitly false, so null counts as serial-number mode.
            if (device.type.equalsIgnoreCase("myBOX")) {
                jCheckBoxPassword.setSelected(device.serNoUse != null && !device.serNoUse);
                if (jCheckBoxPassword.isSelected() && !device.httpHash.isEmpty()) {
                    isSerNoPsw = true;
                    jPasswordFieldSerNo.setText("***");
                }
            }

            // connType 1 maps to HTTP and 2 to HTTPS; any other value selects FTP. setSelected
            // fires no action listener, so the port just loaded is kept.
            switch (device.connType) {
                case 1:
                    jRadioButtonHttp.setSelected(true);
                    break;
                case 2:
                    jRadioButtonHttps.setSelected(true);
                    break;
                default:
                    jRadioButtonFtp.setSelected(true);
                    break;
            }
            setTitle(String.format(bundle.getString("EDIT-DEVICE-S"), device.alias));
        } else {
            // Add mode: the prefilled type is matched case-insensitively. If nothing matches, the
            // first combo item stays selected.
            if (!type.isEmpty()) {
                for (int i = 0; i < jComboBoxType.getItemCount(); i++) {
                    if (type.equalsIgnoreCase(jComboBoxType.getItemAt(i))) {
                        try {
                            jComboBoxType.setSelectedIndex(i);
                            break;
                        } catch (Exception ignored) {
                            break;
                        }
                    }
                }
            }
            if (!type.isEmpty() && !ip.isEmpty()) {
                String alias = type;
                // append the part of the address after the second dot
                int dotIndex = ip.indexOf(".", ip.indexOf(".") + 1);
                if (dotIndex > 0) {
                    alias = alias + " " + ip.substring(dotIndex + 1);
                }
                jTextFieldAlias.setText(alias);
            }
            // An empty prefill leaves whatever text the field already had.
            if (!ip.isEmpty()) {
                jTextFieldIP.setText(ip);
            }
            if (!port.isEmpty()) {
                jTextFieldPort.setText(port);
            }

            // The password is preloaded from the first type entry, whatever type is selected.
            // isPsw stays false, so fillDevice hashes this text as if the user had typed it.
            jPasswordFieldHttpPsw.setText(ProjectData.typeDeviceArray[0].httpPassword);
            setTitle(bundle.getString("ADD-NEW-DEVICE"));
        }

        // Known text keeps the normal color, taken from a fresh JTextField; anything else turns
        // red. Here only the two exact host names or an IPv4 match count.
        jTextFieldIP.setForeground((jTextFieldIP.getText().equalsIgnoreCase("server99.cloud.example")
                || jTextFieldIP.getText().equalsIgnoreCase("www99.cloud.example")
                || jTextFieldIP.getText().matches(ProjectData.matchIPv4Address)) ? (new JTextField().getForeground()) : ProjectData.colorRed);

        // Exactly one of Add and Edit is visible, which picks confirmAdd or confirmEdit.
        jButtonAdd.setVisible(sel < 0);
        jButtonEdit.setVisible(sel >= 0);
        // Final refresh, because the checkbox and radio above were set without firing their
        // listeners.
        updateSerNoFields();
    }

    /**
     * No help context is supplied; help is reached through the online-help button instead.
     */
    @Override
    public HelpCtx getHelpCtx() {
        return null;
    }

    /**
     * Checks run in a fixed order. The first blocking problem shows a message and returns false.
     * Some messages are informational only, and validation continues past them.
     */
    private boolean validateInput(boolean add) {
        String head = bundle.getString(add ? "ADD-DEVICE-ERROR" : "EDIT-DEVICE-ERROR");

        if (jTextFieldAlias.getText().isEmpty()) {
            new OptionPaneDialogs().MessageDialog(this, bundle.getString("DEVICE-HAS-EMPTY-ALIAS"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return false;
        } else {
            // The alias must differ from every other entry (exact, case-sensitive). The entry at
            // index sel is skipped so an edited device can keep its own alias; with sel at -1,
            // every entry is checked.
            for (int i = 0; i < devices.size(); i++) {
                if (i != sel) {
                    if (jTextFieldAlias.getText().equals(devices.get(i).alias)) {
                        new OptionPaneDialogs().MessageDialog(this, String.format(bundle.getString("DEVICE-WITH-ALIAS-S-ALREADY-EXISTS"), jTextFieldAlias.getText()), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
                        return false;
                    }
                }
            }
        }

        if (jTextFieldIP.getText().isEmpty()) {
            new OptionPaneDialogs().MessageDialog(this, bundle.getString("DEVICE-HAS-EMPTY-IP"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return false;
        }

        if (jTextFieldPort.getText().isEmpty()) {
            new OptionPaneDialogs().MessageDialog(this, bundle.getString("DEVICE-HAS-EMPTY-PORT"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("bad100"));
            return false;
        }

        // An empty HTTP password only informs the user. The save goes on, and fillDevice
        // substitutes the type's default password.
        if (String.valueOf(jPasswordFieldHttpPsw.getPassword()).isEmpty()) {
            new OptionPaneDialogs().MessageDialog(this, bundle.getString("PSW-IS-EMPTY"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
        }

        // myBOX needs either a serial number or a separate password.
        if (jComboBoxType.getSelectedItem().equals("myBOX")) {
            if (jCheckBoxPassword.isSelected()) {
                // Password mode with an empty password fails only if the serial is blank as well.
                // Otherwise the user is informed and fillDevice falls back to the serial. A "***"
                // placeholder counts as non-empty here.
                if (String.valueOf(jPasswordFieldSerNo.getPassword()).isEmpty()) {
                    if (jTextFieldSerNo.getText().isBlank()) {
                        new OptionPaneDialogs().MessageDialog(this, bundle.getString("SNPSW-IS-EMPTY"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
                        return false;
                    } else {
                        new OptionPaneDialogs().MessageDialog(this, bundle.getString("PSW-IS-EMPTY-SN"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
                    }
                }
            } else {
                // Serial mode rejects blank or whitespace-only serials.
                String serNo = jTextFieldSerNo.getText();
                if (serNo.isBlank()) {
                    new OptionPaneDialogs().MessageDialog(this, bundle.getString("SN-IS-EMPTY"), head, JOptionPane.INFORMATION_MESSAGE, new OptionPaneDialogs().getIcon("info100"));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * HTTP password and path apply only to non-FTP transports, and the password is also hidden for
     * myBOX. A forced transport change also writes its default port, because setSelected fires no
     * action listener.
     */
    private void updateConnectionOptions() {
        boolean enabled = !jRadioButtonFtp.isSelected() && !jComboBoxType.getSelectedItem().equals("myBOX");
        jLabelHttpPsw.setVisible(enabled);
        jPasswordFieldHttpPsw.setVisible(enabled);
        jTextFieldPath.setEnabled(!jRadioButtonFtp.isSelected());

        // myMOBILE offers only FTP. The port is reset to 2121 only when the radio actually had to
        // change, so a user-entered FTP port survives.
        if (jComboBoxType.getSelectedItem().equals("myMOBILE")) {
            jRadioButtonFtp.setVisible(true);
            jRadioButtonHttp.setVisible(false);
            jRadioButtonHttps.setVisible(false);
            if (!jRadioButtonFtp.isSelected()) {
                jRadioButtonFtp.setSelected(true);
                jTextFieldPort.setText("2121");
            }
        } else {
            // Other types offer only HTTP and HTTPS. If neither is selected (for example FTP was
            // left over), HTTPS is forced with port 443.
            jRadioButtonFtp.setVisible(false);
            jRadioButtonHttp.setVisible(true);
            jRadioButtonHttps.setVisible(true);
            if (!jRadioButtonHttp.isSelected() && !jRadioButtonHttps.isSelected()) {
                jRadioButtonHttps.setSelected(true);
                jTextFieldPort.setText("443");
            }
        }
    }

    /**
     * Fills the given device in place and returns it. With null, it first builds a new object from
     * the selected entry, or a blank one in add mode. Fields this method doesn't assign keep their
     * previous values.
     */
    private ProjectData.device fillDevice(ProjectData.device device) {
        if (device == null) {
            if ((devices != null) && (sel >= 0)) {
                device = new ProjectData.device(devices.get(sel));
            } else {
                device = new ProjectData.device();
            }
        }

        device.type = (String) jComboBoxType.getSelectedItem();
        device.ip = jTextFieldIP.getText().trim();
        device.path = jTextFieldPath.getText().trim();
        device.alias = jTextFieldAlias.getText();
        // An unparsable or out-of-range port becomes 2121. For example "abc", "0" and "70000" all
        // end up as 2121, while "8080" is kept.
        try {
            device.port = Integer.parseInt(jTextFieldPort.getText().trim());
        } catch (Exception ignored) {
            device.port = 2121;
        }
        if ((device.port <= 0) || (device.port > 0xffff)) {
            device.port = 2121;
        }

        // Dots are stripped from the serial, so " 12.345 " is stored as "12345".
        device.serNo = jTextFieldSerNo.getText().trim().replace(".", "");
        // httpName is set to the selected type's name before the hash is built, so the stored
        // hash and the name the device is reached with agree.
        for (ProjectData.TypeDevice typeDevice : ProjectData.typeDeviceArray) {
            if (typeDevice.name.equals(device.type)) {
                device.httpName = typeDevice.httpName;
                break;
            }
        }
        // If the type matched no entry, or its httpName is empty, the first type's httpName is
        // used.
        if (device.httpName.isEmpty()) {
            device.httpName = ProjectData.typeDeviceArray[0].httpName;
        }

        // For myBOX the hash is built from httpName and either the serial or the separate
        // password.
        if (device.type.equals("myBOX")) {
            device.serNoUse = !jCheckBoxPassword.isSelected();
            if ((device.serNoUse == null) || device.serNoUse) {
                // Example: httpName "x" with serial "12345" encodes "x:12345" as "eDoxMjM0NQ==".
                device.httpHash = Base64.encodeBase64String((device.httpName + ":" + device.serNo).getBytes());
            } else if (!isSerNoPsw) {
                String s = String.valueOf(jPasswordFieldSerNo.getPassword());
                if (s.isEmpty()) {
                    s = device.serNo;
                    device.serNoUse = true;
                }
                device.httpHash = Base64.encodeBase64String((device.httpName + ":" + s).getBytes());
            }
        } else {
            // Other types hash the typed password only when it is not the placeholder.
            if (!isPsw) {
                String s = String.valueOf(jPasswordFieldHttpPsw.getPassword());
                // An empty password is replaced by the matching type's default. If no type
                // matches, s stays empty and the hash covers just "name:".
                if (s.isEmpty()) {
                    for (ProjectData.TypeDevice typeDevice : ProjectData.typeDeviceArray) {
                        if (typeDevice.name.equals(device.type)) {
                            s = typeDevice.httpPassword;
                            break;
                        }
                    }
                }
                device.httpHash = Base64.encodeBase64String((device.httpName + ":" + s).getBytes());
            }
        }
        // The plain password is always blanked on the device, so only the hash remains.
        device.httpPassword = "";

        // Encodes the transport as 1 for HTTP, 2 for HTTPS and 0 for FTP, the same mapping
        // populateFields reads back.
        if (jRadioButtonHttp.isSelected()) {
            device.connType = 1;
        } else if (jRadioButtonHttps.isSelected()) {
            device.connType = 2;
        } else {
            device.connType = 0; // FTP
        }
        return device;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates the components, wires each listener to the handler methods further down, then
        // builds the GroupLayout.
        buttonGroupType = new ButtonGroup();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabelSerNo = new JLabel();
        jComboBoxType = new JComboBox<>();
        jTextFieldAlias = new JTextField();
        jTextFieldIP = new JTextField();
        jTextFieldPort = new JTextField();
        jTextFieldSerNo = new JTextField();
        jButtonAdd = new CustomButton().Add();
        jButtonEdit = new CustomButton().OK();
        jButtonClose = new CustomButton().Cancel();
        jLabelHttpPsw = new JLabel();
        jPasswordFieldHttpPsw = new JPasswordField();
        jRadioButtonFtp = new JRadioButton();
        jLabel5 = new JLabel();
        jRadioButtonHttp = new JRadioButton();
        jRadioButtonHttps = new JRadioButton();
        jButtonOnlineHelp = new CustomButton().OnlineHelp();
        jLabel6 = new JLabel();
        jTextFieldPath = new JTextField();
        jPasswordFieldSerNo = new JPasswordField();
        jCheckBoxPassword = new JCheckBox();
        jButtonTest = new CustomButton("connect");

        // Closing through the frame disposes the dialog without saving, leaving isAdd and isEdit
        // false.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        jLabel1.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel1.text")); // NOI18N

        jLabel2.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel2.text")); // NOI18N

        jLabel3.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel3.text")); // NOI18N

        jLabel4.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel4.text")); // NOI18N

        jLabelSerNo.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabelSerNo.text")); // NOI18N

        jComboBoxType.setMaximumRowCount(20);
        jComboBoxType.setFocusable(false);
        // Every type change refreshes the serial fields and the transport options.
        jComboBoxType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                updateSerNoFields();
            }
        });

        jTextFieldAlias.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldAlias.text")); // NOI18N

        jTextFieldIP.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldIP.text")); // NOI18N
        jTextFieldIP.setToolTipText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldIP.toolTipText")); // NOI18N
        // The IP color is rechecked after each key release.
        jTextFieldIP.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                updateIpColor();
            }
        });

        jTextFieldPort.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldPort.text")); // NOI18N
        jTextFieldPort.setToolTipText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldPort.toolTipText")); // NOI18N

        jTextFieldSerNo.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldSerNo.text")); // NOI18N
        jTextFieldSerNo.setToolTipText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldSerNo.toolTipText")); // NOI18N
        jTextFieldSerNo.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                onSerNoKeyReleased();
            }
        });

        jButtonAdd.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/Add-icon.png"))); // NOI18N
        jButtonAdd.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonAdd.text")); // NOI18N
        jButtonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmAdd();
            }
        });

        jButtonEdit.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/OK.png"))); // NOI18N
        jButtonEdit.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonEdit.text")); // NOI18N
        jButtonEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmEdit();
            }
        });

        jButtonClose.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/cls.png"))); // NOI18N
        jButtonClose.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });

        jLabelHttpPsw.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabelHttpPsw.text")); // NOI18N

        jPasswordFieldHttpPsw.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jPasswordFieldHttpPsw.text")); // NOI18N
        // A key press arrives before its character is inserted, so the placeholder is wiped and
        // the typed key lands in an empty field. Any key clears it, including arrows or Shift.
        jPasswordFieldHttpPsw.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                clearHttpPassword();
            }
        });

        // All three radios share one ButtonGroup, so exactly one transport is selected; FTP is the
        // initial choice.
        buttonGroupType.add(jRadioButtonFtp);
        jRadioButtonFtp.setSelected(true);
        jRadioButtonFtp.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jRadioButtonFtp.text")); // NOI18N
        jRadioButtonFtp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFtpSelected();
            }
        });

        jLabel5.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel5.text")); // NOI18N

        buttonGroupType.add(jRadioButtonHttp);
        jRadioButtonHttp.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jRadioButtonHttp.text")); // NOI18N
        jRadioButtonHttp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onHttpSelected();
            }
        });

        buttonGroupType.add(jRadioButtonHttps);
        jRadioButtonHttps.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jRadioButtonHttps.text")); // NOI18N
        jRadioButtonHttps.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onHttpsSelected();
            }
        });

        jButtonOnlineHelp.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actionOnlineHelp();
            }
        });

        jLabel6.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jLabel6.text")); // NOI18N

        jTextFieldPath.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jTextFieldPath.text")); // NOI18N

        jPasswordFieldSerNo.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jPasswordFieldSerNo.text")); // NOI18N
        jPasswordFieldSerNo.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                clearSerNoPassword();
            }
        });

        jCheckBoxPassword.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jCheckBoxPassword.text")); // NOI18N
        // Toggling between serial and password only swaps which field is enabled.
        jCheckBoxPassword.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSerNoCheckToggled();
            }
        });

        jButtonTest.setIcon(new ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/connect.png"))); // NOI18N
        jButtonTest.setText(org.openide.util.NbBundle.getMessage(AddDeviceDialog.class, "AddDeviceDialog.jButtonTest.text")); // NOI18N
        jButtonTest.setFocusPainted(false);
        // Opens a connection test using the current, unsaved field values.
        jButtonTest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                testConnection();
            }
        });


        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(jButtonOnlineHelp, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonTest).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE).addComponent(jButtonAdd).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jButtonEdit).addGap(18, 18, 18).addComponent(jButtonClose)).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1).addComponent(jLabel2).addComponent(jLabel3).addComponent(jLabel4).addComponent(jLabelSerNo).addComponent(jLabelHttpPsw).addComponent(jLabel5).addComponent(jLabel6).addComponent(jCheckBoxPassword)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPasswordFieldHttpPsw).addComponent(jTextFieldIP).addComponent(jTextFieldAlias).addComponent(jComboBoxType, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jTextFieldPort).addComponent(jTextFieldPath).addGroup(layout.createSequentialGroup().addComponent(jRadioButtonFtp).addGap(18, 18, 18).addComponent(jRadioButtonHttp).addGap(18, 18, 18).addComponent(jRadioButtonHttps).addGap(0, 0, Short.MAX_VALUE)).addComponent(jPasswordFieldSerNo).addComponent(jTextFieldSerNo)))).addContainerGap()));
        // Add, Edit and Close get the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{jButtonAdd, jButtonClose, jButtonEdit});
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGap(13, 13, 13).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(jComboBoxType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel2).addComponent(jTextFieldAlias, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel3).addComponent(jTextFieldIP, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel6).addComponent(jTextFieldPath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabelSerNo).addComponent(jTextFieldSerNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jCheckBoxPassword).addComponent(jPasswordFieldSerNo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(15, 15, 15).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jRadioButtonFtp).addComponent(jLabel5).addComponent(jRadioButtonHttp).addComponent(jRadioButtonHttps)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel4).addComponent(jTextFieldPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(jPasswordFieldHttpPsw, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jLabelHttpPsw)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jButtonClose).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jButtonAdd).addComponent(jButtonEdit)).addComponent(jButtonTest, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jButtonOnlineHelp)).addContainerGap()));
        // All five bottom buttons get the same height.
        layout.linkSize(SwingConstants.VERTICAL, new Component[]{jButtonAdd, jButtonClose, jButtonEdit, jButtonOnlineHelp, jButtonTest});

        // Sizes the dialog to its preferred layout; the dialog is not resizable.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Passing a new device keeps fillDevice from starting from the selected entry.
     */
    private void confirmAdd() {
        if (!validateInput(true)) {
            return;
        }
        // The new device goes to the end of the caller's list.
        devices.add(fillDevice(new ProjectData.device()));
        isAdd = true;

        dispose();
    }

    /**
     * The list element is rewritten directly. Fields fillDevice doesn't assign, and a hash kept
     * behind a placeholder, stay as they were.
     */
    private void confirmEdit() {
        if (!validateInput(false)) {
            return;
        }
        fillDevice(devices.get(sel));
        isEdit = true;

        dispose();
    }

    /**
     * Serial-number widgets are shown only for myBOX, matched case-insensitively. The checkbox
     * decides which of the two serial fields is editable.
     */
    private void updateSerNoFields() {
        boolean b = ((String) jComboBoxType.getSelectedItem()).equalsIgnoreCase("myBOX");

        jLabelSerNo.setVisible(b);
        jTextFieldSerNo.setVisible(b);
        jCheckBoxPassword.setVisible(b);
        jPasswordFieldSerNo.setVisible(b);

        jTextFieldSerNo.setEnabled(!jCheckBoxPassword.isSelected());
        jPasswordFieldSerNo.setEnabled(jCheckBoxPassword.isSelected());

        updateConnectionOptions();
    }

    private void onSerNoKeyReleased() {
        if (serNoChanged > 0) {
            serNoChanged = 2;
        }
    }

    /**
     * Runs only on a user click. It always overwrites the port with the FTP default 2121, even a
     * custom one.
     */
    private void onFtpSelected() {
        updateConnectionOptions();
        jTextFieldPort.setText("2121");
    }

    /**
     * A user click on HTTP sets port 80.
     */
    private void onHttpSelected() {
        updateConnectionOptions();
        jTextFieldPort.setText("80");
    }

    /**
     * A user click on HTTPS sets port 443.
     */
    private void onHttpsSelected() {
        updateConnectionOptions();
        jTextFieldPort.setText("443");
    }

    /**
     * Opens a fixed help topic key; no dialog state is used.
     */
    private static void actionOnlineHelp() {
        openHelp.openHelp("88");
    }

    /**
     * Runs on any key press in the HTTP password field. Only the first press after loading has an
     * effect.
     */
    private void clearHttpPassword() {
        if (isPsw) {
            isPsw = false;
            jPasswordFieldHttpPsw.setText("");
        }
    }

    /**
     * Keeps the serial field and the password field mutually exclusive in their enabled state.
     */
    private void onSerNoCheckToggled() {
        jTextFieldSerNo.setEnabled(!jCheckBoxPassword.isSelected());
        jPasswordFieldSerNo.setEnabled(jCheckBoxPassword.isSelected());
    }

    /**
     * Same one-time placeholder wipe as clearHttpPassword, for the serial password field.
     */
    private void clearSerNoPassword() {
        if (isSerNoPsw) {
            isSerNoPsw = false;
            jPasswordFieldSerNo.setText("");
        }
    }

    /**
     * The list entry itself is never the object handed to the test dialog.
     */
    private void testConnection() {
        ProjectData.device d;
        // fillDevice(null) returns a newly created object. The second call refills that same
        // object from the same fields.
        d = fillDevice(null);
        d = fillDevice(d);

        // The dialog is modal, so setVisible below blocks until it closes and falseSerNoUse is
        // read afterwards.
        TestDialog dialogTest = new TestDialog(WindowManager.getDefault().getMainWindow(), true, d);

        // The test dialog is centered on the project window when it exists; otherwise it keeps its
        // default position.
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        if (tc != null) {
            dialogTest.setLocationRelativeTo(tc.getRootPane());
        }

        dialogTest.setVisible(true);
        // setSelected fires no action listener, so the enabled states are mirrored here by hand,
        // as onSerNoCheckToggled would do.
        if (dialogTest.falseSerNoUse) {
            jCheckBoxPassword.setSelected(false);
            jTextFieldSerNo.setEnabled(!jCheckBoxPassword.isSelected());
            jPasswordFieldSerNo.setEnabled(jCheckBoxPassword.isSelected());
        }
    }

    /**
     * Unlike the check in populateFields, any host ending in that suffix keeps the normal color
     * here, as does an IPv4 match.
     */
    private void updateIpColor() {
        jTextFieldIP.setForeground((jTextFieldIP.getText().toLowerCase().endsWith("99.cloud.example")
                || jTextFieldIP.getText().matches(ProjectData.matchIPv4Address))
                ? (new JTextField().getForeground()) : ProjectData.colorRed);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ButtonGroup buttonGroupType;
    private JButton jButtonAdd;
    private JButton jButtonClose;
    private JButton jButtonEdit;
    private JButton jButtonOnlineHelp;
    private JButton jButtonTest;
    private JCheckBox jCheckBoxPassword;
    private JComboBox<String> jComboBoxType;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabelHttpPsw;
    private JLabel jLabelSerNo;
    private JPasswordField jPasswordFieldHttpPsw;
    private JPasswordField jPasswordFieldSerNo;
    private JRadioButton jRadioButtonFtp;
    private JRadioButton jRadioButtonHttp;
    private JRadioButton jRadioButtonHttps;
    private JTextField jTextFieldAlias;
    private JTextField jTextFieldIP;
    private JTextField jTextFieldPath;
    private JTextField jTextFieldPort;
    private JTextField jTextFieldSerNo;
    // End of variables declaration//GEN-END:variables
}
