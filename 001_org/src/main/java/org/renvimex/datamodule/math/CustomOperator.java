package org.renvimex.datamodule.math;

/**
 * An operator an expression may use. A binary operator stands between its operands; a unary one
 * stands before its operand, or after it where an operator is expected (like "90°").
 */
public abstract class CustomOperator {

    final String symbol;
    final boolean leftAssociative;
    /**
     * A higher value binds tighter; the built-in levels are 1 (+ -), 2 (* / %) and 3 (^ and the
     * prefix signs).
     */
    final int precedence;
    final int operandCount;

    protected CustomOperator(String symbol, boolean leftAssociative, int precedence, int operandCount) {
        // An empty symbol would match at every position of the text; only unary (1) and binary (2)
        // operators are parsed.
        if (symbol == null || symbol.isEmpty() || operandCount < 1 || operandCount > 2) {
            throw new IllegalArgumentException("Invalid operator: " + symbol);
        }
        this.symbol = symbol;
        this.leftAssociative = leftAssociative;
        this.precedence = precedence;
        this.operandCount = operandCount;
    }

    /**
     * values are in operand order, so for a binary operator values[0] is the left operand.
     */
    protected abstract double applyOperation(double[] values);
}
