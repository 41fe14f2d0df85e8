/*
 * Mutable set of five filter choices, one per enum, each starting at its All value; toString
 * prints every field as name = value, separated by commas.
 */
package unnamed;

final class PackageFilter {
	AppTypeFilter appType = AppTypeFilter.atAll;
	EnabledFilter appStatus = EnabledFilter.asAll;
	InstallerFilter appInstaller = InstallerFilter.aiAll;
	LocationFilter appLocation = LocationFilter.alAll;
	ProcessStateFilter appProcessState = ProcessStateFilter.apAll;
	
	@Override
    public final String toString() {
		return "appType = " + appType + ", appStatus = " + appStatus + 
				", appInstaller = " + appInstaller + ", appLocation = " + 
				appLocation + ", appProcessState = " + appProcessState;
	}
}
