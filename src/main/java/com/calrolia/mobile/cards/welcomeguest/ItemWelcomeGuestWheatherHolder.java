/*
 * Holds the weather card's views: the background image chosen by weather type, plus the
 * temperature and weather-label text views, looked up by id from the inflated item.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolia.mobile.R;

public class ItemWelcomeGuestWheatherHolder extends RecyclerView.ViewHolder {

	public final ImageView imageView;
	public final TextView txtTemperature;
	public final TextView txtWheatherType;

	public ItemWelcomeGuestWheatherHolder(View itemView) {
		super(itemView);
		// The image is the view with id background, which the renderer fills with a weather
		// drawable.
		imageView = (ImageView) itemView.findViewById(R.id.background);
		txtTemperature = (TextView) itemView.findViewById(R.id.txt_temperature);
		txtWheatherType = (TextView) itemView.findViewById(R.id.txt_wheater_type);
	}
}
