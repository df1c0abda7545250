/*
 * Turns each home record into one banner page. onCreateHolder inflates home_banner_item and wraps
 * it in a ViewHolder. onBindView then fills in the name, the role label, two counts, the last-use
 * text and the head picture. Both counts go through setSpannedNumber, which draws everything after
 * the number at half size. The context given to the constructor is used to inflate every page.
 */
package app.data;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ui.adapter.delegate.ViewHolder;
import app.util.AppContext;
import app.util.ImageLoader;

import com.youth.banner.adapter.BannerAdapter;
import com.quatator.life.R;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.widget.MediumTextView;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<HomeInfoBean, ViewHolder> {

    public Context context;

    public HomeBannerAdapter(List<HomeInfoBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_banner_item, parent, false);
        ViewHolder holder = ViewHolder.create(context, view);
        return holder;
    }

    @Override
    public void onBindView(ViewHolder viewHolder, HomeInfoBean bean, int position, int size) {
        viewHolder.setText2(R.id.home_name, bean.getName());
        // Only the role string "1" selects the owner label. Any other value, null included, shows
        // the manager label, because equals is called on the literal.
        if("1".equals(bean.getRole())) {
            viewHolder.setText2(R.id.role, AppContext.getStringRes(R.string.role_owner));
        }else {
            viewHolder.setText2(R.id.role, AppContext.getStringRes(R.string.role_manager));
        }
        // The device_area view gets the member number and device_num gets the device count, so in
        // both views the number keeps full size and the text after it shrinks.
        setSpannedNumber((MediumTextView) viewHolder.getView(R.id.device_area), R.string.home_area, bean.getMember_number());
        setSpannedNumber((MediumTextView) viewHolder.getView(R.id.device_num), R.string.home_device_num, bean.getDevice_number());
        long lastWorkTime = bean.getLast_work_time();
        // A positive last_work_time picks the text by unit. For minute, the number view gets the
        // home_last_used_on_html string and the unit view is hidden. For hour or day, it gets
        // last_work_time_show_num plus that unit's label. Other units set neither view. Zero or
        // less shows the not-used label in the unit view and blanks the number.
        if(lastWorkTime>0) {
            String hourNum = String.valueOf(bean.getLast_work_time_show_num());
            String timeUnit = bean.getLast_work_time_show_unit();
            if("minute".equals(timeUnit)) {
                viewHolder.setText2(R.id.use_time_num, AppContext.getStringRes(R.string.home_last_used_on_html));
                viewHolder.setVisible(R.id.use_time_unit, false);
            }else if("hour".equals(timeUnit)) {
                viewHolder.setText2(R.id.use_time_num, hourNum);
                viewHolder.setText2(R.id.use_time_unit, AppContext.getStringRes(R.string.few_hours));
                viewHolder.setVisible(R.id.use_time_unit, true);
            }else if("day".equals(timeUnit)) {
                viewHolder.setText2(R.id.use_time_num, hourNum);
                viewHolder.setText2(R.id.use_time_unit, AppContext.getStringRes(R.string.few_days));
                viewHolder.setVisible(R.id.use_time_unit, true);
            }
        } else {
            viewHolder.setText2(R.id.use_time_unit, AppContext.getStringRes(R.string.home_not_used_yet));
            viewHolder.setVisible(R.id.use_time_unit, true);
            viewHolder.setText2(R.id.use_time_num, "");
        }
        ImageView image = (ImageView) viewHolder.getView(R.id.home_banner_image);
        ImageLoader.loadWithSize(bean.getHead_pic(), image, R.drawable.home_banner_img);
    }

    public final void setSpannedNumber(MediumTextView textView, int resId, String num) {
        // An empty or null count is shown as "0", so the span bounds below always have a number to
        // measure.
        if(TextUtils.isEmpty(num)) {
            num = "0";
        }
        String str = AppContext.getFormattedString(resId, num);
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);//0.5f表示默认字体大小的一半
        // The span runs from num.length() to the end, so it assumes the formatted text starts with
        // num. With num "12" and a six-character result, characters 2 to 5 shrink and "12" stays
        // full size.
        spannableString.setSpan(relativeSizeSpan, num.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
