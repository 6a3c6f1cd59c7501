/*
 * Fills a grid with the file names in the stickers asset folder, and on a tap records the chosen
 * name and closes with a result for the caller's STICKER_CODE branch.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid of asset stickers; returns RESULT_OK and hands the choice over in Utils.selectedPictureName.
 */
public class StickerActivity extends Activity {


	String[] stickerNames;
	GridView stickerGrid;
	ImageButton back;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_);
		

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		FindViews();

      try {
			// On IOException stickerNames stays null and Arrays.asList below throws.
			stickerNames = getImage("stickers");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
      
      
      // The same stickerNames array backs the adapter and the click lookup, so a grid position
      // maps straight to a name.
      PicAdapter adpt = new PicAdapter(getApplicationContext(), new ArrayList<String>(
				Arrays.asList(stickerNames)));
		stickerGrid.setAdapter(adpt);

		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{

				Utils.selectedPictureName = stickerNames[position];

				Intent it = new Intent();
				// PhotoTextEditActivity takes the name from Utils and does not read this extra.
				it.putExtra("imagName", false);

			    Toast.makeText(getApplicationContext(), ""+Utils.selectedPictureName, 2000).show();
				
				setResult(RESULT_OK, it);
				finish();

			}
		});
		
	}


	private void FindViews() {
		stickerGrid = (GridView) findViewById(R.id.tattooGrid);
		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acts like system back, finishing without RESULT_OK, so the caller adds no
				// sticker.
				onBackPressed();
				
			}
		});
	}
	
	/**
	 * Returns names relative to folderName, such as "star.png" rather than "stickers/star.png",
	 * which is why the caller adds the "stickers/" prefix.
	 */
	private String[] getImage(String folderName) throws IOException {
		AssetManager assetManager = getAssets();
		String[] files = assetManager.list(folderName);

		return files;

	}

}
