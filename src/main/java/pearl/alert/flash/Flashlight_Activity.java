/*
 * Opens the camera on the first toggle change and keeps it in one field for every later change.
 * LocalService.setTorch switches the flash mode for each change, and onDestroy turns the torch off
 * and releases the camera.
 */
package pearl.alert.flash;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import pearl.alert.flash.utils.CommonUtility;
import pearl.alert.flash.utils.LocalService;

/**
 * Flashlight: one toggle turns the camera torch on and off; closing the screen turns it off and
 * frees the camera.
 */
public class Flashlight_Activity extends Activity {
	/**
	 * Stays null until the toggle first changes, so a screen closed without touching the toggle
	 * never opens the camera.
	 */
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flashlight_t0);

		ToggleButton toggleFlash = (ToggleButton) findViewById(R.id.toggleFlash);
		toggleFlash.setTypeface(CommonUtility.getTypeface(this));
		toggleFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the first change opens the camera; later changes reuse it, so one screen
				// holds at most one Camera.
				if (camera == null)
					camera = Camera.open();
				LocalService.setTorch(camera, isChecked);
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (camera != null) {
			LocalService.turnOffAndRelease(camera);
			// Cleared after release so no later code in this activity works on a released camera.
			camera = null;
		}
		super.onDestroy();
	}
}
