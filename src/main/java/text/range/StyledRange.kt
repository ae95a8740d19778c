package text.range

import androidx.compose.ui.text.SpanStyle

/**
 * A [style] applied to a range, with its [tag] (empty when the range has none) and its kind [rangeTag].
 */
data class StyledRange(
        val style: SpanStyle,
        val tag: String,
        val rangeTag: RangeTag
)
