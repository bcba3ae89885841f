/*
 * Unchecked error for the hours entry, thrown without a message.
 */
package com.jaltatro.cronMaker.swing.exception;

public class InvalidHoursEntryException extends InvalidInputFormatException {

    public InvalidHoursEntryException() {
        super();
    }
}
