/*
 * A dialog fragment that inflates dialog_base_ok and binds the OK button, text view and parent
 * layout in onViewCreated. It then fills the text from the arguments and resizes the parent layout
 * for the screen. Pressing OK calls dismiss, and onDismiss forwards to the stored listener only
 * after the superclass has handled the dismissal.
 */
package ru.landeno.memoword.ui.base

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import moxy.MvpAppCompatDialogFragment

import ru.landeno.memoword.R
import ru.landeno.memoword.utils.DimensUtils
import ru.landeno.memoword.utils.DismissListenerHost

/**
 * Shows textStr with one OK button and passes every dismissal to the listener set through
 * DismissListenerHost. The text is kept in the arguments, so a recreated dialog shows it again.
 */
class DialogBaseOk() : MvpAppCompatDialogFragment(), View.OnClickListener, DismissListenerHost {
    /**
     * The no-argument primary constructor is the one the fragment framework uses on recreation, so
     * this constructor only writes the text into the arguments.
     */
    constructor(textStr: String) : this() {
        arguments = Bundle().apply { putString("textStr", textStr) }
    }

    /**
     * Falls back to an empty string when there are no arguments or no "textStr" key.
     */
    val textStr: String get() = arguments?.getString("textStr") ?: ""
    /**
     * These three views stay null until onViewCreated binds them.
     */
    var okBnt: View? = null
    var vgParent: LinearLayout? = null
    var baseTxt: TextView? = null
    /**
     * Stays null until setOnDismissListener is called, and then dismissals are not forwarded.
     */
    var dismissListener: DialogInterface.OnDismissListener? = null

    companion object {
        val TAG = DialogBaseOk::class.simpleName
        fun newInstance(text: String) = DialogBaseOk(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TransparentWindow)
        // This sets the hosting activity's window background, not the dialog's; the !! throws if
        // no activity is attached.
        activity!!.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_base_ok, container, false)
    }

    // Caps the dialog size on large screens, otherwise fills the parent
    private fun resizeDialog() {
        val config = requireContext()
            .resources
            .configuration
        // For example, screenWidthDp 600 gives 480dp converted to pixels, while 360 gives
        // MATCH_PARENT; the height uses the same rule with an 850dp limit.
        val settingWidth = if (config.screenWidthDp > 480) DimensUtils
            .dpToPx(requireContext().resources, 480)
            .toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        val settingHeight = if (config.screenHeightDp > 850) DimensUtils
            .dpToPx(requireContext().resources, 850)
            .toInt() else ViewGroup.LayoutParams.MATCH_PARENT

        // The cast requires parent_layout to sit inside a RelativeLayout, and vgParent must
        // already be bound, so this runs only from onViewCreated.
        val params = vgParent?.layoutParams as RelativeLayout.LayoutParams
        params.width = settingWidth
        params.height = settingHeight
        vgParent!!.layoutParams = params
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        okBnt = view.findViewById(R.id.oks_button)
        vgParent = view.findViewById(R.id.parent_layout)
        baseTxt = view.findViewById(R.id.txt_base)
        okBnt?.setOnClickListener(this)
        baseTxt?.text = textStr
        // Called last because it needs vgParent from the lookups above.
        resizeDialog()
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the OK button's id is handled, so clicks on any other view are ignored.
            R.id.oks_button -> dismiss()
        }
    }

    override fun setOnDismissListener(l: DialogInterface.OnDismissListener) {
        this.dismissListener = l
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int {
        return super.show(transaction, tag)
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener runs after the superclass has finished its own dismissal handling.
        this.dismissListener?.onDismiss(dialog)
    }
}
