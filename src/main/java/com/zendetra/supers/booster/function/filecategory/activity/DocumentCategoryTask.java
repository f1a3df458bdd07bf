/*
 * Sorts the activity's scanned files into document groups by file-name suffix on a background
 * thread, then refreshes the screen when done. doInBackground reads activity.files and rebuilds
 * activity.groups. The files must therefore be set before the task runs. onPostExecute then
 * updates the buttons, builds the adapter from the new groups and hides the progress wheel.
 */
package com.zendetra.supers.booster.function.filecategory.activity;

import android.view.View;

import com.zendetra.supers.booster.async.AsyncTaskBase;
import com.zendetra.supers.booster.function.filecategory.CategoryFile;
import com.zendetra.supers.booster.function.filecategory.b.DocumentType;
import com.zendetra.supers.booster.function.filecategory.b.FileGroup;
import com.zendetra.supers.booster.function.filecategory.b.FileItem;

import java.util.ArrayList;
import java.util.Collections;

class DocumentCategoryTask extends AsyncTaskBase<Void, Void, Void> {
    final FileCategoryDocumentActivity activity;

    DocumentCategoryTask(FileCategoryDocumentActivity instance) {
        activity = instance;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ArrayList<FileItem> wordList = new ArrayList<>();
        ArrayList<FileItem> pdfList = new ArrayList<>();
        ArrayList<FileItem> pptList = new ArrayList<>();
        ArrayList<FileItem> xlsList = new ArrayList<>();
        ArrayList<FileItem> txtList = new ArrayList<>();
        ArrayList<FileItem> otherList = new ArrayList<>();
        // Suffixes are matched on the lowercased name with no dot. No listed suffix ends another,
        // so each file lands in exactly one list: "Report.DOCX" goes only to words, and "notes.md"
        // goes to other.
        for (int i = 0; i < activity.files.size(); i++) {
            CategoryFile file = activity.files.get(i);
            boolean matched = false;
            String title = file.name.toLowerCase();
            if (title.endsWith("docx") || title.endsWith("doc") || title.endsWith("wps")) {
                wordList.add(new FileItem(file, DocumentType.WORD));
                matched = true;
            }
            if (title.endsWith("pdf")) {
                pdfList.add(new FileItem(file, DocumentType.PDF));
                matched = true;
            }
            if (title.endsWith("ppt") || title.endsWith("pps") || title.endsWith("pptx")) {
                pptList.add(new FileItem(file, DocumentType.PPT));
                matched = true;
            }
            if (title.endsWith("xlsx") || title.endsWith("xls")) {
                xlsList.add(new FileItem(file, DocumentType.XLS));
                matched = true;
            }
            if (title.endsWith("txt")) {
                txtList.add(new FileItem(file, DocumentType.TXT));
                matched = true;
            }
            // matched stays false only when none of the five checks hit, so the file goes to
            // OTHER.
            if (!matched) {
                otherList.add(new FileItem(file, DocumentType.OTHER));
            }
        }

        // NameComparator is an inner class of the activity, so it is created on the activity
        // instance. Each list is sorted on its own, so the order holds only within a group.
        FileCategoryDocumentActivity.NameComparator comparator = activity.new NameComparator();
        Collections.sort(wordList, comparator);
        Collections.sort(pdfList, comparator);
        Collections.sort(pptList, comparator);
        Collections.sort(xlsList, comparator);
        Collections.sort(txtList, comparator);
        Collections.sort(otherList, comparator);

        // Clearing first stops groups piling up over repeated scans. Groups are added in a fixed
        // order (word, PPT, XLS, PDF, TXT, other), and the group positions in the list follow that
        // order.
        activity.groups.clear();
        activity.groups.add(new FileGroup(DocumentType.WORD, wordList));
        activity.groups.add(new FileGroup(DocumentType.PPT, pptList));
        activity.groups.add(new FileGroup(DocumentType.XLS, xlsList));
        activity.groups.add(new FileGroup(DocumentType.PDF, pdfList));
        activity.groups.add(new FileGroup(DocumentType.TXT, txtList));
        activity.groups.add(new FileGroup(DocumentType.OTHER, otherList));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread after the groups are rebuilt.
        activity.updateButtonState();
        activity.setupAdapter();
        activity.progressWheel.setVisibility(View.INVISIBLE);
    }
}
