/*
 * Small working replacement for the permission-request library: the answer to one request.
 */
package com.hjq.permissions;

import java.util.List;

public interface b_2 {
    /**
     * @param permissions the granted ones
     * @param all         whether every requested permission is granted
     */
    void a(List<String> permissions, boolean all);

    /**
     * @param permissions the denied ones
     * @param never       whether any of them may no longer be asked for
     */
    void b(List<String> permissions, boolean never);
}
