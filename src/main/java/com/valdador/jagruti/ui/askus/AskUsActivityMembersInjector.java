/*
 * Assigns the factory that createViewModel passes to ViewModelProviders into the package-private
 * field of an AskUsActivity.
 */
package com.valdador.jagruti.ui.askus;

import com.valdador.jagruti.ViewModelFactory;

import dagger.MembersInjector;

public final class AskUsActivityMembersInjector implements MembersInjector<AskUsActivity> {

	@Override
	public void injectMembers(AskUsActivity instance) {
	}

	public static void injectViewModelFactory(AskUsActivity instance, ViewModelFactory viewModelFactory) {
		instance.viewModelFactory = viewModelFactory;
	}

}
