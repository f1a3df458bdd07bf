package com.zendetra.supers.booster.function.filecategory.b;

import com.zendetra.supers.booster.R;

/**
 * {@code DocumentType} is the fundamental Documents file category.
 * <p/>
 * Just take care of the resource icon and string of category.
 */

public enum DocumentType {

    /** logical type */
    WORD(R.drawable.document_group_word, R.string.document_group_word, R.drawable.document_item_word),
    PDF(R.drawable.document_group_pdf, R.string.document_group_pdf, R.drawable.document_item_pdf),
    PPT(R.drawable.document_group_ppt, R.string.document_group_ppt, R.drawable.document_item_ppt),
    XLS(R.drawable.document_group_xls, R.string.document_group_xls, R.drawable.document_item_xls),
    TXT(R.drawable.document_group_txt, R.string.document_group_txt, R.drawable.document_item_txt),
    OTHER(R.drawable.document_group_others, R.string.document_group_others, R.drawable.document_item_other);


    /* group icon source id */
    private int groupIcon;

    /* group title */
    private int groupTitle;

    /* item icon source id */
    private int itemIcon;


    /**
     * All three arguments are plain ints, so swapped arguments still compile. Keep the order group
     * icon, group title string, item icon.
     */
    DocumentType(int groupIcon, int groupTitle, int itemIcon) {
        this.groupIcon = groupIcon;
        this.groupTitle = groupTitle;
        this.itemIcon = itemIcon;
    }


    /** get group icon */
    public int getGroupIcon() {
        return groupIcon;
    }

    /** get group Title */
    public int getGroupTitle() {
        return groupTitle;
    }

    /**
     * FileItem takes this icon, while FileGroup shows getGroupIcon.
     */
    public int getItemIcon() {
        return itemIcon;
    }

}
