package com.elvavik.model;

import java.io.Serializable;

/**
 * Base of the Gson models of this package that travel inside Serializable models.
 */
public class BaseModel implements Serializable {
}
