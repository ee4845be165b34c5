package com.valdador.jagruti.about;

public interface AboutContract extends e.c.b_2<AboutFragment> {
    abstract class Presenter extends e.c.b_2.a_2<AboutFragment> {
    }
}
