/*
 * Reads the advertising ID in the background, then writes it, or an unavailable notice, into the
 * fragment's Google ads text view when the task finishes.
 */
package unnamed;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdIdTask extends AsyncTask<Void, Void, String> {

    private IdsAndPlayStatusFragment fragment;

    AdIdTask(IdsAndPlayStatusFragment fragment) {
        this.fragment = fragment;
    }

    private String fetchAdvertisingId() {
        String text = null;
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.fragment.getContext()).getId();
            text = ShellUtils.isBlank(id) ? null : "<br/>" + id;
        } catch (Exception e) {
            // the ID is then reported as unavailable
        }
        // A thrown exception and a blank ID both leave text null, which gives the italic
        // unavailable label.
        return ShellUtils.isBlank(text) ? "<i>unavailable</i>" : text;
    }

    @Override
    protected final String doInBackground(Void... params) {
        return fetchAdvertisingId();
    }

    @Override
    protected final void onPostExecute(String text) {
        // Runs on the UI thread; if the fragment has no view by then, setHtmlText does nothing.
        this.fragment.setHtmlText(R.id.google_ads_text_view, "<b>Google ads ID:</b> " + text);
    }
}
