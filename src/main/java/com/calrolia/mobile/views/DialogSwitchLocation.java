/*
 * Shows a dialog that cannot be cancelled, stating the location being switched to, above an
 * endless slideshow of property images with their names. The location id picks one pair of image
 * and name arrays, and animate steps through them. Each step zooms the top image, fades it out,
 * cross-fades the next image in on the bottom view, and then calls animate again from the
 * fade-out's end callback. The constructor does not show the dialog, so callers use showDialog and
 * later hideDialog.
 */
package com.calrolia.mobile.views;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.calrolia.mobile.R;

import io.github.inflationx.calligraphy3.TypefaceUtils;

public class DialogSwitchLocation {

    private Context context;
    private Dialog dialog;

    /**
     * The id is switched on as a String, so null throws a NullPointerException; "1" selects the
     * resort set, "2" the bajo set, and any other value the jakarta set.
     */
    public DialogSwitchLocation(final Context context, String mLocationIdSelected, String mLocationNameSelected) {
        this.context = context;

        dialog = new Dialog(context, R.style.DialogSwitchLocation);
        dialog.setContentView(R.layout.switch_location_dialog);

        //animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // With both touch-outside and back-press cancelling turned off, hideDialog is the only way
        // this class closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView imgLanding1 = dialog.findViewById(R.id.img_landing1);
        ImageView imgLanding2 = dialog.findViewById(R.id.img_landing2);
        final TextSwitcher txtProperty = dialog.findViewById(R.id.txt_property);
        final TextView txtSwitching = dialog.findViewById(R.id.txt_switching);

        // Set the ViewFactory of the TextSwitcher that will create TextView object when asked
        txtProperty.setFactory(new ViewSwitcher.ViewFactory() {

            // The TextSwitcher calls this for each child it needs, so every child gets the same
            // font, size, colour and centring, and name changes look the same.
            public View makeView() {

                TextView myText = new TextView(context);

                // Here you can configure the text view
                myText.setTypeface(TypefaceUtils.load(context.getResources().getAssets(), "fonts/Roboto-Medium.ttf"));
                // getDimension already returns pixels, so the size is set in raw pixel units to
                // avoid scaling it a second time.
                myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_history_status));
                myText.setTextColor(context.getResources().getColor(R.color.white));
                myText.setGravity(Gravity.CENTER_HORIZONTAL);

                return myText;
            }
        });

        // Property names fade out and in over 800 ms each whenever setText is called on the
        // switcher.
        Animation out = new AlphaAnimation(1f, 0f);
        out.setInterpolator(new AccelerateInterpolator());
        out.setDuration(800);

        Animation in = new AlphaAnimation(0f, 1f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(800);

        txtProperty.setInAnimation(in);
        txtProperty.setOutAnimation(out);

        // Each image array pairs index for index with the names array of the same place. The
        // lengths must match, or animate() reads past the shorter array.
        final int[] bajoImages = {R.drawable.bg_landing_lakodia, R.drawable.bg_landing_komodo};
        final int[] resortImages = {R.drawable.bg_landing_villas, R.drawable.bg_landing_ayanaresort, R.drawable.bg_landing_rimba};
        final int[] jakartaImages = {R.drawable.bg_landing_midplaza};
        final String[] bajoPropertyNames = {"CALROLIA Lako Di’a", "CALROLIA Komodo Resort, Waecicu Beach"};
        final String[] resortPropertyNames = {"The Villas at CALROLIA Resort, BALI", "CALROLIA Resort and Spa, BALI", "RIMBA Jimbaran, BALI by CALROLIA"};
        final String[] jakartaPropertyNames = {"CALROLIA Midplaza JAKARTA"};

        txtSwitching.setText(context.getResources().getString(R.string.switching_location_switchingto, mLocationNameSelected));

        switch (mLocationIdSelected) {
            case "1":
                animate(imgLanding1, imgLanding2, resortImages, 0, txtProperty, resortPropertyNames);
                break;
            case "2":
                animate(imgLanding1, imgLanding2, bajoImages, 0, txtProperty, bajoPropertyNames);
                break;
            default:
                animate(imgLanding1, imgLanding2, jakartaImages, 0, txtProperty, jakartaPropertyNames);
                break;
        }
    }

    /**
     * imageView is the top image and imageViewC the bottom one; imageIndex must be a valid index
     * in both images and proertyNames.
     */
    private void animate(final ImageView imageView, final ImageView imageViewC, final int[] images, final int imageIndex, final TextSwitcher txtPropertyName, final String[] proertyNames) {

        //imageView <-- topImage | imageViewC <-- bottomImage
        imageView.setImageResource(images[imageIndex]);

        txtPropertyName.setText(proertyNames[imageIndex]);

        Animation outAnim = new AlphaAnimation(1.0f, 0.0f);
        outAnim.setInterpolator(new AccelerateInterpolator());
        // The fade-out starts 4200 ms into the 5000 ms zoom and lasts 1500 ms, so it begins near
        // the end of the zoom and finishes at 5700 ms.
        outAnim.setStartOffset(4200);
        outAnim.setDuration(1500);

        // Scales from 100% to 115% about the view's centre.
        Animation animation = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(5000);

        // Passing false lets the zoom and the fade-out each keep their own interpolator inside the
        // set.
        AnimationSet animation1 = new AnimationSet(false);
        animation1.addAnimation(animation);
        animation1.addAnimation(outAnim);
        imageView.setAnimation(animation1);

        // The bottom image fades in over the same 1500 ms as the top fade-out, so the two
        // cross-fade.
        final Animation in = new AlphaAnimation(0.0f, 1.0f);
        in.setInterpolator(new DecelerateInterpolator());
        in.setDuration(1500);

        outAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // On the last index the sequence wraps to 0: with two bajo images, index 0 goes to
                // 1, and index 1 gives 1 > 1 false, so it goes back to 0. The next call starts
                // from a callback rather than a nested stack frame, and nothing in this class
                // stops the loop.
                if (images.length - 1 > imageIndex) {
                    animate(imageView, imageViewC, images, imageIndex + 1, txtPropertyName, proertyNames);
                } else {
                    animate(imageView, imageViewC, images, 0, txtPropertyName, proertyNames);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Loads the upcoming image, or images[0] after the last one, into the bottom view as
            // the fade-out begins. With the single jakarta image it fades the same image in under
            // itself.
            public void onAnimationStart(Animation animation) {
                if (images.length - 1 > imageIndex) {
                    imageViewC.setImageResource(images[imageIndex + 1]);
                    imageViewC.startAnimation(in);
                } else {
                    imageViewC.setImageResource(images[0]);
                    imageViewC.startAnimation(in);
                }
            }
        });
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
