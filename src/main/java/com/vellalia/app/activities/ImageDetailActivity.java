package com.vellalia.app.activities;

import android.content.Intent;
import android.os.Bundle;

import com.vellalia.app.R;
import com.vellalia.app.widgets.TouchImageView;

/**
 * This activity shows one zoomable image. To make this activity work must pass the extra called "image_resource_id" with the value of the resource image.
 */
public final class ImageDetailActivity extends BaseActivity {

    private final boolean isBackButtonVisible = true;

    @Override public boolean isBackButtonVisible() {
        return this.isBackButtonVisible;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        TouchImageView image = findViewById(R.id.touchImageView);
        Intent data = getIntent();
        // Without the extra, -1 is passed on as the resource id.
        int imageId = data.getIntExtra("image_resource_id", -1);
        image.setImageResource(imageId);
    }

}
