/*
 * Keeps the whole equation text recoloured after every insert and remove. Each edit goes into the
 * styled document in the normal style, and then colour() paints the text in two passes: first
 * words (numbers, functions, variables), then adr(...)/alias(...) references on top of them. The
 * tables and flags given to the constructor decide the word colours. isKnownReference decides
 * whether a reference gets the reference style or the error style, and mathDocumentInt overrides
 * it to ask the project's tag database.
 */
package org.renvimex.datamodule.math;

import java.awt.Color;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Document of an equation editor that colours the equation as it is typed: functions, variables,
 * numbers and the tag references adr(...) / alias(...).
 */
public class mathDocument extends DefaultStyledDocument {

    /**
     * The alternatives are identifier, hex, binary, then decimal with an optional fraction. An
     * identifier cannot start with a digit, so "0x1F" falls to the hex branch and "12ab" yields
     * "12" and then "ab".
     */
    private static final Pattern WORD = Pattern.compile("[A-Za-z_][A-Za-z_0-9]*|0[xX][0-9a-fA-F]+|0[bB][01]+|\\d+(\\.\\d+)?");
    /**
     * Case-insensitive, so "ADR(T1)" matches too; \b keeps a longer word such as "xadr(" from
     * matching.
     */
    private static final Pattern REFERENCE = Pattern.compile("(?i)\\b(adr|alias)\\([^)]*\\)");

    protected final Hashtable variables;
    protected final Hashtable functions;
    protected final boolean ignoreCase;
    protected final boolean tag;

    /**
     * An empty set; applied with replace=true it removes every colour left by an earlier pass.
     */
    protected final SimpleAttributeSet normal = new SimpleAttributeSet();
    protected final SimpleAttributeSet function = style(new Color(0, 0, 200), true);
    protected final SimpleAttributeSet variable = style(new Color(0, 128, 0), false);
    protected final SimpleAttributeSet number = style(new Color(160, 0, 160), false);
    protected final SimpleAttributeSet reference = style(new Color(200, 100, 0), false);
    protected final SimpleAttributeSet error = style(Color.RED, false);

    /**
     * @param variables names of the variables (keys)
     * @param functions names of the functions (keys)
     * @param ignoreCase match function names regardless of case
     * @param tag the equation belongs to a tag, so "tag" is a variable too
     */
    public mathDocument(Hashtable variables, Hashtable functions, Boolean ignoreCase, Boolean tag) {
        this.variables = variables == null ? new Hashtable() : variables;
        this.functions = functions == null ? new Hashtable() : functions;
        this.ignoreCase = ignoreCase;
        this.tag = tag;
    }

    private static SimpleAttributeSet style(Color c, boolean bold) {
        SimpleAttributeSet s = new SimpleAttributeSet();
        StyleConstants.setForeground(s, c);
        StyleConstants.setBold(s, bold);
        return s;
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        // The caller's attributes are dropped: text enters unstyled, and colour() alone decides
        // how it looks.
        super.insertString(offs, str, normal);
        // Recolours the full text rather than the edited range, because an edit can join or split
        // words, e.g. deleting the space in "sin x".
        colour();
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        super.remove(offs, len);
        colour();
    }

    protected boolean isFunction(String w) {
        if (functions.containsKey(w)) {
            return true;
        }
        if (ignoreCase) {
            for (Object k : functions.keySet()) {
                if (k.toString().equalsIgnoreCase(w)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the tag reference (adr or alias argument) is known; every reference is here. */
    protected boolean isKnownReference(String kind, String name) {
        return true;
    }

    private void colour() throws BadLocationException {
        String text = getText(0, getLength());
        // Wipes earlier styling first, so a word that no longer matches loses its old colour.
        setCharacterAttributes(0, text.length(), normal, true);
        Matcher m = WORD.matcher(text);
        while (m.find()) {
            String w = m.group();
            SimpleAttributeSet s = null;
            // Digits are tested first, so hex and binary words become numbers. Functions are
            // tested before variables, so a name in both tables gets the function style.
            if (Character.isDigit(w.charAt(0))) {
                s = number;
            } else if (isFunction(w)) {
                s = function;
            } else if (variables.containsKey(w) || (tag && w.equals("tag")) || w.startsWith("_")) {
                s = variable;
            }
            if (s != null) {
                setCharacterAttributes(m.start(), w.length(), s, true);
            }
        }
        // Runs after the word pass, so the reference style overwrites the colours already given to
        // "adr", "alias" and the words inside the parentheses.
        m = REFERENCE.matcher(text);
        while (m.find()) {
            String kind = m.group(1).toLowerCase();
            // Cuts the kind plus "(" from the front and ")" from the end, e.g. "alias( T1 )" gives
            // substring(6, 10) = " T1 ", which trims to "T1".
            String name = m.group().substring(kind.length() + 1, m.group().length() - 1).trim();
            setCharacterAttributes(m.start(), m.group().length(), isKnownReference(kind, name) ? reference : error, true);
        }
    }
}
