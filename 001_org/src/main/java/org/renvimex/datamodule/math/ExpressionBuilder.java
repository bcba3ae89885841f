/*
 * Compiles an arithmetic text into a reusable calculation in two phases. The constructor preloads
 * 19 one-argument and 4 two-argument Math functions plus six binary operators, and the with...
 * methods add or replace entries by name or symbol, returning the builder for chaining. build
 * scans the text once, left to right, using an operator stack to emit a postfix token list that
 * the inner Expression keeps. Expression evaluates that list with a value stack on each calculate
 * call, looking functions and operators up in the builder's maps at that moment, so registrations
 * made after build also reach expressions already built.
 */
package org.renvimex.datamodule.math;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a Calculable from an expression text: numbers (also 0x.. and 0b..), variables, function
 * calls, parentheses, the operators + - * / % ^ and the custom operators. The text is turned into
 * reverse Polish notation (shunting yard); a syntax error throws IllegalArgumentException, and so
 * does calculate for a variable that got no value.
 */
public class ExpressionBuilder {

    private final String expression;
    /**
     * Built-ins share this map with custom functions, so a custom function of the same name
     * replaces a built-in.
     */
    private final Map<String, CustomFunction> functions = new HashMap<String, CustomFunction>();
    private final Map<String, CustomOperator> operators = new HashMap<String, CustomOperator>();
    /**
     * Used only in calculate to pick the error message; any identifier not followed by '(' is
     * accepted as a variable whether or not it was declared here.
     */
    private final Set<String> variables = new HashSet<String>();

    public ExpressionBuilder(String expression) {
        this.expression = expression;
        // These use the one-argument constructor, so each call must have exactly one argument.
        for (final String f : new String[]{"abs", "acos", "asin", "atan", "cbrt", "ceil", "cos", "cosh", "exp",
            "expm1", "floor", "log", "log10", "round", "sin", "sinh", "sqrt", "tan", "tanh"}) {
            functions.put(f, new CustomFunction(f) {
                @Override
                public double applyFunction(double[] a) {
                    // Dispatch goes by the captured name f, so one shared switch serves every
                    // built-in.
                    return builtIn(f, a);
                }
            });
        }
        for (final String f : new String[]{"max", "min", "pow", "atan2"}) {
            functions.put(f, new CustomFunction(f, 2) {
                @Override
                public double applyFunction(double[] a) {
                    return builtIn(f, a);
                }
            });
        }
        binary("+", 1, true);
        binary("-", 1, true);
        binary("*", 2, true);
        binary("/", 2, true);
        binary("%", 2, true);
        // "^" is right-associative at the highest precedence, so 2^3^2 is 2^(3^2) = 512, while
        // 8-3-2 groups left and gives 3.
        binary("^", 3, false);
    }

    private void binary(final String s, int precedence, boolean left) {
        operators.put(s, new CustomOperator(s, left, precedence, 2) {
            @Override
            protected double applyOperation(double[] v) {
                // The switch goes by the captured symbol; any symbol other than the five listed
                // reaches the pow branch, and the constructor passes only "^" beyond them.
                switch (s) {
                    case "+": return v[0] + v[1];
                    case "-": return v[0] - v[1];
                    case "*": return v[0] * v[1];
                    case "/": return v[0] / v[1];
                    case "%": return v[0] % v[1];
                    default: return Math.pow(v[0], v[1]);
                }
            }
        });
    }

    /**
     * Only names from the constructor's two lists arrive here, so the default branch is reached
     * for "atan2" alone. Math.round returns a long, which is widened back to double.
     */
    private static double builtIn(String f, double[] a) {
        switch (f) {
            case "abs": return Math.abs(a[0]);
            case "acos": return Math.acos(a[0]);
            case "asin": return Math.asin(a[0]);
            case "atan": return Math.atan(a[0]);
            case "cbrt": return Math.cbrt(a[0]);
            case "ceil": return Math.ceil(a[0]);
            case "cos": return Math.cos(a[0]);
            case "cosh": return Math.cosh(a[0]);
            case "exp": return Math.exp(a[0]);
            case "expm1": return Math.expm1(a[0]);
            case "floor": return Math.floor(a[0]);
            case "log": return Math.log(a[0]);
            case "log10": return Math.log10(a[0]);
            case "round": return Math.round(a[0]);
            case "sin": return Math.sin(a[0]);
            case "sinh": return Math.sinh(a[0]);
            case "sqrt": return Math.sqrt(a[0]);
            case "tan": return Math.tan(a[0]);
            case "tanh": return Math.tanh(a[0]);
            case "max": return Math.max(a[0], a[1]);
            case "min": return Math.min(a[0], a[1]);
            case "pow": return Math.pow(a[0], a[1]);
            default: return Math.atan2(a[0], a[1]);
        }
    }

    /**
     * A null function is skipped; one whose name is already present replaces it, built-ins
     * included.
     */
    public ExpressionBuilder withCustomFunction(CustomFunction f) {
        if (f != null) {
            functions.put(f.name, f);
        }
        return this;
    }

    public ExpressionBuilder withCustomFunctions(Collection<CustomFunction> fs) {
        for (CustomFunction f : fs) {
            withCustomFunction(f);
        }
        return this;
    }

    public ExpressionBuilder withVariableNames(String... names) {
        for (String n : names) {
            variables.add(n);
        }
        return this;
    }

    /**
     * Replaces any operator of the same symbol. Even so, a "+" or "-" where an operand is expected
     * is read as a sign by build, whatever operator is registered for it.
     */
    public ExpressionBuilder withOperations(Collection<CustomOperator> ops) {
        for (CustomOperator o : ops) {
            operators.put(o.symbol, o);
        }
        return this;
    }

    // RPN token kinds
    private static final int NUMBER = 0, VARIABLE = 1, OPERATOR = 2, FUNCTION = 3, UNARY_MINUS = 4;

    /**
     * One postfix item: value is used only by NUMBER, text names the variable, function or
     * operator, and argc is how many values calculate pops for it.
     */
    private static final class Token {
        final int kind;
        final double value;
        final String text;
        final int argc;

        Token(int kind, double value, String text, int argc) {
            this.kind = kind;
            this.value = value;
            this.text = text;
            this.argc = argc;
        }
    }

    /** Builds the expression; throws IllegalArgumentException on a syntax error. */
    public Calculable build() {
        String s = expression;
        List<Token> out = new ArrayList<Token>();
        // Entries are {kind, text, third}: kind -1 marks an open parenthesis, and third holds the
        // precedence for operators (3 for signs) and 0 for parentheses and functions.
        Deque<Object[]> stack = new ArrayDeque<Object[]>(); // {kind, text, argc or precedence}
        // One entry per open parenthesis: -1 for a grouping parenthesis, otherwise the argument
        // count so far of a function call, raised by each comma.
        Deque<Integer> argCounts = new ArrayDeque<Integer>();
        // Stays true through '(' and prefix operators; a binary operator or ',' sets it true, and
        // a number, variable, ')' or postfix operator sets it false. Every branch checks it to
        // reject two operands or two binary operators in a row.
        boolean operand = true; // an operand (or prefix operator) is expected
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (Character.isWhitespace(ch)) {
                i++;
            } else if (operand && (Character.isDigit(ch) || ch == '.')) {
                // Numbers are read only where an operand is expected; in "2 3" the second digit
                // reaches the operator branch and fails as an unexpected character.
                int j = i;
                double v;
                // "0x1F" gives 31. An empty digit run, or a value beyond long range, makes
                // Long.parseLong throw NumberFormatException, which is itself an
                // IllegalArgumentException.
                if (s.startsWith("0x", i) || s.startsWith("0X", i)) {
                    j = i + 2;
                    while (j < s.length() && Character.digit(s.charAt(j), 16) >= 0) j++;
                    v = Long.parseLong(s.substring(i + 2, j), 16);
                } else if (s.startsWith("0b", i) || s.startsWith("0B", i)) {
                    j = i + 2;
                    while (j < s.length() && (s.charAt(j) == '0' || s.charAt(j) == '1')) j++;
                    v = Long.parseLong(s.substring(i + 2, j), 2);
                } else {
                    while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) j++;
                    // An exponent is taken only when a digit follows the optional sign: "1.5e-3"
                    // reads as 0.0015, while in "2e" the number stops at 2 and the 'e' is left for
                    // the next step.
                    if (j < s.length() && (s.charAt(j) == 'e' || s.charAt(j) == 'E')) {
                        int k = j + 1;
                        if (k < s.length() && (s.charAt(k) == '+' || s.charAt(k) == '-')) k++;
                        if (k < s.length() && Character.isDigit(s.charAt(k))) {
                            j = k;
                            while (j < s.length() && Character.isDigit(s.charAt(j))) j++;
                        }
                    }
                    try {
                        // The scan accepts any run of digits and dots, so text such as "1.2.3" is
                        // rejected only here.
                        v = Double.parseDouble(s.substring(i, j));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Invalid number: " + s.substring(i, j));
                    }
                }
                out.add(new Token(NUMBER, v, null, 0));
                operand = false;
                i = j;
            } else if (operand && (Character.isLetter(ch) || ch == '_')) {
                // The lookahead for '(' skips blanks, so "sin (x)" is still a call.
                int j = i;
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_')) j++;
                String name = s.substring(i, j);
                int k = j;
                while (k < s.length() && Character.isWhitespace(s.charAt(k))) k++;
                if (k < s.length() && s.charAt(k) == '(') {
                    if (!functions.containsKey(name)) {
                        throw new IllegalArgumentException("Unknown function: " + name);
                    }
                    // The function entry sits right under its own '(' marker, so the ')' branch
                    // finds it after popping the marker. Its count starts at 1 because a call
                    // needs at least one argument.
                    stack.push(new Object[]{FUNCTION, name, 0});
                    stack.push(new Object[]{-1, "(", 0});
                    argCounts.push(1);
                    i = k + 1;
                    if (nextNonBlank(s, i) == ')') {
                        throw new IllegalArgumentException("Function " + name + " needs an argument");
                    }
                } else {
                    // a variable; its value is given by setVariable before calculate
                    out.add(new Token(VARIABLE, 0, name, 0));
                    operand = false;
                    i = j;
                }
            } else if (ch == '(') {
                // "2(3)" fails here; there is no implicit multiplication.
                if (!operand) {
                    throw new IllegalArgumentException("Missing operator before '(' at " + i);
                }
                stack.push(new Object[]{-1, "(", 0});
                argCounts.push(-1);
                i++;
            } else if (ch == ')' || ch == ',') {
                // Operators are moved to the output down to the nearest '(' before either a comma
                // or a closing parenthesis is handled.
                if (operand) {
                    throw new IllegalArgumentException("Missing operand before '" + ch + "' at " + i);
                }
                while (!stack.isEmpty() && !"(".equals(stack.peek()[1])) {
                    popTo(stack.pop(), out);
                }
                if (stack.isEmpty() || argCounts.isEmpty()) {
                    throw new IllegalArgumentException("Mismatched parentheses at " + i);
                }
                if (ch == ',') {
                    // A comma inside grouping parentheses, as in "(1,2)", finds -1 here and is
                    // rejected.
                    int n = argCounts.pop();
                    if (n < 0) {
                        throw new IllegalArgumentException("Unexpected ',' at " + i);
                    }
                    argCounts.push(n + 1);
                    operand = true;
                } else {
                    // Drops the '(' marker; a positive count means a function entry lies beneath
                    // it. With "max(1,2,3)" the count is 3 against argc 2, so the call is
                    // rejected; argc -1 skips the check.
                    stack.pop();
                    int n = argCounts.pop();
                    if (n > 0) {
                        Object[] f = stack.pop();
                        CustomFunction fn = functions.get((String) f[1]);
                        if (fn.argc >= 0 && fn.argc != n) {
                            throw new IllegalArgumentException("Function " + fn.name + " takes " + fn.argc + " argument(s), not " + n);
                        }
                        out.add(new Token(FUNCTION, 0, fn.name, n));
                    }
                    operand = false;
                }
                i++;
            } else {
                // Longest match wins: with a custom "**" registered, "2**3" reads "**" rather than
                // two "*".
                String sym = operatorAt(s, i);
                if (sym == null) {
                    throw new IllegalArgumentException("Unexpected character '" + ch + "' at " + i);
                }
                CustomOperator op = operators.get(sym);
                i += sym.length();
                if (operand) {
                    // prefix: unary operators and the signs
                    if (sym.equals("-") || sym.equals("+")) {
                        // Signs get precedence 3, tied with "^". Since "^" is right-associative it
                        // does not pop the sign, so "-2^2" yields 2 2 ^ - and gives -4.
                        stack.push(new Object[]{UNARY_MINUS, sym, 3});
                    } else if (op.operandCount == 1) {
                        stack.push(new Object[]{OPERATOR, sym, op.precedence});
                    } else {
                        throw new IllegalArgumentException("Missing operand before '" + sym + "'");
                    }
                } else if (op.operandCount == 1) {
                    // A postfix operator goes straight to the output, so it applies only to the
                    // operand just read. With a unary "°" registered, "2+3°" becomes 2 3 ° +,
                    // while "(2+3)°" converts the sum.
                    out.add(new Token(OPERATOR, 0, sym, 1)); // postfix
                } else {
                    // Pops stacked operators of higher precedence, or of equal precedence when the
                    // new one is left-associative, stopping at '(' and at function entries. For
                    // "1-2-3" this yields 1 2 - 3 - = -4.
                    while (!stack.isEmpty() && !"(".equals(stack.peek()[1]) && (Integer) stack.peek()[0] != FUNCTION) {
                        int top = (Integer) stack.peek()[2];
                        if (top > op.precedence || (top == op.precedence && op.leftAssociative)) {
                            popTo(stack.pop(), out);
                        } else {
                            break;
                        }
                    }
                    stack.push(new Object[]{OPERATOR, sym, op.precedence});
                    operand = true;
                }
            }
        }
        // An empty text, or one ending in an operator, leaves an operand still expected.
        if (operand) {
            throw new IllegalArgumentException("Incomplete expression: " + s);
        }
        while (!stack.isEmpty()) {
            Object[] t = stack.pop();
            // A leftover '(' was never closed. Function entries sit under their marker, so this
            // throw comes before popTo could meet one.
            if ("(".equals(t[1])) {
                throw new IllegalArgumentException("Mismatched parentheses");
            }
            popTo(t, out);
        }
        // Each build makes a new Expression with its own token list and variable values.
        return new Expression(out);
    }

    private static char nextNonBlank(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        // Returns char 0 at the end of the text, which never equals ')'.
        return i < s.length() ? s.charAt(i) : 0;
    }

    /**
     * Receives only sign and operator entries, because the loops that call it stop at '(' and at
     * function entries.
     */
    private void popTo(Object[] t, List<Token> out) {
        int kind = (Integer) t[0];
        if (kind == UNARY_MINUS) {
            out.add(new Token(UNARY_MINUS, 0, (String) t[1], 1));
        } else {
            CustomOperator op = operators.get((String) t[1]);
            out.add(new Token(OPERATOR, 0, op.symbol, op.operandCount));
        }
    }

    /** The longest operator symbol at position i, or null. */
    private String operatorAt(String s, int i) {
        String best = null;
        for (String sym : operators.keySet()) {
            if (s.startsWith(sym, i) && (best == null || sym.length() > best.length())) {
                best = sym;
            }
        }
        return best;
    }

    private final class Expression implements Calculable {

        private final List<Token> rpn;
        /**
         * Values persist across calculate calls until set again, and are not shared with other
         * expressions from the same builder.
         */
        private final Map<String, Double> values = new HashMap<String, Double>();

        Expression(List<Token> rpn) {
            this.rpn = rpn;
        }

        @Override
        public void setVariable(String name, double value) {
            values.put(name, value);
        }

        @Override
        public double calculate() {
            // Each call starts from an empty stack, so an expression can be calculated repeatedly
            // with new variable values.
            Deque<Double> st = new ArrayDeque<Double>();
            for (Token t : rpn) {
                switch (t.kind) {
                    case NUMBER:
                        st.push(t.value);
                        break;
                    case VARIABLE:
                        Double v = values.get(t.text);
                        if (v == null) {
                            throw new IllegalArgumentException((variables.contains(t.text) ? "No value for variable: " : "Unknown variable: ") + t.text);
                        }
                        st.push(v);
                        break;
                    case UNARY_MINUS:
                        double x = st.pop();
                        // A "+" sign leaves the value unchanged.
                        st.push(t.text.equals("-") ? -x : x);
                        break;
                    default:
                        double[] args = new double[t.argc];
                        // Arguments are filled from the end because the last one was pushed last:
                        // for "5-2" the 2 goes to args[1] and the 5 to args[0], giving 3.
                        for (int k = t.argc - 1; k >= 0; k--) {
                            args[k] = st.pop();
                        }
                        st.push(t.kind == FUNCTION ? functions.get(t.text).applyFunction(args)
                                : operators.get(t.text).applyOperation(args));
                        break;
                }
            }
            // The top value left after the last token is the result.
            return st.pop();
        }
    }
}
