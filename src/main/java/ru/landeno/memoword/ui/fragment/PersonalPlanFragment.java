/*
 * Screen for a card-view study plan and a reminder schedule. Three seek bars set daily, weekly and
 * monthly targets, a toggle switches notifications on and off, and a list shows reminder times
 * that can be added, edited or removed. All state lives in DictionaryDbHelper settings: each seek
 * bar saves under its own key, the toggle under "enable_notifications_toggle_btn" as "1" or "0",
 * and the alarms as one string under "time_value_text" that NotificationScheduler converts to and
 * from AlarmModel lists. Each alarm edit reads that string, writes it back, schedules or cancels
 * the pending reminder, then reloads the list from storage through setAlarmsData.
 */
package ru.landeno.memoword.ui.fragment;

import android.Manifest.permission;
import android.app.TimePickerDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.NotifyReceiver;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.AlarmModel;
import ru.landeno.memoword.presenter.PersonalPlanPresenter;
import ru.landeno.memoword.presenterinterface.PersonalPlanInterface;
import ru.landeno.memoword.utils.NotificationScheduler;

/**
 * Acts as its own click and seek-bar listener; onClick and onProgressChanged dispatch on the view
 * id.
 */
public class PersonalPlanFragment extends BaseFragment implements PersonalPlanInterface, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.enable_notifications_toggle_btn)
    ToggleButton enableNotificationsToggleBtn;

    /**
     * In-memory copy of the notification toggle. changeToggle persists it, while
     * bindNotificationToggle only redraws the button from it.
     */
    private boolean isToggled;

    public static PersonalPlanFragment newInstance() {
        return new PersonalPlanFragment();
    }

    @BindView(R.id.back_arrow)
    LinearLayout back_arrow;

    @BindView(R.id.plan_views_of_cards_per_day_seek_bar)
    SeekBar planViewsOfCardsPerDaySeekBar;

    @BindView(R.id.seek_bar_day_progress_text)
    CustomTextView seekBarDayProgressText;

    @BindView(R.id.plan_views_of_cards_per_week_seek_bar)
    SeekBar planViewsOfCardsPerWeekSeekBar;

    @BindView(R.id.seek_bar_week_progress_text)
    CustomTextView seekBarWeekProgressText;

    @BindView(R.id.plan_views_of_cards_per_month_seek_bar)
    SeekBar planViewsOfCardsPerMonthSeekBar;

    @BindView(R.id.seek_bar_month_progress_text)
    CustomTextView seekBarMonthProgressText;


    @BindView(R.id.iv_add_new_reminder)
    ImageView ivAddNewReminder;

    @BindView(R.id.alarms_rv)
    RecyclerView alarmsRv;


    /**
     * Filled by Dagger in onCreate. Every setting and alarm read on this screen goes through this
     * helper.
     */
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;

    /**
     * Created in onViewCreated, so setAlarmsData and the alarm edit methods must not run before
     * that.
     */
    private AlarmsAdapter adapter;

    /**
     * Assigned by Moxy through PersonalPlanFragment$$PresentersBinder.
     */
    @InjectPresenter
    PersonalPlanPresenter personalPlanPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, before onViewCreated reads settings through
        // dictionaryDbHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_personal_plan, container, false);
        // Binding here fills the @BindView fields that onViewCreated and the listeners depend on.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void onViewShownToUser() {
        // Recomputes each label's position and text from the current progress and redraws the
        // toggle, without writing anything to storage.
        setText(planViewsOfCardsPerDaySeekBar, seekBarDayProgressText);
        setText(planViewsOfCardsPerWeekSeekBar, seekBarWeekProgressText);
        setText(planViewsOfCardsPerMonthSeekBar, seekBarMonthProgressText);
        bindNotificationToggle();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Row callbacks: a removal goes to removeAlarm, and a change opens the time dialog
        // prefilled with the row's time and id, which then routes to changeAlarm.
        adapter = new AlarmsAdapter(requireContext(), new AlarmsAdapter.AlarmsAdapterListener() {
            @Override
            public void onRemove(AlarmModel alarm) {
                removeAlarm(alarm);
            }

            @Override
            public void onChange(AlarmModel alarm) {
                openChooseTimeDialog(alarm.getHour(), alarm.getMin(), alarm.getId());
            }
        });

        alarmsRv.setNestedScrollingEnabled(false);
        alarmsRv.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        alarmsRv.setAdapter(adapter);


        back_arrow.setOnClickListener(v -> {
            getFragmentManager().popBackStack();
        });

        // Stored values are absolute counts. 75, 400 and 1200 are the defaults passed to
        // getIntSetting for a missing key.
        int planViewOfCardPerDayValue = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_day_seek_bar", 75);
        int planViewOfCardPerWeekValue = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_week_seek_bar", 400);
        int planViewOfCardPerMonthValue = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_month_seek_bar", 1200);

        // Read before setAlarmsData, because seeding the default alarms there can switch the
        // toggle on.
        isToggled = dictionaryDbHelper.getBooleanSetting("enable_notifications_toggle_btn", false);

        setAlarmsData();

        // Progress is the stored value minus the base, so the default 75 per day gives progress
        // 50. These calls run before the listeners are attached below, so restoring the values
        // does not trigger writes from onProgressChanged.
        planViewsOfCardsPerDaySeekBar.setProgress(planViewOfCardPerDayValue - this.baseValueDay);
        seekBarDayProgressText.setText(String.valueOf(planViewOfCardPerDayValue));
        planViewsOfCardsPerWeekSeekBar.setProgress(planViewOfCardPerWeekValue - this.baseValueWeek);
        seekBarWeekProgressText.setText(String.valueOf(planViewOfCardPerWeekValue));
        planViewsOfCardsPerMonthSeekBar.setProgress(planViewOfCardPerMonthValue - this.baseValueMonth);
        seekBarMonthProgressText.setText(String.valueOf(planViewOfCardPerMonthValue));
        planViewsOfCardsPerDaySeekBar.setOnSeekBarChangeListener(this);
        planViewsOfCardsPerWeekSeekBar.setOnSeekBarChangeListener(this);
        planViewsOfCardsPerMonthSeekBar.setOnSeekBarChangeListener(this);

        ivAddNewReminder.setOnClickListener(this);
        enableNotificationsToggleBtn.setOnClickListener(this);
        // Redraws the toggle from isToggled, which seeding the alarms may have changed.
        bindNotificationToggle();
    }

    /**
     * Loads the stored alarms into the adapter. When nothing is stored, it seeds two alarms with
     * fixed ids through addNewAlarm, which also forces notifications on and schedules a reminder.
     * It then calls itself again to load what was stored.
     */
    private void setAlarmsData() {
        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");
        List<AlarmModel> alarmList = new ArrayList<>();

        if (!timeString.isEmpty()) {
            List<AlarmModel> dbAlarms = NotificationScheduler.alarmsFromString(timeString);
            alarmList.addAll(dbAlarms);
        } else {
            addNewAlarm(new AlarmModel(13, 30, 48600));
            addNewAlarm(new AlarmModel(18, 30, 66600));
            setAlarmsData();
            return;
        }

        adapter.setAlarms(alarmList);
    }

    /**
     * Deletes every stored alarm that matches the given one in hour, minute and id. An alarm is
     * kept if any of the three differs.
     */
    private void removeAlarm(AlarmModel alarmModel) {
        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");

        if (!timeString.isEmpty()) {
            List<AlarmModel> alarmList = new ArrayList<>();
            List<AlarmModel> dbAlarms = NotificationScheduler.alarmsFromString(timeString);
            for (AlarmModel alarm : dbAlarms) {
                if (!alarm.getHour().equals(alarmModel.getHour()) || !alarm.getMin().equals(alarmModel.getMin()) || !alarm.getId().equals(alarmModel.getId())) {
                    alarmList.add(alarm);
                }
            }

            String result = NotificationScheduler.alarmsToSting(alarmList);
            dictionaryDbHelper.set("time_value_text", result);

            // Touches the schedule only when notifications are on. An empty remaining list cancels
            // the reminder and turns the toggle off, and changeToggle persists that; otherwise the
            // next remaining alarm is scheduled.
            boolean isNotificationEnabled = dictionaryDbHelper.getBooleanSetting("enable_notifications_toggle_btn", false);
            if (isNotificationEnabled) {
                if (result.isEmpty()) {
                    NotificationScheduler.cancelReminder(getContext(), NotifyReceiver.class);
                    isToggled = false;
                    changeToggle();
                } else {
                    scheduleNextAlarm();
                }
            }

            // Returns early with the empty list because setAlarmsData would see an empty string
            // and seed the default alarms again.
            if (result.isEmpty()) {
                adapter.setAlarms(alarmList);
                return;
            }
        }

        // Reached when alarms remain or when nothing was stored at all; in the second case
        // setAlarmsData seeds the defaults.
        setAlarmsData();
    }


    /**
     * Replaces the stored alarm whose id matches changedAlarm; if no id matches, the list is
     * written back unchanged. When a list is stored, an edit always turns notifications on and
     * reschedules.
     */
    private void changeAlarm(AlarmModel changedAlarm) {
        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");

        if (!timeString.isEmpty()) {
            List<AlarmModel> alarmList = new ArrayList<>();
            List<AlarmModel> dbAlarms = NotificationScheduler.alarmsFromString(timeString);
            for (AlarmModel alarm : dbAlarms) {
                if (alarm.getId().equals(changedAlarm.getId())) {
                    alarmList.add(changedAlarm);
                } else {
                    alarmList.add(alarm);
                }
            }

            String result = NotificationScheduler.alarmsToSting(alarmList);
            dictionaryDbHelper.set("time_value_text", result);

            boolean isNotificationEnabled = dictionaryDbHelper.getBooleanSetting("enable_notifications_toggle_btn", false);

            // changeToggle persists the flag before scheduleNextAlarm runs.
            if (!isNotificationEnabled) {
                isToggled = true;
                changeToggle();
            }

            scheduleNextAlarm();

        }

        setAlarmsData();
    }

    /**
     * Appends the alarm unless one with the same hour and minute already exists. The id is not
     * compared, so a second 18:30 with a new id is dropped. Duplicate or not, the method then
     * turns notifications on, schedules the next alarm and reloads the list.
     */
    private void addNewAlarm(AlarmModel alarmModel) {
        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");

        if (!timeString.isEmpty()) {
            List<AlarmModel> dbAlarms = NotificationScheduler.alarmsFromString(timeString);

            boolean alarmNotExists = true;

            for (AlarmModel alarm : dbAlarms) {
                if (alarm.getHour().equals(alarmModel.getHour()) && alarm.getMin().equals(alarmModel.getMin())) {
                    alarmNotExists = false;
                    break;
                }
            }

            if (alarmNotExists) {
                dbAlarms.add(alarmModel);
                String result = NotificationScheduler.alarmsToSting(dbAlarms);
                dictionaryDbHelper.set("time_value_text", result);
            }
        } else {
            // With an empty store, this single alarm's toString becomes the whole stored string.
            dictionaryDbHelper.set("time_value_text", alarmModel.toString());
        }

        boolean isNotificationEnabled = dictionaryDbHelper.getBooleanSetting("enable_notifications_toggle_btn", false);

        if (!isNotificationEnabled) {
            isToggled = true;
            changeToggle();
        }

        scheduleNextAlarm();

        setAlarmsData();
    }

    /**
     * Schedules only the one alarm that NotificationScheduler picks as next. On a null pick it
     * neither sets nor cancels a reminder.
     */
    private void scheduleNextAlarm() {
        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");

        AlarmModel nextAlarm = NotificationScheduler.getNextAlarm(timeString);

        if (nextAlarm == null) return;

        NotificationScheduler.setReminder(requireContext(), NotifyReceiver.class, nextAlarm);

    }

    /**
     * Redraws the toggle from isToggled without persisting it. The off state is posted 100 ms
     * later on the current thread's Looper, while setSelected applies at once.
     */
    private void bindNotificationToggle() {
        if (isToggled) {
            enableNotificationsToggleBtn.setToggleOn();
        } else {
            new Handler().postDelayed(() -> {
                enableNotificationsToggleBtn.setToggleOff(true);
                enableNotificationsToggleBtn.takeEffect(false);
            }, 100);
        }
        enableNotificationsToggleBtn.setSelected(isToggled);
    }

    /**
     * Seek bar progress 0 maps to these minimums, and the stored and shown value is progress plus
     * the base. For example, month progress 400 gives 1200.
     */
    private final int baseValueDay = 25;
    private final int baseValueWeek = 200;
    private final int baseValueMonth = 800;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Saves on every progress change, whether from the user or not, as long as the fragment is
        // attached. Values are stored as strings of progress plus the base.
        if (isAdded()) {
            switch (seekBar.getId()) {
                case R.id.plan_views_of_cards_per_day_seek_bar: {
                    setText(seekBar, this.seekBarDayProgressText);
                    dictionaryDbHelper.set("plan_views_of_cards_per_day_seek_bar", String.valueOf(progress + this.baseValueDay));
                    break;
                }
                case R.id.plan_views_of_cards_per_week_seek_bar: {
                    dictionaryDbHelper.set("plan_views_of_cards_per_week_seek_bar", String.valueOf(progress + this.baseValueWeek));
                    setText(seekBar, this.seekBarWeekProgressText);
                    break;
                }
                case R.id.plan_views_of_cards_per_month_seek_bar: {
                    dictionaryDbHelper.set("plan_views_of_cards_per_month_seek_bar", String.valueOf(progress + this.baseValueMonth));
                    setText(seekBar, this.seekBarMonthProgressText);
                    break;
                }
            }
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Moves the label over the thumb and shows progress plus the matching base; an unknown seek
     * bar id adds 0.
     */
    private void setText(final SeekBar seekBar, CustomTextView textMaterialTextView) {
        if (isAdded()) {
            int progress = seekBar.getProgress();
            int max = seekBar.getMax();
            int decreasePixelsCount = seekBar.getThumbOffset();
            float percent = (float) progress / max;
            // Places the label above the seek bar thumb
            float pos = (int) ((seekBar.getWidth() - 2 * decreasePixelsCount) * percent - decreasePixelsCount / 2 * percent - textMaterialTextView.getWidth() / 2) + getResources().getDimension(R.dimen.personal_plan_margin) + seekBar.getPaddingLeft();
            // Example: width 500, thumb offset 20, progress 50 of max 100 and label width 60 give
            // 460*0.5 - 10*0.5 - 30 = 195, before the margin and left padding are added. 20/2 and
            // 60/2 are integer divisions.
            textMaterialTextView.setX(pos);
            textMaterialTextView.setText(String.valueOf(progress + (seekBar.getId() == R.id.plan_views_of_cards_per_month_seek_bar ? baseValueMonth : (seekBar.getId() == R.id.plan_views_of_cards_per_week_seek_bar ? baseValueWeek : (seekBar.getId() == R.id.plan_views_of_cards_per_day_seek_bar ? baseValueDay : 0)))));
        }
    }

    @Override
    public void onClick(View view) {
        // A toggle click flips isToggled and persists it through changeToggle, and only then runs
        // switchNotifications, which reads the persisted flag back. Swapping the two calls would
        // act on the old state.
        if (isAdded()) {
            switch (view.getId()) {
                case R.id.enable_notifications_toggle_btn: {
                    isToggled = !isToggled;
                    changeToggle();
                    switchNotifications();
                    break;
                }
                case R.id.iv_add_new_reminder: {
                    // Null arguments mean a new alarm, with the dialog starting at 19:00.
                    openChooseTimeDialog(null, null, null);
                    break;
                }
            }
        }
    }

    /**
     * Redraws the toggle the same way as bindNotificationToggle, then saves the flag. It also
     * requests RECEIVE_BOOT_COMPLETED with request code 0 if that permission is not yet granted.
     */
    private void changeToggle() {
        if (isToggled) {
            enableNotificationsToggleBtn.setToggleOn();
        } else {
            new Handler().postDelayed(() -> {
                enableNotificationsToggleBtn.setToggleOff(true);
                enableNotificationsToggleBtn.takeEffect(false);
            }, 100);
        }
        enableNotificationsToggleBtn.setSelected(isToggled);
        writeToggleToDictionaryDb();

        if (ContextCompat.checkSelfPermission(getContext(), permission.RECEIVE_BOOT_COMPLETED) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.RECEIVE_BOOT_COMPLETED}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 0 matches the request made in changeToggle. An empty result array or a denial shows
        // a toast.
        if (requestCode == 0) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getContext(), getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Applies the persisted toggle. Turning it on with no stored alarms first stores one alarm at
     * 19:00 with id 100. It then sets or cancels the reminder for the next alarm; if getNextAlarm
     * returns null, neither happens. Finally it reloads the list.
     */
    private void switchNotifications() {
        Log.d("Notify", "Show on!");
        boolean isNotificationEnabled = dictionaryDbHelper.getBooleanSetting("enable_notifications_toggle_btn", false);

        String timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");

        if (isNotificationEnabled && timeString.isEmpty()) { // Notifications turned on and no time was set before

            AlarmModel alarmModel = new AlarmModel(19, 0, 100);
            dictionaryDbHelper.set("time_value_text", alarmModel.toString());
            // Re-read so that getNextAlarm sees the string just stored.
            timeString = dictionaryDbHelper.getStringSetting("time_value_text", "");
        }

        AlarmModel nextAlarm = NotificationScheduler.getNextAlarm(timeString);

        if (nextAlarm != null) {
            enableNotif(nextAlarm, isNotificationEnabled);
        }
        setAlarmsData();
    }

    /**
     * Stores the flag as "1" or "0" under the key that the rest of the screen reads with
     * getBooleanSetting.
     */
    void writeToggleToDictionaryDb() {
        int decodedValue = this.isToggled ? 1 : 0;
        dictionaryDbHelper.set("enable_notifications_toggle_btn", String.valueOf(decodedValue));
    }

    /**
     * A null id adds a new alarm; a non-null id edits the alarm with that id. A missing hour or
     * minute defaults to 19:00, and the dialog uses 24-hour mode.
     */
    void openChooseTimeDialog(Integer currentHour, Integer currentMin, Integer currentId) {
        TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                if (currentId == null) {
                    String time = String.valueOf(System.currentTimeMillis());
                    // The id is the last four digits of the current time in milliseconds, so it
                    // ranges from 0 to 9999; a time ending in 0042 gives 42.
                    int id = Integer.parseInt((time.subSequence(time.length() - 4, time.length())).toString());
                    addNewAlarm(new AlarmModel(hour, minute, id));
                } else {
                    changeAlarm(new AlarmModel(hour, minute, currentId));
                }
            }
        }, currentHour != null ? currentHour : 19, currentMin != null ? currentMin : 0, true);

        dialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushes the current settings through newSyncHelper each time the fragment pauses.
        newSyncHelper.SaveUserSettings();
    }

    /**
     * Sets the reminder for the given alarm when enabled; otherwise cancels the reminder
     * registered for NotifyReceiver.
     */
    private void enableNotif(AlarmModel alarm, boolean isNotificationEnabled) {
        if (isNotificationEnabled) {
            NotificationScheduler.setReminder(getContext(), NotifyReceiver.class, alarm);
        } else {
            NotificationScheduler.cancelReminder(getContext(), NotifyReceiver.class);
        }
    }

}
