package com.brabeza;

/**
 * Settings of a loaded project.
 */
public class ProjectSettings
{
}
