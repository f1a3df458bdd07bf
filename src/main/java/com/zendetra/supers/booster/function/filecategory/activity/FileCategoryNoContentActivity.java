/*
 * Shows an empty-state screen titled with the category that had no files, plus a fixed no-content
 * message. Back on the title bar finishes it. createIntent builds the launching intent and passes
 * the title text under the "where" extra, which initViews reads back.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.activity.BaseActivity;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.ui.CommonTitle;
import com.zendetra.supers.booster.function.clean.file.FileType;

public class FileCategoryNoContentActivity extends BaseActivity implements CommonTitle.TitleBackListener {
    private CommonTitle titleBar;
    private View container;

    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filecategory_no_content);
        // initViews calls extras.getString, so the activity expects to be started with a bundle
        // like the one createIntent attaches.
        extras = getIntent().getExtras();
        initViews();
    }

    private void initViews() {
        titleBar = (CommonTitle) findViewById(R.id.activity_filecategory_no_content_title);
        titleBar.setOnBackListener(this);
        titleBar.setBackgroundResource(R.color.common_title_background);
        titleBar.setTitleName(extras.getString("where"));

        container = findViewById(R.id.activity_filecategory_no_content_container);
        TextView noContentTxtView = (TextView) container.findViewById(R.id.no_content_textview);
        noContentTxtView.setText(R.string.common_no_content);
    }

    /**
     * Maps the file type to a localized title taken from the application context. MUSIC, DOCUMENT
     * and IMAGE each get their own string; any other type leaves where null, so the title is set
     * from null.
     */
    public static Intent createIntent(Context context, FileType fileType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String where = null;
        switch (fileType) {
            case MUSIC:
                where = BCleanerApplication.getAppContext().getResources().getString(R.string.storage_music);
                break;
            case DOCUMENT:
                where = BCleanerApplication.getAppContext().getResources().getString(R.string.storage_document);
                break;
            case IMAGE:
                where = BCleanerApplication.getAppContext().getResources().getString(R.string.file_category_image_title);
                break;
            default:
        }
        bundle.putString("where", where);
        intent.putExtras(bundle);
        intent.setClass(context, FileCategoryNoContentActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the given context is not an activity, for example
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public void onBack() {
        finish();
    }
}
