/*
 * Base for objects that draw themselves onto a given Graphics2D.
 */
package com.brabeza.viewer;

import java.awt.Graphics2D;

abstract class Painter {
    abstract void paint(Graphics2D g);
}
