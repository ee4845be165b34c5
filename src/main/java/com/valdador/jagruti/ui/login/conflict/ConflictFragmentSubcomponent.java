package com.valdador.jagruti.ui.login.conflict;

public interface ConflictFragmentSubcomponent extends e.c.b_2<ConflictDialogFragment> {

    abstract class Builder extends e.c.b_2.a_2<ConflictDialogFragment> {}

}
