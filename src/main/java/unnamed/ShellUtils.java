package unnamed;

import android.content.Context;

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

    // --- banner ad and ad-blocker notice ---

    /** The hosts file that isAdBlockerEnabled reads (a setting: the launcher and tests point it elsewhere). */
    public static String hostsFile = "/system/etc/hosts";

    /** The servers the banner's ads come from. */
    private static final List<String> AD_HOSTS = java.util.Arrays.asList("googleads.g.doubleclick.net",
            "pagead2.googlesyndication.com", "ad.doubleclick.net", "www.googleadservices.com");

    /**
     * Whether an ad blocker is active: the hosts file sends an ad server's name to a loopback or
     * null address, which is how ad blockers on Android keep ads out. Reads only a local file.
     */
    public static boolean isAdBlockerEnabled() {
        try (BufferedReader reader = new BufferedReader(new java.io.FileReader(hostsFile))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
                if (fields.length < 2 || !(fields[0].startsWith("127.") || fields[0].equals("0.0.0.0") || fields[0].equals("::1"))) {
                    continue;
                }
                for (int i = 1; i < fields.length; i++) {
                    if (AD_HOSTS.contains(fields[i].toLowerCase(Locale.US))) return true;
                }
            }
        } catch (IOException e) {
            // no readable hosts file: nothing sends the ad servers elsewhere
        }
        return false;
    }
}
