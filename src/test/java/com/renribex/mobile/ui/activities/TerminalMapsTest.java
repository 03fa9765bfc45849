/*
 * Tests the terminal maps screens by answering, in Java, every bridge script the maps SDK sends to
 * its WebViews. PageWebView records each WebView that loads a page and each script evaluated in
 * it. playPage repeatedly idles the main looper, readies each live page through the SDK's
 * JavaScript interface and passes every script not yet answered to answer. answer parses each
 * script with the three patterns, stores the objects a script creates under their uuid and answers
 * method calls through reply. objects, calls, shownFloor and marked keep what the page did, so the
 * tests can assert on it. startBackend empties the SDK's static pools and the recorded WebViews
 * before each test.
 */
package com.renribex.mobile.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironment;
import com.dorvomex.sdk.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renribex.backend.BackendStandIn;
import com.renribex.mobile.AppRun;
import com.renribex.mobile.R;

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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Terminal maps: the side menu row initialises the SDK, the list screen lists the airports and the
 * map screen opens one, where places are searched, shown and routed to. Robolectric's WebView runs
 * no JavaScript, so the stand-in page (assets dorvomex/js-sdk/android-sdk.js) is played here: the
 * scripts the SDK runs in each WebView are answered through the SDK's JavaScript interface, as that
 * page answers them, from the same venues.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TerminalMapsTest.PageWebView.class, qualifiers = "w411dp-h891dp-xxhdpi")
public class TerminalMapsTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Each test is a new process for the app: the SDK's statics that an earlier test filled go.
        PageWebView.all.clear();
        for (String list : new String[]{"free", "inUse"}) {
            // Reflection reaches the SDK's private static pool lists, and field.get(null) works
            // only because they are static; if a field is renamed, every test fails here with
            // NoSuchFieldException.
            Field field = Class.forName("com.dorvomex.sdk.javascriptintegration.JavaScriptEnvironmentPool$PoolForContext").getDeclaredField(list);
            field.setAccessible(true);
            ((List<?>) field.get(null)).clear();
        }
        backend = AppRun.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void sideMenuRowListsTheAirportsAndOpensTheMapOfOne() throws Exception {
        Activity home = AppRun.launch();

        AppRun.tap(home.findViewById(R.id.slidingmenu_item_terminal_maps));
        // open builds whatever activity the intent names and plays the page, so the list already
        // has its airports before its text is read.
        Activity list = open(shadowOf(home).getNextStartedActivity());
        String screen = AppRun.screenText(list);
        // The expected order is the order in venues.json, because listAirportsForNativeApp builds
        // its reply in the file's order.
        assertTrue(screen, screen.contains("Istanbul Airport\nAnkara Esenboga Airport\nIzmir Adnan Menderes Airport\n"));
        // the list's database went back to the pool: its WebView is gone
        assertTrue(pages("listAirportsForNativeApp").get(0).wasDestroyCalled());

        // Row 1 is the second venue, and the intent must carry its venueId, esb.
        AppRun.tap(((ListView) list.findViewById(R.id.listview_terminal_maps)).getChildAt(1));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("esb", next.getStringExtra("venueId"));
        Activity map = open(next);

        // The last recorded call shows that the map screen asked the page for this venue.
        assertEquals("loadAirportMapAndMapViewForNativeApp esb", calls.get(calls.size() - 1));
        assertEquals("Ankara Esenboga Airport", ((TextView) map.getActionBar().getCustomView().findViewById(R.id.ab_header)).getText().toString());
        ViewGroup content = (ViewGroup) map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_content);
        assertTrue(content.isShown());
        assertTrue(content.getChildAt(0) instanceof WebView);
        // The loading dialog must be closed once the page has answered both load stages.
        assertFalse(((ActTHYTerminalMap) map).loadingDialog.isShowing());
        TextView floor = (TextView) map.findViewById(com.dorvomex.sdk.R.id.levelStatus);
        assertEquals("Ground floor - Arrivals", floor.getText().toString());
        assertNoExceptionLogged();

        AppRun.tap(map.findViewById(com.dorvomex.sdk.R.id.levelsFloatingButton));
        // playPage after each tap lets the scripts caused by that tap be answered before the next
        // view is looked up.
        playPage();
        AppRun.tap(row(map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_levels_overlay), com.dorvomex.sdk.R.id.levelRecyclerView, com.dorvomex.sdk.R.id.titleTextView, "First floor"));
        playPage();

        // setFloorId recorded the floor the SDK asked for, and the floorId_changed reply then
        // updated the label.
        assertEquals("esb-first", shownFloor);
        assertEquals("First floor - Departures", floor.getText().toString());
    }

    @Test
    public void aPlaceFoundFromTheSearchBarShowsItsSheetAndARouteToItFromAnotherPlace() throws Exception {
        // Row 1 opens the same esb venue as the first test.
        Activity map = openMap(1).get();
        EditText search = (EditText) map.findViewById(com.dorvomex.sdk.R.id.searchTextView);
        AppRun.tap(search);
        type(search, "lounge");
        // the name suggested, then the place nearby and among all places
        String results = AppRun.screenText(map);
        // startsWith allows more rows below the expected ones; the single match appears as a
        // suggestion, near the user and among all places.
        assertTrue(results, results.startsWith("lounge\nAnatolia Lounge\nNearby\nAnatolia Lounge\nTerminal\nOther locations\nAnatolia Lounge\nTerminal\n"));
        AppRun.tap(row(map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_search_overlay), com.dorvomex.sdk.R.id.searchResultsRecyclerView, com.dorvomex.sdk.R.id.titlepoi, "Anatolia Lounge"));
        playPage();

        // the place's sheet, its marker on the floor it is on
        assertEquals("esb-first", shownFloor);
        // Exactly one object received a non-null setMap, so a single marker is on the map.
        assertEquals(1, marked.size());
        assertEquals("Anatolia Lounge", text(map, com.dorvomex.sdk.R.id.poiName));
        assertEquals("First floor - Departures", text(map, com.dorvomex.sdk.R.id.poiLevel));
        // The arrow expands the sheet to show its extra buttons, and the first of them must be
        // directions.
        AppRun.tap(map.findViewById(com.dorvomex.sdk.R.id.poi_header_arrow_icon));
        playPage();
        TextView directions = (TextView) ((ViewGroup) map.findViewById(com.dorvomex.sdk.R.id.poi_content_extra_buttons_container)).getChildAt(0);
        assertEquals("DIRECTIONS", directions.getText().toString());
        AppRun.tap(directions);
        playPage();

        // directions to it from a place found by name
        assertEquals("Anatolia Lounge", text(map, com.dorvomex.sdk.R.id.endPointEditText));
        EditText start = (EditText) map.findViewById(com.dorvomex.sdk.R.id.startPointEditText);
        AppRun.tap(start);
        type(start, "coffee");
        // The first tap picks the suggested name, which starts a search; the second tap picks the
        // place among its results.
        AppRun.tap(row(map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_navigation_overlay), com.dorvomex.sdk.R.id.searchResultsRecyclerView, com.dorvomex.sdk.R.id.titleautocomplete, "Coffee Stop"));
        playPage();
        AppRun.tap(row(map.findViewById(com.dorvomex.sdk.R.id.ll_map_view_navigation_overlay), com.dorvomex.sdk.R.id.searchResultsRecyclerView, com.dorvomex.sdk.R.id.titlepoi, "Coffee Stop"));
        playPage();
        assertEquals("Coffee Stop", start.getText().toString());
        AppRun.tap(map.findViewById(com.dorvomex.sdk.R.id.showDirectionsButton));
        playPage();

        // from the ground floor up to the lounge's: one step a floor
        assertEquals("First floor", text(map, com.dorvomex.sdk.R.id.typeTextView));
        // route gives each step the straight-line distance divided by the number of steps, and
        // that figure divided by 80 as its time; the screen must show the total as under a minute.
        assertEquals("Route to Anatolia Lounge / < 1  min", text(map, com.dorvomex.sdk.R.id.totalEstimateTimeTextView));
        AppRun.tap(map.findViewById(com.dorvomex.sdk.R.id.summary_btn));
        String summary = AppRun.screenText(map);
        // Two steps for two floors, each shown as its own floor followed by where it leads: the
        // escalator step leads to the next floor, the end step to the lounge.
        assertTrue(summary, summary.contains("Ground floor\nFirst floor\nFirst floor\nAnatolia Lounge\n"));
        assertNoExceptionLogged();
    }

    @Test
    public void directionsFromTheMapShowTheStartAndEndFieldsAndTheButtonOnScreen() throws Exception {
        // Row 0 opens the first venue in venues.json.
        Activity map = openMap(0).get();
        AppRun.tap(map.findViewById(com.dorvomex.sdk.R.id.navigationFloatingButton));
        playPage();

        View screen = map.getWindow().getDecorView();
        for (int id : new int[]{com.dorvomex.sdk.R.id.startPointEditText, com.dorvomex.sdk.R.id.endPointEditText, com.dorvomex.sdk.R.id.showDirectionsButton}) {
            View view = map.findViewById(id);
            Rect onScreen = new Rect();
            // getGlobalVisibleRect returns false when the view is clipped away entirely; equal
            // heights mean no part of it is cut off, and a bottom within the decor view means it
            // ends above the lower edge of the screen.
            assertTrue(view.getGlobalVisibleRect(onScreen));
            // The screen size comes from the class's qualifiers, so this checks the layout on that
            // one phone size.
            assertTrue(onScreen.toString(), onScreen.height() == view.getHeight() && onScreen.bottom <= screen.getHeight());
            AppRun.tap(view);
        }
    }

    @Test
    public void backClosesTheLevelSheetFirstThenLeavesTheMapAndFreesItsWebViews() throws Exception {
        ActivityController<ActTHYTerminalMap> map = openMap(0);
        // the map screen's own database and the venue's (the list's went back to the pool before)
        List<PageWebView> mapPages = pages("newInstanceForNativeApp(dorvomex.maps.AirportDatabase");
        mapPages.removeIf(PageWebView::wasDestroyCalled);
        assertEquals(2, mapPages.size());
        AppRun.tap(map.get().findViewById(com.dorvomex.sdk.R.id.levelsFloatingButton));
        playPage();

        // With the level sheet open, back must only close the sheet and leave the activity
        // running.
        map.get().onBackPressed();
        playPage();
        assertFalse(map.get().isFinishing());
        assertEquals(View.GONE, map.get().findViewById(com.dorvomex.sdk.R.id.ll_map_view_levels_overlay).getVisibility());

        // Tapping the action bar icon, not back, is what finishes the screen here.
        AppRun.tap(map.get().getActionBar().getCustomView().findViewById(R.id.actionbar_icon));
        assertTrue(map.get().isFinishing());
        // Finishing does not tear the activity down under Robolectric, so the controller drives
        // pause, stop and destroy; playPage then answers any scripts that teardown sent.
        map.pause().stop().destroy();
        playPage();
        // both went back to the pool
        for (PageWebView page : mapPages) {
            assertTrue(page.wasDestroyCalled());
        }
    }

    /** Opens the map of the airport in the terminal maps list's row, from the side menu. */
    private ActivityController<ActTHYTerminalMap> openMap(int row) throws Exception {
        Activity home = AppRun.launch();
        AppRun.tap(home.findViewById(R.id.slidingmenu_item_terminal_maps));
        Activity list = open(shadowOf(home).getNextStartedActivity());
        AppRun.tap(((ListView) list.findViewById(R.id.listview_terminal_maps)).getChildAt(row));
        // Returns the controller instead of the activity, so a test can drive the later lifecycle
        // steps itself.
        ActivityController<ActTHYTerminalMap> map = Robolectric.buildActivity(ActTHYTerminalMap.class, shadowOf(list).getNextStartedActivity()).setup().visible();
        playPage();
        assertNoExceptionLogged();
        return map;
    }

    /** The SDK's event bus logs what its subscribers throw, such as a theme that can't be applied. */
    private static void assertNoExceptionLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Fails on any log entry with a throwable or with Exception in its message, printing
            // the message and stack trace; every entry logged so far in the test counts.
            assertFalse(item.msg + "\n" + Log.getStackTraceString(item.throwable), item.throwable != null || item.msg.contains("Exception"));
        }
    }

    /** Types the text, then waits as a person would for what searches it. */
    private void type(EditText field, String text) throws Exception {
        field.setText(text);
        // A second of main-looper time lets work the text change posted with a delay run; playPage
        // then answers the search scripts that work sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        playPage();
    }

    /** The text of the view with this id, which must be shown. */
    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Fails with the whole screen text as its message when the view is not shown, so no value
        // is read from a hidden view.
        assertTrue(AppRun.screenText(activity), view.isShown());
        return view.getText().toString();
    }

    /** The WebViews in which the SDK ran a script holding the text. */
    private static List<PageWebView> pages(String text) {
        List<PageWebView> pages = new ArrayList<>();
        for (PageWebView page : PageWebView.all) {
            // Matches against the joined text of all the page's scripts, so the text may be a
            // fragment of any script run in that WebView.
            if (page.scripts.toString().contains(text)) {
                pages.add(page);
            }
        }
        return pages;
    }

    /** The row of the list (with this id, in the screen part) whose view with the id shows the text. */
    private static View row(View part, int listId, int id, String text) {
        ViewGroup rows = (ViewGroup) part.findViewById(listId);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView view = (TextView) rows.getChildAt(i).findViewById(id);
            // Rows without a view of this id are skipped, and the first row whose text is exactly
            // equal wins.
            if (view != null && view.getText().toString().equals(text)) {
                return rows.getChildAt(i);
            }
        }
        // Only the list's current children are searched, so a row that is not laid out is not
        // found.
        throw new AssertionError("no row " + text);
    }

    private Activity open(Intent intent) throws Exception {
        // The class is taken from the intent, so any activity a screen starts can be opened this
        // way.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
        playPage();
        return activity;
    }

    /** Records the scripts the SDK runs in each WebView, so that the page's part can answer them. */
    @Implements(WebView.class)
    public static class PageWebView extends ShadowWebView {
        /**
         * Static, so every shadow adds to one list in load order; startBackend clears it so that
         * pages from an earlier test are never played.
         */
        static final List<PageWebView> all = new ArrayList<>();
        /**
         * Every script evaluated in this WebView, in the order it ran.
         */
        final List<String> scripts = new ArrayList<>();
        /**
         * How many scripts playPage has answered so far, which is also the index of the next one
         * to answer.
         */
        int answered;
        /**
         * Set once configurationParameters and ready have been called on this page's interface, so
         * they run only once per page.
         */
        boolean ready;

        @Implementation
        protected void loadUrl(String url) {
            // Only WebViews that load a URL are recorded, so one that is created but never loaded
            // is never played.
            super.loadUrl(url);
            all.add(this);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The script is only recorded here; answering it waits until the next playPage.
            super.evaluateJavascript(script, callback);
            scripts.add(script);
        }
    }

    /**
     * Matches the SDK's JavaScript wrapper around a Java callback and captures its two ids; answer
     * replaces each wrapper with an object holding those ids, so the argument list can be parsed
     * as JSON.
     */
    private static final Pattern CALLBACK = Pattern.compile("function\\(\\) \\{ android\\.dispatchCallback\\('([^']*)', '([^']*)', Array\\.prototype\\.slice\\.call\\(arguments\\)\\); \\}");
    /**
     * Captures the kind of the object, its uuid and the raw argument list; DOTALL lets the
     * arguments span several lines.
     */
    private static final Pattern NEW_INSTANCE = Pattern.compile("^dorvomex\\.android\\.newInstanceForNativeApp\\(dorvomex\\.maps\\.(\\w+), '([^']*)', \\[(.*)\\]\\)$", Pattern.DOTALL);
    /**
     * Captures the target uuid, the method name and the raw arguments of a call.
     */
    private static final Pattern CALL = Pattern.compile("^dorvomex\\.android\\.callForNativeApp\\('([^']*)', '([^']*)', \\[(.*)\\]\\)$", Pattern.DOTALL);

    /** What the page made for Java, by uuid: its listeners by event, and the floor a map shows. */
    private final Map<String, JsonObject> objects = new HashMap<>();
    /** The venue list and venue requests the page answered, and the floor it shows last. */
    private final List<String> calls = new ArrayList<>();
    private String shownFloor;
    /** The markers put on a map. */
    private final List<JsonObject> marked = new ArrayList<>();

    /** Plays the stand-in page in every WebView the SDK loaded it in, until nothing is left to answer. */
    private void playPage() throws Exception {
        // Each round idles 200 ms, settles, readies new pages and answers their new scripts;
        // replies can post work or cause further scripts, so rounds repeat until one of them finds
        // nothing to do.
        boolean more = true;
        while (more) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            AppRun.settle();
            more = false;
            // Iterates over a copy, because an answer can create a WebView whose loadUrl adds to
            // all during the loop.
            for (PageWebView page : new ArrayList<>(PageWebView.all)) {
                JavaScriptEnvironment android = (JavaScriptEnvironment) page.getJavascriptInterface("android");
                // Destroyed pages are skipped; a page without the android interface yet is skipped
                // too and tried again in a later round.
                if (page.wasDestroyCalled() || android == null) {
                    continue;
                }
                if (!page.ready) {
                    page.ready = true;
                    android.configurationParameters();
                    android.ready();
                    more = true;
                }
                // scripts.size() is read again on each pass, so scripts added by a reply on the
                // same page are answered within this round.
                while (page.answered < page.scripts.size()) {
                    answer(android, page.scripts.get(page.answered++));
                    more = true;
                }
            }
        }
    }

    /**
     * Answers one script; scripts that match neither pattern, and methods not handled below, get
     * no answer.
     */
    private void answer(JavaScriptEnvironment android, String script) throws Exception {
        Matcher made = NEW_INSTANCE.matcher(script);
        Matcher call = CALL.matcher(script);
        if (made.matches()) {
            JsonObject object = new JsonObject();
            object.addProperty("kind", made.group(1));
            // The raw arguments are wrapped in brackets so they parse as a single JSON array.
            object.add("args", JsonParser.parseString("[" + made.group(3) + "]"));
            objects.put(made.group(2), object);
        } else if (call.matches()) {
            // Each callback wrapper becomes an object with a callback array of its two ids, so the
            // whole list parses as JSON and reply can read the ids back.
            JsonArray args = JsonParser.parseString("[" + CALLBACK.matcher(call.group(3)).replaceAll("{\"callback\":[\"$1\",\"$2\"]}") + "]").getAsJsonArray();
            String method = call.group(2);
            // self is null for a uuid that is not in objects; only the addListenerForNativeApp
            // branch checks for that.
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
                // args.get(1) is the callback, and the infos keep the venues in the file's order
                // with just three keys each.
                reply(android, args.get(1), infos);
            } else if (method.equals("loadAirportMapAndMapViewForNativeApp")) {
                calls.add(method + " " + args.get(0).getAsString());
                JsonObject venue = null;
                for (JsonElement each : venues()) {
                    // The last venue with a matching id wins; if none matches, venue stays null.
                    if (each.getAsJsonObject().get("venueId").getAsString().equals(args.get(0).getAsString())) {
                        venue = each.getAsJsonObject();
                    }
                }
                if (venue == null) {
                    // An unknown id gets -1 and a message through the fifth argument, and nothing
                    // is loaded.
                    reply(android, args.get(4), new JsonPrimitive(-1), new JsonPrimitive("Unknown venue"));
                    return;
                }
                // A known venue first gets 100 with a null error through that same callback.
                reply(android, args.get(4), new JsonPrimitive(100), JsonNull.INSTANCE);
                // The load callback is answered twice, once per stage; each stage makes new
                // Airport, Search, POIDatabase, Map and MapView objects with fresh uuids tied to
                // the venue.
                for (String stage : new String[]{"initial-load", "full-load"}) {
                    JsonObject airport = new JsonObject();
                    airport.addProperty("uuid", make("Airport", venue));
                    airport.add("id", venue.get("venueId"));
                    for (String key : new String[]{"name", "airportCode", "defaultBuildingId", "venueCenter", "venueRadius", "buildings"}) {
                        airport.add(key, venue.get(key));
                    }
                    airport.add("search", uuidOf(make("Search", venue)));
                    airport.add("poiDatabase", uuidOf(make("POIDatabase", venue)));
                    reply(android, args.get(3), airport, uuidOf(make("Map", venue)), uuidOf(make("MapView", venue)), JsonNull.INSTANCE, new JsonPrimitive(stage));
                }
            } else if (method.equals("setFloorId")) {
                // The previous floor, or JSON null the first time, goes to a floorId_changed
                // listener together with the new floor.
                JsonElement old = self.has("floorId") ? self.get("floorId") : JsonNull.INSTANCE;
                self.add("floorId", args.get(0));
                shownFloor = args.get(0).getAsString();
                if (self.has("floorId_changed")) {
                    reply(android, self.get("floorId_changed"), old, args.get(0));
                }
            } else if (method.equals("autocompleteForNativeApp")) {
                JsonArray names = new JsonArray();
                for (JsonElement place : matching(self, args.get(0))) {
                    // Each name is sent only once, even when several places share it.
                    if (!names.contains(place.getAsJsonObject().get("name"))) {
                        names.add(place.getAsJsonObject().get("name"));
                    }
                }
                // Replies with the query first and the list of names second.
                reply(android, args.get(1), args.get(0), names);
            } else if (method.equals("searchForNativeApp")) {
                // Search replies put the results first and the query second, the reverse of the
                // autocomplete reply.
                reply(android, args.get(1), results(args.get(0), matching(self, args.get(0))), args.get(0));
            } else if (method.equals("proximitySearchWithTermsForNativeApp")) {
                // Arguments: 0 holds the terms, 1 the query, 2 and 3 the point's latitude and
                // longitude, and 4 the callback.
                LatLng point = new LatLng(args.get(2).getAsDouble(), args.get(3).getAsDouble());
                List<JsonElement> terms = new ArrayList<>();
                args.get(0).getAsJsonArray().forEach(terms::add);
                List<JsonElement> near = new ArrayList<>();
                matching(self, terms.toArray(new JsonElement[0])).forEach(near::add);
                // Sorted nearest first by distance from the point to each place's latLng; the list
                // sort is stable, so tied places keep venue order.
                near.sort(Comparator.comparing(place -> point.distance(latLng(place.getAsJsonObject().getAsJsonObject("position")))));
                JsonArray nearest = new JsonArray();
                near.forEach(nearest::add);
                reply(android, args.get(4), results(args.get(1), nearest), args.get(1));
            } else if (method.equals("loadPOIForNativeApp")) {
                for (JsonElement each : places(self.getAsJsonObject("venue"))) {
                    JsonObject place = each.getAsJsonObject();
                    // JSON equality compares poiId with the requested id, so a number and a string
                    // holding the same digits do not match.
                    if (place.get("poiId").equals(args.get(0))) {
                        JsonObject poi = place.deepCopy();
                        poi.add("id", poi.remove("poiId"));
                        // The icon name is the category in lower case plus .png, e.g. category
                        // Lounge gives lounge.png.
                        poi.addProperty("icon", place.get("category").getAsString().toLowerCase() + ".png");
                        poi.add("tags", new JsonArray());
                        reply(android, args.get(1), poi);
                    }
                }
            } else if (method.equals("getNavigationSummaryForNativeApp")) {
                // The second and third arguments are positions with floorId and latLng, and the
                // fourth is the callback.
                reply(android, args.get(3), route(self.getAsJsonObject("venue"), args.get(1).getAsJsonObject(), args.get(2).getAsJsonObject()));
            } else if (method.equals("setMap")) {
                // a marker put on a map, or taken off it
                marked.removeIf(marker -> marker == self);
                if (!args.get(0).isJsonNull()) {
                    marked.add(self);
                }
            } else if (method.equals("addListenerForNativeApp") && self != null) {
                // Stores the callback under its event name on the object, where setFloorId later
                // finds floorId_changed.
                self.add(args.get(0).getAsString(), args.get(1));
                String property = args.get(0).getAsString().replaceAll("_changed$", "");
                // For a _changed event whose property is already set, the listener is called at
                // once with null as the old value, e.g. floorId_changed added after a setFloorId.
                if (!property.equals(args.get(0).getAsString()) && self.has(property)) {
                    reply(android, args.get(1), JsonNull.INSTANCE, self.get(property));
                }
            }
        }
    }

    private String make(String kind, JsonObject venue) {
        // The fresh random uuid is the key that later calls use to reach the object and, through
        // it, its venue.
        String uuid = UUID.randomUUID().toString();
        JsonObject object = new JsonObject();
        object.addProperty("kind", kind);
        object.add("venue", venue);
        objects.put(uuid, object);
        return uuid;
    }

    /** The venue's places, each with its position on its floor, as search results. */
    private static JsonArray places(JsonObject venue) {
        // Walks the buildings, their floors and their places in file order; position holds the
        // fields that route and latLng read, and result the fields a search reply returns.
        JsonArray places = new JsonArray();
        for (JsonElement building : venue.getAsJsonArray("buildings")) {
            for (JsonElement floor : building.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement each : floor.getAsJsonObject().getAsJsonArray("places")) {
                    JsonObject place = each.getAsJsonObject();
                    JsonObject position = new JsonObject();
                    position.add("name", place.get("name"));
                    position.add("venueId", venue.get("venueId"));
                    position.add("buildingId", building.getAsJsonObject().get("id"));
                    position.add("floorId", floor.getAsJsonObject().get("id"));
                    position.add("floorOrdinal", floor.getAsJsonObject().get("ordinal"));
                    position.add("latLng", place.get("latLng"));
                    JsonObject result = new JsonObject();
                    result.add("poiId", place.get("id"));
                    result.add("name", place.get("name"));
                    result.add("category", place.get("category"));
                    result.add("terminal", building.getAsJsonObject().get("name"));
                    result.add("position", position);
                    places.add(result);
                }
            }
        }
        return places;
    }

    /** The places of the search's venue whose name holds one of the terms, ignoring case. */
    private static JsonArray matching(JsonObject search, JsonElement... terms) {
        JsonArray matching = new JsonArray();
        for (JsonElement place : places(search.getAsJsonObject("venue"))) {
            for (JsonElement term : terms) {
                String name = place.getAsJsonObject().get("name").getAsString().toLowerCase();
                // contains compares JSON content, so a place that matches several terms is added
                // only once.
                if (name.contains(term.getAsString().toLowerCase()) && !matching.contains(place)) {
                    matching.add(place);
                }
            }
        }
        return matching;
    }

    private static JsonObject results(JsonElement query, JsonArray results) {
        JsonObject answer = new JsonObject();
        answer.add("query", query);
        answer.add("results", results);
        // otherResults is always empty, so every match is listed under results.
        answer.add("otherResults", new JsonArray());
        return answer;
    }

    /**
     * One step a floor, from the start's floor through the floors between to the end's: each step
     * but the last goes to the next floor, the last reaches the end; the walk between the two
     * points, at 80 m a minute, is shared among the steps.
     */
    private static JsonArray route(JsonObject venue, JsonObject from, JsonObject to) {
        List<JsonObject> floors = new ArrayList<>();
        for (JsonElement building : venue.getAsJsonArray("buildings")) {
            for (JsonElement floor : building.getAsJsonObject().getAsJsonArray("floors")) {
                floors.add(floor.getAsJsonObject());
            }
        }
        int start = ordinal(floors, from), end = ordinal(floors, to);
        // Keeps the floors whose ordinals lie between the two floors' ordinals, inclusive; e.g.
        // start 0 and end 1 keep ordinals 0 and 1, and the same floor keeps one step, the end.
        floors.removeIf(floor -> floor.get("ordinal").getAsInt() < Math.min(start, end) || floor.get("ordinal").getAsInt() > Math.max(start, end));
        // Negating the ordinal when going down turns the ascending sort into a descending one, so
        // the steps run from the start floor toward the end floor.
        floors.sort(Comparator.comparingInt(floor -> (end >= start ? 1 : -1) * floor.get("ordinal").getAsInt()));
        // The straight-line distance is shared evenly among the steps; e.g. 100 m over 2 floors
        // gives 50 m a step, and 50 divided by 80 gives 0.625 minutes for each step.
        double meters = latLng(from).distance(latLng(to)) / floors.size();
        JsonArray steps = new JsonArray();
        for (int i = 0; i < floors.size(); i++) {
            boolean last = i == floors.size() - 1;
            JsonObject step = new JsonObject();
            step.addProperty("type", last ? "end" : "escalator");
            step.addProperty("levelDifference", last ? 0 : end >= start ? 1 : -1);
            // A step before the last leads to the next floor's name; its secondary text is always
            // its own floor's name.
            step.add("primaryText", last ? to.get("name") : floors.get(i + 1).get("name"));
            step.add("secondaryText", floors.get(i).get("name"));
            step.addProperty("distance", meters);
            step.addProperty("estimatedTime", meters / 80);
            steps.add(step);
        }
        return steps;
    }

    private static int ordinal(List<JsonObject> floors, JsonObject position) {
        for (JsonObject floor : floors) {
            // Compares JSON values, so floorId must have the same JSON type as the floor's id; a
            // position on no known floor fails the test.
            if (floor.get("id").equals(position.get("floorId"))) {
                return floor.get("ordinal").getAsInt();
            }
        }
        throw new AssertionError("no floor " + position);
    }

    private static LatLng latLng(JsonObject position) {
        JsonObject latLng = position.getAsJsonObject("latLng");
        return new LatLng(latLng.get("lat").getAsDouble(), latLng.get("lng").getAsDouble());
    }

    private static JsonObject uuidOf(String uuid) {
        JsonObject object = new JsonObject();
        object.addProperty("uuid", uuid);
        return object;
    }

    private static void reply(JavaScriptEnvironment android, JsonElement callback, JsonElement... args) {
        String[] json = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each argument is sent as its JSON text.
            json[i] = args[i].toString();
        }
        JsonArray ids = callback.getAsJsonObject().getAsJsonArray("callback");
        // The two ids taken from the callback wrapper choose which Java callback dispatchCallback
        // runs.
        android.dispatchCallback(ids.get(0).getAsString(), ids.get(1).getAsString(), json);
    }

    private static JsonArray venues() throws Exception {
        // The file is parsed anew on every call, so objects made in different calls hold separate
        // copies of a venue.
        try (InputStreamReader reader = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("dorvomex/accounts/venues.json"), "UTF-8")) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("venues");
        }
    }
}
