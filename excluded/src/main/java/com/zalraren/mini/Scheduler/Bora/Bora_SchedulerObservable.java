/*
 * Marks itself changed and then notifies every registered observer whenever changedChannel is
 * called.
 */
package com.zalraren.mini.Scheduler.Bora;

import java.util.Observable;

public class Bora_SchedulerObservable extends Observable {
    public void changedChannel() {
        triggerObservers();
    }

    private void triggerObservers() {
        this.setChanged();
        notifyObservers();
    }
}
