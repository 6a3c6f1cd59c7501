package photo.text.editor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An overlay filling fl_editor that draws one bitmap through a matrix. In edit mode it frames the
 * bitmap and puts delete, to-top and scale-and-rotate controls on its top-left, top-right and
 * bottom-right corners. Touches outside the bitmap and the controls are left to the views below.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	/**
	 * Set on ACTION_DOWN and cleared on UP or CANCEL; MOVE acts only on DRAG or RESIZE.
	 */
	private static final int NONE = 0, DRAG = 1, RESIZE = 2;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * placed: the matrix has been set to centre the current bitmap; a new bitmap clears it.
	 */
	private boolean placed, inEdit;
	private OperationListener operationListener;
	private final Bitmap deleteBitmap, topBitmap, resizeBitmap;
	private final Paint framePaint = new Paint();
	private int mode = NONE;
	private float lastX, lastY;

	public StickerView(Context context) {
		super(context);
		deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
		topBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_top);
		resizeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_resize);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(3);
	}

	/** A null bitmap, as an empty caption gives, draws nothing and takes no touch. */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Before layout the width is 0, so place() waits and onSizeChanged centres the bitmap
		// later.
		placed = false;
		place();
		invalidate();
	}

	/** Centres the bitmap once the view has its size. */
	private void place() {
		if (placed || bitmap == null || getWidth() == 0) return;
		// setTranslate drops any earlier drag, scale or turn; a 96x96 bitmap in a 480x800 view
		// starts at (192, 352).
		matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
		placed = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		place();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	/** The bitmap's corners on the view: top-left, top-right, bottom-right, bottom-left. */
	private float[] corners() {
		float w = bitmap.getWidth(), h = bitmap.getHeight();
		float[] points = { 0, 0, w, 0, w, h, 0, h };
		matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) return;
		canvas.drawBitmap(bitmap, matrix, null);
		if (!inEdit) return;
		float[] c = corners();
		for (int i = 0; i < 8; i += 2) {
			// (i + 2) % 8 wraps the bottom-left corner back to the top-left, closing the frame in
			// four lines.
			canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
		}
		drawControl(canvas, deleteBitmap, c[0], c[1]);
		drawControl(canvas, topBitmap, c[2], c[3]);
		drawControl(canvas, resizeBitmap, c[4], c[5]);
	}

	private void drawControl(Canvas canvas, Bitmap control, float x, float y) {
		canvas.drawBitmap(control, x - control.getWidth() / 2f, y - control.getHeight() / 2f, null);
	}

	private boolean onControl(Bitmap control, float x, float y, float cx, float cy) {
		// The hit area is a circle of half the control's width around the corner, whatever the
		// sticker's scale.
		return Math.hypot(x - cx, y - cy) <= control.getWidth() / 2f;
	}

	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = { x, y };
		// Mapping the touch back to bitmap coordinates makes the test follow scale and turn; edges
		// count as inside.
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) return false;
		float x = event.getX(), y = event.getY();
		float[] c = corners();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Controls are tried before the bitmap, in delete, top, resize order, and only while
			// in edit; delete and top act at once and take no drag.
			if (inEdit && onControl(deleteBitmap, x, y, c[0], c[1])) {
				operationListener.onDeleteClick();
				return true;
			}
			if (inEdit && onControl(topBitmap, x, y, c[2], c[3])) {
				operationListener.onTop(this);
				return true;
			}
			if (inEdit && onControl(resizeBitmap, x, y, c[4], c[5])) {
				mode = RESIZE;
			} else if (onBitmap(x, y)) {
				// A touch on an unselected sticker selects it and starts a drag in the same
				// gesture.
				if (!inEdit) operationListener.onEdit(this);
				mode = DRAG;
			} else {
				// Declining the DOWN hands this gesture to the views below; no more of its events
				// come here.
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.postTranslate(x - lastX, y - lastY);
			} else if (mode == RESIZE) {
				// Scale by the change of the handle's distance from the centre, and rotate by the
				// change of its angle.
				float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
				// E.g. handle from (48, 48) to (-96, 96) off the centre: distance 67.9 to 135.8
				// gives scale 2, angle 45° to 135° gives 90°.
				float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
				float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
				// Both act about the same centre, which stays fixed; with an even scale their
				// order makes no difference.
				matrix.postScale(scale, scale, cx, cy);
				matrix.postRotate(degrees, cx, cy);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			break;
		}
		// Kept after every handled event, DOWN included, so each MOVE applies only the change
		// since the one before.
		lastX = x;
		lastY = y;
		return true;
	}
}
