package co.solvaza.pictranslator.features.splash

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

/**
 * Holds no state; it only fills BaseActivity's view model slot for the splash screen.
 */
class SplashViewModel : BaseViewModel()
