/*
 * Robolectric tests that drive the app's screens and its sentence search through their views. Each
 * test builds an activity, types a term with search and reads the listed entries back with rows,
 * which joins each row's "menu" and "description" into one string. Search results, language
 * choices and colours live in Store's static fields, so freshStore resets them before every test.
 * The language test needs its steps in order: search first, change the choices on select_language,
 * then pause and resume so MainActivity repeats the search.
 */
package net.torrito.restaurant2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.torrito.lib.Store;
import net.torrito.lib.TTCuisine;
import net.torrito.lib.ttSentences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void freshStore() {
        // Robolectric keeps static fields between tests: each test starts as a new process would.
        ReflectionHelpers.setStaticField(Store.class, "flaglist", "");
        ReflectionHelpers.setStaticField(Store.class, "langval", "");
        ReflectionHelpers.setStaticField(Store.class, "bkcol", Color.BLACK);
        ReflectionHelpers.setStaticField(Store.class, "init", -1);
    }

    /**
     * Reads the adapter's items rather than drawn text, so it works before any layout. Each item
     * is the HashMap that showResults built.
     */
    static List<String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
            rows.add(row.get("menu") + ": " + row.get("description"));
        }
        return rows;
    }

    /**
     * The click runs showResults at once, so rows can be read straight after this returns.
     */
    static void search(Activity main, String term) {
        ((EditText) main.findViewById(R.id.editText1)).setText(term);
        main.findViewById(R.id.button1).performClick();
    }

    @Test
    public void welcomeListsGuidePairsAndStartsMainActivity() {
        welcome screen = Robolectric.buildActivity(welcome.class).setup().get();

        // The guide string holds '#'-separated pieces; the first four make the two expected rows.
        String[] guide = screen.getString(R.string.guide).split("#");
        assertEquals(Arrays.asList(guide[0] + ": " + guide[1], guide[2] + ": " + guide[3]), rows(screen));
        assertEquals(screen.getString(R.string.copyright), ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
        // welcome starts MainActivity by itself during setup; Robolectric records that intent
        // instead of opening the screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsOnlyItsOwnMatchesInShownLanguagesPrimaryFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty term matches every entry, ten in the file read here.
        assertEquals("the empty term lists every entry", 10, rows(main).size());

        // Case is ignored: "SOUP" matches "soup". English text comes first and German second, from
        // the languages in effect at start.
        search(main, "SOUP");
        assertEquals(Arrays.asList("Soup 1: Tomato soup [ENG]**Tomatensuppe [DEU]**",
                "Soup 2: Vegetable soup[ENG]**Gemüsesuppe [DEU]**"), rows(main));

        search(main, "chick");
        assertEquals(Arrays.asList("Main 1: Roast chicken with potatoes [ENG]**Brathähnchen mit Kartoffeln [DEU]**"), rows(main));

        search(main, "sushi");
        assertEquals(0, rows(main).size());
        assertEquals(main.getString(R.string.no_results, "sushi"), ((TextView) main.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sv")
    public void deviceLanguageIsPrimary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        search(main, "sallad");
        assertEquals(Arrays.asList("Starter 1: Blandad sallad[SVE]**Mixed salad [ENG]**"), rows(main));
    }

    @Test
    public void searchesAfterOneWithMatchesFindTheirOwnRows() {
        ttSentences sentences = new ttSentences(RuntimeEnvironment.getApplication());
        // A second call with the same term returns the same count of 2, so a repeated scan leaves
        // no stale results.
        assertEquals(2, (int) sentences.flagLan("soup"));
        assertEquals("a language scan reloads the rows", 2, (int) sentences.flagLan("soup"));

        // TTCuisine answers the same calls, and a search after a scan finds only its own row.
        TTCuisine cuisine = new TTCuisine(RuntimeEnvironment.getApplication());
        assertEquals(2, (int) cuisine.flagLan("soup"));
        assertEquals(1, (int) cuisine.Search("salad"));
        assertEquals("Starter 1", cuisine.loadResult(0));
    }

    @Test
    public void markersSwitchTheBackground() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The markers are search terms; showResults hands them to Store.sbkToggle.
        search(main, "**wh");
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(android.R.id.content).getBackground()).getColor());
        search(main, "**bl");
        assertEquals(Color.BLACK, ((ColorDrawable) main.findViewById(android.R.id.content).getBackground()).getColor());
    }

    @Test
    public void languageScreenOffersTheFileLanguagesAndShapesTheRows() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Sets the current term to "tomat", which onResume searches again later.
        search(main, "tomat");
        main.findViewById(R.id.button2).performClick();
        select_language screen = Robolectric.buildActivity(select_language.class, shadowOf(main).getNextStartedActivity()).setup().get();

        for (int id : new int[] { R.id.ENGLAN, R.id.FRALAN, R.id.DEULAN, R.id.ITALAN, R.id.ESPLAN, R.id.SVELAN }) {
            assertEquals(View.VISIBLE, screen.findViewById(id).getVisibility());
        }
        // A language the file lacks is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.TRKLAN).getVisibility());
        assertTrue(((CheckBox) screen.findViewById(R.id.DEULAN)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.FRALAN)).isChecked());

        // Adds French and makes German primary; the primary buttons are exclusive, so English
        // loses its check.
        screen.findViewById(R.id.FRALAN).performClick();
        screen.findViewById(R.id.PRIDEU).performClick();
        assertTrue(((RadioButton) screen.findViewById(R.id.PRIDEU)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.PRIENG)).isChecked());

        // onResume repeats "tomat" with the new choices: German leads, then English and the newly
        // added French.
        controller.pause().resume();
        assertEquals(Arrays.asList("Soup 1: Tomatensuppe[DEU]**Tomato soup [ENG]**Soupe à la tomate [FRA]**"), rows(main));
    }
}
