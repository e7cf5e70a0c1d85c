/*
 * Robolectric tests that run the app's resource import from its raw files into the database and
 * check how many rows each model table gets. The first test goes through the app-level refresh and
 * also checks the saved resource version and locale; the second calls both importers directly,
 * twice. Each test starts from setUp, which pins the saved locale to en-US so the same raw files
 * are chosen.
 */
package com.vellalia.app.communicators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.vellalia.app.AppTestSupport;
import com.vellalia.app.base.App;
import com.vellalia.app.database.DatabaseHelper;
import com.vellalia.app.models.Achievement;
import com.vellalia.app.models.FrequentlyAskedQuestion;
import com.vellalia.app.models.Instruction;
import com.vellalia.app.models.LoyaltyTermsAndCondition;
import com.vellalia.app.models.SkinQuizQuestion;
import com.vellalia.app.models.SkinQuizQuestionResponse;
import com.vellalia.app.models.VellaliaBrushHead;
import com.vellalia.app.models.VellaliaRoutine;
import com.vellalia.app.models.VellaliaRoutineBrushHead;
import com.vellalia.app.models.VellaliaRoutineSetting;
import com.vellalia.app.models.VideosLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RawDataImportTest {

    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // The install has to come before the preference writes below, because they go through
        // App.preferences.
        AppTestSupport.install();
        App.preferences.setLanguageKey("en");
        App.preferences.setCountryCode("US");
        db = DatabaseHelper.getInstance();
    }

    @Test
    public void refreshFillsTheDatabaseFromTheRawFilesForTheSavedLocale() throws Exception {
        // The argument true asks for the refresh to run now; the asserted counts are the number of
        // rows the en-US raw files hold for each model.
        App.Companion.refreshResources(true);

        assertEquals(3, db.queryAll(VellaliaRoutine.class).size());
        assertEquals(7, db.queryAll(VellaliaRoutineSetting.class).size());
        assertEquals(2, db.queryAll(VellaliaBrushHead.class).size());
        assertEquals(3, db.queryAll(VellaliaRoutineBrushHead.class).size());
        // Looks up the routine whose id is "1" and checks that its category came through and that
        // its device link was resolved during import.
        VellaliaRoutine dailyCleanse = db.queryById(VellaliaRoutine.class, "1");
        assertEquals("Cleansing", dailyCleanse.getCategory());
        assertNotNull(dailyCleanse.getDevice());
        assertEquals(3, db.queryAll(Instruction.class).size());
        assertEquals(4, db.queryAll(SkinQuizQuestion.class).size());
        assertEquals(9, db.queryAll(SkinQuizQuestionResponse.class).size());
        assertEquals(3, db.queryAll(Achievement.class).size());
        assertEquals(2, db.queryAll(VideosLibrary.class).size());
        assertEquals(2, db.queryAll(FrequentlyAskedQuestion.class).size());
        assertEquals(3, db.queryAll(LoyaltyTermsAndCondition.class).size());
        // A successful refresh records the resource version it loaded and the locale it loaded it
        // for.
        assertEquals(60, App.preferences.getDatabaseResourceVersion());
        assertEquals(new Locale("en", "US"), App.preferences.getDatabaseResourceLocale());
    }

    @Test
    public void aSecondImportReplacesTheRowsInsteadOfAddingToThem() throws Exception {
        // Each importer is run twice, and the expected counts match those from a single import, so
        // the second pass must replace rows rather than add them.
        new VellaliaDataUpdater(App.instance).loadFromRaw();
        new SkinQuizImporter(App.instance).importSkinQuiz();
        new VellaliaDataUpdater(App.instance).loadFromRaw();
        new SkinQuizImporter(App.instance).importSkinQuiz();

        assertEquals(3, db.queryAll(VellaliaRoutine.class).size());
        assertEquals(7, db.queryAll(VellaliaRoutineSetting.class).size());
        assertEquals(9, db.queryAll(SkinQuizQuestionResponse.class).size());
    }
}
