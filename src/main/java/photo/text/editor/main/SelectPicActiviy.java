/*
 * Fills a grid with every picture in the assets crown folder. A tap records the chosen name and
 * returns RESULT_OK; the back control closes the screen without setting a result.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Grid of the base pictures in assets/crown; returns RESULT_OK with the choice in
 * Utils.selectedPictureName as "assets://crown/<name>".
 */
public class SelectPicActiviy extends Activity {

	ArrayList<String> crownNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_);

		try {
			for (String name : getAssets().list("crown")) crownNames.add("assets://crown/" + name);
		} catch (IOException e) {
			e.printStackTrace();
		}

		GridView crownGrid = (GridView) findViewById(R.id.tattooGrid);
		crownGrid.setAdapter(new PicAdapter(this, crownNames));
		crownGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utils.selectedPictureName = crownNames.get(position);
				setResult(RESULT_OK);
				finish();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no setResult here, the caller gets the default RESULT_CANCELED.
				finish();
			}
		});
	}
}
