/*
 * Lets a user browse the tags of an OPC connection from the project, pick one or, in checkbox
 * mode, several, and read a single tag's value. Each browse or read runs the external browser
 * command built by buildCommand on a worker thread and parses its text output. Tree nodes are
 * filled from that output, and Swing updates are queued on the event thread. A separate path,
 * openTCP, getTags and closeTCP, starts the browser as a helper listening on local port 8082 and
 * exchanges JSON requests with it over one socket. Callers must close every socket openTCP returns
 * with closeTCP so the helper process is ended.
 */
package org.renvimex.datamodule.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.lang3.StringUtils;
import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.events.OpcEventListener;
import org.renvimex.datamodule.project.Project;
import org.renvimex.datamodule.tagpanel.AnimTagJPanel;

public class OpcJPanel extends javax.swing.JPanel {

    /**
     * Supplies the "TagsNo", "Reading", "TYPE-VALUE" and "OpcJPanel.jLabelValue.text" texts used
     * for status and value labels.
     */
    private ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/datamodule/dialog/Bundle");
    /**
     * The root is created during field initialization, before the constructor sets dirIcon, so its
     * first user object has a null icon. Each connection load replaces that object with a node
     * carrying rootIcon and the alias.
     */
    private final DefaultMutableTreeNode root = new DefaultMutableTreeNode(new nodeData());  
    /**
     * Field initializers run before the constructor body, so the model already exists when
     * initComponents builds jTreeDir over it.
     */
    private final DefaultTreeModel treeModel = new DefaultTreeModel(root);    
    /**
     * Alias of the connection whose tree is loaded; onConnectionChanged skips reloading when the
     * combo selection equals it, and the refresh label clears it to force a reload.
     */
    private String alias = "";
    /**
     * Connection settings copied from the selected connection by onConnectionChanged; buildCommand
     * and openTCP read them. user holds "name:password" or is empty, and opcuaCert and opcuaKey
     * are file names relative to the project path.
     */
    private String path = "";
    private String user = "";
    private String opcuaCert = "";
    private String opcuaKey = "";
    private Project project = null;
    /**
     * True while the connection-change worker runs; tree clicks then start no node load.
     */
    private boolean block = false;
    /**
     * True while a tree load runs; onConnectionChanged and tree clicks check it so a second load
     * is not started on top of one in progress.
     */
    private boolean readed = false;
    /**
     * Checkbox mode: the renderer adds a checkbox to each row, clicks near a row's left edge
     * toggle selection, and the selected-tag count is shown.
     */
    private boolean isBox = false;   
    
    private final List<OpcEventListener> listeners = new ArrayList<>();    
    /**
     * Static, so it is shared by every panel: it remembers the last connection loaded so a new
     * panel can preselect it.
     */
    private static String lastAlias = "";   
    
    /**
     * Stays true while the constructor fills the combo, so the item events that fills cause make
     * onConnectionChanged return at once.
     */
    private boolean start = true;
    
    private Icon rootIcon = null;
    private Icon dirIcon = null;    
    private Icon fileIcon = null;
    /**
     * Helper process started by openTCP; openTCP kills any earlier one, and closeTCP or a failed
     * openTCP ends it and clears the field.
     */
    private Process process = null;
    /**
     * Optional; when a tag is chosen it receives the client properties "__tag__" and "__conn__"
     * holding the tag and connection alias.
     */
    private AnimTagJPanel animTagJPanel;
    
    public OpcJPanel(Project project, String aliasConn, boolean isBox, AnimTagJPanel animTagJPanel) {
        // Must run first, because the combo, tree and labels used below are created there.
        initComponents();
        this.project = project;
        this.isBox = isBox;
        this.animTagJPanel = animTagJPanel;
        
        rootIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/root.png"));
        dirIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/dir.png"));        
        fileIcon = new ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/tag.png"));
        
        // Preselection order: the requested aliasConn if it is among the OPC connections, else the
        // last loaded alias, else the first item. For example, with connections PLC1 and PLC2,
        // aliasConn "PLC3" and lastAlias "PLC2", PLC2 is selected.
        boolean found = false;
        String lastAlias0 = OpcJPanel.lastAlias;
                
        // Drops the placeholder items initComponents put in the model before the project's
        // connection aliases are added.
        jComboBoxOPC.removeAllItems();
        for (ProjectData.spojeniAll sp : project.getData().getSpojeniOPC()) {               
            jComboBoxOPC.addItem(sp.getAlias());
            if (aliasConn != null) {
                if (aliasConn.equals(sp.getAlias())) {
                    found = true;
                }
            }
        }
        if (found) {
            jComboBoxOPC.setSelectedItem(aliasConn);
        } else {
            // For a non-editable combo box, setSelectedItem with an alias no longer in the list
            // leaves the current selection unchanged.
            if (!lastAlias0.isEmpty()) {
                jComboBoxOPC.setSelectedItem(lastAlias0);
            } else if (jComboBoxOPC.getItemCount() > 0) {
                // With no saved alias this selects the first connection; a project with no OPC
                // connections leaves the combo empty.
                jComboBoxOPC.setSelectedIndex(0);
            }
        }
        
        // The root row shows the alias; the custom renderer draws names, icons and checkboxes, and
        // single selection lets one clicked node drive the tag field.
        jTreeDir.setRootVisible(true);
        jTreeDir.setCellRenderer(new FileTreeCellRenderer());
        
        jTreeDir.setSelectionInterval(0, 0);        
        jTreeDir.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        
        // Item events fired while the combo was filled were ignored, so the first load is started
        // here explicitly after both flags are cleared.
        start = false;    
        readed = false;
        onConnectionChanged();
    }        
    
    /**
     * Synchronized and duplicate-checked by equals, so adding the same listener twice keeps one
     * entry.
     */
    public synchronized void addOpcEventListener(OpcEventListener listener) {
        if(!listeners.contains(listener)) { 
            listeners.add(listener); 
        }
    }
    
    /**
     * Combines the tag field with the connection alias, for example "Level" with "PLC1" gives
     * "Level@PLC1". Returns null for an empty field or when any exception occurs.
     */
    public String getSelTag() {
        try {            
            String tag = jTextFieldTag.getText();   
            if (tag == null || tag.isEmpty()) return null;
            return tag + "@" + (String)jComboBoxOPC.getSelectedItem();
        } catch (Exception ex) {return null;}        
    }
    
    /**
     * Null when the combo is empty, which happens for a project with no OPC connections.
     */
    public String getConnection() {return (String)jComboBoxOPC.getSelectedItem();}
    
    /**
     * Walks the tree from the root and returns the checked tag nodes in depth-first pre-order. An
     * empty list is returned if the walk fails.
     */
    public List<nodeData> getSelectedTags() {
        List<nodeData> res = new LinkedList<>();
        try {
            DefaultMutableTreeNode root;
            if (this.root != null) {
                root = this.root;
            } else {
                root = (DefaultMutableTreeNode)jTreeDir.getSelectionPath().getLastPathComponent();
            }
            collectSelectedTags(root, res);  
        } catch (Exception ex) {}
        return res;
    }
    
    /**
     * A node is collected when it is checked, carries the tag icon, and its trimmed tag and alias
     * are both non-empty; folder-icon nodes are never collected, but their children are still
     * visited.
     */
    private void collectSelectedTags(DefaultMutableTreeNode node, List nodes) {
        try {
            nodeData nd = (nodeData)node.getUserObject();
            // The icon field is compared to the shared fileIcon instance, which also serves as the
            // marker that a node is a tag.
            if (nd.selected && nd.icon.equals(fileIcon)) {
                String tagName = nd.tag.trim();
                String aliasName = nd.alias.trim();
                if (tagName != null && !tagName.isEmpty() && aliasName != null && !aliasName.isEmpty()) {
                    nodes.add(nd);
                }
            }
            for (int i = 0; i < node.getChildCount(); i++) {
                collectSelectedTags((DefaultMutableTreeNode)node.getChildAt(i), nodes);
            }
        } catch (Exception ex) {data.printStackTrace(ex);}
    }    
    
    /**
     * Starts the helper with "-S 8082", connects a socket to it and sends a connect request. Each
     * of those three steps gets one retry, and the socket is returned only once a reply contains
     * "Connect OK". Every failure path closes the socket, ends the helper and returns null.
     */
    public Socket openTCP() {
        Socket socket = null;
                        
        // Any helper left from an earlier call is killed first, so a new one can take port 8082.
        if (process != null) {
            if (ProjectData.DEBUG) System.out.println("............ process neni null");
            try {process.destroyForcibly();}
            catch (Exception ex) {}
            process = null;
        }
        
        try {
            String opcBin = new Utility().getOpcBrowserBin();
            String cmd = opcBin + " -S 8082";
            process = new Utility().getProcess(cmd);
            // A helper that has exited within 100 ms counts as failed and is started once more; if
            // the second one has also died, the method gives up.
            try {Thread.sleep(100);} catch (InterruptedException ex) {}
            if (!process.isAlive()) {
                if (ProjectData.DEBUG) System.out.println("............ nenabehl 1.process");
                process.destroy();
                process = new Utility().getProcess(cmd);
            }
            if (!process.isAlive()) {
                if (ProjectData.DEBUG) System.out.println("............ nenabehl 2.process");
                process.destroy();
                process = null;
                return null;
            }
            // connectSocket returns null when the connection is refused, which can happen if the
            // helper is not listening yet, so one immediate second attempt is made.
            socket = connectSocket();   
            if (socket == null || !socket.isConnected()) {
                if (socket != null) socket.close();
                socket = connectSocket();   
            }
            if (socket != null && socket.isConnected()) {                
                // The connect request sends the same user, certificate and key as buildCommand
                // passes on the command line. The path is inserted without JSON escaping, so a
                // quote or backslash in it changes the request.
                String certFile = opcuaCert.isEmpty() ? "" : project.getPathProj() + File.separator + opcuaCert;
                String keyFile = opcuaKey.isEmpty() ? "" : project.getPathProj() + File.separator + opcuaKey;
                String connectReq = "{" + "\"cmd\":\"connect\"," + "\"path\":\"" + path + "\"," + "\"opcuauserpass\":\"" + jsonEscape(user) + "\"," + "\"opcuacert\":\"" + jsonEscape(certFile) + "\"," + "\"opcuakey\":\"" + jsonEscape(keyFile) + "\"}";
                // sendRequest waits up to about 5 s for the reply. An empty reply, which also
                // results from an I/O error, fails the "Connect OK" test and leads to the single
                // retry.
                String response = sendRequest(socket, connectReq, true);
                if (ProjectData.DEBUG) System.out.println("...... odpoved: " + response);   
                if (!response.contains("Connect OK")) {
                    response = sendRequest(socket, connectReq, true);
                    if (ProjectData.DEBUG) System.out.println("...... odpoved: " + response);   
                }
                if (response.contains("Connect OK")) {
                    return socket;
                }
                socket.close();
                socket = null;
            }            
            if (socket != null) socket.close();
        } catch (IOException ex) {}
        
        // Reached after a failed connect reply or an IOException, which is swallowed here, so the
        // helper never outlives a call that returns null.
        if (process != null) {
            process.destroy();
            process = null;
        }
        
        return null;
    }
    
    /**
     * Sends "disconnect" and waits for its reply, sends "quit" without waiting, closes the socket,
     * then ends the helper. The helper is ended even when the socket is null.
     */
    public void closeTCP(Socket socket) {
        if (socket != null) {
            String response = sendRequest(socket, "{" + "\"cmd\":\"disconnect\"}", true);
            if (ProjectData.DEBUG) System.out.println("...... odpoved: " + response);   
            response = sendRequest(socket, "{" + "\"cmd\":\"quit\"}", false);
            try {
                if (socket != null) socket.close();    
            } catch (IOException ex) {data.printStackTrace(ex);}
        }
        
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
    
    /**
     * The tags text goes unchanged between JSON array brackets, so callers pass names already
     * quoted and comma-separated. For example, "\"A\",\"B\"" yields
     * {"cmd":"read","tags":["A","B"]}. A reply not starting with {"status":1, is retried once. The
     * result is "" for a null or unconnected socket.
     */
    public String getTags(Socket socket, String tags) {
        String response = "";
        try {
            if (socket != null && socket.isConnected()) {                
                response = sendRequest(socket, "{" + "\"cmd\":\"read\",\"tags\":[" + tags + "]}", true);
                if (ProjectData.DEBUG) System.out.println("...... odpoved: " + response);   
                if (!response.startsWith("{\"status\":1,")) {
                    response = sendRequest(socket, "{" + "\"cmd\":\"read\",\"tags\":[" + tags + "]}", true);
                    if (ProjectData.DEBUG) System.out.println("...... odpoved: " + response);   
                }
            }            
        } catch (Exception ex) {data.printStackTrace(ex);}
        return response;
    }
    
    /**
     * Backslashes are doubled before quotes are escaped. If the order were reversed, the backslash
     * added in front of each quote would itself be doubled. Example: a"b\c becomes a\"b\\c. No
     * other characters are changed.
     */
    private static String jsonEscape(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
    
    /**
     * Connects to the loopback address on the port openTCP passes to the helper with -S; returns
     * null when the connection fails.
     */
    private static Socket connectSocket() {
        Socket sck = null;
        try {                        
            sck = new Socket("127.0.0.1", 8082);
        } catch (IOException ex) {data.printStackTrace(ex);}        
        return sck;
    }
    
    /**
     * Writes the request using the platform default charset, then, if asked, polls for a reply.
     * With readResponse false it returns "" right after the write. Any I/O or other exception also
     * yields "".
     */
    private static String sendRequest(Socket socket, String request, boolean readResponse) {
        String sResponse = "";
        if (socket != null && socket.isConnected()) {
            try {                
                System.out.println(".... dotaz: " + request);
                OutputStream outStream;
                InputStream inStream;                
                try {
                    outStream = socket.getOutputStream();
                    inStream = socket.getInputStream();
                    outStream.write(request.getBytes());        
                    
                    if (readResponse) {                           
                        boolean loaded = false;
                        int availableNotZero = 0;

                        // The loop sleeps 10 ms per pass for at most 500 passes, about 5 s. If no
                        // byte ever arrives, it runs the full time and returns "".
                        for (int i = 0; !loaded && i < 500; i++) {
                            
                            try {Thread.sleep(10);} catch (InterruptedException ex) {}  
                            
                            if (inStream.available() > 0) {
                                availableNotZero = 1; // meni-li se velikost != 0, tak uz je v prubehu cteni dat.
                                // The buffer is sized to the bytes available at that moment; each
                                // chunk is decoded separately with the default charset and
                                // appended.
                                byte[] buffer = new byte[inStream.available()]; 
                                inStream.read(buffer);
                                sResponse += new String(buffer);
                            } else { // jakmile metoda vraci v nekolika iteracich 0 a uz probehlo nacitani dat, tak jse zjevne vse nactene a lze koncit
                                // The counter is set to 1 on each pass that reads data. It reaches
                                // 10 after nine empty passes in a row, about 90 ms of quiet, and
                                // the reply is then taken as complete.
                                if (availableNotZero > 0) {
                                    availableNotZero++;
                                    if (availableNotZero >= 10) {
                                        loaded = true;
                                    }
                                }                        
                            }
                        }                            
                    }  

                } catch (IOException ex) {data.printStackTrace(ex); sResponse = "";}      

            } catch (Exception ex) {data.printStackTrace(ex); sResponse = "";} 
        }
        return sResponse;
    }
    
    /**
     * Builds the path from the root to the node and expands it. nodeReaded queues this call on the
     * event thread after the node's children have been queued.
     */
    public void expandNode(DefaultMutableTreeNode node) {
        try {
            TreeNode[] tn = node.getPath();
            if (tn != null) {
                TreePath tp = new TreePath(tn);
                jTreeDir.setExpandsSelectedPaths(true);
                jTreeDir.expandPath(tp);
            }
        } catch (Exception ex) {data.printStackTrace(ex);}
    }
    
    /**
     * Assembles the browser command from getOpcBrowser followed by the quoted path, then -u user,
     * -t tag, -F certificate and -K key, each only when non-empty. For example, path P, user u:p
     * and tag T append "P" -u "u:p" -t "T". Returns null or empty when getOpcBrowser gives
     * nothing. nodeReaded adds -b to browse, while readTagValue uses the command as it is to read.
     */
    private String buildCommand(String tag) {
        String cmd = null;

        cmd = new Utility().getOpcBrowser();
        if (cmd != null && !cmd.isEmpty()) {        
            if (!tag.isEmpty()) tag = quoteArg(tag);
            cmd += path.isEmpty() ? path : quoteArg(path);
            if (!user.isEmpty()) cmd += " -u " + quoteArg(user);
            if (!tag.isEmpty()) cmd += " -t " + tag;
            // Certificate and key paths are resolved under the project directory, for example
            // PLC1.cer there for alias PLC1.
            if (!opcuaCert.isEmpty()) cmd += " -F " + quoteArg(project.getPathProj() + File.separator + opcuaCert);
            if (!opcuaKey.isEmpty()) cmd += " -K " + quoteArg(project.getPathProj() + File.separator + opcuaKey);
        }

        return cmd;
    }
    
    /**
     * Wraps a value in double quotes and escapes embedded quotes. On macOS and Linux it also
     * escapes backslash, $ and backtick, which a shell would otherwise interpret inside double
     * quotes. For example, on Linux a$b"c becomes "a\$b\"c".
     */
    private static String quoteArg(String value) {
        if (OS.isMacOSX() || OS.isLinux()) {
            value = value.replace("\\", "\\\\").replace("$", "\\$").replace("`", "\\`");
        }
        return "\"" + value.replace("\"", "\\\"") + "\"";
    }
    
    /**
     * Finds the connection matching the combo selection and, unless it is already loaded or a load
     * is running, copies its settings and reloads the whole tree on a worker thread. It returns
     * early while the constructor runs and when no connection matches.
     */
    private void onConnectionChanged() {  
        if (start) return;
        
        jLabelSelectedNo.setText("");

        ProjectData.spojeniAll sp = null;
        for (ProjectData.spojeniAll x : project.getData().getSpojeniOPC()) {               
            if (x.getAlias().equals((String)jComboBoxOPC.getSelectedItem())) {
                sp = x;
                break;
            }
        }
        if (sp == null) return;

        // Combo events can call this several times for one change; the alias check and the readed
        // flag stop those repeats from starting extra loads.
        if (sp.getAlias().equals(alias) || readed) return;

        try {                            
            // Recorded before the load runs, so a later panel preselects this alias even if
            // browsing it fails.
            lastAlias = sp.getAlias();

            // Set on the calling thread before the worker starts, so an event arriving before the
            // worker begins still sees a load in progress.
            readed = true;
            alias = sp.getAlias();
            path = sp.spojPlc.path;

            if (sp.spojPlc.opcuaUser != null && !sp.spojPlc.opcuaUser.isEmpty()) {
                // Joins name and password with a colon; a null password gives "name:". For
                // example, op and pw give "op:pw".
                user = sp.spojPlc.opcuaUser + ":" + (sp.spojPlc.opcuaPass == null ? "" : sp.spojPlc.opcuaPass);
            } else {
                user = "";
            }
            // Only whether a certificate or key is configured matters here: the file names are
            // always the alias plus ".cer" or ".key", for example PLC1.cer and PLC1.key.
            opcuaCert = sp.spojPlc.opcuaCert != null && !sp.spojPlc.opcuaCert.isEmpty() ? sp.getAlias() + ".cer" : "";
            opcuaKey = sp.spojPlc.opcuaKey != null && !sp.spojPlc.opcuaKey.isEmpty() ? sp.getAlias() + ".key" : "";   

            new Thread(new Runnable() { public void run() { 

                block = true;

                try {    
                    // The tree is changed on the event thread, in the order of the calls here.
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        root.removeAllChildren();
                        // The root gets an empty tag, so buildCommand omits -t and the browse
                        // starts at the server's top level; the alias serves as both displayed
                        // name and tooltip.
                        root.setUserObject(new nodeData("", "", alias, alias, rootIcon));    
                    }});
                    // Runs on this worker and blocks while the external browser runs; its queued
                    // tree changes come before the model reload queued next.
                    nodeReaded(root);
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        treeModel.reload(root);
                        jTreeDir.setSelectionInterval(0, 0);
                    }});

                } catch (Exception ex) {}

                block = false;
                // Cleared again after nodeReaded's own reset, so the flags are free even if the
                // load threw.
                readed = false;
            } }).start();

        } catch (Exception ex) {data.printStackTrace(ex);}       
    }
            
    /**
     * Replaces the children of node with the browse output for its tag. Runs on a worker thread
     * and changes Swing components and the tree on the event thread. The readed flag is set for
     * the whole run so clicks and connection changes are ignored until it ends.
     */
    private void nodeReaded(DefaultMutableTreeNode node) {
        // Locks the tree and read button and shows the progress bar for the load; it also clears
        // the tag field and the panel's "__tag__" property, since no tag is chosen yet.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            jTreeDir.setEnabled(false);
            jButtonReadTag.setEnabled(false);
            jProgressBarLoad.setVisible(true);
            jLabelSelectedNo.setVisible(false);
            jLabelTreeInfo.setVisible(false);
            jProgressBarLoad.setIndeterminate(true);
            jLabelValuePopis.setVisible(false);
            jLabelValue.setVisible(false);
            jTextFieldTag.setText("");

            if (animTagJPanel != null) animTagJPanel.putClientProperty("__tag__", ""); 
        }});

        // Set here as well, so callers that start a load directly are also covered by the busy
        // check.
        readed = true;
        
        try {  

            SwingUtilities.invokeLater(new Runnable() { public void run() {
                node.removeAllChildren();
            }});
            nodeData nd = (nodeData)node.getUserObject();         
            // A node's tag becomes the -t argument, so browsing a node lists the children of that
            // tag.
            String cmd = buildCommand(nd.tag);
            if (cmd != null && !cmd.isEmpty()) {

                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    jLabelTreeInfo.setText("");

                    // When the node is a tag, its tag is put into the field and handed to the
                    // animation panel with the current connection. The value label is reset to its
                    // default text.
                    if (nd.icon.equals(fileIcon)) {
                        jTextFieldTag.setText(nd.tag); 
                        if (animTagJPanel != null) {
                            animTagJPanel.putClientProperty("__tag__", nd.tag); 
                            animTagJPanel.putClientProperty("__conn__", (String)jComboBoxOPC.getSelectedItem()); 
                        }
                        jLabelValue.setText(bundle.getString("OpcJPanel.jLabelValue.text"));
                    }
                }});

                String opcError = "";
                // The -b flag asks the browser to list child nodes instead of reading a value.
                cmd += " -b";

                if (ProjectData.DEBUG) System.out.println("...... cmd: " + cmd);

                Process opc = new Utility().getProcess(cmd);
                // Returns after at most 5 s whether or not the process has ended; reading then
                // continues until its output is closed.
                opc.waitFor(5, TimeUnit.SECONDS);
                BufferedReader in = new BufferedReader( new InputStreamReader( opc.getInputStream(), "UTF-8" ));
                String line;

                List<nodeData> files = new ArrayList<>();
                List<nodeData> directories = new ArrayList<>(); 

                // Node lines are parsed only after the header "List of root node:". nodesFound
                // records that at least one such line came. opcErrorInfo stops parsing after the
                // first error or a header count of zero or less.
                boolean nodeInfoBegin = false;
                boolean nodesFound = false;
                boolean opcErrorInfo = false;
                try {
                    while ((line = in.readLine()) != null) {

                        if (ProjectData.DEBUG) System.out.println(line);     

                        if (!opcErrorInfo) {
                            if (line.trim().startsWith("ERROR: ")) {
                                opcError = line;
                                opcErrorInfo = true;
                            }
                            if (nodeInfoBegin) {
                                nodesFound = true;
                                String lineInfo = line;
                                // A trailing " 1" or " 2" marks the node kind and is removed
                                // before the name is split off.
                                if (line.endsWith(" 1")
                                    || line.endsWith(" 2")) {
                                    lineInfo = lineInfo.substring(0, lineInfo.length() - 2);
                                }
                                // The last parenthesized text becomes the alias, and it is cut
                                // from the end together with " (" and ")", three characters in
                                // all. Example: "A17 (Tank.Level) 2" drops " 2" to give a length
                                // of 16, then 16 − 10 − 3 = 3, so the tag is "A17" and the alias
                                // "Tank.Level".
                                String[] sp = StringUtils.substringsBetween(lineInfo, "(", ")");
                                String sublabel = "";
                                if (sp != null && sp.length > 0) {
                                    sublabel = sp[sp.length - 1];
                                    lineInfo = lineInfo.substring(0, lineInfo.length() - sublabel.length() - 3);
                                }
                                nodeData sn = new nodeData();
                                sn.tag = lineInfo;
                                sn.path = nd.path;
                                sn.name = sublabel;
                                sn.alias = sublabel;
                                // Lines ending " 1" get the folder icon and are added in output
                                // order. All other lines get the tag icon, and those ending " 2"
                                // are sorted and added after them. Lines with neither marker keep
                                // output order in the first group.
                                sn.icon = line.endsWith(" 1") ? dirIcon : fileIcon;  

                                // When the child's alias starts with the parent's path plus name,
                                // the name becomes the rest. Example: parent name "Tank" with
                                // child alias "Tank:Level" gives path "Tank" and name ":Level",
                                // which the renderer shows as "Level".
                                String _path = nd.path + nd.name;
                                if (_path.endsWith("\"")) _path = _path.substring(0, _path.length() - 1);
                                if (sublabel.startsWith(_path)) {
                                    sn.path = _path;
                                    sn.name = sublabel.substring(sn.path.length());
                                }  

                                if (line.endsWith(" 2")) directories.add(sn); else files.add(sn);
                            } else {
                                // A header whose last parenthesized value is zero or negative
                                // means no nodes, so parsing stops; a non-numeric value is ignored
                                // and parsing goes on.
                                if (line.trim().startsWith("List of root node:")) {
                                    String[] sp = StringUtils.substringsBetween(line, "(", ")");                                    
                                    if (sp != null && sp.length > 0) {
                                        try {
                                            Integer nodeCnt = Integer.valueOf(sp[sp.length - 1]);
                                            if (nodeCnt <= 0) opcErrorInfo = true;
                                        } catch (NumberFormatException ex) {}
                                    }
                                    nodeInfoBegin = true;
                                } else if (line.trim().startsWith("ERROR: Browse: '")) {
                                    opcError = line;
                                    opcErrorInfo = true;
                                }
                            }
                        }
                    }
                    
                } catch (IOException ex) {data.printStackTrace(ex);}                

                // Seradeni
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    // Queued after the removal of the old children, so the event thread adds the
                    // new ones to an emptied node.
                    for (nodeData f : files) node.add(new DefaultMutableTreeNode(f));
                }});
                // Names are normalized the same way the renderer shows them, then compared
                // ignoring case. A name ending in a quote loses that quote and one leading colon
                // and quote, so :"Pump" compares as Pump. Otherwise one leading colon is dropped
                // unless the name starts with "::".
                Collections.sort(directories, new Comparator() {
                    public int compare(Object nd1, Object nd2) {
                        String n1 = ((nodeData)nd1).name;
                        if (n1.endsWith("\"")) {
                            n1 = n1.substring(0, n1.length() - 1);
                            if (n1.startsWith(":")) n1 = n1.substring(1);
                            if (n1.startsWith("\"")) n1 = n1.substring(1);
                        } else {
                            if (n1.startsWith(":")) if (!n1.startsWith("::")) n1 = n1.substring(1);
                        }
                        String n2 = ((nodeData)nd2).name;
                        if (n2.endsWith("\"")) {
                            n2 = n2.substring(0, n2.length() - 1);
                            if (n2.startsWith(":")) n2 = n2.substring(1);
                            if (n2.startsWith("\"")) n2 = n2.substring(1);
                        } else {                            
                            if (n2.startsWith(":")) if (!n2.startsWith("::")) n2 = n2.substring(1);
                        }
                        return n1.compareToIgnoreCase(n2);
                     }
                });
                // Added after the unsorted group, so that group always comes first under the node.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    for (nodeData d : directories) node.add(new DefaultMutableTreeNode(d));
                }});
                
                try { in.close(); } catch (IOException ex) {}

                // Any error text is cleared once node lines were read, and the node is expanded to
                // show them; otherwise the error, or "", is shown under the tree.
                if (nodeInfoBegin && nodesFound) {
                    opcError = "";
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        expandNode(node);
                    }});
                }

                // Copied to a final local so the queued Runnable can read it.
                final String treeInfo = opcError;
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    jLabelTreeInfo.setText(treeInfo);
                }});
            }

        } catch (UnsupportedEncodingException | InterruptedException ex) {data.printStackTrace(ex);}

        // The flag is reset even when the command was empty or failed to start, so the tree
        // accepts clicks again.
        readed = false;

        SwingUtilities.invokeLater(new Runnable() { public void run() {
            jTreeDir.setEnabled(true);
            // A toggle count of 0 keeps clicks from expanding or collapsing nodes by themselves;
            // clicks load children and expandNode opens the node instead.
            jTreeDir.setToggleClickCount(0);  
            jButtonReadTag.setEnabled(!jTextFieldTag.getText().isEmpty());
            jProgressBarLoad.setIndeterminate(false);
            jProgressBarLoad.setVisible(false);
            jLabelSelectedNo.setVisible(true);
            jLabelTreeInfo.setVisible(true);

            // A one-shot 100 ms timer revalidates and repaints the tree after the renderer's
            // delayed 10 ms width updates have run.
            Timer timer = new Timer(100, new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    jTreeDir.revalidate();
                    jTreeDir.repaint();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }});
    }    
    
    /**
     * Runs the browser with -t tag and no -b, and returns the text after the last " = " of a
     * "Readed tag:" line. Returns null when no such line comes, the value is empty, or a later
     * status line reports failure. Example: "Readed tag: T type (3) value = 42" returns "42" and
     * puts "MINT" in tagTypeReturn.
     */
    public String readTagValue(String tagName, List<String> tagTypeReturn) {
        String response = null;
        try {                     
            String cmd = buildCommand(tagName);
            if (cmd != null && !cmd.isEmpty()) {    
                if (ProjectData.DEBUG) System.out.println("........ read opc value: " + cmd);
                Process opc = new Utility().getProcess(cmd);
                opc.waitFor(5, TimeUnit.SECONDS);
                BufferedReader in = new BufferedReader( new InputStreamReader( opc.getInputStream(), "UTF-8" ));
                String line;                
                try {
                    while ((line = in.readLine()) != null) {
                        if (ProjectData.DEBUG) System.out.println(line);     
                        if (line.trim().startsWith("Readed tag:")) {
                            if (!line.endsWith(" = ")) {
                                String[] sp = line.trim().split(" = ");
                                if (sp != null) {
                                    if (sp.length > 1) {
                                        response = sp[sp.length - 1];
                                    } else {
                                        response = "";
                                    }
                                }
                                // The type is written into slot 0, so callers pass a list that
                                // already holds one element. Codes of one to three digits map to
                                // names, with 10 to 999 giving "MUNKNOWN"; a non-numeric code
                                // leaves the slot unchanged.
                                if (tagTypeReturn != null && !tagTypeReturn.isEmpty()) {
                                    String nb = StringUtils.substringBetween(line, "type (", ") value = ");
                                    if (nb != null) {
                                        if (nb.trim().matches("^[0-9]{1,3}$")) {
                                            switch (nb.trim()) {
                                                case "0": tagTypeReturn.set(0, "MBYTE"); break;
                                                case "1": tagTypeReturn.set(0, "MCHAR"); break;
                                                case "2": tagTypeReturn.set(0, "MWORD"); break;
                                                case "3": tagTypeReturn.set(0, "MINT"); break;
                                                case "4": tagTypeReturn.set(0, "MDWORD"); break;
                                                case "5": tagTypeReturn.set(0, "MDINT"); break;
                                                case "6": tagTypeReturn.set(0, "MREAD"); break;
                                                case "7": tagTypeReturn.set(0, "MSTRING"); break;
                                                case "8": tagTypeReturn.set(0, "MINT64"); break;
                                                case "9": tagTypeReturn.set(0, "MS5TIME"); break;
                                                default:  tagTypeReturn.set(0, "MUNKNOWN"); break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (line.trim().startsWith("ERROR: ")) {
                            // Error lines are shown directly in the value label.
                            jLabelValue.setText(line.trim());
                        } else {
                            // Lines are processed in order, so a status line other than "READED)"
                            // clears a value read earlier in the output.
                            if (line.trim().trim().startsWith("(read status ")) { 
                                String status = line.trim().substring("(read status ".length());
                                if (!status.startsWith("READED)")) {
                                    response = null;
                                }
                            }
                        }
                    }                    
                } catch (IOException ex) {data.printStackTrace(ex);}                
                try { in.close(); } catch (IOException ex) {}
            }
        } catch (IOException | InterruptedException ex) {data.printStackTrace(ex);}
        return response;
    }
    
    /**
     * Sets the check flag on the node and all its loaded descendants. In checkbox mode it then
     * recounts checked tags across the whole tree for the count label; if the count fails, the
     * label shows 0. Example: checking a folder with three loaded tag children shows 3, because
     * folders themselves are not counted.
     */
    private void setNodeSelected(DefaultMutableTreeNode x, boolean selected) {
        if (x != null) {
            try {
                nodeData nd = (nodeData)x.getUserObject();   
                nd.selected = selected;
                for (int i = 0; i < x.getChildCount(); i++) setNodeSelected((DefaultMutableTreeNode)x.getChildAt(i), selected);
            } catch (Exception ex) {}
        }
        if (isBox) {
            boolean setNo = false;
            try {
                List<nodeData> l = getSelectedTags();
                if (l != null) {
                    jLabelSelectedNo.setText(String.format(bundle.getString("TagsNo"), l.size()));
                    setNo = true;
                }
            } catch (Exception ex) {}
            if (!setNo) jLabelSelectedNo.setText(String.format(bundle.getString("TagsNo"), 0));            
        }        
    }   
    
    /**
     * An inner class, so the default icon can read the panel's dirIcon. tag is what buildCommand
     * passes with -t. alias is the full label shown as a tooltip. path and name are its split form
     * for display. icon also marks the kind, since fileIcon means a tag.
     */
    public class nodeData {
        public String tag = "";
        public String path = "";
        public String name = "";
        public String alias = "";
        public Boolean selected = false;       
        public Icon icon = dirIcon;   
        
        public nodeData() {}
        public nodeData(String tag, String path, String name, String alias, Icon icon) {
            this.tag = tag;
            this.path = path;
            this.name = name;
            this.alias = alias;
            this.icon = icon;
        }
    }    
    
    /**
     * One panel, holding an optional checkbox and a label, is reused to paint every row, so all
     * row state is set again on each call.
     */
    private class FileTreeCellRenderer extends DefaultTreeCellRenderer{
        private final JCheckBox box;
        private final JLabel label;
        private final JPanel panel;
        public FileTreeCellRenderer() {
            panel = new JPanel();
            panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
            box = new JCheckBox();
            box.setOpaque(true);
            label = new JLabel();
            label.setOpaque(true);
            if (isBox) panel.add(box);
            panel.add(label);
            panel.setBackground(jTreeDir.getBackground());
        }
    
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {            
        
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;   
            nodeData nd;
            
            try {
                nd = (nodeData)node.getUserObject();    
            } catch (Exception ex) {
                // A node whose user object is not a nodeData is drawn with default empty values
                // instead of failing.
                nd = new nodeData();   
            } 
            
            // Same normalization as the directory comparator, so the order and the shown names
            // agree.
            String name = nd.name;
            if (name.endsWith("\"")) {
                name = name.substring(0, name.length() - 1);
                if (name.startsWith(":")) name = name.substring(1);
                if (name.startsWith("\"")) name = name.substring(1);
            } else {
                if (name.startsWith(":")) if (!name.startsWith("::")) name = name.substring(1);
            }
            
            label.setText(name); 
            if (selected){
                label.setBackground(backgroundSelectionColor);
                label.setForeground(textSelectionColor);
            } else{
                label.setBackground(backgroundNonSelectionColor);
                label.setForeground(textNonSelectionColor);
            }               
            
            label.setIcon(nd.icon);
            box.setSelected(nd.selected);
            this.setToolTipText(nd.alias);
            
            // Reserves 19 px when the vertical scrollbar is visible and 38 px otherwise. After 10
            // ms the panel's preferred width becomes tree width − level × 19 − reserved. Example:
            // a 400 px tree, a level 2 node and a visible scrollbar give 400 − 38 − 19 = 343.
            final int reserved = jScrollPaneDir.getVerticalScrollBar().isVisible() ? 19 : 38;
            Timer timer = new Timer(10, new ActionListener() {
                private DefaultMutableTreeNode treeNode;
                private int indent;
                {
                    this.treeNode = node;
                    this.indent = reserved;
                }
                
                public void actionPerformed(ActionEvent evt) {                    
                    panel.setPreferredSize(new Dimension(outerPanel().jTreeDir.getWidth() - treeNode.getLevel() * 19 - indent, label.getHeight()));
                }
            }); 
            timer.setRepeats(false);
            timer.start(); 
            
            // Rows look disabled while a load has the tree disabled.
            label.setEnabled(jTreeDir.isEnabled());
            box.setEnabled(jTreeDir.isEnabled());            
            return panel;   
        }
        /**
         * Gives the timer's listener access to the enclosing panel's tree.
         */
        final OpcJPanel outerPanel(){
            return OpcJPanel.this;
        }
    }
 
    /**
     * Plain holders with public fields for a tag read result: a status with a list of entries,
     * each with name, type code, value and status.
     */
    public static class TagsData {
        public Integer status;
        public List<TagData> tags;
    }
    
    public static class TagData {
        public String tagName;
        public Integer type;
        public Object value;
        public String status;
    }

    /**
     * Creates the components and wires their listeners to the handlers below. The tree is built
     * over treeModel, and the combo's placeholder items are replaced by the constructor.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jComboBoxOPC = new javax.swing.JComboBox<>();
        jLabel1 = new javax.swing.JLabel();
        jProgressBarLoad = new javax.swing.JProgressBar();
        jLabelRefresh = new javax.swing.JLabel();
        jLabelTreeInfo = new javax.swing.JLabel();
        jScrollPaneDir = new javax.swing.JScrollPane();
        jTreeDir = new javax.swing.JTree(treeModel);
        jPanelTag = new javax.swing.JPanel();
        jTextFieldTag = new javax.swing.JTextField();
        jLabelValue = new javax.swing.JLabel();
        jLabelValuePopis = new javax.swing.JLabel();
        jButtonReadTag = new javax.swing.JButton();
        jLabelSelectedNo = new javax.swing.JLabel();

        setFocusable(false);
        // When an ancestor is resized, the panel takes its parent's full size.
        addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                formAncestorResized(evt);
            }
        });

        jComboBoxOPC.setMaximumRowCount(30);
        jComboBoxOPC.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        jComboBoxOPC.setFocusable(false);
        // itemStateChanged fires for both deselection and selection, so onConnectionChanged can
        // run more than once per change; its alias and readed checks prevent repeat loads.
        jComboBoxOPC.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                actionConnectionChanged();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabel1.text")); // NOI18N

        jProgressBarLoad.setIndeterminate(true);
        jProgressBarLoad.setMinimumSize(new java.awt.Dimension(10, 17));

        jLabelRefresh.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/datamodule/icon/refresh16.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jLabelRefresh, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelRefresh.text")); // NOI18N
        jLabelRefresh.setToolTipText(org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelRefresh.toolTipText")); // NOI18N
        jLabelRefresh.setFocusable(false);
        jLabelRefresh.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jLabelRefreshMouseClicked(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelTreeInfo, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelTreeInfo.text")); // NOI18N
        jLabelTreeInfo.setMaximumSize(new java.awt.Dimension(50, 17));
        jLabelTreeInfo.setMinimumSize(new java.awt.Dimension(50, 17));
        jLabelTreeInfo.setPreferredSize(new java.awt.Dimension(50, 17));

        jTreeDir.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jTreeDir.addHierarchyBoundsListener(new java.awt.event.HierarchyBoundsListener() {
            public void ancestorMoved(java.awt.event.HierarchyEvent evt) {
            }
            public void ancestorResized(java.awt.event.HierarchyEvent evt) {
                jTreeDirAncestorResized(evt);
            }
        });
        jTreeDir.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTreeDirMouseClicked(evt);
            }
        });
        jScrollPaneDir.setViewportView(jTreeDir);

        jPanelTag.setBorder(javax.swing.BorderFactory.createTitledBorder(org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jPanelTag.border.title"))); // NOI18N
        jPanelTag.setMaximumSize(new java.awt.Dimension(32767, 80));
        jPanelTag.setMinimumSize(new java.awt.Dimension(100, 80));
        jPanelTag.setPreferredSize(new java.awt.Dimension(133, 80));

        jTextFieldTag.setText(org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jTextFieldTag.text")); // NOI18N
        jTextFieldTag.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldTagKeyReleased(evt);
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabelValue, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelValue.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabelValuePopis, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelValuePopis.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jButtonReadTag, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jButtonReadTag.text")); // NOI18N
        jButtonReadTag.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReadTagActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanelTagLayout = new javax.swing.GroupLayout(jPanelTag);
        jPanelTag.setLayout(jPanelTagLayout);
        jPanelTagLayout.setHorizontalGroup(
            jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jTextFieldTag)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButtonReadTag))
                    .addGroup(jPanelTagLayout.createSequentialGroup()
                        .addComponent(jLabelValuePopis)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelValue, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addGap(2, 2, 2))
        );
        jPanelTagLayout.setVerticalGroup(
            jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTagLayout.createSequentialGroup()
                .addGap(4, 4, 4)
                .addGroup(jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jTextFieldTag, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonReadTag))
                .addGap(4, 4, 4)
                .addGroup(jPanelTagLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelValuePopis)
                    .addComponent(jLabelValue))
                .addGap(8, 8, 8))
        );

        org.openide.awt.Mnemonics.setLocalizedText(jLabelSelectedNo, org.openide.util.NbBundle.getMessage(OpcJPanel.class, "OpcJPanel.jLabelSelectedNo.text")); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelTag, javax.swing.GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jComboBoxOPC, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelRefresh))
                    .addComponent(jScrollPaneDir, javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(jProgressBarLoad, javax.swing.GroupLayout.DEFAULT_SIZE, 289, Short.MAX_VALUE)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelSelectedNo, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, 0)
                        .addComponent(jLabelTreeInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 182, Short.MAX_VALUE)
                        .addGap(5, 5, 5)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelRefresh, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jComboBoxOPC, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)))
                .addGap(2, 2, 2)
                .addComponent(jScrollPaneDir, javax.swing.GroupLayout.DEFAULT_SIZE, 233, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabelTreeInfo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBarLoad, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelSelectedNo, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(4, 4, 4)
                .addComponent(jPanelTag, javax.swing.GroupLayout.PREFERRED_SIZE, 73, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2))
        );

        // Linking heights keeps the row steady when the progress bar and info label swap
        // visibility during loads.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jLabelTreeInfo, jProgressBarLoad});
    }

    /**
     * Repainting after a resize makes the renderer recompute row widths against the new tree
     * width.
     */
    private void jTreeDirAncestorResized(java.awt.event.HierarchyEvent evt) {
        jTreeDir.repaint();
    }

    /**
     * Handles single clicks only, and ignores clicks left of the node's bounds. In checkbox mode,
     * a click within a checkbox's preferred height of the node's left edge toggles the node's
     * whole subtree. Any other click loads a childless node in the background and puts a tag node
     * into the tag field.
     */
    private void jTreeDirMouseClicked(java.awt.event.MouseEvent evt) {
        try {

            if (evt.getClickCount() != 1) return;        
            TreePath tp = jTreeDir.getPathForLocation(evt.getX(), evt.getY());		
            if (tp == null) return;
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tp.getLastPathComponent();   
            Rectangle pathBounds = jTreeDir.getPathBounds(tp);
            int x = evt.getX();
            
            if (x < pathBounds.x) return;
            
            if (isBox && x <= pathBounds.x + new JCheckBox().getPreferredSize().height) {
                
                if (isBox && x <= pathBounds.x + new JCheckBox().getPreferredSize().height) {
                    try {
                        nodeData nd = (nodeData)node.getUserObject();   
                        setNodeSelected(node, !nd.selected);                        

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {    
                                jTreeDir.repaint();
                            }
                        });
                    } catch (Exception ex) {data.printStackTrace(ex);}
                }
                
            } else {            
                if (node == null) return;
                nodeData nd = (nodeData)node.getUserObject();   
                // Node bez potomku se nacte z OPC serveru na pozadi
                if (node.getChildCount() == 0) {
                    // The flag is set on the event thread before the worker starts, so rapid
                    // clicks cannot start two loads; the worker clears it even if the load throws.
                    if (!block && !readed) {
                        readed = true;
                        new Thread(new Runnable() { public void run() {
                            try {
                                nodeReaded(node);
                            } catch (Exception ex) {}
                            readed = false;
                        }}).start();
                    }
                }
                
                // The tag field is filled at once, without waiting for the background load, and
                // the read button is enabled when the field is non-empty.
                if (nd.icon.equals(fileIcon)) {
                    jTextFieldTag.setText(nd.tag);
                    if (animTagJPanel != null) {
                        animTagJPanel.putClientProperty("__tag__", nd.tag); 
                        animTagJPanel.putClientProperty("__conn__", (String)jComboBoxOPC.getSelectedItem()); 
                    }
                    jButtonReadTag.setEnabled(!jTextFieldTag.getText().isEmpty()); 
                }        
                                    
            } 
        } catch (Exception ex) {data.printStackTrace(ex);}

    }

    /**
     * Reads the field's tag on a worker thread and shows the result as "TYPE-VALUE" with the type
     * name and value. A null result restores the default value text. The type list is seeded with
     * "" so readTagValue can set slot 0, and the type shows "" when no type line came.
     */
    private void jButtonReadTagActionPerformed(java.awt.event.ActionEvent evt) {
        
        new Thread(new Runnable() { public void run() { try {            

            jTreeDir.setEnabled(false);
            jButtonReadTag.setEnabled(false);
            jProgressBarLoad.setVisible(true);
            jLabelSelectedNo.setVisible(false);
            jLabelTreeInfo.setVisible(false);
            jProgressBarLoad.setIndeterminate(true);
            jLabelValuePopis.setVisible(true);
            jLabelValue.setVisible(true);
            jLabelValue.setText(bundle.getString("Reading"));

            List<String> types = new ArrayList<>();
            types.add("");
            String response = readTagValue(jTextFieldTag.getText(), types);

            jTreeDir.setEnabled(true);
            jButtonReadTag.setEnabled(!jTextFieldTag.getText().isEmpty());
            jProgressBarLoad.setIndeterminate(false);
            jProgressBarLoad.setVisible(false);
            jLabelSelectedNo.setVisible(true);
            jLabelTreeInfo.setVisible(true);
            
            if (response != null) {
                jLabelValue.setText(String.format(bundle.getString("TYPE-VALUE"), types.get(0), response)); 
            } else {
                jLabelValue.setText(bundle.getString("OpcJPanel.jLabelValue.text"));     
            } 

        } catch (Exception ex) {}}}).start();
        
    }

    /**
     * Clearing the alias defeats the same-connection check, so the current connection is browsed
     * again unless a load is running.
     */
    private void jLabelRefreshMouseClicked(java.awt.event.MouseEvent evt) {
        alias = "";
        onConnectionChanged();
    }

    /**
     * The read button is enabled only while the tag field has text.
     */
    private void jTextFieldTagKeyReleased(java.awt.event.KeyEvent evt) {
        jButtonReadTag.setEnabled(!jTextFieldTag.getText().isEmpty());
    }

    private void formAncestorResized(java.awt.event.HierarchyEvent evt) {
        this.setSize(this.getParent().getSize());
    }
    
    private void actionConnectionChanged() {
        onConnectionChanged();
    }
    
    /**
     * Created in initComponents and null until it runs, so the constructor calls it before
     * touching any of them.
     */
    private javax.swing.JButton jButtonReadTag;
    private javax.swing.JComboBox<String> jComboBoxOPC;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelRefresh;
    private javax.swing.JLabel jLabelSelectedNo;
    private javax.swing.JLabel jLabelTreeInfo;
    private javax.swing.JLabel jLabelValue;
    private javax.swing.JLabel jLabelValuePopis;
    private javax.swing.JPanel jPanelTag;
    private javax.swing.JProgressBar jProgressBarLoad;
    private javax.swing.JScrollPane jScrollPaneDir;
    private javax.swing.JTextField jTextFieldTag;
    private javax.swing.JTree jTreeDir;
}
