/*
 * Shows one selfie, found by the uid in the intent extra, in an image that fills the space above a
 * container holding the selfie progress fragment. The title and picture come from the selfie
 * record, and a local file is preferred over the remote URL.
 */
package com.vellalia.app.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.vellalia.app.R
import com.vellalia.app.fragments.MySelfiesProgressFragment
import com.vellalia.app.glide.GlideApp
import com.vellalia.app.models.UserSelfie

/**
 * One progress selfie shown large, titled with its day, above the strip of all selfies. Picking
 * another selfie in the strip opens it in a new copy of this screen.
 */
class SelfiesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val imageView = ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val selfiesContainer = FrameLayout(this).apply { id = R.id.fragmentContainer }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(imageView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(selfiesContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        })

        // An unknown or missing uid leaves the title unchanged and the image empty, while the
        // strip below still loads.
        UserSelfie.findByUID(intent.getStringExtra("INTENT_EXTRA_USER_SELFIE_UID"))?.let { selfie ->
            title = selfie.selfieDay()
            GlideApp.with(this)
                    .load(if (selfie.hasLocalImage()) selfie.localImageFile else selfie.imageUrl)
                    .into(imageView)
        }

        // Only on first creation: after a recreation the fragment manager restores the fragment
        // into the container by its id.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, MySelfiesProgressFragment.newInstance(false))
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
