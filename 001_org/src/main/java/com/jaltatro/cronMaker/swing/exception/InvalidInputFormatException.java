/*
 * Unchecked base of the form's input errors, so callers can catch them all with one type.
 */
package com.jaltatro.cronMaker.swing.exception;

/**
 * Chybný vstup ve formuláři cron výrazu.
 */
public class InvalidInputFormatException extends RuntimeException {

    /**
     * The message stays null here; the other constructors pass their message and cause on.
     */
    public InvalidInputFormatException() {
        super();
    }

    public InvalidInputFormatException(String message) {
        super(message);
    }

    public InvalidInputFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
