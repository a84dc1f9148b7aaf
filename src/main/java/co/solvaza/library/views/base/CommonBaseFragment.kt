package co.solvaza.library.views.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Base fragment that inflates the view binding class clazz through its static
 * inflate(LayoutInflater, ViewGroup, boolean). viewbinding is null outside the view's lifetime;
 * setupView runs from onViewCreated.
 */
abstract class CommonBaseFragment<VB : ViewBinding>(
    private val clazz: Class<VB>
) : Fragment() {

    var viewbinding: VB? = null
        private set

    abstract fun setupView(savedInstanceState: Bundle?)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        @Suppress("UNCHECKED_CAST")
        val binding = clazz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as VB
        viewbinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(savedInstanceState)
    }

    override fun onDestroyView() {
        viewbinding = null
        super.onDestroyView()
    }
}
