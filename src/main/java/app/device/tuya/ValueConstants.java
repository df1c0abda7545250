/*
 * Holds two shared integer values, one and two, and no behaviour.
 */
package app.device.tuya;

public class ValueConstants {
    public static int VALUE_ONE = 1;

    public static int VALUE_TWO = 2;
}
