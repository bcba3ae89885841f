/*
 * Renames one project item of a given kind and carries the new name into the files, project data
 * and open windows that refer to it. The general constructor removes forbidden characters from the
 * requested name and sets the window title by kind. It then queues the matching static rename
 * method on the Swing event thread. The layout-view constructor passes the name through unchanged.
 * Each rename method either writes a refusal into the two labels or performs the rename and
 * disposes the dialog, usually in this order: validate, reject clashes, close or save open
 * editors, move the file, update and write ProjectData lists, refresh open views, select the
 * renamed tree node.
 */
package org.renvimex.myscadaproject.dialogs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import objects.AttrOpen;
import objects.AttrSound;
import objects.AttrSoundList;
import objects.attrPomClass;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.attr.MS;
import org.renvimex.datamodule.RenvimexJS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.noobfuscate.datalogView;
import org.renvimex.datamodule.tagdb.TagDatabaseDialog;
import org.renvimex.datamodule.trends.trendAdv;
import org.renvimex.datamodule.trends.trendAdvTag;
import org.renvimex.editor.svgeditor.scriptDialogs.AggregateDatalogTopComponent;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.renvimex.myscadaproject.alarm.CASAlarmsTopComponent;
import org.renvimex.myscadaproject.datalog.DatalogTopComponent;
import org.renvimex.myscadaproject.node.Element;
import org.renvimex.myscadaproject.node.Part;
import org.renvimex.myscadaproject.recipes.RecipeTopComponent;
import org.renvimex.myscadaproject.runninghours.RunninghoursTopComponent;
import org.renvimex.myscadaproject.script.ScriptVariableTopComponent;
import org.renvimex.myscadaproject.timeline.TimelineTopComponent;
import org.renvimex.myscadaproject.trend.TrendAdvTopComponent;
import org.renvimex.property.wwwfxbrowser.webBrowserEditReport;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/**
 * Renames project items (views, documents, reports, data-logs, ...) and updates references to them.
 */
public class RenameDialog extends javax.swing.JDialog {
    
    /**
     * Supplies titles and refusal messages; the static rename methods read it through the dialog
     * instance passed to them.
     */
    private ResourceBundle bundle = null;
    /**
     * Tree node being renamed for every kind except layout views; the layout-view constructor
     * leaves it null.
     */
    private Element element = null;
    /**
     * Tree part used by renameLayoutView, and by renameDatalog only when element is null.
     */
    private Part part = null;

    /**
     * Creates new form RenameDialog
     */
    public RenameDialog(java.awt.Frame frame, boolean modal, Element element, org.renvimex.myscadaproject.node.Part part, String type, String newName, String oldName) {
        super(frame, modal);
        // Components must exist before the title and button visibility below are set.
        initComponents();
        this.element = element;
        this.part = part;
        bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
        final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
        Utility.setEditorIcon(this);
        // Close stays hidden until the queued rename has run, so while it works the dialog shows
        // only the title, the text and the running progress bar.
        jButtonClose.setVisible(false);

        // Only sets the window title; a kind not listed here leaves the title unset.
        switch (type) {
            case "view":
                setTitle(bundle.getString("RenameView"));
                break;
            case "document":
                setTitle(bundle.getString("RenameDocument"));
                break;
            case "report":
                setTitle(bundle.getString("RenameReport"));
                break;
            case "recipe":
                setTitle(bundle.getString("RenameRecipe"));
                this.dispose();
                break;
            case "timeline":
                setTitle(bundle.getString("RenameTimeline"));
                this.dispose();
                break;
            case "runninghours":
                setTitle(bundle.getString("RenameRunninghours"));
                this.dispose();
                break;
            case "trend":
                setTitle(bundle.getString("RenameTrend"));
                break;
            case "trendAdv":
                setTitle(bundle.getString("RenameTrendAdv"));
                break;
            case "sound":
                setTitle(bundle.getString("RenameSound"));
                break;
            case "datalog":
                setTitle(bundle.getString("RenameDatalog"));
                break;
            case "aggregate":
                setTitle(bundle.getString("RenameAggregateDatalog"));
                break;

        }
        // This is the Utility of this module, not the org.renvimex.datamodule.Utility imported
        // above; here it is used only for removeDoubleSpace.
        org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
        // A name containing any of , ; : @ # $ % ^ & * = + < > ? \ / | is cleaned by deleting
        // every such character. For example, Pump#1/A becomes Pump1A. The rename methods check the
        // same character set again.
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            // The | signs between the characters only add | itself to the class. The trailing +
            // removes a whole run of forbidden characters in one match.
            newName = newName.replaceAll("[,|;|:|@|#|\\$|%|\\^|\\&|\\*|=|\\+|<|>|\\?|\\\\|/|\\|]+", "");
        }  
        // validName is final so the anonymous Runnable can capture it.
        final String validName = u.removeDoubleSpace(newName);
        // A name that is empty after cleaning queues no rename at all.
        if (!validName.isEmpty()) {
            // The rename runs later on the event dispatch thread, after this constructor has
            // returned. The rename methods report refusals through this dialog's labels.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public final void run() {
                    // recipe, timeline and runninghours also receive the caller's oldName, which
                    // they compare with newName and use to find their entry. The other kinds take
                    // the old name from the element.
                    switch (type) {
                        case "view":
                            renameView(RenameDialog.this, validName);
                            break;
                        case "document":
                            renameDocument(RenameDialog.this, validName);
                            break;
                        case "report":
                            renameReport(RenameDialog.this, validName);
                            break;
                        case "recipe":
                            renameRecipe(RenameDialog.this, validName, oldName);
                            break;
                        case "timeline":
                            renameTimeline(RenameDialog.this, validName, oldName);
                            break;
                        case "runninghours":
                            renameRunninghours(RenameDialog.this, validName, oldName);
                            break;
                        case "trendAdv":
                            renameTrend(RenameDialog.this, validName);
                            break;
                        case "sound":
                            renameSound(RenameDialog.this, validName);
                            break;
                        case "datalog":
                            renameDatalog(RenameDialog.this, validName);
                            break;
                        case "aggregate":
                            renameAggregateDatalog(RenameDialog.this, validName);
                            break;

                    }
                    // Whatever the outcome, the progress bar is then hidden and Close shown, so a
                    // refusal message left in the labels can be read and dismissed.
                    jProgressBar.setVisible(false);
                    jButtonClose.setVisible(true);

                }
            });
        }

        this.dispose();
    }


    /* this is constructor for rename layout view */
    public RenameDialog(java.awt.Frame frame, boolean modal, org.renvimex.myscadaproject.node.Part part, String type, String newName) {
        super(frame, modal);
        initComponents();
        // element stays null for this instance, so only renameLayoutView, which works from part,
        // can run.
        this.part = part;
        bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
        final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle");
        jButtonClose.setVisible(false);
        // Any type other than layoutView leaves the title unset and queues a Runnable that only
        // hides the progress bar and shows Close.
        if (type.equals("layoutView")) {
            setTitle(bundle.getString("RenameLayoutView"));
        }

        // The name is not cleaned of forbidden characters here, so the bad-character check in
        // renameLayoutView is what rejects such a name.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                if (type.equals("layoutView")) {
                    renameLayoutView(RenameDialog.this, newName);
                }
                jProgressBar.setVisible(false);
                jButtonClose.setVisible(true);
            }
        });
    }


    /**
     * Starts the depth-first walk at the root element with the modified flag false. A null
     * document returns false, so callers skip saving it.
     */
    private boolean replacePdfLinks(SVGDocument document,
            String oldText, String newText) {
        if (document != null) {
            return replacePdfLinks(document, document.getRootElement(), oldText, newText, false);
        } else {
            return false;
        }
    }

    /**
     * Walks the children of elm depth-first and threads the modified flag through each recursive
     * call. The result is true if any label in the subtree was changed.
     */
    private boolean replacePdfLinks(SVGDocument document,
            org.w3c.dom.Element elm, String oldText, String newText,
            boolean modified) {
        try {
            if (elm != null) {
                NodeList nodeList = elm.getChildNodes();
                if (nodeList != null) {
                    int len = nodeList.getLength();
                    for (int i = 0; i < len; i++) {
                        try {
                            // Text and comment nodes fail this cast; the inner catch skips such a
                            // node and moves on to its next sibling.
                            org.w3c.dom.Element vNode = (org.w3c.dom.Element) nodeList.item(i);
                            // The label holds the node's attribute settings as JSON and is read
                            // through MS.getAttributeMS.
                            String val = MS.getAttributeMS(vNode, "label");
                            // Only labels wrapped in braces are parsed. Any other label is left as
                            // it is, but the node's children are still visited.
                            if (val.startsWith("{") && val.endsWith("}")) {
                                java.lang.reflect.Type attrList = new TypeToken<List<attrPomClass>>() {
                                }.getType();
                                // Wrapping in brackets turns the label, which may hold several
                                // comma-separated objects, into a JSON array. For example, two
                                // objects with attr open and attr color parse into two
                                // attrPomClass entries, whose attr field names each object's kind.
                                List<attrPomClass> attributes = new Gson().fromJson("[" + val + "]", attrList);
                                Utility u = new Utility();
                                // getParseAnimace yields the same objects as generic values. The
                                // loop relies on them being indexed in step with attributes, so
                                // each object can be re-serialised and read into its specific
                                // class.
                                LinkedList<Object> objects = u.getParseAnimace(val);
                                for (int x = 0; x < attributes.size(); x++) {
                                    String data = new Gson().toJson(objects.get(x));
                                    if (attributes.get(x).attr.equals("open")) {
                                        Gson gson = new Gson();
                                        AttrOpen open = gson.fromJson(data, AttrOpen.class);
                                        if (open.command.contains("v;cmdPDF:" + oldText + ":")) {
                                            // The replacement runs over the whole label string, so
                                            // every occurrence in that label changes, not only the
                                            // one inside this attribute.
                                            val = val.replace("v;cmdPDF:" + oldText + ":", "v;cmdPDF:" + newText + ":");
                                            // The edited label is written back under the Inkscape
                                            // namespace as inkscape:label.
                                            vNode.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", val);
                                            modified = true;
                                        }
                                    }
                                }
                            }
                            // Recursion continues into the node's children whether or not its own
                            // label matched.
                            modified = replacePdfLinks(document, vNode, oldText, newText, modified);
                        } catch (Exception e) {
                            // not document or something like this
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors outside the per-node handling are logged, and the flag gathered so far is
            // returned.
            data.printStackTrace(e);
        }

        return modified;
    }
    
    
    /**
     * Entry point like replacePdfLinks, but for sound references. oldText and newText are full
     * file names including .mp3, as renameSound passes them.
     */
    private boolean replaceSoundLinks(SVGDocument document,
            String oldText, String newText) {
        if (document != null) {
            return replaceSoundLinks(document, document.getRootElement(), oldText, newText, false);
        } else {
            return false;
        }
    }
    
    /**
     * Walks the tree in the same way as replacePdfLinks, but looks for soundlist attributes.
     */
    private boolean replaceSoundLinks(SVGDocument document,
            org.w3c.dom.Element elm, String oldText, String newText,
            boolean modified) {
        try {
            if (elm != null) {
                NodeList nodeList = elm.getChildNodes();
                if (nodeList != null) {
                    int len = nodeList.getLength();
                    for (int i = 0; i < len; i++) {
                        try {
                            org.w3c.dom.Element vNode = (org.w3c.dom.Element) nodeList.item(i);
                            String val = MS.getAttributeMS(vNode, "label");
                            if (val.startsWith("{") && val.endsWith("}")) {
                                java.lang.reflect.Type attrList = new TypeToken<List<attrPomClass>>() {
                                }.getType();
                                List<attrPomClass> attributes = new Gson().fromJson("[" + val + "]", attrList);
                                Utility u = new Utility();
                                LinkedList<Object> objects = u.getParseAnimace(val);
                                for (int x = 0; x < attributes.size(); x++) {
                                    String data = new Gson().toJson(objects.get(x));
                                    if (attributes.get(x).attr.equals("soundlist")) {
                                        Gson gson = new Gson();
                                        AttrSoundList soundList = gson.fromJson(data, AttrSoundList.class);
                                        // Only the first entry of the sound list is compared with
                                        // the old name. An empty list throws, and the inner catch
                                        // then skips this node and its subtree.
                                        if(soundList.list.get(0).soundName.equals(oldText)) {
                                            // Every quoted occurrence of the old name in the label
                                            // is replaced, with its quotes kept; a quoted
                                            // alarm.mp3 becomes a quoted siren.mp3. Matching with
                                            // the quotes leaves longer names that merely contain
                                            // the old one untouched.
                                            val = val.replace("\""+oldText+"\"", "\""+newText+"\"");
                                            vNode.setAttributeNS("http://www.inkscape.org/namespaces/inkscape", "inkscape:label", val);
                                            modified = true;
                                        }
                                    }
                                }
                            }
                            modified = replaceSoundLinks(document, vNode, oldText, newText, modified);
                        } catch (Exception e) {
                            // not document or something like this
                        }
                    }
                }
            }
        } catch (Exception e) {
            data.printStackTrace(e);
        }

        return modified;
    }


    /**
     * Gives the figure passed to SaveMonitor when a screen is written: the node count plus one
     * fifth of it, using integer division. So 100 nodes give 120, and 4 nodes give 4.
     */
    private static int countSvgNodes(Document document) {
        int count = XMLPrinter.getNodesCount(document);
        return count + (count / 5);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Generated form with a bold title label, a message label, an indeterminate progress bar,
        // and the help and Close buttons.
        jLabelTitle = new javax.swing.JLabel();
        jLabelText = new javax.swing.JLabel();
        jProgressBar = new javax.swing.JProgressBar();
        jButtonClose = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes it instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabelTitle.setFont(new java.awt.Font("Lucida Grande", 1, 14)); // NOI18N
        jLabelTitle.setText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jLabelTitle.text")); // NOI18N

        jLabelText.setText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jLabelText.text")); // NOI18N
        jLabelText.setToolTipText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jLabelText.toolTipText")); // NOI18N

        // Indeterminate because the rename reports no progress; the bar only shows that work is
        // pending.
        jProgressBar.setIndeterminate(true);

        jButtonClose.setText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        jButtonOnlineHelp.setText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(RenameDialog.class, "RenameDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
        jButtonOnlineHelp.setFocusPainted(false);
        jButtonOnlineHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOnlineHelpActionPerformed(evt);
            }
        });

        // The vertical group stacks title, text, progress bar and button row. The horizontal group
        // pushes both buttons to the right edge.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelText, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabelTitle, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jProgressBar, javax.swing.GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelText, javax.swing.GroupLayout.PREFERRED_SIZE, 65, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.Alignment.TRAILING))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Gives both buttons the same height.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonOnlineHelp});

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // Close only disposes; by the time the button is shown, the rename has already been done
        // or refused.
        this.dispose();
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOnlineHelpActionPerformed
        // Opens the help page for the fixed id this dialog passes.
        openHelp.openHelp("110");
    }//GEN-LAST:event_jButtonOnlineHelpActionPerformed

    /**
     * Renames a screen (view). The actual rename is delegated to renameViewName with the project,
     * the element and both names.
     */
    private static void renameView(RenameDialog obj, String newName) {
        // Same character set as the constructor's cleaning. On a match, both labels explain the
        // refusal and list the forbidden characters, and the dialog stays open.
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-VIEW"));
            String bundle = obj.bundle.getString("VIEW-NAME-S-CONTAINS-BAD-CHARACTER-S") ;
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else {
            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            newName = u.removeDoubleSpace(newName);
            // A [PAR] marker anywhere in the name is moved to the end, so Main[PAR] Left becomes
            // Main Left[PAR]. A name that already ends in [PAR] is left as is.
            if (newName.contains("[PAR]") && !newName.endsWith("[PAR]")) {
                newName = newName.replace("[PAR]", "") + "[PAR]";
            }

            // The existence check is skipped when the old and new base names differ only in case.
            // So renaming pump to Pump is allowed even though viewExist would find the view
            // itself.
            try {
                // names are compared without the [PAR] marker
                if (!obj.element.getName().replace("[PAR]", "").equalsIgnoreCase(newName.replace("[PAR]", ""))
                        && u.viewExist(obj.element.getProject(), newName)) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-VIEW"));
                    String bundle = obj.bundle.getString("VIEW-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME") ;
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);

                } else {
                    // Success disposes the dialog; after a refusal it stays open with the message
                    // shown.
                    u.renameViewName(obj.element.getProject(), obj.element, obj.element.getName(), newName);
                    obj.dispose();

                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        }

    }

    /**
     * Renames a PDF in the project's Documents folder and rewrites open-PDF commands in the
     * project's screens.
     */
    private static void renameDocument(RenameDialog obj, String newName) {
        // On a bad character, the refusal is shown and no file is touched.
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-DOCUMENT"));
            String bundle = obj.bundle.getString("DOCUMENT-NAME-S-CONTAINS-BAD-CHARACTER-S");
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else {

            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            newName = u.removeDoubleSpace(newName);
            String oldName = obj.element.getName();

            // A name without .pdf gets that extension. The first element returned by
            // RenvimexJS.getFileName becomes the base name. A null or empty result leaves the name
            // unchanged and without .pdf.
            if (!newName.endsWith(".pdf")) {
                RenvimexJS myJs = new RenvimexJS();
                String extension[] = myJs.getFileName(newName);
                if (extension != null && extension.length > 0) {
                    newName = extension[0] + ".pdf";
                }
            }

            // Both paths lie under the Documents folder of the project directory cesta. oldName is
            // the element's current name, used as the file name including its extension.
            File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + "Documents" + File.separatorChar + oldName);
            File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + "Documents" + File.separatorChar + newName);
            // An existing target is refused, so no other document is overwritten.
            if (newFile.exists()) {
                obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-DOCUMENT"));
                String bundle = obj.bundle.getString("DOCUMENT-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                String stringTitle = String.format(bundle, newName);
                obj.jLabelText.setText(stringTitle);

            } else {
                try {
                    // The file is moved first; readDocuments then reloads the document list before
                    // the Documents node is shown and the new name selected.
                    oldFile.renameTo(newFile);
                    obj.element.getProjectData().readDocuments();
                    u.showElement(obj.element.getProject(), "Documents");
                    u.selectNode(obj.element.getProject(), "Documents", newName, null, null, 0);

                    // Holds the titles of screens handled in their open editors; the disk pass
                    // below skips those screens.
                    List<String> openedScreens = new ArrayList<>();
                    /* if you modify opened screens update to actual file name */
                    Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                    for (Mode m : modes) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            // Exact class comparison, so subclasses of svgviewTopComponent are not
                            // matched.
                            if (t.getClass() == svgviewTopComponent.class) {
                                String path = ((svgviewTopComponent) t).getFilePath();
                                File activeFile = new File(path);
                                // Only editors whose file lies directly in this project's
                                // directory are touched; open screens of other projects keep their
                                // links.
                                if (obj.element.getProject().getPathProj().equals(activeFile.getParent())) {
                                    // The live canvas document is edited, then saved at once and
                                    // marked unmodified, but only when a link actually changed.
                                    if (obj.replacePdfLinks((SVGDocument) ((svgviewTopComponent) t).svgHandle.getCanvas().getDocument(), oldName, newName)) {
                                        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent) t).svgHandle, false, null);
                                        ((svgviewTopComponent) t).svgHandle.setModified(false);
                                    }
                                    // The title is recorded for every open screen of the project,
                                    // changed or not. This keeps the disk pass from rewriting a
                                    // file that is open in an editor.
                                    openedScreens.add(((svgviewTopComponent) t).getTitle());
                                }
                            }
                        }
                    }

                    // Each remaining screen in obrazovky is parsed with Batik from <project
                    // path>/<name>.svg and written back only if a link changed. Skipping relies on
                    // an open editor's title equalling the screen name.
                    for (ProjectData.obrazovka dataScreen : obj.element.getProjectData().obrazovky) {
                        if (!openedScreens.contains(dataScreen.name)) {
                            // Each screen has its own try, so a file that fails to parse is logged
                            // and the others are still processed.
                            try {
                                String parser = XMLResourceDescriptor.getXMLParserClassName();
                                SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
                                File file = new File(obj.element.getProject().getPathProj() + File.separatorChar + dataScreen.name + ".svg");
                                SVGDocument doc = f.createSVGDocument(Utilities.toURI(file).toASCIIString());
                                if (obj.replacePdfLinks(doc, oldName, newName)) {
                                    XMLPrinter.printXML(doc, file, new SaveMonitor(Editor.getParent(), null, 0, countSvgNodes(doc)));
                                }
                            } catch (Exception e) {
                                // not document or something like this
                                data.printStackTrace(e);
                            }
                        }
                    }

                    // Reached only when the rename went through; the dialog is disposed.
                    obj.dispose();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

            }
        }

    }

    /**
     * Renames a report file under Scripts/UserFiles and updates advanced-trend tags that name it.
     * This method makes no bad-character check.
     */
    private static void renameReport(RenameDialog obj, String newName) {
        org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
        // The name is passed through removeDoubleSpace before the extension is added.
        newName = u.removeDoubleSpace(newName);
        // name as entered, before the extension is added
        String tagName = newName;

        // Adds .mrt the same way renameDocument adds .pdf: the first element returned by
        // getFileName becomes the base name.
        if (!newName.endsWith(".mrt")) {
            RenvimexJS myJs = new RenvimexJS();
            String extension[] = myJs.getFileName(newName);
            if (extension != null && extension.length > 0) {
                newName = extension[0] + ".mrt";
            }
        }

        // The element's name is used unchanged as the old file name, and newName already carries
        // .mrt.
        File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + "Scripts" + File.separator + "UserFiles" + File.separator + obj.element.getName());
        File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + "Scripts" + File.separator + "UserFiles" + File.separator + newName);
        // An existing report file with the target name blocks the rename and shows the refusal
        // message.
        if (newFile.exists()) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-REPORT"));
            String bundle = obj.bundle.getString("REPORT-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
            String stringTitle = String.format(bundle, newName);
            obj.jLabelText.setText(stringTitle);

        } else {
            try {
                // need close all opened reports if we want rename report
                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                // Each open report editor of the same project is saved with saveSilent set and
                // then closed, before the file is moved.
                for (Mode m : modes) {
                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                        if (t.getClass() == webBrowserEditReport.class) {
                            if (obj.element.getProject().equals(((webBrowserEditReport) t).getProject())) {
                                ((webBrowserEditReport) t).saveSilent = true;
                                ((webBrowserEditReport) t).saveMe();
                                ((webBrowserEditReport) t).close();
                            }
                        }
                    }
                }
                // The report file moves only after its editors have been saved and closed.
                oldFile.renameTo(newFile);
                // oldName includes .mrt, as does newName, so the source part of a trend tag is
                // compared and rewritten with the extension.
                String oldName = obj.element.getName();
                boolean needUpdate = false;
                // Failures while scanning trend tags are swallowed. Tags changed before a failure
                // stay changed and are still written when needUpdate is set.
                try {
                    for (trendAdv t : obj.element.getProjectData().trendyAdv) {
                        for (trendAdvTag t1 : t.tags) {
                            // A trend tag reference has the form "<source>|<rest>". Only the part
                            // before the first "|" is compared and replaced. For example,
                            // "Old.mrt|x" becomes "NewName.mrt|x".
                            String[] temp = t1.tag.split("\\|");
                            if (temp != null && temp.length > 1) {
                                if (oldName.equals(temp[0])) { // report have name equals from report file
                                    t1.tag = newName + "|" + temp[1];
                                    needUpdate = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Trends are written, and open advanced-trend windows of this project redrawn with
                // showTable, only when at least one tag changed.
                if (needUpdate) {
                    obj.element.getProjectData().writeTrendsAdv();

                    // need update opened AdvancedTrends
                    modes = WindowManager.getDefault().getModes();
                    for (Mode m : modes) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass() == TrendAdvTopComponent.class) {
                                if (((TrendAdvTopComponent) t).getProject().equals(obj.element.getProject())) {
                                    ((TrendAdvTopComponent) t).showTable();
                                }
                            }
                        }
                    }
                }

                // Script data is reloaded before the Reports node is shown and the new name
                // selected.
                obj.element.getProjectData().readScripts();

                u.showElement(obj.element.getProject(), "Reports");
                u.selectNode(obj.element.getProject(), "Reports", newName, null, null, 0);

                obj.dispose();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        }

    }

    /**
     * Renames a recipe together with its two companion data-log files, <name>_changes.dlg.json and
     * <name>_edits.dlg.json. The caller's oldName drives the same-name test and the recipe lookup;
     * the element's name drives the file and data-log names.
     */
    private static void renameRecipe(RenameDialog obj, String newName, String oldName) {
        // Exact comparison; an unchanged name is refused with its own message.
        if (newName.equals(oldName)) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-RECIPE"));
            obj.jLabelText.setText(obj.bundle.getString("SAME-RECIPE-NAME"));
        } else {
            // Duplicates are found ignoring case. So a change only in case, such as Mix to mix,
            // matches the recipe itself and is refused.
            for (ProjectData.recipe recipes : obj.element.getProjectData().recipes) {
                if (recipes.name.equalsIgnoreCase(newName)) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-RECIPE"));
                    String bundle = obj.bundle.getString("RECIPE-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);
                    return;
                }
            }

            // Example: renaming Mix to Batch moves Mix_changes.dlg.json to Batch_changes.dlg.json,
            // and Mix_edits.dlg.json to Batch_edits.dlg.json, in the project directory.
            File oldChanges = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + obj.element.getName() + "_changes.dlg.json");
            File oldEdits = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + obj.element.getName() + "_edits.dlg.json");
            File newChanges = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + newName + "_changes.dlg.json");
            File newEdits = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + newName + "_edits.dlg.json");
            // If either target already exists, neither file is moved.
            if (newChanges.exists() || newEdits.exists()) { // same as data-logs
                obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-RECIPE"));
                String bundle = obj.bundle.getString("AGGREGATEDATALOG-WITH-NAME-S-EXISTS");
                String stringTitle = String.format(bundle, newName);
                obj.jLabelText.setText(stringTitle);
                return;
            } else {
                try {
                    // Open recipe editors of this project are saved with SaveRecipe and closed
                    // before the files move.
                    Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                    for (Mode m : modes) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass() == RecipeTopComponent.class) {
                                if (obj.element.getProject().equals(((RecipeTopComponent) t).getProject())) {
                                    ((RecipeTopComponent) t).SaveRecipe();
                                    ((RecipeTopComponent) t).close();
                                }
                            }
                        }
                    }

                    // oldName2 is the element's name, which names the files and data-log entries.
                    // The caller's oldName is used below for the recipe entry.
                    String oldName2 = obj.element.getName();
                    oldChanges.renameTo(newChanges);
                    oldEdits.renameTo(newEdits);
                    /* need update datalogs */
                    boolean needUpdate = false;
                    // The two data-log entries backing the recipe are renamed in step with their
                    // files, so Mix_changes becomes Batch_changes and Mix_edits becomes
                    // Batch_edits. Data-logs are written only if one changed.
                    for (ProjectData.datalog dtl : obj.element.getProjectData().datalogs.datalogs) {
                        if (dtl.name.equals(oldName2 + "_changes")) {
                            dtl.name = newName + "_changes";
                            needUpdate = true;
                        }
                        if (dtl.name.equals(oldName2 + "_edits")) {
                            dtl.name = newName + "_edits";
                            needUpdate = true;
                        }
                    }

                    if (needUpdate) {
                        obj.element.getProjectData().writeDatalogs();
                    }

                    // Only the first recipe whose name equals oldName ignoring case is renamed.
                    // writeRecipes runs even if none matched.
                    for (ProjectData.recipe data : obj.element.getProjectData().recipes) {
                        if (data.name.equalsIgnoreCase(oldName)) {
                            data.name = newName;
                            break;
                        }
                    }

                    obj.element.getProjectData().writeRecipes();

                    org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                    u.showElement(obj.element.getProject(), "Recipes");
                    u.selectNode(obj.element.getProject(), "Recipes", newName, null, null, 0);

                    obj.dispose();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }

        }
    }

    /**
     * Renames a timeline entry. No file is moved; only the timeline list is written.
     */
    private static void renameTimeline(RenameDialog obj, String newName, String oldName) {
        // An unchanged name is refused. Any existing timeline equal to the new name ignoring case
        // also blocks the rename.
        if (newName.equals(oldName)) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-TIMELINE"));
            obj.jLabelText.setText(obj.bundle.getString("SAME-TIMELINE-NAME"));
        } else {
            for (ProjectData.Timeline timeline : obj.element.getProjectData().timeline) {
                if (timeline.name.equalsIgnoreCase(newName)) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-TIMELINE"));
                    String bundle = obj.bundle.getString("TIMELINE-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);
                    return;
                }
            }

            try {
                // Open timeline windows of this project are closed before the list changes; they
                // are not saved here.
                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                for (Mode m : modes) {
                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                        if (t.getClass() == TimelineTopComponent.class) {
                            if (obj.element.getProject().equals(((TimelineTopComponent) t).getProject())) {
                                ((TimelineTopComponent) t).close();
                            }
                        }
                    }
                }

                // The first entry named exactly oldName is renamed; writeTimeline persists the
                // list either way.
                for (ProjectData.Timeline timeline : obj.element.getProjectData().timeline) {
                    if (timeline.name.equals(oldName)) {
                        timeline.name = newName;
                        break;
                    }
                }

                obj.element.getProjectData().writeTimeline();

                org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                u.showElement(obj.element.getProject(), "Timeline");
                u.selectNode(obj.element.getProject(), "Timeline", newName, null, null, 0);

                obj.dispose();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        }
    }

    /**
     * Renames a running-hours counter and everything keyed by its name: tag database references,
     * CAS alarms raised by its items, and the script-variable table RunningHours_<name> with its
     * tags.
     */
    private static void renameRunninghours(RenameDialog obj, String newName, String oldName) {
        // Same refusals as for timelines: an unchanged name, or any counter equal to the new name
        // ignoring case.
        if (newName.equals(oldName)) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-RUNNINGHOURS"));
            obj.jLabelText.setText(obj.bundle.getString("SAME-RUNNINGHOURS-NAME"));
        } else {
            for (ProjectData.Runninghours rnh : obj.element.getProjectData().runninghours) {
                if (rnh.name.equalsIgnoreCase(newName)) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-RUNNINGHOURS"));
                    String bundle = obj.bundle.getString("RUNNINGHOURS-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);
                    return;
                }
            }

            try {
                // Open running-hours and script-variable windows of this project are closed, since
                // the steps below rewrite the data both show.
                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                for (Mode m : modes) {
                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                        if (t.getClass() == RunninghoursTopComponent.class) {
                            if (obj.element.getProject().equals(((RunninghoursTopComponent) t).getProject())) {
                                ((RunninghoursTopComponent) t).close();
                            }
                        } else if (t.getClass() == ScriptVariableTopComponent.class) {
                            if (obj.element.getProject().equals(((ScriptVariableTopComponent) t).getProject())) {
                                t.close();
                            }
                        }
                    }
                }

                // found keeps the renamed entry so its items can drive the alarm updates below.
                // The tag database change is made and written inside the loop, only for the
                // matching entry.
                ProjectData.Runninghours found = null;
                for (ProjectData.Runninghours rnh : obj.element.getProjectData().runninghours) {
                    if (rnh.name.equals(oldName)) {
                        found = rnh;
                        rnh.name = newName;
                        // References of the form runninghours:<name> move to the new name, so
                        // runninghours:Pump becomes runninghours:Fan.
                        obj.element.getProjectData().db.changeReferenceView("runninghours:" + oldName, "runninghours:" + newName);
                        obj.element.getProjectData().writeTagDb();
                        break;
                    }
                }

                // The counter list is written even when no entry matched oldName.
                obj.element.getProjectData().writeRunninghours();

                if (found != null) {
                    org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                    // If several CAS alarm windows of this project are open, the last one found is
                    // used.
                    CASAlarmsTopComponent cas = null;
                    modes = WindowManager.getDefault().getModes();
                    for (Mode m : modes) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass() == CASAlarmsTopComponent.class) {
                                if (((CASAlarmsTopComponent) t).getProject().equals(obj.element.getProject())) {
                                    cas = (CASAlarmsTopComponent) t;
                                }
                            }
                        }
                    }

                    if (cas != null) {
                        // The open alarm table is saved before the alarm list is edited here. It
                        // is repainted after the list is written.
                        cas.SaveCASAlarms();
                    }

                    boolean needUpdate = false;
                    // For each item, an alarm whose id equals the item's warning or error alarm id
                    // gets the new name as its device and a regenerated tag. found.name already
                    // holds the new name here. The final argument is false for the warning alarm
                    // and true for the error alarm.
                    for (ProjectData.RunninghoursItem item : found.items) {
                        for (ProjectData.alarmCAS alm : obj.element.getProjectData().alarmyCAS.alarms) {
                            if (alm.id.intValue() == item.warningAlmID.intValue() || alm.id.intValue() == item.errorAlmID.intValue()) {
                                needUpdate = true;
                                alm.device = newName;
                                // When the warning and error ids are equal, the warning branch is
                                // taken.
                                if (alm.id.intValue() == item.warningAlmID.intValue()) {
                                    alm.tag = u.getRunninghoursTag(found.name, item.name, found.direction, false);
                                } else if (alm.id.intValue() == item.errorAlmID.intValue()) {
                                    alm.tag = u.getRunninghoursTag(found.name, item.name, found.direction, true);
                                }
                            }
                        }
                    }

                    if (needUpdate) {
                        obj.element.getProjectData().writeCASAlarms();
                    }

                    if (cas != null) {
                        cas.repaintTable(false);
                    }

                }

                // A negative index means there is no table named RunningHours_<old>, and the
                // script step is skipped.
                int scriptFound = obj.element.getProjectData().scriptVariablesScriptIndex("RunningHours_" + oldName);
                if (scriptFound >= 0) {
                    ProjectData.scriptVariables temp = obj.element.getProjectData().scripts.variablesScript.get(scriptFound);
                    temp.name = "RunningHours_" + newName;
                    org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                    u.showPart(obj.element.getProject(), "Scripts", "Script Variables Tables");
                    // The prefix includes the trailing dot, and tag names are rebuilt by swapping
                    // it. With Pump renamed to Fan, RunningHours_Pump.hours keeps what follows its
                    // 18-character prefix and becomes RunningHours_Fan.hours. Each tag name must
                    // start with the old prefix.
                    String oldCategory = "RunningHours_" + oldName + ".";
                    String newCategory = "RunningHours_" + newName + ".";

                    for (ProjectData.scriptVariablesTag tag : temp.tags) {
                        // The old value is removed from the tag database under its alias and old
                        // name before the name changes, because the old name is lost once the tag
                        // is rebuilt.
                        obj.element.getProjectData().db.removeValue(tag.alias, tag.name + "@script");

                        tag.name = newCategory + tag.name.substring(oldCategory.length());
                        tag.tag = tag.name + "@script";
                        // The renamed tag is added to the tag database with the reference
                        // script:RunningHours_<new>. The count kept under the old script reference
                        // is then decreased for the new tag name.
                        TagDatabaseDialog.addWithoutDialog(obj.element.getProject(), tag.name + "@script", tag.name, "script:RunningHours_" + newName, "script", false);
                        obj.element.getProjectData().db.decreaseReferenceTag(tag.tag, "script:RunningHours_" + oldName, "script");
                    }

                    // writeScripts persists the renamed table and its tags.
                    obj.element.getProjectData().writeScripts();
                }

                org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                u.showElement(obj.element.getProject(), "Runninghours");
                u.selectNode(obj.element.getProject(), "Runninghours", newName, null, null, 0);

                obj.dispose();
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        }
    }

    /**
     * Renames an advanced trend stored as <name>.trnd in the project directory, along with its
     * trendyAdv entry, open trend windows and the startup screen setting.
     */
    private static void renameTrend(RenameDialog obj, String newName) {
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-TREND"));
            String bundle = obj.bundle.getString("TREND-NAME-S-CONTAINS-BAD-CHARACTER-S");
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else {

            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            newName = u.removeDoubleSpace(newName);

            // Example: renaming Trend1 to Flow moves Trend1.trnd to Flow.trnd; an existing
            // Flow.trnd refuses the rename.
            File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + obj.element.getName() + ".trnd");
            File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + newName + ".trnd");
            if (newFile.exists()) {
                obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-TREND"));
                String bundle = obj.bundle.getString("TREND-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                String stringTitle = String.format(bundle, newName);
                obj.jLabelText.setText(stringTitle);

            } else {
                try {
                    String oldName = obj.element.getName();
                    oldFile.renameTo(newFile);
                    // The index is looked up by the element's name before setName below, so it
                    // still finds the old entry.
                    int found = obj.element.getProjectData().trendyAdvIndex(obj.element.getName());
                    if (found >= 0) {
                        obj.element.getProjectData().trendyAdv.get(found).name = newName;
                        obj.element.getProjectData().writeTrendsAdv();
                        // The list is re-read from disk right after it is written.
                        obj.element.getProjectData().readTrendsAdv();
                    }
                    try {
                        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                        for (Mode m : modes) {
                            for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                if (t.getClass() == TrendAdvTopComponent.class) {
                                    // An open window is matched by project path and old trend
                                    // name. Its trendName and its window name,
                                    // <project>/<category> - <new>, are updated. The break leaves
                                    // only the inner loop, so other modes are still scanned.
                                    if (obj.element.getProject().getPathProj().equals(((TrendAdvTopComponent) t).getPath())) {
                                        if (((TrendAdvTopComponent) t).trendName.equals(oldName)) {
                                            ((TrendAdvTopComponent) t).trendName = newName; // update trend name in AdvTrends
                                            ((TrendAdvTopComponent) t).setName(obj.element.getProject().getName() + java.io.File.separator + ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("CATEGORY-AdvancedTrends") + " - " + newName);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    
                    // The element is renamed only after the index lookup that used its old name.
                    obj.element.setName(newName);
                    
                    u.showElement(obj.element.getProject(), "AdvancedTrends");
                    // The new file name without .trnd equals newName, and that node is selected.
                    u.selectNode(obj.element.getProject(), "AdvancedTrends", newFile.getName().replace(".trnd", ""), null, null, 0);

                    // A startup screen value of b;<name> refers to a trend. It is compared
                    // ignoring case, rewritten with the new name, and the settings are saved.
                    if (obj.element.getProject().getData().settings.startupScreen.equalsIgnoreCase("b;" + oldName)) { // this is trend
                        obj.element.getProject().getData().settings.startupScreen = "b;" + newName;
                        obj.element.getProject().getData().writeSettings();
                    }

                    obj.dispose();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

            }
        }
    }

    /**
     * Renames an MP3 in the project's sounds folder, updates the alarm sound setting, and rewrites
     * sound-list references in the project's screens.
     */
    private static void renameSound(RenameDialog obj, String newName) {
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-SOUND"));
            String bundle = obj.bundle.getString("SOUND-NAME-S-CONTAINS-BAD-CHARACTER-S");
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else {

            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            // Spaces and dots are removed before .mp3 is appended, so Alarm 2.v1 becomes
            // Alarm2v1.mp3 and .mp3 stays the only extension.
            newName = newName.replace(" ", "");
            newName = newName.replace(".", "");

            // From here on both names carry .mp3; replaceSoundLinks compares and replaces these
            // full names.
            String oldName = obj.element.getName() + ".mp3";
            newName = newName + ".mp3";

            File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + "sounds" + File.separatorChar + oldName);
            File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separatorChar + "sounds" + File.separatorChar + newName);
            // default.mp3 is refused as a target, as is any existing file, and both cases show the
            // same message without the extension.
            if (newName.equals("default.mp3") || newFile.exists()) {
                obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-SOUND"));
                String bundle = obj.bundle.getString("SOUND-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                String stringTitle = String.format(bundle, newName.replace(".mp3", ""));
                obj.jLabelText.setText(stringTitle);

            } else {
                try {
                    oldFile.renameTo(newFile);
                    // The sound list is reloaded and the element renamed without the extension
                    // before its node is selected.
                    obj.element.getProjectData().readSounds();
                    obj.element.setName(newName.replace(".mp3", ""));
                    u.showElement(obj.element.getProject(), "Sounds");
                    u.selectNode(obj.element.getProject(), "Sounds", newFile.getName().replace(".mp3", ""), null, null, 0);

                    boolean needUpdateSettings = false;
                    // The alarm sound setting stores the name without .mp3, so it is compared and
                    // written without it.
                    if (obj.element.getProjectData().settings.alarmSound.equals(oldName.replace(".mp3", ""))) { // alarm sound - you must update name in settings
                        obj.element.getProjectData().settings.alarmSound = newName.replace(".mp3", "");
                        needUpdateSettings = true;
                    }
                    if (needUpdateSettings) {
                        obj.element.getProjectData().writeSettings();
                    }

                    // Open screens are handled as in renameDocument. Their live documents are
                    // rewritten and saved when a reference changed, and their titles are recorded
                    // so the disk pass skips them.
                    List<String> openedScreens = new ArrayList<>();
                    /* if you modify opened screens update to actual file name */
                    Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                    for (Mode m : modes) {
                        for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                            if (t.getClass() == svgviewTopComponent.class) {
                                String path = ((svgviewTopComponent) t).getFilePath();
                                File activeFile = new File(path);
                                if (obj.element.getProject().getPathProj().equals(activeFile.getParent())) {
                                    if (obj.replaceSoundLinks((SVGDocument) ((svgviewTopComponent) t).svgHandle.getCanvas().getDocument(), oldName, newName)) {
                                        Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent) t).svgHandle, false, null);
                                        ((svgviewTopComponent) t).svgHandle.setModified(false);
                                    }
                                    openedScreens.add(((svgviewTopComponent) t).getTitle());
                                }
                            }
                        }
                    }

                    // Remaining screens are loaded from disk and written back only when a sound
                    // reference changed; a failing file is logged and the loop continues.
                    for (ProjectData.obrazovka dataScreen : obj.element.getProjectData().obrazovky) {
                        if (!openedScreens.contains(dataScreen.name)) {
                            try {
                                String parser = XMLResourceDescriptor.getXMLParserClassName();
                                SAXSVGDocumentFactory f = new SAXSVGDocumentFactory(parser);
                                File file = new File(obj.element.getProject().getPathProj() + File.separatorChar + dataScreen.name + ".svg");
                                SVGDocument doc = f.createSVGDocument(Utilities.toURI(file).toASCIIString());
                                if (obj.replaceSoundLinks(doc, oldName, newName)) {
                                    XMLPrinter.printXML(doc, file, new SaveMonitor(Editor.getParent(), null, 0, countSvgNodes(doc)));
                                }
                            } catch (Exception e) {
                                // not document or something like this
                                data.printStackTrace(e);
                            }
                        }
                    }

                    obj.dispose();
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }

            }
        }

    }

    /**
     * Renames a data-log file <name>.dlg.json and its entry, then carries the new name into
     * data-log views, tag references, open windows, trend tags and aggregate definitions. A script
     * data-log reached through part takes a shorter path.
     */
    private static void renameDatalog(RenameDialog obj, String newName) {
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-DATALOG"));
            String bundle = obj.bundle.getString("DATALOG-NAME-S-CONTAINS-BAD-CHARACTER-S");
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else {

            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            newName = u.removeDoubleSpace(newName);

            // The element path runs whenever element is set; part is used only when element is
            // null.
            if (obj.element != null) {

                File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + obj.element.getName() + ".dlg.json");
                File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + newName + ".dlg.json");
                // The name CAS Alarms, in any case, is refused, as is an existing target file.
                if (newName.equalsIgnoreCase("CAS Alarms") || newFile.exists()) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-DATALOG"));
                    String bundle = obj.bundle.getString("DATALOG-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);

                } else {
                    try {
                        String oldName = obj.element.getName();
                        oldFile.renameTo(newFile);
                        // datalogsIndex is called with the element's name before setName changes
                        // it, so it still finds the old entry.
                        int datalogIndex = obj.element.getProjectData().datalogsIndex(obj.element.getName());

                        if (datalogIndex >= 0) {
                            obj.element.getProjectData().datalogs.datalogs.get(datalogIndex).name = newName;
                            obj.element.getProjectData().writeDatalogs();
                        }
                        obj.element.setName(newName);

                        boolean retValue = false;
                        // Every data-log view pointing at the old name is redirected; views are
                        // written only when one changed.
                        for (datalogView dtl : obj.element.getProjectData().datalogViews) {
                            if (dtl.datalog.equals(oldName)) {
                                dtl.datalog = newName;
                                retValue = true;
                            }
                        }

                        if (retValue) {
                            obj.element.getProjectData().writeDatalogViews();  // re-save datalog views for changed data-logs
                        }

                        // update tag database references to the renamed data-log
                        obj.element.getProjectData().db.changeReferenceView("datalog:" + oldName, "datalog:" + newName);
                        obj.element.getProjectData().writeTagDb();

                        try {
                            Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                            for (Mode m : modes) {
                                // The open data-log window showing the old name is renamed through
                                // changeName; break leaves only the inner loop.
                                for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                    if (t.getClass() == DatalogTopComponent.class) {
                                        if (obj.element.getProject().getPathProj().equals(((DatalogTopComponent) t).getPath())) {
                                            if (((DatalogTopComponent) t).name.equals(oldName)) {
                                                ((DatalogTopComponent) t).changeName(newName);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }

                        boolean retValue2 = false;
                        try {
                            // Trend tags whose part before the first | is the old name are
                            // rewritten, so OldLog|Temp becomes NewLog|Temp. Errors during the
                            // scan are swallowed.
                            for (trendAdv t : obj.element.getProjectData().trendyAdv) {
                                for (trendAdvTag t1 : t.tags) {
                                    String[] temp = t1.tag.split("\\|");
                                    if (temp != null && temp.length > 1) {
                                        if (oldName.equals(temp[0])) { // data-logs have name equals from data-logs file
                                            t1.tag = newName + "|" + temp[1];
                                            retValue2 = true;
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        // Trends are written, and open advanced-trend windows of this project
                        // refreshed, only when a tag changed.
                        if (retValue2) {
                            obj.element.getProjectData().writeTrendsAdv();

                            Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                            for (Mode m : modes) {
                                for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                    if (t.getClass() == TrendAdvTopComponent.class) {
                                        if (((TrendAdvTopComponent) t).getProject().equals(obj.element.getProject())) {
                                            ((TrendAdvTopComponent) t).showTable();
                                        }
                                    }
                                }
                            }
                        }

                        // close opened aggregate data-logs
                        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                        // Every open aggregate data-log window of this project has canClose called
                        // and is then closed, before the aggregate definitions that reference the
                        // data-log are rewritten.
                        for (Mode m : modes) {
                            for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                if (t.getClass() == AggregateDatalogTopComponent.class) {
                                    if (((AggregateDatalogTopComponent) t).getProject().equals(obj.element.getProject())) {
                                        ((AggregateDatalogTopComponent) t).canClose();
                                        t.close();
                                    }
                                }
                            }
                        }

                        boolean needUpdate = false;
                        // Each reference to the old name in any aggregate is updated; aggregates
                        // are written only if one changed.
                        for (ProjectData.aggregate agr : obj.element.getProjectData().aggregates.data) {
                            for (ProjectData.aggregateDatalog al : agr.datalog) {
                                if (al.datalog.equals(oldName)) {
                                    al.datalog = newName;
                                    needUpdate = true;
                                }
                            }
                        }

                        if (needUpdate) {
                            obj.element.getProjectData().writeAggregates();
                        }

                        u.showElement(obj.element.getProject(), "Datalogs");
                        // The new file name without .dlg.json equals newName, and that node is
                        // selected.
                        u.selectNode(obj.element.getProject(), "Datalogs", newFile.getName().replace(".dlg.json", ""), null, null, 0);
                        obj.dispose();
                    } catch (Exception ex) {
                        data.printStackTrace(ex);
                    }

                }
            } else if (obj.part != null) {
                // The script data-log path runs only when ProjectData.debugMode.IsChoice6 is set;
                // otherwise the dialog keeps its initial text.
                if (ProjectData.debugMode.IsChoice6) {

                    // Same file layout as the element path, based on the part's project data; this
                    // path makes no CAS Alarms check.
                    File oldFile = new File(obj.part.getProjectData().cesta.getAbsolutePath() + File.separator + obj.part.getName() + ".dlg.json");
                    File newFile = new File(obj.part.getProjectData().cesta.getAbsolutePath() + File.separator + newName + ".dlg.json");
                    if (newFile.exists()) {
                        obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-DATALOG"));
                        String bundle = obj.bundle.getString("DATALOG-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                        String stringTitle = String.format(bundle, newName);
                        obj.jLabelText.setText(stringTitle);

                    } else {
                        try {
                            String oldName = obj.part.getName();

                            // The steps follow the element path for the data-log entry, the views,
                            // open data-log windows and trend tags.
                            oldFile.renameTo(newFile);

                            // The lookup uses the part's old name, so it must run before setName
                            // below.
                            int datalogIndex = obj.part.getProjectData().datalogsIndex(obj.part.getName());

                            if (datalogIndex >= 0) {
                                obj.part.getProjectData().datalogs.datalogs.get(datalogIndex).name = newName;
                                obj.part.getProjectData().writeDatalogs();
                            }

                            obj.part.setName(newName);

                            boolean retValue = false;
                            for (datalogView dtl : obj.part.getProjectData().datalogViews) {
                                if (dtl.datalog.equals(oldName)) {
                                    dtl.datalog = newName;
                                    retValue = true;
                                }
                            }

                            if (retValue) {
                                obj.part.getProjectData().writeDatalogViews();
                            }

                            try {
                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode m : modes) {
                                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                        if (t.getClass() == DatalogTopComponent.class) {
                                            if (obj.part.getProject().getPathProj().equals(((DatalogTopComponent) t).getPath())) {
                                                if (((DatalogTopComponent) t).name.equals(oldName)) {
                                                    ((DatalogTopComponent) t).changeName(newName);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }

                            boolean retValue2 = false;
                            try {
                                for (trendAdv t : obj.part.getProjectData().trendyAdv) {
                                    for (trendAdvTag t1 : t.tags) {
                                        String[] temp = t1.tag.split("\\|");
                                        if (temp != null && temp.length > 1) {
                                            if (oldName.equals(temp[0])) { // data-logs have name equals from data-logs file
                                                t1.tag = newName + "|" + temp[1];
                                                retValue2 = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            if (retValue2) {
                                obj.part.getProjectData().writeTrendsAdv();

                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode m : modes) {
                                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                        if (t.getClass() == TrendAdvTopComponent.class) {
                                            if (((TrendAdvTopComponent) t).getProject().equals(obj.part.getProject())) {
                                                ((TrendAdvTopComponent) t).showTable();
                                            }
                                        }
                                    }
                                }
                            }

                            // The renamed node sits in the Script Data-logs part under Scripts and
                            // is selected there by its new name.
                            u.showPart(obj.part.getProject(), "Scripts", "Script Data-logs");
                            u.selectNode(obj.part.getProject(), "Scripts", "Script Data-logs", newFile.getName().replace(".dlg.json", ""), null, 0);
                            obj.dispose();

                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }

                    }

                }
            }
        }

    }

    /**
     * Renames an aggregate data-log group stored as <name>.dlg.json. The data-log entry, aggregate
     * definition, data-log views, open aggregate windows and trend tags are kept in step. Nothing
     * happens when the name is unchanged.
     */
    private static void renameAggregateDatalog(RenameDialog obj, String newName) {
        if (!obj.element.getName().equals(newName)) {
            if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
                obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-AGGREGATEDATALOG"));
                String bundle = obj.bundle.getString("AGGREGATEDATALOG-NAME-S-CONTAINS-BAD-CHARACTER-S");
                String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
                obj.jLabelText.setText(stringTitle);

            } else {

                org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
                newName = u.removeDoubleSpace(newName);

                if (obj.element != null) {
                    // A clash is either an aggregate already named newName or an existing target
                    // file. A negative index from aggregateDatalogsIndex means no such aggregate.
                    int index = obj.element.getProjectData().aggregateDatalogsIndex(newName);
                    File oldFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + obj.element.getName() + ".dlg.json");
                    File newFile = new File(obj.element.getProjectData().cesta.getAbsolutePath() + File.separator + newName + ".dlg.json");
                    if (index >= 0 || newFile.exists()) {
                        obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-AGGREGATEDATALOG"));
                        String bundle = obj.bundle.getString("AGGREGATEDATALOG-WITH-NAME-S-EXISTS");
                        String stringTitle = String.format(bundle, newName);
                        obj.jLabelText.setText(stringTitle);

                    } else {
                        try {
                            String oldName = obj.element.getName();
                            oldFile.renameTo(newFile);

                            boolean needUpdate = false;
                            // Any data-log entry with the old name is renamed as well; data-logs
                            // are written only if one changed.
                            for (ProjectData.datalog agr : obj.element.getProjectData().datalogs.datalogs) {
                                if (agr.name.equals(oldName)) {
                                    agr.name = newName;
                                    needUpdate = true;
                                }
                            }

                            if (needUpdate) {
                                obj.element.getProjectData().writeDatalogs();
                            }

                            // Looked up by the element's name before setName below, so the old
                            // aggregate entry is still found.
                            int found = obj.element.getProjectData().aggregateDatalogsIndex(obj.element.getName());
                            if (found >= 0) {
                                obj.element.getProjectData().aggregates.data.get(found).name = newName;
                                obj.element.getProjectData().writeAggregates();
                            }
                            obj.element.setName(newName);

                            boolean retValue = false;
                            // Data-log views pointing at the old group name are redirected and
                            // written only if one changed.
                            for (datalogView dtl : obj.element.getProjectData().datalogViews) {
                                if (dtl.datalog.equals(oldName)) {
                                    dtl.datalog = newName;
                                    retValue = true;
                                }
                            }

                            if (retValue) {
                                obj.element.getProjectData().writeDatalogViews();  // re-save datalog views for changed data-logs
                            }

                            try {
                                // updated opened data-logs group name
                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode m : modes) {
                                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                        if (t.getClass() == AggregateDatalogTopComponent.class) {
                                            if (obj.element.getProject() == ((AggregateDatalogTopComponent) t).getProject()) {
                                                // The open aggregate window showing the old group is
                                                // renamed through changeName; break leaves only the
                                                // inner loop.
                                                if (((AggregateDatalogTopComponent) t).name.equals(oldName)) {
                                                    ((AggregateDatalogTopComponent) t).changeName(newName);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }

                            // change references in advanced trends
                            boolean retValue2 = false;
                            try {
                                // Trend tags whose part before the first | is the old group name
                                // get the new name, with the rest kept. Errors during the scan are
                                // swallowed.
                                for (trendAdv t : obj.element.getProjectData().trendyAdv) {
                                    for (trendAdvTag t1 : t.tags) {
                                        String[] temp = t1.tag.split("\\|");
                                        if (temp != null && temp.length > 1) {
                                            if (oldName.equals(temp[0])) { // data-logs have name equals from data-logs file
                                                t1.tag = newName + "|" + temp[1];
                                                retValue2 = true;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            if (retValue2) {
                                obj.element.getProjectData().writeTrendsAdv();

                                Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                                for (Mode m : modes) {
                                    for (TopComponent t : WindowManager.getDefault().getOpenedTopComponents(m)) {
                                        if (t.getClass() == TrendAdvTopComponent.class) {
                                            if (((TrendAdvTopComponent) t).getProject().equals(obj.element.getProject())) {
                                                ((TrendAdvTopComponent) t).showTable();
                                            }
                                        }
                                    }
                                }
                            }

                            // The Aggregate node is shown and the group selected under its new
                            // name.
                            u.showElement(obj.element.getProject(), "Aggregate");
                            u.selectNode(obj.element.getProject(), "Aggregate", newName, null, null, 0);

                            obj.dispose();
                        } catch (Exception ex) {
                            data.printStackTrace(ex);
                        }

                    }

                }

            }
        }

    }

    /**
     * Renames a layout view through part. The name must have no forbidden characters, must not
     * equal the bundle's NONE text, and must not name an existing view. renameViewLayoutName then
     * does the rename.
     */
    private static void renameLayoutView(RenameDialog obj, String newName) {
        if (!newName.matches("^[^,;:@#\\$%\\^\\&\\*=\\+<>\\?\\\\/|]*$")) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-VIEW"));
            String bundle = obj.bundle.getString("VIEW-NAME-S-CONTAINS-BAD-CHARACTER-S") ;
            String stringTitle = String.format(bundle, newName, ",;:@#$%^&*=+<>?\\/|");
            obj.jLabelText.setText(stringTitle);

        } else if (newName.equals(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NONE"))) {
            obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-VIEW"));
            String bundle = ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("VIEW-NAME-S-IS-RESERVED") ;
            String stringTitle = String.format(bundle, newName);
            obj.jLabelText.setText(stringTitle);

        } else {
            org.renvimex.myscadaproject.Utility u = new org.renvimex.myscadaproject.Utility();
            newName = u.removeDoubleSpace(newName);

            try {
                // Any name that viewExist reports blocks the rename; unlike renameView, a change
                // only in case gets no exception.
                if (u.viewExist(obj.part.getProject(), newName)) {
                    obj.jLabelTitle.setText(obj.bundle.getString("NOT-RENAME-VIEW"));
                    String bundle = obj.bundle.getString("VIEW-WITH-NAME-S-EXISTS-YOU-MUST-RENAME-TO-DIFFERENT-NAME");
                    String stringTitle = String.format(bundle, newName);
                    obj.jLabelText.setText(stringTitle);

                } else {
                    u.renameViewLayoutName(obj.part.getProject(), obj.part, obj.part.getName(), newName);
                    obj.dispose();
                }
            } catch (Exception ex) {
                data.printStackTrace(ex);
            }

        }

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButtonClose;
    private javax.swing.JButton jButtonOnlineHelp;
    private javax.swing.JLabel jLabelText;
    private javax.swing.JLabel jLabelTitle;
    /**
     * Shown while the queued rename runs and hidden once it returns, when Close is made visible.
     */
    private javax.swing.JProgressBar jProgressBar;
    // End of variables declaration//GEN-END:variables
}
