/*
 * Holds one mutable shared default, defaultPage, which starts at 1.
 */
package app.core.base;

public class Defaults {
    public static int defaultPage = 1;
}
