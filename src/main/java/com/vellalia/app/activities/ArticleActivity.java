/*
 * Shows the activity_article layout and adds no logic of its own.
 */
package com.vellalia.app.activities;

import android.os.Bundle;

import com.vellalia.app.R;

public class ArticleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
    }
}
