/*
 * Static shortcuts into the shared Configurator map. Storing the application context starts a
 * setup chain, and later callers read values such as the Handler back by key name.
 */
package app.config;

import android.content.Context;
import android.os.Handler;

import com.quatator.library.framwork.net.app.ConfigKeys;

import java.util.HashMap;

public final class ConfigUtils {

    public static Configurator initContext(Context context) {
        getConfigs().put(ConfigKeys.APPLICATION_CONTEXT.name(), context);
        return Configurator.getInstance();
    }

    //获取Handler 不用new，直接从容器那拿
    public static Handler getHandler() {
        return (Handler) getConfigs().get(ConfigKeys.HANDLER.name());
    }


    public static HashMap<String, Object> getConfigs() {
        return Configurator.getInstance().getConfigs();
    }


}
