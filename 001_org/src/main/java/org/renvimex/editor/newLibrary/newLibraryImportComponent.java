/*
 * Imports SVG files into a named library folder under the library directory. The constructor asks
 * the user for a file or folder; a folder contributes each visible .svg file directly inside it,
 * with no recursion into subfolders, and each chosen file goes through importFile. importFile
 * refuses an existing target or a non-SVG name with a message dialog; otherwise it parses the
 * file, adds an inkscape namespace declaration to the root, runs the metadata check, writes the
 * result into the library and copies a companion .js file.
 */
package org.renvimex.editor.newLibrary;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;

import java.io.File;
import java.io.StringReader;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.commons.io.FileUtils;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.buttons.OptionPaneDialogs;
import org.renvimex.hmi.library.util.XMLPrinter;
import org.openide.windows.WindowManager;
import org.w3c.dom.svg.SVGDocument;
import org.w3c.dom.svg.SVGSVGElement;

public class newLibraryImportComponent {
    
    /**
     * Supplies the chooser title and the error texts shown by importFile.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("org/renvimex/editor/newLibrary/Bundle");
    
    /**
     * Lets the user pick an SVG file or a folder of SVG files and imports them into the library.
     * @param libraryName name of the target library folder
     */
    public newLibraryImportComponent(String libraryName) {
        JFileChooser fc = new JFileChooser();
        // Folders and files can both be chosen; the filter only limits which files are listed.
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setDialogTitle(bundle.getString("importComponentTitle"));
        fc.setFileFilter(new FileNameExtensionFilter("SVG", "svg"));
        fc.setCurrentDirectory(new File(data.getLibDir()));
        int res = fc.showOpenDialog(WindowManager.getDefault().getMainWindow());
        if (res == fc.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            if (file.isDirectory()) {
                // Drops subfolders, names starting with a dot and names not ending in .svg
                // ignoring case; Pump.SVG is accepted, .hidden.svg is not.
                final File[] files = file.listFiles( new java.io.FileFilter() {
                    @Override
                    public boolean accept(final File file) {
                        if ( file.isDirectory() || file.getName().startsWith( "." ) || !file.getName().toLowerCase().endsWith(".svg") ) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                } ) ;
                // listFiles returns null when the folder cannot be listed, and then nothing is
                // imported.
                if ( files != null ) {
                    for ( File f : files) {
                        importFile(f, libraryName);
                    }
                }                
            }
            else {
                // A single chosen file has its extension checked in importFile, since the chooser
                // also lets other files through.
                importFile(file, libraryName);
            }
        }        
    }
    
    private void importFile(File file, String libName) {
        // Target is libDir/libName/originalName; Valve.svg imported into library Pumps goes to
        // libDir/Pumps/Valve.svg.
        File dst = new File(data.getLibDir() + File.separator + libName + File.separator + file.getName());
        // An existing target is never overwritten; the user only gets the file-exists message.
        if (dst.exists()) {
            OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
            optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("importComponentFileExists"), bundle.getString("importComponentError"), 1, null);
        }
        else {
            if (!file.getName().toLowerCase().endsWith(".svg")) {
                OptionPaneDialogs optionPaneDialogs = new OptionPaneDialogs();
                optionPaneDialogs.MessageDialog(WindowManager.getDefault().getMainWindow(), bundle.getString("importLibraryNotSVG"), bundle.getString("importComponentError"), 1, null);
            }
            else {
                try {
                    SVGDocument doc = null;
                    String xml = FileUtils.readFileToString(file, "UTF-8");
                    // Text before the first <svg, such as an XML declaration or doctype, is
                    // dropped so parsing starts at the root element; an index of 0 or -1 leaves
                    // the text as it is.
                    int index = xml.indexOf("<svg");
                    if (index > 0) {
                        xml = xml.substring(index);
                    }
                    StringReader stringReader = new StringReader(xml);
                    // A parse failure is swallowed and leaves doc null; the next statement then
                    // throws and the outer handler logs it.
                    try {
                        SAXSVGDocumentFactory doc2 = new SAXSVGDocumentFactory(null);
                        doc = doc2.createSVGDocument("neco", stringReader);
                    } catch (Exception e) {
                    }
                    finally {
                        stringReader.close();
                    }
                    
                    SVGSVGElement svgRoot = doc.getRootElement();
                    svgRoot.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:inkscape", "http://www.inkscape.org/namespaces/inkscape");
                    Utility ut = new Utility();
                    ut.checkMetadata(svgRoot);
                    
                    // The document is written before the script copy, so a failed copy still
                    // leaves the SVG in the library.
                    XMLPrinter.printXML(doc, dst, null);
                    // copy the accompanying script file, if there is one
                    File fileJS = new File(file.getAbsolutePath() + ".js");
                    File fileJST = new File(dst.getAbsolutePath() + ".js");
                    if (fileJS.exists()) {
                        FileUtils.copyFile(fileJS, fileJST);
                    }
                } catch (Exception ex) {
                    data.printStackTrace(ex);
                }
            }
        }
    }
}
