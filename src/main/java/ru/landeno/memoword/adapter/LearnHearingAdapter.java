/*
 * Builds the ViewPager pages for a listening flashcard mode, where each page is a flippable card
 * filled from the shared static list LearnHearingFragment.SavedData.map. instantiateItem inflates
 * the card, sets its text through setTextCardWithMode and doSetText, and wires the edit, note and
 * listen buttons and a touch handler. Vertical swipes go to onSwipeTop or onSwipeBottom, which
 * toggle the card's memorized or repeat-more-often flags, report to the fragment, and can end the
 * session with a congratulation dialog. Card scale and measured text size are cached in static
 * CardSizeHolder fields by the first page that measures them, so later pages skip that step.
 * currentPage is set only when an edit or note dialog opens, so updateCard and
 * updateDynamicVisibility need one of those taps first.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.wajahatkarim3.easyflipview.EasyFlipView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.utils.UIUtils;

import timber.log.Timber;

public class LearnHearingAdapter extends PagerAdapter {
    /**
     * Owning fragment, used for speech, dialogs, part-of-speech lookup, feedback and swipe
     * callbacks.
     */
    private final LearnHearingFragment learnHearingFragment;
    /**
     * Page whose edit or note button was last tapped; it stays null until then, and updateCard and
     * updateDynamicVisibility read views from it.
     */
    private View currentPage;
    /**
     * Cards marked memorized by swipe-up while this adapter lives; checkLearnedCardsIKnowMode
     * compares its size with the card list.
     */
    private HashSet<MemoCardModel> learnedCardsIKnowModeSet;

    /**
     * Page views keyed by pager position, filled in instantiateItem and read to animate or flip a
     * page by position.
     */
    private SparseArray<View> viewMap = new SparseArray<>();
    private static final String TAG = "LearnHearingAdapter";
    /**
     * Emits a page's position once its text has been set, either at once or after the deferred
     * measurement.
     */
    public PublishSubject<Integer> onCardInstantiatedSubject = PublishSubject.create();

    /**
     * Resources
     */
    float elevation = 0;
    private Drawable imageInfoExists;
    private Drawable imageInfo;
    private Animation up;
    private Animation down;
    private ViewGroup viewsContainer;
    /**
     * Text setups posted while the card text size is still unknown, kept so clearRunnableCallbacks
     * can remove them.
     */
    private final List<Runnable> pendingTextSetups = new ArrayList<>();
    /**
     * Main-thread handler that runs the delayed placeholder-to-text reveal in doSetText.
     */
    private final Handler revealHandler = new Handler(Looper.getMainLooper());

    /**
     * Coordinates of the last ACTION_DOWN and ACTION_UP/CANCEL; these are fields, so every page's
     * touch handler shares them.
     */
    private Float downX = 0f, downY = 0f, upX = 0f, upY = 0f;

    /**
     * Resources load before the component injects into this adapter, and the memorized set starts
     * empty.
     */
    public LearnHearingAdapter(LearnHearingFragment learnHearingFragment, Context context) {
        this.learnHearingFragment = learnHearingFragment;
        loadResources(context);
        Memoword.getInstance().getmAppComponent().inject(this);
        learnedCardsIKnowModeSet = new HashSet<>();
    }

    /**
     * Loaded once per adapter, so the up and down Animation objects are shared by every page.
     */
    private void loadResources(Context context) {
        elevation = context.getResources().getDimension(R.dimen.card_view_elevation);
        imageInfoExists = ContextCompat.getDrawable(context, R.drawable.info_exist);
        imageInfo = ContextCompat.getDrawable(context, R.drawable.info);
        up = AnimationUtils.loadAnimation(context, R.anim.slide_up_animation);
        down = AnimationUtils.loadAnimation(context, R.anim.slide_down_animation);
    }

    /**
     * Copies the edited fields into the list entry with the same id, then redraws currentPage from
     * it, including text, part-of-speech colour and note icon.
     */
    public void updateCard(MemoCardModel currentCard) {
        // After a match, currentCard points at the stored instance, so the page shows the list's
        // object. If no id matches, the passed object is drawn as is.
        for (MemoCardModel card : LearnHearingFragment.SavedData.map) {
            if (card.getMemoCardId().equals(currentCard.getMemoCardId())) {
                card.setTextFrom(currentCard.getTextFrom());
                card.setTextTo(currentCard.getTextTo());
                card.setNote(currentCard.getNote());
                card.setPartOfSpeechId(currentCard.getPartOfSpeechId());
                currentCard = card;
            }
        }

        CardView cardLearn = (CardView) currentPage.findViewById(R.id.card_learn);
        CardView frontCard = (CardView) currentPage.findViewById(R.id.card_learn_back);
        ImageView listen_front = (ImageView) currentPage.findViewById(R.id.listen_btn);
        ImageView listen_back = (ImageView) currentPage.findViewById(R.id.listen_btn_back);
        EasyFlipView easyFlipView = (EasyFlipView) currentPage.findViewById(R.id.easyFlipView);

        // The callback is empty because this page already exists, so no position is emitted again.
        // Parity comes from SavedData.position, not from this card's index.
        setTextCardWithMode(cardLearn, frontCard, currentCard, LearnHearingFragment.SavedData.position % 2 == 0, () -> {
        }, listen_front, listen_back, easyFlipView);
        setPartOfSpeech(currentCard, currentPage);

        ImageView infoBtnBack = (ImageView) currentPage.findViewById(R.id.info_btn_back);
        ImageView infoBtn = (ImageView) currentPage.findViewById(R.id.info_btn);

        // The note may have changed in the dialog, so the icon is chosen again.
        setNoteIcon(currentCard, infoBtn, infoBtnBack);
    }

    /**
     * Redraws text and button visibility on currentPage without copying any fields; it has the
     * same currentPage precondition as updateCard.
     */
    public void updateDynamicVisibility(MemoCardModel currentCard) {
        Log.d("flow","updateDynamicVisibility");
        CardView cardLearn = (CardView) currentPage.findViewById(R.id.card_learn);
        CardView frontCard = (CardView) currentPage.findViewById(R.id.card_learn_back);
        ImageView listen_front = (ImageView) currentPage.findViewById(R.id.listen_btn);
        ImageView listen_back = (ImageView) currentPage.findViewById(R.id.listen_btn_back);
        EasyFlipView easyFlipView = (EasyFlipView) currentPage.findViewById(R.id.easyFlipView);

        setTextCardWithMode(cardLearn, frontCard, currentCard, LearnHearingFragment.SavedData.position % 2 == 0, () -> {
        }, listen_front, listen_back, easyFlipView);
    }

    public HashSet<MemoCardModel> getLearnedCardsIKnowModeSet() {
        return learnedCardsIKnowModeSet;
    }

    /**
     * True as soon as any card in the shared list is not memorized; false for an empty list.
     */
    private boolean haveUnlearnedCards() {
        for (MemoCardModel card : LearnHearingFragment.SavedData.map) {
            if (!card.isMemorized()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        Timber.d("instantiateItem() -> ");
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.learn_card_flip_hearing, container, false);
        final EasyFlipView easyFlipView = (EasyFlipView) view.findViewById(R.id.easyFlipView);
        final CardView cardLearn = (CardView) view.findViewById(R.id.card_learn);
        final CardView frontCard = (CardView) view.findViewById(R.id.card_learn_back);

        // A scale of -1 means no page has been measured yet. Once one page has measured, later
        // pages apply the cached value at once.
        if (CardSizeHolder.scaleFactor != -1) {
            cardLearn.setScaleY(CardSizeHolder.scaleFactor);
            cardLearn.setScaleX(CardSizeHolder.scaleFactor);
            frontCard.setScaleY(CardSizeHolder.scaleFactor);
            frontCard.setScaleX(CardSizeHolder.scaleFactor);
        } else {
            // Posting runs the measurement after layout, when container and card heights are real.
            view.post(() -> {
                Log.d("CARDDEBUG", "Container height: " + container.getHeight() + "\nCard height: " + cardLearn.getHeight());
                // Example: container 600 px and card 800 px give 0.75; card 500 px gives 1.2,
                // clamped to 1; card height 0 gives 1.
                float scaleFactor = cardLearn.getHeight() != 0 ? container.getHeight() * 1.0f / cardLearn.getHeight() : 1;
                if (scaleFactor > 1) {
                    scaleFactor = 1;
                }
                // Cached even when it is 1, so later pages take the direct branch and never
                // shrink.
                CardSizeHolder.scaleFactor = scaleFactor;
                Log.d("CARDDEBUG", "Container height: " + container.getHeight() + "\n\tCard height: " + cardLearn.getHeight() + "\n\tScale=" + scaleFactor);
                if (scaleFactor < 1.0f) {
                    cardLearn.setScaleY(scaleFactor);
                    cardLearn.setScaleX(scaleFactor);

                    frontCard.setScaleY(scaleFactor);
                    frontCard.setScaleX(scaleFactor);
                }
            });
        }

        ImageView editBtnBack = (ImageView) view.findViewById(R.id.edit_btn_back);
        ImageView editBtn = (ImageView) view.findViewById(R.id.edit_btn);
        ImageView listen_back = (ImageView) view.findViewById(R.id.listen_btn_back);
        ImageView listen_front = (ImageView) view.findViewById(R.id.listen_btn);
        ImageView infoBtnBack = (ImageView) view.findViewById(R.id.info_btn_back);
        ImageView infoBtn = (ImageView) view.findViewById(R.id.info_btn);

        final CustomTextView frontText = (CustomTextView) view.findViewById(R.id.learn_text_back);
        final CustomTextView backText = (CustomTextView) view.findViewById(R.id.learn_text);

        // Read only to seed SavedData.position further down when it is still -1.
        int currentItem = learnHearingFragment.getCurrentItem();

        // Both listen buttons are hidden when speech is off; doSetText sets their visibility again
        // from the same check.
        if (!learnHearingFragment.needShowSpeakBtns()) {
            listen_back.setVisibility(View.INVISIBLE);
            listen_front.setVisibility(View.INVISIBLE);
        }

        // The extra last page shows the first card again
        int index = position == LearnHearingFragment.SavedData.map.size() ? 0 : position;
        // Example: with 3 cards, positions 0 to 3 exist, and position 3 shows card 0.
        final MemoCardModel model = LearnHearingFragment.SavedData.map.get(index);
        // Parity uses the mapped index, while the callback emits the real position, 3 rather than
        // 0 on the extra page.
        setTextCardWithMode(cardLearn, frontCard, model, index % 2 == 0, () -> onCardInstantiatedSubject.onNext(position), listen_front, listen_back, easyFlipView);

        editBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(model, view);
            }
        });


        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(model, view);
            }
        });

        // The note icon reflects whether the card's note is empty.
        setNoteIcon(model, infoBtn, infoBtnBack);

        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("noteTest","onClick");
                showNoteDialog(model, view);
            }
        });

        infoBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNoteDialog(model, view);
            }
        });

        // Enabled state follows the listen button's visibility at this moment, before any deferred
        // doSetText changes it.
        if (listen_back.getVisibility() == View.VISIBLE) {
            listen_back.setEnabled(true);

        } else
            listen_back.setEnabled(false);

        // The back listen button speaks only while the flip view shows its front side. A true
        // result from showWarningDialogIfNeeded suppresses speech.
        listen_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listen_back.getVisibility() == View.VISIBLE && easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {

                    Log.d("textToSpeak", "textFrom: " + model.getTextFrom() + "textTo: "+ model.getTextTo());
                    if (!learnHearingFragment.showWarningDialogIfNeeded()) {
                        learnHearingFragment.speak( model.getTextTo());
                    }
                }
            }
        });

        listen_front.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.d("speakTest","onClick");
                // Mirror of the back button: acts only on the back side, and also speaks textTo.
                if (listen_front.getVisibility() == View.VISIBLE && easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) {

                    Log.d("textToSpeak", "textTo: "+model.getTextTo() + "textFrom: " + model.getTextFrom());
                    if (!learnHearingFragment.showWarningDialogIfNeeded()) {
                        learnHearingFragment.speak(model.getTextTo());
                    }

                }
            }
        });
        Log.d("listen_front", "instatntiateItem: " + listen_front.hashCode());

        editBtn.setOnTouchListener(null);
        editBtnBack.setOnTouchListener(null);
        setPartOfSpeech(model, view);

        // Restores elevation after any flip, undoing the zero set before flips in the touch
        // handler and in flipcardShowcase.
        easyFlipView.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontCard.setElevation(elevation);
                    cardLearn.setElevation(elevation);
                }
            }
        });

        // Returns true for every action; consuming ACTION_DOWN is what makes this view receive the
        // later UP or CANCEL.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = event.getX();
                        downY = event.getY();

                        return true;
                    }

                    case MotionEvent.ACTION_UP:

                    case MotionEvent.ACTION_CANCEL: {

                        upX = event.getX();
                        upY = event.getY();
                        // Positive deltas mean the finger moved up or left.
                        float deltaX = downX - upX;
                        float deltaY = downY - upY;
                        if (Math.abs(deltaX) <= 5 && Math.abs(deltaY) <= 5) {
                            // click
                        }

                        // A gesture counts as vertical only when its vertical distance is strictly
                        // larger than the horizontal one.
                        if (Math.abs(deltaX) < Math.abs(deltaY)) {
                            float paddingHeight = v.getHeight();
                            if (downY < paddingHeight || downY > v.getHeight() - paddingHeight) {
                                // Swipe up over 110 px, e.g. down at y=500 and up at y=350 gives
                                // 150. A memorized card only gets feedback, a repeat-more-often
                                // card has that flag cleared through onSwipeBottom, and any other
                                // card is marked memorized.
                                if (deltaY > 110) {
                                    if (model.isMemorized()) {
                                        learnHearingFragment.vibratorAndSound(false);
                                    } else {
                                        if (model.isRepeatMoreOften()) {
                                            onSwipeBottom(model, position);
                                        } else {
                                            onSwipeTop(model, position);
                                        }
                                    }

                                }

                                // Swipe down over 110 px: a memorized card is un-memorized through
                                // onSwipeTop, a repeat-more-often card only gets feedback, and any
                                // other card is marked repeat-more-often.
                                if (deltaY < -110) {
                                    if (model.isMemorized()) {
                                        onSwipeTop(model, position);
                                    } else {
                                        if (model.isRepeatMoreOften()) {
                                            learnHearingFragment.vibratorAndSound(false);
                                        } else {
                                            onSwipeBottom(model, position);
                                        }
                                    }

                                }
                            }
                        } else {

                            // A horizontal or tied gesture flips the card only on ACTION_UP with
                            // horizontal travel below learnHearingFragment.getScaleX(). It marks
                            // the card open, redraws it, and zeroes elevation until the flip
                            // completes.
                            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(deltaX) < learnHearingFragment.getScaleX()) {
                                easyFlipView.flipTheView(true);
                                model.setClosed(false);
                                Log.d("modelText", "textTo: " + model.getTextTo() + " textFrom: " + model.getTextFrom());
                                setTextCardWithMode(cardLearn, frontCard, model, LearnHearingFragment.SavedData.position % 2 == 0, () -> {
                                }, listen_front, listen_back, easyFlipView);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    cardLearn.setElevation(0);
                                    frontCard.setElevation(0);
                                }
                            }


                        }

                        return true;
                    }

                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return true;
            }
        });
        view.setOnClickListener(clicked -> {
            easyFlipView.flipTheView(true);
            model.setClosed(false);
        });

        // The first page built seeds the shared position from the pager's current item.
        if (LearnHearingFragment.SavedData.position == -1) {
            LearnHearingFragment.SavedData.position = currentItem;
        }

        // The container is kept for clearRunnableCallbacks, and the view is keyed by position for
        // swipes and flipcardShowcase.
        container.addView(view);
        viewsContainer = container;
        viewMap.put(position, view);

        return view;
    }

    /**
     * Sets card text directly when a text size is cached. Otherwise it defers the setup until the
     * view is laid out, and the listener runs after the text is set in either path.
     */
    private void setTextCardWithMode(CardView cardLearn, CardView frontCard, MemoCardModel model, boolean isPositionEven,
                                     OnCardInstantiatedListener onCardInstantiatedListener, ImageView listen_front, ImageView listen_back, EasyFlipView easyFlipView) {
        Log.d("cardflow","Adapter->setTextCardWithMode: "+model.getTextFrom());
        CustomTextView customTextView = (CustomTextView) frontCard.findViewById(R.id.learn_text_back);
        CustomTextView customTextView1 = (CustomTextView) cardLearn.findViewById(R.id.learn_text);
        ViewGroup imgLayout = (ViewGroup) frontCard.findViewById(R.id.default_image_layout);

        // Reuse the card text size once it has been measured
        if (CardSizeHolder.cardTextWidth > 0) {
            doSetText(model, isPositionEven, customTextView, customTextView1, CardSizeHolder.cardTextWidth, CardSizeHolder.cardTextHeight, imgLayout,
                    listen_front, listen_back, easyFlipView);

            // In the cached path the listener runs synchronously, before this method returns.
            if (onCardInstantiatedListener != null)
                onCardInstantiatedListener.onCardInstantiated();

            Log.d("cardflow","Adapter->setTextCardWithMode: cardTextWidth is set, skipping 'post' method");

        } else {
            // Measures the learn_text_back view after layout. The first setup to run caches the
            // size for all later pages, which then take the direct path.
            Runnable setup = () -> {
                Log.d("cardflow","Adapter->setTextCardWithMode: cardTextWidth is not set, running post");
                CardSizeHolder.cardTextWidth = customTextView.getMeasuredWidth();
                CardSizeHolder.cardTextHeight = customTextView.getMeasuredHeight();

                doSetText(model, isPositionEven, customTextView, customTextView1, CardSizeHolder.cardTextWidth, CardSizeHolder.cardTextHeight, imgLayout,
                        listen_front, listen_back, easyFlipView);

                if (onCardInstantiatedListener != null)
                    onCardInstantiatedListener.onCardInstantiated();
            };
            // Tracked so clearRunnableCallbacks can drop it before it runs.
            pendingTextSetups.add(setup);
            customTextView.post(setup);
        }
    }

    /**
     * A closed card shows its placeholder and stops there. An open card gets both texts set and
     * autosized, with the placeholder swapped for text after a delay.
     */
    private void doSetText(MemoCardModel model, boolean isPositionEven, CustomTextView customTextView, CustomTextView customTextView1,
                           int cardTextWidth, int cardTextHeight, ViewGroup imgLayout, ImageView listen_front, ImageView listen_back, EasyFlipView easyFlipView) {
        Log.d("textSize", "doSetText");
        String textFrom = model.getTextFrom();
        String textTo = model.getTextTo();

        final Handler handler = revealHandler;
        Log.d("flow","listen_front visibility: "+listen_front.getVisibility()+" listen_back visibility: "+listen_back.getVisibility());
        if (easyFlipView.isBackSide())
            Log.d("flow","back side");
        else Log.d("flow","front side");
        // Closed: placeholder shown, text hidden, back listen button shown per the speech setting.
        // No text is set or resized.
        if (model.isClosed()) {
            imgLayout.setVisibility(View.VISIBLE);
            customTextView.setVisibility(View.INVISIBLE);
            listen_back.setVisibility(learnHearingFragment.needShowSpeakBtns() ? View.VISIBLE : View.INVISIBLE);

            Log.d("flow","return because card is closed");
            return;
        }
        // The placeholder is swapped for the text 300 ms later, on the adapter's main-thread
        // handler, so that clearRunnableCallbacks can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgLayout.setVisibility(View.GONE);

                customTextView.setVisibility(View.VISIBLE);

            }
        }, 300);

        // On an open card the back listen button is removed from layout, and the front one follows
        // the speech setting.
        listen_back.setVisibility(View.GONE);
        listen_front.setVisibility(learnHearingFragment.needShowSpeakBtns() ? View.VISIBLE : View.INVISIBLE);

        // textFrom goes to the learn_text_back view and textTo to learn_text.
        customTextView.setText(textFrom, TextView.BufferType.EDITABLE);
        customTextView1.setText(textTo, TextView.BufferType.EDITABLE);

        // Both views are fitted to the same cached box, measured from learn_text_back.
        UIUtils.autoSizeTextView(customTextView, cardTextWidth, cardTextHeight);
        UIUtils.autoSizeTextView(customTextView1, cardTextWidth, cardTextHeight);
    }

    public void playSound() {
    }

    /**
     * Call this only after at least one page has been instantiated, since viewsContainer is set
     * there. It drops the deferred text setups and reveals posted above. A failure on one page is
     * logged and the loop goes on to the next page.
     */
    public void clearRunnableCallbacks() {
        // Visits every child page of the container and removes the tracked setups from that page's
        // learn_text view. Any exception is only logged.
        final int childrenCount = viewsContainer.getChildCount();
        for (int i = 0; i < childrenCount; i++) {
            try {
                View view = viewsContainer.getChildAt(i);
                CardView cardLearn = (CardView) view.findViewById(R.id.card_learn);
                CustomTextView customTextView = (CustomTextView) cardLearn.findViewById(R.id.learn_text);
                for (Runnable r : pendingTextSetups) {
                    customTextView.removeCallbacks(r);
                }
            } catch (Throwable e) {
                Log.e(TAG, "Error: " + e.getMessage(), e);
            }
        }
        // Afterwards the list is emptied, and every pending reveal on revealHandler is cancelled.
        pendingTextSetups.clear();
        revealHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Colours both part-of-speech labels. If the lookup returns null they keep their current
     * colour. Color.parseColor throws IllegalArgumentException for a string it can't parse.
     */
    private void setPartOfSpeech(MemoCardModel model, View view) {
        View labelBack = view.findViewById(R.id.label_back);
        View labelFront = view.findViewById(R.id.label);

        PartOfSpeechModel part = learnHearingFragment.getPartOfSpeechById(model.getPartOfSpeechId());
        if (part != null) {
            labelBack.setBackgroundColor(Color.parseColor(part.getColor()));
            labelFront.setBackgroundColor(Color.parseColor(part.getColor()));

        }

    }

    private void setNoteIcon(MemoCardModel model, ImageView infoBtn, ImageView infoBtnBack) {
        // A null or empty note gives the plain info icon; any other text gives the note-exists
        // icon.
        if (model.getNote() == null || model.getNote().equals("")) {
            infoBtnBack.setImageDrawable(imageInfo);
            infoBtn.setImageDrawable(imageInfo);

        } else {
            infoBtnBack.setImageDrawable(imageInfoExists);
            infoBtn.setImageDrawable(imageInfoExists);
        }
    }

    /**
     * Toggles memorized. Un-memorizing also removes the card from the fragment's known list.
     */
    public void onSwipeTop(MemoCardModel model, int pos) {

        if (model.isMemorized()) {
            learnHearingFragment.revertCardFromIKnowList(model);
            model.setMemorized(false);
        } else model.setMemorized(true);
        // The extra last page is excluded, e.g. 3 cards and pos 3 fail the bound, so only the flag
        // toggle happens.
        if (LearnHearingFragment.SavedData.map != null && (pos < LearnHearingFragment.SavedData.map.size())) {
            View view = viewMap.get(pos);


            if (view != null) {
                // Animates only when the card has just become memorized.
                if (model.isMemorized())
                    view.startAnimation(up);
            }
            learnHearingFragment.vibratorAndSound(true);
            if (model.isMemorized())
                learnHearingFragment.updateCardWithIKnowList(model);


            // A card swiped here loses its repeat-more-often flag either way.
            model.setRepeatMoreOften(false);
            // One card left and it is memorized: shows congratulations, clears stored hearing
            // data, resets the presenter's saved list and settings hash, refreshes, and returns
            // before chooseColor and onSwipeUp.
            if (LearnHearingFragment.SavedData.map.size() == 1 && !haveUnlearnedCards()) {
                learnHearingFragment.showCongratulationsDialogHearing(false);
                ClearDBHelper.clearLearnHearingData();
                RememberPresenter.savedCardsHearingList = null;
                RememberPresenter.settingsHashCodeHearing = 0;
                notifyDataSetChanged();
                return;
            } else {
                Log.d(TAG, "mode detected");
                if (model.isMemorized())
                    learnedCardsIKnowModeSet.add(model);
                // Second end check: a single card whose size matches the memorized set, e.g. 1 and
                // 1, ends the session the same way.
                if(LearnHearingFragment.SavedData.map.size() == 1 && checkLearnedCardsIKnowMode()){
                    learnHearingFragment.showCongratulationsDialogHearing(false);
                    RememberPresenter.savedCardsHearingList = null;
                    RememberPresenter.settingsHashCodeHearing = 0;
                    ClearDBHelper.clearLearnHearingData();
                    notifyDataSetChanged();
                    return;
                }
            }

            // Otherwise the fragment recolours for the card's new state and moves on.
            learnHearingFragment.chooseColor(model);
            learnHearingFragment.onSwipeUp();
        }
    }

    /**
     * True when the memorized set and the card list have equal size; two empty collections also
     * give true.
     */
    public boolean checkLearnedCardsIKnowMode(){
        return learnedCardsIKnowModeSet.size() == LearnHearingFragment.SavedData.map.size();
    }

    /**
     * Toggles repeat-more-often, dropping the card from the difficult list when cleared. It clears
     * memorized in every case and animates only when the flag is newly set.
     */
    public void onSwipeBottom(MemoCardModel model, int pos) {
        if (model.isRepeatMoreOften()) {
            learnHearingFragment.revertCardFromDifficultList(model);
            model.setRepeatMoreOften(false);
        } else {
            model.setRepeatMoreOften(true);
        }
        View view = viewMap.get(pos);


        if (view != null) {
            if (model.isRepeatMoreOften())
                view.startAnimation(down);
        }

        learnHearingFragment.vibratorAndSound(true);
        model.setMemorized(false);
        if (model.isRepeatMoreOften())
            learnHearingFragment.updateCardWithRepeatList(model);
        learnHearingFragment.chooseColor(model);
        learnHearingFragment.onSwipeDown();
    }

    /**
     * Demonstration flip of the page at position, if it was built. Example with a 400 ms flip
     * duration: flip at 400 ms, flip back at 1600 ms, callback at 2000 ms.
     */
    public void flipcardShowcase(int position, Runnable flipCompletionCallback) {
        final View view = viewMap.get(position);
        if (view != null) {
            final EasyFlipView easyFlipView = (EasyFlipView) view.findViewById(R.id.easyFlipView);
            final CardView cardLearn = (CardView) view.findViewById(R.id.card_learn);
            final CardView frontCard = (CardView) view.findViewById(R.id.card_learn_back);
            // Turns off the flip-once option so the second flip can run.
            easyFlipView.setFlipOnceEnabled(false);

            easyFlipView.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    cardLearn.setElevation(0);
                    frontCard.setElevation(0);
                }
                easyFlipView.flipTheView();

                easyFlipView.postDelayed(() -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        cardLearn.setElevation(0);
                        frontCard.setElevation(0);
                    }
                    easyFlipView.flipTheView();

                    if (flipCompletionCallback != null) {
                        easyFlipView.postDelayed(flipCompletionCallback, easyFlipView.getFlipDuration());
                    }
                }, easyFlipView.getFlipDuration() + 800);
            }, 400);
        }
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removes the page view that instantiateItem added.
        collection.removeView((EasyFlipView) view);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return view == object;
    }

    /**
     * Records the page before the dialog opens so updateCard can redraw it after an edit.
     */
    private void showEditDialog(MemoCardModel model, View fragmentView) {
        currentPage = fragmentView;
        learnHearingFragment.showEditDialog(model);

    }

    /**
     * Records the page for the same reason before the note dialog opens.
     */
    private void showNoteDialog(MemoCardModel model, View fragmentView) {
        currentPage = fragmentView;
        learnHearingFragment.showNoteDialog(model);

    }

    @Override
    public int getCount() {
        if (LearnHearingFragment.SavedData.hasData()) {
            int count = LearnHearingFragment.SavedData.map.size();
            if (count > 1) {
                count++;
            }

            return count;
        }

        return 0;
    }

    /**
     * Called once a card's text has been set, either directly or after the deferred measurement.
     */
    interface OnCardInstantiatedListener {
        void onCardInstantiated();
    }

    /**
     * Static values shared by every adapter instance; -1 means not measured yet.
     */
    static class CardSizeHolder {
        static float scaleFactor = -1;
        static int cardTextWidth = -1;
        static int cardTextHeight = -1;
    }
}
