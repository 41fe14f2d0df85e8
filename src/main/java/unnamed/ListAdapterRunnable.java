package unnamed;

import android.os.Handler;
import android.widget.ArrayAdapter;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

/**
 * Re-posts itself every 200 ms until deviceDatabase.loaded, then sets its entries as autocomplete
 * suggestions for the model input.
 */
final class ListAdapterRunnable implements Runnable {
    private DeviceInfoFragment fragment;

    ListAdapterRunnable(DeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (AndroIDentiyMainActivity.deviceDatabase.loaded) {
            ArrayAdapter adapter = new ArrayAdapter<>(fragment.activity, android.R.layout.simple_list_item_1, AndroIDentiyMainActivity.deviceDatabase.toStringList());
            fragment.modelInput.setAdapter(adapter);
        }
        else
            new Handler().postDelayed(this, 200);
    }
}
