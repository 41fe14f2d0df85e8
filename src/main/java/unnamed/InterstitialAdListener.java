/*
 * Relays each interstitial ad callback to the mediation interstitial listener, always passing the
 * adapter given at construction. The callbacks are click, close, load failure with its error code,
 * leaving the app, load and open. Unlike the banner relay, it has no app event handling.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class InterstitialAdListener extends AdListener implements AdEventListener
{
	private AbstractAdViewAdapter adapter;
	private MediationInterstitialListener interstitialListener;

	public InterstitialAdListener(AbstractAdViewAdapter _adapter, final MediationInterstitialListener _interstitialListener)
	{
		adapter = _adapter;
		interstitialListener = _interstitialListener;
	}

	@Override
	public void onAdClicked()
	{
		interstitialListener.onAdClicked(adapter);
	}

	@Override
	public void onAdClosed()
	{
		interstitialListener.onAdClosed(adapter);
	}

	@Override
	public void onAdFailedToLoad(final int errorCode)
	{
		// The error code is passed through unchanged.
		interstitialListener.onAdFailedToLoad(adapter, errorCode);
	}

	@Override
	public void onAdLeftApplication()
	{
		interstitialListener.onAdLeftApplication(adapter);
	}

	@Override
	public void onAdLoaded()
	{
		interstitialListener.onAdLoaded(adapter);
	}

	@Override
	public void onAdOpened()
	{
		interstitialListener.onAdOpened(adapter);
	}
}
