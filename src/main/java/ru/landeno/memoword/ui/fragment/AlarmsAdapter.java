/*
 * Shows a list of alarm models as RecyclerView rows. Each row has a time label, a time area that
 * reports a change request and an icon that reports removal. setAlarms replaces the adapter's own
 * copy of the list and redraws every row. Row clicks go back to the owner through
 * AlarmsAdapterListener, carrying the model at that row's position.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.AlarmModel;

class AlarmsAdapter extends RecyclerView.Adapter<AlarmsAdapter.AlarmVH> {
    private Context mContext;
    private AlarmsAdapterListener listener;

    /**
     * Owned copy that only setAlarms changes, so later edits to the list the caller passed in do
     * not show up here.
     */
    private final List<AlarmModel> alarms = new ArrayList<>();

    AlarmsAdapter(Context context, AlarmsAdapterListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public AlarmVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notification_setting, parent, false);
        return new AlarmVH(view);
    }

    @Override
    public void onBindViewHolder(AlarmVH holder, int position) {
        holder.onBind(alarms.get(position));
        // Listeners are set again on every bind and replace those of the view's previous row, so a
        // recycled holder reports the model it now shows.
        holder.chooseTimeContainer.setOnClickListener(v -> listener.onChange(alarms.get(position)));
        holder.ivRemove.setOnClickListener(v -> listener.onRemove(alarms.get(position)));
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    public void setAlarms(List<AlarmModel> alarms) {
        this.alarms.clear();
        this.alarms.addAll(alarms);
        notifyDataSetChanged();
    }

    class AlarmVH extends RecyclerView.ViewHolder {
        @BindView(R.id.time_value_text)
        CustomTextView timeValueText;
        @BindView(R.id.choose_time_container)
        ConstraintLayout chooseTimeContainer;
        @BindView(R.id.iv_remove)
        ImageView ivRemove;

        public AlarmVH(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void onBind(AlarmModel alarm) {
            String humanTime = alarm.getHumanTime();

            // An empty time string shows the not-selected text resource instead of a blank label.
            timeValueText.setText(humanTime.isEmpty() ? itemView.getContext().getText(R.string.personal_plan_time_not_selected) : humanTime);
        }
    }

    interface AlarmsAdapterListener {
        void onChange(AlarmModel alarm);

        void onRemove(AlarmModel alarm);
    }
}
