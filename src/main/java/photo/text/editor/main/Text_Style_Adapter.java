package photo.text.editor.main;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Lists sample texts, each drawn in its own asset font; texts must be at least as long as
 * fontFiles.
 */
public class Text_Style_Adapter extends BaseAdapter {

	
	private Context mContext;
	LayoutInflater inflater;
	private String[] fontFiles;
	private String[] texts;
	
	ViewHolder holder;
	public Text_Style_Adapter(Context c, String[] fontFiles, String[] texts) {
		inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fontFiles = fontFiles;
		this.texts = texts;

		mContext = c;
	}
	

	@Override
	public int getCount() {
		// fontFiles decides the row count; texts is indexed by the same position.
		return fontFiles.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row, null);
			holder = new ViewHolder();

			holder.tv = (TextView) vi.findViewById(R.id.tvCategory);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		// A new Typeface is loaded from "fonts_add/" on every bind, including recycled rows.
		holder.tv.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts_add/"		+ fontFiles[position]));
		holder.tv.setText(texts[position]);

		return vi;
	}
	
	static class ViewHolder {
		TextView tv;
	}
}
