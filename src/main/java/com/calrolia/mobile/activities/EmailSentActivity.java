/*
 * Shows a confirmation screen after an email has been sent. It puts a title from string resources
 * into the toolbar, adds a back arrow and plays an animated GIF through Glide. The screen closes
 * from either the back button or the toolbar's up arrow. Neither path passes a result or starts
 * another activity, so finishing returns to whatever activity sits beneath it on the back stack.
 */
package com.calrolia.mobile.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calrolia.mobile.R;
import com.bumptech.glide.Glide;

public class EmailSentActivity extends BaseActivity {
    private Toolbar toolbar;

    private ImageView imgGif;
    private Button btnBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_sent);
        toolbar = findViewById(R.id.tToolbar);
        btnBack = findViewById(R.id.btn_back_login);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
            mTitle.setText(getResources().getString(R.string.email_sent_title));
            // The action bar's own title is hidden so that only the custom TextView from the
            // toolbar layout shows the title text.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_header_back_black);
        }

        imgGif = findViewById(R.id.img_gif);

        Glide.with(this).load(R.drawable.ic_email_verification)
                .asGif()
                .crossFade()
                .into(imgGif);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToLogin();
            }
        });
    }

    private void backToLogin() {
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the up arrow enabled above; after finish the call still falls
        // through to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
