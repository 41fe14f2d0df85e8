/*
 * Orders activities by label, ignoring case, loading labels through the adapter's package manager,
 * which must be set before sorting.
 */
package unnamed;

import android.content.pm.ActivityInfo;

import java.util.Comparator;

final class LabelComparator implements Comparator<ActivityInfo> {
    private ActivityAdapter adapter;

    LabelComparator(ActivityAdapter activityAdapter) {
        adapter = activityAdapter;
    }

    @Override
    public final int compare(ActivityInfo activityInfo1, ActivityInfo activityInfo2) {
        int diffLabels =
                activityInfo1.loadLabel(adapter.packageManager).toString()
                        .compareToIgnoreCase(activityInfo2.loadLabel(adapter.packageManager).toString());
        // Equal labels fall back to class name, so two activities both labelled Settings sort by
        // name.
        return diffLabels == 0 ? activityInfo1.name.compareToIgnoreCase(activityInfo2.name) : diffLabels;
    }
}
