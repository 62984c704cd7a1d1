package com.valvolor.multiapps.ma00009;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's own file helper: copies streams to files, unzips archives and decodes bitmaps to a
 * size.
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Copies the whole stream into the file, replacing it, and closes the stream.
	 */
	public static void copyToFile(InputStream in, File file) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		} finally {
			out.close();
			in.close();
		}
	}

	/**
	 * Extracts the archive at zipPath into the folder dir.
	 *
	 * @return True if every entry was extracted, false if the archive is missing or unreadable
	 */
	public static boolean unzip(String dir, String zipPath) {
		try {
			ZipFile zip = new ZipFile(zipPath);
			try {
				java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
				while (entries.hasMoreElements()) {
					ZipEntry entry = entries.nextElement();
					File target = new File(dir, entry.getName());
					if (entry.isDirectory())
						target.mkdirs();
					else
						copyToFile(zip.getInputStream(entry), target);
				}
			} finally {
				zip.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Decodes the image file, sampled down by powers of two while it stays at least width x
	 * height. Returns null when the file can't be decoded.
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height)
			sampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
