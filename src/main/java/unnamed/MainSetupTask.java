/*
 * Sets up the activity's main screen. It finds and stores the ad view, hides and deactivates it
 * with no ad listener, sets up the ad views, and shows or hides the bottom bar based on settings.
 * It also removes the donate menu group and shows the premium message when the setting asks for
 * it.
 */
package unnamed;

import android.view.View;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;
import com.gallanor.gs3identity.R;
import com.google.android.gms.ads.AdView;

public final class MainSetupTask implements Runnable {
    private AndroIDentiyMainActivity activity;

    public MainSetupTask(AndroIDentiyMainActivity activity) {
        this.activity = activity;
    }
    
	@Override
    public final void run() {
		// The ad view is looked up and stored first because the adView calls below depend on
		// it.
		AndroIDentiyMainActivity.setAdView(activity, (AdView) activity.findViewById(R.id.ll_ad_view));
		AndroIDentiyMainActivity.adView(activity).setVisibility(View.GONE);
		AndroIDentiyMainActivity.adView(activity).setAdListener(null);

		AndroIDentiyMainActivity.adView(activity).setActivated(false);
		AndroIDentiyMainActivity.setupAdViews(activity);
        AndroIDentiyMainActivity.bottomBar(activity).setVisibility(AppSettings.isShowBottomBar() ? View.VISIBLE : View.GONE);
        AndroIDentiyMainActivity.navigationView(activity).getMenu().removeGroup(R.id.group_donate);
        if (AppSettings.isShowPremiumMsg()) {
            activity.showMessage(activity.getString(R.string.premium_purchased));
        }
	}
}
