/*
 * Draws one departure cell and styles it against the current clock. Future times get the active
 * background, and among them the current entry also gets a bold font and the announcement color.
 * Past times and equal times get the disabled look. The default text colors and typeface come from
 * the inflated layout in createViewHolder, and future cells that are not current get them back
 * when rebound.
 */
package com.calrolia.mobile.cards.tramschedule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.Calendar;

public class ItemTramScheduleRenderer extends ViewRenderer<ItemTramScheduleModel, ItemTramScheduleHolder> {

    /**
     * Each created holder overwrites these; all holders inflate the same layout, so the values are
     * read from that layout each time.
     */
    private ColorStateList defaultTextColors;
    private Typeface defaultTypeface;

    public ItemTramScheduleRenderer(int type, Context context) {
        super(type, context);
    }

    @Override
    public void bindView(ItemTramScheduleModel model, ItemTramScheduleHolder holder, int pos) {
        holder.txtTime.setText(model.getTime());
        compareTime(model.getTime(), holder, model.isCurrent());
    }

    /**
     * Both calendars keep today's date and zero their seconds and milliseconds, so the test turns on hour and
     * minute. At 14:05, "14:30" gets the active look and "13:50" the disabled one.
     */
    private void compareTime(String time, ItemTramScheduleHolder holder, boolean isCurrent) {
        Calendar timeNow = Calendar.getInstance();
        // The hour and minute are set back to their own current values, so only the zeroed seconds
        // and milliseconds change the reading.
        timeNow.set(Calendar.HOUR_OF_DAY, timeNow.getTime().getHours());
        timeNow.set(Calendar.MINUTE, timeNow.getTime().getMinutes());
        timeNow.set(Calendar.SECOND, 0);
        timeNow.set(Calendar.MILLISECOND, 0);

        // The string needs at least two colon-separated numeric parts: "1430" throws
        // ArrayIndexOutOfBoundsException and "14:3a" throws NumberFormatException.
        String[] spl = time.split(":");
        Calendar tramTime = Calendar.getInstance();
        tramTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(spl[0]));
        tramTime.set(Calendar.MINUTE, Integer.parseInt(spl[1]));
        tramTime.set(Calendar.SECOND, 0);
        tramTime.set(Calendar.MILLISECOND, 0);

        if (timeNow.before(tramTime)) {
            holder.layoutParent.setBackgroundResource(R.drawable.bg_list_tram_schedule);
            if (isCurrent) {
                holder.txtTime.setTypeface(TypefaceUtils.load(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
                holder.txtTime.setTextColor(getContext().getResources().getColor(R.color.txt_announcement));
            } else {
                holder.txtTime.setTypeface(defaultTypeface);
                holder.txtTime.setTextColor(defaultTextColors);
            }
        } else if (timeNow.after(tramTime)) {
            holder.txtTime.setTextColor(getContext().getResources().getColor(R.color.txt_time_tram_disable));
            holder.layoutParent.setBackgroundResource(R.drawable.bg_list_tram_schedule_disable);
        } else {
            holder.txtTime.setTextColor(getContext().getResources().getColor(R.color.txt_time_tram_disable));
            holder.layoutParent.setBackgroundResource(R.drawable.bg_list_tram_schedule_disable);
        }
    }

    @Override
    public ItemTramScheduleHolder createViewHolder(ViewGroup parent) {
        ItemTramScheduleHolder holder = new ItemTramScheduleHolder(inflate(R.layout.item_card_tram_schedule, parent));
        // These are read before bindView touches the view, so they hold the layout's own colors
        // and font.
        defaultTextColors = holder.txtTime.getTextColors();
        defaultTypeface = holder.txtTime.getTypeface();
        return holder;
    }
}
