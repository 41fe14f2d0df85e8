/*
 * Takes each logcat line broadcast by LogcatThread, drops empty lines and lines containing
 * "DisplayListCanvas", and appends the rest to the fragment's log text. When coloring is on, the
 * line is wrapped as HTML colored by its level. The append holds the logText lock so the clear
 * task cannot empty the text mid-write, and the cursor moves to the end when auto-scroll is set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

final class LogcatReceiver extends BroadcastReceiver {
	private LogcatThread logcatThread;
	
	LogcatReceiver(LogcatThread logcatThread) {
		super();
		this.logcatThread = logcatThread;
	}
	

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String line = bundle.getString("l");
		
		// A missing or empty "l" extra is skipped.
		if(line == null || line.length() <= 0) return;
		
		if (line.contains("DisplayListCanvas")) {
			return;
		}
		
		CharSequence coloredLine = null;
        if(AppSettings.isColorLogcat()) {
        	boolean isDark = AppSettings.isDarkBgLogcat();
            String code;

            // Pick the color for the log level based on the dark background setting
            switch(line.split("/")[0].split(" ")[2]){
                case "V": code = isDark ? "FFFFFF" : "000000";
                    break;
                case "D": code = isDark ? "29B6F6" : "00007F";
                    break;
                case "I": code = isDark ? "66BB6A" : "027F00";
                    break;
                case "W": code = isDark ? "FFEE58" : "FF7F00";
                    break;
                case "E": code = isDark ? "FF6B68" : "FF0000";
                    break;
                case "A": code = isDark ? "AB47BC" : "9876AA";
                    break;
                default: code = isDark ? "FFFFFF" : "000000";
                    break;
            }
            
            // The line is HTML-escaped before being wrapped, so its own < and & characters show as
            // text.
            coloredLine = Html.fromHtml(String.format("<font color='#%s'>%s</font><br/> \n", code, TextUtils.htmlEncode(line)));
        }

        synchronized (logcatThread.fragment.logText) {
        	// coloredLine is set only when coloring is on, so the same setting decides which form
        	// is appended.
        	logcatThread.fragment.logText.append(AppSettings.isColorLogcat() ? coloredLine : (line + "\n"));

            if (AppSettings.isScrollLogcat()) {
            	// Putting the selection at the end scrolls the view to the newest line.
            	logcatThread.fragment.logText.setSelection(logcatThread.fragment.logText.getText().toString().length());
            }
        }
	}  
}
