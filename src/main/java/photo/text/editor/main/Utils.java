/*
 * Static fields that carry picked names, page positions, bitmaps and paths between the app's
 * activities while the process lives.
 */
package photo.text.editor.main;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

public class Utils 
{
	protected static String selectedPictureName;
	protected static int position;
	public static final String TEMP_FILE_NAME = "temp.jpg";
	public static Bitmap bitmap,bits,txtBitmap2;
	public static File file;
	public static Uri image;
	public static Uri selectedImageUri;
	public static String pth;
}
