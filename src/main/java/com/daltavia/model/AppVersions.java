package com.daltavia.model;

/**
 * Response of GET v2/app_versions.json; no caller reads a field.
 */
public class AppVersions extends BaseModel {
}
