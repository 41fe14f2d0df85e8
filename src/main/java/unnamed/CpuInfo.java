package unnamed;

/**
 * The processor as /proc/cpuinfo describes it (ShellUtils.getCpuInfo); a field is null when the
 * kernel does not list it.
 */
final class CpuInfo {
    String architecture, socManufacturer, processor, serial;
}
