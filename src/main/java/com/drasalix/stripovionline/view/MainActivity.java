/*
 * One activity renders three screens from JSON. With no extras it lists the catalog's categories,
 * every book as a card, and a history row for each book that has a dateHistory key. With a
 * category extra it lists that category's books, and with a book extra it lists the book's
 * comments. Each item is inflated into the content container, given a view model, and bound at
 * once. The catalog is read fresh from a raw JSON resource on each screen. The extras carry JSON
 * text from the item view models' click handlers.
 */
package com.drasalix.stripovionline.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.databinding.ItemBookGridAllBinding;
import com.drasalix.stripovionline.databinding.ItemBookGridHomeBinding;
import com.drasalix.stripovionline.databinding.ItemBookListBinding;
import com.drasalix.stripovionline.databinding.ItemCategoryType1Binding;
import com.drasalix.stripovionline.databinding.ItemCommentBinding;
import com.drasalix.stripovionline.viewmodel.item.ItemBookVM;
import com.drasalix.stripovionline.viewmodel.item.ItemCategoryVM;
import com.drasalix.stripovionline.viewmodel.item.ItemCommentVM;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Scanner;

public class MainActivity extends Activity {

    /**
     * Intent extra keys; each one carries a single JSON object as text.
     */
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_BOOK = "book";

    /**
     * Container that every inflated item is appended to; it is set in onCreate before any screen
     * is built.
     */
    private LinearLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        content = findViewById(R.id.content);
        String category = getIntent().getStringExtra(EXTRA_CATEGORY);
        String book = getIntent().getStringExtra(EXTRA_BOOK);
        try {
            // The book extra is checked first, so when both extras are present the book screen
            // wins.
            if (book != null) {
                showBook(new JSONObject(book));
            } else if (category != null) {
                showCategory(new JSONObject(category));
            } else {
                showHome();
            }
        } catch (JSONException e) {
            // Malformed catalog or extra JSON fails the activity start with an unchecked exception
            // instead of showing an empty screen.
            throw new IllegalStateException(e);
        }
    }

    private void showHome() throws JSONException {
        JSONObject catalog = catalog();
        JSONArray categories = catalog.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            // Items are added in catalog order: categories first, then book cards, then history
            // rows. MainActivityTest finds rows by index relying on this order.
            ItemCategoryType1Binding binding = ItemCategoryType1Binding.bind(inflate(R.layout.item_category_type_1), null);
            binding.setItem(new ItemCategoryVM(categories.getJSONObject(i)));
            // executePendingBindings applies the item now rather than on the next frame, so the
            // texts are set before onCreate returns.
            binding.executePendingBindings();
        }
        JSONArray books = catalog.getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            ItemBookGridHomeBinding binding = ItemBookGridHomeBinding.bind(inflate(R.layout.item_book_grid_home), null);
            binding.setItem(new ItemBookVM(books.getJSONObject(i)));
            binding.executePendingBindings();
        }
        // A second pass over the same books adds a list row only where the dateHistory key exists.
        // For example, three books with one dated yield three cards followed by one row.
        for (int i = 0; i < books.length(); i++) {
            if (books.getJSONObject(i).has("dateHistory")) {
                ItemBookListBinding binding = ItemBookListBinding.bind(inflate(R.layout.item_book_list), null);
                binding.setItem(new ItemBookVM(books.getJSONObject(i)));
                binding.executePendingBindings();
            }
        }
    }

    private void showCategory(JSONObject category) throws JSONException {
        setTitle(category.optString("name"));
        JSONArray books = catalog().getJSONArray("books");
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            // optString gives an empty string for a missing key. So a book without a category
            // matches only a category whose id is missing or empty.
            if (book.optString("category").equals(category.optString("id"))) {
                ItemBookGridAllBinding binding = ItemBookGridAllBinding.bind(inflate(R.layout.item_book_grid_all), null);
                binding.setItem(new ItemBookVM(book));
                binding.executePendingBindings();
            }
        }
    }

    private void showBook(JSONObject book) throws JSONException {
        setTitle(book.optString("title"));
        JSONArray comments = book.optJSONArray("comments");
        // optJSONArray gives null when comments is absent or not an array. The loop condition then
        // stops before the first pass and the screen stays empty.
        for (int i = 0; comments != null && i < comments.length(); i++) {
            ItemCommentBinding binding = ItemCommentBinding.bind(inflate(R.layout.item_comment), null);
            binding.setItem(new ItemCommentVM(comments.getJSONObject(i)));
            binding.executePendingBindings();
        }
    }

    private View inflate(int layout) {
        // Inflating with the container as parent but attachToRoot false gives the item the
        // container's layout params. addView then attaches it, and the returned view is the one
        // the binding is bound to.
        View view = getLayoutInflater().inflate(layout, content, false);
        content.addView(view);
        return view;
    }

    private JSONObject catalog() throws JSONException {
        // The \\A delimiter matches only at the start of the input, so next() returns the whole
        // resource as one token. An empty resource would make next() throw NoSuchElementException.
        Scanner scanner = new Scanner(getResources().openRawResource(R.raw.catalog), "UTF-8");
        try {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        } finally {
            // Closing the scanner also closes the raw resource stream it wraps.
            scanner.close();
        }
    }
}
