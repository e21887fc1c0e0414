/*
 * Reads the stored subscription end date from preferences and sends it to the dialog view as
 * day/month/year text.
 */
package ru.landeno.memoword.presenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenterinterface.EndSubscriptionDialogInterface;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class EndSubscriptionDialogPresenter extends MvpPresenter<EndSubscriptionDialogInterface> {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    {
        // Instance initializers run before any constructor body, so the helper is injected as soon
        // as the presenter exists.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public void displayDate(){
        Date endSubscribeDate = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        // The pattern gives a two-digit day and month and a four-digit year, separated by slashes.
        // The date must be non-null, because format throws on null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateandTime = sdf.format(endSubscribeDate);
        getViewState().displayEndDate(currentDateandTime);
    }
}
