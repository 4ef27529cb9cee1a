/*
 * Binds one book view model to a list row holding a cover image, a status icon and status, author,
 * title, description, publisher and date texts. The constructor maps the views from a 14-slot
 * array and calls invalidateAll, so the first rebind fills everything. setItem, or setVariable
 * with id 2, observes the item in slot 0 and marks it dirty. executeBindings reads every property
 * together, writes them to the views and sets a reused listener on the root layout that forwards
 * clicks to the item.
 */
package com.drasalix.stripovionline.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.viewmodel.item.ItemBookVM;
import com.drasalix.stripovionline.widgets.textview.TextViewBold;
import com.drasalix.stripovionline.widgets.textview.TextViewRegular;

public class ItemBookListBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_image, 12);
        sViewsWithIds.put(R.id.rlt_content, 13);
    }

    public final ImageView coverImage;
    public final RelativeLayout contentContainer;
    public final TextViewRegular authorLabel;
    public final TextViewBold publisherLabel;
    public final RelativeLayout imageLayout;
    public final RelativeLayout rootLayout;
    private final LinearLayout contentLayout;
    private final TextViewRegular publisherText;
    private final TextViewRegular dateText;
    private final ImageView statusIcon;
    private final TextViewBold statusText;
    private final TextViewRegular authorText;
    private final TextViewRegular titleText;
    private final TextViewRegular descriptionText;
    private ItemBookListClickListener mOnClickListener;
    private ItemBookVM mItem;
    private long mDirtyFlags = -1;

    public ItemBookListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observable slot, which setItem uses for the item.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[2];
        this.coverImage.setTag(null);
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.publisherText = (TextViewRegular) bindings[10];
        this.publisherText.setTag(null);
        this.dateText = (TextViewRegular) bindings[11];
        this.dateText.setTag(null);
        this.statusIcon = (ImageView) bindings[3];
        this.statusIcon.setTag(null);
        this.statusText = (TextViewBold) bindings[4];
        this.statusText.setTag(null);
        this.authorText = (TextViewRegular) bindings[7];
        this.authorText.setTag(null);
        this.titleText = (TextViewRegular) bindings[8];
        this.titleText.setTag(null);
        this.descriptionText = (TextViewRegular) bindings[9];
        this.descriptionText.setTag(null);
        // imageLayout and contentContainer come from the id map at slots 12 and 13 and have no
        // binding tag, so their tags are not cleared.
        this.imageLayout = (RelativeLayout) bindings[12];
        this.contentContainer = (RelativeLayout) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.authorLabel = (TextViewRegular) bindings[6];
        this.authorLabel.setTag(null);
        this.publisherLabel = (TextViewBold) bindings[5];
        this.publisherLabel.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the views are filled even if no item is ever set. Without
        // an item they get null texts and no click listener.
        invalidateAll();
    }

    public static ItemBookListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_book_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookListBinding(bindingComponent, view);
    }

    private boolean onItemChanged(ItemBookVM Item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public void setItem(ItemBookVM Item) {
        // Moves observable slot 0 to the new item, so only the current item's changes reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        // Uses the same lock that executeBindings takes when it reads and clears the flags, so
        // this bit is not lost during a bind.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 2 is handled and any other id returns false. A value of the wrong type
        // makes the cast throw ClassCastException.
        switch (variableId) {
            case 2:
                setItem((ItemBookVM) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((ItemBookVM) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mItemImage = null;
        String mItemStatus = null;
        String mItemAuthor = null;
        String mItemTitle = null;
        String mItemDescription = null;
        String mItemPublisher = null;
        int mItemBgStatus = 0;
        ItemBookVM Item = mItem;
        String mItemDateHistory = null;
        ItemBookListClickListener itemClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {

            if (Item != null) {
                // read item.status
                mItemStatus = Item.getStatus();
                // read item.author
                mItemAuthor = Item.getAuthor();
                // read item.title
                mItemTitle = Item.getTitle();
                // read item.description
                mItemDescription = Item.getDescription();
                // read item.publisher
                mItemPublisher = Item.getPublisher();
                // read item.bgStatus
                mItemBgStatus = Item.getBgStatus();
                // read item.dateHistory
                mItemDateHistory = Item.getDateHistory();
                // read item.image
                mItemImage = Item.getImage();
            }


            // The listener instance is created once and re-pointed at the current item on each
            // pass, so no new object is made per bind.
            if (Item != null) {
                // read item.onItemClicked(view)
                itemClickListener = (((mOnClickListener == null) ? (mOnClickListener = new ItemBookListClickListener()) : mOnClickListener).init(Item));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.drasalix.stripovionline.utils.BindingAdapters.loadBookImage(this.coverImage, mItemImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.publisherText, mItemPublisher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, mItemDateHistory);
            // The status icon is driven by the integer bgStatus through setStatusBackground, not
            // by the status text.
            com.drasalix.stripovionline.utils.BindingAdapters.setStatusBackground(this.statusIcon, mItemBgStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, mItemStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, mItemAuthor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mItemTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, mItemDescription);
            // A null listener here clears any earlier handler when there is no item.
            this.rootLayout.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorLabel, mItemAuthor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.publisherLabel, mItemPublisher);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending until executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 instead of ORing, which is enough because executeBindings treats 0x1 and
            // 0x2 alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Stores the item to notify and passes each click, with the clicked view, to the item's
     * onItemClicked.
     */
    public static class ItemBookListClickListener implements View.OnClickListener {
        private ItemBookVM item;

        public ItemBookListClickListener init(ItemBookVM item) {
            this.item = item;
            // Returns null for a null item, so setOnClickListener gets null and the view has no
            // handler. Otherwise it returns this same instance.
            return this.item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onItemClicked(view);
        }
    }
}
