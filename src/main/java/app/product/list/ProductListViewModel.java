/*
 * Loads the product category tree from the backend and sends a stored md5 message with the
 * request. Products in the reply replace the cached list. An empty reply falls back to the cached
 * list instead, and in both cases the result goes to productList.
 */
package app.product.list;

import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import app.device.AppConfigStore;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.alibaba.fastjson.JSON;
import com.quatator.life.bean.ProductListBean;

import java.util.List;

public class ProductListViewModel extends BaseViewModel {

    public MutableLiveData<List<ProductListBean.DataEntity>> productList = new MutableLiveData<>();

    public void loadProducts() {
        // The stored message is sent as cmt_cache_md5. The reply's message is stored back unless
        // it is empty or no_changed, so the last real md5 is kept.
        String msg = AppConfigStore.getInstance().getProductNetMsg();
        RestClientBuilder builder = RestClient.builder();
        builder.url(ApiUrls.CATEGORY_MODEL_TREE_URL);
        builder.addParam("cmt_cache_md5", msg);
        builder.successCallback(new TypedCallback<ProductListBean>() {
            @Override
            public void onSuccess(ProductListBean bean) {
                String data = bean.getMessage();
                if (!TextUtils.isEmpty(data) && !data.equals("no_changed")) { // 需要更新，保存到缓存中
                    AppConfigStore.getInstance().saveProductNetMsg(data);
                }
                List<ProductListBean.DataEntity> products = bean.getData();
                // When data is null or empty, the cached list from AppConfigStore is published, so
                // the screen keeps showing the last saved products.
                if (products == null || products.size() == 0) { // 使用缓存数据
                    products = AppConfigStore.getInstance().getProductList();
                } else {
                    // Non-empty data is saved as JSON before it is published.
                    AppConfigStore.getInstance().saveProductList(JSON.toJSONString(products));
                }
                productList.setValue(products);
            }
        });
        // Both failure and completion set the inherited loadingState to true; the success callback
        // itself does not touch it.
        builder.failureCallback((code, message) -> loadingState.setValue(true));
        builder.completeCallback(() -> loadingState.setValue(true));
        builder.build().post();
    }
}
