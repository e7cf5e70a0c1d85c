package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.vellalia.app.activities.FrequentlyAskedQuestionsActivity;
import com.vellalia.app.activities.LoyaltyProgramBenefitsActivity;
import com.vellalia.app.fragments.LoyaltyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rewards screen. Its tier, points and rewards come from LoyaltyClient, which refuses every call
 * past the expiry gate, so behind it the screen shows no tier; its links run.
 */
@RunWith(LaunchApp.Host.class)
public class LoyaltyJobsTest {

    @Test
    public void theRewardsLinkOpensTheProgrammeBenefitsWithTheirFaqAndTerms() throws Exception {
        StartTest.getStarted();
        FragmentActivity dashboard = (FragmentActivity) LaunchApp.start("vellalia://rewards");
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof LoyaltyFragment);
        // no tier was loaded, so the tier's card stays hidden
        assertNull(StartTest.find(dashboard.getWindow().getDecorView(), "0 / 0 points"));

        Activity benefits = StartTest.click(dashboard, "Program benefits");
        assertEquals(LoyaltyProgramBenefitsActivity.class, benefits.getClass());
        Activity faq = StartTest.click(benefits, "FAQ");
        assertEquals(FrequentlyAskedQuestionsActivity.class, faq.getClass());
        faq.finish();
        LaunchApp.settle();
        assertTrue(StartTest.tap(StartTest.find(benefits.getWindow().getDecorView(), "Terms and conditions", true), true));

        Intent terms = shadowOf(benefits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://www.brand.example/terms-of-use/customer-service-terms-of-use.html", terms.getDataString());
    }
}
