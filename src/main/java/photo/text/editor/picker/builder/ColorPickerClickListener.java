package photo.text.editor.picker.builder;

import android.content.DialogInterface;

/** The picker dialog's positive button: the selected colour and every colour the picker holds. */
public interface ColorPickerClickListener {
	/**
	 * allColors holds only selectedColor, as the builder fills it.
	 */
	void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
