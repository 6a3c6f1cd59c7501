/*
 * Lets the user type a caption, colour it and choose a font for a live TextView preview, then
 * hands the rendered text back as a trimmed bitmap. Typing updates the preview through a
 * TextWatcher, and the colour picker and the font popup restyle it. Done and every confirmed
 * colour render the preview's drawing cache through an ImageView into a bitmap, crop away fully
 * transparent borders and store the result in the static Utils.txtBitmap2. fontFiles and fontNames
 * are filled once in onCreate and must stay index-aligned, because the font list adapter and
 * onItemClick both index into them by position.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

import photo.text.editor.picker.ColorPickerView;
import photo.text.editor.picker.OnColorChangedListener;
import photo.text.editor.picker.OnColorSelectedListener;
import photo.text.editor.picker.builder.ColorPickerClickListener;
import photo.text.editor.picker.builder.ColorPickerDialogBuilder;

public class AddTextEditor extends Activity implements AdapterView.OnItemClickListener {

	View.OnTouchListener listener;
	float dx = 0, dy = 0;
	EditText editText1;
	TextView txt;
	Button share1;

	int textColor = Color.BLACK;
	private int mPickedColor = -1;
	float radious = 0;
	public static Bitmap bmp;
	ImageButton btn_color, btn_done, btn_add,
			btn_back;
	FrameLayout r1;
	private Context mContext;
	String[] fontFiles,fontNames;
	String Text;
	LayoutInflater inflater;
	/**
	 * Starting colour of the picker dialog; changeTextColor stores each confirmed colour here, so
	 * the next dialog opens on it.
	 */
	private int currentTextColor = Color.WHITE;
	ListView list;
	PopupWindow pwindo;
	InterstitialAd mInterstitialAd;
	ImageButton font;
	private boolean isFinalized;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_textedit);

		mContext = this.getApplicationContext();

		AssetManager assetManager = getAssets();
		try {
			// Both arrays come from the same asset listing, so index i names the same font in
			// each: fontFiles keeps the file name for loading, fontNames gets the display name.
			fontFiles = assetManager.list("fonts_add");
			fontNames = assetManager.list("fonts_add");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the listing throws, fontFiles stays null and this loop fails with a NullPointerException.
		for (int i = 0; i < fontFiles.length; i++) {
			fontNames[i] = fontNames[i].replaceAll(".ttf", "");
		}

		txt = (TextView) findViewById(R.id.txt);
		r1 = (FrameLayout) findViewById(R.id.r1);
		btn_color = (ImageButton) findViewById(R.id.btn_color);
		btn_done = (ImageButton) findViewById(R.id.btn_done);
		font = (ImageButton) findViewById(R.id.font);

		editText1 = (EditText) findViewById(R.id.editText1);
		btn_back = (ImageButton) findViewById(R.id.btnBack);

		editText1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each edit copies the whole field into caption and the preview, so the preview
				// matches the field after any insert or delete.
				caption = editText1.getText().toString();
				txt.setText(caption);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Context context = AddTextEditor.this;
				Toast.makeText(getApplicationContext(), "background",
						2000).show();
				// The dialog offers a flower wheel with 12 density steps and a colour edit field.
				// Only the OK button acts; the change, select and cancel callbacks do nothing.
				ColorPickerDialogBuilder.with(context)
				.setTitle(R.string.color_dialog_title)
				.initialColor(currentTextColor)
				.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
				.density(12)
				.setOnColorChangedListener(new OnColorChangedListener() {
					@Override
					public void onColorChanged(int selectedColor) {
						
					}
				})
				.setOnColorSelectedListener(new OnColorSelectedListener() {
					@Override
					public void onColorSelected(int selectedColor) {
						
					}
				})
				.setPositiveButton("ok", new ColorPickerClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
						// Recolours the preview and refreshes the exported bitmap before the
						// colour list is reported.
						changeTextColor(selectedColor);
						if (allColors != null) {
							StringBuilder sb = null;
							// Null slots in allColors are skipped, and sb is created lazily, so no
							// toast appears when every slot is null. Each colour prints as its
							// ARGB hex; for example, opaque red (-65536) gives #FFFF0000.
							for(Integer color: allColors) {
								if (color == null)
									continue;
									if (sb == null)
										sb = new StringBuilder("Color List:");
									sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
							}
							if (sb != null)
								Toast.makeText(getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					
					}
				})
				.showColorEdit(true)
				.build()
				.show();
			}
		});

		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ad is only requested here and is shown later from its load callback, so the
				// capture and finish below do not wait for it.
				showAd();
				// The preview's drawing cache is wrapped in a new, unmeasured ImageView, so
				// loadBitmapFromView takes its measure-and-layout branch and sizes the bitmap to
				// the cached image.
				ImageView img = new ImageView(AddTextEditor.this.getApplicationContext());
				txt.buildDrawingCache();
				img.setImageBitmap(txt.getDrawingCache());
				img.setVisibility(View.GONE);
				Utils.txtBitmap2 = loadBitmapFromView(img);
				Utils.txtBitmap2 = CropBitmapTransparency(Utils.txtBitmap2);
				// The result carries no Intent data. The bitmap is passed on only through the
				// static Utils.txtBitmap2, which is null when the preview had no visible pixel.
				setResult(RESULT_OK);
				finish();
			}
		});

		font.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showFontPopup();
			}
		});
	}

	/**
	 * Each call builds a new full-screen, focusable popup centred over r1 and replaces pwindo,
	 * which onItemClick later dismisses.
	 */
	protected void showFontPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View viewPip = inflater.inflate(R.layout.list_popup, null);
		pwindo = new PopupWindow(viewPip, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		this.pwindo.setContentView(viewPip);

		this.pwindo.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.pwindo.setOutsideTouchable(true);
		pwindo.showAtLocation(this.r1, Gravity.CENTER, 0, 0);

		list = (ListView)viewPip.findViewById(R.id.list);
		// The adapter receives both parallel arrays, so its row positions follow fontFiles order.
		list.setAdapter(new Text_Style_Adapter(this, fontFiles,fontNames));
		list.setOnItemClickListener(this);
		list.setDivider(new ColorDrawable(this.getResources().getColor(R.color.sage)));
		list.setDividerHeight(20);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list position indexes fontFiles in the same order the adapter was given.
		typeFace = Typeface.createFromAsset(getAssets(), "fonts_add/" + fontFiles[position]);
		txt.setTypeface(typeFace);
		pwindo.dismiss();
	}

	/**
	 * Sets the text colour of the preview and refreshes Utils.txtBitmap2, so the exported bitmap
	 * matches the colour even if Done is never pressed.
	 */
	private void changeTextColor(int selectedColor) {
		currentTextColor = selectedColor;
		txt.setTextColor(selectedColor);
		txt.setVisibility(View.GONE);
		txt.buildDrawingCache();
		txt.setVisibility(View.VISIBLE);
		txt.buildDrawingCache();
		
		// Same capture as the Done button, so Utils.txtBitmap2 reflects the new colour at once.
		ImageView img = new ImageView(AddTextEditor.this.getApplicationContext());
		txt.buildDrawingCache();
		img.setImageBitmap(txt.getDrawingCache());
		img.setVisibility(View.GONE);
		Utils.txtBitmap2 = loadBitmapFromView(img);
		Utils.txtBitmap2 = CropBitmapTransparency(Utils.txtBitmap2);
	
	}

	/**
	 * These are shared by all calls and overwritten on each one; callers should use the returned
	 * bitmap rather than these fields.
	 */
	private static Bitmap fbitmap;
	private static Canvas canvs;

	/**
	 * A view with no measured height is measured at its wanted size and laid out at the origin.
	 * Otherwise its current size and position are used. In both cases it is drawn into a new
	 * ARGB_8888 bitmap.
	 */
	public static Bitmap loadBitmapFromView(View v) {
		// A zero height means the view was never measured; UNSPECIFIED lets it report its natural
		// size. A view whose natural width or height is zero makes Bitmap.createBitmap throw
		// IllegalArgumentException.
		if (v.getMeasuredHeight() <= 0) {
			v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

			fbitmap = Bitmap.createBitmap(v.getMeasuredWidth(),
					v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			canvs = new Canvas(fbitmap);

			v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
			v.draw(canvs);

			return fbitmap;
		} else {
			fbitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			canvs = new Canvas(fbitmap);

			// The view is laid out again at its existing bounds, and draw renders in the view's
			// own coordinates, so the bitmap starts at the view's top-left corner.
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(canvs);
			return fbitmap;
		}

	}

	/**
	 * Scans every pixel to find the tightest box around pixels with any opacity and returns a copy
	 * cropped to it, or null when there are none. Example: a 10x10 bitmap whose only
	 * non-transparent pixels are (2,3) and (5,7) gives minX 2, maxX 5, minY 3 and maxY 7, so the
	 * result is a 4x5 bitmap cut from (2,3).
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		// Min bounds start past the last index and max bounds at -1. The first visible pixel
		// therefore sets all four, and with no visible pixel each max stays below its min.
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// The shift and mask isolate the top (alpha) byte of the ARGB int; the mask drops
				// the sign bits that the arithmetic shift copies in.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

	String caption;

	private Typeface typeFace;

	/**
	 * Creates a fresh interstitial on each call and asks it to load. It is shown from onAdLoaded,
	 * so it appears only after the load completes, not during this call.
	 */
	public void showAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources().getString(
				R.string.interestial_add));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
	}

}
