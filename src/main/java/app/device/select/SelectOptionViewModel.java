/*
 * Builds the title and option list for a selection screen from a function id. load stores mode,
 * sets title, and calls one of four builders, each of which publishes a new list to options. Wind
 * power options come from AppConfigStore, repeat options are the seven weekdays, the smart
 * option's id depends on mode, and the empty option is a single item.
 */
package app.device.select;

import androidx.lifecycle.MutableLiveData;

import app.core.base.BaseViewModel;
import app.util.AppContext;
import app.device.AppConfigStore;
import app.device.tuya.PatternConstants;
import com.quatator.life.R;
import com.quatator.life.bean.DeviceFunConfigBean;
import com.quatator.life.bean.SelectOptionBean;

import java.util.ArrayList;
import java.util.List;

public class SelectOptionViewModel extends BaseViewModel {
    public MutableLiveData<List<SelectOptionBean>> options = new MutableLiveData<>();
    public MutableLiveData<String> title = new MutableLiveData<>();

    /**
     * Read by loadSmartOptions, so load must store it before that builder runs; calling
     * loadSmartOptions directly uses the last stored mode, or 0 before any load.
     */
    public int mode;

    public void load(int functionId, int mode) {
        this.mode = mode;
        switch (functionId) {
            case 3001:
                title.setValue(AppContext.getStringRes(R.string.wind_power));
                loadFunctionOptions();
                break;
            case 3002:
                title.setValue(AppContext.getStringRes(R.string.repeat));
                loadModeOptions();
                break;
            case 3003:
                title.setValue(AppContext.getStringRes(R.string.remove_empty));
                loadEmptyOptions();
                break;
            case 3004:
                title.setValue(AppContext.getStringRes(R.string.smart));
                loadSmartOptions();
                break;
            // Unknown ids leave both title and options unchanged, so observers keep their previous
            // values.
            default:
                break;
        }
    }

    public final void loadFunctionOptions() {
        List<SelectOptionBean> optionBeans = new ArrayList<>();
        DeviceFunConfigBean windPowerGear = AppConfigStore.getInstance().getWindPowerGear();
        // Without a stored config the method returns before setting options, so observers get no
        // update.
        if (null == windPowerGear) return;
        // Every option gets the function's dp id as text, plus one entry's description and enum,
        // in list order.
        String fid = String.valueOf(windPowerGear.getFunc_dp_id());
        List<DeviceFunConfigBean.FuncDpValueEnumListEntity> funcList = windPowerGear.getFunc_dp_value_enum_list();
        SelectOptionBean optionBean;
        DeviceFunConfigBean.FuncDpValueEnumListEntity item;
        // funcList is used without a null check, so the config must carry an enum list.
        for (int i = 0; i < funcList.size(); i++) {
            item = funcList.get(i);
            optionBean = new SelectOptionBean(fid, item.getFunc_id_enum_desc(), item.getFunc_id_enum());
            optionBeans.add(optionBean);
        }
        options.setValue(optionBeans);
    }

    public final void loadModeOptions() {
        List<SelectOptionBean> optionBeans = new ArrayList<>();
        // Each value is seven characters with a single '1' whose place matches the option's place
        // in the list, e.g. the third option is "0010000", Sunday first as in
        // FuncTextUtil.getRepeatLabel. The adapter marks 3002 rows by isChecked, not by value.
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_sunday), "1000000"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_monday), "0100000"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_tuesday), "0010000"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_wednesday), "0001000"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_thursday), "0000100"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_frday), "0000010"));
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.week_on_saturday), "0000001"));
        options.setValue(optionBeans);
    }

    public final void loadSmartOptions() {
        List<SelectOptionBean> optionBeans = new ArrayList<>();
        // MODE_ALTERNATE gives the single smart option the id "4" and any other mode gives "3";
        // the label and the value "smart" stay the same.
        if(mode == PatternConstants.MODE_ALTERNATE) {
            optionBeans.add(new SelectOptionBean("4", AppContext.getStringRes(R.string.intelligent), "smart"));
        } else{
            optionBeans.add(new SelectOptionBean("3", AppContext.getStringRes(R.string.intelligent), "smart"));
        }
        options.setValue(optionBeans);
    }

    public final void loadEmptyOptions() {
        List<SelectOptionBean> optionBeans = new ArrayList<>();
        // The list always holds exactly one option, labelled remove once.
        optionBeans.add(new SelectOptionBean("", AppContext.getStringRes(R.string.remove_once), ""));
        options.setValue(optionBeans);
    }
}
