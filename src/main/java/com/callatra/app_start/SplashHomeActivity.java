/*
 * Splash screen that fetches the list of advertised apps from baseUrl, saves the raw reply in
 * shared preferences and parses it into the static lists of PointRegistry. The apps are then shown
 * in a three-column grid. If there is no network or the fetch fails, a no-connection panel is
 * shown instead. While offline, connectivityReceiver waits for the network and starts AdDataTask
 * when it comes back. onPause unregisters the receiver, and onResume registers it again while the
 * panel is visible. Storage permission is requested through Dexter, and every permission check
 * ends in downloadImages, which saves thumbnails into the thumbs folder.
 */
package com.callatra.app_start;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.appcenter.adapter.AppAdapter;
import app.appcenter.model.AppEntry;
import app.appcenter.model.AppItem;
import app.appcenter.model.Category;
import app.appcenter.util.ConnectivityHelper;
import app.appcenter.util.DownloadTask;
import app.appcenter.util.HttpUtils;
import app.appcenter.util.PointRegistry;
import app.util.AppUtils;

import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashHomeActivity extends Activity {

    /** The ad-data server; runs and tests point it at the promotion stand-in. */
    public static String baseUrl = "http://adserver.example/";

    public Button startButton;
    public ProgressDialog progressDialog;
    public LinearLayout noConnectionLayout,adDataLayout;
    /**
     * Filled only by parseAdData, which clears it at the start of every parse.
     */
    public ArrayList<AppItem> allApps = new ArrayList();
    public RecyclerView adsRecyclerView;
    /**
     * Set in onCreate before findViews and requestStoragePermission, which both use it.
     * requestStoragePermission casts it to Activity.
     */
    public Context activityContext;
    /**
     * Acts only when the window is showing and AppUtils reports a connection. It unregisters
     * itself before starting the fetch, so later connectivity broadcasts cannot start another
     * AdDataTask.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (getWindow().getDecorView().getRootView().isShown() && AppUtils.isNetworkConnected(activityContext)) {
                    if (ConnectivityHelper.getInstance(activityContext).isRegistered(connectivityReceiver)) {
                        unregisterReceiver(connectivityReceiver);
                    }
                    new AdDataTask().execute();
                    showAdLayout();
                }
            } catch (Exception e) {
                // Any failure here is only printed, and the receiver stays in whatever state it
                // reached.
                e.printStackTrace();
            }
        }
    };
    public ProgressBar progressBar;
    /**
     * Holds the items parsed from the "data" array and is cleared on each parse. downloadImages
     * reads it but never removes entries, so each call starts a download for every queued item.
     */
    public ArrayList<AppItem> downloadQueue = new ArrayList();

    /**
     * For each queued item with a non-empty fullThumbImage, it builds a file name from the package
     * name with dots replaced by underscores, plus ".jpg". For example, "a.b.c" becomes
     * "a_b_c.jpg", stored under AppUtils.getThumbsFolder.
     */
    public void downloadImages() {
        try {
            int i = 0;
            while (i < downloadQueue.size()) {
                AppItem item = downloadQueue.get(i);
                String image = item.fullThumbImage;
                // Items without a full thumbnail URL are skipped and produce no file.
                if (!TextUtils.isEmpty(image)) {
                    String name = item.packageName.replace(".", "_");
                    CharSequence filename = TextUtils.concat(name, ".jpg");
                    final String path = AppUtils.getThumbsFolder(activityContext) + File.separator + filename;

                    AsyncTask downloader;

                    downloader = new DownloadTask(activityContext, false, new DownloadTask.OnDownloadListener() {
                        @Override
                        public void onResult(boolean success) {
                            // The download result is only logged; nothing is retried or recorded
                            // on failure.
                            if (success)
                                Log.i("doInBackground:", "onDownload: " + path);
                            else
                                Log.i("doInBackground:", "onDownload: " + path);
                        }
                    });

                    // The thread pool lets the downloads run in parallel instead of one after
                    // another on AsyncTask's default serial executor. The parameters are the
                    // source URL and then the target path.
                    downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{image, path});

                }
                i++;
            }
        } catch (Exception e) {
            // An exception stops the loop, so items after the failing one are not started.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        activityContext = SplashHomeActivity.this;
        findViews();
        if (AppUtils.isNetworkConnected(activityContext)) {
            new AdDataTask().execute();
        } else {
            Log.e("TAG", "else :");
            showNoConnectionLayout();
            IntentFilter intentFilter = new IntentFilter();
            // This is the platform's connectivity-change broadcast action, matched by its literal
            // string.
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(this.connectivityReceiver, intentFilter);
        }
        // Requested whether or not the device is online. Its listener calls downloadImages even
        // though nothing may be queued yet.
        requestStoragePermission();
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            }
        });
        // Tapping the panel opens the Wi-Fi settings screen with request code 1 and registers the
        // receiver, so returning with a connection triggers the fetch.
        this.noConnectionLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                ((Activity) activityContext).startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 1);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(connectivityReceiver, intentFilter);
            }
        });
    }

    /**
     * onPreExecute shows a blocking progress dialog on the UI thread. doInBackground fetches,
     * stores and parses the data on a worker thread, filling the PointRegistry statics.
     * onPostExecute receives the parse result and chooses between the grid and the no-connection
     * panel.
     */
    public class AdDataTask extends AsyncTask<String, String, Boolean> {

        /**
         * Holds the raw reply body from HttpUtils.fetch, which is also what gets written to
         * preferences.
         */
        public String response;

        @Override
        public Boolean doInBackground(String... strings) {
            Log.i("pkgName", "doInBackground: " + getPackageName());
            try {
                // The URL is baseUrl followed by fixed path segments. Any spaces are replaced with
                // %20, so "a b" becomes "a%20b".
                URL request = new URL((baseUrl + "artwork_apps/api/AdvertiseNewApplications/" + 17 + "/" + "com.math.tricks.addition.subtraction.multiplication.division").replaceAll(" ", "%20"));
                Log.i("URLLLLLL", "doInBackground: " + request);
                response = HttpUtils.fetch(request);
                Log.i("response", "doInBackground: " + response);
                // The raw reply is stored under "Ad_data" in the "app_center" preferences before
                // parsing, so it is saved even if parsing later fails. commit blocks, which is
                // acceptable on this worker thread.
                activityContext.getSharedPreferences("app_center", Context.MODE_PRIVATE).edit().putString("Ad_data", response).commit();
                // The parse result becomes the Boolean that onPostExecute receives.
                return parseAdData(response);
            } catch (Exception e) {
                // A failed fetch closes the screen. This must be posted to the UI thread because
                // doInBackground runs on a worker thread. onPostExecute still runs afterwards with
                // false.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                        finish();
                    }
                });
                e.printStackTrace();
                return false;
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (ConnectivityHelper.getInstance(activityContext).isRegistered(connectivityReceiver)) {
                unregisterReceiver(connectivityReceiver);
            }
            try {
                requestStoragePermission();
                // progressDialog was created in onPreExecute, so it is set by the time this runs.
                progressDialog.dismiss();
                if (result) {
                    // result is also true when the server status is not "1". In that case
                    // parseAdData has just cleared PointRegistry.apps, so control falls to the
                    // else branch.
                    if (PointRegistry.apps.size() > 0) {
                        adDataLayout.setVisibility(LinearLayout.VISIBLE);
                        noConnectionLayout.setVisibility(LinearLayout.GONE);
                        AppAdapter appAdAdapter = new AppAdapter(activityContext, PointRegistry.apps);
                        adsRecyclerView.setAdapter(appAdAdapter);
                    } else {
                        if (!(AppUtils.isNetworkConnected(activityContext))) {
                            showNoConnectionLayout();
                        }
                    }

                    // Thumbnails are fetched here only when PointRegistry.cachedApps is empty and
                    // write permission is already granted.
                    if (PointRegistry.cachedApps.size() == 0) {
                        boolean storageGranted = ContextCompat.checkSelfPermission((Activity) activityContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (storageGranted) {

                            downloadImages();
                        }
                    }
                } else {
                    // The flag is reset so other readers of PointRegistry see that no data is
                    // loaded.
                    PointRegistry.dataLoaded = false;
                    showNoConnectionLayout();
                }
            } catch (Exception e) {
                showNoConnectionLayout();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // This check also ends in downloadImages. At this point the queue still holds whatever
            // the previous parse left, or nothing on first start.
            requestStoragePermission();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * Must run after setContentView, otherwise findViewById finds none of these views. The grid
     * shows three apps per row.
     */
    public void findViews() {
        ImageView splashlogo = findViewById(R.id.iv_half_logo);
        startButton = findViewById(R.id.start);
        LinearLayout ll_adview = findViewById(R.id.ll_adview);
        adDataLayout = findViewById(R.id.ll_ad_data);
        adsRecyclerView = findViewById(R.id.rv_load_ads);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        TextView startBtn_NoCon = findViewById(R.id.tv_retry_start);
        progressBar = findViewById(R.id.progressBar);
        adsRecyclerView.setLayoutManager(new GridLayoutManager(activityContext, 3));
    }

    /**
     * Returns false for an empty string, for null (equals throws and the outer catch returns
     * false), and for any JSON error. JSON errors are printed and then fall through to the final
     * return false. Returns true both when status is "1" and every section parses, and when status
     * is anything else.
     */
    public boolean parseAdData(String jsonData) {
        try {
            if (!jsonData.equals("")) {


                // All lists are cleared before parsing. If a later section fails, the lists keep
                // only what was added before the error. PointRegistry.moreApps is not cleared
                // here.
                allApps.clear();
                downloadQueue.clear();
                PointRegistry.apps.clear();
                PointRegistry.homeCategories.clear();
                PointRegistry.appCenterCategories.clear();

                try {

                    JSONObject objAdData = new JSONObject(jsonData);

                    // getString coerces a numeric status, so both 1 and "1" match.
                    if (objAdData.getString("status").equals("1")) {
                        JSONArray appsArray = objAdData.getJSONArray("data");
                        for (int counter = 0; counter < appsArray.length(); counter++) {
                            JSONObject jsonObject = appsArray.getJSONObject(counter);
                            // Entries whose package_name equals this app's own package are
                            // skipped, so the app never lists itself. Each kept item goes into
                            // allApps, downloadQueue and PointRegistry.apps.
                            if (!getApplicationContext().getPackageName().equals(jsonObject.getString("package_name"))) {
                                AppItem item = new AppItem();
                                item.appLink = jsonObject.getString("app_link");
                                item.thumbImage = jsonObject.getString("thumb_image");
                                item.fullThumbImage = jsonObject.getString("full_thumb_image");
                                item.packageName = jsonObject.getString("package_name");
                                item.name = jsonObject.getString("name");
                                allApps.add(item);
                                downloadQueue.add(item);
                                PointRegistry.apps.add(item);
                            }
                        }
                        // getJSONArray throws if "app_center" is missing. The method then returns
                        // false even though PointRegistry.apps is already filled.
                        JSONArray appCenter = objAdData.getJSONArray("app_center");
                        for (int counter = 0; counter < appCenter.length(); counter++) {
                            JSONObject jsonObject = appCenter.getJSONObject(counter);
                            // Each category copies id, name and is_active as strings. Its
                            // sub_category array becomes AppEntry objects in server order;
                            // position is stored as text and not used for sorting.
                            Category category = new Category();
                            category.id = jsonObject.getString("id");
                            category.name = jsonObject.getString("name");
                            category.isActive = jsonObject.getString("is_active");
                            List<AppEntry> subCategories = new ArrayList<>();
                            JSONArray subCategoryArray = jsonObject.getJSONArray("sub_category");
                            for (int j = 0; j < subCategoryArray.length(); j++) {
                                JSONObject jsonObjectSubCategory = subCategoryArray.getJSONObject(j);
                                AppEntry appEntry = new AppEntry();
                                appEntry.id = jsonObjectSubCategory.getString("id");
                                appEntry.appId = jsonObjectSubCategory.getString("app_id");
                                appEntry.position = jsonObjectSubCategory.getString("position");
                                appEntry.name = jsonObjectSubCategory.getString("name");
                                appEntry.icon = jsonObjectSubCategory.getString("icon");
                                appEntry.star = jsonObjectSubCategory.getString("star");
                                appEntry.installedRange = jsonObjectSubCategory.getString("installed_range");
                                appEntry.appLink = jsonObjectSubCategory.getString("app_link");
                                appEntry.banner = jsonObjectSubCategory.getString("banner");
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("banner"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("icon"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("name"));
                                subCategories.add(appEntry);
                            }
                            category.subCategories = subCategories;
                            PointRegistry.appCenterCategories.add(category);
                        }

                        // Parsed exactly like app_center, but into PointRegistry.homeCategories.
                        JSONArray arrHome = objAdData.getJSONArray("home");
                        for (int counter = 0; counter < arrHome.length(); counter++) {
                            JSONObject jsonObject = arrHome.getJSONObject(counter);
                            Category category = new Category();
                            category.id = jsonObject.getString("id");
                            category.name = jsonObject.getString("name");
                            category.isActive = jsonObject.getString("is_active");
                            List<AppEntry> subCategories = new ArrayList<>();
                            JSONArray subCategoryArray = jsonObject.getJSONArray("sub_category");
                            for (int j = 0; j < subCategoryArray.length(); j++) {
                                JSONObject jsonObjectSubCategory = subCategoryArray.getJSONObject(j);
                                AppEntry appEntry = new AppEntry();
                                appEntry.id = jsonObjectSubCategory.getString("id");
                                appEntry.appId = jsonObjectSubCategory.getString("app_id");
                                appEntry.position = jsonObjectSubCategory.getString("position");
                                appEntry.name = jsonObjectSubCategory.getString("name");
                                appEntry.icon = jsonObjectSubCategory.getString("icon");
                                appEntry.star = jsonObjectSubCategory.getString("star");
                                appEntry.installedRange = jsonObjectSubCategory.getString("installed_range");
                                appEntry.appLink = jsonObjectSubCategory.getString("app_link");
                                appEntry.banner = jsonObjectSubCategory.getString("banner");
                                subCategories.add(appEntry);
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("banner"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("icon"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("name"));
                            }
                            category.subCategories = subCategories;
                            PointRegistry.homeCategories.add(category);
                        }

                        JSONArray more_apps = objAdData.getJSONArray("more_apps");
                        // Only the first element's sub_category list is used. If the array is
                        // empty, moreApps keeps its previous contents.
                        if (more_apps.length() > 0) {
                            JSONObject home = more_apps.getJSONObject(0);
                            List<AppEntry> subCategories = new ArrayList<>();
                            JSONArray subCategoryArray = home.getJSONArray("sub_category");
                            for (int j = 0; j < subCategoryArray.length(); j++) {
                                JSONObject jsonObjectSubCategory = subCategoryArray.getJSONObject(j);
                                AppEntry appEntry = new AppEntry();
                                appEntry.id = jsonObjectSubCategory.getString("id");
                                appEntry.appId = jsonObjectSubCategory.getString("app_id");
                                appEntry.position = jsonObjectSubCategory.getString("position");
                                appEntry.name = jsonObjectSubCategory.getString("name");
                                appEntry.icon = jsonObjectSubCategory.getString("icon");
                                appEntry.star = jsonObjectSubCategory.getString("star");
                                appEntry.installedRange = jsonObjectSubCategory.getString("installed_range");
                                appEntry.appLink = jsonObjectSubCategory.getString("app_link");
                                appEntry.banner = jsonObjectSubCategory.getString("banner");
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("banner"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("icon"));
                                Log.i("BAnner", "onPostExecute: " + jsonObjectSubCategory.getString("name"));
                                subCategories.add(appEntry);
                            }
                            // Cleared only after the whole list has been built, so a parse error
                            // inside the loop leaves the previous moreApps unchanged.
                            PointRegistry.moreApps.clear();
                            PointRegistry.moreApps.addAll(subCategories);
                        }

                        // A missing native_add object or key throws at this point. The method then
                        // returns false, with the app and category lists already filled.
                        JSONObject nativeadd = objAdData.getJSONObject("native_add");
                        Log.e("TAG", "arr_nativ_add-----" + nativeadd.toString());

                        PointRegistry.nativeAdImage = nativeadd.getString("image");
                        PointRegistry.nativeAdLink = nativeadd.getString("playstore_link");
                        Log.e("TAG", "Image " + PointRegistry.nativeAdImage + " ---0--- " + PointRegistry.nativeAdLink);

                        // Set only after every section has parsed, so true here means the whole
                        // reply was read.
                        PointRegistry.dataLoaded = true;

                        return true;
                    } else {
                        // The lists were already cleared above, so a non-"1" status leaves them
                        // empty while still returning true.
                        PointRegistry.dataLoaded = false;
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Dexter checks WRITE_EXTERNAL_STORAGE and asks for it if needed. onPermissionsChecked ignores
     * the report, so downloadImages runs whether the permission was granted or denied.
     */
    public void requestStoragePermission() {
        Dexter.withActivity((Activity) activityContext)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        downloadImages();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission dialog appear again
                        // after a previous denial.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @SuppressLint("WrongConstant")
    public void showAdLayout()
    {
        adDataLayout.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
    }
    @SuppressLint("WrongConstant")
    public void showNoConnectionLayout()
    {
        progressBar.setVisibility(View.GONE);
        adDataLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.VISIBLE);

    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * hence the ConnectivityHelper check first.
     */
    public void onPause()
    {
        super.onPause();
        if (ConnectivityHelper.getInstance(activityContext).isRegistered(connectivityReceiver)) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    /** Waiting for a connection, as after the retry tap opens the Wi-Fi settings, listens again. */
    public void onResume()
    {
        super.onResume();
        // The check also runs right after onCreate. If onCreate already registered the receiver
        // while offline, this step is skipped, so the receiver is not registered twice.
        if (noConnectionLayout.getVisibility() == View.VISIBLE && !ConnectivityHelper.getInstance(activityContext).isRegistered(connectivityReceiver)) {
            registerReceiver(connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }
}
