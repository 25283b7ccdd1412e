package pearl.alert.flash.utils;

import android.app.Service;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;

/**
 * Blinks the camera torch from start until the service is stopped, then leaves it off and frees
 * the camera.
 */
public class LocalService extends Service {

	private final Handler handler = new Handler();
	Camera camera;
	private boolean torchOn;

	private final Runnable blink = new Runnable() {
		public void run() {
			// torchOn starts false, so the first tick turns the torch on.
			torchOn = !torchOn;
			setTorch(camera, torchOn);
			// The loop reschedules itself forever; only removeCallbacks in onDestroy ends it. The
			// period is read on every tick: 200 gives 200 ms on, then 200 ms off.
			handler.postDelayed(this, getBlinkPeriod());
		}
	};

	/**
	 * Milliseconds between turning the torch on and off.
	 */
	protected int getBlinkPeriod() {
		return 200;
	}

	public static void setTorch(Camera camera, boolean on) {
		// camera must be open and not null; the flash mode is read, changed and written back.
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	}

	/**
	 * Leaves the torch off and frees the camera, as the flash services and the flashlight do when
	 * they end.
	 */
	public static void turnOffAndRelease(Camera camera) {
		setTorch(camera, false);
		camera.release();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A second start while blinking keeps the one camera and the one blink loop.
		if (camera == null) {
			camera = Camera.open();
			// Posting the first tick goes through the Handler, so the torch changes on the main
			// thread, not during this call.
			handler.post(blink);
		}
		// If the process is killed, the system does not restart the service, so blinking never
		// resumes without a new start.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// The pending tick is removed before release so it never touches a released camera.
		handler.removeCallbacks(blink);
		if (camera != null) {
			turnOffAndRelease(camera);
			camera = null;
		}
		super.onDestroy();
	}
}
