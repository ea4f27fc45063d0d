/*
 * Checks the SDK bridge the activity gives the game: sign-in and sign-out through GameSdk's guest
 * account, payment orders, and ReportGameData, which turns JSON reports into tracking events by
 * dataType. Each test starts the activity through Host.start and then clears the recorded events,
 * so launch tracking does not count. Answers to the game are read from UnityPlayer.sentMessages,
 * and events from SentEvents by name.
 */
package com.ralvazo.lwsy.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.object.SdkConfigObj;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.tracking.SentEvents;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SentEvents.ShadowAppsFyer.class, SentEvents.ShadowFirebaseAnalytics.class})
public class VietnamSDKTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity game;

    @Before
    public void startGame() {
        game = Host.start().get();
        // Cleared after start so only events from the test's own calls are found.
        SentEvents.clear();
    }

    // Takes the newest Unity message, checks that it is the login-success callback to MainObject
    // and parses its payload as JSON.
    private JSONObject lastLogin() throws Exception {
        String[] message = UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1);
        assertEquals("MainObject", message[0]);
        assertEquals(MainActivity.OnSdkLoginSuccess, message[1]);
        return new JSONObject(message[2]);
    }

    // Idles after each report so work posted to the main looper has run when a test looks for
    // events.
    private void report(String json) {
        game.ReportGameData(json);
        Host.idle();
    }

    // The activity keeps the last order in the private cacheOrder field, read here by reflection.
    private static MainActivity.PurchaseOrder cacheOrder(MainActivity game) throws Exception {
        Field f = MainActivity.class.getDeclaredField("cacheOrder");
        f.setAccessible(true);
        return (MainActivity.PurchaseOrder) f.get(game);
    }

    @Test
    public void loginSendsTheAccountAndTokenToUnity() throws Exception {
        game.login();
        JSONObject json = lastLogin();
        // accountID is the account id as a string, and accessToken matches the token GameSdk
        // stored at sign-in.
        assertEquals(String.valueOf(GameConfigs.getInstance().getUser().getAccount().getAccountId()), json.getString("accountID"));
        assertEquals(AuthenConfigs.getInstance().getAccessToken(), json.getString("accessToken"));
    }

    @Test
    public void loginWhenSignedInAnswersAtOnceAndAfterLogoutSignsInAgain() throws Exception {
        game.login();
        JSONObject first = lastLogin();
        // A second login while signed in answers at once with the same payload and token, so two
        // messages are sent and the last equals the first.
        game.login();
        assertEquals(2, UnityPlayer.sentMessages.size());
        assertEquals(first.toString(), lastLogin().toString());

        game.logout();
        assertFalse(GameConfigs.getInstance().isLogin());
        assertNull(AuthenConfigs.getInstance().getAccessToken());
        // GameSdk draws a new random UUID at each sign-in, so the token after logging out and in
        // again differs.
        game.login();
        assertNotEquals(first.getString("accessToken"), lastLogin().getString("accessToken"));
    }

    @Test
    public void switchAccountSignsOut() {
        game.login();
        // switchAccount is static and clears the user and token just as logout does.
        VietnamSDK.switchAccount();
        assertFalse(GameConfigs.getInstance().isLogin());
        assertNull(AuthenConfigs.getInstance().getAccessToken());
    }

    @Test
    public void payRecordsTheOrderAndStaysUnpaid() throws Exception {
        // The content string splits on '*': "1001*x*60*Gem" gives id 1001, count 60 from the third
        // field and name Gem from the fourth, while the second field goes unused.
        game.vietnamPay(1, 3, "Gem pack", 99, "1001*x*60*Gem", "r1", "12");
        MainActivity.PurchaseOrder order = cacheOrder(game);
        assertEquals("1001", order.ContentId);
        assertEquals(60, order.ContentNum);
        assertEquals("Gem", order.ContentName);
        assertEquals(99, order.CurrencyAmount);
        // The order is marked successful, yet GameSdk.payment never calls its listener, so only
        // the unpaid log appears and nothing goes to Unity.
        assertTrue(order.Successfully);
        assertTrue(ShadowLog.getLogsForTag("GameSdk").stream().anyMatch(l -> l.msg.endsWith("unpaid")));
        assertTrue(UnityPlayer.sentMessages.isEmpty());

        // A content string with no '*' keeps the whole string as the id, with count 1 and name
        // "?".
        game.vietnamPay(1, 3, "Gem pack", 99, "1002", "r1", "12");
        order = cacheOrder(game);
        assertEquals("1002", order.ContentId);
        assertEquals(1, order.ContentNum);
        assertEquals("?", order.ContentName);
    }

    @Test
    public void levelUpReportTracksTheLevel() {
        // dataType 2 is a level-up: roleID, serverID and roleLevel become ft_role_id, ft_area_id
        // and af_level.
        report("{\"dataType\":2,\"roleID\":\"r1\",\"serverID\":\"3\",\"roleLevel\":\"10\"}");
        Map<String, Object> values = SentEvents.appsFlyer("af_level_achieved");
        assertEquals("r1", values.get("ft_role_id"));
        assertEquals("3", values.get("ft_area_id"));
        assertEquals("10", values.get("af_level"));
        // No one signs in during this test, and the user id is then reported as "0".
        assertEquals("0", values.get("ft_user_id"));
        assertNotNull(SentEvents.firebase("af_level_achieved"));
    }

    @Test
    public void reportIsDispatchedByDataType() {
        report("{\"dataType\":1,\"roleID\":\"r9\",\"serverID\":\"4\"}");
        // dataType 1 saves the character, which stores the role and area in preferences.
        assertEquals("r9", PrefManager.getString(app, "MOB_ROLE_ID", ""));
        assertEquals("4", PrefManager.getString(app, "MOB_AREA_ID", ""));

        report("{\"dataType\":4}");
        assertNotNull(SentEvents.appsFlyer("ft_resource_started"));
        report("{\"dataType\":5}");
        assertNotNull(SentEvents.appsFlyer("ft_resource_finished"));
        // dataType 5 sends two events.
        assertNotNull(SentEvents.appsFlyer("ft_extract_cdn_finished"));

        game.login();
        // After login, dataType 9 reports the VIP level; its area comes from serverName, not
        // serverID.
        report("{\"dataType\":9,\"roleID\":\"r9\",\"serverName\":\"S4\",\"vipLevel\":\"3\"}");
        Map<String, Object> vip = SentEvents.appsFlyer("ft_vip_achieved");
        assertEquals(String.valueOf(GameConfigs.getInstance().getUser().getId()), vip.get("ft_user_id"));
        assertEquals("S4", vip.get("ft_area_id"));
        assertEquals("3", vip.get("ft_vip"));

        // dataType 10 opens the dashboard, which tracks that the screen opened.
        report("{\"dataType\":10}");
        assertNotNull(SentEvents.appsFlyer("ft_dashboard_screen_opened"));

        // dataType 12 tracks the login button only when customEventName is click_btn_login and
        // serverID is non-empty; the id goes to ft_server_id.
        report("{\"dataType\":12,\"serverID\":\"7\",\"customEventName\":\"click_btn_login\"}");
        assertEquals("7", SentEvents.appsFlyer("ft_enter_game_btn_clicked").get("ft_server_id"));

        // None of the reports below adds an event: another or missing event name, an empty server
        // id, dataType 7, no dataType, text that is not JSON, and a level-up without roleLevel.
        int sent = SentEvents.appsFlyerNames.size();
        report("{\"dataType\":12,\"serverID\":\"7\",\"customEventName\":\"other\"}");
        report("{\"dataType\":12,\"serverID\":\"7\"}");
        report("{\"dataType\":12,\"serverID\":\"\",\"customEventName\":\"click_btn_login\"}");
        report("{\"dataType\":7,\"roleID\":\"r9\"}");
        report("{\"roleID\":\"r9\"}");
        report("not json");
        report("{\"dataType\":2,\"roleID\":\"r9\"}");
        assertEquals(sent, SentEvents.appsFlyerNames.size());
    }

    @Test
    public void levelUpToTheTutorialLevelCompletesTheTutorial() {
        game.login();
        report("{\"dataType\":2,\"roleID\":\"r1\",\"serverID\":\"3\",\"roleLevel\":\"5\"}");
        // With no SDK config set, reaching level 5 completes no tutorial.
        assertNull(SentEvents.appsFlyer("af_tutorial_completion"));

        // With a config built with 5, level 4 still completes nothing, while level 5 sends
        // af_tutorial_completion with the user and role ids and asks for a level_up ad at level 5.
        GameConfigs.getInstance().setSdkConfig(new SdkConfigObj(5));
        report("{\"dataType\":2,\"roleID\":\"r1\",\"serverID\":\"3\",\"roleLevel\":\"4\"}");
        assertNull(SentEvents.appsFlyer("af_tutorial_completion"));
        report("{\"dataType\":2,\"roleID\":\"r1\",\"serverID\":\"3\",\"roleLevel\":\"5\"}");
        Map<String, Object> done = SentEvents.appsFlyer("af_tutorial_completion");
        assertEquals(String.valueOf(GameConfigs.getInstance().getUser().getId()), done.get("ft_user_id"));
        assertEquals("r1", done.get("ft_role_id"));
        assertTrue(ShadowLog.getLogsForTag("AdsPlayFun").stream().anyMatch(l -> l.msg.startsWith("showAds level_up level=5")));
    }
}
