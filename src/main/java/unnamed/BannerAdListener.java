/*
 * Relays each banner ad callback to the mediation banner listener, always passing the adapter
 * given at construction. App events reach that listener through its zza method, with the event
 * name and info unchanged.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.ads.mediation.MediationBannerListener;

public final class BannerAdListener extends AdListener implements AdEventListener, AppEventListener
{
	/**
	 * Passed as the first argument of every forwarded call.
	 */
	private AbstractAdViewAdapter adapter;
	private MediationBannerListener bannerListener;

	public BannerAdListener(final AbstractAdViewAdapter _adapter, final MediationBannerListener _bannerListener)
	{
		adapter = _adapter;
		bannerListener = _bannerListener;
	}

	@Override
	public void onAdClicked()
	{
		bannerListener.onAdClicked(adapter);
	}

	@Override
	public void onAdClosed()
	{
		bannerListener.onAdClosed(adapter);
	}

	@Override
	public void onAdFailedToLoad(int errorCode)
	{
		bannerListener.onAdFailedToLoad(adapter, errorCode);
	}

	@Override
	public void onAdLeftApplication()
	{
		bannerListener.onAdLeftApplication(adapter);
	}

	@Override
	public void onAdLoaded()
	{
		bannerListener.onAdLoaded(adapter);
	}

	@Override
	public void onAdOpened()
	{
		bannerListener.onAdOpened(adapter);
	}

	@Override
	public void onAppEvent(final String name, final String info)
	{
		bannerListener.zza(adapter, name, info);
	}
}
