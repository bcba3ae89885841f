/*
 * Checks the SVG helpers used when a library component is inserted. normalizeGradients gives a
 * gradient that only linked to another through xlink:href its own copies of the stops and drops
 * the link, also along a chain through a stopless gradient. checkGradientsInDefs moves gradients
 * under defs. walkIDrefChange.walk appends a suffix to an href whose target id is in the list
 * given.
 */
package org.renvimex.editor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.renvimex.editor.svgeditor.svglib.normalizeSVG;
import org.renvimex.editor.svgeditor.svglib.walkIDrefChange;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * Component library: gradients of an inserted component are made self-contained and kept in defs.
 */
class LibraryNormalizeSVGTest {

    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // The elements are found by local name and the href by the xlink namespace, and both
        // lookups need namespace-aware parsing.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    @Test
    void linkedGradientGetsStopsAndGradientsMoveToDefs() throws Exception {
        Document doc = parse("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'>"
                + "<defs><linearGradient id='base'><stop offset='0'/><stop offset='1'/></linearGradient></defs>"
                + "<g><radialGradient id='use' xlink:href='#base'/><rect fill='url(#use)'/></g></svg>");
        Element root = doc.getDocumentElement();
        normalizeSVG n = new normalizeSVG(root);

        n.normalizeGradients();
        // The result is null unless exactly one radial gradient exists, so a duplicate makes the
        // next assertion fail.
        Element use = doc.getElementsByTagNameNS("*", "radialGradient").getLength() == 1
                ? (Element) doc.getElementsByTagNameNS("*", "radialGradient").item(0) : null;
        assertEquals(2, use.getElementsByTagNameNS("*", "stop").getLength());
        assertFalse(use.hasAttributeNS("http://www.w3.org/1999/xlink", "href"));

        // This runs on the same normalizeSVG after normalizeGradients, and the gradient moves from
        // g into defs.
        n.checkGradientsInDefs();
        assertEquals("defs", use.getParentNode().getLocalName());
    }

    @Test
    void gradientLinkedThroughAStoplessGradientGetsTheStops() throws Exception {
        Document doc = parse("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'><defs>"
                + "<linearGradient id='base'><stop offset='0'/><stop offset='1'/></linearGradient>"
                + "<linearGradient id='fill' xlink:href='#mid'/><radialGradient id='mid' xlink:href='#base'/></defs></svg>");
        new normalizeSVG(doc.getDocumentElement()).normalizeGradients();
        // item(1) is fill, because base is the first linearGradient in document order and mid is
        // radial.
        Element fill = (Element) doc.getElementsByTagNameNS("*", "linearGradient").item(1);
        assertEquals(2, fill.getElementsByTagNameNS("*", "stop").getLength());
    }

    @Test
    void hrefToARenamedDefinitionGetsTheSuffix() throws Exception {
        Document doc = parse("<svg xmlns='http://www.w3.org/2000/svg' xmlns:xlink='http://www.w3.org/1999/xlink'><g>"
                + "<linearGradient id='grad_1'/><use xlink:href='#grad'/></g></svg>");
        Element g = (Element) doc.getElementsByTagNameNS("*", "g").item(0);
        // With suffix _1 and grad in the list, references to #grad under g become #grad_1.
        walkIDrefChange.walk(g, g, "_1", new ArrayList<String>(Arrays.asList("grad")));
        Element use = (Element) doc.getElementsByTagNameNS("*", "use").item(0);
        assertEquals("#grad_1", use.getAttributeNS("http://www.w3.org/1999/xlink", "href"));
    }
}
