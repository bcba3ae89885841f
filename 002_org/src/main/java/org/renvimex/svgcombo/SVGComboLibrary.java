/*
 * Turns SVG markup, classpath resources or files into PNG images with Batik, and builds small SVG
 * documents that preview a gradient or pattern definition. saveAsPng writes a cached PNG and
 * stamps it with its source's timestamp, so later calls can skip it. readVerze and writeVerze keep
 * an integer in a text file, which callers compare to decide whether to force regeneration.
 * getDocumentFromString is the shared parser: the preview builders wrap a frame of rects around an
 * imported definition element and point the rect with id "object" at it through its fill.
 * getIconForResource renders such a document into an ImageIcon by way of a temporary PNG.
 */
package org.renvimex.svgcombo;

import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.URL;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.apache.batik.anim.dom.SAXSVGDocumentFactory;
import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;
import org.apache.batik.util.XMLResourceDescriptor;
import org.renvimex.datamodule.ProjectData;
import org.renvimex.datamodule.data;
import org.renvimex.editor.svgeditor.svglib.getStyleFromElement;
import org.renvimex.hmi.svgeditor.properties.resourcePanel;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.svg.SVGDocument;

public class SVGComboLibrary {

	
	/**
	 * Reads the whole file as one string and parses it as a decimal integer. Non-numeric content,
	 * including a trailing newline, leaves 0, and a file that cannot be opened is printed and also
	 * yields 0. Example: a file holding exactly "7" returns 7.
	 */
	public static int readVerze(String filename) {
		int verze = 0;
		try {
			FileInputStream inputStream = null;
			byte b[];
			long size = new File(filename).length();
			b = new byte[(int) size];

			inputStream = new FileInputStream(new File(filename));

			try {
				inputStream.read(b);
				verze = Integer.parseInt(new String(b));
			} catch (Exception e) {

			}
			inputStream.close();
		} catch (Exception e) {
			data.printStackTrace(e);
		}
		
		return verze;
	}
	

	// zapisuje verzi do souboru
	public static void writeVerze(String filename, int verze) {

		BufferedWriter out = null;
		try {
			// Overwrites the file with the decimal text of verze in UTF-8 and adds no newline,
			// which is the form readVerze can parse back.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename), "UTF-8"));
			String s = String.valueOf(verze);
			out.write(s, 0, s.length());
			out.flush();
		} catch (Exception ex) {
			data.printStackTrace(ex);
		} finally {
			try {
				out.close();
			} catch (Exception e) {

			}
		}

	}
	
	
	


	// ulozi bud SVG retezec nebo input stream do zadaneho souboru typu png
	//  poku force je naatven true, tak uklada i kdyz uz existuje
	public static boolean saveAsPng(String svgStringOrResourcePath,
			String fileName, int w, int h, boolean force) {
		// The source is chosen in this order: markup text starting with "<", then a classpath
		// resource relative to SvgComboBox, then a file path. svgTime records the chosen source's
		// timestamp and is later written onto the PNG.
		SVGDocument doc = null;// pokud je  definovan svg retezec
		InputStream is = null;// pokud neni definovan retezec, tak se pouzivam
								// nejdrive soubor z resource  slozky (je to vzor) a pokud tam neni,
								// tak index ze souboru
		long svgTime = 0L;

		
		if (svgStringOrResourcePath.startsWith("<")) {
			// zkousi zda je definovan retezec
			try {
				
				String xml = svgStringOrResourcePath;

				// A fragment that is not a whole svg element is wrapped in an svg root whose
				// width, height and viewBox are all w by h, so fragment coordinates map one to one
				// onto output pixels. An empty defs is added only when the fragment has no
				// "<defs". Example: w=40 and h=20 give viewBox "0 0 40 20".
				if (!xml.startsWith("<svg")) {
					// musi byt normlani xml dokument
					xml = String
							.format("<svg contentScriptType=\"text/ecmascript\" width=\"%d\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\" height=\"%d\" viewBox=\"0 0 %d %d\" preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">%s%s</svg>",
									w, h, w, h,
									xml.contains("<defs") ? "" : "<defs/>",
									xml);
				}

				StringReader reader = new StringReader(xml);
				String documentUri = "set the document URI, so Batik will be able to resolve relative path";

				try {
					// Create a SAX parser.
					String xmlParser = XMLResourceDescriptor
							.getXMLParserClassName();
					SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(
							xmlParser);

					// Create a SVG document from our input string
					doc = (SVGDocument) factory.createSVGDocument(documentUri,
							reader);
					// Parsed markup has no file to read a time from, so it takes
					// ProjectData.getStartTime() as its timestamp.
					svgTime = ProjectData.getStartTime();
				} catch (Exception e) {
					// xml nevypada byt xml go
					doc = null;
				} finally {
					reader.close();
				}
			} catch (Exception e) {

			}
		}

		// Reached when the argument did not start with "<" or failed to parse. Any exception in
		// the resource step, including reading its last-modified time, clears the stream and falls
		// through to the file path. If no file is found either, both sources stay null and the
		// method returns false.
		if (doc == null) {
			try {// pokud je definovan svg soubor v resource
				is = SvgComboBox.class.getResourceAsStream(svgStringOrResourcePath);
				URL url = SvgComboBox.class.getResource(svgStringOrResourcePath);
				svgTime = new Date(url.openConnection().getLastModified()).getTime();
			} catch (Exception e) {
				is = null;
			}
			if (is==null) {
				try {// pokud je definovan svg soubor v root
					is = new FileInputStream(svgStringOrResourcePath);
					svgTime = new File(svgStringOrResourcePath).lastModified();
				} catch (FileNotFoundException e) {
					// pokud ani v roota neni soubor tak nedělám nic
				}
			}
		}

		if (doc != null || is != null) {
			File newFile = new File(fileName);
			// Renders again when the PNG is missing, when a stream source's time differs from the
			// PNG's, or when parsed markup comes with force. Otherwise the existing PNG is kept.
			// Example: a resource modified at T and a PNG stamped T is skipped; touching the
			// resource changes T, so the PNG is rewritten.
			if (!newFile.exists() || (is!=null && newFile.lastModified()!=svgTime)|| (doc!=null && force)) {

				try {
					// vysvtri zachycen obrazek

					// Create a PNG transcoder.
					PNGTranscoder t = new PNGTranscoder();
					// Set the transcoding hints.
					t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, new Float(w));
					// The hints set the output size in pixels to w by h.
					t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, new Float(h));

					TranscoderInput input = null;
					if (doc != null) {
						input = new TranscoderInput(doc);
					} else {
						input = new TranscoderInput(is);
					}
					// Create the transcoder output.
					OutputStream ostream = null;

					try {
						ostream = new FileOutputStream(fileName);
						TranscoderOutput output = new TranscoderOutput(ostream);
						// A failed transcode is passed on, so the file is neither stamped nor
						// reported as written.
						t.transcode(input, output);// ukldá soubor

						ostream.flush();
					} catch (Exception e) {
						throw e;
					} finally {
						try {
							ostream.close();
						} catch (Exception e) {
						}
					}
					try {
						if(is!=null){
							is.close();
						}
					} catch (Exception e) {
					}
					// Stamping the PNG with the source time is what lets the time comparison above
					// skip it on the next call.
					newFile.setLastModified(svgTime);
					return true;
				} catch (Exception e) {
					// Any failure deletes the output so that a partial PNG is not kept, and the
					// method then returns false.
					newFile.delete();
					data.printStackTrace(e);
				}
			}
		}
		// Closes the source stream on every path that did not return true, such as an up-to-date
		// PNG that was skipped.
		try {
			if(is!=null){
				is.close();
			}
		} catch (Exception e) {

		}
		
		
		return false;
	}
	





	
	
	/**
	 * Builds a document from svgFrameElement, deep-copies ele into it, points the element with id
	 * "object" at ele through url(#id), and renders the result at w by h. The frame must parse and
	 * must contain an element with id "object", because both results are used directly.
	 */
	public static ImageIcon getIconForResource(Element ele,String svgFrameElement,int w,int h){
		ImageIcon icon = null;
		SVGDocument doc = getDocumentFromString(svgFrameElement);
	      resourcePanel.addResources(doc,doc);
	      
	      Node newNode = doc.importNode(ele, true);
	      doc.getRootElement().appendChild(newNode);
	      Element objektEle  = (Element)doc.getElementById("object");
	      getStyleFromElement styl = new getStyleFromElement(objektEle);
	      styl.setGeneral(objektEle, "fill", "url(#"+ele.getAttribute("id")+")");
	      
	      // nastaveno nyn pro ele - kter m hodnoty opakuji pro rect
	 //render do obrazku
	      try {
				   // Create a PNG transcoder.
				   PNGTranscoder t = new PNGTranscoder();
				   // Set the transcoding hints.
				   t.addTranscodingHint(PNGTranscoder.KEY_WIDTH, new Float(w));
				   t.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, new Float(h));
				   
				   TranscoderInput input = new TranscoderInput(doc);
				   // Create the transcoder output.
				   OutputStream ostream = null;
				   
				   String tmpDir = System.getProperty("java.io.tmpdir");
				   // Every call renders through the same file in the system temp directory,
				   // overwriting it, and then reads it back with ImageIO.
				   String tmpPng = tmpDir+File.separator+"mytmp.png";
				   
				   try {
				    ostream = new FileOutputStream(tmpPng);
				    TranscoderOutput output = new TranscoderOutput(ostream);
				    t.transcode(input, output);//ukládá soubor
				    
				    ostream.flush();
				   } catch (Exception e1) {
				   }finally{
				    try {
				     ostream.close();
				    } catch (Exception e2) {
				    }
				   }
				   
				  BufferedImage image = null;
				  try {
					image =  ImageIO.read(new File(tmpPng));
				} catch (Exception e) {
					image = null;
				}
				  try {
					icon = new ImageIcon(image);
				} catch (Exception e) {
					icon = null;
				}
				   
				   
				  } catch (Exception e){
				   data.printStackTrace(e);
				  }
				 
				 
		return icon;
	}
	/**
	 * Frame rect with id "object" that covers the whole canvas. The builders overwrite its fill
	 * reference with the id of the resource being previewed.
	 */
	public static String getGradientElement(){
		return         "<rect x=\"0\" id=\"object\" y=\"0\" width=\"100%\" height=\"100%\" rx=\"0\" ry=\"0\" style=\"fill:url(#grad1); stroke: #005000; stroke-width: 0;\" />";
	}
	/**
	 * Checkerboard background: a pattern tile of 40 by 40 user units whose 10 by 10 viewBox holds
	 * four 5 by 5 squares, so each square is drawn at 20 by 20. A full-size rect is filled with
	 * this pattern.
	 */
	public static String getBgElement(){
		return "<pattern id=\"p\" patternUnits=\"userSpaceOnUse\" x=\"0\" y=\"0\" width=\"40\" height=\"40\"  viewBox=\"0 0 10 10\" > "+ 
		 " <rect x=\"0\" y=\"0\" width=\"5\" height=\"5\" fill=\"white\"/>"+
		 " <rect x=\"5\" y=\"0\" width=\"5\" height=\"5\" fill=\"black\"/>"+
		      "<rect x=\"0\" y=\"5\" width=\"5\" height=\"5\" fill=\"black\"/>"+
		      " <rect x=\"5\" y=\"5\" width=\"5\" height=\"5\" fill=\"white\"/>"+
		"</pattern>"+
		"<rect x=\"0\"  y=\"0\" width=\"100%\" height=\"100%\" rx=\"0\" ry=\"0\" style=\"fill:url(#p); stroke: #005000; stroke-width: 0;\" />";

	}
	
	/**
	 * Same as getDocumentWithResource, but without the checkerboard, so only the rect filled with
	 * the resource is drawn.
	 */
	public static SVGDocument getDocumentWithResourceNoBg(Element ele){
		String svgFrameElement = getGradientElement();
		SVGDocument doc = getDocumentFromString(svgFrameElement);
		Node newNode = doc.importNode(ele, true);
		doc.getRootElement().insertBefore(newNode, doc.getRootElement().getFirstChild());
		
		Element objektEle  = (Element)doc.getElementById("object");
		getStyleFromElement styl = new getStyleFromElement(objektEle);
		styl.setGeneral(objektEle, "fill", "url(#"+ele.getAttribute("id")+")");
		
		return doc;
	      
	}
	/**
	 * The checkerboard comes before the object rect in the frame, so the rect paints over it and
	 * any transparent parts of the gradient show the squares. The resource is inserted as the
	 * root's first child, and the url(#id) fill finds it by its id.
	 */
	public static SVGDocument getDocumentWithResource(Element ele){
		String svgFrameElement = getBgElement()+" "+getGradientElement();
		SVGDocument doc = getDocumentFromString(svgFrameElement);
		Node newNode = doc.importNode(ele, true);
		doc.getRootElement().insertBefore(newNode, doc.getRootElement().getFirstChild());
		
		Element objektEle  = (Element)doc.getElementById("object");
		getStyleFromElement styl = new getStyleFromElement(objektEle);
		styl.setGeneral(objektEle, "fill", "url(#"+ele.getAttribute("id")+")");
		
		return doc;
	      
	}



		/**
		 * Parses text that starts with "<" into a Batik SVGDocument. A fragment that is not an svg
		 * element is wrapped in a bare svg root with no size or viewBox. Any other input, or a
		 * parse error, returns null.
		 */
		public static SVGDocument getDocumentFromString( String xml) {

		SVGDocument doc = null;// pokud je  definovan svg retezec
	
		if (xml.startsWith("<")) {
			// zkousi zda je definovan retezec
			try {

			if (!xml.startsWith("<svg")) {
				// musi byt normlani xml dokument
				xml = String.format("<svg contentScriptType=\"text/ecmascript\"  xmlns:xlink=\"http://www.w3.org/1999/xlink\" xmlns:inkscape=\"http://www.inkscape.org/namespaces/inkscape\" zoomAndPan=\"magnify\" contentStyleType=\"text/css\"   preserveAspectRatio=\"xMidYMid meet\" xmlns=\"http://www.w3.org/2000/svg\"  version=\"1.1\">%s</svg>",xml);
			}

			StringReader reader = new StringReader(xml);
			String documentUri = "set the document URI, so Batik will be able to resolve relative path";

			try {
				// Create a SAX parser.
				String xmlParser = XMLResourceDescriptor
						.getXMLParserClassName();
				SAXSVGDocumentFactory factory = new SAXSVGDocumentFactory(
						xmlParser);

				// Create a SVG document from our input string
				doc = (SVGDocument) factory.createSVGDocument(documentUri,
						reader);
				
			} catch (Exception e) {
				// xml nevypada byt xml go
				doc = null;
			} finally {
				reader.close();
			}
			} catch (Exception e) {

			}
		}
		 
		return doc;
	}

}
