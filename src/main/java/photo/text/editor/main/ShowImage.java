/*
 * Shows saved images in a ViewPager with delete and share actions. FindViews decodes one bitmap
 * per path in SaveImageViewActivity.listFile, for as many entries as ImageAdapter reports, into
 * ImageViews that PagerViewAdpt pages through. The pager opens at Utils.position. Each
 * onPageScrolled call rebinds the delete and share icons to that callback's position, so both act
 * on the file at the position reported most recently. Deleting a file reopens
 * SaveImageViewActivity and closes this screen, and back does the same after starting an ad load.
 */
package photo.text.editor.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImage extends Activity {

	List<ImageView> images;
	ViewPager viewpager;
	ImageAdapter imageAdapter;

	 public static GridView grid;
	 protected static Object[] listFile;
	 Context context;
	 
	SaveImageViewActivity saveActivity;
	InterstitialAd mInterstitialAd;
    ImageView imageView,back_gallery;
    ImageView delete,share_gallery;
	String str;
	String applicationname;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		FindViews();
		
		viewpager = (ViewPager) findViewById(R.id.displayimage);
		
		final PagerViewAdpt pageradapter = new PagerViewAdpt(images);
		viewpager.setAdapter(pageradapter);
		// The previous screen sets Utils.position to the image to open first.
		viewpager.setCurrentItem(Utils.position);
		
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(final int position, float positionOffset,
					int positionOffsetPixels) {
				
				
				ImageView delete;
				
				 // Fresh listeners are set on every scroll callback so they capture the current
				 // position.
				 delete = (ImageView)findViewById(R.id.delete_icon);
				 delete.setOnClickListener(new View.OnClickListener() {
						// The path is fixed when the listener is created, at the scroll position,
						// not at the moment of the click.
						File fdelete = new File(SaveImageViewActivity.listFile[position].toString());

						@SuppressLint("ShowToast")
						@Override
						public void onClick(View v) {
							 if(fdelete.exists()) 
							 { 
							        fdelete.delete() ;
							        
							        
							        
							        // Calls the media scanner so it knows that a file has been deleted.
							        MediaScannerConnection.scanFile(getApplicationContext(), new String[] { fdelete.toString() }, null,
							        		new MediaScannerConnection.OnScanCompletedListener() {
							                    public void onScanCompleted(String path, Uri uri) {
							                            Log.i("ExternalStorage", "Scanned " + path + ":");
							                            Log.i("ExternalStorage", "-> uri=" + uri);
							                    }
							        		});
							    
							   
								// Rather than removing the page here, the list screen is started
								// afresh and this pager finishes.
								Intent i = new Intent(ShowImage.this,SaveImageViewActivity.class );
								
								startActivity(i);
								finish();
							} 
							 
							 else
							 {  
							 	     Toast.makeText(getApplicationContext(), "file not Deleted ", 2000).show();
					 	 	}    
							 
						}
					});
				
				share_gallery = (ImageView)findViewById(R.id.share_icon);
				share_gallery.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String appnameString = getResources().getString(R.string.app_name);
						  Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						  // set the app name as the subject
						  sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appnameString);
						// Shares a file Uri built from the same listFile path that the delete
						// action uses.
						Uri screenshotUri = Uri.fromFile(new File(SaveImageViewActivity.listFile[position].toString()));
						  sharingIntent.setType("image/jpg");
						  sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
						  startActivity(Intent.createChooser(sharingIntent, "Share Image"));            
						
					}
				});
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
	
	}


	private void FindViews() 
	{
		context = this;
		imageAdapter = new ImageAdapter(context);
		
		images = new ArrayList<ImageView>();
		// The count comes from imageAdapter while the paths come from listFile, so both must have
		// the same length.
		for (int i = 0; i < imageAdapter.getCount(); i++) 
		{
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);

			images.add(imageView);
			String str=SaveImageViewActivity.listFile[i].toString();
			Bitmap bitmap = null;
	        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	         // Default options decode each file at full resolution.
	         bitmap = BitmapFactory.decodeFile(str, bmOptions);
	        imageView.setImageBitmap(bitmap);
	       
	        applicationname = getResources().getString(R.string.app_name);
		   
	        back_gallery = (ImageView)findViewById(R.id.back);
	        back_gallery.setOnClickListener(new View.OnClickListener() {
	        	
				@Override
				public void onClick(View v) {
					// The ad loads in the background while navigation continues at once, so it may
					// appear over SaveImageViewActivity.
					showAd();
					Intent backIntent = new Intent(getApplicationContext(),SaveImageViewActivity.class);
					startActivity(backIntent);
					finish();
				}
			});
	       
		}
	}
	
	/**
	 * Creates a new interstitial on each call and shows it from onAdLoaded.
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
