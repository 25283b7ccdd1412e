/*
 * Clicks through each screen under Robolectric and checks what it stores and starts. It covers the
 * first page's buttons, MainActivity's accessibility prompt and ringer toggles kept in CommonPref,
 * and the three alert settings screens. These go through one checkSettings helper because each
 * pairs a switch with a speed under its own two keys. It also covers the app list backed by
 * DbHelper and the flashlight's camera. Launches are read from the shadow's started-intent queue,
 * so a click is judged by the intent it produced.
 */
package pearl.alert.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import pearl.alert.flash.utils.CommonPref;
import pearl.alert.flash.utils.DbHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * getNextStartedActivity takes the oldest unread intent off the queue, so each call sees only
     * new launches. A click that launches nothing gives null, and assertOpens then throws
     * NullPointerException.
     */
    private static Intent clickAndGetStarted(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Activity activity, int buttonId, Class<?> screen) {
        assertEquals(screen.getName(), clickAndGetStarted(activity, buttonId).getComponent().getClassName());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstPageOpensFlashAlertAndFlashlight() {
        Activity first = Robolectric.setupActivity(Firstpage_Activity.class);
        assertEquals("Flash Alert", text(first, R.id.mainTitle));
        assertOpens(first, R.id.btnFlashalert, MainActivity.class);
        assertOpens(first, R.id.btnFlashlight, Flashlight_Activity.class);
    }

    @Test
    public void mainScreenAsksForTheServiceStoresModesAndOpensSettings() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // MainActivity shows this dialog while it is set up. Its positive button opens the
        // accessibility settings, where NotificationService can be enabled.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Turning vibrate on stores 1 and leaves silent at 0. Two silent clicks return it to 0, so
        // each toggle stores its checked state rather than counting clicks.
        main.findViewById(R.id.toggleVibrate).performClick();
        assertEquals(1, CommonPref.getVibratePref(main));
        assertEquals(0, CommonPref.getSilentPref(main));
        main.findViewById(R.id.toggleSlient).performClick();
        main.findViewById(R.id.toggleSlient).performClick();
        assertEquals(0, CommonPref.getSilentPref(main));

        // A new launch shows the dialog again. The negative button only closes it, and the toggles
        // come back from the stored values: vibrate on, silent off.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(again.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(((ToggleButton) again.findViewById(R.id.toggleVibrate)).isChecked());
        assertFalse(((ToggleButton) again.findViewById(R.id.toggleSlient)).isChecked());

        // The three buttons open the call, SMS and notification settings screens in turn.
        assertOpens(again, R.id.btnCall, Callactivity.class);
        assertOpens(again, R.id.btnSms, Smsactivity.class);
        assertOpens(again, R.id.btnApp, Notificationactivity.class);
    }

    /**
     * Checks a settings screen's defaults, that a toggle and seek change is stored with the label
     * following, and that a new launch restores them.
     */
    private static Activity checkSettings(Class<? extends Activity> screen, int toggleId, int seekId, int labelId,
            String chkKey, String speedKey, int defaultSpeed, String label) {
        // Defaults when nothing is stored: toggle on, seek at the default, label formatted from
        // it. For Callactivity that is 100 and "Speed : 100 MSec".
        Activity activity = Robolectric.setupActivity(screen);
        ToggleButton toggle = (ToggleButton) activity.findViewById(toggleId);
        SeekBar seek = (SeekBar) activity.findViewById(seekId);
        assertTrue(toggle.isChecked());
        assertEquals(defaultSpeed, seek.getProgress());
        assertEquals(String.format(label, defaultSpeed), text(activity, labelId));

        // One click turns the switch off and setting the seek to 7 stores it at once, with no save
        // step. Reading the boolean with a default of true proves false was really written. The
        // label then reads "Speed : 7 MSec" or "Time : 7 Second".
        toggle.performClick();
        seek.setProgress(7);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(prefs.getBoolean(chkKey, true));
        assertEquals(7, prefs.getInt(speedKey, -1));
        assertEquals(String.format(label, 7), text(activity, labelId));

        // A fresh launch must read both values back: toggle off, seek 7, and a label to match.
        Activity again = Robolectric.setupActivity(screen);
        assertFalse(((ToggleButton) again.findViewById(toggleId)).isChecked());
        assertEquals(7, ((SeekBar) again.findViewById(seekId)).getProgress());
        assertEquals(String.format(label, 7), text(again, labelId));
        // Returns the relaunched screen so a caller can test further buttons on it.
        return again;
    }

    @Test
    public void callScreenStoresSwitchAndSpeed() {
        // Milliseconds with a default of 100. LocalServiceCall reads the same CALL_SPEED key with
        // the same default as its blink period.
        checkSettings(Callactivity.class, R.id.toggleCall, R.id.seekCall, R.id.TextSeek,
                "CALL_CHK", "CALL_SPEED", 100, "Speed : %d MSec");
    }

    @Test
    public void smsScreenStoresSwitchAndTime() {
        // Seconds, with a default of 3.
        checkSettings(Smsactivity.class, R.id.toggleSms, R.id.seekSMS, R.id.TextSeekSms,
                "SMS_CHK", "SMS_SPEED", 3, "Time : %d Second");
    }

    @Test
    public void notificationScreenStoresSwitchAndTimeAndOpensAppList() {
        // Uses the NT_CHK and NT_SPEED keys that NotificationService passes on when it flashes.
        Activity screen = checkSettings(Notificationactivity.class, R.id.toggleNotif, R.id.seekNotify,
                R.id.TextSeekNotif, "NT_CHK", "NT_SPEED", 3, "Time : %d Second");
        assertOpens(screen, R.id.btnAppSelect, AppListSetting.class);
    }

    /**
     * Registers the package with the shadow package manager; flags decide whether it counts as a
     * system app.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The rows of the app list by package name, each bound through the screen's own adapter. */
    private static Map<String, View> rows(Activity appList) {
        ListView list = (ListView) appList.findViewById(R.id.listView1);
        Map<String, View> rows = new HashMap<String, View>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.put(((pearl.alert.flash.utils.ApplicationData) list.getAdapter().getItem(i)).getPakageName(), row);
        }
        return rows;
    }

    @Test
    public void appListShowsUserAppsAndStoresChecks() {
        // One user app and one app with FLAG_SYSTEM; the list must show the first and leave out
        // the second.
        install("com.example.chat", "Chat", 0);
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        Map<String, View> rows = rows(Robolectric.setupActivity(AppListSetting.class));
        assertFalse(rows.containsKey("com.example.system"));
        View chat = rows.get("com.example.chat");
        assertEquals("Chat", ((TextView) chat.findViewById(R.id.app_name)).getText().toString());
        CheckBox box = (CheckBox) chat.findViewById(R.id.checkBox1);
        assertFalse(box.isChecked());

        // Checking inserts the package into DbHelper and unchecking deletes it, so the database
        // holds exactly the checked apps. The third click leaves it checked.
        box.performClick();
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        assertEquals("[com.example.chat]", db.getAllPackages().toString());
        box.performClick();
        assertTrue(db.getAllPackages().isEmpty());
        box.performClick();

        // A new app list reads the checks back from the database.
        rows = rows(Robolectric.setupActivity(AppListSetting.class));
        assertTrue(((CheckBox) rows.get("com.example.chat").findViewById(R.id.checkBox1)).isChecked());
    }

    @Test
    public void flashlightTurnsTorchOnAndOffAndOffWhenClosed() {
        // Builds the flashlight from the intent the first page starts, as a user would reach it.
        Intent intent = clickAndGetStarted(Robolectric.setupActivity(Firstpage_Activity.class), R.id.btnFlashlight);
        ActivityController<Flashlight_Activity> controller =
                Robolectric.buildActivity(Flashlight_Activity.class, intent).setup();
        Flashlight_Activity flashlight = controller.get();
        View toggle = flashlight.findViewById(R.id.toggleFlash);
        // The first click opens the camera and turns the torch on. The field is read directly
        // because the test shares the activity's package.
        toggle.performClick();
        Camera camera = flashlight.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        toggle.performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // The torch is left on on purpose, so closing the screen must turn it off as well as
        // release the camera.
        toggle.performClick();
        // Only destroy reaches onDestroy, which turns the torch off and releases the camera.
        controller.pause().stop().destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
    }
}
