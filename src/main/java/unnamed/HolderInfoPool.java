/*
 * Pooled holder for two item-holder infos and a flag word, keeping up to 20 instances for reuse.
 */
package unnamed;

import android.support.v4.util.Pools;
import android.support.v7.widget.RecyclerView;

public final class HolderInfoPool {
    private static Pools.Pool<HolderInfoPool> pool;
    public int flags;
    public RecyclerView.ItemAnimator.ItemHolderInfo newInfo;
    public RecyclerView.ItemAnimator.ItemHolderInfo oldInfo;

    static {
        HolderInfoPool.pool = new Pools.SimplePool<>(20);
    }

    private HolderInfoPool() {
        super();
    }

    public static HolderInfoPool obtain() {
        HolderInfoPool holderInfoPool = HolderInfoPool.pool.acquire();
        // An empty pool yields a fresh instance.
        return holderInfoPool != null ? holderInfoPool : new HolderInfoPool();
    }

    public static void clearPool() {
        while(true) {
            // Acquires until empty, leaving the drained instances to garbage collection.
            if(HolderInfoPool.pool.acquire() == null) {
                return;
            }
        }
    }

    public static void recycle(HolderInfoPool info) {
        // Fields are reset before release so a reused instance starts empty; SimplePool.release
        // throws if the instance is already pooled and drops it when 20 are held.
        info.flags = 0;
        info.oldInfo = null;
        info.newInfo = null;
        HolderInfoPool.pool.release(info);
    }
}
