/*
 * Drives the login screen: it validates the entered email or promo code, checks connectivity and
 * pings, then chains server calls that check whether the account exists, create it, record a UI
 * action, apply a promo code and sync data. checkLoginEmail stores its input and starts the ping,
 * and the PingSubject callback success then picks exist, login or sendPromoCode from the stored
 * email, promoCode and loggedIn fields. Each network call runs on the io scheduler and delivers
 * its result on the main thread, where it is passed to the view state. The fields email,
 * promoCode, lastEnteredEmail and loggedIn carry state between these asynchronous steps.
 */
package ru.landeno.memoword.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.requestmodel.AccountCreateRequestModel;
import ru.landeno.memoword.model.requestmodel.AccountEmailRequestModel;
import ru.landeno.memoword.model.requestmodel.PromoCodeRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.UIActionModel;
import ru.landeno.memoword.model.responsemodel.AccountCreateResponseModel;
import ru.landeno.memoword.model.responsemodel.CheckPromoCodeResponseModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.LoginInterface;
import ru.landeno.memoword.ui.LoginActivity;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

import timber.log.Timber;

/**
 * Acts as its own ping subject and connectivity listener, so ping outcomes and network changes
 * arrive as calls on this presenter.
 */
public class LoginPresenter extends MvpPresenter<LoginInterface> implements ConnectivityReciever.ConnectivityRecieverListener, PingSubject {
	/**
	 * The injected fields are package-private so the members injector can assign them, and they
	 * stay null until the constructor's inject call.
	 */
	@Inject
	SharedPreferencesHelper sharedPreferencesHelper;
	@Inject
	Retrofit retrofit;
	@Inject
	Logger logger;
	@Inject
	JsonHelper jsonHelper;
	@Inject
	ValidateUtils validateUtils;
	@Inject
	DictionaryDbHelper dictionaryHelper;
	@Inject
	SyncHelper syncHelper;
	@Inject
	NewSyncHelper newSyncHelper;

	private PingRequestHelper pingRequestHelper;
	private HeaderHelper headerHelper;
	/**
	 * Empty means no email; success and sendUiAction treat null and empty alike.
	 */
	private String email = "";
	/**
	 * Null means no promo code; any non-null value, even an empty one, leads into the promo code
	 * steps.
	 */
	private String promoCode;
	/**
	 * Email of the last account created successfully by this presenter; login uses it to skip a
	 * repeat request or to send the earlier address as the wrong one.
	 */
	private String lastEnteredEmail;
	private final String TAG = "LoginPresenter";
	/**
	 * Set only once the UI action of a promo code login has been answered; from then on success
	 * skips account creation and goes straight to sendPromoCode.
	 */
	private boolean loggedIn = false;
	public LoginPresenter() {
		// Injection must come first, because the next line uses the injected preferences helper;
		// the stored exists flag then stays false until exist saves the server's answer.
		Memoword.getInstance().getmAppComponent().inject(this);
		sharedPreferencesHelper.saveBooleanValueByKey(LoginActivity.IS_EXIST, false);
	}

	@Override
	protected void onFirstViewAttach() {
		super.onFirstViewAttach();
		// Created here, so checkLoginEmail, which pings through this helper, needs the first view
		// attach to have happened.
		pingRequestHelper = new PingRequestHelper(this);
		Memoword.getInstance().setConnectivityListener(this);
		// At startup this only reports a missing connection; no ping is sent.
		checkInternetConnection(false);
	}

	/**
	 * The email is rejected only if it is invalid, is not an empty email paired with a promo code,
	 * and is not confirmed; for example "abc" with no code and confirmed false shows
	 * invalid_email, while "" with code "X" goes on.
	 */
	public void checkLoginEmail(String email, String promoCode, boolean confirmed) {
		if (!validateUtils.isValidEmail(email)&&
				!(TextUtils.isEmpty(email) && promoCode!=null)
				&& !confirmed) {
			getViewState().showMessage(R.string.invalid_email);
			return;
		} else {
			getViewState().showLoader();
		}
		this.email = email;
		this.promoCode = promoCode;
		// The fields above must be set before this call, because success reads them instead of
		// taking arguments.
		checkInternetConnection(true);

	}
	/**
	 * Returns the current connectivity; when offline it shows the no-internet message, and when
	 * online with needPing true it also starts a ping.
	 */
	public boolean checkInternetConnection(Boolean needPing) {
		boolean isConnected = ConnectivityReciever.isConnected();
		logger.debugLog("Состояние сети интернет: " + isConnected);
		if (!isConnected) {
			Timber.d("internet_unable_1");
			getViewState().showNoInternet(R.string.internet_unable);
		}
		else if (needPing) {
			pingRequestHelper.ping(false);
		}
		return isConnected;
	}

	@Override
	public void success(boolean forced) {
		if (email != null && !email.equals("")) {
			exist(email);
		}
		else if (loggedIn&&promoCode != null) {
			sendPromoCode(promoCode);
		} else {
			login(email);
		}
	}

	private void exist(String email) {
		AccountEmailRequestModel accountEmailRequestModel = new AccountEmailRequestModel(email);
		Restapi restapi = retrofit.create(Restapi.class);
		RequestBody body = accountEmailRequestModel.getBody();
		HeaderRequestHelper requestHelper = new HeaderRequestHelper(accountEmailRequestModel.toJson());
		// Overwrites the shared headerHelper field; login replaces it again, and the other request
		// methods use local helpers instead.
		headerHelper = new HeaderHelper(false, requestHelper);
		restapi.accountExists(headerHelper.getMap(), body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<Object>>() {
					@Override
					public void onSubscribe(Disposable d) {
					}

					@Override
					public void onNext(Response<Object> objectResponse) {
						int code = objectResponse.code();
						if (code == 200) {
							Gson gson = new Gson();
							try {
								// The body arrives as a generic Object, so Gson writes it back to
								// JSON text for org.json to read the exists key.
								JSONObject object = new JSONObject(gson.toJson(objectResponse.body()));
								String result = object.getString("exists");
								// parseBoolean gives true only for "true" in any letter case; any
								// other text stores false.
								sharedPreferencesHelper.saveBooleanValueByKey(LoginActivity.IS_EXIST, Boolean.parseBoolean(result));
								// The account is created or reused after the exists flag is saved,
								// whatever the answer was.
								login(email);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							try {
								// OkHttp's error body can be read only once, so it is kept in a
								// local string for both the log and the message.
								String errorBody = objectResponse.errorBody().string();
								logger.debugLog("errorBody = " + errorBody);
								// Builds the server message followed by the status code, for
								// example "Not found(404)".
								String message = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorBody).getMessage(), code);
								getViewState().showMessage(message);
								getViewState().dissmisLoader();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						e.printStackTrace();
						Log.w("Observable", "[checkEmailExist]");
						getViewState().dissmisLoader();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Creates an account with an empty email, stores its credentials, starts both syncs without
	 * waiting for them and opens the intro screen; failures are only logged.
	 */
	public void loginWithoutEmail() {
		HeaderHelper headerHelper = new HeaderHelper(false, null);
		Restapi restapi = retrofit.create(Restapi.class);
		Date dt = Calendar.getInstance().getTime();
		// The Z is quoted literal text, so the time is formatted in the device's default time zone
		// with a Z appended.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		AccountCreateRequestModel accountCreateRequestModel = new AccountCreateRequestModel("", dateFormat.format(dt));
		RequestBody body = accountCreateRequestModel.getBody();
		restapi.accountCreate(headerHelper.getMap(), body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<AccountCreateResponseModel>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Response<AccountCreateResponseModel> accountCreateResponseModelResponse) {
						AccountCreateResponseModel accountCreateResponseModel = accountCreateResponseModelResponse.body();
						int code = accountCreateResponseModelResponse.code();
						if (code == 200) {
							// The app id and secret from a 200 response are stored under fixed
							// keys in the dictionary database.
							dictionaryHelper.set("APP_ID", accountCreateResponseModel.getAppId());
							dictionaryHelper.set("APP_SECRET", accountCreateResponseModel.getAppSecret());
							newSyncHelper.AutoSyncQuick(null);
							newSyncHelper.AutoSyncDictionaries(true);
							getViewState().showIntroActivity();
						} else {
							try {
								String errorBody = accountCreateResponseModelResponse.errorBody().string();
								logger.debugLog("errorBody = " + errorBody);
								String message = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorBody).getMessage(), code);
								Log.d("SPLASH PRESENTER ERROR", message);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						Log.w("Observable", "[SplashPresenter]");
						e.printStackTrace();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	/**
	 * Sends an account create request with the given email and the current time, stores the
	 * returned app id and secret, then either reports the login or continues with the UI action
	 * step.
	 */
	private void login(String email) {
		headerHelper = new HeaderHelper(false, null);
		Restapi restapi = retrofit.create(Restapi.class);
		Date dt = Calendar.getInstance().getTime();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
		AccountCreateRequestModel accountCreateRequestModel = new AccountCreateRequestModel(email, dateFormat.format(dt));

		// Example: after "a@x" succeeded, a second call with "a@x" reports the login without a
		// request, while "b@x" sends "a@x" as the wrong email.
		if(!TextUtils.isEmpty(lastEnteredEmail)){
			if(lastEnteredEmail.equals(email)){
				getViewState().onLogin();
				return;
			}else {
				Log.d(TAG, "wrong email");
				accountCreateRequestModel.setWrongEmail(lastEnteredEmail);
			}
		}
		Log.d(TAG, "last email: "+lastEnteredEmail);

		RequestBody body = accountCreateRequestModel.getBody();
		restapi.accountCreate(headerHelper.getMap(), body)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Response<AccountCreateResponseModel>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Response<AccountCreateResponseModel> accountCreateResponseModelResponse) {
						AccountCreateResponseModel accountCreateResponseModel = accountCreateResponseModelResponse.body();
						int code = accountCreateResponseModelResponse.code();
						if (code == 200) {
							Log.d("appId", "appId: " + accountCreateResponseModel.getAppId());
							dictionaryHelper.set("APP_ID", accountCreateResponseModel.getAppId());
							dictionaryHelper.set("APP_SECRET", accountCreateResponseModel.getAppSecret());
							// Kept only once the account exists, so a failed request is sent again.
							lastEnteredEmail = email;
							// With an email the view finishes the login; with no email the flow
							// goes on to record the UI action, which may lead to the promo code.
							if (email != null && !email.equals("")) {
								getViewState().onLogin();
							} else {
								sendUiAction();
							}
						} else {
							try {
								String errorBody = accountCreateResponseModelResponse.errorBody().string();
								logger.debugLog("errorBody = " + errorBody);
								String message = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorBody).getMessage(), code);
								Log.d("SPLASH PRESENTER ERROR", message);
								getViewState().showMessage(message);
							} catch (IOException e) {
								e.printStackTrace();
							}
							// The loader is dismissed on every non-200 response, including when
							// reading the error body fails.
							getViewState().dissmisLoader();
						}
					}

					@Override
					public void onError(Throwable e) {
						Log.w("Observable", "[SplashPresenter]");
						Timber.d("internet_unable_2");
						// Any transport failure is reported to the user as having no internet.
						getViewState().showMessage(R.string.internet_unable);
						getViewState().dissmisLoader();
						e.printStackTrace();
					}

					@Override
					public void onComplete() {

					}
				});

	}

	/**
	 * Records one UI action stamped with the current time, then continues with the promo code if
	 * there is one, or else syncs with the success screen.
	 */
	private void sendUiAction() {

		// 829 when an email or promo code was entered, 821 otherwise
		int actionCode =0;
		// Called only after an email-less login, so in practice 829 means a promo code was
		// entered.
		if((email == null || email.equals(""))&&promoCode==null) {
			actionCode = 821;
		}
		else {
            actionCode = 829;
        }
        List<UIActionModel> list = new ArrayList<>();
		list.add(new UIActionModel(DateHelper.getCurrentTimeString(), actionCode, ""));
		SaveItemsRequestModel model = new SaveItemsRequestModel(list);
		RequestBody body = model.getBody();
		Restapi restapi = retrofit.create(Restapi.class);
		HeaderRequestHelper helper = new HeaderRequestHelper(model.toJson());
		HeaderHelper headerHelper = new HeaderHelper(true, helper);
		// subscribeOn takes effect wherever it sits in the chain, so the request still runs on io
		// and the observer on the main thread.
		restapi.saveUiActions(headerHelper.getMap(), body)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.subscribe(new Observer<Response<Object>>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Response<Object> objectResponse) {
						// Any response, whatever its status code, moves the flow on.
						if(promoCode!=null) {
                            // Set before sending, so a later success callback retries the promo
                            // code without creating a second account.
                            loggedIn = true;
                            sendPromoCode(promoCode);
                        }
						else {
							sync(true);
						}
					}

					@Override
					public void onError(Throwable e) {
						getViewState().dissmisLoader();
					}

					@Override
					public void onComplete() {

					}
				});

	}
	/**
	 * Checks the code and applies it only if the check passed, producing one Boolean for the whole
	 * chain; either way the data is then synced.
	 */
	public void sendPromoCode(String promoCode) {

		PromoCodeRequestModel model = new PromoCodeRequestModel(promoCode);
		HeaderRequestHelper helper = new HeaderRequestHelper(model.toJson());
		HeaderHelper headerHelper = new HeaderHelper(true, helper);
		retrofit.create(Restapi.class).checkPromoCode(headerHelper.getMap(), model.getBody())
				.flatMap(response -> {
					int code = response.code();
					if (code == 200) {
						// The check counts as valid only when the status is 200, a body is present
						// and its validate returns true.
						return Observable.just(response.body() != null && ((CheckPromoCodeResponseModel) response.body()).validate());
					} else return Observable.just(false);

				}).flatMap(valid -> {
			if (valid) {
				// The apply request gets headers built again from the same request JSON rather
				// than reusing the check's helper.
				HeaderRequestHelper helper1 = new HeaderRequestHelper(model.toJson());
				HeaderHelper headerHelper1 = new HeaderHelper(true, helper1);
				return retrofit.create(Restapi.class).applyPromoCode(headerHelper1.getMap(), model.getBody())
						.flatMap(response -> {
							int code = response.code();
							if (code == 200) {
								return Observable.just(true);
							} else {
								return Observable.just(false);
							}
						});

			} else {
				return Observable.just(false);
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Boolean>() {


					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Boolean ok) {
						if (!ok) {
							getViewState().showMessage(R.string.promo_code_invalid_warning);
						}
						// The sync runs even for an invalid code; ok only decides whether the
						// success screen is shown.
						sync(ok);
					}

					@Override
					public void onError(Throwable e) {
						Log.e(TAG, "error while sendPromoCode " + e.toString());
						getViewState().dissmisLoader();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	@Override
	public void denied(int code, String message) {
		logger.debugLog("denied: code = " + code + ",  message = " + message);
		Timber.d("internet_unable_3");
		getViewState().showMessage(R.string.internet_unable);
	}

	@Override
	public void onNetworkConnectionChange(boolean isConnected) {
		// Only a restored connection is reported here; a lost one shows nothing.
		if (isConnected) {
			getViewState().showMessage(R.string.internet_enable);
		}
	}

	/**
	 * True once a promo code login has passed its UI action step.
	 */
	public boolean checkIsLoggedIn() {
		return loggedIn;
	}
	/**
	 * Runs the quick sync and the dictionary sync together and closes the screen when both have
	 * emitted, passing on whether to show the success screen.
	 */
	private void sync(boolean showSuccessScreen){
		Observable.zip(
			newSyncHelper.AutoSyncQuickObserver(null),
			newSyncHelper.AutoSyncDictionariesObservable(true), (o, o2) -> {
				return true;
			}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Object>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Object o) {
						getViewState().dissmisLoader();
						getViewState().finishWithPromoCode(showSuccessScreen);
					}

					@Override
					public void onError(Throwable e) {
						getViewState().dissmisLoader();
					}

					@Override
					public void onComplete() {
						getViewState().dissmisLoader();
					}
				});
	}
}
