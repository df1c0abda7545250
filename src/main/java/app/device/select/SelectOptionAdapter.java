/*
 * Lists options with a title and a check mark per row. The title is the option's value, and the
 * check comes either from the option's own checked flag or from a match with selectedValue, chosen
 * by type.
 */
package app.device.select;

import android.content.Context;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import com.quatator.life.R;
import com.quatator.life.bean.SelectOptionBean;

import java.util.List;

public class SelectOptionAdapter extends DelegateAdapter<SelectOptionBean> {
    public int type;
    public String selectedValue;

    public SelectOptionAdapter(Context context, int layoutId, List<SelectOptionBean> datas, String selectedValue, int functionId) {
        super(context, layoutId, datas);
        this.selectedValue = selectedValue;
        this.type = functionId;
    }

    @Override
    public void convert(ViewHolder holder, final SelectOptionBean data, int position) {
        holder.setText2(R.id.tvTitle, data.getValue());
        // type 3002 shows each option's own checked state, the others mark the selected value
        if (type == 3002){
            if(data.isChecked()){
                holder.setVisible(R.id.ivChecked,true);
            } else{
                holder.setVisible(R.id.ivChecked,false);
            }
        }else {
            // equals is called on the row's value, so a null selectedValue leaves every row
            // unchecked.
            if (data.getValue().equals(selectedValue)) {
                holder.setVisible(R.id.ivChecked, true);
            } else {
                holder.setVisible(R.id.ivChecked, false);
            }
        }
    }

    /**
     * Only the field changes; rows show the new value once the caller refreshes the list, as
     * nothing is notified here.
     */
    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
