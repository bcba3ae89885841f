/*
 * Edits an OPC UA connection whose endpoint URL goes into path, not ip, with user and password
 * stored as typed. The certificate and key texts live in the cert and key fields: each "..."
 * button replaces one of them with a file's content, the read-only fields only show a label or
 * file name, and getData copies the held texts into a fresh connection from newData.
 */
package org.renvimex.myscadaproject.dialogs.panels;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;

/**
 * Panel pro nastaveni OPC UA: endpoint URL, user and password, and the client certificate and key.
 * The certificate and key are kept as text in the connection; they are written as alias.cer and
 * alias.key when the project is downloaded.
 */
public class OpcUaPanel extends ConnectionPanel {

    private final JTextField jTextFieldIP = new JTextField();
    private final JTextField jTextFieldUser = new JTextField();
    private final JPasswordField jPasswordField = new JPasswordField();
    private final JTextField jTextFieldCert = new JTextField();
    private final JTextField jTextFieldKey = new JTextField();
    private final Project project;
    /**
     * Certificate and key texts, null when none is held; the buttons overwrite them and getData
     * copies both.
     */
    private String cert = null;
    private String key = null;

    public OpcUaPanel(ProjectData.spojeniPlc data, Project project) {
        super(ProjectData.TYPE_OPCUA);
        this.project = project;
        // Read-only, because these fields show status text while the content itself is held in
        // cert and key.
        jTextFieldCert.setEditable(false);
        jTextFieldKey.setEditable(false);
        addRow("ENDPOINT", jTextFieldIP);
        addRow("USER", jTextFieldUser);
        addRow("PASSWORD", jPasswordField);
        addRow("CERTIFICATE", withButton(jTextFieldCert, true));
        addRow("PRIVATE-KEY", withButton(jTextFieldKey, false));
        if (data != null) {
            jTextFieldAlias.setText(data.alias);
            jTextFieldIP.setText(data.path == null || data.path.isEmpty() ? "opc.tcp://" : data.path);
            jTextFieldUser.setText(data.opcuaUser == null ? "" : data.opcuaUser);
            jPasswordField.setText(data.opcuaPass == null ? "" : data.opcuaPass);
            cert = data.opcuaCert;
            key = data.opcuaKey;
        } else {
            jTextFieldIP.setText("opc.tcp://");
        }
        // Placed after the if/else so new and edited connections both get it: the LOADED text when
        // content is held, otherwise empty.
        jTextFieldCert.setText(cert != null && !cert.isEmpty() ? bundle.getString("LOADED") : "");
        jTextFieldKey.setText(key != null && !key.isEmpty() ? bundle.getString("LOADED") : "");
    }

    /** Field with a "..." button that loads the file's text as certificate or key. */
    private JPanel withButton(final JTextField field, final boolean isCert) {
        JPanel panel = new JPanel(new BorderLayout(4, 0));
        JButton button = new JButton("...");
        button.setFocusPainted(false);
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Starts in the project's folder, or in the chooser's default directory when no
                // project is given.
                JFileChooser chooser = new JFileChooser(project != null ? project.getPathProj() : null);
                if (chooser.showOpenDialog(OpcUaPanel.this) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                File file = chooser.getSelectedFile();
                try {
                    // The whole file is read as UTF-8; isCert picks whether cert or key receives
                    // it.
                    String text = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                    if (isCert) {
                        cert = text;
                    } else {
                        key = text;
                    }
                    // Set only after a successful read; on IOException the held text and the label
                    // stay as they were.
                    field.setText(file.getName());
                } catch (IOException ex) {
                    data.printStackTrace(ex);
                }
            }
        });
        panel.add(field, BorderLayout.CENTER);
        panel.add(button, BorderLayout.EAST);
        return panel;
    }

    @Override
    public ProjectData.spojeniPlc getData() {
        ProjectData.spojeniPlc data = newData();
        data.path = jTextFieldIP.getText().trim();
        data.opcuaUser = jTextFieldUser.getText().trim();
        // getPassword returns a char array, turned into the string the connection stores.
        data.opcuaPass = new String(jPasswordField.getPassword());
        data.opcuaCert = cert;
        data.opcuaKey = key;
        return data;
    }

    /** Clears the login and the certificate and key. */
    @Override
    public void setDefault() {
        // Endpoint and alias are kept.
        jTextFieldUser.setText("");
        jPasswordField.setText("");
        cert = null;
        key = null;
        jTextFieldCert.setText("");
        jTextFieldKey.setText("");
    }
}
