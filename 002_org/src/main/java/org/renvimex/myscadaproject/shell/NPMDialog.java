/*
 * Lets the user type an npm command and runs it as an external process on a background thread,
 * showing its combined output in the text area. The command is built from an OS-dependent
 * launcher, a --prefix option pointing at path and the user's words. The process runs in a node
 * directory under data.getDebugDir(), and that directory is also appended to the PATH. Commands
 * are kept in the project's npmListCommand history, newest first and capped at 30, and the Up and
 * Down keys browse that history. After an install or remove style command the project tree is
 * refreshed on the event thread. The thread field is shared by the Execute and Close handlers so
 * that Close can interrupt a running command.
 */
package org.renvimex.myscadaproject.shell;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.util.OS;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.myscadaproject.Utility;

/**
 * Диалог запуска консольных программ
 *
 * Dialog for running console program 
 */
public class NPMDialog extends javax.swing.JDialog {
    /**
     * Supplies the PROCESSING, COMMAND and ERROR messages shown in jTextAreaInfo. ERROR is used as
     * a format string with the exception message as its argument.
     */
    ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/shell/Bundle");

    /**
     * Каталог, передаваемый npm как --prefix
     *
     * Directory passed to npm as --prefix
     */
    String path = "";
    /**
     * Its data holds npmListCommand, the history read and written by this dialog. It is also the
     * project whose tree is refreshed after install or remove commands.
     */
    final org.renvimex.datamodule.project.Project project;
    /**
     * Поток для запуска процесса. Прерывается при закрытии диалога
     *
     * Thread for running program. It is interrupted when the dialog is closed
     */
    Thread thread = null;
    /**
     * Номер команды из списка команд (для перемотки списка команд)
     *
     * Number of command from list of commands (for scrolling list of commands)
     */
    private int listCommandPos = 0;

    /**
     * Конструктор диалога
     *
     * Dialog constructor
     * @param parent Родительское окно
     * @param modal Признак Модальности диалога
     */
    public NPMDialog(java.awt.Frame parent, boolean modal, String path, org.renvimex.datamodule.project.Project project) {
        super(parent, modal);
        final NPMDialog dialog = this;
        initComponents();
        // The listeners created in initComponents read path and project only when fired, and by
        // then both are set.
        this.path = path;
        this.project = project;
        // Puts the caret in the command field so a command can be typed at once.
        text.requestFocus();
    }

    /**
     * Этот метод вызывается из конструктора для инициализации формы.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        text = new javax.swing.JTextField();
        jButtonExecute = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextAreaInfo = new javax.swing.JTextArea();
        jButtonClose = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.title")); // NOI18N
        setMinimumSize(new java.awt.Dimension(500, 400));
        setPreferredSize(new java.awt.Dimension(600, 500));

        text.setText(org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.text.text")); // NOI18N
        text.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                try {
                    // New commands are inserted at index 0, so Down walks toward older entries and
                    // Up toward newer ones.
                    if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DOWN) {
                        // Down moves to an older entry and clamps at the last index. With 3
                        // entries at position 2, ++ gives 3, which is reset to 2. With an empty
                        // list the index becomes -1, get throws, and the catch below ignores it.
                        if ((++listCommandPos) >= project.getData().npmListCommand.size()) {
                            listCommandPos = project.getData().npmListCommand.size() - 1;
                        }
                        text.setText(project.getData().npmListCommand.get(listCommandPos));
                    } else if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_UP) {
                        // Up moves to a newer entry and stops at 0, the most recent command.
                        if ((--listCommandPos) < 0) {
                            listCommandPos = 0;
                        }
                        text.setText(project.getData().npmListCommand.get(listCommandPos));
                    }
                } catch(Exception ignored) {
                }
            }
        });

        jButtonExecute.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/Play24.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonExecute, org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.jButtonExecute.text")); // NOI18N
        jButtonExecute.setFocusPainted(false);
        jButtonExecute.setMargin(new java.awt.Insets(0, 8, 0, 8));
        jButtonExecute.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {

                // Disabled until the worker thread finishes, so this button cannot start a second
                // run meanwhile.
                jButtonExecute.setEnabled(false);
                jTextAreaInfo.setText(bundle.getString("PROCESSING"));

                try {
                    boolean find = false;
                    // An identical entry is not duplicated; it only becomes the current history
                    // position and keeps its place in the list.
                    for (int i = 0; i < project.getData().npmListCommand.size(); i++) {
                        if (project.getData().npmListCommand.get(i).equals(text.getText())) {
                            find = true;
                            listCommandPos = i;
                            break;
                        }
                    }

                    if(!find) {
                        // A new command goes to the front, and browsing restarts from it.
                        project.getData().npmListCommand.add(0, text.getText());
                        listCommandPos = 0;

                        // Caps the history at 30. Inserting into a full list of 30 makes the size
                        // 31, and index 30, the oldest entry, is dropped.
                        if (project.getData().npmListCommand.size() > 30) {
                            project.getData().npmListCommand.remove(30);
                        }
                    }
                } catch(Exception ignored) {

                }

                // The process runs off the event thread so the dialog stays responsive. The
                // reference is kept in the field so that Close can interrupt it.
                thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            //Если каталог для выполнения функции отсутствует - создать его
                            //If the directory for performing the function is missing, create it
                            File f = new File(path);
                            // Creates the --prefix directory and any missing parents before npm
                            // starts. A failure here is ignored and the command still runs.
                            if (!f.exists()) {
                                try {
                                    f.mkdirs();
                                } catch(Exception ignored) {

                                }
                            }

                            // textList only serves the word-count check. "npm " with nothing after
                            // it splits to ["npm"], because trailing empty strings are dropped, so
                            // it is rejected like any line not starting with "npm ".
                            String[] textList = text.getText().split(" ");
                            //если первое слово в строке не npm - не выполнять
                            //if the first word in the line is not npm, do not run it
                            if(!text.getText().startsWith("npm ") || textList.length < 2) {
                                jTextAreaInfo.setText(bundle.getString("COMMAND"));
                            } else {
                                // The launcher is split on spaces into the first argv elements:
                                // "./npm" gives one element, while the Windows form "cmd /C npm"
                                // gives three and runs npm through the command interpreter.
                                String command = "./npm";                          
                                if(OS.isWindows())
                                    command = "cmd /C npm";
                                else if(OS.isLinux()) {
                                    command = "./npm";
                                }
                                else if(OS.isMacOSX()) {
                                    command = "./npm";
                                }

                                String[] commandList = command.split(" ");
                                // substring(4) drops the leading "npm ". The rest is split on
                                // single spaces, so quotes are not understood and each
                                // space-separated word becomes one argument.
                                String[] textList2 = text.getText().substring(4).split(" ");

                                // The array holds the launcher words, then the prefix option, then
                                // the user's words. On Windows "npm install express" gives cmd,
                                // /C, npm, --prefix=<path>, install, express, which is 3 + 1 + 2 =
                                // 6 elements.
                                String[] commandArray = new String[commandList.length + 1 + textList2.length];
                                int i = 0;
                                for (String val : commandList) commandArray[i++] = val;

                                commandArray[i] = "--prefix=" + path;
                                i++;

                                for (String val : textList2) commandArray[i++] = val;

                                ProcessBuilder pb = new ProcessBuilder(commandArray);
                                pb.redirectErrorStream(true);

                                Map<String, String> env = pb.environment();

                                String nodePathJdk = ""; //расчитанный каталог с node / calculated directory with node

                                // The directory depends on the OS and, on Windows and Linux, on
                                // whether the JVM's data model property equals "64". If no OS
                                // branch matches, nodePathJdk stays empty, and that empty value is
                                // appended to PATH and used as the working directory.
                                if(OS.isMacOSX())
                                    nodePathJdk = data.getDebugDir() + File.separator + "mac";
                                else if(OS.isWindows()) {
                                    String arch = System.getProperty("sun.arch.data.model");
                                    if(arch.equals("64")) //если java 64 bit - запустить версию для 64bit / if java is 64 bit - run the version for 64bit
                                        nodePathJdk = data.getDebugDir() + File.separator + "win64";
                                    else //если java 32 bit - запустить версию для 32bit / if java 32bit - run the version for 32bit
                                        nodePathJdk = data.getDebugDir() + File.separator + "win32";
                                } else if(OS.isLinux()) {
                                    String arch = System.getProperty("sun.arch.data.model");
                                    if(arch.equals("64")) //если java 64 bit - запустить версию для 64bit / if java is 64 bit - run the version for 64bit
                                        nodePathJdk = data.getDebugDir() + File.separator + "node-v10.13.0-linux-x64" + File.separator + "bin";
                                    else //если java 32 bit - запустить версию для 32bit / if java 32bit - run the version for 32bit
                                        nodePathJdk = data.getDebugDir() + File.separator + "node-v8.12.0-linux-x86" + File.separator + "bin";
                                }

                                // add nodePathJdk to the PATH of the process
                                env.put("PATH", env.get("PATH") + File.pathSeparator + nodePathJdk);

                                //Выполнить в каталоге где лежит npm
                                //Execute in catalog where npm is located
                                pb.directory(new File(nodePathJdk));

                                try {
                                    // Starts the process in nodePathJdk with the extended PATH. A
                                    // start failure lands in the catch that shows the ERROR
                                    // message.
                                    Process p = pb.start();

                                    // Collects every output line followed by "\n". The text area
                                    // is filled once at the end, not while the command runs.
                                    StringBuilder builder = new StringBuilder();
                                    String line = null;

                                    // Waits at most 30 seconds; reading starts afterwards whether
                                    // or not the process has ended, and readLine then blocks until
                                    // a line or end of stream arrives. An interrupt from Close
                                    // makes waitFor throw InterruptedException, which also ends in
                                    // the ERROR message.
                                    p.waitFor(30, TimeUnit.SECONDS);

                                    // stderr is merged into stdout, so both are read here in the
                                    // order the process wrote them.
                                    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));

                                    try {
                                        while ((line = in.readLine()) != null) {
                                            if(line.startsWith("\u00e2\u201d\u201d\u00e2\u201d\u20ac\u00e2\u201d\u20ac ")) { //указывает, что последняя строка в дереве зависимостей/indicates that the last line in the dependency tree
                                                line = line.substring(10); //убрать префикс ветки дерева / strip the tree branch prefix
                                            }
                                            builder.append(line).append("\n");
                                        }
                                    } catch (Exception ignored) {

                                    }
                                    
                                    try {
                                        in.close();
                                    } catch (Exception ignored) {
                                        
                                    }

                                    BufferedReader error = new BufferedReader(new InputStreamReader(p.getErrorStream(), "UTF-8"));

                                    try {
                                        while ((line = error.readLine()) != null) {
                                            if(line.startsWith("\u00e2\u201d\u201d\u00e2\u201d\u20ac\u00e2\u201d\u20ac ")) { //указывает, что последняя строка в дереве зависимостей/indicates that the last line in the dependency tree
                                                line = line.substring(10); //убрать префикс ветки дерева / strip the tree branch prefix
                                            }
                                            
                                            builder.append(line).append("\n");
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    
                                    try {
                                        error.close();
                                    } catch (Exception ignored) {
                                        
                                    }

                                    // The area shows the merged stdout and stderr output.
                                    jTextAreaInfo.setText(builder.toString());

                                    //если установка/удаление npm модуля - автоматически в дереве все обновлять
                                    //if installing / removing the npm module - automatically update all in the tree
                                    String[] strList;
                                    // Splits into at most three parts, so the third keeps all
                                    // remaining words: "npm install express" gives npm, install,
                                    // express. A command with fewer than three parts triggers no
                                    // refresh.
                                    if ((strList = text.getText().split(" ", 3)) != null && strList.length == 3) {       
                                        // The second word is compared case-insensitively against
                                        // the eight listed words. The first match schedules one
                                        // refresh and the loop stops.
                                        for(String val : new String[]{"install", "i", "uninstall", "remove", "rm", "r", "un", "unlink"}) {
                                            if(val.equalsIgnoreCase(strList[1])) {
                                                    // The tree work is posted to the event thread. It
                                                    // shows the Scripts/Timed part and its node_modules
                                                    // sub-part, selects the node_modules node itself,
                                                    // then selects the node named by the third part,
                                                    // e.g. express.
                                                    SwingUtilities.invokeLater(new Runnable() {
                                                        public void run() {
                                                            Utility utility = new Utility();
                                                            utility.showPart(project, "Scripts", "Timed");
                                                            utility.showSubPart(project, "Scripts", "Timed", "node_modules");

                                                            utility.selectNode(project, "Scripts", "Timed", "node_modules", null, 0);
                                                            utility.selectNode(project, "Scripts", "Timed", "node_modules", strList[2], 0);

                                                        }
                                                    });
                                                break;
                                            }
                                        }
                                    }

                                } catch (Exception ex) {
                                    // Reports start, wait or read failures in the output area,
                                    // using the ERROR format filled with the exception message.
                                    jTextAreaInfo.setText(String.format(bundle.getString("ERROR"), ex.getMessage()));
                                }
                            }

                        } catch (Exception ex) {
                            // Failures outside the process block go to the application's
                            // stack-trace output, not to the text area.
                            data.printStackTrace(ex);
                        }

                        // Runs after normal completion and after any Exception caught above. The
                        // button is re-enabled and thread cleared, so Close then sees no active
                        // run.
                        text.requestFocus();
                        jButtonExecute.setEnabled(true);
                        thread = null;
                    }
                });
                thread.start();
            }
        });

        jTextAreaInfo.setColumns(20);
        jTextAreaInfo.setRows(5);
        jScrollPane1.setViewportView(jTextAreaInfo);

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.jButtonClose.text")); // NOI18N
        jButtonClose.setFocusPainted(false);
        jButtonClose.setMargin(new java.awt.Insets(0, 8, 0, 8));
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Interrupting the worker breaks its waitFor as described above; the dialog is
                // disposed either way.
                if (thread != null && thread.isAlive())
                    thread.interrupt();
                NPMDialog.this.dispose();
            }
        });

        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.jLabel1.text")); // NOI18N

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(NPMDialog.class, "NPMDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                .addGap(8, 8, 8)
                .addComponent(jLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(text, javax.swing.GroupLayout.DEFAULT_SIZE, 294, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jButtonExecute)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jButtonClose)
                .addContainerGap())
            .addComponent(jScrollPane1)
        );

        // Execute and Close share one width; below, all five controls in the bottom row are linked
        // to one height.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {jButtonClose, jButtonExecute});

        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 456, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonOnlineHelp)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(text, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jButtonExecute))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jButtonClose))
                .addContainerGap())
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonExecute, jButtonOnlineHelp, jLabel1, text});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help topic with this dialog's fixed id.
        openHelp.openHelp("125");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    javax.swing.JButton jButtonExecute;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    javax.swing.JTextArea jTextAreaInfo;
    javax.swing.JTextField text;
    // End of variables declaration//GEN-END:variables
}
