/*
 * Lets the user edit a note next to a word's translation. It shows both texts, and the apply
 * button passes the edited text to the caller's setNote and then closes the dialog. newInstance
 * sets the caller and texts as plain fields, so a recreated instance starts without them and
 * onCreate dismisses it. The dialog's size is capped at 480dp wide and 850dp tall on larger
 * screens and fills the screen otherwise.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.presenterinterface.EditNoteCallerInterface;
import ru.landeno.memoword.utils.DimensUtils;

public class InfoFragment extends MvpAppCompatDialogFragment {
    @BindView(R.id.parent_layout)
    RelativeLayout vgParent;

    /**
     * The empty defaults are what a framework-recreated instance has, since newInstance is not
     * called on recreation.
     */
    private String note = "";
    private String translation = "";

    private EditNoteCallerInterface noteFragment;

    /**
     * Nothing is written to the arguments bundle, which is why none of these values survive
     * recreation.
     */
    public static InfoFragment newInstance(EditNoteCallerInterface noteFragment, String translation, String note) {
        InfoFragment infoFragment = new InfoFragment();
        infoFragment.note = note;
        infoFragment.translation = translation;
        infoFragment.noteFragment = noteFragment;
        return infoFragment;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before the style is set and before any view is created, so members filled
        // by the app component are ready for the later lifecycle methods.
        Memoword.getInstance().getmAppComponent().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // The caller is not kept across a recreation, so a restored dialog has no one to apply to.
        if (noteFragment == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_edit_tip, container, false);
        // ADJUST_RESIZE shrinks the dialog window above the soft keyboard so the note field and
        // apply button stay reachable while typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, rootView);
        // Must follow ButterKnife.bind because resizeDialog reads vgParent.
        resizeDialog();
        return rootView;
    }

    /**
     * Resize dialog if screen width or height exceeded max width or height
     */
    private void resizeDialog() {
        Configuration config = getContext().getResources().getConfiguration();
        int width;
        int height;
        // The check is strict and uses dp: at 600dp wide the width becomes dpToPx(480), truncated
        // to whole pixels, while at 360dp or exactly 480dp it stays MATCH_PARENT; height follows
        // the same rule with 850.
        width = config.screenWidthDp > 480 ? (int) DimensUtils.dpToPx(getContext().getResources(), 480) : ViewGroup.LayoutParams.MATCH_PARENT;
        height = config.screenHeightDp > 850 ? (int) DimensUtils.dpToPx(getContext().getResources(), 850) : ViewGroup.LayoutParams.MATCH_PARENT;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.vgParent.getLayoutParams();
        params.width = width;
        params.height = height;
        this.vgParent.setLayoutParams(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up directly, not through bindings, and are used only inside this
        // method and its listeners.
        EditText noteEdit = view.findViewById(R.id.tip_edit);
        CustomTextView wordView = view.findViewById(R.id.word);
        LinearLayout applyBtn = view.findViewById(R.id.apply_btn);
        ImageView closeBtn = view.findViewById(R.id.close_btn);
        noteEdit.setText(note);
        wordView.setText(translation);
        closeBtn.setOnClickListener(view1 -> InfoFragment.this.dismiss());
        applyBtn.setOnClickListener(view1 -> {
            Log.d("InfoFragment", "setNote() -> " + note);
            // Passes the edited field text, not the note the dialog opened with, to the caller
            // before closing.
            noteFragment.setNote(noteEdit.getText().toString());
            dismiss();
        });
    }
}
