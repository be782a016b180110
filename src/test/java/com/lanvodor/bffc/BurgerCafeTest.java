/*
 * Robolectric tests drive BurgerCafe through its lifecycle and through its private static methods,
 * which are called by reflection the way native game code would call them. They check that the GL
 * view is in place, that URLs open, that the banner is laid out and toggled, and that
 * interstitials respect a show limit. Each test builds its own activity in the field initializers.
 * GoogleBanner and interstitialAdShowsCount are static and outlive each activity, so reset clears
 * them after every test.
 */
package com.lanvodor.bffc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BurgerCafeTest
{
	/**
	 * setup() takes the activity through create, start and resume, so each test body starts with a
	 * live activity.
	 */
	private final ActivityController<BurgerCafe> controller = Robolectric.buildActivity(BurgerCafe.class).setup();
	private final BurgerCafe activity = controller.get();

	@After
	public void reset() throws Exception {
		BurgerCafe.GoogleBanner = null;
		field("interstitialAdShowsCount").set(null, 0);
	}

	// Calls a private static as the native game does through JNI
	private static void jni(String name, Object... args) throws Exception {
		// Matching is by name alone, so every method with that name is invoked. The null receiver
		// only works for static methods, and invoke throws if the arguments don't fit the
		// parameters.
		for (Method m : BurgerCafe.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(null, args);
			}
		}
	}

	/**
	 * Static fields are read and written with null as the target, as reset and the interstitial
	 * test do.
	 */
	private static Field field(String name) throws Exception {
		Field f = BurgerCafe.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void startsWithTheGLViewAndPassesOnPauseAndResume() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view is the first child of the content frame's first child.
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		final int[] calls = new int[2];
		// Replacing mGLView with a counting view shows that the activity passes each pause and
		// resume on to the view exactly once.
		field("mGLView").set(activity, new Cocos2dxGLSurfaceView(activity) {
			public void onPause() { calls[0]++; }
			public void onResume() { calls[1]++; }
		});
		controller.pause().resume();
		assertArrayEquals(new int[] {1, 1}, calls);
	}

	@Test
	public void openURLStartsAViewActivity() throws Exception {
		jni("openURL", "https://example.com/burger");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/burger"), intent.getData());
	}

	@Test
	public void bannerIsShownHiddenAndShownAgain() throws Exception {
		// Hiding before any banner exists must not throw.
		jni("hideGoogleBanner");
		// The true flag yields bottom gravity, and the four numbers become Color.argb(200, 10, 20,
		// 30): alpha is taken from the last argument.
		jni("showGoogleBanner", "banner", true, 10, 20, 30, 200);
		AdView banner = BurgerCafe.GoogleBanner;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
		assertEquals(Color.argb(200, 10, 20, 30), ((ShapeDrawable) banner.getBackground()).getPaint().getColor());
		assertEquals(4, banner.getPaddingTop());
		assertEquals(View.VISIBLE, banner.getVisibility());

		jni("hideGoogleBanner");
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// A second show keeps the same banner instance and only makes it visible again.
		jni("showGoogleBanner", "banner", false, 0, 0, 0, 0);
		assertSame(banner, BurgerCafe.GoogleBanner);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Clearing the static forces a new banner, and with the false flag it goes to the top.
		BurgerCafe.GoogleBanner = null;
		jni("showGoogleBanner", "banner", false, 0, 0, 0, 0);
		params = (FrameLayout.LayoutParams) BurgerCafe.GoogleBanner.getLayoutParams();
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
	}

	@Test
	public void interstitialsStopAtMaxShowsAndALoadedOneIsDisplayed() throws Exception {
		// Three requests with a limit of 2 leave the count at 2, so the third is refused.
		for (int i = 0; i < 3; i++) {
			jni("showGoogleInterstitialAd", "interstitial", 2);
		}
		assertEquals(2, field("interstitialAdShowsCount").get(null));

		InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdListener(new AdListener() {});
		ad.loadAd(new AdRequest.Builder().build());
		// The loaded ad is placed in the static field, so displayInterstitial has something to
		// show, and isLoaded turning false proves it was shown.
		field("interstitial").set(null, ad);
		activity.displayInterstitial();
		assertFalse(ad.isLoaded());
	}
}
