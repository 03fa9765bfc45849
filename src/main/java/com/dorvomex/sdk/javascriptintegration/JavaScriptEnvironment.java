/*
 * Hosts a WebView that loads the SDK script from the configured URL and bridges it with native
 * code in both directions. Native code sends script strings through executeJavaScriptString, and
 * each one is posted to the main thread. The page calls back through the object exposed as
 * `android`: ready, javaValue lookups, callback dispatch and native method calls, the last two
 * forwarded to JavaScriptProxyObject on the main thread. The ready flag, the pending listener list
 * and the javaValues map are shared between these paths, and close detaches proxy objects and
 * destroys the view.
 */
package com.dorvomex.sdk.javascriptintegration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dorvomex.sdk.configuration.Configuration;
import com.dorvomex.sdk.configuration.Logger;
import com.dorvomex.sdk.utility.StringUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaScriptEnvironment {
    static final boolean reduceStringUsage = true;

    /**
     * Main-thread handler. All WebView setup, script evaluation and teardown are posted here,
     * because a WebView must be used on its UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    static final String DORVOMEX = "dorvomex";
    /**
     * Set to null by close, so any script still queued after that is skipped.
     */
    WebView webView;
    /**
     * Becomes true only when the page calls ready. Listeners registered before that are held in
     * onReadyListeners.
     */
    private boolean ready = false;
    private final ArrayList<OnReadyListener> onReadyListeners = new ArrayList<>();
    /**
     * Read when the posted setup runs. It picks the cache mode and decides whether the SDK URL
     * gets a random query parameter.
     */
    boolean cache = false;
    final Context context;
    /**
     * Strings posted from Java, keyed by generated names that the page reads through javaValue and
     * removes through deleteJavaValue.
     */
    Map<String, String> javaValues = new HashMap<>();
    private String name;

    /**
     * The WebView is created at once on the calling thread, but its settings and the page load
     * wait for the main looper.
     */
    JavaScriptEnvironment(final Context context, String name) {
        this.name = name;
        this.context = context;
        initializeWebView(context);
    }

    public void setName(String name) {
        this.name = name;
    }

    public WebView getWebView() {
        return webView;
    }

    private void initializeWebView(final Context context) {
        webView = new WebView(context);
        HANDLER.post(new Runnable() {
            @Override
            @SuppressLint("SetJavaScriptEnabled")
            public void run() {
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setGeolocationEnabled(true);
                webSettings.setAllowFileAccess(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    webSettings.setAllowUniversalAccessFromFileURLs(true);
                }
                webSettings.setAllowContentAccess(true);
                webSettings.setMinimumFontSize(1);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setSupportMultipleWindows(false);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setBuiltInZoomControls(false);
                webSettings.setDisplayZoomControls(false);

                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                webSettings.setSupportZoom(false);

                webView.setScrollContainer(false);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setHorizontalScrollbarOverlay(false);
                webView.setVerticalScrollBarEnabled(false);
                webView.setVerticalScrollbarOverlay(false);

                webView.setInitialScale(100);

                addJellyBeanSettings(webSettings);
                addKitKatSettings(context);

                webSettings.setCacheMode(cache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_NO_CACHE);

                webView.setWebChromeClient(new WebChromeClient() {


                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        // Matches console lines of the form "time LEVEL - text". For example,
                        // "12:34:56 INFO - hello" gives level INFO and log "hello". ERROR and any
                        // other matched level fall to Logger.error.
                        Pattern p = Pattern.compile("^([0-9:]+) (DEBUG|INFO|WARNING|ERROR) +- (.*)$");
                        String message = consoleMessage.message();
                        Matcher m = p.matcher(message);
                        if (m.find()) {
                            String level = m.group(2);
                            String log = m.group(3);

                            if (level.equalsIgnoreCase("DEBUG")) {
                                Logger.debug(getName(), log);
                            } else if (level.equalsIgnoreCase("INFO")) {
                                Logger.info(getName(), log);
                            } else if (level.equalsIgnoreCase("WARNING")) {
                                Logger.warning(getName(), log);
                            } else {
                                Logger.error(getName(), log);
                            }
                        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
                            Logger.debug(getName(), consoleMessage.message());
                        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.LOG) {
                            Logger.debug(getName(), consoleMessage.message());
                        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.TIP) {
                            Logger.debug(getName(), consoleMessage.message());
                        } else if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING) {
                            Logger.warning(getName(), consoleMessage.message());
                        } else {
                            Logger.error(getName(), consoleMessage.message() + " " + consoleMessage.sourceId() + ": " + consoleMessage.lineNumber());
                        }

                        // Returning true marks the message as handled.
                        return true;
                    }
                });
                // Registers this instance under the name `android`. Only methods annotated with
                // @JavascriptInterface can be called from the page.
                webView.addJavascriptInterface(JavaScriptEnvironment.this, "android");

                // Without caching, a random query parameter forces a fresh load
                String sdkUrl = cache ? Configuration.shared.getSdkUrl() : String.format("%s?s=%s", Configuration.shared.getSdkUrl(), UUID.randomUUID());
                webView.loadUrl(sdkUrl);
            }
        });
    }

    final void addJellyBeanSettings(WebSettings webSettings) {
        // Greater than 16 means API 17 and up.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
    }

    final void addKitKatSettings(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of web contents is turned on only when the host app is built as
            // debuggable.
            if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * The key is "javaValue_" followed by a random UUID with its dashes turned into underscores,
     * so it is a valid JavaScript identifier. The entry stays in the map until the page calls
     * deleteJavaValue with that key.
     */
    public String postJavaValue(String value) {
        String name = "javaValue_" + UUID.randomUUID().toString().replace("-", "_");
        javaValues.put(name, value);
        return name;
    }

    @JavascriptInterface
    public void deleteJavaValue(String key) {
        javaValues.remove(key);
    }

    @JavascriptInterface
    public String javaValue(String key) {
        return javaValues.get(key);
    }

    /**
     * Builds a log line for the script: it is cut to 1000 characters by ellipse and its runs of
     * whitespace are collapsed to single spaces.
     */
    public void executeJavaScriptString(String javaScript) {
        new Date();
        String message = StringUtilities.ellipse(javaScript, 1000);
        // For callForNativeApp calls, the second comma-separated piece is put in front of the
        // message. For "dorvomex.android.callForNativeApp(a,b)" that piece is "b)". A script with
        // this prefix must therefore contain a comma.
        if (javaScript.startsWith("dorvomex.android.callForNativeApp")) {
            message = javaScript.split(",")[1] + ": " + message;
        }

        String callingMessage = "calling: " + message.trim().replaceAll("\\s+", " ");
        executeJavaScriptString(javaScript, callingMessage);
    }

    private void executeJavaScriptString(final String fullJavaScript, final String message) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the runnable rather than before posting, because close may null
                // the view while this task waits in the queue.
                if (webView != null)
                {
                    // From KitKat on, evaluateJavascript is used and its result is ignored. Older
                    // versions load the script as a javascript: URL instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        webView.evaluateJavascript(fullJavaScript, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {

                            }
                        });
                    } else {
                        webView.loadUrl("javascript:" + fullJavaScript);
                    }
                }
            }
        });
    }

    private void setLogLevel(long logLevel) {
        // Formats the long log level with %d into a call on the page's log object.
        executeJavaScriptString(String.format("dorvomex.log.setNativeLogLevel(%d)", logLevel));
    }

    public interface OnReadyListener {
        void onReady();
    }

    /**
     * If the page is already ready, the listener runs immediately on the caller's thread.
     * Otherwise it is queued until ready is called.
     */
    public void registerOnReadyListener(OnReadyListener onReadyListener) {
        if (ready) {
            onReadyListener.onReady();
        } else {
            onReadyListeners.add(onReadyListener);
        }
    }

    @JavascriptInterface
    public void ready() {
        // Bridge calls arrive off the main thread. This flag is set before the listeners are
        // scheduled, so a listener registered afterwards runs directly.
        ready = true;
        setLogLevel(Logger.shared.getLogLevel());
        for (final OnReadyListener onReadyListener : onReadyListeners) {
            // Each queued listener is posted to the main thread with a 100 ms delay.
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onReadyListener.onReady();
                }
            }, 100);
        }
    }

    @JavascriptInterface
    public String configurationParameters() {
        // Gives the page the shared configuration as a JSON string built by Gson.
        return new Gson().toJson(Configuration.shared);
    }

    @JavascriptInterface
    public void dispatchCallback(final String objectUuid, final String callbackUuid, final String... args) {
        // Hands the callback off to the main thread with the object UUID, the callback UUID and
        // the raw string arguments.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                JavaScriptProxyObject.dispatchCallback(objectUuid, callbackUuid, args);
            }
        });
    }

    @JavascriptInterface
    public void callFunction(String functionName, String args) {
        Logger.error("JavaScript called dorvomex.android.callFunction");
    }

    @JavascriptInterface
    public void callMethodOnNativeObject(final String uuid, final String methodName, final String pendingResultUuid, final String json) {
        // Forwards the call to the main thread. The pending-result UUID lets the proxy object
        // match its reply to the waiting request.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                JavaScriptProxyObject.callMethodOnNativeObject(uuid, methodName, pendingResultUuid, json);
            }
        });
    }

    public String getName() {
        return name;
    }

    void debug(String log) {
        Logger.debug(getName(), log);
    }

    void info(String log) {
        Logger.info(getName(), log);
    }

    void warning(String log) {
        Logger.warning(getName(), log);
    }

    void error(String log) {
        Logger.error(getName(), log);
    }

    void close() {
        // Proxy objects are removed first. The field is then cleared at once, so later scripts are
        // skipped, and the WebView itself is destroyed on the main thread.
        JavaScriptProxyObject.removeAll(this);
        if (webView != null) {
            final WebView finalWebView = webView;
            webView = null;
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    finalWebView.destroy();
                }
            });
        }
    }

    /**
     * A value paired with a generated name of the same form postJavaValue uses. Its toString is
     * exposed to the page and returns the raw value.
     */
    public static class JavaValue {
        public String name;
        public String value;

        public JavaValue(String value) {
            name = "javaValue_" + UUID.randomUUID().toString().replace("-", "_");
            this.value = value;
        }

        @Override
        @JavascriptInterface
        public String toString() {
            return value;
        }
    }
}
