/*
 * Throttles taps by storing the time of the last accepted tap on the view as a tag. It also tests
 * whether a character lies in the ranges allowed in XML text.
 */
package app.util;

import android.text.format.DateUtils;
import android.view.View;

import com.quatator.library.R;

/**
 * 有效性工具类
 */
public class ClickUtil {
    /**
     * 判断是否有效点击
     *
     * @param view 用户需要进行点击的view
     * @return true：view的点击时间距离上次已经超过500毫秒，false：不能超过500毫秒
     */
    public static boolean isRepeatClick(View view) {
        long currentTimestamp = System.currentTimeMillis();
        // The tag is rewritten only when a tap is accepted, so the 500 ms window counts from the
        // last accepted tap. Taps at 1000, 1300 and 1600 ms return true, false and true.
        Long tag = (Long) view.getTag(R.id.tag_timestamp);
        if (tag == null) {
            view.setTag(R.id.tag_timestamp, currentTimestamp);
        } else {
            if (currentTimestamp - tag < DateUtils.SECOND_IN_MILLIS / 2) return false;
            else view.setTag(R.id.tag_timestamp, currentTimestamp);
        }
        return true;
    }

    /**
     * 判断字符范围
     *
     * @param ch 字符
     * @return 是0x9、0xA、0xD或在[0x20-0xD7FF]内，或在[0xE000-0xFFFD]内时返回true
     */
    public static boolean isValidXmlChar(char ch) {
        return (ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xd7ff))
                || ((ch >= 0xe000) && (ch <= 0xfffd)) || ((ch >= 0x10000) && (ch <= 0x10ffff));
    }
}
