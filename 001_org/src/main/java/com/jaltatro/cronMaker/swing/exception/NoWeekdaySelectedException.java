/*
 * Unchecked error raised when no weekday is chosen; it carries no message.
 */
package com.jaltatro.cronMaker.swing.exception;

public class NoWeekdaySelectedException extends InvalidInputFormatException {

    public NoWeekdaySelectedException() {
        super();
    }
}
