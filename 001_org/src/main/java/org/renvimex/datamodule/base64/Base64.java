package org.renvimex.datamodule.base64;

/**
 * Base64 text of binary data (embedded images).
 */
public class Base64 {

    /**
     * Uses the standard alphabet with '=' padding and no line breaks; a null source throws.
     */
    public static String encodeBytes(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }
}
