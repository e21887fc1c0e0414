/*
 * Screen that shows the user's card sets (memo lists) in a RecyclerView and lets the user search,
 * create, import from an Excel file, share, delete and reorganise them. ListsPresenter loads and
 * syncs data and reports back through the ListsInterface methods here, such as doUpdateAdapter,
 * showMessage, showLoader and dismissLoader. Some actions, such as clearing a list's cards or
 * moving known cards to the repeat list, work directly on the injected database helpers and then
 * ask the presenter to reload. Injection and view binding happen in onCreateView, the disposable
 * container and list are created in onViewCreated, and the adapter and listeners are wired in
 * onLazyInitView, which hands over the list built in onViewCreated. The create-list dialog shares
 * the excelFile, excelBase64 and btnLoadExcel fields with the file-picker callback registered in
 * onCreate.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import retrofit2.Response;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.ListsAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StringHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.CardListImportModel;
import ru.landeno.memoword.presenter.ListsPresenter;
import ru.landeno.memoword.presenterinterface.ListsInterface;
import ru.landeno.memoword.ui.base.DialogBaseOk;
import ru.landeno.memoword.ui.fragment.dialogFragments.LimitReachedDialogFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.DialogListener;
import ru.landeno.memoword.utils.FileUtils;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.MyWordsChecker;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.RegexUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;
import ru.landeno.memoword.utils.ValidateUtils;

import timber.log.Timber;

public class ListsFragment extends BaseFragment implements ListsInterface, View.OnClickListener {
    /**
     * Argument key read in onCreateView. When it is true, doUpdateAdapter opens the first loaded
     * list in ListDetailedFragment once.
     */
    public static final String IS_QUICK_SEARCH_ARG = "isQuickSearch";
    public static final String TAG = "ListsFragment";
    /**
     * Stored account name that showCreateListDialog treats like an empty name, so it is never
     * prefilled as the author.
     */
    public static final String AnonymousUserName = "Аноним";
    /**
     * Static, so every ListsFragment instance in the process shares one notification state, and
     * the state survives recreation of the fragment.
     */
    public static NotificationState showNotification = NotificationState.NONE;
    /**
     * Created in onLazyInitView. Filtering, setData and the swipe hints all go through it, so the
     * methods that touch it rely on lazy init having run.
     */
    public ListsAdapter adapter;
    @BindView(R.id.lists_childs_container)
    FrameLayout listsChildsContainer;
    @BindView(R.id.download_btn)
    RelativeLayout downloadBtn;
    @BindView(R.id.lists_container)
    RelativeLayout listsContainer;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    CustomBackStack customBackStack;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardCountHelper cardCountHelper;
    @BindView(R.id.search_edit)
    EditText editSearch;
    @BindView(R.id.create_list_btn)
    RelativeLayout createListBtn;
    @BindView(R.id.notification_icon)
    ImageView ivNotification;
    @BindView(R.id.swipe_for_refresh_layout)
    SwipeRefreshLayout swipeForRefreshLayout;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    /**
     * The same list object the adapter receives in onLazyInitView. filterLists reads from it, and
     * addKnownCardsToRepeatList patches counts in its entries. It is assigned only in
     * onViewCreated.
     */
    private List<MemoListModel> memoLists;
    private String goBackTag = null;
    /**
     * Holds the loader from the latest showLoader call. Each call replaces the reference, and
     * dismissLoader closes whichever loader it currently holds.
     */
    LoadingFragment loadingFragment = null;
    /**
     * Copied from the arguments in onCreateView. doUpdateAdapter clears it after opening the first
     * list, so a later reload does not open it again.
     */
    private boolean isQuickSearch = false;
    /**
     * Counts Excel-checkbox changes across every create-list dialog in this fragment's life. Trial
     * users therefore see the demo notice only on the first change.
     */
    int checkBoxClicks = 0;
    @InjectPresenter
    ListsPresenter listsPresenter;
    /**
     * Bound by ButterKnife to the sets info view. Opens the info dialog with the Sets_info key
     * through the child fragment manager.
     */
    @OnClick(R.id.sets_info)
    public void onCardSetsInfoClick() {
        LearnInfoDialogFragment.newInstance("Sets_info").show(getChildFragmentManager(), "CardSetsInfoDialog");
    }

    /**
     * A second injected LangProfileDBHelper. The create and import paths read the current profile
     * through this field, while the deletion and repeat-list code use langProfileDBHelper.
     */
    @Inject
    LangProfileDBHelper langProfileHelper;

    /**
     * Receives subscriptions handed over through addDisposible. onPause clears it and
     * onViewCreated creates it, so addDisposible must not run before onViewCreated.
     */
    private CompositeDisposable mDisp;
    @Inject
    ValidateUtils validateUtils;


    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    SyncHelper syncHelper;

    /**
     * showPublicSetsNotification moves the state from NONE to NEW when the notification is on. NEW
     * then keeps the first branch there taken on later calls.
     */
    enum NotificationState {
        NONE,
        NEW,
        VIEWED
    }

    /**
     * Factory with an empty arguments bundle, so isQuickSearch stays false.
     */
    public static ListsFragment newInstance() {
        ListsFragment fragment = new ListsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory that stores the quick-search flag under IS_QUICK_SEARCH_ARG for onCreateView to
     * read.
     */
    public static ListsFragment newInstance(boolean isQuickSearch) {
        ListsFragment fragment = new ListsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_QUICK_SEARCH_ARG, isQuickSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * State of the picked spreadsheet, shared by the picker callback in onCreate, the create-list
     * dialog and the upload callbacks. The dialog's dismiss listener and onFileUploadError reset
     * the file and its Base64 content.
     */
    File excelFile;
    FileUtils fileUtils;
    String excelBase64;
    /**
     * Refers to the button in the most recent create-list dialog. The picker callback writes the
     * chosen file name into it once it is set.
     */
    TextView btnLoadExcel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered once per fragment instance. The load button in the
        // create-list dialog later calls chooseExcelFile, and the picked URI arrives in this
        // callback.
        fileUtils = new FileUtils();

        fileUtils.registerLauncher(this, uri -> {

                    Timber.d("registerLauncher() -> uri = " + uri + ", path =" + uri.getPath());

                    // Only the display name from getFileNameFromUri reaches the button. Within
                    // this class, excelFile is only tested for null by the save button, and the
                    // upload uses excelBase64, read from the URI content.
                    String fileName = fileUtils.getFileNameFromUri(requireContext(), uri);
                    String path = uri.getPath();
                    // Throws NullPointerException when the URI has no path, before excelFile or
                    // excelBase64 are changed.
                    Objects.requireNonNull(path);
                    excelFile = new File(path);
                    excelBase64 = FileUtils.uriToBase64(requireContext(), uri);

                    // The button exists only after a create-list dialog has been built. Before
                    // that, the chosen name is simply not displayed.
                    if (btnLoadExcel != null) {
                        btnLoadExcel.setText(fileName);
                    }

                }
        );
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_lists, container, false);

        (Memoword.getInstance()).getmAppComponent().inject(this);
        // Views are bound here, but the adapter and listeners are attached later in
        // onLazyInitView, not in this method.
        ButterKnife.bind(this, view);
        listsPresenter.checkNewPublicLists();
        // Without arguments or without the key, isQuickSearch keeps its false default.
        if (getArguments() != null) isQuickSearch = getArguments().getBoolean(IS_QUICK_SEARCH_ARG, false);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new container is made with each new view. onPause only clears it and never replaces
        // it.
        mDisp = new CompositeDisposable();
        // Starts empty. onLazyInitView passes this same object to the adapter.
        memoLists = new ArrayList<>();
    }

    @Override
    public boolean onBackPressedSupport() {
        // A normal back step happens only when the previous fragment is MemowordFragment or
        // RememberFragment. From anywhere else the stack is popped back to MemowordFragment with
        // the false flag, and returning true marks the press as handled.
        if (getPreFragment() instanceof MemowordFragment || getPreFragment() instanceof RememberFragment) {
            return super.onBackPressedSupport();
        }
        popTo(MemowordFragment.class, false);
        return true;

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Falls back to TRIAL when no subscription type is stored. The adapter receives the value
        // once, at construction.
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey(
                "acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL
        );
        adapter = new ListsAdapter(getContext(), memoLists, this, subscriptionType);

        // Fixed size lets RecyclerView skip re-measuring itself when only the item contents
        // change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        downloadBtn.setOnClickListener(this);
        createListBtn.setOnClickListener(this);

        // First load of the lists. Results reach the screen through the ListsInterface callbacks
        // rather than through a return value.
        listsPresenter.getLists();

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change re-filters through the adapter's own Filter, not through
                // filterLists.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Enter hides the keyboard. Returning false leaves the key
                // event to the EditText as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard(editSearch);
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down the list (positive dy) while the search field has focus hides the
                // keyboard. Scrolling up leaves it open.
                if (editSearch.isFocused() && dy > 0) {
                    hideKeyboard(editSearch);
                }
            }
        });

        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(editSearch);
                }
            }
        });

        // Pull-to-refresh asks the presenter to check the server. hideRefreshIndicator stops the
        // spinner when it is called back.
        swipeForRefreshLayout.setOnRefreshListener(() -> listsPresenter.checkServer());
    }

    @Override
    public void onPause() {
        // Clearing disposes the current subscriptions but keeps mDisp usable for later ones. mDisp
        // is recreated only in onViewCreated.
        if (mDisp != null) mDisp.clear();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // Handles the two header buttons registered in onLazyInitView. Any other view id does
        // nothing.
        switch (v.getId()) {
            case R.id.create_list_btn:
                clearDialogs();
                showCreateListDialog();
                break;
            case R.id.download_btn:
                clearDialogs();
                goBackTag = ListsToDownloadFragment.TAG;
                showFragment(ListsToDownloadFragment.newInstance());
                break;
        }
    }

    /**
     * Builds a one-off share dialog for one list. The presenter receives a DialogListener wrapping
     * this dialog, so it can dismiss or show the dialog after the request.
     */
    public void showShareDialog(final String memoListId) {
        if (getActivity() == null) return;


        clearDialogs();

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // When the dialog has no window, the method returns before anything is shown or
        // registered.
        if (dialog.getWindow() == null) return;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_lists, null);
        dialog.setView(dialogView);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        AppCompatCheckBox sendNotification = dialogView.findViewById(R.id.share_notification_check_box);
        CustomEditText shareEmail = dialogView.findViewById(R.id.share_edit_mail);
        DialogListener dialogListener = new DialogListener() {
            @Override
            public void dissmis() {
                dialog.dismiss();
            }

            @Override
            public void show() {
                dialog.show();
            }
        };
        dialogView.findViewById(R.id.share_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLoginEmail also accepts an empty address, so the presenter can be called
                // with an empty email. The loader shown here is closed by showMessage or showArrow
                // when they are called.
                if (checkLoginEmail(shareEmail.getText().toString())) {
                    showLoader();
                    listsPresenter.shareList(memoListId, shareEmail.getText().toString(), sendNotification.isChecked(), dialogListener);
                }
            }
        });

        dialogView.findViewById(R.id.share_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
        addDialog(dialog);
    }

    /**
     * Offers a login. The login button opens the account screen first and then dismisses this
     * dialog; cancel only dismisses it.
     */
    public void showDialogLoginRequired() {
        if (getActivity() == null) return;
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login_required, null);
        dialog.setView(dialogView);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout buttonLogin = dialogView.findViewById(R.id.continue_button_logout);
        LinearLayout buttonCancel = dialogView.findViewById(R.id.cancel_button_logout);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAccountDialog();
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
        addDialog(dialog);
    }

    public void showAccountDialog() {
        // Starts AccountFragment with its flag set to true, popping back to SettingsFragment with
        // the false flag.
        startWithPopTo(AccountFragment.newInstance(true), SettingsFragment.class, false);
    }

    /**
     * Returns false, after a toast, only for a non-empty address that fails validation. For
     * example, "abc" returns false, while an empty string returns true without being validated.
     */
    public boolean checkLoginEmail(String mail) {

        if (!validateUtils.isValidEmail(mail) && !mail.equalsIgnoreCase("")) {

            showMessage(R.string.invalid_email, null);
            return false;
        }

        return true;
    }

    /**
     * Both showMessage overloads ignore the listener and close the current loader, so any message
     * from the presenter also ends the loading state.
     */
    @Override
    public void showMessage(String message, DialogListener dialogListener) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        dismissLoader();
    }

    @Override
    public void showMessage(int resId, DialogListener dialogListener) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
        dismissLoader();
    }

    /**
     * Closes the loader, shows the path arrow, and then closes the dialog through the listener
     * passed along with the request. The listener must therefore be non-null.
     */
    @Override
    public void showArrow(DialogListener dialogListener) {
        dismissLoader();
        showPathArrow();
        dialogListener.dissmis();
    }

    @Override
    public void showLoader() {
        loadingFragment = LoadingFragment.newInstance();
        // Uses the activity's fragment manager, so getActivity must be non-null when the presenter
        // calls this.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        loadingFragment.show(transaction,"load");
    }

    @Override
    public void dismissLoader() {
        // Null until the first showLoader call. Loaders replaced by a later showLoader call are
        // not reached from here.
        if(loadingFragment != null){
            loadingFragment.dismiss();
        }

    }

    @Override
    public void showPublicSetsNotification(boolean isOn) {
        // Because && binds tighter than ||, this branch runs when the state is already NEW, or
        // when isOn is true while the state is NONE. In this branch the state becomes NEW.
        if (isOn && showNotification == NotificationState.NONE || showNotification == NotificationState.NEW) {
            showNotification = NotificationState.NEW;
            ivNotification.setVisibility(View.VISIBLE);
        } else if (showNotification == NotificationState.VIEWED) {
            ivNotification.setVisibility(View.GONE);
        } else {
            ivNotification.setVisibility(View.GONE);
        }
        // This check overwrites whatever visibility the branches above set, so the icon ends up
        // following isOn alone. For example, isOn false with state NEW first shows the icon and
        // then hides it here.
        if (isOn) {
            ivNotification.setVisibility(View.VISIBLE);
        } else {
            ivNotification.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefreshIndicator() {
        swipeForRefreshLayout.setRefreshing(false);
    }

    /**
     * Download screens are also recorded in customBackStack under downloadListFragment. Every
     * target is started through startWithPopTo with this fragment's class and the false flag.
     */
    public void showFragment(BaseSupportFragment fragment) {
        Log.d(TAG, "adding fragment");

        if (fragment instanceof ListsToDownloadFragment)
            customBackStack.addFragment("downloadListFragment", fragment);

        mDelegate.startWithPopTo(fragment, this.getClass(), false);
    }

    /**
     * The latest create-list dialog. Its showing state blocks a second copy, and the import
     * listener and onFileUploaded dismiss it through this field.
     */
    AlertDialog createListDialog;

    private void showCreateListDialog() {
        // Repeated taps while the dialog is showing do not open a second one.
        if (createListDialog != null && createListDialog.isShowing())
            return;

        createListDialog = new AlertDialog.Builder(getActivity()).create();
        createListDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_list, null);
        createListDialog.setView(dialogView);
        createListDialog.setOnShowListener(new OwnShowListener(createListDialog));

        String userName = sharedPreferencesHelper.getStringValueByKey("acc_name");
        // A stored name is prefilled as the author unless it is empty or the anonymous
        // placeholder.
        if (userName != null) {
            if (!userName.equals("") && !userName.equals(AnonymousUserName)) {
                ((EditText) dialogView.findViewById(R.id.author_edit)).setText(userName);
            }
        }

        AppCompatCheckBox checkboxDefault = dialogView.findViewById(R.id.default_list_checkbox);
        // The default-list checkbox always starts unchecked.
        checkboxDefault.setChecked(false);

        EditText editMemoListName = dialogView.findViewById(R.id.list_title);

        var imgLock = (ImageView) dialogView.findViewById(R.id.image_for_checkbox);
        var checkboxLoadFromExcel = (AppCompatCheckBox) dialogView.findViewById(R.id.load_from_excel_file);
        var txtvInfoAboutFile = (TextView) dialogView.findViewById(R.id.txtv_info_about_file);
        btnLoadExcel = (TextView) dialogView.findViewById(R.id.btn_load_excel);
        var scrollView = (ScrollView) dialogView.findViewById(R.id.scrollView);
        var closeButton = (ImageView) dialogView.findViewById(R.id.close_btn);

        dialogView.findViewById(R.id.checkbox_container);


        closeButton.setOnClickListener(v -> {
            createListDialog.dismiss();
        });


        // Assumes TRIAL when nothing is stored. isLimitedAccess covers the two trial variants, and
        // LIMITED is handled by its own branch below.
        var userSubscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        var isLimitedAccess = userSubscriptionType == SubscriptionType.TRIAL || userSubscriptionType == SubscriptionType.TRIAL_EXTENDED;
        // For LIMITED accounts the Excel option shows a lock. Any change to the checkbox opens the
        // limit dialog and unchecks the box again.
        if (userSubscriptionType == SubscriptionType.LIMITED) {
            imgLock.setImageResource(R.drawable.ic_lock);
            checkboxLoadFromExcel.setAlpha(0.8f);
            checkboxLoadFromExcel.setOnCheckedChangeListener((buttonView, isChecked) -> {
                LimitReachedDialogFragment.newInstance(false, false)
                        .show(getChildFragmentManager().beginTransaction(), "LimitReachedDialogFragment");
                checkboxLoadFromExcel.setChecked(false);
            });
        } else {

            imgLock.setImageResource(R.drawable.crown);

            // Trial users who already have a list with source type id 552 among the presenter's
            // savedLists get the same blocking listener as LIMITED users, but with the crown icon.
            var isBadTrial = isLimitedAccess &&
                    (listsPresenter.savedLists.stream().anyMatch(it -> it.getListSourceTypeId() == 552));

            if (isBadTrial) {
                checkboxLoadFromExcel.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    LimitReachedDialogFragment.newInstance(false, false)
                            .show(getChildFragmentManager().beginTransaction(), "LimitReachedDialogFragment");
                    checkboxLoadFromExcel.setChecked(false);
                });
            } else {
                var finalIsLimitedAccess = isLimitedAccess;

                checkboxLoadFromExcel.setOnCheckedChangeListener((buttonView, isChecked) -> {

                    // For trial users the demo notice appears on the first change of the box,
                    // whether that change checks or unchecks it.
                    if (checkBoxClicks == 0 && finalIsLimitedAccess) {
                        checkBoxClicks++;
                        DialogBaseOk dialog = DialogBaseOk.Companion.newInstance(getString(R.string.demo_1_excel));
                        dialog.show(getChildFragmentManager().beginTransaction(), DialogBaseOk.Companion.getTAG());

                    }

                    // The outer test skips the case of an empty title with the box unchecked,
                    // which is exactly what the setChecked(false) below produces. Resetting the
                    // box therefore does not toast a second time.
                    if (editMemoListName.getText().length() > 0 || isChecked) {
                        if (editMemoListName.getText().length() > 0) {
                            // With a title present, checking reveals the file hint and the picker
                            // button, and unchecking hides them again.
                            if (isChecked) {

                                txtvInfoAboutFile.setVisibility(View.VISIBLE);
                                btnLoadExcel.setVisibility(View.VISIBLE);

                                // Posted 50 ms later so it runs after the visibility change.
                                // ScrollView clamps the target y of 1000 to its maximum scroll, so
                                // this reaches the bottom.
                                scrollView.postDelayed(() -> {
                                    scrollView.smoothScrollTo(0, 1000);
                                }, 50);

                            } else {
                                txtvInfoAboutFile.setVisibility(View.GONE);
                                btnLoadExcel.setVisibility(View.GONE);

                            }
                        } else {
                            // Checking without a title is refused. The box is unchecked, the view
                            // scrolls to the top and the title field gets focus.
                            Toast.makeText(requireContext(), "Please specify the set name", Toast.LENGTH_SHORT).show();
                            checkboxLoadFromExcel.setChecked(false);
                            scrollView.scrollTo(0, 0);
                            editMemoListName.requestFocus();
                        }
                    }
                });
            }
        }

        imgLock.setVisibility(View.VISIBLE);

        // Opens the picker registered in onCreate. Its callback fills excelFile, excelBase64 and
        // this button's text.
        btnLoadExcel.setOnClickListener(v -> {
            fileUtils.chooseExcelFile();
        });
        checkboxLoadFromExcel.setChecked(false);


        LinearLayout saveListBtn = dialogView.findViewById(R.id.save_btn);
        saveListBtn.setOnClickListener(v -> {
            // Close the keyboard tab if it is open
            var isClosedKeyboard = false;
            // hideSoftInputFromWindow returns true when it hid a keyboard, so the flag means this
            // tap closed the IME. A missing InputMethodManager also counts as closed, and any
            // exception leaves the flag false.
            try {
                var imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    isClosedKeyboard = imm.hideSoftInputFromWindow(dialogView.getWindowToken(), 0); // hide
                } else {
                    isClosedKeyboard = true;
                }
            } catch (Throwable ignored) {
            }

            // On API 23 and later, the flag is reset to false when the root insets report no
            // visible IME, so the save can go ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // API23
            {
                if (!WindowInsetsCompat.toWindowInsetsCompat(saveListBtn.getRootWindowInsets()).isVisible(WindowInsetsCompat.Type.ime()))
                    isClosedKeyboard = false;
            }

            // When isClosedKeyboard stays true, the tap is used only to close the keyboard and
            // nothing is saved.
            if (!isClosedKeyboard) {
                // With the Excel box checked, a file must have been picked. The import then goes
                // through the presenter, and the dialog stays open until the listener or
                // onFileUploaded dismisses it.
                if (checkboxLoadFromExcel.isChecked()) {
                    if (excelFile == null) {
                        Toast.makeText(requireContext(), "Please select the file or uncheck checkbox", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        importCardListFromExcel(dialogView);
                    }

                } else {
                    // Local creation. On success the search is cleared and the lists reloaded, the
                    // path arrow is shown and the dialog closes; an empty title keeps the dialog
                    // open.
                    if (saveCardList(dialogView)) {
                        updateAdapter();
                        showPathArrow();
                        createListDialog.dismiss();
                    }
                }
            }

        });
        // Every dismissal, whether from the close button, a save or an upload, drops the picked
        // file and asks the presenter to update the lists and then fetch them.
        createListDialog.setOnDismissListener(dialog -> {
            excelFile = null;
            excelBase64 = null;
            listsPresenter.updateLists(() -> listsPresenter.getLists());
        });
        createListDialog.show();
        UIUtils.setDialogFullWidth(getContext(), createListDialog);
        addDialog(createListDialog);
    }

    /**
     * В зависимости от значения изменяет видимость фрейм-контейнера для фрагментов
     * с детальной информацией
     *
     * @param value Значение: true - видимый, false - невидимый
     */
    public void setChildsContainerVisible(boolean value) {
        if (value) {
            listsChildsContainer.setVisibility(View.VISIBLE);
            listsContainer.setVisibility(View.GONE);
        } else {
            listsChildsContainer.setVisibility(View.GONE);
            // Views left in the hidden container are removed, so it starts empty the next time it
            // is shown.
            listsChildsContainer.removeAllViews();
            listsContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds an XLSX import request from the dialog fields and the Base64 file content. It needs a
     * non-empty title and a current language profile; without a profile it returns quietly, before
     * any loader is shown.
     */
    public void importCardListFromExcel(View dialogView) {
        EditText editListTitle = dialogView.findViewById(R.id.list_title);
        EditText editAuthor = dialogView.findViewById(R.id.author_edit);
        EditText editDescription = dialogView.findViewById(R.id.description_edit);
        EditText editAdditionalUrl = dialogView.findViewById(R.id.additional_url);
        AppCompatCheckBox checkboxDefault = dialogView.findViewById(R.id.default_list_checkbox);

        // Only an exactly empty title is rejected, so a title made of spaces passes.
        if (editListTitle.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_list_title_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        String title = StringHelper.capitalizeFirstLetter(editListTitle.getText().toString());
        String author = StringHelper.capitalizeFirstLetter(editAuthor.getText().toString());
        String list_description = StringHelper.capitalizeFirstLetter(editDescription.getText().toString());


        var requestCard = new CardListImportModel();
        requestCard.setMemoListFullName(title);
        requestCard.setNote(list_description);
        requestCard.setAdditionalUrl(RegexUtils.prependHttpsIfNeeded(editAdditionalUrl.getText().toString())); //add https://
        requestCard.setContentBase64(excelBase64);
        requestCard.setFormat("XLSX");


        LangProfileModel profileModel = langProfileHelper.getCurrentProfile();

        if (profileModel == null) {
            return;
        }

        requestCard.setLanguageProfileId(profileModel.getLanguageProfileId());


        showLoader();
        // The listener lets the presenter dismiss or show the create-list dialog again once the
        // import request finishes.
        listsPresenter.createCardListWithImport(requestCard, new DialogListener() {
            @Override
            public void dissmis() {
                createListDialog.dismiss();
            }

            @Override
            public void show() {
                createListDialog.show();
            }
        });

    }


    /**
     * Dismissing runs the dialog's dismiss listener, which clears the file fields and reloads the
     * lists, before the presenter is asked to check the server.
     */
    @Override
    public void onFileUploaded() {
        createListDialog.dismiss();
        listsPresenter.checkServer();
    }

    @Override
    public void onFileUploadError() {
        excelFile = null;
        excelBase64 = null;
        btnLoadExcel.setText(R.string.txtv_choose_file);
    }

    /**
     * Creates a local list with a random UUID and the current profile's language ids, then hands
     * it to the presenter. It returns false only for an empty title, and returns true even when no
     * profile exists and nothing is created.
     */
    public boolean saveCardList(View dialogView) {
        MemoListModel memoListModel = new MemoListModel(true);
        EditText editListTitle = dialogView.findViewById(R.id.list_title);
        EditText editAuthor = dialogView.findViewById(R.id.author_edit);
        EditText editDescription = dialogView.findViewById(R.id.description_edit);
        EditText editAdditionalUrl = dialogView.findViewById(R.id.additional_url);
        AppCompatCheckBox checkboxDefault = dialogView.findViewById(R.id.default_list_checkbox);

        if (editListTitle.getText().toString().equals("")) {
            Toast.makeText(getContext(), getResources().getString(R.string.error_list_title_empty), Toast.LENGTH_SHORT).show();
            return false;
        }

        String title = StringHelper.capitalizeFirstLetter(editListTitle.getText().toString());
        String author = StringHelper.capitalizeFirstLetter(editAuthor.getText().toString());
        String list_description = StringHelper.capitalizeFirstLetter(editDescription.getText().toString());

        memoListModel.setMemoListId(UUID.randomUUID().toString());
        memoListModel.setFullName(title);
        memoListModel.setAuthor(author);
        memoListModel.setNote(list_description);
        memoListModel.setIsDefault(checkboxDefault.isChecked());
        memoListModel.setAdditionalUrl(RegexUtils.prependHttpsIfNeeded(editAdditionalUrl.getText().toString())); //add https://

        LangProfileModel profileModel = langProfileHelper.getCurrentProfile();

        if (profileModel != null) {
            memoListModel.setLanguageProfileId(profileModel.getLanguageProfileId());
            memoListModel.setLanguageFromId(profileModel.getLanguageFromId());
            memoListModel.setLanguageToId(profileModel.getLanguageToId());

            listsPresenter.createCardList(memoListModel);
        }

        return true;
    }

    public void updateCardList(final MemoListModel memoListModel) {
        // The database update and the upload run in that order on a new thread for each call, so
        // the upload follows the local write and the caller is not blocked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                memoListDBHelper.update(memoListModel);
                newSyncHelper.UploadMemoList(memoListModel);
            }
        }).start();
    }

    /**
     * Marks the list as default through the presenter, then clears the search and reloads.
     */
    public void selectStar(String memoListId) {
        listsPresenter.setDefaultList(memoListId);
        updateAdapter();
    }

    private void updateAdapter() {
        // Clearing the search fires the TextWatcher, which resets the adapter filter before the
        // reload starts.
        editSearch.setText("");
        listsPresenter.getLists();
    }

    public void onGetDataList() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Soft-deletes the list by marking it inactive in the database, then uploads just that list.
     * An unknown id does nothing.
     */
    @Override
    public void deleteList(String memoListId, boolean isDeleteCards) {
        MemoListModel model = memoListDBHelper.getByMemoListId(memoListId);
        if (model == null) return;
        model.setIsActive(false);
        memoListDBHelper.update(model);

        showLoader();
        List<MemoListModel> list = new ArrayList<>();
        list.add(model);
        // The upload runs on a new thread and reports back on the main thread. On success the
        // presenter checks the server before the loader closes; on error only the loader closes.
        newSyncHelper.UploadMemoLists(list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        listsPresenter.checkServer();
                        dismissLoader();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoader();
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }


    /**
     * Clears a list's cards in one of two ways: it links them into the profile's default list, or
     * it deactivates cards that belong to no other plain user list. In both cases every link of
     * the cleared list is then deactivated, all collected links are saved in one batch, and the
     * lists are reloaded.
     */
    public void deleteListCards(String memoListId, boolean isMoveToDefault) {
        List<MemoCardModel> cardsToUpdate = new ArrayList<>();
        List<CardToListModel> cardToListToUpdate = new ArrayList<>();

        List<CardToListModel> cardToListForDelete = cardToListDBHelper.getCardsForList(memoListId, true);
        MemoListModel list = memoListDBHelper.getByMemoListId(memoListId);
        // An unknown list id leaves everything untouched.
        if (list == null) return;

        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (isMoveToDefault) { //transfer to default list
            MemoListModel defaultList = memoListDBHelper.getDefaultList(langProfileModel.getLanguageProfileId());
            // Without a default list for the current profile, the method returns before any
            // change.
            if (defaultList == null) return;

            List<CardToListModel> defaultListCards = cardToListDBHelper.getCardsForList(defaultList.getMemoListId(), false);

            // New links are numbered after the default list's current count. For example, with 5
            // cards the first moved card gets position 6 and the next one 7; cards already linked
            // take no position.
            int position = cardToListDBHelper.getListCardsCount(defaultList.getMemoListId()) + 1;
            for (final CardToListModel modelDelete : cardToListForDelete) {
                CardToListModel existed = (CardToListModel) CollectionUtils.find(defaultListCards, new Predicate() {
                    @Override
                    public boolean evaluate(Object object) {
                        return ((CardToListModel) object).getMemoCardId().equals(modelDelete.getMemoCardId());
                    }
                });
                // A card already in the default list is reactivated if it was inactive, not linked
                // a second time.
                if (existed != null) {
                    if (!existed.getIsActive()) {
                        existed.setIsActive(true);
                        cardToListDBHelper.update(existed);
                        cardToListToUpdate.add(existed);
                    }
                } else {
                    CardToListModel newCardToList = new CardToListModel(UUID.randomUUID().toString(), defaultList.getMemoListId(), modelDelete.getMemoCardId(), true, position);
                    position++;
                    cardToListDBHelper.create(newCardToList);
                    cardToListToUpdate.add(newCardToList);
                }
            }
            // Refreshes the default list's stored counts after the moves.
            cardCountHelper.UpdateListCardsCount(defaultList.getMemoListId());
        } else { //delete the cards
            List<String> listIds = new ArrayList<>();
            ArrayList<String> memoCardIds = new ArrayList<>();
            for (CardToListModel model : cardToListForDelete) {
                memoCardIds.add(model.getMemoCardId());
            }
            // Links of the affected cards across all lists, fetched once so the per-card checks
            // below need no further queries.
            List<CardToListModel> cardToListAllModels = cardToListDBHelper.getByCardIds(memoCardIds, true);
            List<MemoListModel> userLists = memoListDBHelper.getLists(langProfileModel.getLanguageProfileId(), true);
            for (final CardToListModel modelDelete : cardToListForDelete) {
                // A card is kept if another list in userLists links to it and that list has a null
                // card type id. Links to lists missing from userLists, or to lists with a card
                // type id, do not keep it. For example, a card also in one such untyped list is
                // skipped.
                boolean isSafeToDelete = true;
                List<CardToListModel> allRelated = new ArrayList<>();
                for (CardToListModel listModel : cardToListAllModels) {
                    if (listModel.getMemoCardId().equals(modelDelete.getMemoCardId())) {
                        allRelated.add(listModel);
                    }
                }
                for (CardToListModel model : allRelated) {
                    final String listId = model.getMemoListId();
                    if (!listId.equals(memoListId)) {
                        MemoListModel userList = (MemoListModel) CollectionUtils.find(userLists, new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                return ((MemoListModel) object).getMemoListId().equals(listId);
                            }
                        });
                        if (userList == null) continue;
                        if (userList.getCardTypeId() == null) {
                            isSafeToDelete = false;
                        }
                    }
                }
                if (!isSafeToDelete) continue;
                // Every link of the card, in any list, is deactivated together with the card
                // itself. The card id goes to MemowordFragment.updateCardsToEdit, and each touched
                // list is recorded once for the count refresh.
                for (CardToListModel model : allRelated) {
                    model.setIsActive(false);
                    cardToListToUpdate.add(model);
                    MemoCardModel memoCard = memoCardDBHelper.getCardById(model.getMemoCardId());
                    memoCard.setIsActive(false);
                    memoCardDBHelper.update(memoCard);
                    cardsToUpdate.add(memoCard);
                    MemowordFragment.updateCardsToEdit(memoCard.getMemoCardId());
                    if (!listIds.contains(model.getMemoListId())) {
                        listIds.add(model.getMemoListId());
                    }
                }
            }
            // Recounts every list that lost a card, including the cleared list itself.
            for (String lId : listIds) {
                cardCountHelper.UpdateListCardsCount(lId);
            }
        }
        // Runs for both branches, so the cleared list's own links always end up inactive.
        for (CardToListModel toListModel : cardToListForDelete) {
            toListModel.setIsActive(false);
            cardToListToUpdate.add(toListModel);
        }
        // One batch write for all collected links. In the move branch this is what deactivates the
        // old links, since new and reactivated links were already saved one by one.
        cardToListDBHelper.update(cardToListToUpdate);
        listsPresenter.getLists();
    }

    /**
     * Moves the given list's cards that are also in the I_KNOW list into the REPEAT list. Their
     * I_KNOW links are deactivated, and each card gets an active REPEAT link, either reactivated
     * or newly created at the next position. The changed links are uploaded, both lists' counts
     * recomputed, and the adapter reloaded from the database.
     */
    @Override
    public void addKnownCardsToRepeatList(String memoListId) {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        // Assumes a current profile exists and that both special lists exist for it.
        MemoListModel repeatList = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), CardListType.REPEAT);
        MemoListModel iKnowList = memoListDBHelper.getByCardType(langProfileModel.getLanguageProfileId(), CardListType.I_KNOW);
        List<CardToListModel> allCards = cardToListDBHelper.getCardsForList(memoListId, true);
        List<CardToListModel> repeatCards = cardToListDBHelper.getCardsForList(repeatList.getMemoListId(), false);
        List<CardToListModel> iKnowCards = cardToListDBHelper.getCardsForList(iKnowList.getMemoListId(), true);

        // Keeps the list's links whose card id also appears among the I_KNOW links. For example, a
        // list with cards A, B and C, where I_KNOW holds B, yields just B.
        List<CardToListModel> toFindRepeat = ListUtils.filter(allCards,
                cardToList -> ListUtils.contains(iKnowCards,
                        model -> cardToList.getMemoCardId().equals(model.getMemoCardId())));

        List<CardToListModel> cardListsToUpdate = new ArrayList<>();
        // Positions continue after the REPEAT list's current count and grow only when a link is
        // newly created.
        int position = cardToListDBHelper.getListCardsCount(repeatList.getMemoListId()) + 1;

        for (final CardToListModel cardToList : toFindRepeat) {
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object object) {
                    return ((CardToListModel) object).getMemoCardId().equals(cardToList.getMemoCardId());
                }
            };
            // One predicate matches by card id in both lists, because a card's links in different
            // lists have different ids.
            CardToListModel repeatCardToList = (CardToListModel) CollectionUtils.find(repeatCards, predicate);
            CardToListModel iKnowCardToList = (CardToListModel) CollectionUtils.find(iKnowCards, predicate);

            if (iKnowCardToList != null) {
                iKnowCardToList.setIsActive(false);
                cardToListDBHelper.update(iKnowCardToList);
                cardListsToUpdate.add(iKnowCardToList);
            }

            if (repeatCardToList != null) {
                if (!repeatCardToList.getIsActive()) {
                    repeatCardToList.setIsActive(true);
                    cardToListDBHelper.update(repeatCardToList);
                    cardListsToUpdate.add(repeatCardToList);
                }
            } else {
                CardToListModel repeatListModel = new CardToListModel(UUID.randomUUID().toString(), repeatList.getMemoListId(), cardToList.getMemoCardId(), true, position);
                cardToListDBHelper.create(repeatListModel);
                cardListsToUpdate.add(repeatListModel);
                position++;
            }
        }

        // Upload failures are only printed. The local database already holds the changes at this
        // point.
        newSyncHelper.UploadMemoCardsToLists(cardListsToUpdate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // The returned models carry the recomputed counts, which are copied into the matching
        // entries of memoLists.
        MemoListModel repeatPart = cardCountHelper.UpdateListCardsCount(repeatList.getMemoListId());
        MemoListModel iKnowPart = cardCountHelper.UpdateListCardsCount(iKnowList.getMemoListId());

        for (MemoListModel memoList : memoLists) {
            if (memoList.getMemoListId().equals(repeatPart.getMemoListId())) {
                memoList.setCountWords(repeatPart.getCountWords());
                memoList.setCountPhrases(repeatPart.getCountPhrases());
                memoList.setTotalCountWords(repeatPart.getTotalCountWords());
            } else if (memoList.getMemoListId().equals(iKnowPart.getMemoListId())) {
                memoList.setCountWords(iKnowPart.getCountWords());
                memoList.setCountPhrases(iKnowPart.getCountPhrases());
                memoList.setTotalCountWords(iKnowPart.getTotalCountWords());
            }
        }
        // This local variable shadows the field, so the adapter gets a fresh database list while
        // the field keeps its patched entries.
        List<MemoListModel> memoLists = memoListDBHelper.getLists(langProfileModel.getLanguageProfileId(), true);

        Timber.d("addKnownCardsToRepeatList() -> adapter.setData()");
        adapter.setData(memoLists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void doUpdateAdapter(final List<MemoListModel> memoListModels) {

        for (MemoListModel memoListModel : memoListModels) {
            Timber.d("doUpdateAdapter() -> " + memoListModel);
        }
        onSyncComplete();

        // The adapter update and the follow-up UI are posted to the RecyclerView, so they run on
        // its UI thread after onSyncComplete.
        recyclerView.post(() -> {
            Timber.d("doUpdateAdapter() -> adapter.setData()");
            // The adapter receives a copy, so later changes to the presenter's list object do not
            // reach it directly.
            ArrayList<MemoListModel> freshList = new ArrayList<>(memoListModels);
            adapter.setData(freshList);
            adapter.notifyDataSetChanged();

            // One-time hint. The flag is read and immediately stored as false, so the swipe demo
            // runs only on the load where it was still true.
            var swipesNotDisplayedBefore =
                    sharedPreferencesHelper.getBooleanValueByKey("is_first_lists_swipe_show");
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_lists_swipe_show", false);

            if (swipesNotDisplayedBefore) {
                // Both indices default to 0, so a missing My Words or difficult list points the
                // demo at the first row, and a later match overrides an earlier one.
                int index_MyWords = 0;
                int index_Difficult = 0;

                // Picks the item with a null card type id and the newest insert date. For example,
                // such items at 2 (older) and 4 (newer) give 4; with none, the demo falls back to
                // the My Words index.
                int index_LastUnassigned = -1;
                long lastInsertDate = -1;
                for (int i = 0; i < memoListModels.size(); i++) {
                    var swipeItem = memoListModels.get(i);
                    if (MyWordsChecker.IsMyWords(swipeItem.getFullName())) {
                        index_MyWords = i;
                    }
                    if (swipeItem.getCardTypeId() == null) {
                        if (swipeItem.getInsertDate().getTime() > lastInsertDate) {
                            lastInsertDate = swipeItem.getInsertDate().getTime();
                            index_LastUnassigned = i;
                        }
                    }

                    if (MyWordsChecker.IsDifficult(swipeItem.getFullName())) {
                        index_Difficult = i;
                    }
                }

                if (index_LastUnassigned == -1) {
                    index_LastUnassigned = index_MyWords;
                }

                showSwipeMenus(index_MyWords, index_Difficult, index_LastUnassigned);
            }

            // Quick search opens the first list's details once, which requires memoListModels to
            // be non-empty. The flag is cleared so later reloads do not reopen it.
            if (isQuickSearch) {
                ListDetailedFragment fragment = ListDetailedFragment.newInstance(memoListModels.get(0).getFullName(), true);
                fragment.setMemoListId(memoListModels.get(0).getMemoListId());
                showFragment(fragment);
                // Saving the model triggers another getLists, which comes back here with
                // isQuickSearch already false.
                updateListModel(memoListModels.get(0));
                isQuickSearch = false;
            }
        });
    }

    /**
     * Plays a timed demo. It opens the end menu of the difficult list's row at 750 ms, scrolls to
     * My Words at 2050 ms and opens its begin menu at 2350 ms, then scrolls to the newest
     * unassigned list at 3950 ms and opens its end menu at 4400 ms. Each menu closes 1300 ms after
     * it opens.
     */
    private void showSwipeMenus(int index_MyWords, int index_Difficult, int index_LastUnassigned) {
        // 1. Sanity checks
        if (adapter == null || adapter.getItemCount() < 2 || recyclerView == null) return;

        recyclerView.postDelayed(() -> {

            // Checked again after the delay, because the data may have changed in the meantime.
            if (adapter.getItemCount() < 2) return;

            // Diff
            try {
                // findViewHolderForAdapterPosition returns null for rows not currently laid out.
                // The surrounding catch swallows the resulting exception, so the rest of the
                // sequence still runs.
                var diffMenu = (ListsAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index_Difficult);

                diffMenu.getSwipeMenu().smoothOpenEndMenu();
                scheduleClose(diffMenu, 1300);
            } catch (Throwable ignored) {
            }

            recyclerView.postDelayed(() -> {
                recyclerView.smoothScrollToPosition(index_MyWords);
                recyclerView.postDelayed(() -> {

                    //MyWords
                    try {
                        var mwMenu = (ListsAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index_MyWords);

                        mwMenu.getSwipeMenu().smoothOpenBeginMenu();
                        scheduleClose(mwMenu, 1300);
                    } catch (Throwable ignored) {
                    }

                    recyclerView.postDelayed(() -> {
                        recyclerView.smoothScrollToPosition(index_LastUnassigned);
                        recyclerView.postDelayed(() -> {

                            //Last card
                            try {
                                var lastMenu = (ListsAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(index_LastUnassigned);

                                lastMenu.getSwipeMenu().smoothOpenEndMenu();
                                scheduleClose(lastMenu, 1300);
                            } catch (Throwable ignored) {
                            }

                        }, 450);
                    }, 1600);

                }, 300);
            }, 1300);
        }, 750);
    }

    private void scheduleClose(ListsAdapter.ViewHolder holder, int delay) {
        // A missing holder or menu is skipped rather than closed.
        if (holder == null || holder.getSwipeMenu() == null) return;
        holder.getSwipeMenu().postDelayed(() -> {
            holder.getSwipeMenu().smoothCloseMenu();
        }, delay);
    }

    @Override
    public void addDisposible(Disposable disposable) {
        // Requires onViewCreated to have created mDisp.
        mDisp.add(disposable);
    }

    public int countListCardsInSpecialList(String memoListId, CardListType cardType) {
        return cardCountHelper.CountListCardsInSpecialList(memoListId, cardType);
    }

    public void filterLists(String searchStr) {
        // Case-insensitive substring match on the name or the note, after trimming. For example, "
        // Verbs " matches "Irregular verbs"; blank input restores memoLists, and null names or
        // notes simply do not match.
        searchStr = searchStr.trim().toLowerCase();
        List<MemoListModel> temp = new ArrayList<>();
        if (searchStr.equals("")) {
            adapter.setData(memoLists);
        } else {
            for (MemoListModel list : memoLists) {
                if (list.getFullName() != null && list.getFullName().toLowerCase().contains(searchStr)
                        || list.getNote() != null && list.getNote().toLowerCase().contains(searchStr)) {
                    temp.add(list);
                }
            }
            adapter.setData(temp);
        }
        adapter.notifyDataSetChanged();
    }

    public void updateData() {
        listsPresenter.getLists();
    }

    public void showListDetailedFragment(String memoListId, String title) {
        ListDetailedFragment listDetailedFragment = ListDetailedFragment.newInstance(title);
        listDetailedFragment.setMemoListId(memoListId);
        showFragment(listDetailedFragment);
    }

    public boolean hasAnyCards(MemoListModel memoModel) {
        // True when the card query grouped by memoCardId returns at least one row for the list.
        List<?> cards = memoCardDBHelper.getGroupedListOfCards(memoModel.getMemoListId(), "memoCardId");
        if (cards.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public void updateListModel(final MemoListModel memoListModel) {
        // Writes the model on the calling thread, then reloads the lists through the presenter.
        memoListDBHelper.update(memoListModel);
        updateData();
    }

}
