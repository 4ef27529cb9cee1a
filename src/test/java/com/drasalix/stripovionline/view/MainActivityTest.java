/*
 * Robolectric tests that drive MainActivity through its three screens using the real catalog
 * resource. They start the home screen, click an item to capture the intent it records, start a
 * new activity from that intent, and compare its title and texts with the catalog. The
 * empty-screen test builds its extras by hand. The catalog is re-read here the same way the
 * activity reads it, so expectations follow the resource's contents rather than fixed values.
 */
package com.drasalix.stripovionline.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasalix.stripovionline.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsEveryCategoryAndBookAndHistoryOnlyForBooksWithADate() throws Exception {
        JSONObject catalog = catalog();
        MainActivity activity = start(new Intent());
        ViewGroup content = activity.findViewById(R.id.content);
        List<String> texts = texts(content);

        // This loop and the book loop check only that each name and title appears somewhere among
        // the texts, not where.
        JSONArray categories = catalog.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            assertTrue(texts.contains(categories.getJSONObject(i).getString("name")));
        }
        JSONArray books = catalog.getJSONArray("books");
        List<String> history = new ArrayList<>();
        for (int i = 0; i < books.length(); i++) {
            assertTrue(texts.contains(books.getJSONObject(i).getString("title")));
            if (books.getJSONObject(i).has("dateHistory")) {
                history.add(books.getJSONObject(i).getString("dateHistory"));
            }
        }
        List<String> rows = new ArrayList<>();
        // History rows are the children after all category and book cards, because the home screen
        // adds them last, and each row's last text is taken as its date. With two categories and
        // four books, the rows start at child 6.
        for (int i = categories.length() + books.length(); i < content.getChildCount(); i++) {
            List<String> row = texts(content.getChildAt(i));
            rows.add(row.get(row.size() - 1));
        }
        // List equality checks both that only dated books get rows and that the rows keep catalog
        // order.
        assertEquals(history, rows);
    }

    @Test
    public void tappingACategoryShowsItsBooksOnly() throws Exception {
        MainActivity home = start(new Intent());
        ViewGroup content = home.findViewById(R.id.content);
        // Child 0 is the first category card, so this assumes the catalog has at least one
        // category.
        content.getChildAt(0).performClick();
        // Robolectric records the intent instead of launching it; its extra holds the category
        // JSON.
        Intent opened = shadowOf(home).getNextStartedActivity();
        JSONObject category = new JSONObject(opened.getStringExtra(MainActivity.EXTRA_CATEGORY));

        // The recorded intent is started as a new activity to check the screen the tap leads to.
        MainActivity screen = start(opened);
        assertEquals(category.getString("name"), screen.getTitle());
        List<String> texts = texts(screen.findViewById(R.id.content));
        JSONArray books = catalog().getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            // For each book, being shown must equal belonging to the category, so both missing and
            // extra books fail.
            assertEquals(book.getString("category").equals(category.getString("id")),
                    texts.contains(book.getString("title")));
        }
    }

    @Test
    public void tappingABookShowsItsComments() throws Exception {
        MainActivity home = start(new Intent());
        ViewGroup content = home.findViewById(R.id.content);
        // The child right after the category cards is the first book card.
        content.getChildAt(catalog().getJSONArray("categories").length()).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        JSONObject book = new JSONObject(opened.getStringExtra(MainActivity.EXTRA_BOOK));

        MainActivity screen = start(opened);
        assertEquals(book.getString("title"), screen.getTitle());
        List<String> expected = new ArrayList<>();
        // getJSONArray throws if that book has no comments, and the non-empty check below also
        // needs at least one.
        JSONArray comments = book.getJSONArray("comments");
        for (int i = 0; i < comments.length(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            expected.add(comment.getString("name"));
            expected.add(comment.getString("content"));
            expected.add(comment.getString("time"));
        }
        assertFalse(expected.isEmpty());
        // Each comment row contributes name, content and time, in that order and in comment order.
        assertEquals(expected, texts(screen.findViewById(R.id.content)));
    }

    @Test
    public void aCategoryWithoutBooksAndABookWithoutCommentsShowEmptyScreens() {
        // A category id that no book uses and a book without a comments key must both leave the
        // content container empty.
        ViewGroup category = start(new Intent().putExtra(MainActivity.EXTRA_CATEGORY, "{\"id\":\"none\"}"))
                .findViewById(R.id.content);
        ViewGroup book = start(new Intent().putExtra(MainActivity.EXTRA_BOOK, "{\"title\":\"Zagor\"}"))
                .findViewById(R.id.content);
        assertEquals(0, category.getChildCount());
        assertEquals(0, book.getChildCount());
    }

    private static MainActivity start(Intent intent) {
        // An empty intent gains its component here; an intent recorded from a click already names
        // MainActivity and keeps it.
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static JSONObject catalog() throws Exception {
        // Try-with-resources closes the scanner and its stream, and the \\A delimiter returns the
        // whole file as one token.
        try (Scanner scanner = new Scanner(RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.catalog), "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /**
     * Depth-first collection of each text view's text in child order; unlike the item tests'
     * helper, it does not check typefaces.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
