package co.solvaza.library.views.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the library's view models; they get the application for resources and preferences.
 */
abstract class CommonBaseViewModel(app: Application) : AndroidViewModel(app)
