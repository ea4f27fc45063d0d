/*
 * Puts the Robolectric device into a known state before each game test and drives the activity.
 * prepare mounts external storage, registers the media store authority, deletes any OBB left
 * behind and clears the recorded events, Unity messages, signed-in user, SDK config and access
 * token. start runs prepare and then the activity's lifecycle up to resumed; writeObb builds the
 * expansion file a test needs, and idle runs queued main-looper work.
 */
package com.ralvazo.lwsy.rel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.game.sdk.comon.config.AuthenConfigs;
import com.game.sdk.comon.config.GameConfigs;
import com.game.sdk.comon.tracking.SentEvents;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Test helper: the device as the game finds it (mounted storage, a media store that keeps the rows
 * apps insert), no one signed in and nothing sent yet; then Android starting MainActivity.
 */
public class Host {
    public static void prepare() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        // Registered with no provider; the image test reads the inserted rows back from the shadow
        // resolver's insert statements.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        obbFile().delete();
        // These recorders and singletons are static, so anything an earlier test left in them
        // could otherwise reach the next test's assertions.
        SentEvents.clear();
        UnityPlayer.sentMessages.clear();
        GameConfigs.getInstance().setUser(null);
        GameConfigs.getInstance().setSdkConfig(null);
        AuthenConfigs.getInstance().setAccessToken(null);
    }

    public static ActivityController<MainActivity> start() {
        prepare();
        // setup runs create, start and resume and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The OBB expansion file, main.<versionCode>.<package>.obb; external storage outlives a test. */
    private static File obbFile() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(app.getObbDir(), "main.1." + app.getPackageName() + ".obb");
    }

    public static void writeObb(String entryName, byte[] data) throws IOException {
        File obb = obbFile();
        // The OBB directory may not exist yet, and the stream below cannot create the file without
        // it.
        obb.getParentFile().mkdirs();
        // try-with-resources closes the zip, which writes its central directory so the archive can
        // be read back.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry(entryName));
            zip.write(data);
        }
    }

    public static void idle() {
        // Runs the tasks queued on the main looper, so work the code posts there has happened
        // before a test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
