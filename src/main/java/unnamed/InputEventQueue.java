/*
 * Keeps two first-in, first-out queues, one of key events and one of pointer events; producers
 * append, and consumers peek the head with a poll method and then drop it with the matching remove
 * call.
 */
package unnamed;

import java.util.Vector;

public final class InputEventQueue {

    private static Vector keyEvents = new Vector();
    private static Vector pointerEvents = new Vector();

    InputEventQueue() {
    }

    public static void clearPointerEvents() {
        pointerEvents.removeAllElements();
    }

    public static void clearKeyEvents() {
        keyEvents.removeAllElements();
    }

    public static void addPointerEvent(int x, int y, boolean pressed) {
        pointerEvents.addElement(new PointerEvent(x, y, pressed));
    }

    public static void addKeyEvent(int keyCode, boolean pressed) {
        keyEvents.addElement(new ArcMath(keyCode, pressed));
    }

    /**
     * Peeks only: returns the oldest key event, or null when empty, so callers must call
     * removeKeyEvent to move on.
     */
    public static ArcMath pollKeyEvent(boolean flag) {
        return keyEvents.size() > 0 ? (ArcMath) keyEvents.elementAt(0) : null;
    }

    public static void removeKeyEvent() {
        if (keyEvents.size() > 0) {
            keyEvents.removeElementAt(0);
        }

    }

    public static PointerEvent pollPointerEvent(boolean flag) {
        return pointerEvents.size() > 0 ? (PointerEvent) pointerEvents.elementAt(0) : null;
    }

    /**
     * Does nothing on an empty queue.
     */
    public static void removePointerEvent() {
        if (pointerEvents.size() > 0) {
            pointerEvents.removeElementAt(0);
        }

    }
}
