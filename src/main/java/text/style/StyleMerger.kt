/*
 * Computes differences between SpanStyles: merge keeps only the values of the first style that
 * differ from the second, applyOverride clears from a style every value the other style defines,
 * and mergeWithDecoration folds a style into this one through Compose's member SpanStyle.merge
 * after uniting two differing decorations. Cleared values are written as Color.Unspecified,
 * TextUnit.Unspecified or null, which SpanStyle treats as not set. Text decorations are handled
 * apart through combineDecorations, because they are flag sets where one may contain the other.
 */
package text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/**
 * Keeps the values of [t1] that differ from [t2]; values that are the same in both styles
 * are left undefined
 *
 */
fun merge(t1: SpanStyle, t2: SpanStyle): SpanStyle {
    // Each value equal in both styles becomes unset, e.g. two red colors give Color.Unspecified,
    // while a differing value keeps t1's.
    return SpanStyle(
            color = if (t1.color != t2.color) t1.color else Color.Unspecified,
            fontFamily = if (t1.fontFamily != t2.fontFamily) t1.fontFamily else null,
            fontSize = if (t1.fontSize != t2.fontSize) t1.fontSize else TextUnit.Unspecified,
            fontWeight = if (t1.fontWeight != t2.fontWeight) t1.fontWeight else null,
            fontStyle = if (t1.fontStyle != t2.fontStyle) t1.fontStyle else null,
            fontSynthesis = if (t1.fontSynthesis != t2.fontSynthesis) t1.fontSynthesis else null,
            fontFeatureSettings = if (t1.fontFeatureSettings != t2.fontFeatureSettings) t1.fontFeatureSettings else null,
            letterSpacing = if (t1.letterSpacing != t2.letterSpacing) t1.letterSpacing else TextUnit.Unspecified,
            baselineShift = if (t1.baselineShift != t2.baselineShift) t1.baselineShift else null,
            textGeometricTransform = if (t1.textGeometricTransform != t2.textGeometricTransform) t1.textGeometricTransform else null,
            localeList = if (t1.localeList != t2.localeList) t1.localeList else null,
            background = if (t1.background != t2.background) t1.background else Color.Unspecified,
            textDecoration = t1.textDecoration.let { textDecorationOld ->
                val textDecorationNext = t2.textDecoration
                // Decorations are compared as flag sets rather than by plain inequality, so a
                // shared flag can be taken out of t1's value.
                when {
                    // With no decoration in t2 there is nothing to subtract, so t1's stays.
                    textDecorationNext == null -> textDecorationOld
                    textDecorationOld == null -> null
                    // Equal decorations cancel to null, unlike combineDecorations, which would
                    // give TextDecoration.None.
                    textDecorationOld == textDecorationNext -> null
                    else -> combineDecorations(textDecorationOld, textDecorationNext)
                }
            },
            shadow = if (t1.shadow != t2.shadow) t1.shadow else null
    )
}


/**
 * Merges [next] into this style; differing text decorations of both styles are combined
 */
fun SpanStyle.mergeWithDecoration(
        next: SpanStyle?,
        decoration: TextDecoration? = null
): SpanStyle {
    // A null next leaves this style unchanged.
    return next?.let {
        // A passed decoration replaces this style's own one for the comparison below only.
        val newTextDecoration = decoration ?: this.textDecoration
        val nextTextDecoration = next.textDecoration
        if (newTextDecoration != null && nextTextDecoration != null && newTextDecoration != nextTextDecoration) {
            // TextDecoration.combine unites the flags, e.g. Underline and LineThrough give both;
            // Compose's SpanStyle.merge then lets each value next defines take over.
            this.merge(next.copy(textDecoration = TextDecoration.combine(listOf(newTextDecoration, nextTextDecoration))))
        } else {
            // Reached when either decoration is missing or both are equal; the decoration argument
            // has no effect on this path.
            this.merge(next)
        }
    } ?: this
}

/**
 * Removes from [currentStyle] every value that is defined in [newTextStyle]
 *
 */
fun applyOverride(currentStyle: SpanStyle, newTextStyle: SpanStyle?): SpanStyle {
    // A null override defines nothing, so nothing is removed.
    if (newTextStyle == null) return currentStyle
    return SpanStyle(
            color = if (newTextStyle.color.isSpecified) Color.Unspecified else currentStyle.color,
            fontFamily = if (newTextStyle.fontFamily != null) null else currentStyle.fontFamily,
            fontSize = if (newTextStyle.fontSize.isSpecified) TextUnit.Unspecified else currentStyle.fontSize,
            fontWeight = if (newTextStyle.fontWeight != null) null else currentStyle.fontWeight,
            fontStyle = if (newTextStyle.fontStyle != null) null else currentStyle.fontStyle,
            fontSynthesis = if (newTextStyle.fontSynthesis != null) null else currentStyle.fontSynthesis,
            fontFeatureSettings = if (newTextStyle.fontFeatureSettings != null) null else currentStyle.fontFeatureSettings,
            letterSpacing = if (newTextStyle.letterSpacing.isSpecified) TextUnit.Unspecified else currentStyle.letterSpacing,
            baselineShift = if (newTextStyle.baselineShift != null) null else currentStyle.baselineShift,
            textGeometricTransform = if (newTextStyle.textGeometricTransform != null) null else currentStyle.textGeometricTransform,
            localeList = if (newTextStyle.localeList != null) null else currentStyle.localeList,
            background = if (newTextStyle.background.isSpecified) Color.Unspecified else currentStyle.background,
            textDecoration = when {
                // Also covers both being null.
                newTextStyle.textDecoration == currentStyle.textDecoration -> null
                newTextStyle.textDecoration == null -> currentStyle.textDecoration
                currentStyle.textDecoration == null -> null
                // Removes the overriding flags, e.g. current Underline plus LineThrough with new
                // Underline: combineDecorations sees Underline's mask and returns LineThrough.
                currentStyle.textDecoration!!.contains(newTextStyle.textDecoration!!) -> combineDecorations(currentStyle.textDecoration!!, newTextStyle.textDecoration!!)
                // When the new decoration holds every flag of the current one, all of them are removed.
                newTextStyle.textDecoration!!.contains(currentStyle.textDecoration!!) -> null
                else -> currentStyle.textDecoration
            },
            shadow = if (newTextStyle.shadow != null) null else currentStyle.shadow
    )
}
