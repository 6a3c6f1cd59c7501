/*
 * Adapts PicAdapter to saved pictures: the constructor copies the paths in
 * SaveImageViewActivity.listFile, which must be filled first, and load decodes each cell from its
 * file path.
 */
package photo.text.editor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;

/** Grid cells showing the saved pictures in SaveImageViewActivity.listFile. */
public class ImageAdapter extends PicAdapter {

	public ImageAdapter(Context context) {
		super(context, new ArrayList<String>());
		for (File file : SaveImageViewActivity.listFile) names.add(file.getPath());
	}

	@Override
	Bitmap load(String name) {
		return BitmapFactory.decodeFile(name);
	}
}
