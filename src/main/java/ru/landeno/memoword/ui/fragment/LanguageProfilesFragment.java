/*
 * Shows the user's language profiles in a vertical list, opens the create and edit screens, and
 * switches the default profile and then runs a sync. onCreate injects the helpers, onCreateView
 * inflates and binds the views, and onViewCreated wires the listeners and an empty adapter before
 * asking the presenter to load the profiles. The list is filled through updateAdapter.
 * setDefaultProfile shows a loading dialog kept in load and starts an upload zipped with a sync.
 * The dialog closes in onSyncComplete or onError. syncDisposables collects those subscriptions and
 * is cleared in onDestroy.
 */
package ru.landeno.memoword.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import retrofit2.Response;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.LanguageProfilesAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.viewmodel.LanguageProfileViewModel;
import ru.landeno.memoword.presenter.LanguageProfilesPresenter;
import ru.landeno.memoword.presenterinterface.LanguageProfilesInterface;

/**
 * Class that displays list of language Profiles /Languages/ Lists
 */
public class LanguageProfilesFragment extends BaseFragment implements LanguageProfilesInterface, View.OnClickListener {

    /**
     * ButterKnife fills these views in onCreateView, so they are null before the view exists.
     */
    @BindView(R.id.back_arrow)
    LinearLayout back_arrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.create_lang_btn)
    ImageView create_btn;

    /**
     * Set by the app component in onCreate; setDefaultProfile relies on this field and
     * newSyncHelper being filled.
     */
    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    SyncHelper syncHelper;

    @Inject
    NewSyncHelper newSyncHelper;

    /**
     * The presenter library calls this to create the presenter, handing it this fragment.
     */
    @ProvidePresenter
    LanguageProfilesPresenter provideLanguageProfilesPresenter() {
        return new LanguageProfilesPresenter(this);
    }

    /**
     * Written by the presenters binder and used in onViewCreated to load the profiles.
     */
    @InjectPresenter
    LanguageProfilesPresenter languageProfilesPresenter;

    private LanguageProfilesAdapter adapter;

    public static LanguageProfilesFragment newInstance() {
        return new LanguageProfilesFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any view or presenter code that uses the helpers.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // Disposes any sync still running, so its observer is not called on a destroyed fragment.
        syncDisposables.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language_profiles, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        // The adapter starts with an empty list and gets this fragment as well as the context.
        adapter = new LanguageProfilesAdapter(getContext(), this, new ArrayList<LanguageProfileViewModel>());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        create_btn.setOnClickListener(this);
        recyclerView.setOnClickListener(this);

        // Called only after the adapter is attached, so the loaded profiles have somewhere to go.
        languageProfilesPresenter.getLanguageProfiles();
    }

    /**
     * Sorts the caller's list in place by card count, highest first. For example, counts 3, 10 and
     * 7 become 10, 7, 3. The whole list is then reported as inserted from position 0.
     */
    public void updateAdapter(List<LanguageProfileViewModel> profileModelList) {
        Collections.sort(profileModelList, new Comparator<LanguageProfileViewModel>() {
            @Override
            public int compare(LanguageProfileViewModel languageProfileViewModel, LanguageProfileViewModel t1) {
                return t1.getCardsCount() - languageProfileViewModel.getCardsCount();
            }
        });
        adapter.setAdapter(profileModelList);
        adapter.notifyItemRangeInserted(0, profileModelList.size());
    }

    @Override
    public void onClick(View view) {
        // Only create_lang_btn is handled; clicks from any other view, such as the recycler view,
        // do nothing.
        switch (view.getId()) {
            case R.id.create_lang_btn:
                showCreateFragment();
                break;
        }
    }

    /**
     * Does nothing if onViewCreated has not yet built the adapter.
     */
    public void updateAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showCreateFragment() {
        startWithPop(CreateLangProfileFragment.newInstance());
    }

    public void showEditFragment(LanguageProfileViewModel lpvm) {
        startWithPop(EditLanguageProfileFragment.newInstance(lpvm));
    }

    /**
     * The loading dialog currently on screen, or null when none is shown.
     */
    LoadingFragment load = null;

    /**
     * Holds the sync subscriptions so onDestroy can dispose them all at once.
     */
    private final CompositeDisposable syncDisposables = new CompositeDisposable();

    /**
     * Returns null when the fragment is not attached to an activity, so load stays null and
     * nothing needs dismissing later.
     */
    private LoadingFragment showDialog() {
        if (isAdded() && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            LoadingFragment loadingFragment= LoadingFragment.newInstance();
            loadingFragment.show(getActivity().getSupportFragmentManager(), "loading");
            return loadingFragment;
        }
        return null;
    }

    @Override
    public void onSyncComplete() {
        // Dismissing the dialog and changing views must happen on the UI thread, and this callback
        // may arrive from another thread. Nothing is done if the fragment is already
        // detached.
        final android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            closeLoadingFragment();
            showPathArrow();
        });
    }

    /**
     * Setting load to null makes a second call do nothing.
     */
    private void closeLoadingFragment() {
        if (load != null) {
            load.dismiss();
            load = null;
        }
    }

    /**
     * Marks the profile as default in the database and gets back the profile list to upload. It
     * then replaces any earlier dialog with a new one, clears static data and starts the upload
     * and the memo-list sync together. The sync call also receives this fragment.
     */
    public void setDefaultProfile(String profile_id) {
        List<LangProfileModel> list=langProfileDBHelper.setDefaultLanguageProfile(profile_id);
        // Closes an earlier dialog first, so its reference is not lost when load is overwritten.
        closeLoadingFragment();
        load = showDialog();
        ClearDBHelper.clearStaticData();
        // zip waits for one item from each source; the combined value, true, is not used. The work
        // runs on a new thread and the results arrive on the main thread.
        Observable.zip(newSyncHelper.UploadLanguageProfiles(list), newSyncHelper.SyncMemoLists(true, this), new BiFunction<Response<Object>, Object, Object>() {
                    @Override
                    public Object apply(Response<Object> objectResponse, Object o) throws Exception {
                        return true;
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy can stop the sync.
                        syncDisposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed and the arrow shown here; on success
                        // this observer does nothing, and onSyncComplete takes care of both.
                        closeLoadingFragment();
                        showPathArrow();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
