/*
 * Fills a stay card from a StayModel: loads the image, sets the room number, and writes date, room
 * and location as label-plus-value spans whose label is drawn in a regular Roboto face. Cancelled
 * or completed stays get a tinted foreground over the card, and a cancelled one shows its cancel
 * text in place of the room number.
 */
package com.calrolia.mobile.cards.stay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

public class StayRenderer extends ViewRenderer<StayModel, StayHolder>{

  public StayRenderer(int type, Context context) {
    super(type, context);
  }

  @Override
  public void bindView(StayModel model, StayHolder holder, int position) {
    AppUtils.loadImage(getContext(), model.getImage(), holder.imgStay);
    holder.txtRoomNumber.setText(model.getRoomNumber());
    holder.txtDate.setText(createInfoSpan(getContext().getString(R.string.home_stay_information_stay_date_text), model.getDate()), TextView.BufferType.SPANNABLE);
    holder.txtRoom.setText(createInfoSpan(getContext().getString(R.string.home_stay_information_room_text), model.getRoom()), TextView.BufferType.SPANNABLE);
    holder.txtLocation.setText(createInfoSpan(getContext().getString(R.string.home_stay_information_location_text), model.getLocation()), TextView.BufferType.SPANNABLE);

    // Clears any overlay first because holders are reused; without this, a recycled card from a
    // cancelled or completed stay would stay tinted when bound to an active one.
    holder.layoutForeground.setForeground(null);

    if (model.isCancelled()) {
      holder.txtRoomNumber.setText(model.getTextCancelled());
      holder.layoutForeground.setForeground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.history_cancel_overlay)));
    }

    if (model.isCompleted()) {
      holder.layoutForeground.setForeground(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.history_cancel_overlay)));
    }
  }

  @Override
  public StayHolder createViewHolder(ViewGroup parent) {
    return new StayHolder(inflate(R.layout.card_stay, parent));
  }

  /**
   * Builds "label value" and spans only the label's characters; for label "Room" and value "101"
   * the text is "Room 101" and the typeface covers indices 0 to 4, leaving the space and the value
   * in the view's own font.
   */
  private SpannableStringBuilder createInfoSpan(String label, String value) {
    SpannableStringBuilder spannable = new SpannableStringBuilder();

    spannable.append(label).append(" ").append(value);

    spannable.setSpan(
        new CalligraphyTypefaceSpan(
            TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Regular.ttf")), 0,
        label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    return spannable;
  }

}
