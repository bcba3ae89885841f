package objects;

/**
 * Rozsah hodnoty parametru efektu
 */
public class EffectDef {

    /**
     * Defaults give whole numbers from 0 to 100 in steps of 1.
     */
    public double min = 0;
    public double max = 100;
    public double step = 1;
    /**
     * true = desetinná čísla
     */
    public boolean decimal = false;

}
