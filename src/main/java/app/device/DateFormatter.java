/*
 * Formats a millisecond timestamp with a caller-given pattern and the default locale, building a
 * fresh formatter on each call.
 */
package app.device;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 *
 */
public class DateFormatter
{
    public static SimpleDateFormat formatter = null;

    public static String formatDate(long time, String format)
    {
        Date date = new Date(time);
        formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

}
