// Stand-in for the talsano surveys SDK's submit button of its classic theme (not in the tree; no
// registry serves the SDK): it sends the point's answers through the point's displayer, which
// sends them once the screen holds them complete; the screen tells the user what is missing.
package fentarel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import net.wellavik.launcher.R

class ClassicSubmitFragment : Fragment() {
    lateinit var pointDisplayer: PointDisplayer<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        Button(requireContext()).apply {
            id = R.id.classic_submit_button
            text = getString(R.string.survey_submit)
            setOnClickListener { pointDisplayer.submitAnswer(null) }
        }
}
