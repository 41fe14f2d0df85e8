/*
 * Callback that shows either plain text or a DeviceInfo list.
 */
package unnamed;

import java.util.List;

interface TextOutput {
    void showText(String content);
    void showItems(List<DeviceInfo> list);
}
