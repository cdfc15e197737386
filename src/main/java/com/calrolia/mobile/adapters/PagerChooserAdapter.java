/*
 * Provides ViewPager pages that show the title and description of each ChooserModel. A null or
 * empty list is replaced by a single blank model, so the pager always has at least one page. A
 * page whose title is null or empty shows a warning icon and the room-service no-delivery-time
 * error in place of the content.
 */
package com.calrolia.mobile.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.calrolia.mobile.R;
import com.calrolia.mobile.models.ChooserModel;

import java.util.ArrayList;

public class PagerChooserAdapter extends PagerAdapter {
    private ArrayList<ChooserModel> contents;
    private ArrayList<ChooserModel> emptyContent = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public PagerChooserAdapter(Context context, ArrayList<ChooserModel> contents) {
        this.context = context;
        // For example, an empty list gives getCount() of 1, and that one page renders the error
        // state.
        if (contents == null || contents.isEmpty()) {
            emptyContent.add(new ChooserModel());
            this.contents = emptyContent;
        } else {
            this.contents = contents;
        }
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.viewpager_chooser, container, false);

        TextView txtTitle = (TextView) page.findViewById(R.id.txt_title);
        TextView txtDesc = (TextView) page.findViewById(R.id.txt_desc);

        // The title check decides between the error state and the model's own title and
        // description.
        if (contents.get(position).title == null || "".equalsIgnoreCase(contents.get(position).title)) {
            txtTitle.setText("");
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_input_warning, 0, 0, 0);
            txtDesc.setText(context.getResources().getString(R.string.room_service_no_delivery_time_error));
        } else {
            txtTitle.setText(contents.get(position).title);
            // Clears the left drawable so that only the error case shows an icon.
            txtTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtDesc.setText(contents.get(position).desc);
        }

        // The page is both added to the container and returned as the key that destroyItem removes
        // and isViewFromObject compares by identity.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
