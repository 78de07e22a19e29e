/*
 * Tests the fetch TimeService runs against files written into a temporary folder that StubServer
 * serves: mainswitch.php, details.php, switch.php and icon.png. Each test writes the files it
 * needs, triggers a fetch, then reads back the Employee rows through DBhelper's database. The
 * Before method starts a fresh server for each test and the After method stops it.
 */
package com.valdelin.sixpackabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Job 8: the daily promo fetch from the stand-in server into SQLite; real bitmap decoding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	Application app = RuntimeEnvironment.getApplication();
	StubServer server;

	@Before
	public void serve() throws Exception {
		server = new StubServer(folder.getRoot());
	}

	@After
	public void stop() {
		server.stop();
	}

	void serve(String name, String body) throws Exception {
		Files.writeString(new File(folder.getRoot(), name).toPath(), body);
	}

	void serveIcon(int width, int height) throws Exception {
		// Writes an all-black PNG of the given size as icon.png, so tests can check the stored
		// size or the size limit.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "icon.png"));
	}

	/** The stored entries: name, description, link, install, and the icon as PNG bytes. */
	List<Object[]> entries() {
		List<Object[]> entries = new ArrayList<>();
		Cursor cursor = new DBhelper(app).getReadableDatabase().rawQuery("SELECT name, description, link, install, image FROM Employee", null);
		while (cursor.moveToNext()) {
			entries.add(new Object[] { cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getBlob(4) });
		}
		cursor.close();
		return entries;
	}

	void fetchOnce() {
		// Builds the service without calling onCreate and runs one FetchTimerTask directly, so one
		// fetch completes on this thread before the method returns.
		Robolectric.buildService(TimeService.class).get().new FetchTimerTask().run();
	}

	@Test
	public void storesTheServersEntryAsSoonAsItStarts() throws Exception {
		serve("mainswitch.php", "on\n");
		serve("details.php", "Abs Pro@Six pack plan@market://details?id=abs.pro\n");
		serve("switch.php", "install\n");
		serveIcon(512, 300);
		// Only create is called, so the row must appear without any start command; Idle.until
		// polls for up to fifteen seconds.
		Robolectric.buildService(TimeService.class).create();
		Idle.until(15000, () -> entries().size() == 1);
		Object[] entry = entries().get(0);
		assertArrayEquals(new Object[] { "Abs Pro", "Six pack plan", "market://details?id=abs.pro", "install" }, Arrays.copyOf(entry, 4));
		// Decoding the stored blob with real bitmaps shows the 512 by 300 icon was kept at its
		// full size.
		Bitmap icon = BitmapFactory.decodeByteArray((byte[]) entry[4], 0, ((byte[]) entry[4]).length);
		assertEquals(512, icon.getWidth());
		assertEquals(300, icon.getHeight());
	}

	@Test
	public void switchInAnyCaseMissingInstallAndLargeIcon() throws Exception {
		// Upper-case ON with no trailing newline must still switch fetching on. With no
		// switch.php, the install column is stored as an empty string.
		serve("mainswitch.php", "ON");
		serve("details.php", "Abs Pro@Six pack plan@market://details?id=abs.pro");
		// A 513-pixel-wide icon is expected to be left out, leaving the image column NULL, while
		// the 512-wide one above is kept.
		serveIcon(513, 10);
		fetchOnce();
		Object[] entry = entries().get(0);
		assertEquals("", entry[3]);
		assertNull(entry[4]);
	}

	@Test
	public void nothingStoredWhenSwitchedOffOrDetailsTooShort() throws Exception {
		// When switched off nothing is stored, and when switched on with only two @-separated
		// fields nothing is stored either.
		serve("mainswitch.php", "off");
		serve("details.php", "Abs Pro@Six pack plan@market://details?id=abs.pro");
		fetchOnce();
		assertEquals(0, entries().size());
		serve("mainswitch.php", "on");
		serve("details.php", "Abs Pro@Six pack plan");
		fetchOnce();
		assertEquals(0, entries().size());
	}
}
