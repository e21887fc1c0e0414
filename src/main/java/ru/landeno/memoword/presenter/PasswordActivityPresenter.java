/*
 * Presenter for the password screen. It answers an empty code with a prompt message, and for any
 * other code it checks connectivity and, when online, starts a ping through PingRequestHelper. It
 * also listens for network changes and reports when the connection comes back.
 */
package ru.landeno.memoword.presenter;

import javax.inject.Inject;

import moxy.MvpPresenter;

import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class PasswordActivityPresenter extends MvpPresenter<PasswordActivityInterface> implements ConnectivityReciever.ConnectivityRecieverListener, PingSubject {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;
    @Inject
    JsonHelper jsonHelper;
    private HeaderHelper headerHelper;
    private PingRequestHelper pingRequestHelper;

    /**
     * Dependencies are injected here rather than in a constructor. The injected fields and
     * pingRequestHelper therefore stay null until the first view attaches, and checkCode must not
     * run before that.
     */
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        Memoword.getInstance().getmAppComponent().inject(this);
        pingRequestHelper = new PingRequestHelper(this);
    }

    public void checkCode(String code) {
        // A null code throws here. An empty string shows the prompt, while a whitespace-only
        // string goes on to the connection check.
        if(code.equalsIgnoreCase("")) {
            getViewState().showMessage(R.string.enter_password);
        } else {
            checkInternetConnection();
        }
    }

    private void checkInternetConnection() {
        boolean isConnected = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: "+ isConnected);
        if(!isConnected) {
            getViewState().showMessage(R.string.internet_unable);
        } else {
            pingRequestHelper.ping(false);
        }
    }

    @Override
    public void onNetworkConnectionChange(boolean isConnected) {
        // Only a regained connection is reported; losing the connection shows nothing.
        if(isConnected) {
            getViewState().showMessage(R.string.internet_enable);
        }
    }

    @Override
    public void denied(int code, String error) {

    }

    @Override
    public void success(boolean isSyncProcess) {

    }
}
