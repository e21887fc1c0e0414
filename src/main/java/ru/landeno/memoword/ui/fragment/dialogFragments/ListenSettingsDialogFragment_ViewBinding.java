/*
 * Connects the listen-settings dialog's views to the fragment's fields and sends their clicks to
 * the fragment's handler methods, then undoes this on unbind. The constructor looks up each view
 * in the source hierarchy by resource id and stores it in a target field. For clickable views it
 * also installs a DebouncingOnClickListener that forwards to a target method, and keeps the view
 * in a private field here. The unbind method can run only once after construction, since a second
 * call throws. It nulls the target's view fields and removes every listener installed here, so the
 * fragment stops holding the view tree.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ListenSettingsDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled and whose handlers are called; nulled by unbind, and a null
     * value here is how unbind tells it has already run.
     */
    private ListenSettingsDialogFragment target;

    /**
     * Each of these keeps a view that received a click listener below, so unbind can remove it;
     * the close, stop and sort holders have no field on the target and are reachable only through
     * these.
     */
    private View view2131296558;
    private View view2131296563;
    private View view2131296598;
    private View view2131296673;
    private View view2131296318;
    private View view2131296313;
    private View view2131296321;
    private View view2131296323;
    private View view2131296330;
    private View view2131296334;
    private View view2131296329;
    private View view2131296332;

    public ListenSettingsDialogFragment_ViewBinding(final ListenSettingsDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error.
        target.tvFrequency = Utils.findRequiredViewAsType(source, R.id.tv_frequency, "field 'tvFrequency'", TextView.class);
        target.sbFrequency = Utils.findRequiredViewAsType(source, R.id.sb_frequency, "field 'sbFrequency'", SeekBar.class);
        target.ivCbxCard = Utils.findRequiredViewAsType(source, R.id.iv_cbx_card, "field 'ivCbxCard'", ImageView.class);
        target.ivCbxFrom = Utils.findRequiredViewAsType(source, R.id.iv_cbx_from, "field 'ivCbxFrom'", ImageView.class);
        target.ivCbxTo = Utils.findRequiredViewAsType(source, R.id.iv_cbx_to, "field 'ivCbxTo'", ImageView.class);
        target.ivCbxOff = Utils.findRequiredViewAsType(source, R.id.iv_cbx_off, "field 'ivCbxOff'", ImageView.class);
        target.tvCbxLangFrom = Utils.findRequiredViewAsType(source, R.id.tv_cbx_lang_from, "field 'tvCbxLangFrom'", TextView.class);
        target.tvCbxLangTo = Utils.findRequiredViewAsType(source, R.id.tv_cbx_lang_to, "field 'tvCbxLangTo'", TextView.class);
        target.tvCbxCard = Utils.findRequiredViewAsType(source, R.id.tv_cbx_card, "field 'tvCbxCard'", TextView.class);
        target.tvCbxOff = Utils.findRequiredViewAsType(source, R.id.tv_cbx_off, "field 'tvCbxOff'", ImageView.class);
        target.tvLangFrom = Utils.findRequiredViewAsType(source, R.id.tv_lang_from, "field 'tvLangFrom'", TextView.class);
        target.tvLangTo = Utils.findRequiredViewAsType(source, R.id.tv_lang_to, "field 'tvLangTo'", TextView.class);
        target.ivIsFirstFrom = Utils.findRequiredViewAsType(source, R.id.iv_is_first_from, "field 'ivIsFirstFrom'", ImageView.class);
        target.ivIsFirstTo = Utils.findRequiredViewAsType(source, R.id.iv_is_first_to, "field 'ivIsFirstTo'", ImageView.class);
        // Reused for every view that gets a click listener, whether or not it is also stored in a
        // target field.
        View view;
        view = Utils.findRequiredView(source, R.id.holder_lang_from, "field 'holderLangFrom' and method 'onLangClick'");
        target.holderLangFrom = view;
        view2131296558 = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // reset on the main thread, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both language holders call onLangClick and pass the clicked view, so the
                // fragment tells from and to apart by that view.
                target.onLangClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_lang_to, "field 'holderLangTo' and method 'onLangClick'");
        target.holderLangTo = view;
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLangClick(p0);
            }
        });
        target.etCountFrom = Utils.findRequiredViewAsType(source, R.id.et_count_form, "field 'etCountFrom'", EditText.class);
        target.etCountTo = Utils.findRequiredViewAsType(source, R.id.et_count_to, "field 'etCountTo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onPlayClick'");
        target.ivPlay = view;
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onPlayClick takes no argument, so the clicked view is dropped here, as for
                // pause, repeat and update below.
                target.onPlayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause' and method 'onPauseClick'");
        target.ivPause = view;
        view2131296673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPauseClick();
            }
        });
        target.ivBackBtn = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn'");
        view = Utils.findRequiredView(source, R.id.repeat_mode_btn, "field 'repeatModeBtn' and method 'onClickRepeat'");
        // Looked up untyped first and then cast, because the plain View is also kept in the
        // listener field for unbind.
        target.repeatModeBtn = Utils.castView(view, R.id.repeat_mode_btn, "field 'repeatModeBtn'", ImageView.class);
        view2131296318 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRepeat();
            }
        });
        // These views are stored but get no click listener from this binding.
        target.showWordsBtn = Utils.findRequiredViewAsType(source, R.id.show_words_btn, "field 'showWordsBtn'", ImageView.class);
        target.currentCardText = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'currentCardText'", CustomTextView.class);
        target.btnInfo = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo'");
        view = Utils.findRequiredView(source, R.id.iv_update_list, "field 'updateButton' and method 'onClickUpdateList'");
        target.updateButton = view;
        view2131296313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickUpdateList();
            }
        });
        // Close and stop both route to closeDialog and are not stored on the target, only in the
        // fields here.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'closeDialog'");
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stop, "method 'closeDialog'");
        view2131296323 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.closeDialog();
            }
        });
        // All four sort holders share onSortClick with the clicked view, so the fragment must
        // distinguish them by that view.
        view = Utils.findRequiredView(source, R.id.holder_cbx_from, "method 'onSortClick'");
        view2131296330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_cbx_card, "method 'onSortClick'");
        view2131296334 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_cbx_off, "method 'onSortClick'");
        view2131296329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.holder_cbx_to, "method 'onSortClick'");
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local and nulling the field first makes any second unbind throw instead of
        // clearing twice.
        ListenSettingsDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target fields lets the destroyed view tree be collected while the fragment
        // object itself lives on.
        target.tvFrequency = null;
        target.sbFrequency = null;
        target.ivCbxCard = null;
        target.ivCbxFrom = null;
        target.ivCbxTo = null;
        target.ivCbxOff = null;
        target.tvCbxLangFrom = null;
        target.tvCbxLangTo = null;
        target.tvCbxCard = null;
        target.tvCbxOff = null;
        target.tvLangFrom = null;
        target.tvLangTo = null;
        target.ivIsFirstFrom = null;
        target.ivIsFirstTo = null;
        target.holderLangFrom = null;
        target.holderLangTo = null;
        target.etCountFrom = null;
        target.etCountTo = null;
        target.ivPlay = null;
        target.ivPause = null;
        target.ivBackBtn = null;
        target.repeatModeBtn = null;
        target.showWordsBtn = null;
        target.currentCardText = null;
        target.btnInfo = null;
        target.updateButton = null;

        // Each anonymous listener captures the target, so removing it breaks the view-to-fragment
        // reference as well as stopping further handler calls.
        view2131296558.setOnClickListener(null);
        view2131296558 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
        view2131296673.setOnClickListener(null);
        view2131296673 = null;
        view2131296318.setOnClickListener(null);
        view2131296318 = null;
        view2131296313.setOnClickListener(null);
        view2131296313 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
        view2131296323.setOnClickListener(null);
        view2131296323 = null;
        view2131296330.setOnClickListener(null);
        view2131296330 = null;
        view2131296334.setOnClickListener(null);
        view2131296334 = null;
        view2131296329.setOnClickListener(null);
        view2131296329 = null;
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
    }
}
