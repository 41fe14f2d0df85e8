/*
 * An index set from the constructor argument, plus an OptionValue list that starts empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ValueList {
    public int index;
    public List<OptionValue> items;

    public ValueList(int total) {
        this.index = total;
        this.items = new ArrayList<>();
    }
}
