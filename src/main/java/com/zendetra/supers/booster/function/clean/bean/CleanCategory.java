package com.zendetra.supers.booster.function.clean.bean;

import com.zendetra.supers.booster.R;

/**
 * The junk categories of the clean screen, each with its group title and icon.
 */
public enum CleanCategory {
    APP_CACHE(R.string.common_deep_clean_cache, R.drawable.clean_item_sys_cache_icon),
    SYS_CACHE(R.string.common_deep_clean_cache, R.drawable.clean_item_sys_cache_icon),
    RESIDUE(R.string.uninstalled_app, R.drawable.deep_clean_folder_icon),
    AD(R.string.finish_page_card_clean_1_name, R.drawable.deep_clean_folder_icon),
    TEMP(R.string.filecategory_sec_bar_instuction_other, R.drawable.deep_clean_doc_icon),
    APK(R.string.filecategory_sec_bar_instuction_app, R.drawable.deep_clean_app_icon),
    MEMORY(R.string.boost_groups_list_title_running_app, R.drawable.deep_clean_app_icon),
    BIG_FILE(R.string.filecategory_sec_big_file_title, R.drawable.clean_main_item_big_file_icon),
    BIG_FOLDER(R.string.filecategory_sec_big_file_title, R.drawable.clean_main_item_big_file_icon);

    private final int titleResId;
    private final int iconRes;

    CleanCategory(int titleResId, int iconRes) {
        this.titleResId = titleResId;
        this.iconRes = iconRes;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * The clean list's group rows use the same icon as the ignore list.
     */
    public int getGroupIconRes() {
        return iconRes;
    }

    /**
     * Entry rows without an app icon of their own show the category's icon.
     */
    public int getItemIconRes() {
        return iconRes;
    }
}
