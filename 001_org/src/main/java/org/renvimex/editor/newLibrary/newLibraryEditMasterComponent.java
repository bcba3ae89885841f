/*
 * Shows a modal progress dialog while every placed instance of one library master component is
 * replaced across the views of the current project. The constructor resolves the master document,
 * sizes the progress bar to the project's view count, starts a worker thread running
 * updateMasterComponent and polls with a one-second Swing timer until the shared done flag is set.
 * The worker first updates views that are open in editor windows, on the event thread, and then
 * loads each remaining view from disk and updates it there. In both passes collectComponents fills
 * the shared elements list, importSVG.importSVGMultiple receives those elements, and
 * walkComponents hands each matching element to walk.walk.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import objects.AttrComponent;

import org.renvimex.attr.MS;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.editor.svgeditor.svglib.walk;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.util.Utilities;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class newLibraryEditMasterComponent extends javax.swing.JDialog {
    
    /**
     * Its maximum is set to pocetViews in the constructor, and the timer copies aktView into its
     * value.
     */
    private JProgressBar jProgressBar1;
    private SVGHandle handle = null;
    /**
     * Master whose MasterID selects the instances to replace; when it has a URL, that URL also
     * names the file imported into each view.
     */
    private final SVGDocument masterDoc;
    /**
     * Attributes read from the master; its MasterID is compared case-insensitively with the
     * componentData of each element in every view.
     */
    private final AttrComponent masterAttr;
    /**
     * Replaced in the constructor by the number of views in the project data before it becomes the
     * bar maximum.
     */
    private int pocetViews = 100;
    /**
     * Raised once per processed view by both passes, open views and loaded files alike, and read
     * by the timer on the event thread.
     */
    private int aktView = 0;
    /**
     * Set in the worker's finally block so the timer closes the dialog even when the update
     * throws.
     */
    private Boolean done = false;
    /**
     * Passed unchanged to every importSVGMultiple call, together with scaling and scale.
     */
    private ArrayList<Boolean> keepParams = null;
    private int scaling = 0;
    private Double scale = 1.0;
    
    /**
     * Import source used only when masterDoc has no URL; when null, the master is the current
     * canvas document.
     */
    private File replacementFile = null;
    /**
     * When non-null, its path is the last argument of importSVGMultiple; otherwise the current
     * view's path is passed.
     */
    private File componentFile = null;
    
    /**
     * Name of the view being processed, shown in textProgress and passed to the import.
     */
    private String viewName = "";
    
    /**
     * Shared between collectComponents, which appends matches, and the update loops, which clear
     * it before each view and copy it into an array.
     */
    private ArrayList<Element> elements = new ArrayList<>();
    
    private Timer timer2 = null;
    
    /**
     * Creates the progress dialog and starts updating all instances of the master component.
     */
    public newLibraryEditMasterComponent(java.awt.Frame parent, boolean modal, SVGHandle handle, File replacementFile, String masterID,  ArrayList<Boolean> keepParams, int scaling, Double scale, File componentFile) {
        super(parent, modal);
        this.handle = handle;
        this.replacementFile = replacementFile;
        this.keepParams = keepParams;
        this.scaling = scaling;
        this.scale = scale;
        this.componentFile = componentFile;
        
        // Must run first: jProgressBar1 and textProgress are used by the code below and by the
        // timer.
        initComponents();
        
        //centruje progress bar        
        TopComponent tc = WindowManager.getDefault().findTopComponent("ProjectTopComponent");
        // Centres on the project window when it exists; otherwise places the dialog at the current
        // editor frame's screen position.
        if(tc != null) {
            this.setLocationRelativeTo(tc.getRootPane());
        }
        else {
            this.setLocation(Editor.getEditor().getHandlesManager().
                    getCurrentHandle().getSVGFrame().getLocationOnScreen());
        }

        final newLibrarySVGstuff svgStuff = new newLibrarySVGstuff();
        // With no replacement file the master is the document open on the handle's canvas;
        // otherwise the file is parsed by newLibrarySVGstuff.
        if (replacementFile == null)
            this.masterDoc = (SVGDocument) handle.getCanvas().getDocument();
        else
            this.masterDoc = svgStuff.getDoc(replacementFile.getAbsolutePath());
        
        this.masterAttr = svgStuff.getAttrComponent(this.masterDoc);
        // An explicit masterID overrides the ID read from the master, so instances carrying that
        // ID are matched instead.
        if (masterID != null && !masterID.isEmpty()) {
            this.masterAttr.MasterID = masterID;
        }
        
        //Vypoctu celkovy pocet views
        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        // The project is looked up from the current view's path, first by its grandparent folder
        // and then by its parent; for /p/views/a.svg it tries /p, then /p/views.
        String filePath = svgHandle.getPath();
        File f = new File(filePath);
        File parent2 = f.getParentFile();
        
        Project proj = data.getProject(parent2.getParent());
        if (proj == null) {
            proj = data.getProject(parent2.getAbsolutePath());
        }
        
        this.pocetViews = proj.getData().obrazovky.size();
        jProgressBar1.setMaximum(pocetViews);
        
        // The update runs off the event thread so the dialog can show; it changes the Swing label
        // and the open canvases on the event thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    updateMasterComponent();
                } finally {
                    done = true;
                }
            }
        };
        // The worker starts before setVisible because a modal dialog blocks the constructor inside
        // setVisible until it is hidden.
        Thread t = new Thread(runnable);
        t.start();
        
        // Runs on the event thread every 1000 ms; the range check leaves the bar unchanged when
        // aktView goes past the maximum, e.g. six processed views against a maximum of five.
        timer2 = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (aktView <= pocetViews)
                    jProgressBar1.setValue(aktView);
                // Once done is set the label reads Done, the dialog is hidden and the timer stops,
                // so the dialog closes at most about a second after the worker ends.
                if (done) {
                    textProgress.setText("Done");
                    hideMe();
                    timer2.stop();
                    timer2.setRepeats(false);
                }
            }
        });
        timer2.setRepeats(true);
        timer2.start();
        
        // For a modal dialog this call returns only after hideMe hides it from the timer.
        this.setVisible(true); 
    }
    
    
    /**
     * Called by the timer on the event thread once the worker has finished.
     */
    public void hideMe() {
        this.setVisible(false); 
    }
    
    /**
     * Runs on the worker thread. Views open in editor windows are updated in memory and saved;
     * every project view not open is then loaded from its file, updated and saved. The tag
     * database is written once at the end.
     */
    public void updateMasterComponent() {
        //vypocitam si nactena okna v pameti
        //Pokud v pameti je okno, tak se updatuje i v pameti
        //Pokud neni, tak se jede jen ze souboru
        ArrayList<String> nactenaOknaVpameti = new ArrayList<>();
        // Same project lookup as the constructor: grandparent folder first, then parent folder.
        SVGHandle svgHandle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String filePath = svgHandle.getPath();
        File f = new File(filePath);
        File parent2 = f.getParentFile();
        Project proj = data.getProject(parent2.getParent());
        if (proj == null) {
            proj = data.getProject(parent2.getAbsolutePath());
        }
        
        // Scans the opened top components of every window mode.
        Mode[] modes = WindowManager.getDefault().getModes().toArray(new Mode[0]);
        for(Mode m : modes) {
            TopComponent[] topComponents = WindowManager.getDefault().getOpenedTopComponents(m);
            for(TopComponent tcComponent : topComponents) {
                // Exact class comparison, so subclasses of svgviewTopComponent are not handled
                // here.
                if (tcComponent.getClass() == svgviewTopComponent.class) {
                    String view = ((svgviewTopComponent)tcComponent).getFilePath();
                    File svgfile = new File(view);
                    // Only views whose file lies directly in the project folder belong to this
                    // project.
                    if (proj.getPathProj().equals(svgfile.getParent())) {
                        // The open view's canvas and the progress label are changed on the event
                        // thread; this worker waits for each view before it goes on.
                        try {
                            // invokeAndWait keeps canvas and label changes on the event thread and
                            // makes the worker handle open views one at a time, so
                            // nactenaOknaVpameti is complete before the file pass. An exception
                            // inside arrives as InvocationTargetException and ends the worker
                            // through IllegalStateException.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    viewName = ((svgviewTopComponent)tcComponent).getTitle();
                                    textProgress.setText(viewName);
                                    // The title is recorded so the file pass skips this view; a
                                    // view is skipped only when its title equals a project view
                                    // name.
                                    nactenaOknaVpameti.add(viewName);
                        
                                    aktView++;
                        
                                    SVGDocument document = (SVGDocument)((svgviewTopComponent)tcComponent).svgHandle.getCanvas().getDocument();
                                    SVGSVGElement svgRoot = document.getRootElement();
                                    // Cleared so that only this view's matching elements are
                                    // imported.
                                    elements.clear();
                                    // Returns true exactly when at least one element with the
                                    // master's ID was appended to elements.
                                    boolean changed = collectComponents(document, svgRoot, false, ((svgviewTopComponent)tcComponent).svgHandle);

                                    File repFile = null;
                                    // Without a URL the master is the unsaved in-memory document, so the
                                    // replacement file is used. A URL that fails to convert leaves repFile
                                    // null and the import is skipped for this view.
                                    if (masterDoc.getURL() == null) {
                                        repFile = replacementFile;
                                    }
                                    else {
                                        String url = masterDoc.getURL();
                                        try {
                                            java.nio.file.Path toRealFile = Paths.get(new java.net.URL(url).toURI());
                                            repFile = toRealFile.toFile();
                                        }
                                        catch(Exception e) {  
                                            data.printStackTrace(e);
                                        }
                                    }
                                    // Import runs only when there are matching elements and a
                                    // source file could be determined.
                                    if (elements.size() > 0 && repFile != null) {
                                        Element [] nodes = new Element[elements.size()];
                                        for (int i = 0; i < elements.size(); i++) {
                                            nodes[i] = elements.get(i);
                                        }
                                        if (componentFile != null)
                                            importSVG.importSVGMultiple(viewName, textProgress, repFile.getAbsolutePath(), 0.0f, 0.0f, nodes, ((svgviewTopComponent)tcComponent).svgHandle, document, keepParams, scaling, scale, false, componentFile.getAbsolutePath());
                                        else
                                            importSVG.importSVGMultiple(viewName, textProgress, repFile.getAbsolutePath(), 0.0f, 0.0f, nodes, ((svgviewTopComponent)tcComponent).svgHandle, document, keepParams, scaling, scale, false, filePath);
                                        // Runs after the import and reads componentData from the
                                        // tree as it now stands.
                                        walkComponents(svgRoot);

                                        // The handle is flagged modified before the save and
                                        // cleared after it, then the canvas is refreshed so the
                                        // open editor shows the updated document.
                                        if (changed) {
                                            ((svgviewTopComponent)tcComponent).svgHandle.setModified(true);
                                            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent)tcComponent).svgHandle, false, null);
                                            ((svgviewTopComponent)tcComponent).svgHandle.setModified(false);
                                            ((svgviewTopComponent)tcComponent).svgHandle.getCanvas().refreshCanvasContent(true, true, null);
                                        }
                                    }
                                    textProgress.setText(viewName + " done.");
                                }
                            });
                        } catch (InterruptedException | InvocationTargetException ex) {
                            // Ends the worker thread; done is still set by the worker's finally
                            // block.
                            throw new IllegalStateException(ex);
                        }
                    }
                }
            }
        }
        //Nacitam okna
        for (ProjectData.obrazovka ob : proj.getData().obrazovky) {
            if (!nactenaOknaVpameti.contains(ob.name)) {
                try {
                    viewName = ob.name;
                    aktView++;
                    // The worker is off the event thread here, so label updates are posted with
                    // invokeLater instead of being set directly.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            textProgress.setText(ob.name);
                        }
                    });

                    // The view file is projectFolder/name.svg; for project folder /p and view Main
                    // it is /p/Main.svg.
                    SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(null);
                    File viewFile = new File(proj.getPathProj() + File.separator + ob.name + ".svg");
                    String documentUri = Utilities.toURI(viewFile).toASCIIString();
                    SVGDocument document = factory.createSVGDocument(documentUri);
                    // Builds a handle with its own scroll pane and canvas for the loaded document,
                    // the same kind of object the first pass takes from open views.
                    SVGHandle curentHandle = new SVGHandle(viewFile.getAbsolutePath(), true);
                    curentHandle.setScrollPane(new SVGScrollPane(curentHandle));
                    curentHandle.setName(Utilities.toURI(viewFile).toASCIIString());
                    SVGSVGElement svgRoot = document.getRootElement();
                    // A dynamic bridge context and GVT build are made for the document and handed
                    // to the canvas along with it.
                    UserAgentAdapter ua = new UserAgentAdapter();
                    BridgeContext ctx = new BridgeContext(ua, null, new DocumentLoader(ua));
                    DynamicGVTBuilder builder = new DynamicGVTBuilder();
                    ctx.setDynamicState(BridgeContext.DYNAMIC);
                    builder.build(ctx,document);
                    SVGCanvas canvas = curentHandle.getCanvas();
                    canvas.setDocument(document);
                    canvas.setBridgeContext(ctx);
                    //ted to zkusim zzparsovat a zjistit zda v tom je komponenta
                    Boolean changed = false;
                    // Cleared so that only elements of this file are imported.
                    elements.clear();
                    changed = collectComponents(document, svgRoot, changed, curentHandle);

                    File repFile = null;
                    if (masterDoc.getURL() == null) {
                        repFile = replacementFile;
                    }
                    else {
                        // This pass turns the URL into a path by converting the URI, so escaped
                        // characters such as %20 are decoded in the path.
                        String url = masterDoc.getURL();
                        // A malformed URL here throws to the outer catch, which logs it and moves
                        // on to the next view.
                        repFile = Paths.get(new java.net.URL(url).toURI()).toFile();
                    }

                    if (elements.size() > 0) {
                        Element [] nodes = new Element[elements.size()];
                        for (int i = 0; i < elements.size(); i++) {
                            nodes[i] = elements.get(i);
                        }
                        if (componentFile != null)
                            importSVG.importSVGMultiple(viewName, textProgress, repFile.getAbsolutePath(), 0.0f, 0.0f, nodes, curentHandle, document, keepParams, scaling, scale, false, componentFile.getAbsolutePath());
                        else
                            importSVG.importSVGMultiple(viewName, textProgress, repFile.getAbsolutePath(), 0.0f, 0.0f, nodes, curentHandle, document, keepParams, scaling, scale, false, filePath);
                        walkComponents(svgRoot);

                        // Saved directly through the save manager; no modified flag or canvas
                        // refresh is involved because this handle is not displayed.
                        if (changed) {
                            Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(curentHandle, false, null);
                        }
                    }
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            textProgress.setText(ob.name + " done.");
                        }
                    });
                }
                catch(Exception e) {  
                    data.printStackTrace(e);
                }
            }
        }
        // Written once after all views; a failure here is ignored.
        try {
            proj.getData().writeTagDb();
        } catch (Exception e) {            
        }
    }    
    
    
    /**
     * Depth-first search below parent. Each element child with non-empty componentData is parsed
     * from JSON, and it is appended to elements when its MasterID matches the master's ignoring
     * case. The search continues into every element, matched ones included, so nested instances
     * are collected as well. changed is threaded through the recursion and returned, so it turns
     * true at the first match and stays true. An exception for a child, such as unparsable JSON or
     * a missing MasterID, skips that child and its subtree.
     */
    private boolean collectComponents(SVGDocument doc, Element parent, boolean changed, SVGHandle handle) {
        if (doc != null && parent != null) {
            NodeList childNodes = parent.getChildNodes();
            if (childNodes != null) {
                for (int j = 0; j < childNodes.getLength(); j++) {
                    try {
                        if (childNodes.item(j) instanceof Element) {
                            Element e = (Element)childNodes.item(j);
                            String data = MS.getAttributeMS(e, "componentData");
                            if (data != null && !data.isEmpty()) {
                                Gson gson = new Gson();
                                AttrComponent attrComponent = gson.fromJson(data, AttrComponent.class);
                                if (attrComponent.MasterID.equalsIgnoreCase(masterAttr.MasterID)) {
                                    changed = true;
                                    elements.add(e);
                                }
                            }
                            changed = collectComponents(doc, e, changed, handle);                        
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }        
        return changed;
    }
    
    /**
     * Same traversal and matching as collectComponents, but each matching element is passed to
     * walk.walk as both the first and third argument together with its parsed attributes.
     * Exceptions for a child are ignored and its subtree is skipped. It is called only after the
     * import, on the root of the same document.
     */
    private void walkComponents(Element parent) {
        if (parent != null) {
            NodeList childNodes = parent.getChildNodes();
            if (childNodes != null) {
                for (int j = 0; j < childNodes.getLength(); j++) {
                    try {
                        if (childNodes.item(j) instanceof Element) {
                            Element e = (Element)childNodes.item(j);
                            String data = MS.getAttributeMS(e, "componentData");
                            if (data != null && !data.isEmpty()) {
                                Gson gson = new Gson();
                                AttrComponent attrComponent = gson.fromJson(data, AttrComponent.class);
                                if (attrComponent.MasterID.equalsIgnoreCase(masterAttr.MasterID)) {
                                    walk.walk(e, attrComponent, e);
                                }
                            }
                            walkComponents(e);                        
                        }
                    } catch (Exception e) {
                        
                    }
                }
            }
        }        
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        textProgress = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Label texts come from the package Bundle through NbBundle keys named after the class.
        org.openide.awt.Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.jLabel1.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.jLabel2.text")); // NOI18N

        org.openide.awt.Mnemonics.setLocalizedText(textProgress, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.textProgress.text")); // NOI18N

        jProgressBar1.setForeground(new java.awt.Color(75, 173, 221));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jProgressBar1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel2)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                    .addComponent(textProgress, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(textProgress)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jProgressBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 18, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10))
        );
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    /**
     * Shows the current view name; it is set by the worker on the event thread and by the timer
     * when the work is done.
     */
    private javax.swing.JLabel textProgress;
    // End of variables declaration//GEN-END:variables

}
