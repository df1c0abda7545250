/*
 * Turns raw device values into display text from the app's string resources. It produces a pattern
 * label from an id stored in a JSON parameter string, a fan-speed label looked up in the shared
 * wind-power config, and a repeat label from a seven-character day mask. The methods are static
 * and independent of each other. The first two read a parameter string that maps data-point ids to
 * values, and the third works on the mask alone.
 */
package app.device;

import app.device.tuya.PatternConstants;
import app.util.AppContext;
import app.util.JsonUtils;

import com.quatator.life.R;
import com.quatator.life.bean.DeviceFunConfigBean;

import java.util.List;

/**
 * description ： 根据id获取模式/图案的文本描述
 */
public class FuncTextUtil {

    /**
     * 根据模式取出图案id，返回对应的文本
     *
     * @param pattern
     * @param oitParams
     * @return
     */
    public static String getPatternLabel(int pattern, String oitParams) {

        // In MODE_ALTERNATE the pattern id is read from key "4", and in every other mode from key
        // "3"; when the key is missing the supplied default is used.
        String patternId;
        if (pattern == PatternConstants.MODE_ALTERNATE) {
            patternId = JsonUtils.getString(oitParams, "4", "");
        } else {
            patternId = JsonUtils.getString(oitParams, "3", "");
        }

        String text;
        // Both "pose" and "spiral" map to the spiral text, and every other id, including the
        // default, maps to the spot text, so an unknown id still gets a label.
        switch (patternId) {
            case "pose":
            case "spiral"://螺旋模式
                text = AppContext.getStringRes(R.string.pattern_spiral);
                break;
            default:
                text = AppContext.getStringRes(R.string.pattern_spot);
                break;
        }
        return text;
    }

    /**
     * 风速定义
     *
     * @param fan_speed
     * @param oitParams
     * @return
     */
    public static String getFuncEnumDesc(int fan_speed, String oitParams) {

        String tempDesc = "";
        // The fan-gear config comes from the shared AppConfigStore singleton; while it is null the
        // method returns the empty description.
        DeviceFunConfigBean windPowerGear = AppConfigStore.getInstance().getWindPowerGear();
        if (windPowerGear == null) {
            return tempDesc;
        }

        // The config's data-point id, turned into a string, is the key under which oitParams holds
        // the current gear value.
        String func_dp_id = String.valueOf(windPowerGear.getFunc_dp_id());

        String gearId = JsonUtils.getString(oitParams, func_dp_id, "");

        List<DeviceFunConfigBean.FuncDpValueEnumListEntity> func_dp_value_enum_list =
                windPowerGear.getFunc_dp_value_enum_list();

        // Linear search for the first enum entry whose id equals the gear value; for example a
        // gear of "2" with entry ids "1", "2", "3" returns the second entry's description, and no
        // match leaves the empty description.
        for (int i = 0; i < func_dp_value_enum_list.size(); i++) {
            DeviceFunConfigBean.FuncDpValueEnumListEntity funcDpValueEnumListEntity =
                    func_dp_value_enum_list.get(i);
            String func_id_enum = funcDpValueEnumListEntity.getFunc_id_enum();
            if (gearId.equals(func_id_enum)) {
                tempDesc = funcDpValueEnumListEntity.getFunc_id_enum_desc();
                break;
            }
        }

        return tempDesc;
    }

    /**
     * 重复模式，7位字符串，每一位对应一天
     * 1000000
     * 0100000
     * 0010000
     * 0001000
     * 0000100
     * 0000010
     * 0000001
     *
     * @return
     */
    public static String getRepeatLabel(String bin) {

        String text = "";

        // Java tries the exact case labels before falling back to default, wherever default is
        // written, so the loop below only runs for masks that no case lists.
        switch (bin) {
            default:

                // Index 0 is Sunday through index 6 Saturday, and only the character '1' counts as
                // selected. Day names are appended with no separator, so "1010000" yields the
                // Sunday text directly followed by the Tuesday text. A mask shorter than seven
                // characters makes substring throw, and a null mask already throws at the switch.
                for (int i = 0; i < 7; i++) {
                    String subStr = bin.substring(i, i + 1);
                    boolean is1 = "1".equals(subStr);
                    if (is1) {
                        switch (i) {
                            case 0:
                                text = text + AppContext.getStringRes(R.string.week_on_sunday);
                                break;
                            case 1:
                                text = text + AppContext.getStringRes(R.string.week_on_monday);
                                break;
                            case 2:
                                text = text + AppContext.getStringRes(R.string.week_on_tuesday);
                                break;
                            case 3:
                                text = text + AppContext.getStringRes(R.string.week_on_wednesday);
                                break;
                            case 4:
                                text = text + AppContext.getStringRes(R.string.week_on_thursday);
                                break;
                            case 5:
                                text = text + AppContext.getStringRes(R.string.week_on_frday);
                                break;
                            case 6:
                                text = text + AppContext.getStringRes(R.string.week_on_saturday);
                                break;
                        }
                    }
                }

                break;
            // Named masks: all zeros gives the one-time text, all ones the every-day text,
            // single-day masks the plain day name, Monday to Friday the workday text, and Sunday
            // plus Saturday the weekend text.
            case "0000000":
                text = AppContext.getStringRes(R.string.timetask_once);
                break;
            case "1111111":
                text = AppContext.getStringRes(R.string.timetask_week);
                break;

            case "0100000":
                text = AppContext.getStringRes(R.string.week_on_monday);
                break;

            case "0010000":
                text = AppContext.getStringRes(R.string.week_on_tuesday);
                break;

            case "0001000":
                text = AppContext.getStringRes(R.string.week_on_wednesday);
                break;

            case "0000100":
                text = AppContext.getStringRes(R.string.week_on_thursday);
                break;

            case "0000010":
                text = AppContext.getStringRes(R.string.week_on_frday);
                break;

            case "0000001":
                text = AppContext.getStringRes(R.string.week_on_saturday);
                break;

            case "1000000":
                text = AppContext.getStringRes(R.string.week_on_sunday);
                break;

            case "0111110":
                text = AppContext.getStringRes(R.string.week_on_workday);
                break;

            case "1000001":
                text = AppContext.getStringRes(R.string.week_on_weekend);
                break;
        }

        return text;
    }
}
