package unnamed;

/**
 * Static values shared across classes. They start as false or null.
 */
final class SharedFlags {
    static boolean flagOne = false, flagTwo = false;
    static String textOne = null, textTwo = null, textThree = null, textFour = null;
}
