/*
 * Small persistence helper built around a Context. It keeps string key-value data in three private
 * SharedPreferences files and byte data in app-private internal files or a fixed folder under
 * external storage, and it can download an HTTP body into memory. Reads report absence through
 * defaults rather than exceptions: "na" or "no history available" for preferences, null for byte
 * reads, false or 0 for the external-storage checks. Write failures are caught and either ignored
 * or printed. The preference methods use the context field, so they must not run after clean().
 */
package com.telrirex.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

public class StoreImages {
	/**
	 * Names of the three preference files; IMAGE_DATA is shared by setImageData, getImageData and
	 * setMAP_DATA.
	 */
	public static final String IMAGE_DATA = "IMAGE_DATA";
	public static final String HIS_DATA = "HIS_DATA";
	public static final String HIS_desc = "HIS_desc";
	public Context context = null;

	public StoreImages(Context con) {
		context = con;
	}

	public void clean() {
		context = null;
	}

	/**
	 * Reads the response one byte at a time into a buffer that starts at 50 bytes and grows, so
	 * the whole body is held in memory. Any exception, from a malformed URL to a network error,
	 * yields null rather than a partial array.
	 */
	public byte[] downloadFile(String url) {
		byte[] data = null;
		InputStream is = null;
		try {
			URL updateURL = new URL(url);
			URLConnection conn = updateURL.openConnection();
			is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			data = baf.toByteArray();
			if (is != null) {
				is.close();
			}
			if (bis != null) {
				bis.close();
			}
			if (baf != null) {
				baf.clear();
			}
		} catch (Exception e) {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ioe) {
			}
			return null;
		}
		return data;
	}

	public void setImageData(String key, String url) {
		SharedPreferences pref = context.getSharedPreferences(IMAGE_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, url);
		// commit() writes synchronously and returns only after the preference file is updated.
		editor.commit();
		System.gc();
	}

	public String getImageData(String key) {
		// This initial value is overwritten; the effective default is the second argument to
		// getString, so a missing key returns "na".
		String url = "na";
		SharedPreferences pref = context.getSharedPreferences(IMAGE_DATA,
				Context.MODE_PRIVATE);
		url = pref.getString(key, "na");
		return url;
	}

	public void setHistoryData(String key1, String value1) {
		SharedPreferences pref = context.getSharedPreferences(HIS_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key1, value1);
		editor.commit();
		System.gc();
	}

	public String getHistoryData(String key2) {
		String url = "no history available";
		SharedPreferences pref = context.getSharedPreferences(HIS_DATA,
				Context.MODE_PRIVATE);
		url = pref.getString(key2, "no history available");
		return url;
	}

	public void setHisdescnew(String key1, String value1) {
		SharedPreferences pref = context.getSharedPreferences(HIS_desc,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key1, value1);
		editor.commit();
		System.gc();
	}

	public String getHisdescnew(String key1) {
		String url = "no history available";
		SharedPreferences pref = context.getSharedPreferences(HIS_desc,
				Context.MODE_PRIVATE);
		url = pref.getString(key1, "no history available");
		return url;
	}

	public void addFileDataPreference(String strFileName, byte[] data,
			Context cxt) {
		FileOutputStream file;
		try {
			// MODE_PRIVATE replaces any earlier internal file of the same name. Failures are
			// swallowed, so the caller cannot tell whether the write happened.
			file = cxt.openFileOutput(strFileName, Context.MODE_PRIVATE);
			file.write(data);
			if (file != null)
				file.close();
		} catch (FileNotFoundException e) {

		} catch (Exception e) {

		}
	}

	public void addFileDataSDcard(String strFileName, byte[] data, Context cxt) {
		String root = Environment.getExternalStorageDirectory().getPath();
		// Every SD-card method in this class builds the same folder path under the external
		// storage root.
		String path = root + "/Android/data/Alive/";
		String extState = Environment.getExternalStorageState();
		FileOutputStream file = null;
		// Nothing is written unless external storage is mounted; otherwise the method returns
		// silently.
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				boolean dirExist = (new File(path + strFileName)).exists();
				// A missing file gets its directories created first; an existing one is
				// overwritten. Both branches set file to null after a successful close, so the
				// finally block only closes a stream left open by a failed write.
				if (dirExist == false) {
					try {
						new File(path).mkdirs();
						file = new FileOutputStream(path + strFileName);
						file.write(data);
						file.flush();
						file.close();
						file = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				} else {
					file = new FileOutputStream(path + strFileName);
					try {
						file.write(data);
						file.flush();
						file.close();
						file = null;
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (file != null) {
					try {
						/*
						 * IMPORTANT STEP: close and release the FileOutputStream
						 * object.
						 */
						file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public byte[] getFileDataSDcard(String strFileName) {
		byte[] data = null;
		String root = Environment.getExternalStorageDirectory().getPath();
		String path = root + "/Android/data/Alive/";
		String extState = Environment.getExternalStorageState();
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			try {
				boolean dirExist = (new File(path + strFileName)).exists();
				if (dirExist == true) {
					FileInputStream fIn = new FileInputStream(path
							+ strFileName);
					// For a local file available() gives its remaining length, so the buffer
					// covers the whole file. Null is returned when storage is unmounted, the file
					// is absent or reading fails.
					data = new byte[fIn.available()];
					fIn.read(data);
					fIn.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		return data;
	}

	public boolean checkIfFilePresentSDcard(String strFileName) {
		boolean filefound = false;
		String root = Environment.getExternalStorageDirectory().getPath();
		String path = root + "/Android/data/Alive/";
		String extState = Environment.getExternalStorageState();
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			filefound = (new File(path + strFileName)).exists();
		}
		return filefound;
	}

	public long checkIfFileSizeSDcard(String strFileName) {
		long size = 0;
		File fileToRead = null;
		String root = Environment.getExternalStorageDirectory().getPath();
		String path = root + "/Android/data/Alive/";
		String extState = Environment.getExternalStorageState();
		if (extState.equals(Environment.MEDIA_MOUNTED)) {
			fileToRead = new File(path + strFileName);
			// File.length() is 0 for a missing file, so 0 can mean absent, empty or storage not
			// mounted.
			size = fileToRead.length();
		}
		return size;
	}

	/**
	 * Unlike the other SD-card methods this skips the mount check; any failure is ignored.
	 */
	public void deleteFileSDcard(String filename) {
		try {
			String root = Environment.getExternalStorageDirectory().getPath();
			String path = root + "/Android/data/Alive/";
			File file = new File(path + filename);
			file.delete();
		} catch (Exception e) {

		}
	}

	public byte[] getFileDataPreference(String strFileName, Context cxt) {

		byte[] data = null;
		try {
			InputStream in = cxt.openFileInput(strFileName);
			data = new byte[in.available()];
			in.read(data);
			if (in != null)
				in.close();
		} catch (FileNotFoundException e) {
			data = null;
		} catch (Exception e) {
			data = null;
		}
		return data;
	}

	/**
	 * Stores each element under key plus its index. For example, key "thumb" with three values
	 * writes "thumb0", "thumb1" and "thumb2" into IMAGE_DATA. Entries beyond the new size from an
	 * earlier, longer call are left in place.
	 */
	public void setMAP_DATA(String key, Vector<String> values) {
		SharedPreferences pref = context.getSharedPreferences(IMAGE_DATA,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		for (int i = 0; i < values.size(); i++)
			editor.putString(key + i, values.elementAt(i));
		editor.commit();
		System.gc();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to a fixed file name in the external folder,
	 * replacing the previous image. There is no mount check, and errors are only printed.
	 */
	public void SaveShareimg(Bitmap b) {
		try {
			String root = Environment.getExternalStorageDirectory().getPath();
			String path = root + "/Android/data/Alive/";

			boolean dirExist = (new File(path)).exists();
			if (!dirExist)
				new File(path).mkdirs();

			File f = new File(path, "sharealive.jpg");

			try {
				f.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			FileOutputStream fos = new FileOutputStream(f);
			b.compress(Bitmap.CompressFormat.JPEG, 100, fos);

			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
