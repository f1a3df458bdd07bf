/*
 * View for the photo tidy-up card. It formats the image category's fileCount with
 * FileSizeFormatter, puts it into the HTML description and wires the button to
 * PhotoCleanClickListener.
 */
package com.zendetra.supers.booster.function.functionad.view;

import android.content.Context;
import android.view.ViewGroup;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.filecategory.FileCategoryManager;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;

public class PhotoCleanCardView extends BaseCardView {
    public PhotoCleanCardView(final Context context) {
        super(context);
    }

    @Override
    protected void onInflate(final ViewGroup layout) {
        super.onInflate(layout);
        this.bindViews();
    }

    private void bindViews() {
        // Reads the category from the FileCategoryManager singleton at inflate time rather than
        // from the card's cached field.
        final FileSizeFormatter.FileSize fileSize = FileSizeFormatter.formatFileSize(FileCategoryManager
            .getInstance().getCategoryInfo(FileType.IMAGE).fileCount);
        // Joins the number and the full unit name with no separator between them.
        final String size = fileSize.mSize + fileSize.mUnit.mFullValue;

        this.nameView.setText(getText(R.string.finish_page_card_photo_name));
        this.iconView.setImageResource(R.drawable.function_ad_icon_trash);
        setHtmlText(this.descView, getFormattedText(R.string.finish_page_card_photo_desc, size));
        this.buttonView.setText(getText(R.string.finish_page_card_photo_btn));
        this.buttonView.setOnClickListener(new PhotoCleanClickListener(this));
    }

    @Override
    protected int getCardId() {
        return 6;
    }
}
