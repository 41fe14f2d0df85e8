/*
 * Copies a loaded app-install ad's headline, images, body, icon and call to action, plus its star
 * rating, store and price when present, into a mediation mapper. It takes over impression and
 * click handling, and in trackView it attaches the ad to a NativeAdView.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.mediation.NativeAppInstallAdMapper;

public final class AppInstallAdMapper extends NativeAppInstallAdMapper
{
	private final NativeAppInstallAd appInstallAd;

	public AppInstallAdMapper(final NativeAppInstallAd _appInstallAd)
	{
		appInstallAd = _appInstallAd;
		setHeadline(appInstallAd.getHeadline().toString());
		setImages(appInstallAd.getImages());
		setBody(appInstallAd.getBody().toString());
		setIcon(appInstallAd.getIcon());
		setCallToAction(appInstallAd.getCallToAction().toString());

		// These three are the only fields checked for null; headline, body and call to action are
		// read unconditionally.
		if (appInstallAd.getStarRating() != null)
		{
			setStarRating(appInstallAd.getStarRating());
		}
		if (appInstallAd.getStore() != null)
		{
			setStore(appInstallAd.getStore().toString());
		}
		if (appInstallAd.getPrice() != null)
		{
			setPrice(appInstallAd.getPrice().toString());
		}

		setOverrideImpressionRecording(true);
		setOverrideClickHandling(true);
		zza(appInstallAd.getVideoController());
	}

	@Override
	public void trackView(final View view)
	{
		if (view instanceof NativeAdView)
		{
			((NativeAdView) view).setNativeAd(appInstallAd);
		}
	}
}
