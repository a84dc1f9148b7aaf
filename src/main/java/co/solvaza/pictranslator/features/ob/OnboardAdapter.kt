/*
 * Supplies the three fixed onboarding pages with no backing data list, so the position alone
 * chooses the picture. Each bind recomputes the image height from the screen height. It then loads
 * one of three drawables into ivOb through Coil's image loader. OnBoardActivity depends on the
 * count of three when it decides whether Next finishes the flow.
 */
package co.solvaza.pictranslator.features.ob

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.databinding.ItemOnboardBinding
import co.solvaza.pictranslator.shared.ScreenUtils
import coil.Coil
import coil.request.LoadRequestBuilder

class OnboardAdapter : RecyclerView.Adapter<OnboardAdapter.OnBoardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingViewHolder {
        val binding =
            ItemOnboardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OnBoardingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OnBoardingViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The pager shows exactly three pages, so only positions 0, 1 and 2 ever reach bind.
     */
    override fun getItemCount() = 3

    /**
     * This is a fraction of the screen height. For example, a 2000 px tall screen gives an image
     * (2000 * 0.8525).toInt() = 1705 px high.
     */
    private val imgHeightPercent = 0.8525f

    inner class OnBoardingViewHolder(private val binding: ItemOnboardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The height is reassigned on every bind, so reused holders get the same size.
            // Assigning layoutParams again makes the view request a new layout.
            binding.ivOb.layoutParams = binding.ivOb.layoutParams.apply {
                height =
                    (ScreenUtils.screenHeight * this@OnboardAdapter.imgHeightPercent).toInt()
            }
            // Only the drawable resource differs between the three branches. The load request
            // itself is the same in each.
            when (position) {
                0 -> {
                    // The drawable is passed to Coil as request data with ivOb as the target.
                    // Running the request on each bind gives a reused view the picture for its new
                    // position.
                    ContextCompat.getDrawable(binding.root.context, R.drawable.img_ob_1).let {
                        val imageLoader = Coil.imageLoader(binding.ivOb.context)
                        val imageRequestBuilder = LoadRequestBuilder(binding.ivOb.context)
                        imageRequestBuilder.data(it)
                        imageRequestBuilder.target(binding.ivOb)
                        imageLoader.execute(imageRequestBuilder.build())
                    }
                }
                1 -> {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.img_ob_2).let {
                        val imageLoader = Coil.imageLoader(binding.ivOb.context)
                        val imageRequestBuilder = LoadRequestBuilder(binding.ivOb.context)
                        imageRequestBuilder.data(it)
                        imageRequestBuilder.target(binding.ivOb)
                        imageLoader.execute(imageRequestBuilder.build())
                    }
                }
                // This last page lines up with the page where the activity's Next button finishes
                // onboarding.
                2 -> {
                    ContextCompat.getDrawable(binding.root.context, R.drawable.img_ob_3).let {
                        val imageLoader = Coil.imageLoader(binding.ivOb.context)
                        val imageRequestBuilder = LoadRequestBuilder(binding.ivOb.context)
                        imageRequestBuilder.data(it)
                        imageRequestBuilder.target(binding.ivOb)
                        imageLoader.execute(imageRequestBuilder.build())
                    }
                }
            }
        }
    }
}
