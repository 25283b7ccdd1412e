/*
 * Checks the flash alerts end to end under Robolectric: the call and SMS receivers,
 * NotificationService, and the blinking LocalService and LocalServiceCall. Each test sets the
 * inputs the code reads, stored preferences and the ringer mode, then reads ShadowApplication's
 * queues of started and stopped services. The ringing call's blink is stepped on the main looper's
 * clock. Flashes for SMS and notifications end on a real-time timer, so those tests poll for stops
 * on the wall clock.
 */
package pearl.alert.flash.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private void setRinger(int mode) {
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(mode);
    }

    private void store(String key, int value) {
        // commit writes synchronously, so the value is stored before the code under test reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(key, value).commit();
    }

    private void switchOff(String key) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, false).commit();
    }

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Runs the receivers' onReceive, which the broadcast only queues on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertStarted(Class<?> service) {
        // A missing start compares null to the class name, so the failure names the expected
        // service instead of throwing NullPointerException.
        Intent started = shadowApp.getNextStartedService();
        assertEquals(service.getName(), started == null ? null : started.getComponent().getClassName());
    }

    /** Waits, on the real clock, for the receivers' timers to stop LocalService count times. */
    private void awaitStops(int count) throws InterruptedException {
        // Gives up 3 seconds after the call; each stop found must be LocalService, and empty polls
        // wait 20 ms.
        long end = System.currentTimeMillis() + 3000;
        for (int stopped = 0; stopped < count; ) {
            Intent stop = shadowApp.getNextStoppedService();
            if (stop != null) {
                assertEquals(LocalService.class.getName(), stop.getComponent().getClassName());
                stopped++;
            } else {
                assertTrue("stopped " + stopped + " of " + count, System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        }
    }

    @Test
    public void ringingCallStartsBlinkingAndIdleStopsIt() {
        setRinger(AudioManager.RINGER_MODE_NORMAL);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // Drops whatever the two phone-state broadcasts started, so the next check sees only what
        // ringing starts.
        shadowApp.clearStartedServices();
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing with a normal ringer starts LocalServiceCall once and nothing else.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertStarted(LocalServiceCall.class);
        assertNull(shadowApp.getNextStartedService());

        shadowApp.clearStartedServices();
        // Going idle stops the same call service that ringing started.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(LocalServiceCall.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());

        // A silent ringer with the silent preference set to 1 blocks the flash for a ringing call.
        setRinger(AudioManager.RINGER_MODE_SILENT);
        CommonPref.setSilentPref(app, 1);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void callServiceBlinksAtCallSpeedAndLeavesTorchOff() {
        // With a 300 ms period, the first blink runs on the idle below and turns the torch on. The
        // next comes at 300 ms and turns it off: still on at 299 ms, off at 300 ms, and on again
        // at 600 ms.
        store("CALL_SPEED", 300);
        ServiceController<LocalServiceCall> controller = Robolectric.buildService(LocalServiceCall.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Camera camera = controller.get().camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // Destroy cancels the pending blink, then turns the torch off and releases the camera.
        controller.destroy();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void smsStartsFlashAndStopsItAfterSmsSpeed() throws InterruptedException {
        // One second: the flash starts at once, is not stopped straight away, and is stopped by a
        // timer.
        store("SMS_SPEED", 1);
        broadcast("android.provider.Telephony.SMS_RECEIVED");
        assertStarted(LocalService.class);
        assertNull(shadowApp.getNextStoppedService());
        awaitStops(1);
    }

    @Test
    public void smsFollowsSwitchAndRingerRules() throws InterruptedException {
        // A speed of 0 lets the timers end quickly. A vibrate ringer flashes while the vibrate
        // preference is 0 and blocks once it is 1.
        store("SMS_SPEED", 0);
        setRinger(AudioManager.RINGER_MODE_VIBRATE);
        broadcast("android.provider.Telephony.SMS_RECEIVED");
        assertStarted(LocalService.class);
        CommonPref.setVibratePref(app, 1);
        broadcast("android.provider.Telephony.SMS_RECEIVED");
        assertNull(shadowApp.getNextStartedService());

        setRinger(AudioManager.RINGER_MODE_NORMAL);
        // With the switch off, even a normal ringer starts nothing. Three stops are still awaited,
        // one per broadcast, including the two that started nothing.
        switchOff("SMS_CHK");
        broadcast("android.provider.Telephony.SMS_RECEIVED");
        assertNull(shadowApp.getNextStartedService());
        awaitStops(3);
    }

    private static AccessibilityEvent notificationFrom(String packageName) {
        // A notification event carrying only the package name, which is all NotificationService
        // checks.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        return event;
    }

    @Test
    public void chosenAppNotificationStartsFlashForNtSpeed() throws InterruptedException {
        NotificationService service = Robolectric.setupService(NotificationService.class);
        // Only this package is stored, so events from any other package must start nothing.
        new DbHelper(app).insertPackage("com.example.chat");
        store("NT_SPEED", 1);

        service.onAccessibilityEvent(notificationFrom("com.example.other"));
        assertNull(shadowApp.getNextStartedService());
        service.onAccessibilityEvent(notificationFrom("com.example.chat"));
        assertStarted(LocalService.class);
        assertNull(shadowApp.getNextStoppedService());
        awaitStops(1);

        // With NT_CHK off nothing starts, yet one stop still arrives, even at a speed of 0.
        switchOff("NT_CHK");
        store("NT_SPEED", 0);
        service.onAccessibilityEvent(notificationFrom("com.example.chat"));
        assertNull(shadowApp.getNextStartedService());
        awaitStops(1);
    }
}
