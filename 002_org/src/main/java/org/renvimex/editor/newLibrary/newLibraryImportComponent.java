/*
 * Copies SVG files chosen by the user into a folder of the component library. A file chooser,
 * opened as soon as the object is built, accepts a single file or a directory. A directory
 * contributes its visible .svg files, with no recursion into subfolders. importFile refuses names
 * that already exist in the target folder or do not end in .svg. Otherwise it parses the file,
 * adds an inkscape namespace declaration to the root element, writes the result into the library,
 * and copies a companion .js file when one exists.
 */
package org.renvimex.editor.newLibrary;

import java.io.File;
import java.io.FileFilter;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.renvimex.datamodule.data;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGDocument;

public class newLibraryImportComponent {
	private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");
	

    /**
     * The constructor performs the whole import, including the modal chooser, before returning.
     */
    public newLibraryImportComponent(String destination) {
    	this.importComponents(destination);
	}
    
    private void importComponents(String destination){
    	JFileChooser importDialog;
        importDialog = new JFileChooser();
        importDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        importDialog.setDialogTitle(bundle.getString("importComponentTitle"));
        // The extension filter only shapes what the chooser lists; importFile checks the extension
        // again.
        importDialog.setFileFilter(new FileNameExtensionFilter("SVG", "svg"));
        importDialog.setCurrentDirectory(new File(data.getLibDir()));
        int answer = importDialog.showOpenDialog(WindowManager.getDefault().getMainWindow());
        if (answer == JFileChooser.APPROVE_OPTION) {
            final File libraryFile = importDialog.getSelectedFile();
            if (libraryFile.isDirectory()){
            	// Keeps only plain files whose names end in .svg, ignoring case, and skips names
            	// starting with a dot.
            	File listFiles[] = libraryFile.listFiles(new FileFilter() {
            		
            		@Override
            		public boolean accept(File file) {
            			if (!file.isDirectory() && !file.getName().startsWith(".") && file.getName().toLowerCase().endsWith(".svg")) {
            				return true;
            			}
            			return false;
            		}
            	});
            	// listFiles returns null when the directory cannot be read, and then nothing is
            	// imported.
            	if (listFiles != null){
	            	for (File iFile : listFiles){
	            		importFile(iFile, destination);
	            	}
            	}
            }else{
            	importFile(libraryFile, destination);
            }
        }
    }
    
    private void importFile(File file,String destination){
        // The target is libDir/destination/name, for example destination "valves" and pump.svg
        // give <lib>/valves/pump.svg.
        File newFile = new File(data.getLibDir() + File.separator + destination + File.separator + file.getName());
        // check if this file does not already exist
        if (newFile.exists()) {
            JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("importComponentFileExists"), bundle.getString("importComponentError"), JOptionPane.INFORMATION_MESSAGE, null);
        } else {
            // check if this is svg file
            if (!file.getName().toLowerCase().endsWith(".svg")) {
                JOptionPane.showMessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("importLibraryNotSVG"), bundle.getString("importComponentError"), JOptionPane.INFORMATION_MESSAGE, null);
            } else {
            	try {
                    SVGDocument doc = null;
                    String src = org.apache.commons.io.FileUtils.readFileToString(file, "UTF-8");
                    // Drops everything before the first "<svg", such as an XML declaration, so
                    // parsing starts at the root element. When the text already starts there, the
                    // index is 0 and nothing is cut.
                    int indexOf = src.indexOf("<svg");
        			if (indexOf > 0) {
        				src = src.substring(indexOf);
                    }
                    StringReader reader = new StringReader(src);
                    try {
                        String parser = org.apache.batik.util.XMLResourceDescriptor.getXMLParserClassName();
                        org.apache.batik.anim.dom.SAXSVGDocumentFactory f = new org.apache.batik.anim.dom.SAXSVGDocumentFactory(parser);
                        doc = f.createSVGDocument("neco", reader);
                    } catch (Exception ex) {
        			} finally{
        				reader.close();
        			}
                    // If parsing failed, doc is still null here, and the outer catch logs the
                    // resulting exception.
                    org.w3c.dom.svg.SVGSVGElement e = doc.getRootElement();
                    // Set the prefix/namespace
                    e.setAttributeNS
                        ("http://www.w3.org/2000/xmlns/", "xmlns:inkscape", "http://www.inkscape.org/namespaces/inkscape");
        			
                    org.renvimex.hmi.library.util.XMLPrinter.printXML(doc, newFile, null);
                    // Copy if exist
                    File fileJs = new File(file.getAbsolutePath() + ".js");
                    File fileJsNew = new File(newFile.getAbsolutePath() + ".js");
                    if (fileJs.exists()) {
                        org.apache.commons.io.FileUtils.copyFile(fileJs, fileJsNew);
                    }
                        
                }catch (Exception e){
                	// Any read, parse or write failure is logged, and the import goes on with the
                	// next file.
                	data.printStackTrace(e);
                }
            }
        }
    }
}
