/*
 * Drives the card-list screen: getLists reads the current language profile's lists from the local
 * database on a worker thread, sorts and renames them, then hands them to the view on the main
 * thread. Network work (sharing, spreadsheet import, list sync, default-list upload, counting new
 * public lists) goes through Retrofit or NewSyncHelper, and results come back through the Moxy
 * view state. Dependencies are field-injected in the constructor, but the ping helper only exists
 * after onFirstViewAttach, so checkServer must not run before the first attach. The presenter
 * passes itself to that helper as a PingSubject, and ping results arrive through success and
 * denied.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpPresenter;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.requestmodel.CardListImportModel;
import ru.landeno.memoword.model.requestmodel.CardListsRequestModel;
import ru.landeno.memoword.model.requestmodel.ShareListRequestModel;
import ru.landeno.memoword.model.responsemodel.NewPublicListsCount;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.ListsInterface;
import ru.landeno.memoword.utils.DialogListener;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class ListsPresenter extends MvpPresenter<ListsInterface> implements PingSubject {
    /**
     * Tag for the error logs in updateLists, checkNewPublicLists and ping callbacks.
     */
    private final String TAG = "ListsPresenter";
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    DictionaryDbHelper dictionaryHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    /**
     * Null until onFirstViewAttach creates it, so calling checkServer earlier throws a
     * NullPointerException.
     */
    private PingRequestHelper pingRequestHelper;

    public ListsPresenter() {
        // Fills every @Inject field below from the application component, so all of them are set
        // before any other method can run.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        // Gives the helper this presenter as its PingSubject, so ping outcomes come back through
        // success and denied.
        pingRequestHelper = new PingRequestHelper(this);
        super.onFirstViewAttach();
    }

    public void shareList(String memoListId, String name, boolean isPublic, final DialogListener listener) {
        ShareListRequestModel shareListRequestModel = new ShareListRequestModel(memoListId, name, isPublic);
        // The header map is built from the same request JSON whose body is sent below, so both
        // come from one ShareListRequestModel.
        HeaderRequestHelper requestHelper = new HeaderRequestHelper(shareListRequestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, requestHelper);
        // The request runs on the io scheduler, and callbacks come back on the main thread, where
        // the view state is touched.
        retrofit.create(Restapi.class).shareList(headerHelper.getMap(), shareListRequestModel.getBody())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        // Because the stream carries a Retrofit Response, HTTP errors arrive here
                        // rather than in onError. Only 200 and 204 count as success, and every
                        // other code, including 404, shows the generic error with the same
                        // listener.
                        switch (objectResponse.code()) {
                            case 200:
                            case 204:
                                getViewState().showArrow(listener);
                                break;
                            case 404:
                            default:
                                Log.d("ERROR_list_pres", "Error 404 or other");
                                getViewState().showMessage(R.string.something_error, listener);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for transport failures, such as no connection or a parse
                        // failure. It shows the same message as a bad status code.
                        Log.d("ERROR_list_pres", "Error rx error: " + e.getMessage());
                        getViewState().showMessage(R.string.something_error, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void updateLists(final SyncCompleteListener syncCompleteListener) {
        // This loader is dismissed in getLists, not here. This method calls the listener each
        // time the sync emits, and once when the sync fails.
        getViewState().showLoader();

        // The sync runs on a fresh thread, and each emission or the failure reaches the listener
        // on the main thread.
        newSyncHelper.SyncMemoLists(true, null).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(aVoid -> {
            syncCompleteListener.syncComplete();
        }, e -> {
            Log.e(TAG, "updateLists() sync error", e);
            syncCompleteListener.syncComplete();
        });
    }


    public void getLists() {

        // The profile and list reads happen inside the callable, so they run on the new thread
        // given to subscribeOn, not on the caller's thread.
        Observable.fromCallable(() -> {

            LangProfileModel profileModel = langProfileDBHelper
                    .getCurrentProfile();
            // Stays null when no current profile exists, which makes the callable return an empty
            // list at the end.
            List<MemoListModel> arrayList = null;


            if (profileModel != null) {
                arrayList = memoListDBHelper.getLists(profileModel.getLanguageProfileId(), true);

                // Sorting happens in place before the names are rewritten, so the order depends on
                // card type and dates, not on display names.
                sortListWithRoles(arrayList);

                //change full names of MemoListModels
                for (MemoListModel memoListModel : arrayList) {
                    Log.d("jdoe42-langlist", "List full name: " + memoListModel.getFullName() + "list sourceTypeId=" + memoListModel.SourceType_Id);
                    // Lists with a card type get a display name derived from that type and a
                    // shared note. All other lists get the name that getListMyWord returns for
                    // their stored full name.
                    if (memoListModel.getCardTypeId() != null) {
                        memoListModel.setFullName(memoListDBHelper.getListNameByType(CardListType.valueFor(memoListModel.getCardTypeId())));
                        memoListModel.setNote(memoListDBHelper.getAllCardsListNote());
                    }
                    //inserted word list
                    else {
                        memoListModel.setFullName(memoListDBHelper.getListMyWord(memoListModel.getFullName()));
                    }
                    Log.d("jdoe42-langlist", "List full name after change: " + memoListModel.getFullName());
                }
            }
            if (arrayList != null) {
                return arrayList;
            }
            return new ArrayList<MemoListModel>();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(savedLists -> {
            // Also closes the loader that updateLists opens, because updateLists never dismisses
            // it itself.
            getViewState().dismissLoader();
            // Replaced here on the main thread rather than mutated, so other main-thread code
            // always sees a whole list.
            this.savedLists = savedLists;
            getViewState().doUpdateAdapter(savedLists);
        });
    }

    /**
     * Sorts lists with a card type first (ordered by card type id), then the rest by date, newest first
     */
    private void sortListWithRoles(List<MemoListModel> lists) {
        List<MemoListModel> roleLists = new ArrayList<>();

        try {
            // Typed lists come first, ordered by card type id; for example, ids 1 and 2 give 1
            // then 2. Untyped lists follow, newest first, and those with no date go last.
            Collections.sort(lists, new Comparator<MemoListModel>() {

                @Override
                public int compare(MemoListModel je1, MemoListModel je2) {

                    if (je1.getCardTypeId() != null && je2.getCardTypeId() == null)
                        return -1;
                    else if (je1.getCardTypeId() == null && je2.getCardTypeId() != null)
                        return 1;
                    else if (je1.getCardTypeId() != null && je2.getCardTypeId() != null)
                        return je1.getCardTypeId().compareTo(je2.getCardTypeId());
                    else {

                        // Uses the update date when there is one and otherwise the insert date. A
                        // list edited after creation therefore sorts by its edit time.
                        Date lhsDate = (je1.getUpdateDate() != null) ? je1.getUpdateDate() : je1.getInsertDate();
                        Date rhsDate = (je2.getUpdateDate() != null) ? je2.getUpdateDate() : je2.getInsertDate();
                        // The negation puts the later date first. Date.compareTo returns -1, 0 or
                        // 1, so multiplying by -1 cannot overflow.
                        if (lhsDate != null && rhsDate != null)
                            return lhsDate.compareTo(rhsDate) * -1;
                        else if (lhsDate == null && rhsDate == null)
                            return 0;
                        //if left date null
                        else if (lhsDate == null)
                            return 1;
                        else
                            //if right date null
                            return -1;
                    }
                }
            });
        } catch (Exception ex) {
            // If the sort throws, the exception is only logged, and the list keeps whatever order
            // the sort left it in.
            Log.d("Sorting list", ex.getMessage());
        }
    }

    /**
     * Starts as an immutable empty list, so readers never see null before the first getLists
     * result.
     */
    public List<MemoListModel> savedLists = Collections.emptyList();

    public void createCardListWithImport(CardListImportModel listModel, final DialogListener listener) {

        // Emissions are ignored. Success is signalled only by onComplete, which dismisses the
        // loader and reports the uploaded file.
        newSyncHelper.UploadMemoListWithImport(listModel).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Observer<Response<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<Object> objectResponse) {

            }

            @Override
            public void onError(Throwable e) {
                // Every failure, whatever its cause, dismisses the loader, reports an upload error
                // and shows the same fixed message resource.
                getViewState().dismissLoader();
                getViewState().onFileUploadError();
                getViewState().showMessage(R.string.error_excel_more_than_300, listener);
            }

            @Override
            public void onComplete() {
                getViewState().dismissLoader();
                getViewState().onFileUploaded();
            }
        });
    }

    public void createCardList(MemoListModel model) {
        // The list must be stored locally first, because setDefaultList reads the lists back from
        // the database and has to find this one.
        memoListDBHelper.create(model);
        if (model.getIsDefault()) {
            setDefaultList(model.getMemoListId());
        }
        // Runs after the default flags are settled, so the uploaded model already carries its
        // final default state.
        newSyncHelper.UploadMemoList(model);
    }

    public void setDefaultList(String idList) {
        // Runs its database work on the caller's thread and expects a current profile to exist.
        LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
        List<MemoListModel> lists = memoListDBHelper.getLists(profileModel.getLanguageProfileId(), false);
        List<MemoListModel> changebleLists = new ArrayList<>();
        for (MemoListModel list : lists) {
            boolean isDefault = list.getIsDefault();
            // Sets the flag only on the list whose id matches, so at most one list stays default.
            // If no id matches, the flag is cleared on all of them.
            list.setIsDefault(list.getMemoListId().equals(idList));
            // Only lists whose flag flipped are saved and queued. For example, with A default and
            // idList B, A and B change, C is untouched, and A and B are uploaded.
            if (list.getIsDefault() != isDefault) {
                memoListDBHelper.update(list);
                changebleLists.add(list);
            }
        }
        // The outcome is ignored. The subscription is there only to start the upload off the main
        // thread.
        newSyncHelper.UploadMemoLists(changebleLists).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread()).subscribe(new Observer<Response<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Response<Object> objectResponse) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void checkNewPublicLists() {
        CardListsRequestModel cardListsRequestModel = new CardListsRequestModel();
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        // Without a profile there are no languages to query, so the notification is hidden
        // straight away.
        if (currentProfile == null) {
            getViewState().showPublicSetsNotification(false);
            return;
        }
        cardListsRequestModel.setLanguageFromId(currentProfile.getLanguageFromId());
        cardListsRequestModel.setLanguageToId(currentProfile.getLanguageToId());
        Log.d("languageProfiles", "SINGLE " + cardListsRequestModel.getLanguageFromId() + " " +
                cardListsRequestModel.getLanguageToId());
        // Only the two language ids reach the count request; the request model above is used just
        // for the log line.
        newSyncHelper.getNewPublicListCount(currentProfile.getLanguageFromId(), currentProfile
                .getLanguageToId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(response -> {
            NewPublicListsCount countModel = response.body();
            // A null body leaves the notification as it was. A count of zero hides it, and any
            // other count shows it.
            if (countModel != null) {
                if (countModel.getCount() == 0) {
                    getViewState().showPublicSetsNotification(false);
                } else {
                    getViewState().showPublicSetsNotification(true);
                }
            }
        }, throwable -> Log.e(TAG, "error while checking new public lists", throwable));
    }

    public void checkServer() {
        // The outcome arrives asynchronously through success or denied below.
        pingRequestHelper.ping(false);
    }

    @Override
    public void success(boolean showLoader) {
        logger.debugLog("Ping server success");
        // Starts a quick sync only after the server answers, then hides the pull-to-refresh
        // indicator.
        newSyncHelper.AutoSyncQuick(null);
        getViewState().hideRefreshIndicator();

    }

    @Override
    public void denied(int code, String error) {
        // Only logs the code and error text and changes nothing in the view.
        logger.debugLog("Code = " + code + ", " + error);
    }
}
