/*
 * Holds one activity card's views and starts that activity when the launch button or the card is
 * clicked. The constructor wires the launch button to this holder; the adapter sets the holder on
 * the card only for launchable rows.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ActivityViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    CardView card;
    ImageView icon;
    AppCompatImageButton launchButton;
    TextView classNameView, label;
    private ActivityAdapter adapter;

    ActivityViewHolder(ActivityAdapter activityAdapter, View view) {
        super(view);
        adapter = activityAdapter;
        card = (CardView) view.findViewById(R.id.card_activity_item);
        label = (TextView) view.findViewById(R.id.activity_label);
        classNameView = (TextView) view.findViewById(R.id.activity_class_name);
        icon = (ImageView) view.findViewById(R.id.activity_icon);
        launchButton = (AppCompatImageButton) view.findViewById(R.id.launch_button);
        launchButton.setOnClickListener(this);
        launchButton
                .setImageDrawable(AppUtils.themedIcon(R.drawable.ic_play_dark_icon, R.drawable.rounded_rect_tm));
    }

    @Override
    public final void onClick(View view) {
        // The layout position picks the ActivityInfo from the adapter's sorted list, so that list
        // must still be the one the row was bound from.
        ActivityInfo activityInfo = adapter.activities.get(getLayoutPosition());
        if (view.getId() == R.id.launch_button || view.getId() == R.id.card_activity_item)
            try {
                Intent intent = new Intent();
                intent.setClassName(activityInfo.packageName, activityInfo.name);
                // The intent names the component explicitly and runs it in a new task. Any
                // exception from starting it, such as for a missing or non-exported activity, is
                // shown through the host activity's message call.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.fragment.startActivity(intent);
            } catch (Exception e) {
                adapter.fragment.activity.showMessage(e.getMessage());
            }
    }
}
