/*
 * Seeds the album folder with three playable files and one audio file, opens the album screen from
 * the main menu, and checks the listing, thumbnails, previews, favourites, share intents, deletion
 * and video playback. setUp registers fake metadata for each file so the shadowed retriever
 * reports video or audio, then builds MyAlbumActivity from the intent the main screen started.
 * Helpers tap thumbnails and capture the request-code-101 intents, build previews from them and
 * feed a preview's result back to the album, in the order the real screens use.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO;
import static android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.ImagePreviewActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.MyAlbumActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.VideoPreviewActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.FavoritesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Album jobs from the main menu: list, thumbnails, previews, favourites, shares, delete, playback. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    File dir;
    String[] listed;
    MyAlbumActivity album;

    @Before
    public void setUp() throws Exception {
        // The folder the album scans, under the emulated external storage.
        dir = new File(Environment.getExternalStorageDirectory(), "Movies/Motion In Photo Videos");
        dir.mkdirs();
        for (String n : new String[]{"a.mp4", "b.mp4", "c.gif", "d.mp3"}) {
            File f = new File(dir, n);
            // c.gif gets the bytes of the fixed Base64 string; the other files hold only their own
            // names as content.
            Files.write(f.toPath(), n.equals("c.gif")
                    ? Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==")
                    : n.getBytes());
            // d.mp3 reports audio and the rest report video; the first test shows the album
            // removes d.mp3 from both the list and the folder.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.fromFile(f)), n.equals("d.mp3") ? METADATA_KEY_HAS_AUDIO : METADATA_KEY_HAS_VIDEO, "yes");
        }
        // Taken before the album runs, so the expected order comes from the file system's own
        // listing.
        listed = dir.list();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_cl_myAlbum).performClick();
        // The menu click only records the started intent; the album activity is built from that
        // intent here.
        album = Robolectric.buildActivity(MyAlbumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
    }

    void idle() {
        // Advances the paused main looper by 1.1 s, running posted and delayed work that falls due
        // in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    // Waits (at most 10 s) for Glide's threads to answer every shown thumbnail.
    void awaitThumbnails() throws InterruptedException {
        // The inner loop leaves i equal to the child count only when every row's progressBar is
        // GONE, which ends the outer loop; otherwise it sleeps 20 ms, idles and tries again, up to
        // 500 times.
        for (int t = 0, i = 0; t < 500 && i < album.recyclerView.getChildCount(); t++, Thread.sleep(20), idle()) {
            for (i = 0; i < album.recyclerView.getChildCount(); i++) {
                if (album.recyclerView.getChildAt(i).findViewById(R.id.progressBar).getVisibility() != View.GONE) break;
            }
        }
    }

    String path(String name) {
        return new File(dir, name).getPath();
    }

    Intent tap(int pos) {
        album.recyclerView.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.thumbnail).performClick();
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        // Every thumbnail tap must start its preview for a result with code 101, which
        // confirmDelete later answers.
        assertEquals(101, started.requestCode);
        return started.intent;
    }

    <T extends Activity> T open(Class<T> cls, String name) {
        // Finds the row by path, so the tests do not depend on the listing order.
        return Robolectric.buildActivity(cls, tap(album.adapter.items.indexOf(path(name)))).setup().get();
    }

    void click(Activity a, int id) {
        // Idling on both sides lets pending work settle before the click and runs the click's
        // follow-up work after it.
        idle();
        a.findViewById(id).performClick();
        idle();
    }

    void confirmDelete(Activity preview) {
        click(preview, R.id.iv_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // Delivers the preview's result to the album by hand, as the framework would after the
        // preview finishes; the album updates its list from this.
        shadowOf(album).receiveResult(preview.getIntent(), Activity.RESULT_OK, shadowOf(preview).getResultIntent());
    }

    @Test
    public void listsVideoFilesInLoadOrderAndHidesSpinners() throws Exception {
        List<String> expected = new ArrayList<>();
        for (String n : listed) if (!n.equals("d.mp3")) expected.add(path(n));
        // Expected list: the folder listing without the audio file, in reverse.
        Collections.reverse(expected);
        assertEquals(expected, album.adapter.items);
        assertFalse(new File(dir, "d.mp3").exists());
        assertEquals(3, album.recyclerView.getChildCount());
        awaitThumbnails();
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, album.recyclerView.getChildAt(i).findViewById(R.id.progressBar).getVisibility());
        }
        // A favourite with no file behind it; its row's spinner must still end up hidden in the
        // favourites view.
        new FavoritesManager(album).addFavorite(path("gone.mp4"));
        click(album, R.id.iv_favorites);
        awaitThumbnails();
        assertEquals(View.GONE, album.recyclerView.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void tapOpensPreviewByTypeForResult101() {
        for (int i = 0; i < 3; i++) {
            Intent intent = tap(i);
            boolean gif = album.adapter.items.get(i).endsWith(".gif");
            assertEquals((gif ? ImagePreviewActivity.class : VideoPreviewActivity.class).getName(),
                    intent.getComponent().getClassName());
            assertEquals(album.adapter.items.get(i), intent.getStringExtra(gif ? "image_path" : "video_path"));
            // isfav 0 marks a tap from the full list. GIFs open the image preview with image_path,
            // and the others open the video preview with video_path.
            assertEquals(0, intent.getIntExtra("isfav", -1));
        }
    }

    @Test
    public void imagePreviewFavouriteSharesAndDelete() throws Exception {
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, "c.gif");
        click(preview, R.id.iv_fav);
        assertTrue(preview.favButton.isSelected());
        // A favourite set in the preview shows in the album right away; the second click on
        // iv_favorites returns to the full list.
        click(album, R.id.iv_favorites);
        assertEquals(Arrays.asList(path("c.gif")), album.adapter.items);
        click(album, R.id.iv_favorites);
        int[] ids = {R.id.iv_facebook_share, R.id.iv_instagram_share, R.id.iv_whatsup_share, R.id.iv_share_image, R.id.iv_email_share};
        // Target package for each share button; null means no package is set, so the chooser lists
        // every handler.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null, null};
        for (int i = 0; i < ids.length; i++) {
            click(preview, ids[i]);
            Intent chooser = shadowOf(preview).getNextStartedActivity();
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            // Only the last button uses the mail type.
            assertEquals(i < 4 ? "image/*" : "message/rfc822", send.getType());
            assertEquals(Uri.fromFile(new File(path("c.gif"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // Deleting removes the file and its favourite entry, and the album goes from three rows to
        // two.
        confirmDelete(preview);
        assertFalse(new File(dir, "c.gif").exists());
        assertFalse(new FavoritesManager(album).isFavorite(path("c.gif")));
        assertEquals(2, album.adapter.items.size());
        assertFalse(album.adapter.items.contains(path("c.gif")));
    }

    @Test
    public void favouritesViewHidesDeleteAndDropsOnlyFavourite() throws Exception {
        VideoPreviewActivity preview = open(VideoPreviewActivity.class, "a.mp4");
        click(preview, R.id.iv_fav);
        click(preview, R.id.iv_whatsup_share);
        Intent send = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("video/*", send.getType());
        click(album, R.id.iv_favorites);
        Intent intent = tap(0);
        // From the favourites view the intent carries isfav 1, and that preview hides its delete
        // button.
        assertEquals(1, intent.getIntExtra("isfav", 0));
        VideoPreviewActivity fav = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        assertEquals(View.GONE, fav.findViewById(R.id.iv_delete).getVisibility());
        // performClick still fires on the hidden button. From favourites, the confirm only
        // unfavourites: the file stays, the favourites list empties and the full list keeps a.mp4.
        confirmDelete(fav);
        assertTrue(new File(dir, "a.mp4").exists());
        assertEquals(0, album.adapter.items.size());
        click(album, R.id.iv_favorites);
        assertTrue(album.adapter.items.contains(path("a.mp4")));
    }

    @Test
    public void videoPlaysWhenPreparedAndRestartsOnCompletion() {
        VideoPreviewActivity preview = open(VideoPreviewActivity.class, "b.mp4");
        org.robolectric.shadows.ShadowVideoView video = shadowOf(preview.videoView);
        assertEquals(path("b.mp4"), video.getVideoPath());
        assertFalse(preview.videoView.isPlaying());
        // The shadow exposes the listeners the activity registered, so preparing and completing
        // are triggered by hand; completion restarts playback even after stopPlayback.
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(preview.videoView.isPlaying());
        preview.videoView.stopPlayback();
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(preview.videoView.isPlaying());
    }
}
