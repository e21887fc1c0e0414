/*
 * Shows language profiles as a RecyclerView list, one card per LanguageProfileViewModel with a
 * favourite icon, the two language names and card, word and phrase counts. Tapping a card makes it
 * the single default profile: the adapter flips the flags in its own list, redraws the changed
 * rows and passes the new profile id to the owning fragment. It then clears the remember screen's
 * selected list ids, the presenter's saved cards and the stored learning data, and ends with a
 * short vibration. Tapping the edit icon hands the model to the fragment's edit screen.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.model.enums.VibratorTime;
import ru.landeno.memoword.model.viewmodel.LanguageProfileViewModel;
import ru.landeno.memoword.presenter.RememberPresenter;
import ru.landeno.memoword.ui.fragment.LanguageProfilesFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;

public class LanguageProfilesAdapter extends RecyclerView.Adapter<LanguageProfilesAdapter.ViewHolder> {

    private List<LanguageProfileViewModel> list;
    private Context context;
    private final LanguageProfilesFragment fragment;

    public LanguageProfilesAdapter(Context context, LanguageProfilesFragment fragment, List<LanguageProfileViewModel> list) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    /**
     * Empties the current list object and then adopts the given one, so any caller still holding
     * the old list sees it emptied. Passing the very list it already holds leaves that list empty.
     * It does not notify observers itself.
     */
    public void setAdapter(List<LanguageProfileViewModel> list) {
        this.list.clear();
        this.list = list;
    }

    RecyclerView.RecycledViewPool mSharedPool = new RecyclerView.RecycledViewPool();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while passing parent still
        // lets the item layout's params apply.
        final View view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_language_profiles,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final LanguageProfileViewModel model = list.get(position);

        if (model.isDefault()) {  // если профиль по умолчанью, то ставим значок избранного
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fave_yes));
        } else {
            holder.imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fave_no));
        }

        Log.d("langTest","from: "+model.getLanguageFromName()+ " to: "+model.getLanguageToName());
        holder.translationDirectionView.setText(model.getFullName());
        holder.langFromView.setText(model.getLanguageFromName());
        holder.langToView.setText(model.getLanguageToName());

        holder.cardsCountView.setText(String.valueOf(model.getCardsCount()));
        holder.wordsCountView.setText(String.valueOf(model.getWordsCount()));
        holder.phraseCountView.setText(String.valueOf(model.getPhrasesCount()));

        // The handler captures the model and position bound at this time, and it is replaced on
        // each rebind of the holder.
        holder.langProfileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every row flagged as default, not just the first, so the list ends with
                // exactly one default. For example, with row 0 default and row 2 tapped, row 0 is
                // cleared and redrawn, then row 2 is set and redrawn. The loop variable shadows
                // the outer model only inside the loop.
                for (LanguageProfileViewModel model : list) {
                    if (model.isDefault()) {
                        model.setDefault(false);
                        notifyItemChanged(list.indexOf(model));
                    }
                }

                model.setDefault(true);
                notifyItemChanged(position);

                // The fragment is told after the local flags change, so the icons already show the
                // new choice; the id comes from the tapped model.
                fragment.setDefaultProfile(model.getLanguageProfileId());
                // SelectedListIds is a static field, checked for null before it is cleared.
                if( RememberFragment.SelectedListIds != null) {
                    RememberFragment.SelectedListIds.clear();
                }
                RememberPresenter.clearSavedCardsList();
                ClearDBHelper.clearLearnData();
                vibratorAndSound();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showEditFragment(model);
            }
        });
    }

    private Vibrator vibrator;

    /**
     * The Vibrator is fetched on the first tap and then reused. If the system returns no vibrator
     * service, it stays null and no vibration happens.
     */
    private void vibratorAndSound() {
        if (vibrator == null){
            vibrator=(Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        if(vibrator!=null){
            vibrator.vibrate(VibratorTime.small.getValue());
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows whichever list is current, so after setAdapter it reflects the new
        // list.
        return list.size();
    }

    /**
     * Looks up every row view once per inflated item, so binding only sets values. A missing id in
     * recycler_view_item_language_profiles leaves its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView edit;
        CustomTextView translationDirectionView;
        CustomTextView langFromView;
        CustomTextView langToView;
        CustomTextView cardsCountView;
        CustomTextView wordsCountView;
        CustomTextView phraseCountView;
        RelativeLayout langProfileView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.fave_btn);
            edit = (ImageView) view.findViewById(R.id.edit_profile);
            translationDirectionView = (CustomTextView) view.findViewById(R.id.translation_direction);
            langFromView = (CustomTextView) view.findViewById(R.id.base_lng_value);
            langToView = (CustomTextView) view.findViewById(R.id.learning_lng_value);
            cardsCountView = (CustomTextView) view.findViewById(R.id.cards_value);
            wordsCountView = (CustomTextView) view.findViewById(R.id.words_value);
            phraseCountView = (CustomTextView) view.findViewById(R.id.phrases_value);
            langProfileView = (RelativeLayout) view.findViewById(R.id.language_profile_item);
        }
    }
}
