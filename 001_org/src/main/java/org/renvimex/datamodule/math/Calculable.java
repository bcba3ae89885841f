package org.renvimex.datamodule.math;

/**
 * A built expression: give its variables values, then calculate it.
 */
public interface Calculable {

    /**
     * A value stays set for later calculate calls until it is set again.
     */
    void setVariable(String name, double value);

    /**
     * The builder's expressions throw IllegalArgumentException for a variable with no value.
     */
    double calculate();
}
