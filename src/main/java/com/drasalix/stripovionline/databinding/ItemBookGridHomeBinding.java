/*
 * Binds one book view model to a smaller card that shows only the cover image, status, author and
 * title. The card view carries a click listener that forwards to the item. setItem, or setVariable
 * with id 2, observes the item in slot 0 and marks it dirty. executeBindings then reads the four
 * properties together and writes them to the views in one pass. Any dirty bit leads to a full
 * rebind.
 */
package com.drasalix.stripovionline.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.viewmodel.item.ItemBookVM;
import com.drasalix.stripovionline.widgets.textview.TextViewBold;
import com.drasalix.stripovionline.widgets.textview.TextViewRegular;

public class ItemBookGridHomeBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rlt_content has no binding expression, so it is found by id and put at slot 5 of the
        // 6-slot array, after the tagged views in slots 0 to 4.
        sViewsWithIds.put(R.id.rlt_content, 5);
    }

    public final ImageView coverImage;
    public final TextViewRegular authorText;
    public final LinearLayout contentLayout;
    public final TextViewRegular titleText;
    private final CardView cardView;
    private final TextViewBold statusText;
    private ItemBookVM mItem;
    /**
     * Bit 0x1 marks a new or changed item and bit 0x2 a full invalidate. The constructor's
     * invalidateAll overwrites the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1;
    private ItemBookGridHomeClickListener mOnClickListener;

    public ItemBookGridHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.statusText = (TextViewBold) bindings[2];
        this.statusText.setTag(null);
        // contentLayout is found by id rather than by tag, so it has no tag to clear.
        this.contentLayout = (LinearLayout) bindings[5];
        this.authorText = (TextViewRegular) bindings[3];
        this.authorText.setTag(null);
        this.titleText = (TextViewRegular) bindings[4];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemBookGridHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_book_grid_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBookGridHomeBinding(bindingComponent, view);
    }

    /**
     * Only field id 0 of the observed item sets bit 0x1 and returns true. Other field ids return
     * false and schedule nothing.
     */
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
        ItemBookVM Item = mItem;
        ItemBookGridHomeClickListener itemClickListener = null;

        // Bits 0x1 and 0x2 are treated alike. For example, a flags value of 0x1 after a setItem
        // call gives 0x1 & 0x3 = 1, so all four properties are read again.
        if ((dirtyFlags & 0x3L) != 0) {

            // If no item was set, all four strings stay null and the listener stays null, so the
            // texts are cleared.
            if (Item != null) {
                // read item.status
                mItemStatus = Item.getStatus();
                // read item.author
                mItemAuthor = Item.getAuthor();
                // read item.title
                mItemTitle = Item.getTitle();
                // read item.image
                mItemImage = Item.getImage();
            }


            // A single listener is created on first use and pointed at the current item on each
            // pass. Its init returns null when the item is null.
            if (Item != null) {
                // read item.onItemClicked(view)
                itemClickListener = (((mOnClickListener == null) ? (mOnClickListener = new ItemBookGridHomeClickListener()) : mOnClickListener).init(Item));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.drasalix.stripovionline.utils.BindingAdapters.loadBookImage(this.coverImage, mItemImage);
            // A null listener here removes any earlier click handler from the card.
            this.cardView.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, mItemStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.authorText, mItemAuthor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mItemTitle);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Assigns 0x2 instead of ORing, which is enough because executeBindings tests both bits
     * together.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public static class ItemBookGridHomeClickListener implements View.OnClickListener {
        private ItemBookVM item;

        public ItemBookGridHomeClickListener init(ItemBookVM item) {
            this.item = item;
            return this.item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onItemClicked(view);
        }
    }
}
