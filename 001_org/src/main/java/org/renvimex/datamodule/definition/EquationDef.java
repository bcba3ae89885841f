/*
 * Holds the symbol lists offered by the equation editor as parallel arrays, each name array paired
 * index by index with a tooltip array of the same length. functionsListHash merges the three
 * callable groups (functions, trigonometric, versine) into one name-to-tooltip table through the
 * private put helper. Operators and constants stay out of that table.
 */
package org.renvimex.datamodule.definition;

import java.util.Hashtable;

/**
 * The symbols an equation ("=..." tag) may use, in the groups of the equation editor, each with
 * its tooltip (at most 24 per group, one per editor button).
 */
public class EquationDef {

    /**
     * Operators and OperatorsTT both hold 21 entries, and the tooltip at index i describes the
     * symbol at index i. Inserting into one array needs the matching insertion into the other.
     */
    public static final String[] Operators = {
        "+", "-", "*", "/", "%", "**", "&", "|", "~", "<<", ">>",
        "&&", "||", "!", "==", "!=", "<", ">", "<=", ">=", "°"};
    public static final String[] OperatorsTT = {
        "addition", "subtraction", "multiplication", "division", "modulo", "power",
        "bitwise and", "bitwise or",
        "bitwise not", "shift left", "shift right", "logical and", "logical or", "logical not",
        "equal", "not equal", "less than", "greater than", "less or equal", "greater or equal",
        "degrees to radians"};

    /**
     * Paired by index like the other groups: 21 functions, 20 trigonometric, 10 versine and 11
     * constants, each with an equally long tooltip array.
     */
    public static final String[] Functions = {
        "abs", "ceil", "floor", "round", "trunc", "sign", "sqrt", "cbrt", "exp", "expm1",
        "log", "log10", "log2", "log1p", "pow", "min", "max", "hypot", "random", "bit", "if"};
    public static final String[] FunctionsTT = {
        "absolute value", "round up", "round down", "round to nearest", "integer part", "sign (-1, 0, 1)",
        "square root", "cube root", "e to the power x", "e to the power x minus 1", "natural logarithm",
        "logarithm base 10", "logarithm base 2", "natural logarithm of 1 + x", "x to the power y",
        "smaller of two values", "greater of two values", "square root of x*x + y*y",
        "random number 0..1", "bit n of x", "if(condition, then, else)"};

    public static final String[] Trigonometric = {
        "sin", "cos", "tan", "cot", "sec", "csc", "asin", "acos", "atan", "atan2", "acot",
        "sinh", "cosh", "tanh", "coth", "asinh", "acosh", "atanh", "deg", "rad"};
    public static final String[] TrigonometricTT = {
        "sine", "cosine", "tangent", "cotangent", "secant", "cosecant", "arc sine", "arc cosine",
        "arc tangent", "arc tangent of y/x", "arc cotangent", "hyperbolic sine", "hyperbolic cosine",
        "hyperbolic tangent", "hyperbolic cotangent", "inverse hyperbolic sine",
        "inverse hyperbolic cosine", "inverse hyperbolic tangent", "radians to degrees",
        "degrees to radians"};

    public static final String[] Versine = {
        "versin", "vercos", "coversin", "covercos", "haversin", "havercos", "hacoversin",
        "hacovercos", "exsec", "excsc"};
    public static final String[] VersineTT = {
        "versed sine: 1 - cos(x)", "versed cosine: 1 + cos(x)", "coversed sine: 1 - sin(x)",
        "coversed cosine: 1 + sin(x)", "half versed sine", "half versed cosine",
        "half coversed sine", "half coversed cosine", "exsecant: sec(x) - 1", "excosecant: csc(x) - 1"};

    /**
     * Constants are not passed to functionsListHash, so they have no entry in its table.
     */
    public static final String[] Constants = {
        "_pi", "_phi", "_pi_2", "_tau", "_pi_4", "_sqrt2", "_e", "_log2e", "_log10e", "_ln2", "_ln10"};
    public static final String[] ConstantsTT = {
        "pi", "golden ratio", "pi / 2", "2 * pi", "pi / 4", "square root of 2", "Euler's number e",
        "logarithm base 2 of e", "logarithm base 10 of e", "natural logarithm of 2",
        "natural logarithm of 10"};

    // Check puts the operators into regular expressions: only "+", "*", "|", "**" and "||" may
    // hold regex characters.

    /**
     * Every function name (functions, trigonometric and versine groups) as keys; the values are
     * their tooltips.
     */
    public static Hashtable<String, String> functionsListHash() {
        // A new table is built on each call, so one caller's changes never reach another caller's
        // table.
        Hashtable<String, String> h = new Hashtable<String, String>();
        put(h, Functions, FunctionsTT);
        put(h, Trigonometric, TrigonometricTT);
        put(h, Versine, VersineTT);
        return h;
    }

    private static void put(Hashtable<String, String> h, String[] names, String[] tips) {
        for (int i = 0; i < names.length; i++) {
            // A name past the end of tips gets an empty tooltip, and extra tips are ignored. A
            // name repeated in a later group replaces the earlier entry, and Hashtable throws
            // NullPointerException for a null name.
            h.put(names[i], i < tips.length ? tips[i] : "");
        }
    }
}
