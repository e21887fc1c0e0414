/*
 * Builds the flip-card pages of a ViewPager from the static list SavedData.map of GuessViewModel
 * entries, one page per entry, and keeps each page in step with that list. The text placed on each
 * side and which listen button is hidden both depend on RememberFragment.guessCardMode,
 * SavedData.round and whether the page position is even. A tap on a page flips it only once its
 * card is answered; otherwise a hint dialog is shown a limited number of times. Pages are tagged
 * with their position in the last container seen, so flipTheCard and resetCardsFlip can find them
 * later. Edits go through the fragment's dialogs, and updateCard then redraws the page stored in
 * currentPage.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.viewmodel.GuessViewModel;
import ru.landeno.memoword.ui.fragment.GuessFragment;
import ru.landeno.memoword.ui.fragment.GuessFragment.SavedData;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class GuessAdapter extends PagerAdapter {
    /**
     * Used only by the error log in clearRunnableCallbacks.
     */
    private final String TAG = "GuessAdapter";

    private final GuessFragment mFragment;

    /**
     * One set of touch coordinates is shared by all pages: ACTION_DOWN stores the start and
     * ACTION_UP or ACTION_CANCEL stores the end, and the two are compared to tell a tap from a
     * drag.
     */
    private Float downX = 0f;
    private Float downY = 0f;
    private Float upX = 0f;
    private Float upY = 0f;

    /**
     * Info icon shown when the card has a non-empty note; imageInfo below is shown otherwise, as
     * chosen in setNoteIcon.
     */
    private Drawable imageInfoExists;

    private Drawable imageInfo;

    /**
     * Holds the per-key counter that limits how often showDialogChooseAnswerFirst shows its
     * dialog.
     */
    private final SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Container from the most recent instantiateItem call. It is null until the first page is
     * built, and flipTheCard and resetCardsFlip do nothing while it is null.
     */
    private ViewGroup viewContainer;

    /**
     * Text-setup runnables posted by setTextCardWithMode that have not run yet. Each one removes
     * itself when it runs, and clearRunnableCallbacks cancels and drops the rest.
     */
    private final List<Runnable> pendingTextSetups = new ArrayList<>();

    /**
     * Card elevation read from resources. The touch handler sets it to zero before a flip, and the
     * flip listener restores it on API 21 and above.
     */
    float elevation = 0;

    /**
     * Page whose edit or note dialog was opened last. updateCard reads it, so updateCard must only
     * run after one of those dialogs has been opened.
     */
    View currentPage;

    /**
     * Resources are loaded before injection and before the preferences helper is created; the
     * adapter keeps the fragment for its dialogs, speech and gesture thresholds.
     */
    public GuessAdapter(GuessFragment mFragment, Context context) {
        this.mFragment = mFragment;
        loadResources(context);
        Memoword.getInstance().getmAppComponent().inject(this);
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    private void loadResources(Context context) {
        this.elevation = context.getResources().getDimension(R.dimen.card_view_elevation);
        imageInfoExists = ContextCompat.getDrawable(context, R.drawable.info_exist);
        imageInfo = ContextCompat.getDrawable(context, R.drawable.info);
    }


    @Override
    public int getCount() {
        // The pager shows no pages while SavedData holds no data; otherwise it shows one page per
        // entry.
        if (SavedData.hasData()) {
            return SavedData.map.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is its own key, because instantiateItem returns the inflated view itself.
        return view == o;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup viewContainer, int position) {
        // keep the model index inside the list bounds
        int index = position;
        // Clamps the list index while the pager position is kept for the tag and for parity. For
        // example, with 5 entries, position 5 maps to index 4, and the next check catches any
        // larger position.
        if (position == SavedData.map.size()) {
            index = position - 1;
        }
        if (index >= SavedData.map.size()) {
            index = SavedData.map.size() - 1;
        }
        GuessViewModel viewModel = SavedData.map.get(index);
        final View itemView = LayoutInflater.from(viewContainer.getContext())
                .inflate(R.layout.learn_card_flip, viewContainer, false);
        EasyFlipView flipView = itemView.findViewById(R.id.easyFlipView);
        // The tag is the pager position, not the clamped index; flipTheCard and resetCardsFlip
        // look pages up by this value.
        itemView.setTag(position);
        CardView frontCard = itemView.findViewById(R.id.card_learn);
        CardView backCard = itemView.findViewById(R.id.card_learn_back);
        ImageView editBtnBack = itemView.findViewById(R.id.edit_btn_back);
        ImageView editBtn = itemView.findViewById(R.id.edit_btn);
        ImageView infoBtn = itemView.findViewById(R.id.info_btn);
        ImageView infoBtnBack = itemView.findViewById(R.id.info_btn_back);
        ImageView listenBtnBack = itemView.findViewById(R.id.listen_btn_back);
        ImageView listenBtn = itemView.findViewById(R.id.listen_btn);
        CustomTextView text = itemView.findViewById(R.id.learn_text_back);
        CustomTextView text2 = itemView.findViewById(R.id.learn_text);

        // Parity decides which text goes on which side in MIX_MODE and COMPLEX_MODE, both here and
        // in setTextCardWithMode.
        boolean even = position % 2 == 0;
        editBtn.setOnTouchListener(null);
        editBtnBack.setOnTouchListener(null);
        // Edit and info buttons appear on both sides only after the card is answered.
        editBtnBack.setVisibility(viewModel.isAnsweredBase() ? View.VISIBLE : View.GONE);
        infoBtnBack.setVisibility(viewModel.isAnsweredBase() ? View.VISIBLE : View.GONE);
        editBtn.setVisibility(viewModel.isAnsweredBase() ? View.VISIBLE : View.GONE);
        infoBtn.setVisibility(viewModel.isAnsweredBase() ? View.VISIBLE : View.GONE);
        // Base visibility is set first: needShowSpeakBtns can hide both listen buttons, and
        // changeListenVisible then may hide one more by mode; neither step ever shows a button.
        listenBtnBack.setVisibility(View.VISIBLE);

        listenBtn.setVisibility(viewModel.isAnsweredBase() ? View.VISIBLE : View.GONE);
        if (!mFragment.needShowSpeakBtns()) {
            listenBtnBack.setVisibility(View.INVISIBLE);
            listenBtn.setVisibility(View.INVISIBLE);
        }


        changeListenVisible(even, listenBtn, listenBtnBack);

        // Each listen button is enabled exactly when it ended up visible after the steps above.
        if(listenBtnBack.getVisibility() == View.VISIBLE){
            listenBtnBack.setEnabled(true);
        }else{
            listenBtnBack.setEnabled(false);
        }

        if(listenBtn.getVisibility() == View.VISIBLE){
            listenBtn.setEnabled(true);
        }else {
            listenBtn.setEnabled(false);
        }

        // Speaks the text of learn_text_back, but only while the flip view shows its front side;
        // false and the page parity are passed along to the fragment.
        listenBtnBack.setOnClickListener(view -> {
            if (listenBtnBack.getVisibility() == View.VISIBLE) {
                if (flipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
                    if (!mFragment.showWarningDialogIfNeeded())
                        mFragment.speak(text.getText().toString(), false, even);
                }
            }
        });

        // Mirror of the listener above: speaks learn_text only while the back side shows, passing
        // true and the parity.
        listenBtn.setOnClickListener(view -> {
            if (listenBtn.getVisibility() == View.VISIBLE) {
                if (flipView.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) {
                    if (!mFragment.showWarningDialogIfNeeded())
                        mFragment.speak(text2.getText().toString(), true, even);
                }
            }
        });

        // Runs when a flip finishes and restores the elevation that the touch handler set to zero
        // before flipping.
        flipView.setOnFlipListener((easyFlipView, newCurrentSide) -> {
            if (Build.VERSION.SDK_INT >= 21) {
                frontCard.setElevation(elevation);
                backCard.setElevation(elevation);
            }
        });

        // Edit buttons on both sides open the edit dialog for this card only once it is answered,
        // and passing itemView records this page for updateCard.
        editBtnBack.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showEditDialog(viewModel.getCard(), itemView);
            }
        });

        editBtn.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showEditDialog(viewModel.getCard(), itemView);
            }
        });

        infoBtn.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showEditDialog(viewModel.getCard(), itemView);
            }
        });

        infoBtnBack.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showEditDialog(viewModel.getCard(), itemView);
            }
        });

        // The icon reflects whether the card currently has a note; updateCard reruns this after an
        // edit.
        setNoteIcon(viewModel.getCard(), infoBtn, infoBtnBack);

        // A View keeps one click listener, so these replace the listeners set on the info buttons
        // just above and open the note dialog instead.
        infoBtn.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showNoteDialog(viewModel.getCard(), itemView);
            }
        });
        infoBtnBack.setOnClickListener(view -> {
            if (viewModel.isAnsweredBase()) {
                showNoteDialog(viewModel.getCard(), itemView);
            }
        });

        // The text is filled in later by a posted runnable, once the views have been measured.
        setTextCardWithMode(frontCard, backCard, viewModel.getCard(), even);

        setPartOfSpeech(viewModel.getCard(), itemView);
        // Treats a near-still press and release as a request to flip; larger moves are left as
        // drags and do not flip.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Returning true on ACTION_DOWN keeps the later UP and CANCEL events coming to
                    // this view.
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        upX = event.getX();
                        upY = event.getY();

                        float deltaX = downX - upX;

                        float deltaY = downY - upY;

                        // The list size is checked again at release time, because the list may
                        // have shrunk since the page was built.
                        boolean positionOk = position < SavedData.map.size();

                        // The move on each axis must stay within the fragment's scale, and a scale
                        // of zero turns that axis check off. Example: with scaleX 20, pressing at
                        // x=100 and releasing at 85 gives deltaX 15 and passes, while releasing at
                        // 70 gives 30 and fails.
                        boolean deltasOk = (mFragment.getScaleX() == 0 || Math.abs(deltaX) <= mFragment.getScaleX()) && (mFragment.getScaleY() == 0 || Math.abs(deltaY) <= mFragment.getScaleY());

                        // A cancel stores its coordinates but never flips.
                        boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;

                        Log.d("snt7-Guess", "OnActionUP/Cancel: isActionUp= " + isActionUp +  " deltasOK=" + deltasOk + " positionOK=" + positionOk);

                        Log.d("snt7-Guess", "deltaX=" + deltaX + "; scaleX=" + mFragment.getScaleX() + "; deltaY=" + deltaY + "; scaleY=" + mFragment.getScaleY());

                        if (isActionUp && deltasOk && positionOk) {

                            // Reads the entry at the raw position, which positionOk above has
                            // already bounded.
                            if (SavedData.map.get(position).isAnsweredBase()) {
                                flipView.flipTheView(true);
                                if (Build.VERSION.SDK_INT >= 21) {
                                    // Elevation is zero while the card turns; the flip listener
                                    // sets it back afterwards.
                                    frontCard.setElevation(0);
                                    backCard.setElevation(0);
                                }
                            } else {
                                //сохранить колличество показов
                                showDialogChooseAnswerFirst("translation_will_become_available_count");
                            }

                        }
                        return true;
                    }
                    default: {
                        return true;
                    }
                }
            }
        });
        // The container is kept so the tag lookups in flipTheCard and resetCardsFlip search the
        // pages of the latest one.
        viewContainer.addView(itemView);
        this.viewContainer = viewContainer;
        return itemView;
    }

    /**
     * Gives false for a null or empty list and for any position past the end, instead of reading
     * out of range.
     */
    public boolean isCardAnswered(int pos) {
        if (SavedData.map != null && SavedData.map.size() != 0 && SavedData.map.size() > pos) {
            return SavedData.map.get(pos).isAnsweredBase();
        } else {
            return false;
        }
    }

    /**
     * The counter is stored under the key source, and the dialog shows only while the count is
     * below 3. Counts 0, 1 and 2 show the dialog and become 1, 2 and 3, so it appears three times
     * per key.
     */
    public void showDialogChooseAnswerFirst(String source) {
        long count = sharedPreferencesHelper.getLongValueByKey(source);
        if (count < 3) {
            sharedPreferencesHelper.saveLongValueByKey(source, count + 1);
            SubCheckerDialog.showInfoDialogWithTwoTexts(mFragment.getContext(), null, R.string.dialog_choose_answer_first, 0, R.drawable.ic_info_yellow);
        }
    }

    /**
     * Only hides one listen button, chosen by mode, round and parity; with a null mode both
     * buttons are left as the caller set them.
     */
    private void changeListenVisible(boolean even, View listenBtn, View listenBtnBack) {
        if (RememberFragment.guessCardMode != null) {
            switch (RememberFragment.guessCardMode) {
                case BASE_MODE: {
                    Log.d("BASE_MODE", "BASE_MODE");
                    listenBtnBack.setVisibility(View.INVISIBLE);
                    break;
                }
                case LEARNING_MODE: {
                    Log.d("LEARNING_MODE", "LEARNING_MODE");
                    listenBtn.setVisibility(View.INVISIBLE);
                    break;
                }
                // Odd and even rounds swap the sides. For example, an even page in round 1 hides
                // listenBtn, and in round 0 it hides listenBtnBack; odd pages do the reverse.
                case MIX_MODE: {
                    Log.d("MIX_MODE", "MIX_MODE: " + even + " " + (SavedData.round % 2));
                    if (even) {
                        if ((SavedData.round % 2) == 1) {
                            listenBtn.setVisibility(View.INVISIBLE);
                        } else {
                            listenBtnBack.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if ((SavedData.round % 2) == 1) {
                            listenBtnBack.setVisibility(View.INVISIBLE);
                        } else {
                            listenBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                }
                // Rounds 0 and 1 treat every page the same way, and rounds 2 and 3 split by
                // parity; any other round hides nothing.
                case COMPLEX_MODE: {
                    Log.d("COMPLEX_MODE", "COMPLEX_MODE");
                    if (SavedData.round == 0) {
                        listenBtnBack.setVisibility(View.INVISIBLE);
                    } else if (SavedData.round == 1) {
                        listenBtn.setVisibility(View.INVISIBLE);
                    } else if (SavedData.round == 2) {
                        if (even) {
                            listenBtnBack.setVisibility(View.INVISIBLE);
                        } else {
                            listenBtn.setVisibility(View.INVISIBLE);
                        }
                    } else if (SavedData.round == 3) {
                        if (even) {
                            listenBtn.setVisibility(View.INVISIBLE);
                        } else {
                            listenBtnBack.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the object that instantiateItem returned for this position.
        container.removeView((EasyFlipView) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager rebuild every page after notifyDataSetChanged, so text
        // and buttons are recomputed from SavedData.
        return POSITION_NONE;
    }

    /**
     * Flips the page tagged with this position and shows its edit and info buttons without
     * checking the answered state. The listen buttons only go through changeListenVisible, which
     * can hide but never show them.
     */
    public void flipTheCard(final int position) {
        if (viewContainer != null) {
            // A position whose page has not been built finds nothing, and then the method does
            // nothing.
            final View page = viewContainer.findViewWithTag(position);
            if (page != null) {
                EasyFlipView flipView = page.findViewWithTag(position).findViewById(R.id.easyFlipView);
                if (flipView != null) {
                    flipView.flipTheView(true);
                }
                ImageView editBtnBack = page.findViewById(R.id.edit_btn_back);
                if (editBtnBack != null) {
                    editBtnBack.setVisibility(View.VISIBLE);
                }
                ImageView editBtn = page.findViewById(R.id.edit_btn);
                if (editBtn != null) {
                    editBtn.setVisibility(View.VISIBLE);
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    CardView frontCard = page.findViewById(R.id.card_learn);
                    CardView backCard = page.findViewById(R.id.card_learn_back);
                    if (frontCard != null)
                        frontCard.setElevation(0);
                    if (backCard != null)
                        backCard.setElevation(0);
                }
                ImageView infoBtn = page.findViewById(R.id.info_btn);
                if (infoBtn != null) {
                    infoBtn.setVisibility(View.VISIBLE);
                }
                ImageView infoBtnBack = page.findViewById(R.id.info_btn_back);
                if (infoBtnBack != null) {
                    infoBtnBack.setVisibility(View.VISIBLE);
                }
                ImageView listenBtnBack = page.findViewById(R.id.listen_btn_back);
                ImageView listenBtn = page.findViewById(R.id.listen_btn);
                boolean even = position % 2 == 0;
                if (listenBtn != null && listenBtnBack != null) {
                    changeListenVisible(even, listenBtn, listenBtnBack);
                }
            }
        }
    }

    /**
     * For each built page whose card is answered but not correct, turns it back to the front and
     * hides all six buttons; pages for correct or unanswered cards stay as they are.
     */
    public void resetCardsFlip() {
        if (viewContainer != null) {
            for (int i = 0; i < viewContainer.getChildCount(); ++i) {
                View page = viewContainer.getChildAt(i);
                // A child without an Integer tag gets the list size as its position, so the check
                // below skips it.
                int pos = page.getTag() instanceof Integer ? (Integer) page.getTag() : SavedData.map.size();
                if(pos != SavedData.map.size()) {
                    GuessViewModel guessViewModel = SavedData.map.get(pos);
                    if (guessViewModel.isAnsweredBase() && !guessViewModel.isCorrectBase()) {
                        if (page != null) {
                            EasyFlipView flipView = page.findViewById(R.id.easyFlipView);
                            if (flipView != null && flipView.isBackSide()) {
                                flipView.flipTheView(false);
                            }
                            ImageView editBtnBack = page.findViewById(R.id.edit_btn_back);
                            if (editBtnBack != null) {
                                editBtnBack.setVisibility(View.GONE);
                            }
                            ImageView editBtn = page.findViewById(R.id.edit_btn);
                            if (editBtn != null) {
                                editBtn.setVisibility(View.GONE);
                            }
                            ImageView infoBtn = page.findViewById(R.id.info_btn);
                            if (infoBtn != null) {
                                infoBtn.setVisibility(View.GONE);
                            }
                            ImageView infoBtnBack = page.findViewById(R.id.info_btn_back);
                            if (infoBtnBack != null) {
                                infoBtnBack.setVisibility(View.GONE);
                            }
                            ImageView listenBtnBack = page.findViewById(R.id.listen_btn_back);
                            if (listenBtnBack != null) {
                                listenBtnBack.setVisibility(View.GONE);
                            }
                            ImageView listenBtn = page.findViewById(R.id.listen_btn);
                            if (listenBtn != null) {
                                listenBtn.setVisibility(View.GONE);
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Stores the page before calling the fragment, so updateCard can later redraw this same page.
     */
    private void showEditDialog(MemoCardModel card, View currentPage) {
        this.currentPage = currentPage;
        mFragment.showEditDialog(card);
    }

    private void showNoteDialog(MemoCardModel card, View currentPage) {
        this.currentPage = currentPage;
        mFragment.showNoteDialog(card);
    }

    /**
     * Copies the edited fields into every entry with the same card id, and then draws from the
     * stored card instead of the passed one. pos only sets parity, so it should be the page's
     * pager position.
     */
    public void updateCard(MemoCardModel model, int pos) {
        for (GuessViewModel card : SavedData.map) {
            if (card.getCard().getMemoCardId().equals(model.getMemoCardId())) {
                card.getCard().setTextFrom(model.getTextFrom());
                card.getCard().setTextTo(model.getTextTo());
                card.getCard().setNote(model.getNote());
                card.getCard().setPartOfSpeechId(model.getPartOfSpeechId());
                model = card.getCard();
            }
        }
        CardView frontCard = currentPage.findViewById(R.id.card_learn);
        CardView backCard = currentPage.findViewById(R.id.card_learn_back);
        setTextCardWithMode(frontCard, backCard, model, pos % 2 == 0);
        setPartOfSpeech(model, currentPage);
        setNoteIcon(model, currentPage.findViewById(R.id.info_btn), currentPage.findViewById(R.id.info_btn_back));
    }

    /**
     * Assigns textFrom and textTo to the back (learn_text_back) and front (learn_text) sides. BASE
     * puts textFrom on the back, LEARNING swaps them, MIX swaps by parity and round, and COMPLEX
     * follows BASE in round 0, LEARNING in round 1, and parity in rounds 2 and 3.
     */
    private void setTextCardWithMode(final CardView front, final CardView back, final MemoCardModel model, final boolean even) {
        CustomTextView text = back.findViewById(R.id.learn_text_back);
        CustomTextView text2 = front.findViewById(R.id.learn_text);

        // Posting delays the work until after layout, so the measured size of the back text view
        // is known when the text is set.
        text.post(track(new Runnable() {
            @Override
            public void run() {
                // Removes itself from the pending list so clearRunnableCallbacks will not try to
                // cancel it again.
                pendingTextSetups.remove(this);
                int width = text.getMeasuredWidth();
                int height = text.getMeasuredHeight();
                String textFrom = model.getTextFrom();
                String textTo = model.getTextTo();
                switch (RememberFragment.guessCardMode) {
                    case BASE_MODE: {
                        text.setText(textFrom, TextView.BufferType.EDITABLE);
                        text2.setText(textTo, TextView.BufferType.EDITABLE);
                        break;
                    }
                    case LEARNING_MODE: {
                        text.setText(textTo, TextView.BufferType.EDITABLE);
                        text2.setText(textFrom, TextView.BufferType.EDITABLE);
                        break;
                    }
                    case MIX_MODE: {
                        if (even) {
                            // Even page: an odd round puts textTo on the back; an even round puts
                            // textFrom there.
                            text.setText(((SavedData.round % 2) == 1) ? textTo : textFrom, TextView.BufferType.EDITABLE);
                            text2.setText(((SavedData.round % 2) == 1) ? textFrom : textTo, TextView.BufferType.EDITABLE);
                        } else {
                            text.setText(((SavedData.round % 2) == 1) ? textFrom : textTo, TextView.BufferType.EDITABLE);
                            text2.setText(((SavedData.round % 2) == 1) ? textTo : textFrom, TextView.BufferType.EDITABLE);
                        }
                        break;
                    }
                    case COMPLEX_MODE: {
                        if (SavedData.round == 0) {
                            text.setText(textFrom, TextView.BufferType.EDITABLE);
                            text2.setText(textTo, TextView.BufferType.EDITABLE);
                        } else if (SavedData.round == 1) {
                            text.setText(textTo, TextView.BufferType.EDITABLE);
                            text2.setText(textFrom, TextView.BufferType.EDITABLE);
                        } else if (SavedData.round == 2) {
                            text.setText(even ? textFrom : textTo, TextView.BufferType.EDITABLE);
                            text2.setText(even ? textTo : textFrom, TextView.BufferType.EDITABLE);
                        } else if (SavedData.round == 3) {
                            text.setText(even ? textTo : textFrom, TextView.BufferType.EDITABLE);
                            text2.setText(even ? textFrom : textTo, TextView.BufferType.EDITABLE);
                        }
                        break;
                    }
                }
                // Both sides are fitted to the measured box of the back text view.
                UIUtils.autoSizeTextView(text, width, height);
                UIUtils.autoSizeTextView(text2, width, height);
            }
        }));
    }

    /**
     * Records the runnable before it is posted, so a clear that happens before it runs can still
     * remove it.
     */
    private Runnable track(Runnable r) {
        pendingTextSetups.add(r);
        return r;
    }

    /**
     * Drops the pending text setups posted above. Each page is wrapped in its
     * own try, so a view without a handler does not stop the loop.
     */
    public void clearRunnableCallbacks() {
        // viewContainer is read outside the try, so this needs at least one page to have been
        // built. Each pending runnable is removed through the back text view of every page, and
        // then the list is emptied.
        int childCount = viewContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                View page = viewContainer.getChildAt(i);
                CardView back = page.findViewById(R.id.card_learn_back);

                CustomTextView text = back.findViewById(R.id.learn_text_back);

                for (Runnable r : pendingTextSetups) {
                    text.removeCallbacks(r);
                }
            } catch (Throwable th) {
                Log.e(TAG, "Error: " + th.getMessage(), th);
            }

        }
        pendingTextSetups.clear();
    }

    /**
     * Colours the front and back labels with the colour of the card's part of speech; an unknown
     * id leaves the labels unchanged. A colour string that Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    private void setPartOfSpeech(MemoCardModel card, View currentPage) {
        View back = currentPage.findViewById(R.id.label_back);
        View front = currentPage.findViewById(R.id.label);
        PartOfSpeechModel model = mFragment.getPartOfSpeechById(card.getPartOfSpeechId());

        if (model != null) {
            back.setBackgroundColor(Color.parseColor(model.getColor()));
            front.setBackgroundColor(Color.parseColor(model.getColor()));
        }
    }

    private void setNoteIcon(MemoCardModel card, ImageView frontSideImg, ImageView backSideImg) {
        // A null or empty note gets the plain icon on both sides.
        if (card.getNote() == null || card.getNote().equals("")) {
            backSideImg.setImageDrawable(imageInfo);
            frontSideImg.setImageDrawable(imageInfo);
        } else {
            backSideImg.setImageDrawable(imageInfoExists);
            frontSideImg.setImageDrawable(imageInfoExists);
        }
    }
}
