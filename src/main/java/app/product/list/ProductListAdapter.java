/*
 * Shows each product model in the grid with its picture, loaded through ImageLoader, and its name.
 */
package app.product.list;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.util.AppContext;
import app.util.ImageLoader;
import app.util.ScreenUtil;

import com.quatator.life.R;
import com.quatator.life.bean.ProductListBean;

import java.util.List;

import ui.adapter.DelegateAdapter;
import ui.adapter.delegate.ViewHolder;

public class ProductListAdapter extends DelegateAdapter<ProductListBean.DataEntity.ModelListEntity> {

    public ProductListAdapter(Context context, int layoutId, List<ProductListBean.DataEntity.ModelListEntity> datas) {
        super(context, layoutId, datas);
        // Computes half of the screen width minus 64dp; for example, with a 1080 px screen and
        // 64dp converting to 192 px, (1080 - 192) / 2 = 444 px.
        int screenWidth = ScreenUtil.getScreenWidth(context);
        int imageWidth = (screenWidth - AppContext.dpToPx(64)) / 2;
    }

    @Override
    public void convert(ViewHolder holder, ProductListBean.DataEntity.ModelListEntity item, int position) {
        String pic = item.getPic();
        ImageView image = (ImageView) holder.getView(R.id.iv_goods);
        // An empty picture URL skips loading and clears the view, so no earlier image stays shown.
        if (!TextUtils.isEmpty(pic)) {
            ImageLoader.load(pic, image, true);
        } else {
            image.setImageDrawable(null);
        }
        // The name is set on every bind, so a recycled row always shows its current item's name.
        holder.setText2(R.id.tv_goods_name, item.getName());
    }
}
