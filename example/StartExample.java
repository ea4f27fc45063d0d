/*
 * The start. Android launches MainActivity; here Robolectric is that host, and this plays the
 * game's C# side: it calls the activity's public methods as Unity does and prints each answer,
 * the tracking events sent and every message that reached Unity. Run: mvn -q -Pstart test
 */
package com.ralvazo.lwsy.rel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.tracking.TrackingUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Runs under Robolectric, so the activity, both services, the main looper, the content resolver
 * and the log are simulated in the JVM and can be inspected through their shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Prints one line as "call -> answer"; string concatenation turns a null answer into the text
     * null instead of failing.
     */
    private static void print(String call, Object answer) {
        System.out.println(call + " -> " + answer);
    }

    /**
     * One ordered scenario: the device and the OBB file are prepared before the activity is built,
     * the main looper is idled before posted work is read, and the recorded tracking logs and
     * Unity messages are printed after every call has run.
     */
    @Test
    public void start() throws Exception {
        // The device: mounted storage, and a media store that keeps the gallery rows apps insert.
        Application app = RuntimeEnvironment.getApplication();
        // Storage must read as mounted, with an external dir, before the activity starts; the
        // media store authority is registered so the gallery insert further down can be read back
        // from the shadow resolver's insert statements.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        // What the store delivers beside the app: the OBB expansion file with the game's data.
        File obb = new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb");
        // The OBB directory may not exist yet, and FileOutputStream fails when the parent is
        // missing.
        obb.getParentFile().mkdirs();
        // Closing the zip writes its central directory, which ZipFile in ZipResourceFile needs to
        // open the archive.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // The entry sits under assets/, while readFromObb below is given "Data/version.txt"
            // without that prefix.
            zip.putNextEntry(new ZipEntry("assets/Data/version.txt"));
            zip.write("data version 1.0.3".getBytes("UTF-8"));
        }

        System.out.println("== Android starts MainActivity");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("locale", game.getResources().getConfiguration().getLocales().get(0));
        // The label expects no request: with a readable OBB in place, the last requested
        // permission prints as null.
        print("storage permission asked (OBB readable, so none)", shadowOf(game).getLastRequestedPermission());

        System.out.println("== The game's C# side calls");
        print("GetScreenDPI()", game.GetScreenDPI());
        print("GetSerial()", game.GetSerial());
        print("GetSystemParameter(\"Model\")", game.GetSystemParameter("Model"));
        print("GetSystemParameter(\"Brand\")", game.GetSystemParameter("Brand"));
        print("GetSystemParameter(\"IMEI\")", game.GetSystemParameter("IMEI"));
        // The answer is quoted so an empty or blank result stays visible in the output.
        print("GetSystemParameter(\"Other\")", "\"" + game.GetSystemParameter("Other") + "\"");
        print("HasNotch()", game.HasNotch());

        // The device reports its battery.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 76).putExtra("scale", 100).putExtra("status", 2).putExtra("health", 2));
        // The broadcast is delivered only when the main looper runs, so the looper is idled before
        // the level is read; the activity receives level 76 of scale 100.
        shadowOf(Looper.getMainLooper()).idle();
        print("getBatteryLevel()", game.getBatteryLevel());

        print("getScreenBrightness()", game.getScreenBrightness());
        game.setScreenBrightness(90);
        print("setScreenBrightness(90); getScreenBrightness()", game.getScreenBrightness());

        byte[] data = game.readFromObb("Data/version.txt");
        // Decoded with the same UTF-8 charset used to write the entry; the null check keeps a
        // failed read from throwing here.
        print("readFromObb(\"Data/version.txt\")", data == null ? null : new String(data, "UTF-8"));
        print("readFromObb(\"Data/missing.txt\")", game.readFromObb("Data/missing.txt"));

        File shot = new File(app.getCacheDir(), "screenshot.png");
        // An empty file is enough: the first gallery call needs an existing path, the second a
        // path that does not exist.
        new FileOutputStream(shot).close();
        print("addImageToGallery(screenshot.png)", MainActivity.addImageToGallery(shot.getPath()));
        // The first recorded insert, expected to be the row from the screenshot call.
        print("  gallery row", shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues());
        print("addImageToGallery(missing.png)", MainActivity.addImageToGallery(app.getCacheDir() + "/missing.png"));

        game.onHideSplash();
        // Hiding the splash finishes in posted work, so the looper is idled before the content
        // view's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        print("onHideSplash(); splash views left", content.getChildCount());
        game.onShowSplash();
        // The count is read right after showing, with no idle; the splash is then hidden again so
        // later steps run without it.
        print("onShowSplash(); splash views shown", content.getChildCount());
        game.onHideSplash();
        shadowOf(Looper.getMainLooper()).idle();

        game.login();
        print("login()", "done");
        // Two reports for the same role and server: dataType 1 with the server name, then dataType
        // 2 with the role level.
        game.ReportGameData("{\"dataType\":1,\"roleID\":\"r1001\",\"serverID\":\"7\",\"serverName\":\"S7\"}");
        game.ReportGameData("{\"dataType\":2,\"roleID\":\"r1001\",\"serverID\":\"7\",\"roleLevel\":\"12\"}");
        shadowOf(Looper.getMainLooper()).idle();
        print("ReportGameData(role created, level up)", "done");
        game.vietnamPay(1, 3, "Gem pack", 99, "1001*x*60*Gem", "r1001", "12");
        print("vietnamPay(...)", "requested; the store stand-in leaves it unpaid");
        game.logout();
        // Reads the shared GameConfigs flag, which should be false right after logout.
        print("logout(); signed in", GameConfigs.getInstance().isLogin());
        game.login();
        print("login() again", "done");

        game.Restart(game);
        // getNextStartedService takes the intent the activity started; its component, its pkgName
        // extra and the finishing flag show what Restart did.
        Intent restart = shadowOf(app).getNextStartedService();
        print("Restart(activity)", "service " + restart.getComponent().getShortClassName()
                + " pkgName=" + restart.getStringExtra("pkgName") + ", activity finishing=" + game.isFinishing());
        // Android runs the restart service, which relaunches the game.
        Robolectric.buildService(RestartGameService.class, restart).create().startCommand(0, 1);
        // RestartGameService starts an activity only when the package manager returns a launch
        // intent for pkgName; otherwise this prints null.
        print("  relaunched", shadowOf(app).getNextStartedActivity());

        System.out.println("== Tracking events sent to AppsFlyer and Firebase");
        // Every log line written under TrackingUtil.TAG during the run is printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TrackingUtil.TAG)) {
            System.out.println("  " + item.msg);
        }
        System.out.println("== Messages that reached Unity (UnityPlayer.UnitySendMessage)");
        // Each entry holds the receiver object, the method and the argument of a UnitySendMessage
        // call, printed as object.method(argument).
        for (String[] message : UnityPlayer.sentMessages) {
            System.out.println("  " + message[0] + "." + message[1] + "(" + message[2] + ")");
        }
    }
}
