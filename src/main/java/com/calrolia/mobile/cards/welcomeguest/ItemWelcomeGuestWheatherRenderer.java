/*
 * Binds the weather card. The model's weather type picks both a background drawable and a label
 * string, and the temperature text is shown as a whole number followed by a degree sign. Type
 * matching ignores case, so "clouds" and "CLOUDS" both select the cloud image and label.
 */
package com.calrolia.mobile.cards.welcomeguest;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.activities.StayDetailsActivity;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;

public class ItemWelcomeGuestWheatherRenderer extends ViewRenderer<ItemWelcomeGuestWheatherModel, ItemWelcomeGuestWheatherHolder> {

	public ItemWelcomeGuestWheatherRenderer(int type, Context context) {
		super(type, context);
	}

	@Override
	public void bindView(ItemWelcomeGuestWheatherModel model, ItemWelcomeGuestWheatherHolder viewHolder, int position) {

        // With the literal on the left, a null weather type simply fails each comparison and falls
        // through to the else branch instead of throwing.
        if("Clear".equalsIgnoreCase(model.getWheaterType())){
            viewHolder.imageView.setImageResource(R.drawable.ic_bg_weather_sunny);
            viewHolder.txtWheatherType.setText(getContext().getResources().getString(R.string.home_label_weather_clear));
        }else if("Clouds".equalsIgnoreCase(model.getWheaterType())){
            viewHolder.imageView.setImageResource(R.drawable.ic_bg_weather_cloud);
            viewHolder.txtWheatherType.setText(getContext().getResources().getString(R.string.home_label_weather_cloudly));
        }else if("Rain".equalsIgnoreCase(model.getWheaterType())){
            viewHolder.imageView.setImageResource(R.drawable.ic_bg_weather_rainy);
            viewHolder.txtWheatherType.setText(getContext().getResources().getString(R.string.home_label_weather_rainy));
        }else if("Thunderstorm".equalsIgnoreCase(model.getWheaterType())){
            viewHolder.imageView.setImageResource(R.drawable.ic_bg_weather_thunderstrom);
            viewHolder.txtWheatherType.setText(getContext().getResources().getString(R.string.home_label_weather_thunderstorm));
        }else{
            viewHolder.imageView.setImageResource(R.drawable.ic_bg_weather_sunny);
            viewHolder.txtWheatherType.setText(getContext().getResources().getString(R.string.home_label_weather_clear));
        }


        // A null or empty temperature, or one that does not parse, leaves the text view empty.
        viewHolder.txtTemperature.setText("");
        if(model.getWheaterTemperature() != null && !"".equalsIgnoreCase(model.getWheaterTemperature())){
            try {
                // parseDouble trims surrounding whitespace and accepts forms like "1e1", which
                // shows as 10°.
                Double doubleT = Double.parseDouble(model.getWheaterTemperature());
                // intValue truncates toward zero: 21.7 shows as 21°, and -0.5 shows as 0°.
                Integer iTemp = doubleT.intValue();
                viewHolder.txtTemperature.setText(iTemp + "\u00B0");
            }catch (NumberFormatException ex){

            }
        }


	}

	@Override
	public ItemWelcomeGuestWheatherHolder createViewHolder(ViewGroup parent) {
		return new ItemWelcomeGuestWheatherHolder(inflate(R.layout.item_card_welcome_guest_wheater, parent));
	}
	private void goToDetail(){
		Intent intent = new Intent(getContext(), StayDetailsActivity.class);
		getContext().startActivity(intent);
	}
}
