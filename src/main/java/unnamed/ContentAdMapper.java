/*
 * Copies a loaded content ad's headline, images, body, optional logo, call to action and
 * advertiser into a mediation mapper. It takes over impression and click handling, and in
 * trackView it attaches the ad to a NativeAdView.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.mediation.NativeContentAdMapper;

public final class ContentAdMapper extends NativeContentAdMapper
{
	private final NativeContentAd contentAd;

	public ContentAdMapper(NativeContentAd _contentAd)
	{
		contentAd = _contentAd;
		setHeadline(contentAd.getHeadline().toString());
		setImages(contentAd.getImages());
		setBody(contentAd.getBody().toString());

		// The logo is the only field checked for null; the others are read unconditionally.
		if (contentAd.getLogo() != null)
		{
			setLogo(contentAd.getLogo());
		}

		setCallToAction(contentAd.getCallToAction().toString());
		setAdvertiser(contentAd.getAdvertiser().toString());
		setOverrideImpressionRecording(true);
		setOverrideClickHandling(true);
		zza(contentAd.getVideoController());
	}

	@Override
	public void trackView(final View view)
	{
		if (view instanceof NativeAdView)
		{
			((NativeAdView) view).setNativeAd(contentAd);
		}
	}
}
