package unnamed;

/**
 * Target of PointFProperty: the rounded position, how many updates it has had, and the count at
 * which finish runs. What finishing does is up to the subclass.
 */
abstract class AnimatedPoint {
    int x;
    int y;
    int updateCount;
    int updateLimit;

    abstract void finish();
}
