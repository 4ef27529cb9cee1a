/*
 * Binds one category view model to a card that shows a cover image and a name text. A reused
 * listener on the card forwards clicks to the item. setItem, or setVariable with id 2, observes
 * the item in slot 0 and marks it dirty. executeBindings then reads the name and image together
 * and writes them to the views. getItem returns the item last stored by setItem.
 */
package com.drasalix.stripovionline.databinding;

import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drasalix.stripovionline.R;
import com.drasalix.stripovionline.viewmodel.item.ItemCategoryVM;
import com.drasalix.stripovionline.widgets.textview.TextViewBold;

public class ItemCategoryType1Binding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // root_view has no binding expression, so it is found by id and stored at slot 3 of the
        // 4-slot array, after the tagged views in slots 0 to 2.
        sViewsWithIds.put(R.id.root_view, 3);
    }

    public final ImageView coverImage;
    public final RelativeLayout rootLayout;
    private final CardView cardView;
    private final TextViewBold nameText;
    private ItemCategoryVM mItem;
    private long mDirtyFlags = -1;
    private ItemCategoryClickListener mOnClickListener;

    public ItemCategoryType1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.coverImage = (ImageView) bindings[1];
        this.coverImage.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.nameText = (TextViewBold) bindings[2];
        this.nameText.setTag(null);
        // rootLayout comes from the id map, so it has no binding tag to clear.
        this.rootLayout = (RelativeLayout) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCategoryType1Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/item_category_type_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCategoryType1Binding(bindingComponent, view);
    }

    /**
     * Only field id 0 sets bit 0x1 and returns true. Other field ids return false.
     */
    private boolean onItemChanged(ItemCategoryVM Item, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    public void setItem(ItemCategoryVM Item) {
        // Re-points observable slot 0 at the new item, so changes of the previous item stop
        // reaching onFieldChange.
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
                setItem((ItemCategoryVM) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged((ItemCategoryVM) object, fieldId);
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
        String mItemName = null;
        ItemCategoryVM Item = mItem;
        ItemCategoryClickListener itemClickListener = null;

        // Either dirty bit triggers a full read. Example: 0x2 from the constructor ORed with 0x1
        // from setItem gives 0x3, which is nonzero after masking, so name and image are both read.
        if ((dirtyFlags & 0x3L) != 0) {

            if (Item != null) {
                // read item.name
                mItemName = Item.getName();
                // read item.image
                mItemImage = Item.getImage();
            }


            // One listener is made on first use and re-pointed at the current item on each pass.
            // With a null item it stays null and the card loses its handler.
            if (Item != null) {
                // read item.onItemClicked(view)
                itemClickListener = (((mOnClickListener == null) ? (mOnClickListener = new ItemCategoryClickListener()) : mOnClickListener).init(Item));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The category image goes through loadCategoryImage, not the book image adapter, and
            // gets null when there is no item.
            com.drasalix.stripovionline.utils.BindingAdapters.loadCategoryImage(this.coverImage, mItemImage);
            this.cardView.setOnClickListener(itemClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, mItemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns the field as set, which is null before setItem is called.
     */
    public ItemCategoryVM getItem() {
        return mItem;
    }

    public static class ItemCategoryClickListener implements View.OnClickListener {
        private ItemCategoryVM item;

        /**
         * Returns null for a null item so that no handler is attached. Otherwise it returns this
         * instance bound to the item.
         */
        public ItemCategoryClickListener init(ItemCategoryVM item) {
            this.item = item;
            return this.item == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.item.onItemClicked(view);
        }
    }
}
