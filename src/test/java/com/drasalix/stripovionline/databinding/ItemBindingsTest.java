/*
 * Robolectric tests that inflate each item layout and bind it through its generated binding to a
 * view model over hand-built JSON. They check the shown texts in view order, each text view's
 * typeface, the placeholder cover, the status colour and the intent a click starts. A fresh
 * MainActivity from setUp supplies the inflater, the colours and the shadow that records started
 * activities; its own home screen is not inspected. Helpers at the end build a sample book, walk
 * the view tree and pop the next started intent.
 */
package com.drasalix.stripovionline.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.view.MainActivity;
import com.drasalix.stripovionline.viewmodel.item.ItemBookVM;
import com.drasalix.stripovionline.viewmodel.item.ItemCategoryVM;
import com.drasalix.stripovionline.viewmodel.item.ItemCommentVM;
import com.drasalix.stripovionline.widgets.textview.TextViewBold;
import com.drasalix.stripovionline.widgets.textview.TextViewLight;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemBindingsTest {

    /**
     * Rebuilt before every test, so the started activities its shadow records come only from
     * clicks in that test.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bookRowsShowEveryFieldAndOpenTheBook() throws Exception {
        JSONObject book = book("Completed");
        View list = inflate(R.layout.item_book_list);
        ItemBookListBinding listBinding = ItemBookListBinding.bind(list, null);
        listBinding.setItem(new ItemBookVM(book));
        listBinding.executePendingBindings();
        View grid = inflate(R.layout.item_book_grid_all);
        ItemBookGridAllBinding gridBinding = ItemBookGridAllBinding.bind(grid, null);
        gridBinding.setItem(new ItemBookVM(book));
        gridBinding.executePendingBindings();

        // The expected list follows the layouts' view order, not field order. Ludens and Bonelli
        // each appear twice, so publisher and author are each bound to two text views, and both
        // the list row and the grid card must give the same sequence.
        List<String> expected = Arrays.asList("Completed", "Ludens", "Bonelli", "Bonelli", "Zagor", "Darkvud",
                "Ludens", "08.12.2026");
        assertEquals(expected, texts(list));
        assertEquals(expected, texts(grid));
        // An empty image path must leave the colour placeholder, recognised by its colour.
        assertPlaceholder(listBinding.coverImage);
        // The click goes to the root layout, which carries the click handler, and assertOpened
        // also checks that no second activity was started.
        listBinding.rootLayout.performClick();
        assertOpened(MainActivity.EXTRA_BOOK, book);
        gridBinding.rootLayout.performClick();
        assertOpened(MainActivity.EXTRA_BOOK, book);
    }

    @Test
    public void homeBookCardShowsItsFieldsAndOpensTheBook() throws Exception {
        JSONObject book = book("Ongoing");
        View card = inflate(R.layout.item_book_grid_home);
        ItemBookGridHomeBinding binding = ItemBookGridHomeBinding.bind(card, null);
        binding.setItem(new ItemBookVM(book));
        binding.executePendingBindings();

        // The home card shows only status, author and title, in that view order.
        assertEquals(Arrays.asList("Ongoing", "Bonelli", "Zagor"), texts(card));
        assertPlaceholder(binding.coverImage);
        // Here the click is performed on the inflated root view itself.
        card.performClick();
        assertOpened(MainActivity.EXTRA_BOOK, book);
    }

    @Test
    public void categoryCardShowsItsNameAndOpensTheCategory() throws Exception {
        // The empty image string goes through the loader's null branch, so the placeholder is
        // expected.
        JSONObject category = new JSONObject().put("id", "2").put("name", "Avantura").put("image", "");
        View card = inflate(R.layout.item_category_type_1);
        ItemCategoryType1Binding binding = ItemCategoryType1Binding.bind(card, null);
        binding.setItem(new ItemCategoryVM(category));
        binding.executePendingBindings();

        assertEquals(Arrays.asList("Avantura"), texts(card));
        assertPlaceholder(binding.coverImage);
        card.performClick();
        // The extra must equal the category's toString text, which is what MainActivity later
        // parses.
        assertOpened(MainActivity.EXTRA_CATEGORY, category);
    }

    @Test
    public void commentRowShowsNameContentAndTime() throws Exception {
        View row = inflate(R.layout.item_comment);
        ItemCommentBinding binding = ItemCommentBinding.bind(row, null);
        binding.setItem(new ItemCommentVM(new JSONObject()
                .put("name", "Ana").put("content", "Odlično").put("time", "11.12.2026 09:05")));
        binding.executePendingBindings();

        // Accented content text must come through binding unchanged.
        assertEquals(Arrays.asList("Ana", "Odlično", "11.12.2026 09:05"), texts(row));
    }

    @Test
    public void setVariableBindsOnlyTheItemVariable() throws Exception {
        View row = inflate(R.layout.item_comment);
        ItemCommentBinding binding = ItemCommentBinding.bind(row, null);

        // The binding refuses variable id 1, which leaves the name blank, and accepts id 2 as its
        // item.
        assertFalse(binding.setVariable(1, new ItemCommentVM(new JSONObject().put("name", "Ana"))));
        binding.executePendingBindings();
        // Index 0 is the name text view, which shows an empty string while no item is bound.
        assertEquals("", texts(row).get(0));
        assertTrue(binding.setVariable(2, new ItemCommentVM(new JSONObject().put("name", "Ana"))));
        binding.executePendingBindings();
        assertEquals("Ana", texts(row).get(0));
    }

    @Test
    public void aNotifiedChangeIsBoundAgain() throws Exception {
        JSONObject book = book("Ongoing");
        ItemBookVM item = new ItemBookVM(book);
        View card = inflate(R.layout.item_book_grid_home);
        ItemBookGridHomeBinding binding = ItemBookGridHomeBinding.bind(card, null);
        binding.setItem(item);
        binding.executePendingBindings();

        // Editing the JSON alone schedules nothing, because the binding learns of changes only
        // through the observable.
        book.put("title", "Mister No");
        assertFalse(binding.hasPendingBindings());
        // notifyChange marks the binding dirty, and executing it re-reads getTitle, which now
        // returns the new title.
        item.notifyChange();
        assertTrue(binding.hasPendingBindings());
        binding.executePendingBindings();
        // Index 2 is the title, after status and author.
        assertEquals("Mister No", texts(card).get(2));
    }

    @Test
    public void aNullItemBindsNothing() {
        View list = inflate(R.layout.item_book_list);
        ItemBookListBinding binding = ItemBookListBinding.bind(list, null);
        // A null item must leave every text empty and attach no click listener to the root layout.
        binding.setItem(null);
        binding.executePendingBindings();

        for (String text : texts(list)) {
            assertEquals("", text);
        }
        assertFalse(binding.rootLayout.hasOnClickListeners());
    }

    @Test
    public void bindRefusesAViewOfAnotherLayout() {
        View comment = inflate(R.layout.item_comment);
        // Each binding must reject a view inflated from another item layout, in both directions.
        assertThrows(RuntimeException.class, () -> ItemBookGridHomeBinding.bind(comment, null));
        assertThrows(RuntimeException.class, () -> ItemCommentBinding.bind(inflate(R.layout.item_book_list), null));
    }

    @Test
    public void statusIconIsColouredByStatus() throws Exception {
        // Completed maps to the completed colour and every other status, Paused included, to the
        // ongoing colour.
        assertEquals(activity.getColor(R.color.status_completed), statusColour("Completed"));
        assertEquals(activity.getColor(R.color.status_ongoing), statusColour("Ongoing"));
        assertEquals(activity.getColor(R.color.status_ongoing), statusColour("Paused"));
    }

    @Test
    public void anImageFileEndsInTheView() throws Exception {
        // A real 7 by 5 PNG on disk lets the test tell the loaded bitmap from the colour
        // placeholder by its size.
        File file = File.createTempFile("cover", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View card = inflate(R.layout.item_category_type_1);
        ItemCategoryType1Binding binding = ItemCategoryType1Binding.bind(card, null);
        // The file URI is passed as the image path, and only that key is set.
        binding.setItem(new ItemCategoryVM(new JSONObject().put("image", file.toURI().toString())));
        binding.executePendingBindings();

        // Loading is asynchronous. The loop advances the main looper in 100 ms steps and sleeps
        // briefly so the loader's background work can finish, giving up after ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!(binding.coverImage.getDrawable() instanceof BitmapDrawable) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // If the deadline passed without a bitmap, the drawable is not a BitmapDrawable and the
        // cast fails here.
        Bitmap shown = ((BitmapDrawable) binding.coverImage.getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
    }

    private int statusColour(String status) throws Exception {
        ItemBookGridAllBinding binding = ItemBookGridAllBinding.bind(inflate(R.layout.item_book_grid_all), null);
        binding.setItem(new ItemBookVM(book(status)));
        binding.executePendingBindings();
        // The status icon is taken as the second child of the image layout, so reordering that
        // layout breaks this helper.
        ImageView statusIcon = (ImageView) binding.imageLayout.getChildAt(1);
        // A colour resource applied through setBackgroundResource yields a ColorDrawable, whose
        // colour is returned for comparison.
        return ((ColorDrawable) statusIcon.getBackground()).getColor();
    }

    /**
     * Every book field is filled, with an empty image so the placeholder shows; only the status
     * differs between callers.
     */
    private static JSONObject book(String status) throws Exception {
        return new JSONObject().put("title", "Zagor").put("author", "Bonelli").put("publisher", "Ludens")
                .put("description", "Darkvud").put("status", status).put("image", "")
                .put("dateHistory", "08.12.2026");
    }

    private View inflate(int layout) {
        // Inflated with no parent, so the item stays detached and the root's layout params from
        // the XML are dropped. The tests only read texts and click.
        return activity.getLayoutInflater().inflate(layout, null);
    }

    private void assertPlaceholder(ImageView image) {
        // The placeholder is recognised by comparing the drawable's colour with the placeholder
        // colour resource.
        assertEquals(activity.getColor(R.color.placeholder), ((ColorDrawable) image.getDrawable()).getColor());
    }

    private void assertOpened(String extra, JSONObject item) {
        // getNextStartedActivity removes the intent it returns, so the final null check proves the
        // click started exactly one activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Comparing toString texts works because the view model sends the very object that was
        // passed in.
        assertEquals(item.toString(), intent.getStringExtra(extra));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The texts of every text view under the root, in order, each checked for its typeface. */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) {
            TextView text = (TextView) root;
            // The expected typeface follows the view's class. Bold and light subclasses map to
            // their own, and any other text view, TextViewRegular included, maps to regular
            // sans-serif.
            Typeface typeface = text instanceof TextViewBold ? Typeface.create("sans-serif", Typeface.BOLD)
                    : text instanceof TextViewLight ? Typeface.create("sans-serif-light", Typeface.NORMAL)
                    : Typeface.create("sans-serif", Typeface.NORMAL);
            assertEquals(typeface, text.getTypeface());
            texts.add(text.getText().toString());
        } else if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited in index order, so the list follows the layout's
                // depth-first view order.
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
