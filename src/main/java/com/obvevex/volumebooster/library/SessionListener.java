/*
 * Three callbacks for posting a task, a task on a new thread, or an event object.
 */
package com.obvevex.volumebooster.library;

public interface SessionListener {

    void postNewThreadTask();

    void postTask();

    void postEvent(Object e);
}
