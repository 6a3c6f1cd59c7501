/*
 * Builds its dots in onSizeChanged from the size and density, draws them, and on touch selects the
 * nearest dot. setSelectedColor stores the choice and copies it as hex into the optional field,
 * whose watcher parses typed text back. A press or move reports to the changed listener and the
 * lift to the selected one.
 */
package photo.text.editor.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * A square colour wheel of dots in density rings: hue by angle, saturation by distance from the
 * centre. A touch selects the nearest dot's colour and marks that dot.
 */
public class ColorPickerView extends View {

	public enum WHEEL_TYPE {
		FLOWER
	}

	private static class Dot {
		float x, y, radius;
		int color;
	}

	private final List<Dot> dots = new ArrayList<Dot>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Number of rings; it is read only in onSizeChanged, so a change takes effect the next time
	 * the size is set.
	 */
	private int density = 10;
	private int selectedColor;
	private EditText colorEdit;
	private OnColorChangedListener colorChangedListener;
	private OnColorSelectedListener colorSelectedListener;

	public ColorPickerView(Context context) {
		super(context);
	}

	public void setDensity(int density) {
		this.density = density;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		// toHexString gives eight digits with alpha for opaque colours, for example FFFF0000 for
		// red, which the watcher parses back as "#FFFF0000".
		if (colorEdit != null) colorEdit.setText(Integer.toHexString(color).toUpperCase());
		invalidate();
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		colorChangedListener = listener;
	}

	public void setOnColorSelectedListener(OnColorSelectedListener listener) {
		colorSelectedListener = listener;
	}

	/** Shows the selected colour as hex in colorEdit; a valid hex colour typed there selects it. */
	public void setColorEdit(EditText colorEdit) {
		this.colorEdit = colorEdit;
		// Fills the new field with the current selection at once, so initialColor shows whether it
		// was set before or after this call.
		setSelectedColor(selectedColor);
		colorEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					// Typing selects a colour without telling either listener; only a touch on the
					// wheel notifies them.
					selectedColor = Color.parseColor("#" + s);
					invalidate();
				} catch (IllegalArgumentException e) {
					// Not a colour yet: the selection stays.
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		dots.clear();
		// With a 400 by 400 view and density 10, step is 20. Ring 0 is one white dot at the
		// centre, ring 1 has six dots, ring 2 has twelve, and ring 9, at radius 180, is fully
		// saturated.
		float step = Math.min(w, h) / 2f / density;
		for (int ring = 0; ring < density; ring++) {
			float saturation = ring / (density - 1f);
			int count = Math.max(1, (int) (2 * Math.PI * ring));
			for (int i = 0; i < count; i++) {
				double angle = 2 * Math.PI * i / count;
				Dot dot = new Dot();
				dot.x = w / 2f + (float) (ring * step * Math.cos(angle));
				dot.y = h / 2f + (float) (ring * step * Math.sin(angle));
				dot.radius = step * (0.25f + 0.2f * saturation);
				dot.color = Color.HSVToColor(new float[] { (float) Math.toDegrees(angle), saturation, 1 });
				dots.add(dot);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Dot dot : dots) {
			// The style is set again for every dot because the marking ring below leaves it on
			// STROKE.
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(dot.color);
			canvas.drawCircle(dot.x, dot.y, dot.radius, paint);
			// Every dot equal to the selection is ringed; a typed colour that no dot has marks
			// none.
			if (dot.color == selectedColor) {
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.BLACK);
				canvas.drawCircle(dot.x, dot.y, dot.radius * 1.6f, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Dot nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (Dot dot : dots) {
			double distance = Math.hypot(event.getX() - dot.x, event.getY() - dot.y);
			if (distance < nearestDistance) {
				nearest = dot;
				nearestDistance = distance;
			}
		}
		// There are no dots until the view has a size, so the touch is not taken.
		if (nearest == null) return false;
		setSelectedColor(nearest.color);
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			if (colorSelectedListener != null) colorSelectedListener.onColorSelected(selectedColor);
		} else if (colorChangedListener != null) {
			colorChangedListener.onColorChanged(selectedColor);
		}
		return true;
	}
}
