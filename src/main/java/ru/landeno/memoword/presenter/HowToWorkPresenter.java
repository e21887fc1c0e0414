/*
 * Loads the help text from the network helper, splits it into expandable items and shows them in
 * the view. Its subscriptions go into one CompositeDisposable, which is disposed when the
 * presenter is destroyed.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import moxy.InjectViewState;
import moxy.MvpPresenter;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.presenterinterface.HowToWorkInterface;
import ru.landeno.memoword.utils.RegexUtils;

@InjectViewState
public class HowToWorkPresenter extends MvpPresenter<HowToWorkInterface> {
    public static final String TAG = HowToWorkPresenter.class.getName();
    private final CompositeDisposable disposables = new CompositeDisposable();
    @Inject
    NewSyncHelper newSyncHelper;

    /**
     * Injects here, so newSyncHelper is set before getListTexts can run.
     */
    public HowToWorkPresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Fetches on the io scheduler and delivers on the main thread. Only the second body item, at
     * index 1, is used, so an exception here, such as a body with fewer than two items, goes to
     * the error handler below and is only logged.
     */
    public void getListTexts(){
        disposables.add(newSyncHelper.getListTexts().subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(response ->{
                       String infoText = response.body().get(1).getText();
                       List<ExpandableItemView> items = RegexUtils.getTextListFormatted(infoText);
                       getViewState().displayList(items);
                   }, error ->{
                       Log.e(TAG, "error while getting lists", error);
                   }));

    }

    @Override
    public void onDestroy() {
        // dispose, unlike clear, leaves the container unusable, and anything added later is
        // disposed at once; this is acceptable only because the presenter is being destroyed.
        disposables.dispose();
        super.onDestroy();
    }
}
