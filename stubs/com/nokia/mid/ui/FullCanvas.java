/*
 * Stand-in for Nokia's UI extension class com.nokia.mid.ui.FullCanvas, which no registry serves.
 * It is a plain MIDP Canvas that turns full-screen mode on, so that the soft keys reach
 * keyPressed as key codes -6 (left) and -7 (right).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
