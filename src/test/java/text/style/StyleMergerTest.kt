/*
 * Tests merge, mergeWithDecoration and applyOverride on SpanStyle values. merge is expected to
 * clear each value that equals the second style's value and keep the first style's value where the
 * two differ. Its decoration follows the removal rule: the second style's decoration is taken out
 * of the first. mergeWithDecoration fills in values from both styles and combines differing
 * decorations. applyOverride clears every value the override defines and treats decorations the
 * way merge does.
 */
package text.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test

class StyleMergerTest {
    /**
     * Single-decoration styles and one holding both; these are reused across the tests.
     */
    private val underline = SpanStyle(textDecoration = TextDecoration.Underline)
    private val lineThrough = SpanStyle(textDecoration = TextDecoration.LineThrough)
    private val both = SpanStyle(textDecoration = TextDecoration.combine(listOf(TextDecoration.Underline, TextDecoration.LineThrough)))

    @Test
    fun mergeKeepsValuesOfFirstThatDiffer() {
        val result = merge(SpanStyle(color = Color.Red, fontSize = 12.sp), SpanStyle(color = Color.Red, fontSize = 14.sp))
        // Red equals Red, so color is cleared to Unspecified; 12.sp differs from 14.sp and stays
        // from the first.
        assertEquals(SpanStyle(color = Color.Unspecified, fontSize = 12.sp), result)
    }

    @Test
    fun mergeDecorationRules() {
        assertEquals(TextDecoration.Underline, merge(underline, SpanStyle()).textDecoration)
        // The first style has no decoration, so there is nothing to keep.
        assertNull(merge(SpanStyle(), underline).textDecoration)
        assertNull(merge(underline, underline).textDecoration)
        // LineThrough is taken out of both, leaving Underline.
        assertEquals(TextDecoration.Underline, merge(both, lineThrough).textDecoration)
    }

    @Test
    fun mergeWithDecorationCombinesDifferingDecorations() {
        val result = SpanStyle(color = Color.Red, textDecoration = TextDecoration.Underline)
                .mergeWithDecoration(SpanStyle(fontSize = 12.sp, textDecoration = TextDecoration.LineThrough))
        // Color comes from the receiver, fontSize from the argument, and Underline with
        // LineThrough combine into both.
        assertEquals(SpanStyle(color = Color.Red, fontSize = 12.sp, textDecoration = both.textDecoration), result)
    }

    @Test
    fun mergeWithDecorationUsesGivenDecorationOrKeepsThis() {
        // The explicit LineThrough becomes the decoration, so the result equals the lineThrough
        // style.
        assertEquals(lineThrough, underline.mergeWithDecoration(lineThrough, TextDecoration.LineThrough))
        // A null argument gives back the receiver instance itself.
        assertSame(underline, underline.mergeWithDecoration(null))
    }

    @Test
    fun applyOverrideRemovesValuesTheOverrideDefines() {
        val result = applyOverride(SpanStyle(color = Color.Red, fontSize = 12.sp), SpanStyle(color = Color.Blue))
        // Blue differs from Red, yet color is still cleared, because the override defines it;
        // fontSize, which the override leaves undefined, stays.
        assertEquals(SpanStyle(color = Color.Unspecified, fontSize = 12.sp), result)
    }

    @Test
    fun applyOverrideDecorationRules() {
        assertNull(applyOverride(underline, underline).textDecoration)
        assertEquals(TextDecoration.Underline, applyOverride(underline, SpanStyle()).textDecoration)
        assertNull(applyOverride(SpanStyle(), underline).textDecoration)
        assertEquals(TextDecoration.Underline, applyOverride(both, lineThrough).textDecoration)
        // Unlike combineDecorations, an override decoration that is not contained leaves Underline
        // in place rather than giving None.
        assertEquals(TextDecoration.Underline, applyOverride(underline, lineThrough).textDecoration)
        // A null override gives back the same instance.
        assertSame(underline, applyOverride(underline, null))
    }
}
