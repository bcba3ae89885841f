/*
 * Checks that NodeIterator, started on a DOM node, yields the elements below that node in document
 * order, leaves out the start node itself and stops at the end of its subtree.
 */
package org.renvimex.datamodule;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NodeIteratorTest {

    @Test
    void walksDescendantsInDocumentOrderAndStaysInsideRoot() throws Exception {
        String svg = "<svg><g id='a'><rect id='r1'/><rect id='r2'/></g><g id='b'><text id='t'/></g><g id='c'/></svg>";
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(svg.getBytes(StandardCharsets.UTF_8)));
        // The first child is the group with id a because the string has no whitespace text between
        // tags.
        Node a = doc.getDocumentElement().getFirstChild();
        assertEquals(List.of("r1", "r2"), ids(a));
        // From the document element the walk yields all three groups and their children, including
        // the empty group c, but not svg itself.
        assertEquals(List.of("a", "r1", "r2", "b", "t", "c"), ids(doc.getDocumentElement()));
    }

    private static List<String> ids(Node root) {
        List<String> ids = new ArrayList<>();
        NodeIterator it = new NodeIterator(root);
        while (it.hasNext()) {
            // The cast needs every returned node to be an element, which holds because the test
            // markup has no text nodes.
            ids.add(((org.w3c.dom.Element) it.next()).getAttribute("id"));
        }
        return ids;
    }
}
