/*
 * A mutable pair of an enabled flag and an integer value.
 */
package unnamed;

public final class OptionValue {
    public boolean enabled;
    public int value;

    public OptionValue(boolean enabled, int value) {
        this.enabled = enabled;
        this.value = value;
    }

    public OptionValue() { }
}
