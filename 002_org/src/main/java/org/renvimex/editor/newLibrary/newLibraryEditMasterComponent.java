/*
 * Propagates a changed master component into every view of the current project, while this dialog
 * shows progress. The constructor loads the master document, either from the given handle's canvas
 * or from the replacement file, and reads its component attributes. It counts the project's views
 * and starts a worker thread that runs updateMasterComponent. A one-second Swing timer then polls
 * the shared fields aktView, viewName and done to drive the progress bar, and hides the dialog
 * when the worker ends. The worker first handles views open in windows, then loads the remaining
 * project views from disk. In each document, findComponentElements collects the instances whose
 * MasterID matches, importSVG replaces each one, and documents with a match are saved.
 */
package org.renvimex.editor.newLibrary;

import com.google.gson.Gson;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import objects.AttrComponent;

import org.apache.batik.bridge.BridgeContext;
import org.apache.batik.bridge.DocumentLoader;
import org.apache.batik.bridge.DynamicGVTBuilder;
import org.apache.batik.bridge.UserAgentAdapter;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.datamodule.project.Project;
import org.renvimex.editor.svgeditor.svglib.importSVG;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.hmi.svgeditor.display.canvas.SVGCanvas;
import org.renvimex.hmi.svgeditor.display.canvas.SVGScrollPane;
import org.renvimex.hmi.svgeditor.display.handle.SVGHandle;
import org.openide.awt.Mnemonics;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

@SuppressWarnings("rawtypes")
public class newLibraryEditMasterComponent extends javax.swing.JDialog {

	/**
	 * Attributes of the master component; its MasterID is what findComponentElements compares each
	 * instance's componentData against.
	 */
	AttrComponent attrComponent;
	SVGHandle handle = null;
	/**
	 * Source of the master. When getURL() is null, the replacement file is used as the import
	 * source instead.
	 */
	SVGDocument masterDoc;

	/**
	 * Starts at 100 but is replaced in the constructor by the project's view count, which also
	 * becomes the progress bar maximum.
	 */
	int pocetViews = 100;
	/**
	 * Count of views handled so far. The worker increments it and the timer reads it to set the
	 * bar.
	 */
	int aktView = 0;
	
	/**
	 * Set in the worker's finally block, so the timer closes the dialog even when the update
	 * throws.
	 */
	Boolean done = false;
    /**
     * These import settings are passed unchanged to every importSVG call in both passes.
     */
    ArrayList<Boolean> keepParams = null;
    int scaling = 0;
    java.lang.Double scale = 1.0;
    File replacementFile = null;
    File componentFile = null;
    
    /**
     * Creates new form newLibraryEditMasterComponent
     */
    public newLibraryEditMasterComponent(java.awt.Frame parent, boolean modal, SVGHandle handleComponent, File par_replacementFile, String MasterID, ArrayList<Boolean> par_keepParams, int par_scaling, java.lang.Double par_scale, File par_componentFile) {
    	super(parent, modal);
    	handle = handleComponent;
    	replacementFile = par_replacementFile;
    	keepParams = par_keepParams;
    	scaling = par_scaling;
    	scale = par_scale;
    	componentFile = par_componentFile;
    	
        initComponents();
        // Places the dialog at the screen position of the current handle's frame; this needs a
        // current handle with a shown frame.
        this.setLocation(Editor.getEditor().getHandlesManager().getCurrentHandle().getSVGFrame().getLocationOnScreen());
        newLibrarySVGstuff libtools = new newLibrarySVGstuff();
        // Without a replacement file, the master is the live document of the given handle's
        // canvas, including unsaved edits; otherwise it is parsed from the file.
        if (par_replacementFile == null) {
        	masterDoc = (SVGDocument)handleComponent.getCanvas().getDocument();
        }else {
        	masterDoc = libtools.getDoc(par_replacementFile.getAbsolutePath());
        }
        attrComponent = libtools.getAttrComponent(masterDoc);
        // A non-empty MasterID overrides the one read from the master's componentData, so
        // instances carrying that ID are the ones updated.
        if (MasterID != null && !MasterID.isEmpty()) {
    		attrComponent.MasterID = MasterID;
        }
        
        // Spočítat počet obrazovek projektu:
        SVGHandle handle;
        // The project is looked up first by the grandparent directory of the current view's file,
        // then by its parent. For example, /p/views/a.svg tries /p, then /p/views.
        handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String filePath=handle.getPath(); 
        File fileView = new File(filePath);
        Project project = data.getProject(fileView.getParentFile().getParent());
        if (project==null) project = data.getProject(fileView.getParentFile().getAbsolutePath());
        pocetViews = project.getData().obrazovky.size();
        // One progress step per project view, since aktView goes up once per view handled.
        jProgressBar1.setMaximum(pocetViews);
        
        // The update runs off the event thread, so the timer can repaint progress and the
        // open-view pass can use invokeAndWait without deadlocking.
        Thread myThready = new Thread(new Runnable()
        {
            public void run()//This is the method that runs into the new thread.
            {
            	// Volej metodu pro kontrolu komponenty
            	try {
            		updateMasterComponent();
            	} finally {
            		done = true;
            	}
            } }); myThready.start();
        
		// The timer fires on the event thread every second. It reads fields the worker writes, so
		// the display can lag by up to one tick.
		int delay = 1000; //milliseconds
		ActionListener taskPerformer = new ActionListener() {
		    public void actionPerformed(ActionEvent evt) {
		    
		    	textProgress.setText(viewName);
		    	// Values above the maximum are not applied, and the bar then keeps its last value.
		    	if (aktView <= pocetViews) {
		    		jProgressBar1.setValue(aktView);
		    	}
		        
		        if (done == true) {
		        	textProgress.setText("Done");
		        	hideMe();
		        }
		    }
		};
		
		javax.swing.Timer timer = new javax.swing.Timer(delay, taskPerformer);
		timer.setRepeats(true);
		timer.start();

		// For a modal dialog, this call blocks the constructor until the timer calls hideMe.
		setVisible(true);
		
    }
    
    public void hideMe() {
    	setVisible(false);
    }
    
    /**
     * Name of the view being processed. It is written by the worker or the event thread and shown
     * by the timer on each tick.
     */
    String viewName = "";
    /**
     * Runs on a worker thread, not the Swing event thread; each open view is updated on the event
     * thread while the worker waits. Open views are handled first and their
     * titles are recorded in prosly, so the second loop skips them and does not reload an older
     * file copy over unsaved in-memory edits.
     */
    public void updateMasterComponent() {
        // Uses the same two-step project lookup as the constructor, based on whichever handle is
        // current when the worker starts.
        SVGHandle handle;
        handle = Editor.getEditor().getHandlesManager().getCurrentHandle();
        String filePath=handle.getPath(); 
        File fileView = new File(filePath);
        Project project = data.getProject(fileView.getParentFile().getParent());
        if (project==null) project = data.getProject(fileView.getParentFile().getAbsolutePath());
        
        // Titles of open views already handled. The second pass compares them with each view's
        // name, so a view is skipped only when its title equals that name.
        ArrayList prosly = new ArrayList<>();
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        for (Mode key: modes) {
            TopComponent[] openedTC = WindowManager.getDefault().getOpenedTopComponents(key);
            // loop through all opened top components
            for (int i = 0; i < openedTC.length; i++) {
                final TopComponent etc = openedTC[i];
                // An exact class comparison, so subclasses of svgviewTopComponent are not matched.
                if (etc.getClass() == svgviewTopComponent.class) {
                	String viewFilePath = ((svgviewTopComponent)etc).getFilePath();
                	// zjisti, zda jde o tento projekt
                	fileView = new File(viewFilePath);
        			// Only open views whose file sits directly in the project directory are
        			// updated.
        			if (project.getPathProj().equals(fileView.getParent())) {
        				// The open view's canvas and the progress label are changed on the event
        				// thread; this worker waits for each view before it goes on.
        				try {
        					SwingUtilities.invokeAndWait(new Runnable() {
        						public void run() {
		        				viewName = ((svgviewTopComponent)etc).getTitle();
		        				textProgress.setText(viewName);
		        				prosly.add(viewName);
		        				aktView ++;
		        		        final SVGDocument doc = (SVGDocument)((svgviewTopComponent) etc).svgHandle.getCanvas().getDocument();
		        				SVGSVGElement root = doc.getRootElement();
		        				// elements is shared and findComponentElements only appends to it,
		        				// so it must be cleared before each document is searched.
		        				elements.clear();
        				
		        				// Replacement component file for master:
		        				File editFile = null;
		    					// True when at least one instance of the master exists anywhere in
		    					// this document.
		    					Boolean overeno = findComponentElements(doc, root, false, ((svgviewTopComponent) etc).svgHandle);
		    					// The master has no URL when it was built from an in-memory canvas without
		    					// a file, so the replacement file is used as the import source. If that is
		    					// also null, or the URL does not convert, the import is skipped for this
		    					// view.
		    					if (masterDoc.getURL() == null) {
		    						editFile = replacementFile;
		    					}else {
		    	                    try {
		    		                    String spec = masterDoc.getURL();
		    		                    Path inputPath = Paths.get(new URL(spec).toURI());
		    		                    editFile = inputPath.toFile();  
		    	                    }catch (Exception ex) {
		    	                    }
		    					}
		    		        	// A null editFile stops the loop before the first element, so no
		    		        	// instance is replaced in this view.
		    		        	for (int i2 = 0; editFile != null && i2 < elements.size(); i2++){
		    		            	Element elem = elements.get(i2);
		    		            	if (componentFile != null) {
		    		                	// The component file, when one was given, is passed as the
		    		                	// last argument; otherwise the current handle's file path
		    		                	// is passed.
		    		                	importSVG.importSVG(editFile.getAbsolutePath(), 0, 0, elem,  ((svgviewTopComponent) etc).svgHandle, doc, keepParams, scaling, scale,false,componentFile.getAbsolutePath());
		    		            	}else {
		    		                	importSVG.importSVG(editFile.getAbsolutePath(), 0, 0, elem,  ((svgviewTopComponent) etc).svgHandle, doc, keepParams, scaling, scale,false, filePath);
		    		            	}
		    		            }
		    					// Only documents that contained the master are saved. The modified
		    					// flag is raised for the save and cleared afterwards, and the
		    					// canvas is then redrawn.
		    					if (overeno) {
		    						// Uloz zmeNy
		    						((svgviewTopComponent) etc).svgHandle.setModified(true);
		    						Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(
		    		                        ((svgviewTopComponent) etc).svgHandle, false, null);
		    						((svgviewTopComponent) etc).svgHandle.setModified(false);
		    						((svgviewTopComponent) etc).svgHandle.getCanvas().refreshCanvasContent(true, true, null);
		    					}
        						}
        					});
        				} catch (InterruptedException | InvocationTargetException ex) {
        					// Wrapping the exception lets it leave the worker's run method, and
        					// done is still set by the finally block.
        					throw new IllegalStateException(ex);
        				}
        			}
                }
            }
        }
        
        // Ulož zmeNy komponenty v rodiči instancí
        for(ProjectData.obrazovka value : (List<ProjectData.obrazovka>) (List) project.getData().obrazovky){
        	// Views already updated in an open window are skipped, so an older file copy never
        	// overwrites in-memory edits.
        	if (!prosly.contains(value.name)){
        		try {
	        		viewName = value.name;
	        		// The counter is updated on the worker thread. The label is set through
	        		// invokeLater because Swing components belong to the event thread.
	        		aktView ++;
	    			SwingUtilities.invokeLater(new Runnable() {
	    				public void run() {
	    					textProgress.setText(value.name);
	    				}
	    			});
	        		// Load view from file
	        		String parser = org.apache.batik.util.XMLResourceDescriptor.getXMLParserClassName();
	        	    org.apache.batik.anim.dom.SAXSVGDocumentFactory f =
	        	        new org.apache.batik.anim.dom.SAXSVGDocumentFactory(parser);
	        		// The view file is the project directory plus the view name and ".svg", for
	        		// example "main" gives <project>/main.svg.
	        		File filev = new File(project.getPathProj() + File.separatorChar + value.name + ".svg");
	        		final SVGDocument doc = 
	        				f.createSVGDocument(org.openide.util.Utilities.toURI(filev).toASCIIString());
	        		// A new handle that is not shown in any window; it gives importSVG and the
	        		// save manager a canvas to work with.
	        		handle = new SVGHandle(filev.getAbsolutePath(), Boolean.TRUE);
	    	        SVGScrollPane scrollPane = new SVGScrollPane(handle);
	    	        // set the scroll pane to the handle for later access
	    	        handle.setScrollPane(scrollPane);
	    	        // set handle's name
	    	        handle.setName(org.openide.util.Utilities.toURI(filev).toASCIIString());
	    	        
	        		SVGSVGElement root = doc.getRootElement();
	        		
	        		// JavaScripts test 
	        		UserAgentAdapter ua = new UserAgentAdapter();
	                DocumentLoader loader = new DocumentLoader(ua);
	                BridgeContext ctx = new BridgeContext(ua, null, loader);
	                DynamicGVTBuilder builder = new DynamicGVTBuilder();
	                ctx.setDynamicState(BridgeContext.DYNAMIC);
	            
	            	// Build the GVT tree
	                builder.build(ctx, doc);
	                
	                // Set document & bridge context
	                SVGCanvas canvas = handle.getCanvas();
	                canvas.setDocument(doc);
	                canvas.setBridgeContext(ctx);
	                
	    			// Passing false means the result only reflects matches found in this document.
	    			Boolean overeno = false;
	    			elements.clear();
	    			overeno = findComponentElements(doc, root, overeno, handle);
	    			File editFile = null;
					if (masterDoc.getURL() == null) {
						editFile = replacementFile;
					}else {
						// This branch converts the URL through URI, as the open-view branch does,
						// so percent-encoded characters such as %20 are decoded here.
						editFile = Paths.get(new URL(masterDoc.getURL()).toURI()).toFile();
					}
		        	// Each collected instance is replaced from the master file, as in the
		        	// open-view pass.
		        	for (int i = 0; i < elements.size(); i++){
		            	Element elem = elements.get(i);
		            	if (componentFile != null) {
		                	importSVG.importSVG(editFile.getAbsolutePath(), 0, 0, elem,  handle, doc, keepParams, scaling, scale,false, componentFile.getAbsolutePath());
		            	}else {
		                	importSVG.importSVG(editFile.getAbsolutePath(), 0, 0, elem,  handle, doc, keepParams, scaling, scale,false, filePath);
		            	}
		            }
					// Only documents that contained the master are written back to disk.
					if (overeno) {
						Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(handle, false, null);
					}
        		} catch (Exception ex) {
        			data.printStackTrace(ex);
        		}
        	}
        }
		// The project's tag database is written once after both passes; any failure here is
		// ignored.
		try {
			project.getData().writeTagDb();
		} catch (Exception e) {
		}

    }
    
    
	/**
	 * Instances found by findComponentElements. The import loops consume it after each search.
	 */
	ArrayList<Element> elements = new ArrayList<>();
	/**
	 * Searches depth-first through the element children of e. It returns true if any element at or
	 * below e matched, or if true was already passed in.
	 */
	private boolean findComponentElements(SVGDocument doc, Element e, boolean overeno, SVGHandle handle){
        NodeList el;
        if (doc!= null && e != null && e.getChildNodes() != null) {
            el = e.getChildNodes();
            for (int i=0;i<el.getLength();i++){
                try{
                    if (el.item(i) instanceof Element){
                        Element element = ((Element)el.item(i));
                        // componentData holds JSON that Gson maps onto AttrComponent.
                        String componentData = org.renvimex.attr.MS.getAttributeMS(element, "componentData");
                        if(componentData != null && !componentData.isEmpty())
                        {
                        	Gson gson = new Gson();
                        	AttrComponent attrComponent2 = gson.fromJson(componentData, AttrComponent.class);
                        	// máme komponentu, provedem items:
                        	if (attrComponent2.MasterID.equalsIgnoreCase(attrComponent.MasterID)) {
                        		overeno = true;
	                        	// Je Komponenta v tomto dokumentu:
        						String idComp = element.getAttribute("id");
        						File editFile = null;
        						if (masterDoc.getURL() != null) {
            						String name = masterDoc.getURL().replace("file:", "");
            						editFile = new File(name);
        						}
        						// The matched element is collected, and its children are still
        						// searched by the recursion below.
        						elements.add(element);
                        	}
                      }
                      // Every child element is searched, matched or not, so nested instances are
                      // found too.
                      boolean overeno2 = findComponentElements(doc,element, overeno, handle);
                      // Once a match is known, it is kept, whatever the subtree returns.
                      if (!overeno) {
						overeno = overeno2;
                      }
                    }
                }
                catch (Exception ex) {
                }
            }
        }
        return overeno;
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

        Mnemonics.setLocalizedText(jLabel1, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.jLabel1.text")); // NOI18N

        Mnemonics.setLocalizedText(jLabel2, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.jLabel2.text")); // NOI18N

        Mnemonics.setLocalizedText(textProgress, org.openide.util.NbBundle.getMessage(newLibraryEditMasterComponent.class, "newLibraryEditMasterComponent.textProgress.text")); // NOI18N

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
    private javax.swing.JProgressBar jProgressBar1;
    private javax.swing.JLabel textProgress;
    // End of variables declaration//GEN-END:variables
}
