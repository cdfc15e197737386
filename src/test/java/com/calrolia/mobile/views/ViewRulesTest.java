/*
 * The tests build each custom view directly on the Robolectric application context and drive it
 * the way a user or the system would. They click the stepper's child views, save and restore
 * hierarchy state through a SparseArray, reach into the phone field's inner EditText to give it
 * focus, and call selectDate on a picker that spans the next thirty days.
 */
package com.calrolia.mobile.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calrolia.mobile.views.rangedatepicker.CalendarPickerView;
import com.calrolia.mobile.views.widget.CalroliaPhoneEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The rules of the two pickers the booking and ordering jobs rest on: the quantity stepper keeps
 * within its bounds (twin rooms step by two), and the date picker selects a stay as a range, never
 * a blocked or past date.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void quantityStaysWithinItsBounds() {
        CalroliaMinPlus minPlus = new CalroliaMinPlus(RuntimeEnvironment.getApplication());
        // A one-element array is used so that the anonymous listener can increment a counter the
        // test can read afterwards.
        int[] limits = {0};
        minPlus.setOnQuantityChangeListener(new CalroliaMinPlus.OnQuantityChangeListener() {
            @Override
            public void onQuantityChanged(int oldQuantity, int newQuantity, boolean programmatically) {
            }

            @Override
            public void onLimitReached() {
                limits[0]++;
            }
        });
        // With a maximum of 2, the test expects these clicks to go as follows. Child 0 (minus) at
        // the floor is refused and counts as the first limit. Child 2 (plus) twice reaches 2. A
        // third plus is refused and counts as the second limit.
        minPlus.setMaxQuantity(2);
        minPlus.getChildAt(0).performClick();
        minPlus.getChildAt(2).performClick();
        minPlus.getChildAt(2).performClick();
        minPlus.getChildAt(2).performClick();
        assertEquals(2, minPlus.getQuantity());
        assertEquals(2, limits[0]);
        // In twin mode the quantity steps by two, so one minus click takes it from 2 straight to
        // 0.
        minPlus.setTwin(true);
        minPlus.getChildAt(0).performClick();
        assertEquals(0, minPlus.getQuantity());
    }

    @Test
    public void enteredTextSurvivesRecreation() {
        // The id attribute is required because saveHierarchyState stores state only for views that
        // have an id. The recreated view must have the same id to find its entry.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.id, "@com.calrolia.mobile:id/txt_email").build();
        CalroliaEditText field = new CalroliaEditText(RuntimeEnvironment.getApplication(), attrs);
        field.setText("ann@example.org");
        SparseArray<Parcelable> state = new SparseArray<>();
        field.saveHierarchyState(state);
        CalroliaEditText recreated = new CalroliaEditText(RuntimeEnvironment.getApplication(), attrs);
        recreated.restoreHierarchyState(state);
        assertEquals("ann@example.org", recreated.getText());

        attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.id, "@com.calrolia.mobile:id/txt_phone").build();
        CalroliaPhoneEditText phone = new CalroliaPhoneEditText(RuntimeEnvironment.getApplication(), attrs);
        phone.setText("812345", "ID");
        // The shared map is emptied so that the phone field is restored only from its own saved
        // entry.
        state.clear();
        phone.saveHierarchyState(state);
        CalroliaPhoneEditText recreatedPhone = new CalroliaPhoneEditText(RuntimeEnvironment.getApplication(), attrs);
        recreatedPhone.restoreHierarchyState(state);
        // Both the number and the country code must survive the round trip.
        assertEquals("812345", recreatedPhone.getPhoneNumber());
        assertEquals("ID", recreatedPhone.getCountryCode());
    }

    @Test
    public void phoneFieldReportsTheFocusOfTheNumberTyped() {
        CalroliaPhoneEditText phone = new CalroliaPhoneEditText(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        boolean[] focused = {false};
        phone.setOnFocusChangeListener((v, hasFocus) -> focused[0] = hasFocus);
        // This walks three levels of first children to reach the row whose second child is the
        // number field. Any change to the phone field's layout nesting breaks this cast or the
        // check that follows.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) phone.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertTrue(row.getChildAt(1) instanceof EditText);
        row.getChildAt(1).requestFocus();
        // Focus on the inner number field is expected to reach the listener set on the outer phone
        // view.
        assertTrue(focused[0]);
    }

    @Test
    public void rangeRunsFromTheFirstToTheLastDayAndSkipsBlockedDays() {
        long day = TimeUnit.DAYS.toMillis(1);
        // The allowed range starts now and runs thirty days ahead. Day +10 is highlighted, and
        // this test treats it as blocked.
        long today = System.currentTimeMillis();
        CalendarPickerView picker = new CalendarPickerView(RuntimeEnvironment.getApplication(), null);
        picker.init(new Date(today), new Date(today + 30 * day), new SimpleDateFormat("MMMM yyyy"))
                .inMode(CalendarPickerView.SelectionMode.RANGE);
        picker.highlightDates(Collections.singletonList(new Date(today + 10 * day)));

        assertTrue(picker.selectDate(new Date(today + 2 * day)));
        assertTrue(picker.selectDate(new Date(today + 5 * day)));
        // In range mode the second tap fills in every day from the first date to it: days 2, 3, 4
        // and 5, which makes 4 dates.
        assertEquals(4, picker.getSelectedDates().size());
        assertTrue(picker.selectDate(new Date(today + day)));
        // A tap after a complete range starts a new selection that holds just the tapped day.
        assertEquals(1, picker.getSelectedDates().size());
        assertFalse(picker.selectDate(new Date(today + 10 * day)));
        // Day -2 falls before the start of the range and is refused, as is day +40, which falls
        // after its end.
        assertFalse(picker.selectDate(new Date(today - 2 * day)));
        assertFalse(picker.selectDate(new Date(today + 40 * day)));
    }
}
