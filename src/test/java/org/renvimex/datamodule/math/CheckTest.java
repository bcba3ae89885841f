/*
 * Tests Check.checkEquationString, which returns an empty string for a valid equation and a
 * message otherwise, and the ExpressionBuilder and Calculable evaluator with variables, functions
 * and a custom operator.
 */
package org.renvimex.datamodule.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The syntax check of equations that the equation dialogs show.
 */
public class CheckTest {

    @Test
    public void validEquationsPass() {
        assertEquals("", Check.checkEquationString("2*adr(T1@PLC)/10+1", true, false));
        assertEquals("", Check.checkEquationString("sqrt(tag)+abs(-2)", true, true));
        // Hex and binary literals pass, and level passes because it is in the variable list given.
        assertEquals("", Check.checkEquationString("0x1F+0b101+level", true,
                new ArrayList<String>(Arrays.asList("level")), false));
        // myFunc is passed in the function-name list, with null for the variable list.
        assertEquals("", Check.checkEquationString("myFunc(1)+2", true, null, Arrays.asList("myFunc"), false));
    }

    @Test
    public void expressionsAreCalculatedWithPrecedence() {
        Calculable c = new ExpressionBuilder("2 + 3 * x ^ 2 - max(1, x) / 4 - -1")
                .withVariableNames("x").build();
        c.setVariable("x", 2);
        // With x = 2: 3*2^2 = 12, then 2+12 = 14, then max(1,2)/4 = 0.5 gives 13.5, and minus -1
        // gives 14.5.
        assertEquals(14.5, c.calculate(), 1e-9);
        // applyOperation turns v[0] from degrees to radians, so sin(90°) is sin(π/2) = 1.
        CustomOperator deg = new CustomOperator("°", false, 4, 1) {
            @Override
            protected double applyOperation(double[] v) {
                return Math.toRadians(v[0]);
            }
        };
        assertEquals(1.0, new ExpressionBuilder("sin(90°)").withOperations(Arrays.asList(deg)).build().calculate(), 1e-9);
        // 0x1F is 16+15 = 31.
        assertEquals(31.0, new ExpressionBuilder("0x1F").build().calculate(), 0);
    }

    @Test
    public void syntaxErrorsAreReported() {
        assertFalse(Check.checkEquationString("2*(3+", true, false).isEmpty());
        assertFalse(Check.checkEquationString("unknownVariable+1", true, false).isEmpty());
        // The name tag, accepted above with the last argument true, is reported here with it
        // false.
        assertFalse(Check.checkEquationString("tag+1", true, false).isEmpty());
    }
}
