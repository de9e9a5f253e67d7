package com.daltavia.model;

/**
 * A floating hint sent by push and posted on AppBus; no caller reads a field.
 */
public class FloatHint {
}
