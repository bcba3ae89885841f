package org.renvimex.datamodule.xml;

/**
 * The XML printer of the library module under the name the editor's data code uses:
 * printXML(document, file, monitor) and getNodesCount(document).
 */
public class XMLPrinter extends org.renvimex.hmi.library.util.XMLPrinter {
}
