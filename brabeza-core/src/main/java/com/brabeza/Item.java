package com.brabeza;

/**
 * A searchable row of the project: a task (Entry) or a resource (ChangeRecord).
 */
public interface Item
{
}
