/*
 * Static helpers for a package lookup, the connection state, HTML text, ad requests and a string
 * resource, plus static fields that app start sets once and every screen reads.
 */
package common.app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;
import com.ixsabex.happydiwaliwishesgreetings.R;

/**
 * Values and helpers that every screen shares. Apter fills the typefaces at start.
 */
public class AppUtils {

	public static Typeface normalTypeface;
	public static Typeface boldTypeface;
	/**
	 * Set at app start from the package check; false until then.
	 */
	public static boolean whatsappInstalled;

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// Only whether the lookup throws matters; flags 0 asks for no extra package data.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isOnline(Context context) {
		ConnectivityManager manager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// No active network gives null and so false, and so does a network that is present but not
		// connected.
		return network != null && network.isConnected();
	}

	public static Spanned fromHtml(String html) {
		// Legacy mode separates block elements with blank lines, as the older Html.fromHtml did.
		return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
	}

	/**
	 * The request that the banner and the interstitial share.
	 */
	public static AdRequest buildAdRequest() {
		return new AdRequest.Builder().build();
	}

	public static String getMoreAppsImageUrl(Context context) {
		return context.getString(R.string.more_apps_image_url);
	}
}
