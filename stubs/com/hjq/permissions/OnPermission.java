// Stand-in for XXPermissions' OnPermission (com.hjq.permissions, v8 API), which the registry does not serve.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Called with the permissions granted; all is true when every asked permission was granted. */
    void hasPermission(List<String> granted, boolean all);

    /** Called with the permissions denied; never is true when one of them can no longer be asked for. */
    void noPermission(List<String> denied, boolean never);
}
