/*
 * Binds one country or language entry into a list row, choosing the shown text and which icon is
 * visible from the mode given at construction.
 */
package app.country;

import android.content.Context;

import app.util.LanguageUtil;
import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;

import com.quatator.life.R;
import com.quatator.life.bean.CountryOrLanguageListBean;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

import java.util.List;

public class CountryOrLanguageAdapter extends DelegateAdapter<CountryOrLanguageListBean.DataEntity> {

    /**
     * Compared against the language type constant on every bind; any other value is treated as
     * country mode.
     */
    public int mode;

    public CountryOrLanguageAdapter(Context context, int layoutId, List<CountryOrLanguageListBean.DataEntity> datas, int mode) {
        super(context, layoutId, datas);
        this.mode = mode;
    }

    @Override
    public void convert(ViewHolder holder, CountryOrLanguageListBean.DataEntity item, int position) {
        boolean isChinese = LanguageUtil.isChineseLocale();
        if (mode == SelectCountryOrLanguageActivity.TYPE_LANGUAGE) {//切换语言
            holder.setText2(R.id.tv_item_type, item.getName());
            holder.setVisible(R.id.iv_code_arrow, false);
            holder.setVisible(R.id.iv_check, true);
        } else {
            // In country mode the label follows the device locale, using the Chinese name for a
            // Chinese locale and the English name otherwise. The arrow is shown and the check
            // hidden, the reverse of language rows.
            if (isChinese) {
                holder.setText2(R.id.tv_item_type, item.getName_zh());
            } else {
                holder.setText2(R.id.tv_item_type, item.getName_en());
            }
            holder.setVisible(R.id.iv_code_arrow, true);
            holder.setVisible(R.id.iv_check, false);
        }
    }
}
