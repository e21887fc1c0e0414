/*
 * Builds one flip-card page for a ViewPager per card in LearnFragment.SavedData.map, and adds a
 * trailing page that repeats the first card when there are two or more cards. instantiateItem
 * inflates each page, scales it to fit the container, and fills its two sides according to
 * RememberFragment.cardMode, the current round and the card's index parity. It then wires the
 * edit, note, sound and touch handlers. Vertical swipes go through onSwipeTop or onSwipeBottom,
 * which toggle the card's flags and call back into LearnFragment, while short horizontal taps flip
 * the card. The static CardSizeHolder caches measured sizes for all pages, and viewMap and
 * currentPage let later calls reach pages that were already built.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.ui.fragment.LearnFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

import timber.log.Timber;

public class LearnAdapter extends PagerAdapter {
	private static final String TAG = "LearnAdapter";
	private final LearnFragment learnFragment;
	/**
	 * Inflated pages keyed by adapter position, used by the swipe animations and by flipCard and
	 * flipcardShowcase. An entry is overwritten when its position is instantiated again.
	 */
	private SparseArray<View> viewMap = new SparseArray<>();
	/**
	 * Emits the adapter page position (not the card index) once that page's text has been set,
	 * either at once or after the deferred measurement in setTextCardWithMode.
	 */
	public PublishSubject<Integer> onCardInstantiatedSubject = PublishSubject.create();

	/**
	 * Resting card elevation read in loadResources. It is set to 0 just before a flip and restored
	 * by the flip listener when the flip ends.
	 */
	float elevation = 0;
	/**
	 * Animations and drawables
	 */
	private Animation up;
	private Animation down;
	/**
	 * setNoteIcon shows this drawable when a card has a non-empty note and imageInfo otherwise.
	 */
	private Drawable imageInfoExists;
	private Drawable imageInfo;
	/**
	 * The page whose edit or note button was tapped last. updateCard reads it, so one of those
	 * dialogs must have been opened from a page before updateCard runs.
	 */
	private View currentPage;
	/**
	 * Touch coordinates shared by every page's touch listener: ACTION_DOWN writes downX and downY,
	 * and ACTION_UP or ACTION_CANCEL reads them.
	 */
	private Float downX = 0f;
	private Float downY = 0f;
	private Float upX = 0f;
	private Float upY = 0f;
	/**
	 * The container last passed to instantiateItem. clearRunnableCallbacks walks its children, so
	 * at least one page must have been instantiated first.
	 */
	private ViewGroup viewsContainer;
	/**
	 * Measurement runnables posted while the text area size was still unknown. They stay in the
	 * list after running until clearRunnableCallbacks empties it.
	 */
	private final List<Runnable> pendingTextSetups = new ArrayList<>();
	/**
	 * Cards that became memorized through onSwipeTop. Being a HashSet, re-adding an equal card
	 * leaves the size unchanged, which checkLearnedCardsIKnowMode relies on.
	 */
	private HashSet<MemoCardModel> learnedCardsIKnowModeSet;
	
	/**
	 * Resources are loaded before injection, and notifyDataSetChanged makes the pager re-read
	 * getCount from SavedData.
	 */
	public LearnAdapter(LearnFragment learnFragment, Context context) {
		this.learnFragment = learnFragment;
		loadResources(context);
		Memoword.getInstance().getmAppComponent().inject(this);
		learnedCardsIKnowModeSet = new HashSet<>();
		notifyDataSetChanged();
	}
	
	private void loadResources(Context context) {
		elevation = context.getResources().getDimension(R.dimen.card_view_elevation);
		imageInfoExists = ContextCompat.getDrawable(context, R.drawable.info_exist);
		imageInfo = ContextCompat.getDrawable(context, R.drawable.info);
		up = AnimationUtils.loadAnimation(context, R.anim.slide_up_animation);
		down = AnimationUtils.loadAnimation(context, R.anim.slide_down_animation);
	}
	
	@Override
	public int getCount() {
		// With several cards one extra page is added: 5 cards give 6 pages, and page 5 shows card
		// 0 again. A single card gives 1 page, and no saved data gives 0.
		if (LearnFragment.SavedData.hasData()) {
			int count = LearnFragment.SavedData.map.size();
			return count > 1 ? count + 1 : count;
		}
		return 0;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object o) {
		// instantiateItem returns the inflated page view itself as the key, so identity comparison
		// is enough.
		return view == o;
	}


	/**
	 * Speaks the card's textTo through the fragment, passing fixed flags false and true.
	 */
	public void playCard(MemoCardModel currentCard) {
        Log.d(TAG, "playCurrentCard() -> " + currentCard);
        learnFragment.speak(currentCard.getTextTo(), false, true);
	}

    public void playSound(){
    }
	
	/**
	 * Copies the edited fields into the matching instance in SavedData.map by id and switches
	 * cardNew to that instance, so the list keeps its own object. If no id matches, the passed
	 * object is used as is.
	 */
	public void updateCard(MemoCardModel cardNew) {
		for (MemoCardModel card : LearnFragment.SavedData.map) {
			if (card.getMemoCardId().equals(cardNew.getMemoCardId())) {
				card.setTextFrom(cardNew.getTextFrom());
				card.setTextTo(cardNew.getTextTo());
				card.setNote(cardNew.getNote());
				card.setPartOfSpeechId(cardNew.getPartOfSpeechId());
				cardNew = card;
			}
		}
		final CardView cardView = ((CardView) currentPage.findViewById(R.id.card_learn));
		final CardView cardViewBack = ((CardView) currentPage.findViewById(R.id.card_learn_back));

		// Parity here comes from SavedData.position rather than the card index, and the empty
		// callback means onCardInstantiatedSubject does not emit on an update.
		setTextCardWithMode(cardView, cardViewBack, cardNew,
                LearnFragment.SavedData.position % 2 == 0, ()->{
        });
		setPartOfSpeech(cardNew, currentPage);
		setNoteIcon(cardNew, ((ImageView) currentPage.findViewById(R.id.info_btn)),
				((ImageView) currentPage.findViewById(R.id.info_btn_back)));

	}
	
	public HashSet<MemoCardModel> getLearnedCardsIKnowModeSet() {
		return learnedCardsIKnowModeSet;
	}

	/**
	 * Check if there are unlearned cards in card map
	 *
	 * @return - true if some cards is not memorised else false
	 */
	private boolean haveUnlearnedCards() {
		// Returns true at the first card that is not memorized. An empty map yields false.
		for (MemoCardModel card : LearnFragment.SavedData.map)
			if (!card.isMemorized()) return true;

		return false;
	}
	
	
	@Override
	public Object instantiateItem(final ViewGroup viewsContainer, final int position) {
		Timber.d("instantiateItem() -> ");
		View v = LayoutInflater.from(viewsContainer.getContext()).inflate(R.layout.learn_card_flip, viewsContainer, false);
		final EasyFlipView easyFlipView = v.findViewById(R.id.easyFlipView);
		final CardView cardViewBase = v.findViewById(R.id.card_learn);
		final CardView cardViewBack = v.findViewById(R.id.card_learn_back);


		// A scaleFactor of -1 means no page has been measured yet. Once a value is cached it is
		// applied directly to both sides of every later page.
		if (CardSizeHolder.scaleFactor != -1){
			cardViewBase.setScaleY(CardSizeHolder.scaleFactor);
			cardViewBase.setScaleX(CardSizeHolder.scaleFactor);
			cardViewBack.setScaleY(CardSizeHolder.scaleFactor);
			cardViewBack.setScaleX(CardSizeHolder.scaleFactor);
		}else
			v.post(new Runnable() {
				@Override
				public void run() {
					Log.d("CARDDEBUG", "Container height: " + viewsContainer.getHeight() + "\nCard height: " + cardViewBase.getHeight());
					// The scale is the container height divided by the card height, capped at 1.
					// For example, a 900 px container and a 1200 px card give 0.75, while a card
					// height of 0 gives 1 and leaves the card unscaled.
					float scaleFactor = cardViewBase.getHeight()!=0? (viewsContainer.getHeight() * 1f / cardViewBase.getHeight()) : 1f;
					if (scaleFactor > 1) scaleFactor = 1;
					CardSizeHolder.scaleFactor = scaleFactor;
					Log.d("CARDDEBUG", "Container height: " + viewsContainer.getHeight() + "\n\tCard height: " + cardViewBase.getHeight() + "\n\tScale=" + scaleFactor);
					if (scaleFactor < 1) {
						cardViewBase.setScaleY(scaleFactor);
						cardViewBase.setScaleX(scaleFactor);
						cardViewBack.setScaleY(scaleFactor);
						cardViewBack.setScaleX(scaleFactor);
					}
				}
			});

		final ImageView editBtnBack = v.findViewById(R.id.edit_btn_back);
		final ImageView editBtn = v.findViewById(R.id.edit_btn);
		final ImageView soundBtnBack = v.findViewById(R.id.listen_btn_back);
		final ImageView soundBtn = v.findViewById(R.id.listen_btn);
		final ImageView infoBtnBack = v.findViewById(R.id.info_btn_back);
		final ImageView infoBtn = v.findViewById(R.id.info_btn);
		final CustomTextView backCardTextView = v.findViewById(R.id.learn_text_back);
		final CustomTextView frontCardTextView = v.findViewById(R.id.learn_text);
		// Read now so that it can seed SavedData.position at the end if that is still -1.
		int currentPosition = learnFragment.getCurrentItem();
		// These buttons start out visible. The enabled state below copies visibility before the
		// cardMode block hides more buttons, so each click handler checks visibility again.
		if (learnFragment.needShowSpeakBtns() == false) {
			soundBtnBack.setVisibility(View.INVISIBLE);
			soundBtn.setVisibility(View.INVISIBLE);
		}
		int _position = position;
		// The extra last page shows the first card again
		if (position == LearnFragment.SavedData.map.size()) _position = 0;
		MemoCardModel card = LearnFragment.SavedData.map.get(_position);
		// Parity of the card index, not the page, so the extra last page counts as even like card
		// 0.
		boolean isCardEven = _position % 2 == 0;
		OnCardInstantiatedListener onCardInstantiatedListener = ()->{ onCardInstantiatedSubject.onNext(position); };
		setTextCardWithMode(cardViewBase, cardViewBack, card, isCardEven, onCardInstantiatedListener);

		// Each handler passes the page view so that currentPage points at this page before the
		// dialog opens.
		editBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showEditDialog(card,v);
			}
		});

		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showEditDialog(card, v);
			}
		});

		setNoteIcon(card, infoBtn, infoBtnBack);

		infoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v1) {
				showNoteDialog(card, v);
			}
		});

		infoBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v2) {
				showNoteDialog(card, v);
			}
		});

		if (soundBtnBack.getVisibility() == View.VISIBLE) {
			soundBtnBack.setEnabled(true);
		} else {
			soundBtnBack.setEnabled(false);
		}

		if (soundBtn.getVisibility() == View.VISIBLE) {
			soundBtn.setEnabled(true);
		} else {
			soundBtn.setEnabled(false);
		}
		final boolean isEven = isCardEven;
		// Speaks the back text view's content only while the flip view reports FRONT_SIDE, and
		// only if the fragment shows no warning dialog.
		soundBtnBack.setOnClickListener(view -> {
			if (soundBtnBack.getVisibility() == View.VISIBLE &&
					easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.FRONT_SIDE) {
				if (!learnFragment.showWarningDialogIfNeeded()) {
					learnFragment.speak(backCardTextView.getText().toString(), false, isEven);
                }
			}
		});

		soundBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View soundBtn) {
				if (soundBtn.getVisibility() == View.VISIBLE &&
						easyFlipView.getCurrentFlipState() == EasyFlipView.FlipState.BACK_SIDE) {
					// The click count persists in shared preferences under TTS_CLICK_COUNT. Only
					// the increment that reaches exactly 6 opens the info dialog, and in that case
					// speech runs from the dialog's callback without the warning check. Later
					// counts go straight to the warning check.
					SharedPreferencesHelper sp = new SharedPreferencesHelper(soundBtn.getContext());
					int count  = sp.getIntValueByKey("TTS_CLICK_COUNT", 0);
					boolean openDialog = false;
					// The TTS info dialog is shown on the sixth click
					if (++count == 6){
						openDialog = true;
					}
					sp.saveIntValueByKey("TTS_CLICK_COUNT", count);
					if (openDialog) {
						SubCheckerDialog.showDialogTTSInfoDetails(soundBtn.getContext(), dialog -> {
									learnFragment.speak(frontCardTextView.getText().toString(), true, isEven);
								}
						);
					} else {
						if (!learnFragment.showWarningDialogIfNeeded()) {
							learnFragment.speak(frontCardTextView.getText().toString(), true, isEven);
						}
					}

				}
			}
		});

		// Hides one sound button per page. Checked case by case against doSetText, the hidden
		// button is always on the side that shows textFrom. For example, MIX_MODE with an even
		// card in round 1 puts textFrom on the front, so soundBtn is hidden. In COMPLEX_MODE,
		// round values outside 0 to 3 hide nothing here.
		if (RememberFragment.cardMode != null) {
			Log.d("cardMode", "cardMode: " + RememberFragment.cardMode);
			switch (RememberFragment.cardMode) {
				case BASE_MODE:
					soundBtnBack.setVisibility(View.INVISIBLE);
					break;
				case LEARNING_MODE:
					soundBtn.setVisibility(View.INVISIBLE);
					break;
				case MIX_MODE:
					if (isEven) {
						if (LearnFragment.SavedData.round % 2 == 0) {
							soundBtnBack.setVisibility(View.INVISIBLE);
						} else {
							soundBtn.setVisibility(View.INVISIBLE);
						}
					} else {
						if (LearnFragment.SavedData.round % 2 == 0) {
							soundBtn.setVisibility(View.INVISIBLE);
						} else {
							soundBtnBack.setVisibility(View.INVISIBLE);
						}
					}
					break;
				case COMPLEX_MODE:
					if (LearnFragment.SavedData.round == 0) {
						soundBtnBack.setVisibility(View.INVISIBLE);
					} else if (LearnFragment.SavedData.round == 1) {
						soundBtn.setVisibility(View.INVISIBLE);
					} else if (LearnFragment.SavedData.round == 2) {
						if (isEven) {
							soundBtnBack.setVisibility(View.INVISIBLE);
						} else {
							soundBtn.setVisibility(View.INVISIBLE);
						}
					} else if (LearnFragment.SavedData.round == 3) {
						if (isEven) {
							soundBtn.setVisibility(View.INVISIBLE);
						} else {
							soundBtnBack.setVisibility(View.INVISIBLE);
						}
					}
					break;
			}
		}
		editBtn.setOnTouchListener(null);
		editBtnBack.setOnTouchListener(null);

		setPartOfSpeech(card, v);


		// Restores the elevation that the tap branch or flipCard set to 0 before starting the
		// flip.
		easyFlipView.setOnFlipListener((easyFlipView1, newCurrentSide) -> {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				cardViewBase.setElevation(elevation);
				cardViewBack.setElevation(elevation);
			}
		});

		// Returns true for every event, so this listener consumes all touches on the page.
		v.setOnTouchListener(new View.OnTouchListener() {


					/**
					 * Called when a touch event is dispatched to a view. This allows listeners to
					 * get a chance to respond before the target view.
					 *
					 * @param v     The view the touch event has been dispatched to.
					 * @param event The MotionEvent object containing full information about
					 *              the event.
					 * @return True if the listener has consumed the event, false otherwise.
					 */
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// MOVE is ignored. CANCEL and UP share the swipe evaluation, but only UP
						// can trigger the tap flip.
						switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
								downX = event.getX();
								downY = event.getY();
								Log.d(TAG, "downX = " + String.valueOf(downX));
								Log.d(TAG, "downY = " + String.valueOf(downY));
								Log.d(TAG, "v.height = " + v.getHeight());
								break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                upX = event.getX();
                                upY = event.getY();

                                // deltaY is positive when the finger moves up: a press at 800
                                // released at 600 gives 200.
                                float deltaX = downX - upX;
                                float deltaY = downY - upY;
                                Log.d(TAG, "deltaY = " + deltaY);
                                Log.d(TAG, "deltaX = " + deltaX);
                                // swipe vertical?
                                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                                    int height = v.getHeight();
                                    if (downY < height ||
                                            downY > (v.getHeight() - height)) {
                                        // Upward swipe: a memorized card only vibrates, a
                                        // repeat-more-often card has that flag toggled off by
                                        // onSwipeBottom, and any other card is marked memorized by
                                        // onSwipeTop.
                                        if (deltaY > 110f) {
                                            if (card.isMemorized()) {
                                                learnFragment.vibratorAndSound(false);
                                            } else {
                                                if (card.isRepeatMoreOften()) {
                                                    onSwipeBottom(card, position);
                                                } else {
                                                    onSwipeTop(card, position);
                                                }
                                            }
                                        } else if (deltaY < -110f) {
                                            if (card.isMemorized()) {
                                                onSwipeTop(card, position);
                                            } else if (card.isRepeatMoreOften()) {
                                                learnFragment.vibratorAndSound(false);
                                            } else {
                                                onSwipeBottom(card, position);
                                            }
                                        }
                                    }
                                } else {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // a short horizontal movement counts as a tap and flips the card
                                        if (Math.abs(deltaX) < learnFragment.getScaleX()) {

                                            // Elevation is dropped to 0 for the duration of the
                                            // flip and restored by the flip listener.
                                            easyFlipView.flipTheView(true);
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                cardViewBase.setElevation(0);
                                                cardViewBack.setElevation(0);
                                            }
                                        }
                                    }
                                }

                                break;
						}

						return true;
					}
				}
		);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				easyFlipView.flipTheView(true);
			}
		});
		// Seeds the saved position only while it still holds -1, leaving any earlier value intact.
		if (LearnFragment.SavedData.position==-1) {
			LearnFragment.SavedData.position = currentPosition;
		}
		// The page is attached, the container is kept for clearRunnableCallbacks, and the page is
		// recorded in viewMap. The returned view must match what isViewFromObject compares.
		viewsContainer.addView(v);
		this.viewsContainer = viewsContainer;
		viewMap.put(position, v);
		return v;
	}

	@FunctionalInterface
	interface OnCardInstantiatedListener {
		void onCardInstantiated();
	}

	/**
	 * Static, so these sizes are shared by every page and every adapter instance, with -1 meaning
	 * not yet measured.
	 */
	static class CardSizeHolder{
		static float scaleFactor = -1f;
		static int cardTextHeight = -1;
		static int cardTextWidth = -1;
	}
	/**
	 * When the text area size is cached, the text is set and the listener notified synchronously.
	 * Otherwise a runnable is posted to the back text view so that its measured size after layout
	 * can be read, cached and then used. A measured width of 0 keeps the cache unset, so the next
	 * page posts again.
	 */
	private void setTextCardWithMode(CardView front, CardView back, MemoCardModel card, boolean isEven,
                                     OnCardInstantiatedListener onCardInstantiated) {
        Log.d("santoni7", "Adapter->setTextCardWithMode: "+card.getTextFrom());
		final CustomTextView backCardTextView = back.findViewById(R.id.learn_text_back);
		final CustomTextView frontCardTextView = front.findViewById(R.id.learn_text);

		if (CardSizeHolder.cardTextWidth > 0){
		    doSetText(card, isEven, backCardTextView, frontCardTextView,
                    CardSizeHolder.cardTextWidth, CardSizeHolder.cardTextHeight);
            if (onCardInstantiated != null) onCardInstantiated.onCardInstantiated();
		    Log.d("santoni7", "Adapter->setTextCardWithMode: cardTextWidth is set, skipping 'post' method");
        }
		else {
		    Runnable setup = ()-> {
                Log.d("santoni7", "Adapter->setTextCardWithMode: cardTextWidth is not set, running post");
                CardSizeHolder.cardTextWidth = backCardTextView.getMeasuredWidth();
                CardSizeHolder.cardTextHeight = backCardTextView.getMeasuredHeight();
                doSetText(card, isEven, backCardTextView, frontCardTextView,
                        CardSizeHolder.cardTextWidth, CardSizeHolder.cardTextHeight);
                if (onCardInstantiated != null) onCardInstantiated.onCardInstantiated();
            };
		    pendingTextSetups.add(setup);
		    backCardTextView.post(setup);
        }
	}

	/**
	 * Picks which text goes on which side from cardMode, round and parity. For example, MIX_MODE
	 * with an odd card in round 1 puts textFrom on the back and textTo on the front. If cardMode
	 * matches none of the branches, no text is set, but both views are still auto-sized to the
	 * given area.
	 */
	private void doSetText(MemoCardModel card, boolean isEven, CustomTextView backCardTextView,
                           CustomTextView frontCardTextView, int cardTextWidth, int cardTextHeight) {
        String textFrom = card.getTextFrom();
        String textTo = card.getTextTo();

        if (RememberFragment.cardMode == CardModes.BASE_MODE) {
            backCardTextView.setText(textFrom, TextView.BufferType.EDITABLE);
            frontCardTextView.setText(textTo, TextView.BufferType.EDITABLE);
        } else if (RememberFragment.cardMode == CardModes.LEARNING_MODE) {
            backCardTextView.setText(textTo, TextView.BufferType.EDITABLE);
            frontCardTextView.setText(textFrom, TextView.BufferType.EDITABLE);
        } else if (RememberFragment.cardMode == CardModes.MIX_MODE) {
            if (isEven) {
                backCardTextView.setText(LearnFragment.SavedData.round % 2 == 0 ? textFrom : textTo, TextView.BufferType.EDITABLE);
                frontCardTextView.setText(LearnFragment.SavedData.round % 2 == 0 ? textTo : textFrom, TextView.BufferType.EDITABLE);
            } else {
                backCardTextView.setText(LearnFragment.SavedData.round % 2 == 0 ? textTo : textFrom,
                        TextView.BufferType.EDITABLE);
                frontCardTextView.setText(LearnFragment.SavedData.round % 2 != 0 ? textTo : textFrom,
                        TextView.BufferType.EDITABLE);
            }
        } else if (RememberFragment.cardMode == CardModes.COMPLEX_MODE) {
            if (LearnFragment.SavedData.round == 0) {
                backCardTextView.setText(textFrom, TextView.BufferType.EDITABLE);

                frontCardTextView.setText(textTo, TextView.BufferType.EDITABLE);
            } else if (LearnFragment.SavedData.round == 1) {
                backCardTextView.setText(textTo, TextView.BufferType.EDITABLE);
                frontCardTextView.setText(textFrom, TextView.BufferType.EDITABLE);
            } else if (LearnFragment.SavedData.round == 2) {
                backCardTextView.setText(isEven ? textFrom : textTo, TextView.BufferType.EDITABLE);
                frontCardTextView.setText(isEven ? textTo : textFrom, TextView.BufferType.EDITABLE);
            } else if (LearnFragment.SavedData.round == 3) {
                backCardTextView.setText(isEven ? textTo : textFrom, TextView.BufferType.EDITABLE);
                frontCardTextView.setText(!isEven ? textTo : textFrom, TextView.BufferType.EDITABLE);
            }
        }
        UIUtils.autoSizeTextView(backCardTextView, cardTextWidth, cardTextHeight);
        UIUtils.autoSizeTextView(frontCardTextView, cardTextWidth, cardTextHeight);
    }

	/**
	 * Drops the deferred text measurements posted above, for the attached pages. Each child is
	 * wrapped separately, so a failure on one page does not stop the loop.
	 */
	public void clearRunnableCallbacks(){
	    // viewsContainer is read outside the try, so the loop requires an earlier instantiateItem.
	    // Every pending runnable is removed from each attached page's back text view, and removing
	    // one that was never posted to that view has no effect.
	    int childCount = viewsContainer.getChildCount();
        for (int i=0; i<childCount; i++) {
            try {
                View childAt = viewsContainer.getChildAt(i);
                CardView back = childAt.findViewById(R.id.card_learn_back);
                final CustomTextView backCardTextView = back.findViewById(R.id.learn_text_back);
                for (Runnable r : pendingTextSetups) {
                    backCardTextView.removeCallbacks(r);
                }
            }catch (Throwable t){
                Log.e(TAG, "Error: " + t.getMessage(), t);
            }
        }
        pendingTextSetups.clear();
    }
	
	private void setPartOfSpeech(MemoCardModel card, View v) {
		View backLabel = v.findViewById(R.id.label_back);
		View labelFront = v.findViewById(R.id.label);

		// Labels change colour only when a part of speech is found. Color.parseColor throws
		// IllegalArgumentException for a colour string it cannot parse.
		PartOfSpeechModel item = learnFragment.getPartOfSpeechById(card.getPartOfSpeechId());
		if (item != null) {
			backLabel.setBackgroundColor(Color.parseColor(item.getColor()));
			labelFront.setBackgroundColor(Color.parseColor(item.getColor()));
		}
	}
	
	private void setNoteIcon(MemoCardModel card, ImageView infoBtn, ImageView infoBtnBack) {
		// A null note and an empty note both get the plain info icon.
		if (card.getNote() != null && !card.getNote().equals("")) {
			infoBtnBack.setImageDrawable(imageInfoExists);
			infoBtn.setImageDrawable(imageInfoExists);
		} else {
			infoBtnBack.setImageDrawable(imageInfo);
			infoBtn.setImageDrawable(imageInfo);
		}
	}
	
	
	/**
	 * The memorized flag is toggled before the bounds check, so on the extra last page (position
	 * equal to the map size) the flag still changes but the method returns before the animation
	 * and fragment callbacks.
	 */
	public void onSwipeTop(MemoCardModel currentCard, int position) {
		if (currentCard.isMemorized()) {
			learnFragment.revertCardFromIKnowList(currentCard);
			currentCard.setMemorized(false);
		} else {
			currentCard.setMemorized(true);
		}
		if (LearnFragment.SavedData.map == null || position >= LearnFragment.SavedData.map.size()) return;
		View v = viewMap.get(position);
		if (v != null) {
			if (currentCard.isMemorized())
				v.startAnimation(up);
		}
		this.learnFragment.vibratorAndSound(true);
		// Only a card that is now memorized is reported to the I-know list, and the
		// repeat-more-often flag is cleared in both directions.
		if (currentCard.isMemorized()) learnFragment.updateCardWithIKnowList(currentCard);
		currentCard.setRepeatMoreOften(false);
		// With exactly one card that is learned, the session ends: the congratulations dialog is
		// shown, the learn data and the presenter's saved list and hash are reset, and the pager
		// is refreshed.
		if (LearnFragment.SavedData.map.size() == 1 && !haveUnlearnedCards()) {
			this.learnFragment.showCongratulationsDialog(false);
			ClearDBHelper.clearLearnData();
			RememberPresenter.savedCardsList = null;
			RememberPresenter.settingsHashCode = 0;
			notifyDataSetChanged();
		} else if (LearnFragment.SavedData.map.size() > 1 ||
				(LearnFragment.SavedData.map.size() == 1)) {
			Log.d(TAG, "mode detected");
			if (currentCard.isMemorized()) learnedCardsIKnowModeSet.add(currentCard);
			// A single-card session can also end here when the I-know set has as many entries as
			// the map.
			if (LearnFragment.SavedData.map.size() == 1 && checkLearnedCardsIKnowMode()) {
				this.learnFragment.showCongratulationsDialog(false);
				RememberPresenter.savedCardsList = null;
				RememberPresenter.settingsHashCode = 0;
				ClearDBHelper.clearLearnData();
				notifyDataSetChanged();
			} else {
				// Otherwise the fragment recolours the card and advances the pager via onSwipeUp.
				this.learnFragment.chooseColor(currentCard);
				this.learnFragment.onSwipeUp();
			}
		}
		
	}
	
	
	public boolean checkLearnedCardsIKnowMode() {
		// Compares counts only, not which cards are in the set.
		return learnedCardsIKnowModeSet.size() == LearnFragment.SavedData.map.size();
	}
	
	/**
	 * Unlike onSwipeTop there is no bounds check. The repeat flag toggles, the down animation
	 * plays only when it turns on, and memorized is always cleared.
	 */
	public void onSwipeBottom(MemoCardModel currentCard, int position) {
		if (currentCard.isRepeatMoreOften()) {
			learnFragment.revertCardFromDifficultList(currentCard);
			currentCard.setRepeatMoreOften(false);
		} else {
			currentCard.setRepeatMoreOften(true);
		}
		View v = viewMap.get(position);
		if (v != null) {
			if (currentCard.isRepeatMoreOften())
				v.startAnimation(down);
		}
		this.learnFragment.vibratorAndSound(true);
		currentCard.setMemorized(false);
		if (currentCard.isRepeatMoreOften()) this.learnFragment.updateCardWithRepeatList(currentCard);
		this.learnFragment.chooseColor(currentCard);
		this.learnFragment.onSwipeDown();
		
	}
	
	
	/**
	 * Assumes a page exists at this position in viewMap. onFlipDone runs after one flip duration,
	 * once the flip animation has finished.
	 */
	public void flipCard(int position, Runnable onFlipDone) {
		View v = viewMap.get(position);
		final EasyFlipView easyFlipView = v.findViewById(R.id.easyFlipView);
		final CardView cardViewFront = v.findViewById(R.id.card_learn);
		final CardView cardViewBack = v.findViewById(R.id.card_learn_back);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cardViewFront.setElevation(0);
			cardViewBack.setElevation(0);
		}
		easyFlipView.flipTheView(true);
		if (onFlipDone != null)
			easyFlipView.postDelayed(onFlipDone, easyFlipView.getFlipDuration());
	}
	
	/**
	 * Flips the card after 400 ms, flips it back after the flip duration plus 800 ms, then calls
	 * onFlipDone one flip duration later. With a 400 ms duration the flips happen at 400 and 1600
	 * ms and the callback at 2000 ms. setFlipOnceEnabled(false) is what allows the second flip.
	 */
	public void flipcardShowcase(int position, Runnable onFlipDone){
		View v = viewMap.get(position);
		if (v != null) {
			final EasyFlipView easyFlipView = v.findViewById(R.id.easyFlipView);
			final CardView cardViewFront = v.findViewById(R.id.card_learn);
			final CardView cardViewBack = v.findViewById(R.id.card_learn_back);
			easyFlipView.setFlipOnceEnabled(false);
			easyFlipView.postDelayed(()->{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					cardViewFront.setElevation(0);
					cardViewBack.setElevation(0);
				}
				easyFlipView.flipTheView();
					easyFlipView.postDelayed(()->{
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							cardViewFront.setElevation(0);
							cardViewBack.setElevation(0);
							}
						easyFlipView.flipTheView();
						if (onFlipDone!=null) {
							easyFlipView.postDelayed(onFlipDone, easyFlipView.getFlipDuration());
						}
					}, easyFlipView.getFlipDuration() + 800);

			}, 400);
		}
	}
	
	@Override
	public void destroyItem(ViewGroup view, int position, Object object) {
		// The cast relies on the root of learn_card_flip being an EasyFlipView, since
		// instantiateItem returns that root as the key.
		view.removeView((EasyFlipView) object);
	}
	
	
	/**
	 * currentPage is set first so that updateCard rebinds this page after the edit.
	 */
	private void showEditDialog(MemoCardModel card, View view) {
		currentPage = view;
		learnFragment.showEditDialog(card);
	}
	
	private void showNoteDialog(MemoCardModel card, View view) {
		currentPage = view;
		learnFragment.showNoteDialog(card);
	}
	
}
