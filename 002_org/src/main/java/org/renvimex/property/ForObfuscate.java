/*
 * Creates, in its constructor, a private inner object holding an integer set to zero.
 */
package org.renvimex.property;

public class ForObfuscate {
    private Pom pom;

    private class Pom {
        public Integer pom = 0;
    }

    public ForObfuscate() {
        pom = new Pom();
    }
}
