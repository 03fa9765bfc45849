/*
 * Holds one process-wide network setup that requests reach through getInstance: a started Volley
 * RequestQueue backed by a disk cache and an OkHttp client, the URL map read from the Builder's
 * property file, the JSON converter and the retry settings. initialize must run before any
 * getInstance call, or getInstance throws IllegalStateException, and each initialize call builds a
 * fresh instance that replaces the stored one. MTSBaseRequest reads the base URL, converter and
 * retry values from here when it builds, encodes and parses requests.
 */
package com.lorberix.android.network.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.lorberix.android.network.converter.MTSConverter;
import com.lorberix.android.network.converter.MTSGsonConverter;
import com.lorberix.android.network.pinning.MTSCertPinner;
import com.lorberix.android.network.requests.MTSBaseRequest;
import com.lorberix.android.network.util.MTSNetworkLogger;
import com.lorberix.android.network.util.MTSUrlUtil;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class MTSNetworkStack {

    private static final String TAG = MTSNetworkStack.class.getSimpleName();

    /**
     * Set only by initialize and null until then, which getInstance reports as an error.
     */
    private static MTSNetworkStack instance;

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    /**
     * Key-to-URL entries from the primary property file; getBaseUrl and getUrl return null for a
     * key it lacks.
     */
    private Map<String, String> urlMap;

    private MTSConverter converter;

    /**
     * Key in urlMap whose value is the base URL; the Builder defaults it to "url".
     */
    private String baseUrlKey;

    /**
     * These three values are copied into each MTSBaseRequest's MTSNetworkRetryPolicy when that
     * request is constructed.
     */
    private int timeoutMs;

    private int maxRetries;

    private float backoffMultiplier;

    private MTSNetworkStack(Builder builder) {
        // Throws IllegalArgumentException when no primary property file was given, so
        // setUrlPropertyFile must be called before initialize.
        urlMap = readUrlsFromFile(builder.context, builder.urlPropertyFile);
        readUrlsFromFiles(builder.context, builder.urlPropertyFiles);
        baseUrlKey = builder.baseUrlKey;

        // Applies the Builder's tag to Volley's logger and its flag to the shared MTSNetworkLogger
        // switch that OkHttpStack and MTSBaseRequest check.
        VolleyLog.setTag(builder.logTag);
        MTSNetworkLogger.loggingEnabled = builder.loggingEnabled;

        timeoutMs = builder.timeoutMs;
        maxRetries = builder.maxRetries;
        backoffMultiplier = builder.backoffMultiplier;

        // The disk cache lives in a volley subfolder of the app cache directory, capped at
        // diskCacheSize bytes (5 * 1024 * 1024 = 5242880 by default).
        File cacheDir = new File(builder.context.getCacheDir(), "volley");

        OkHttpClient client;
        if (builder.httpClient == null)
            client = new OkHttpClient();
        else
            client = builder.httpClient;

        // The pinner's socket factory is applied only when a pinner was set and the factory it
        // supplies is non-null.
        if (builder.certPinner != null) {
            if (MTSCertPinner.getSocketFactory() != null)
                client.setSslSocketFactory(MTSCertPinner.getSocketFactory());
        }

        // Accepts every cookie and installs the manager both as the JVM-wide default and on the
        // OkHttp client, so cookies that responses set are sent with later requests.
        CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
        client.setCookieHandler(cookieManager);

        // Requests pass from Volley's cache to BasicNetwork, then OkHttpStack, then the OkHttp
        // client; start launches Volley's dispatcher threads so that added requests get processed.
        requestQueue = new RequestQueue(new DiskBasedCache(cacheDir, builder.diskCacheSize),
                new BasicNetwork(new OkHttpStack(client)));
        requestQueue.start();

        // Without an image cache no ImageLoader is made, and getImageLoader then throws.
        if (builder.imageCache != null)
            imageLoader = new ImageLoader(requestQueue, builder.imageCache);

        converter = builder.converter;

        // Falls back to Gson-based conversion when no converter was given.
        if (converter == null)
            converter = new MTSGsonConverter();
    }

    /**
     * @return Initialized instance of {@link MTSNetworkStack} for global usage
     */
    public static MTSNetworkStack getInstance() {
        if (instance == null)
            throw new IllegalStateException("=> MTSNetworkStack not initialized!");

        return instance;
    }

    public static void initialize(Builder builder) {
        instance = new MTSNetworkStack(builder);
    }

    /**
     * Copies every property of the named file into a new map; a null name is rejected instead of
     * yielding an empty map.
     */
    private static Map<String, String> readUrlsFromFile(Context context, String urlFileName) {

        if (urlFileName == null)
            throw new IllegalArgumentException("=>Url property file not specified! Please include a property file under assets folder and call readUrlsFrom() while initializing MTSNetworkStack");

        Properties properties = MTSUrlUtil.readProperties(context, urlFileName);
        Map<String, String> tempUrlMap = new HashMap<String, String>();

        for (String key : properties.stringPropertyNames()) {
            tempUrlMap.put(key, properties.getProperty(key));
        }

        return tempUrlMap;
    }

    /**
     * Merges the properties of each listed file into one map, later files overwriting earlier
     * keys; null input returns null.
     */
    private static Map<String, String> readUrlsFromFiles(Context context, String[] urlFileNames) {
        if (urlFileNames == null)
            return null;

        Properties properties;
        Map<String, String> tempUrlMap = new HashMap<String, String>();

        for (String urlFileName : urlFileNames) {
            properties = MTSUrlUtil.readProperties(context, urlFileName);

            for (String key : properties.stringPropertyNames()) {
                tempUrlMap.put(key, properties.getProperty(key));
            }
        }

        return tempUrlMap;
    }

    public final MTSConverter getConverter() {
        return converter;
    }

    public final String getBaseUrl() {
        return urlMap.get(baseUrlKey);
    }

    public final String getUrl(String key) {
        return urlMap.get(key);
    }

    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public final ImageLoader getImageLoader() {
        if (imageLoader == null)
            throw new IllegalStateException("=>Image Loader Not Initialized. Make sure that you set an image loader while initializing MTSNetworkStack");

        return imageLoader;
    }

    public final void add(MTSBaseRequest baseRequest) {
        if (requestQueue == null)
            throw new RuntimeException("=>Make sure that MTSVolleyStack is initialized");

        requestQueue.add(baseRequest);
    }

    /**
     * Cancels every queued or running request whose tag matches byTag.
     */
    public final void cancelAll(Object byTag) {
        if (requestQueue == null)
            throw new RuntimeException("=>Make sure that MTSVolleyStack is initialized");

        requestQueue.cancelAll(byTag);
    }

    public final int getTimeoutMs() {
        return timeoutMs;
    }

    public final int getMaxRetries() {
        return maxRetries;
    }

    public final float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    /**
     * Collects the settings for initialize; only the context and the URL property file have no
     * usable defaults.
     */
    public static class Builder {

        private Context context;

        private String baseUrlKey = "url";

        private String urlPropertyFile;

        // no setter fills these, so they stay null
        private String[] urlPropertyFiles;

        private OkHttpClient httpClient;

        private MTSCertPinner certPinner;

        private String logTag = TAG;

        private ImageLoader.ImageCache imageCache;

        private MTSConverter converter;

        private int diskCacheSize = 5 * 1024 * 1024;

        /**
         * With the defaults of 30000 ms, one retry and multiplier 1, the retry attempt waits 30000
         * + 30000 * 1 = 60000 ms.
         */
        private int timeoutMs = 30000;

        private int maxRetries = 1;

        private float backoffMultiplier = 1.0F;

        private boolean  loggingEnabled = false;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setConverter(MTSConverter converter) {
            this.converter = converter;
            return this;
        }

        public final Builder setImageCache(ImageLoader.ImageCache imageCache) {
            this.imageCache = imageCache;
            return this;
        }

        public final Builder setUrlPropertyFile(String urlPropertyFile) {
            this.urlPropertyFile = urlPropertyFile;
            return this;
        }

        public final Builder setLoggingEnabled(boolean enabled) {
            this.loggingEnabled = false;
            return this;
        }
    }

}
