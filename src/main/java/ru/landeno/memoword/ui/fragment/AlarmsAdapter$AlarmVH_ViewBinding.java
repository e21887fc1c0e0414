/*
 * Binds and clears the three views of one alarm row holder: the time text, the clickable time
 * container and the remove icon. The constructor resolves each id in the row view and fails if one
 * is missing or has another type. unbind nulls the fields and throws if it is called twice.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class AlarmsAdapter$AlarmVH_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as used.
     */
    private AlarmsAdapter.AlarmVH target;

    public AlarmsAdapter$AlarmVH_ViewBinding(AlarmsAdapter.AlarmVH target, View source) {
        this.target = target;

        target.timeValueText = Utils.findRequiredViewAsType(source, R.id.time_value_text, "field 'timeValueText'", CustomTextView.class);
        target.chooseTimeContainer = Utils.findRequiredViewAsType(source, R.id.choose_time_container, "field 'chooseTimeContainer'", ConstraintLayout.class);
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlarmsAdapter.AlarmVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeValueText = null;
        target.chooseTimeContainer = null;
        target.ivRemove = null;
    }
}
