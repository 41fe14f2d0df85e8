/*
 * Shows the about page: it inflates a layout, registers itself as the click listener for two
 * buttons, and refreshes a status message each time the fragment resumes. onCreateView must run
 * before onResume because it stores the TextView that onResume writes to. Clicks open the app's
 * store listing or a social profile page through view intents.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gallanor.gs3identity.R;

public class AboutFragment extends Fragment implements View.OnClickListener {
	private TextView statusView;
	
	public AboutFragment() {
		//required by android
	}

	/**
	 * Both id checks run for every click, and a view matching neither does nothing. A failed
	 * launch, such as when no installed app can handle the link, is swallowed, so the click has no
	 * visible effect.
	 */
	@Override
	public void onClick(View v) {
		//
		// Launch Intents
		//
		if (v.getId() == R.id.btnTryPro) {
			Intent getProIntent = new Intent(Intent.ACTION_VIEW);
			getProIntent.setData(Uri.parse("market://details?id=com.gallanor.gs3identity"));
			try {
				startActivity(getProIntent);
			}
			catch (Exception e) {
				// ignored
			}
		}
		if (v.getId() == R.id.btnFollowTwitter) {
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
			twitterIntent.setData(Uri.parse("https://twitter.com/exampledev"));
			try {
				startActivity(twitterIntent);
			}
			catch (Exception e) {
				// ignored
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.about_fragment, container, false);
		// status message at top of about page
		statusView = (TextView) v.findViewById(R.id.tvAboutStatusMsg);

		((Button) v.findViewById(R.id.btnTryPro)).setOnClickListener(this);
		((Button) v.findViewById(R.id.btnFollowTwitter)).setOnClickListener(this);
		((Button) v.findViewById(R.id.btnFollowTwitter)).setCompoundDrawablesWithIntrinsicBounds(null, AppUtils.getTintedDrawable(
				R.drawable.twitter_clean_blue, R.color.primary), null, null);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The status text is fetched again on every resume. A blank message hides the view, any
		// other shows it.
		String statusMsg = ShellUtils.getStatusMessage(getContext());
		if (ShellUtils.isBlank(statusMsg)) {
			statusView.setVisibility(View.GONE);
		} else {
			statusView.setText(statusMsg);
			statusView.setVisibility(View.VISIBLE);
		}
	}	
}
