package com.zalraren.mini.ui.main

import java.util.Observable

object AppFinishManager : Observable() {
    fun finish() {
        // Without setChanged, notifyObservers does not call any observers.
        setChanged()
        // Code observers recognize as the app-finish signal
        notifyObservers(930928)
    }
}
