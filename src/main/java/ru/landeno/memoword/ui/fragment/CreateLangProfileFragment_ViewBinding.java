/*
 * Connects the fragment's ten view fields to views in an inflated layout and disconnects them
 * again. The constructor looks up each id under the given root with findRequiredViewAsType, which
 * fails with a message naming the field when an id is missing or has another type, and keeps the
 * fragment. unbind nulls all ten fields and clears the stored fragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class CreateLangProfileFragment_ViewBinding implements Unbinder {
    private CreateLangProfileFragment target;

    @UiThread
    public CreateLangProfileFragment_ViewBinding(CreateLangProfileFragment target, View source) {
        this.target = target;

        // The quoted field names appear only in those error messages; each id here pairs with the
        // same id in the fragment's @BindView annotations.
        target.baseLng = Utils.findRequiredViewAsType(source, R.id.spinner_base_lng, "field 'baseLng'", CustomTextView.class);
        target.learningLng = Utils.findRequiredViewAsType(source, R.id.spinner_learning_lng, "field 'learningLng'", CustomTextView.class);
        target.mPronunciations = Utils.findRequiredViewAsType(source, R.id.spinner_pronunciations, "field 'mPronunciations'", CustomTextView.class);
        target.baseBtn = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseBtn'", LinearLayout.class);
        target.learnBtn = Utils.findRequiredViewAsType(source, R.id.learn_layout, "field 'learnBtn'", LinearLayout.class);
        target.spinnerPronunciations = Utils.findRequiredViewAsType(source, R.id.layout_pronunciations, "field 'spinnerPronunciations'", LinearLayout.class);
        target.cancleBtn = Utils.findRequiredViewAsType(source, R.id.cancel_button_profile, "field 'cancleBtn'", LinearLayout.class);
        target.saveBtn = Utils.findRequiredViewAsType(source, R.id.continue_button_profile, "field 'saveBtn'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomTextView.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.default_list_checkbox, "field 'checkBox'", CheckBox.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        CreateLangProfileFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored fragment before nulling the views makes a second unbind throw
        // instead of running again.
        this.target = null;

        target.baseLng = null;
        target.learningLng = null;
        target.mPronunciations = null;
        target.baseBtn = null;
        target.learnBtn = null;
        target.spinnerPronunciations = null;
        target.cancleBtn = null;
        target.saveBtn = null;
        target.title = null;
        target.checkBox = null;

    }
}
