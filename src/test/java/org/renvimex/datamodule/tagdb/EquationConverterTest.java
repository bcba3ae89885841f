package org.renvimex.datamodule.tagdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The two forms of an equation that the tag database dialog stores. */
class EquationConverterTest {

    @Test
    void tagThatIsThePrefixOfAnotherGetsNoSpaceInsideIt() {
        // A1 is a prefix of A10, so the space goes after each whole name and never inside A10.
        assertEquals("adr(A1 )+adr(A10 )", EquationConverter.convertEquation(null, "adr(A1)+adr(A10)")[1]);
    }
}
