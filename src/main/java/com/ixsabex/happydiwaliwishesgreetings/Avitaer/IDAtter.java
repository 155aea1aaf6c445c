/*
 * Detail screen for one item. onCreate reads the id passed by HAtter.openDetail, loads the item
 * through ItemRepository, and shows its marked-up description and drawable. It also loads a banner
 * and this screen's own interstitial. revealContent briefly shows the link and icon, draws the
 * content layout into a JPEG in the cache, offers it through the system share chooser, and
 * restores the view. Back and the home arrow both finish the screen with a slide animation.
 */
package com.ixsabex.happydiwaliwishesgreetings.Avitaer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixsabex.happydiwaliwishesgreetings.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import common.app.core.model.Item;
import common.app.core.util.AppUtils;
import common.app.core.util.ItemRepository;

import java.io.File;
import java.io.FileOutputStream;

public class IDAtter extends AppCompatActivity {

	/**
	 * Set once in onCreate. The title, id and description are read from it later.
	 */
	private Item item;
	private Context context = this;
	ItemRepository itemRepository;

	TextView appUrlView;
	TextView descriptionView;
	RelativeLayout contentLayout;
	FloatingActionButton fab;
	int textSize = 18;
	/**
	 * revealContent acts only while this is 0.
	 */
	int viewState = 0;
	private int pendingState = 1;
	boolean sharing = false;
	/**
	 * This screen's own ad, so that it goes with the screen when the screen closes.
	 */
	public InterstitialAd interstitialAd;
	private ImageView itemImage;
	private ImageView iconImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.aitemviwe);
		sharing = false;
		itemRepository = new ItemRepository(this);

		// The extras are copied into a new Bundle. getInt returns 0 when "id" is absent.
		Bundle arguments = new Bundle(getIntent().getExtras());
		int id = arguments.getInt("id");
		item = itemRepository.getItem(id);
		descriptionView = findViewById(R.id.txtDescription);
		appUrlView = findViewById(R.id.txtAppURL);
		itemImage = findViewById(R.id.imgItem);
		iconImage = findViewById(R.id.imgIcon);
		descriptionView.setTypeface(AppUtils.boldTypeface);
		appUrlView.setTypeface(AppUtils.boldTypeface);
		// Inline markup: a tilde opens a dark red font tag, a caret closes it, and newlines become
		// br tags. For example, "a ~b^" plus a newline plus "c" becomes "a <font
		// color='#8b0000'>b</font><br>c" before HTML rendering.
		String fixedDescription = item.description.replace("~",
				"<font color='" + "#8b0000" + "'>");
		fixedDescription = fixedDescription.replace("^", "</font>");
		fixedDescription = fixedDescription.replace("\n", "<br>");
		descriptionView.setText(AppUtils.fromHtml(fixedDescription));

		contentLayout = findViewById(R.id.FacePackLayout);
		setupAds();
		setupFab();
		// An empty imageName leaves the layout's own image. An unknown name makes getIdentifier
		// return 0.
		if (item.imageName.length() > 0) {
			int imageId = getResources().getIdentifier(item.imageName, "drawable",
					getPackageName());
			itemImage.setImageResource(imageId);
		}
		final Toolbar toolbar = findViewById(R.id.my_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(item.title.replace("B93724","FFFFFF"));


	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish(); // close this activity and return to preview activity(if
						// there is any)
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_main, menu);
		MenuItem m = menu.findItem(R.id.action_help);
		// The shared main menu is reused, but its help item is hidden on this screen.
		m.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// noinspection SimplifiableIfStatement
		if (id == android.R.id.home) {
			// The home arrow finishes this screen rather than navigating up, with the same slide
			// animation as back.
			this.finish(); // close this activity and return to preview activity
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ////////// SETUP ADS ///////////
	private AdView adView;

	/**
	 * Builds a plain AdRequest rather than the AppUtils one. The same request feeds the
	 * interstitial, the banner and DetailAdListener.
	 */
	private void setupAds() {
		adView = findViewById(R.id.adView);

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial));
		AdRequest
                                        adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitialAd
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new DetailAdListener(this, adRequest));
		adView.loadAd(adRequest);
	}

	// //////////// SETUP FAB ///////////
	private void setupFab() {

		fab = findViewById(R.id.fab);
		fab.setOnClickListener(new FabClickListener(this));
	}

	// ///////////////// REVEAL & SHARE CONTENT ////////
	final void revealContent() {
		// The link and icon are shown only for the snapshot. shareItemImage draws the layout into
		// a bitmap synchronously, so the bitmap includes them, and they are hidden again right
		// after, before the screen redraws.
		if (viewState == 0) {
			// hide button, show the link and icon for the snapshot
			appUrlView.setVisibility(View.VISIBLE);
			fab.setVisibility(View.GONE);
			iconImage.setVisibility(View.VISIBLE);
			// share the snapshot
			shareItemImage();
			fab.setVisibility(View.VISIBLE);
			appUrlView.setVisibility(View.INVISIBLE);
			iconImage.setVisibility(View.INVISIBLE);
		}
	}

	private void shareItemImage() {

		// The layout must already be measured, because a zero width or height makes createBitmap
		// throw before the try block.
		Bitmap b = Bitmap.createBitmap(contentLayout.getWidth(),
				contentLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		contentLayout.draw(c);

		// One file per item id, so sharing the same item again overwrites its earlier snapshot.
		File f = getImageFile(context.getCacheDir(),
				String.valueOf(item.id) + ".jpg");
		try {
			FileOutputStream
                                        fOut = new FileOutputStream(f);
			// Quality 90 on the 0–100 JPEG scale.
			b.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
			fOut.close();
			Uri uri = androidx.core.content.FileProvider
                                        .getUriForFile(context,
							"com.ixsabex.happydiwaliwishesgreetings.fileprovider", f);
			Intent shareFeed = new Intent(Intent.ACTION_SEND);
			shareFeed.putExtra(Intent.EXTRA_SUBJECT, item.title);
			shareFeed.putExtra(Intent.EXTRA_TEXT,
					context.getResources().getString(R.string.appsorturl));
			shareFeed.putExtra(Intent.EXTRA_STREAM, uri);
			shareFeed.setType("image/jpeg");
			shareFeed.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Gives the receiving app read access to the content URI.
			shareFeed.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(shareFeed,
                    getResources().getString(R.string.send_to)));// "Send to"
		} catch (Exception e) {
			Log.e(IDAtter.class.getSimpleName(), "Error writing bitmap", e);

		}

	}

	/**
	 * Creates the images subfolder on demand and returns a File inside it without creating the
	 * file.
	 */
	private File getImageFile(File folder, String filename) {
		File saveFolder = new File(folder, "images");
		if (!saveFolder.exists()) {
			saveFolder.mkdirs();
		}
		return new File(saveFolder, filename);
	}
}
