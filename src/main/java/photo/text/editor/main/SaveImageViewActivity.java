/*
 * Lists the files in the app's pictures folder into the static listFile, which ImageAdapter
 * copies. A tap stores the tapped index in Utils.position, opens ShowImage and closes this grid.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/** Grid of the saved pictures; a tap opens the one tapped in ShowImage. */
public class SaveImageViewActivity extends Activity {

	static File[] listFile;

	/** The app's pictures folder, where ShareActivity saves and this grid lists. */
	static File folder(Context context) {
		return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_);

		listFile = folder(this).listFiles();
		// listFiles gives null when the folder cannot be listed; an empty array keeps
		// ImageAdapter's loop working and the grid count at zero.
		if (listFile == null) listFile = new File[0];

		GridView grid = (GridView) findViewById(R.id.tattooGrid);
		// This must follow the listing, since ImageAdapter reads listFile in its constructor.
		grid.setAdapter(new ImageAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utils.position = position;
				startActivity(new Intent(SaveImageViewActivity.this, ShowImage.class));
				finish();
			}
		});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
