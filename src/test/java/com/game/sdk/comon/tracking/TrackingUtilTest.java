/*
 * Checks what the shared TrackingUtil instance sends. Two Robolectric shadows from SentEvents
 * catch the AppsFlyer and Firebase calls, so each test asserts on recorded event names and values.
 * Each test starts the game activity and then clears whatever startup sent, so it sees only its
 * own events. Time marks that TrackingUtil keeps in PrefManager are read back and moved into the
 * past by known amounts. That turns every delta into a number the assertion can compute from the
 * event's timestamp. AppsFlyer values are mostly read as strings and parsed, matching how these
 * events carry numbers.
 */
package com.game.sdk.comon.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.game.sdk.comon.object.VerifyPurchaseObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.ralvazo.lwsy.rel.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFyer.trackEventWithCountFailed and FirebaseAnalytics.logEvent are replaced by recorders, so
 * AppsFlyer's record is the map as passed and Firebase's is the Bundle the helpers built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SentEvents.ShadowAppsFyer.class, SentEvents.ShadowFirebaseAnalytics.class})
public class TrackingUtilTest {
    // One minute in milliseconds, used for stored session times and for checks that a time is
    // recent.
    private static final long MINUTE = 60_000L;

    private final Application app = RuntimeEnvironment.getApplication();
    private final TrackingUtil tracking = TrackingUtil.getInstance();
    private Activity game;

    @Before
    public void startGame() {
        // Clearing after startup leaves each test only the events it sends itself.
        game = Host.start().get();
        SentEvents.clear();
    }

    // Parses a value the event carries as text; a value sent as a Long, like time_first_launcher,
    // would throw ClassCastException here, so those are cast directly instead.
    private static long number(Map<String, Object> values, String key) {
        return Long.parseLong((String) values.get(key));
    }

    // Stores a finished session in the shape trackLastSession reads: start, end and their
    // difference under the three keys.
    private void storeSession(long start, long end) {
        PrefManager.saveSetting(app, "LAST_SESSION_START", start);
        PrefManager.saveSetting(app, "LAST_SESSION_END", end);
        PrefManager.saveSetting(app, "LAST_SESSION_DETAl", end - start);
    }

    // layout fixes width and height, and setX and setY the position; trackLoginScreenClose reports
    // a view as x-y-width-height, so view(40f, 120f, 600, 400) becomes "40.0-120.0-600-400".
    private View view(float x, float y, int width, int height) {
        View view = new View(game);
        view.layout(0, 0, width, height);
        view.setX(x);
        view.setY(y);
        return view;
    }

    @Test
    public void eventsReachBothSenders() {
        // The mixed value types check the Firebase conversion: the String stays a string, the Long
        // goes in as a long and the Double as a double, while AppsFlyer receives the very same map
        // instance.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ft_role_id", "r1");
        map.put("time_first_launcher", 123L);
        map.put("value", 4.99);
        tracking.trackEvent("ft_custom", map);

        assertSame(map, SentEvents.appsFlyer("ft_custom"));
        Bundle params = SentEvents.firebase("ft_custom");
        assertEquals("r1", params.getString("ft_role_id"));
        assertEquals(123L, params.getLong("time_first_launcher"));
        assertEquals(4.99, params.getDouble("value"), 0);

        // The second argument travels under TYPE_LOGIN to both senders.
        tracking.trackFromWeb("ft_web_login", "google");
        assertEquals("google", SentEvents.appsFlyer("ft_web_login").get("TYPE_LOGIN"));
        assertEquals("google", SentEvents.firebase("ft_web_login").getString("TYPE_LOGIN"));
    }

    @Test
    public void sessionIsMeasuredFromTheLaunchAndKept() {
        tracking.trackSession();
        Map<String, Object> session = SentEvents.appsFlyer("ft_session");
        long start = number(session, "ft_start_time");
        assertEquals((number(session, "ft_end_time") - start) / 1000, number(session, "ft_length_second"));
        assertTrue(System.currentTimeMillis() - start < MINUTE);

        tracking.trackFirstLaunch();
        long firstLaunch = (Long) SentEvents.appsFlyer("ft_first_launched").get("time_first_launcher");
        tracking.saveSession(app);
        assertEquals(firstLaunch, PrefManager.getLong(app, "LAST_SESSION_START", 0));
        assertEquals(PrefManager.getLong(app, "LAST_SESSION_END", 0) - firstLaunch, PrefManager.getLong(app, "LAST_SESSION_DETAl", 0));
        tracking.clearSession(app);
        assertEquals(0, PrefManager.getLong(app, "LAST_SESSION_START", -1));
    }

    // The three stored sessions last 5, 60 and 29 minutes. Only the 60-minute one, ended 120
    // minutes ago, is sent, with length 60 * 60 = 3600 seconds; the 29-minute one ended one minute
    // ago and feeds the next ft_session instead.
    @Test
    public void lastSessionIsReportedLeftOrResumed() {
        long now = System.currentTimeMillis();
        tracking.trackLastSession(app);
        // With no session stored, nothing is sent.
        assertTrue(SentEvents.appsFlyerNames.isEmpty());

        // Too short to report: it stays stored.
        storeSession(now - 125 * MINUTE, now - 120 * MINUTE);
        tracking.trackLastSession(app);
        assertTrue(SentEvents.appsFlyerNames.isEmpty());
        assertEquals(now - 125 * MINUTE, PrefManager.getLong(app, "LAST_SESSION_START", 0));

        // Long, and ended long before this launch: reported, then cleared.
        storeSession(now - 180 * MINUTE, now - 120 * MINUTE);
        tracking.trackLastSession(app);
        Map<String, Object> reported = SentEvents.appsFlyer("ft_session");
        assertEquals(String.valueOf(now - 180 * MINUTE), reported.get("ft_start_time"));
        assertEquals(String.valueOf(60 * 60), reported.get("ft_length_second"));
        assertEquals(0, PrefManager.getLong(app, "LAST_SESSION_START", -1));

        // Long, and ended just before this launch: the session goes on from its start.
        SentEvents.clear();
        storeSession(now - 30 * MINUTE, now - MINUTE);
        tracking.trackLastSession(app);
        assertTrue(SentEvents.appsFlyerNames.isEmpty());
        tracking.trackSession();
        assertEquals(String.valueOf(now - 30 * MINUTE), SentEvents.appsFlyer("ft_session").get("ft_start_time"));
    }

    // The screen-open time goes to BEGIN_ACTION_LOGIN_TIME and the API-call time to
    // START_TIME_CALL_API. Pushing them back 5000 and 2000 ms makes the deltas exact: delta_login
    // = timestamp - (opened - 5000). The email, Google and Facebook events share both marks, and a
    // user cancel carries delta_login but no delta_call.
    @Test
    public void loginFunnelMeasuresFromTheScreenAndTheCall() {
        tracking.trackLoginScreenOpen();
        long opened = number(SentEvents.appsFlyer("ft_login_screen_opened"), "timestamp");
        assertEquals(opened, PrefManager.getLong(app, "BEGIN_ACTION_LOGIN_TIME", 0));

        PrefManager.saveLong(app, "BEGIN_ACTION_LOGIN_TIME", opened - 5000);
        tracking.trackClickLoginEmailButton();
        tracking.trackLoginEmailCallApi();
        long call = PrefManager.getLong(app, "START_TIME_CALL_API", 0);
        assertEquals(number(SentEvents.appsFlyer("ft_ls_login_email_api_call"), "timestamp"), call);
        PrefManager.saveLong(app, "START_TIME_CALL_API", call - 2000);

        tracking.trackLoginEmailCallApiSuccess();
        Map<String, Object> ok = SentEvents.appsFlyer("ft_ls_login_email_api_call_success");
        long at = number(ok, "timestamp");
        assertEquals(at - (opened - 5000), number(ok, "delta_login"));
        assertEquals(at - (call - 2000), number(ok, "delta_call"));
        assertTrue(number(ok, "delta") >= 0);

        // The numeric error code arrives as the text "401".
        tracking.trackLoginGoogleCallApiFail(401, "bad token");
        Map<String, Object> fail = SentEvents.appsFlyer("ft_ls_login_google_api_call_fail");
        assertEquals("401", fail.get("error_code"));
        assertEquals("bad token", fail.get("error_message"));
        assertEquals(number(fail, "timestamp") - (call - 2000), number(fail, "delta_call"));

        tracking.trackCancelLoginFacebook();
        Map<String, Object> cancel = SentEvents.appsFlyer("ft_ls_login_facebook_user_canceled");
        assertEquals(number(cancel, "timestamp") - (opened - 5000), number(cancel, "delta_login"));
        assertNull(cancel.get("delta_call"));

        // The int user id goes out as the string "42", on af_login and on the logout event alike.
        tracking.trackLoginSuccess(42, "email", "login");
        assertEquals("42", SentEvents.appsFlyer("af_login").get("ft_user_id"));
        tracking.trackLogoutSuccess(42);
        assertEquals("42", SentEvents.appsFlyer("ft_logout_success").get("ft_user_id"));
    }

    // With no mark stored, the deltas come out "0", so a missing mark counts as the event's own
    // time. The register click sets the call mark that the Facebook success then uses, and closing
    // the screen resets that mark to the close event's timestamp.
    @Test
    public void loginMarksDefaultToNowAndAreShared() {
        tracking.trackLoginPlayNowCallApiSuccess();
        Map<String, Object> first = SentEvents.appsFlyer("ft_ls_login_playnow_api_call_success");
        assertEquals("0", first.get("delta_login"));
        assertEquals("0", first.get("delta_call"));

        tracking.trackClickBtnRegister();
        // Moving the mark 3000 ms back means delta_call must be at least 3000.
        PrefManager.saveLong(app, "START_TIME_CALL_API", PrefManager.getLong(app, "START_TIME_CALL_API", 0) - 3000);
        tracking.trackLoginFacebookCallApiSuccess();
        Map<String, Object> facebook = SentEvents.appsFlyer("ft_ls_login_facebook_api_call_success");
        assertTrue(number(facebook, "delta_call") >= 3000);

        // Of the three views, the first is reported as d_form and the third as d_button.
        tracking.trackLoginScreenClose(view(40f, 120f, 600, 400), view(0f, 10f, 300, 50), view(5f, 6f, 100, 40));
        Map<String, Object> close = SentEvents.appsFlyer("ft_ls_close_btn_clicked");
        assertEquals("40.0-120.0-600-400", close.get("d_form"));
        assertEquals("5.0-6.0-100-40", close.get("d_button"));
        assertEquals(number(close, "timestamp"), PrefManager.getLong(app, "START_TIME_CALL_API", 0));
    }

    // The role id saved under MOB_ROLE_ID goes on payment events, and the before-verify time is
    // stored under the event's own name, here moved back 3000 ms. An amount of 499 is reported as
    // revenue 4.99, so it is divided by 100. AppsFlyer gets af_purchase and Firebase gets purchase
    // with value and transaction_id; neither sender gets the other's name.
    @Test
    public void verifiedPaymentGoesAsPurchaseWithItsRevenue() {
        PrefManager.saveSetting(app, "MOB_ROLE_ID", "r1");
        tracking.trackPaymentBeforVerify("ORD1");
        Map<String, Object> before = SentEvents.appsFlyer("ft_payment_before_verify");
        assertEquals("ORD1", before.get("order_no"));
        assertEquals("r1", before.get("ft_role_id"));
        long mark = PrefManager.getLong(app, "ft_payment_before_verify", 0);
        assertEquals(number(before, "timestamp"), mark);
        PrefManager.saveLong(app, "ft_payment_before_verify", mark - 3000);

        tracking.trackPaymentVerifySuccess(new VerifyPurchaseObj("ORD1", 499));
        Map<String, Object> purchase = SentEvents.appsFlyer("af_purchase");
        assertEquals(4.99, (Double) purchase.get("af_revenue"), 1e-9);
        assertEquals("ORD1", purchase.get("af_order_id"));
        assertEquals(number(purchase, "timestamp") - (mark - 3000), number(purchase, "delta_call"));
        Bundle firebase = SentEvents.firebase("purchase");
        assertEquals(4.99, firebase.getDouble("value"), 1e-9);
        assertEquals("ORD1", firebase.getString("transaction_id"));
        assertNull(SentEvents.firebase("af_purchase"));
        assertNull(SentEvents.appsFlyer("purchase"));
    }

    // With no login and no stored mark, ft_user_id is "" and delta_call is "0". Null arguments are
    // sent as the text "null", and trackPurchaseLog sends an AppsFlyer event with an empty map.
    @Test
    public void paymentFailuresAndScreens() {
        tracking.trackPaymentVerifyFail("ORD2", "google", "E1", "declined");
        Map<String, Object> fail = SentEvents.appsFlyer("ft_payment_verify_fail");
        assertEquals("", fail.get("ft_user_id"));
        assertEquals("0", fail.get("delta_call"));
        assertEquals("declined", fail.get("error_message"));
        tracking.trackRetryPurchaseFail(null, null);
        assertEquals("null", SentEvents.appsFlyer("ft_payment_retry_purchase_fail").get("err_code"));
        tracking.trackPaymentScreenOpened();
        tracking.trackPaymentLoadScreenSuccess();
        tracking.trackPaymentLoadScreenFail("E2", "timeout");
        tracking.trackPurchaseLog();
        assertEquals("E2", SentEvents.appsFlyer("ft_payment_screen_load_fail").get("error_code"));
        assertNotNull(SentEvents.firebase("ft_payment_screen_opened"));
        assertNotNull(SentEvents.firebase("ft_payment_screen_load_success"));
        assertTrue(SentEvents.appsFlyer("ft_purchase_log").isEmpty());
    }

    // Numeric user ids are sent as text ("7"), and trackGetSdkConfigFailed passes its argument
    // through as delta_call "1500". The three permission events reach Firebase with empty
    // parameter Bundles.
    @Test
    public void gameMilestonesAndPermissionEvents() {
        tracking.trackCharactorCreated(game, 7, "r1", "3");
        assertEquals("7", SentEvents.appsFlyer("ft_character_created").get("ft_user_id"));
        tracking.trackCharactorCreatedSuccess(7, "r1", "3");
        tracking.trackCharactorCreatedFailed(7, "r1", "3");
        assertEquals("r1", SentEvents.appsFlyer("ft_character_created_call_api_fail").get("ft_role_id"));
        tracking.trackVipAchieved(7, "r1", "3", "2");
        assertEquals("2", SentEvents.appsFlyer("ft_vip_achieved").get("ft_vip"));
        tracking.trackTutorialCompletion(7, "r1", "3");
        assertNotNull(SentEvents.appsFlyer("af_tutorial_completion"));
        tracking.trackMaintainScreenOpened();
        assertNotNull(SentEvents.appsFlyer("ft_maintain_screen_opened").get("timestamp"));
        tracking.trackGetSdkConfigFailed(1500);
        assertEquals("1500", SentEvents.appsFlyer("ft_ls_game_config_call_api_fail").get("delta_call"));
        tracking.trackGetSdkConfigSuccess();
        assertNotNull(SentEvents.appsFlyer("ft_ls_game_config_call_api_success").get("delta_call"));

        tracking.trackStartPermisison();
        tracking.trackEndPermisison();
        tracking.trackClickOverlayPermission();
        for (String name : new String[] {"ft_start_permisison", "ft_end_permission", "ft_overlay_click_permission"}) {
            assertTrue(SentEvents.appsFlyerNames.contains(name));
            assertTrue(SentEvents.firebase(name).isEmpty());
        }
    }

    // trackStartExtractData also logs a line starting "showAds extract_data" under the tag
    // AdsPlayFun. delta_extract is finish minus start. A second finish with no new start reports
    // delta_extract equal to its own timestamp, so the start mark reads as 0 after the first
    // finish.
    @Test
    public void resourceDownloadAndExtractMarks() {
        tracking.trackStartExtractData(game);
        long started = number(SentEvents.appsFlyer("ft_extract_started"), "timestamp");
        assertTrue(ShadowLog.getLogsForTag("AdsPlayFun").stream().anyMatch(l -> l.msg.startsWith("showAds extract_data")));
        tracking.trackFinishExtractData();
        Map<String, Object> extracted = SentEvents.appsFlyer("ft_extract_finished");
        assertEquals(number(extracted, "timestamp") - started, number(extracted, "delta_extract"));
        tracking.trackFinishExtractData();
        extracted = SentEvents.appsFlyer("ft_extract_finished");
        assertEquals(number(extracted, "timestamp"), number(extracted, "delta_extract"));

        // The resource download reports its duration under delta_extract too and stores its finish
        // time under ft_resource_finished. With that mark moved back 8000 ms, delta_resource = cdn
        // timestamp - (finished - 8000).
        tracking.trackDownloadResourceStarted();
        long download = number(SentEvents.appsFlyer("ft_resource_started"), "timestamp");
        tracking.trackDownloadResourceFinished();
        Map<String, Object> finished = SentEvents.appsFlyer("ft_resource_finished");
        assertEquals(number(finished, "timestamp") - download, number(finished, "delta_extract"));
        assertEquals(number(finished, "timestamp"), PrefManager.getLong(app, "ft_resource_finished", 0));
        PrefManager.saveSetting(app, "ft_resource_finished", number(finished, "timestamp") - 8000);
        tracking.trackExtractCDNFinished(game);
        Map<String, Object> cdn = SentEvents.appsFlyer("ft_extract_cdn_finished");
        assertEquals(number(cdn, "timestamp") - number(finished, "timestamp") + 8000, number(cdn, "delta_resource"));
    }

    // Left-menu and sub-screen deltas are measured from the dashboard's opening timestamp, and a
    // null button name is sent as "null". time_close is a Long rather than text and is no earlier
    // than the moment before the call.
    @Test
    public void dashboardMenusMeasureFromItsOpening() {
        tracking.trackDashboardScreenOpened();
        long opened = number(SentEvents.appsFlyer("ft_dashboard_screen_opened"), "timestamp");
        tracking.trackDashboardScreenLeftMenuCLicked("Gift");
        Map<String, Object> left = SentEvents.appsFlyer("ft_dashboard_screen_left_menu_button_clicked");
        assertEquals(number(left, "timestamp") - opened, number(left, "delta_dashboard"));
        assertEquals("Gift", left.get("button_name"));
        tracking.trackDashboardScreenTopMenuCLicked(null);
        assertEquals("null", SentEvents.appsFlyer("ft_dashboard_screen_top_menu_button_clicked").get("button_name"));
        tracking.trackDashboardSubScreenOpened("Event");
        Map<String, Object> sub = SentEvents.appsFlyer("ft_dashboard_screen_sub_screen_opened");
        assertEquals(number(sub, "timestamp") - opened, number(sub, "delta_dashboard"));
        assertEquals("Event", sub.get("sub_screen_name"));
        long closing = System.currentTimeMillis();
        tracking.trackDashboardScreenClosed();
        assertTrue((Long) SentEvents.appsFlyer("ft_dashboard_screen_closed").get("time_close") >= closing);
        assertNotNull(SentEvents.firebase("ft_dashboard_screen_closed"));
    }

    // A first-launch conversion sends ft_first_launched to AppsFlyer and install to Firebase,
    // copying media_source, install_time and af_status (as install_type). campaign, absent from
    // the data, comes out "organic", and the missing click_time comes out null.
    @Test
    public void firstLaunchConversionSendsTheInstall() {
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("is_first_launch", true);
        conversion.put("media_source", "facebook");
        conversion.put("af_status", "Non-organic");
        conversion.put("install_time", "2026-12-01 10:00:00");
        tracking.conversionListener.onConversionDataSuccess(conversion);

        assertNotNull(SentEvents.appsFlyer("ft_first_launched"));
        Bundle install = SentEvents.firebase("install");
        assertEquals("facebook", install.getString("media_source"));
        assertEquals("organic", install.getString("campaign"));
        assertEquals("Non-organic", install.getString("install_type"));
        assertEquals("2026-12-01 10:00:00", install.getString("install_time"));
        assertNull(install.getString("click_time"));
    }

    // A later launch sends nothing to either sender. On a first launch without media_source,
    // "organic" is used, and without install_time the current time in milliseconds is sent as
    // text.
    @Test
    public void laterLaunchConversionSendsNoInstall() {
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("is_first_launch", false);
        conversion.put("media_source", "facebook");
        tracking.conversionListener.onConversionDataSuccess(conversion);
        assertTrue(SentEvents.appsFlyerNames.isEmpty());
        assertTrue(SentEvents.firebaseNames.isEmpty());

        conversion.put("is_first_launch", true);
        conversion.remove("media_source");
        tracking.conversionListener.onConversionDataSuccess(conversion);
        Bundle install = SentEvents.firebase("install");
        assertEquals("organic", install.getString("media_source"));
        assertTrue(System.currentTimeMillis() - Long.parseLong(install.getString("install_time")) < MINUTE);
    }
}
