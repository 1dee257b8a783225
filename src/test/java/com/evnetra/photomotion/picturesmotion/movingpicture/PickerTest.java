/*
 * Robolectric tests for picking a picture: the gallery tabs, the folder list built from external
 * storage, the album grid, and the crop screen with its permission and error handling. setUp first
 * clears the static state shared across activities (GalleryState, SharedImageData.images,
 * CropCache). It then writes the same small folders before every test, so results cannot leak from
 * one test to the next. The tests drive real activities and idle the main looper so posted work
 * runs. They read results from started intents, from the static path and imageUri, and from the
 * crop output file. Note that path and imageUri come from the utils.image SharedImageData, while
 * images comes from the picker.data class of the same name.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData.imageUri;
import static com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData.path;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.*;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.*;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.data.SharedImageData;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.picker.fragment.PhotoFragment;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.widget.CropAreaView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import instagram.InstagramFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {
    /**
     * Only these two files are kept, because tests compare against their absolute paths; b.jpg and
     * notes.txt are only counted or used by name.
     */
    File holidays, pet;

    @Before
    public void setUp() throws Exception {
        GalleryState.reset();
        SharedImageData.images.clear();
        CropCache.clear();
        File root = Environment.getExternalStorageDirectory();
        holidays = png(new File(root, "Holidays/a.png"), 200, 100);
        png(new File(root, "Holidays/b.jpg"), 30, 30);
        // An empty non-picture file: the Holidays count of 2 expects it to be skipped, and the
        // unreadable-picture test uses it as a file that fails to decode.
        new File(root, "Holidays/notes.txt").createNewFile();
        // A nested folder; its album is expected to be titled by its last part, "Pets".
        pet = png(new File(root, "DCIM/Pets/c.png"), 30, 30);
    }

    /** A w x h picture, red with a blue bottom-right quarter. */
    static File png(File file, int w, int h) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        // Clipping to the rectangle from (w/2, h/2) to (w, h) makes drawColor paint only the
        // bottom-right quarter; for 200x100 that is x 100..199 and y 50..99, which the crop test
        // expects to see as blue.
        c.clipRect(w / 2, h / 2, w, h);
        c.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension, so b.jpg holds real JPEG data; the quality of 100
            // only affects JPEG.
            b.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static void idle() {
        // Runs everything already queued on the main looper without moving the clock forward, so
        // work posted during setup finishes before assertions; delayed work stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(GalleryActivity g) {
        idle();
        // Fragment commits run later on the looper, so idling first makes the selected tab's
        // fragment findable.
        return g.getSupportFragmentManager().findFragmentById(R.id.simpleFrameLayout);
    }

    static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowTheirPages() {
        GalleryActivity g = Robolectric.setupActivity(GalleryActivity.class);
        assertTrue(page(g) instanceof PhotoFragment);
        // Selecting tab 1 and then tab 0 again checks that the photo page replaces the Instagram
        // page rather than staying behind it.
        g.tabLayout.getTabAt(1).select();
        assertTrue(page(g) instanceof InstagramFragment);
        g.tabLayout.getTabAt(0).select();
        assertTrue(page(g) instanceof PhotoFragment);
    }

    @Test
    public void photoPageListsFoldersAndOpensAlbumGrid() {
        GalleryActivity g = Robolectric.setupActivity(GalleryActivity.class);
        idle();
        RecyclerView list = g.findViewById(R.id.rcv_albums);
        // Only two folders hold pictures; the expected order puts Pets, written last in setUp,
        // first.
        assertEquals(2, list.getChildCount());
        ViewGroup pets = (ViewGroup) list.getChildAt(0), hol = (ViewGroup) list.getChildAt(1);
        assertEquals("Pets", text(pets, R.id.tv_album_title));
        assertEquals("1", text(pets, R.id.tv_album_count));
        assertEquals("Holidays", text(hol, R.id.tv_album_title));
        // Counts a.png and b.jpg but not notes.txt.
        assertEquals("2", text(hol, R.id.tv_album_count));

        hol.performClick();
        // Robolectric only records started activities, so the intent is replayed into a freshly
        // built AlbumImagesActivity.
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(AlbumImagesActivity.class.getName(), next.getComponent().getClassName());
        AlbumImagesActivity album = Robolectric.buildActivity(AlbumImagesActivity.class, next).setup().get();
        idle();
        assertEquals("Holidays", album.titleView.getText().toString());
        assertEquals(2, album.recyclerView.getChildCount());
        // The adapter is expected to hold absolute file paths, with a.png first.
        assertEquals(holidays.getAbsolutePath(), album.adapter.images.get(0));
    }

    @Test
    public void closeClearsPickerStateAndQuickSecondTapIsDropped() {
        GalleryActivity g = Robolectric.setupActivity(GalleryActivity.class);
        // The clock is moved 2 seconds ahead before the first tap and only 900 ms before the
        // second, which the test expects to be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A dummy entry, so the close can be seen to empty the list.
        SharedImageData.images.add("x");
        assertFalse(GalleryState.albums.isEmpty());
        g.closeButton.performClick();
        assertTrue(g.isFinishing());
        assertTrue(GalleryState.albums.isEmpty() && SharedImageData.images.isEmpty());
        SharedImageData.images.add("x");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        g.closeButton.performClick();
        // Size still 1 shows the second tap cleared nothing.
        assertEquals(1, SharedImageData.images.size());
    }

    @Test
    public void albumTapOpensCropAndNoAlbumShowsOnlyLayout() {
        AlbumImagesActivity empty = Robolectric.setupActivity(AlbumImagesActivity.class);
        // With no images chosen, the activity is expected to leave recyclerView null and set no
        // adapter on the layout's list.
        assertNull(empty.recyclerView);
        assertNull(((RecyclerView) empty.findViewById(R.id.rcv_album_images)).getAdapter());

        SharedImageData.images.add(pet.getAbsolutePath());
        AlbumImagesActivity album = Robolectric.setupActivity(AlbumImagesActivity.class);
        idle();
        album.recyclerView.getChildAt(0).performClick();
        // A tap on a cell is expected to set the static path and a file Uri of the same file, then
        // start CropImageActivity.
        assertEquals(pet.getAbsolutePath(), path);
        assertEquals(Uri.fromFile(pet), imageUri);
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    static CropAreaView cropView(Activity crop) {
        idle();
        return crop.findViewById(R.id.crop_view);
    }

    static void drag(CropAreaView v, float x0, float y0, float x1, float y1) {
        // Maps picture coordinates to screen coordinates as offset + value * scale; for example,
        // with scale 2 and offsetX 10, picture x 100 becomes 210. The DOWN, a MOVE halfway, and
        // the UP share down time 0.
        float s = v.scale(), ox = v.offsetX(), oy = v.offsetY();
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ox + x0 * s, oy + y0 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, ox + (x0 + x1) / 2 * s, oy + (y0 + y1) / 2 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, ox + x1 * s, oy + y1 * s, 0));
    }

    @Test
    public void cropDragAndConfirmWritesChosenPartAndOpensEditor() throws Exception {
        // CropImageActivity reads its picture from the static path.
        path = holidays.getAbsolutePath();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        CropAreaView v = cropView(crop);
        // The view keeps the picture's full 200x100 size, so drag works in picture pixels.
        assertEquals(200, v.bitmap.getWidth());
        assertEquals(100, v.bitmap.getHeight());
        drag(v, 200, 100, 100, 50);  // bottom-right corner to the middle: the red top-left quarter
        drag(v, 50, 25, 200, 100);   // move it as far as it goes: the blue bottom-right quarter
        // After the first drag the crop is 100x50 at (0,0). The move asks for +150,+75, which is
        // clamped so the box stops at (100,50)-(200,100).
        crop.findViewById(R.id.btn_crop_done).performClick();

        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        Bitmap out;
        try (FileInputStream in = new FileInputStream(next.getData().getPath())) {
            out = BitmapFactory.decodeStream(in);
        }
        assertEquals(100, out.getWidth());
        assertEquals(50, out.getHeight());
        // The centre of the 100x50 output maps to source point (150,75), inside the blue quarter.
        assertEquals(Color.BLUE, out.getPixel(50, 25));
        assertTrue(crop.isFinishing());

        // the same picture and crop give the same file, so the editor reloads its project
        String[] whole = new String[2];
        // Two untouched crops of the same picture are expected to produce the same Uri, which
        // differs from the dragged crop's Uri.
        for (int i = 0; i < 2; i++) {
            CropImageActivity again = Robolectric.setupActivity(CropImageActivity.class);
            cropView(again);
            again.findViewById(R.id.btn_crop_done).performClick();
            whole[i] = shadowOf(again).getNextStartedActivity().getDataString();
        }
        assertEquals(whole[0], whole[1]);
        assertNotEquals(next.getDataString(), whole[0]);
    }

    @Test
    public void cropBackClearsCacheAndFinishes() {
        path = pet.getAbsolutePath();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        assertNotNull(cropView(crop).bitmap);
        // Loading the crop also fills the static CropCache.bitmap; leaving by back must release
        // it.
        assertNotNull(CropCache.bitmap);
        crop.onBackPressed();
        assertNull(CropCache.bitmap);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void cropAsksForStorageThroughRationaleAndShowsRequiredDialogOnRefusal() {
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        path = pet.getAbsolutePath();
        CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
        // Without a rationale due, both storage permissions are requested at once on start, in
        // this order.
        assertArrayEquals(storage, shadowOf(crop).getLastRequestedPermission().requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED; with no rationale flagged, the refusal is
        // treated as final and the "Permissions Required" dialog is expected.
        crop.onRequestPermissionsResult(0, storage, new int[]{-1, -1});  // no rationale due: refused for good
        assertEquals("Permissions Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // With a rationale due for the write permission, a new crop screen is expected to request
        // nothing until the positive button of its explanation dialog is pressed.
        shadowOf(crop.getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        CropImageActivity again = Robolectric.setupActivity(CropImageActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertArrayEquals(storage, shadowOf(again).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void unreadablePictureToastsAndClosesCropNotShowingEarlierOne() {
        path = pet.getAbsolutePath();
        CropImageActivity first = Robolectric.setupActivity(CropImageActivity.class);
        cropView(first);
        first.findViewById(R.id.btn_crop_done).performClick();
        // pet was just loaded and is then deleted, so the null bitmap below shows that the view
        // does not fall back to the picture loaded before.
        pet.delete();
        for (File bad : new File[]{pet, new File(holidays.getParent(), "notes.txt")}) {
            path = bad.getAbsolutePath();
            CropImageActivity crop = Robolectric.setupActivity(CropImageActivity.class);
            assertNull(cropView(crop).bitmap);
            // A missing file and a non-picture file are both expected to give the same toast and
            // to finish the screen.
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
            assertTrue(crop.isFinishing());
        }
    }
}
