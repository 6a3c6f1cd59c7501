package photo.text.editor.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;

/** Moves between the app's screens as Android does, and touches views as a finger does. */
class Screens {

	/** Opens the screen that from started last, checking that it is of the given class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the oldest started intent off the queue, so each call sees a newer one. If nothing
		// was started it is null and the next line fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup() runs the screen through create, start and resume with the intent it was started
		// with.
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return screen;
	}

	/** Hands the finished child's result back to the screen that started it. */
	static void returnResult(Activity from, Activity child) {
		// The child's own intent ties the result to the request code that from used to start it.
		shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		idle();
	}

	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		idle();
	}

	static void idle() {
		// Runs all work queued on the main thread, so posted changes land before the test checks
		// them.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
