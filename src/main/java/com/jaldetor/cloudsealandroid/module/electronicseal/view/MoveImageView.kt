package com.jaldetor.cloudsealandroid.module.electronicseal.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The seal image of one placed stamp (item_sign, id ivSign). Dragging is done by the touch
 * listener ElectricSignDetailFragment puts on the whole stamp item, which moves this view
 * together with its delete button; so this view takes no touches itself and lets them pass to
 * that item. Its position on the page is the item's translationX/translationY.
 */
class MoveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        // The whole seal stays visible inside the square stamp, whatever the picture's ratio.
        scaleType = ScaleType.FIT_CENTER
    }
}
