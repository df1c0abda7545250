/*
 * Enumerates named configuration entries, such as the API host, handler and interceptor.
 */
package com.quatator.library.framwork.net.app;

public enum ConfigKeys {
    API_HOST,
    APPLICATION_CONTEXT,
    CONFIG_READY,
    LOADER_DELAYED,
    ICON,
    HANDLER,
    INTERCEPTOR,
    ACACHE
}
