/*
 * Tests four stored edge values against a flag mask of four 3-bit groups: top with left, top with
 * right, bottom with left and bottom with right. A group with no bits set passes; otherwise the
 * comparison result must be one of that group's bits.
 */
package unnamed;

public final class GravityMatcher {
    private int bottom;
    public int flags;
    private int left;
    private int right;
    private int top;

    public GravityMatcher() {
        super();
        this.flags = 0;
    }

    // 1 = greater than, 2 = equal, 4 = less than
    private static int compareEdges(int first, int second) {
        return first > second ? 1 : first == second ? 2 : 4;
    }

    public final void addFlags(int flag) {
        this.flags |= flag;
    }

    public final boolean matches() {
        // E.g. flags 0x41 with top 10, left 3 and right 20: top > left gives 1 and top < right
        // gives 4 << 4, so both set groups match.
        return ((this.flags & 7) == 0 || (this.flags & GravityMatcher.compareEdges(this.top, this.left)) != 0) && ((this.flags & 112) == 0 || (this.flags & GravityMatcher.compareEdges(this.top, this.right) << 4) != 0) && ((this.flags & 1792) == 0 || (this.flags & GravityMatcher.compareEdges(this.bottom, this.left) << 8) != 0) && ((this.flags & 28672) == 0 || (this.flags & GravityMatcher.compareEdges(this.bottom, this.right) << 12) != 0);
    }

    public final void setBounds(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
