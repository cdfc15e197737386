/*
 * Shows a pill-shaped toggle label that switches between an unselected look (light text,
 * layout_stroke outline, no icon) and a selected look (dark text and outline, with
 * ic_filter_delete on the left) on each click. Every constructor runs init, which makes the chip
 * its own click listener and applies the unselected look. After that, toggleClick applies the
 * style the private flag asks for and then inverts the flag, so the flag holds the inverse of what
 * is shown. isSelected(), the View's selected state and the listener argument all report the shown
 * state by negating that flag.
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
import com.calrolia.mobile.views.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class Chip extends AppCompatTextView implements View.OnClickListener{

    /**
     * False only until init runs; after that it is true while the chip looks unselected and false
     * while it looks selected.
     */
    private boolean isSelected = false;

    private OnSelectClickListener onSelectClickListener;
    /**
     * Caller's tag, never used for styling; it is only passed back to the listener. Null until
     * setChipFlag is called.
     */
    private String chipFlag;

    /**
     * Receives the clicked chip, its tag and the state the chip shows after the click.
     */
    public interface OnSelectClickListener{
        void onSelectClick(View v,String chipFlag,boolean selected);
    }

    public Chip(Context context) {
        super(context);
        init(context,null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public Chip(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Text size is applied in raw pixels from chip_text_size; padding is 12dp left and right and
     * 8dp top and bottom.
     */
    private void createTextDefault(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        setTextColor(getResources().getColor(R.color.calrolia_text_light));
        setPadding(AppUtils.dpToPixels(12),AppUtils.dpToPixels(8),AppUtils.dpToPixels(12),AppUtils.dpToPixels(8));
        setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        setCompoundDrawablePadding(0);
        setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.layout_stroke)));
    }

    /**
     * Same size, font and padding as the unselected look, with a 4dp gap between the left icon and
     * the text.
     */
    private void createTextSelected(Context context) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.chip_text_size));
        setTypeface(TypefaceUtils.load(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        setTextColor(getResources().getColor(R.color.calrolia_base_color_darkest));
        setPadding(AppUtils.dpToPixels(12),AppUtils.dpToPixels(8),AppUtils.dpToPixels(12),AppUtils.dpToPixels(8));
        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_filter_delete,0,0,0);
        setCompoundDrawablePadding(AppUtils.dpToPixels(4));
        setBackGroundOfLayout(getShapeBackground(ContextCompat.getColor(getContext(),R.color.calrolia_base_color_darkest)));
    }

    public String getChipFlag() {
        return chipFlag;
    }

    public void setChipFlag(String chipFlag) {
        this.chipFlag = chipFlag;
    }

    public String getChipTitle() {
        return getText().toString();
    }

    public void setChipTitle(String chipTitle) {
        setText(chipTitle);
    }

    /**
     * Negating the inverted field yields the state the chip currently shows.
     */
    @Override
    public boolean isSelected() {
        return !isSelected;
    }

    /**
     * Passing true shows the selected look and makes isSelected() return true; the listener is not
     * called.
     */
    @Override
    public void setSelected(boolean selected) {
        // Styles the chip by this value; toggleClick then inverts the flag for the next click.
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
       // toggleClick runs first, so !isSelected is already the new shown state: an unselected chip
       // (field true) turns selected, the field becomes false, and the listener receives true.
       toggleClick();
       if (onSelectClickListener != null) {
           onSelectClickListener.onSelectClick(this, chipFlag, !isSelected);
       }
    }


    // Styles the chip by the current flag, then inverts the flag
    private void toggleClick() {
        if(isSelected){
            createTextSelected(getContext());
        }else{
            createTextDefault(getContext());
        }
        isSelected = !isSelected;
        // Keeps the View's own selected state equal to the look just applied.
        super.setSelected(!isSelected);
    }

    public OnSelectClickListener getOnSelectClickListener() {
        return onSelectClickListener;
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }
}
