package unnamed;

import java.util.List;

/**
 * Commands run as root through the device's su.
 */
public final class RootChecker {

    private RootChecker() {
    }

    /**
     * Runs the command as root and returns its trimmed output (empty when su is missing or
     * refuses), or null when the shell could not be run. su is looked up by the shell, like the
     * other device programs, and reads the command on its standard input.
     */
    public static String runCommand(String command) {
        return ShellUtils.runCommand("su", command + "\n");
    }

    /**
     * True when su runs a command as uid 0.
     */
    public static boolean isRootAvailable() {
        String id = runCommand("id");
        return id != null && id.contains("uid=0");
    }

    public static String getSuVersion() {
        List<String> lines = ShellUtils.execLines("su -v");
        return lines == null || lines.isEmpty() ? null : lines.get(0).trim();
    }
}
