package com.zendetra.supers.booster.function.filecategory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.TestApp;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryDocumentActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryMusicActivity;
import com.zendetra.supers.booster.function.filecategory.activity.FileCategoryNoContentActivity;
import com.zendetra.supers.booster.function.filecategory.video.FileCategoryVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {

    @Test
    public void musicListOpensASongAndDeletesTheCheckedOne() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File song = media.add("Music/song.mp3", 40000, 2, "audio/mpeg");
        File other = media.add("Music/tune.mp3", 50000, 2, "audio/mpeg");
        TestApp.started();
        final FileCategoryMusicActivity activity = Robolectric.buildActivity(FileCategoryMusicActivity.class).setup().get();
        TestApp.idleUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.container_fragment_music);

        Screens.tap(Screens.row(list, "song.mp3"));
        Intent open = Screens.started(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(song), open.getData());

        Screens.tap(Screens.row(list, "song.mp3").findViewById(R.id.music_item_checkbox));
        Screens.tap(activity.findViewById(R.id.music_button_layout));
        Screens.confirm();
        TestApp.idleUntil(() -> !song.exists() && media.rows(song) == 0);
        assertTrue(other.exists());
    }

    @Test
    public void videoListOpensAVideoAndDeletesTheCheckedOne() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File clip = media.add("Movies/clip.mp4", 4000, 3, "video/mp4");
        File kept = media.add("Movies/kept.mp4", 5000, 3, "video/mp4");
        TestApp.started();
        final FileCategoryVideoActivity activity = Robolectric.buildActivity(FileCategoryVideoActivity.class).setup().get();
        TestApp.idleUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.container_fragment_music);

        assertTrue(Screens.shows(Screens.row(list, "clip.mp4"), "3:05"));
        Screens.tap(Screens.row(list, "clip.mp4"));
        Intent open = Screens.started(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(clip), open.getData());

        Screens.tap(Screens.row(list, "clip.mp4").findViewById(R.id.music_item_checkbox));
        Screens.tap(activity.findViewById(R.id.music_button_layout));
        Screens.confirm();
        TestApp.idleUntil(() -> !clip.exists() && media.rows(clip) == 0);
        assertTrue(kept.exists());
    }

    @Test
    public void documentListOpensAPdfAndDeletesTheCheckedOne() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File report = media.add("Documents/report.pdf", 700, 0, "application/pdf");
        File kept = media.add("Documents/kept.pdf", 800, 0, "application/pdf");
        media.add("Documents/photo.png", 900, 0, "image/png");
        TestApp.started();
        final FileCategoryDocumentActivity activity = Robolectric.buildActivity(FileCategoryDocumentActivity.class).setup().get();
        TestApp.idleUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.container_fragment_document);

        Screens.tap(Screens.row(list, "report.pdf"));
        Intent open = Screens.started(activity);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.fromFile(report), open.getData());

        Screens.tap(Screens.row(list, "report.pdf").findViewById(R.id.document_item_checkbox));
        Screens.tap(activity.findViewById(R.id.document_button_layout));
        Screens.confirm();
        TestApp.idleUntil(() -> !report.exists() && media.rows(report) == 0);
        assertTrue(kept.exists());
    }

    @Test
    public void aDeleteDialogClosedWithBackStaysClosedAfterViewingADocument() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        media.add("Documents/report.pdf", 700, 0, "application/pdf");
        TestApp.started();
        ActivityController<FileCategoryDocumentActivity> screen = Robolectric.buildActivity(FileCategoryDocumentActivity.class).setup();
        final FileCategoryDocumentActivity activity = screen.get();
        TestApp.idleUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.container_fragment_document);
        Screens.tap(Screens.row(list, "report.pdf").findViewById(R.id.document_item_checkbox));
        Screens.tap(activity.findViewById(R.id.document_button_layout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The viewer covers the list, then Back returns to it.
        Screens.tap(Screens.row(list, "report.pdf"));
        assertEquals(Intent.ACTION_VIEW, Screens.started(activity).getAction());
        screen.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deletingTheLastDocumentOpensTheNoContentScreen() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        File only = media.add("Documents/notes.txt", 300, 0, "text/plain");
        TestApp.started();
        final FileCategoryDocumentActivity activity = Robolectric.buildActivity(FileCategoryDocumentActivity.class).setup().get();
        TestApp.idleUntil(() -> activity.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        ListView list = (ListView) activity.findViewById(R.id.container_fragment_document);
        Screens.tap(Screens.row(list, "notes.txt").findViewById(R.id.document_item_checkbox));
        Screens.tap(activity.findViewById(R.id.document_button_layout));
        Screens.confirm();
        TestApp.idleUntil(activity::isFinishing);
        assertFalse(only.exists());

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FileCategoryNoContentActivity empty = Robolectric.buildActivity(FileCategoryNoContentActivity.class, next).setup().get();
        assertTrue(Screens.shows(empty.findViewById(R.id.activity_filecategory_no_content_title), empty.getString(R.string.storage_document)));
        assertTrue(Screens.shows(empty.findViewById(R.id.no_content_textview), empty.getString(R.string.common_no_content)));
    }

    @Test
    public void musicAndDocumentsAreSortedIntoTheirGroups() throws Exception {
        TestMediaStore media = TestMediaStore.install();
        media.add("Music/song.mp3", 40000, 2, "audio/mpeg");
        media.add("Ringtones/bell.mp3", 30000, 2, "audio/mpeg");
        media.add("Recordings/voice.m4a", 90000, 2, "audio/mp4");
        media.add("Recordings/memo.amr", 20000, 2, "audio/amr");
        media.add("Documents/letter.doc", 100, 0, "application/msword");
        media.add("Documents/sheet.xls", 100, 0, "application/vnd.ms-excel");
        media.add("Documents/paper.pdf", 100, 0, "application/pdf");
        media.add("Documents/notes.txt", 100, 0, "text/plain");
        media.add("Documents/README", 100, 0, "text/plain");
        media.add("Documents/photo.png", 100, 0, "image/png");
        TestApp.started();

        final FileCategoryMusicActivity music = Robolectric.buildActivity(FileCategoryMusicActivity.class).setup().get();
        TestApp.idleUntil(() -> music.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        // Songs, ring tones up to 30 kB, and voice records whatever their size.
        assertEquals("[1, 1, 2]", childCounts((ExpandableListView) music.findViewById(R.id.container_fragment_music)));

        final FileCategoryDocumentActivity documents = Robolectric.buildActivity(FileCategoryDocumentActivity.class).setup().get();
        TestApp.idleUntil(() -> documents.findViewById(R.id.progress_wheel).getVisibility() != View.VISIBLE);
        // Word, PowerPoint, Excel, PDF, text, other; the picture is no document.
        assertEquals("[1, 0, 1, 1, 1, 1]", childCounts((ExpandableListView) documents.findViewById(R.id.container_fragment_document)));
    }

    private static String childCounts(ExpandableListView list) {
        List<Integer> counts = new ArrayList<Integer>();
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            counts.add(list.getExpandableListAdapter().getChildrenCount(g));
        }
        return counts.toString();
    }
}
