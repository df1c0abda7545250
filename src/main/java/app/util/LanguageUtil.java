/*
 * Maps language codes to display names, decides whether the app or system language is Chinese, and
 * applies the language saved in AppPrefs to a context. applyLanguage compares the saved code with
 * the system language. If they differ, it returns a new context with that locale on Android 7.0
 * and later, or updates the given context's resources in place on earlier versions.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * 国际化工具
 */
public class LanguageUtil {

    /**
     * 定义对应界面显示对应语言
     *
     * @param language language
     * @return UI显示的语言
     */
    public static String getLanguageDisplayName(String language) {
        String displayLang = "English";
        // "zh-CN" and "zh" map to simplified Chinese, and any other value containing "zh-", such
        // as "zh-TW", maps to traditional. Everything else, including "en-US", maps to English. A
        // null language throws.
        if (language.equals("zh-CN") || language.equals("zh")) {
            displayLang = "中文简体";
        } else if (language.contains("zh-")) {
            displayLang = "中文繁体";
        } else if (language.equals("en")) {
            displayLang = "English";
        }
        return displayLang;
    }

    /**
     * 返回当前应用是否是中文
     *
     * @return true：中文，false：其他
     */
    public static boolean isChineseLocale() {
        return isChineseLanguage(AppPrefs.getInstance().getLanguage());
    }

    /**
     * 判断传入字符串的语言是否是中文
     *
     * @param locale 语言
     * @return true：中文，false：其他
     */
    public static boolean isChineseLanguage(String locale) {
        boolean isChinese = false;
        // With no saved language, only the system language code is compared with "zh", the
        // language of Locale.CHINA.
        if (TextUtils.isEmpty(locale)) {
            String[] localInfo = LanguageUtil.getSystemLocaleInfo();
            String country = localInfo[0];
            String lang = localInfo[1];
            isChinese = Locale.CHINA.getLanguage().equals(lang);
        } else {
            // Any saved value containing "zh" counts, so "zh-TW" and "zh-HK" are treated as
            // Chinese too.
            isChinese = Locale.CHINA.getLanguage().equals(locale) || locale.contains("zh");
        }
        return isChinese;
    }

    /**
     * 获取系统当前语言环境信息，这里支取了语言和地区两个信息
     *
     * @return String[]数组只有两个元素，0表示地区，1表示语言
     */
    public static String[] getSystemLocaleInfo() {
        Locale currentLocales = null;
        String[] array = new String[2];
        // From 7.0 the first entry of the system locale list is used. Resources.getSystem reflects
        // the device setting, not a locale applied to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
            currentLocales = locales.get(0);
        } else {
            currentLocales = Locale.getDefault();
        }

        array[0] = currentLocales.getCountry(); //exp:CN
        array[1] = currentLocales.getLanguage(); //exp:zh
        return array;
    }

    /**
     * 应用语言，处理7.0以上的语言获取问题，返回对应的上下文
     */
    public static Context applyLanguage(Context context) {
        String language = AppPrefs.getInstance().getLanguage();
        // Does nothing when no language is saved or the saved code equals the system language
        // code. "zh-CN" against a system "zh" still differs, so it is applied.
        if (!TextUtils.isEmpty(language) && !language.equals(getSystemLocaleInfo()[1])) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Log.e("LanguageUtil", "7.0及以上");
                // The caller must use the returned context, since the original one is left
                // unchanged on this path.
                return createLocaleContext(context, language);
            } else {
                Log.e("LanguageUtil", "7.0以下");
                applyLocaleLegacy(context, language);
            }
        }
        return context;
    }

    /**
     * 7.0以下获取对应的语言配置
     */
    public static void applyLocaleLegacy(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = null;
        // A code with exactly one hyphen becomes language plus region, so "zh-TW" gives
        // Locale("zh", "TW"). Any other shape, such as "zh" or "zh-Hant-TW", is passed whole as
        // the language.
        String[] arrays = language.split("-");
        if (arrays.length == 2) {
            locale = new Locale(arrays[0], arrays[1]);
        } else {
            locale = new Locale(language);
        }

        // Also changes the JVM default locale, which affects formatting across the whole process,
        // before the resources are updated in place.
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 7.0以上获取对应的语言配置
     */
    public static Context createLocaleContext(Context context, String language) {
        Resources resources = context.getResources();
        Locale locale = null;
        String[] array = language.split("-");
        if (array.length == 2) {
            locale = new Locale(array[0], array[1]);
        } else {
            locale = new Locale(language);
        }

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        LocaleList localeList = new LocaleList(locale);
        // Sets the process-wide default locale list as well as the configuration used for the
        // returned context.
        LocaleList.setDefault(localeList);
        configuration.setLocales(localeList);
        return context.createConfigurationContext(configuration);
    }
}
