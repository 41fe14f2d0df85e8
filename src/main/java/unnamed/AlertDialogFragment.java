/*
 * Builds an alert dialog from a title, message, button label, icon, tint and cancel flag. Chained
 * setters store these in the argument Bundle, and onCreateDialog reads them back. newInstance must
 * be called first, since it creates that Bundle with the dialog id and sets host, which the
 * resource setters, setTint and show use. show records the fragment in a static map under its id.
 * A button click dismisses the dialog and reports the button to listener, or otherwise to a host
 * that implements DialogClickListener.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import java.util.HashMap;

public final class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * Maps each dialog id to its showing fragment. Entries are added in show and removed when the
	 * dialog is dismissed, by dismiss or by its buttons or cancel. Being static, the map outlives
	 * activities.
	 */
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, AlertDialogFragment> activeDialogs = new HashMap<>();

	public FragmentActivity host;
	public DialogClickListener listener = null;

	public static AlertDialogFragment newInstance(FragmentActivity host, int id)
	{
		final AlertDialogFragment f = new AlertDialogFragment();
		Bundle args = new Bundle();
		args.putInt("dialogid", id);
		f.setArguments(args);
		f.host = host;
		return f;
	}

	private static boolean isNonEmpty(String s)
	{
		return s != null && !s.equals("");
	}

	public AlertDialogFragment setTitleRes(final int res_id)
	{
		getArguments().putString("title", host.getString(res_id));
		return this;
	}

	public AlertDialogFragment setTitle(final String title)
	{
		getArguments().putString("title", title);
		return this;
	}

	public AlertDialogFragment setCancelableFlag(final boolean is_cancelable)
	{
		setCancelable(is_cancelable);
		// Kept in the arguments so onCreateDialog rebuilds the dialog with the same flag; when
		// absent it defaults to true.
		getArguments().putBoolean("cancelable", is_cancelable);
		return this;
	}

	public void show()
	{
		final FragmentManager fm = host.getSupportFragmentManager();
		final int id = getArguments().getInt("dialogid");
		// The tag joins the class name and the id, e.g. id 3 gives
		// "unnamed.AlertDialogFragment.3"; a later show with the same id replaces the map entry.
		final String tag_s = getClass().getCanonicalName() + "." + Integer.toString(id);
		activeDialogs.put(id, this);
		super.show(fm, tag_s);
	}

	public AlertDialogFragment setPositiveButtonRes(final int res_id)
	{
		getArguments().putString("positive", host.getString(res_id));
		return this;
	}

	public AlertDialogFragment setMessage(final String msg)
	{
		getArguments().putString("message", msg);
		return this;
	}

	public AlertDialogFragment setIcon(final int icon)
	{
		getArguments().putInt("icon", icon);
		return this;
	}

	public AlertDialogFragment setTint(final int tint)
	{
		final Context context = host.getApplicationContext();
		// Stores the resolved color value rather than the resource id, so onCreateDialog can apply
		// it directly.
		getArguments().putInt("tint", ContextCompat.getColor(context, tint));
		return this;
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Both this method and onDismiss remove the entry; removing an id that is already gone
		// does nothing.
		activeDialogs.remove(getArguments().getInt("dialogid"));
	}

	@Override
	public void onDismiss(final DialogInterface dialog)
	{
		super.onDismiss(dialog);
		activeDialogs.remove(getArguments().getInt("dialogid"));
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		final int id = getArguments().getInt("dialogid");
		// The dialog closes before any listener runs. A dialog id of 0xffff never falls back to
		// the host.
		dialog.dismiss();
		if (listener != null)
		{
			listener.onDialogClick(which);
		}
		else if (id != 0xffff && host instanceof DialogClickListener)
		{
			((DialogClickListener) host).onDialogClick(which);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		String title = args.getString("title"),
			message = args.getString("message"),
			positive = args.getString("positive"),
			negative = args.getString("negative"),
			neutral = args.getString("neutral");

		int icon_res = args.getInt("icon");
		boolean cancelable = args.getBoolean("cancelable", true);

		Drawable icon = null;
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
				.setMessage(message)
				.setCancelable(cancelable);

		// Only a non-empty label adds its button; a label that was never set reads as null.
		if (isNonEmpty(positive))
			builder.setPositiveButton(positive, this);
		if (isNonEmpty(negative))
			builder.setNegativeButton(negative, this);
		if (isNonEmpty(neutral))
		{
			builder.setNeutralButton(neutral, this);
		}

		// getInt yields 0 when no icon was set, so only a positive resource id loads an icon,
		// which is wrapped so that the tint below can apply.
		if (icon_res != -1 && icon_res > 0)
		{
			icon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getContext().getDrawable(icon_res) :
					getContext().getResources().getDrawable(icon_res);
			icon = DrawableCompat.wrap(icon);
		}

		if (args.containsKey("tint") && icon != null)
		{
			DrawableCompat.setTint(icon, args.getInt("tint"));
		}

		if (icon != null)
			builder.setIcon(icon);

		final AlertDialog dialog = builder.create();
		// When the title is missing or empty, the title area is removed from the window.
		if (!isNonEmpty(title))
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
}
