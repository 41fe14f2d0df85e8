/*
 * Runnable that starts the fragment's device lookup when a Handler runs it.
 */
package unnamed;

final class DelayedLookup implements Runnable {

	private IdentityFragment fragment;
	
	DelayedLookup(IdentityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		this.fragment.startLookup();
	}
}
