package photo.text.editor.picker;

/** Told of each colour the finger passes over on the wheel. */
public interface OnColorChangedListener {
	/**
	 * Called for every event but ACTION_UP, with the nearest dot's colour.
	 */
	void onColorChanged(int selectedColor);
}
