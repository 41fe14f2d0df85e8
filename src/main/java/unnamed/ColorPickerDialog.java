/*
 * Lets the user pick an RGB color with three seek bars and a hex field, and compares it with the
 * starting color in two previews. All controls share currentColor. Moving a seek bar rewrites one
 * channel and refreshes the hex text, while confirming the hex field reparses it and moves the
 * bars. OK writes currentColor to the held preference only when it differs from the starting
 * color.
 */
package unnamed;

import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

@SuppressLint("ValidFragment")
public final class ColorPickerDialog extends DialogFragment implements DialogInterface.OnClickListener, SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener
{
	private int tintColor;
	private int initialColor;
	private String title;
	private PreferenceHolder colorListener;

	private SeekBar redSeekBar;
	private SeekBar greenSeekBar;
	private SeekBar blueSeekBar;
	private EditText hexInput;
	private ImageView initialColorView;
	private ImageView newColorView;

	@SuppressLint("ValidFragment")
	public ColorPickerDialog(String title, int initialColor, int tintColor, PreferenceHolder colorListener)
	{
		this.title = title;
		this.initialColor = initialColor;
		this.tintColor = tintColor;
		this.colorListener = colorListener;
	}

	/**
	 * Shared by the seek bars, the hex field and the OK button.
	 */
	private int currentColor = 0xffffffff;

	private void syncSeekBarsToColor()
	{
		// E.g. 0xff336699 sets red to 51, green to 102 and blue to 153; the alpha byte is ignored.
		redSeekBar.setProgress((currentColor >> 16) & 0xff);
		greenSeekBar.setProgress((currentColor >> 8) & 0xff);
		blueSeekBar.setProgress(currentColor & 0xff);
	}

	private void setCurrentColor(int color)
	{
		// Skips the preview update when the color is unchanged. Alpha is forced on only for
		// display; currentColor keeps whatever alpha it was given.
		if (color != currentColor)
		{
			currentColor = color;
			final ColorDrawable drawable = new ColorDrawable(currentColor | 0xff000000);
			newColorView.setImageDrawable(drawable);
		}
	}

	private void updateHexField()
	{
		// Pads to at least six digits, e.g. 0x0000ff gives "ff" and then "0000ff"; a color with
		// alpha bits set keeps all eight digits, e.g. "ff336699".
		String hex = Integer.toHexString(currentColor);
		while (hex.length() < 6)
			hex = "0" + hex;
		hexInput.setText(hex);
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Cancel, and OK with an unchanged color, only close the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE && currentColor != initialColor && colorListener != null)
		{
			colorListener.preference.setColor(currentColor);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final Drawable dialogDrawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getContext().getDrawable(R.drawable.dialog_icon) :
			getContext().getResources().getDrawable(R.drawable.dialog_icon);
		// The dialog icon is tinted with the color given to the constructor.
		DrawableCompat.setTint(dialogDrawable, tintColor);
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(title)
			.setPositiveButton(android.R.string.ok, this)
			.setNegativeButton(android.R.string.cancel, this)
			.setIcon(dialogDrawable)
			.setCancelable(true);
		final View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_color_picker, null);
		redSeekBar = (SeekBar) view.findViewById(R.id.red_bar);
		greenSeekBar = (SeekBar) view.findViewById(R.id.green_bar);
		blueSeekBar = (SeekBar) view.findViewById(R.id.blue_bar);
		hexInput = (EditText) view.findViewById(R.id.hex_input);
		initialColorView = (ImageView) view.findViewById(R.id.initial_color);
		newColorView = (ImageView) view.findViewById(R.id.new_color);

		redSeekBar.setOnSeekBarChangeListener(this);
		greenSeekBar.setOnSeekBarChangeListener(this);
		blueSeekBar.setOnSeekBarChangeListener(this);
		hexInput.setOnEditorActionListener(this);

		final HexInputFilter filter = new HexInputFilter();

		{
			final ColorDrawable drawable = new ColorDrawable(0xff000000 | initialColor);
			initialColorView.setImageDrawable(drawable);
		}

		hexInput.setFilters(new InputFilter[] { filter });
		// The color is set first, because both the hex field and the seek bars are filled from it.
		setCurrentColor(initialColor);
		updateHexField();
		syncSeekBarsToColor();

		return builder.setView(view).create();
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent)
	{
		// Enter from a hardware key counts alongside the Go, Done and Next editor actions.
		if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
			|| actionId == EditorInfo.IME_ACTION_NEXT || (keyEvent.getAction() == KeyEvent.ACTION_DOWN
			&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			// Hides the soft keyboard from whichever view has focus before the text is applied.
			final View view = getActivity().getCurrentFocus();
			if (view != null)
			{
				final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			final String hexStr = textView.getEditableText().toString();
			// An empty field counts as 0, which is black. Read as a long, so eight digits with the
			// top bit set (an opaque color) do not overflow.
			setCurrentColor((int) Long.parseLong(hexStr == null || hexStr.isEmpty() ? "0" : hexStr, 16));
			// Bars and hex text are refreshed from the parsed color, so the field is shown again
			// padded, e.g. "f" becomes "00000f".
			syncSeekBarsToColor();
			updateHexField();
			return true;
		}
		else return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, final boolean fromUser)
	{
		// Only user drags apply; the setProgress calls in syncSeekBarsToColor arrive with fromUser
		// false, so they do not feed back into the color.
		if (fromUser)
		{
			// Any bar other than green or red is taken as blue, with shift 0.
			int shift = 0;
			if (seekBar.getId() == R.id.green_bar)
				shift = 8;
			if (seekBar.getId() == R.id.red_bar)
				shift = 16;
			// Clears the channel's byte and puts in the new value, e.g. 0xff336699 with green at
			// 255 becomes 0xff33ff99.
			setCurrentColor((currentColor & ~(0xff << shift)) | (progress << shift));
			updateHexField();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
