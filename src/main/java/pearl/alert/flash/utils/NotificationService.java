package pearl.alert.flash.utils;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service that flashes for notifications of the packages stored in DbHelper, under
 * NT_CHK and NT_SPEED.
 */
public class NotificationService extends AccessibilityService {

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		// Opens the database on every event; a null package name becomes "null" and matches only a
		// stored "null".
		if (new DbHelper(this).getAllPackages().contains(String.valueOf(event.getPackageName()))) {
			new SMSListner().flash(this, "NT_CHK", "NT_SPEED");
		}
	}

	@Override
	public void onInterrupt() {
	}
}
