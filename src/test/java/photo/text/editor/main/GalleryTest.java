/*
 * Robolectric tests of the saved-picture gallery. save builds a fresh editor and saves its picture
 * through ShareActivity. The grid, the viewer's share and delete controls and the empty case are
 * then checked against the files in the pictures folder.
 */
package photo.text.editor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	/** Saves the editor's picture through ShareActivity and checks its share control. */
	File save() {
		PhotoTextEditActivity editor = Robolectric.buildActivity(PhotoTextEditActivity.class).setup().get();
		editor.findViewById(R.id.imageViewSave).performClick();
		ShareActivity share = Screens.next(editor, ShareActivity.class);
		File saved = Utils.file;
		// The same width after decoding shows that the JPEG holds the editor's bitmap.
		assertEquals(Utils.bitmap.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
		// The saved path must be handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getPath()));
		share.findViewById(R.id.share_icon).performClick();
		assertSent(share, saved);
		return saved;
	}

	void assertSent(Activity from, File file) {
		// createChooser wraps the send intent in EXTRA_INTENT, so it is unwrapped before checking.
		Intent send = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void savedPicturesAreListedSharedAndDeleted() {
		// Two saves give two files, because each ShareActivity writes a new temp file.
		File first = save(), second = save();
		SaveImageViewActivity gallery = Robolectric.buildActivity(SaveImageViewActivity.class).setup().get();
		GridView grid = gallery.findViewById(R.id.tattooGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// listFiles has no fixed order, so the tapped position is looked up rather than assumed.
		int index = Arrays.asList(SaveImageViewActivity.listFile).indexOf(second);
		grid.performItemClick(null, index, index);
		assertEquals(index, Utils.position);

		ShowImage viewer = Screens.next(gallery, ShowImage.class);
		viewer.findViewById(R.id.share_icon).performClick();
		assertSent(viewer, second);
		// Deleting the second file closes the viewer and reopens the grid, which now lists only
		// the first.
		viewer.findViewById(R.id.delete_icon).performClick();
		assertFalse(second.exists());
		assertTrue(viewer.isFinishing());
		gallery = Screens.next(viewer, SaveImageViewActivity.class);
		assertArrayEquals(new File[] { first }, SaveImageViewActivity.listFile);

		((GridView) gallery.findViewById(R.id.tattooGrid)).performItemClick(null, 0, 0);
		viewer = Screens.next(gallery, ShowImage.class);
		// Removing the file beforehand makes the viewer's delete fail and show the failure toast.
		first.delete();
		viewer.findViewById(R.id.delete_icon).performClick();
		assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
		// Back returns to a fresh grid.
		viewer.findViewById(R.id.back).performClick();
		Screens.next(viewer, SaveImageViewActivity.class);
	}

	@Test
	public void noSavedPictureIsAnEmptyGrid() {
		SaveImageViewActivity gallery = Robolectric.buildActivity(SaveImageViewActivity.class).setup().get();
		// No saved file gives an empty grid.
		assertEquals(0, ((GridView) gallery.findViewById(R.id.tattooGrid)).getAdapter().getCount());
	}
}
