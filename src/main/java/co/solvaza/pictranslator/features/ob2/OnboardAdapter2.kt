/*
 * Supplies the three onboarding pages shown in OnBoardActivity2's pager. Each page inflates the
 * same item layout. bind then shows exactly one of lottieViewButton, cardView or anim3 according
 * to the position.
 */
package co.solvaza.pictranslator.features.ob2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.base_lib.utils.gone
import co.solvaza.pictranslator.base_lib.utils.show
import co.solvaza.pictranslator.databinding.ItemOnboard2Binding

class OnboardAdapter2 : RecyclerView.Adapter<OnboardAdapter2.OnBoardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        val binding = ItemOnboard2Binding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OnBoardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        // The fixed count of 3 has to agree with the activity's last-page check (currentItem + 1
        // == 3) and with the cases in its updateUI.
        return 3
    }

    inner class OnBoardingViewHolder(private val binding: ItemOnboard2Binding) : RecyclerView.ViewHolder(binding.root) {


        fun bind(position: Int) {
            // Every branch sets all three visibilities, so a recycled holder never keeps a view
            // shown from its previous position. A position outside 0..2 matches no branch and
            // leaves the visibilities unchanged.
            when(position) {
                0 -> {
                    binding.lottieViewButton.show()
                    binding.cardView.gone()
                    binding.anim3.gone()
                }

                1 -> {
                    binding.cardView.show()
                    binding.lottieViewButton.gone()
                    binding.anim3.gone()
                }

                2 -> {
                    binding.lottieViewButton.gone()
                    binding.cardView.gone()
                    binding.anim3.show()
                }
            }


        }
    }
}
