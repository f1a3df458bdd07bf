package com.zendetra.supers.booster.function.filecategory.group;

import com.zendetra.supers.booster.R;

/**
 * The music screen's groups: songs, short ring tones and voice records. Like DocumentType it only
 * holds each group's resources: the group icon, the group title string and the default item icon.
 * GroupSection reads the first two under the names getTotalCount and getTotalSize.
 */
public enum DefaultIconProvider {
    MUSIC(R.drawable.deep_clean_music_icon, R.string.storage_music, R.drawable.storage_new_music),
    RINGS(R.drawable.deep_clean_music_icon, R.string.filetype_audio, R.drawable.storage_new_music),
    RECORD(R.drawable.deep_clean_music_icon, R.string.deep_clean_whatsapp_desc_music, R.drawable.storage_new_music);

    private final int groupIcon;
    private final int groupTitle;
    private final int itemIcon;

    DefaultIconProvider(int groupIcon, int groupTitle, int itemIcon) {
        this.groupIcon = groupIcon;
        this.groupTitle = groupTitle;
        this.itemIcon = itemIcon;
    }

    /**
     * Drawable id of the group icon; never 0.
     */
    public int getTotalCount() {
        return groupIcon;
    }

    /**
     * String id of the group title.
     */
    public int getTotalSize() {
        return groupTitle;
    }

    /**
     * Drawable shown for a song without album art.
     */
    public int getDefaultIcon() {
        return itemIcon;
    }
}
