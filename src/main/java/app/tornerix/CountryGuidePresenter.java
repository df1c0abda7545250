/*
 * Navigation actions for the country guide screen: each opens SelectCountryOrLanguageActivity
 * tagged FROM_GUIDE, for country or for language, using the context inherited from BaseViewModel.
 */
package app.tornerix;

import app.core.base.BaseViewModel;

import com.quatator.life.ui.foreign_guide.TorneRixActivity;
import com.quatator.life.ui.select_country_or_language.SelectCountryOrLanguageActivity;

public class CountryGuidePresenter extends BaseViewModel {

    public CountryGuidePresenter() {
    }

    public void openCountrySelection() {
        // The guide screen stays open here, unlike the language path.
        SelectCountryOrLanguageActivity.start(context, SelectCountryOrLanguageActivity.TYPE_COUNTRY, SelectCountryOrLanguageActivity.FROM_GUIDE);
    }

    /**
     * The cast requires context to be a TorneRixActivity; any other context throws
     * ClassCastException here.
     */
    public void openLanguageAndFinish() {
        // The language screen is started first, then the guide activity is finished.
        SelectCountryOrLanguageActivity.start(context, SelectCountryOrLanguageActivity.TYPE_LANGUAGE, SelectCountryOrLanguageActivity.FROM_GUIDE);
        ((TorneRixActivity) context).finish();
    }
}
