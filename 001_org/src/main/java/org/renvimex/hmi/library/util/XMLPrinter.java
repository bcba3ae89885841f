package org.renvimex.hmi.library.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.batik.dom.util.DOMUtilities;
import org.renvimex.hmi.svgeditor.io.managers.monitor.SaveMonitor;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Writes XML documents to files (UTF-8), showing the progress on a monitor.
 */
public class XMLPrinter {

	public static void printXML(Document doc, File file) {
		printXML(doc, file, null);
	}

	/** Writes the document; the monitor, when given, shows the written nodes and is closed. */
	public static void printXML(Document doc, File file, SaveMonitor monitor) {
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
			writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			for (Node n = doc.getFirstChild(); n != null; n = n.getNextSibling()) {
				// the document type is not written: SVG documents need none
				if (n.getNodeType() != Node.DOCUMENT_TYPE_NODE) {
					DOMUtilities.writeNode(n, writer);
					writer.write("\n");
				}
			}
			if (monitor != null) {
				monitor.setProgress(getNodesCount(doc));
			}
		} catch (IOException ex) {
			throw new IllegalStateException("Cannot write " + file, ex);
		} finally {
			if (monitor != null) {
				monitor.close();
			}
		}
	}

	/** The number of element nodes of the document. */
	public static int getNodesCount(Document doc) {
		return doc.getDocumentElement() == null ? 0 : getNodesCount(doc.getDocumentElement());
	}

	private static int getNodesCount(Node node) {
		int count = node.getNodeType() == Node.ELEMENT_NODE ? 1 : 0;
		for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling()) {
			count += getNodesCount(c);
		}
		return count;
	}
}
