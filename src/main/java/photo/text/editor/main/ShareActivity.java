/*
 * Each creation writes Utils.bitmap to a new file in the pictures folder, asks the media scanner
 * to index it and keeps it in Utils.file. The share control then sends that file as a file URI
 * through a chooser.
 */
package photo.text.editor.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows Utils.bitmap, saves it as a new JPEG in the pictures folder and shares that file. */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		((ImageView) findViewById(R.id.image)).setImageBitmap(Utils.bitmap);
		try {
			// createTempFile puts a unique number between "photo" and ".jpg", so every visit saves
			// another file instead of overwriting one.
			Utils.file = File.createTempFile("photo", ".jpg", SaveImageViewActivity.folder(this));
			FileOutputStream out = new FileOutputStream(Utils.file);
			// Quality 100 is the highest JPEG setting.
			Utils.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		MediaScannerConnection.scanFile(this, new String[] { Utils.file.getPath() }, null, null);

		findViewById(R.id.share_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("image/jpg");
				// The URI points straight at Utils.file, the file saved above.
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Utils.file));
				startActivity(Intent.createChooser(sharingIntent, "Share Image"));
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
