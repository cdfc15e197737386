/*
 * Shows a pill-shaped toggle label for offer categories whose look depends on a tag that is
 * compared, ignoring case, with the accommodation, spa and dining tab strings. Each of those tags
 * gets its own tab icon, and when selected, its own pin colour on the text, the icon tint and the
 * outline; a null or unmatched tag gets plain light text with no icon. Clicks and setSelected both
 * go through toggleClick, which applies the style the private flag asks for and then inverts the
 * flag. isSelected() reports the shown state by negating that flag, and the View's built-in
 * selected state is never set here.
 */
package com.calrolia.mobile.views.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calrolia.mobile.common.utils.AppUtils;
import com.calrolia.mobile.common.utils.DrawableHelper;
import com.calrolia.mobile.views.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class ChipOffers extends AppCompatTextView implements View.OnClickListener{

    /**
     * False only until init runs; after that it is true while the chip looks unselected and false
     * while it looks selected.
     */
    private boolean isSelected = false;

    private OnSelectClickListener onSelectClickListener;
    /**
     * Picks the category styling. It is null while the constructors run, so every new chip starts
     * with the fallback look until setChipFlag is called.
     */
    private String chipFlag;

    /**
     * Receives the clicked chip, its tag and the state the chip shows after the click.
     */
    public interface OnSelectClickListener{
        void onSelectClick(View chip, String chipFlag, boolean isSelected);
    }

    public ChipOffers(Context context) {
        super(context);
        init(context,null);
    }

    public ChipOffers(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ChipOffers(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * With the field still false, toggleClick applies the unselected look again and sets the field
     * to true, so a new chip shows unselected and isSelected() returns false. attrs is not read.
     */
    public void init(Context context, AttributeSet attrs){
        setOnClickListener(this);
        createTextDefault(context);
        toggleClick();
    }

    /**
     * Every branch uses light text and the layout_stroke outline; only the icon and the icon gap
     * differ between them.
     */
    private void createTextDefault(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));

        setPadding(AppUtils.dpToPixels(12), AppUtils.dpToPixels(8), AppUtils.dpToPixels(12), AppUtils.dpToPixels(8));

        // The comparison ignores case, so a tag that differs from a tab string only in letter case
        // still matches. The checks run in order and the first match wins.
        if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_accommodation_tab))){
            setTextColor(getResources().getColor(R.color.calrolia_text_light));
            setCompoundDrawablesWithIntrinsicBounds(new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_accommodation, R.color.calrolia_text_light),
                    null,null,null);
            // A 1dp gap in the unselected look, against 4dp in the selected look.
            setCompoundDrawablePadding(AppUtils.dpToPixels(1));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));

        }else if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_spa_tab))){
            setTextColor(getResources().getColor(R.color.calrolia_text_light));
            setCompoundDrawablesWithIntrinsicBounds(new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_spa, R.color.calrolia_text_light),
                    null,null,null);
            setCompoundDrawablePadding(AppUtils.dpToPixels(1));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));

        }else if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_dining_tab))){
            setTextColor(getResources().getColor(R.color.calrolia_text_light));
            setCompoundDrawablesWithIntrinsicBounds(new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_dining, R.color.calrolia_text_light),
                    null,null,null);
            setCompoundDrawablePadding(AppUtils.dpToPixels(1));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));
        }
        else{
            // A null or unmatched tag clears any left icon and the gap, so a chip whose tag
            // changed from a matched one to something else drops its old icon.
            setTextColor(getResources().getColor(R.color.calrolia_text_light));
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            setCompoundDrawablePadding(0);
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));
        }
    }

    /**
     * Sets a generic selected look first, but every branch below replaces its text colour, icon
     * and outline. Only the text size, font and padding set here last through every branch.
     */
    private void createTextSelected(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        setTextColor(getResources().getColor(R.color.calrolia_base_color_darkest));
        setPadding(AppUtils.dpToPixels(12),AppUtils.dpToPixels(8),AppUtils.dpToPixels(12),AppUtils.dpToPixels(8));
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_delete,0,0,0);
        setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.calrolia_base_color_darkest)));


        // Each tab tints its text, icon and outline with its own pin colour; a chip tagged with
        // the spa string, for example, uses color_pin_spa for all three.
        if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_accommodation_tab))){
            setTextColor(getResources().getColor(R.color.color_pin_villa));
            setCompoundDrawablesWithIntrinsicBounds(
                    new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_accommodation, R.color.color_pin_villa),

                    null,null,null);
            setCompoundDrawablePadding(AppUtils.dpToPixels(4));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.color_pin_villa)));

        }else if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_spa_tab))){
            setTextColor(getResources().getColor(R.color.color_pin_spa));
            setCompoundDrawablesWithIntrinsicBounds(
                    new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_spa, R.color.color_pin_spa),
                    null,null,null);
            setCompoundDrawablePadding(AppUtils.dpToPixels(4));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.color_pin_spa)));

        }else if(chipFlag !=null && chipFlag.equalsIgnoreCase(getResources().getString(R.string.offers_landing_dining_tab))){
            setTextColor(getResources().getColor(R.color.color_pin_restaurant));
            setCompoundDrawablesWithIntrinsicBounds(
                    new DrawableHelper(getContext())
                            .tint(R.drawable.ic_tab_dining, R.color.color_pin_restaurant),

                    null,null,null);
            setCompoundDrawablePadding(AppUtils.dpToPixels(4));
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.color_pin_restaurant)));
        }
        else{
            // For a null or unmatched tag these values equal the fallback branch of
            // createTextDefault, so the selected and unselected looks are the same for such a
            // chip.
            setTextColor(getResources().getColor(R.color.calrolia_text_light));
            setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            setCompoundDrawablePadding(0);
            setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));
        }
    }

    public String getChipFlag() {
        return chipFlag;
    }

    /**
     * Restyles the chip at once with the unselected look for the new tag. The selection flag is
     * not changed, so if this is called on a chip that is shown selected, the chip looks
     * unselected while isSelected() still returns true.
     */
    public void setChipFlag(String chipFlag) {
        this.chipFlag = chipFlag;
        createTextDefault(getContext());
    }

    public String getChipTitle() {
        return getText().toString();
    }

    public void setChipTitle(String chipTitle) {
        setText(chipTitle);
    }

    @Override
    public boolean isSelected() {
        // Negating the inverted field yields the state the chip currently shows.
        return !isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // Restyles at once: true applies the selected look, false the unselected
        // one, and toggleClick then leaves the field inverted. The listener is not called.
        isSelected = selected;
        toggleClick();
    }

    private void setBackGroundOfLayout(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    /**
     * Builds a new drawable on each call, with an edittext_background fill and a 1dp stroke; the
     * 100 px corner radius fully rounds the ends of any chip up to 200 px tall.
     */
    private Drawable getShapeBackground(int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(100);
        shape.setColor(getResources().getColor(R.color.edittext_background));
        shape.setStroke(AppUtils.dpToPixels(1), strokeColor);
        return shape;
    }

    @Override
    public void onClick(View view) {
        // Example: an unselected chip tagged with the dining string (field true) gets
        // color_pin_restaurant styling, the field becomes false, and the listener receives true.
        toggleClick();
        if (onSelectClickListener != null) {
            onSelectClickListener.onSelectClick(this, chipFlag, !isSelected);
        }
    }

    // Styles the chip by the current flag, then inverts the flag
    private void toggleClick() {
        // The branch reads the flag before it is flipped, so the look applied is the opposite of
        // the one shown before the call.
        if(isSelected){
            createTextSelected(getContext());
        }else{
            createTextDefault(getContext());
        }
        isSelected = !isSelected;
    }

    public OnSelectClickListener getOnSelectClickListener() {
        return onSelectClickListener;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }
}
