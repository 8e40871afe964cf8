package com.brabeza;

/**
 * An item waiting to be processed for a loaded project.
 */
public class PendingItem
{
}
