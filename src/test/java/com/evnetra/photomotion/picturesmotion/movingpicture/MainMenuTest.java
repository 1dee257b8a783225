/*
 * Drives the app's main menu under Robolectric and checks what each entry starts, toasts or shows.
 * Setup registers a small media provider and then builds MainActivity, so the provider exists
 * before any menu code runs. click() is the shared path for entries that may ask for permissions:
 * it clicks, drains the main looper and peeks at the next started intent. If that intent targets
 * Dexter's activity, click() builds that activity, denies every permission it asked for and clears
 * main's queue of started activities. Tests that grant permissions first, or that check the effect
 * of a refusal, all rely on that order.
 */
package com.evnetra.photomotion.picturesmotion.movingpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.RateActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.CropImageActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.activities.MainActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.gallery.GalleryActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.myalbum.MyAlbumActivity;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.utils.image.SharedImageData;
import com.karumi.dexter.DexterActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu: each entry, the permission flows through Dexter, and back. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    MainActivity main;
    Application app;
    /**
     * Granted together before the camera click in the success test, and each given a rationale
     * flag in the refusal test.
     */
    String[] cameraPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * The device's media provider, which Android asks to scan a file:// camera output of an app
     * that targets SDK 28; Robolectric has none. It answers with the Uri of the file it scanned.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Builds a file Uri from arg as a path and returns it under EXTRA_STREAM. The method name
         * and extras are ignored, so every call gets the same kind of answer.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * The remaining overrides return true, null or 0 and keep no data.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void start() {
        // Registered before setupActivity, so the provider is in place from MainActivity's first
        // lifecycle call onward.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        app = RuntimeEnvironment.getApplication();
        // setupActivity runs create, start and resume, so the menu views exist for findViewById.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Clicks a menu entry; Dexter's own activity asks for what is not granted, and is refused. */
    void click(int id) {
        main.findViewById(id).performClick();
        // Runs posted work, such as a Dexter start, before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued. It is consumed only when it targets DexterActivity, so
        // any other intent stays there for the test to read.
        Intent dexter = shadowOf(main).peekNextStartedActivity();
        if (dexter != null && new ComponentName(main, DexterActivity.class).equals(dexter.getComponent())) {
            shadowOf(main).getNextStartedActivity();
            // Built from the very intent Dexter sent, so its extras reach the activity. setup()
            // runs the lifecycle, which issues the permission request the shadow records.
            DexterActivity asking = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            String[] asked = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
            // One DENIED entry per asked permission, so three asked permissions give an array of
            // three PERMISSION_DENIED values.
            int[] refused = new int[asked.length];
            java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
            // Results are delivered by a direct call, because Robolectric shows no system prompt.
            asking.onRequestPermissionsResult(42, asked, refused);
            shadowOf(Looper.getMainLooper()).idle();
            // Drops anything started on main during the refusal, so a test's next
            // getNextStartedActivity sees only what its own later steps start.
            shadowOf(main).clearNextStartedActivities();
        }
    }

    @Test
    public void galleryGrantedRunsInterstitialThenGallery() {
        // Only WRITE_EXTERNAL_STORAGE is granted, and the gallery entry must still reach
        // GalleryActivity with that alone.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.main_cl_gallery);
        assertEquals(GalleryActivity.class.getName(), StartScreensTest.next(main));
    }

    @Test
    public void cameraGrantedShootsToAFileThenCrops() throws Exception {
        // Before any camera click, a result for request 101 with null data must give the
        // "Something went wrong" toast.
        main.onActivityResult(101, Activity.RESULT_OK, null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(cameraPermissions);
        click(R.id.main_cl_camera);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The activity keeps its chosen output Uri in pendingUri. It must match EXTRA_OUTPUT so
        // the later result can be tied back to the file.
        Uri output = main.pendingUri;
        assertEquals("file", output.getScheme());
        assertEquals(output, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // Writes a 60 x 40 PNG at the output path before RESULT_OK is delivered, playing the part
        // of the camera app.
        PickerTest.png(new File(output.getPath()), 60, 40);
        // receiveResult calls onActivityResult with the capture intent's request code and null
        // data.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
        // The data is null, so the shared path can only have come from pendingUri.
        assertEquals(output.getPath(), SharedImageData.path);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropping = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop view's bitmap is still 60 x 40, so the photo reaches cropping at its full size.
        assertEquals(60, PickerTest.cropView(cropping).bitmap.getWidth());
        assertEquals(40, PickerTest.cropView(cropping).bitmap.getHeight());
    }

    @Test
    public void cameraRefusedToastsAndPermanentRefusalLeadsToSettings() {
        // With the rationale flag true, the refusal counts as an ordinary denial, and the menu
        // shows the permission_failed toast.
        for (String permission : cameraPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        click(R.id.main_cl_camera);
        assertEquals(app.getString(R.string.permission_failed), ShadowToast.getTextOfLatestToast());

        // With the flag false after a denial, the refusal counts as permanent, and a dialog
        // appears instead of the toast.
        for (String permission : cameraPermissions) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        click(R.id.main_cl_camera);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the start made by the positive button's handler is queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void otherEntriesAndBack() {
        // These entries are clicked without click(), so no looper idle and no Dexter handling run.
        main.findViewById(R.id.main_cl_myAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), StartScreensTest.next(main));

        main.findViewById(R.id.main_cl_shareApp).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain this package's store listing path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));

        main.findViewById(R.id.main_cl_rate).performClick();
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.main_cl_moreApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + main.getString(R.string.account_name),
                shadowOf(main).getNextStartedActivity().getDataString());

        // Back must start RateActivity and finish the menu itself.
        main.onBackPressed();
        assertEquals(RateActivity.class.getName(), StartScreensTest.next(main));
        assertTrue(main.isFinishing());
    }
}
