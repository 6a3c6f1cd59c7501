/*
 * These tests drive the add-text screen through its real views. Typing fills the caption, the font
 * popup lists the bundled fonts, and the colour dialog takes a pick from its wheel or from its hex
 * field. A further test checks that cropping keeps only the box around non-transparent pixels.
 * Each step that posts work to the main looper is followed by an idle, so that dialogs and popups
 * exist before the test reads them.
 */
package photo.text.editor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

	/**
	 * JUnit makes a new instance for each test method, so every test gets a freshly set-up screen.
	 */
	AddTextEditor text = Robolectric.buildActivity(AddTextEditor.class).setup().get();
	TextView caption = text.findViewById(R.id.txt);

	@Test
	public void typingShowsCaptionAndFontListSetsItsFont() throws Exception {
		((EditText) text.findViewById(R.id.editText1)).setText("Cake");
		assertEquals("Cake", caption.getText().toString());

		Typeface before = caption.getTypeface();
		text.findViewById(R.id.font).performClick();
		assertTrue(text.pwindo.isShowing());
		// The popup's list has one row for each file in the fonts_add assets folder.
		assertEquals(text.getAssets().list("fonts_add").length, text.list.getAdapter().getCount());
		TextView row = (TextView) text.list.getAdapter().getView(1, null, text.list);
		assertEquals("DejaVuSansMono", row.getText().toString());
		assertNotNull(row.getTypeface());
		// Picking row 1 has to change the caption's typeface and close the popup.
		text.list.performItemClick(row, 1, 1);
		assertNotSame(before, caption.getTypeface());
		assertFalse(text.pwindo.isShowing());
	}

	@Test
	public void colourPickedOnWheelOrAsHexColoursCaption() {
		text.findViewById(R.id.btn_color).performClick();
		// The dialog is shown through posted work, so the looper must run before the latest dialog
		// can be fetched.
		Screens.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Within the custom frame, the picker's child 0 is the colour wheel and child 1 is the hex
		// field.
		ViewGroup picker = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
		View wheel = picker.getChildAt(0);
		EditText hex = (EditText) picker.getChildAt(1);
		assertEquals("FFFFFFFF", hex.getText().toString());

		// The outermost dot at angle 0 is pure red.
		Screens.touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() - 1, wheel.getHeight() / 2f);
		// The pick only lands once the down event is followed by an up event.
		Screens.touch(wheel, MotionEvent.ACTION_UP, wheel.getWidth() - 1, wheel.getHeight() / 2f);
		assertEquals("FFFF0000", hex.getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(Color.RED, caption.getCurrentTextColor());

		text.findViewById(R.id.btn_color).performClick();
		Screens.idle();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		hex = (EditText) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).getChildAt(1);
		hex.setText("FF0000FF");
		// The caption ends up blue, so the malformed text leaves the colour taken from the last
		// valid hex in place.
		hex.setText("FF00GG");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertEquals(Color.BLUE, caption.getCurrentTextColor());
		assertEquals("Color List:\r\n#FF0000FF", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cropKeepsOnlyNonTransparentPixels() {
		Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
		// A bitmap with no opaque pixel crops to null instead of to an empty bitmap.
		assertNull(text.CropBitmapTransparency(bitmap));
		bitmap.setPixel(3, 2, Color.BLACK);
		bitmap.setPixel(7, 4, Color.BLACK);
		// With pixels at (3,2) and (7,4), the width is 7−3+1 = 5 and the height is 4−2+1 = 3.
		Bitmap cropped = text.CropBitmapTransparency(bitmap);
		assertEquals(5, cropped.getWidth());
		assertEquals(3, cropped.getHeight());
	}
}
