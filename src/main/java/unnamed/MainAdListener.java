package unnamed;

import android.view.View;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

// only show the ad if it's been added successfully
public final class MainAdListener extends AdFailureListener {

	private AndroIDentiyMainActivity activity;

	/**
	 * Ad failures go to blockReporter through AdFailureListener.
	 */
	public MainAdListener(AndroIDentiyMainActivity mainActivity, AdBlockHandler blockReporter) {
		super(blockReporter);
		activity = mainActivity;
	}
	
	/**
	 * The view stays hidden until a load succeeds, so a failed ad never takes up layout space.
	 */
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
		// the ad didn't fail, set the view to visible
		AndroIDentiyMainActivity.adView(activity).setVisibility(View.VISIBLE);
	}
}
