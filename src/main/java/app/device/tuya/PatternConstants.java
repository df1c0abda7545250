/*
 * Mode numbers; getPatternLabel compares the mode against MODE_ALTERNATE to choose which key holds
 * the pattern id.
 */
package app.device.tuya;

/**
 * description ： 模式常量
 */
public class PatternConstants {

    public static int MODE_NORMAL = 1;

    /**
     * 使用参数"4"中的图案id
     */
    public static int MODE_ALTERNATE = 2;
}
