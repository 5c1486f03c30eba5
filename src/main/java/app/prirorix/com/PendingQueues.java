/*
 * Keeps two static LinkedList queues shared across the app. Two static methods each iterate
 * queuedQueue.
 */
package app.prirorix.com;

import java.util.LinkedList;

public final class PendingQueues {

    private static LinkedList<Object> pendingQueue = new LinkedList<Object>();
    private static LinkedList<Object> queuedQueue = new LinkedList<Object>();

    public static void flushPending() {
        for (Object o : queuedQueue) {
        }
    }

    public static void flushQueued() {
        for (Object o : queuedQueue) {
        }
    }
}
