package org.renvimex.datamodule.math;

/**
 * A function an expression may call, name(arg, ...).
 */
public abstract class CustomFunction {

    final String name;
    /** Number of arguments; -1 for any number (at least one). */
    final int argc;

    protected CustomFunction(String name) {
        // One argument unless another count is given.
        this(name, 1);
    }

    protected CustomFunction(String name, int argc) {
        // The name must be an identifier, because the builder reads names of letters, digits and
        // "_" and calls a name that is followed by "(".
        if (name == null || !name.matches("[A-Za-z_][A-Za-z_0-9]*")) {
            throw new IllegalArgumentException("Invalid function name: " + name);
        }
        this.name = name;
        this.argc = argc;
    }

    public abstract double applyFunction(double[] args);
}
