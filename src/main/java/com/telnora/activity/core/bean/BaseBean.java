package com.telnora.activity.core.bean;

import java.io.Serializable;

/**
 * Base of the beans the app posts or caches whole.
 */
public class BaseBean implements Serializable {
}
