/*
 * Connects the fragment's five @BindView fields to views in its inflated layout. The constructor
 * looks up each id in the given root and casts it; findRequiredViewAsType throws an exception
 * naming the field if a view is missing or has the wrong type. unbind clears the same five fields
 * so the fragment no longer holds the views.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class FirstCreateLanguageProfileFragment_ViewBinding implements Unbinder {
    private FirstCreateLanguageProfileFragment target;

    public FirstCreateLanguageProfileFragment_ViewBinding(FirstCreateLanguageProfileFragment target, View source) {
        this.target = target;

        target.startBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'startBtn'", LinearLayout.class);
        target.baseLng = Utils.findRequiredViewAsType(source, R.id.spinner_base_lng, "field 'baseLng'", CustomTextView.class);
        target.learningLng = Utils.findRequiredViewAsType(source, R.id.spinner_learning_lng, "field 'learningLng'", CustomTextView.class);
        target.learnBtn = Utils.findRequiredViewAsType(source, R.id.learn_layout, "field 'learnBtn'", LinearLayout.class);
        target.baseBtn = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'baseBtn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FirstCreateLanguageProfileFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is dropped before the fields are cleared, so this binding keeps no reference to
        // the fragment.
        this.target = null;

        target.startBtn = null;
        target.baseLng = null;
        target.learningLng = null;
        target.learnBtn = null;
        target.baseBtn = null;
    }
}
