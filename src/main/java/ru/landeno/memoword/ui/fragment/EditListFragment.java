/*
 * Shows one word list in a dialog with its title, author, note, extra link and partner block, plus
 * rows of action buttons. newInstance puts the list model into the arguments as JSON, and onCreate
 * parses it back into model. onViewCreated wires the buttons, stores each button's normal colors,
 * then calls showData, which decides which buttons are enabled, fills the fields and enters
 * display mode. A three-value State, set by showEditMode, showNoEditMode and the more button,
 * tells updateBottom whether to show the save button or one of two button rows. Saving writes and
 * uploads the list on a separate thread, and the partner logo downloads on an RxJava io thread
 * whose subscription is held until onDestroyView.
 */
package ru.landeno.memoword.ui.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.MyWordsChecker;
import ru.landeno.memoword.utils.RegexUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubsAndProductIdChecker;

public class EditListFragment extends DialogFragment {

    /**
     * Arguments key for the Gson JSON of the list; newInstance writes it and onCreate reads it.
     */
    private static final String ARG_MODEL_JSON = "arg.MemoListModel";

    /**
     * The three helpers are filled by the app component in onCreate, so they are null before that
     * call.
     */
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;

    /**
     * All bound views are assigned by ButterKnife.bind in onCreateView and are null until then.
     */
    @BindView(R.id.holder_bottom) FrameLayout holderBottom;
    @BindView(R.id.holder_first_three) LinearLayout holderFirstThree;
    @BindView(R.id.holder_second_three) LinearLayout holderSecondThree;
    @BindView(R.id.holder_bottom_buttons) LinearLayout holderBottomButtons;
    @BindView(R.id.more_text_view) TextView tvMore;
    @BindView(R.id.three_dots) TextView tvThreeDots;
    @BindView(R.id.save_button_text) CustomTextView btnApplyText;
    @BindView(R.id.save_btn) LinearLayout btnApply;
    @BindView(R.id.share_btn) LinearLayout btnShare;
    @BindView(R.id.cards_btn) LinearLayout btnCards;
    @BindView(R.id.learn_btn) LinearLayout btnLearn;
    @BindView(R.id.remove_btn) LinearLayout btnRemove;
    @BindView(R.id.repeat_btn) LinearLayout btnRepeat;
    @BindView(R.id.edit_btn) LinearLayout btnEdit;
    @BindView(R.id.more_btn) LinearLayout btnMore;
    @BindView(R.id.close_btn) View closeBtn;
    @BindView(R.id.parent_layout) RelativeLayout vgParent;
    @BindView(R.id.author_edit) EditText editAuthor;
    @BindView(R.id.list_title) EditText editTitle;
    @BindView(R.id.description_edit) EditText editDescription;
    @BindView(R.id.additional_url) EditText editAdditionalUrl;
    @BindView(R.id.list_additional_url) CustomTextView linkAdditionalUrl;
    @BindView(R.id.list_partner_url) CustomTextView partnerUrl;
    @BindView(R.id.list_parent_logo) AppCompatImageView partnerLogo;
    @BindView(R.id.divider_view) View dividerView;
    @BindView(R.id.partner_container) RelativeLayout partnerContainer;

    /**
     * Gets every button action and the onListEdited callback. The click handlers call it directly,
     * so the host must set it before the dialog can be clicked.
     */
    private ListButtonsClickListener listButtonsClickListener;
    /**
     * Holds the partner logo download so that onDestroyView can cancel it along with its callback
     * that writes into partnerLogo.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The model travels as a JSON string, so the dialog works on its own parsed copy. Edits change
     * that copy, which is what the listener later receives.
     */
    public static EditListFragment newInstance(MemoListModel listModel) {
        final EditListFragment dialogFragment = new EditListFragment();

        final Bundle args = new Bundle();
        final Gson gson = new Gson();
        args.putString(ARG_MODEL_JSON, gson.toJson(listModel, MemoListModel.class));
        dialogFragment.setArguments(args);

        return dialogFragment;
    }

    public void setListButtonsClickListener(ListButtonsClickListener listButtonsClickListener) {
        this.listButtonsClickListener = listButtonsClickListener;
    }

    private State state;
    /**
     * Stays null if the arguments or JSON are missing, because the catch in onCreate swallows the
     * failure. showData and the click handlers dereference it, so creation through newInstance is
     * required.
     */
    private MemoListModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onViewCreated, which reads sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);

        // setStyle only takes effect before the dialog is built, which onCreate satisfies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        try {
            String json = getArguments().getString(ARG_MODEL_JSON);
            Gson gson = new Gson();
            model = gson.fromJson(json, MemoListModel.class);
        } catch (Exception mle) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into its dialog
        // window itself.
        final View view = inflater.inflate(R.layout.dialog_changes_list, container, false);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Binding must come before init, since resizeDialog and the animations use bound views.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Sizes the dialog, then starts two endless grey-to-red pulses on the dots label and the more
     * label. Both start at the same moment with the same timing, so they pulse in step.
     */
    public void init() {

        resizeDialog();

        final int colorStart = getResources().getColor(R.color.grey);
        final int colorEnd = getResources().getColor(R.color.dark_red);

        startColorAnimation(colorStart, colorEnd, tvThreeDots, false);
        startColorAnimation(colorStart, colorEnd, tvMore, false);
    }

    /**
     * ObjectAnimator drives the "textColor" property through TextView.setTextColor(int).
     * ArgbEvaluator blends each color channel separately, whereas plain int interpolation would
     * mix the packed ARGB bytes into stray colors. REVERSE with INFINITE makes each 1600 ms leg
     * run from → to → from without end. The reverse flag only swaps the start and end colors. The
     * caller may keep the returned animator to cancel it.
     */
    private ObjectAnimator startColorAnimation(int from, int to, TextView textView, boolean reverse) {

        ObjectAnimator colorFade;
        if (!reverse) {
            colorFade = ObjectAnimator.ofInt(textView, "textColor", from, to);
        } else {
            colorFade = ObjectAnimator.ofInt(textView, "textColor", to, from);
        }
        colorFade.setEvaluator(new ArgbEvaluator());
        colorFade.setRepeatMode(ValueAnimator.REVERSE);
        colorFade.setRepeatCount(ValueAnimator.INFINITE);
        colorFade.setDuration(1600);
        colorFade.setStartDelay(0);
        colorFade.start();

        return colorFade;
    }

    /**
     * -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so each side fills its parent unless the
     * screen exceeds the cap. For example, a 600dp wide screen gets a width of 480dp converted to
     * pixels, while a 400dp phone keeps -1 and fills the width.
     */
    private void resizeDialog() {
        final Configuration configuration = getContext().getResources().getConfiguration();
        int width = -1;
        int height = -1;

        // resizing dialog if screen estate too big
        //   480dp maxWidth
        //   850dp maxHeight
        if (configuration.screenWidthDp > 480) {
            width = (int) DimensUtils.dpToPx(getContext().getResources(), 480);
        }
        if (configuration.screenHeightDp > 850) {
            height = (int) DimensUtils.dpToPx(getContext().getResources(), 850);
        }

        // The cast requires vgParent to sit inside a RelativeLayout, or a ClassCastException
        // follows.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        lp.width = width;
        lp.height = height;
        vgParent.setLayoutParams(lp);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cards and learn clicks reach the listener only when the subscription check passes.
        // Repeat, remove and share go straight through. A button disabled by setEnabled(false)
        // gets no click at all.
        btnCards.setOnClickListener((view1) -> {
            final boolean c = checkSubsAndProductId();
            if (c) {
                listButtonsClickListener.onCardsClick(model);
            }
        });

        btnLearn.setOnClickListener((view1) -> {
            final boolean c = checkSubsAndProductId();
            if (c) {
                listButtonsClickListener.onLearnClick(model);
            }
        });

        btnRepeat.setOnClickListener((view1) -> {
            listButtonsClickListener.onRepeatClick(model);
        });

        btnRemove.setOnClickListener((view1) -> {
            listButtonsClickListener.onRemoveClick(model);
        });

        btnShare.setOnClickListener((view1) -> {
            listButtonsClickListener.onShareClick(model);
        });


        // Must run before showData. setEnabled(false) overwrites the child colors, and saving
        // after that would store the grey as the color to restore.
        saveTextColorToTag(btnCards);
        saveTextColorToTag(btnLearn);
        saveTextColorToTag(btnRepeat);
        saveTextColorToTag(btnRemove);
        saveTextColorToTag(btnShare);
        saveTextColorToTag(btnEdit);

        showData(this.model);

        // mark the edit list dialog as already shown
        if (sharedPreferencesHelper.getBooleanValueByKey("is_first_show_edit_list"))
            sharedPreferencesHelper.saveBooleanValueByKey("is_first_show_edit_list", false);

    }

    /**
     * Uses TRIAL when no subscription type is stored. The click proceeds only if
     * SubsAndProductIdChecker.check returns true for this list.
     */
    private boolean checkSubsAndProductId() {
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        boolean check = SubsAndProductIdChecker.check(subscriptionType, model, getFragmentManager());
        return check;
    }

    @Override
    public void onDestroyView() {
        // clear disposes the logo download but keeps the container usable, unlike dispose. A
        // recreated view can still add a new download through showNoEditMode.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * Keeps the last CustomTextView child and the last ImageView child. It stores the text color
     * as an Integer in the text view's tag and the image tint list, which may be null, in the
     * image view's tag. Buttons missing either child are left untagged.
     */
    private void saveTextColorToTag(LinearLayout button) {
        CustomTextView tvButtonBottom = null;
        ImageView ivButtonBottom = null;
        int count = button.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childView = button.getChildAt(i);
            if (childView instanceof CustomTextView)
                tvButtonBottom = (CustomTextView) childView;
            else if (childView instanceof ImageView)
                ivButtonBottom = (ImageView) childView;
        }

        if (tvButtonBottom != null && ivButtonBottom != null) {
            tvButtonBottom.setTag(tvButtonBottom.getCurrentTextColor());
            ivButtonBottom.setTag(ImageViewCompat.getImageTintList(ivButtonBottom));
        }
    }

    /**
     * Enabling restores colors from the tags that saveTextColorToTag wrote, skipping any null tag.
     * Disabling greys the text and icon with alpha 100 and lays a fainter alpha-48 grey over the
     * background. The button's own enabled flag is set even when the children aren't found.
     */
    private void setEnabled(LinearLayout button, boolean isEnabled) {
        CustomTextView tvButtonBottom = null;
        ImageView ivButtonBottom = null;
        int count = button.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childView = button.getChildAt(i);
            if (childView instanceof ImageView)
                ivButtonBottom = (ImageView) childView;
            else if (childView instanceof CustomTextView)
                tvButtonBottom = (CustomTextView) childView;
        }

        if (tvButtonBottom != null && ivButtonBottom != null) {

            if (isEnabled) {

                if (tvButtonBottom.getTag() != null)
                    tvButtonBottom.setTextColor((Integer) tvButtonBottom.getTag());
                if (ivButtonBottom.getTag() != null)
                    ImageViewCompat.setImageTintList(ivButtonBottom, (ColorStateList) ivButtonBottom.getTag());
                button.setBackgroundColor(Color.TRANSPARENT);

            } else {

                final int colorDisabled = Color.argb(100, 200, 200, 200);
                final ColorStateList disabledImageColorState = ColorStateList.valueOf(colorDisabled);

                ImageViewCompat.setImageTintList(ivButtonBottom, disabledImageColorState);
                tvButtonBottom.setTextColor(colorDisabled);
                button.setBackgroundColor(Color.argb(48, 200, 200, 200));

            }
        }

        button.setEnabled(isEnabled);
    }

    /**
     * Sets the button rules from this.model and the text from memoListModel; both are the same
     * object whether called from onViewCreated or after a save. A list counts as local, and so
     * editable, only when it has no original list id and no card type id, and MyWordsChecker does
     * not report its name.
     */
    private void showData(MemoListModel memoListModel) {

        boolean b;

        if (this.model.getOriginalListId() != null)
            b = false;
        else if (this.model.getCardTypeId() != null)
            b = false;
        else if (MyWordsChecker.IsMyWords(this.model.getFullName()))
            b = false;
        else
            b = true;

        final boolean isListLocal = b;
        // The handler captures this call's isListLocal; each later showData call replaces it.
        btnEdit.setOnClickListener((view) -> {
            if (isListLocal)
                showEditMode(this.model);
        });


        // Default lists and card-type lists can't be removed.
        final boolean isNotEditable = this.model.getIsDefault() || (this.model.getCardTypeId() != null);

        // Lists with a card type id get sharing disabled; all others get it enabled.
        if (this.model.getCardTypeId() != null) {
            setEnabled(btnShare, false);
        } else {
            final boolean c = MyWordsChecker.IsMyWords(this.model.getFullName());
            setEnabled(btnShare, true);
        }

        setEnabled(btnRemove, !isNotEditable);

        // Repeat is disabled only for the REPEAT, DIFFICULT and ALL_CARDS card types; lists with
        // no card type keep it enabled.
        if (this.model.getCardTypeId() != null &&
                (this.model.getCardTypeId() == CardListType.REPEAT.getValue() ||
                        this.model.getCardTypeId() == CardListType.DIFFICULT.getValue() ||
                        this.model.getCardTypeId() == CardListType.ALL_CARDS.getValue())) {
            setEnabled(btnRepeat, false);
        } else {
            setEnabled(btnRepeat, true);
        }
        setEnabled(btnEdit, isListLocal);

        editTitle.setText(memoListModel.getFullName());

        // A null author or the fixed placeholder name shows as an empty field. Saving copies the
        // field text as it stands, so an untouched field then stores an empty string.
        if (memoListModel.getAuthor() == null || memoListModel.getAuthor().equals("Аноним")) {
            editAuthor.setText("");
        } else {
            editAuthor.setText(memoListModel.getAuthor());
        }

        editDescription.setText(memoListModel.getNote());
        editAdditionalUrl.setText(memoListModel.getAdditionalUrl());

        // Always ends in display mode, which also resets state to DISPLAY_1 and the bottom to the
        // first button row.
        showNoEditMode(memoListModel);

        closeBtn.setOnClickListener((view) -> {
            dismiss();
        });
    }

    /**
     * Sets the EDIT state, which hides the button rows and shows the save button. It unlocks the
     * text fields and swaps the link text for the editable URL field. The partner logo, divider
     * and name are hidden, but not their container.
     */
    private void showEditMode(MemoListModel memoListModel) {
        state = State.EDIT;
        updateBottom();

        editTitle.setEnabled(true);
        editAuthor.setEnabled(true);
        editDescription.setEnabled(true);

        editAdditionalUrl.setVisibility(View.VISIBLE);
        linkAdditionalUrl.setVisibility(View.GONE);

        partnerLogo.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        partnerUrl.setVisibility(View.GONE);
        btnApplyText.setText(R.string.dialog_create_list_save);
        // Copies the fields into the model and passes the URL through
        // RegexUtils.prependHttpsIfNeeded. It then starts the background save and redraws at once
        // through showData, which returns to display mode without waiting for the database.
        btnApply.setOnClickListener((view) -> {

            memoListModel.setFullName(editTitle.getText().toString());
            memoListModel.setAuthor(editAuthor.getText().toString());
            memoListModel.setNote(editDescription.getText().toString());
            memoListModel.setAdditionalUrl(RegexUtils.prependHttpsIfNeeded(editAdditionalUrl.getText().toString()));
            updateCardList(memoListModel);
            showData(memoListModel);

        });

    }


    private void showNoEditMode(MemoListModel memoListModel) {
        state = State.DISPLAY_1;
        updateBottom();

        editTitle.setEnabled(false);
        editAuthor.setEnabled(false);
        editDescription.setEnabled(false);

        editAdditionalUrl.setVisibility(View.GONE);

        // A null or empty URL hides the link entirely.
        if (memoListModel.getAdditionalUrl() != null && !memoListModel.getAdditionalUrl().equals("")) {

            linkAdditionalUrl.setText(memoListModel.getAdditionalUrl());
            linkAdditionalUrl.setVisibility(View.VISIBLE);

            linkAdditionalUrl.setOnClickListener((view) -> {
                // resolveActivity avoids an ActivityNotFoundException when no app handles the URI.
                // The getActivity check skips the click once the fragment is detached.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(memoListModel.getAdditionalUrl()));
                if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null)
                    startActivity(intent);
            });

        } else {
            linkAdditionalUrl.setVisibility(View.GONE);
        }

        // The partner block is hidden only when both the partner name and the partner URL are
        // empty; either one alone shows it.
        if ((memoListModel.getPartnerName() == null || memoListModel.getPartnerName().equals("")) &&
                (memoListModel.getPartnerUrl() == null || memoListModel.getPartnerUrl().equals(""))) {
            partnerContainer.setVisibility(View.GONE);
        } else {
            partnerContainer.setVisibility(View.VISIBLE);
            // This visibility is overridden below: a logo hides the name, and no logo shows the
            // name view even when the name is empty.
            if (memoListModel.getPartnerName() != null && !memoListModel.getPartnerName().equals("")) {
                partnerUrl.setText(memoListModel.getPartnerName());
                partnerUrl.setVisibility(View.VISIBLE);
            }
            if (memoListModel.getPartnerUrl() != null && !memoListModel.getPartnerUrl().equals("")) {
                partnerContainer.setOnClickListener((view) -> {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(memoListModel.getPartnerUrl()));
                    if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null)
                        startActivity(intent);
                });
            }

            if (this.model.getPartnerLogo() != null && !this.model.getPartnerLogo().equals("")) {
                // Only the first "/" is removed before the path is appended to the fixed API base.
                // For example, "/logos/a.png" becomes "logos/a.png".
                final String logoUrl = "https://app.example/api/mobile/v10/" + this.model.getPartnerLogo().replaceFirst("/", "");

                Log.d("FDSFDF", "FDSDF: " + logoUrl);
                dividerView.setVisibility(View.VISIBLE);
                try {
                    // the logo is served as Base64-encoded image data
                    Disposable f = Flowable.just(new URL(logoUrl))
                            .map(u -> {
                                // Runs on the io scheduler. It reads the whole body one byte at a
                                // time, which BufferedInputStream keeps cheap, into a memory
                                // buffer. The stream is closed by try-with-resources and the
                                // connection by finally, and any IOException goes to the error
                                // consumer.
                                HttpURLConnection con = (HttpURLConnection) u.openConnection();
                                try (BufferedInputStream bis = new BufferedInputStream(con.getInputStream())) {
                                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                                    int result = bis.read();
                                    while (result != -1) {
                                        buf.write((byte) result);
                                        result = bis.read();
                                    }
                                    return buf;
                                } finally {
                                    con.disconnect();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((buff) -> {

                                // The body is Base64 text, decoded here into image bytes. Caching
                                // is off, so every display decodes again. Decode or load failures
                                // show the placeholder drawable.
                                final RequestOptions options = new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true)
                                        .error(R.drawable.partner_logo_placeholder);
                                Glide.with(getContext())
                                        .load(Base64.decode(buff.toByteArray(), 0))
                                        .apply(options)
                                        .listener(new RequestListener<Drawable>() {
                                            // Both callbacks return false, so Glide still does its
                                            // default handling: it sets the image on success and
                                            // the error drawable on failure.
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                Log.e("mLog", "error of loading image", e);
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                return false;
                                            }
                                        })
                                        .into(partnerLogo);

                            }, (error) -> {
                                Log.e("logoLoader", "error while displaying remote picture: " + error.getMessage(), error);
                            });
                    // Registered so that onDestroyView cancels a download still in flight.
                    compositeDisposable.add(f);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }


                // The logo view becomes visible at once and stays empty until Glide delivers the
                // image. With a logo, the partner name is hidden.
                partnerLogo.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                partnerUrl.setVisibility(View.GONE);
            } else {
                partnerLogo.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                partnerUrl.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Switches between DISPLAY_1 and DISPLAY_2; from EDIT it goes to DISPLAY_1. Only the bottom
     * area changes here, and the text fields keep whatever enabled state they had.
     */
    @OnClick(R.id.more_btn)
    void onMoreClick() {

        if (state == State.EDIT) {
            state = State.DISPLAY_1;
        } else if (state == State.DISPLAY_1) {
            state = State.DISPLAY_2;
        } else if (state == State.DISPLAY_2) {
            state = State.DISPLAY_1;
        }

        updateBottom();
    }

    /**
     * EDIT shows the save button, DISPLAY_1 the first button row and DISPLAY_2 the second.
     */
    private void updateBottom() {
        switch (state) {
            case EDIT:
                showButtonApply();
                break;
            case DISPLAY_1:
                showBottomButtons(false);
                break;
            case DISPLAY_2:
                showBottomButtons(true);
                break;
        }
    }

    private void showButtonApply() {
        holderBottomButtons.setVisibility(View.GONE);
        btnApply.setVisibility(View.VISIBLE);
    }

    /**
     * false shows the first three buttons, true the second three; the save button is hidden either
     * way.
     */
    private void showBottomButtons(boolean menuVisibility) {
        Log.d("menuVisibility", String.valueOf(menuVisibility));
        holderBottomButtons.setVisibility(View.VISIBLE);
        btnApply.setVisibility(View.GONE);
        if (!menuVisibility) {
            holderFirstThree.setVisibility(View.VISIBLE);
            holderSecondThree.setVisibility(View.GONE);
        } else {
            holderFirstThree.setVisibility(View.GONE);
            holderSecondThree.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs the database update, then the upload, then onListEdited, in that order on a new thread.
     * The listener is therefore called off the main thread and must switch threads itself before
     * touching views.
     */
    public void updateCardList(MemoListModel memoListModel) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                memoListDBHelper.update(memoListModel);
                newSyncHelper.UploadMemoList(memoListModel);
                listButtonsClickListener.onListEdited(memoListModel);
            }
        }).start();
    }

    private enum State {
        EDIT, DISPLAY_1, DISPLAY_2
    }

    /**
     * Each callback receives the dialog's parsed copy of the list.
     */
    public interface ListButtonsClickListener {

        void onCardsClick(MemoListModel memoListModel);

        void onLearnClick(MemoListModel memoListModel);

        void onRepeatClick(MemoListModel memoListModel);

        void onRemoveClick(MemoListModel memoListModel);

        void onShareClick(MemoListModel memoListModel);

        void onListEdited(MemoListModel memoListModel);

    }

}
