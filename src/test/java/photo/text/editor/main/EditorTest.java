/*
 * Robolectric tests that drive PhotoTextEditActivity through each way of changing the picture:
 * choosing a crown from the asset grid, picking from the system gallery through a stub media
 * provider, placing and handling a sticker overlay by touch, and adding captions, including an
 * empty one. Opened screens are reached and answered through the Screens helpers. Results are
 * checked on the base image view, the shared Utils fields and the child count of fl_editor.
 */
package photo.text.editor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	/**
	 * JUnit makes a new test object for each test, so every test starts with a freshly set-up
	 * editor.
	 */
	PhotoTextEditActivity editor = Robolectric.buildActivity(PhotoTextEditActivity.class).setup().get();
	ImageView org = editor.findViewById(R.id.org);
	FrameLayout frame = editor.findViewById(R.id.fl_editor);

	Bitmap base() {
		// Assumes the base view holds a BitmapDrawable, which lets tests compare bitmap identity
		// and width.
		return ((BitmapDrawable) org.getDrawable()).getBitmap();
	}

	@Test
	public void pickedPictureReplacesBase() {
		Bitmap cake = base();
		editor.findViewById(R.id.selctcake).performClick();
		SelectPicActiviy picker = Screens.next(editor, SelectPicActiviy.class);
		GridView grid = picker.findViewById(R.id.tattooGrid);
		// Three pictures are in the assets crown folder.
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 1, 1);
		assertEquals("assets://crown/crown2.png", Utils.selectedPictureName);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Screens.returnResult(editor, picker);
		// A new bitmap replaces the starting one, and crown2.png is 240 pixels wide.
		assertNotSame(cake, base());
		assertEquals(240, base().getWidth());
	}

	@Test
	public void galleryPictureBecomesBaseWithItsPath() throws Exception {
		editor.findViewById(R.id.galeery).performClick();
		Intent pick = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// The system gallery's media provider: the picked row's file path, and the file itself.
		final File photo = new File(editor.getCacheDir(), "7.png");
		// A real file lets the provider's openFile serve actual picture bytes.
		Files.copy(editor.getAssets().open("crown/crown1.png"), photo.toPath());
		ContentProvider media = new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// Picture 8 comes from a provider without the DATA column.
				MatrixCursor cursor = new MatrixCursor(uri.getLastPathSegment().equals("7") ? projection : new String[] { "_id" });
				cursor.addRow(new Object[] { photo.getPath() });
				return cursor;
			}
			public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
				return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
			}
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String selection, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
		};
		ProviderInfo info = new ProviderInfo();
		info.authority = "media";
		media.attachInfo(editor, info);
		ShadowContentResolver.registerProviderInternal("media", media);
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals(photo.getPath(), Utils.pth);
		// The base now shows the copied picture, 240 wide.
		assertEquals(240, org.getDrawable().getIntrinsicWidth());
		shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		// Without the DATA column, the stored path is cleared to null.
		assertNull(Utils.pth);

		editor.findViewById(R.id.imageViewBack).performClick();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void stickerOverlayMovesSelectsAndDeletes() throws Exception {
		editor.findViewById(R.id.sticker).performClick();
		StickerActivity stickers = Screens.next(editor, StickerActivity.class);
		GridView grid = stickers.findViewById(R.id.tattooGrid);
		// The grid lists every file in assets/stickers.
		assertEquals(editor.getAssets().list("stickers").length, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertEquals("sticker3.png", Utils.selectedPictureName);
		Screens.returnResult(editor, stickers);
		// One child before, plus the new StickerView.
		assertEquals(2, frame.getChildCount());

		// The 96x96 sticker starts centred; drag it by (30, 20) from its middle.
		float left = (frame.getWidth() - 96) / 2f + 30, top = (frame.getHeight() - 96) / 2f + 20;
		// Pressing at the sticker's starting middle, 48 in from its first corner, lands on the
		// bitmap and starts a drag.
		Screens.touch(frame, MotionEvent.ACTION_DOWN, left + 18, top + 28);
		// The move is (30, 20), which puts the sticker's top-left at (left, top).
		Screens.touch(frame, MotionEvent.ACTION_MOVE, left + 48, top + 48);
		Screens.touch(frame, MotionEvent.ACTION_UP, left + 48, top + 48);

		// A tap on the bare frame deselects, so the delete corner first selects again.
		Screens.touch(frame, MotionEvent.ACTION_DOWN, 2, 2);
		Screens.touch(frame, MotionEvent.ACTION_UP, 2, 2);
		Screens.touch(frame, MotionEvent.ACTION_DOWN, left, top);
		Screens.touch(frame, MotionEvent.ACTION_UP, left, top);
		assertEquals(2, frame.getChildCount());

		// The bottom-right handle doubles and turns it by 90 degrees about its middle, which takes
		// the delete corner from (-48, -48) to (96, -96) off the middle.
		float x = left + 48, y = top + 48;
		// The handle moves from (48, 48) off the middle to (-96, 96). The distance grows from 48√2
		// to 96√2, a scale of 2, and the angle goes from 45 to 135 degrees, a 90-degree turn.
		Screens.touch(frame, MotionEvent.ACTION_DOWN, x + 48, y + 48);
		Screens.touch(frame, MotionEvent.ACTION_MOVE, x - 96, y + 96);
		Screens.touch(frame, MotionEvent.ACTION_UP, x - 96, y + 96);
		// The delete control is drawn centred on the moved corner, so this press removes the
		// sticker.
		Screens.touch(frame, MotionEvent.ACTION_DOWN, x + 96, y - 96);
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void captionBecomesOverlayAndEmptyOneDoesNotCrash() {
		editor.findViewById(R.id.selecttext).performClick();
		AddTextEditor text = Screens.next(editor, AddTextEditor.class);
		((EditText) text.findViewById(R.id.editText1)).setText("Hello");
		text.findViewById(R.id.btn_done).performClick();
		// The done control leaves the rendered caption in Utils.txtBitmap2.
		Bitmap caption = Utils.txtBitmap2;
		assertNotNull(caption);
		Screens.returnResult(editor, text);
		assertEquals(2, frame.getChildCount());

		editor.findViewById(R.id.selecttext).performClick();
		text = Screens.next(editor, AddTextEditor.class);
		text.findViewById(R.id.btn_done).performClick();
		// An empty caption renders to no bitmap.
		assertNull(Utils.txtBitmap2);
		Screens.returnResult(editor, text);
		// The overlay is still added, with a null bitmap.
		assertEquals(3, frame.getChildCount());
		// A press on that overlay must not throw; StickerView takes no touch without a bitmap.
		Screens.touch(frame, MotionEvent.ACTION_DOWN, frame.getWidth() / 2f, frame.getHeight() / 2f);
	}
}
