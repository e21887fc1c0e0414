/*
 * Shows the cards of one memo list in a RecyclerView. The screen offers search filtering, three
 * sort groups saved in shared preferences, and per-card swipe actions to delete a card or move it
 * into the I_KNOW, REPEAT or DIFFICULT lists. onCreate injects the database and sync helpers.
 * onLazyInitView then wires the views and posts a loader that reads the list and its cards, builds
 * the adapter, and applies the saved sort, the counts and a swipe hint. Text-to-speech starts
 * through an activity-result data check; only after the engine initialises with the target
 * language does the learn button get its click handler. Card changes are written through the local
 * helpers first, then uploaded with NewSyncHelper on a new thread.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tubb.smrv.SwipeHorizontalMenuLayout;
import com.tubb.smrv.SwipeMenuLayout;
import com.tubb.smrv.listener.SimpleSwipeSwitchListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import moxy.presenter.InjectPresenter;

import retrofit2.Response;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.ListDetailedAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.SortType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.viewmodel.CardsCountContainer;
import ru.landeno.memoword.presenter.ListDetailedPresenter;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.presenterinterface.EditCardCallerInterface;
import ru.landeno.memoword.presenterinterface.ListDetailedInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.LangsToSpeech;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;
import ru.landeno.memoword.utils.SubsChecker;

import timber.log.Timber;

/**
 * Receives the adapter's callbacks, because the adapter is built with this fragment as its caller.
 * It also serves as the TTS init listener and as the click listener for the learn button.
 */
public class ListDetailedFragment extends BaseSupportFragment implements ListDetailedInterface, EditCardCallerInterface, View.OnClickListener, TextToSpeech.OnInitListener {

    public static final String TAG                     = "ListDetailedFragment";
    private static final int   ANIM_TIME               = 300;
    /**
     * Preference key that counts how many times the swipe hint has played; showSwipeMenus stops
     * once it reaches three.
     */
    private static final String PREF_LIST_DETAILED_SWIPES_SHOWN_COUNT = "list_detailed_swipes_shown_count";

    /**
     * Created and assigned by the generated Moxy binder, not by this class.
     */
    @InjectPresenter
    ListDetailedPresenter listDetailedPresenter;

    @BindView(R.id.btn_sort_data)
    View btnSortData;
    @BindView(R.id.btn_sort_status)
    View btnSortStatus;
    @BindView(R.id.btn_sort_alphabetical)
    View btnSortAlphabetical;
    @BindView(R.id.toolbar_title)
    CustomTextView toolbarTitle;
    @BindView(R.id.words_count)
    CustomTextView wordsCountView;
    @BindView(R.id.cards_count)
    CustomTextView cardsCountView;
    @BindView(R.id.phrases_count)
    CustomTextView phrasesCountView;
    @BindView(R.id.prev_card_arrow)
    ImageView      back_arrow;

    @BindView(R.id.search_edit)
    EditText editSearch;
    @BindView(R.id.recycler_view)
    RecyclerView    recyclerView;
    @BindView(R.id.learn_this_list_btn)
    View            learnThisListBtn;
    @BindView(R.id.sort_icon)
    View            sortIcon;
    @BindView(R.id.swipe_menu_layout)
    SwipeHorizontalMenuLayout swipeMenu;
    @BindView(R.id.alphabetical_indicator)
    CircleIndicator alphabeticalIndicator;
    @BindView(R.id.status_indicator)
    CircleIndicator statusIndicator;
    @BindView(R.id.data_indicator)
    CircleIndicator dataIndicator;

    @BindView(R.id.image_lck)
    View imageLck;
    @BindView(R.id.notification_icon)
    View notificationIcon;

    /**
     * Stays null until the TTS data check returns CHECK_VOICE_DATA_PASS in onActivityResult; speak
     * and onDestroy test for null.
     */
    TextToSpeech repeatTTSLearn = null;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    SyncHelper syncHelper;
    @Inject
    CardCountHelper cardCountHelper;

    /**
     * Filled only by the newInstance factories, not from the arguments bundle, and shown as the
     * toolbar title.
     */
    private String nameList = "";
    private String memoListId;
    /**
     * When true, the first lazy init focuses the search box and opens the keyboard, then clears
     * the flag.
     */
    private boolean isQuickSearch = false;

    /**
     * Both are null until the runnable posted in onLazyInitView has run. deleteCard,
     * addCardToSpecialList and removeCardOnScreen use them and assume that load is done. cardsList
     * keeps the presenter's order and feeds the counts, while the adapter works on its own sorted
     * copy.
     */
    MemoListModel currentList;
    List<MemoCardModel> cardsList;
    private ListDetailedAdapter adapter;

    /**
     * Current page in each sort group, where -1 means the group is inactive. After any sort click,
     * only the clicked group holds a non-negative page, because each handler resets the other two
     * to -1.
     */
    int alphabeticalPage = -1;
    int dataPage = -1;
    int statusPage = -1;
    /**
     * Resolved from the current language profile by tatIso and fromIso; onInit uses langTo to pick
     * the TTS locale.
     */
    private LanguageModel langTo = null;
    private LanguageModel langFrom = null;


    /**
     * Must be called before the loader posted in onLazyInitView runs, because the list and its
     * cards are looked up by this id and neither factory sets it.
     */
    public void setMemoListId(String id) {
        memoListId = id;
    }

    /**
     * The arguments bundle is left empty, and the name is kept in a plain field instead.
     */
    public static ListDetailedFragment newInstance(String listName) {
        ListDetailedFragment fragment = new ListDetailedFragment();
        fragment.setArguments(new Bundle());
        fragment.nameList = listName;
        return fragment;
    }

    /**
     * Passing true for isQuickSearch makes the first lazy init open the search box together with
     * the keyboard.
     */
    public static ListDetailedFragment newInstance(String listName, boolean isQuickSearch) {
        ListDetailedFragment fragment = new ListDetailedFragment();
        fragment.setArguments(new Bundle());
        fragment.nameList = listName;
        fragment.isQuickSearch = isQuickSearch;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before any view is built, so the helpers are ready when onLazyInitView
        // runs.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_detailed, container, false);
        // Binds the @BindView fields and the @OnClick sort handlers to the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void post(Runnable r) {
        super.post(r);
    }

    /**
     * Back replaces this screen with the lists screen and pops it; returning true stops the
     * default back handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        startWithPop(ListsFragment.newInstance());
        return true;
    }

    /**
     * Returns a sorted copy and leaves the caller's list untouched, so cardsList keeps its
     * original order.
     */
    private List<MemoCardModel> getSortedList(List<MemoCardModel> cardModels){
        ArrayList<MemoCardModel> tempList = new ArrayList<>(cardModels);
        Collections.sort(tempList, (p1, p2) -> {
            // Order number 1 always goes first and everything else is sorted ascending. For
            // example, 3, 1, 0, 2 comes out as 1, 0, 2, 3, because 1 is placed ahead of even
            // smaller values such as 0.
            if(p1.getOrderNumber() == 1){
                return p2.getOrderNumber() == 1 ? 0 : -1;
            }
            if(p2.getOrderNumber() == 1){
                return 1;
            }
            return Integer.compare(p1.getOrderNumber(), p2.getOrderNumber());
        });
        return tempList;
    }

    /**
     * Runs once, when the fragment is first shown. The card load and the adapter build are
     * deferred by posting to the RecyclerView's queue, while the listeners, indicators, lock image
     * and TTS check are set up right away. Until that posted runnable runs, adapter, currentList
     * and cardsList are still null.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // select ISO for speech TTS
        tatIso();
        fromIso();
        // Created here, but attached to the RecyclerView only inside the posted runnable.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        toolbarTitle.setText(nameList);

        recyclerView.post(() -> {
            // currentList decides below whether card types are recalculated, and it is later
            // passed to the adapter and to the product check.
            currentList = memoListDBHelper.getByMemoListId(memoListId);
            cardsList = listDetailedPresenter.getCardsForList(memoListId);

            Timber.d("onLazyInitView() -> currentList.getCardTypeId() -> " + CardListType.ALL_CARDS);
            Timber.d("onLazyInitView() -> cardsList.size=" + cardsList.size());
            for (MemoCardModel model : cardsList) {
                Timber.d(model.getTextTo() + ", serverOrderNumber=" + model.getServerOrderNumber() + ", orderNumber=" + model.getOrderNumber());
            }

            // The adapter receives this sorted copy, while cardsList stays as loaded and is what
            // the counts and removals use.
            List<MemoCardModel> memoCardModels = getSortedList(cardsList);

            // Card types are recomputed only for a list with no card type id or for the all-cards
            // list.
            if (currentList.getCardTypeId() == null || currentList.getCardTypeId() == CardListType.ALL_CARDS.getValue()) {
                cardCountHelper.UpdateCardTypes(memoCardModels);
            }

            adapter = new ListDetailedAdapter(getContext(), memoCardModels, currentList, this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Order matters here. The saved sort needs the adapter created just above, and the
            // swipe hint reads the adapter's item count.
            checkSortFromPrefs();
            bindCardsCount();
            showSwipeMenus();
        });

        // TextToSpeech start
        startTextToSpeech();
        // Does the same as the Back key: it opens the lists screen and pops this one.
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithPop(ListsFragment.newInstance());
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change refilters the adapter with the whole current text. The counts come
                // from cardsList, so filtering does not change them.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Enter hides the keyboard on key release only. Returning false lets the EditText
                // still handle the key itself.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            hideKeyboard();
                            break;
                    }
                }
                return false;
            }
        });

        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    hideKeyboard();
                }
            }
        });

        // The flag is consumed so the keyboard is opened only once.
        if(isQuickSearch) {
            isQuickSearch = false;
            editSearch.requestFocus();
            // The keyboard is requested 300 ms after the focus request. Any exception is logged
            // and swallowed, so the screen still opens.
            editSearch.postDelayed(() -> {
                try {
                    InputMethodManager manager = ((InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.showSoftInput(editSearch, 0);
                } catch (Exception e) {
                    Log.e("showKeyboard", "Error while hiding keyboard: " + e.getMessage(), e);
                }
            }, 300);
        }

        // Opens the swipe layout's end menu from code, the same result as swiping it open.
        sortIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeMenu.smoothOpenEndMenu();
            }
        });

        swipeMenu.setSwipeListener(new SimpleSwipeSwitchListener() {

            // The first time the end menu opens, the sort feature is recorded as seen and the
            // notification dot is hidden; the dot check below reads the same key.
            @Override
            public void endMenuOpened(SwipeMenuLayout swipeMenuLayout) {
                super.endMenuOpened(swipeMenuLayout);
                sharedPreferencesHelper.saveBooleanValueByKey("ALREADY_VIEWED_NEW_FEATURE_SORT", true);
                notificationIcon.setVisibility(View.GONE);
            }

            @Override
            public void beginMenuOpened(SwipeMenuLayout swipeMenuLayout) {
                super.endMenuOpened(swipeMenuLayout);
            }
        });

        // Each dot count matches the page range of its sort group: four alphabetical modes, three
        // status modes and two order modes.
        alphabeticalIndicator.createIndicators(4, Color.WHITE);
        statusIndicator.createIndicators(3, Color.WHITE);
        dataIndicator.createIndicators(2, Color.WHITE);


        // The dot shows until the end menu has been opened at least once.
        boolean alreadyViewedFeature = sharedPreferencesHelper.getBooleanValueByKey("ALREADY_VIEWED_NEW_FEATURE_SORT", false);
        if(!alreadyViewedFeature){
            notificationIcon.setVisibility(View.VISIBLE);
        } else {
            notificationIcon.setVisibility(View.GONE);
        }

        // The subscription type defaults to TRIAL when nothing is saved; only LIMITED shows the
        // lock image.
        SubscriptionType subscriptionType = (SubscriptionType) sharedPreferencesHelper
                .getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        boolean isSubscriptionLimited = subscriptionType == SubscriptionType.LIMITED;

        if(isSubscriptionLimited){
            imageLck.setVisibility(View.VISIBLE);
        } else {
            imageLck.setVisibility(View.GONE);
        }

    }

    /**
     * Restores the saved sort into the adapter and its indicator, defaulting to
     * BY_ORDER_ASCENDING. Under a LIMITED subscription only the two order sorts are kept, and any
     * other saved sort falls back to ascending without rewriting the preference.
     */
    private void checkSortFromPrefs(){
        SortType type = (SortType) sharedPreferencesHelper.getEnumValueByKey("user_selected_sort", SortType.class, SortType.BY_ORDER_ASCENDING);
        SubscriptionType subscriptionType = (SubscriptionType) sharedPreferencesHelper
                .getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        boolean isSubscriptionLimited = subscriptionType == SubscriptionType.LIMITED;

        if(isSubscriptionLimited){
            if(type != SortType.BY_ORDER_ASCENDING && type != SortType.BY_ORDER_DESCENDING){
                type = SortType.BY_ORDER_ASCENDING;
            }
        }

        Log.d(TAG, "checkSortFromPrefs = " + type);

        // Each case sets only its own group's page, and the others stay at -1. For example, a
        // saved ALPHABETICALLY_TEXT_FROM_A_Z gives alphabeticalPage 2, so the next alphabetical
        // click moves on to 3.
        switch (type){
            case BY_ORDER_ASCENDING:
                dataPage = 0;
                adapter.sortByDate(dataPage);
                dataIndicator.animatePageSelected(dataPage);
                break;
            case BY_ORDER_DESCENDING:
                dataPage = 1;
                adapter.sortByDate(dataPage);
                dataIndicator.animatePageSelected(dataPage);
                break;
            case ALPHABETICALLY_TEXT_TO_A_Z:
                alphabeticalPage = 0;
                adapter.sortByAlphabet(alphabeticalPage);
                alphabeticalIndicator.animatePageSelected(alphabeticalPage);
                break;
            case ALPHABETICALLY_TEXT_TO_Z_A:
                alphabeticalPage = 1;
                adapter.sortByAlphabet(alphabeticalPage);
                alphabeticalIndicator.animatePageSelected(alphabeticalPage);
                break;
            case ALPHABETICALLY_TEXT_FROM_A_Z:
                alphabeticalPage = 2;
                adapter.sortByAlphabet(alphabeticalPage);
                alphabeticalIndicator.animatePageSelected(alphabeticalPage);
                break;
            case ALPHABETICALLY_TEXT_FROM_Z_A:
                alphabeticalPage = 3;
                adapter.sortByAlphabet(alphabeticalPage);
                alphabeticalIndicator.animatePageSelected(alphabeticalPage);
                break;
            case BY_STATUS_IKNOW:
                statusPage = 0;
                adapter.sortByStatus(statusPage);
                statusIndicator.animatePageSelected(statusPage);
                break;
            case BY_STATUS_REPEAT:
                statusPage = 1;
                adapter.sortByStatus(statusPage);
                statusIndicator.animatePageSelected(statusPage);
                break;
            case BY_STATUS_DIFFICULT:
                statusPage = 2;
                adapter.sortByStatus(statusPage);
                statusIndicator.animatePageSelected(statusPage);
                break;
        }
    }

    /**
     * checkSubs runs first, and a false result leaves the sort unchanged.
     */
    @OnClick(R.id.btn_sort_alphabetical)
    public void onSortAlphabetcalClick() {

        if(!checkSubs()){
            return;
        }

        // Cycles 0, 1, 2, 3 and back to 0. Starting from the inactive value -1, the first click
        // gives (-1 + 1) % 4 = 0, which is text-to A to Z.
        alphabeticalPage = (alphabeticalPage + 1) % 4;
        alphabeticalIndicator.animatePageSelected(alphabeticalPage);
        dataIndicator.animatePageSelected(-1);
        statusIndicator.animatePageSelected(-1);
        dataPage = -1;
        statusPage = -1;

        // The page chosen above maps to the saved sort type; every reachable page overwrites this
        // default.
        SortType sortType = SortType.ALPHABETICALLY_TEXT_TO_A_Z;
        switch (alphabeticalPage){
            case 0:
                sortType = SortType.ALPHABETICALLY_TEXT_TO_A_Z;
                break;
            case 1:
                sortType = SortType.ALPHABETICALLY_TEXT_TO_Z_A;
                break;
            case 2:
                sortType = SortType.ALPHABETICALLY_TEXT_FROM_A_Z;
                break;
            case 3:
                sortType = SortType.ALPHABETICALLY_TEXT_FROM_Z_A;
                break;
        }
        saveCurrentSort(sortType);
        adapter.sortByAlphabet(alphabeticalPage);
    }

    /**
     * Toggles between 0 (ascending) and 1 (descending). Any page other than 0, including -1 while
     * another group was active, becomes 0.
     */
    @OnClick(R.id.btn_sort_data)
    public void onSortDataClick() {
        if(!checkSubs()){
            return;
        }

        if(dataPage == 0){
            dataPage = 1;
        } else {
            dataPage = 0;
        }
        dataIndicator.animatePageSelected(dataPage);
        statusIndicator.animatePageSelected(-1);
        alphabeticalIndicator.animatePageSelected(-1);
        alphabeticalPage = -1;
        statusPage = -1;


        SortType sortType = SortType.BY_ORDER_ASCENDING;
        switch (dataPage){
            case 0:
                sortType = SortType.BY_ORDER_ASCENDING;
                break;
            case 1:
                sortType = SortType.BY_ORDER_DESCENDING;
                break;
        }
        saveCurrentSort(sortType);
        adapter.sortByDate(dataPage);
    }

    @OnClick(R.id.menuIcon)
    public void onMenuClick() {
    }


    /**
     * Cycles the status page 0, 1, 2. From -1 the first click gives 0, BY_STATUS_IKNOW, and the
     * other two groups are reset.
     */
    @OnClick(R.id.btn_sort_status)
    public void onSortStatusClick() {

        if(!checkSubs()){
            return;
        }
        statusPage = (statusPage + 1) % 3;
        statusIndicator.animatePageSelected(statusPage);
        dataIndicator.animatePageSelected(-1);
        alphabeticalIndicator.animatePageSelected(-1);
        dataPage = -1;
        alphabeticalPage = -1;


        SortType sortType = SortType.BY_STATUS_IKNOW;
        switch (statusPage){
            case 0:
                sortType = SortType.BY_STATUS_IKNOW;
                break;
            case 1:
                sortType = SortType.BY_STATUS_REPEAT;
                break;
            case 2:
                sortType = SortType.BY_STATUS_DIFFICULT;
                break;
        }

        saveCurrentSort(sortType);
        adapter.sortByStatus(statusPage);
    }

    /**
     * Plays a hint that opens card swipe menus, at most three times across app runs, and not at
     * all for an empty list. The counter is increased before the animation is scheduled, so a run
     * counts even if no row can be animated.
     */
    private void showSwipeMenus(){
        if(adapter == null || adapter.getItemCount() == 0){
            return;
        }

        long shownCount = sharedPreferencesHelper.getLongValueByKey(PREF_LIST_DETAILED_SWIPES_SHOWN_COUNT);
        if(shownCount >= 3){
            return;
        }
        sharedPreferencesHelper.saveLongValueByKey(PREF_LIST_DETAILED_SWIPES_SHOWN_COUNT, shownCount + 1);

        // After 750 ms, a list with two or more rows opens row 0's begin menu, then row 1's end
        // menu 1600 ms later. A single row shows its begin menu and then its end menu. Each opened
        // menu closes 1300 ms after opening, so it is shut before the next one opens at 1600 ms.
        recyclerView.postDelayed(() -> {
            if(adapter.getItemCount() >= 2){
                try {
                    // A row that is not laid out yet gives a null holder. The exception that
                    // follows is swallowed, so the hint is simply skipped for that row.
                    final ListDetailedAdapter.ViewHolder holder0 = (ListDetailedAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                    holder0.swipeMenu.smoothOpenBeginMenu();
                    scheduleClose(holder0, 1300);
                } catch (Throwable e){
                    //ignore
                }
                try {
                    final ListDetailedAdapter.ViewHolder holder1 = (ListDetailedAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(1);
                    holder1.swipeMenu.postDelayed(() -> {
                        try {
                            holder1.swipeMenu.smoothOpenEndMenu();
                            scheduleClose(holder1, 1300);
                        } catch (Throwable e){
                            // ignore
                        }
                    }, 1600);
                } catch (Throwable e){
                    //ignore
                }
            }
            else {
                try {
                    final ListDetailedAdapter.ViewHolder holder0 = (ListDetailedAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                    holder0.swipeMenu.smoothOpenBeginMenu();
                    scheduleClose(holder0, 1300);

                    holder0.swipeMenu.postDelayed(() -> {
                        try {
                            holder0.swipeMenu.smoothOpenEndMenu();
                            scheduleClose(holder0, 1300);
                        } catch (Throwable e){
                            // ignore
                        }
                    }, 1600);
                } catch (Throwable e){
                    // ignore
                }
            }

        }, 750);
    }

    /**
     * Closes the holder's menu after afterMillis; a null holder or menu is ignored.
     */
    private void scheduleClose(final ListDetailedAdapter.ViewHolder holder, int afterMillis){
        if(holder == null || holder.swipeMenu == null){
            return;
        }
        holder.swipeMenu.postDelayed(() -> {
            holder.swipeMenu.smoothCloseMenu();
        }, afterMillis);
    }

    /**
     * Counts come from cardsList, the full list, so callers must update cardsList before calling
     * this.
     */
    private void bindCardsCount(){
        CardsCountContainer container = CardCountHelper.CalculateCardsCount(cardsList);
        cardsCountView.setText(container.getCardsCountText());
        wordsCountView.setText(container.getWordsCountText());
        phrasesCountView.setText(container.getPhrasesCountText());
    }

    /**
     * Hides the keyboard using the fragment root's window token. It does nothing while there is no
     * view, and any error is logged.
     */
    private void hideKeyboard() {
        try {
            if (getView() != null) {
                InputMethodManager inputMethodManager = ((InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
            }
        } catch (Throwable e) {
            Log.e("devuser1", "Error while hiding keyboard: " + e.getMessage(), e);
        }
    }

    /**
     * Only the learn button is handled, and it is registered only in onInit after TTS is ready;
     * before that, tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.learn_this_list_btn:
                Log.d(TAG, "learn_this_list_btn click");
                if (!checkSubsAndProductId()) {
                    return;
                }
                Log.d(TAG, "learn_this_list_btn click 2");
                RememberFragment rememberFragment = RememberFragment.newInstance();

                // SelectedListIds is a static list read by RememberFragment. It is emptied or
                // created so that it holds only this list's id, and RememberPresenter's saved
                // cards are cleared first.
                if (RememberFragment.SelectedListIds == null) {
                    RememberFragment.SelectedListIds = new ArrayList<>();
                } else {
                    // clearing items
                    RememberFragment.SelectedListIds.clear();
                }
                RememberPresenter.clearSavedCardsList();

                RememberFragment.SelectedListIds.add(memoListId);
                // The false flag keeps this fragment on the back stack beneath the learning
                // screen.
                startWithPopTo(rememberFragment, this.getClass(), false);
                break;
        }
    }

    /**
     * checkSortFromPrefs reads the same key on the next lazy init.
     */
    private void saveCurrentSort(SortType sortType){
        Log.d(TAG, "saveCurrentSort = " + sortType);
        sharedPreferencesHelper.saveEnumValueByKey("user_selected_sort", sortType);
    }

    /**
     * Also refreshes the lock image, then returns SubsChecker's verdict; the sort handlers stop on
     * false.
     */
    private boolean checkSubs() {
        SubscriptionType subscriptionType = (SubscriptionType) sharedPreferencesHelper
                .getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        boolean isSubscriptionLimited = subscriptionType == SubscriptionType.LIMITED;

        if(isSubscriptionLimited){
            imageLck.setVisibility(View.VISIBLE);
        } else {
            imageLck.setVisibility(View.GONE);
        }

        return SubsChecker.check(subscriptionType, getFragmentManager());
    }

    /**
     * Unlike checkSubs, this passes currentList, so it needs the posted loader to have finished.
     */
    private boolean checkSubsAndProductId(){
        SubscriptionType subscriptionType = (SubscriptionType) sharedPreferencesHelper
                .getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        return SubsAndProductIdChecker.check(subscriptionType, currentList, getFragmentManager());
    }

    /**
     * If this list is not the all-cards list and the card is also linked to another list with no
     * card type id, only this list's link is deactivated, saved and uploaded. Otherwise the card
     * and all of its links are deleted locally and uploaded. In every path the card is then
     * removed from the screen, even when nothing was found to unlink or delete.
     */
    @Override
    public void deleteCard(MemoCardModel memoCardModel) {
        MemoListModel memoListModel = memoListDBHelper.getByMemoListId(memoListId);

        // Here a null card type id does not count as all-cards, unlike the check in
        // onLazyInitView.
        boolean isAllCardsType = memoListModel.getCardTypeId() != null && memoListModel.getCardTypeId() == CardListType.ALL_CARDS.getValue();

        // only unlink when the card also belongs to another user list
        boolean needUnLink = false;
        if (!isAllCardsType) {
            List<CardToListModel> links = cardToListDBHelper.getListsForCard(memoCardModel.getMemoCardId(), true);
            for (CardToListModel link : links) {
                // For example, a card linked to this list and to a user list B with a null type id
                // sets needUnLink. If its only other link is to a special list that has a type id,
                // needUnLink stays false and the card is deleted everywhere.
                if (!link.getMemoListId().equals(memoListId)
                        && memoListDBHelper.getByMemoListId(link.getMemoListId()).getCardTypeId() == null) {
                    needUnLink = true;
                    break;
                }
            }
        }

        if (needUnLink) {
            CardToListModel cardToListModel = cardToListDBHelper.getLink(memoListId, memoCardModel.getMemoCardId());
            // If no link is found, nothing is saved or uploaded.
            if (cardToListModel != null) {
                cardToListModel.setIsActive(false);

                cardToListDBHelper.update(cardToListModel, true);
                newSyncHelper.UploadMemoCardToList(cardToListModel);
                // Only this list's count is recomputed, because the card keeps its other links.
                cardCountHelper.UpdateListCardsCount(cardToListModel.getMemoListId());
            }
        } else {
            // Delete returns the removed card, or null. On null nothing is uploaded, but the card
            // still leaves the screen.
            MemoCardModel deletedCard = memoCardDBHelper.Delete(memoCardModel.getMemoCardId());

            if (deletedCard != null) {
                // The removed links are returned so that each affected list's count can be
                // recomputed and the links uploaded together with the card.
                List<CardToListModel> cardLinks = cardToListDBHelper.DeleteCardLinks(memoCardModel.getMemoCardId());

                for (CardToListModel link : cardLinks) {
                    cardCountHelper.UpdateListCardsCount(link.getMemoListId());
                }

                List<MemoCardModel> modelList = new ArrayList<>();
                modelList.add(deletedCard);

                Observable<Response<Object>> iwordsObservable = newSyncHelper.UploadMemoCards(modelList);
                Observable<Object> cardsLinksObservable = newSyncHelper.UploadMemoCardsToLists(cardLinks);

                // zip emits only after both uploads have each produced an item. The combined value
                // and all observer callbacks are ignored, so upload results never reach the UI.
                // The work subscribes on a new thread and delivers on the main thread.
                Observable
                        .zip(iwordsObservable, cardsLinksObservable, new BiFunction<Response<Object>, Object, Object>() {
                            @Override
                            public Object apply(@NonNull Response<Object> iwordsResponse, @NonNull Object cardsLinksResponse) throws Exception {
                                return true;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(
                                new Observer<Object>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }

                                    @Override
                                    public void onNext(Object response) {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                }
                        );
                // The caller's model is marked inactive only when the local delete succeeded.
                memoCardModel.setIsActive(false);
            }
        }
        removeCardOnScreen(memoCardModel);

    }

    /**
     * cardsList and the adapter hold separate lists, so both are updated, and the counts are
     * rebound in between. contains and remove rely on MemoCardModel equality.
     */
    private void removeCardOnScreen(MemoCardModel memoCardModel){
        if (cardsList.contains(memoCardModel)) {
            cardsList.remove(memoCardModel);
        }
        bindCardsCount();
        adapter.RemoveCard(memoCardModel);
    }

    /**
     * Links the card into the current profile's special list of listType. REPEAT or DIFFICULT
     * removes the card's I_KNOW link, and I_KNOW removes both its DIFFICULT and REPEAT links; any
     * other type only creates the new link. All removed links and the new one are uploaded as one
     * batch, counts are refreshed, and the row's swipe menu is closed.
     */
    @Override
    public void addCardToSpecialList(MemoCardModel memoCardModel, CardListType listType, final SwipeMenuLayout swipeMenuLayout) {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        // These lookups assume that a current profile exists and that it has each special list.
        MemoListModel newList = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), listType);

        List<CardToListModel> linksToPost = new ArrayList<>();

        if (listType == CardListType.REPEAT || listType == CardListType.DIFFICULT) {

            MemoListModel iKnowListModel = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), CardListType.I_KNOW);
            CardToListModel linkToIknowRemove = cardToListDBHelper.DeleteLink(memoCardModel.getMemoCardId(), iKnowListModel.getMemoListId());
            if (linkToIknowRemove != null) {
                linksToPost.add(linkToIknowRemove);
                cardCountHelper.UpdateListCardsCount(iKnowListModel.getMemoListId());
            }

            // When this screen is the I_KNOW list, the card leaves it at once.
            if (iKnowListModel.getMemoListId().equals(currentList.getMemoListId()) && cardsList.contains(memoCardModel)) {
                removeCardOnScreen(memoCardModel);
            }

        } else if (listType == CardListType.I_KNOW) {
            MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), CardListType.DIFFICULT);
            CardToListModel linkToDifRemove = cardToListDBHelper.DeleteLink(memoCardModel.getMemoCardId(), difficultListModel.getMemoListId());
            if (linkToDifRemove != null) {
                linksToPost.add(linkToDifRemove);
                cardCountHelper.UpdateListCardsCount(difficultListModel.getMemoListId());
            }

            MemoListModel repeatListModel = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), CardListType.REPEAT);
            CardToListModel linkToRemove = cardToListDBHelper.DeleteLink(memoCardModel.getMemoCardId(), repeatListModel.getMemoListId());
            if (linkToRemove != null) {
                linksToPost.add(linkToRemove);
                cardCountHelper.UpdateListCardsCount(repeatListModel.getMemoListId());
            }

            // When this screen is the DIFFICULT or REPEAT list, the card is removed from view.
            if (difficultListModel.getMemoListId().equals(currentList.getMemoListId()) || repeatListModel.getMemoListId().equals(currentList.getMemoListId())) {
                if (cardsList.contains(memoCardModel)) {
                    removeCardOnScreen(memoCardModel);
                }
            }

        }

        // The new link goes at the end: its order number is the current card count plus one, so a
        // list holding 12 cards gives 13.
        int orderNumber = cardToListDBHelper.getListCardsCount(newList.getMemoListId()) + 1;
        linksToPost.add(cardToListDBHelper.CreateLink(memoCardModel.getMemoCardId(), newList.getMemoListId(), orderNumber));


        // The upload runs on a new thread, and errors are only printed, so local changes stand
        // whatever the server returns.
        newSyncHelper.UploadMemoCardsToLists(linksToPost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(
                        new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Object o) {


                            }

                            @Override
                            public void onError(Throwable t) {
                                t.printStackTrace();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                );

        // Recounts once per distinct list id in the batch, including the target list.
        List<String> uniqueListIds = cardToListDBHelper.getUniqueListIds(linksToPost);
        for (String listId : uniqueListIds) {
            cardCountHelper.UpdateListCardsCount(listId);
        }
        bindCardsCount();
        // Redraws rows whose status may have changed; removals were already applied through
        // removeCardOnScreen.
        adapter.notifyDataSetChanged();
        swipeMenuLayout.smoothCloseMenu();
    }

    // get "to" ISO
    public void tatIso() {
        // Without a current profile, langTo stays null and TTS gets no language.
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) return;
        langTo = languageDBHelper.getLanguageById(langProfileModel.getLanguageToId());
    }

    // get "from" ISO
    public void fromIso() {
        // Works like tatIso for the source language; langFrom stays null when there is no profile.
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) return;
        langFrom = languageDBHelper.getLanguageById(langProfileModel.getLanguageFromId());
    }

    /**
     * Called by the engine created in onActivityResult. On success, with langTo set and a non-null
     * code from getIso6393Code, it sets the locale that LocaleUtility finds for that code and only
     * then enables the learn button; any other outcome leaves the button without a click handler.
     */
    @Override
    public void onInit(int status) {
        // can speak "to"
        if (status == TextToSpeech.SUCCESS) {
            if (langTo == null)
                return;

            // language "to" for TTS
            String languageCodeTo = langTo.getIso6393Code();
            if (languageCodeTo != null) {
                Locale language = LocaleUtility.findLocaleInAvailableList(languageCodeTo);
                repeatTTSLearn.setLanguage(language);
                learnThisListBtn.setOnClickListener(this);
            }
        }
    }


    /**
     * Request code 0 is the data check from startTextToSpeech. A pass creates the engine with this
     * fragment as its listener. Otherwise the install-data screen opens if some activity resolves
     * the intent, and no engine is made, so speak does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Request code TTS", "code: " + requestCode);
        // TTS
        if (requestCode == 0) {
            // checks whether the user has the necessary TTS data
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // the data is present, so the TTS engine can be created
                repeatTTSLearn = new TextToSpeech(getContext(), this);
            } else {
                // otherwise prompt to install the TTS data
                if (getActivity() != null) {
                    PackageManager pm = getActivity().getPackageManager();
                    Intent intent = new Intent();
                    intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                    ResolveInfo resolveInfo = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (resolveInfo != null) {
                        startActivity(intent);
                    }
                }
            }
        }

        // Every request code, including 0, still reaches the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops any speech and releases the engine when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (repeatTTSLearn != null) {
            repeatTTSLearn.stop();
            repeatTTSLearn.shutdown();
        }
    }

    // check TTS data
    private void startTextToSpeech() {
        try {
            Intent intent = new Intent();
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            startActivityForResult(intent, 0);
        } catch (ActivityNotFoundException a) {
            Log.e("ERROR SPEECH", "Oops! The function is not available in your device."
                    + a.fillInStackTrace());
        }
    }

    /**
     * Speaks only when the engine exists and no voice warning was just shown. QUEUE_FLUSH drops
     * whatever is still playing or queued.
     */
    public void speak(String phrase) {
        if (repeatTTSLearn == null) return;

        boolean shouldShowDialog = showWarningDialogIfNeeded();
        if (!shouldShowDialog) {
            repeatTTSLearn.speak(phrase, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Forwards an edited card to the adapter; the counts are not recomputed here.
     */
    @Override
    public void setCard(MemoCardModel memoCardModel) {
        adapter.updateCard(memoCardModel);
    }

    /**
     * Runs the removal on the UI thread, so it can be called from other threads. requireActivity
     * throws if the fragment is no longer attached.
     */
    @Override
    public void removeCard(MemoCardModel memoCardModel) {
        requireActivity().runOnUiThread(() -> removeCardOnScreen(memoCardModel));
    }

    /**
     * Repeats the tatIso lookup on every call and returns the result instead of storing it; it
     * returns null when there is no current profile.
     */
    private LanguageModel getLangToModel() {
        LanguageModel langToModel;
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) return null;
        langToModel = languageDBHelper.getLanguageById(langProfileModel.getLanguageToId());
        return langToModel;
    }

    /**
     * Returns true only when it showed the warning. That happens when the target language exists,
     * LangsToSpeech reports it unavailable for this engine, and its isVoiceAnd flag is set.
     * Choosing settings opens the voice info dialog as a child fragment, and OK does nothing here.
     */
    public boolean showWarningDialogIfNeeded() {
        LanguageModel langToModel = getLangToModel();
        if (langToModel != null && !LangsToSpeech.isLangAvailableForTTSOld(repeatTTSLearn, langToModel) && langToModel.isVoiceAnd()) {
            SubCheckerDialog.showVoiceWarningDialog(requireContext(), new SubCheckerDialog.VoiceWarningListener() {
                @Override
                public void onGoToSettings() { // Перейти в настройки (информация про голоса)
                    LearnInfoDialogFragment.newInstance("Voice_info")
                            .show(getChildFragmentManager(), "VoiceInfoDialog");
                }

                @Override
                public void onOkClick() {
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Opens the card editor for this card's id and passes this fragment along; the false flag
     * keeps this screen beneath the editor.
     */
    @Override
    public void showEditDialog(MemoCardModel cardModel) {
        MemowordFragment repeatFragment = MemowordFragment
                .newInstance(cardModel.getMemoCardId(), this);

        startWithPopTo(repeatFragment, this.getClass(), false);
    }


}
