/*
 * One device row, formatted for display by toString. The vendor is prefixed unless the model
 * already starts with it, ignoring case, and the codename is appended unless it matches the model
 * or starts with it.
 */
package unnamed;

public final class DeviceInfo {
	String vendor = "";
	String model = "";
	String board;
	String codename;
	String sortKey;

	DeviceInfo() {
		this("", "", "");
	}

	DeviceInfo(String board, String codename, String sortKey) {
		this.board = board;
		this.codename = codename;
		this.sortKey = sortKey;
	}

	@Override
    public final String toString() {
		String result = model;
		if (!model.toUpperCase().trim().startsWith(vendor.toUpperCase().trim())) {
			result = vendor + " " + result;
		}
		if (!(model.toUpperCase().trim().equals(codename.toUpperCase().trim()) || codename.startsWith(model))) {
			result += " " + codename;
		}
		return result;
	}
}
