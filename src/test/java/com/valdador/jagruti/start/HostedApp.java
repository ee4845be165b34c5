/*
 * Makes every Robolectric test start the app the way Android starts a fresh process. onCreate runs
 * a fixed sequence, and super.onCreate comes last. First, reflection nulls each static field
 * listed in SINGLETONS, and the Firebase and Glide registries are cleared. Then the backend starts
 * and an ANDROID_ID is written. Next, an https handler factory is installed once per JVM. Finally,
 * every provider the manifest declares is instantiated and attached. Any exception along the way
 * is rethrown as IllegalStateException, so a broken setup fails the test at its first line rather
 * than later.
 */
package com.valdador.jagruti.start;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.valdador.jagruti.App;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * App as Android starts it in a new process. Robolectric keeps one class loader for many tests,
 * so the process-wide singletons of a previous test (and the device's state in the Play services
 * stand-in) are dropped first, and the replacements of the
 * servers the app calls are started (stubs/backend); then the manifest's content
 * providers (Firebase, WorkManager and Facebook start-up) are created before Application.onCreate,
 * which Robolectric leaves out by default. Connections to Facebook's Graph API go through Android's
 * own HTTPS stack, as on a device: the JVM's refuses the GET requests the SDK opens in chunked mode.
 */
public class HostedApp extends App {

    /**
     * Each row is a fully qualified class name followed by one or more static field names of that
     * class, and onCreate sets every named field to null. The fields must be static, since
     * set(null, null) passes no instance. A renamed class or field throws ClassNotFoundException
     * or NoSuchFieldException, which stops the app start.
     */
    private static final String[][] SINGLETONS = {
            {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance", "sDelegatedInstance"},
            {"com.google.firebase.firestore.FirebaseFirestore", "instance"},
            {"com.google.firebase.auth.FirebaseAuth", "instance"},
            {"com.google.firebase.functions.FirebaseFunctions", "instance"},
            {"com.valdador.jagruti.utils.PlayerManager", "instance"},
            {"in.netcore.smartechfcm.n.PrefsStore", "instance"},
            {"in.netcore.smartechfcm.g.StoreDao", "instance"},
            {"in.netcore.smartechfcm.NetcoreEventManager", "instance"},
            {"in.netcore.smartechfcm.InAppManager", "instanceRef"},
            {"in.netcore.smartechfcm.carousel.CarouselBuilder", "instance"},
            {"in.netcore.smartechfcm.carousel.CarouselNotification", "instance"},
            {"com.valdador.jagruti.start.PlayServices", "location", "token"},
    };

    /**
     * Sends https URLs for the Graph API host to Android's handler and every other https URL back
     * to the JVM's default handler.
     */
    private static final class FacebookOnAndroidHttps extends URLStreamHandler {
        /** Its handler is the JVM's, for the other hosts. */
        private final URL jvm;
        private final URLStreamHandler android = new com.android.okhttp.HttpsHandler();

        FacebookOnAndroidHttps(URL jvm) {
            this.jvm = jvm;
        }

        private URL own(URL url) throws IOException {
            // new URL(context, spec) keeps the context's handler when both share a protocol.
            // Because jvm was built before the factory existed, other hosts get the JVM handler
            // rather than this class again, which would recurse without end.
            return url.getHost().equals(backend.FacebookGraph.HOST) ? new URL(null, url.toString(), android) : new URL(jvm, url.toString());
        }

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return own(url).openConnection();
        }

        @Override
        protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
            return own(url).openConnection(proxy);
        }
    }

    @Override
    public void onCreate() {
        try {
            for (String[] singleton : SINGLETONS) {
                for (int i = 1; i < singleton.length; i++) {
                    Field field = Class.forName(singleton[0]).getDeclaredField(singleton[i]);
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
            // Drops the FirebaseApp instances of the previous test, so the providers attached
            // below can initialize Firebase again.
            FirebaseApp.clearInstancesForTest();
            Glide.tearDown();
            // Started before the providers and super.onCreate, so anything they call during
            // start-up finds it running.
            backend.Backend.start();
            // A device always has an ANDROID_ID; Robolectric's settings start without one.
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            try {
                // Must be created before setURLStreamHandlerFactory, while "https" still resolves
                // to the JVM's handler. This URL is the one FacebookOnAndroidHttps later uses for
                // other hosts.
                URL jvm = new URL("https://jvm");
                // The factory can be set only once per JVM, and a second call throws an Error.
                // Returning null for any protocol other than https leaves those protocols to the
                // JVM's own handlers.
                URL.setURLStreamHandlerFactory(protocol -> protocol.equals("https") ? new FacebookOnAndroidHttps(jvm) : null);
            } catch (Error alreadySet) {
                // set by an earlier test of this JVM
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            // A manifest with no providers gives a null array, which is replaced by an empty one
            // so the loop simply does nothing.
            for (ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
                // newInstance needs a public no-argument constructor, and attachInfo also calls
                // the provider's onCreate, so each provider is initialized here in manifest order.
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // Runs last, so the app's own start-up sees the cleared singletons, the running backend
        // and the already-created providers.
        super.onCreate();
    }
}
