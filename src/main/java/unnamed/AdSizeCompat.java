/*
 * Offers standard ad sizes as constants and wraps any other AdSize through the public constructor;
 * the private constructor builds a new AdSize from a width and a height.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;

/**
 * Wraps an {@link AdSize}; equality, hash code and string form are those of the wrapped size.
 */
@Deprecated
public final class AdSizeCompat
{
	/**
	 * Uses AdSize's full-width and auto-height values instead of a fixed pixel size.
	 */
	public static final AdSizeCompat SMART_BANNER = new AdSizeCompat(AdSize.FULL_WIDTH, AdSize.AUTO_HEIGHT);

	public static final AdSizeCompat BANNER = new AdSizeCompat(320, 50);

	public static final AdSizeCompat MEDIUM_RECTANGLE = new AdSizeCompat(300, 250);

	public static final AdSizeCompat FULL_BANNER = new AdSizeCompat(468, 60);

	public static final AdSizeCompat LEADERBOARD = new AdSizeCompat(728, 90);

	public static final AdSizeCompat WIDE_SKYSCRAPER = new AdSizeCompat(160, 600);

	public final AdSize adSize;

	private AdSizeCompat(final int width, final int height)
	{
		this(new AdSize(width, height));
	}

	public AdSizeCompat(final AdSize adSize)
	{
		this.adSize = adSize;
	}

	@Override
	public boolean equals(Object object)
	{
		// A null argument also fails instanceof, so it compares unequal.
		if (!(object instanceof AdSizeCompat))
		{
			return false;
		}
		else
		{
			AdSizeCompat compat = (AdSizeCompat) object;
			return adSize.equals(compat.adSize);
		}
	}

	@Override
	public int hashCode()
	{
		return adSize.hashCode();
	}

	@Override
	public String toString()
	{
		return adSize.toString();
	}
}
