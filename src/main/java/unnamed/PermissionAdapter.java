/*
 * Adapts a list of PermissionInfo to rows showing the permission name, its description and its
 * group's icon, with dangerous permissions drawn in a warning color. Descriptions and group info
 * are looked up through the detail fragment's PackageManager each time a row is bound. Rows are
 * recycled through an IconTextHolder kept in each view's tag.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class PermissionAdapter extends ArrayAdapter<PermissionInfo> {

    private LayoutInflater inflater = null;

    private PackageDetailFragment fragment;

    /**
     * The list given to the superclass constructor; getCount reads its size directly.
     */
    private List<PermissionInfo> permissions;

    private int dangerColor, normalColor;

    PermissionAdapter(PackageDetailFragment fragment, Context context, List<PermissionInfo> permissions) {
        super(context, R.layout.item_perm_info, permissions);
        this.fragment = fragment;
        this.permissions = permissions;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        normalColor = ContextCompat.getColor(context, R.color.defaultTextColor);
        dangerColor = ContextCompat.getColor(context, R.color.yellowTextColor);
    }

    @Override
    public int getCount() {
        return permissions.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconTextHolder holder = null;
        View view = convertView;
        try {
            // A recycled view already carries its holder in its tag. A new view is inflated
            // without a parent and given a fresh holder.
            if (convertView != null) {
                holder = (IconTextHolder) convertView.getTag();
            } else {
                view = inflater.inflate(R.layout.item_perm_info, null);
                holder = new IconTextHolder();
                holder.title = (TextView) view.findViewById(R.id.permission_title);
                holder.subtitle = (TextView) view.findViewById(R.id.permission_desc);
                holder.icon = (ImageView) view.findViewById(R.id.permission_icon);
                view.setTag(holder);
            }

            final PermissionInfo info = permissions.get(position);
            final int protection = info.protectionLevel;
            final CharSequence desc = info.loadDescription(fragment.packageManager);

            // protectionLevel packs a base level together with flag bits. Masking with
            // PROTECTION_MASK_BASE keeps only the base, so a dangerous permission that also
            // carries extra flags still matches.
            boolean isDangerous = (protection & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
            final int textColor = isDangerous ? dangerColor : normalColor;
            holder.title.setTextColor(textColor);
            holder.title.setText(info.name);
            holder.subtitle.setText(desc);
            // An empty or null description hides the subtitle instead of leaving a blank line.
            holder.subtitle.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);

            boolean groupIconVisible = false;
            // Only a group with a positive icon resource shows an icon. The icon is hidden first,
            // because a failed lookup jumps to the catch below and skips the visibility line.
            holder.icon.setVisibility(View.GONE);
            // A group that cannot be found throws NameNotFoundException. The outer catch swallows
            // it, and the icon has already been hidden by then.
            PermissionGroupInfo group = fragment.packageManager.getPermissionGroupInfo(info.group, PackageManager.GET_META_DATA);
            if(group != null) {
                // A zero icon resource means the group defines no icon, so the icon stays hidden.
                if(group.icon > 0) {
                    holder.icon.setImageDrawable(AppUtils.getTintedDrawable(group.icon, R.color.white));
                    groupIconVisible = true;
                }
            }
            holder.icon.setVisibility(groupIconVisible ? View.VISIBLE : View.GONE);
        }
        catch(Exception e) {}

        // The view is returned even when binding stopped partway, carrying whatever was set before
        // the failure.
        return view;
    }
}
