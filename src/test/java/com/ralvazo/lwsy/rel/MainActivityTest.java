/*
 * Drives MainActivity through Robolectric and checks what it does for the Unity game: SDK
 * start-up, splash view, locale, battery receiver, device queries, meta-data, OBB reads, the
 * storage permission flow, gallery inserts, restarts and Unity callbacks. Most tests begin with
 * Host.start, which resets shared state and runs the activity to resumed. The OBB test that needs
 * the file at creation calls Host.prepare itself first. Private fields and methods are reached by
 * reflection, and helpers feed the activity battery broadcasts and permission replies the way
 * Android delivers them.
 */
package com.ralvazo.lwsy.rel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.LWService.cm.LWService;
import com.game.sdk.comon.game.GameSdk;
import com.game.sdk.comon.sharePref.PrefManager;
import com.game.sdk.comon.tracking.SentEvents;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.List;
import java.util.Locale;

/**
 * The two shadows record the events the game sends in SentEvents, where tests look them up by
 * name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SentEvents.ShadowAppsFyer.class, SentEvents.ShadowFirebaseAnalytics.class})
public class MainActivityTest {
    // The two storage permissions in the order the activity is expected to request them;
    // denyStorage answers in this same order.
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    // Counts registered receivers that are the activity's own battery receiver object, compared by
    // identity: 0 means unregistered and more than 1 would mean a double registration.
    private int batteryRegistrations(MainActivity game) throws Exception {
        Object receiver = field(game, "m_rcvr");
        int n = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver == receiver) n++;
        }
        return n;
    }

    // getDeclaredField looks only at the object's own class, so a field declared in a superclass
    // throws NoSuchFieldException; setAccessible lets private fields be read.
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    // The receiver is only known as an Object here, so getBatteryState is looked up on its runtime
    // class and invoked; the result is a bit mask whose expected values the battery test spells
    // out.
    private static int batteryState(MainActivity game) throws Exception {
        Object receiver = field(game, "m_rcvr");
        Method m = receiver.getClass().getMethod("getBatteryState");
        m.setAccessible(true);
        return (int) m.invoke(receiver);
    }

    // Idles after sending so that broadcast delivery queued on the main looper has run before the
    // level or state is read.
    private void sendBattery(Intent intent) {
        app.sendBroadcast(intent);
        Host.idle();
    }

    @Test
    public void startSetsUpTheSdksSplashBatteryAndLocale() throws Exception {
        // Host.start resets the recorders first, so the launch events and logs checked below come
        // from this start alone.
        MainActivity game = Host.start().get();

        assertSame(game, UnityPlayer.currentActivity);
        assertSame(app, GameSdk.getInstance().getApplication());
        // The key logged by initSdk under the GameSdk tag is the MobAdsKey meta-data value, which
        // metaDataValuesByType also checks.
        assertTrue(ShadowLog.getLogsForTag("GameSdk").stream().anyMatch(l -> l.msg.equals("initSdk adsKey YOUR_MOB_ADS_KEY")));
        // GameSdk.initSdk tracks the app launch, and the event must reach both senders.
        assertNotNull(SentEvents.appsFlyer("ft_app_launched"));
        assertNotNull(SentEvents.firebase("ft_app_launched"));
        // Both the JVM default locale and the activity's resource configuration must be
        // Vietnamese, not just one of them.
        assertEquals("vi", Locale.getDefault().getLanguage());
        assertEquals("vi", game.getResources().getConfiguration().getLocales().get(0).getLanguage());
        ViewGroup content = game.findViewById(android.R.id.content);
        // Start puts a splash on top of the content: two children, the second being the logo with
        // fixed layout sizes of 128 by 64.
        assertEquals(2, content.getChildCount());
        View logo = content.getChildAt(1);
        assertEquals(128, logo.getLayoutParams().width);
        assertEquals(64, logo.getLayoutParams().height);
        // Only that the receiver is registered is checked here; the pause test pins the exact
        // count.
        assertTrue(batteryRegistrations(game) > 0);
    }

    @Test
    public void pauseReleasesTheBatteryReceiverAndResumeRegistersItAgain() throws Exception {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity game = controller.get();

        // Pausing must drop every registration of the receiver, not just one.
        controller.pause();
        assertEquals(0, batteryRegistrations(game));
        controller.stop().restart().start().resume();
        // After the full stop, restart, start and resume cycle the receiver is back exactly once,
        // so resuming does not stack a second registration.
        assertEquals(1, batteryRegistrations(game));

        // These callbacks are only forwarded and none may finish the activity; 0x80 is the request
        // code the storage test sees for the settings screen.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        controller.windowFocusChanged(true);
        game.onActivityResult(0x80, 0, null);
        game.onRequestPermissionsResult(7, new String[] {Manifest.permission.INTERNET}, new int[] {0});
        assertFalse(game.isFinishing());
    }

    // Thrown from checkExit so that System.exit stops there instead of ending the JVM that runs
    // the tests; being a SecurityException it is unchecked and carries the requested status out
    // through destroy.
    private static class ExitCalled extends SecurityException {
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    public void destroyKeepsTheSessionAndEndsTheProcess() throws Exception {
        ActivityController<MainActivity> controller = Host.start();
        MainActivity game = controller.get();
        // The activity is taken to stopped before the exit hook goes in, so only destroy runs
        // while it is installed.
        controller.pause().stop();
        SecurityManager old = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so this manager blocks nothing but
        // exit, including the reflection the tests use and putting the old manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }
        });
        // Stays null if destroy never reaches System.exit, which fails the assertion below.
        Integer status = null;
        try {
            controller.destroy();
        } catch (RuntimeException e) {
            // The exit exception may arrive wrapped, so the whole cause chain is searched; the
            // last ExitCalled found wins.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitCalled) status = ((ExitCalled) t).status;
            }
        } finally {
            // Restored in finally so a failing destroy cannot leave exits blocked for later tests.
            System.setSecurityManager(old);
        }
        assertEquals(Integer.valueOf(0), status);
        // GameSdk.onDestroy saves the session, which must leave a positive end time under
        // LAST_SESSION_END.
        assertTrue(PrefManager.getLong(app, "LAST_SESSION_END", 0) > 0);
        assertEquals(0, batteryRegistrations(game));
    }

    @Test
    public void splashIsHiddenAndShownAgain() {
        MainActivity game = Host.start().get();
        ViewGroup content = game.findViewById(android.R.id.content);

        // The count is taken after idling, so removal work posted to the main looper has run; 0
        // means both children shown at start are gone.
        game.onHideSplash();
        Host.idle();
        assertEquals(0, content.getChildCount());
        // A second hide and a second show must not stack splashes: afterwards the content holds
        // the same two children as after start.
        game.onHideSplash();
        game.onShowSplash();
        game.onShowSplash();
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void splashWithoutALogoIsHiddenAndShownAgain() throws Exception {
        MainActivity game = Host.start().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        game.onHideSplash();
        Resources res = game.getResources();
        // Resources like the activity's own, except that looking up the activity_splash name gives
        // 0, the value getIdentifier returns for a resource that does not exist.
        Resources noLogo = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return name.equals("activity_splash") ? 0 : super.getIdentifier(name, defType, defPackage);
            }
        };
        // Replacing the private myContext with a wrapper makes code that resolves resources
        // through it see the failed lookup.
        Field myContext = MainActivity.class.getDeclaredField("myContext");
        myContext.setAccessible(true);
        myContext.set(game, new ContextWrapper(game) {
            @Override
            public Resources getResources() {
                return noLogo;
            }
        });

        // Without the layout only one child is added, and hiding then showing again gives the same
        // single child.
        game.onShowSplash();
        assertEquals(1, content.getChildCount());
        game.onHideSplash();
        Host.idle();
        assertEquals(0, content.getChildCount());
        game.onShowSplash();
        assertEquals(1, content.getChildCount());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void deviceInfoForTheGame() {
        MainActivity game = Host.start().get();
        // Model, brand and device id are set after start, so the getters below must read them on
        // each call rather than once at creation.
        ShadowBuild.setModel("SM-A515F");
        ShadowBuild.setBrand("samsung");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

        // The xhdpi qualifier gives a density of 320 dpi, which GetScreenDPI must report exactly.
        assertEquals(320f, game.GetScreenDPI(), 0f);
        assertEquals(android.os.Build.SERIAL, game.GetSerial());
        assertEquals("SM-A515F", game.GetSystemParameter("Model"));
        assertEquals("samsung", game.GetSystemParameter("Brand"));
        assertEquals("356938035643809", game.GetSystemParameter("IMEI"));
        // The Serial key gives an empty string even though GetSerial itself returns Build.SERIAL.
        assertEquals("", game.GetSystemParameter("Serial"));
        assertEquals(app.getPackageName(), Utils.getProcessName(game));
        // The check follows the package manager's grant state: false until the shadow grants the
        // permission, true after.
        assertFalse(Utils.isGrantPermission(game, Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(Utils.isGrantPermission(game, Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void hasNotchAsksOnlyTheMatchingVendorsCheck() {
        MainActivity game = Host.start().get();
        // Both vendor signals are switched on up front, so each brand passes only if it consults
        // its own check; a brand that read the other's signal would break the false cases below.
        shadowOf(app.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        ShadowSystemProperties.override("ro.miui.notch", "1");

        ShadowBuild.setBrand("OPPO");
        assertTrue(game.HasNotch());
        ShadowBuild.setBrand("Redmi");
        ShadowBuild.setManufacturer("Xiaomi");
        // This brand and manufacturer pair is matched to the check that reads the ro.miui.notch
        // property, which is 1 here.
        assertTrue(game.HasNotch());
        // vivo and Huawei ask their own system classes, which this device lacks.
        ShadowBuild.setBrand("vivo");
        assertFalse(game.HasNotch());
        ShadowBuild.setBrand("HUAWEI");
        assertFalse(game.HasNotch());
        // A brand and manufacturer with no vendor check answer false even though both signals are
        // still set.
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        assertFalse(game.HasNotch());
        // With the property at 0 the check reads false, so it compares the value rather than
        // testing that the property exists.
        ShadowSystemProperties.override("ro.miui.notch", "0");
        assertFalse(Utils.hasNotchXiaoMi(game));
    }

    @Test
    public void metaDataValuesByType() {
        // The third argument picks the type the meta-data is read as: 0 string, 1 integer, 2
        // boolean, each returned as a String.
        assertEquals("YOUR_MOB_ADS_KEY", Utils.getMetaValue(app, "MobAdsKey", 0));
        assertEquals("1234", Utils.getMetaValue(app, "Tea_AppID", 1));
        assertEquals("true", Utils.getMetaValue(app, "UnityOBBEnabled", 2));
        // A missing key gives null as a string, "0" as an integer and "false" as a boolean; a null
        // context gives null.
        assertNull(Utils.getMetaValue(app, "Missing", 0));
        assertEquals("0", Utils.getMetaValue(app, "Missing", 1));
        assertEquals("false", Utils.getMetaValue(app, "Missing", 2));
        assertNull(Utils.getMetaValue(null, "MobAdsKey", 0));
        // getAppID parses Tea_AppID into the int 1234, and getTeaEnabled reads false from this
        // app's meta-data.
        assertEquals(1234, Utils.getAppID(app));
        assertEquals("YOUR_TEA_APP_NAME", Utils.getAppName(app));
        assertFalse(Utils.getTeaEnabled(app));
    }

    @Test
    public void batteryLevelAndStateFromTheBroadcast() throws Exception {
        MainActivity game = Host.start().get();
        // Before any battery broadcast the level reads -2.0.
        assertEquals(-2.0f, game.getBatteryLevel(), 0f);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // Level 45 over scale 100 gives 45 / 100 = 0.45; status and health each add one bit to the
        // state mask, 1 and 16 here.
        sendBattery(battery.putExtra("level", 45).putExtra("scale", 100).putExtra("status", 2).putExtra("health", 2));
        assertEquals(0.45f, game.getBatteryLevel(), 1e-6f);
        assertEquals(1 | 16, batteryState(game));
        // The same intent is reused, so level 45 and scale 100 stay in it and only status and
        // health change between sends.
        sendBattery(battery.putExtra("status", 5).putExtra("health", 3));
        assertEquals(4 | 32, batteryState(game));
        sendBattery(battery.putExtra("status", 3).putExtra("health", 5));
        assertEquals(8 | 64, batteryState(game));
        // A fresh intent carries no level or scale, and the level then reads -1.0; this status and
        // health give a mask of 2 alone.
        sendBattery(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 4).putExtra("health", 7));
        assertEquals(2, batteryState(game));
        assertEquals(-1.0f, game.getBatteryLevel(), 0f);
    }

    @Test
    public void screenBrightnessIsWrittenAndReadBack() {
        MainActivity game = Host.start().get();
        // Before any write the brightness reads 255; the written 77 must come back unchanged.
        assertEquals(255, game.getScreenBrightness());
        game.setScreenBrightness(77);
        assertEquals(77, game.getScreenBrightness());
    }

    @Test
    public void readFromObbReturnsTheWholeEntry() throws Exception {
        // prepare rather than start, because start would delete the OBB again: the file must be
        // written between the reset and the activity's creation.
        Host.prepare();
        byte[] data = new byte[200_000];
        // 200,000 bytes in a pattern that repeats every 251 values, so a read that drops, repeats
        // or reorders a chunk shows up as a mismatch.
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 251);
        Host.writeObb("assets/Data/level1.bytes", data);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The name is looked up under assets/ inside the OBB and the whole entry comes back; a
        // missing entry gives null.
        assertArrayEquals(data, game.readFromObb("Data/level1.bytes"));
        assertNull(game.readFromObb("Data/level2.bytes"));
        // With a readable OBB present at start no permission request is made.
        assertNull(shadowOf(game).getLastRequestedPermission());
    }

    @Test
    public void readFromObbWithoutTheFileOrWithTheFlagOff() throws Exception {
        MainActivity game = Host.start().get();
        // No OBB exists at start, so the read gives null.
        assertNull(game.readFromObb("Data/level1.bytes"));

        Host.writeObb("assets/Data/level1.bytes", new byte[] {1, 2, 3});
        Field flag = MainActivity.class.getDeclaredField("UnityOBBEnabled");
        flag.setAccessible(true);
        // UnityOBBEnabled is static, shared by every instance and later test, so finally turns it
        // back on even if the assertion fails.
        flag.set(null, false);
        try {
            assertNull(game.readFromObb("Data/level1.bytes"));
        } finally {
            flag.set(null, true);
        }
        // The file written after start is now read, so the OBB is opened at read time rather than
        // only at creation.
        assertArrayEquals(new byte[] {1, 2, 3}, game.readFromObb("Data/level1.bytes"));
    }

    // Drains the queue of activities started for result and returns the newest, or null if none
    // was started.
    private static ShadowActivity.IntentForResult lastStartedForResult(MainActivity game) {
        ShadowActivity.IntentForResult last = null;
        for (ShadowActivity.IntentForResult next; (next = shadowOf(game).getNextStartedActivityForResult()) != null; ) {
            last = next;
        }
        return last;
    }

    /** Android answers the last storage request with both permissions denied. */
    private static void denyStorage(MainActivity game) {
        // Activity.requestPermissions starts a request intent for result; answering that intent
        // with the names and results extras is how the framework calls onRequestPermissionsResult.
        Intent request = lastStartedForResult(game).intent;
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void unreadableObbAsksForStorageThenSendsToSettingsWhenDeniedForGood() {
        MainActivity game = Host.start().get();
        // Starting without an OBB makes the activity ask for both storage permissions with request
        // code 0xFF.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(STORAGE, request.requestedPermissions);
        assertEquals(0xFF, request.requestCode);

        // While a rationale is still shown for both, a denial leads to a new request rather than
        // the settings screen.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[1], true);
        denyStorage(game);
        assertNotSame(request, shadowOf(game).getLastRequestedPermission());

        // Once the first permission shows no rationale it counts as denied for good, and the next
        // denial opens this app's details settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        denyStorage(game);
        ShadowActivity.IntentForResult settings = lastStartedForResult(game);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        assertEquals(0x80, settings.requestCode);
    }

    @Test
    public void imageIsAddedToTheGallery() throws Exception {
        Host.start();
        File image = new File(app.getCacheDir(), "shot.png");
        // An empty file is enough: only its path and name are checked.
        new FileOutputStream(image).close();

        // One row goes into the external images table with the absolute path in DATA and a PNG
        // MIME type, and 1 is returned for the insert.
        assertEquals(1, MainActivity.addImageToGallery(image.getPath()));
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(app.getContentResolver()).getInsertStatements();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rows.get(0).getUri());
        assertEquals(image.getAbsolutePath(), rows.get(0).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("image/png", rows.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // A path with no file behind it returns 0 and inserts no row.
        assertEquals(0, MainActivity.addImageToGallery(new File(app.getCacheDir(), "none.png").getPath()));
        assertEquals(1, rows.size());
    }

    @Test
    public void restartRelaunchesTheGameThroughTheRestartService() {
        MainActivity game = Host.start().get();
        // Restart finishes the activity and starts RestartGameService with the package name in the
        // pkgName extra.
        game.Restart(game);
        assertTrue(game.isFinishing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RestartGameService.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getStringExtra("pkgName"));

        // The captured intent's start command launches MainActivity with FLAG_ACTIVITY_NEW_TASK,
        // which a start from a service context needs, and the service then stops itself.
        RestartGameService service = Robolectric.buildService(RestartGameService.class, started).create().startCommand(0, 1).get();
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void restartBinderReleasesTheConnectionAndRestarts() {
        MainActivity game = Host.start().get();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Binding gives the app a live connection for startRestart to unbind.
        game.bindService(new Intent(game, LWService.class), connection, Context.BIND_AUTO_CREATE);
        IBinder binder = Robolectric.buildService(LWService.class).create().get().onBind(new Intent());
        // Cleared so the next started service can only be the one startRestart starts.
        shadowOf(app).clearStartedServices();

        ((LWService.MyBinder) binder).startRestart(game, connection);
        // The connection is unbound and RestartGameService is started with the package name, the
        // same service Restart uses.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RestartGameService.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getStringExtra("pkgName"));
    }

    @Test
    public void callbackReachesTheUnityObject() {
        MainActivity game = Host.start().get();
        // A null argument goes out as an empty string; every callback targets MainObject with the
        // callback name as the method.
        game.sendCallback(MainActivity.OnSdkLogout, null);
        game.sendCallback(MainActivity.OnSdkPayFail, "no money");
        assertArrayEquals(new String[] {"MainObject", "OnSdkLogout", ""}, UnityPlayer.sentMessages.get(0));
        assertArrayEquals(new String[] {"MainObject", "OnSdkPayFail", "no money"}, UnityPlayer.sentMessages.get(1));
    }
}
