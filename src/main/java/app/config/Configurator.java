/*
 * Collects app-wide settings into one static map keyed by ConfigKeys names, plus lists of OkHttp
 * interceptors and icon font descriptors. Setup starts from getInstance, chains the with methods,
 * and ends with markReady. markReady registers the collected icons with Iconify and sets
 * CONFIG_READY from false to true. All state is static, so every caller of getConfigs sees the
 * same map.
 */
package app.config;

import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;
import com.quatator.library.framwork.net.app.ConfigKeys;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Interceptor;
import util.cache.ACache;

public class Configurator {
    /**
     * Shared by all callers and never locked. Values are stored under enum names, so readers must
     * cast to the type that the matching with method put.
     */
    private static final HashMap<String, Object> configs = new HashMap<>();
    private static final ArrayList<Interceptor> interceptors = new ArrayList<>();
    private static final ArrayList<IconFontDescriptor> icons = new ArrayList<>();


    private Configurator() {
        configs.put(ConfigKeys.CONFIG_READY.name(), false);
    }


    private static class ConfigHolder {
        /**
         * Created the first time getInstance runs; JVM class initialisation makes this creation
         * happen once.
         */
        private static final Configurator INSTANCE = new Configurator();

        public static Configurator getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Registers the icon fonts added through withIcon with Iconify, then marks the config ready.
     */
    public static void markReady() {
        getInstance().initIconify();
        configs.put(ConfigKeys.CONFIG_READY.name(), true);
    }

    public static Configurator getInstance() {
        return ConfigHolder.getInstance();
    }

    public final HashMap<String, Object> getConfigs() {
        return configs;
    }

    /**
     * The first descriptor starts the Iconify chain and the rest are appended to it. Runs from
     * markReady, after the withIcon calls; an empty list registers nothing.
     */
    private void initIconify() {
        if (icons.size() > 0) {
            final Iconify.IconifyInitializer iconifyInit = Iconify.with(icons.get(0));
            for (int i = 1; i < icons.size(); i++) {
                iconifyInit.with(icons.get(i));
            }
        }
    }

    public final Configurator withCache(ACache acache) {
        configs.put(ConfigKeys.ACACHE.name(), acache);
        return this;
    }

    public final Configurator withApiHost(String host) {
        configs.put(ConfigKeys.API_HOST.name(), host);
        return this;
    }

    public final Configurator withLoaderDelay(long delayed) {
        configs.put(ConfigKeys.LOADER_DELAYED.name(), delayed);
        return this;
    }


    public final Configurator withInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        // The same list object is stored each time, so the INTERCEPTOR entry holds every
        // interceptor added so far, in the order they were added.
        configs.put(ConfigKeys.INTERCEPTOR.name(), interceptors);
        return this;
    }


    public final Configurator withIcon(IconFontDescriptor descriptor) {
        icons.add(descriptor);
        return this;
    }


}
