/*
 * Robolectric tests that start the detail activity with only an id extra, as the home screen does,
 * and check its title, marked-up description, image, share button, exit animations and release
 * after destroy. The expected texts are those of items 1, 2 and 3, and the share checks reuse
 * HAtterTest's chooser and JPEG helpers.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsabex.happydiwaliwishesgreetings.R;

import common.app.core.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;

/**
 * The detail screen's jobs, opened as HAtter.openDetail opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class IDAtterTest {

	private IDAtter open(int id) {
		// Only the id is set; buildActivity fills in the component.
		Intent intent = new Intent().putExtra("id", id);
		return Robolectric.buildActivity(IDAtter.class, intent).setup().get();
	}

	private int imageResource(IDAtter activity) {
		ImageView image = activity.findViewById(R.id.imgItem);
		// Reads which drawable resource the image view's drawable was created from.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void detailShowsTitleMarkedUpDescriptionAndImage() {
		IDAtter activity = open(1);
		assertEquals("दीपों का त्योहार", activity.getSupportActionBar().getTitle().toString());
		TextView description = activity.findViewById(R.id.txtDescription);
		// The description uses the bold typeface, and its HTML gives exactly one foreground colour
		// span, covering the first line only.
		assertEquals(AppUtils.boldTypeface, description.getTypeface());
		Spanned text = (Spanned) description.getText();
		assertEquals("दीपावली की हार्दिक शुभकामनाएँ!\nदीपों की रोशनी से आपका घर जगमगाए,\n"
				+ "और हर दिन खुशियाँ लेकर आए।", text.toString());
		ForegroundColorSpan[] red = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		assertEquals(1, red.length);
		assertEquals(0xFF8B0000, red[0].getForegroundColor());
		assertEquals("दीपावली की हार्दिक शुभकामनाएँ!",
				text.subSequence(text.getSpanStart(red[0]), text.getSpanEnd(red[0])).toString());
		// Item 1's imageName resolves to the diya drawable.
		assertEquals(R.drawable.diya, imageResource(activity));
	}

	@Test
	public void emptyImageNameKeepsTheLayoutImage() {
		// Item 3 has an empty imageName, so the image keeps the layout's default drawable.
		assertEquals(R.drawable.item_default, imageResource(open(3)));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void fabSharesASnapshotWithLinkAndIcon() throws Exception {
		// Cleared here too, since this class has no setup method that does it.
		HAtterTest.clearFileProviderCache();
		IDAtter activity = open(2);
		activity.findViewById(R.id.fab).performClick();

		Intent send = HAtterTest.chosen(shadowOf(activity).getNextStartedActivity());
		// The snapshot of item 2 is saved as 2.jpg, named by the item id.
		HAtterTest.assertSharedJpeg(activity.getCacheDir(), "2.jpg", send);
		assertEquals("रंगोली के रंग", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.appsorturl), send.getStringExtra(Intent.EXTRA_TEXT));

		// The launcher icon, orange, and the link's dark text stand in the snapshot.
		byte[] jpeg = Files.readAllBytes(new File(activity.getCacheDir(), "images/2.jpg").toPath());
		Bitmap snapshot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		View icon = activity.findViewById(R.id.imgIcon);
		int centre = snapshot.getPixel(icon.getLeft() + icon.getWidth() / 2, icon.getTop() + icon.getHeight() / 2);
		assertTrue(Color.red(centre) > 180 && Color.blue(centre) < 80);
		View link = activity.findViewById(R.id.txtAppURL);
		int darkest = 255;
		for (int x = link.getLeft(); x < link.getRight(); x++) {
			darkest = Math.min(darkest, Color.green(snapshot.getPixel(x, link.getTop() + link.getHeight() / 2)));
		}
		assertTrue(darkest < 100);
		// Both views are invisible on screen after the share, so they appear only in the drawn
		// snapshot.
		assertEquals(View.INVISIBLE, link.getVisibility());
		assertEquals(View.INVISIBLE, icon.getVisibility());
	}

	@Test
	public void backAndUpCloseTheDetailWithTheSlide() {
		IDAtter activity = open(1);
		// Back finishes with slide_in_left as the entering animation; Up through the home menu
		// item finishes with slide_out_right as the exiting one, and each test checks one half.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

		activity = open(1);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
		assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void closedDetailIsReleased() {
		ActivityController<IDAtter> controller =
				Robolectric.buildActivity(IDAtter.class, new Intent().putExtra("id", 1)).setup();
		// Only this weak reference is meant to remain once the controller is dropped.
		WeakReference<IDAtter> closed = new WeakReference<>(controller.get());
		controller.pause().stop().destroy();
		controller = null;
		// gc is only a request, so it is asked up to 20 times; any strong reference left after
		// destroy keeps the activity reachable and fails the assert.
		for (int i = 0; i < 20 && closed.get() != null; i++) {
			System.gc();
		}
		assertNull(closed.get());
	}
}
