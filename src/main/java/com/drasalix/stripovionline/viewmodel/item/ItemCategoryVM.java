/*
 * View model for one category. It supplies name and image text to the card and, on click, starts
 * MainActivity with the category's JSON so that screen can filter books by its id.
 */
package com.drasalix.stripovionline.viewmodel.item;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.view.View;

import com.drasalix.stripovionline.view.MainActivity;

import org.json.JSONObject;

public class ItemCategoryVM extends BaseObservable {

    private final JSONObject category;

    public ItemCategoryVM(JSONObject category) {
        this.category = category;
    }

    public String getName() {
        return category.optString("name");
    }

    public String getImage() {
        return category.optString("image");
    }

    public void onItemClicked(View view) {
        Context context = view.getContext();
        // The sent JSON must keep its id, which showCategory compares with each book's category.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra(MainActivity.EXTRA_CATEGORY, category.toString()));
    }
}
