/*
 * Fetches the list of countries, or of languages when the language mode is passed, from the REST
 * backend. It publishes the parsed entries through the countries LiveData for an observing screen.
 * loadCountries picks the URL and issues a GET; on success it pushes the response data, and on
 * failure it only sets the inherited loadingState flag.
 */
package app.country;

import androidx.lifecycle.MutableLiveData;

import app.core.base.ApiUrls;
import app.core.base.BaseViewModel;
import net.melsatia.TypedCallback;
import net.rentarex.RestClient;
import net.rentarex.RestClientBuilder;

import com.quatator.life.bean.CountryOrLanguageListBean;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

import java.util.List;

public class CountryListViewModel extends BaseViewModel {

    /**
     * Replaced wholesale on each successful load and stays unset until the first response arrives.
     */
    public MutableLiveData<List<CountryOrLanguageListBean.DataEntity>> countries = new MutableLiveData<>();

    public CountryListViewModel() {
        new MutableLiveData<>();
    }

    public void loadCountries(int mode) {
        String url = ApiUrls.COUNTRY_LIST_URL;
        if (mode == SelectCountryOrLanguageActivity.TYPE_LANGUAGE) {//切换语言
            url = ApiUrls.LANGUAGE_LIST_URL;
        }
        RestClientBuilder builder = RestClient.builder();
        builder.url(url).successCallback(new TypedCallback<CountryOrLanguageListBean>() {
            @Override
            public void onSuccess(CountryOrLanguageListBean response) {
                List<CountryOrLanguageListBean.DataEntity> baseList = response.getData();
                countries.setValue(baseList);
            }
        }).failureCallback((code, msg) -> loadingState.setValue(true)).build().get();
    }

}
