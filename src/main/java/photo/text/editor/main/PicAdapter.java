/*
 * Grid adapter over picture names. Each time getView is asked for a cell, it decodes a fresh
 * bitmap through load, with no cache, and subclasses replace load to read from elsewhere, as
 * ImageAdapter does with file paths.
 */
package photo.text.editor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Grid cells showing asset pictures: a bare name is a file in "stickers/", as StickerActivity
 * lists them; an "assets://" name carries its own folder.
 */
public class PicAdapter extends BaseAdapter {

	Context context;
	ArrayList<String> names;

	public PicAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused; only a null convertView makes a new ImageView.
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setImageBitmap(load(names.get(position)));
		return imageView;
	}

	Bitmap load(String name) {
		try {
			InputStream in = context.getAssets().open(
					name.startsWith("assets://") ? name.substring(9) : "stickers/" + name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			// A missing or unreadable asset yields null, which leaves the cell blank.
			return null;
		}
	}
}
