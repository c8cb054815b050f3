/*
 * Creates a directory path if it does not exist, then asks the media scanner to index it, both
 * through MediaScannerConnection and through two ACTION_MEDIA_SCANNER_SCAN_FILE broadcasts.
 */
package randomapp.cz.bloodpressure.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class CreateDirectoryUtil {
	public static void createDirectory(Context context, String directoryPath) {
		File dir = new File(directoryPath);
		if (!dir.exists()) {
			// mkdirs also creates any missing parent directories. The scan requests below run
			// whether or not the directory already existed.
			dir.mkdirs();
		}

		// notify the contentProvider that the media has changed
		MediaScannerConnection.scanFile(context.getApplicationContext(),
				new String[] { dir.getAbsolutePath() }, null, null);
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.fromFile(dir);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.fromFile(dir)));
	}
}
