/*
 * Screen that lists downloadable word lists, lets the user search them, and buys lists or a
 * subscription through Google Play billing. Loading starts in onLazyInitView, where the
 * presenter's checkServer is called. The presenter answers through setData, showMessage, the
 * loader calls and the dialog callbacks. Before the adapter shows the lists, setData fills in Play
 * prices from a product cache. A purchase goes from purchaseSuccess to performPurchase and the
 * billing processor, then returns in onProductPurchased. There the static buySubscription flag
 * picks the subscription path or the single-list path. onSyncComplete then leaves the screen.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.ListsToDownloadAdapter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.interfaces.ILocalPurchase;
import ru.landeno.memoword.helpers.interfaces.ShowDialogListener;
import ru.landeno.memoword.model.viewmodel.MemoListViewModel;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter;
import ru.landeno.memoword.presenterinterface.ListsToDownloadInterface;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.UIUtils;

public class ListsToDownloadFragment extends BaseFragment implements ListsToDownloadInterface,
        InAppBillingProcessor.IBillingHandler, ILocalPurchase, ShowDialogListener {

    /**
     * Public, static and non-final, so any code can read or reassign this tag.
     */
    public static String TAG = "ListsToDownloadFragment";

    private ListsToDownloadAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.prev_card_arrow)
    ImageView back_arrow;
    @BindView(R.id.search_edit)
    EditText editSearch;
    @BindView(R.id.progress_wait)
    ProgressBar progressBar;
    @BindView(R.id.loading_description_text_view)
    TextView tvLoadingDescription;

    private LoadingFragment loader;
    @Inject
    InAppBillingProcessor billingProcessor;

    @InjectPresenter
    ListsToDownloadPresenter listsToDownloadPresenter;

    @Inject
    CustomBackStack customBackStack;
    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;
    /**
     * Stays null until the first non-empty setData, and filterLists returns early while it is
     * null.
     */
    List<MemoListViewModel> lists;
    private boolean isCustomBack = false;
    private MvpAppCompatDialogFragment changeSubscriptionDialog;
    /**
     * Maps Play product ids (each list's android item id) to their details. Only non-null lookups
     * are stored, so an id that failed to load is queried again on the next update.
     */
    HashMap<String, ProductDetails> cachedMarketProducts = new HashMap<>();
    private String goBackTag = null;
    private String listId;
    // Флаг покупки подписки
    public static boolean buySubscription = false;

    @ProvidePresenter
    ListsToDownloadPresenter provideListsToDownloadPresenter() {
        // Moxy calls this through the presenter binder. The presenter gets this fragment as its
        // view.
        return new ListsToDownloadPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("purchase", "onAttach");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.d("purchase", "onHiddenChanged");
        super.onHiddenChanged(hidden);
    }

    public static ListsToDownloadFragment newInstance() {
        ListsToDownloadFragment fragment = new ListsToDownloadFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.mem_card_info)
    public void onListToDownloadInfoClick() {
        LearnInfoDialogFragment learnInfoDialogFragment = LearnInfoDialogFragment.newInstance("Upload_info");
        learnInfoDialogFragment.show(getChildFragmentManager(), "ListToDownloadDialog");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger must fill billingProcessor, customBackStack and marketReceiptDBHelper here,
        // before onResume, because that is where billingProcessor is first used.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lists_to_download, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "downloadListFragment" entry is dropped from the custom back stack before navigating
        // away, so the screen is not offered as a back target again.
        back_arrow.setOnClickListener(v -> {
            customBackStack.removeFragment("downloadListFragment");
            goBack();
        });
        // The spinner and loading text stay up until setData, showMessage or dissmisLoader hides
        // them.
        progressBar.setVisibility(View.VISIBLE);
        tvLoadingDescription.setVisibility(View.VISIBLE);
        // Opening this screen marks the lists-screen notification as seen.
        ListsFragment.showNotification = ListsFragment.NotificationState.VIEWED;
    }

    /**
     * When isCustomBack is set, the previous fragment is restored with pop(). Otherwise this
     * fragment is replaced by a fresh ListsFragment.
     */
    private void goBack() {
        if (isCustomBack) {
            pop();
        } else {
            startWithPop(ListsFragment.newInstance());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The billing processor routes its callbacks (onProductPurchased, onBillingError) to this
        // fragment from now until onDestroy detaches it.
        billingProcessor.attachBillingProcessor(this);
    }

    @Override
    public void onDestroy() {
        billingProcessor.detachBillingProcessor();
        super.onDestroy();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the presenter and this fragment, which also implements ILocalPurchase
        // and ShowDialogListener, so rows can start purchases and open dialogs.
        adapter = new ListsToDownloadAdapter(getContext(), listsToDownloadPresenter, this);
        adapter.setShowDialogListener(this);
        if (listsToDownloadPresenter.checkInternetConnection()) {
            // Initial load: product id 0, an empty list id and false. purchaseOfProductIds uses
            // the same call with true. Offline, only a toast is shown and the spinner is hidden.
            listsToDownloadPresenter.checkServer(0, "", false);
        } else {
            showMessage(R.string.internet_unable);
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        String hint = editSearch.getHint().toString();
        // The tag examples are appended to the existing hint, for instance "Search" becomes
        // "Search #A1 #A2 #B1 #IT #TOEFL ++".
        editSearch.setHint(hint + " #A1 #A2 #B1 #IT #TOEFL ++");
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs the adapter's own Filter on the full text, not filterLists.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editSearch.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of Enter hides the keyboard. Returning false lets the EditText still
            // handle the key itself.
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard(editSearch);
            }
            return false;
        });
    }


    private void setUpInfos(String email) {
        // The email typed in the empty-list dialog goes to the presenter for a login check.
        listsToDownloadPresenter.checkLoginEmail(email);
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        // Returning true consumes the back press, so goBack decides where to go.
        return true;
    }

    /**
     * Matches the trimmed, lower-cased query against each list's full name or note,
     * case-insensitively. Null fields simply don't match. For example, " A1 " becomes "a1" and
     * keeps lists whose name or note contains "a1". An empty query restores the whole list.
     */
    public void filterLists(String query) {
        if (lists == null) {
            return;
        }
        String queryHint = query.trim().toLowerCase();
        List<MemoListViewModel> newList = new ArrayList<>();
        if (queryHint.equals("")) {
            adapter.setData(lists);
        } else {
            for (MemoListViewModel item : lists) {
                if ((item.getFullName() != null && item.getFullName().toLowerCase().contains(queryHint)) ||
                        item.getNote() != null && item.getNote().toLowerCase().contains(queryHint)) {
                    newList.add(item);
                }
            }
            adapter.setData(newList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * For every list with an android item id, fetches the Play product details once into
     * cachedMarketProducts, then writes the formatted one-time price into the list. Lists without
     * an id keep their price unchanged.
     */
    private void updateProductsFromMarket() {
        for (MemoListViewModel list : lists) {
            if (list.getAndroidItemId() != null) {
                String item_id = list.getAndroidItemId();
                Log.d("updateProducts", "Item id is " + item_id);
                if (!cachedMarketProducts.containsKey(item_id)) {
                    ProductDetails marketProduct =
                            billingProcessor.getProductDetails(item_id);
                    if (marketProduct != null) {
                        cachedMarketProducts.put(item_id, marketProduct);
                    }
                }
                if (cachedMarketProducts.containsKey(item_id)) {
                    try {

                        ProductDetails productDetails =
                                cachedMarketProducts.get(item_id);
                        Log.d("Details", "Item id is " + productDetails);
                        // A product without one-time offer details throws a NullPointerException
                        // here. It is caught below, printed, and that list's price is left
                        // unchanged.
                        String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        if (price.startsWith("RUB")) {
                            // Ruble prices drop the first four characters and gain a ruble sign at
                            // the end, for example "RUB 199.00" becomes "199.00 ₽".
                            price = price.substring(4) + " " + "\u20bd";
                        }
                        list.setPrice(price);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    @Override
    public void setData(List<MemoListViewModel> lists) {
        // An empty result shows the email dialog instead of the list. Its dismiss listener leaves
        // the screen unless the user applied an email.
        if (lists.size() == 0) {
            progressBar.setVisibility(View.GONE);
            tvLoadingDescription.setVisibility(View.GONE);
            showSendDialog();
        } else {
            // The update is posted to the RecyclerView's queue, so the list field, the price
            // lookup and the adapter refresh run together on the UI thread.
            recyclerView.post(() -> {
                this.lists = lists;
                updateProductsFromMarket();
                adapter.setData(this.lists);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                tvLoadingDescription.setVisibility(View.GONE);
            });

        }
    }

    /**
     * Does nothing when the fragment has no context. The one-element array lets the click lambda
     * change a flag that the dismiss lambda reads, because lambdas can only capture effectively
     * final variables.
     */
    private void showSendDialog() {
        if (getContext()!=null) {
            final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            final boolean[] applied = {false};
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View view = inflater.inflate(R.layout.dialog_empty_list_to_download, null);

            dialog.setView(view);
            dialog.setOnShowListener(new OwnShowListener(dialog));
            final CustomEditText emailEditText = view.findViewById(R.id.infos_edit_email);
            LinearLayout btnApply = view.findViewById(R.id.apply_btn_infos);
            btnApply.setOnClickListener(v -> {
                applied[0] = true;
                // When getText() is null, no email is sent, but applied is already true, so
                // closing still won't navigate back.
                if (emailEditText.getText() != null) {
                    setUpInfos(emailEditText.getText().toString());
                }
                dialog.dismiss();
            });
            View close = view.findViewById(R.id.close_btn);
            close.setOnClickListener(v -> dialog.dismiss());

            // Runs on every way of closing: apply, the close button, or back. Only closing without
            // apply hides the loader and navigates back.
            dialog.setOnDismissListener(dialog1 -> {
                customBackStack.removeFragment("downloadListFragment");
                if (!applied[0]) {
                    dissmisLoader();
                    goBack();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showLoader() {
        if (getActivity() != null) {
            // Runs on the UI thread, so callers on any thread may use it. The dialog is kept in
            // loader for dissmisLoader and onSyncComplete.
            getActivity().runOnUiThread(() -> {
                LoadingFragment f = LoadingFragment.newInstance();
                Bundle args = new Bundle();
                args.putBoolean("bright_dialog", true);
                f.setArguments(args);
                if (getFragmentManager() != null) {
                    // Without a fragment manager, the dialog is not shown but is still stored in
                    // loader.
                    f.show(getFragmentManager().beginTransaction(), "loading");
                }
                loader = f;
                progressBar.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void dissmisLoader() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    // Only a resumed dialog is dismissed. Exceptions from dismiss are printed and
                    // ignored, and the spinner is hidden in either case.
                    if (loader != null && loader.isResumed()) {
                        loader.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void backWithReason() {
        goBack();
    }

    @Override
    public void onSyncComplete() {
        // The sync may end after the fragment is detached; then nothing is done.
        final android.app.Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Navigation happens only when a loader exists, that is after showLoader ran. Without
            // one, the sync completion is ignored.
            LoadingFragment frag = loader;
            if (frag != null){
                try {
                    if (frag.isVisible()) {
                        frag.dismiss();
                    }
                    // After a subscription purchase the flag is cleared and this screen is
                    // reopened fresh. Otherwise the user goes to the lists screen.
                    if (buySubscription) {
                        buySubscription = false;
                        startWithPop(ListsToDownloadFragment.newInstance());
                    } else {
                        startWithPop(ListsFragment.newInstance());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void showMessage(String msg) {
        // A null message is ignored and leaves the spinner as it is.
        if(msg==null) return;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            tvLoadingDescription.setVisibility(View.GONE);
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int msg) {
        // Same as the String version, but takes a string resource id and accepts no null.
        Toast.makeText(getContext(), getResources().getString(msg), Toast.LENGTH_SHORT).show();
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            tvLoadingDescription.setVisibility(View.GONE);
        }

    }

    /**
     * Called for a list row: the server check runs with true, the product id and the list id.
     * Offline, only the message is shown.
     */
    public void purchaseOfProductIds(int productId, String listId) {
        if (listsToDownloadPresenter.checkInternetConnection()) {
            listsToDownloadPresenter.checkServer(productId, listId,  true);
        } else {
            showMessage(R.string.internet_unable);
        }
    }


    @Override
    public void purchaseSuccess(int position, String listId) {
        // The list id is stored before the purchase flow so onProductPurchased can read it back
        // through getListId and attach the receipt to that list.
        this.listId = listId;
        listsToDownloadPresenter.findKeyByProductId(position);
    }

    @Override
    public void localPurchase() {
        listsToDownloadPresenter.loadLists();
    }

    @Override
    public void performPurchase(String keyProduct) {
        // Launches the Play purchase flow with this key. The result arrives later in
        // onProductPurchased.
        billingProcessor.purchase(getActivity(), keyProduct);
    }

    @Override
    public void removeFragment() {
        startWithPop(ListsFragment.newInstance());
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    @Override
    public void onProductPurchased(String productId, @Nullable Purchase purchaseData) {
        Log.d("purchase", "ListsToDownloadsFragment onProductPurchased");
        // A callback without purchase data does nothing. The purchase token serves as the order id
        // in both branches.
        if (purchaseData != null) {
            if (ListsToDownloadFragment.buySubscription) {
                Log.d("listId", "buySubscription listId = " + getListId());
                String orderId = purchaseData.getPurchaseToken();
                Date datePayment = new Date(purchaseData.getPurchaseTime());
                // The subscription receipt is saved directly through the helper, with true and no
                // list id. It is then reported with an empty first argument and this fragment,
                // consumed, and the subscription dialog is closed if one was shown.
                marketReceiptDBHelper.saveReceipt(orderId, true, null, productId, datePayment);
                listsToDownloadPresenter.apiPurchase("", orderId, productId, this);
                billingProcessor.consumePurchase(orderId);
                if (changeSubscriptionDialog != null) {
                    changeSubscriptionDialog.dismiss();
                }
            }
            else {
                Log.d("listId", "!buySubscription listId = " + getListId()+" productId: "+productId);
                String orderIdList = purchaseData.getPurchaseToken();
                Date datePaymentList = new Date(purchaseData.getPurchaseTime());

                // The list receipt goes through the presenter with false and the stored list id.
                // The list purchase is then reported and the purchase consumed.
                listsToDownloadPresenter.saveReceipt(orderIdList, false, getListId(), productId, datePaymentList);
                listsToDownloadPresenter.buyListUpdated(getListId(), orderIdList, productId);
                billingProcessor.consumePurchase(orderIdList);
            }
        }
    }



    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onBillingError(int errorCode) {
        // A billing failure only hides the loader. No message is shown here.
        dissmisLoader();
    }

    @Override
    public void releaseBillingProcessor() {

    }

    public void showDialogLoginRequired(AlertDialog dialog) {
        // The dialog is built only when a context exists, and shown only when its window is not
        // null.
        if (getContext() != null) {
            final AlertDialog dialogLogin = new AlertDialog.Builder(getContext()).create();
            if (dialogLogin.getWindow() != null) {
                dialogLogin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                final View view = inflater.inflate(R.layout.dialog_login_required, null);
                dialogLogin.setView(view);
                dialogLogin.setOnShowListener(new OwnShowListener(dialogLogin));
                LinearLayout btnContinue = view.findViewById(R.id.continue_button_logout);
                LinearLayout btnCancel = view.findViewById(R.id.cancel_button_logout);
                // Continue opens the account screen, then closes both the caller's dialog (if
                // given) and this one.
                btnContinue.setOnClickListener(u -> {
                    showAccountDialog();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialogLogin.dismiss();

                });
                btnCancel.setOnClickListener(u -> dialogLogin.dismiss());
                dialogLogin.show();
                // The width is adjusted after show(), once the dialog's window exists.
                UIUtils.setDialogFullWidth(getContext(), dialogLogin);
            }

        }
    }

    public void showAccountDialog() {
        // Opens AccountFragment, created with true, while popping the stack back to
        // SettingsFragment.
        startWithPopTo(AccountFragment.newInstance(true), SettingsFragment.class, false);
    }

    @Override
    public void onSuccess() {
        // onSuccess starts a sync, which later ends in onSyncComplete. onFailure just reloads the
        // lists.
        listsToDownloadPresenter.startSync();
    }

    @Override
    public void onFailure() {
        listsToDownloadPresenter.loadLists();
    }

    public boolean isCustomBack() {
        return isCustomBack;
    }

    public void setCustomBack(boolean customBack) {
        isCustomBack = customBack;
    }

    /**
     * The argument must be a ChangeEmailFragment, or the cast throws ClassCastException. This
     * fragment becomes its listener before it is registered with addDialog and shown.
     */
    @Override
    public void showChangeEmailDialog(MvpAppCompatDialogFragment changeEmail) {
        ((ChangeEmailFragment) changeEmail).setShowDialogListener(this);
        addDialog(changeEmail);
        changeEmail.show(getFragmentManager(), "change_email_dialog");
    }

    @Override
    public void showSubscriptionDialog(MvpAppCompatDialogFragment changeSubscription) {
        // The reference is kept so onProductPurchased can close the dialog after a subscription
        // purchase.
        changeSubscriptionDialog = changeSubscription;
        changeSubscriptionDialog.show(getFragmentManager().beginTransaction(), "changeSubscriptionDialog");
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment dialog) {
        dialog.show(getFragmentManager().beginTransaction(), "Dialog");
    }

    /**
     * Consent dialog that cannot be cancelled by the back key or an outside touch. It closes only
     * through its three buttons.
     */
    @Override
    public void showRequireConsentDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view = inflater.inflate(R.layout.dialog_consent, null);
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout btnAgree = view.findViewById(R.id.agree_button);
        LinearLayout btnCancel = view.findViewById(R.id.cancel_button);
        View btnClose = view.findViewById(R.id.close_btn);
        CustomTextView tvInfo = view.findViewById(R.id.info_text_3);
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance()); // Make HTML link clickable
        tvInfo.setClickable(true);
        // The separator-marked part of the info text is underlined, coloured and made clickable. A
        // tap opens the privacy policy page in the browser.
        UIUtils.highlightTextBySeparator(tvInfo, (text, index, length) -> {
            text.setSpan(new UnderlineSpan(), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(
                    getContext().getResources(),
                    R.color.login_font_color,
                    null)), index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.appodeal.com/home/privacy-policy/"));
                    startActivity(browserIntent);
                }
            }, index, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        });

        // Agree closes the dialog and saves the personal-ads agreement. Cancel closes it and
        // offers the subscription dialog instead. Close only dismisses.
        btnAgree.setOnClickListener(v -> {
            dialog.dismiss();
            listsToDownloadPresenter.savePersonalAdsAgreement();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            showSubscriptionDialog(ChangeSubscriptionDialog.newInstance());
        });
        btnClose.setOnClickListener(view1 -> dialog.dismiss());

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }
}
