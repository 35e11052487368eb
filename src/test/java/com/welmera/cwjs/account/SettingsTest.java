/*
 * Covers the settings screen's cache, version and customer-service actions for a signed-in user.
 * Clearing waits until Glide's photo cache directory stops growing, then checks the size label
 * before and after clearing, and after reopening. The version check first gets an answer offering
 * nothing, then offers a newer version whose download must match the server's archive entry for
 * entry. Calling customer service goes through the CALL_PHONE permission request, which is
 * answered by hand: once denied, once granted.
 */
package com.welmera.cwjs.account;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.welmera.cwjs.R;
import com.welmera.cwjs.activity.MainActivity;
import com.welmera.cwjs.activity.SetActivity;
import com.welmera.cwjs.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: J32 clear the image cache, J33 check the version, J34 call customer service. */
public class SettingsTest extends AccountSteps {

    /**
     * Turns the checked InterruptedException into a RuntimeException so the helper can be called
     * inside the waitFor lambdas.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * File.list returns null when the path is not a readable directory; that case counts as 0
     * files.
     */
    private static int files(File dir) {
        String[] names = dir.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void clearImageCache() {
        MainActivity main = startSignedIn("13800000001", "abc123");
        MineFragment mine = openMine(main);
        // the header's avatar goes through Glide's disk cache
        File cache = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        // the home tab's pictures are still coming in: wait until the cache holds them all
        int[] seen = {-1};
        waitFor(() -> {
            int now = files(cache);
            // Settled means more than one file and the same count as on the previous poll, 300 ms
            // earlier. For example, counts 3, 5, 5 settle on the third poll.
            boolean settled = now > 1 && now == seen[0];
            seen[0] = now;
            sleep(300);
            return settled;
        });
        SetActivity set = openSettings(main);
        // Before clearing, the size label must show a size other than 0B.
        assertNotEquals("0B", text(set, R.id.tv_clear));
        click(set, R.id.tv_clear);
        waitForToast("清除完成");
        // Right after clearing, the label is set to 0 with no unit; only a fresh measurement gives
        // 0B.
        assertEquals("0", text(set, R.id.tv_clear));
        // At most one file may remain in the cache directory after clearing.
        waitFor(() -> files(cache) <= 1);
        // measured anew when the screen opens again
        set.finish();
        assertEquals("0B", text(openSettings(main), R.id.tv_clear));
    }

    @Test
    public void newerVersionIsOfferedAndInstalled() throws Exception {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        assertEquals("1.0", text(set, R.id.tv_update));
        // the stand-in names the app's own version: its answer is taken, with nothing to offer
        Object cached = ReflectionHelpers.getField(set, "info");
        click(set, R.id.tv_update);
        // The comparison is by reference: the test waits until a new object is stored, even one
        // with equal content.
        waitFor(() -> ReflectionHelpers.getField(set, "info") != cached);
        assertTrue(!dialogShows("有新的软件版本\n是否升级？"));

        // Raising the server's android_ver above the installed version shown earlier makes the
        // next check offer an upgrade.
        server.table("system").get(0).getAsJsonObject().addProperty("android_ver", "1.2");
        click(set, R.id.tv_update);
        dialogShowing("有新的软件版本\n是否升级？");
        clickInDialog("升级");
        Intent install = nextStarted(set);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("content", apk.getScheme());
        // The downloaded file is looked up in the app's external Downloads folder under the URI's
        // last path segment.
        File file = new File(set.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apk.getLastPathSegment());
        // the stand-in's package (its archive is made anew for each download)
        assertEquals(entries(new java.net.URL("http://backend.example/files/cwjs.apk").openStream()),
                entries(new java.io.FileInputStream(file)));
    }

    @Test
    public void callCustomerServiceAsksForThePermission() {
        SetActivity set = openSettings(startSignedIn("13800000001", "abc123"));
        click(set, R.id.ll_kefu);
        assertTrue(dialogShows("您确定要拨打400-555-0100吗？"));
        clickInDialog("确定");
        Intent request = nextStarted(set);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.getAction());
        // Index 0 of the requested permission names must be CALL_PHONE.
        assertEquals(Manifest.permission.CALL_PHONE, request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")[0]);
        // refused
        answerPermission(set, request, PackageManager.PERMISSION_DENIED);
        waitForToast("请允许拨号权限后再试");
        // After a denial, the toast is the only result: no call is started.
        assertNull(shadowOf(set).getNextStartedActivity());

        // allowed on the next try
        click(set, R.id.ll_kefu);
        clickInDialog("确定");
        request = nextStarted(set);
        // The permission is granted on the application before the answer arrives, so any
        // permission check the screen makes while handling the result sees it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        answerPermission(set, request, PackageManager.PERMISSION_GRANTED);
        Intent call = nextStarted(set);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-555-0100", call.getDataString());
    }

    /** The archive's entries, each as its name and text. */
    private static java.util.List<String> entries(InputStream in) throws Exception {
        java.util.List<String> entries = new java.util.ArrayList<>();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(in)) {
            // getNextEntry moves to the next entry and returns null at the end; readAllBytes then
            // reads only the current entry's bytes.
            for (java.util.zip.ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries.add(e.getName() + ":" + new String(zip.readAllBytes(), "UTF-8"));
            }
        }
        // An archive with no entries fails here, so two empty archives cannot count as equal.
        assertTrue(!entries.isEmpty());
        return entries;
    }

    /** Answers the screen's permission request as the system's permission screen does. */
    private static void answerPermission(SetActivity set, Intent request, int result) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same result, one per name, in the order of the
        // request.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The result is delivered through Activity's own dispatchRequestPermissionsResult, called
        // by reflection with the screen's REQUEST_CALL_PERMISSION code, which the screen's result
        // handling then receives.
        ReflectionHelpers.callInstanceMethod(android.app.Activity.class, set, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, SetActivity.REQUEST_CALL_PERMISSION),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        // Runs the work queued on the main looper, such as the toast or the call, before the
        // caller makes its assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
