package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Terminal maps: the side menu row initialises the SDK, the list screen lists the airports and the
 * map screen opens one. Robolectric's WebView runs no JavaScript, so the stand-in page (assets
 * dorvomex/js-sdk/android-sdk.js) is played here: the scripts the SDK runs in each WebView are
 * answered through the SDK's JavaScript interface, as that page answers them, from the same
 * venues.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TerminalMapsTest.PageWebView.class)
public class TerminalMapsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new process for the app: the SDK's statics that an earlier test filled go.
        PageWebView.all.clear();
        for (String list : new String[]{"free", "inUse"}) {
            Field field = Class.forName("com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool$PoolForContext").getDeclaredField(list);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void sideMenuRowListsTheAirportsAndOpensTheMapOfOne() throws Exception {
        Activity home = AppRun.launch();

        home.findViewById(R.id.slidingmenu_item_terminal_maps).performClick();
        Activity list = open(shadowOf(home).getNextStartedActivity());
        String screen = AppRun.screenText(list);
        assertTrue(screen, screen.contains("Istanbul Airport\nAnkara Esenboga Airport\nIzmir Adnan Menderes Airport\n"));
        // the list's database went back to the pool: its WebView is gone
        assertTrue(pages("listAirportsForNativeApp").get(0).wasDestroyCalled());

        shadowOf((ListView) list.findViewById(R.id.listview_terminal_maps)).performItemClick(1);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("esb", next.getStringExtra("venueId"));
        Activity map = open(next);

        assertEquals("loadAirportMapAndMapViewForNativeApp esb", calls.get(calls.size() - 1));
        assertEquals("Ankara Esenboga Airport", ((TextView) map.getActionBar().getCustomView().findViewById(R.id.ab_header)).getText().toString());
        ViewGroup content = (ViewGroup) map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_content);
        assertTrue(content.isShown());
        assertTrue(content.getChildAt(0) instanceof WebView);
        assertFalse(((ActTHYTerminalMap) map).loadingDialog.isShowing());
        TextView floor = (TextView) map.findViewById(com.dorvomex.sdk.R.id.levelStatus);
        assertEquals("Ground floor - Arrivals", floor.getText().toString());

        map.findViewById(com.dorvomex.sdk.R.id.levelsFloatingButton).performClick();
        playPage();
        levelRow(map, "First floor").performClick();
        playPage();

        assertEquals("esb-first", shownFloor);
        assertEquals("First floor - Departures", floor.getText().toString());
    }

    @Test
    public void backClosesTheLevelSheetFirstThenLeavesTheMapAndFreesItsWebViews() throws Exception {
        Activity home = AppRun.launch();
        home.findViewById(R.id.slidingmenu_item_terminal_maps).performClick();
        Activity list = open(shadowOf(home).getNextStartedActivity());
        shadowOf((ListView) list.findViewById(R.id.listview_terminal_maps)).performItemClick(0);
        ActivityController<ActTHYTerminalMap> map = Robolectric.buildActivity(ActTHYTerminalMap.class, shadowOf(list).getNextStartedActivity()).setup().visible();
        playPage();
        // the map screen's own database and the venue's (the list's went back to the pool before)
        List<PageWebView> mapPages = pages("newInstanceForNativeApp(dorvomex.maps.AirportDatabase");
        mapPages.removeIf(PageWebView::wasDestroyCalled);
        assertEquals(2, mapPages.size());
        map.get().findViewById(com.dorvomex.sdk.R.id.levelsFloatingButton).performClick();
        playPage();

        map.get().onBackPressed();
        playPage();
        assertFalse(map.get().isFinishing());
        assertEquals(View.GONE, map.get().findViewById(com.dorvomex.sdk.R.id.ll_map_view_levels_overlay).getVisibility());

        map.get().onBackPressed();
        assertTrue(map.get().isFinishing());
        map.pause().stop().destroy();
        playPage();
        // both went back to the pool
        for (PageWebView page : mapPages) {
            assertTrue(page.wasDestroyCalled());
        }
    }

    /** The WebViews in which the SDK ran a script holding the text. */
    private static List<PageWebView> pages(String text) {
        List<PageWebView> pages = new ArrayList<>();
        for (PageWebView page : PageWebView.all) {
            if (page.scripts.toString().contains(text)) {
                pages.add(page);
            }
        }
        return pages;
    }

    private static View levelRow(Activity map, String name) {
        ViewGroup rows = (ViewGroup) map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_levels_overlay).findViewById(com.dorvomex.sdk.R.id.levelRecyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(com.dorvomex.sdk.R.id.titleTextView)).getText().toString().equals(name)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no level row " + name);
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
        playPage();
        return activity;
    }

    /** Records the scripts the SDK runs in each WebView, so that the page's part can answer them. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        static final List<PageWebView> all = new ArrayList<>();
        final List<String> scripts = new ArrayList<>();
        int answered;
        boolean ready;

        @Implementation
        protected void loadUrl(String url) {
            super.loadUrl(url);
            all.add(this);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            scripts.add(script);
        }
    }

    private static final Pattern CALLBACK = Pattern.compile("function\\(\\) \\{ android\\.dispatchCallback\\('([^']*)', '([^']*)', Array\\.prototype\\.slice\\.call\\(arguments\\)\\); \\}");
    private static final Pattern NEW_INSTANCE = Pattern.compile("^dorvomex\\.android\\.newInstanceForNativeApp\\(dorvomex\\.maps\\.(\\w+), '([^']*)', \\[(.*)\\]\\)$", Pattern.DOTALL);
    private static final Pattern CALL = Pattern.compile("^dorvomex\\.android\\.callForNativeApp\\('([^']*)', '([^']*)', \\[(.*)\\]\\)$", Pattern.DOTALL);

    /** What the page made for Java, by uuid: its listeners by event, and the floor a map shows. */
    private final Map<String, JsonObject> objects = new HashMap<>();
    /** The venue list and venue requests the page answered, and the floor it shows last. */
    private final List<String> calls = new ArrayList<>();
    private String shownFloor;

    /** Plays the stand-in page in every WebView the SDK loaded it in, until nothing is left to answer. */
    private void playPage() throws Exception {
        boolean more = true;
        while (more) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppRun.settle();
            more = false;
            for (PageWebView page : new ArrayList<>(PageWebView.all)) {
                JavaScriptEnvironment android = (JavaScriptEnvironment) page.getJavascriptInterface("android");
                if (page.wasDestroyCalled() || android == null) {
                    continue;
                }
                if (!page.ready) {
                    page.ready = true;
                    android.configurationParameters();
                    android.ready();
                    more = true;
                }
                while (page.answered < page.scripts.size()) {
                    answer(android, page.scripts.get(page.answered++));
                    more = true;
                }
            }
        }
    }

    private void answer(JavaScriptEnvironment android, String script) throws Exception {
        Matcher made = NEW_INSTANCE.matcher(script);
        Matcher call = CALL.matcher(script);
        if (made.matches()) {
            JsonObject object = new JsonObject();
            object.addProperty("kind", made.group(1));
            objects.put(made.group(2), object);
        } else if (call.matches()) {
            JsonArray args = JsonParser.parseString("[" + CALLBACK.matcher(call.group(3)).replaceAll("{\"callback\":[\"$1\",\"$2\"]}") + "]").getAsJsonArray();
            String method = call.group(2);
            JsonObject self = objects.get(call.group(1));
            if (method.equals("listAirportsForNativeApp")) {
                calls.add(method);
                JsonArray infos = new JsonArray();
                for (JsonElement venue : venues()) {
                    JsonObject info = new JsonObject();
                    for (String key : new String[]{"venueId", "name", "airportCode"}) {
                        info.add(key, venue.getAsJsonObject().get(key));
                    }
                    infos.add(info);
                }
                reply(android, args.get(1), infos);
            } else if (method.equals("loadAirportMapAndMapViewForNativeApp")) {
                calls.add(method + " " + args.get(0).getAsString());
                JsonObject venue = null;
                for (JsonElement each : venues()) {
                    if (each.getAsJsonObject().get("venueId").getAsString().equals(args.get(0).getAsString())) {
                        venue = each.getAsJsonObject();
                    }
                }
                if (venue == null) {
                    reply(android, args.get(4), new JsonPrimitive(-1), new JsonPrimitive("Unknown venue"));
                    return;
                }
                reply(android, args.get(4), new JsonPrimitive(100), JsonNull.INSTANCE);
                for (String stage : new String[]{"initial-load", "full-load"}) {
                    JsonObject airport = new JsonObject();
                    airport.addProperty("uuid", make("Airport"));
                    airport.add("id", venue.get("venueId"));
                    for (String key : new String[]{"name", "airportCode", "defaultBuildingId", "venueCenter", "venueRadius", "buildings"}) {
                        airport.add(key, venue.get(key));
                    }
                    airport.add("search", uuidOf(make("Search")));
                    airport.add("poiDatabase", uuidOf(make("POIDatabase")));
                    reply(android, args.get(3), airport, uuidOf(make("Map")), uuidOf(make("MapView")), JsonNull.INSTANCE, new JsonPrimitive(stage));
                }
            } else if (method.equals("setFloorId")) {
                JsonElement old = self.has("floorId") ? self.get("floorId") : JsonNull.INSTANCE;
                self.add("floorId", args.get(0));
                shownFloor = args.get(0).getAsString();
                if (self.has("floorId_changed")) {
                    reply(android, self.get("floorId_changed"), old, args.get(0));
                }
            } else if (method.equals("addListenerForNativeApp") && self != null) {
                self.add(args.get(0).getAsString(), args.get(1));
                String property = args.get(0).getAsString().replaceAll("_changed$", "");
                if (!property.equals(args.get(0).getAsString()) && self.has(property)) {
                    reply(android, args.get(1), JsonNull.INSTANCE, self.get(property));
                }
            }
        }
    }

    private String make(String kind) {
        String uuid = UUID.randomUUID().toString();
        JsonObject object = new JsonObject();
        object.addProperty("kind", kind);
        objects.put(uuid, object);
        return uuid;
    }

    private static JsonObject uuidOf(String uuid) {
        JsonObject object = new JsonObject();
        object.addProperty("uuid", uuid);
        return object;
    }

    private static void reply(JavaScriptEnvironment android, JsonElement callback, JsonElement... args) {
        String[] json = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            json[i] = args[i].toString();
        }
        JsonArray ids = callback.getAsJsonObject().getAsJsonArray("callback");
        android.dispatchCallback(ids.get(0).getAsString(), ids.get(1).getAsString(), json);
    }

    private static JsonArray venues() throws Exception {
        try (InputStreamReader reader = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("dorvomex/accounts/venues.json"), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("venues");
        }
    }
}
