/*
 * Names what an upload carries; LogFile is the only value.
 */
package com.daltavia.utils;

public enum UploadKey {
    LogFile
}
