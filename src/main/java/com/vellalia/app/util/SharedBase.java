/*
 * A CurrencyFormatter subclass with a private constructor, reachable only through INSTANCE.
 */
package com.vellalia.app.util;

public final class SharedBase extends CurrencyFormatter {

    private SharedBase() {}


    public static final SharedBase INSTANCE = new SharedBase();

}
