/*
 * init turns the date bounds into a list of month Calendars, and MonthAdapter hands each one to a
 * recycled MonthView that draws its grid and turns a tap into a day Calendar. Taps go through
 * onDayTapped, which checks isSelectable and then applySelection; selectedCals holds at most two
 * midnight-normalised days and is what drawing, getSelectedDates and the listener callbacks all
 * read. init must run before any date can be picked, since it sets minCal and maxCal and fills the
 * months, and inMode chained after it clears the selection when the mode is set.
 */
package com.calrolia.mobile.views.rangedatepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Scrolling list of months to pick one date or a date range between a first date (included) and a
 * last date (excluded). Highlighted dates are drawn faded and cannot be picked.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        /** One date at a time. */
        SINGLE,
        /** A first and a last date; every date between them is selected too. */
        RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    /** Returned by init so the selection mode can be chained. */
    public class FluentInitializer {
        /**
         * Clears the selection first, reporting each dropped date to the listener, so a selection
         * made under the old mode never carries over.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            clearSelection();
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<>();
    private final List<Calendar> selectedCals = new ArrayList<>();
    /**
     * Midnight timestamps of the highlighted days; keys come from dayOf, so only a lookup with a
     * day also normalised to midnight matches.
     */
    private final Set<Long> highlighted = new HashSet<>();
    /**
     * Midnight of the first pickable day and of the excluded end day; both stay null until init.
     */
    private Calendar minCal, maxCal;
    private DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;
    private Typeface dateTypeface = Typeface.DEFAULT;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /** Shows the months from minDate to maxDate (excluded), clearing any selection. */
    public FluentInitializer init(Date minDate, Date maxDate, DateFormat monthNameFormat) {
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        monthFormat = monthNameFormat;
        // Clears selectedCals directly, so unlike clearSelection the listener is not told about
        // the dates dropped here.
        selectedCals.clear();
        highlighted.clear();
        months.clear();
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = Calendar.getInstance();
        // One millisecond before maxDate is taken as the last instant, so an excluded end on the
        // first of a month does not add that month: min 15 January and max 1 March give January
        // and February only.
        last.setTimeInMillis(maxDate.getTime() - 1);
        while (!month.after(last)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setDateTypeface(Typeface typeface) {
        dateTypeface = typeface;
        adapter.notifyDataSetChanged();
    }

    /** Marks dates that are shown faded and cannot be picked. */
    public void highlightDates(Collection<Date> dates) {
        if (dates != null) {
            for (Date date : dates) {
                // Dates are reduced to midnight before storing, so any time of day on a date
                // blocks the whole day.
                highlighted.add(dayOf(date).getTimeInMillis());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Selects a date as a tap would, and scrolls to its month; false if it cannot be picked. */
    public boolean selectDate(Date date) {
        // Checking minCal returns false before init instead of comparing the day with a missing
        // bound.
        if (date == null || minCal == null || !isSelectable(dayOf(date))) {
            return false;
        }
        Calendar day = dayOf(date);
        // Unlike a tap, no onDateSelected callback is sent here, though dates dropped by the new
        // selection are still reported as unselected.
        applySelection(day);
        for (int i = 0; i < months.size(); i++) {
            if (sameMonth(months.get(i), day)) {
                setSelection(i);
                break;
            }
        }
        return true;
    }

    /** The selected dates; in RANGE mode every date from the first to the last one. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        // A complete range is expanded day by day with both ends included, so 3 to 5 March gives
        // 3, 4 and 5; with only one date picked in RANGE mode, that single date is returned.
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            Calendar day = (Calendar) selectedCals.get(0).clone();
            while (!day.after(selectedCals.get(1))) {
                dates.add(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            for (Calendar cal : selectedCals) {
                dates.add(cal.getTime());
            }
        }
        return dates;
    }

    private void onDayTapped(Calendar day) {
        if (!isSelectable(day)) {
            return;
        }
        applySelection(day);
        if (listener != null) {
            listener.onDateSelected(day.getTime());
        }
    }

    /** SINGLE replaces the date; RANGE starts a new range unless the day ends the open one. */
    private void applySelection(Calendar day) {
        // The day closes the open range only in RANGE mode, with exactly one date held, and when
        // it is strictly later; a same or earlier day, or any tap after a full range, starts over
        // with this day as the new first date.
        boolean endsRange = selectionMode == SelectionMode.RANGE && selectedCals.size() == 1
                && day.after(selectedCals.get(0));
        if (!endsRange) {
            clearSelection();
        }
        selectedCals.add(day);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // The old dates are read before clearing so the listener hears about each one, including
        // every day inside a finished range.
        List<Date> old = getSelectedDates();
        selectedCals.clear();
        if (listener != null) {
            for (Date date : old) {
                listener.onDateUnselected(date);
            }
        }
    }

    private boolean isSelectable(Calendar day) {
        // The lower bound is inclusive and the upper one exclusive, matching init; the comparisons
        // hold because all three values are at midnight.
        return !day.before(minCal) && day.before(maxCal) && !highlighted.contains(day.getTimeInMillis());
    }

    private boolean isDaySelected(Calendar day) {
        if (selectedCals.isEmpty()) {
            return false;
        }
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            // In a full range every day between the two ends counts, so the drawn circles cover
            // the whole span.
            return !day.before(selectedCals.get(0)) && !day.after(selectedCals.get(1));
        }
        for (Calendar cal : selectedCals) {
            // Single dates are compared by timestamp, which matches because both sides are
            // midnight values built from dayOf or from a month clone moved by whole days.
            if (cal.getTimeInMillis() == day.getTimeInMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Normalising to local midnight keeps time of day out of every comparison and set lookup in
     * the picker.
     */
    private static Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static boolean sameMonth(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.MONTH) == b.get(Calendar.MONTH);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a MonthView handed back by the list and only swaps its month; setMonth asks
            // for a new layout because months differ in row count.
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView : new MonthView(getContext());
            view.setMonth(months.get(position));
            return view;
        }
    }

    /** Draws one month: its name, the week-day initials and a 7-column grid of days. */
    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int cellHeight = AppUtils.dpToPixels(44);
        private final int titleHeight = AppUtils.dpToPixels(48);
        private final int textColor = ContextCompat.getColor(getContext(), R.color.calrolia_text_dark);
        private final int disabledColor = ContextCompat.getColor(getContext(), R.color.calrolia_text_light);
        private final int selectedColor = ContextCompat.getColor(getContext(), R.color.calrolia_base_color);
        private Calendar month;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(AppUtils.dpToPixels(14));
        }

        void setMonth(Calendar month) {
            this.month = month;
            requestLayout();
            invalidate();
        }

        /** Blank cells before the first day, counted from the locale's first day of the week. */
        private int offset() {
            // A month whose 1st is a Wednesday (4) with weeks starting on Sunday (1) gives (4 - 1
            // + 7) % 7 = 3 blank cells; adding 7 keeps the result non-negative when weeks start
            // later in the week than the 1st.
            return (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        }

        private int rows() {
            // Rounds the cells up to whole weeks: 3 blanks plus 31 days gives (3 + 31 + 6) / 7 = 5
            // rows.
            return (offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // One extra row of cellHeight holds the week-day initials below the title.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), titleHeight + cellHeight * (rows() + 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellWidth = getWidth() / 7f;
            paint.setTypeface(dateTypeface);
            paint.setColor(textColor);
            paint.setFakeBoldText(true);
            canvas.drawText(monthFormat.format(month.getTime()), getWidth() / 2f, titleHeight * 0.65f, paint);
            paint.setFakeBoldText(false);
            Calendar day = (Calendar) month.clone();
            SimpleDateFormat weekDay = new SimpleDateFormat("EEEEE", Locale.getDefault());
            // Moves to the locale's first weekday in the week of the 1st, which may fall in the
            // previous month; only its week-day name is used.
            day.set(Calendar.DAY_OF_WEEK, month.getFirstDayOfWeek());
            for (int i = 0; i < 7; i++) {
                paint.setColor(disabledColor);
                canvas.drawText(weekDay.format(day.getTime()), cellWidth * (i + 0.5f), titleHeight + cellHeight * 0.6f, paint);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            day = (Calendar) month.clone();
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 0; d < days; d++) {
                // The cell index counts from the first grid cell, so cell % 7 is the column and
                // cell / 7 the week row, drawn one row down past the initials.
                int cell = offset() + d;
                float cx = cellWidth * (cell % 7 + 0.5f);
                float top = titleHeight + cellHeight * (cell / 7 + 1);
                if (isDaySelected(day)) {
                    paint.setColor(selectedColor);
                    canvas.drawCircle(cx, top + cellHeight / 2f, Math.min(cellWidth, cellHeight) * 0.42f, paint);
                    paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    paint.setColor(isSelectable(day) ? textColor : disabledColor);
                }
                // Subtracting half of descent plus ascent centres the digits on the cell's middle,
                // since drawText positions the baseline.
                canvas.drawText(String.valueOf(d + 1), cx, top + cellHeight / 2f - (paint.descent() + paint.ascent()) / 2, paint);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Claiming the down event lets the view receive the matching up event.
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Minus one skips the initials row; with offset 3, a tap in the first day row at
                // column 5 gives 0 * 7 + 5 - 3 = 2, the 3rd of the month.
                int row = (int) ((event.getY() - titleHeight) / cellHeight) - 1;
                int col = (int) (event.getX() / (getWidth() / 7f));
                int dayIndex = row * 7 + col - offset();
                // Taps on the title, the initials row, the blank leading cells and the empty cells
                // after the last day are dropped here.
                if (event.getY() > titleHeight && row >= 0 && col < 7 && dayIndex >= 0
                        && dayIndex < month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                    Calendar day = (Calendar) month.clone();
                    day.add(Calendar.DAY_OF_MONTH, dayIndex);
                    performClick();
                    onDayTapped(day);
                }
            }
            return super.onTouchEvent(event);
        }
    }
}
