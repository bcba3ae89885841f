/*
 * Unchecked error for the months entry, thrown without a message.
 */
package com.jaltatro.cronMaker.swing.exception;

public class InvalidMonthsEntryException extends InvalidInputFormatException {

    public InvalidMonthsEntryException() {
        super();
    }
}
