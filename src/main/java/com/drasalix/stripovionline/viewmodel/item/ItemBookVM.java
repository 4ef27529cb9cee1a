/*
 * View model that exposes a book's JSON fields as strings for data binding and opens the book
 * screen on click. Every getter reads the wrapped object live, so edits to it show up once the
 * observable change is notified and the binding runs again.
 */
package com.drasalix.stripovionline.viewmodel.item;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.view.View;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.view.MainActivity;

import org.json.JSONObject;

public class ItemBookVM extends BaseObservable {

    /**
     * Held by reference, so onItemClicked sends the object's current contents.
     */
    private final JSONObject book;

    public ItemBookVM(JSONObject book) {
        this.book = book;
    }

    /**
     * optString yields an empty string for a missing key, so absent fields render blank rather
     * than null.
     */
    public String getTitle() {
        return book.optString("title");
    }

    public String getAuthor() {
        return book.optString("author");
    }

    public String getPublisher() {
        return book.optString("publisher");
    }

    public String getDescription() {
        return book.optString("description");
    }

    public String getStatus() {
        return book.optString("status");
    }

    public String getImage() {
        return book.optString("image");
    }

    public String getDateHistory() {
        return book.optString("dateHistory");
    }

    public int getBgStatus() {
        // Only the exact text Completed picks the completed colour id; Ongoing, Paused, empty or
        // any other status picks the ongoing one.
        return "Completed".equals(getStatus()) ? R.color.status_completed : R.color.status_ongoing;
    }

    public void onItemClicked(View view) {
        Context context = view.getContext();
        // The whole book, comments included, travels as JSON text, which MainActivity parses back
        // to list the comments.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_BOOK, book.toString()));
    }
}
