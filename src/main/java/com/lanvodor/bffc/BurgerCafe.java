/*
 * Hosts a Cocos2d-x game in an Android activity and offers static helpers that open links and
 * place ads over the game view. onCreate stores the activity in ACT and builds a full-screen
 * FrameLayout holding the GL surface, so the helpers, which use ACT and gameFrameLayout, need
 * onCreate to have run first. Banner work is posted to the UI thread, and once the banner exists
 * later calls only toggle its visibility. Interstitials are requested on demand and shown as soon
 * as they load, up to a caller-given number of times.
 */
package com.lanvodor.bffc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class BurgerCafe extends Cocos2dxActivity
{
	static{
        // Loads the native game library when the class is first loaded, before onCreate builds the
        // GL view.
        System.loadLibrary("cocos2dcpp");
    }
	private Cocos2dxGLSurfaceView mGLView;	
	public static AdView GoogleBanner;
	private static FrameLayout gameFrameLayout;
	private static InterstitialAd interstitial;
	private static Activity ACT = null;
	private static int interstitialAdShowsCount;
	private static boolean adbuddiz;
	
	/**
	 * Hands the URL to whatever app handles ACTION_VIEW.
	 */
	private static void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		ACT.startActivity(i);
	}
	
	/**
	 * Only hides the banner; the view stays in the layout, so showGoogleBanner can make it visible
	 * again without a new ad request.
	 */
	private static void hideGoogleBanner(){
		if(GoogleBanner != null){
			ACT.runOnUiThread(new Runnable() {
					public void run() {
						GoogleBanner.setVisibility(View.INVISIBLE);			
					}
			});		
		}
	}
	
	/**
	 * The colour values go to Color.argb, so each should lie in 0 to 255; aid, bottom and the
	 * colour only take effect when the banner does not exist yet.
	 */
	private static void showGoogleBanner(final String aid, final boolean bottom, final int red, final int green, final int blue, final int alpha){ 
		if(GoogleBanner == null)
		{
			ACT.runOnUiThread(new Runnable() {				
				public void run() {
					FrameLayout.LayoutParams adViewLayoutParams;
					if (bottom) adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
					else adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
					GoogleBanner = new AdView(ACT);
					GoogleBanner.setAdUnitId(aid);	// aca va el id de tu app
					GoogleBanner.setAdSize(AdSize.LEADERBOARD);
					gameFrameLayout.addView(GoogleBanner, adViewLayoutParams);
					
					// Eight values give each of the four corners an x and y radius of 8, so the
					// tinted background is a rounded rectangle, and the 4-pixel padding keeps the
					// ad inside it.
					float[] outersradius = {8,8,8,8,8,8,8,8};
					RoundRectShape r = new RoundRectShape(outersradius,null,null);
					ShapeDrawable bg = new ShapeDrawable(r);
					bg.getPaint().setColor(Color.argb(alpha, red, green, blue));			
					GoogleBanner.setPadding(4, 4, 4, 4);
					GoogleBanner.setBackgroundDrawable(bg);		
					
					// Iniciar una solicitud genérica
					AdRequest adRequest = new AdRequest.Builder().build();
					GoogleBanner.setVisibility(View.VISIBLE);
					// Solicitar anuncios genericos
					GoogleBanner.loadAd(adRequest);
				}
			});
		} else {
			ACT.runOnUiThread(new Runnable() {		
				public void run() {
					GoogleBanner.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	private static void showGoogleInterstitialAd(final String aid, final int maxShows)
	{
		// With maxShows 3, requests go ahead while the count is 0, 1 or 2; the count grows only in
		// onAdLoaded, so an ad that never loads uses up no show.
		if(interstitialAdShowsCount < maxShows)
		{
			// Each permitted call replaces the previous interstitial, and displayInterstitial then
			// checks this new one.
			interstitial = new InterstitialAd(ACT);
			interstitial.setAdUnitId(aid);
			interstitial.setAdListener(new AdListener() {
		        @Override
		        public void onAdLoaded() {
		            // Show the ad as soon as it loads, counting it toward maxShows
		            interstitialAdShowsCount++;
		            interstitial.show();
		       
		        }
		        
		        @Override
		        public void onAdClosed() {}
		    });
			ACT.runOnUiThread(new Runnable() {	
				public void run() {
						
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
			});
		}
	}
	
	public void displayInterstitial() {
		// interstitial stays null until showGoogleInterstitialAd has run at least once.
		if(interstitial.isLoaded()){
			ACT.runOnUiThread(new Runnable() {	
				public void run() {
					interstitial.show();
				}
			});			
		}
	}	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set first, because every static helper reaches the UI through ACT.
        ACT = this;
		
        ViewGroup.LayoutParams framelayout_params =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        gameFrameLayout = new FrameLayout(this);
        gameFrameLayout.setLayoutParams(framelayout_params);
        mGLView = new Cocos2dxGLSurfaceView(this);

        // Added before any banner, so a banner added later is drawn on top of the game.
        gameFrameLayout.addView(mGLView);
        
        // Requests an OpenGL ES 2 context, which GLSurfaceView needs before a renderer is set.
        mGLView.setEGLContextClientVersion(2);
        mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());
        
        setContentView(gameFrameLayout);
    }
	
    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the GL view so its render thread stops along with the activity.
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the GL view's render thread when the activity returns.
        mGLView.onResume();        
    }
}
