/*
 * Checks where the product shelf's links lead: two recommended products are registered with the
 * recommendations server before the app starts, and then the auto-replenishment row, the
 * recommended list and a routine's shop button are each tapped, with browse reading back the
 * browser intent each one starts. Views that these screens do not build on their own here are
 * created by hand: the replenishment row from the adapter's view type 13, and the product list
 * from its view holder factory bound to ProductsLiveData. The product load is started directly and
 * polled until both products are present.
 */
package com.vellalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalia.app.communicators.RecommendedProductsCommunicator;
import com.vellalia.app.fragments.RecommendedProductsFragment;
import com.vellalia.app.glide.GlideApp;
import com.vellalia.app.livedata.ProductsLiveData;
import com.vellalia.app.viewholder.AutoReplenishViewHolder;
import com.vellalia.app.viewholder.RecommendedProductsViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The product shelf's recommended products, and the product, shop and auto-replenishment links. */
@RunWith(LaunchApp.Host.class)
public class ProductShelfJobsTest {

    @Test
    public void theShelfListsTheRecommendedProductsAndEachLinkOpensTheBrowser() throws Exception {
        // Both products go under the home_page.recs key before the app starts; the last argument
        // of each is the page that a tap on that product is expected to open, and p2 passes null
        // in place of p1's text.
        StandIns.recs.addProduct("home_page.recs", "p1", "Cleansing balm", "Melts make-up", 2900, 4, 12,
                StandIns.recs.getHost() + "p1.png", "https://www.skincare.example/p1");
        StandIns.recs.addProduct("home_page.recs", "p2", "Night serum", null, 4500, 5, 3,
                StandIns.recs.getHost() + "p2.png", "https://www.skincare.example/p2");
        FragmentActivity dashboard = (FragmentActivity) StartTest.getStarted();

        // the dashboard keeps no slot for its auto-replenishment row (getReservedSlotCount() is 0): its adapter's row
        RecyclerView rows = dashboard.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                .requireView().findViewById(R.id.recyclerView);
        // Asking the adapter for view type 13 builds the auto-replenishment holder directly;
        // refresh fills it before its second child is tapped.
        AutoReplenishViewHolder replenish = (AutoReplenishViewHolder) rows.getAdapter().createViewHolder(rows, 13);
        replenish.refresh();
        assertEquals("https://www.skincare.example/auto-replenishment", browse(dashboard,
                ((ViewGroup) replenish.itemView).getChildAt(1)));

        // My device opens the bottom sheet, whose child fragment manager holds the recommended
        // products fragment; the assertion message shows what was found instead if the type
        // differs.
        StartTest.click(dashboard, "My device");
        Fragment recommended = dashboard.getSupportFragmentManager().findFragmentById(R.id.bottomSheetContentContainer)
                .getChildFragmentManager().findFragmentById(R.id.recommendedProductsFragmentContainer);
        assertTrue(String.valueOf(recommended), recommended instanceof RecommendedProductsFragment);
        // behind the gate: the refresh that App.loadFromWeb and the view model run past their checks
        RecommendedProductsCommunicator.INSTANCE.loadFromWebService(null);
        // Settle is repeated up to ten times until the live data holds at least two products, so
        // the assertion after the loop fails on the size instead of waiting without end.
        for (int i = 0; i < 10 && (ProductsLiveData.INSTANCE.getValue() == null
                || ProductsLiveData.INSTANCE.getValue().size() < 2); i++) {
            LaunchApp.settle();
        }
        assertEquals(2, ProductsLiveData.INSTANCE.getValue().size());
        // and the list the fragment makes past its check
        FrameLayout root = recommended.requireView().findViewById(R.id.rootRecommendedProductsLayout);
        // The holder is created against the fragment's root layout with a Glide request manager
        // tied to the fragment, then added to that layout and bound to the loaded list.
        RecommendedProductsViewHolder list = RecommendedProductsViewHolder.RecommendedProductsViewHolderFactory
                .create(root, GlideApp.with(recommended));
        root.addView(list.itemView);
        list.bind(ProductsLiveData.INSTANCE.getValue());
        LaunchApp.settle();

        assertEquals("https://www.skincare.example/p1", browse(dashboard,
                StartTest.find(root, "Cleansing balm", true)));
        // The shelf's shop button opens the site's root rather than a product page.
        assertEquals("https://www.skincare.example", browse(dashboard,
                StartTest.find(root, dashboard.getString(R.string.button_shop), true)));

        // shop online from a routine's details
        Activity routine = LaunchApp.start("vellalia://routines/1");
        // A routine's details screen opens the shop address held in the app's string resource.
        assertEquals(routine.getString(R.string.shop_on_vellalia_url), browse(routine,
                StartTest.find(routine.getWindow().getDecorView(), routine.getString(R.string.button_shop), true)));
    }

    /** The page a tap on the view opens in the browser. */
    private static String browse(Activity activity, View view) {
        // The tap must report that it was handled, and the activity's next started intent must be
        // a view intent, whose data is returned; each call consumes that intent, so successive
        // calls read successive taps.
        assertTrue(StartTest.tap(view, true));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }
}
