/*
 * Unchecked cron expression error with no message, a subtype of InvalidInputFormatException.
 */
package com.jaltatro.cronMaker.swing.exception;

public class InvalidCronExpressionException extends InvalidInputFormatException {

    public InvalidCronExpressionException() {
        super();
    }
}
