/*
 * Holds fixed boolean flags that other code can test at compile time.
 */
package org.renvimex.datamodule;

public final class ProjectDataVersion {

    /**
     * true – projekt używa wersji 7
     */
    public static final boolean isVersion7 = true;
    public static final boolean isHazemag = false;
}
