package com.brabeza.viewer;

/**
 * Base of DefaultBaseHolder; neither is used anywhere in the tree yet.
 */
public class BaseHolder {
}
