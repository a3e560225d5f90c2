/*
 * Robolectric tests that start MyMainActivity against a local HTTP file server and check how it
 * reacts to the schedule JSON that server serves. Each test calls start, which writes the schedule
 * into a temporary folder, serves that folder through FileServer and launches the activity through
 * StartApp. stopServer runs after every test and relies on start having set server. Taps are
 * simulated by building a row view from the list adapter and clicking it. Ads are checked through
 * what the stub ad classes log under the "InterstitialAd" tag.
 */
package com.calbedor.jarasportsnews;

import static android.os.Looper.getMainLooper;
import static com.calbedor.jarasportsnews.StartApp.awaitList;
import static com.calbedor.jarasportsnews.StartApp.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.VideoView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.facebook.ads.AdError;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import backendless.FileServer;
import tcking.github.com.giraffeplayer.GiraffePlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class MyMainActivityTest {

    /**
     * One path per row, and row i is named "Row i". The tests expect row 0 to open the store page,
     * row 1 to open WebViewer on a URL, row 2 to show inline HTML in WebViewer, and row 3 to play
     * a stream in GiraffePlayerActivity.
     */
    private static final String[] CHANNELS = {"US_NATIVE_APP", "US_CHAPSWBVIEWhttps://liveapp.example/silischd1.html",
            "US_CHAPSWBVIEWMINISCREEN<p>live</p>", "https://liveapp.example/live.m3u8"};

    /**
     * Its root is the folder the server serves. JUnit gives each test a fresh folder and deletes
     * it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Kept so that tests can drive the lifecycle later, through pause, resume and destroy.
     */
    private ActivityController<MyMainActivity> controller;

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    /**
     * The file the served folder must hold for the activity's fetch to succeed, since
     * listsTheServedChannels gets its rows from it.
     */
    private Path scheduleFile() {
        return folder.getRoot().toPath().resolve("YOUR_BACKENDLESS_APP_ID/v1/files/schedule.html");
    }

    /** Starts the app against a file server that holds the schedule (none: the server answers 404). */
    private MyMainActivity start(String schedule) throws Exception {
        // Created even when no schedule is given, so that a test can write the file later and let
        // a retry succeed, as failedFetchClosesTheDialogAndFetchesAgain does.
        Files.createDirectories(scheduleFile().getParent());
        if (schedule != null) {
            Files.writeString(scheduleFile(), schedule);
        }
        // FileServer binds to a free port, and launch passes that port to the app.
        server = FileServer.start(folder.getRoot().toPath());
        controller = StartApp.launch(server);
        return controller.get();
    }

    /**
     * Builds the schedule JSON by plain concatenation, so no argument may hold a quote or a
     * backslash. Example: schedule("a", "b", "x") gives {"streamlive": [{"name": "Row 0", "pathh":
     * "x"}], "high_rev_ad": "a", "low_rev_add": "b"}.
     */
    private static String schedule(String highRevAd, String lowRevAdd, String... paths) {
        StringBuilder json = new StringBuilder("{\"streamlive\": [");
        for (int i = 0; i < paths.length; i++) {
            // The comma goes before every entry except the first, so with no paths the array stays
            // empty.
            json.append(i == 0 ? "" : ",").append("{\"name\": \"Row ").append(i)
                    .append("\", \"pathh\": \"").append(paths[i]).append("\"}");
        }
        return json.append("], \"high_rev_ad\": \"").append(highRevAd)
                .append("\", \"low_rev_add\": \"").append(lowRevAdd).append("\"}").toString();
    }

    /**
     * Waits for the list, then clicks a freshly built row view. It returns the next activity the
     * click started and removes it from the shadow's queue, or returns null when the click started
     * none.
     */
    private static Intent tap(MyMainActivity activity, int position) throws Exception {
        ListView list = awaitList(activity);
        list.getAdapter().getView(position, null, list).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent tapChannel(int position) throws Exception {
        // Both ad fields are empty here, so no ad comes before the channel opens.
        return tap(start(schedule("", "", CHANNELS)), position);
    }

    private static ShadowLog.LogItem lastAdShown() {
        // The reduce keeps only the last entry. Both stub interstitials log "shown: " plus their
        // id under this tag, and null means no ad was shown.
        return ShadowLog.getLogsForTag("InterstitialAd").stream().reduce((a, b) -> b).orElse(null);
    }

    @Test
    public void listsTheServedChannels() throws Exception {
        MyMainActivity activity = start(schedule("", "", CHANNELS));
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog is already showing when setup returns, while the fetch is still in
        // flight.
        assertEquals("Getting Data....", shadowOf(dialog).getMessage().toString());

        ListView list = awaitList(activity);
        assertFalse(dialog.isShowing());
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Row 3", row(list, 3).getText().toString());
    }

    @Test
    public void scheduleshowListsTheBuiltInSchedules() throws Exception {
        ListView list = awaitList(start(schedule("scheduleshow", "", CHANNELS)));
        // A high_rev_ad of "scheduleshow" makes the activity list 28 rows of its own instead of
        // the 4 served ones.
        assertEquals(28, list.getAdapter().getCount());
        assertEquals("Star Plus", row(list, 27).getText().toString());
    }

    @Test
    public void emptyScheduleShowsOneRowThatDoesNothing() throws Exception {
        MyMainActivity activity = start(schedule("", ""));
        ListView list = awaitList(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Empty", row(list, 0).getText().toString());
        // The "Empty" row starts no activity when tapped, so tap returns null.
        assertNull(tap(activity, 0));
    }

    @Test
    public void failedFetchClosesTheDialogAndFetchesAgain() throws Exception {
        MyMainActivity activity = start(null);
        Dialog first = ShadowDialog.getLatestDialog();
        // With no schedule file the server answers 404, and the test waits for that failure to
        // close the dialog.
        StartApp.await(() -> !first.isShowing());
        assertFalse(first.isShowing());
        // No second dialog has been shown yet, so the retry has not started by the time the first
        // dialog closes.
        assertEquals(first, ShadowDialog.getLatestDialog());

        Files.writeString(scheduleFile(), schedule("", "", CHANNELS));
        assertEquals(4, awaitList(activity).getAdapter().getCount());
        // One dialog for the failed fetch and one for the retry that succeeded.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void failedFetchGivesUpAfterThreeRetriesOnOneQueueThatDestroyStops() throws Exception {
        long before = volleyThreads();
        start(null);
        // Four dialogs means the first attempt plus three retries.
        StartApp.await(() -> ShadowDialog.getShownDialogs().size() >= 4 && !ShadowDialog.getLatestDialog().isShowing());
        // A further minute of looper time shows that no fifth attempt follows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        // Volley's default RequestQueue runs one CacheDispatcher and four NetworkDispatcher
        // threads. So 5 new threads means every attempt shared a single queue.
        assertEquals(before + 5, volleyThreads());

        controller.destroy();
        // Destroying the activity must stop the queue's threads. The count returns to before only
        // once they have all ended.
        StartApp.await(() -> volleyThreads() == before);
        assertEquals(before, volleyThreads());
    }

    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)).count();
    }

    @Test
    public void firstRowOpensTheStorePage() throws Exception {
        Intent intent = tapChannel(0);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.calbedor.jarasportsnews", intent.getDataString());
    }

    @Test
    public void webRowOpensWebViewerOnTheUrlWithoutSili() throws Exception {
        // Row 1's path has the "US_CHAPSWBVIEW" prefix. The loaded URL below also lacks "sili".
        Intent intent = tapChannel(1);
        assertEquals(WebViewer.class.getName(), intent.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(WebViewer.class, intent).setup().get().findViewById(R.id.webplr);
        assertEquals("https://liveapp.example/schd1.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading......", shadowOf(loading).getMessage().toString());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the client loads the link in the same WebView itself.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://liveapp.example/next.html"));
        assertEquals("https://liveapp.example/next.html", shadowOf(web).getLastLoadedUrl());
        client.onPageFinished(web, "https://liveapp.example/next.html");
        assertFalse(loading.isShowing());
    }

    @Test
    public void miniscreenRowShowsInlineHtml() throws Exception {
        WebView web = Robolectric.buildActivity(WebViewer.class, tapChannel(2)).setup().get().findViewById(R.id.webplr);
        // The text after "US_CHAPSWBVIEWMINISCREEN" is loaded as page data, not as a URL.
        assertEquals("<p>live</p>", shadowOf(web).getLastLoadData().data);
        assertEquals("Please wait for loading....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void streamRowPlaysTheUrl() throws Exception {
        Intent intent = tapChannel(3);
        assertEquals(GiraffePlayerActivity.class.getName(), intent.getComponent().getClassName());
        GiraffePlayerActivity player = Robolectric.buildActivity(GiraffePlayerActivity.class, intent).setup().get();
        ViewGroup content = player.findViewById(android.R.id.content);
        ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
        // The plain URL reaches the player unchanged, through the "url" extra set by Config.play.
        assertEquals("https://liveapp.example/live.m3u8", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void admobAdIsShownBeforeTheChannelOpens() throws Exception {
        // high_rev_ad serves as the AdMob unit id.
        MyMainActivity activity = start(schedule("ca-app-pub-unit", "", CHANNELS));
        // The stub ad reports itself closed as soon as it is shown, so the channel's intent
        // follows in the same tap.
        Intent web = tap(activity, 1);
        assertEquals("shown: ca-app-pub-unit", lastAdShown().msg);
        // The extra keeps "sili", so it is removed in WebViewer, as
        // webRowOpensWebViewerOnTheUrlWithoutSili shows.
        assertEquals("https://liveapp.example/silischd1.html", web.getStringExtra("champions_web"));

        // Cleared so that the second check cannot pass on the log from the first tap.
        ShadowLog.clear();
        Intent stream = tap(activity, 3);
        assertEquals("shown: ca-app-pub-unit", lastAdShown().msg);
        assertEquals(GiraffePlayerActivity.class.getName(), stream.getComponent().getClassName());
    }

    @Test
    public void audienceNetworkAdIsShownOnComingBackFromAChannel() throws Exception {
        // low_rev_add serves as the Audience Network placement id.
        MyMainActivity activity = start(schedule("", "fb_placement", CHANNELS));
        awaitList(activity);
        controller.pause().resume();
        // Resuming without having opened a channel shows no ad.
        assertNull(lastAdShown());

        tap(activity, 3);
        controller.pause().resume();
        assertEquals("shown: fb_placement", lastAdShown().msg);

        activity.onError(null, new AdError(1001, "No fill"));
        // The activity itself acts as the ad listener. It logs the error as code::message, and it
        // is the first log under its tag.
        assertEquals("1001::No fill", ShadowLog.getLogsForTag("MyMainActivity").get(0).msg);
    }
}
