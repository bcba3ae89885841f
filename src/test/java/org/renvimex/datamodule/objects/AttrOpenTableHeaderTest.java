package org.renvimex.datamodule.objects;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The script text that sets up the header of an SQL table. */
class AttrOpenTableHeaderTest {

    @Test
    void quoteInAColumnTitleStaysInsideTheString() {
        AttrOpenTableHeader header = new AttrOpenTableHeader();
        AttrOpenTableHeader.AttrOpenTableHeaderColumn column = new AttrOpenTableHeader.AttrOpenTableHeaderColumn();
        column.nameDefault = "Size 5\"";
        header.columns.add(column);

        // The quote in the title is escaped as \" so the script string ends after the title, not
        // inside it.
        assertTrue(header.getOptions("o", "h").contains("[\"nameDefault\"]=\"Size 5\\\"\";\n"));
    }
}
