/*
 * Read-only view model for one comment row, returning its name, content and time as text, with an
 * empty string for any missing key.
 */
package com.drasalix.stripovionline.viewmodel.item;

import android.databinding.BaseObservable;

import org.json.JSONObject;

public class ItemCommentVM extends BaseObservable {

    private final JSONObject comment;

    public ItemCommentVM(JSONObject comment) {
        this.comment = comment;
    }

    public String getName() {
        return comment.optString("name");
    }

    public String getContent() {
        return comment.optString("content");
    }

    public String getTime() {
        return comment.optString("time");
    }
}
