package com.valdador.jagruti.ui.main.rateus;

public interface RateUsDialogComponent extends e.c.b_2<RateUsDialog> {

    abstract class Builder extends e.c.b_2.a_2<RateUsDialog> {
    }
}
