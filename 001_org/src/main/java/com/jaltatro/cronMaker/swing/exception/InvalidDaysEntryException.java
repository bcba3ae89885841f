/*
 * Unchecked error for the days entry, thrown without a message.
 */
package com.jaltatro.cronMaker.swing.exception;

public class InvalidDaysEntryException extends InvalidInputFormatException {

    public InvalidDaysEntryException() {
        super();
    }
}
