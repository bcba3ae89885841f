package com.jaltatro.cronMaker.swing.exception;

/**
 * Počet minut není celé číslo 1 až 59; zpráva nese zadaný text.
 */
public class InvalidMinutesEntryException extends InvalidInputFormatException {

    public InvalidMinutesEntryException(String entry) {
        super(entry);
    }

    /**
     * Keeps the parse failure as cause, with the entered text as message.
     */
    public InvalidMinutesEntryException(String entry, Throwable cause) {
        super(entry, cause);
    }
}
