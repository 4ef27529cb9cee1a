/*
 * Binds one comment view model to a row of three texts: name, content and time. There is no click
 * handling. setItem, or setVariable with id 2, observes the item in slot 0 and sets dirty bit 0x1,
 * and a field-0 change of the item sets the same bit. executeBindings reads the three strings in
 * one pass and writes them to the views.
 */
package com.drasalix.stripovionline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.drasalix.stripovionline.viewmodel.item.ItemCommentVM;
import com.drasalix.stripovionline.widgets.textview.TextViewBold;
import com.drasalix.stripovionline.widgets.textview.TextViewLight;
import com.drasalix.stripovionline.widgets.textview.TextViewRegular;

public class ItemCommentBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Every view in this layout is found by its binding tag, so no id map is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout rootLayout;
    private final TextViewBold nameText;
    private final TextViewRegular contentText;
    private final TextViewLight timeText;
    private ItemCommentVM mItem;
    private long mDirtyFlags = -1;

    public ItemCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four tagged views fill slots 0 to 3: the root layout, then the name, content and time
        // texts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextViewBold) bindings[1];
        this.nameText.setTag(null);
        this.contentText = (TextViewRegular) bindings[2];
        this.contentText.setTag(null);
        this.timeText = (TextViewLight) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCommentBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCommentBinding(bindingComponent, view);
    }

    /**
     * Only field id 0 of the observed item sets bit 0x1 and returns true. Other field ids return
     * false.
     */
    private boolean onItemChanged(ItemCommentVM Item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public void setItem(ItemCommentVM Item) {
        // Observable slot 0 follows the newest item, so only its changes mark this binding dirty.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setItem((ItemCommentVM) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((ItemCommentVM) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change during the bind is kept for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mItemName = null;
        String mItemTime = null;
        String mItemContent = null;
        ItemCommentVM Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {

            // With no item the three strings stay null and the texts are cleared.
            if (Item != null) {
                // read item.name
                mItemName = Item.getName();
                // read item.time
                mItemTime = Item.getTime();
                // read item.content
                mItemContent = Item.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, mItemName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, mItemContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, mItemTime);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x2, which executeBindings treats the same as a changed item, and schedules a
     * rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
