/*
 * Fluent wrapper that makes one ColorPickerView per builder and stacks it in a vertical layout
 * that serves as the dialog's view. Each setting goes straight to the view or to the
 * AlertDialog.Builder before build.
 */
package photo.text.editor.picker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;

import photo.text.editor.picker.ColorPickerView;
import photo.text.editor.picker.OnColorChangedListener;
import photo.text.editor.picker.OnColorSelectedListener;

/** Builds an AlertDialog holding a ColorPickerView and, if asked, a hex field under it. */
public class ColorPickerDialogBuilder {

	private final AlertDialog.Builder builder;
	private final LinearLayout layout;
	private final ColorPickerView colorPickerView;

	private ColorPickerDialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		colorPickerView = new ColorPickerView(context);
		layout.addView(colorPickerView);
		// The layout, not the picker itself, is the dialog's view so that the hex field can be
		// added to it later.
		builder.setView(layout);
	}

	public static ColorPickerDialogBuilder with(Context context) {
		return new ColorPickerDialogBuilder(context);
	}

	public ColorPickerDialogBuilder setTitle(int title) {
		builder.setTitle(title);
		return this;
	}

	public ColorPickerDialogBuilder initialColor(int initialColor) {
		// This also fills the hex field if showColorEdit ran earlier.
		colorPickerView.setSelectedColor(initialColor);
		return this;
	}

	/** FLOWER is the only wheel that ColorPickerView draws. */
	public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
		return this;
	}

	public ColorPickerDialogBuilder density(int density) {
		// This takes effect because the view builds its dots only when it is first sized, after
		// the dialog is shown.
		colorPickerView.setDensity(density);
		return this;
	}

	public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
		colorPickerView.setOnColorChangedListener(listener);
		return this;
	}

	public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
		colorPickerView.setOnColorSelectedListener(listener);
		return this;
	}

	public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Read at click time, so it reflects the last touch or typed hex value.
				int selectedColor = colorPickerView.getSelectedColor();
				// allColors always holds just the selected colour.
				onClickListener.onClick(dialog, selectedColor, new Integer[] { selectedColor });
			}
		});
		return this;
	}

	public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener) {
		// The given listener is passed through unchanged; the picker is not read for it.
		builder.setNegativeButton(text, onClickListener);
		return this;
	}

	public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
		if (showColorEdit) {
			EditText colorEdit = new EditText(layout.getContext());
			// Added after the picker, so the field sits under the wheel.
			layout.addView(colorEdit);
			colorPickerView.setColorEdit(colorEdit);
		}
		return this;
	}

	public AlertDialog build() {
		return builder.create();
	}
}
