/*
 * Defines three int levels, 1 to 3; values returns a fresh copy of them in that order.
 */
package unnamed;

public final class Level
{
	public static final int FIRST = 1;
	public static final int SECOND = 2;
	public static final int THIRD = 3;

	private static final int[] VALUES = new int[] { FIRST, SECOND, THIRD };

	public static int[] values()
	{
		return VALUES.clone();
	}

	protected Level()
	{
	}
}
