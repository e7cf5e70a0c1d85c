package io.getpivot.demandware;

public final class R {
    private R() {
        //no instance
    }
}
