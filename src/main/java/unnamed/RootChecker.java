package unnamed;

import java.util.List;

/**
 * Commands run as root through the device's su.
 */
public final class RootChecker {

    private RootChecker() {
    }

    /**
     * Runs the command as root and returns its trimmed output, or null when su could not be run.
     */
    public static String runCommand(String command) {
        List<String> lines = ShellUtils.run(new String[]{"su", "-c", command}, null);
        return lines == null ? null : String.join("\n", lines).trim();
    }

    /**
     * True when su runs a command as uid 0.
     */
    public static boolean isRootAvailable() {
        String id = runCommand("id");
        return id != null && id.contains("uid=0");
    }

    public static String getSuVersion() {
        List<String> lines = ShellUtils.run(new String[]{"su", "-v"}, null);
        return lines == null || lines.isEmpty() ? null : lines.get(0).trim();
    }
}
