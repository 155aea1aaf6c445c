/*
 * Home screen showing the item list, a navigation drawer of app actions, a banner ad, an
 * interstitial ad, and two sliding background images that lead to the developer's store page. Each
 * action is a number code held in selectedAction, and performSelectedAction turns that code into
 * an intent or dialog. It runs either straight from a drawer tap or later, when
 * InterstitialCallback sees the interstitial close. Item opening goes through showAdThenOpen,
 * which stores the item id and lets AdCounterRunnable use adShowCount to decide whether to show
 * the interstitial first (code 6) or open IDAtter at once. onCreate must create the ad, toolbar
 * and drawer-toggle fields before the handlers that read them can run.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsabex.happydiwaliwishesgreetings.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import common.app.core.adapter.DrawerAdapter;
import common.app.core.adapter.ItemAdapter;
import common.app.core.model.DrawerItem;
import common.app.core.model.Item;
import common.app.core.util.AppUtils;
import common.app.core.util.ItemRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class HAtter extends AppCompatActivity {

	private DrawerLayout drawerLayout;
	private ListView drawerListView;
	private CharSequence title;
	/**
	 * Created in setupDrawerToggle. onPostCreate and onOptionsItemSelected dereference it, so it
	 * must exist by the end of onCreate.
	 */
	ActionBarDrawerToggle drawerToggle;
	Context context = this;
	InterstitialAd interstitialAd;
	/**
	 * Action codes read by performSelectedAction: 0 rate, 1 share, 2 and 7 more apps, 3 Facebook
	 * page, 4 feedback mail, 5 disclaimer, 6 open selectedItemId. It is written by
	 * selectDrawerItem and by AdCounterRunnable, and InterstitialCallback runs whatever code it
	 * holds when the ad closes.
	 */
	int selectedAction = 0;

	int pendingAction = 0;
	/**
	 * Filled in onCreate from AppUtils. Both background images load this same address.
	 */
	public String moreAppsImageUrl = "";

	/**
	 * Codes outside 0–7 match no case and do nothing. Only the Facebook and feedback branches
	 * catch their own failures.
	 */
	final void performSelectedAction() {

		switch (selectedAction) {
			case 3:
				// Like Us on facebook
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(getFacebookUrl(context)));
					startActivity(intent);
				} catch (Exception e) {
					// Reached when no installed activity accepts the view intent. The toast
					// appears in place of a crash.
					Toast.makeText(context, "No app found to run Facebook!", Toast.LENGTH_LONG)
							.show();
				}
				break;

			case 4:
				// Feedback
				Intent itFeedback = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in
				// one.
				String[] email = {feedbackEmail};
				itFeedback.putExtra(Intent.EXTRA_EMAIL, email);// email id
				itFeedback.putExtra(Intent.EXTRA_CC, "");
				PackageInfo pInfo;
				try {
					// getPackageInfo declares NameNotFoundException, which is why the whole mail
					// intent is built and started inside this try.
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					String version = pInfo.versionName;
					itFeedback.putExtra(Intent.EXTRA_SUBJECT,
							getResources().getString(R.string.app_name)
									+ " \u090d\u092a \u0915\u0947 \u0932\u093f\u090f \u0906\u092a\u0915\u093e \u0938\u0941\u091d\u093e\u0935");
					itFeedback.putExtra(Intent.EXTRA_TEXT, "\n\n----------------------------------"
							+ "\n Device OS: Android " + "\n Device OS version: "
							+ Build.VERSION.RELEASE + "\n Apter Version: " + version
							+ "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL
							+ "\n Device Manufacturer: " + Build.MANUFACTURER);
					// The message/rfc822 type steers the chooser toward apps that handle mail
					// messages.
					itFeedback.setType("message/rfc822");
					startActivity(Intent.createChooser(itFeedback, "Choose an Email client :"));
				} catch (Exception e) {
					Log.d("OpenFeedback", e.getMessage());
				}

				break;
			case 5:
				// Disclaimer
				showDisclaimer();
				break;

			case 6:
				// Open the selected item
				openDetail(selectedItemId);
				break;
			case 0:
				// Rate app
				openPlayStore();
				break;
			case 1:
				// Share app
				shareAppIcon();
				break;
			// Case 7 has no break, so it falls into case 2 and also opens the developer page.
			case 7:
				// More Apps
			case 2:
				// More Apps
				openDeveloperPage();
				break;
		}
	}

	/**
	 * Shared target of both background-image clicks. Offline, it shows a non-cancelable dialog
	 * whose only button does nothing but close it. Online, it goes to openDeveloperPage.
	 */
	final void openMoreAppsIfOnline() {
		boolean isOnline = AppUtils.isOnline(context);
		if (!isOnline) {
			// Open connection dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(getResources().getString(R.string.app_internet_msg));
			builder.setCancelable(false);
			builder.setPositiveButton("\u0920\u0940\u0915 \u0939\u0948", new InternetDialogListener(this));
			AlertDialog offlineAlert = builder.create();
			offlineAlert.show();
		} else {
			// Go to app store
			openDeveloperPage();
		}
	}

	// ///////// Select an item - Drawer list //////////
	private class DrawerItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position is the row index in the drawerItems array built in onCreate, and that
			// index is used directly as the action code.
			selectDrawerItem(position);
		}
	}

	/**
	 * Stores the tapped row as selectedAction, runs it, and then closes the drawer for every
	 * position, including ones no case matches. Rows 0–5 go through performSelectedAction, while 6
	 * and 7 call the same targets that those codes would.
	 */
	private void selectDrawerItem(int position) {
		// Asks the AppCompat delegate to rebuild the options menu the next time it is shown.
		getDelegate().invalidateOptionsMenu();
		this.selectedAction = position;
		switch (position) {
			case 0: // Rate app
			case 1: // Share
			case 2: // More apps
			case 3: // Facebook
			case 4: // Feedback
			case 5: // Disclaimer
				performSelectedAction();
				break;
			case 6:
				openDetail(selectedItemId);
				break;
			case 7:
				openDeveloperPage();
				break;
		}

		drawerLayout.closeDrawers();
	}

	public String getFacebookUrl(Context context) {
		PackageManager packageManager = context.getPackageManager();
		try {
			int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) {
				return "fb://facewebmodal/f?href=" + HAtter.facebookPageUrl;
			}
			return "fb://page/" + HAtter.facebookPageId;
		} catch (PackageManager.NameNotFoundException e) {
			// Facebook app not installed, use the web page
		}
		return HAtter.facebookPageUrl;
	}

	/**
	 * Tries the market: search URI first. If no installed app handles market links,
	 * ActivityNotFoundException switches to the http developer page, which a browser can open.
	 */
	private void openDeveloperPage() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketSearchUrl)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(
					new Intent(Intent.ACTION_VIEW, Uri.parse(developerPageUrl)));
		}
	}

	private void shareAppIcon() {

		// The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
		// resource has that name.
		int drawableID = getResources().getIdentifier("ff_share_icon", "drawable",
				this.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), drawableID);

		// The path is always the same cache file, so each share overwrites the previous icon
		// image.
		File f = getImageFile(getCacheDir(), "appicon" + ".jpg");
		try {
			FileOutputStream
                                        fOut = new FileOutputStream(f);
			// JPEG quality runs 0–100, so 100 keeps the most detail.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
			// The stream is closed before the URI is handed out, so the receiving app reads a
			// complete file.
			fOut.close();
			// Other apps get a content URI rather than a file path. getUriForFile throws
			// IllegalArgumentException when the file lies outside the provider's configured paths,
			// and the catch below logs it.
			Uri uri = androidx.core.content.FileProvider
                                        .getUriForFile(getApplicationContext(),
							"com.ixsabex.happydiwaliwishesgreetings.fileprovider", f);
			Intent shareIntent = new Intent(Intent.ACTION_SEND)
                                        .putExtra(Intent.EXTRA_SUBJECT,
                                                        getResources().getString(R.string.share_app_subject))
					.putExtra(Intent.EXTRA_TEXT,
							getResources().getString(R.string.share_app_text))
					.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("image/jpeg");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Gives the receiving app read access to the content URI.
			shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareIntent,
                    getResources().getString(R.string.send_to)));// "Send to"
		} catch (Exception e) {
			Log.e(HAtter.class.getSimpleName(), "Error writing bitmap", e);
		}
	}

	/**
	 * Creates the images subfolder on demand and returns a File inside it. The file itself is not
	 * created here, and the mkdirs result is not checked.
	 */
	private File getImageFile(File folder, String filename) {
		File saveFolder = new File(folder, "images");
		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}
		return new File(saveFolder, filename);
	}

	/**
	 * Reached from drawer code 0 and from the exit dialog's neutral button through
	 * RateAppListener. No fallback runs if nothing can open the store URL.
	 */
	final void openPlayStore() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
	}

	private void showDisclaimer() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getResources().getString(R.string.disclaimer));
		builder.setTitle(getResources().getString(R.string.disclaimer_title));
		builder.setCancelable(false);
		// DisclaimerDialogListener does nothing, so the button just closes the dialog.
		builder.setPositiveButton("\u0938\u0939\u092e\u0924 \u0939\u0942\u0901", new DisclaimerDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	// ///// General app information ////////
	private String playStoreUrl =
            "https://play.google.com/store/apps/details?id=com.example.greetings";
	/**
	 * openDeveloperPage tries this URI first and falls back to developerPageUrl.
	 */
	private String marketSearchUrl = "market://search?q=pub:examplepublisher";
	private String developerPageUrl = "http://play.google.com/store/apps/developer?id=examplepublisher";

	/**
	 * Static so getFacebookUrl can read it. The page URL and id feed different link forms.
	 */
	public static String facebookPageUrl = "https://www.facebook.com/ExamplePage-100000000000000";
	public static String facebookPageId = "100000000000000";
	private String feedbackEmail = "feedback@mail.example";

	List<Item> items;
	ItemRepository itemRepository;
	private RecyclerView recyclerView;
	/**
	 * Counts item opens between interstitials. Starting from 1, the first three opens raise it to
	 * 2, 3 and 4 without an ad. The fourth sees 4 > 3 and shows the ad if it is loaded, resetting
	 * the count to 1. If the ad is not loaded, the count keeps growing and the next open tries
	 * again.
	 */
	int adShowCount = 1;

	// ////////// SETUP ADS ///////////
	private AdView adView;

	/**
	 * One AdRequest from AppUtils is used for the first interstitial load, the banner, and every
	 * reload InterstitialCallback does after a close. This must run before AdCounterRunnable can
	 * touch interstitialAd.
	 */
	private void setupAds() {
		adView = findViewById(R.id.adView);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));

		AdRequest adRequest = AppUtils.buildAdRequest();

		interstitialAd.loadAd(adRequest);

		// The listener only fires on later ad events such as close, so attaching it after loadAd
		// is enough here.
		interstitialAd.setAdListener(new InterstitialCallback(this, adRequest));

		adView.loadAd(adRequest);
	}

	// //////// OPEN DETAIL ///////
	final void openDetail(int id) {
		// The id goes under the key "id", which IDAtter reads back. The transition override must
		// follow startActivity to apply to this switch.
		Intent intent = new Intent(this, IDAtter.class);
		intent.putExtra("id", id);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	/**
	 * The id is stored first so that if the interstitial is shown, its close triggers code 6,
	 * which opens this same item. runOnUiThread runs the counter logic at once when already on the
	 * main thread, and otherwise posts it there.
	 */
	public void showAdThenOpen(int itemId) {
		selectedItemId = itemId;
		runOnUiThread(new AdCounterRunnable(this, itemId));
	}

	private int selectedItemId = 0;
	Toolbar toolbar;

	/**
	 * Must run before setupDrawerToggle and before any getSupportActionBar call, because the
	 * action bar exists only after setSupportActionBar.
	 */
	void setupToolbar() {
		this.toolbar = findViewById(R.id.toolbar);
		this.toolbar.setNavigationIcon(R.mipmap.ic_launcher);
		setSupportActionBar(this.toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
	}

	void setupDrawerToggle() {
		this.drawerToggle =
				new ActionBarDrawerToggle(this, this.drawerLayout, this.toolbar, R.string.app_name,
						R.string.app_name);
		// Sets the toggle's icon to match the drawer's current open or closed state.
		this.drawerToggle.syncState();
	}

	private void setupRecyclerView() {
		// Lets RecyclerView skip re-measuring itself when the adapter's contents change.
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		// items must already be loaded, and onCreate assigns them just before calling this.
		RecyclerView.Adapter adapter = new ItemAdapter(this, items);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ahomes);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.title = getTitle();
		this.drawerLayout = findViewById(R.id.drawer_layout);
		this.drawerListView = findViewById(R.id.left_drawer);
		ImageView imgMoreApp = findViewById(R.id.moreApps);


		// Runs early so interstitialAd exists before any item click can reach AdCounterRunnable.
		setupAds();

		this.moreAppsImageUrl = AppUtils.getMoreAppsImageUrl(this);

		final ImageView imgBg1 = findViewById(R.id.background_one);
		final ImageView imgBg2 = findViewById(R.id.background_two);

		try {
			// Each background gets its own Picasso request for the same address. The placeholder
			// shows until the image arrives. Any exception while building the requests is logged,
			// and the images keep their layout content.
			RequestCreator firstImageRequest = Picasso.get().load(moreAppsImageUrl);
			firstImageRequest.placeholder(R.drawable.ff_more_app);
			firstImageRequest.into(imgBg1);

			RequestCreator secondImageRequest = Picasso.get().load(moreAppsImageUrl);
			secondImageRequest.placeholder(R.drawable.ff_more_app);
			secondImageRequest.into(imgBg2);
		} catch (Exception e) {
			Log.d("photo error", e.getMessage().toString());
		}

		// Goes from 0 to 1 linearly over 10 s and repeats forever, giving a constant-speed
		// endless slide.
		ValueAnimator mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setInterpolator(new LinearInterpolator());
		mAnimator.setDuration(10000L);
		// Each animation frame moves both images together, so one always follows the other across
		// the screen.
		mAnimator.addUpdateListener(new SlideAnimationListener(this, imgBg1, imgBg2));
		mAnimator.start();

		imgBg1.setOnClickListener(new BackgroundOneClickListener(this));
		imgBg2.setOnClickListener(new BackgroundTwoClickListener(this));
		setupToolbar();


		// Array order fixes the action codes: index 0 rate, 1 share, 2 more apps, 3 Facebook, 4
		// feedback, 5 disclaimer. Reordering rows without changing performSelectedAction would run
		// the wrong action.
		final DrawerItem[] drawerItems = new DrawerItem[]{
				new DrawerItem(R.drawable.ff_rate,
						getResources().getString(R.string.drawer_title_ratting)),
				new DrawerItem(R.drawable.ff_share,
						getResources().getString(R.string.drawer_title_share_friend)),
				new DrawerItem(R.drawable.ff_more,
						getResources().getString(R.string.drawer_title_more_apps)),
				new DrawerItem(R.drawable.ff_like,
						getResources().getString(R.string.drawer_title_like)),
				new DrawerItem(R.drawable.ff_feedback,
						getResources().getString(R.string.drawer_title_feedback)),
				new DrawerItem(R.drawable.ff_privacy,
						getResources().getString(R.string.drawer_title_privacy))};
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		DrawerAdapter drawerAdapter = new DrawerAdapter(this, drawerItems);
		this.drawerListView.setAdapter(drawerAdapter);
		this.drawerListView.setOnItemClickListener(new HAtter.DrawerItemClickListener());
		this.drawerLayout = findViewById(R.id.drawer_layout);
		setupDrawerToggle();
		// Registers the toggle so that dragging the drawer updates the toolbar icon.
		this.drawerLayout.setDrawerListener(this.drawerToggle);

		this.itemRepository = new ItemRepository(this);
		this.recyclerView = findViewById(R.id.list);
		// Loaded before setupRecyclerView hands the list to ItemAdapter.
		this.items = this.itemRepository.getAllItems();
		itemRepository.getItem(2);
		setupRecyclerView();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	// //////// BACK PRESSED /////////////

	@Override
	public void onBackPressed() {
		// Asks before leaving only when this is the last activity in the task. Otherwise back
		// behaves normally.
		if (isTaskRoot()) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage(getResources().getString(R.string.app_quit_msg));
			// Not cancelable, so the user must pick one of the three buttons.
			dialog.setCancelable(false);
			dialog.setNeutralButton("\u0930\u0947\u091f\u093f\u0902\u0917 \u0915\u0930\u0947\u0902",
                            new RateAppListener(this));
			dialog.setPositiveButton("\u0939\u093e\u0901", new ExitDialogListener(this));
			dialog.setNegativeButton("\u0928\u0939\u0940\u0902",
                            new DismissDialogListener(this));

			dialog.create().show();
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle consumes clicks on the navigation icon and opens or closes the drawer.
		// Returning true stops further handling.
		if (this.drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		// The help item opens the developer page, but the click still falls through to the
		// superclass.
		if (item.getItemId() == R.id.action_help) {
			openDeveloperPage();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle again after state restoration, so the icon matches a drawer that was
		// restored open.
		this.drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void setTitle(CharSequence title) {
		this.title = title;
		// Also pushes the title to the action bar, which exists only after setupToolbar.
		getSupportActionBar().setTitle(this.title);
	}
}
