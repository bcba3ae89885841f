package org.renvimex.myscadaproject.tagsdatabase;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.netbeans.swing.outline.Outline;
import org.openide.nodes.Node;
import org.renvimex.datamodule.tagdb.TagUnitNew;
import org.renvimex.myscadaproject.DataScreensTestBase;
import org.renvimex.myscadaproject.Utility;

/**
 * A new address typed into the Tag cell of a tag that a view uses renames the tag in tag.db and in
 * the view; an address that exists changes nothing. A new alias follows in the view too.
 */
public class TagRenameTest extends DataScreensTestBase {

    /**
     * The rename goes through the Tag cell's editor, and the alias change through the property
     * sheet. The result is then checked in the reopened database and in the view file.
     */
    @Test
    public void renameUsedTagInTheTagCell() throws Exception {
        addS7Connection("PLC1");
        project.getData().db.addValue("Level1", "DB1.W0@PLC1", "Tank level", "m", "", "#1#1#5");
        project.getData().db.addValue("Press1", "DB1.W2@PLC1", "Line pressure", "bar", "", "");
        // A colour animation on a tag picked with the tag picker, as the view editor saves it.
        Path main = Path.of(project.getPathProj(), "Main.svg");
        Files.write(main, ("<svg xmlns='http://www.w3.org/2000/svg' xmlns:a0='http://www.inkscape.org/namespaces/inkscape'>"
                + "<rect id='rect1' a0:label=\"{&quot;attr&quot;:&quot;color&quot;,&quot;list&quot;:[{&quot;data&quot;:&quot;0&quot;,"
                + "&quot;datamax&quot;:&quot;100&quot;,&quot;param&quot;:&quot;#000000&quot;,&quot;tag&quot;:&quot;DB1.W0@PLC1&quot;,"
                + "&quot;alias&quot;:&quot;Level1&quot;}]}\"/></svg>").getBytes(StandardCharsets.UTF_8));
        new Utility().refreshTagDBRead(project); // Main's use of Level1, as Refresh references counts it
        String tag = org.openide.util.NbBundle.getBundle(TagsDatabaseTopComponent.class).getString("TAG");
        // Holds the cell after each of the two edits. A lambda can write into an array but cannot
        // assign a local.
        Object[] cells = new Object[2];

        EventQueue.invokeAndWait(() -> {
            TagsDatabaseTopComponent tc = new TagsDatabaseTopComponent(project);
            tc.showTag("Level1");
            Outline outline = tc.getOutline();
            int row = outline.getSelectedRow();
            int col = outline.getColumnModel().getColumnIndex(tag);
            try {
                // Pass 0 types a free address. Pass 1 types the address Press1 already holds,
                // which must change nothing.
                for (int i = 0; i < 2; i++) {
                    // What the cell does on Enter: its property's editor takes the typed text.
                    ((Node.Property<?>) outline.getValueAt(row, col)).getPropertyEditor().setAsText(i == 0 ? "DB1.W4@PLC1" : "DB1.W2@PLC1");
                    // Read back after each edit. After pass 1 it must still be the address from
                    // pass 0.
                    cells[i] = ((Node.Property<?>) outline.getValueAt(row, col)).getValue();
                }
                // A new alias through the tag's alias property, as the Tag properties dialog sets it.
                for (Node.PropertySet set : tc.getNodeSel().getPropertySets()) {
                    for (Node.Property<?> p : set.getProperties()) {
                        if (p.getName().equals("_alias")) {
                            ((Node.Property<Object>) p).setValue("Level9");
                        }
                    }
                }
            } catch (Exception ex) {
                // The lambda cannot throw checked exceptions; invokeAndWait hands this on to the
                // test as its failure.
                throw new IllegalStateException(ex);
            }
        });

        assertEquals("DB1.W4@PLC1", cells[0]);
        assertEquals("DB1.W4@PLC1", cells[1]);
        // The renamed tag keeps its unit and scale text; only the address and alias change.
        TagUnitNew level = reopened().getData().db.getTagUnitForTag("DB1.W4@PLC1");
        assertEquals("Level9", level.getAlias());
        assertEquals("m", level.getUnit());
        assertEquals("#1#1#5", level.getEngunit());
        // The refused second rename left Press1 on its own address.
        assertEquals("Press1", reopened().getData().db.getTagUnitForTag("DB1.W2@PLC1").getAlias());
        // Address and alias must change in the same animation entry. The file's text is the
        // failure message.
        assertTrue(Files.readString(main).contains("&quot;tag&quot;:&quot;DB1.W4@PLC1&quot;,&quot;alias&quot;:&quot;Level9&quot;"), Files.readString(main));
    }
}
