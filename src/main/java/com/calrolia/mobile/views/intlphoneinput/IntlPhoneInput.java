package com.calrolia.mobile.views.intlphoneinput;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.utils.AppUtils;

import java.util.List;
import java.util.Locale;

/**
 * International phone entry: a country picker showing the dialling code, and the number field.
 */
public class IntlPhoneInput extends LinearLayout {

    private final Spinner countrySpinner;
    private final EditText numberText;
    private final List<CountriesFetcher.Country> countries = CountriesFetcher.getCountries();

    /** The attributes are those of the enclosing field; this row keeps its own look. */
    public IntlPhoneInput(Context context, AttributeSet attrs) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countrySpinner = new Spinner(context);
        countrySpinner.setId(R.id.intl_phone_country);
        countrySpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, countries));
        addView(countrySpinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        numberText = new EditText(context);
        numberText.setId(R.id.intl_phone_number);
        numberText.setInputType(InputType.TYPE_CLASS_PHONE);
        numberText.setBackground(null);
        numberText.setTextColor(ContextCompat.getColor(context, R.color.edittext_text));
        addView(numberText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        setEmptyDefault(Locale.getDefault().getCountry());
        showActiveMode();
    }

    /** Selects the country with this ISO code (any case); an unknown or null code changes nothing. */
    public void setEmptyDefault(String iso) {
        if (iso == null) {
            return;
        }
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountryCode().equalsIgnoreCase(iso)) {
                countrySpinner.setSelection(i);
                return;
            }
        }
    }

    /** Shows a number, without its "+dialling code" prefix if it has one, for the given country. */
    public void setNumber(String number, String iso) {
        setEmptyDefault(iso);
        String prefix = "+" + getSelectedCountry().getDialCode();
        numberText.setText(number != null && number.startsWith(prefix) ? number.substring(prefix.length()) : number);
    }

    public CountriesFetcher.Country getSelectedCountry() {
        return (CountriesFetcher.Country) countrySpinner.getSelectedItem();
    }

    /** The number as typed. */
    public String getText() {
        return numberText.getText().toString();
    }

    /** The dialling code and the number as typed, e.g. "+62 812-345". */
    public String getRawText() {
        return "+" + getSelectedCountry().getDialCode() + " " + getText();
    }

    /** The full number in international form, e.g. "+62812345"; empty when none is typed. */
    public String getNumber() {
        String digits = getText().replaceAll("[^\\d]", "");
        return digits.isEmpty() ? "" : "+" + getSelectedCountry().getDialCode() + digits;
    }

    /** The number field is what takes focus in this row. */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        numberText.setOnFocusChangeListener(listener);
    }

    public void addTextChangeListener(TextWatcher watcher) {
        numberText.addTextChangedListener(watcher);
    }

    public void showErrorInfo() {
        setBackground(border(R.color.text_setting_logout));
    }

    public void showActiveMode() {
        setBackground(border(R.color.edittext_secondary));
    }

    private GradientDrawable border(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(getContext(), R.color.edittext_background));
        drawable.setStroke(AppUtils.dpToPixels(1), ContextCompat.getColor(getContext(), color));
        drawable.setCornerRadius(AppUtils.dpToPixels(4));
        return drawable;
    }
}
