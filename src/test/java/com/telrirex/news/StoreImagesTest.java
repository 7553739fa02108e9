package com.telrirex.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/** Job 12: StoreImages' preference stores, downloads and files. */
@RunWith(RobolectricTestRunner.class)
public class StoreImagesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final StoreImages store = new StoreImages(context);
	private final byte[] data = { 1, 2, 3, 4 };

	@Test
	public void preferenceStoresGiveBackWhatWasSetElseTheirDefaults() {
		// Unset keys give fixed defaults: "na" for image data and "no history available" for both
		// history getters.
		assertEquals("na", store.getImageData("logo"));
		assertEquals("no history available", store.getHistoryData("day"));
		assertEquals("no history available", store.getHisdescnew("day"));
		store.setImageData("logo", "http://portal.example/images/budget.png");
		store.setHistoryData("day", "monday");
		store.setHisdescnew("day", "budget day");
		assertEquals("http://portal.example/images/budget.png", store.getImageData("logo"));
		assertEquals("monday", store.getHistoryData("day"));
		assertEquals("budget day", store.getHisdescnew("day"));
		// setMAP_DATA stores each vector entry under the key followed by its index, so "map" with
		// two entries fills map0 and map1, which getImageData then reads.
		store.setMAP_DATA("map", new Vector<String>(Arrays.asList("north", "south")));
		assertEquals("north", store.getImageData("map0"));
		assertEquals("south", store.getImageData("map1"));
	}

	@Test
	public void downloadFileGivesTheServedBytesElseNull() throws Exception {
		App.serve();
		byte[] picture = store.downloadFile("http://portal.example/images/budget.png");
		// Bytes 1 to 3 of every PNG file are the ASCII letters PNG, so this checks that real PNG
		// data came back and not just any bytes.
		assertEquals("PNG", new String(picture, 1, 3, "US-ASCII"));
		// Both a 404 and a string that is no URL must give null rather than throw.
		assertNull(store.downloadFile("http://portal.example/images/none.png"));
		assertNull(store.downloadFile("not a url"));
	}

	@Test
	public void privateFilesReadBackWhatWasWrittenElseNull() {
		store.addFileDataPreference("saved.bin", data, context);
		assertArrayEquals(data, store.getFileDataPreference("saved.bin", context));
		assertNull(store.getFileDataPreference("missing.bin", context));
	}

	@Test
	public void externalFilesWorkOnlyWhileMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		store.addFileDataSDcard("a.bin", new byte[] { 9 }, context);
		// Writing a.bin twice must replace, not append: the size that follows is 4, not 5.
		store.addFileDataSDcard("a.bin", data, context);
		assertTrue(store.checkIfFilePresentSDcard("a.bin"));
		assertEquals(4, store.checkIfFileSizeSDcard("a.bin"));
		assertArrayEquals(data, store.getFileDataSDcard("a.bin"));
		store.deleteFileSDcard("a.bin");
		assertFalse(store.checkIfFilePresentSDcard("a.bin"));
		assertNull(store.getFileDataSDcard("a.bin"));
		store.SaveShareimg(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		// The later check on c.bin assumes addFileDataSDcard writes into this same folder that
		// SaveShareimg uses.
		File alive = new File(Environment.getExternalStorageDirectory(), "Android/data/Alive");
		assertTrue(new File(alive, "sharealive.jpg").length() > 0);

		store.addFileDataSDcard("b.bin", data, context);
		// b.bin exists on disc before the state changes. Once unmounted, presence, size and
		// reading act as if it were absent (false, 0, null), and a new write creates nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		store.addFileDataSDcard("c.bin", data, context);
		assertFalse(new File(alive, "c.bin").exists());
		assertFalse(store.checkIfFilePresentSDcard("b.bin"));
		assertEquals(0, store.checkIfFileSizeSDcard("b.bin"));
		assertNull(store.getFileDataSDcard("b.bin"));
	}
}
