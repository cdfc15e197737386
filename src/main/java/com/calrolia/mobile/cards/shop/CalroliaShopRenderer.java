/*
 * Binds a banner card whose image and target web page depend on the saved language code, and opens
 * that page in another app when the banner is tapped. The model's data is not read: bindView picks
 * one banner drawable and one shop address per language, and the click handler passes that address
 * to openWebPage, which sends a view intent only if some activity can handle it.
 */
package com.calrolia.mobile.cards.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.calrolia.mobile.R;
import com.calrolia.mobile.rendererrecyclerviewadapter.ViewRenderer;
import com.calrolia.mobile.utils.AppUtils;
import com.calrolia.mobile.utils.SharedPref;

public class CalroliaShopRenderer extends ViewRenderer<CalroliaShopModel, CalroliaShopHolder> {

  public CalroliaShopRenderer(int type, Context context) {
    super(type, context);
  }

  @Override
  public void bindView(CalroliaShopModel model, CalroliaShopHolder holder, final int position) {
    String language = SharedPref.read("language_code", "en");
    final Uri webpage;

    // The comparison ignores case, so "JA" takes the same branch; any code other than ja, zh or
    // ko, including null, falls through to the English banner and page.
    if ("ja".equalsIgnoreCase(language)) {
      AppUtils.loadImage(R.drawable.bg_shop_banner_jp, holder.imgView, 6, true, true);
      webpage = Uri.parse("https://shop.resort-store.example/ja?utm_source=apps&utm_medium=button");
    } else if ("zh".equalsIgnoreCase(language)) {
      AppUtils.loadImage(R.drawable.bg_shop_banner_ch, holder.imgView, 6, true, true);
      webpage = Uri.parse("https://shop.resort-store.example/zh?utm_source=apps&utm_medium=button");
    } else if ("ko".equalsIgnoreCase(language)) {
      AppUtils.loadImage(R.drawable.bg_shop_banner_kr, holder.imgView, 6, true, true);
      webpage = Uri.parse("https://shop.resort-store.example/ko?utm_source=apps&utm_medium=button");
    } else {
      AppUtils.loadImage(R.drawable.bg_shop_banner_en, holder.imgView, 6, true, true);
      webpage = Uri.parse("https://shop.resort-store.example/en?utm_source=apps&utm_medium=button");
    }

    holder.imgView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openWebPage(webpage);
      }
    });
  }

  @Override
  public CalroliaShopHolder createViewHolder(ViewGroup parent) {
    return new CalroliaShopHolder(inflate(R.layout.card_calrolia_shop, parent));
  }

  public void openWebPage(Uri webpage) {
    Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
    // resolveActivity returns null when no installed activity handles the URI, and the tap then
    // does nothing instead of throwing.
    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
      getContext().startActivity(intent);
    }
  }
}
