/*
 * Binds HomeInfoBean rows into a LabelView showing the home name; in manage mode it also shows the
 * user's role and opens the home's detail screen on tap, while any other mode hides the
 * description.
 */
package app.home.list;

import android.content.Context;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;
import app.util.AppContext;

import com.quatator.life.R;
import com.quatator.life.bean.HomeInfoBean;
import com.quatator.life.ui.home.home_detail.HomeDetailActivity;
import com.quatator.life.widget.LabelView;

import java.util.List;

public class HomeListAdapter extends DelegateAdapter<HomeInfoBean> {
    /**
     * mode is compared only with modeManage, so any other value, including the -1 default, behaves
     * like browse.
     */
    public static int modeBrowse = 1;
    public static int modeManage = 2;

    public int mode = -1;

    public HomeListAdapter(Context context, int layoutId, List<HomeInfoBean> datas, int mode) {
        super(context, layoutId, datas);
        this.mode = mode;
    }

    @Override
    public void convert(ViewHolder holder, HomeInfoBean data, int position) {
        String homeName = data.getName();
        LabelView labelView = holder.getView(R.id.label_view);
        labelView.setLabel(homeName);
        labelView.setLabelMaxEmx(8);
        if (mode == modeManage) {
            labelView.setDescVisible(true);

            String role = data.getRole();
            // Only the exact string "1" counts as owner; null or any other role shows the member
            // label.
            if("1".equals(role)){
                labelView.setDesc(AppContext.getStringRes(R.string.role_owner));
            }else {
                labelView.setDesc(AppContext.getStringRes(R.string.role_member));
            }

            // third_home_id_tuya is parsed when the label is tapped, not at bind time, so a
            // non-numeric or null value throws NumberFormatException then.
            labelView.setOnCallback(v -> HomeDetailActivity.launch(context, data.getHome_id(), Long.parseLong(data.getThird_home_id_tuya()), data.getName()));
        } else {
            labelView.setDescVisible(false);
        }
    }

}
