/*
 * Feeds a data block interface XML to TIAJPanel.parseMembers and collects each tree node's alias
 * and tag into a map. It checks the addresses worked out for an element of an SInt array and for a
 * nested Int inside an array of a user type. The panel is built on the event thread from the
 * project that DataScreensTestBase provides, and the parsing then runs on the test thread.
 */
package org.renvimex.datamodule.tiaportal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom2.input.SAXBuilder;
import org.junit.jupiter.api.Test;
import org.renvimex.myscadaproject.DataScreensTestBase;

/** TIA Portal: the members of a data block's interface XML become tags with their addresses and aliases. */
public class TIAJPanelMembersTest extends DataScreensTestBase {

    /**
     * If the offsets are read as bits, the expected addresses follow. Small is 24 bits for three
     * SInt, so element 1 is at bit 8, which is byte 1 (SINT1). Motors starts at bit 32, which is
     * byte 4, and each element is 16 bits. So Motors[1].Speed at offset 0 is at byte 4+2 = 6
     * (INT6).
     */
    private static final String DB = "<Document><SW.Blocks.GlobalDB><AttributeList><Interface><Sections><Section Name=\"Static\">"
            + "<Member Name=\"Small\" Datatype=\"Array[0..2] of SInt\"><AttributeList><IntegerAttribute Name=\"Offset\">0</IntegerAttribute>"
            + "<IntegerAttribute Name=\"PaddedSize\">24</IntegerAttribute></AttributeList></Member>"
            + "<Member Name=\"Motors\" Datatype=\"Array[0..1] of &quot;Motor&quot;\"><AttributeList><IntegerAttribute Name=\"Offset\">32</IntegerAttribute>"
            + "<IntegerAttribute Name=\"PaddedSize\">16</IntegerAttribute></AttributeList><Sections><Section Name=\"None\">"
            + "<Member Name=\"Speed\" Datatype=\"Int\"><AttributeList><IntegerAttribute Name=\"Offset\">0</IntegerAttribute></AttributeList></Member>"
            + "</Section></Sections></Member></Section></Sections></Interface></AttributeList></SW.Blocks.GlobalDB></Document>";

    @Test
    public void arraysOfSIntAndOfUserTypes() throws Exception {
        TIAJPanel[] panel = new TIAJPanel[1];
        // The panel is a Swing component, so it is created with invokeAndWait on the event thread.
        SwingUtilities.invokeAndWait(() -> panel[0] = new TIAJPanel(project, true, null, "", false));
        DefaultMutableTreeNode block = new DefaultMutableTreeNode();
        // DB5 shows up both in the tag addresses and in the aliases after the plc1. prefix, and
        // the tree nodes go under block.
        panel[0].parseMembers(new SAXBuilder().build(new StringReader(DB)).getRootElement(), 0, 0, "DB5", block, false, "plc1.");

        Map<String, String> tags = new HashMap<>();
        for (Enumeration<?> e = block.depthFirstEnumeration(); e.hasMoreElements();) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            // Nodes with an empty tag are skipped, so only members that got an address go into the
            // map.
            if (o instanceof TIAJPanel.nodeData && !((TIAJPanel.nodeData) o).tag.isEmpty()) {
                tags.put(((TIAJPanel.nodeData) o).alias, ((TIAJPanel.nodeData) o).tag);
            }
        }
        assertEquals("DB5.SINT1", tags.get("plc1.DB5.Small[1]"));
        assertEquals("DB5.INT6", tags.get("plc1.DB5.Motors[1].Speed"));
    }
}
