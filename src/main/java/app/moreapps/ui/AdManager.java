/*
 * Loads and shows ads from three sources behind one shared instance. initAds builds and starts
 * loading one interstitial of each kind. showInterstitial shows the first one that is ready, in an
 * order picked by MoreAppActivity.statusCode. loadBannerAd and loadNativeAd fill containers the
 * caller passes in: they try one source, and the first source's listener switches to the other.
 * The callback field is the state the interstitial paths share: showInterstitial stores it, and it
 * is fired and cleared either at once when nothing can be shown or from the listener of the ad
 * that was shown. Until initAds runs, adMobInterstitial is null and showInterstitial fires the
 * callback straight away.
 */
package app.moreapps.ui;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.util.AppUtils;

import c.h.b.a.a.j;
import c.h.b.a.a.k;
import c.h.b.a.f.a.b3;
import c.h.b.a.f.a.b9;
import c.h.b.a.f.a.d02;
import c.h.b.a.f.a.i22;
import c.h.b.a.f.a.jz1;
import c.h.b.a.f.a.k02;
import c.h.b.a.f.a.k3;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.ads.interstitial.InterstitialConfig;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdOpened;
import com.evnetra.photomotion.picturesmotion.movingpicture.R;
import com.evnetra.photomotion.picturesmotion.movingpicture.effect.editor.MoreApp.MoreAppActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaby;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdManager {


    /**
     * Counts initAds calls across all instances; initAds uses initCount % 5 to pick which of five
     * placement and unit id pairs the new interstitials get.
     */
    public static int initCount = 0;

    /**
     * Set by getInstance on first use; objects made with new AdManager() are separate and share
     * neither the callback nor the ad fields.
     */
    public static AdManager instance;
    /**
     * Pending completion for the current showInterstitial call. Every path that fires it sets it
     * back to null, so one callback runs at most once, and a later showInterstitial call replaces
     * any callback still pending.
     */
    public AdCallback callback;
    /**
     * Tag for the native ad listener logs in loadNativeAd.
     */
    public String logTag = "facebooktag";


    /**
     * Assigned by initAds together with facebookInterstitial and appnextInterstitial, so
     * showInterstitial treats a non-null value here as proof that all three exist.
     */
    public c.h.b.a.a.g adMobInterstitial;
    public InterstitialAd facebookInterstitial;
    public Interstitial appnextInterstitial;


    // admob ads = adMobInterstitial
    // facebook ads = facebookInterstitial
    // apnext ads = appnextInterstitial


    public void showInterstitial(AdCallback adCallback) {
        // Stored before any branch, because the listeners set in initAds read this field when the
        // shown ad ends.
        callback = adCallback;
        getInstance();
        // With statusCode 0 the order is adMobInterstitial, then facebookInterstitial, then
        // appnextInterstitial; any other value puts facebookInterstitial first and
        // adMobInterstitial second. For example, with statusCode 1 and the first two both ready,
        // facebookInterstitial is shown.
        if (MoreAppActivity.statusCode == 0) {


            if (adMobInterstitial != null) {

                // a.c() runs only when a.b() returns true; otherwise control falls through to the
                // next source.
                if (adMobInterstitial.a.b()) {


                    adMobInterstitial.a.c();

                } else if (facebookInterstitial.isAdLoaded()) {

                    facebookInterstitial.show();
                } else {

                    if (appnextInterstitial.isAdLoaded()) {
                        appnextInterstitial.showAd();
                    } else {

                        // Nothing could be shown, so the caller is released here instead of by an
                        // ad listener.
                        if (callback != null) {
                            callback.onComplete();
                            callback = null;
                        }

                    }
                }


            } else {
                // initAds has not run yet, so the callback fires at once.
                if (callback != null) {
                    callback.onComplete();
                    callback = null;
                }
            }
        } else
            {
                if (adMobInterstitial != null) {
                    if (facebookInterstitial.isAdLoaded()) {
                        facebookInterstitial.show();
                    } else if (adMobInterstitial.a.b()) {
                        adMobInterstitial.a.c();
                    } else {
                        if (appnextInterstitial.isAdLoaded()) {
                            appnextInterstitial.showAd();
                        } else {

                            if (callback != null) {
                                callback.onComplete();
                                callback = null;
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onComplete();
                        callback = null;
                    }
                }
            }
    }

    /**
     * Each call builds new interstitials that replace the old ones and starts loading all three.
     * The listeners set here reload their ad and fire the pending callback when it ends.
     */
    public void initAds(Activity activity) {

        // admob, facebook , apnext ads initialize

        String admobAppId = MoreAppActivity.admobAppId;
        i22.a().a(activity, admobAppId, null);
        // These setup calls run on every initAds call, before the ad objects below are built.
        AudienceNetworkAds.initialize(activity);
        Appnext.init(activity);


        // Both ids stay empty strings unless a branch below matches.
        String facebookPlacementId = "";
        String admobUnitId = "";
        // Worked example: the first call (initCount 0) takes facebookPlacementOne and
        // admobBannerUnitId, the second takes the Two and Interstitial fields, and the sixth
        // (initCount 5) wraps back to the first pair. If initCount ever wraps to a negative value,
        // % 5 is negative, no branch matches and both ids stay empty.
        if (initCount % 5 == 0) {
            facebookPlacementId = MoreAppActivity.facebookPlacementOne;
            admobUnitId = MoreAppActivity.admobBannerUnitId;
        } else if (initCount % 5 == 1) {
            facebookPlacementId = MoreAppActivity.facebookPlacementTwo;
            admobUnitId = MoreAppActivity.admobInterstitialUnitId;
        } else if (initCount % 5 == 2) {
            facebookPlacementId = MoreAppActivity.facebookPlacementThree;
            admobUnitId = MoreAppActivity.admobRewardedUnitId;
        } else if (initCount % 5 == 3) {
            facebookPlacementId = MoreAppActivity.facebookPlacementFour;
            admobUnitId = MoreAppActivity.admobNativeUnitId;
        } else if (initCount % 5 == 4) {
            facebookPlacementId = MoreAppActivity.facebookPlacementFive;
            admobUnitId = MoreAppActivity.admobOpenUnitId;
        }
        // Incremented after the choice, so the value read above is the number of earlier calls.
        initCount++;


        // Admob Ads

        adMobInterstitial = new c.h.b.a.a.g(activity);
        adMobInterstitial.a(admobUnitId);
        // The listener's a() and a(int) methods repeat this same call, so the object gets a fresh
        // d_2 again after either event.
        adMobInterstitial.a(new c.h.b.a.a.d_2.a_2().a());
        adMobInterstitial.a(new c.h.b.a.a.b_2() {
            @Override
            public void a() {
                // After a(), the object gets another fresh d_2 before the pending callback fires
                // and is cleared; this is adMobInterstitial's way of releasing a showInterstitial
                // caller.
                adMobInterstitial.a(new c.h.b.a.a.d_2.a_2().a());
                if (callback != null) {
                    callback.onComplete();
                    callback = null;
                }
            }

            @Override
            public void a(int i) {
                // a(int) only logs the int under the tag Admobads and repeats the call; it never
                // fires the callback.
                Log.d("Admobads",String.valueOf(i));
                adMobInterstitial.a(new c.h.b.a.a.d_2.a_2().a());
            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }
        });


        // facebook ads
        facebookInterstitial = new InterstitialAd(activity, facebookPlacementId);
        // Loading starts here, and onError and onInterstitialDismissed each start another load;
        // only the dismiss path fires the callback.
        facebookInterstitial.loadAd();
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Retries at once; no callback is fired from this path.
                facebookInterstitial.loadAd();
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The reload comes before the callback, so the next showInterstitial may find an
                // ad ready.
                facebookInterstitial.loadAd();
                if (callback != null) {
                    callback.onComplete();
                    callback = null;
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

        });
        InterstitialConfig config = new InterstitialConfig();
        // backButtonCanClose lets the back button close the ad.
        config.backButtonCanClose = true;
        config.creativeType = "managed";
        config.orientation = "automatic";

        // An empty appKey is overwritten in the static MoreAppActivity.appKey itself with the
        // fixed string below, so later calls see the non-empty value.
        if (MoreAppActivity.appKey.isEmpty()) {
            MoreAppActivity.appKey ="YOUR_APPNEXT_PLACEMENT_ID";
        }

        appnextInterstitial = new Interstitial(activity, MoreAppActivity.appKey, config);

        appnextInterstitial.loadAd();

        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {


            }
        });
        // Called when ad clicked
        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Reloads before firing the callback, in the same order as the other two
                // listeners.
                appnextInterstitial.loadAd();
                if (callback != null) {
                    callback.onComplete();
                    callback = null;
                }

            }
        });

        // Called if error occurs when loading ad
        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });

    }

    /**
     * Finds each asset view by resource id and registers it on adView, then fills it from
     * unifiedAd. Every view except the media view is dereferenced without a null check, so the
     * layout must contain those ids.
     */
    public final void populateUnifiedAdView(c.h.b.a.a.n.g unifiedAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);


        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedAd.d());

        // These assets may be missing, so check each before displaying it.
        if (unifiedAd.b() == null) {
            // Missing text assets use INVISIBLE, so their space stays in the layout; the icon
            // below uses GONE and collapses.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedAd.b());
        }

        if (unifiedAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedAd.c());
        }

        // The cast requires unifiedAd to be a b3 at runtime, or a ClassCastException is thrown.
        // Its c_4 field decides whether the icon shows, and c_4.b_4 supplies the drawable.
        if (((b3) unifiedAd).c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ((b3) unifiedAd).c_4.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedAd.e());
        }

        if (unifiedAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedAd.g());
        }

        if (unifiedAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Hands the populated view to the native ad.
        adView.setNativeAd(unifiedAd);

        j videoController = unifiedAd.h();

        if (videoController.a()) {
            videoController.a(new j.a_2() {
                @Override
                public void a() {

                }
            });

        }
    }


    /**
     * Fills frameLayout with a UnifiedNativeAdView and external_ad_layout with a NativeAd layout.
     * One source is tried first, and the other is asked only from the first one's listener:
     * statusCode 0 starts with adLoader, any other value starts with nativeAd.
     */
    public void loadNativeAd(final Activity activity, final FrameLayout frameLayout, final NativeAdLayout external_ad_layout) {

        // In this branch nativeAd gets a listener but no load call of its own; its only load is in
        // adListener.a(int) further down.
        if (MoreAppActivity.statusCode == 0) {
            final NativeAd nativeAd = new NativeAd(activity, MoreAppActivity.facebookPlacementSeven);
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                    // nativeAd is never null here, so the check passes only when the callback is
                    // for this same instance.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container

                    inflateFacebookNativeAd(activity, nativeAd, external_ad_layout, R.layout.ad_unitmain);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(logTag, "Native ad impression logged!");
                }
            });


            // admob native ad

            String adUnitId = MoreAppActivity.admobSecondaryUnitId;
            Context context = activity;
            c.h.b.a.a.n.g.b_2 unifiedListener =
                    new c.h.b.a.a.n.g.b_2() {
                        @Override
                        public void a(c.h.b.a.a.n.g unifiedNativeAd) {
                            // Inflating with a null root drops the layout root's layout_
                            // attributes, and addView then gives it frameLayout's default
                            // parameters. removeAllViews first means each new ad replaces the
                            // previous one.
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead,null );
                            populateUnifiedAdView(unifiedNativeAd, adView );
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    };


            // Throws NullPointerException with this message when activity is null.
            Objects.requireNonNull(context, "context cannot be null");
            k02 builder = d02.j.b.a(context, adUnitId,
                    new b9());

            // Each builder step catches its own RemoteException and only logs it, so the later
            // steps still run.
            try {
                builder.a(new k3(unifiedListener));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to add google native ad listener", e);
            }


            k.a_2 videoOptionsBuilder = new k.a_2();
            videoOptionsBuilder.a = true;
            k videoOptions = new k(videoOptionsBuilder, null);

            c.h.b.a.a.n.b_2.a_2 nativeAdOptions = new c.h.b.a.a.n.b_2.a_2();
            nativeAdOptions.e = videoOptions;
            try {
                builder.a(new zzaby(nativeAdOptions.a()));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to specify native ad options", e);
            }

            c.h.b.a.a.b_2 adListener =
                    new c.h.b.a.a.b_2(
                    ) {
                        @Override
                        public void a(int i) {
                            // The only trigger for nativeAd.loadAd in this branch: it runs when
                            // adLoader's listener gets a(int).
                            nativeAd.loadAd();
                        }
                    };
            try {
                builder.a(new jz1(adListener));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to set AdListener.", e);
            }

            // Stays null if e0() throws; the load below is then skipped, and because adListener
            // never runs, nativeAd never loads either.
            c.h.b.a.a.c_2 adLoader = null;
            try {
                adLoader = new c.h.b.a.a.c_2(context, builder.e0());
            } catch (RemoteException e) {
                AppUtils.logError("Failed to build AdLoader.", e);
            }


            if (adLoader != null) {
                // This call is the only one that starts this branch's loads.
                adLoader.a(new c.h.b.a.a.d_2.a_2().a());
            }

        } else {


            // admob native ad

            String adUnitId = MoreAppActivity.admobSecondaryUnitId;
            Context context = activity;
            c.h.b.a.a.n.g.b_2 unifiedListener =
                    new c.h.b.a.a.n.g.b_2() {
                        @Override
                        public void a(c.h.b.a.a.n.g unifiedNativeAd) {
                            UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.layout_nativead,null );
                            populateUnifiedAdView(unifiedNativeAd, adView );
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);





                        }
                    };


            Objects.requireNonNull(context, "context cannot be null");
            k02 builder = d02.j.b.a(context, adUnitId,
                    new b9());

            try {
                builder.a(new k3(unifiedListener));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to add google native ad listener", e);
            }


            k.a_2 videoOptionsBuilder = new k.a_2();
            videoOptionsBuilder.a = true;
            k videoOptions = new k(videoOptionsBuilder, null);

            c.h.b.a.a.n.b_2.a_2 nativeAdOptions = new c.h.b.a.a.n.b_2.a_2();
            nativeAdOptions.e = videoOptions;
            try {
                builder.a(new zzaby(nativeAdOptions.a()));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to specify native ad options", e);
            }

            c.h.b.a.a.b_2 adListener =
                    new c.h.b.a.a.b_2(
                    ) {
                        // Empty here, because in this branch adLoader is the fallback rather than
                        // the first try.
                        @Override
                        public void a(int i) {
                        }
                    };
            try {
                builder.a(new jz1(adListener));
            } catch (RemoteException e) {
                AppUtils.logWarning("Failed to set AdListener.", e);
            }

            c.h.b.a.a.c_2 adLoader = null;
            try {
                adLoader = new c.h.b.a.a.c_2(context, builder.e0());
            } catch (RemoteException e) {
                AppUtils.logError("Failed to build AdLoader.", e);
            }
            // facebook native ad
          NativeAd  nativeAd = new NativeAd(activity, MoreAppActivity.facebookPlacementSeven);
            // An effectively final copy, so the anonymous listener can capture adLoader, which is
            // assigned twice above.
            c.h.b.a.a.c_2 finalAdLoader = adLoader;
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(logTag, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(logTag, "Native ad failed to load: " + adError.getErrorMessage());
                    // After nativeAd fails, adLoader is loaded if it was built; if e0() failed,
                    // the error is only logged and both containers stay as they were.
                    if (finalAdLoader != null) {
                        finalAdLoader.a(new c.h.b.a.a.d_2.a_2().a());
                    }

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d(logTag, "Native ad is loaded and ready to be displayed!");
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container

                    inflateFacebookNativeAd(activity, nativeAd, external_ad_layout, R.layout.ad_unitmain);

                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(logTag, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(logTag, "Native ad impression logged!");
                }
            });

            // The first load in this branch; adLoader loads only from onError above.
            nativeAd.loadAd();




        }
    }


    /**
     * Creates the shared AdManager on the first call and returns that same object afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();

        }

        return instance;
    }

    /**
     * adMobBanner's listener decides what bannerContainer shows: d() puts adMobBanner in, and
     * a(int) puts facebookBanner in and starts its load. Both clear the container first, so it
     * holds one banner at a time.
     */
    public void loadBannerAd(final Activity activity, final LinearLayout bannerContainer) {

        // Banner Admob
      final  com.google.android.gms.ads.AdView adMobBanner = new AdView(activity);
        adMobBanner.setAdSize(c.h.b.a.a.e.m);
        adMobBanner.setAdUnitId(MoreAppActivity.admobSplashUnitId);
        adMobBanner.a(new c.h.b.a.a.d_2.a_2().a());


        // Banner Facebook
        final com.facebook.ads.AdView facebookBanner = new com.facebook.ads.AdView(activity,
                MoreAppActivity.facebookPlacementSix, AdSize.BANNER_HEIGHT_50);
        adMobBanner.setAdListener(new c.h.b.a.a.b_2() {
            @Override
            public void a(int i) {
                bannerContainer.removeAllViews();
                // facebookBanner has no listener, so it is added right after loadAd without
                // waiting for any result.
                facebookBanner.loadAd();

                bannerContainer.addView(facebookBanner);

            }

            @Override
            public void d() {

                // Cleared first, so a facebookBanner added earlier by a(int) is replaced.
                bannerContainer.removeAllViews();

                bannerContainer.addView(adMobBanner);
            }
        });





    }

    /**
     * Inflates layoutId into external_ad_layout, fills its text views from nativeAd and registers
     * it for interaction. The layout root must be a LinearLayout and must contain every id looked
     * up below.
     */
    public final void inflateFacebookNativeAd(Activity activity, NativeAd nativeAd, NativeAdLayout external_ad_layout, int layoutId) {

        // Detaches nativeAd from any views registered earlier, before it is registered again at
        // the end.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflating with the parent but attachToRoot false applies the layout's own layout_
        // attributes; the explicit addView then attaches the view once.
        LinearLayout adView = (LinearLayout) inflater.inflate(layoutId, external_ad_layout, false);
        external_ad_layout.addView(adView);
        LinearLayout ad_choices_container = adView.findViewById(R.id.ad_choices_container);
        // AdOptionsView goes at index 0 of a cleared ad_choices_container, so only one such view
        // is there.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, external_ad_layout);
        ad_choices_container.removeAllViews();
        ad_choices_container.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // When nativeAd has no call to action, the button stays INVISIBLE and keeps its space; its
        // text is still set.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and call-to-action are passed as clickable; the icon and media view are
        // passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Fired once when an interstitial flow ends, either when a shown ad closes or when no ad was
     * ready.
     */
    public interface AdCallback {
        void onComplete();
    }




}
