/*
 * Drives the SDK through the game's CommonFunction calls. Each test starts AppActivity under
 * Robolectric, with a local HttpServer that answers each request path from the answers map and
 * records every request URI in hits. A test makes calls, then idles the main looper or waits for
 * the SDK's fetch thread. It then checks four things: the callbacks logged under the
 * "AppExTradeCallback" tag, the requests the server saw, the activities started, and the rows in
 * the SDK's SQLite database.
 */
package jp.co.dorlero.android.appextradesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galridex.gameengine.CommonFunction;
import com.galridex.kabedon.AppActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import jp.co.dorlero.android.appextradesdk.jar.AppExTradeSDK;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbAccess;
import jp.co.dorlero.android.appextradesdk.jar.database.AETDbHelper;
import jp.co.dorlero.android.appextradesdk.jar.database.AETStatusTable;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETInstallTimer;
import jp.co.dorlero.android.appextradesdk.jar.sdk.AETManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** AppExTrade ads as the game drives them, against a loopback stand-in for the ad server. */
@RunWith(RobolectricTestRunner.class)
public class AppExTradeTest {
    /**
     * Base of every URL in the canned answers; the tests expect requests to these URLs to show up
     * in hits, so they must reach the server bound in setUp.
     */
    private static final String HOST = "http://a.appextrade.com";
    /**
     * Offerwall answer: String.format puts the page URL in %s, or an empty string for the
     * page-not-found case.
     */
    private static final String WALL = "{'success':'1','reload_interval':3600,'offerwall_url':'%s',"
            + "'package_names':[],'url_schemes':[],'cv_base_url':'" + HOST + "/cv/'}";

    /**
     * Keyed by request path without its query. It is a concurrent map because the server's thread
     * reads it while tests replace answers between calls.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Every request URI with its query, in arrival order. The server thread appends to it while
     * the test thread streams it.
     */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;
    private Activity game;
    /**
     * PNG bytes served at /img/1.png; the tests compare them with what the SDK stores.
     */
    private byte[] image;

    /**
     * In package_names, the number before the colon is what a conversion report carries;
     * installing com.adv.one and com.adv.two later yields the report {7, 8}. Space 10 is portrait
     * with one creative. Space 20 is landscape with no creatives, so showing it answers status 2.
     * A negative expiry makes the answer expire at once.
     */
    private static String adJson(int expiry) {
        return "{'success':'1','package_names':['7:com.adv.one','8:com.adv.two','13:com.adv.three'],"
                + "'url_schemes':[],'cv_base_url':'" + HOST + "/cv/','expiry_period':" + expiry
                + ",'reload_interval':3600,'ads':{"
                + "'a':{'ad_space_id':'10','orientation':'portrait','creatives':[{'package_name':'9:com.adv.ad',"
                + "'url_scheme':'adv://','image_url':'" + HOST + "/img/1.png','imp_url':'" + HOST + "/imp/1',"
                + "'redirect_url':'" + HOST + "/go/1'}]},"
                + "'b':{'ad_space_id':'20','orientation':'landscape','creatives':[]}}}";
    }

    @Before
    public void setUp() throws Exception {
        // Cleared so that a fetch thread or install timer kept from an earlier test is neither
        // reused nor joined.
        ReflectionHelpers.setStaticField(AETManager.class, "mAETThread", null);
        ReflectionHelpers.setStaticField(AETInstallTimer.class, "mAETInstallTimer", null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Any valid image works; its size only has to survive decoding, since the shown width is
        // checked against the screen, not the file.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        image = png.toByteArray();
        answers.put("/ad/", adJson(3600));
        answers.put("/cv/", "{'success':'1'}");
        answers.put("/imp/1", "{'success':'1'}");
        // Port 80 matches the default port of HOST's http URLs. A backlog of 0 lets the system
        // pick it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.2", 80), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            String path = ex.getRequestURI().getPath();
            // The path alone picks the body, so queries such as did and apid do not affect the
            // answer; an unknown path gets no body.
            byte[] body = path.equals("/img/1.png") ? image
                    : answers.containsKey(path) ? answers.get(path).getBytes() : null;
            // A length of -1 tells HttpExchange that no body follows, which is needed for the 404
            // case.
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // ShadowNetworkInfo.newInstance sets no type name, so "WIFI" is written into the field
        // directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        network().setActiveNetworkInfo(wifi);
        // The network and server are both ready before the activity is built, since building it
        // starts the game.
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops without delay so the next test's setUp can bind port 80 again.
        server.stop(0);
    }

    private ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    private void idle() {
        // Runs what is queued on the main looper, which is where the SDK's callbacks are
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles before each check and sleeps 10 ms between checks; it fails if done is still false
     * after 15 seconds.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        for (idle(); !done.getAsBoolean(); idle()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** The game starts the SDK; waits for its fetch thread. */
    private void init() throws InterruptedException {
        // CommonFunction keeps one SDK instance; clearing it makes every init start the SDK again,
        // which is how the conversion test gets four fetches.
        ReflectionHelpers.setStaticField(CommonFunction.class, "mAppExTradeSDK", null);
        // App id 1001 comes back as apid=1001 in the fetch URL and as the content of the first
        // conversion report.
        CommonFunction.initAppExTrade(1001, "code");
        joinFetch();
    }

    private void joinFetch() throws InterruptedException {
        // When no fetch thread was started (for example, the fetch failed before any request),
        // there is nothing to join and only the looper is idled.
        Thread fetch = ReflectionHelpers.getStaticField(AETManager.class, "mAETThread");
        if (fetch != null) {
            fetch.join(15000);
        }
        // The fetch thread's results reach the log only once the main looper runs the callbacks it
        // posted.
        idle();
    }

    private List<String> heard() {
        // Messages in the order they were logged, over the whole test.
        return ShadowLog.getLogsForTag("AppExTradeCallback").stream().map(l -> l.msg)
                .collect(Collectors.toList());
    }

    private long count(String message) {
        return heard().stream().filter(message::equals).count();
    }

    /**
     * The statuses these tests expect: 0 shown, 1 closed, 2 no ad for the space's orientation, 3
     * no network, 4 unknown space, 5 other error, 6 ad tapped, 10 offerwall loaded, 11 offerwall
     * closed, 12 page not found.
     */
    private static String ad(int status) {
        return "onReceiveAd: status is " + status;
    }

    private AETFullScreenActivity show(int spaceId) {
        CommonFunction.showAppExTrade(spaceId);
        // Robolectric only records the intent, so the screen is built here from the recorded
        // intent. It is then given window focus, as it would have on a device.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AETFullScreenActivity.class, intent).setup().windowFocusChanged(true).get();
    }

    private static ViewGroup base(Activity screen) {
        // The first child of the content view is the layout the screen put there: the frame at 0
        // and the close icon at 1.
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private AppExTradeSDK sdk() {
        return ReflectionHelpers.getStaticField(CommonFunction.class, "mAppExTradeSDK");
    }

    /** Opens the offerwall and waits until it loads the page the server named. */
    private AETOfferwallActivity offerwall(String title) throws InterruptedException {
        sdk().showOfferwall(game, title);
        Intent intent = shadowOf(app).getNextStartedActivity();
        AETOfferwallActivity wall = Robolectric.buildActivity(AETOfferwallActivity.class, intent).setup().get();
        // The second condition lets the no-URL test return once status 12 arrives, instead of
        // timing out.
        await(() -> (HOST + "/wall").equals(shadowOf(wall.mOfferwallView).getLastLoadedUrl())
                || heard().contains(ad(12)));
        return wall;
    }

    private void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package lets the SDK's install check find it on its next run.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The app ids of each conversion report, in order. */
    private List<Set<String>> reports() {
        // Keeps only the in parameter of each /cv/ hit, as a sorted set. For example, /cv/?in=8,7
        // gives {7, 8}. A hit without in gives its whole URI as the only element.
        return hits.stream().filter(h -> h.startsWith("/cv/"))
                .map(h -> new TreeSet<>(Arrays.asList(h.replaceAll(".*[?&]in=([^&]*).*", "$1").split(","))))
                .collect(Collectors.toList());
    }

    private long query(String sql) {
        // A new helper on each call; the database is closed even when the query throws.
        SQLiteDatabase db = new AETDbHelper(app).getReadableDatabase();
        try {
            return DatabaseUtils.longForQuery(db, sql, null);
        } finally {
            db.close();
        }
    }

    @Test
    public void initAppExTradeFetchesAndStoresTheAdsAndTheirImages() throws Exception {
        init();
        assertEquals(Arrays.asList("onReceiveAdInfo: "), heard());
        // The first request must be the ad fetch, carrying a device id and the app id.
        assertTrue(hits.get(0), hits.get(0).startsWith("/ad/?did=") && hits.get(0).contains("&apid=1001&"));
        // One row for each of the two spaces in adJson, including space 20 with no creatives.
        assertEquals(2, AETDbAccess.getAdCodeInfoCount(app));
        assertArrayEquals(image, AETDbAccess.getImageData(app, HOST + "/img/1.png"));
    }

    @Test
    public void onAPlatformThatRefusesWorldReadableFilesTheDeviceIdIsStillMadeAndKept() throws Exception {
        // From Android N on, world-readable file modes are refused. The fetch must still go out
        // with a device id.
        app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
        installed("com.other.app"); // whose own preferences are looked at for a device id
        // The other app's data directory is placed beside this app's, so the lookup reads a real
        // path.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.other.app")
                .applicationInfo.dataDir = app.getDataDir() + "/../com.other.app";
        init();
        assertEquals(Arrays.asList("onReceiveAdInfo: "), heard());
        String did = hits.get(0).replaceAll(".*[?&]did=([^&]*).*", "$1");
        // The did sent in the request must match the uuid saved in this app's own private
        // preferences.
        assertEquals(did, app.getSharedPreferences(app.getPackageName() + ".zucks_r", Context.MODE_PRIVATE)
                .getString("zucks_r_uuid", ""));
    }

    @Test
    public void showAppExTradeShowsTheAdInAWhiteFrameWithTheCloseIcon() throws Exception {
        init();
        ViewGroup base = base(show(10));
        ViewGroup frame = (ViewGroup) base.getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) frame.getBackground()).getColor());
        Bitmap shown = ((BitmapDrawable) ((ImageView) frame.getChildAt(0)).getDrawable()).getBitmap();
        // The 200-pixel image is scaled to three quarters of the base's width.
        assertEquals((int) (base.getWidth() * 0.75f), shown.getWidth());
        // Child 1 of the base is the close icon.
        assertNotNull(((ImageView) base.getChildAt(1)).getDrawable());
        await(() -> hits.contains("/imp/1"));
        // Entry 0 is the fetch's onReceiveAdInfo, so the show status is entry 1.
        assertEquals(ad(0), heard().get(1));
    }

    @Test
    public void closeIconTapOutsideAndBackAnswerCancel() throws Exception {
        init();
        // Way 0 taps the close icon, way 1 taps the base outside the frame, and way 2 presses
        // back; each must add exactly one status 1.
        for (int way = 0; way < 3; way++) {
            AETFullScreenActivity screen = show(10);
            if (way == 0) {
                base(screen).getChildAt(1).performClick();
            } else if (way == 1) {
                base(screen).performClick();
            } else {
                screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            idle();
            assertTrue(screen.isFinishing());
            assertEquals(way + 1, count(ad(1)));
        }
        // Each of the three shows sends its own impression.
        await(() -> hits.stream().filter("/imp/1"::equals).count() == 3);
    }

    @Test
    public void tapOnTheAdOpensItsPageAndChecksTheInstallOfItsApp() throws Exception {
        // The comma in the redirect query must pass through to the browser intent unchanged.
        answers.put("/ad/", adJson(3600).replace("/go/1", "/go/1?to=a,b"));
        init();
        ViewGroup frame = (ViewGroup) base(show(10)).getChildAt(0);
        frame.getChildAt(0).performClick();
        idle();
        // The tap is the latest callback; the impression may still be in flight, hence the await
        // after it.
        assertEquals(ad(6), heard().get(heard().size() - 1));
        await(() -> hits.contains("/imp/1"));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(HOST + "/go/1?to=a,b", browser.getDataString());
        installed("com.adv.ad");
        // the next call ends the pending install timer, whose check reports the tapped ad's app
        CommonFunction.showAppExTrade(10);
        await(() -> AETDbAccess.getNotifyInstall(app).contains("9"));
        // Report 0 is the start-up one with 1001, so the tapped ad's app id 9 is report 1.
        assertEquals(new TreeSet<>(Arrays.asList("9")), reports().get(1));
    }

    @Test
    public void showAppExTradeAnswersUnknownSpaceAndNoAdForThisOrientation() throws Exception {
        init();
        // 99 is not among the spaces, which gives status 4. Space 20 has no creatives, which gives
        // status 2.
        CommonFunction.showAppExTrade(99);
        CommonFunction.showAppExTrade(20);
        idle();
        assertEquals(Arrays.asList(ad(4), ad(2)), heard().subList(1, 3));
        // Neither call may start a screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheFetchFailsAndShowAnswersNetworkError() throws Exception {
        // With no active network, the fetch fails before any request and a later show answers
        // status 3.
        network().setActiveNetworkInfo(null);
        init();
        CommonFunction.showAppExTrade(10);
        idle();
        assertEquals(Arrays.asList("onFailReceiveAdInfo: error is AET_AD_INFO_FAIL_NETWORK", ad(3)), heard());
        assertTrue(hits.isEmpty());
    }

    @Test
    public void withoutMetaDataEveryCallAnswersOtherError() throws Exception {
        // Without the AET_APP_ID meta-data, the fetch, the show and the offerwall all fail without
        // a request.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("AET_APP_ID");
        init();
        CommonFunction.showAppExTrade(10);
        sdk().showOfferwall(game, "Apps");
        idle();
        assertEquals(Arrays.asList("onFailReceiveAdInfo: error is AET_AD_INFO_FAIL_GET", ad(5), ad(5)), heard());
        assertTrue(hits.isEmpty());
    }

    @Test
    public void anAnswerWithoutSuccessOrWithAMissingFieldStoresNothing() throws Exception {
        for (String answer : new String[] {"{'success':'0','message':'closed'}",
                adJson(3600).replace("'cv_base_url'", "'cv'")}) {
            answers.put("/ad/", answer);
            init();
            assertNull(AETDbAccess.getCheckInstall(app));
            assertEquals(0, AETDbAccess.getAdCodeInfoCount(app));
        }
        assertEquals(2, count("onFailReceiveAdInfo: error is AET_AD_INFO_FAIL_GET"));
        // nothing fetched yet: no ad, and the SDK tries the server again
        CommonFunction.showAppExTrade(10);
        joinFetch();
        assertEquals(1, count(ad(2)));
        // Two failed fetches plus the one made again by showAppExTrade; joinFetch waits for that
        // last one.
        assertEquals(3, hits.stream().filter(h -> h.startsWith("/ad/")).count());
    }

    @Test
    public void offerwallLoadsItsPageAndOpensBrowserLinks() throws Exception {
        answers.put("/owad/", String.format(WALL, HOST + "/wall"));
        init();
        AETOfferwallActivity wall = offerwall("Apps");
        assertEquals("Apps", wall.mTextTitle.getText().toString());
        WebView web = wall.mOfferwallView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, HOST + "/wall");
        idle();
        assertEquals(ad(10), heard().get(1));
        // A link with br=0 stays in the WebView (false). A link with br=1 goes to the browser
        // (true), and its aapid 7 is the app whose install is checked.
        assertFalse(client.shouldOverrideUrlLoading(web, HOST + "/wall?page=2&br=0"));
        String link = HOST + "/click?aapid=7&pn=com.adv.one&br=1";
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(app).getNextStartedActivity().getDataString());
        installed("com.adv.one");
        // the next call ends the pending install timer, whose check reports the link's app
        CommonFunction.showAppExTrade(10);
        await(() -> AETDbAccess.getNotifyInstall(app).contains("7"));
        assertEquals(new TreeSet<>(Arrays.asList("7")), reports().get(1));
    }

    @Test
    public void backOnTheFirstPageOrTheCloseIconClosesTheOfferwall() throws Exception {
        answers.put("/owad/", String.format(WALL, HOST + "/wall"));
        init();
        AETOfferwallActivity wall = offerwall("Apps");
        wall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(wall.isFinishing());
        assertEquals(1, count(ad(11)));
        wall = offerwall("");
        // An empty title is replaced by the SDK's own default title.
        assertEquals("\u30aa\u30b9\u30b9\u30e1 \u30a2\u30d7\u30ea", wall.mTextTitle.getText().toString());
        wall.mCloseIconImageView.performClick();
        idle();
        assertTrue(wall.isFinishing());
        assertEquals(2, count(ad(11)));
    }

    @Test
    public void anOfferwallWithoutUrlShowsPageNotFound() throws Exception {
        answers.put("/owad/", String.format(WALL, ""));
        init();
        offerwall("Apps");
        assertEquals(ad(12), heard().get(1));
        // An empty offerwall_url leaves no page to load, so an alert is shown instead.
        assertEquals("Page Not Found.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void installedAdvertisedAppsAreReportedOnceEachWhenTheServerAcceptsThem() throws Exception {
        // Trace: start 1 reports {1001}; com.adv.one and com.adv.two are then installed. Start 2
        // reports {7, 8}, but the server answers success 0. Start 3 reports {7, 8} again, and the
        // server accepts it. Start 4 sends no report. So there are four fetches and three reports.
        answers.put("/ad/", adJson(-1)); // expired at once, so every start fetches again
        init();
        installed("com.adv.one");
        installed("com.adv.two");
        answers.put("/cv/", "{'success':'0','message':'busy'}");
        init();
        answers.put("/cv/", "{'success':'1'}");
        init();
        init();
        assertEquals(4, hits.stream().filter(h -> h.startsWith("/ad/")).count());
        Set<String> both = new TreeSet<>(Arrays.asList("7", "8"));
        assertEquals(Arrays.asList(new TreeSet<>(Arrays.asList("1001")), both, both), reports());
    }

    @Test
    public void theStatusRowIsInsertedOnceThenUpdated() {
        // The first call inserts the row and the second updates it to status 2 and time 500. The
        // test expects the third, with -1, to change neither value and to add no row.
        AETDbAccess.setStatusContorl(app, new AETStatusTable(1, 0, 0));
        AETDbAccess.setStatusContorl(app, new AETStatusTable(2, 0, 500));
        AETDbAccess.setStatusContorl(app, new AETStatusTable(-1, 0, 0));
        AETStatusTable row = AETDbAccess.getStatusContorl(app);
        assertEquals(2, row.mSdkStatus);
        assertEquals(500, row.mJsonTime);
        assertEquals(1, query("select count(*) from tbl_status_contorl"));
    }

    @Test
    public void imagesBeyondTheNewestTwentyAreDeleted() throws Exception {
        SQLiteDatabase db = new AETDbHelper(app).getWritableDatabase();
        // 21 rows with update_time 1 to 21. The fetch adds the new image, and only the newest 20
        // are kept: times 3 to 21 plus the new image.
        for (int time = 1; time <= 21; time++) {
            db.execSQL("insert into tbl_image_data (image_data_url, update_time) values ('old" + time + "', " + time + ")");
        }
        db.close();
        init();
        assertEquals(20, query("select count(*) from tbl_image_data"));
        assertEquals(3, query("select min(update_time) from tbl_image_data"));
        assertNotNull(AETDbAccess.getImageData(app, HOST + "/img/1.png"));
    }
}
