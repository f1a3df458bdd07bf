/*
 * Dialog button handler that opens one big-file group's entry. Confirming starts either an in-app
 * folder browser or an external viewer intent chosen by file type, both through the owning
 * fragment. Cancel and back only dismiss the owner's itemDialog. The group's title string is what
 * gets tested and opened as a file, while its path goes only to the folder browser.
 */
package com.zendetra.supers.booster.function.filecategory.bigfile;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zendetra.supers.booster.common.ui.dialog.ConfirmDialog;
import com.zendetra.supers.booster.function.clean.activity.FileBrowserExtendActivity;
import com.zendetra.supers.booster.function.clean.file.FileType;
import com.zendetra.supers.booster.function.clean.file.FileTypeResolver;
import com.zendetra.supers.booster.function.filecategory.bigfile.model.BigFileGroup;
import com.zendetra.supers.booster.util.IntentUtil;
import com.zendetra.supers.booster.util.file.FileUtil;

class FileOpenActionListener implements ConfirmDialog.ButtonListener {

    final BigFileFragment owner;
    final BigFileGroup item;

    FileOpenActionListener(BigFileFragment owner, BigFileGroup item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        // The directory check runs first, so folders never reach the type switch.
        if (FileUtil.isDirectory(this.item.getTitle())) {
            // Started with the application context, passing the group's path and title.
            FileBrowserExtendActivity.start(this.owner.getActivity().getApplicationContext(), this.item.getPath(), 6, this.item.getTitle());
        } else {
            // Each case builds one intent from the title and hands it to startActivitySafely.
            FileType type = FileTypeResolver.getTypeByPath(this.item.getTitle());
            switch (type) {
                case APK:
                    Intent apkIntent = IntentUtil.getApkFileIntent(this.item.getTitle());
                    this.owner.startActivitySafely(apkIntent);
                    break;
                case COMPRESSION:
                    // The MIME type is looked up from the extension; when MimeTypeMap knows none,
                    // TextUtils.isEmpty catches the null and nothing is launched.
                    String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(this.item.getTitle()));
                    if (!TextUtils.isEmpty(mime)) {
                        Intent fIntent = IntentUtil.getFileIntent(this.item.getTitle(), mime);
                        this.owner.startActivitySafely(fIntent);
                    }
                    break;
                case MUSIC:
                    Intent audioIntent = IntentUtil.getAudioFileIntent(this.item.getTitle());
                    this.owner.startActivitySafely(audioIntent);
                    break;
                case VIDEO:
                    Intent videoIntent = IntentUtil.getVideoFileIntent(this.item.getTitle());
                    this.owner.startActivitySafely(videoIntent);
                    break;
                // APK, compression, music and video get dedicated intents; every other type falls
                // back to the generic intent.
                default:
                    Intent all = IntentUtil.getAllIntent(this.item.getTitle());
                    this.owner.startActivitySafely(all);
                    break;
            }
        }
    }

    @Override
    public void onCancel() {
        this.owner.itemDialog.dismiss();
    }

    @Override
    public void onBack() {
        this.owner.itemDialog.dismiss();
    }
}
