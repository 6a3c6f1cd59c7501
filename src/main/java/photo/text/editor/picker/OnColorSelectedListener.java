package photo.text.editor.picker;

/** Told of the colour under the finger when it lifts from the wheel. */
public interface OnColorSelectedListener {
	/**
	 * Called once per gesture, on ACTION_UP, after the selection is set.
	 */
	void onColorSelected(int selectedColor);
}
