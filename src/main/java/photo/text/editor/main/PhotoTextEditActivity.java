/*
 * Runs an editor screen that stacks movable overlays on a base picture and passes the flattened
 * result on. The base image is the default drawable, an asset picked through SelectPicActiviy
 * (PICTURE_CODE) or a gallery image (RESULT_FROM_GALLERY). Text bitmaps (TEXT_CODE) and asset
 * stickers (STICKER_CODE) become StickerView children of fl_editor. The asset and text pickers
 * hand their results back through static Utils fields rather than the result Intent, so each
 * onActivityResult branch reads the matching field. Saving snapshots fl_editor into Utils.bitmap
 * and moves on to ShareActivity.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoTextEditActivity extends Activity {

	String text;
	/**
	 * Request code for the gallery pick; its onActivityResult branch matches on the code alone and
	 * checks RESULT_OK inside.
	 */
	public static final int RESULT_FROM_GALLERY = 98;	
	Uri selectedImageUri;

	ImageView imageViewSave, SelectText, PhotoImage,SelectPic, SelectGallery, SelectSticker,imageViewBack;
	Bitmap image;
	InterstitialAd mInterstitialAd;

	int imageWidth, imageHeight;
	/**
	 * Request codes for the asset base picture and the text editor; onActivityResult dispatches on
	 * them, so they must differ from each other and from 98 and 121.
	 */
	final int PICTURE_CODE = 5656, TEXT_CODE = 2;
	protected static final int STICKER_CODE = 121;

	FrameLayout fl_editor;
	public boolean gallery_pressed = false;
	
	/**
	 * Overlay now in edit mode, null until the first overlay is added; setCurrentEdit and onEdit
	 * turn the previous one off, so only one overlay is in edit at a time.
	 */
	private StickerView mCurrent;
	/**
	 * Overlays in stacking order, last entry frontmost; add, delete and onTop keep it in step with
	 * fl_editor's children.
	 */
	private ArrayList<View> mViews;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phototextedit);
		
		PhotoImage = (ImageView) this.findViewById(R.id.org);
		PhotoImage.setImageResource(R.drawable.cake_c1);
		imageHeight = PhotoImage.getHeight();
		imageWidth = PhotoImage.getWidth();
		
		SelectPic = (ImageView) this.findViewById(R.id.selctcake);
		
		SelectText = (ImageView) this.findViewById(R.id.selecttext);
			
		imageViewSave = (ImageView) this.findViewById(R.id.imageViewSave);
		
		SelectGallery = (ImageView) this.findViewById(R.id.galeery);
		
		fl_editor = (FrameLayout) this.findViewById(R.id.fl_editor);
		
		SelectSticker = (ImageView) this.findViewById(R.id.sticker);
		
		imageViewBack = (ImageView) this.findViewById(R.id.imageViewBack);
		
		imageViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves edit mode on the current overlay before save() captures fl_editor's
				// drawing.
				if (mCurrent != null) mCurrent.setInEdit(false);
				save();
			}
		});

		mViews = new ArrayList<View>();
		SelectText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTextEditor();

			}
		});

		SelectSticker.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// showAd only starts loading, so the sticker picker opens at once and the
				// interstitial shows whenever loading finishes.
				showAd();
				if (mCurrent != null) mCurrent.setInEdit(false);
				Intent intent = new Intent(getApplicationContext(),StickerActivity.class);
				startActivityForResult(intent, STICKER_CODE);	
			}
		});
		
		fl_editor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCurrent != null) mCurrent.setInEdit(false);
			}
		});
		
		SelectPic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				// Sizes fl_editor to PhotoImage's current size so the overlays and the saved
				// snapshot cover the base image area.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(PhotoImage.getWidth(), PhotoImage.getHeight());
				fl_editor.setLayoutParams(lp);

				Intent intent = new Intent(getApplicationContext(),
						SelectPicActiviy.class);
				startActivityForResult(intent, PICTURE_CODE);
			}
		});
		
		

		SelectGallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gallery_pressed = true;
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_FROM_GALLERY);
			}
		});
		imageViewBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void showTextEditor() {
		Intent i = new Intent(this, AddTextEditor.class);
		startActivityForResult(i, TEXT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only the gallery branch is entered without RESULT_OK in its condition; the other three
		// need both the code and RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == PICTURE_CODE) 
		{
			setBasePicture();
		}
		else if (resultCode == RESULT_OK && requestCode == TEXT_CODE) 
		{
			// AddTextEditor leaves its rendered text in Utils.txtBitmap2, which becomes a new
			// overlay.
			addTextStickerView(Utils.txtBitmap2);
		} 

		else if (resultCode == RESULT_OK && requestCode == STICKER_CODE) 
		{
			Drawable d = null;
			try {
				// Utils.selectedPictureName is set by StickerActivity to a file name inside the
				// "stickers" asset folder.
				InputStream in = getAssets().open("stickers/"	+ Utils.selectedPictureName);
				d = Drawable.createFromStream(in, null);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The decoded sticker becomes a new frontmost overlay and takes edit mode.
			addSticker(convertDrawableToBitmap(d));
		}
		else if (requestCode == RESULT_FROM_GALLERY) 
		{
			if(null != data && resultCode == RESULT_OK) 
			{
				Uri selectedImage = data.getData();
				String[] filePathColumn = {MediaStore.Images.Media.DATA};
				// Resolves the content Uri to a filesystem path through the DATA column; the path
				// goes to Utils.pth and the view itself loads from the Uri.
				// A provider without that column or row leaves Utils.pth null.
				Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
				boolean hasRow = cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				Utils.pth = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				PhotoImage.setImageURI(selectedImage);
				
				cursor.close();

			}
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Wraps b in a StickerView that fills fl_editor, appends it to mViews as the front overlay and
	 * makes it current. Its listener removes it from both mViews and fl_editor on delete, hands
	 * edit mode over on onEdit and moves it to the front on onTop.
	 */
	private void addSticker(Bitmap b) 
	{
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(b);
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				mViews.remove(stickerView);
				fl_editor.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				// mCurrent is set here, because adding any overlay made it current through
				// setCurrentEdit.
				mCurrent.setInEdit(false);
				mCurrent = stickerView;
				mCurrent.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				// Moves the overlay to the end of mViews and of fl_editor's children, so the last
				// entry is the front one.
				int position = mViews.indexOf(stickerView);
				// Already frontmost, so nothing moves. Otherwise, with mViews [A, B, C], onTop(A)
				// gives [B, C, A] and brings A to the front in fl_editor too.
				if (position == mViews.size() - 1) {
					return;
				}
				StickerView sticker = (StickerView) mViews.remove(position);
				mViews.add(mViews.size(), sticker);
				fl_editor.bringChildToFront(sticker);
			}
		});

		fl_editor.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	private void setBasePicture()
	{
		Drawable d = null;
		try {
			InputStream in = getAssets().open("crown/"+ Utils.selectedPictureName.replace("assets://crown/", ""));
			d = Drawable.createFromStream(in,null);
			in.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
		PhotoImage.setImageBitmap(convertDrawableToBitmap(d));

	}

	/**
	 * A BitmapDrawable returns its own bitmap. Any other drawable is drawn at its intrinsic width
	 * and height into a new ARGB_8888 bitmap.
	 */
	private Bitmap convertDrawableToBitmap(Drawable d) {

		Bitmap bitmap;
		if (d instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) d).getBitmap();

		} else {	
			bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			d.draw(canvas);
		}
		return bitmap;		
	}
	
	/**
	 * Same steps as addSticker for a text bitmap, using FrameLayout parameters that fill the
	 * editor.
	 */
	private void addTextStickerView(Bitmap bitmap) {

		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new StickerView.OperationListener() {
			@Override
			public void onDeleteClick() {
				mViews.remove(stickerView);
				fl_editor.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerView stickerView) {
				mCurrent.setInEdit(false);
				mCurrent = stickerView;
				mCurrent.setInEdit(true);
			}

			@Override
			public void onTop(StickerView stickerView) {
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				StickerView sticker = (StickerView) mViews.remove(position);
				mViews.add(mViews.size(), sticker);
				fl_editor.bringChildToFront(sticker);
			}
		});
		fl_editor.addView(stickerView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT));
		mViews.add(stickerView);
		setCurrentEdit(stickerView);
	}

	/**
	 * Turns edit mode off on the previous overlay before turning it on for stickerView.
	 */
	private void setCurrentEdit(StickerView stickerView) 
	{

		if (mCurrent != null) {
			mCurrent.setInEdit(false);
		}
		mCurrent = stickerView;
		stickerView.setInEdit(true);
	}

	/**
	 * Copies the drawing cache into a new bitmap before disabling the cache, since disabling it
	 * releases the cached bitmap.
	 */
	private void save() 
	{
		fl_editor.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(fl_editor.getDrawingCache());
		fl_editor.setDrawingCacheEnabled(false);
		
		Utils.bitmap = bitmap;
		Intent intent = new Intent(this, ShareActivity.class);
		startActivity(intent);
		// Finishing removes the editor from the back stack, so returning from ShareActivity skips
		// it.
		finish();
	}
	/**
	 * Builds a new interstitial on each call and shows it from onAdLoaded once loading completes.
	 */
	public void showAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getResources()
				.getString(R.string.interestial_add));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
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
