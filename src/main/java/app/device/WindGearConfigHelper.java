/*
 * Scans device function configs and stores every entry whose func is wind_power_gear. All such
 * entries go to one key, so the last match in the list is the one that stays stored.
 */
package app.device;

import com.quatator.life.bean.DeviceFunConfigBean;

import java.util.List;

/**
 * 工具类-风力档配置解析保存
 */
public class WindGearConfigHelper {

    public static void saveWindGearConfigs(List<DeviceFunConfigBean> infoList) {
        // A null list is ignored.
        if (infoList == null) return;
        for (int index = 0; index < infoList.size(); index++) {
            DeviceFunConfigBean dataEntity = infoList.get(index);
            String func = dataEntity.getFunc();
            switch (func) {

                case "wind_power_gear":
                    // 保存风力档配置
                    AppConfigStore.getInstance().saveWindPowerGear(dataEntity);
                    break;
                default:
                    break;
            }
        }
    }
}
