/*
 * Stand-in for SwitchDateTimeDialogFragment (com.kunzisoft.switchdatetime), which no registry that
 * CI reaches serves. Only the members Daily Notes calls: a dialog with a DatePicker (bounded by
 * the minimum and maximum) and a TimePicker, both spinners so that the buttons stay on screen,
 * opened at the default date-time; its buttons hand the picked Date to the listener.
 * See README.md, "stubs/".
 */
package com.kunzisoft.switchdatetime;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds an AlertDialog from the values the setters store, each time onCreateDialog runs: a
 * month-and-day heading that follows the DatePicker, then a spinner DatePicker and a spinner
 * TimePicker shown together, stacked in the order startAtCalendarView picks. Either button reads
 * both pickers into one Date, with seconds and milliseconds set to zero, and passes it to the
 * listener if one is set. The library's own dialog shows one view at a time and switches between
 * date and time, where this stub stacks both.
 */
public class SwitchDateTimeDialogFragment extends DialogFragment {
    private String title;
    private String positiveButton;
    private String negativeButton;
    private boolean calendarFirst;
    private boolean is24HoursMode;
    private Date minimumDateTime;
    private Date maximumDateTime;
    private Date defaultDateTime = new Date();
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    private OnButtonClickListener onButtonClickListener;

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        fragment.title = title;
        fragment.positiveButton = positiveButton;
        fragment.negativeButton = negativeButton;
        return fragment;
    }

    public void startAtCalendarView() {
        calendarFirst = true;
    }

    public void set24HoursMode(boolean is24HoursMode) {
        this.is24HoursMode = is24HoursMode;
    }

    public void setMinimumDateTime(Date minimumDateTime) {
        this.minimumDateTime = minimumDateTime;
    }

    public void setMaximumDateTime(Date maximumDateTime) {
        this.maximumDateTime = maximumDateTime;
    }

    public void setDefaultDateTime(Date defaultDateTime) {
        this.defaultDateTime = defaultDateTime;
    }

    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        if (!format.toPattern().matches("[MwWDdFEu ]+")) {
            throw new SimpleDateMonthAndDayFormatException(format.toPattern() + " is not a month and day format");
        }
        monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDateTime);
        final TextView monthAndDay = new TextView(getActivity());
        monthAndDay.setText(monthAndDayFormat.format(calendar.getTime()));
        monthAndDay.setTextSize(20);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        monthAndDay.setPadding(padding, 0, padding, 0);
        // the Holo pickers are spinners; the Material ones (calendar, clock) push the buttons off screen
        Context spinners = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        final DatePicker datePicker = new DatePicker(spinners);
        datePicker.setCalendarViewShown(false);
        if (minimumDateTime != null) {
            datePicker.setMinDate(minimumDateTime.getTime());
        }
        if (maximumDateTime != null) {
            datePicker.setMaxDate(maximumDateTime.getTime());
        }
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        calendar.set(year, month, day);
                        monthAndDay.setText(monthAndDayFormat.format(calendar.getTime()));
                    }
                });
        final TimePicker timePicker = new TimePicker(spinners);
        timePicker.setIs24HourView(is24HoursMode);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(monthAndDay);
        layout.addView(calendarFirst ? datePicker : timePicker);
        layout.addView(calendarFirst ? timePicker : datePicker);
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(layout);

        DialogInterface.OnClickListener buttons = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Calendar picked = Calendar.getInstance();
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (onButtonClickListener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    onButtonClickListener.onPositiveButtonClick(picked.getTime());
                } else {
                    onButtonClickListener.onNegativeButtonClick(picked.getTime());
                }
            }
        };
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(scrollView)
                .setPositiveButton(positiveButton, buttons)
                .setNegativeButton(negativeButton, buttons)
                .create();
    }

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    public static class SimpleDateMonthAndDayFormatException extends Exception {
        public SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }
}
