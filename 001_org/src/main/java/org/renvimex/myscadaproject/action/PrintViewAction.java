/*
 * Prints the SVG drawing named by the cookie on a single page. Before printing, actionPerformed
 * checks every open svgviewTopComponent in every window mode; if one shows the same file and has
 * unsaved changes, it saves it and polls until the file's modification time reaches the save time.
 * It then parses the file into a static JSVGCanvas, sizes the canvas from the root width and
 * height attributes, and picks landscape when the drawing is wider than tall. Finally it hands
 * itself to a PrinterJob, and print() scales that canvas onto the page.
 */
package org.renvimex.myscadaproject.action;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.swing.JSVGCanvas;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.Utility;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svgviewTopComponent;
import org.renvimex.hmi.svgeditor.Editor;
import org.renvimex.myscadaproject.cookie.PrintViewCookie;
import org.openide.windows.Mode;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;
import org.w3c.dom.Document;

public final class PrintViewAction extends AbstractAction implements ActionListener,Printable {

	private PrintViewCookie context = null;
	/**
	 * Shared between actionPerformed and print(); it is set only while actionPerformed sets up and
	 * runs the job, and it is cleared afterwards.
	 */
	private JSVGCanvas preview = null;

    public PrintViewAction(PrintViewCookie context) {
		this.context = context;
        this.putValue(Action.NAME, String.format(java.util.ResourceBundle.getBundle("org/renvimex/myscadaproject/action/Bundle").getString("PRINT-S"),context.name));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        
        Set<? extends Mode> modes = WindowManager.getDefault().getModes();
        String pathSvgTC, svgFileName;
		File tmpFile;
		long time;
		int cycles;
        for (Mode c : modes) {
            TopComponent[] opened = WindowManager.getDefault().getOpenedTopComponents(c);
            for (TopComponent tc : opened) {
                if (tc.getClass() == svgviewTopComponent.class) {
					try{
						// Both paths are made canonical, so relative segments or different
						// spellings of the same file still compare equal.
						pathSvgTC = new File(((svgviewTopComponent)tc).getFilePath()).getCanonicalPath();

						svgFileName = new File(context.project.getPathProj() + File.separator + context.name+".svg").getCanonicalPath();

						if (svgFileName.equals(pathSvgTC)){
							if (((svgviewTopComponent)tc).svgHandle.isModified()){
								time = System.currentTimeMillis();
								Editor.getEditor().getIOManager().getFileSaveManager().saveHandleDocument(((svgviewTopComponent)tc).svgHandle,false,null);
								// 100 cycles of 10 ms limit the wait to about one second; if the
								// timestamp never catches up, printing goes on with whatever is on
								// disk.
								cycles = 100;
								tmpFile = new File(((svgviewTopComponent)tc).svgHandle.getPath());
								// wait until the saved file is written to disk
								while (--cycles>=0 && tmpFile.lastModified()<time){
									try{Thread.sleep(10);}catch(Exception e1){}
								}
							}
						}
					}catch(Exception ex){}
				}
			}
		}

		svgFileName = context.project.getPathProj() + File.separator + context.name+".svg";

		preview = new JSVGCanvas();

		try {
			Document doc = null;
			double Height = 0;
			double Width = 0;
			InputStream istream = new FileInputStream(svgFileName);
			try {
				SAXSVGDocumentFactory docFactory = new SAXSVGDocumentFactory(null);
				doc = docFactory.createDocument(new File(svgFileName).toURI().toASCIIString(), istream);
				doc.setDocumentURI(new File(svgFileName).toURI().toASCIIString());

				Utility u=new Utility();
				Width = u.string2Double(doc.getDocumentElement().getAttribute("width"));
				Height = u.string2Double(doc.getDocumentElement().getAttribute("height"));
				doc.setStrictErrorChecking(false);
			}
			catch (Exception ex) {
			}
			try {
				istream.close();
			}
			catch (Exception ex) {
			}
			preview.setDocumentState(JSVGCanvas.ALWAYS_STATIC);
			preview.setDocument(doc);
			preview.setSize(new Dimension((int)Width, (int)Height));

			PrinterJob job = PrinterJob.getPrinterJob();
			PageFormat pf = job.defaultPage();
			// For example, 800 by 600 gives landscape; equal sizes give portrait.
			if (Width > Height) pf.setOrientation(PageFormat.LANDSCAPE);
			else pf.setOrientation(PageFormat.PORTRAIT);

			job.setPrintable(this, pf);

			if (job.printDialog()) {
				try {
					job.print();
				}
				catch (Exception ex) {
					data.printStackTrace(ex);
				}
			}
		}
		catch (Exception ex) {
			data.printStackTrace(ex);
		}

		preview = null;
    }
    
    @Override
    public int print(java.awt.Graphics g, PageFormat pf, int pageIndex) {

		// The whole drawing fits on page 0, so any later index is reported missing and the job
		// stops after one page.
		if (pageIndex > 0) {
			return NO_SUCH_PAGE;
		}
		Graphics2D g2d = (Graphics2D) g;
		if (pf.getOrientation() == PageFormat.PORTRAIT) {
			g2d.translate(2.0 * pf.getImageableX(), pf.getImageableY());
			double r1 = (pf.getImageableWidth() - pf.getImageableX()) / preview.getWidth();
			double r2 = (pf.getImageableHeight() - pf.getImageableY()) / preview.getHeight();
			// The smaller ratio keeps the aspect ratio and fits both directions; r1 0.6 and r2 0.5
			// give a scale of 0.5.
			double ratio = (r1 > r2) ? r2 : r1;
			g2d.scale(ratio, ratio);
		}
		else {
			g2d.translate(pf.getImageableX(), 2.0 * pf.getImageableY());
			double r1 = (pf.getImageableWidth()) / preview.getWidth();
			double r2 = (pf.getImageableHeight() - 2.0 * pf.getImageableY()) / preview.getHeight();
			double ratio = (r1 > r2) ? r2 : r1;
			g2d.scale(ratio, ratio);
		}

		preview.print(g2d);

		g2d.setColor(ProjectData.colorLightGray);
		g2d.setStroke(new BasicStroke((float)0.5, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
		// Draws a thin light-gray frame around the drawing in the already scaled coordinates.
		g2d.drawRect(-1, 0, preview.getWidth(), preview.getHeight() - 1);

		return PAGE_EXISTS;
	}

}
