/*
 * Binds the auto-play dialog's views to its fields and releases them again. The constructor finds
 * each view by id under the inflated root; seven of them are also checked against ImageView or
 * TextView, while the four playback controls are stored as plain View with no class check. unbind
 * nulls every field and throws if it runs a second time. The dialog calls the binding from
 * onCreateView, right after inflation, so the fields are set before any listener is attached.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ShowCardsAutoPlayDialogFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private ShowCardsAutoPlayDialogFragment target;

    public ShowCardsAutoPlayDialogFragment_ViewBinding(ShowCardsAutoPlayDialogFragment target, View source) {
        this.target = target;

        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
        target.fontSizeX1Btn = Utils.findRequiredViewAsType(source, R.id.font_size_x1, "field 'fontSizeX1Btn'", ImageView.class);
        target.fontSizeX2Btn = Utils.findRequiredViewAsType(source, R.id.font_size_x2, "field 'fontSizeX2Btn'", ImageView.class);
        target.fontSizeX3Btn = Utils.findRequiredViewAsType(source, R.id.font_size_x3, "field 'fontSizeX3Btn'", ImageView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.showWordsBtn = Utils.findRequiredViewAsType(source, R.id.show_words_btn, "field 'showWordsBtn'", ImageView.class);
        target.currentCardTxtView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'currentCardTxtView'", TextView.class);
        // Only presence is checked here, so the layout may use any View subclass for these
        // controls.
        target.ivPlay = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
        target.ivBackBtn = Utils.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn'");
        target.ivPause = Utils.findRequiredView(source, R.id.iv_pause, "field 'ivPause'");
        target.iv_stop = Utils.findRequiredView(source, R.id.iv_stop, "field 'iv_stop'");
    }

    @Override
    public void unbind() {
        ShowCardsAutoPlayDialogFragment target = this.target;
        // A repeated unbind fails here instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Any callback that touches these fields after unbind sees null.
        target.closeBtn = null;
        target.fontSizeX1Btn = null;
        target.fontSizeX2Btn = null;
        target.fontSizeX3Btn = null;
        target.tvDescription = null;
        target.showWordsBtn = null;
        target.currentCardTxtView = null;
        target.ivPlay = null;
        target.ivBackBtn = null;
        target.ivPause = null;
        target.iv_stop = null;
    }
}
