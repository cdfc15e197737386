/*
 * Shows a bottom dialog where the user picks a dining date from one month of availability at a
 * time. The class is the ReservationContract.View of its own ReservationPresenter. selectDate and
 * the next and previous buttons request a month's availability, and onGetDiningMonthAvailSuccess
 * redraws the calendar. The redraw runs from the first available day to the first day of the
 * following month, highlights the other days of that month that are not listed as available, and
 * enables or disables the month buttons against the booking limit. A tapped date goes to
 * DialogListener and dismisses the dialog; most other contract callbacks do nothing.
 */
package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrolia.mobile.R;
import com.calrolia.mobile.contract.ReservationContract;
import com.calrolia.mobile.data.datamanager.ReservationRepository;
import com.calrolia.mobile.data.model.ContactUsBajoParams;
import com.calrolia.mobile.data.model.DetailReservationResponse;
import com.calrolia.mobile.data.model.DiningMonthAvailParams;
import com.calrolia.mobile.data.model.DiningMonthAvailResponse;
import com.calrolia.mobile.data.model.DiningSetupResponse;
import com.calrolia.mobile.data.model.DiningVenueTimeslotResponse;
import com.calrolia.mobile.data.model.GeneralResponse;
import com.calrolia.mobile.data.model.GetContactUsResponse;
import com.calrolia.mobile.data.model.OpeningHoursResponse;
import com.calrolia.mobile.data.model.OpeningHoursSpaResponse;
import com.calrolia.mobile.data.model.SelectRoomResponse;
import com.calrolia.mobile.data.source.local.ReservationLocalDataSource;
import com.calrolia.mobile.data.source.server.ReservationServerDataSource;
import com.calrolia.mobile.presenter.ReservationPresenter;
import com.calrolia.mobile.views.rangedatepicker.CalendarPickerView;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogDateChooser implements ReservationContract.View {

	public interface DialogListener {
		void onDateSelected(Date date);
	}

	private final DialogListener mListener;
	private Dialog dialog;
	private Context context;
	private TextView txtNext;
	private TextView txtPrevious;
	private ImageView icClose;
	private CalendarPickerView calendarPickerView;
	private Calendar currentCalendar;
	private ReservationPresenter reservationPresenter;
	private RelativeLayout layoutProgressBar;
	private Date selectDate;
	/**
	 * Request reused and mutated for month navigation; stays null until selectDate, which keeps
	 * the month buttons inert.
	 */
	private DiningMonthAvailParams params;
	/**
	 * Maximum months ahead of the current month, from selectDate; 0 until then.
	 */
	private int bookingLimit;
	private int currentLimit;

	public DialogDateChooser(Context context, DiningMonthAvailResponse diningMonthAvailResponse, final DialogListener dialogListener) {
		this.context = context;
		mListener = dialogListener;
		// The presenter reports back to this object, so availability results arrive in
		// onGetDiningMonthAvailSuccess.
		reservationPresenter = new ReservationPresenter(
				ReservationRepository.getINSTANCE(
						ReservationLocalDataSource.getINSTANCE(context),
						ReservationServerDataSource.getINSTANCE(context)
				), this);

		dialog = new Dialog(context, R.style.DialogTheme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_date_chooser);

		layoutProgressBar = (RelativeLayout) dialog.findViewById(R.id.layout_progressBar);
		txtNext = (TextView) dialog.findViewById(R.id.text_next);
		txtPrevious = (TextView) dialog.findViewById(R.id.text_previous);
		icClose = (ImageView) dialog.findViewById(R.id.ic_close);
		calendarPickerView = (CalendarPickerView) dialog.findViewById(R.id.calendar_view);
		Typeface typeface = TypefaceUtils.load(context.getResources().getAssets(), "fonts/Roboto-Medium.ttf");
		calendarPickerView.setDateTypeface(typeface);

		// Shows progress, then renders the supplied response at once, which hides progress again.
		showProgressBar();
		onGetDiningMonthAvailSuccess(diningMonthAvailResponse);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		txtNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getNextMonth();
			}
		});

		txtPrevious.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getPreviousMonth();
			}
		});

		icClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the calendar for the given range in single-selection mode and replaces the date
	 * listener each time.
	 */
	private void createCalendar(Date minDate, Date maxDate) {
		calendarPickerView
				.init(minDate, maxDate, new SimpleDateFormat("MMMM yyyy", Locale.US))
				.inMode(CalendarPickerView.SelectionMode.SINGLE);

		calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
			@Override
			public void onDateSelected(Date date) {
				// The listener is told before dismissal; unselect events are ignored.
				mListener.onDateSelected(date);
				dialog.dismiss();
			}

			@Override
			public void onDateUnselected(Date date) {

			}
		});
		calendarPickerView.invalidate();
	}

	@Override
	public void setPresenter(ReservationContract.Presenter presenter) {
		reservationPresenter = (ReservationPresenter) presenter;
	}

	@Override
	public void onGetDiningMonthAvailSuccess(DiningMonthAvailResponse diningMonthAvailResponse) {
		hideProgressBar();
		// A null or empty response leaves the calendar as it was, with progress hidden.
		if (diningMonthAvailResponse != null &&
				diningMonthAvailResponse.data != null &&
				!diningMonthAvailResponse.data.isEmpty()) {
			Date date = null;
			// The first available entry sets the range start; if none is available or its date
			// fails to parse, nothing below runs.
			for (int i = 0; i < diningMonthAvailResponse.data.size(); i++) {
				if (diningMonthAvailResponse.data.get(i).available) {
					date = parseStringtoDate(diningMonthAvailResponse.data.get(i).date);
					break;
				}
			}

			if (date != null) {
				Calendar maxDate = Calendar.getInstance();
				maxDate.setTime(date);
				Calendar currentDate = Calendar.getInstance();
				currentDate.setTime(date);
				// One day before the start, so the after() test below still accepts a selection on
				// the start day itself.
				currentDate.add(Calendar.DAY_OF_MONTH, -1);
				// currentCalendar holds the shown month. It becomes the month cursor that
				// the next and previous buttons move from.
				currentCalendar = Calendar.getInstance();
				currentCalendar.setTime(date);
				// The end becomes day 1 of the next month. Example: a start on day 10 shows day 10
				// through the month's last day.
				maxDate.add(Calendar.MONTH, 1);
				maxDate.set(Calendar.DAY_OF_MONTH, 1);
				createCalendar(date, maxDate.getTime());

				// A previously chosen date is reselected only when it falls inside the new range.
				if (selectDate != null) {
					if (selectDate.after(currentDate.getTime()) && selectDate.before(maxDate.getTime())) {
						calendarPickerView.selectDate(selectDate);
					}
				}

				compareMonth(date);
				ArrayList<Date> arrayList = getNotAvailableDate(date, diningMonthAvailResponse.data);
				calendarPickerView.highlightDates(arrayList);
			}
		}
	}

	/**
	 * Returns days after the start day whose yyyy-MM-dd string is not listed as available, or null
	 * for empty data. The loop increments before setting the day, so with minDay 10 in a 30-day
	 * month it checks days 11 to 30. The start day itself is never added.
	 */
	private ArrayList<Date> getNotAvailableDate(Date date, ArrayList<DiningMonthAvailResponse.Data> data) {
		if (data != null && !data.isEmpty()) {
			ArrayList<String> availableDateString = new ArrayList<>();
			for (DiningMonthAvailResponse.Data data1 : data) {
				if (data1.available) {
					availableDateString.add(data1.date);
				}
			}

			ArrayList<Date> dates = new ArrayList<>();
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int minDay = calendar.get(Calendar.DAY_OF_MONTH);
			int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = minDay; i < maxDay;) {
				i++;
				calendar.set(Calendar.DAY_OF_MONTH, i);
				Date d = calendar.getTime();
				String dString = parseDatetoString(d);
				// Matching is by exact string, so data dates must use the same yyyy-MM-dd form.
				if (!findItemInTheList(availableDateString, dString)) {
					dates.add(parseStringtoDate(dString));
				}
			}
			return dates;
		}
		return null;
	}

	private boolean findItemInTheList(ArrayList<String> stringArrayList, String string) {
		if (stringArrayList.contains(string)) {
			return true;
		}
		return false;
	}

	/**
	 * Counts months between the shown month and today. Example: today in Calendar month 10 and
	 * data in month 0 of the next year give 12 + 0 - 10 = 2. Next is disabled once that reaches
	 * bookingLimit, and previous is disabled on the current month.
	 */
	private void compareMonth(Date date) {
		Calendar dataCalendar = Calendar.getInstance();
		dataCalendar.setTime(date);
		Calendar currentCalendar = Calendar.getInstance();
		currentCalendar.setTime(new Date());
		int diffMonth = ((dataCalendar.get(Calendar.YEAR) - currentCalendar.get(Calendar.YEAR)) * 12) +
				dataCalendar.get(Calendar.MONTH) - currentCalendar.get(Calendar.MONTH);
		if (diffMonth >= bookingLimit) {
			setTextDisable(txtNext);
		} else {
			setTextEnable(txtNext);
		}

		if (diffMonth == 0) {
			setTextDisable(txtPrevious);
		} else {
			setTextEnable(txtPrevious);
		}
	}

	@Override
	public void onGetContactUsSuccess(GetContactUsResponse getContactUsResponse) {

	}

	@Override
	public void onSendContactUsSuccess(ContactUsBajoParams contactUsBajoParams, GeneralResponse generalResponse) {

	}

	@Override
	public void onGetRoomSuccess(SelectRoomResponse selectRoomResponse) {

	}

	@Override
	public void loadDetailRes(DetailReservationResponse detailReservationResponse) {

	}

	@Override
	public void onReservationSuccess(String transactionId, String transactionType, String id) {

	}

	@Override
	public void showReservationError(String message) {

	}

	@Override
	public void onGetOperatingHoursSuccess(OpeningHoursResponse openingHoursResponse) {

	}

	@Override
	public void onGetOperatingHoursSpaSuccess(OpeningHoursSpaResponse openingHoursResponse) {

	}

	@Override
	public void onGetDiningSetupSuccess(DiningSetupResponse diningSetupResponse) {

	}

	@Override
	public void onGetDiningTimeslotSuccess(DiningVenueTimeslotResponse diningVenueTimeslotResponse) {

	}

	@Override
	public void showLoadingDialog() {

	}

	@Override
	public void hideLoadingDialog() {

	}

	/**
	 * Only restores the calendar view; it keeps showing the last month rendered.
	 */
	@Override
	public void onGeneralError(String throwable, String statusCode) {
		hideProgressBar();
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}

	/**
	 * limitDay becomes whole months by integer division: 90 gives 3, 45 gives 1. If the calendar
	 * view was not found, only the progress bar changes.
	 */
	public void selectDate(Date date, DiningMonthAvailParams diningMonthAvailParams, int limitDay) {
		showProgressBar();
		if (calendarPickerView != null) {
			bookingLimit = limitDay / 30;
			params = diningMonthAvailParams;
			selectDate = date;
			reservationPresenter.getDiningMonthAvail(diningMonthAvailParams);
		}
	}

	/**
	 * Moves the month cursor set by the success handler and requests that month. Calendar months
	 * start at 0, so month 11 is sent as "12", and add rolls the year over.
	 */
	private void getNextMonth() {
		showProgressBar();
		if (params != null) {
			currentCalendar.add(Calendar.MONTH, 1);
			int month = currentCalendar.get(Calendar.MONTH) + 1;  //Add 1 since Jan = 0
			int year = currentCalendar.get(Calendar.YEAR);
			params.month = "" + month;
			params.year = "" + year;
			reservationPresenter.getDiningMonthAvail(params);
		}
	}

	/**
	 * Same as getNextMonth, one month back; compareMonth disables this button on the current
	 * month.
	 */
	private void getPreviousMonth() {
		showProgressBar();
		if (params != null) {
			currentCalendar.add(Calendar.MONTH, -1);
			int month = currentCalendar.get(Calendar.MONTH) + 1;  //Add 1 since Jan = 0
			int year = currentCalendar.get(Calendar.YEAR);
			params.month = "" + month;
			params.year = "" + year;
			reservationPresenter.getDiningMonthAvail(params);
		}
	}

	/**
	 * A disabled TextView ignores clicks, which is how compareMonth bounds navigation.
	 */
	private void setTextDisable(TextView txt) {
		txt.setTextColor(context.getResources().getColor(R.color.calrolia_text_light));
		txt.setEnabled(false);
	}

	private void setTextEnable(TextView txt) {
		txt.setTextColor(context.getResources().getColor(R.color.calrolia_base_color));
		txt.setEnabled(true);
	}

	/**
	 * Returns null when the string does not parse, and callers treat null as no date.
	 */
	private Date parseStringtoDate(String dateString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatter.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * US locale keeps the formatted digits in the form the server strings are compared against.
	 */
	private String parseDatetoString(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return formatter.format(date);
	}

	/**
	 * INVISIBLE keeps the calendar's layout space while the progress overlay shows; both views
	 * must exist.
	 */
	private void showProgressBar() {
		if (layoutProgressBar != null && calendarPickerView != null) {
			layoutProgressBar.setVisibility(View.VISIBLE);
			calendarPickerView.setVisibility(View.INVISIBLE);
		}
	}

	private void hideProgressBar() {
		if (layoutProgressBar != null && calendarPickerView != null) {
			layoutProgressBar.setVisibility(View.GONE);
			calendarPickerView.setVisibility(View.VISIBLE);
		}
	}
}
