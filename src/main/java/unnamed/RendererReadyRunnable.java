/*
 * Runs on the UI thread after the renderer has stored the GPU details. It saves the settings, then
 * hides the loading view and the layout below the ad view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;
import com.gallanor.gs3identity.R;

final class RendererReadyRunnable implements Runnable {
	private GlInfoRenderer renderer;

	RendererReadyRunnable(GlInfoRenderer glInfoRenderer) {
		renderer = glInfoRenderer;
	}

	@Override
    public final void run() {
		AppSettings.save();
		AndroIDentiyMainActivity.loadingView(renderer.activity).setVisibility(View.GONE);
		((LinearLayout) renderer.activity.findViewById(R.id.tv_below_ad_view_too_place_glvw))
				.setVisibility(View.GONE);
	}
}
