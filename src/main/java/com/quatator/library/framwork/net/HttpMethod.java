/*
 * Enumerates request kinds: the plain HTTP verbs plus raw, upload and file variants.
 */
package com.quatator.library.framwork.net;

public enum HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD,
    POST_FILE
}
