/*
 * Streams logcat output into a read-only text box, with a play/pause toggle, a clear action and
 * text search in the options menu. After the view exists, a READ_LOGS check is scheduled 500 ms
 * later; the progress dialog shown meanwhile is dismissed by that check or by the permission
 * result. The first toggle tap starts one LogcatThread, and later taps pause it or resume it
 * through updateContext; onPause pauses it and onDestroy stops it. logText is shared with the
 * reader's receiver and the clear task, which lock on it while writing.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public class LogcatFragment extends Fragment {

	MenuItem logToggleItem;
	ProgressDialog progressDialog;
	EditText logText;
	ProgressBar progressBar;
	/**
	 * Starts true so that the first toggle tap takes the start branch; after that, the reader's
	 * state callback and the toggle keep it in step.
	 */
	boolean logPaused = true;
	LogcatThread logcatThread;
	
	private MenuItem clearItem;
	private MenuItem searchItem;
	/**
	 * Set true once the reader starts and not reset in this class, so later toggle taps only pause
	 * and resume.
	 */
	private boolean loggingEnabled = false;
	/**
	 * Set by PermissionCheckRunnable and onRequestPermissionsResult; it decides menu visibility
	 * and whether onCreateView shows the progress dialog.
	 */
	boolean canReadLogs = false;
	/**
	 * Set by the search listener when a match is marked; clearHighlights does nothing while it is
	 * false.
	 */
	boolean highlighted = false;
	AndroIDentiyMainActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The host must be this activity type; the search listeners call its hideKeyboard.
		this.activity = (AndroIDentiyMainActivity) getActivity();
		
		// Without this, onCreateOptionsMenu is not called and the item fields stay null.
		setHasOptionsMenu(true);
	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.logcat, menu);
		
		final SearchManager searchManager = 
	            (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);

		
		// These fields stay null until this method runs, and updateMenuVisibility and the toggle
		// logic use them.
		logToggleItem = menu.findItem(R.id.menu_logcat);
		clearItem = menu.findItem(R.id.menu_logcat_clear);
		searchItem = menu.findItem(R.id.menu_logcat_search);
		
		MenuItemCompat.setOnActionExpandListener(searchItem, new ActionExpandListener(this));

	    SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
	    // The searchable configuration is looked up for the host activity component; typing and
	    // submitting go to QueryTextListener, and closing goes to SearchCloseListener.
	    searchView.setSearchableInfo(searchManager.
	    		getSearchableInfo(new ComponentName(
	    				activity, AndroIDentiyMainActivity.class)));
	    searchView.setSubmitButtonEnabled(true);
	    searchView.setOnCloseListener(new SearchCloseListener(this));
	    searchView.setOnQueryTextListener(new QueryTextListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ui = inflater.inflate(R.layout.fragment_logcat, container, false);
		
		logText = (EditText)ui.findViewById(R.id.edit_log_text);
		logText.setHorizontallyScrolling(true);
		// A null key listener blocks typing, while code can still append text and move the
		// selection.
		logText.setKeyListener(null);	//Disable edit

		progressBar = (ProgressBar)ui.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.GONE);
		
		// The dialog appears only while read access is unknown, and stays up until the permission
		// check or result dismisses it.
		if(!canReadLogs) {
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setProgress(0);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage(getString(R.string.permission_granting));
			progressDialog.show();
		}
		
		LinearLayout theLayout = (LinearLayout) ui.findViewById(R.id.main_container);
		
		// With a dark background, the plain font color is set only when per-level coloring is off,
		// because colored lines carry their own color.
		if(AppSettings.isDarkBgLogcat()) {
			theLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.logBg));
			
			if(!AppSettings.isColorLogcat()){
				logText.setTextColor(ContextCompat.getColor(getContext(), R.color.logFontNs));
			}
		}

		return ui;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		new StringBuilder("logcatThread = ").append(logcatThread);
		new StringBuilder("logcatThread.isInterrupted() = ")
			.append(logcatThread == null ? "null" : logcatThread.isInterrupted());
		
		if(logcatThread != null) {
			// Interrupts the reader and removes its receiver; the reader's finally block ends the
			// logcat process.
			logcatThread.stopThread();
			logcatThread = null;
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		new StringBuilder("Entrei em onclick para item = ").append(item.getTitle());
		
		new StringBuilder("loggingEnabled = ").append(loggingEnabled);
		new StringBuilder("logPaused = ").append(logPaused);
		new StringBuilder("logcatThread = ").append(logcatThread);
		
		if(item.getItemId() == R.id.menu_logcat) {
			// All three conditions hold only before any reader exists: a fresh fragment has
			// loggingEnabled false, logPaused true and logcatThread null, so the first tap creates
			// and starts the reader.
			if(!loggingEnabled && logPaused && logcatThread == null) {
				logcatThread = new LogcatThread(this, getContext(), new LogStateListener(this));
				logcatThread.start();
				logPaused = false;
				loggingEnabled = true;

				progressBar.setVisibility(View.VISIBLE);
				progressBar.setEnabled(true);
				logToggleItem.setIcon(R.drawable.ic_pause_circle_filled_white_36dp);
				clearItem.setVisible(true);

			} else {

				// With no reader there is nothing to pause or resume, so the tap is consumed with
				// no effect.
				if(logcatThread == null) return true;
				
				new StringBuilder("Thread flag isPaused() = ").append(logcatThread.isPaused());
				new StringBuilder("Thread flag isAlive() = ").append(logcatThread.isAlive());
				new StringBuilder("Thread flag isInterrupted() = ").append(logcatThread.isInterrupted());

				logPaused = !logPaused;
				
				// The icon shows the next action: the play icon while paused, the pause icon while
				// running.
				item.setIcon(logPaused ? R.drawable.ic_play_circle_filled_white_36dp : 
											R.drawable.ic_pause_circle_filled_white_36dp);
				
				if(logPaused) {
					logcatThread.pause();
					progressBar.setVisibility(View.GONE);

				} else {
					// Clears the reader's pause flag and wakes it from its wait, re-registering
					// the receiver if the context changed.
					logcatThread.updateContext(getContext());
					clearItem.setVisible(true);
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

		if(item.getItemId() == R.id.menu_logcat_clear) {
			// ClearLogTask runs the clear asynchronously and pauses a running reader around it.
			new ClearLogTask(this).execute();
		}

		// Every item, including unknown ones, is reported as handled.
		return true;
	}
	


	@Override
	public void onPause() {
		super.onPause();
		
		new StringBuilder("logcatThread = ").append(logcatThread);
		new StringBuilder("logcatThread.isPaused() = ")
			.append(logcatThread == null ? "null" : logcatThread.isPaused());

		// Only a running reader is paused; logPaused is set so that the next toggle tap flips it
		// back to false and resumes the reader.
		if(logcatThread != null && !logcatThread.isPaused()) {
			logPaused = true;
			logcatThread.pause();
		}
	}
	
	
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		if(permissions.length > 0 && grantResults.length > 0)
			new StringBuilder("Entered for ").append(permissions[0])
				.append(" result = ").append(grantResults[0]);
		
		// 41439 must match the request code used in PermissionRequestRunnable.
		if(permissions.length > 0 && requestCode == 41439 && grantResults.length > 0) {
			// Becomes true only when the first entry is READ_LOGS and it was granted; otherwise it
			// stays false. Other request codes leave it unchanged.
			this.canReadLogs = permissions[0].equals(Manifest.permission.READ_LOGS) && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		}
		
		updateMenuVisibility();
		
		if(!canReadLogs)
			logText.setText(R.string.permission_denied);

		progressDialog.dismiss();
	}
	
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Handler handler = new Handler();
		// The Handler is bound to the calling thread's looper, so the check runs on the main
		// thread after 500 ms.
		handler.postDelayed(new PermissionCheckRunnable(this), 500);
	}
	
	

	// Show the log toggle and search items only if logs can be read; the clear item starts hidden
	final void updateMenuVisibility() {
		logToggleItem.setVisible(canReadLogs);
		searchItem.setVisible(canReadLogs);
		// The clear item stays hidden until the reader starts or resumes, which make it visible.
		clearItem.setVisible(false);
	}
	
	
	
	/**
	 * Rebuilds the text without background spans, the only span type the search adds; foreground
	 * colors from the HTML coloring are kept.
	 */
	final void clearHighlights() {
		if(highlighted) {
			SpannableString disabledText = new SpannableString(logText.getText());
			BackgroundColorSpan[] highlights = disabledText.getSpans(0, disabledText.length(), BackgroundColorSpan.class);

			for (BackgroundColorSpan highlight : highlights) {
				disabledText.removeSpan(highlight);
			}

			logText.setText(disabledText);
			
			highlighted = false;
		}
	}
}
