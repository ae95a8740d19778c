package text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.TextUnit
import text.range.RangeTag
import text.range.StyledRange

/**
 * Finds a common kind between given style list
 * @returns null if there is none common kind, otherwise returns Tag
 *
 */
fun commonKind(styleList: List<StyledRange>): RangeTag? {
    // Use the first tag as the start for the common tag then compare its class with all
    // other tags
    var commonTag: RangeTag? = null
    // The first entry fixes the class every later tag must match; an empty list yields null.
    for (i in styleList.indices) {
        val nextRange = styleList[i]
        if (commonTag == null) {
            commonTag = nextRange.rangeTag
        } else if (commonTag.javaClass != nextRange.rangeTag.javaClass) {
            return null
        }
    }
    return commonTag
}

/**
 * Merges the styles of all entries with a non empty tag; values that differ between them are
 * left undefined. With [isEqualFilled] a text decoration is only kept when it is equal in all styles.
 */
fun List<StyledRange>.mergeStyles(isEqualFilled: Boolean = false): SpanStyle? {
    if (isEmpty()) return null
    // Counts leading entries whose tag is empty; if all tags are empty this equals size and
    // getOrNull below returns null.
    val firstIndexWithNotEmptyTag = takeWhile { it.tag.isEmpty() }.size
    val initial = getOrNull(firstIndexWithNotEmptyTag)?.style ?: return null
    // Skips the empty-tag prefix and the initial entry itself; entries with empty tags later in
    // the list are filtered inside the loop.
    val rest = drop(firstIndexWithNotEmptyTag + 1)

    var color = initial.color
    var fontFamily = initial.fontFamily
    var fontSize = initial.fontSize
    var fontWeight = initial.fontWeight
    var fontStyle = initial.fontStyle
    var fontSynthesis = initial.fontSynthesis
    var fontFeatureSettings = initial.fontFeatureSettings
    var letterSpacing = initial.letterSpacing
    var baselineShift = initial.baselineShift
    var textGeometricTransform = initial.textGeometricTransform
    var localeList = initial.localeList
    var background = initial.background
    var textDecoration = initial.textDecoration
    var shadow = initial.shadow
    rest.forEach {
        if (it.tag.isNotEmpty()) {
            val style = it.style
            // Once a value is reset to unspecified it stays so, because no later style can equal
            // the reset value unless it is unspecified too.
            if (style.color != color) color = Color.Unspecified
            if (style.fontFamily != fontFamily) fontFamily = null
            if (style.fontSize != fontSize) fontSize = TextUnit.Unspecified
            if (style.fontWeight != fontWeight) fontWeight = null
            if (style.fontStyle != fontStyle) fontStyle = null
            if (style.fontSynthesis != fontSynthesis) fontSynthesis = null
            if (style.fontFeatureSettings != fontFeatureSettings) fontFeatureSettings = null
            if (style.letterSpacing != letterSpacing) letterSpacing = TextUnit.Unspecified
            if (style.baselineShift != baselineShift) baselineShift = null
            if (style.textGeometricTransform != textGeometricTransform) textGeometricTransform = null
            if (style.localeList != localeList) localeList = null
            if (style.background != background) background = Color.Unspecified
            // A null decoration in any later style clears the result; otherwise it narrows to the
            // one contained in the other, e.g. Underline and Underline+LineThrough give Underline.
            textDecoration = style.textDecoration?.let { textDecorationNext
                ->
                intersectDecorations(textDecorationNext, textDecoration, isEqualFilled)
            }
            // Each value is compared against the running result, not the initial style, so one
            // differing entry resets it for the rest of the list.
            if (style.shadow != shadow) shadow = null
        }
    }

    return SpanStyle(
            color = color,
            fontSize = fontSize,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            fontSynthesis = fontSynthesis,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = letterSpacing,
            baselineShift = baselineShift,
            textGeometricTransform = textGeometricTransform,
            localeList = localeList,
            background = background,
            textDecoration = textDecoration,
            shadow = shadow
    )
}
