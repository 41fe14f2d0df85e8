/*
 * Receives the harmful-apps listing, stores it on the fragment, then refreshes the fragment's app
 * list once a scan has completed. A failed task leaves the fragment's previous list untouched but
 * still reaches the refresh check.
 */
package unnamed;

import com.google.android.gms.safetynet.HarmfulAppsData;
import com.google.android.gms.safetynet.SafetyNetApi.HarmfulAppsResponse;
import com.google.android.gms.safetynet.SafetyNetApi.HarmfulAppsResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class HarmfulAppsCallback implements OnCompleteListener<HarmfulAppsResponse> {

    private SafetyNetFragment fragment;

    HarmfulAppsCallback(SafetyNetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete(Task<HarmfulAppsResponse> task) {
        if (task.isSuccessful()) {

            List<HarmfulAppsData> harmfulApps;
            HarmfulAppsResult appsList = task.getResult().list;

            // A null holder is treated like an empty listing rather than dereferenced.
            if (appsList.appsHolder == null) {
                harmfulApps = Collections.emptyList();
            } else {
                harmfulApps = Arrays.asList(appsList.appsHolder.apps);
            }

            // An empty result is stored as null, not as an empty list, so readers of harmfulApps
            // see null for none found.
            if (harmfulApps.isEmpty()) {
                fragment.harmfulApps = null;
            } else {
                // Copies into a new ArrayList; Arrays.asList alone would leave the fragment
                // holding a fixed-size view backed by the response's array.
                fragment.harmfulApps = new ArrayList<>();
                fragment.harmfulApps.addAll(harmfulApps);

                Iterator<HarmfulAppsData> iterator = harmfulApps.iterator();

                while (iterator.hasNext()) {
                    HarmfulAppsData appData = iterator.next();
                    new StringBuilder().append("  APK: ").append(appData.apkPackageName);
                    new StringBuilder().append("  Category: ").append(appData.apkCategory);
                }
            }
        }

        // Runs on success and failure alike, so the display refreshes from whatever list the
        // fragment now holds.
        if (fragment.scanCompleted) {
            fragment.updateAppList();
        }
    }
}
