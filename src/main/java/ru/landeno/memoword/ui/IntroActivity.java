/*
 * Runs the intro pager. The user steps through pages with a next button that stays disabled for a
 * few seconds after each page appears, and each press reports a UI action to the server. On the
 * first page a press also fetches the user's language profiles and stores them locally, then
 * advances, or opens a profile-creation dialog when none are stored. On the last page a press
 * shows a loader, asks the server for downloadable card lists for the current profile, writes
 * flags to shared preferences and replaces the task with BaseActivity. The ONLY_FIFTH extra
 * shortens the flow to a single final step at index 0.
 */
package ru.landeno.memoword.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.requestmodel.CardListsRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.model.requestmodel.UIActionModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.intro.NewIntroFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.SegmentedProgressBar;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

import timber.log.Timber;

public class IntroActivity extends BaseSupportActivity {
    /**
     * Boolean intent extra read in onCreate. When true, index 0 counts as the last step and no
     * pages are added to the adapter.
     */
    public static final String ONLY_FIFTH_KEY = "ONLY_FIFTH";

    @Inject
    Retrofit retrofit;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @BindView(R.id.pager)
    ViewPager pager;

    @BindView(R.id.intro_btn_next)
    TextView introBtnNext;

    @BindView(R.id.intro_loader)
    FrameLayout introLoader;

    @BindView(R.id.segmented_pb_1)
    SegmentedProgressBar segmentedProgressBar;

    /**
     * These ids are reported as UI actions by page index. The pager is built with one page per
     * entry, so with two entries it has two pages.
     */
    private final int[] introIds = new int[]{824, 825};

    private boolean showOnlyFifth = false;

    /**
     * Indices of progress-bar segments to enable. The timer appends to this list on every tick and
     * nothing here removes entries, so segments lit on one page stay lit on the next.
     */
    ArrayList<Integer> arrayList = new ArrayList<>();

    /**
     * Next segment index to append. All timers share it, so each new timer continues counting from
     * where the previous one stopped.
     */
    int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_pager);
        // The mode is read before the views are set up because init and the pager listener branch
        // on it.
        if (getIntent().getExtras() != null) {
            this.showOnlyFifth = getIntent().getExtras().getBoolean(ONLY_FIFTH_KEY, false);
        }
        // Injection has to come before anything below uses retrofit, langProfileDBHelper or the
        // inherited sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        checkAppTheme();
        // Binding must precede init, which reads the pager, the next button and the progress bar.
        ButterKnife.bind(this);
        init();
        sharedPreferencesHelper.saveLongValueByKey("IS_EMAIL_ACTIVITY_VISIBLE", 1L);

        this.introBtnNext.setOnClickListener(view -> {
            onNextClick();
        });
    }

    private void init() {
        setupViewPager(pager);
        startTimerForBtn();
        // In single-step mode the button reads "start" from the outset, because no page change
        // ever triggers the relabel in onPageSelected.
        if(showOnlyFifth) {
            introBtnNext.setText(R.string.start);
        }
    }

    private void setupViewPager(final ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // One NewIntroFragment is created per entry of introIds, indexed by position; with two ids
        // that gives pages 0 and 1.
        if(!showOnlyFifth) {
            for (int i = 0; i < introIds.length; i++) {
                adapter.addFragment(NewIntroFragment.newInstance(i), "");
            }
        }

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last index is introIds.length - 1. With two ids, selecting page 1 relabels
                // the button; in single-step mode the target index is 0.
                if(position == (showOnlyFifth ? 0 : introIds.length - 1)) {
                    introBtnNext.setText(R.string.start);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reports the press first, then navigates. In the normal flow index 0 waits for the server
     * profile check before advancing, and other indices advance directly. On the last index
     * scrollToNextInto does nothing, because sendUIActions has already started the finishing
     * sequence.
     */
    public void onNextClick() {
        int currentIntroIndex = pager.getCurrentItem();
        sendUIActions(currentIntroIndex);
        if(currentIntroIndex == 0 && !showOnlyFifth) {
            checkLangProfile(currentIntroIndex);
        } else {
            scrollToNextInto(currentIntroIndex);
        }
    }

    private void scrollToNextInto(int currentIntroIndex) {
        // Advances only when a later page exists, then restarts the button delay. For example,
        // with two pages index 0 moves to 1, and index 1 stays put.
        if(currentIntroIndex < introIds.length-1 && !showOnlyFifth) {
            pager.setCurrentItem(currentIntroIndex + 1, true);
            startTimerForBtn();
        }
    }

    private void sendUIActions(int currentIntroIndex) {
        // On the last step the loader stays visible until navigation, since the callbacks below
        // hide it only for earlier steps.
        if(currentIntroIndex == (showOnlyFifth ? 0 : (introIds.length - 1))) {
            introLoader.setVisibility(View.VISIBLE);
        }

        List<UIActionModel> uiActions = new ArrayList<>();
        // In single-step mode the reported id is fixed at 825 whatever the current item is.
        // Otherwise the id at the page index is sent, so index 0 sends 824 and index 1 sends 825.
        uiActions.add(new UIActionModel(DateHelper.getCurrentTimeString(), showOnlyFifth ? 825 : introIds[currentIntroIndex], ""));

        SaveItemsRequestModel saveItemsRequestModel = new SaveItemsRequestModel(uiActions);

        RequestBody requestBody = saveItemsRequestModel.getBody();

        // The header helper is built from the same JSON that forms the request body, so headers
        // and body describe one payload.
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(saveItemsRequestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        // subscribeOn puts the request on the IO scheduler wherever it sits in the chain, while
        // observeOn delivers the callbacks on the main thread, where the loader view can be
        // changed.
        retrofit.create(Restapi.class)
                .saveUiActions(headerHelper.getMap(),
                        requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<Object>>() {



                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Success and error take the same branches, so a failed report never stops
                        // the user from leaving the intro.
                        if (currentIntroIndex == (showOnlyFifth ? 0 : (introIds.length - 1))) {
                            checkAvailableSets();
                        } else {
                            introLoader.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (currentIntroIndex == (showOnlyFifth ? 0 : (introIds.length - 1))) {
                            checkAvailableSets();
                        } else {
                            introLoader.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the card-list request from the current local profile's language pair. Any exception
     * while building or sending it is caught below and still leads to BaseActivity.
     */
    private void checkAvailableSets() {
        try {
            CardListsRequestModel cardListsRequestModel = new CardListsRequestModel();
            LangProfileModel profileModel = langProfileDBHelper.getCurrentProfile();
            cardListsRequestModel.setLanguageFromId(profileModel.getLanguageFromId());
            cardListsRequestModel.setLanguageToId(profileModel.getLanguageToId());
            RequestBody requestBody = cardListsRequestModel.getBody();

            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(cardListsRequestModel.toJson());

            HeaderHelper helper = new HeaderHelper(true, headerRequestHelper);


            retrofit.create(Restapi.class)
                    .memoListsToDownload(helper.getMap(), requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<MemoListModel>>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<List<MemoListModel>> listResponse) {
                            // The flag is true only for a 200 response with a non-empty list. A
                            // 200 with an empty list, or any other status, stores false.
                            sharedPreferencesHelper.saveBooleanValueByKey("CAN_SHOW_MARSHRUTIZATOR_ON_START", (listResponse.code() == 200 && listResponse.body() != null && !listResponse.body().isEmpty()));
                            navigateToMain();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network error stores nothing, leaving the flag's previous value,
                            // and still navigates.
                            Log.w("Observable", "ListsToDownloadPresenter [loadLists]");
                            e.printStackTrace();
                            navigateToMain();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            Log.e("API", e.getMessage() + Arrays.toString(e.getStackTrace()));
            navigateToMain();
        }
    }

    /**
     * Stores the flags before leaving. The intro-shown key depends on the UI language: "ru"
     * selects the _ru key, and every other language selects the _en key.
     */
    private void navigateToMain() {
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_launch", true);
        sharedPreferencesHelper.saveBooleanValueByKey("is_create_profile", true);
        sharedPreferencesHelper.saveBooleanValueByKey("loading", false);
        String language = Memoword.getLocaleManager().getLanguage();
        sharedPreferencesHelper.saveBooleanValueByKey(language.equals("ru") ? "fifth_intro_shown_ru" : "fifth_intro_shown_en", true);
        showBaseActivity();
    }

    private void checkLangProfile(int currentIntroIndex) {
        // The profile request is built the same way as the other calls: its JSON feeds both the
        // body and the headers.
        SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
        RequestBody requestBody = simpleRequestModel.getBody();

        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
        Log.d("IntroActivity", "checkLangProfile body = " + simpleRequestModel.toJson());

        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .languageProfilesGet(headerHelper.getMap(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<List<LangProfileModel>>>() {



                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<LangProfileModel>> listResponse) {
                        if (listResponse.code() == 200) {
                            List<LangProfileModel> profileModels = listResponse.body();
                            // Server profiles are saved only when the list is non-empty. The
                            // decision below reads the local table either way, so profiles saved
                            // earlier still let the user advance.
                            if(profileModels != null && profileModels.size() > 0) {
                                langProfileDBHelper.SaveProfiles(profileModels);
                            }

                            try {
                                // An empty local table opens the creation dialog instead of
                                // advancing, so the pager stays on index 0.
                                if (langProfileDBHelper.getAll().size() == 0) {
                                    showFirstCreateLanguageProfileDialog(currentIntroIndex);
                                } else {
                                    scrollToNextInto(currentIntroIndex);
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("Observable", "IntroActivity [getLangProfile]");
                        e.printStackTrace();
                        // On a network failure the same local check decides, so a device that
                        // already stores profiles can still continue.
                        try {
                            if (langProfileDBHelper.getAll().size() == 0) {
                                showFirstCreateLanguageProfileDialog(currentIntroIndex);
                            } else {
                                scrollToNextInto(currentIntroIndex);
                            }
                        } catch (SQLException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showFirstCreateLanguageProfileDialog(final int currentIntroIndex) {
        // Avoids adding the dialog to an activity that is already finishing, for example when a
        // late network callback arrives.
        if (!isFinishing()) {
            FirstCreateLanguageProfileFragment fragment = FirstCreateLanguageProfileFragment.newInstance();
            fragment.show(getSupportFragmentManager().beginTransaction(), "FirstCreateLanguageProfileDialog");
        }
    }

    private void showBaseActivity() {
        needEndSession = false;
        Intent intent = new Intent(this, BaseActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes the activities already in the task, so
        // pressing back in BaseActivity does not return to the intro.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent = addSessionExtras(intent);
        startActivity(intent);
    }

    /**
     * Holds fragments and titles in two lists that addFragment keeps index-aligned. The page count
     * is the fragment list size, so an adapter with nothing added has no pages.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Disables the next button and re-enables it when a 4000 ms countdown finishes. On each 1000
     * ms tick one more segment index is appended and the bar is redrawn, so the first page adds 0,
     * 1 and onward, and later pages continue from the last value.
     */
    private void startTimerForBtn() {
        introBtnNext.setEnabled(false);
        Timber.d("onTick() -> startTimerForBtn enabledDivisions = " + arrayList);
        CountDownTimer timer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Timber.d("onTick() -> millisUntilFinished");
                // Both branches append the same value, so the current progress is recorded on
                // every tick.
                if (progress == 0) {
                    arrayList.add(progress);
                } else {
                    arrayList.add(progress);
                }
                progress++;
                Timber.d("onTick() -> enabledDivisions = " + arrayList);
                segmentedProgressBar.setEnabledDivisions(arrayList);
            }

            @Override
            public void onFinish() {
                introBtnNext.setEnabled(true);
            }
        }.start();
    }
}
