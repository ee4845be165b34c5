package com.valdador.jagruti.details;

public interface DetailsContract extends e.c.b_2<DetailsFragment> {
    abstract class Presenter extends e.c.b_2.a_2<DetailsFragment> {
    }
}
