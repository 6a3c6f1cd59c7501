/*
 * Robolectric tests of MainActivity. Its controls open the editor and the gallery, and back sends
 * the task to the background instead of finishing. A denied storage permission request is repeated
 * under the rules the second test traces.
 */
package photo.text.editor.main;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void controlsOpenEditorAndGalleryAndBackLeaves() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(R.id.start).performClick();
		Screens.next(home, PhotoTextEditActivity.class);
		// imageView2 is the control that opens the saved-picture grid.
		home.findViewById(R.id.imageView2).performClick();
		Screens.next(home, SaveImageViewActivity.class);
		home.onBackPressed();
		assertTrue(shadowOf(home).isTaskMovedToBack());
	}

	@Test
	public void deniedStoragePermissionIsAskedAgain() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
		// Creation asks for read access with request code 2.
		assertEquals(2, request.requestCode);
		assertArrayEquals(new String[] { READ_EXTERNAL_STORAGE }, request.requestedPermissions);
		int[] denied = { PackageManager.PERMISSION_DENIED };
		home.onRequestPermissionsResult(2, request.requestedPermissions, denied);
		// A denial of the first request asks again, now with code 5, even though no rationale is
		// set.
		assertEquals(5, shadowOf(home).getLastRequestedPermission().requestCode);
		// Once the system stops showing the prompt ("don't ask again"), a denial ends the asking.
		PermissionsRequest again = shadowOf(home).getLastRequestedPermission();
		home.onRequestPermissionsResult(5, request.requestedPermissions, denied);
		// The same request object means no new prompt was asked for.
		assertSame(again, shadowOf(home).getLastRequestedPermission());
		shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
		home.onRequestPermissionsResult(5, request.requestedPermissions, denied);
		// With a rationale to show, a denial of code 5 asks once more.
		assertNotSame(again, shadowOf(home).getLastRequestedPermission());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With the permission already granted, creation asks for nothing.
		assertNull(shadowOf(home).getLastRequestedPermission());
	}
}
