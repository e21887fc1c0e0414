/*
 * Backs a RecyclerView of word-card sets available for download. setData or clearAndAddAll fill
 * the filtered list that getItemCount and onBindViewHolder read, while the full list is kept for
 * the filter that getFilter returns. Each row shows a cost badge chosen from its loaded, shared,
 * free or paid state, and tapping a row opens a detail dialog built by showBuyListDialog. That
 * dialog fetches an optional partner logo in the background. Its buy button weighs subscription
 * type, stored download counters and price to start a download through the presenter, open a
 * purchase through the fragment, or show a limit dialog. setShowDialogListener must be called
 * before the buy and subscription paths that use showDialogListener.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.filtre.ListToDownloadFilter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.interfaces.ShowDialogListener;
import ru.landeno.memoword.model.DayLoadedSets;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.viewmodel.MemoListViewModel;
import ru.landeno.memoword.presenter.ListsToDownloadPresenter;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.CardPreviewDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.FreeLimitSetsDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.FreeSetsDialogFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.SetNotAllowedDialogFragment;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class ListsToDownloadAdapter extends RecyclerView.Adapter<ListsToDownloadAdapter.ViewHolder> implements Filterable {
    private final String TAG = ListsToDownloadAdapter.class.getSimpleName();
    /**
     * Price text that marks a set as free. Both the row and the dialog compare it with equals
     * against the model's price, so any other price text is treated as paid.
     */
    private final String freeListMarker = "Бесплатно";

    /**
     * Both injected fields are set by the inject call at the start of the constructor and are null
     * before it. The preferences helper holds the per-day JSON record that the buy button writes
     * and the loaded_sets_count value it reads.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    /**
     * Contains full list
     */
    private List<MemoListViewModel> list;
    /**
     * Contains filtered list
     */
    private List<MemoListViewModel> filteredList = new ArrayList<>();
    private Context context;
    /**
     * The four badge backgrounds are loaded once in initColors and are reused for every row and
     * dialog, rather than loading new Drawables per view.
     */
    private Drawable loadBackground;
    private Drawable freeBackground;
    private Drawable shareBackground;
    private Drawable paidBackground;
    private ListsToDownloadPresenter presenter;
    private ListsToDownloadFragment fragment;
    private ShowDialogListener showDialogListener;
    /**
     * Set the first time a trial user with zero loaded sets is shown the free-sets dialog. It
     * lives only in this adapter instance and is not persisted, so a new adapter shows that dialog
     * again.
     */
    private boolean limitPopUpWasShown = false;

    /**
     * Injection runs first so the injected helpers exist before any other use. The filtered list
     * starts empty because the freshly created full list is empty. context must be assigned before
     * initColors, which reads resources through it.
     */
    public ListsToDownloadAdapter(Context context, ListsToDownloadPresenter presenter, ListsToDownloadFragment fragment) {
        Memoword.getInstance().getmAppComponent().inject(this);
        this.context = context;
        this.list = new ArrayList<>();
        Log.d("addAll", "constructor");
        if (filteredList.size() == 0) {
            filteredList.addAll(list);
        }
        this.presenter = presenter;
        this.fragment = fragment;
        initColors();
    }

    /**
     * Replaces the visible rows with the given objects, which must be a collection of
     * MemoListViewModel. The cast does not check element types, so a wrong element only fails
     * later, when onBindViewHolder reads it. No notify call is made here.
     */
    public void clearAndAddAll(Object objects) {
        filteredList.clear();
        Log.d("addAll", "clearAndAddAll");
        filteredList.addAll((Collection<? extends MemoListViewModel>) objects);
    }

    /**
     * Resources.getDrawable(int) loads each badge once. A missing drawable id would throw here,
     * during construction.
     */
    private void initColors() {
        paidBackground = context.getResources().getDrawable(R.drawable.cost_background);
        freeBackground = context.getResources().getDrawable(R.drawable.cost_background_free);
        shareBackground = context.getResources().getDrawable(R.drawable.cost_background_share);
        loadBackground = context.getResources().getDrawable(R.drawable.cost_background_loaded);
    }

    /**
     * Keeps memoLists itself, not a copy, as the full list handed to the filter. Its items are
     * copied into the filtered list so both start out equal. No notify call is made here.
     */
    public void setData(List<MemoListViewModel> memoLists) {
        this.list = memoLists;
        filteredList.clear();
        Log.d("addAll", "setData");
        filteredList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_lists_to_download, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows come from the filtered list, the same list getItemCount measures, so position is
        // always in range for it.
        final MemoListViewModel model = filteredList.get(position);
        holder.titleView.setText(model.getFullName());
        holder.titleView.setTag(model.getProductId());
        holder.subTitleView.setText(model.getNote());
        // A null author is cleared explicitly so a recycled holder does not keep the previous
        // row's author text.
        if (model.getAuthor() != null) {
            holder.authorView.setText(model.getAuthor());
        } else {
            holder.authorView.setText("");
        }
        holder.cardsCountView.setText(String.valueOf(model.getCardsCount()));
        holder.cardsWordsCountView.setText(String.valueOf(model.getWordsCount()));
        holder.cardsPhrasesCountView.setText(String.valueOf(model.getPhrasesCount()));
        // The crown is hidden first and re-shown only in the premium free branch, so a recycled
        // holder cannot carry a crown over from another row.
        holder.crownImageView.setVisibility(View.GONE);
        // Badge rules are checked in order: loaded beats everything, then a non-public set shows
        // as shared, then the free marker, and anything else shows the price text. For example, a
        // loaded free set shows the loaded badge. A public premium set priced with the marker and
        // with product id 8 shows the free badge plus the crown. The same set with another product
        // id shows the free badge without the crown.
        if (model.isLoaded()) {
            holder.costView.setBackground(loadBackground);
            holder.costView.setText(R.string.is_loaded_list);
        } else if (!model.isPublic()) {
            holder.costView.setBackground(shareBackground);
            holder.costView.setText(R.string.shared_list);
        } else if (model.getPrice() != null && model.getPrice().equals(freeListMarker)) {
            if (model.isPremium() && model.getProductId() == 8) {
                holder.costView.setBackground(freeBackground);
                holder.costView.setText(R.string.free_list);
                holder.crownImageView.setVisibility(View.VISIBLE);
            } else {
                holder.costView.setBackground(freeBackground);
                holder.costView.setText(R.string.free_list);
            }
        } else {
            holder.costView.setBackground(paidBackground);
            holder.costView.setText(model.getPriceTypeText());
        }
        holder.costView.setTag(model.getAndroidItemId());
        // Each bind installs a fresh listener that captures this row's model and replaces the
        // listener from any earlier bind. A MalformedURLException from building the logo URL is
        // only printed, and in that case no dialog is shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showBuyListDialog(model);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and shows the detail dialog for one set. The dialog owns a CompositeDisposable
     * holding the logo download. Clearing it on dismiss, on close or on a buy tap cancels that
     * work so no result is delivered into a closed dialog. The exception comes from new URL, which
     * runs eagerly when the Flowable is built.
     */
    private void showBuyListDialog(final MemoListViewModel model) throws MalformedURLException {
        AlertDialog.Builder builder;
        final AlertDialog dialog;
        LayoutInflater inflater;
        ImageButton buyButton;
        ImageButton previewButton;


        builder = new AlertDialog.Builder(context);

        dialog = builder.create();

        // The window background is made transparent so only the inflated layout's own background
        // shows around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dialog_buy_list, null);

        dialog.setView(dialogView);
        final CompositeDisposable compositeDisposable = new CompositeDisposable();
        // Dismissal by any route, including back or tapping outside, also cancels a pending logo
        // download.
        dialog.setOnDismissListener(d -> compositeDisposable.clear());
        final CustomTextView titleView = (CustomTextView) dialogView.findViewById(R.id.list_title);
        final CustomTextView authorView = (CustomTextView) dialogView.findViewById(R.id.list_author);
        final CustomTextView descriptionView = (CustomTextView) dialogView.findViewById(R.id.list_description);
        final CustomTextView additionalUrlView = (CustomTextView) dialogView.findViewById(R.id.list_additional_url);
        final CustomTextView partnerNameView = (CustomTextView) dialogView.findViewById(R.id.list_partner_url);
        final AppCompatImageView partnerLogoView = (AppCompatImageView) dialogView.findViewById(R.id.list_parent_logo);
        final RelativeLayout partnerContainer = (RelativeLayout) dialogView.findViewById(R.id.partner_container);
        final CustomTextView numberDetailsView = (CustomTextView) dialogView.findViewById(R.id.list_number_details);
        final ImageView crownView = (ImageView) dialogView.findViewById(R.id.crown_iv);
        final CustomTextView costView = (CustomTextView) dialogView.findViewById(R.id.cost);
        buyButton = (ImageButton) dialogView.findViewById(R.id.buy_btn);
        previewButton = (ImageButton) dialogView.findViewById(R.id.preview_btn);
        // Preview opens the card preview for this set's memo list id through the fragment's
        // manager, on top of this dialog.
        previewButton.setOnClickListener(v ->
                CardPreviewDialogFragment.newInstance(model.getMemoListId()).show(fragment.getFragmentManager().beginTransaction(),
                        "CardPreviewDialogFragment"));
        titleView.setText(model.getFullName());
        authorView.setText(context.getText(R.string.dialog_buy_list_author) + " " + (model.getAuthor() != null ? model.getAuthor() : ""));
        descriptionView.setText(model.getNote());
        numberDetailsView.setText(context.getString(R.string.dialog_buy_list_number_format, model.getCardsCount(), model.getWordsCount(), model.getPhrasesCount()));
        // The extra link is shown only when the URL is non-empty. On a tap it opens only if some
        // activity resolves the VIEW intent, so a device without a browser does nothing instead of
        // throwing ActivityNotFoundException.
        if (model.getAdditionalUrl() != null && !model.getAdditionalUrl().equals("")) {
            final String url = model.getAdditionalUrl();
            additionalUrlView.setText(url);
            additionalUrlView.setVisibility(View.VISIBLE);
            additionalUrlView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (fragment != null) {
                        if (browserIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                            fragment.startActivity(browserIntent);
                        }
                    }
                }
            });
        } else {
            additionalUrlView.setVisibility(View.GONE);
        }
        // The partner block is hidden only when both name and URL are null or empty. Otherwise it
        // is shown, and the name line is shown if a name exists.
        if ((model.getPartnerName() == null || model.getPartnerName().equals(""))
                && (model.getPartnerUrl() == null || model.getPartnerUrl().equals(""))) {
            partnerContainer.setVisibility(View.GONE);
        } else {
            partnerContainer.setVisibility(View.VISIBLE);

            if (model.getPartnerName() != null && !model.getPartnerName().equals("")) {
                partnerNameView.setText(model.getPartnerName());
                partnerNameView.setVisibility(View.VISIBLE);
            }
            if (model.getPartnerUrl() != null && !model.getPartnerUrl().equals("")) {
                // The whole partner block becomes the link. It reads the partner URL from the
                // model at tap time and applies the same resolve check before starting the
                // activity.
                partnerContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getPartnerUrl()));
                        if (fragment != null) {
                            if (browserIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                                fragment.startActivity(browserIntent);
                            }
                        }
                    }
                });
            }

            // replaceFirst takes a regex and removes the first slash, so a logo path like
            // /img/a.png becomes img/a.png and joins the base path without a double slash.
            if (model.getPartnerLogo() != null && !model.getPartnerLogo().equals("")) {
                String url = "https://api.wordcards.example/api/mobile/v10/" + model.getPartnerLogo().replaceFirst("/", "");
                Log.d("FDSFDF", "FDSDF: " + url);
                // The chain opens the connection and reads the whole body into memory one byte at
                // a time on the io scheduler. It disconnects in finally even when reading fails,
                // then hands the buffer to the main thread for display.
                compositeDisposable
                        .add(Flowable
                                .just(new URL(url))
                                .map(urls -> (HttpURLConnection) urls.openConnection())
                                .map(urlConnection -> {
                                    try (BufferedInputStream in = new BufferedInputStream(urlConnection.getInputStream())) {
                                        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                        int inByte;
                                        while ((inByte = in.read()) != -1)
                                            baos.write((byte) inByte);
                                        return baos;
                                    } finally {
                                        urlConnection.disconnect();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(byteArrayOutputStream -> {
                                    // Memory and disk caching are both off, so each opening of the
                                    // dialog downloads and decodes the logo again. The error
                                    // drawable covers image data Glide cannot decode.
                                    // Base64.decode throws IllegalArgumentException on malformed
                                    // text, which RxJava routes to the error consumer below, and
                                    // that consumer logs it.
                                    final RequestOptions options = new RequestOptions()
                                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                                            .skipMemoryCache(true)
                                            .error(R.drawable.partner_logo_placeholder);
                                    // the server returns the logo as Base64 text
                                    Glide
                                            .with(dialogView.getContext())
                                            .load(Base64.decode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT))
                                            .apply(options)
                                            .listener(new RequestListener<Drawable>() {
                                                // Both callbacks return false so Glide still does
                                                // its own handling: setting the error drawable on
                                                // failure and the image on success.
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    Log.e("mLog", "error of loading image", e);
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    return false;
                                                }
                                            })
                                            .into(partnerLogoView);
                                }, throwable -> Log.e("jdoe42", "error while displaying remote picture: " + throwable.getMessage(), throwable)));
                // The logo view replaces the name as soon as the request is started, before any
                // bytes arrive. If loading fails, the placeholder shows instead of the name.
                partnerLogoView.setVisibility(View.VISIBLE);
                partnerNameView.setVisibility(View.GONE);
            } else {
                partnerLogoView.setVisibility(View.GONE);
                partnerNameView.setVisibility(View.VISIBLE);
            }
        }
        // The dialog badge follows different rules from the row. Non-public is checked first, and
        // being loaded only swaps in the loaded background while keeping the share, free or price
        // text. For example, a loaded paid set shows its price text on the loaded background. The
        // crown here appears for any premium free set, whatever its product id.
        if (!model.isPublic()) {
            costView.setText(R.string.share);
            final Drawable errorDrawable = model.isLoaded() ? loadBackground : shareBackground;
            costView.setBackground(errorDrawable);
        } else if (model.getPrice().equals(freeListMarker)) {
            if (model.isPremium()) {
                costView.setText(R.string.free_list);
                final Drawable errorDrawable = model.isLoaded() ? loadBackground : freeBackground;
                costView.setBackground(errorDrawable);
                crownView.setVisibility(View.VISIBLE);
            } else {
                costView.setText(R.string.free_list);
                final Drawable errorDrawable = model.isLoaded() ? loadBackground : freeBackground;
                costView.setBackground(errorDrawable);
            }
        } else {
            costView.setText(model.getPriceTypeText());
            final Drawable errorDrawable = model.isLoaded() ? loadBackground : paidBackground;
            costView.setBackground(errorDrawable);
        }

        ((ImageView) dialogView.findViewById(R.id.close_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compositeDisposable.clear();
                dialog.dismiss();
            }
        });

        // presenter.isLoaded is asked once, when the dialog is built. A set that is already
        // downloaded gets a buy button that only shows a message.
        if (presenter.isLoaded(model)) {
            buyButton.setOnClickListener(v -> {
                compositeDisposable.clear();
                fragment.showMessage(R.string.dialog_buy_already_downloaded);
            });
        } else {
            // Each buy tap first cancels the logo fetch, then walks the checks below. Every branch
            // that starts a download records the time, calls buyList, pops the back stack and
            // dismisses the dialog, in that order.
            buyButton.setOnClickListener(v -> {
                compositeDisposable.clear();
                DayLoadedSets dayLoadeSet;
                String saveSetFromday;
                int loadedSetsCount;
                if (presenter.checkInternetConnection()) {
                    SubscriptionType subscriptionType = presenter.getSubscriptionType();
                    dayLoadeSet = new DayLoadedSets();
                    Log.d("ListsToDownloadAdapter", new Gson().toJson(model));
                    // Only sets with product id 8 are subject to the per-day record. Its count is
                    // enforced here only for PARTNER subscriptions.
                    if (model != null && model.getProductId() != null) {
                        if (model.getProductId() == 8) {
                            // The daily record is stored as JSON. A record from an earlier day is
                            // replaced by a fresh one and saved, so the limit restarts daily. When
                            // nothing is stored, the fresh DayLoadedSets created above is kept and
                            // is not saved yet.
                            saveSetFromday = sharedPreferencesHelper.getStringValueByKey("day_loaded_sets_count");
                            if (saveSetFromday != null) {
                                dayLoadeSet = new Gson().fromJson(saveSetFromday, DayLoadedSets.class);
                                if (!dayLoadeSet.isToday()) {
                                    dayLoadeSet = new DayLoadedSets();
                                    sharedPreferencesHelper.saveStringValueByKey("day_loaded_sets_count", new Gson().toJson(dayLoadeSet));
                                }
                                // Over the daily limit, a PARTNER user gets the free-sets dialog
                                // with true and the tap stops there, leaving the detail dialog
                                // open.
                                if (dayLoadeSet.isOverLimit() && subscriptionType == SubscriptionType.PARTNER) {
                                    FreeSetsDialogFragment.newInstance(true).show(fragment.getFragmentManager().beginTransaction(), "FreeSetsDialogFragment");
                                    return;
                                }
                            }
                        }
                    }
                    Log.d("ListsToDownloadAdapter", new Gson().toJson(dayLoadeSet));
                    // A null price counts as free here, unlike in the badge logic.
                    if (model.getPrice() == null || model.getPrice().equals(freeListMarker)) {
                        if (!model.isPremium()) {
                            // Trial gating, traced: with loaded_sets_count at 0, the first tap
                            // shows the free-sets dialog, sets the flag and returns. A second tap
                            // in the same adapter, with the flag set and the count still 0, falls
                            // through to download. A count of 1 or more shows the limit dialog
                            // instead.
                            if (subscriptionType == SubscriptionType.TRIAL_EXTENDED || subscriptionType == SubscriptionType.TRIAL) {
                                loadedSetsCount = sharedPreferencesHelper.getIntValueByKey("loaded_sets_count");
                                if (loadedSetsCount == 0 && !limitPopUpWasShown) {
                                    limitPopUpWasShown = true;
                                    FreeSetsDialogFragment.newInstance(false).show(fragment.getFragmentManager().beginTransaction(), "FreeSetsDialogFragment");
                                    return;
                                } else if (loadedSetsCount >= 1) {
                                    FreeLimitSetsDialogFragment.newInstance().show(fragment.getFragmentManager().beginTransaction(), "FreeLimitSetsDialogFragment");
                                    return;
                                } else {
                                    showLoader();
                                }
                            } else {
                                // An ADS subscriber gets the cannot-load dialog, with the
                                // watch-advertising button visible, and the detail dialog closes.
                                if (subscriptionType == SubscriptionType.ADS) {
                                    showLoadSetNotAllowed(true, dialog, model);
                                    dialog.dismiss();
                                    return;

                                }
                                showLoader();
                            }
                            // This free non-premium path never touches the daily record, so such
                            // downloads do not count toward it.
                            presenter.saveLastDownloadedSetTime(System.currentTimeMillis());

                            presenter.buyList(model.getMemoListId(), null, "");
                            presenter.removeFromBackStack();


                            dialog.dismiss();

                        } else {
                            // Non-public premium sets download without any subscription or counter
                            // checks.
                            if (!model.isPublic()) {
                                showLoader();
                                presenter.saveLastDownloadedSetTime(System.currentTimeMillis());

                                presenter.buyList(model.getMemoListId(), null, "");
                                presenter.removeFromBackStack();


                                dialog.dismiss();
                            } else {
                                // LIMITED and ADS subscribers are refused through
                                // showDialogListener. The detail dialog stays open because no
                                // dismiss follows.
                                if (subscriptionType == SubscriptionType.LIMITED || subscriptionType == SubscriptionType.ADS) {
                                    showDialogListener.showDialog(SetNotAllowedDialogFragment.newInstance());
                                } else {
                                    // Trial users get the same first-popup and limit gating as
                                    // above. A download that passes it also counts toward the
                                    // daily record.
                                    if (subscriptionType == SubscriptionType.TRIAL_EXTENDED
                                            || subscriptionType == SubscriptionType.TRIAL) {
                                        loadedSetsCount = sharedPreferencesHelper.getIntValueByKey("loaded_sets_count");

                                        if (loadedSetsCount == 0 && !limitPopUpWasShown) {
                                            limitPopUpWasShown = true;
                                            FreeSetsDialogFragment.newInstance(false).show(fragment.getFragmentManager().beginTransaction(), "FreeSetsDialogFragment");
                                            return;
                                        }
                                        if (loadedSetsCount >= 1) {
                                            FreeLimitSetsDialogFragment.newInstance().show(fragment.getFragmentManager().beginTransaction(), "FreeLimitSetsDialogFragment");
                                            return;
                                        }
                                        showLoader();
                                        // The daily record is incremented and saved before the
                                        // download starts. A record restored from an earlier day
                                        // was already reset above, so the count starts fresh.
                                        dayLoadeSet.increaseCount();
                                        sharedPreferencesHelper.saveStringValueByKey("day_loaded_sets_count", new Gson().toJson(dayLoadeSet));
                                        presenter.saveLastDownloadedSetTime(System.currentTimeMillis());
                                        presenter.buyList(model.getMemoListId(), null, "");
                                        presenter.removeFromBackStack();
                                        dialog.dismiss();
                                        return;

                                    }

                                    // All remaining subscription types download directly and count
                                    // toward the daily record.
                                    showLoader();
                                    dayLoadeSet.increaseCount();
                                    sharedPreferencesHelper.saveStringValueByKey("day_loaded_sets_count", new Gson().toJson(dayLoadeSet));
                                    presenter.saveLastDownloadedSetTime(System.currentTimeMillis());
                                    presenter.buyList(model.getMemoListId(), null, "");
                                    presenter.removeFromBackStack();
                                    dialog.dismiss();


                                }
                            }
                        }
                    } else {
                        // Paid path: a null product id becomes 0 before it is passed to the
                        // fragment's purchase. The static buySubscription flag on the fragment is
                        // cleared first, so the purchase is treated as a set purchase rather than
                        // a subscription.
                        int id = model.getProductId() == null ? 0 : model.getProductId();
                        ListsToDownloadFragment.buySubscription = false;

                        fragment.purchaseOfProductIds(id, model.getMemoListId());
                        presenter.removeFromBackStack();
                        dialog.dismiss();
                    }
                } else {
                    // Without a connection nothing is bought. The loader is dismissed in case one
                    // is showing, and the detail dialog stays open.
                    fragment.showMessage(R.string.internet_unable);
                    dismissLoader();
                }
            });
        }

        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);
    }

    /**
     * Shows the cannot-load dialog. reshowAds makes the watch-advertising button visible, and
     * otherwise the layout decides its visibility. OK only closes this dialog, while the
     * subscription button hands off to openSubscriptionFlow.
     */
    public void showLoadSetNotAllowed(boolean reshowAds, AlertDialog parent, final MemoListViewModel model) {
        final AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        final View dialogView = inflater.inflate(R.layout.dialog_cannot_load_set, null);
        dialog.setView(dialogView);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        LinearLayout watch_advertising_btn = (LinearLayout) dialogView.findViewById(R.id.watch_advertising_button);
        LinearLayout subscription_without_Advertising_btn = (LinearLayout) dialogView.findViewById(R.id.subscription_without_advertising_button);
        LinearLayout Oks_btn = (LinearLayout) dialogView.findViewById(R.id.oks_button);
        if (reshowAds) {
            watch_advertising_btn.setVisibility(View.VISIBLE);
        }
        Oks_btn.setOnClickListener(v -> {
            dialog.dismiss();

        });
        subscription_without_Advertising_btn.setOnClickListener(v -> {
            openSubscriptionFlow(presenter.getUserEmail(), dialog);


        });
        dialog.show();
        UIUtils.setDialogFullWidth(context, dialog);

    }

    /**
     * Hands a new ChangeSubscriptionDialog to showDialogListener, then dismisses the given dialog.
     * showDialogListener must already be set.
     */
    void openSubscriptionFlow(String userEmail, AlertDialog dialog) {
        ChangeSubscriptionDialog changeSubscriptionDialog = ChangeSubscriptionDialog.newInstance();
        showDialogListener.showSubscriptionDialog(changeSubscriptionDialog);
        dialog.dismiss();
    }


    /**
     * The loader wrappers forward to the fragment, which owns the loading indicator.
     */
    private void showLoader() {
        fragment.showLoader();
    }

    private void dismissLoader() {
        fragment.dissmisLoader();
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Each call builds a new filter over the full list, not the filtered one, so every query
     * searches all sets. The filter is given this adapter so it can push results back.
     */
    @Override
    public Filter getFilter() {
        return new ListToDownloadFilter(this, list);
    }

    /**
     * Required before the buy paths and openSubscriptionFlow, which call showDialogListener
     * directly.
     */
    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }


    /**
     * Looks each row's views up once at inflation, so binding a recycled row needs no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView titleView, subTitleView, authorView, cardsCountView, cardsWordsCountView, cardsPhrasesCountView, costView;
        ImageView crownImageView;

        public ViewHolder(View v) {
            super(v);
            titleView = (CustomTextView) v.findViewById(R.id.title);
            subTitleView = (CustomTextView) v.findViewById(R.id.subtitle);
            authorView = (CustomTextView) v.findViewById(R.id.list_author);
            cardsCountView = (CustomTextView) v.findViewById(R.id.cards_count);
            cardsWordsCountView = (CustomTextView) v.findViewById(R.id.cards_with_words_count);
            cardsPhrasesCountView = (CustomTextView) v.findViewById(R.id.cards_with_phrases_count);
            costView = (CustomTextView) v.findViewById(R.id.cost);
            crownImageView = (ImageView) v.findViewById(R.id.crown_iv);
        }
    }
}
