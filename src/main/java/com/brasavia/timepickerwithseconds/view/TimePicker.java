/*
 * Compound time picker with hour, minute and second NumberPickers and an AM/PM button, inflated
 * from a layout and kept in step with the hour, minute and second fields. The constructor starts
 * from the current calendar time. setMinute and setSecond store a value and show it, updateDisplay
 * shows the stored hour and AM/PM state, and each then reports the full time to the listener.
 * SavedState carries hour, minute and second across instance-state save and restore.
 */
package com.brasavia.timepickerwithseconds.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import picker.AmPmClickListener;
import picker.OnTimeChangedListener;
import picker.PickerChangeListener;
import picker.TwoDigitFormatter;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import app.cache.Cache;

/**
 * Widget that lets users select a time.
 */
public class TimePicker extends FrameLayout {
    /**
     * Shared by the minute and second pickers, and by the hour picker in 24-hour mode only.
     */
    public static final TwoDigitFormatter ZERO_PADDING_FORMATTER = new TwoDigitFormatter();

    // state
    public int hour = 0;
    public int minute = 0;
    public int second = 0;

    /**
     * Boxed, so setting it to null makes updateHourRange and updateDisplay throw on unboxing; a
     * change takes effect only when both run again.
     */
    public Boolean is24Hour = false;
    /**
     * Derived from hour in updateDisplay, true for hours 0 to 11.
     */
    public boolean isAm;

    // ui components
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final Button amPmButton;
    public final String amLabel;
    public final String pmLabel;

    // callbacks
    public OnTimeChangedListener listener;

    /**
     * Default listener installed in the constructor before the first notification, so the
     * constructor's own updates have a target.
     */
    public static final Cache NO_OP_LISTENER = new Cache(9);

    public TimePicker (Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets the hour range that updateDisplay maps into: 0 to 23 zero-padded with the button
     * hidden, or 1 to 12 unpadded with the button shown.
     */
    public void updateHourRange() {
        if(is24Hour) {
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            hourPicker.setFormatter(ZERO_PADDING_FORMATTER);
            amPmButton.setVisibility(View.GONE);
        } else {
            hourPicker.setMinValue(1);
            hourPicker.setMaxValue(12);
            hourPicker.setFormatter(null);
            amPmButton.setVisibility(View.VISIBLE);
        }
    }

    public void notifyListener() {
        // listener must be non-null, or every setter and updateDisplay throws.
        listener.onTimeChanged(hour, minute, second);
    }

    public void setMinute(Integer minute) {
        // The field is assigned first, so the listener sees the new minute; a null argument throws
        // on unboxing.
        minutePicker.setValue(this.minute = minute);
        listener.onTimeChanged(hour, this.minute, second);
    }

    public void setSecond(Integer second) {
        secondPicker.setValue(this.second = second);
        listener.onTimeChanged(hour, minute, this.second);
    }

    public void updateDisplay() {
        // hour stays in 24-hour form and only the shown value is converted: in 12-hour mode hour 0
        // shows 12 AM, 12 shows 12 PM and 15 shows 3 PM, while 24-hour mode shows the hour
        // unchanged.
        int displayHour = hour;
        if(!is24Hour) {
            if (displayHour > 12) {
                displayHour -= 12;
            } else if (displayHour == 0) {
                displayHour = 12;
            }
        }
        hourPicker.setValue(displayHour);
        isAm = this.hour < 12;
        amPmButton.setText(isAm ? amLabel : pmLabel);
        notifyListener();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Throws ClassCastException if the state was not produced by onSaveInstanceState here.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // hour is restored before updateDisplay because updateDisplay reads it.
        hour = ss.hour;
        // updateDisplay notifies once with the old minute and second, then setMinute and
        // setSecond notify again.
        updateDisplay();
        setMinute(ss.minute);
        setSecond(ss.second);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, hour, minute, second);
    }

    @Override
    public int getBaseline() {
        // Aligns this widget's text baseline with the hour picker's.
        return hourPicker.getBaseline();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwards the enabled state to each child control, since the base class only changes this
        // view.
        super.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
        secondPicker.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        amPmButton.setEnabled(enabled);
    }

    /**
     * The state of the widget is saved in the parcelable. This is required as we do not save
     * the state of the widget as part of the view hierarchy freeze and thaw mechanism.
     */
    public static class SavedState extends BaseSavedState {

        public final int hour;
        public final int minute;
        public final int second;

        /**
         * Constructor called from TimePicker#onSaveInstanceState()
         */
        public SavedState(Parcelable superState, int hour, int minute, int second) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        public SavedState(Parcel in) {
            super(in);
            // Reads must follow the write order in writeToParcel: super state, then hour, minute
            // and second.
            hour = in.readInt();
            minute = in.readInt();
            second = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The super state is written first, matching the read order in the parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeInt(hour);
            dest.writeInt(minute);
            dest.writeInt(second);
        }

        /**
         * The Parcel machinery looks up a static field named CREATOR to rebuild instances.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

    /**
     * @param context The Context the view is running in, through which it can
     *        access the current theme, resources, etc.
     */
    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot true, so the layout's views become children of this
        // FrameLayout.
        View view = inflater.inflate(LayoutIds.time_picker_widget, this, true);


        hourPicker = (NumberPicker) view.findViewById(ViewIds.hour);
        // Each picker gets its own PickerChangeListener, tagged 0, 1 and 2 for hour, minute and
        // second.
        hourPicker.setOnValueChangedListener(new PickerChangeListener(this, 0));

        minutePicker = (NumberPicker) view.findViewById(ViewIds.minute);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(ZERO_PADDING_FORMATTER);
        minutePicker.setOnValueChangedListener(new PickerChangeListener(this, 1));

        this.secondPicker = (NumberPicker) view.findViewById(ViewIds.seconds);
        this.secondPicker.setMinValue(0);
        this.secondPicker.setMaxValue(59);
        this.secondPicker.setFormatter(ZERO_PADDING_FORMATTER);
        this.secondPicker.setOnValueChangedListener(new PickerChangeListener(this, 2));

        amPmButton = (Button) view.findViewById(ViewIds.amPm);

        // The hour range is set before the first updateDisplay so the shown hour falls inside it.
        updateHourRange();
        Calendar now = Calendar.getInstance();
        // Assigned before updateDisplay, setMinute and setSecond, all of which notify the
        // listener.
        listener = NO_OP_LISTENER;
        // HOUR_OF_DAY gives 0 to 23, the form hour is kept in.
        hour = now.get(Calendar.HOUR_OF_DAY);
        updateDisplay();
        setMinute(now.get(Calendar.MINUTE));
        setSecond(now.get(Calendar.SECOND));
        isAm = hour < 12;
        // AM/PM labels come from the default locale; index 0 is the AM string and 1 the PM string.
        final String[] amPmSymbols = new DateFormatSymbols().getAmPmStrings();
        amLabel = amPmSymbols[0];
        pmLabel = amPmSymbols[1];

        // Sets the button text again now that amLabel and pmLabel hold the locale's strings.
        amPmButton.setText(isAm ? amLabel : pmLabel);
        amPmButton.setOnClickListener(new AmPmClickListener(0, this));

        // A view that starts disabled passes that state down so its pickers and button match.
        if (!isEnabled()) {
            setEnabled(false);
        }
    }

}
