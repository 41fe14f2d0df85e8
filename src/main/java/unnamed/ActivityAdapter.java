/*
 * Lists a package's activities in a RecyclerView, one card each. The constructor copies the
 * activities out of the PackageInfo, sorts them by label through LabelComparator and records the
 * class of the package's launch activity. onBindViewHolder fills each card with label, class name,
 * icon and state. ActivityViewHolder reads the activities list and the fragment field back when a
 * card is clicked.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ActivityAdapter extends RecyclerView.Adapter {
    PackageManager packageManager;
    private Context context;
    List<ActivityInfo> activities;
    /**
     * Stays empty when the package has no launch intent, so no activity name equals it and no card
     * gets the launcher colour.
     */
    private String launcherClassName = "";
    final AppInfoFragment fragment;

    ActivityAdapter(AppInfoFragment fragment, Context context, PackageInfo packageInfo) {
        this.fragment = fragment;
        PackageManager packageManager = context.getPackageManager();
        // Must be set before the sort below, because LabelComparator loads labels through this
        // field.
        this.packageManager = packageManager;
        this.activities = new ArrayList<>();
        Collections.addAll(this.activities, packageInfo.activities);
        Collections.sort(this.activities, new LabelComparator(this));
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
        if (launchIntent != null)
            launcherClassName = launchIntent.getComponent().getClassName();
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return activities.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
        ActivityInfo activityInfo = activities.get(position);
        String label = activityInfo.loadLabel(packageManager).toString();
        // An empty label falls back to the class name with the package prefix cut out, in
        // parentheses: package com.ex with activity com.ex.Main shows (.Main). Names outside the
        // package get a fixed resource string instead.
        if (ShellUtils.isNullOrEmpty(label))
            if (activityInfo.name.startsWith(activityInfo.packageName))
                label = '(' + activityInfo.name.replace(activityInfo.packageName, "") + ')';
            else
                label = context.getString(R.string.label_no_name_activity);
        // Only an exported activity of an enabled application gets a launch button and a clickable
        // card.
        boolean enabled = activityInfo.exported && activityInfo.applicationInfo.enabled;
        viewHolder.label.setText(label);
        viewHolder.classNameView.setText(activityInfo.name);
        try {
            Drawable iconDrawable =
                    packageManager.getActivityIcon(new ComponentName(activityInfo.packageName, activityInfo.name));
            if (iconDrawable == null)
                iconDrawable = activityInfo.loadIcon(packageManager);
            viewHolder.icon.setImageDrawable(iconDrawable);
        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the icon view keeps the drawable it already had, which can come
            // from a row bound earlier to this recycled view.
            e.printStackTrace();
        }
        viewHolder.icon.setContentDescription(viewHolder.classNameView.getText());
        viewHolder.launchButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        viewHolder.card.setCardBackgroundColor(ContextCompat.getColor(context,
                activityInfo.name.equals(launcherClassName) ?
                        R.color.SuccessBackground : R.color.ActivityDefaultBackground));
        // Setting a listener makes a view clickable but clearing it does not, so setClickable
        // follows to turn recycled cards back off.
        viewHolder.card.setOnClickListener(enabled ? viewHolder : null);
        viewHolder.card.setClickable(enabled);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the item view to the list itself.
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_card_item, parent, false);
        return new ActivityViewHolder(this, view);
    }
}
