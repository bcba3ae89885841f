/*
 * Finds image files in the project's two image directories that no screen SVG or layout SVG refers
 * to, lists them, and deletes them when the user confirms. The constructor queues the scan on the
 * Swing event thread. The scan saves modified SVG editors open for this project, then walks every
 * screen and layout document with collectImages to gather referenced file names into two maps. It
 * then compares each directory listing against its own map to fill two lists of unused files. The
 * label shows up to twenty names per group. The delete handler reads the same lists, so the delete
 * button stays hidden until the scan has found something.
 */
package org.renvimex.myscadaproject.dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.help.openHelp;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;

/*
 * Smazat obrazky projektu, ktere nepouziva zadna obrazovka ani layout.
 * 
 */
public class DeleteUnusedImagesJDialog extends javax.swing.JDialog {

    /**
     * Supplies the project path used to locate screens and image folders, and is compared against
     * the project of each open SVG editor.
     */
    private final Project project;
    /**
     * Used as a set: keys are bare file names referenced by screen SVGs, and values are always
     * empty strings. A name referenced by several screens is stored once.
     */
    private final Map<String, String> images = new HashMap<String, String>();
    /**
     * Same as images, but filled only from layout SVGs and checked only against the layout image
     * directory.
     */
    private final Map<String, String> imagesLayouts = new HashMap<String, String>();
    /**
     * Files in the main image directory whose names are not keys in images. The scan fills it and
     * the delete handler reads it.
     */
    private final List<File> listImages = new ArrayList<File>();
    /**
     * Files in the layout image directory whose names are not keys in imagesLayouts.
     */
    private final List<File> listLayoutsImages = new ArrayList<File>();

    /**
     * Creates new form DeleteUnusedImagesJDialog
     */
    public DeleteUnusedImagesJDialog(java.awt.Frame parent, boolean modal, final Project projekt) {
        super(parent, modal);
        // The generated components must exist before the button is hidden and before the queued
        // scan writes to the label.
        initComponents();
        this.project = projekt;
        // Hidden so nothing can be deleted before the scan has filled the lists, or when both
        // lists end up empty.
        jButtonDelete.setVisible(false);
        // Runs the scan later on the event dispatch thread, after the constructor has returned, so
        // it may safely touch the label, button and progress bar.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // Modified editors are saved first because the scan reads SVG files from
                        // disk. An image inserted but not yet saved would otherwise look unused
                        // and be offered for deletion.
                        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
                        for (Iterator<? extends Mode> it = modes.iterator(); it.hasNext();) {
                            TopComponent[] topComp = WindowManager.getDefault().getOpenedTopComponents(it.next());
                            for (TopComponent component : topComp) {
                                // Matches only the exact editor class, not subclasses, and only
                                // editors whose project is non-null and equal to this dialog's
                                // project.
                                if (component.getClass() == svgviewTopComponent.class && ((svgviewTopComponent) component).getProject() != null
                                    && ((svgviewTopComponent) component).getProject().equals(project)) { // svg editor
                                    try {
                                        if (((svgviewTopComponent) component).svgHandle.isModified()) {
                                            // A failed save is ignored, and the scan then reads
                                            // whatever version of that screen is on disk.
                                            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent) component).svgHandle, false, null);
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // An exception, such as a missing screen file, skips only that screen; the
                    // remaining screens are still collected.
                    try {
                        // Each screen is read from projectPath/<name>.svg, for example a screen
                        // named main gives main.svg in the project root.
                        for (ProjectData.obrazovka obr : project.getData().obrazovky) {
                            try {
                                Utility util = new Utility();
                                SVGDocument mainDocument = util.getSvg(new File(project.getPathProj(), obr.name + ".svg"));
                                Element svgRoot = mainDocument.getRootElement();
                                collectImages(svgRoot, images);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                    // Layout documents live in the Layouts subdirectory and feed the separate
                    // layout map. As with screens, a file that fails to load is skipped.
                    try { // Obrazky v layoutech
                        for (ProjectData.obrazovka obr : project.getData().layoutObr) {
                            try {
                                Utility util = new Utility();
                                SVGDocument mainDocument = util.getSvg(new File(project.getPathProj() + File.separator + "Layouts", obr.name + ".svg"));
                                Element svgRoot = mainDocument.getRootElement();
                                collectImages(svgRoot, imagesLayouts);
                            } catch (Exception ex) {
                            }
                        }
                    } catch (Exception ex) {
                    }
                    try { // hlavni obrazovky
                        // File.listFiles returns null when the path is not a readable directory.
                        // The resulting exception is caught, and that list stays empty.
                        File pathimages = new File(project.getPathProj() + File.separator + ProjectData.directoryDataEveryImages);
                        for (File ff : pathimages.listFiles()) {
                            // Matching is by bare file name only. A screen referencing
                            // images/pump.png keeps a file named pump.png.
                            if (images.get(ff.getName()) == null) 
                                listImages.add(ff);
                        }
                    } catch (Exception ex) {
                    }
                    try { // layouts obrazky
                        // The layout image directory is compared only with names from layout
                        // documents, so a reference from a main screen does not keep a file here.
                        File pathimages = new File(project.getPathProj() + File.separator + "Layouts" + File.separator + ProjectData.directoryDataEveryImages);
                        for (File ff : pathimages.listFiles()) {
                            if (imagesLayouts.get(ff.getName()) == null) 
                                listLayoutsImages.add(ff);
                        }
                    } catch (Exception ex) {
                    }
                    try {
                        // When both lists are empty, only the text is set, and the delete button
                        // stays hidden.
                        if (listImages.isEmpty() && listLayoutsImages.isEmpty())
                            jLabelInfo.setText(ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("NO-UNUSED-IMAGES"));
                        else {
                            // txt is HTML, with bold headers and br breaks, because the label is
                            // later given an html-wrapped string.
                            String txt = "";
                            if (!listImages.isEmpty()) {
                                txt = "<b>" + ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNUSED-IMAGES") + "</b><br>";
                                int no = 0;
                                for (File ff : listImages) { 
                                    // no is incremented before the test. With 25 files, names one
                                    // through twenty are appended, then on the 21st pass "..." is
                                    // appended and the loop stops.
                                    if (++no > 20) { // Jen 20 nazvu vypsat
                                        txt = txt + "...";
                                        break;
                                    }
                                    txt = txt + ff.getName() + ",  ";
                                }
                                // Removes the trailing three-character separator. With 3 files "a,
                                // b,  c,  " becomes "a,  b,  c". When "..." was appended there is
                                // no trailing separator to strip.
                                if (txt.endsWith(",  ")) txt = txt.substring(0, txt.length()-3);
                            }
                            if (!listLayoutsImages.isEmpty()) {
                                // The blank-line gap is added only when the main-image group
                                // already produced text.
                                if (!txt.isEmpty()) txt = txt + "<br><br>";
                                txt = txt + "<b>" + ResourceBundle.getBundle("org/renvimex/myscadaproject/dialogs/Bundle").getString("UNUSED-LAYOUTS-IMAGES") + "</b><br>";
                                int no = 0;
                                for (File ff : listLayoutsImages) { 
                                    if (++no > 20) { // Jen 20 nazvu vypsat
                                        txt = txt + "...";
                                        break;
                                    }
                                    txt = txt + ff.getName() + ",  ";
                                }
                                if (txt.endsWith(",  ")) txt = txt.substring(0, txt.length()-3);
                            }
                            // Wrapping in html makes the label render the bold headers and line
                            // breaks instead of showing the raw tags.
                            jLabelInfo.setText("<html>" + txt + "</html>");
                            // Shown only here, when at least one of the two lists has entries.
                            jButtonDelete.setVisible(true);
                        }
                    } catch (Exception ex) {
                    }
                } catch (Exception e) {
                    data.printStackTrace(e);
                }
                // Reached after every scan, whatever the outcome, so the indeterminate bar always
                // disappears once the work is done.
                jProgressBar1.setVisible(false);
            }
        });
    }
/**
     * Check if there is image element and get href name (wanted image)
     * @param element Element from SVG document, on start in is a root element
     * @param images A collection - link each image name alone into map (to avoid duplicity).
     */
    private void collectImages(final Element element, Map<String, String> images) {
        // Any exception while reading this element's children ends the walk at this level. Names
        // already put into the map stay.
        try {
            // Elements without children end the recursion.
            if (element == null || element.getChildNodes().getLength() == 0) {
                return;
            }
            NodeList nl_children = element.getChildNodes();
            // Depth-first walk over direct children. Text and other non-element nodes are skipped
            // by the instanceof check.
            for (int i = 0; i < nl_children.getLength(); i++) {
                // The per-child catch means a failure on one child skips only that child and its
                // subtree.
                try {
                    final Node node = nl_children.item(i);
                    if (node instanceof Element) {
                        Element element_next = (Element) node;
                        if (element_next.getTagName().equals("image")) {
                            // Only the href in the XLink namespace is read. Under the DOM API an
                            // absent attribute yields an empty string, which the next check drops.
                            String imagePath = element_next.getAttributeNS("http://www.w3.org/1999/xlink", "href");
                            if (imagePath != null && !imagePath.isEmpty()) { // jen nazev souboru pridat
                                // File.getName keeps the last path segment, so "img/tank.png" is
                                // stored as "tank.png".
                                String nazev = new File(imagePath).getName();
                                if (!nazev.isEmpty())
                                    images.put(nazev, "");
                            }
                        }
                        // Recurses into every element child, including image elements themselves,
                        // so images nested in groups at any depth are found.
                        collectImages(element_next, images);
                    }
                } catch (Exception ex) {
                }
            }
        } catch (Exception ex) {
        }
    }
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jButtonClose = new javax.swing.JButton();
        jLabelInfo = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();
        jButtonDelete = new javax.swing.JButton();
        jButtonOnlineHelp = new javax.swing.JButton();

        // Closing the window disposes the dialog without deleting anything.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.title")); // NOI18N
        // Keeps the info label readable when the window is shrunk.
        setMinimumSize(new java.awt.Dimension(400, 300));

        jButtonClose.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/cls.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonClose, org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.jButtonClose.text")); // NOI18N
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });

        jLabelInfo.setFont(new java.awt.Font("Tahoma", 0, 12)); // NOI18N
        jLabelInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        org.openide.awt.Mnemonics.setLocalizedText(jLabelInfo, org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.jLabelInfo.text")); // NOI18N

        // Indeterminate because the scan reports no count of completed steps.
        jProgressBar1.setIndeterminate(true);

        jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/dialogs/resources/eraser.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonDelete, org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.jButtonDelete.text")); // NOI18N
        jButtonDelete.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDeleteActionPerformed(evt);
            }
        });

        jButtonOnlineHelp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/renvimex/myscadaproject/icon/about.png"))); // NOI18N
        org.openide.awt.Mnemonics.setLocalizedText(jButtonOnlineHelp, org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.jButtonOnlineHelp.text")); // NOI18N
        jButtonOnlineHelp.setToolTipText(org.openide.util.NbBundle.getMessage(DeleteUnusedImagesJDialog.class, "DeleteUnusedImagesJDialog.jButtonOnlineHelp.toolTipText")); // NOI18N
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
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(jButtonDelete)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jButtonOnlineHelp, javax.swing.GroupLayout.PREFERRED_SIZE, 30, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(jButtonClose))
                    .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabelInfo, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonClose, javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jButtonOnlineHelp)
                    .addComponent(jButtonDelete))
                .addContainerGap())
        );

        // Gives the three buttons the same height even though their icons and texts differ.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {jButtonClose, jButtonDelete, jButtonOnlineHelp});

        // Sizes the dialog to the preferred layout, where the label's preferred width is 780 and
        // its height is 211.
        pack();
    }// </editor-fold>                        

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {                                             
        // Closes without touching any files.
        this.dispose();
    }                                            

    private void jButtonDeleteActionPerformed(java.awt.event.ActionEvent evt) {                                              
        try {
                // File.delete reports failure by returning false. The result is ignored, so a file
                // that cannot be removed stays on disk without notice.
                for (File ff : listImages) {
                    try {
                        ff.delete();
                    } catch (Exception ex) {
                    }
                }
        } catch (Exception ex) {
        }
        try {
                // Layout images are deleted after main images, and a failure in one list does not
                // stop the other.
                for (File ff : listLayoutsImages) {
                    try {
                        ff.delete();
                    } catch (Exception ex) {
                    }
                }
        } catch (Exception ex) {
        }
        // The dialog closes after both lists have been processed, so the scan results are used at
        // most once.
        this.dispose();
    }                                             

    private void jButtonOnlineHelpActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        // Passes this fixed topic key to the shared help opener.
        openHelp.openHelp("101");
    }                                                 


    // Variables declaration - do not modify                     
    private javax.swing.JButton jButtonClose;
    /**
     * Hidden by the constructor and made visible only by the scan when something unused is found.
     */
    private javax.swing.JButton jButtonDelete;
    private javax.swing.JButton jButtonOnlineHelp;
    /**
     * Starts with the bundle text and is replaced by the scan result or by the nothing-found
     * message.
     */
    private javax.swing.JLabel jLabelInfo;
    /**
     * Visible while the queued scan is pending and hidden when it finishes.
     */
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration                   
}
