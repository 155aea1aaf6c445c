/*
 * Robolectric tests that drive the home activity through its visible controls, which are drawer
 * rows, list rows, the two banners, the help menu and the back key, and check the intents it
 * starts, the dialogs and toasts it shows and the static app state. Each test gets a fresh
 * activity from setup, after the FileProvider cache is cleared and Picasso's provider is
 * registered. Static helpers unwrap chooser intents and check shared JPEG files, and IDAtterTest
 * reuses them for the detail screen's share.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.InterstitialAd;
import com.ixsabex.happydiwaliwishesgreetings.R;
import com.squareup.picasso.PicassoProvider;

import common.app.core.util.AppUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's jobs, from the app's start as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public class HAtterTest {

	private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.greetings";
	private static final String MARKET = "market://search?q=pub:examplepublisher";

	private Application app;
	private HAtter activity;

	@Before
	public void start() throws Exception {
		// Done first, before any share in this test resolves a FileProvider root.
		clearFileProviderCache();
		app = RuntimeEnvironment.getApplication();
		// Picasso's own provider, registered by hand under the authority built from the
		// application id, before the activity is built.
		Robolectric.setupContentProvider(PicassoProvider.class,
				"com.ixsabex.happydiwaliwishesgreetings.com.squareup.picasso");
		// setup runs create, start, post-create, resume and visible, so views are laid out and the
		// list rows exist as children when the tests look them up.
		activity = Robolectric.buildActivity(HAtter.class).setup().get();
	}

	/**
	 * FileProvider keeps its roots in a static cache, while every test has a new cache folder.
	 */
	static void clearFileProviderCache() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is absent, which would fail
		// every test at its start.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/**
	 * Checks that the outer intent is a chooser and returns the intent it wraps, the one the
	 * picked app would get.
	 */
	static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * A shared file is a JPEG under cache/images, offered through the FileProvider.
	 */
	static void assertSharedJpeg(File cacheDir, String name, Intent send) throws Exception {
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The URI is the provider's images path plus the file name, and the file itself is then
		// read from cache/images under the given folder.
		assertEquals(Uri.parse("content://com.ixsabex.happydiwaliwishesgreetings.fileprovider/images/" + name),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
		try (FileInputStream in = new FileInputStream(new File(cacheDir, "images/" + name))) {
			// Only the first two bytes are checked, and they must be the JPEG start marker; the
			// rest of the file is not read.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
	}

	/**
	 * Takes the next queued start off the queue, so every call uses up one intent; null once none
	 * is left.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	private void assertViewOpened(String url) {
		Intent intent = next();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/**
	 * Clicks a drawer row by adapter position: in the tests below 0 is rate, 1 share app, 2 more
	 * apps, 3 like, 4 feedback and 5 the disclaimer.
	 */
	private void tapDrawer(int position) {
		ListView drawer = activity.findViewById(R.id.left_drawer);
		shadowOf(drawer).performItemClick(position);
	}

	/**
	 * The newest dialog must be showing, must not be cancelable by back or an outside touch, and
	 * must show the given message.
	 */
	private AlertDialog shownDialog(int messageId) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		TextView message = dialog.findViewById(android.R.id.message);
		assertEquals(app.getString(messageId), message.getText().toString());
		return dialog;
	}

	/**
	 * Idles the main looper after the click, so posted dismissals and activity starts are done
	 * before the asserts.
	 */
	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private RecyclerView list() {
		return activity.findViewById(R.id.list);
	}

	@Test
	public void appStartReadsFontsAndLooksForWhatsapp() {
		// False to begin with, as no such package is installed; the typefaces are cleared so that
		// non-null values afterwards prove onCreate set them again.
		assertFalse(AppUtils.whatsappInstalled);
		AppUtils.normalTypeface = null;
		AppUtils.boldTypeface = null;
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(app.getPackageManager()).installPackage(whatsapp);
		// Run again by hand, because the application was created before the package was installed.
		app.onCreate();
		assertNotNull(AppUtils.normalTypeface);
		assertNotNull(AppUtils.boldTypeface);
		assertTrue(AppUtils.whatsappInstalled);
	}

	@Test
	public void homeScreenShowsToolbarDrawerItemsAndSlidingBanner() throws Exception {
		assertNotNull(activity.getSupportActionBar());
		ListView drawer = activity.findViewById(R.id.left_drawer);
		// Six drawer rows; row 3 is built with a null convertView, so the adapter's creation path
		// runs and the icon is checked as the left drawable.
		assertEquals(6, drawer.getAdapter().getCount());
		TextView like = (TextView) drawer.getAdapter().getView(3, null, drawer);
		assertEquals(app.getString(R.string.drawer_title_like), like.getText().toString());
		assertNotNull(like.getCompoundDrawables()[0]);

		// The toggle hears the drawer open.
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
		// Opened without animation, so the toggle's arrow progress is already 1, fully turned,
		// when read on the next line.
		drawerLayout.openDrawer(GravityCompat.START, false);
		assertEquals(1f, ((DrawerArrowDrawable) activity.drawerToggle.getDrawerArrowDrawable()).getProgress(), 0f);

		// The expected rows come from the same asset the app reads, so the check follows
		// items.json, in file order, whatever it holds.
		JSONArray data = new JSONArray(new String(app.getAssets().open("items.json").readAllBytes(), UTF_8));
		assertEquals(data.length(), list().getAdapter().getItemCount());
		for (int i = 0; i < data.length(); i++) {
			TextView row = (TextView) list().getChildAt(i);
			assertEquals(data.getJSONObject(i).getString("title"), row.getText().toString());
		}

		ImageView one = activity.findViewById(R.id.background_one);
		ImageView two = activity.findViewById(R.id.background_two);
		// After 2.5 s of main-looper time the first banner has moved right and the second trails
		// it by exactly one width, so the two sit edge to edge.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertTrue(one.getTranslationX() > 0);
		assertEquals(one.getTranslationX() - one.getWidth(), two.getTranslationX(), 0.01f);
	}

	@Test
	public void everyFourthOpenGoesThroughTheLoadedInterstitial() {
		// Row 1 is item id 2; three opens in a row each start the detail with no ad.
		for (int i = 0; i < 3; i++) {
			list().getChildAt(1).performClick();
			assertEquals(2, next().getIntExtra("id", 0));
		}
		// The fourth open, row 2 and id 3, goes through the ad: the interstitial's show calls
		// onAdClosed at once, after which the detail for id 3 has started and a new ad is loaded,
		// as the asserts below show.
		list().getChildAt(2).performClick();
		assertEquals(6, activity.selectedAction);
		assertEquals(1, activity.adShowCount);
		assertEquals(3, next().getIntExtra("id", 0));
		assertTrue(activity.interstitialAd.isLoaded());
	}

	@Test
	public void openGoesStraightThroughWhenNoInterstitialIsLoaded() {
		// A new interstitial that was never loaded, so isLoaded is false; with the count at 4, row
		// 0 (id 1) must still open IDAtter directly and raise the count to 5.
		activity.interstitialAd = new InterstitialAd(activity);
		activity.adShowCount = 4;
		list().getChildAt(0).performClick();
		Intent intent = next();
		assertEquals(IDAtter.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("id", 0));
		assertEquals(5, activity.adShowCount);
	}

	@Test
	public void rateAppOpensTheStoreListing() {
		tapDrawer(0);
		assertViewOpened(STORE);
		DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
		// The drawer is closed again after the row is handled.
		assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
	}

	@Test
	public void shareAppSharesTheIconAsJpeg() throws Exception {
		tapDrawer(1);
		Intent send = chosen(next());
		// The app icon is written as cache/images/appicon.jpg; subject and text are string
		// resources.
		assertSharedJpeg(app.getCacheDir(), "appicon.jpg", send);
		assertEquals(app.getString(R.string.share_app_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(app.getString(R.string.share_app_text), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsOpensTheStoreSearchOrElseTheWebPage() {
		tapDrawer(2);
		assertViewOpened(MARKET);
		shadowOf(activity).clickMenuItem(R.id.action_help);
		assertViewOpened(MARKET);
		// Setting the pending action to 7 by hand and running it leads to the same store search.
		activity.selectedAction = 7;
		activity.performSelectedAction();
		assertViewOpened(MARKET);

		String web = "http://play.google.com/store/apps/developer?id=examplepublisher";
		// With activity checks on, an intent starts only if something resolves it; only the web
		// URL gets a handler, so the market intent fails and the same row falls back to the web
		// page.
		shadowOf(app).checkActivities(true);
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		tapDrawer(2);
		assertViewOpened(web);
	}

	@Test
	public void likeOpensFacebookAppOrPageOrElseToasts() {
		String page = HAtter.facebookPageUrl;
		// With no Facebook package installed, the plain page URL.
		assertEquals(page, activity.getFacebookUrl(app));
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		facebook.versionCode = 3002849;
		shadowOf(app.getPackageManager()).installPackage(facebook);
		assertEquals("fb://page/" + HAtter.facebookPageId, activity.getFacebookUrl(app));
		facebook.versionCode = 3002850;
		shadowOf(app.getPackageManager()).installPackage(facebook);
		tapDrawer(3);
		assertViewOpened("fb://facewebmodal/f?href=" + page);

		// With activity checks on, nothing resolves the fb: intent, so the start fails and the
		// activity shows the toast instead.
		shadowOf(app).checkActivities(true);
		tapDrawer(3);
		assertEquals("No app found to run Facebook!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackOffersAnEmailWithDeviceDetails() {
		tapDrawer(4);
		Intent send = chosen(next());
		assertEquals("message/rfc822", send.getType());
		assertArrayEquals(new String[]{"feedback@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// Only the subject's start and one device line are checked, so the rest of the body may
		// change.
		assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(app.getString(R.string.app_name)));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Device Model: " + Build.MODEL));
	}

	@Test
	public void disclaimerShowsUntilItsButton() {
		tapDrawer(5);
		AlertDialog dialog = shownDialog(R.string.disclaimer);
		TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
		assertEquals(app.getString(R.string.disclaimer_title), title.getText().toString());
		// The positive button is the only way out, since shownDialog confirmed the dialog cannot
		// be canceled.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bannerOpensStoreSearchOnlineAndTheInternetDialogOffline() {
		activity.findViewById(R.id.background_one).performClick();
		assertViewOpened(MARKET);

		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// A null active network makes AppUtils.isOnline false, so the second banner starts nothing
		// and shows the internet dialog.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		activity.findViewById(R.id.background_two).performClick();
		assertNull(next());
		AlertDialog dialog = shownDialog(R.string.app_internet_msg);
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backAsksBeforeQuittingOnlyAtTheTaskRoot() {
		// The quit dialog's neutral button opens the store listing, negative only dismisses it and
		// positive finishes the activity; each press needs a new back press and a new dialog.
		activity.onBackPressed();
		click(shownDialog(R.string.app_quit_msg), DialogInterface.BUTTON_NEUTRAL);
		assertViewOpened(STORE);
		activity.onBackPressed();
		AlertDialog dialog = shownDialog(R.string.app_quit_msg);
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(shownDialog(R.string.app_quit_msg), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		HAtter notRoot = Robolectric.buildActivity(HAtter.class).setup().get();
		// A second home activity that is not the task root finishes on back with no dialog; the
		// dialog record is reset first, so the earlier quit dialogs can't pass the null check.
		shadowOf(notRoot).setIsTaskRoot(false);
		ShadowDialog.reset();
		notRoot.onBackPressed();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(notRoot.isFinishing());
	}
}
