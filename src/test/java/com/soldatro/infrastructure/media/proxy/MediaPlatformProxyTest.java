/*
 * Checks that an exercise image written over HTTP at the proxy's media path for a screen size is
 * read back byte for byte through the proxy. Before each test a hub is started on a fresh
 * temporary folder, and after each test it is cleared.
 */
package com.soldatro.infrastructure.media.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.aldebex.soldatro.fitboard.coach.technical.process.sync.HubSyncTestSupport;
import com.soldatro.core.domain.model.ScreenSize;
import com.soldatro.core.domain.model.training.Exercise;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import hubstandin.HubStandIn;

/** An exercise image put at the place the proxy names for it comes back from the hub stand-in through the proxy. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlatformProxyTest {

	/**
	 * JUnit creates this folder anew for each test and deletes it afterwards, so stored media
	 * don't carry over from one test to the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HubStandIn hub;

	@Before
	public void setUp() throws Exception {
		this.hub = HubSyncTestSupport.startHub(this.folder.newFolder("hub"));
	}

	@After
	public void tearDown() {
		HubSyncTestSupport.clear(this.hub);
	}

	@Test
	public void anExerciseImagePutThroughTheProxysPathComesBack() throws Exception {
		MediaPlatformProxy proxy = new MediaPlatformProxy(RuntimeEnvironment.getApplication());
		byte[] image = "PNG squat image".getBytes(StandardCharsets.UTF_8);

		// The base path for Exercise at LARGE must be a full URL that java.net.URL can open, with
		// the file name appended after a slash.
		HttpURLConnection put = (HttpURLConnection) new URL(proxy.getMediaContentsBasePath(Exercise.class, ScreenSize.LARGE) + "/squat.png").openConnection();
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		// Closing the stream ends the body before getResponseCode reads the reply.
		try (OutputStream out = put.getOutputStream()) {
			out.write(image);
		}
		// Dividing by 100 accepts any 2xx answer, such as 200, 201 or 204.
		assertEquals(2, put.getResponseCode() / 100);

		assertArrayEquals(image, proxy.getImageByteArray(Exercise.class, ScreenSize.LARGE, "squat.png"));
	}
}
