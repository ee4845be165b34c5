/*
 * Gives binding code the constant 0 under the name _all.
 */
package com.valdador.jagruti;

/**
 * Data-binding variable ids, as the data-binding compiler would generate them. The screens pass
 * their variable ids as plain numbers; only _all, which stands for every variable, has a name.
 */
public class BR {
    public static final int _all = 0;
}
