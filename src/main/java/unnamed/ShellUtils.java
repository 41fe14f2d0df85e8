package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String helpers and the plain (non-root) shell.
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String capitalize(String text) {
        if (isNullOrEmpty(text)) return text;
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    /**
     * Runs the command through "sh -c", writing input (if any) to its standard input, and returns
     * its trimmed standard output, or null when it could not be run.
     */
    public static String runCommand(String command, String input) {
        List<String> lines = run(new String[]{"sh", "-c", command}, input);
        return lines == null ? null : String.join("\n", lines).trim();
    }

    public static String runCommand(String command) {
        return runCommand(command, null);
    }

    /**
     * The output lines of a shell command, or null when it could not be run.
     */
    public static List<String> execLines(String command) {
        return run(new String[]{"sh", "-c", command}, null);
    }

    static List<String> run(String[] command, String input) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            try (OutputStream stdin = process.getOutputStream()) {
                if (input != null) stdin.write(input.getBytes());
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) lines.add(line);
            }
            process.waitFor();
            return lines;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The battery's design capacity in mAh from the platform's power profile, or 0 when the
     * device does not report one.
     */
    public static int getBatteryCapacity(Context context) {
        try {
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            return (int) (double) (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    // --- installed apps ---

    /**
     * Whether a process of the package runs, from the activity manager's list of processes.
     */
    public static boolean isPackageRunning(Context context, PackageInfo packageInfo) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.split(":")[0].equals(packageInfo.packageName)) return true;
            }
        }
        return false;
    }
}
